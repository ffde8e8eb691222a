/*
 * Creates the fragment for a feed entry. createFragment reads the entry's first link, maps its
 * mime type to a fragment class, falls back to FeatureScreenFragment for unknown types, and
 * instantiates the class through the given FragmentFactory. The new fragment's arguments are the
 * caller's bundle plus the link's URL and type under ARGS_URL and ARGS_MIME_TYPE. createFragment
 * neither reads nor sets searchBarNavigationListener; screens hold it to call.
 */
package li.yapp.sdk.routing

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import li.yapp.sdk.features.webview.presentation.view.YLCustomDetailFragment
import li.yapp.sdk.model.gson.YLCommonEntry

/**
 * Makes the fragment of a feature screen from an entry: its first link's mime type picks the
 * screen, its URL is what the screen shows.
 */
class FeatureScreenFactory {

    /** Opens the search screen from a screen's search bar; null: no search bar action. */
    var searchBarNavigationListener: SearchBarNavigationListener? = null

    /**
     * A fun interface has one abstract method, so a lambda can be assigned to the listener.
     */
    fun interface SearchBarNavigationListener {
        fun onClickSearchBar(activity: android.app.Activity)
    }

    /**
     * Returns null only when the entry has no link. Otherwise it returns a fragment of the matched
     * class or of the fallback class.
     */
    fun createFragment(
        fragmentFactory: FragmentFactory,
        entry: YLCommonEntry,
        args: Bundle? = null,
        activity: android.app.Activity? = null,
    ): Fragment? {
        // Only the first link counts. An entry whose links are [application/pdf, text/html] opens
        // the PDF screen.
        val link = entry.link.firstOrNull() ?: return null
        // Types are matched as exact, case-sensitive strings. "text/html; charset=utf-8" or
        // "Text/HTML" falls through to else and gets FeatureScreenFragment.
        val fragmentClass = when (link.type) {
            "text/html" -> YLCustomDetailFragment::class.java
            "application/vnd.app.redirect+json" -> li.yapp.sdk.features.redirect.presentation.view.YLRedirectFragment::class.java
            "application/vnd.app.catalog+json" -> li.yapp.sdk.features.catalog.presentation.view.YLProductFragment::class.java
            "application/vnd.app.product+json" -> li.yapp.sdk.features.catalog.presentation.view.YLProductDetailFragment::class.java
            "application/vnd.app.notification+json" -> li.yapp.sdk.features.notification.presentation.view.YLNotificationFragment::class.java
            "application/vnd.app.form2+json" -> li.yapp.sdk.features.form2.presentation.view.Form2Fragment::class.java
            "application/vnd.app.coupon+json" -> li.yapp.sdk.features.coupon.presentation.view.YLCouponFragment::class.java
            "application/vnd.app.pointcard2+json" -> li.yapp.sdk.features.point2.presentation.view.YLPointCardFragment::class.java
            "application/vnd.app.atom+json" -> li.yapp.sdk.features.atom.presentation.view.AtomFragment::class.java
            "application/vnd.app.ebook+json" -> li.yapp.sdk.features.ebook.presentation.view.YLBookFragment::class.java
            "application/vnd.app.scrollmenu+json" -> li.yapp.sdk.features.scrollmenu.presentation.view.YLScrollMenuFragment::class.java
            "application/vnd.app.shop+json", li.yapp.sdk.features.shop.presentation.view.YLShopFragment.TYPE_DETAIL ->
                li.yapp.sdk.features.shop.presentation.view.YLShopFragment::class.java
            "application/vnd.app.barcodereader+json" -> li.yapp.sdk.features.barcode.presentation.view.YLBarcodeReaderFragment::class.java
            "application/vnd.app.video+json" -> li.yapp.sdk.features.video.presentation.view.YLVideoFragment::class.java
            "application/vnd.app.legal+json" -> li.yapp.sdk.features.legal.presentation.view.YLLegalFragment::class.java
            "application/pdf" -> li.yapp.sdk.features.webview.presentation.view.YLPDFFragment::class.java
            // Four animation-layout types share one fragment class. The exact type still reaches
            // that fragment through ARGS_MIME_TYPE.
            li.yapp.sdk.features.animationlayout.presentation.view.YLHomeFragment.TYPE_FLIP_ANIMATION,
            li.yapp.sdk.features.animationlayout.presentation.view.YLHomeFragment.TYPE_MOSAIC,
            li.yapp.sdk.features.animationlayout.presentation.view.YLHomeFragment.TYPE_CIRCLE_FADE_IN,
            li.yapp.sdk.features.animationlayout.presentation.view.YLHomeFragment.TYPE_CIRCLE_FADE_OUT ->
                li.yapp.sdk.features.animationlayout.presentation.view.YLHomeFragment::class.java
            // These branches match constants defined on the fragment classes. when takes the first
            // branch that matches, so a constant equal to an earlier literal would select the
            // earlier class.
            li.yapp.sdk.features.ecconnect.presentation.view.YLEcConnectDetailFragment.TYPE ->
                li.yapp.sdk.features.ecconnect.presentation.view.YLEcConnectDetailFragment::class.java
            li.yapp.sdk.features.photoframe.presentation.view.YLPhotoFrameFragment.TYPE ->
                li.yapp.sdk.features.photoframe.presentation.view.YLPhotoFrameFragment::class.java
            li.yapp.sdk.features.ar.presentation.view.YLARCoreAugmentedImageFragment.TYPE ->
                li.yapp.sdk.features.ar.presentation.view.YLARCoreAugmentedImageFragment::class.java
            li.yapp.sdk.features.music.presentation.MusicFragment.TYPE -> li.yapp.sdk.features.music.presentation.MusicFragment::class.java
            "application/vnd.app.favorite+json" -> li.yapp.sdk.features.favorite.presentation.view.YLFavoriteFragment::class.java
            "application/vnd.app.coupondetail+json" -> li.yapp.sdk.features.coupon.presentation.view.YLCouponDetailFragment::class.java
            "application/vnd.app.weldetor+json" -> li.yapp.sdk.features.weldetor.presentation.view.YLScrollWeldetorFragment::class.java
            li.yapp.sdk.features.point1.presentation.view.YLMypageFragment.TYPE -> li.yapp.sdk.features.point1.presentation.view.YLMypageFragment::class.java
            "application/vnd.app.healthcare+json" -> li.yapp.sdk.features.healthcare.presentation.view.HealthConnectFragment::class.java
            li.yapp.sdk.features.photo.presentation.view.YLPhotoFragment.TYPE -> li.yapp.sdk.features.photo.presentation.view.YLPhotoFragment::class.java
            li.yapp.sdk.features.photo.presentation.view.YLPhotoDetailFragment.TYPE -> li.yapp.sdk.features.photo.presentation.view.YLPhotoDetailFragment::class.java
            else -> FeatureScreenFragment::class.java
        }
        // The given factory decides how the class is built, so a custom FragmentFactory can supply
        // what the fragment needs. The !! throws if the class reports no class loader.
        return fragmentFactory.instantiate(fragmentClass.classLoader!!, fragmentClass.name).apply {
            // A fresh Bundle replaces any arguments the fragment got when it was built.
            arguments = Bundle().also { bundle ->
                args?.let { bundle.putAll(it) }
                // The URL and type are put last and overwrite the same keys in args. If args holds
                // BUNDLE_REQUEST_URL = "a" and the link's href is "b", the fragment gets "b".
                bundle.putAll(bundleOf(ARGS_URL to link.href, ARGS_MIME_TYPE to link.type))
            }
        }
    }

    companion object {
        /**
         * FeatureScreenFragment reads this key to show the address of the screen's content.
         */
        const val ARGS_URL = "BUNDLE_REQUEST_URL"
        const val ARGS_MIME_TYPE = "BUNDLE_MIME_TYPE"
    }
}
