package li.yapp.sdk.features.form2.domain.entity.components

import android.os.Parcelable

/**
 * One component of a form page, laid out in a row with the share of the row's width it takes
 * (1.0: the whole row).
 */
interface ComponentInfo : Parcelable {
    val widthPercent: Float
}
