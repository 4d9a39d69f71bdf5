package app.toll.download;

import com.miroza.network.response.toll.TollsNetworkResponseCallback;
import com.miroza.network.toll.mapper.NetworkTollMapper;

import app.tolls.api.TollsFetcher;
import app.sdk.logging.Logger;
import app.sdk.logging.LoggerFactory;
import app.toll.monitor.TollIdValidator;
import app.toll.monitor.TollMonitor;
import app.toll.monitor.TollMonitorListener;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Receives the tolls download response, maps the tolls and hands them to the toll monitor.
 * A running download times out after three minutes.
 */
public class TollsDownloader implements TollsNetworkResponseCallback, TollMonitorListener {

    public final NetworkTollMapper networkMapper;

    public final TollIdValidator tollsStore;
    public TollsDownloadCallback callback;
    public final AtomicBoolean running = new AtomicBoolean(false);

    public String pendingResponse = null;

    public final TollMonitor tollsView;
    public final Logger logger;
    /**
     * A single thread runs the parse tasks and the timeout tasks one after another.
     */
    public ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    public TollsFetcher tollsRequest;

    public TollsDownloader(TollMonitor tollsView
            , TollIdValidator tollsStore
            , NetworkTollMapper networkMapper
            , LoggerFactory loggerFactory) {
        this.tollsView = tollsView;
        this.tollsStore = tollsStore;
        this.networkMapper = networkMapper;
        this.logger = loggerFactory.createLogger(TAG);
    }

    /**
     * Parses the tolls received from the server on the scheduler thread and passes them to the toll monitor.
     *
     * @param response [in] JSON with tolls info received from the server.
     */
    @Override
    public void onTollsNetworkResponseReceived(String response) {
        logger.debug("onTollsNetworkResponseReceived: " + response);
        // Parsing happens off the calling thread.
        scheduler.execute(new ParseTollsTask(this, response));
    }

    /**
     * The method notifies callback on failure and stops the downloader.
     */
    @Override
    public void onTollsDownloadFailure() {
        logger.debug("onTollsDownloadFailure()");
        // A local copy is used so that release nulling the field cannot cause a failure between
        // the check and the call.
        TollsDownloadCallback callback = this.callback;
        if (callback != null) {
            callback.notifyFailure();
        }

        // Here the callback is notified before the flag is cleared, which is the reverse of the
        // success path.
        setRunning(false);
        release();
    }

    public boolean isRunning() {
        return running.get();
    }

    /**
     * After shutdownNow, later execute or schedule calls throw RejectedExecutionException. This
     * includes setRunning(true), so an instance serves only one download.
     */
    public void release() {
        logger.debug("release()");

        this.callback = null;
        this.tollsRequest = null;
        this.scheduler.shutdownNow();
        setRunning(false);
    }

    /**
     * Each true schedules a new three-minute timeout, and earlier timeouts stay pending. A false
     * value schedules nothing.
     */
    public final void setRunning(boolean running) {
        logger.debug("setRunning() " + running);

        this.running.set(running);
        if (running) {
            logger.debug("setTimeout()");
            scheduler.schedule(new TimeoutTask(this), 3L, TimeUnit.MINUTES);
        }
    }

    private static final String TAG = "TollsDownloader";
}
