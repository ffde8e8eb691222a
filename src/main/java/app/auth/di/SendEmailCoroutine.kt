/*
 * Launching this coroutine body asks the view model's repository to send `email`; the scope
 * argument is unused.
 */
package app.auth.di

import kotlinx.coroutines.CoroutineScope
import li.yapp.sdk.features.auth.presentation.viewmodel.YLAuthViewModel

class SendEmailCoroutine(
    val viewModel: YLAuthViewModel,
    val email: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.sendEmail(email)
    }
}
