package li.yapp.sdk.features.ar.presentation.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import li.yapp.sdk.routing.FeatureScreenFactory

/**
 * Hosts the AR screen full screen, for the images of the URL it is started with
 * ([FeatureScreenFactory.ARGS_URL] extra).
 */
open class YLARCoreActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, YLARCoreAugmentedImageFragment().apply {
                    arguments = bundleOf(FeatureScreenFactory.ARGS_URL to intent.getStringExtra(FeatureScreenFactory.ARGS_URL))
                })
                .commit()
        }
    }
}
