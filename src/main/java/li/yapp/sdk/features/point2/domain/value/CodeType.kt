package li.yapp.sdk.features.point2.domain.value

import com.google.zxing.BarcodeFormat

/**
 * The kind of code a point card shows (the "code_type" of the point card JSON) and the ZXing
 * format that draws it. UNKNOWN draws nothing.
 */
enum class CodeType(val value: String, val format: BarcodeFormat) {
    CODE128("code128", BarcodeFormat.CODE_128),
    CODE39("code39", BarcodeFormat.CODE_39),
    EAN13("ean13", BarcodeFormat.EAN_13),
    EAN8("ean8", BarcodeFormat.EAN_8),
    ITF("itf", BarcodeFormat.ITF),
    CODABAR("codabar", BarcodeFormat.CODABAR),
    QR("qr", BarcodeFormat.QR_CODE),
    UNKNOWN("", BarcodeFormat.CODE_128);

    val isQRCode: Boolean
        get() = this == QR

    companion object {
        fun from(value: String?): CodeType = entries.firstOrNull { it != UNKNOWN && it.value == value } ?: UNKNOWN
    }
}
