/*
 * Full-screen dialog that shows a list of links as swipeable photos with a position indicator, and
 * reports the selected page through the fragment result API. newInstance stores the links as JSON,
 * plus the starting index, in arguments. onCreateView decodes them, loads them into the adapter,
 * moves to the index and sets the indicator. Selecting a page updates the indicator and publishes
 * the position, while a tap on the background, the close button or a photo dismisses the dialog.
 * View model values reach the views through observers registered in onViewCreated.
 */
package li.yapp.sdk.features.shop.presentation.view.dialog

import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.setFragmentResult
import androidx.viewpager.widget.ViewPager

import li.yapp.sdk.core.presentation.view.customview.setOnAnimationClick
import li.yapp.sdk.core.presentation.view.dialog.FullScreenDialog
import li.yapp.sdk.core.util.YLMoshiUtil
import li.yapp.sdk.databinding.DialogImagePagerBinding
import li.yapp.sdk.model.gson.YLLink

internal class YLPhotoPagerDialog : FullScreenDialog(), YLPhotoPagerAdapter.CallBack {

    /**
     * A plain object, not a lifecycle ViewModel, so its values start over whenever the dialog is
     * recreated.
     */
    private val viewModel = YLPhotoPagerDialogViewModel()

    /**
     * Built on first use with childFragmentManager, so it is first touched only once the view is
     * being created.
     */
    private val adapter : YLPhotoPagerAdapter by lazy {
        YLPhotoPagerAdapter(childFragmentManager).apply {
            callBack = this@YLPhotoPagerDialog
        }
    }

    private lateinit var binding : DialogImagePagerBinding

    override fun onCreateDialog(savedInstanceState: Bundle?) =
        super.onCreateDialog(savedInstanceState).also { dialog ->
            dialog.window?.apply {
                // The background color is read once here; later changes to backGroundColor do not
                // reach the window.
                viewModel.designConfig.backGroundColor.value?.let {
                    setBackgroundDrawable(ColorDrawable(it))
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogImagePagerBinding.inflate(inflater,container,false)
        binding.root.setOnClickListener {
            dismiss()
        }

        // Decodes the links stored by newInstance; a null parse result becomes an empty list.
        val urls = YLMoshiUtil.getListJsonAdapter(YLLink::class.java).fromJson(
            arguments?.getString(
                ARGS_LINKS,
                ""
            ).orEmpty()
        ) ?: emptyList()
        // Falls back to the first page when no index was stored.
        val index = arguments?.getInt(ARGS_INDEX, 0) ?: 0

        binding.photoPager.apply {
            adapter = this@YLPhotoPagerDialog.adapter.apply {
                callBack = this@YLPhotoPagerDialog
                // Clearing before adding keeps a recreated view from appending the links a second
                // time to the retained adapter.
                this.urls.clear()
                this.urls.addAll(urls)
                notifyDataSetChanged()
            }
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {}
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }
                // The indicator and the published result both follow the page the user lands on.
                override fun onPageSelected(position: Int) {
                    updateIndicator(position)
                    notifySelectImageItem(position)
                }
            })
        }
        binding.photoPager.currentItem = index
        // The indicator is set directly for the start page; for example, index 2 of 5 links shows
        // "3/5".
        updateIndicator(index)

        // 閉じるボタン
        binding.close.setOnAnimationClick {
            dismiss()
        }

        // インジケータの設定
        viewModel.indicatorVisibility.value = if(urls.size > 1) View.VISIBLE else View.GONE

        return binding.root
    }//onCreateView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // バインディング
        viewModel.apply {
            // indicatorVisibility was already set in onCreateView, so this observer applies it as
            // soon as the view lifecycle starts.
            indicatorVisibility.observe(viewLifecycleOwner) {
                binding.indicatorContainer.visibility = it
            }
            designConfig.indicatorBackGroundColor.observe(viewLifecycleOwner) {
                binding.indicatorContainer.backgroundTintList = ColorStateList.valueOf(it)
            }
            designConfig.iconColor.observe(viewLifecycleOwner) {
                binding.indicatorText.setTextColor(it)
                binding.close.setColorFilter(it)
            }
            indicatorText.observe(viewLifecycleOwner) {
                binding.indicatorText.text = it
            }
        }
    }

    private fun updateIndicator(position : Int) {
        // position is zero-based and shown one-based over the adapter's page count.
        viewModel.indicatorText.value = "${position + 1}/${adapter.count}"
    }

    private fun notifySelectImageItem(position: Int) {
        // Sent on every page selection, so a listener registered for DIALOG_DISMISS_REQUEST_KEY
        // receives the latest selected position.
        setFragmentResult(
            DIALOG_DISMISS_REQUEST_KEY,
            Bundle().apply {
                putInt(RESULT_INDEX_KEY, position)
            }
        )
    }

    /**
     * Photo taps relayed by the adapter close the dialog.
     */
    override fun onClick() {
        dismiss()
    }

    companion object {

        private const val ARGS_LINKS = "ARGS_LINKS"
        private const val ARGS_INDEX = "ARGS_INDEX"

        /**
         * Key of the selected position inside the result bundle.
         */
        const val RESULT_INDEX_KEY = "RESULT_INDEX_KEY"
        const val DIALOG_DISMISS_REQUEST_KEY = "DIALOG_DISMISS_REQUEST_KEY"

        /**
         * The links travel as a JSON string in arguments, so they survive fragment recreation.
         */
        fun newInstance(links : List<YLLink>, index : Int) =
            YLPhotoPagerDialog().also {
                it.arguments = Bundle().apply {
                    putString(ARGS_LINKS, YLMoshiUtil.getListJsonAdapter(YLLink::class.java).toJson(links))
                    putInt(ARGS_INDEX, index)
                }
            }
    }
}
