/*
 * Maps a "date" component. The component's value is split into year, month and day strings, and
 * the allowed range comes from minDate and maxDate, with fixed bounds when either is missing. The
 * appearance is built from the component's text appearance and a shared input shape.
 */
package li.yapp.sdk.features.form2.data.api.mapper

import android.app.Application
import li.yapp.sdk.features.form2.data.api.Form2LayoutJSON.ComponentJSON
import li.yapp.sdk.features.form2.domain.entity.appearance.ErrorAppearance
import li.yapp.sdk.features.form2.domain.entity.appearance.PaddingAppearance
import li.yapp.sdk.features.form2.domain.entity.components.InputDateComponentInfo
import li.yapp.sdk.features.form2.domain.entity.components.InputTextComponentInfo
import org.joda.time.LocalDate

/**
 * Maps a "date" component of the server's form (its value and range as yyyy-MM-dd) to an
 * InputDateComponentInfo.
 */
class DateParamsMapper(private val application: Application) {
    fun map(json: ComponentJSON): InputDateComponentInfo {
        // A missing or unparsable value becomes null rather than an error, which leaves all three
        // fields empty.
        val value = json.value?.let { runCatching { LocalDate.parse(it) }.getOrNull() }
        val text = json.textAppearance()
        // The same shape object serves as both the background and the tint background.
        val shape = application.inputShape()
        // Month and day come from the numbers unpadded, so a value in March gives month "3", not
        // "03". The title repeats the name. Unlike the value, a malformed minDate or maxDate is
        // not caught, so LocalDate.parse makes map throw. The item title takes a default size of
        // 12.
        return InputDateComponentInfo(
            widthPercent = json.widthPercent ?: 1f,
            key = json.key.orEmpty(),
            name = json.name.orEmpty(),
            required = json.required ?: false,
            year = value?.year?.toString().orEmpty(),
            month = value?.monthOfYear?.toString().orEmpty(),
            day = value?.dayOfMonth?.toString().orEmpty(),
            title = json.name.orEmpty(),
            yearPlaceholder = "yyyy",
            monthPlaceholder = "mm",
            dayPlaceholder = "dd",
            regulation = InputDateComponentInfo.Regulation(
                minDate = json.minDate?.let { LocalDate.parse(it) } ?: LocalDate(1900, 1, 1),
                maxDate = json.maxDate?.let { LocalDate.parse(it) } ?: LocalDate(2100, 12, 31)
            ),
            appearance = InputDateComponentInfo.Appearance(
                margin = application.defaultMargin(),
                padding = application.dp(8).let { PaddingAppearance(it, it, it, it) },
                text = text,
                textTintColor = text.color,
                itemTitle = json.textAppearance(defaultSize = 12f),
                placeholderTextColor = PLACEHOLDER_COLOR,
                backgroundShape = shape,
                backgroundTintShape = shape,
                backgroundEffect = InputTextComponentInfo.BackgroundEffect.None,
                error = ErrorAppearance(text.copy(color = ERROR_COLOR, size = 12f), application.shape(null, ERROR_BACKGROUND_COLOR))
            )
        )
    }
}
