/*
 * Stand-in for the native GIF decoder of android-gif-drawable, used only where the app runs under Robolectric:
 * the library's decoder is native code built for Android devices alone. A Robolectric shadow of
 * pl.droidsonroids.gif.GifInfoHandle (named in src/test/resources/robolectric.properties): every GIF opened
 * from a file descriptor, as GifImageView opens a resource, answers as a small blank GIF of one frame, so the
 * library's own GifDrawable (start, stop, reset, recycle, animation listeners) runs as it is. The native calls
 * not named here keep Robolectric's default answers (0, false, null).
 */
package gif;

import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileDescriptor;

@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {
    /** Width and height of the blank frame, in pixels. */
    static final int SIZE = 8;

    /** Any handle but 0, which the library reads as a recycled GIF. */
    @Implementation
    protected static long openFileDescriptor(FileDescriptor fd, long offset, boolean closeOriginalDescriptor) {
        return 1;
    }

    @Implementation
    protected static int getWidth(long gifFileInPtr) {
        return SIZE;
    }

    @Implementation
    protected static int getHeight(long gifFileInPtr) {
        return SIZE;
    }

    @Implementation
    protected static int getNumberOfFrames(long gifFileInPtr) {
        return 1;
    }

    /** The frame stays blank; a GIF of one frame has no next frame to wait for, which the library reads from -1. */
    @Implementation
    protected static long renderFrame(long gifFileInPtr, Bitmap frameBuffer) {
        return -1;
    }
}
