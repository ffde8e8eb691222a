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
        val itemCompleteBackground: ShapeJSON? = null,
        val itemIncompleteBackground: ShapeJSON? = null,
        val errorBackground: ShapeJSON? = null,
    )

    /** A plain box: its color, its border's color and width and its corner radius (in dp). */
    data class ShapeJSON(
        val color: String? = null,
        val borderColor: String? = null,
        val borderWidth: Int? = null,
        val cornerRadius: Int? = null,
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
     * One component; type "text", "image", "inputText" (whose inputType is "normal", "email",
     * "zipCode", "number" or "password"), "inputName" (lastName, firstName), "select" (items or
     * groups of items, in a bottom sheet), "shopSelect" (a select whose items have a latitude and
     * longitude), "date" (minDate, maxDate as yyyy-MM-dd) or "address" (zipCode, prefecture (a
     * select), city, address1..3). The parts of a name or address are components of their own.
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
        val items: List<ItemJSON>? = null,
        val groups: List<GroupJSON>? = null,
        val multiple: Boolean? = null,
        val maxCount: Int? = null,
        val nearbyGroupName: String? = null,
        val nearbyDistance: Float? = null,
        val minDate: String? = null,
        val maxDate: String? = null,
        val lastName: ComponentJSON? = null,
        val firstName: ComponentJSON? = null,
        val zipCode: ComponentJSON? = null,
        val prefecture: ComponentJSON? = null,
        val city: ComponentJSON? = null,
        val address1: ComponentJSON? = null,
        val address2: ComponentJSON? = null,
        val address3: ComponentJSON? = null,
    )

    /** An item of a select; a shop's item has where the shop is. */
    data class ItemJSON(
        val id: String? = null,
        val name: String? = null,
        val description: String? = null,
        val latitude: Double? = null,
        val longitude: Double? = null,
    )

    data class GroupJSON(
        val name: String? = null,
        val items: List<ItemJSON>? = null,
    )

    data class RegExpJSON(
        val regexp: String? = null,
        val errorMessage: String? = null,
    )
}
