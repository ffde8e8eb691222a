package li.yapp.sdk.features.point2.domain.value

/**
 * The point card's mode (the "mode" of the point card JSON).
 */
enum class Mode(val value: String) {
    NORMAL("normal"),
    OFFLINE("offline"),
    MAINTENANCE("maintenance"),
    DEMO("demo"),
    UNKNOWN("");

    companion object {
        fun from(value: String?): Mode = entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
