// Stand-in for the device camera of the photo frame screen (not available here): what is in front
// of it is the picture handed to show(), and a shot is a copy of that picture.
package li.yapp.sdk.features.photoframe.camera;

import android.graphics.Bitmap;

public final class PhotoFrameCamera {
    private static Bitmap scene;

    private PhotoFrameCamera() {}

    /** Puts a picture in front of the camera (null: nothing). */
    public static synchronized void show(Bitmap picture) {
        scene = picture;
    }

    /** Takes a shot of what is in front of the camera; null when nothing is. */
    public static synchronized Bitmap takePicture() {
        return scene == null ? null : scene.copy(Bitmap.Config.ARGB_8888, false);
    }
}
