/*
 * Loads a photo page's feed for the tab link's href, shows its photos in a three-column grid, and
 * opens the photo pager on a tap. The repository comes from the application component in onAttach,
 * and the view is built in code as a FrameLayout holding the RecyclerView. reloadData runs on view
 * creation and again from the error view's Reload action. The adapter lives as long as the
 * fragment, so a recreated view reattaches the same ListAdapter with its last list.
 */
package li.yapp.sdk.features.photo.presentation.view

import android.content.Context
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
import li.yapp.sdk.core.presentation.extension.hideErrorView
import li.yapp.sdk.core.presentation.extension.showErrorView
import li.yapp.sdk.core.presentation.view.YLBaseFragment
import li.yapp.sdk.core.presentation.view.model.ErrorActionType
import li.yapp.sdk.core.presentation.view.model.ErrorType
import li.yapp.sdk.features.photo.data.YLPhotoRepository
import li.yapp.sdk.features.photo.presentation.view.adapter.GridPhotoAdapter
import li.yapp.sdk.features.shop.presentation.view.dialog.YLPhotoPagerDialog
import li.yapp.sdk.model.gson.YLLink

/**
 * A photo page (an album of the photo tab): its photos in a grid ([GridPhotoAdapter]); a tap
 * opens them in the photo pager at the tapped one.
 */
class YLPhotoDetailFragment : YLBaseFragment() {

    private lateinit var repository: YLPhotoRepository
    private lateinit var recyclerView: RecyclerView

    val adapter = GridPhotoAdapter { _, position -> openPhoto(position) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = (context.applicationContext as GeneratedComponentManager<*>).generatedComponent() as ApplicationComponent
        repository = component.ylPhotoRepository.get()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        recyclerView = RecyclerView(inflater.context).apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = this@YLPhotoDetailFragment.adapter
        }
        return FrameLayout(inflater.context).apply {
            addView(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        reloadData()
    }

    override fun reloadData() {
        // Scoped to the view's lifecycle, so the load is cancelled when the view is destroyed; the
        // CancellationException is rethrown so that cancellation is not shown as a network error.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val info = repository.getPhotoDetailInfo(tabbarLink.href)
                hideErrorView()
                // An empty feed title leaves the current navigation title unchanged.
                if (info.title.isNotEmpty()) updateNavigationTitle(info.title)
                // submitList diffs against the current list by photo id, so reloading the same
                // feed rebinds only the photos that changed.
                adapter.submitList(info.cells)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                showErrorView(ErrorType.fromNetWorkError(e), ErrorActionType.Reload { reloadData() })
            }
        }
    }

    /** Opens the page's photos in the photo pager, at [position]. */
    private fun openPhoto(position: Int) {
        // The pager gets every photo of the current list as a link whose href is the picture's
        // src. For example, tapping the third photo passes position 2, so the pager starts at the
        // third link.
        YLPhotoPagerDialog.newInstance(adapter.currentList.map { YLLink(href = it.content.src, title = it.title) }, position)
            .show(childFragmentManager, null)
    }

    companion object {
        const val TYPE = "application/vnd.app.photodetail+json"
    }
}
