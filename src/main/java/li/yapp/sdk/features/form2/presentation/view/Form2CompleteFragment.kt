/*
 * Shows the completion page of a Form2 form as a grid of text and image components. The page and
 * its appearance travel in the fragment arguments through newInstance and are read lazily on first
 * use. When the view is created, the components of every row are flattened in order, and a shared
 * grid unit is derived from their widths. A Groupie adapter whose span count matches that unit
 * then drives a GridLayoutManager.
 */
package li.yapp.sdk.features.form2.presentation.view

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import java.math.BigInteger
import li.yapp.sdk.R
import li.yapp.sdk.databinding.FragmentForm2CompleteBinding
import li.yapp.sdk.features.form2.domain.entity.FormLayoutInfo
import li.yapp.sdk.features.form2.domain.entity.appearance.CompleteScreenAppearance
import li.yapp.sdk.features.form2.domain.entity.components.ImageComponentInfo
import li.yapp.sdk.features.form2.domain.entity.components.TextComponentInfo
import li.yapp.sdk.features.form2.presentation.view.item.input.ImageComponentItem
import li.yapp.sdk.features.form2.presentation.view.item.input.TextComponentItem

/**
 * Form2 の入力完了画面（完了ページ）
 */
class Form2CompleteFragment : Fragment(R.layout.fragment_form2_complete) {

    companion object {
        /**
         * Both values go into the arguments Bundle so they survive fragment re-creation, and the
         * lazy properties below read them back under the same keys.
         */
        fun newInstance(page: FormLayoutInfo.Page, appearance: CompleteScreenAppearance) = Form2CompleteFragment().apply {
            arguments = Bundle().apply {
                putParcelable("page", page)
                putParcelable("appearance", appearance)
            }
        }
    }

    private val page: FormLayoutInfo.Page by lazy {
        // Fails fast with IllegalStateException when the fragment was built without newInstance
        // and the argument is missing.
        arguments?.getParcelable("page") ?: throw IllegalStateException()
    }

    private val appearance: CompleteScreenAppearance by lazy {
        arguments?.getParcelable("appearance") ?: throw IllegalStateException()
    }

    @Suppress("SuspiciousCollectionReassignment")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = FragmentForm2CompleteBinding.bind(requireView()).apply {
            lifecycleOwner = viewLifecycleOwner
            title = page.title
            this.appearance = this@Form2CompleteFragment.appearance
        }

        // ページ内のすべてのコンポーネントを取得
        val componentInfos = page.rows.map { row -> row.components }.flatten()

        // With no components the RecyclerView gets no adapter or layout manager, and the reduce
        // below would otherwise throw on an empty list.
        if (componentInfos.isNotEmpty()) {
            // すべてのコンポーネントの幅の最大公約数を計算
            val minWidthBigInt = componentInfos
                .map { it.widthPercent * 1000 }
                .map { it.toInt() }
                .map { BigInteger.valueOf(it.toLong()) }
                .reduce(BigInteger::gcd)

            // コンポーネントのViewItemを作成
            val items = componentInfos
                .mapNotNull { componentInfo ->
                    when (componentInfo) {
                        is TextComponentInfo -> TextComponentItem(componentInfo)
                        is ImageComponentInfo -> ImageComponentItem(componentInfo)
                        else -> null
                    }
                }

            // Adapterを生成
            val adapter = GroupAdapter<GroupieViewHolder>().apply {
                // Each width is scaled by 1000 and truncated to an int, so the grid has 1000 / gcd
                // columns and each component spans a whole number of them; for example, widths 0.5
                // and 0.25 give 500 and 250, so the gcd is 250 and spanCount is 4.
                spanCount = 1000 / minWidthBigInt.toInt()
                addAll(items)
            }

            // RecyclerViewの設定
            binding.recyclerView.apply {
                // The layout manager takes the adapter's span count and its spanSizeLookup, which
                // asks each Groupie item how many of those spans it occupies.
                layoutManager = GridLayoutManager(requireContext(), adapter.spanCount).apply {
                    spanSizeLookup = adapter.spanSizeLookup
                }
            }.adapter = adapter
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
