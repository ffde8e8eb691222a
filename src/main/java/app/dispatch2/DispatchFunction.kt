/*
 * Implements one function object whose invoke picks a body by the integer case and casts both the
 * captured value and the argument to the types that body expects, so pairing a case with the wrong
 * types fails with a ClassCastException. Most cases apply an observed value to a fragment, view
 * model, adapter or binding and return Unit. Others map raw JSON models into domain objects,
 * create view models from a factory passed as the argument, or rewrite a page. Case 21 builds new
 * instances with case 22, so point card blocks end up wrapping their own builder. Any case number
 * outside 0 to 28 reaches the address update at the end.
 */
package app.dispatch2

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.reflect.TypeToken
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import java.util.Date
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import li.yapp.sdk.R
import li.yapp.sdk.analytics.AnalyticsManager
import li.yapp.sdk.config.YLRouter
import li.yapp.sdk.core.domain.entity.ReviewTrigger
import li.yapp.sdk.core.domain.util.Cacheable
import li.yapp.sdk.core.extension.showConfirmMessageDialog
import li.yapp.sdk.core.presentation.PermissionManager
import li.yapp.sdk.core.presentation.legacy.YLRedirectConfig
import li.yapp.sdk.core.presentation.view.YLMainActivity
import li.yapp.sdk.core.presentation.view.model.ErrorType
import li.yapp.sdk.core.presentation.viewmodel.YappliReviewDialogViewModel
import li.yapp.sdk.core.util.YLNetworkUtil
import li.yapp.sdk.databinding.FragmentForm2InputPagerBinding
import li.yapp.sdk.exception.DataNotFoundException
import li.yapp.sdk.features.ar.presentation.view.YLARCoreAugmentedImageFragment
import li.yapp.sdk.features.ar.presentation.view.YLARCoreBaseFragment
import li.yapp.sdk.features.ar.presentation.viewmodel.YLARCoreAugmentedImageViewModel
import li.yapp.sdk.features.atom.domain.entity.block.HealthCareBlock
import li.yapp.sdk.features.atom.domain.entity.block.PointCardBlock
import li.yapp.sdk.features.atom.domain.entity.page.Page
import li.yapp.sdk.features.atom.domain.usecase.FetchPageUseCase
import li.yapp.sdk.features.atom.domain.usecase.PointCardDataFlowMap
import li.yapp.sdk.features.atom.presentation.view.AtomFragment
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomViewModel
import li.yapp.sdk.features.coupon.presentation.view.YLCouponFragment
import li.yapp.sdk.features.ebook.data.api.YLBookSkuJSON
import li.yapp.sdk.features.ebook.data.repository.BookPdfJsReaderRepository
import li.yapp.sdk.features.ebook.domain.entity.PdfJsData
import li.yapp.sdk.features.ebook.presentation.model.BookReaderScreenType
import li.yapp.sdk.features.ebook.presentation.viewmodel.BookReaderViewModel
import li.yapp.sdk.features.favorite.data.YLFavoriteRemoteDataSource
import li.yapp.sdk.features.form2.domain.entity.components.InputAddressComponentInfo
import li.yapp.sdk.features.form2.presentation.view.Form2InputPageFragment
import li.yapp.sdk.features.form2.presentation.view.Form2InputPagerFragment
import li.yapp.sdk.features.form2.presentation.view.customview.Form2IndicatorView
import li.yapp.sdk.features.form2.presentation.view.item.input.BottomSheetGroupItem
import li.yapp.sdk.features.form2.presentation.view.item.input.InputAddressComponentItem
import li.yapp.sdk.features.form2.presentation.view.util.binding.setBackgroundShape
import li.yapp.sdk.features.form2.presentation.viewmodel.Form2ViewModel
import li.yapp.sdk.features.notification.presentation.entity.YLNotificationCell
import li.yapp.sdk.features.notification.presentation.view.YLNotificationDialogFragment
import li.yapp.sdk.features.notification.presentation.view.YLNotificationFragment
import li.yapp.sdk.features.notification.presentation.viewmodel.YLNotificationDialogViewModel
import li.yapp.sdk.features.notification.presentation.viewmodel.YLNotificationViewModel
import li.yapp.sdk.features.photo.data.YLPhotoRepository
import li.yapp.sdk.features.photo.data.api.YLPhotoJSON
import li.yapp.sdk.features.photo.domain.entity.YLPhotoDetailCell
import li.yapp.sdk.features.photo.domain.entity.YLPhotoDetailInfo
import li.yapp.sdk.features.photoframe.domain.entity.YLPhotoFrameCell
import li.yapp.sdk.features.photoframe.domain.entity.YLPhotoFrameData
import li.yapp.sdk.features.photoframe.presentation.view.YLPhotoFrameFragment
import li.yapp.sdk.features.photoframe.presentation.viewmodel.YLPhotoFrameViewModel
import li.yapp.sdk.features.point2.presentation.view.YLPointCardFragment
import li.yapp.sdk.features.point2.presentation.viewmodel.YLPointCardViewModel
import li.yapp.sdk.features.scrollmenu.presentation.view.isInScrollMenu
import li.yapp.sdk.features.webview.presentation.view.YLCustomDetailFragment
import li.yapp.sdk.features.webview.presentation.viewmodel.CustomDetailViewModel
import li.yapp.sdk.model.YLAdIDManager
import li.yapp.sdk.model.gson.YLContent
import li.yapp.sdk.support.HealthCare
import form2.ui.LocationResolutionHandler
import app.callbacks.MultiLambda
import color.ColorHelper

// One function object shared by several call sites: [case] selects the body, [param] is the captured value.
class DispatchFunction(val param: Any?, val case: Int) : (Any?) -> Any? {
    /**
     * The suppression covers unchecked generic casts such as List<YLNotificationCell>,
     * Flow<Nothing> and Result<Cacheable<...>>; their type arguments are erased at runtime, so a
     * wrong element type only fails later, when an element is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (case) {
        // Formats one map entry as key=value. A key or value that is the same instance as the
        // captured map prints as (this Map), so a map that contains itself does not recurse.
        // Example: key "a" with the map itself as value gives a=(this Map).
        0 -> (p1 as Map.Entry<*, *>).let { entry ->
            val map = param as kotlin.collections.AbstractMap<*, *>
            "${when {
                entry.key === map -> "(this Map)"
                else -> entry.key
            }}=${when {
                entry.value === map -> "(this Map)"
                else -> entry.value
            }}"
        }
        1 -> {
            val visibility = p1 as Int
            // requireNotNull throws IllegalStateException once the binding is gone, so this must
            // only run while the view exists; the Int is used directly as a View visibility
            // constant.
            requireNotNull((param as YLCouponFragment).binding).apply { emptyMessage.visibility = visibility }
            Unit
        }
        2 -> {
            // A null state, or any state other than READ and OPEN, falls into the empty else
            // branch and changes nothing.
            val state = p1 as YLNotificationDialogViewModel.State?
            (param as YLNotificationDialogFragment).apply {
                when (state) {
                    // READ cancels the dialog only if one exists; when dialog is null, nothing
                    // happens.
                    YLNotificationDialogViewModel.State.READ -> dialog?.cancel()
                    YLNotificationDialogViewModel.State.OPEN -> {
                        // Without a context the whole OPEN branch is skipped, including the
                        // dismiss below.
                        context?.let { context ->
                            val link = viewModel.notificationItem.link
                            // Only a link for which canLoadUrl is true is logged and followed; any
                            // other link just closes the dialog.
                            if (link.canLoadUrl()) {
                                viewModel.notificationItem.run {
                                    // The detail-open analytics event needs an activity and uses
                                    // the current time when the notification has no published
                                    // date.
                                    activity?.let {
                                        // 詳細を開いたAnalytics
                                        AnalyticsManager.sendEventPushDetail(
                                            it,
                                            body,
                                            publishedDate ?: Date(),
                                            id
                                        )
                                    }
                                }
                                // The redirect is built from the context and the link, then run on
                                // the host activity; requireActivity throws IllegalStateException
                                // if the fragment is no longer attached.
                                YLRedirectConfig.from(context)
                                    .fakeEntry(link)
                                    .redirect(requireActivity())
                            }
                            // This runs whether or not the link could be loaded, so OPEN always
                            // closes the dialog once a context exists.
                            dismiss()
                        }
                    }
                    else -> {}
                }
            }
            Unit
        }
        3 -> {
            // A null list is ignored, leaving both the adapter cells and the empty message as they
            // were.
            val notifications = p1 as List<YLNotificationCell>?
            notifications?.let { (param as YLNotificationFragment).run {
                // An empty list shows the empty message and still replaces the adapter contents
                // below, so no rows remain.
                if (notifications.isEmpty()) {
                    binding.emptyMessage.visibility = View.VISIBLE
                } else {
                    binding.emptyMessage.visibility = View.GONE
                }
                // The adapter gets its own mutable copy of the list, and notifyDataSetChanged
                // redraws every row because no per-item diff is computed.
                adapter.cells.clear()
                adapter.cells = notifications.toMutableList()
                adapter.notifyDataSetChanged()
            } }
            Unit
        }
        4 -> {
            // A successful logout restarts the app through the router. A failure keeps the user on
            // the current activity and shows the logout error dialog.
            val isSuccess = p1 as Boolean
            (param as Activity).apply {
                if (isSuccess) {
                    YLRouter.restartApp(this)
                } else {
                    showConfirmMessageDialog(
                        R.string.auth_title_logout_error,
                        R.string.auth_message_logout_error
                    )
                }
            }
            Unit
        }
        5 -> {
            val newNotifications = p1 as List<YLNotificationCell>
            (param as YLNotificationViewModel).run {
                // When offline, a fetch for this view model's block is launched in viewModelScope.
                // The launch is not awaited, so the state update and mapping below run at once.
                if (!YLNetworkUtil.isOnline(context)) {
                    viewModelScope.launch {
                        getNewNotificationsUseCase(NotificationBlock(id = blockId))
                    }
                }
                // The UI state becomes Success with null before the cells are returned, even when
                // the list is empty.
                mutableUiState.value = YLNotificationViewModel.UiState.Success(null)
                // Each cell is copied with this view model as its callback, and the copies are the
                // result; the incoming cells are left as they were.
                newNotifications.map { it.copy(callback = this@run) }
            }
        }
        6 -> {
            val rawData = p1 as YLPhotoJSON
            (param as YLPhotoRepository).run {
                // Each feed entry becomes one detail cell. Missing content falls back to an empty
                // YLContent, and src is the entry's first link, so an entry with no links throws
                // IndexOutOfBoundsException.
                YLPhotoDetailInfo(id = rawData.feed.id,
                    title = rawData.feed.title,
                    cells = rawData.feed.entry.map { entry ->
                        YLPhotoDetailCell(
                            content = entry.content ?: YLContent(),
                            id = entry.id,
                            title = entry.title,
                            summary = entry.summary,
                            src = entry.link[0]
                        )
                    },
                    isSquare = rawData.feed.category.isSquareStyle())
            }
        }
        7 -> {
            // Builds PDF.js reader data from book SKU JSON. The first entry content of type
            // text/html with a non-empty src becomes the book URL; when there is none,
            // DataNotFoundException is thrown rather than returning null.
            val bookSkuData = p1 as YLBookSkuJSON
            // The repository is only used to turn the raw UTM term into the parameter stored in
            // PdfJsData.
            val repository = param as BookPdfJsReaderRepository
            // Finds the category whose scheme, split on slashes with trailing empty parts dropped,
            // ends in the segment book?utm, and takes its term; without such a category the term
            // is the empty string. Example: a/b/book?utm/ splits to a, b, book?utm and matches.
            val utmParameter = bookSkuData.feed.category.find {
                val schemeParts = it.scheme.split("\\/".toRegex()).dropLastWhile { part -> part.isEmpty() }.toTypedArray()
                // A scheme that is empty or only slashes leaves no parts, so index size - 1 is -1
                // and the lookup throws.
                schemeParts[schemeParts.size - 1] == "book?utm"
            }?.run { this.term } ?: ""

            // # 書誌データから取得したヘッダー情報
            val title = bookSkuData.feed.title

            // # 書誌データから取得したコンテンツ情報
            val contents = bookSkuData.feed.entry.map { it.content }

            // # PDF情報の.html先を取得
            contents.find { it?.type == "text/html" }?.src?.takeIf { it.isNotEmpty() }?.let { htmlUrl ->

                // # PdfJsDataの生成
                PdfJsData(
                    bookId = bookSkuData.feed.id,
                    bookName = title,
                    bookUrl = htmlUrl,
                    utmParameter = repository.generateUtmParam(utmParameter)
                )

            } ?: throw DataNotFoundException()
        }
        // Creates the review dialog view model through the assisted factory passed in, using the
        // captured review trigger type.
        8 -> (p1 as YappliReviewDialogViewModel.ViewModelAssistedFactory).create(param as ReviewTrigger.Type)
        // The custom detail view model is keyed by the href of the fragment's tab bar link.
        9 -> (p1 as CustomDetailViewModel.Factory).create((param as YLCustomDetailFragment).tabbarLink.href)
        // Delegates to YLAdIDManager.fetchAdId with the captured manager and the given context,
        // and returns its result unchanged.
        10 -> YLAdIDManager.fetchAdId(param as YLAdIDManager, p1 as Context)
        // resource.value is read when the factory runs, so the fragment's resource must already
        // hold its value at that point.
        11 -> (p1 as YLARCoreAugmentedImageViewModel.Factory).create((param as YLARCoreAugmentedImageFragment).resource.value)
        12 -> {
            val result = p1 as PermissionManager.PermissionRequestResult
            (param as YLARCoreBaseFragment).apply {
                // If any requested permission was denied, a dialog shows the fragment's permission
                // error message, and its positive button finishes the host activity. With every
                // permission granted, or with no context, nothing is shown.
                if (!result.allGranted) {
                    context?.let { context ->
                        context.showConfirmMessageDialog(
                            message = permissionErrorMessageId,
                            onPositiveClick = { requireActivity().finish() }
                        )
                    }
                }
            }
            Unit
        }
        13 -> {
            val page = p1 as Int
            (param as BookReaderViewModel).apply {
                // The page index reaches the view model before the screen type is set to READER.
                onSelectPage(page)
                updateScreen(screenType = BookReaderScreenType.READER)
            }
            Unit
        }
        14 -> {
            val position = p1 as Int
            (param as YLPhotoFrameFragment).adapter.run {
                // The result is the Boolean that the adapter's isItemSelected returns for this
                // position.
                isItemSelected(position)
            }
        }
        // Replaces the photo frame adapter's list with the given cells; the elements are not
        // type-checked by the cast.
        15 -> {
            (param as YLPhotoFrameFragment.YLPhotoFrameAdapter).submitList(p1 as List<YLPhotoFrameCell>)
            Unit
        }
        16 -> {
            val favoriteJsonData = p1 as String
            // An empty string yields an empty list without parsing. Otherwise the JSON object is
            // parsed with the data source's Gson, and only its top-level keys are returned, in the
            // map's iteration order. Example: {"a":1,"b":true} gives a and b.
            if (favoriteJsonData.isEmpty()) {
                emptyList<String>()
            } else {
                // The anonymous TypeToken subclass keeps the generic HashMap<String, Any> type at
                // runtime, so Gson knows which map type to build.
                val test = object : TypeToken<HashMap<String, Any>>() {}.type
                val result: Map<String, Any> = (param as YLFavoriteRemoteDataSource).gson.fromJson(favoriteJsonData, test)
                result.keys.toList()
            }
        }
        17 -> {
            val result = p1 as Result<Cacheable<YLPhotoFrameData>>
            (param as YLPhotoFrameViewModel).run {
                // On failure the error is logged, the callback shows a full error screen, and null
                // is returned instead of a cell list.
                val exception = result.exceptionOrNull()
                if (exception != null) {
                    LogInstrumentation.e(YLPhotoFrameViewModel.TAG, "[reloadData][error] error.message=${exception.message}", exception)
                    callBack?.showErrorScreen(ErrorType.fromNetWorkError(exception))
                    null
                } else {
                    // getOrThrow cannot throw here, because a failed result has already taken the
                    // branch above.
                    val cacheHydrateModel: Cacheable<YLPhotoFrameData> = result.getOrThrow()
                    LogInstrumentation.d(YLPhotoFrameViewModel.TAG, "[reloadData][success])")
                    val data = cacheHydrateModel.get()
                    // With cells present, the first frame is selected with index 0. An empty
                    // result calls onSelectFrame with nulls instead.
                    if (data.cells.isNotEmpty()) {
                        onSelectFrame(0, data.cells[0])
                    } else {
                        onSelectFrame(null, null)
                    }
                    // Cached data is still returned, but a snackbar shows the error type of the
                    // cached exception, or UnknownError when the cache carries no exception.
                    if (cacheHydrateModel.isCache()) {
                        callBack?.showErrorSnackbar(
                            errorType = cacheHydrateModel.getException()?.let { exception ->
                                ErrorType.fromNetWorkError(exception)
                            } ?: ErrorType.UnknownError
                        )
                    }
                    // Returns the cells as a new list holding the same elements.
                    data.cells.map {
                        it
                    }
                }
            }
        }
        // Passes the argument unchanged to y on the captured object and returns Unit.
        18 -> {
            (param as t0.u_2).y(p1)
            Unit
        }
        19 -> {
            // Handles a completion with an optional cause. It builds a CancellationException that
            // carries that cause and then updates the captured object while holding the monitor of
            // its b field.
            val recomposer = param as t0.t0_2
            val cause = p1 as Throwable?
            val shutDownException =
                CancellationException("Recomposer effect job completed")
            // initCause attaches the completion cause, which may be null, to the shutdown
            // exception.
            shutDownException.initCause(cause)
            // The reads and writes of c, d, q and t below all happen inside this one synchronized
            // block.
            synchronized(recomposer.b) {
                val runnerJob = recomposer.c
                // When c is set, t becomes ShuttingDown, c.b receives the shutdown exception, q is
                // cleared and a MultiLambda with case 25 is passed to c.D. Otherwise the exception
                // is stored in d and t moves straight to ShutDown.
                if (runnerJob != null) {
                    recomposer.t.value = t0.n0_2.ShuttingDown
                    runnerJob.b(shutDownException)
                    recomposer.q = null
                    runnerJob.D(MultiLambda(25, recomposer, cause))
                } else {
                    recomposer.d = shutDownException
                    recomposer.t.value = t0.n0_2.ShutDown
                }
            }
            Unit
        }
        20 -> {
            // An argument that is an E0.C_2 first receives c(4). Every argument, of that type or
            // not, is then passed to a on the captured object.
            if (p1 is E0.C_2) {
                p1.c(4)
            }
            (param as W.K_2).a(p1)
            Unit
        }
        21 -> {
            // Rewrites a fetched page. The same page is returned unless it holds point card
            // blocks, or it holds health care blocks outside preview while the health care
            // implementation is disabled.
            val origin = p1 as Page
            val fetchPageUseCase = param as FetchPageUseCase
            origin.run {
                // Point card blocks are collected across every space and group only to decide
                // whether a rewrite is needed.
                val pointCardBlocks = spaces.flatMap { space ->
                    space.groups.flatMap { group ->
                        group.blocks.filterIsInstance<PointCardBlock>()
                    }
                }
                // Point cards take priority, so a page that has them never has its health care
                // blocks removed here.
                if (pointCardBlocks.isNotEmpty()) {
                    // Each point card block is copied with a new case 22 DispatchFunction as
                    // dataFlowBuilder. It captures the original block, so the new builder wraps
                    // the old one. Spaces, groups and other blocks are cloned around it unchanged.
                    origin.clone(
                        spaces = spaces.map { space ->
                            space.clone(groups = space.groups.map { group ->
                                group.clone(
                                    blocks = group.blocks.map { block ->
                                        when (block) {
                                            is PointCardBlock -> block.copy(
                                                dataFlowBuilder = DispatchFunction(block, 22) as (Any?) -> Nothing
                                            )
                                            else -> block
                                        }
                                    }
                                )
                            })
                        }
                    )
                } else if (!fetchPageUseCase.pageRepository.isPreview() && HealthCare.isHealthCareImplNotEnable()) {
                    // Health care blocks are gathered only to decide whether any must be removed
                    // from the page.
                    val healthCareBlocks = spaces.flatMap { space ->
                        space.groups.flatMap { group ->
                            group.blocks.filterIsInstance<HealthCareBlock>()
                        }
                    }
                    if (healthCareBlocks.isNotEmpty()) {
                        // A group whose only block is a health care block is dropped, and every
                        // other group loses its health care blocks. Example: [HealthCare]
                        // disappears, [HealthCare, Text] becomes [Text], and [HealthCare,
                        // HealthCare] stays as an empty group.
                        origin.clone(
                            spaces = spaces.map { space ->
                                space.clone(groups = space.groups.filterNot { group ->
                                    (group.blocks.size == 1) && (group.blocks.last() is HealthCareBlock)
                                }.map { group ->
                                    group.clone(
                                        blocks = group.blocks.filterNot { block ->
                                            block is HealthCareBlock
                                        }
                                    )
                                })
                            }
                        )
                    } else origin
                } else origin
            }
        }
        22 -> {
            // Calls the captured block's own builder with the runtime parameters and wraps the
            // flow it returns in PointCardDataFlowMap.
            val runtimeParameters = p1 as Flow<Nothing>
            PointCardDataFlowMap((param as PointCardBlock).dataFlowBuilder.invoke(runtimeParameters))
        }
        // The atom view model is created for the fragment's current pageId value.
        23 -> (p1 as AtomViewModel.Factory).create((param as AtomFragment).pageId.value)
        24 -> {
            val result = p1 as PermissionManager.PermissionRequestResult
            (param as Form2InputPageFragment)
                .takeIf {
                    // The location is refreshed only when fine or coarse location was granted. The
                    // non-short-circuit or evaluates both contains calls, which leaves the outcome
                    // unchanged.
                    result.grantedPermissions.run {
                        contains(PermissionManager.Permission.ACCESS_FINE_LOCATION) or
                                contains(PermissionManager.Permission.ACCESS_COARSE_LOCATION)
                    }
                }
                ?.let { fragment ->
                    fragment.locationResolver.updateCurrentLocation(
                        resolutionHandler = LocationResolutionHandler(fragment, null)
                    )
                }
            Unit
        }
        25 -> {
            // The indicator count is the number of pending requirements, so an empty list sets it
            // to zero; the element types are never checked.
            val pendingRequirements = p1 as List<*>
            (param as Form2IndicatorView).setCount(pendingRequirements.size)
            Unit
        }
        26 -> {
            val bottomSheet = p1 as Form2ViewModel.BottomSheet?
            (param as Form2InputPagerFragment).run {
                // The sheet shows only when it is non-null and its adapters hold at least one item
                // in total; otherwise the hide branch runs. Example: adapters with 0 and 3 items
                // sum to 3, so the sheet shows.
                val bottomSheetData = bottomSheet
                    ?.takeIf { it.adapters.sumOf { adapter -> adapter.itemCount } > 0 }
                if (bottomSheetData != null) {
                    // When binding is null, both branches skip all view work.
                    binding?.let { binding ->
                        binding.bottomSheet.visibility = View.VISIBLE
                        binding.bottomSheetDummy.visibility = View.VISIBLE
                        // The lower message is visible only for multiple selection; false and null
                        // both hide it.
                        binding.bottomSheetLowerMessage.visibility =
                            when (bottomSheetData.multipleSelection) {
                                true -> View.VISIBLE
                                else -> View.GONE
                            }
                        binding.bottomSheetKnob.setBackgroundShape(bottomSheetData.appearance.knob)
                        binding.bottomSheetTabs.setSelectedTabIndicatorColor(
                            bottomSheetData.appearance.selectedTabBackground
                        )
                        // The content background is a new drawable filled with the appearance
                        // color, or white as the default, and rounded only at the top. cornerRadii
                        // takes x and y radius pairs in the order top left, top right, bottom
                        // right, bottom left.
                        binding.bottomSheetContent.background = bottomSheetData.appearance.let { appearance ->
                            GradientDrawable().apply {
                                setColor(ColorStateList.valueOf(ColorHelper.withDefault(appearance.backgroundColor, Color.WHITE)))
                                val cornerRadius = resources
                                    .getDimensionPixelSize(R.dimen.form2_bottom_sheet_corner_radius)
                                    .toFloat()
                                cornerRadii = floatArrayOf(
                                    cornerRadius, cornerRadius, // top left
                                    cornerRadius, cornerRadius, // top right
                                    0f, 0f,                            // bottom right
                                    0f, 0f                             // bottom left
                                )
                            }
                        }

                        val bottomSheetAdapter = bottomSheetAdapter
                        // Each child adapter becomes one group item that shares the sheet's
                        // appearance and item animator, in the same order as the adapters.
                        val items = bottomSheetData.adapters.map { childAdapter ->
                            BottomSheetGroupItem(
                                adapter = childAdapter,
                                appearance = bottomSheetData.appearance,
                                itemAnimator = bottomSheetData.itemAnimator
                            )
                        }

                        // Only the first group's needExpandable is observed. The observation is
                        // bound to viewLifecycleOwner, so it stops when the view is destroyed.
                        items.getOrNull(0)?.let { item ->
                            item.needExpandable
                                .observe(
                                    viewLifecycleOwner,
                                    Form2BottomSheetObserver(
                                        item = item,
                                        fragment = this
                                    )
                                )
                        }

                        bottomSheetAdapter.update(items)

                        // Tabs appear only when there is more than one group label. Each tab's
                        // text is the label at its pager position, so groupLabels needs an entry
                        // for every page, or the lambda throws.
                        if (bottomSheetData.groupLabels.size > 1) {
                            binding.bottomSheetTabs.apply {
                                visibility = View.VISIBLE
                                setTabTextColors(
                                    ColorStateList.valueOf(bottomSheetData.appearance.text.color)
                                )
                            }
                            // Each tab shows its bottom sheet group label.
                            TabLayoutMediator(
                                binding.bottomSheetTabs,
                                binding.bottomSheetPager
                            ) { tab, position ->
                                tab.text = bottomSheetData.groupLabels[position]
                            }.attach()
                        } else {
                            binding.bottomSheetTabs.visibility = View.GONE
                        }

                        // Any previous collector is cancelled before a new one starts, so only one
                        // loop reads actions. launchWhenStarted suspends the loop while the view
                        // lifecycle is below STARTED, and the loop ends when the channel closes.
                        bottomSheetData.actionChannel?.let { actionChannel ->
                            actionChannelCollector?.cancel(null)
                            actionChannelCollector = viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                                for (action in actionChannel) {
                                    onBottomSheetAction(action, binding)
                                }
                            }
                        }
                    }
                } else {
                    binding?.let { binding ->
                        binding.bottomSheet.visibility = View.GONE
                        binding.bottomSheetDummy.visibility = View.GONE
                        // Hiding clears the adapter and then cancels and forgets the collector, so
                        // a later show starts a new one.
                        bottomSheetAdapter.clear()
                        actionChannelCollector?.cancel(null)
                        actionChannelCollector = null
                    }
                }
            }
            Unit
        }
        27 -> {
            val view = p1 as View?
            (param as FragmentForm2InputPagerBinding).run {
                // The container is always emptied first, so a null view simply removes the current
                // accessory view.
                keyboardAccessoryViewContainer.removeAllViews()
                if (view == null) return@run

                (view.parent as? ViewGroup)?.let { oldParent ->
                    oldParent.removeView(view)
                }
                // The view is removed from its former parent first, because Android throws
                // IllegalStateException when adding a view that already has a parent.
                keyboardAccessoryViewContainer.addView(view)
            }
            Unit
        }
        28 -> {
            val factory = p1 as YLPointCardViewModel.Factory
            val fragment = param as YLPointCardFragment
            // The point card view model receives the tab bar href, whether the host activity is a
            // YLMainActivity, and whether the fragment sits in a scroll menu.
            factory.create(fragment.tabbarLink.href, fragment.activity is YLMainActivity, fragment.isInScrollMenu())
        }
        else -> {
            // Every case number not matched above lands here, so an unexpected case fails with a
            // ClassCastException unless its values fit these types.
            val item = p1 as InputAddressComponentInfo
            (param as InputAddressComponentItem).let { addressComponentItem ->
                var lastUpdatedItem = addressComponentItem.cityItem

                // Update screen with new address data, if it has one.
                item.run {
                    // Prefecture ids are applied only when present, and they never change
                    // lastUpdatedItem, so focus starts from the city item or a later address item.
                    prefectureFieldInfo.selectionIds.takeIf { it.isNotEmpty() }?.let { ids ->
                        addressComponentItem.prefectureItem?.updateSelections(ids)
                    }

                    // Each text field is updated only for a non-empty value with an existing item,
                    // and the last one updated wins. Example: with city and address2 filled,
                    // lastUpdatedItem ends as address2.
                    cityFieldInfo.value.takeIf { it.isNotEmpty() }?.let { text ->
                        addressComponentItem.cityItem?.let {
                            it.updateText(text)
                            lastUpdatedItem = it
                        }
                    }

                    // The address1 to address3 infos may themselves be null, which skips that
                    // field just like an empty value.
                    address1FieldInfo?.value?.takeIf { it.isNotEmpty() }?.let { text ->
                        addressComponentItem.address1Item?.let {
                            it.updateText(text)
                            lastUpdatedItem = it
                        }
                    }

                    address2FieldInfo?.value?.takeIf { it.isNotEmpty() }?.let { text ->
                        addressComponentItem.address2Item?.let {
                            it.updateText(text)
                            lastUpdatedItem = it
                        }
                    }

                    address3FieldInfo?.value?.takeIf { it.isNotEmpty() }?.let { text ->
                        addressComponentItem.address3Item?.let {
                            it.updateText(text)
                            lastUpdatedItem = it
                        }
                    }
                }

                // Move focus on from the last updated input (the city input by default).
                lastUpdatedItem?.let {
                    // Focus moves to the next input when requestNextFocus returns true; otherwise
                    // the item takes focus itself. Nothing happens when lastUpdatedItem is null.
                    if (!it.requestNextFocus()) {
                        it.requestFocus()
                    }
                }
            }
            Unit
        }
    }
}
