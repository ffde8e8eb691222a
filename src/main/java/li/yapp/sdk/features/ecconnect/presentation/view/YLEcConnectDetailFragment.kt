/*
 * Shows one EC product in views built in code: a picture above a row with the name and a like
 * view, and a description button that starts hidden. Once the view exists, the product is fetched
 * from the catalog detail of the tab's link. On success the views are filled and the button
 * appears; a click stacks a description fragment over the product inside the frame. The panel
 * calls back through closeDescription, which brings the button back.
 */
package li.yapp.sdk.features.ecconnect.presentation.view

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import dagger.hilt.internal.GeneratedComponentManager
import di.ApplicationComponent
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.launch
import li.yapp.sdk.R
import li.yapp.sdk.core.extension.cacheableData
import li.yapp.sdk.core.presentation.view.YLBaseFragment
import li.yapp.sdk.core.presentation.view.customview.LottieLikeView
import li.yapp.sdk.core.presentation.view.model.ErrorType
import li.yapp.sdk.support.YLGlideSupport

/**
 * An EC product: its picture and name, and a button that opens its description panel
 * ([YLEcConnectDescriptionFragment]) over it.
 */
class YLEcConnectDetailFragment : YLBaseFragment(), YLEcConnectDescriptionFragment.Callback {

    /**
     * Set in onCreateView; reading any of these earlier throws.
     */
    private lateinit var picture: ImageView
    private lateinit var name: TextView
    private lateinit var descriptionButton: Button
    lateinit var likeView: LottieLikeView
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        picture = ImageView(context)
        name = TextView(context).apply { textSize = 18f; setPadding(32, 16, 32, 16) }
        descriptionButton = Button(context).apply {
            setText(R.string.ec_connect_description_open)
            visibility = View.GONE
        }
        val product = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // A height of 0 with weight 1 lets the picture take all the height that the name row
            // and the button leave.
            addView(picture, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(LinearLayout(context).apply {
                gravity = Gravity.CENTER_VERTICAL
                addView(name, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
                // 48 dp in pixels, for example 96 at density 2.0, which makes the like view
                // square.
                val size = (48 * resources.displayMetrics.density).toInt()
                likeView = LottieLikeView(context).apply { id = R.id.ec_connect_like }
                addView(likeView, LinearLayout.LayoutParams(size, size))
            })
            addView(descriptionButton)
        }
        return FrameLayout(context).apply {
            // The description fragment is added into this id, so it sits above the product.
            id = R.id.ec_connect_detail_container
            addView(product)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        reloadData()
    }

    override fun reloadData() {
        val service = ((requireContext().applicationContext as GeneratedComponentManager<*>).generatedComponent() as ApplicationComponent).ylService.get()
        // Tied to the view's lifecycle, so the request is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // first() throws on an empty entry list; that falls to the Exception branch and
                // shows the reload error.
                val product = service.getCatalogDetail(tabbarLink.href).cacheableData().get().feed.entry.first()
                name.text = product.title
                product.link?.firstOrNull()?.href?.let { YLGlideSupport.with(requireActivity()).fitCenter(it, picture) }
                descriptionButton.visibility = View.VISIBLE
                descriptionButton.setOnClickListener {
                    // INVISIBLE, not GONE, keeps the button's space so the layout does not shift
                    // while the panel is open.
                    descriptionButton.visibility = View.INVISIBLE
                    childFragmentManager.beginTransaction()
                        .add(R.id.ec_connect_detail_container, YLEcConnectDescriptionFragment.newInstance(product.title, product.summary, this@YLEcConnectDetailFragment))
                        .addToBackStack(null)
                        .commit()
                }
            } catch (e: CancellationException) {
                // Rethrown so that a cancellation is not reported as a load error.
                throw e
            } catch (e: Exception) {
                showReloadDataErrorSnackbar(ErrorType.fromNetWorkError(e))
            }
        }
    }

    /**
     * Makes the button visible again when the description panel, which was given this fragment as
     * its Callback, asks to close.
     */
    override fun closeDescription() {
        descriptionButton.visibility = View.VISIBLE
    }

    companion object {
        const val TYPE = "application/vnd.app.ecconnect+json"
    }
}
