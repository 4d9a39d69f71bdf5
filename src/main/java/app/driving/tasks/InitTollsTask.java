/*
 * Runnable that loads all tolls from the owner's repository, builds the spatial index from them,
 * and then stores a version code and a fresh lane map in SxmRegistry. A failure in the version
 * step is logged as an error and not rethrown, so "TRT initialized" is logged either way. The
 * index build happens before the try block, so an exception there is not caught.
 */
package app.driving.tasks;

import com.miroza.data.model.toll.TollInfoData;

import app.sdk.logging.Logger;
import app.toll.sxm.geo.SxmRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.text.StringsKt;

public final class InitTollsTask implements Runnable {

    public final TrtControllerImpl owner;
    public final String tollsVersion;

    public InitTollsTask(TrtControllerImpl owner, String tollsVersion) {
        this.owner = owner;
        this.tollsVersion = tollsVersion;
    }

    @Override
    public void run() {
        TrtControllerImpl owner = this.owner;
        String tollsVersion = this.tollsVersion;
        List<TollInfoData> tolls = owner.tollsRepository.getTolls();
        owner.spatialRepository.buildIndex(tolls);
        try {
            // Version text is scaled by 100 and truncated toward zero: "1.25" gives 125, and text
            // that does not parse as a float gives 0.
            Float parsedVersion = StringsKt.toFloatOrNull(tollsVersion);
            Float scaledVersion = null;
            if (parsedVersion != null) {
                scaledVersion = parsedVersion * 100;
            }
            int versionCode = scaledVersion == null ? 0 : (int) scaledVersion.floatValue();
            Logger log = SxmRegistry.log;
            log.debug("top of initLrt");
            log.debug("\nClearing device path full...\n");
            new ArrayList<>();
            new ArrayList<>();
            // The version code and lane map are shared statics, so every later reader of
            // SxmRegistry sees the values from the latest run.
            SxmRegistry.versionCode = versionCode;
            SxmRegistry.lanesByTollId = new HashMap<>();
        } catch (Exception e) {
            owner.logger.error(e.toString());
        }
        owner.logger.debug("TRT initialized");
    }
}
