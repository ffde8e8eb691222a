/*
 * Supplies one YLPhotoFragment per link in urls to a ViewPager and relays each page's click to its
 * own callBack. Both getItem and instantiateItem set the adapter as the fragment's callback, so
 * fragments that the fragment manager reuses instead of creating are covered too.
 */
package li.yapp.sdk.features.shop.presentation.view.dialog

import android.util.Log
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter

import li.yapp.sdk.model.gson.YLLink

internal class YLPhotoPagerAdapter(
    fm: FragmentManager
) : FragmentPagerAdapter(fm), YLPhotoFragment.CallBack{

    companion object {
        const val TAG = "YLPhotoPagerAdapter"
    }

    var callBack: CallBack? = null

    /**
     * Filled by the owner, which calls notifyDataSetChanged after changing it.
     */
    val urls: MutableList<YLLink> = ArrayList()

    override fun getItem(position: Int): Fragment {
        Log.d(TAG, "[getItem] position=$position")
        return YLPhotoFragment.getInstance(urls[position].href).apply {
            callBack = this@YLPhotoPagerAdapter
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // super may return an existing fragment found by its tag without calling getItem, so the
        // callback is set again here.
        val item = super.instantiateItem(container, position)
        (item as? YLPhotoFragment)?.callBack = this
        return item
    }

    override fun getCount() = urls.size

    /**
     * POSITION_NONE makes the pager destroy and re-instantiate every page on notifyDataSetChanged.
     */
    override fun getItemPosition(obj: Any) = PagerAdapter.POSITION_NONE

    override fun onClick() {
        callBack?.onClick()
    }

    interface CallBack {
        fun onClick()
    }
}
