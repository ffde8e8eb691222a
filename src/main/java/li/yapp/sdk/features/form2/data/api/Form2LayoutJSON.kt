package li.yapp.sdk.features.form2.data.api

/**
 * A form as the server sends it: where it is sent, the look of its screens and its pages of rows
 * of components. Colors are "#RRGGBB"; a field left out takes the mappers' default.
 */
data class Form2LayoutJSON(
    val sendUrl: String? = null,
    val appearance: AppearanceJSON? = null,
    val pages: List<PageJSON>? = null,
) {
    data class AppearanceJSON(
        val showList: Boolean? = null,
        val backgroundColor: String? = null,
        val list: ScreenJSON? = null,
        val confirm: ScreenJSON? = null,
        val complete: ScreenJSON? = null,
    )

    data class ScreenJSON(
        val title: String? = null,
        val description: String? = null,
        val nextButton: String? = null,
        val buttonColor: String? = null,
        val textColor: String? = null,
    )

    /** A page of the form; the send call answers the complete page in the same shape. */
    data class PageJSON(
        val title: String? = null,
        val rows: List<RowJSON>? = null,
    )

    data class RowJSON(
        val components: List<ComponentJSON>? = null,
    )

    /**
     * One component; type "text", "image" or "inputText" (whose inputType is "normal", "email",
     * "zipCode", "number" or "password").
     */
    data class ComponentJSON(
        val type: String? = null,
        val widthPercent: Float? = null,
        val text: String? = null,
        val imageUrl: String? = null,
        val key: String? = null,
        val name: String? = null,
        val required: Boolean? = null,
        val value: String? = null,
        val placeholder: String? = null,
        val inputType: String? = null,
        val minLength: Int? = null,
        val maxLength: Int? = null,
        val regexps: List<RegExpJSON>? = null,
        val textColor: String? = null,
        val textSize: Float? = null,
        val bold: Boolean? = null,
        val align: String? = null,
    )

    data class RegExpJSON(
        val regexp: String? = null,
        val errorMessage: String? = null,
    )
}
