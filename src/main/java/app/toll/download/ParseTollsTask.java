/*
 * Runs on the downloader's scheduler to turn the tolls response into TollInfoData, store it,
 * restart the toll monitor with it and then finish the download. It reads the mapper, monitor,
 * callback and pending response from the TollsDownloader it was given.
 */
package app.toll.download;

import com.miroza.data.model.toll.TollInfoData;
import com.miroza.network.response.toll.Toll;
import com.miroza.network.response.toll.TollsResponse;

import app.core.backend.data.parser.JsonMapper;
import app.toll.monitor.TollMonitor;

import java.util.ArrayList;
import java.util.List;

public final class ParseTollsTask implements Runnable {

    public final TollsDownloader downloader;
    public final String response;

    public ParseTollsTask(TollsDownloader downloader, String response) {
        this.downloader = downloader;
        this.response = response;
    }

    @Override
    public final void run() {
        Object parsed = JsonMapper.mapper.fromJson(this.response, TollsResponse.class);
        List<Toll> tolls
                = ((TollsResponse) com.google.gson.internal.Primitives.wrap(TollsResponse.class).cast(parsed))
                .getTolls();
        ArrayList<TollInfoData> tollsInfo = new ArrayList<>();

        for (Toll toll : tolls) {
            tollsInfo.add(
                    this.downloader.networkMapper
                            .map(toll));
        }

        new app.tolls.TollDatabaseUpdater().update(tollsInfo);
        TollMonitor tollsMonitor = this.downloader.tollsView;

        if (tollsMonitor != null) {
            tollsMonitor.stop();
            this.downloader.tollsView.start(tollsInfo
                    , this.downloader
                    , this.downloader.callback
                    , this.downloader.pendingResponse);
        }

        // The running flag is cleared and the callback notified before release, because release
        // nulls the callback and shuts down the scheduler.
        this.downloader.setRunning(false);
        TollsDownloadCallback callback = this.downloader.callback;

        if (callback != null) {
            callback.notifySuccess();
        }

        this.downloader.release();
    }
}
