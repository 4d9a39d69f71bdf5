/*
 * Logs the user out from a dialog button. It stops the background MirozaService, clears the stored
 * session, starts LandingScreen as a fresh task and finally flushes queued analytics.
 */
package app.callbacks;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import app.analytics.flush.AnalyticsFlusher;
import app.notification.UserSession;

import com.miroza.ptandroid.LandingScreen;
import com.miroza.ptandroid.MiroZaApp;
import com.miroza.ptandroid.services.MirozaService;

public final class LogoutClickListener implements DialogInterface.OnClickListener {
   public final MiroZaApp app;

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      MiroZaApp app2 = this.app;
      // The activity in front launches the landing screen, while the application context is used
      // to stop the service.
      Context context = app2.currentActivity;
      Intent serviceIntent = new Intent(MiroZaApp.appContext, MirozaService.class);
      serviceIntent.addCategory("MirozaService");
      MiroZaApp.appContext.stopService(serviceIntent);
      UserSession.Instance.clearSession();
      Intent landingIntent = new Intent(MiroZaApp.appContext, LandingScreen.class);
      // NEW_TASK with CLEAR_TASK drops the existing activities of the task, so Back cannot return
      // to screens of the logged-out session.
      landingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      context.startActivity(landingIntent);
      ((AnalyticsFlusher) app2.services.analyticsFlusher.getValue()).flush();
   }

   public LogoutClickListener(MiroZaApp app) {
      this.app = app;
   }

}
