/*
 * Constants joining the Build manufacturer and model with a space, plus the SDK level.
 */
package app.device.info;

import android.os.Build;

public interface DeviceInfo {

    String deviceModel = Build.MANUFACTURER + " " + Build.MODEL;
    String sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
}
