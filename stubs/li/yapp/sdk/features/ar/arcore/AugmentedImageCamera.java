// Stand-in for ARCore's camera session with its augmented image database (a device service, not
// available here): the images given to start() are the database, and an image handed to see()
// that is in it is reported as recognised, on the main thread, as a tracking update would.
package li.yapp.sdk.features.ar.arcore;

import android.os.Handler;
import android.os.Looper;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

public final class AugmentedImageCamera {
    private static Set<String> database = new HashSet<>();
    private static Consumer<String> listener;

    private AugmentedImageCamera() {}

    /** Starts tracking the images of the given names; recognised ones go to onRecognized. */
    public static synchronized void start(Set<String> imageNames, Consumer<String> onRecognized) {
        database = new HashSet<>(imageNames);
        listener = onRecognized;
    }

    /** Stops tracking, if the given listener is the running one. */
    public static synchronized void stop(Consumer<String> onRecognized) {
        if (listener == onRecognized) {
            listener = null;
            database = new HashSet<>();
        }
    }

    /** The camera sees the image of the given name; false when no session tracks it. */
    public static boolean see(String imageName) {
        final Consumer<String> target;
        synchronized (AugmentedImageCamera.class) {
            target = database.contains(imageName) ? listener : null;
        }
        if (target == null) return false;
        new Handler(Looper.getMainLooper()).post(() -> target.accept(imageName));
        return true;
    }
}
