// Stand-in for Google Play services' open-source licence list screen (play-services-oss-licenses
// is served only from Google's repository): a plain activity.
package com.google.android.gms.oss.licenses

import androidx.appcompat.app.AppCompatActivity

open class OssLicensesMenuActivity : AppCompatActivity()
