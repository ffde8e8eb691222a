package li.yapp.sdk.features.form2.presentation.view

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import java.lang.ref.WeakReference

/**
 * The pages of the input pager, one Form2InputPageFragment per page of the form; [pages] holds
 * the fragments made (by position) and [selectedPage] the page shown (-1: none yet).
 */
class InputPageAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    val pages = ArrayList<WeakReference<Fragment?>>()
    var selectedPage = -1

    var count = 0
        set(value) {
            if (field == value) return
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = count

    override fun createFragment(position: Int): Fragment = Form2InputPageFragment.newInstance(position).also {
        while (pages.size <= position) pages += WeakReference<Fragment?>(null)
        pages[position] = WeakReference(it)
    }
}
