/*
 * Saves the given form fields under a URL in the client's autocomplete repository, the same
 * repository FillWebFormFields loads fields from by URL.
 */
package li.yapp.sdk.features.webview.presentation.view

import java.util.ArrayList
import li.yapp.sdk.core.domain.entity.WebFormAutoCompleteField

class SaveWebFormFields(private val client: YLCustomDetailFragment.BaseWebViewClient) {
    suspend operator fun invoke(
        url: String,
        fields: ArrayList<WebFormAutoCompleteField>,
    ) {
        client.webFormAutoCompleteRepository.saveFields(url, fields)
    }
}
