// Stand-in for the device camera and its barcode analyser (not available here): the analyser
// the reader starts receives the codes handed to scan(), on the main thread, as a camera would
// deliver detected barcodes.
package li.yapp.sdk.features.barcode.camera;

import android.os.Handler;
import android.os.Looper;
import java.util.function.BiConsumer;

public final class BarcodeCamera {
    private static BiConsumer<String, String> analyzer;

    private BarcodeCamera() {}

    /** Starts analysing frames: detected codes (text, format) go to the given analyser. */
    public static synchronized void startAnalysis(BiConsumer<String, String> onDetected) {
        analyzer = onDetected;
    }

    /** Stops the analyser if it is the running one. */
    public static synchronized void stopAnalysis(BiConsumer<String, String> onDetected) {
        if (analyzer == onDetected) analyzer = null;
    }

    /** A code comes in front of the camera; false when no analyser runs. */
    public static boolean scan(String text, String format) {
        final BiConsumer<String, String> target;
        synchronized (BarcodeCamera.class) {
            target = analyzer;
        }
        if (target == null) return false;
        new Handler(Looper.getMainLooper()).post(() -> target.accept(text, format));
        return true;
    }
}
