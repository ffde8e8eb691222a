/*
 * Shows a Form2 list screen in a vertical RecyclerView with a back button: a header, an optional
 * description, one row per input item from the shared view model, and a footer. The view model
 * comes from the parent Form2Fragment. The view binding is kept in a field so the scroll and
 * pre-draw callbacks can reach the RecyclerView and the button. When the list is shorter than the
 * screen, a pre-draw listener pads the last row downward so it sits at the bottom, and both
 * callbacks then shift the back button up so it does not overlap that last row.
 */
package li.yapp.sdk.features.form2.presentation.view

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.databinding.BindableItem
import kotlin.math.min
import li.yapp.sdk.R
import li.yapp.sdk.databinding.FragmentForm2ListBinding
import li.yapp.sdk.features.form2.domain.entity.appearance.ListScreenAppearance
import li.yapp.sdk.features.form2.presentation.view.item.input.TextComponentItem
import li.yapp.sdk.features.form2.presentation.view.item.list.ListFooterItem
import li.yapp.sdk.features.form2.presentation.view.item.list.ListHeaderItem
import li.yapp.sdk.features.form2.presentation.view.item.list.ListItem
import li.yapp.sdk.features.form2.presentation.viewmodel.Form2ViewModel

/**
 * Form2の入力項目リスト or 確認画面
 */
class Form2ListFragment : Fragment(R.layout.fragment_form2_list) {

    companion object {
        /**
         * Mode is stored as Serializable and appearance as Parcelable; the lazy properties read
         * them back under the same keys and throw IllegalStateException if they are absent.
         */
        fun newInstance(mode: Mode, appearance: ListScreenAppearance) = Form2ListFragment().apply {
            arguments = Bundle().apply {
                putSerializable("mode", mode)
                putParcelable("appearance", appearance)
            }
        }
    }

    /**
     * リスト画面 or 確認画面 のモード
     *  List:入力リスト画面
     *  Confirm:入力確認画面
     */
    enum class Mode { List, Confirm }

    private val mode: Mode by lazy {
        arguments?.getSerializable("mode") as? Mode ?: throw IllegalStateException()
    }

    val appearance: ListScreenAppearance by lazy {
        arguments?.getParcelable("appearance") ?: throw IllegalStateException()
    }

    /**
     * Casts the parent fragment, so this fragment must be hosted as a child of Form2Fragment; any
     * other parent fails with ClassCastException on first access.
     */
    val viewModel: Form2ViewModel by lazy {
        (parentFragment as Form2Fragment).viewModel
    }

    /**
     * Set in onViewCreated and cleared in onDestroyView, so adjustPrevButtonPosition does nothing
     * once the view is gone.
     */
    private var binding: FragmentForm2ListBinding? = null

    @Suppress("SuspiciousCollectionReassignment")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = FragmentForm2ListBinding.bind(requireView())
        this.binding = binding
        binding.apply {
            lifecycleOwner = viewLifecycleOwner
            appearance = this@Form2ListFragment.appearance
            viewModel = this@Form2ListFragment.viewModel
        }

        // Adapter に追加するList項目一覧
        val items = mutableListOf<BindableItem<*>?>()

        // Adapterの作成
        val adapter = GroupAdapter<GroupieViewHolder>()
        binding.recyclerView.adapter = adapter

        // 入力項目ListItemを作成
        val inputItems = viewModel.inputItems.map {
            ListItem(it, viewModel, appearance, viewLifecycleOwner)
        }

        // 入力項目リストを追加
        items.add(ListHeaderItem(appearance))
        // A null description adds a null entry, which filterNotNull drops before the items reach
        // the adapter.
        items.add(appearance.description?.let { TextComponentItem(it) })
        items.addAll(inputItems)
        items.add(ListFooterItem(viewLifecycleOwner, viewModel, appearance))
        adapter.addAll(items.filterNotNull())

        // 前画面に戻るボタンの表示を変更
        viewModel.prevButtonEnabled.distinctUntilChanged().observe(viewLifecycleOwner, Observer {
            // 表示/非表示
            binding.btnPrev.visibility = if (it) View.VISIBLE else View.GONE
        })

        // 画面スクロールに伴い、前画面に戻るボタンの移動
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                adjustPrevButtonPosition()
            }
        })

        // RecyclerViewの最終要素の上が空く場合に適当なpaddingを設定する
        binding.recyclerView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                val recyclerView = binding.recyclerView
                // RecyclerViewのLayoutManagerはLinearLayoutManagerを使用しているはず
                val manager = binding.recyclerView.layoutManager as LinearLayoutManager

                var result = true
                // スクロールが一番下に到達していることが条件
                if (manager.findLastVisibleItemPosition() == manager.itemCount - 1) {
                    // 対象のViewを取得
                    recyclerView.getChildAt(recyclerView.childCount - 1).apply {
                        // 最終要素の余白を確認
                        val padding = paddingTop
                        // diff is the free space between the last row's content and the
                        // RecyclerView's bottom; for example, height 1000, child bottom 800 and
                        // paddingTop 0 give diff 200.
                        val diff = (recyclerView.height - (bottom - padding)).coerceAtLeast(0)
                        val needToSetPadding = (diff != padding)
                        if (needToSetPadding) {
                            setPadding(paddingLeft, diff, paddingRight, paddingBottom)
                            // Returning false cancels this frame so layout runs again with the new
                            // padding; on the next pass the bottom is 1000 with padding 200, so
                            // diff stays 200, matches the padding, and drawing proceeds.
                            result = false
                        }
                    }
                }
                // recyclerView が動いた際、前画面に戻るボタンも同じ挙動をしてもらうため
                adjustPrevButtonPosition()
                return result
            }
        })
    }

    // スクロールして最下部に行っていたら、前画面に戻るボタンを最下部に表示
    private fun adjustPrevButtonPosition() {
        binding?.run {
            // RecyclerViewのLayoutManagerはLinearLayoutManagerを使用しているはず
            val manager = recyclerView.layoutManager as LinearLayoutManager

            if (manager.findLastVisibleItemPosition() == manager.itemCount - 1) {
                // RecyclerViewの一番最下部に表示されているViewを取得
                recyclerView.getChildAt(recyclerView.childCount - 1).let {
                    // itemBottom is where the last row's content starts after its top padding, and
                    // min with 0 means the button only ever moves up; for example, content at 900
                    // and a button top at 950 give translationY -50.
                    val itemBottom = it.top + it.paddingTop
                    val navBtnBottom = btnPrev.top
                    btnPrev.translationY = min(itemBottom - navBtnBottom, 0).toFloat()
                }
            } else {
                // Whenever the last row is not visible, the button returns to its laid-out
                // position.
                btnPrev.translationY = 0f
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops this fragment from holding the destroyed view hierarchy.
        binding = null
    }
}
