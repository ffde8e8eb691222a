package li.yapp.sdk.features.form2.data

import java.io.IOException
import li.yapp.sdk.core.data.api.service.YLService
import li.yapp.sdk.features.form2.data.api.AddressResponseJSON
import li.yapp.sdk.features.form2.data.api.mapper.FromLayoutInfoMapper
import li.yapp.sdk.features.form2.domain.entity.FormLayoutInfo
import retrofit2.Response

/**
 * Loads a form's layout from the server and sends the filled form, answering the complete page.
 */
class Form2Repository(
    private val service: YLService,
    private val mapper: FromLayoutInfoMapper,
) {
    suspend fun getLayout(url: String): FormLayoutInfo = mapper.map(service.getForm2Layout(url).bodyOrThrow())

    /** Sends the values by their keys to the form's send URL; the server answers the complete page. */
    suspend fun send(url: String, values: Map<String, String>): FormLayoutInfo.Page =
        mapper.mapPage(service.sendForm2(url, values).bodyOrThrow())

    /** The address of [zipCode] (its digits; a hyphen is left out), from the address lookup. */
    suspend fun getAddress(zipCode: String): AddressResponseJSON =
        service.getAddress(ADDRESS_URL + zipCode.filter { it.isDigit() }).bodyOrThrow()

    private fun <T> Response<T>.bodyOrThrow(): T =
        body()?.takeIf { isSuccessful } ?: throw IOException("HTTP ${code()}")

    private companion object {
        const val ADDRESS_URL = "api/address/"
    }
}
