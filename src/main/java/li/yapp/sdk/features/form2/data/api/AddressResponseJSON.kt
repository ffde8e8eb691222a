package li.yapp.sdk.features.form2.data.api

/**
 * The address of a zip code as the address lookup answers it.
 */
data class AddressResponseJSON(
    val prefecture: String = "",
    val city: String = "",
    val address1: String = "",
    val address2: String = "",
    val address3: String = "",
)
