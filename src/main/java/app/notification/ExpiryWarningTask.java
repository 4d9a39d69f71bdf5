/*
 * Builds and posts the expiry warning notification for one vehicle when a Handler runs it.
 * VehicleExpiryScheduler creates the task and posts it with a delay. When it runs, the task reads
 * the vehicle's make, model, id and end date and builds a tap intent that opens
 * VehicleDetailActivity for that id. It caches the system NotificationManager on the scheduler
 * singleton so later tasks reuse it. Every warning uses notification id 209, so a newer warning
 * replaces one still shown, even one for another vehicle.
 */
package app.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.util.text.TextUtils2;

import com.miroza.ptandroid.MiroZaApp;
import com.miroza.ptandroid.R;
import com.miroza.ptandroid.models.Vehicle;
import com.miroza.ptandroid.ui.user.vehicle.VehicleDetailActivity;

/**
 * The class that shows the expiration warning notification for a vehicle.
 */
public final class ExpiryWarningTask implements Runnable {

    public final VehicleExpiryScheduler scheduler;
    /**
     * Read only when run() executes, so changes made to this Vehicle object after scheduling
     * appear in the warning.
     */
    public final Vehicle vehicle;

    @Override
    public final void run() {
        final VehicleExpiryScheduler receiver = this.scheduler;
        final Vehicle vehicle = this.vehicle;

        Context appContext = MiroZaApp.appContext;
        String vehicleName;
        // Avoids repeating a word when make and model match: make Ford with model Transit gives
        // Ford-Transit, while Ford with Ford gives just Ford.
        if (!vehicle.make.equals(vehicle.model)) {
            vehicleName = vehicle.make + "-" + vehicle.model;
        } else {
            vehicleName = vehicle.make;
        }
        Intent vehicleIntent = new Intent(appContext, VehicleDetailActivity.class);
        vehicleIntent.putExtra("VEHICLE_ID_KEY", vehicle.vehicleId);
        int sdkInt = Build.VERSION.SDK_INT;
        // From Android S (API 31) a PendingIntent must declare its mutability. FLAG_UPDATE_CURRENT
        // with the fixed request code 0 makes every warning refresh the same PendingIntent, so its
        // extras carry the vehicle id of the latest warning.
        int iFlag = sdkInt >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT;
        PendingIntent pendingIntent = PendingIntent.getActivities(appContext, 0, new Intent[]{vehicleIntent}, iFlag);

        Bitmap bm = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.icn_logo_white);
        String smallTitle = TextUtils2.concatThree("Your ", vehicleName, " is about to expire!");
        // The collapsed view shows smallTitle. The expanded BigTextStyle view shows bigTitle,
        // which ends with the end date as abbreviated month, day, year and 12-hour time with
        // AM/PM.
        String bigTitle = TextUtils2.appendThreeStrings("Your Vehicle, ", vehicleName, ", is set to expire on: ").append(vehicle.getEndDateFormatted("MMM d yyyy h:mm a")).toString();

        // setDefaults(-1) is DEFAULT_ALL: default sound, vibration and lights. The channel id must
        // match the MiroZa channel created below.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(MiroZaApp.appContext, "MiroZa")
                .setSmallIcon(R.drawable.icn_logo_white)
                .setLargeIcon(bm)
                .setAutoCancel(true)
                .setContentTitle("Warning!")
                .setContentText(smallTitle)
                .setDefaults(-1)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                // Set the style for expanded notification.
                .setStyle(new NotificationCompat.BigTextStyle().bigText(bigTitle))
                .setContentIntent(pendingIntent)
                // amber.
                .setColor(Color.parseColor("#faa73f"));

        // Looked up once and stored on the scheduler singleton, so later tasks skip the system
        // service lookup.
        if (receiver.notificationManager == null) {
            receiver.notificationManager = (NotificationManager) MiroZaApp.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        NotificationManager manager = receiver.notificationManager;
        // Channels exist only from Android O (API 26); on older versions NotificationCompat
        // ignores the channel id and uses the builder's priority and defaults.
        if (manager != null && sdkInt >= Build.VERSION_CODES.O) {
            // Check if the MiroZa notification channel exists. If not, create it.
            if (manager.getNotificationChannel("MiroZa") == null) {
                NotificationChannel mChannel =
                        new NotificationChannel("MiroZa",
                                "MiroZa Notification", NotificationManager.IMPORTANCE_DEFAULT);
                // On O and later the channel's settings govern, so warnings play no sound despite
                // the builder's defaults but use yellow lights; once created, later runs take the
                // else branch.
                mChannel.setSound(null, null);
                mChannel.enableLights(true);
                mChannel.setLightColor(Color.YELLOW);
                receiver.notificationManager.createNotificationChannel(mChannel);
            } else {
                StringBuilder channelInfo = TextUtils2.newBuilderWith("makeTimerRunnable: CHANNEL exists: ");
                channelInfo.append(receiver.notificationManager.getNotificationChannel("MiroZa"));
                channelInfo.toString();
            }
        }

        // Put the notification into the status bar.
        receiver.notificationManager.notify(209, mBuilder.build());
    }

    public ExpiryWarningTask(VehicleExpiryScheduler vehicleExpiryScheduler, Vehicle vehicle) {
        this.scheduler = vehicleExpiryScheduler;
        this.vehicle = vehicle;
    }
}
