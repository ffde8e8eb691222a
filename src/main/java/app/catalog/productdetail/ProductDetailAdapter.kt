/*
 * Adapts catalog detail entries for the product list, repeating them three times unless there is
 * exactly one, and maps positions back to entries by modulo. Each row fills the list's size, loads
 * its entry's first link image, and reports taps to itemDelegate.
 */
package app.catalog.productdetail

import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import li.yapp.sdk.core.presentation.util.YLCustomView
import li.yapp.sdk.core.presentation.view.YLGsonFeedAdapter
import li.yapp.sdk.databinding.CellProductDetailBinding
import li.yapp.sdk.features.catalog.data.api.CatalogDetailJSON
import li.yapp.sdk.features.catalog.presentation.view.YLProductDetailVerticalFragment
import li.yapp.sdk.support.YLGlideSupport
import androidx.fragment.app.FragmentActivity as E_2

class ProductDetailAdapter(val fragment: YLProductDetailVerticalFragment, activity: E_2) : YLGsonFeedAdapter(activity) {

    override fun getItem(position: Int): CatalogDetailJSON.Entry? {
        // Modulo maps repeated positions back to real entries: with 4 entries, position 9 reads
        // entry 1.
        return super.getItem(position % listItems.count()) as CatalogDetailJSON.Entry?
    }

    // 一件以外のときはリストを三回分繰り返して表示する
    override fun getCount(): Int {
        val count = super.getCount()
        // With zero entries this still yields 0.
        if (count != 1) return count * 3
        return count
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses a recycled row's binding; only freshly inflated rows get layout params sized to
        // the whole list, so each row fills it.
        val view = convertView?.let { CellProductDetailBinding.bind(it) }
                ?: CellProductDetailBinding.inflate(inflater, parent, false).apply {
                    this.root.layoutParams = AbsListView.LayoutParams(fragment.binding()!!.list.width, fragment.binding()!!.list.height)
                }

        val item = getItem(position)
        item?.link?.firstOrNull()?.href?.let { url -> YLGlideSupport.with(activity).fitCenter(url, view.imageView) }
        view.imageView.setOnClickListener { item?.let { fragment.itemDelegate?.productDetailItemDidClick(it) } }

        YLCustomView.customCollectionView(activity, listOf(view.root))

        return view.root
    }
}
