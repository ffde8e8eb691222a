/*
 * Holds the views of one favorite item: the card, the rounded image and the text, found by id in
 * the given LinearLayout, plus the fragment that created the holder.
 */
package li.yapp.sdk.features.favorite.presentation.view;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.joooonho.SelectableRoundedImageView;

import li.yapp.sdk.R;

public final class FavoriteViewHolder extends RecyclerView.ViewHolder{

    public final CardView cardView;
    public final SelectableRoundedImageView imageView;
    public final TextView textView;
    public final YLFavoriteFragment fragment;
    /**
     * These three fields are not set by the constructor; they start at 0 and are left for outside
     * code to assign.
     */
    public float alphaValue;
    public int spacing;
    public int itemIndex;

    public FavoriteViewHolder(YLFavoriteFragment fragment, LinearLayout layout) {
        super(layout);
        this.fragment = fragment;

        // If the layout lacks any of these ids, findViewById returns null and the final field
        // stays null for the life of the holder.
        cardView = layout.findViewById(R.id.cardView);
        imageView = layout.findViewById(R.id.imageView);
        textView = layout.findViewById(R.id.textView);

    }
}
