/*
 * Stand-in for the loader of android-gif-drawable's native decoder, used only where the app runs under
 * Robolectric: a Robolectric shadow of pl.droidsonroids.gif.LibraryLoader that loads nothing, since
 * ShadowGifInfoHandle answers the decoder's calls.
 */
package gif;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "pl.droidsonroids.gif.LibraryLoader", isInAndroidSdk = false)
public class ShadowLibraryLoader {
    @Implementation
    protected static void loadLibrary() {
    }
}
