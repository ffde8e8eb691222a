/*
 * Routes one-argument callbacks to many small bodies, with a single class standing in for many.
 * Each instance fixes a captured target and a case index when built, and every invoke runs the
 * branch for that index against the target. Each branch casts the target and the argument to the
 * types that index expects, then maps data, updates a view or view model, or does other small
 * work. Branches with only side effects return Unit, and the rest return the computed value.
 * Indexes with no branch fall through to a collection-element string rendering.
 */
package app.lambda.dispatch

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.collectionInfo
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import app.dispatch.PostedAction
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass
import kotlin.reflect.full.isSubclassOf
import li.yapp.sdk.R
import li.yapp.sdk.core.data.ReviewRepository
import li.yapp.sdk.core.data.api.response.ActivationJSON
import li.yapp.sdk.core.presentation.PermissionManager
import li.yapp.sdk.core.presentation.Router
import li.yapp.sdk.core.presentation.entity.MoreItem
import li.yapp.sdk.core.presentation.extension.findDescendantsByClass
import li.yapp.sdk.core.presentation.util.ExoPlayerInstancePool
import li.yapp.sdk.core.presentation.view.model.ErrorType
import li.yapp.sdk.core.presentation.viewmodel.YLMoreViewModel
import li.yapp.sdk.databinding.FragmentShopMapBinding
import li.yapp.sdk.databinding.ItemForm2ListFooterBinding
import li.yapp.sdk.features.atom.presentation.entity.block.CarouselBlockViewBlueprint
import li.yapp.sdk.features.auth.data.firebase.YLFirebaseResponse
import li.yapp.sdk.features.auth.presentation.viewmodel.YLAuthViewModel
import li.yapp.sdk.features.barcode.presentation.view.YLBarcodeReaderActivity
import li.yapp.sdk.features.barcode.presentation.view.YLBarcodeReaderFragment
import li.yapp.sdk.features.catalog.data.CatalogRepository
import li.yapp.sdk.features.catalog.data.api.CatalogJSON
import li.yapp.sdk.features.healthcare.presentation.view.HealthConnectFragment
import li.yapp.sdk.features.healthcare.presentation.viewmodel.HealthCareViewModel
import li.yapp.sdk.features.introduction.presentation.view.YLWelcomeActivity
import li.yapp.sdk.features.introduction.presentation.view.YLWelcomeWebFragment
import li.yapp.sdk.features.introduction.presentation.viewmodel.WelcomeActivityViewModel
import li.yapp.sdk.features.redirect.presentation.viewmodel.YLRedirectViewModel
import li.yapp.sdk.features.scrollmenu.data.ScrollMenuDataRepository
import li.yapp.sdk.features.scrollmenu.data.api.YLScrollMenuJSON
import li.yapp.sdk.features.scrollmenu.presentation.view.YLScrollMenuFragment
import li.yapp.sdk.features.shop.domain.entity.YLShopDetailData
import li.yapp.sdk.features.shop.presentation.view.YLShopFragment
import li.yapp.sdk.features.shop.presentation.view.YLShopListFragment
import li.yapp.sdk.features.shop.presentation.view.YLShopMapFragment
import li.yapp.sdk.features.video.data.YLVideoRepository
import li.yapp.sdk.features.video.data.api.YLVideoJSON
import li.yapp.sdk.features.video.domain.entry.YLVideoContent
import li.yapp.sdk.features.video.domain.entry.YLVideoData
import li.yapp.sdk.features.video.presentation.view.VideoPlayerActivity
import li.yapp.sdk.features.video.presentation.view.YLVideoFragment
import li.yapp.sdk.features.video.presentation.viewmodel.YLVideoViewModel
import li.yapp.sdk.model.gson.YLCategory
import li.yapp.sdk.model.gson.YLCommonEntry
import li.yapp.sdk.model.gson.YLContent
import li.yapp.sdk.model.gson.YLLink

/**
 * Single-argument callback that runs one of several bodies, chosen by [caseIndex],
 * each bound to the captured [target].
 */
class SwitchFunction(
    @JvmField val target: Any?,
    @JvmField val caseIndex: Int
) : (Any?) -> Any? {
    /**
     * The unchecked suppression covers the casts to a generic List and to KClass<View>, which the
     * runtime cannot check fully.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // The index picks the branch, and the branch decides the types. Building an instance with
        // a target that does not suit its index gives a ClassCastException only when the callback
        // first runs.
        return when (caseIndex) {
            // Shows the footer's previous-button spacer for true and removes it from layout (GONE)
            // for false.
            0 -> {
                val b = p1 as Boolean
                val prevBtnSpace = (target as ItemForm2ListFooterBinding).prevBtnSpace
                prevBtnSpace.visibility = if (b) View.VISIBLE else View.GONE
                Unit
            }
            // Turns catalog JSON into an entity through the repository's mapper and returns it.
            28 -> (target as CatalogRepository).mapper.mapToEntity(p1 as CatalogJSON)
            // Builds the video view model from the factory, keyed by the href of the fragment's
            // tab bar link.
            27 -> (p1 as YLVideoViewModel.Factory).create((target as YLVideoFragment).tabbarLink.href)
            // Keeps the player's screen awake while the flag is true and releases it when false.
            26 -> {
                val it = p1 as Boolean
                val activity = target as VideoPlayerActivity
                if (it) {
                    activity.keepScreenOn()
                } else {
                    activity.clearScreenOn()
                }
                Unit
            }
            // A non-empty scan result goes to finishActivity, but only when the host is a
            // YLBarcodeReaderActivity. An empty string just finishes whatever activity hosts the
            // fragment.
            25 -> {
                val it = p1 as String
                val fragment = target as YLBarcodeReaderFragment
                if (it.length > 0) {
                    (fragment.activity as? YLBarcodeReaderActivity)?.finishActivity(it)
                } else {
                    fragment.activity?.finish()
                }
                Unit
            }
            // Builds YLVideoData from a video feed, reading its settings from the feed's
            // categories, each found by name.
            24 -> {
                val json = p1 as YLVideoJSON
                val feed = json.feed
                val list = feed.entry.map { entry ->
                    val link: YLLink = entry.link[0]
                    val href = link.href
                    val type = link.type
                    // A blank href gives Uri.EMPTY instead of a parsed URI.
                    val uri = if (href.isNotBlank()) Uri.parse(href) else Uri.EMPTY
                    val content: YLContent? = entry.content
                    YLVideoContent(entry.id, entry.title, uri, type, content?.src ?: "", content?.type ?: "")
                }
                val id = feed.id
                val category = feed.category
                val title = feed.title
                val styleCategory: YLCategory? = YLVideoRepository.findCategory(category, "style")
                // The style term is parsed as an index into the Style enum in order, so "1" picks
                // the second constant. With no style category the style is UNDEFINED.
                val style = if (styleCategory != null) {
                    YLVideoData.Style.entries[styleCategory.term.toInt()]
                } else {
                    YLVideoData.Style.UNDEFINED
                }
                val headerTypeCategory: YLCategory? = YLVideoRepository.findCategory(feed.category, "header_type")
                // Only the exact term "video_counts" picks VIDEO_COUNTS; a missing category or any
                // other term gives TAB.
                val headerType = if (headerTypeCategory != null && headerTypeCategory.term == "video_counts") {
                    YLVideoData.HeaderType.VIDEO_COUNTS
                } else {
                    YLVideoData.HeaderType.TAB
                }
                val visibilityCategory: YLCategory? = YLVideoRepository.findCategory(feed.category, "header_visibility")
                // The header stays visible unless a header_visibility category exists with a term
                // other than "true".
                val headerVisible = if (visibilityCategory != null) visibilityCategory.term == "true" else true
                val playTypeCategory: YLCategory? = YLVideoRepository.findCategory(feed.category, "youtube_play_type")
                // Only "1" picks in-app playback. "2", any other term and a missing category all
                // give YOUTUBE_APP.
                val youtubePlayType = if (playTypeCategory != null) {
                    when (playTypeCategory.term) {
                        "1" -> YLVideoData.YoutubePlayType.IN_APP
                        "2" -> YLVideoData.YoutubePlayType.YOUTUBE_APP
                        else -> YLVideoData.YoutubePlayType.YOUTUBE_APP
                    }
                } else {
                    YLVideoData.YoutubePlayType.YOUTUBE_APP
                }
                YLVideoData(id, category, title, list, style, headerType, headerVisible, youtubePlayType)
            }
            // Handles the result of a password-reset mail request.
            23 -> {
                val response = p1 as YLFirebaseResponse
                val model = target as YLAuthViewModel
                when (response) {
                    is YLFirebaseResponse.Success -> {
                        model.loginCallback?.showSendMailComplete()
                        model.backgroundCallback?.stopBlur()
                    }
                    is YLFirebaseResponse.Failed -> {
                        // A null exception logs an empty message and falls back to UnknownError.
                        val message = response.e?.message ?: ""
                        LogInstrumentation.e(
                            YLAuthViewModel.TAG,
                            "[onSendClick][sendPasswordResetEmail] e.message=$message"
                        )
                        val errorType = response.e?.let { ErrorType.fromNetWorkError(it) } ?: ErrorType.UnknownError
                        model.backgroundCallback?.showError(R.string.auth_message_send_mail_error, errorType)
                    }
                }
                // Processing is cleared after both success and failure, so the next send can
                // start.
                model.isProcessing = false
                Unit
            }
            // Each welcome screen state becomes a fragment or a final action.
            22 -> {
                val screen = p1 as WelcomeActivityViewModel.Screen
                val activity = target as YLWelcomeActivity
                // Web screens get a web fragment with their page items and permissions. Native
                // screens get a feature fragment built from a made-up JSON entry for the screen's
                // link URL.
                val fragment: Fragment? = if (screen is WelcomeActivityViewModel.Screen.Web) {
                    YLWelcomeWebFragment.createInstance(screen.pageItems, screen.permissions)
                } else if (screen is WelcomeActivityViewModel.Screen.Native) {
                    activity.featureScreenFactory.createFragment(
                        activity.supportFragmentManager.fragmentFactory,
                        YLCommonEntry.makeFakeEntry(activity, screen.linkUrl, "application/json"),
                        Bundle(0),
                        activity
                    )
                } else {
                    // EndOfScreen returns to the main activity, and it and any other state produce
                    // no fragment, so no transaction runs.
                    if (screen == WelcomeActivityViewModel.Screen.EndOfScreen) {
                        activity.returnToMainActivity()
                    }
                    null
                }
                if (fragment != null) {
                    // The new fragment replaces the welcome content container, using the open
                    // transition.
                    val transaction = activity.supportFragmentManager.beginTransaction()
                    transaction.replace(R.id.welcome_activity_content, fragment)
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    transaction.commit()
                }
                Unit
            }
            // Applies a new shop list to the map fragment's pager and focuses the current shop.
            21 -> {
                val list = p1 as List<YLShopDetailData>?
                val fragment = target as YLShopMapFragment
                // A null list skips the adapter update, but the map may still be shown below.
                if (list != null) {
                    val adapter = fragment.adapter
                    if (adapter != null) {
                        adapter.setListItems(list)
                        adapter.notifyDataSetChanged()
                        fragment.binding.shopList.currentItem = fragment.viewModel.currentIndex
                        val currentCell = fragment.viewModel.currentCell
                        if (currentCell != null && fragment.mapTransitionType == YLShopFragment.MapTransitionType.Map) {
                            // Focus happens now only while the fragment is resumed; otherwise it
                            // is deferred. Focus applies only to the Map transition type when a
                            // current cell exists, and the second argument is true until the
                            // fragment has focused once.
                            if (fragment.isResumed) {
                                fragment.focusShop(currentCell.id, !fragment.focusedOnce)
                            } else {
                                fragment.deferFocusShop()
                            }
                        }
                    }
                }
                // The map is shown only once both the map and its container exist.
                if (fragment.map != null && fragment.mapContainer != null) {
                    fragment.viewModel.showMap()
                }
                Unit
            }
            // The argument is used directly as a View visibility constant for the shop list.
            20 -> {
                val it = p1 as Int
                (target as FragmentShopMapBinding).shopList.visibility = it
                Unit
            }
            // Replaces the list adapter's items outright; a null list leaves the list empty.
            19 -> {
                val list = p1 as List<YLShopDetailData>?
                val fragment = target as YLShopListFragment
                fragment.adapter.items.clear()
                val adapter = fragment.adapter
                adapter.items.addAll(list ?: emptyList())
                adapter.notifyDataSetChanged()
                Unit
            }
            // Handles the location permission request result.
            18 -> {
                val it = p1 as PermissionManager.PermissionRequestResult
                LogInstrumentation.d(
                    YLShopFragment.TAG,
                    "[permissionsResult] permissions=" + PermissionManager.locationPermissions +
                        ", allGranted=" + it.allGranted
                )
                // The denied notice appears only when some minimum location permission is missing.
                // The location update is requested either way, with the flag set to true until a
                // location has been updated.
                val containsAll = it.grantedPermissions.containsAll(PermissionManager.minimumLocationPermissions)
                val fragment = target as YLShopFragment
                if (!containsAll) {
                    fragment.showLocationPermissionDenied()
                }
                fragment.updateLocation(!fragment.isLocationUpdated)
                Unit
            }
            17 -> {
                val it = p1 as MoreItem
                (target as YLMoreViewModel).onItemClick(it)
                Unit
            }
            // Posts a PostedAction built from the argument with index 26 to the pool's handler, so
            // that work runs on the handler's looper and not in this call.
            16 -> {
                val it = p1 as L2.p_2
                (target as ExoPlayerInstancePool).handler.post(PostedAction(it, 26))
                Unit
            }
            // Collects the views whose runtime class is the target class or a subclass of it.
            15 -> {
                val it = p1 as View
                val viewClass = target as KClass<View>
                // A matching view is returned alone and its children are not searched. A
                // non-matching ViewGroup is searched for descendants, and any other view yields an
                // empty list.
                if (it::class.isSubclassOf(viewClass)) {
                    listOf(it)
                } else if (it is ViewGroup) {
                    it.findDescendantsByClass(viewClass)
                } else {
                    emptyList()
                }
            }
            // Gives the child's position in the target group; under Android's rules a view that is
            // not a direct child gives -1.
            14 -> (target as ViewGroup).indexOfChild(p1 as View)
            13 -> {
                val it = p1 as HealthCareViewModel.Factory
                it.create((target as HealthConnectFragment).viewModelArgument)
            }
            // True when the route's target equals the captured routing target.
            12 -> {
                val route = p1 as Router.CustomRoute
                route.target == (target as Router.CustomRoute.RoutingTarget)
            }
            // The key starts with the counter value before the increment: with element 3, the
            // result is "3:" plus the cache key, and element becomes 4.
            11 -> {
                val it = p1 as Q4.b_2
                "${(target as Ref.IntRef).element++}:${it.cacheKey}"
            }
            10 -> {
                val emitter = p1 as G9.e_2
                // The argument must have both types. The target is added to its d while holding
                // its c as the lock.
                val holder = emitter as K9.h_2
                val subscriber = target as K9.k_2
                synchronized(holder.c) {
                    holder.d.add(subscriber)
                }
                Unit
            }
            // Forwards the selected tab index to the scroll menu's view model.
            9 -> {
                val it = p1 as Int
                (target as YLScrollMenuFragment).viewModel.onTabSelected(it)
                Unit
            }
            // Turns scroll-menu JSON into an entity through the repository's mapper and returns
            // it.
            8 -> (target as ScrollMenuDataRepository).mapper.mapToEntity(p1 as YLScrollMenuJSON)
            // Logs the reload failure and moves the redirect UI state to an error typed from the
            // exception.
            7 -> {
                val e = p1 as Throwable
                LogInstrumentation.e(YLRedirectViewModel.TAG, "[reloadData][error] e.message=" + e.message, e)
                (target as YLRedirectViewModel)._uiState.value =
                    YLRedirectViewModel.UiState.Error(ErrorType.fromNetWorkError(e))
                Unit
            }
            // Sets accessibility collection info on the semantics receiver for the carousel block.
            6 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                val size = (target as CarouselBlockViewBlueprint.Content).items.size
                receiver.collectionInfo = CollectionInfo(1, size)
                // Declares the carousel as one row whose columns equal the item count. For
                // example, 5 items give CollectionInfo(1, 5).
                Unit
            }
            // Maps only the activation's review dialog section into review settings.
            5 -> (target as ReviewRepository).mapper.mapToReviewSetting((p1 as ActivationJSON).reviewDialog)
            4 -> {
                // Records the read of p1 for the scope currently being observed.
                val observer = target as E0.y
                // Everything below runs under a lock on the observer's h. When c is still null, a
                // new one is created, stored in c and passed to f.m along with the scope before
                // c(...) runs.
                synchronized(observer.h) {
                    val scopeMap = observer.j as E0.x_2
                    val scope = scopeMap.b!!
                    val token = scopeMap.d
                    var scopeReads = scopeMap.c
                    if (scopeReads == null) {
                        scopeReads = W.D_2()
                        scopeMap.c = scopeReads
                        scopeMap.f.m(scope, scopeReads)
                    }
                    scopeMap.c(p1, token, scope, scopeReads)
                }
                Unit
            }
            // When Z is null, the call returns true without calling anything.
            3 -> (target as D0.e_2).Z?.b(p1) ?: true
            2 -> {
                (target as androidx.lifecycle.b0_2).l(null)
                Unit
            }
            1 -> {
                (target as B4.f_2).j0 = true
                Unit
            }
            else -> {
                // Renders one element of a collection. An element that is the collection itself
                // prints as "(this Collection)", so a self-containing collection does not recurse
                // without end. Null prints as "null".
                if (p1 === target as AbstractCollection<*>) "(this Collection)" else p1.toString()
            }
        }
    }

}
