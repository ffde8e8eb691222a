/*
 * A WebView that keeps one public flag: it turns true whenever the view reports an overscroll and
 * false when a touch gesture ends with ACTION_UP. Other code can read or overwrite the flag at any
 * time.
 */
package li.yapp.sdk.features.webview.presentation.customview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView

class YLSwipeRefreshWebView : WebView{
    var enableSwipeRefresh: Boolean = false

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        enableSwipeRefresh = true
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // A null event leaves the flag unchanged, because the safe call gives null, which never
        // equals ACTION_UP.
        if(event?.action == MotionEvent.ACTION_UP){
            enableSwipeRefresh = false
        }
        return super.onTouchEvent(event)
    }

}
