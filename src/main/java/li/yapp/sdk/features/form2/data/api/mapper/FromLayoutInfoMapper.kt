/*
 * Turns the server's whole form layout into a FormLayoutInfo. The background color is parsed once
 * and shared by the list, confirm and complete screens. Each page goes through mapPage, which
 * Form2Repository.send also uses for the complete page the server answers. mapComponent picks a
 * mapper by the component's type. Any field that is missing takes a fixed default.
 */
package li.yapp.sdk.features.form2.data.api.mapper

import android.app.Application
import android.graphics.Color
import li.yapp.sdk.R
import li.yapp.sdk.features.form2.data.api.Form2LayoutJSON
import li.yapp.sdk.features.form2.domain.entity.FormLayoutInfo
import li.yapp.sdk.features.form2.domain.entity.appearance.CompleteScreenAppearance
import li.yapp.sdk.features.form2.domain.entity.appearance.ErrorAppearance
import li.yapp.sdk.features.form2.domain.entity.appearance.ListScreenAppearance
import li.yapp.sdk.features.form2.domain.entity.appearance.TextAppearance
import li.yapp.sdk.features.form2.domain.entity.components.ComponentInfo

/**
 * Maps the server's form layout to a FormLayoutInfo, each component by the mapper of its type.
 * Components of a type this app does not know are left out.
 */
class FromLayoutInfoMapper(
    private val application: Application,
    private val textMapper: TextParamsMapper,
    private val imageMapper: ImageParamsMapper,
    private val inputTextMapper: InputTextParamsMapper,
    private val bottomSheetMapper: BottomSheetParamsMapper,
    private val bottomSheetShopMapper: BottomSheetShopParamsMapper,
    private val dateMapper: DateParamsMapper,
    private val addressMapper: AddressParamsMapper,
    private val nameMapper: NameParamsMapper,
) {
    fun map(json: Form2LayoutJSON): FormLayoutInfo {
        // A missing appearance becomes an empty AppearanceJSON, so every screen setting below
        // takes its default.
        val appearance = json.appearance ?: Form2LayoutJSON.AppearanceJSON()
        // Without a background color, white is passed as parseColor's default.
        val background = parseColor(appearance.backgroundColor, Color.WHITE)
        // showList defaults to true. The list and confirm screens differ only in their JSON and
        // the string resource for their button. The complete screen takes nothing from its JSON
        // but the text color of its title.
        return FormLayoutInfo(
            sendUrl = json.sendUrl.orEmpty(),
            pages = json.pages.orEmpty().map { mapPage(it) },
            appearance = FormLayoutInfo.Appearance(
                showList = appearance.showList ?: true,
                list = mapListScreen(appearance.list, background, R.string.form2_list_next_button),
                confirm = mapListScreen(appearance.confirm, background, R.string.form2_confirm_send_button),
                complete = CompleteScreenAppearance(
                    background,
                    titleText(parseColor(appearance.complete?.textColor, DEFAULT_TEXT_COLOR))
                )
            )
        )
    }

    /**
     * It is public so that Form2Repository.send can map the complete page. A row whose components
     * are all dropped stays in the page as an empty row.
     */
    fun mapPage(json: Form2LayoutJSON.PageJSON) = FormLayoutInfo.Page(
        title = json.title.orEmpty(),
        rows = json.rows.orEmpty().map { row ->
            FormLayoutInfo.Row(row.components.orEmpty().mapNotNull { mapComponent(it) })
        }
    )

    /**
     * Types match exactly and case-sensitively; a missing type or any other string gives null, and
     * the mapNotNull in mapPage drops it.
     */
    private fun mapComponent(json: Form2LayoutJSON.ComponentJSON): ComponentInfo? = when (json.type) {
        "text" -> textMapper.map(json)
        "image" -> imageMapper.map(json)
        "inputText" -> inputTextMapper.map(json)
        "inputName" -> nameMapper.map(json)
        "select" -> bottomSheetMapper.map(json)
        "shopSelect" -> bottomSheetShopMapper.map(json)
        "date" -> dateMapper.map(json)
        "address" -> addressMapper.map(json)
        else -> null
    }

    /**
     * Screen titles are always size 18, bold and centered; only their color varies.
     */
    private fun titleText(color: Int) = TextAppearance(color, 18f, TextAppearance.Weight.Bold, TextAppearance.Align.Center)

    /**
     * The default button text is a string resource id chosen by the caller, read only when the
     * screen's JSON has no nextButton.
     */
    private fun mapListScreen(json: Form2LayoutJSON.ScreenJSON?, background: Int, defaultButton: Int): ListScreenAppearance {
        // One text color serves the title, the item titles and the item values.
        val textColor = parseColor(json?.textColor, DEFAULT_TEXT_COLOR)
        return ListScreenAppearance(
            backgroundColor = background,
            title = json?.title.orEmpty(),
            titleText = titleText(textColor),
            description = json?.description?.let {
                // The description is mapped as a text component built from only its text and the
                // screen's text color, so its size, weight and alignment take textMapper's
                // defaults.
                textMapper.map(Form2LayoutJSON.ComponentJSON(text = it, textColor = json.textColor))
            },
            itemTitle = TextAppearance(textColor, 12f, TextAppearance.Weight.Bold, TextAppearance.Align.Left),
            itemValue = TextAppearance(textColor, 14f, TextAppearance.Weight.Normal, TextAppearance.Align.Left),
            itemCompleteBackground = application.shape(json?.itemCompleteBackground, COMPLETE_BACKGROUND_COLOR),
            itemIncompleteBackground = application.shape(json?.itemIncompleteBackground, Color.WHITE),
            error = ErrorAppearance(
                TextAppearance(Color.parseColor("#C62828"), 12f, TextAppearance.Weight.Normal, TextAppearance.Align.Left),
                application.shape(json?.errorBackground, ERROR_BACKGROUND_COLOR)
            ),
            nextButtonTitle = json?.nextButton ?: application.getString(defaultButton),
            nextButtonColor = parseColor(json?.buttonColor, Color.parseColor("#1E88E5")),
            nextButtonTextColor = Color.WHITE
        )
    }
}
