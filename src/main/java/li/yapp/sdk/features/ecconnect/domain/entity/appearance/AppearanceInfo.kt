package li.yapp.sdk.features.ecconnect.domain.entity.appearance

/**
 * Appearance settings of an EC connect part, which the server sends as name and value pairs.
 */
class AppearanceInfo {
    data class Property(
        val name: String,
        val value: String,
    )
}
