/*
 * Hosts a scroll menu: a Compose tab bar above a ViewPager2 whose pages are fragments that
 * FeatureScreenFactory builds from the menu items. onViewCreated sets up the views and then
 * collects the view model's flows. Menu data goes through setupData, which installs a looping or
 * plain adapter. The selected position drives the pager, screen tracking and each page's swipe
 * customization, and pageChangeCallback reports swipes back to the view model. When the view is
 * recreated within one fragment instance, the adapter state is kept in fields and restored only if
 * the reloaded data has the same hash; otherwise the old child fragments are removed.
 */
package li.yapp.sdk.features.scrollmenu.presentation.view

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.core.view.ViewCompat
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.StatefulAdapter
import androidx.viewpager2.widget.ViewPager2
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import dagger.hilt.android.AndroidEntryPoint
import java.security.InvalidParameterException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import li.yapp.sdk.analytics.AnalyticsManager
import li.yapp.sdk.core.presentation.extension.SnackbarWarningTarget
import li.yapp.sdk.core.presentation.extension.closeSoftwareKeyboard
import li.yapp.sdk.core.presentation.view.interfaces.IgnoreNavigationBarTitleSourceForDescendants
import li.yapp.sdk.databinding.FragmentScrollmenuBinding
import li.yapp.sdk.features.scrollmenu.domain.entity.ScrollMenuData
import li.yapp.sdk.features.scrollmenu.presentation.view.interfaces.ScrollMenuCustomize
import li.yapp.sdk.features.scrollmenu.presentation.view.interfaces.observeScrollMenuCustomize
import li.yapp.sdk.features.scrollmenu.presentation.viewmodel.ScrollMenuFragmentViewModel
import li.yapp.sdk.routing.FeatureScreenFactory

@AndroidEntryPoint
@IgnoreNavigationBarTitleSourceForDescendants
class YLScrollMenuFragment : Hilt_YLScrollMenuFragment() {

    companion object {
        private const val TAG = "YLScrollMenuFragment"
    }

    @Inject
    lateinit var featureScreenFactory: FeatureScreenFactory

    private val viewModel: ScrollMenuFragmentViewModel by viewModels()

    /**
     * Set only between onCreateView and onDestroyView, so code that can run after the view is gone
     * reads it through safe calls.
     */
    private var binding: FragmentScrollmenuBinding? = null

    /**
     * Watches the shown page's ScrollMenuCustomize. It is replaced on each page change, so only
     * one page at a time controls swiping.
     */
    private var customizeObserver: Job? = null

    // 表示中ページによるスワイプ可否
    private var swipeEnabled = true

    /** [StatefulAdapter.saveState] で保存したアダプタの状態 */
    private var savedAdapterState: Parcelable? = null

    /** [savedAdapterState] 保存時の [ScrollMenuData.hashCode] */
    private var savedDataHash: Int? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentScrollmenuBinding.inflate(inflater, container, false)
        return requireNotNull(binding).root
    }

    /**
     * Drops the saved pager state when the fragment instance itself ends, so the state is reused
     * only when just the view is recreated.
     */
    override fun onDestroy() {
        super.onDestroy()
        savedAdapterState = null
        savedDataHash = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LogInstrumentation.d(TAG, "[onDestroyView]")
        // Saved before binding is cleared, because the pager cannot be reached afterwards; the
        // data hash lets setupData tell whether the same menu is being shown again.
        savedAdapterState = (binding?.pager?.adapter as? StatefulAdapter)?.saveState()
        savedDataHash = viewModel.loadedData?.hashCode()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // onCreateView has just set binding, so a null here means the lifecycle order was broken.
        val binding = binding ?: throw IllegalStateException()
        // 初期状態ではpagerとローディング画面を非表示にする
        binding.apply {
            pager.visibility = View.GONE
            // The pager does not save its own view state; its adapter state is carried in
            // savedAdapterState instead.
            pager.isSaveEnabled = false
            loadingScreen.visibility = View.GONE
            loadingScreen.setContent {
                LoadingScreen()
            }

            // タブバーの設定
            tabLayout.setContent {
                // The same remembered list state goes to TabLayout and to the view model's scroll
                // callbacks, so both see one tab scroll position.
                val state = rememberLazyListState()

                TabLayout(
                    viewModel = viewModel,
                    tabs = viewModel.tabs,
                    state = state,
                    searchBarStyle = viewModel.loadedData?.settings?.searchBarStyle,
                    onClickSearchBar = {
                        featureScreenFactory.searchBarNavigationListener?.onClickSearchBar(
                            activity = requireActivity()
                        )
                    }.takeIf {
                        // The click handler is passed only when search is enabled and a listener
                        // exists; otherwise TabLayout gets null.
                        viewModel.loadedData?.settings?.enableSearch == true &&
                                featureScreenFactory.searchBarNavigationListener != null
                    },
                    onSetScrollCallback = { onScroll, onScrollStateChanged ->
                        onScroll {
                            viewModel.onTabScrolled(state = state, offset = it)
                        }
                        onScrollStateChanged {
                            viewModel.onTabScrollStateChanged(state = state, scrollState = it)
                        }
                    }
                )
            }

            // pagerのスクロールによるアクセシビリティイベントをブロックする
            ViewCompat.setAccessibilityDelegate(
                pager,
                PagerAccessibilityDelegate()
            )
        }

        // ページの表示と選択を監視する
        viewLifecycleOwner.lifecycleScope.launch {
            // Registered once per view, outside repeatOnLifecycle, so it is not added again each
            // time the view returns to STARTED.
            binding.pager.registerOnPageChangeCallback(pageChangeCallback)
            // These three collectors run only while the view is at least STARTED and start again
            // each time it returns to that state.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.scrollMenuData.collect { (data, isNetworkConnected) ->
                        setupData(data, isNetworkConnected)
                    }
                }
                launch {
                    viewModel.currentPosition.collect { position ->
                        // a menu item's tap selects its page
                        binding.pager.currentItem = position
                        sendScreenTrackingForScrollMenu(position)
                        // Waits for the next pre-draw so the page fragment at the new position has
                        // a chance to exist; if getPageFragment still finds none, swiping falls
                        // back to enabled.
                        view.doOnPreDraw {
                            observeFragmentScrollMenuCustomize(getPageFragment(position))
                        }
                    }
                }
                launch {
                    // a menu that could not be loaded offers to load it again
                    viewModel.loadError.collect { type ->
                        if (type != null) showReloadDataErrorSnackbar(type) else hideReloadDataErrorSnackbar()
                    }
                }
            }
        }

        // ローディング状態を監視する
        viewLifecycleOwner.lifecycleScope.launch {
            // Unlike the collectors above, this one runs for the whole view lifecycle, and it goes
            // through the binding field so it does nothing once the view is destroyed.
            viewModel.isLoading.collect { isLoading ->
                this@YLScrollMenuFragment.binding?.loadingScreen?.isVisible = isLoading
            }
        }

        // Loading starts on every view creation, and its result arrives through the scrollMenuData
        // collector.
        reloadData()
    }

    override fun reloadData() {
        viewModel.reloadData(tabbarLink.href)
    }

    // pagerのスワイプ可否を更新する
    internal  fun updateSwipeEnabled() {
        // Swiping works only when both the menu setting and the shown page allow it: a true
        // setting with a page flag of false still blocks user swipes.
        binding?.pager?.isUserInputEnabled = viewModel.settingSwipeEnabled && swipeEnabled
    }

    // create 済みのページのフラグメントを取得する
    internal fun getPageFragment(position: Int): Fragment? {
        // Null until setupData installs an adapter, or after the view is gone.
        val adapter = binding?.pager?.adapter ?: return null

        // FragmentStateAdapter tags each page in the child FragmentManager as "f" plus its item
        // id, which by default is the position; the looping adapter is asked directly instead.
        return when (adapter) {
            is FragmentStateAdapter -> childFragmentManager.findFragmentByTag("f${position}")
            is LoopFragmentStateAdapter -> adapter.getFragment(position)
            else -> null
        }
    }

    internal fun createPageFragment(data: ScrollMenuData, position: Int): Fragment {
        // The modulo maps looping positions back onto the items: with 3 items, position 7 gives
        // index 1. Each page gets its own Bundle copy of this fragment's arguments, and
        // InvalidParameterException is thrown when the factory returns no fragment.
        val item = data.items[position % data.items.size]
        return featureScreenFactory.createFragment(
            childFragmentManager.fragmentFactory,
            item.entry,
            Bundle(arguments),
            activity
        ) ?: throw InvalidParameterException()
    }

    internal fun observeFragmentScrollMenuCustomize(page: Fragment?) {
        // The previous page's observer is cancelled first, so a page that is no longer shown
        // cannot change swiping.
        customizeObserver?.cancel()
        customizeObserver = if (page is ScrollMenuCustomize) {
            // Each customization emission stores the page's flag and applies it to the pager at
            // once.
            observeScrollMenuCustomize(page) {
                swipeEnabled = it.swipeEnabled
                updateSwipeEnabled()
            }
        } else {
            // A page without customization allows swiping, as far as the menu setting permits.
            swipeEnabled = true
            updateSwipeEnabled()
            null
        }
    }

    internal fun sendScreenTrackingForScrollMenu(position: Int) {
        val activity = activity ?: return
        val data = viewModel.loadedData ?: return

        // A position outside the items sends no tracking.
        val pageItem = data.items.getOrNull(position) ?: return
        AnalyticsManager.sendScreenTrackingForScrollMenu(
            activity = activity,
            scrollMenuScreenName = data.screenName,
            scrollMenuScreenID = data.screenId,
            pageScreenName = pageItem.screenName,
            pageScreenID = pageItem.screenId,
            pageScreenItemName = pageItem.screenItemName,
        )
    }

    @Suppress("KotlinConstantConditions")
    internal fun setupData(data: ScrollMenuData, isNetworkConnected: Boolean) {
        val binding = binding ?: return

        updateNavigationTitle(data.title)

        // viewpagerのセットアップ
        if (data.items.isEmpty()) {
            // With no items, no adapter is installed and the pager keeps its earlier visibility,
            // which is hidden on the first load.
            binding.pager.removeAllViews()
        } else {
            // Applied before the new adapter is set, so the pager already follows the current
            // swipe rule.
            updateSwipeEnabled()

            binding.pager.apply {
                // enableLoop picks LoopScrollMenuAdapter; otherwise the page count is exactly
                // data.items.size.
                adapter = if (data.settings.enableLoop) {
                    LoopScrollMenuAdapter(
                        scrollMenuData = data,
                        scrollMenuFragment = this@YLScrollMenuFragment,
                        fragmentManager = childFragmentManager,
                        lifecycle = lifecycle,
                        size = data.items.size,
                    )
                } else {
                    ScrollMenuAdapter(
                        scrollMenuData = data,
                        scrollMenuFragment = this@YLScrollMenuFragment,
                        fragmentManager = childFragmentManager,
                        lifecycle = lifecycle,
                    )
                }.also {
                    // Saved state is restored only if it was saved for data with an equal hash,
                    // and the fields are then cleared so it is used once. Otherwise every child
                    // fragment is removed, so pages left from the earlier adapter are not reused
                    // for different data.
                    if (savedAdapterState != null && savedDataHash == data.hashCode()) {
                        it.restoreState(requireNotNull(savedAdapterState))
                        savedAdapterState = null
                        savedDataHash = null
                    } else {
                        childFragmentManager.run {
                            fragments.forEach { fragment ->
                                beginTransaction().remove(fragment).commit()
                            }
                        }
                    }
                }
                visibility = View.VISIBLE
            }

            // ネットワーク接続なしの場合はエラーメッセージを出す
            if (!isNetworkConnected) {
                // The warning appears only when there are items to show, and it is aimed at the
                // parent fragment.
                showNetworkWarningSnackbar(SnackbarWarningTarget.PARENT_FRAGMENT)
            }
        }
    }

    // ViewPager2の各タブ選択時の処理などのコールバック
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        // スクロール状態の変化に伴うキーボードを閉じる処理
        override fun onPageScrollStateChanged(state: Int) {
            // Any change in the pager's scroll state closes the soft keyboard.
            activity?.closeSoftwareKeyboard()
        }

        // 各タブが選択された時のViewModel内でのスクロールページの設定
        override fun onPageSelected(position: Int) {
            // The newly selected page is reported to the view model.
            viewModel.onPagerSelected(position)
        }
    }
}

/**
 * True when any ancestor fragment is a YLScrollMenuFragment.
 */
fun Fragment.isInScrollMenu() = parentScrollMenuFragment() != null

/**
 * Walks up parentFragment recursively and returns the nearest YLScrollMenuFragment, or null at the
 * top of the chain.
 */
fun Fragment.parentScrollMenuFragment(): YLScrollMenuFragment? =
    when (val f = this.parentFragment) {
        is YLScrollMenuFragment -> f
        null -> null
        else -> f.parentScrollMenuFragment()
    }
