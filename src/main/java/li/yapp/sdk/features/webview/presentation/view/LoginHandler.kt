package li.yapp.sdk.features.webview.presentation.view

import android.app.Activity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import li.yapp.sdk.features.auth.presentation.view.YLAuthActivity

/**
 * Asks the user to sign in when the page of the [owner] screen needs it: opens the app's sign-in
 * screen, and once the user signed in, shows the screen again, which then loads its page.
 */
class LoginHandler(owner: Fragment) {
    private val launcher = owner.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK && owner.isAdded) {
            // Two transactions: detaching and attaching in one leaves the view as it is.
            owner.parentFragmentManager.beginTransaction().detach(owner).commitNow()
            owner.parentFragmentManager.beginTransaction().attach(owner).commitNow()
        }
    }

    fun showLoginModal(fragment: Fragment) {
        launcher.launch(YLAuthActivity.createLoginIntent(fragment.requireContext()))
    }
}
