package li.yapp.sdk.features.barcode.presentation.view

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import dagger.hilt.internal.GeneratedComponentManager
import di.ApplicationComponent
import li.yapp.sdk.features.barcode.data.YLBarcodeReaderHistoryRepository

/**
 * Hosts the barcode reader for a caller that wants the code read as its result
 * ([EXTRA_BARCODE] of the result intent).
 */
open class YLBarcodeReaderActivity : AppCompatActivity() {

    /** The history that each code read is kept in. */
    lateinit var repository: YLBarcodeReaderHistoryRepository

    fun inject() {
        val component = (applicationContext as GeneratedComponentManager<*>).generatedComponent() as ApplicationComponent
        repository = component.barcodeReaderHistoryRepository.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        inject()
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
