package li.yapp.sdk.features.point2.presentation.view

import androidx.appcompat.app.AppCompatActivity

/**
 * The full-screen host of a point card's page (its login); a link followed there goes back to the
 * card as the activity's result (RedirectHandler).
 */
class YLPointCardFullScreenActivity : AppCompatActivity()
