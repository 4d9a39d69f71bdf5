/*
 * Callback pair invoked when something starts and when it stops.
 */
package app.ui.pickers;

public interface StartStopCallback {

    void onStart();
    void onStop();
}
