/*
 * Clears the downloader's running flag; setRunning(true) schedules it to run after three minutes.
 */
package app.toll.download;

public final class TimeoutTask implements Runnable {

    public final TollsDownloader downloader;

    public TimeoutTask(TollsDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public final void run() {
        this.downloader.setRunning(false);
    }
}
