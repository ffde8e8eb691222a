package li.yapp.sdk.features.ebook;

import android.graphics.ImageDecoder;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

/**
 * Robolectric's image decoder with the file form that SDK 35 calls (a file descriptor and its
 * length), which its own shadow lacks: images read from a file (the image loader's disk cache)
 * decode as those read from memory do.
 */
@Implements(value = ImageDecoder.class, isInAndroidSdk = false)
public class ShadowFileImageDecoder extends ShadowImageDecoder {
    @Implementation
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source source) throws IOException {
        byte[] bytes = new FileInputStream(fd).readAllBytes();
        return ShadowImageDecoder.nCreate(bytes, 0, bytes.length, preferAnimation, source);
    }
}
