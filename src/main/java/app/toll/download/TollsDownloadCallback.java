package app.toll.download;

public interface TollsDownloadCallback {

    /**
     * Called when the downloaded tolls are parsed and handed to the toll monitor.
     */
    void notifySuccess();

    /**
     * This is called on download failure, before the running flag is cleared.
     */
    void notifyFailure();

    void notifyProgress(int line, int count);

    void notifyCancelled();

    void notifyDownloadStarted();
}
