/*
 * Packs many small actions into one callable object, and the integer kind chosen at construction
 * picks the action. Each call to invoke casts target to the type that kind expects, then reads,
 * computes or triggers something on it and returns the result as Any?. Callers must pair each kind
 * with a target of the matching type, or the cast throws ClassCastException. Kind 15 and the
 * fallback branch each pass a DispatchFunction built with kind 8 or 28 to o7_2.a. No state is kept
 * between calls apart from the two constructor values.
 */
package app.functions

import G4.d_2
import G4.h_2

import K6.o7_2

import L6.m_2

import android.app.ActivityManager
import android.content.Context
import android.net.Uri

import androidx.fragment.app.Fragment
import androidx.lifecycle.I0_2
import androidx.lifecycle.j
import androidx.lifecycle.w0_2

import app.dispatch2.DispatchFunction

import com.google.android.gms.internal.measurement.D1_2
import com.newrelic.agent.android.instrumentation.GsonInstrumentation

import java.security.InvalidParameterException
import java.util.concurrent.CancellationException

import kotlin.coroutines.resume

import kotlinx.coroutines.flow.map

import li.yapp.sdk.core.domain.entity.ReviewTrigger
import li.yapp.sdk.core.domain.usecase.GetApplicationDesignSettingsUseCase
import li.yapp.sdk.core.presentation.util.DataLoadingState
import li.yapp.sdk.core.presentation.view.YLBaseFragment
import li.yapp.sdk.core.presentation.view.YappliReviewDialogFragment
import li.yapp.sdk.core.presentation.viewmodel.SplashViewModel
import li.yapp.sdk.core.presentation.viewmodel.YLMainViewModel
import li.yapp.sdk.core.util.YLGsonUtil
import li.yapp.sdk.features.animationlayout.data.api.YLHomeJSON
import li.yapp.sdk.features.animationlayout.presentation.view.YLHomeMosaicFragment
import li.yapp.sdk.features.ar.presentation.view.YLARCoreActivity
import li.yapp.sdk.features.coupon.presentation.viewmodel.YLCouponDetailViewModel
import li.yapp.sdk.features.ebook.domain.entity.BookPagesData
import li.yapp.sdk.features.form2.presentation.view.Form2Fragment
import li.yapp.sdk.features.form2.presentation.view.item.input.BaseInputComponentItem
import li.yapp.sdk.features.music.presentation.MusicFragment
import li.yapp.sdk.features.point1.presentation.viewmodel.MyPageTwoViewModel
import li.yapp.sdk.features.point2.presentation.view.YLPointCardContentFragment
import li.yapp.sdk.features.point2.presentation.view.YLPointCardFragment
import li.yapp.sdk.model.gson.YLLink

import mg.D_2

import t0.n0_2
import t0.t0_2

import z8.o_2

/**
 * Needed for kind 1, where target is cast to a function type whose parameter type cannot be
 * checked at runtime.
 */
@Suppress("UNCHECKED_CAST")
class FunctionDispatcher(val target: Any?, val kind: Int): () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            // Returns an empty string when the fragment has no arguments or no request URL under
            // that key.
            0 -> (target as MusicFragment).arguments?.getString("BUNDLE_REQUEST_URL") ?: ""
            // Calls the target callback with an empty string and returns its Unit result.
            1 -> (target as (String) -> Unit)("")
            2 -> (target as GetApplicationDesignSettingsUseCase).observe().map { it?.isAppearanceLightStatusBars }
            3 -> (target as SplashViewModel).previewRepository.isPreviewYappli()
            4 -> with(target as YLMainViewModel.UiState.Content.Main) {
                // Opacity-style value, for example visible with the keyboard shown gives 0.0f, and
                // visible with the keyboard hidden gives 1.0f.
                if (isVisible && !showSoftKeyboard) 1.0f else 0.0f
            }
            5 -> with(target as YLMainViewModel.UiState.Content.MusicPlayer) {
                // For example, a visible player with completelyHeight 0.25 yields 0.75, and a
                // hidden player always yields 0.
                if (isVisible) 1f - completelyHeight else 0f
            }
            6 -> {
                (target as j).m = null
                // The branch ends with an assignment, which is not an expression in Kotlin, so
                // Unit is returned explicitly.
                Unit
            }
            7 -> w0_2.m(target as I0_2)
            8 -> (target as Array<*>).iterator()
            9 -> (target as Iterable<*>).iterator()
            10 -> target as D_2
            11 -> (target as Fragment).activity
            12 -> (target as YLCouponDetailViewModel).designSettingsUseCase.observe().map { it?.statusBarBackgroundColor }
            // Throws InvalidParameterException when the fragment has no arguments bundle, instead
            // of returning null.
            13 -> (target as YLHomeMosaicFragment).arguments?.let {
                GsonInstrumentation.fromJson(YLGsonUtil.gson(), it.getString("feed"), YLHomeJSON.Feed::class.java)
            } ?: throw InvalidParameterException()
            14 -> {
                (target as YLBaseFragment).reloadData()
                Unit
            }
            15 -> with(target as YappliReviewDialogFragment) {
                // Falls back to NOTHING when the argument is missing or is not a
                // ReviewTrigger.Type.
                val type = arguments?.getSerializable("usedTriggerTypeName") as? ReviewTrigger.Type
                    ?: ReviewTrigger.Type.NOTHING
                o7_2.a(defaultViewModelCreationExtras, DispatchFunction(type, 8))
            }
            // Returns the target unchanged.
            16 -> target
            17 -> (target as YLARCoreActivity).finish()
            18 -> (target as BookPagesData).pageCount
            // True for every loading state except Loading itself.
            19 -> (target as DataLoadingState) !is DataLoadingState.Loading
            20 -> {
                // wakes the pending frame clock awaiter unless the recomposer is shutting down
                val recomposer = target as t0_2
                // The continuation is taken and the state is checked while holding recomposer.b.
                // If the state is at or below ShuttingDown, the branch throws, and its cause is
                // set to recomposer.d.
                val continuation = synchronized(recomposer.b) {
                    recomposer.v().also {
                        if ((recomposer.t.value as n0_2) <= n0_2.ShuttingDown) {
                            throw CancellationException("Recomposer shutdown; frame clock awaiter will never resume")
                                .apply { initCause(recomposer.d) }
                        }
                    }
                }
                // Resumes after the lock is released, so the resumed code does not run while
                // recomposer.b is held.
                continuation?.resume(Unit)
                Unit
            }
            21 -> (target as MyPageTwoViewModel).designSettingsUseCase.observe().map { it?.statusBarBackgroundColor }
            22 -> m_2.c(target as ab.i_2)
            23 -> {
                // memory cache sized as a share of the app's memory class, smaller on low-RAM devices
                val context = (target as o_2).X as Context
                // Starts at 20 percent and drops to 15 percent on low-RAM devices. If the
                // ActivityManager lookup fails, the 20 percent default stays.
                var percent = 0.2
                try {
                    val manager = context.getSystemService(ActivityManager::class.java)!!
                    if (manager.isLowRamDevice) {
                        percent = 0.15
                    }
                } catch (e: Exception) {
                }
                if (!(0.0 <= percent) || !(percent <= 1.0)) {
                    throw IllegalArgumentException("percent must be in the range [0.0, 1.0].")
                }
                val weakCache = C5.a_2(1)
                // Fallback of 256 MB, which is kept if the memory class cannot be read.
                var memoryClass = 256
                try {
                    val manager = context.getSystemService(ActivityManager::class.java)!!
                    // 0x100000: large heap requested in the manifest
                    memoryClass = if ((context.applicationInfo.flags and 0x100000) != 0) manager.largeMemoryClass
                        else manager.memoryClass
                } catch (e: Exception) {
                }
                // The memory class is in megabytes. For example, 0.2 × 256 × 1048576 gives
                // 53687091 bytes, and on a low-RAM device 0.15 × 256 MB gives 40265318 bytes.
                val maxSize = (percent * (memoryClass * 1048576L)).toLong()
                // A size of zero or less, for example when memoryClass comes back as 0, takes the
                // t4.f_2 branch instead of D1_2.
                val strongCache: h_2 = if (maxSize > 0L) D1_2(maxSize, weakCache) else t4.f_2(weakCache, 6)
                d_2(strongCache, weakCache)
            }
            24 -> with(target as Form2Fragment) {
                // Prefers the "id" argument. Otherwise it parses the "link" JSON and takes the
                // last path segment of its href, so an href ending in /forms/abc gives "abc". If
                // neither yields a value, it throws IllegalStateException.
                arguments?.getString("id")
                    ?: arguments?.getString("link")?.let { json ->
                        (GsonInstrumentation.fromJson(YLGsonUtil.gson(), json, YLLink::class.java) as YLLink?)
                            ?.href?.let { Uri.parse(it)?.lastPathSegment }
                    }
                    ?: throw IllegalStateException()
            }
            25 -> {
                (target as BaseInputComponentItem).requestFocus()
                Unit
            }
            // Requires the parent fragment to be a YLPointCardFragment, or the cast throws.
            26 -> ((target as YLPointCardContentFragment).requireParentFragment() as YLPointCardFragment).viewModel
            else -> with(target as YLPointCardFragment) {
                // Any kind not matched above, including 27 and negative values, lands here and
                // requires a YLPointCardFragment target.
                o7_2.a(defaultViewModelCreationExtras, DispatchFunction(this, 28))
            }
        }
    }
}
