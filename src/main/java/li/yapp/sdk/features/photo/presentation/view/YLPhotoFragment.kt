/*
 * Loads a photo tab's feed for the tab link's href, shows its albums in a three-column grid, and
 * hands a tapped album's link to the Router. The repository and router come from the application
 * component in onAttach. Each successful load attaches a new CellPhotoAdapter built around the
 * loaded cells, because that adapter holds a fixed list.
 */
package li.yapp.sdk.features.photo.presentation.view

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.internal.GeneratedComponentManager
import di.ApplicationComponent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import li.yapp.sdk.core.presentation.Router
import li.yapp.sdk.core.presentation.extension.hideErrorView
import li.yapp.sdk.core.presentation.extension.showErrorView
import li.yapp.sdk.core.presentation.view.YLBaseFragment
import li.yapp.sdk.core.presentation.view.model.ErrorActionType
import li.yapp.sdk.core.presentation.view.model.ErrorType
import li.yapp.sdk.features.photo.data.YLPhotoRepository
import li.yapp.sdk.features.photo.domain.entity.YLPhotoCell
import li.yapp.sdk.features.photo.presentation.view.adapter.CellPhotoAdapter

/**
 * The photo tab: the server's photo feed (its albums) in a grid ([CellPhotoAdapter]); a tap opens
 * the tapped album's link.
 */
class YLPhotoFragment : YLBaseFragment() {

    private lateinit var repository: YLPhotoRepository
    private lateinit var router: Router
    private lateinit var recyclerView: RecyclerView

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = (context.applicationContext as GeneratedComponentManager<*>).generatedComponent() as ApplicationComponent
        repository = component.ylPhotoRepository.get()
        router = component.router.get()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // No adapter is attached until the first load succeeds, so the grid stays empty while
        // loading or after an error.
        recyclerView = RecyclerView(inflater.context).apply { layoutManager = GridLayoutManager(context, 3) }
        return FrameLayout(inflater.context).apply {
            addView(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        reloadData()
    }

    override fun reloadData() {
        // Cancelled with the view, and CancellationException is rethrown so that cancellation does
        // not reach the error view. Any other exception shows the error view with a Reload action
        // that calls this method again.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val info = repository.getPhotoInfo(tabbarLink.href)
                hideErrorView()
                if (info.title.isNotEmpty()) updateNavigationTitle(info.title)
                recyclerView.adapter = CellPhotoAdapter(info.cells) { openPhoto(it) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                showErrorView(ErrorType.fromNetWorkError(e), ErrorActionType.Reload { reloadData() })
            }
        }
    }

    /** Opens the page of [cell]'s link: an album opens its photos' grid ([YLPhotoDetailFragment]). */
    private fun openPhoto(cell: YLPhotoCell) {
        // Returns without navigating once the fragment is no longer attached to an activity.
        val activity = activity ?: return
        // The link's href is parsed as a Uri and passed with its type. The redirect runs in the
        // view's lifecycle scope, so it is cancelled if the view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch { router.redirect(activity, Uri.parse(cell.link.href), cell.link.type, "") }
    }

    companion object {
        const val TYPE = "application/vnd.app.photo+json"
    }
}
