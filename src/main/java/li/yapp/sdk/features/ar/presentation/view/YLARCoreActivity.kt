package li.yapp.sdk.features.ar.presentation.view

import androidx.appcompat.app.AppCompatActivity

open class YLARCoreActivity : AppCompatActivity()
