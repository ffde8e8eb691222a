/*
 * Shows a product detail screen: a ViewPager2 of products, each page a
 * YLProductDetailVerticalFragment for an entry's first link. The fragment is
 * YLProductDetailViewModel's Callback; onCreate registers it and, on a fresh start, builds an
 * entry from the arguments and asks the view model to load, while onDestroy unregisters it. The
 * child pages report the page on screen to the same view model, which calls back here to fill the
 * info panel and the toolbar's link buttons. designSettingsCollector colours the toolbar and keeps
 * the icon colour for buttons added later.
 */
package li.yapp.sdk.features.catalog.presentation.view

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.catalog.productdetail.observeListItems
import app.catalog.productdetail.observeStartedState
import dagger.hilt.internal.GeneratedComponentManager
import di.ApplicationComponent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import li.yapp.sdk.core.presentation.view.interfaces.updateNavigationTitle
import li.yapp.sdk.databinding.FragmentProductDetailBinding
import li.yapp.sdk.features.catalog.data.api.CatalogDetailJSON
import li.yapp.sdk.features.catalog.domain.entity.CatalogDetailDesignSettings
import li.yapp.sdk.features.catalog.domain.entity.YLProductDetailToolbarCell
import li.yapp.sdk.features.catalog.presentation.viewmodel.YLProductDetailViewModel
import li.yapp.sdk.model.gson.YLEntry
import li.yapp.sdk.model.gson.YLLink
import li.yapp.sdk.routing.FeatureScreenFactory

/**
 * The product detail screen: the products it was opened with side by side (each a
 * YLProductDetailVerticalFragment), a toolbar with the info and share buttons and a button for
 * each link of the page on screen, and the page's info panel.
 */
class YLProductDetailFragment : Fragment(), YLProductDetailViewModel.Callback {

    companion object {
        /**
         * The starting page index; it is applied only on the first non-empty item list and clamped
         * to the list's range.
         */
        const val ARGS_POSITION = "list_position"
    }

    /**
     * Set in onCreateView; the collector and the callbacks that touch it rely on the view
     * existing.
     */
    lateinit var binding: FragmentProductDetailBinding

    /**
     * The factory needs the context, so the view model is first built in onCreate, not before
     * attach.
     */
    private val productDetailViewModel: YLProductDetailViewModel by viewModels {
        val component = (requireContext().applicationContext as GeneratedComponentManager<*>).generatedComponent() as ApplicationComponent
        viewModelFactory {
            initializer { YLProductDetailViewModel(createSavedStateHandle(), component.catalogDesignSettingsUseCase.get()) }
        }
    }

    /**
     * Colours the toolbar as the design settings say.
     */
    val designSettingsCollector = FlowCollector<CatalogDetailDesignSettings> {
        binding.toolbar.setBackgroundColor(it.toolbarBackgroundColor)
        // Kept so that buttons created later in productDetailItemDidFocus get the same tint; until
        // the first value arrives it is null and no tinting happens.
        toolbarIconColor = it.toolbarIconColor
        tintToolbarIcon(binding.infoButton)
        tintToolbarIcon(binding.shareButton)
        // Re-tints link buttons already in the toolbar when the colours change.
        for (i in 0 until binding.toolbarCells.childCount) tintToolbarIcon(binding.toolbarCells.getChildAt(i))
    }

    private var toolbarIconColor: Int? = null

    private fun tintToolbarIcon(view: View) {
        // Only TextViews, Buttons included, take the colour; other views are left as they are.
        val color = toolbarIconColor ?: return
        (view as? TextView)?.setTextColor(color)
    }

    /**
     * Lazy, so FragmentStateAdapter(this) is built once the fragment is attached, and the one
     * instance is reused by every new view.
     */
    private val pagerAdapter by lazy { ProductPagerAdapter() }

    /**
     * Child pages take this view model as their item delegate in their onAttach.
     */
    fun viewModel(): YLProductDetailViewModel = productDetailViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set on every creation, because the view model outlives a recreated fragment and would
        // otherwise call the destroyed one.
        productDetailViewModel.callback = this
        // After recreation the view model already holds its data, so loading runs only on a fresh
        // start.
        if (savedInstanceState == null) {
            val arguments = requireArguments()
            val url = arguments.getString(FeatureScreenFactory.ARGS_URL).orEmpty()
            // Builds a one-link entry from the arguments: id and href are the URL, type is the
            // MIME type; any missing argument becomes an empty string.
            val tabbarEntry = YLEntry().apply {
                id = url
                title = arguments.getString("NAVIGATION_TITLE").orEmpty()
                link = listOf(YLLink(href = url, type = arguments.getString(FeatureScreenFactory.ARGS_MIME_TYPE).orEmpty()))
            }
            productDetailViewModel.reloadData(arguments, tabbarEntry)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentProductDetailBinding.inflate(inflater, container, false)
        binding.pager.adapter = pagerAdapter
        binding.infoButton.setOnClickListener { productDetailViewModel.onClickInfo() }
        binding.shareButton.setOnClickListener { productDetailViewModel.onClickShare() }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These collectors run on the view's lifecycle scope and are cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch { observeStartedState() }
        viewLifecycleOwner.lifecycleScope.launch { observeListItems() }
        viewLifecycleOwner.lifecycleScope.launch {
            // A null title leaves the current navigation title unchanged.
            productDetailViewModel.navigationTitle.collect { title -> title?.let { updateNavigationTitle(it) } }
        }
    }

    override fun onDestroy() {
        // Cleared only when it still points here, so a callback set by another instance is never
        // removed.
        if (productDetailViewModel.callback === this) productDetailViewModel.callback = null
        super.onDestroy()
    }

    /**
     * Shows [items] in the pager, at the position the screen was opened at the first time.
     */
    fun showListItems(items: List<CatalogDetailJSON.Entry>) {
        // The start position is applied only when the adapter was empty, so later reloads keep the
        // page the user is on.
        val first = pagerAdapter.items.isEmpty()
        pagerAdapter.items = items
        pagerAdapter.notifyDataSetChanged()
        // Whether the user may swipe between products is the view model's choice.
        binding.pager.isUserInputEnabled = productDetailViewModel.enablePaging
        if (first && items.isNotEmpty()) {
            // For example ARGS_POSITION 5 with 3 items gives coerceIn(0, 2) = 2; without the
            // argument it is 0. The jump is not animated.
            binding.pager.setCurrentItem(requireArguments().getInt(ARGS_POSITION, 0).coerceIn(0, items.lastIndex), false)
        }
    }

    /**
     * Loading needs no reaction on this screen.
     */
    override fun productDetailItemDidLoad(urlString: String, entries: List<CatalogDetailJSON.Entry>) = Unit

    override fun changeInfoView() {
        binding.info.visibility = if (binding.info.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    override fun openMail(link: YLLink, label: String) {
        // ACTION_SENDTO with the mailto: URI opens a mail app with the address filled in.
        startActivitySafely(Intent(Intent.ACTION_SENDTO, Uri.parse(link.href)))
    }

    override fun openShareDialog(shareUrl: String, entry: CatalogDetailJSON.Entry) {
        // Empty parts are left out: title "Shoes" and a share URL give "Shoes", a line break and
        // the URL; an empty title gives only the URL.
        val text = listOf(entry.title, shareUrl).filter { it.isNotEmpty() }.joinToString("\n")
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        startActivitySafely(Intent.createChooser(send, entry.title))
    }

    override fun openTel(context: Context, link: YLLink, label: String) {
        // ACTION_DIAL opens the dialer with the number; it does not place the call.
        startActivitySafely(Intent(Intent.ACTION_DIAL, Uri.parse(link.href)))
    }

    override fun openWeb(link: YLLink, label: String) {
        startActivitySafely(Intent(Intent.ACTION_VIEW, Uri.parse(link.href)))
    }

    /**
     * A tap on a page shows or hides the toolbar.
     */
    override fun productDetailItemDidClick(entry: CatalogDetailJSON.Entry) {
        binding.toolbar.visibility = if (binding.toolbar.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    /**
     * The page on screen gives the info panel its text and the toolbar a button for each of its
     * links but the picture.
     */
    override fun productDetailItemDidFocus(entry: CatalogDetailJSON.Entry, detailItemCount: Int) {
        binding.infoTitle.text = entry.title
        binding.infoSummary.text = entry.summary
        // Old link buttons are removed first so they do not pile up as the focused page changes.
        binding.toolbarCells.removeAllViews()
        // The first link is skipped as the page's picture, so 3 links give 2 buttons, and a null
        // list gives none. A link without a title is labelled with its href.
        entry.link.orEmpty().drop(1).forEach { link ->
            val label = link.title.ifEmpty { link.href }
            // The view model is the cell's Callback, so a tap goes by href scheme to its openMail,
            // openTel or openWeb.
            val cell = YLProductDetailToolbarCell(link, label, productDetailViewModel)
            binding.toolbarCells.addView(Button(requireContext()).apply {
                text = label
                // Tinted with the colour known now; if none has arrived yet, the next design
                // emission tints it.
                tintToolbarIcon(this)
                setOnClickListener { cell.onClick(it.context) }
            })
        }
    }

    private fun startActivitySafely(intent: Intent) {
        // Only a missing handler is caught, in which case the tap simply does nothing.
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // nothing on the device handles it
        }
    }

    /**
     * Built on this fragment, so each page is a child fragment and finds this fragment as its
     * parentFragment.
     */
    private inner class ProductPagerAdapter : FragmentStateAdapter(this) {
        var items: List<CatalogDetailJSON.Entry> = emptyList()

        override fun getItemCount(): Int = items.size

        override fun createFragment(position: Int): Fragment =
            YLProductDetailVerticalFragment.newInstance(items[position].link?.firstOrNull()?.href.orEmpty())
    }
}
