package li.yapp.sdk.core.domain.entity

import android.content.Context
import androidx.annotation.StringRes
import li.yapp.sdk.core.presentation.Router

/**
 * A message for the user given by its string resource.
 */
class MessageString(@StringRes private val resId: Int) : Router.RedirectResult.ErrorMessage {
    override fun get(context: Context): String = context.getString(resId)
}
