package li.yapp.sdk.features.atom.presentation.viewmodel

import androidx.compose.ui.unit.Dp
import li.yapp.sdk.core.domain.util.RectDp
import li.yapp.sdk.features.atom.domain.entity.action.Action
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint

/**
 * What the composables of a block page tell their screen.
 */
interface AtomInterface {
    fun event(event: Event)

    /**
     * The height that the page's contents took, with the margin and padding around them.
     */
    fun reportSpaceMeasurementResult(contentsHeight: Dp, margin: RectDp, padding: RectDp) {
        reportSpaceMeasurementResult(li.yapp.sdk.core.domain.util.Dp(contentsHeight.value), margin, padding)
    }

    /** The same report with the height in the layout's own unit; dropped unless implemented. */
    fun reportSpaceMeasurementResult(contentsHeight: li.yapp.sdk.core.domain.util.Dp, margin: RectDp, padding: RectDp) {
    }

    /** [blueprint] was tapped and opens [action]. */
    fun onAction(action: Action, blueprint: ViewBlueprint) {
        event(Event.OnClick(action = action, viewModel = blueprint))
    }

    sealed class Event {
        data class OnClick(val action: Action, val viewModel: ViewBlueprint) : Event()

        /** A tap that opens [action] and tells analytics [analytics] (key and value pairs). */
        sealed class ActionClick : Event() {
            abstract val action: Action

            data class Deep(val analytics: List<Pair<Any?, Any?>>, override val action: Action) : ActionClick()
        }

        /** Read the page from the server again. */
        data object ReloadContent : Event()
    }
}
