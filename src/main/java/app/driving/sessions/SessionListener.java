/*
 * Callback that receives a DrivingSessionInfo once a session is ready.
 */
package app.driving.sessions;

import com.miroza.data.model.session.DrivingSessionInfo;

public interface SessionListener {

    void onSessionReady(DrivingSessionInfo sessionInfo);
}
