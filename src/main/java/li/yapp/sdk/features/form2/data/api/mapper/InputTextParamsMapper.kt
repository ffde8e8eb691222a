/*
 * Maps an "inputText" component to an InputTextComponentInfo. The server's inputType chooses the
 * keyboard kind, and its length limits and patterns become the regulation. Each call builds a
 * bordered white shape with rounded corners, used as both the background and the tint background.
 * Most other parts of the appearance come from the component's text appearance.
 * AddressParamsMapper also maps the zip code, city and line fields of an address through here,
 * forcing "zipCode" as the zip code's inputType.
 */
package li.yapp.sdk.features.form2.data.api.mapper

import android.app.Application
import android.graphics.Color
import li.yapp.sdk.features.form2.data.api.Form2LayoutJSON.ComponentJSON
import li.yapp.sdk.features.form2.domain.entity.appearance.BackgroundShapeAppearance
import li.yapp.sdk.features.form2.domain.entity.appearance.ErrorAppearance
import li.yapp.sdk.features.form2.domain.entity.appearance.LineAppearance
import li.yapp.sdk.features.form2.domain.entity.appearance.PaddingAppearance
import li.yapp.sdk.features.form2.domain.entity.components.InputTextComponentInfo

/**
 * Maps an "inputText" component of the server's form to an InputTextComponentInfo with its type
 * and its rules (length and patterns).
 */
class InputTextParamsMapper(private val application: Application) {
    fun map(json: ComponentJSON): InputTextComponentInfo {
        // The border width and the corner radius are passed through application.dp; the underline
        // is transparent with zero width.
        val border = LineAppearance(Color.parseColor("#BDBDBD"), application.dp(1))
        val shape = BackgroundShapeAppearance(
            color = Color.WHITE,
            cornerRadius = BackgroundShapeAppearance.CornerRadius.Pixel(application.dp(4)),
            border = border,
            underline = LineAppearance(Color.TRANSPARENT, 0)
        )
        // The component's text appearance supplies the input text, the tint and icon colors, the
        // error text and the title's weight.
        val text = json.textAppearance()
        // A missing or unknown inputType gives Normal. Number turns off its camera, and Password
        // turns off its visibility toggle. Missing lengths become 0. A regexp entry without a
        // pattern is dropped, while a pattern without a message keeps an empty message. The item
        // title defaults to size 12 but takes the text's weight.
        return InputTextComponentInfo(
            widthPercent = json.widthPercent ?: 1f,
            key = json.key.orEmpty(),
            name = json.name.orEmpty(),
            required = json.required ?: false,
            value = json.value.orEmpty(),
            placeholder = json.placeholder.orEmpty(),
            type = when (json.inputType) {
                "email" -> InputTextComponentInfo.Type.Email
                "zipCode" -> InputTextComponentInfo.Type.ZipCode
                "number" -> InputTextComponentInfo.Type.Number(enableCamera = false)
                "password" -> InputTextComponentInfo.Type.Password(enableVisibilityToggle = false)
                else -> InputTextComponentInfo.Type.Normal
            },
            regulation = InputTextComponentInfo.Regulation(
                minLength = json.minLength ?: 0,
                maxLength = json.maxLength ?: 0,
                regexps = json.regexps.orEmpty().mapNotNull { r ->
                    r.regexp?.let { InputTextComponentInfo.RegExp(it, r.errorMessage.orEmpty()) }
                }
            ),
            appearance = InputTextComponentInfo.Appearance(
                margin = application.defaultMargin(),
                padding = application.dp(8).let { PaddingAppearance(it, it, it, it) },
                text = text,
                textTintColor = text.color,
                itemTitle = json.textAppearance(defaultSize = 12f).copy(weight = text.weight),
                placeholderTextColor = Color.parseColor("#9E9E9E"),
                iconTintColor = text.color,
                backgroundShape = shape,
                backgroundTintShape = shape,
                backgroundEffect = InputTextComponentInfo.BackgroundEffect.None,
                error = ErrorAppearance(text.copy(color = Color.parseColor("#C62828"), size = 12f), application.shape(null, ERROR_BACKGROUND_COLOR))
            )
        )
    }
}
