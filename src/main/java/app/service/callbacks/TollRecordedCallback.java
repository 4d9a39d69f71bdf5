/*
 * Volley success listener for recording one toll crossing. It logs a passed_toll analytics event
 * and puts a message naming the toll at the front of the service's pendingEvents deque. It then
 * shows a notification on the toll channel whose inbox lists every kept message, newest first,
 * with the tolls_crossed sound. Last, it acknowledges the crossing through the service's SDK
 * client.
 */
package app.service.callbacks;

import android.app.Notification;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import analytics.core.AnalyticsEvent;

import j.a.a.v1.tolls.TollsAnalytics;
import app.util.text.TextUtils2;

import com.android.volley.Response;
import com.miroza.data.model.session.DrivingSessionInfo;
import com.miroza.ptandroid.R;
import com.miroza.ptandroid.services.MirozaService;

import java.util.ArrayDeque;
import java.util.Iterator;

import org.json.JSONObject;

public final class TollRecordedCallback implements Response.Listener<JSONObject> {

    public final MirozaService service;
    public final DrivingSessionInfo session;

    @Override
    public final void onResponse(JSONObject obj) {
        final JSONObject it = (JSONObject) obj;

        ((TollsAnalytics) this.service.container.tollsAnalytics.getValue()).analytics.logEvent(new AnalyticsEvent.RequestResult(
                "passed_toll", "v1"));

        String message = TextUtils2.concatTwo("Toll processed at ", this.session.getToll().getName());

        NotificationCompat.InboxStyle bigText = new NotificationCompat.InboxStyle();
        bigText.setBigContentTitle("Tolls Processed");

        // Builds an android.resource URI from the raw resource's package, type and entry names so
        // the notification can play the bundled sound.
        Uri sound = new Uri.Builder()
                .scheme("android.resource")
                .authority(this.service.getResources().getResourcePackageName(R.raw.tolls_crossed))
                .appendPath(this.service.getResources().getResourceTypeName(R.raw.tolls_crossed))
                .appendPath(this.service.getResources().getResourceEntryName(R.raw.tolls_crossed))
                .build();
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this.service.getApplicationContext(), "Toll_Crossed_RC")
                .setSmallIcon(R.drawable.icn_logo_white)
                .setContentTitle("Toll Processed")
                .setSound(sound)
                .setContentText(message);

        // Created on first use; messages stay in the deque across responses, so each notification
        // repeats earlier tolls below the new one.
        if (this.service.pendingEvents == null) {
            this.service.pendingEvents = new ArrayDeque<>();
        }

        this.service.pendingEvents.addFirst(message);

        Iterator it2 = this.service.pendingEvents.iterator();
        while (true) {
            if (!it2.hasNext()) {
                break;
            }
            String str = (String) it2.next();
            if (str != null) {
                bigText.addLine(str);
            }
        }

        mBuilder.setStyle(bigText);

        // Channels are created before notify because on Android O and later a notification for a
        // missing channel is not shown. The fixed id 7 makes each toll replace the previous toll
        // notification with the longer list.
        Notification notification = mBuilder.build();
        this.service.createNotificationChannels();

        // Notify that a toll was processed.
        this.service.notificationManager.notify(7, notification);

        this.service.sdkClient.acknowledgeTollCrossing(this.session);
    }

    public TollRecordedCallback(MirozaService mirozaService, DrivingSessionInfo drivingSessionInfo) {
        this.service = mirozaService;
        this.session = drivingSessionInfo;
    }
}
