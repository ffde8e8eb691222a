package li.yapp.sdk.features.barcode.presentation.view

import androidx.appcompat.app.AppCompatActivity

open class YLBarcodeReaderActivity : AppCompatActivity()
