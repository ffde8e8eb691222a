package li.yapp.sdk.routing

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * The screen of a feature whose own screen is not in the app: its title and the address of its
 * content.
 */
class FeatureScreenFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val arguments = requireArguments()
        return TextView(inflater.context).apply {
            gravity = Gravity.CENTER
            text = listOfNotNull(
                arguments.getString("NAVIGATION_TITLE"),
                arguments.getString(FeatureScreenFactory.ARGS_URL),
            ).joinToString("\n")
        }
    }
}
