/*
 * Builds a shop card from an inflated layout and fills it on each setViewData call. Each call sets
 * the text views, rebuilds the info rows from scratch and gives the photo strip a new MyAdapter.
 * The adapter is handed imageCallBack rather than callBack. imageCallBack reads callBack when it
 * is called, so the owner can set or replace callBack at any time without rebuilding the strip.
 */
package li.yapp.sdk.features.shop.presentation.view.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.lambda.dispatch.ClickHandler
import com.bumptech.glide.Glide
import li.yapp.sdk.R
import li.yapp.sdk.core.util.YLStringUtil
import li.yapp.sdk.features.shop.presentation.viewmodel.YLShopDetailCardViewModel
import li.yapp.sdk.model.gson.YLLink

/**
 * The card of one shop: its name, summary, address with distance and description, the strip of its
 * photos and the rows of its information. A row with a link and a photo tell [callBack].
 */
class YLShopDetailCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * Implemented by whoever owns the card. onImageTap receives the tapped photo's position in the
     * strip.
     */
    interface CallBack {
        fun onRowClick(link: YLLink)
        fun onImageTap(position: Int)
    }

    /**
     * May stay null, in which case taps are dropped.
     */
    var callBack: CallBack? = null

    /** Hands a photo's tap on to the card's [callBack] of the moment. */
    private val imageCallBack = object : CallBack {
        // With callBack null, both calls do nothing.
        override fun onRowClick(link: YLLink) {
            callBack?.onRowClick(link)
        }

        override fun onImageTap(position: Int) {
            callBack?.onImageTap(position)
        }
    }

    /**
     * Found once in init. setViewData replaces only its adapter.
     */
    private val photos: RecyclerView

    init {
        // Attaching to this FrameLayout makes the layout's views children of the card, so
        // requireViewById finds them on the card itself.
        LayoutInflater.from(context).inflate(R.layout.view_shop_detail_card, this, true)
        // requireViewById throws if the layout lacks the id, so a missing view fails at
        // construction rather than later.
        photos = requireViewById<RecyclerView>(R.id.shop_photos).apply {
            // A single horizontal row, not reversed.
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
    }

    fun setViewData(data: YLShopDetailCardViewModel.ViewData) {
        requireViewById<TextView>(R.id.shopName).text = data.shopName
        requireViewById<TextView>(R.id.shop_summary).text = data.shopSummary
        // trim removes the separator space when one part is empty. Address "Main St" with distance
        // "" gives "Main St", not "Main St ".
        requireViewById<TextView>(R.id.shopAddressAndDistance).text = "${data.shopAddress} ${data.shopDistance}".trim()
        requireViewById<TextView>(R.id.shopDescription).text = data.shopDescription
        requireViewById<LinearLayout>(R.id.listContainer).apply {
            // Without clearing, repeated setViewData calls would append a second set of rows.
            removeAllViews()
            data.cells.forEach { cell ->
                addView(TextView(context).apply {
                    // Title "Hours" and summary "10-20" give the row "Hours: 10-20".
                    text = "${cell.title}: ${cell.summary}"
                    // A row with a link opens it (a shop's check-in link starts the GPS check-in).
                    setOnClickListener(ClickHandler(5, cell, this@YLShopDetailCard))
                })
            }
        }
        // The new adapter captures this call's image list, so an older list is never shown after
        // an update.
        photos.adapter = MyAdapter(data.images, imageCallBack)
    }

    /** The photo strip: one thumbnail a photo, a tap tells its position. */
    class MyAdapter(
        private val images: List<YLLink>,
        val callBack: CallBack,
    ) : RecyclerView.Adapter<MyAdapter.PagerViewHolder>() {

        /**
         * The ImageView is the holder's whole item view.
         */
        class PagerViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PagerViewHolder {
            /**
             * The same pixel size is used for width and height, so each thumbnail is square and
             * CENTER_CROP fills it.
             */
            val size = parent.resources.getDimensionPixelSize(R.dimen.shop_photo_thumbnail_size)
            val holder = PagerViewHolder(ImageView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(size, size)
                scaleType = ImageView.ScaleType.CENTER_CROP
            })
            /**
             * The listener is attached once per holder, not on each bind. It is given the holder
             * itself, which is rebound to other positions as the strip scrolls.
             */
            holder.imageView.setOnClickListener(ClickHandler(6, this, holder))
            return holder
        }

        override fun onBindViewHolder(holder: PagerViewHolder, position: Int) {
            val imageView = holder.imageView
            // The string gets position + 1, so the first photo is numbered 1.
            imageView.contentDescription = imageView.context.getString(R.string.shop_photo, position + 1)
            // The href is turned into a full URL before loading. Glide bound to the view cancels
            // an earlier load into the same recycled view.
            Glide.with(imageView).load(YLStringUtil.fixInnterPathToGlobalPath(imageView.context, images[position].href)).into(imageView)
        }

        /**
         * One item per image; an empty list shows an empty strip.
         */
        override fun getItemCount(): Int = images.size
    }
}
