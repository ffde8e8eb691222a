package li.yapp.sdk.features.barcode.presentation.view

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Hosts the barcode reader for a caller that wants the code read as its result
 * ([EXTRA_BARCODE] of the result intent).
 */
open class YLBarcodeReaderActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, YLBarcodeReaderFragment())
                .commit()
        }
    }

    /** Ends the reader with [code] as its result. */
    fun finishActivity(code: String) {
        setResult(RESULT_OK, Intent().putExtra(EXTRA_BARCODE, code))
        finish()
    }

    companion object {
        const val TAG = "YLBarcodeReaderActivity"
        const val EXTRA_BARCODE = "barcode"
    }
}
