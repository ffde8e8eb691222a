package li.yapp.sdk.features.weldetor.presentation.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.weldetor.view.WeldetorCallback
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.view.model.ErrorActionType
import li.yapp.sdk.core.presentation.view.model.ErrorType

/**
 * The stamp card as a tab: the card scrolls, its buttons stay at the bottom ([bottomView]); the
 * error view reloads after a network error and goes back after any other.
 */
class YLScrollWeldetorFragment : YLWeldetorFragment() {

    var bottomView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_scroll_weldetor, container, false).also {
            bottomView = it.findViewById(R.id.weldetor_bottom)
        }

    override fun onDestroyView() {
        bottomView = null
        super.onDestroyView()
    }

    override fun errorAction(type: ErrorType): ErrorActionType =
        ErrorActionType.fromErrorType(type, WeldetorCallback(this, 0), WeldetorCallback(this, 1))
}
