/*
 * Shows a child fragment in a dialog that slides up and fades in, and slides down and fades out
 * before it closes. The caller sets fragment and callBack before showing the dialog. onCreate
 * reads the offset and delay from resources. onViewCreated places the view at the offset with zero
 * alpha, adds the fragment and starts the enter animation, then commits the same fragment again
 * with replace once shopDesignSettingsUseCase returns non-null. The back key closes through
 * animationDismiss, and each dismissal notifies callBack.
 */
package li.yapp.sdk.features.shop.presentation.view.dialog

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import li.yapp.sdk.R
import li.yapp.sdk.features.shop.domain.usecase.ShopDesignSettingsUseCase

/**
 * fragment に設定したフラグメントをスライドとフェードで表示するダイアログ
 * 閉じたときは callBack に通知する
 */
@AndroidEntryPoint
internal class ShopListFragmentDialog : DialogFragment() {

    companion object {
        const val TAG = "ShopListFragmentDialog"
    }

    @Inject
    lateinit var shopDesignSettingsUseCase: ShopDesignSettingsUseCase

    /**
     * Must be set before the view is created; if it is null, the content container stays empty.
     */
    var fragment : Fragment? = null
    /**
     * Loaded in onCreate; the view starts at this downward offset on enter and ends there on exit.
     */
    private var translationYOffset = 0f
    /**
     * Used only as the start delay of the enter animation, in milliseconds.
     */
    private var fadeDuration = 0L
    var callBack: CallBack? = null

    /**
     * Length of both animations in milliseconds, and also the wait before dismiss after the exit
     * animation starts.
     */
    private val animationDuration = 200L

    override fun getTheme() = R.style.SlideFadeDialogTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        translationYOffset = resources.getDimension(R.dimen.slide_fade_dialog_translation_y)
        fadeDuration = resources.getInteger(R.integer.slide_fade_dialog_fade_duration).toLong()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Log.d(TAG, "[onCreateDialog]")
        return super.onCreateDialog(savedInstanceState).apply {
            // 戻るキーではアニメーションしてから閉じる
            setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    animationDismiss()
                }
                // Consumes both the down and up events of the back key, so the default cancel
                // never runs and closing goes only through the animation; other keys pass through.
                keyCode == KeyEvent.KEYCODE_BACK
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.d(TAG, "[onCreateView]")
        return inflater.inflate(R.layout.dialog_slide_fade_in, container, false)
    }

    /**
     * Runs for every dismissal, including the delayed one scheduled by animateSlideFade.
     */
    override fun onDismiss(dialog: DialogInterface) =
        super.onDismiss(dialog).also { callBack?.onDismiss() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG, "[onViewCreated]")
        view.apply {
            // Matches the enter animation's start values so the first frame does not flash at full
            // position and opacity.
            translationY = translationYOffset
            alpha = 0f
        }
        fragment?.let {
            childFragmentManager.commit {
                add(R.id.slide_fade_in_dialog_content, it)
            }
        }

        // The fragment is added before animating, so its content slides in with the container.
        animateSlideFade(true)

        // Bound to the view lifecycle, so the coroutine is cancelled if the view is destroyed
        // before the use case returns.
        viewLifecycleOwner.lifecycleScope.launch {
            if(shopDesignSettingsUseCase(requireContext()) != null) {
                withContext(Dispatchers.Main) {
                    fragment?.let {
                        childFragmentManager.commit {
                            // Puts the same fragment instance back into the container once design
                            // settings are available.
                            replace(R.id.slide_fade_in_dialog_content, it)
                        }
                    }
                }
            }
        }
    }
    /**
     * Entry point for an animated close; calling dismiss directly skips the exit animation.
     */
    fun animationDismiss() {
        animateSlideFade(false)
    }
    private fun animateSlideFade(enter: Boolean) {
        // Enter moves from translationYOffset to 0 and alpha from 0 to 1; exit reverses both and
        // has no delay.
        val startYOffset = if (enter) translationYOffset else 0f
        val endYOffset = if (enter) 0f else translationYOffset

        val startFade = if (enter) 0f else 1f
        val endFade = if (enter) 1f else 0f

        // For example, if fadeDuration were 100, the enter animation would start at 100 ms and end
        // at 300 ms.
        val startDelay = if (enter) fadeDuration else 0L

        // view is the root returned by onCreateView, the same view positioned in onViewCreated.
        val translationYAnimator =
            ObjectAnimator.ofFloat(view, "translationY", startYOffset, endYOffset)
                .apply {
                    interpolator = DecelerateInterpolator()
                }
        val alphaYAnimator =
            ObjectAnimator.ofFloat(view, "alpha", startFade, endFade).apply {
                interpolator = LinearInterpolator()
            }

        AnimatorSet().apply {
            playTogether(translationYAnimator, alphaYAnimator)
            this.startDelay = startDelay
            duration = animationDuration
        }.start()

        if (!enter) {
            // The dismiss is timed to animationDuration rather than waiting for the animator's end
            // event.
            Handler().postDelayed({
                this@ShopListFragmentDialog.dismiss()
            }, animationDuration)
        }
    }

    interface CallBack {
        fun onDismiss()
    }
}
