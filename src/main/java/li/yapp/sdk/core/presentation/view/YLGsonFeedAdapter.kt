package li.yapp.sdk.core.presentation.view

import android.view.LayoutInflater
import android.widget.BaseAdapter
import androidx.fragment.app.FragmentActivity

/**
 * A list adapter over the entries of a JSON feed; subclasses make the views.
 */
abstract class YLGsonFeedAdapter(val activity: FragmentActivity) : BaseAdapter() {
    val inflater: LayoutInflater = LayoutInflater.from(activity)

    var listItems: List<Any?> = emptyList()

    override fun getCount(): Int = listItems.size

    override fun getItem(position: Int): Any? = listItems[position]

    override fun getItemId(position: Int): Long = position.toLong()
}
