/*
 * Provides one ArrayAdapter with two row builders, and the constructor used fixes mode and host
 * for the adapter's lifetime. In mode 0, the row layout and text view are found by name with
 * getIdentifier, using activity.B0.a and activity.B0.b, both when the adapter is built and again
 * on each getView. Mode 0 reuses convertView when one is given. In mode 1, a new CellBookBinding
 * is inflated for every row, and any convertView is ignored. Both constructors start with an empty
 * list, so rows appear only after callers add items.
 */
package app.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity

import li.yapp.sdk.core.presentation.util.YLCustomView
import li.yapp.sdk.databinding.CellBookBinding
import li.yapp.sdk.features.ebook.domain.entity.YLBookSeriesCell
import li.yapp.sdk.features.ebook.presentation.view.YLBookFragment

// mode 0 lists licenses for OssLicensesMenuActivity, mode 1 lists book series for YLBookFragment
class ListCellAdapter : ArrayAdapter<Any> {
    val mode: Int
    val host: Any

    constructor(activity: OssLicensesMenuActivity, context: Context) : super(
        context,
        activity.B0.a.getIdentifier("libraries_social_licenses_license", "layout", activity.B0.b),
        activity.B0.a.getIdentifier("license", "id", activity.B0.b),
        ArrayList()
    ) {
        mode = 0
        host = activity
    }

    /**
     * Passes 0 as the layout resource; getView is overridden and never inflates the base layout.
     */
    constructor(fragment: YLBookFragment, activity: FragmentActivity) : super(activity, 0, ArrayList()) {
        mode = 1
        host = fragment
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return when (mode) {
            0 -> {
                val activity = host as OssLicensesMenuActivity
                val cellView = convertView ?: activity.layoutInflater.inflate(
                    activity.B0.a.getXml(
                        activity.B0.a.getIdentifier("libraries_social_licenses_license", "layout", activity.B0.b)
                    ),
                    parent,
                    false
                )
                // The item must be an M6.b_2; its X value becomes the row text.
                cellView.findViewById<TextView>(activity.B0.a.getIdentifier("license", "id", activity.B0.b)).text =
                    (getItem(position) as M6.b_2).X
                cellView
            }
            else -> {
                val fragment = host as YLBookFragment
                val data = getItem(position) as YLBookSeriesCell?
                val binding = CellBookBinding.inflate(fragment.inflater, parent, false)

                // A null item gives an empty title instead of failing.
                binding.title.text = data?.title ?: ""
                // Styling is skipped when the fragment is not attached to an activity.
                fragment.activity?.let {
                    YLCustomView.customListViewCellText(it, binding.title)
                    YLCustomView.customListViewCell(it, binding.root)
                }

                binding.root
            }
        }
    }
}
