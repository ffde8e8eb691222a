package li.yapp.sdk.model.gson

/**
 * A feed of the server: its id, its title and its entries.
 */
open class YLCommonFeed<E> {
    @JvmField
    var id: String = ""

    @JvmField
    var title: String = ""

    @JvmField
    var entry: List<E> = emptyList()
}
