/*
 * Shows a bio page inside a popup dialog. onAttach takes its services from the application's Hilt
 * component. The lazy viewModel is built from those services, so it must not be read before
 * onAttach. onViewCreated sets the page URL and starts five collectors, each in its own coroutine
 * because collect does not return. They run only while the view is at least STARTED. Loading
 * starts at the end of onViewCreated, and the error view's retry action goes through reloadData
 * again.
 */
package li.yapp.sdk.features.telretor

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.internal.GeneratedComponentManager
import di.ApplicationComponent
import kotlinx.coroutines.launch
import li.yapp.sdk.R
import li.yapp.sdk.analytics.AnalyticsManager
import li.yapp.sdk.core.presentation.Router
import li.yapp.sdk.core.presentation.extension.hideErrorView
import li.yapp.sdk.core.presentation.extension.showErrorView
import li.yapp.sdk.core.presentation.view.YLBaseFragment
import li.yapp.sdk.core.presentation.view.model.ErrorActionType
import li.yapp.sdk.features.telretor.data.SearchBarHistoryRepository
import li.yapp.sdk.features.telretor.view.YLBioAdapter
import li.yapp.sdk.features.telretor.view.dialog.YLTelreTorDialog
import li.yapp.sdk.routing.FeatureScreenFactory

/**
 * A profile (bio) or PR page of the content server in a popup: its entries as a list, a tap
 * opens an entry's link and closes the popup; its search bar opens the search screen.
 */
class YLBioFragment : YLBaseFragment() {

    /**
     * Set in onAttach and needed by viewModel's lazy initializer.
     */
    lateinit var remoteDataSource: YLBioRemoteDataSource
    lateinit var searchBarHistoryRepository: SearchBarHistoryRepository
    private lateinit var router: Router
    private lateinit var featureScreenFactory: FeatureScreenFactory

    /**
     * Recreated for each view and nulled in onDestroyView, so collectors that still run afterwards
     * skip it.
     */
    var adapter: YLBioAdapter? = null

    /**
     * The ViewModelProvider keeps one model per viewModelStore. If a model already exists, for
     * example after recreation, it is returned and this new factory and use case go unused.
     */
    val viewModel: YLBioViewModel by lazy {
        val application = requireActivity().application
        val useCase = YLBioUseCase(application, YLBioRepository(remoteDataSource), searchBarHistoryRepository)
        ViewModelProvider(viewModelStore, YLBioViewModel.Factory(application, useCase), defaultViewModelCreationExtras)[YLBioViewModel::class.java]
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws if the application is not a GeneratedComponentManager with an
        // ApplicationComponent.
        val component = (context.applicationContext as GeneratedComponentManager<*>).generatedComponent() as ApplicationComponent
        remoteDataSource = YLBioRemoteDataSource(component.ylService.get())
        searchBarHistoryRepository = component.searchBarHistoryRepository.get()
        router = component.router.get()
        featureScreenFactory = component.featureScreenFactory.get()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_bio, container, false)
        adapter = YLBioAdapter(inflater.context)
        // The !! throws if the layout lacks the list.
        view.findViewById<RecyclerView>(R.id.bio_list)!!.apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = this@YLBioFragment.adapter
        }
        view.findViewById<View>(R.id.bio_search_bar)!!.setOnClickListener {
            // If no search-bar listener is registered, the tap does nothing.
            featureScreenFactory.searchBarNavigationListener?.onClickSearchBar(requireActivity())
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The URL must be set before reloadData below, because the view model loads from it.
        viewModel.url = tabbarLink.href
        val keywords = view.findViewById<TextView>(R.id.bio_search_keywords)!!
        viewLifecycleOwner.lifecycleScope.launch {
            // The collectors are cancelled when the view stops and started again when it starts. A
            // StateFlow hands its current value to a new collector, so the views are refilled on
            // every return to STARTED.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.cells.collect { list ->
                        val adapter = adapter ?: return@collect
                        // A null list means nothing is loaded yet and shows as empty.
                        adapter.submitList(list ?: emptyList())
                        // Reassigning the same attributes makes the window apply them again after the list changes.
                        activity?.window?.let { w -> w.attributes = w.attributes }
                    }
                }
                launch {
                    viewModel.title.collect { title ->
                        if (title.isEmpty()) return@collect
                        (parentFragment as? YLTelreTorDialog)?.setTitle(title)
                        activity?.let { AnalyticsManager.sendScreenTrackingForPopupBio(it, title, viewModel.url) }
                    }
                }
                launch {
                    viewModel.searchKeywords.collect { list ->
                        keywords.text = getString(R.string.bio_search_keywords, list.take(3).joinToString(", "))
                        // An empty history hides the line altogether.
                        keywords.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
                    }
                }
                launch {
                    viewModel.errorType.collect { type ->
                        if (type == null) hideErrorView()
                        else showErrorView(type, ErrorActionType.fromErrorType(type, { hideErrorView(); reloadData() }))
                    }
                }
                launch {
                    viewModel.openLink.collect { link ->
                        router.redirect(requireActivity(), Uri.parse(link.href), this@YLBioFragment)
                        (parentFragment as? YLTelreTorDialog)?.closeDialog(false)
                    }
                }
            }
        }
        // Runs on each view creation, so a recreated view fetches again.
        reloadData()
    }

    override fun onDestroyView() {
        // Dropped so that the adapter does not outlive the view.
        adapter = null
        super.onDestroyView()
    }

    override fun reloadData() {
        // Also called by the error view's retry action.
        viewModel.reloadData()
    }
}
