/*
 * One pager page that loads a single photo with Glide, from the URL kept in its arguments, and
 * reports taps to an optional callBack. Instances are made through getInstance, which stores the
 * URL in the arguments bundle rather than in a field.
 */
package li.yapp.sdk.features.shop.presentation.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import li.yapp.sdk.core.util.YLStringUtil
import li.yapp.sdk.databinding.PagerPhotoBinding

/**
 * One page of the photo pager: the photo of its URL, fitted to the display's width; a tap on it
 * goes to [callBack].
 */
internal class YLPhotoFragment : Fragment() {

    var callBack: CallBack? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = PagerPhotoBinding.inflate(inflater, container, false)
        // requireArguments throws when there are no arguments. A missing URL key becomes an empty
        // string before conversion to a full URL.
        val url = YLStringUtil.fixInnterPathToGlobalPath(requireContext(), requireArguments().getString(ARGS_URL).orEmpty())
        // Glide bound to this fragment stops the load when the fragment's lifecycle ends.
        Glide.with(this)
            .asBitmap()
            .load(url)
            .listener(PhotoLoadListener(requireContext(), binding))
            .into(binding.photo)
        // callBack is read at tap time; when it is null, the tap is ignored.
        binding.photo.setOnClickListener { callBack?.onClick() }
        return binding.root
    }

    interface CallBack {
        fun onClick()
    }

    companion object {
        private const val ARGS_URL = "ARGS_URL"

        /**
         * Use this instead of the constructor so the URL is in the arguments.
         */
        fun getInstance(url: String): YLPhotoFragment =
            YLPhotoFragment().apply { arguments = bundleOf(ARGS_URL to url) }
    }
}
