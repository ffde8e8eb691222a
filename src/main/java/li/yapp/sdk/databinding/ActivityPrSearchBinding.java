/*
 * Wraps the activity_pr_search layout, giving typed access to its search field, its no-result text
 * and its result list. Only a parentless inflate exists, so the root is never attached here and
 * takes no layout params from a parent, while bind wraps a tree inflated elsewhere. bind casts the
 * root to LinearLayout and leaves a field null when its id is missing.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import li.yapp.sdk.R;

/**
 * View binding of res/layout/activity_pr_search.xml: the layout's root and its views with an id.
 */
public final class ActivityPrSearchBinding {
    private final LinearLayout rootView;
    public final EditText searchText;
    public final TextView noResult;
    public final RecyclerView resultList;

    private ActivityPrSearchBinding(LinearLayout rootView, EditText searchText, TextView noResult, RecyclerView resultList) {
        this.rootView = rootView;
        this.searchText = searchText;
        this.noResult = noResult;
        this.resultList = resultList;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityPrSearchBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_pr_search, null, false));
    }

    public static ActivityPrSearchBinding bind(View rootView) {
        return new ActivityPrSearchBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.search_text),
                rootView.findViewById(R.id.no_result),
                rootView.findViewById(R.id.result_list));
    }
}
