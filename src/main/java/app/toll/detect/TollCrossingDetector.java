package app.toll.detect;

import com.miroza.data.model.session.DrivingSessionInfo;
import com.miroza.data.model.toll.TollInfoData;
import com.miroza.data.model.toll.TollPath;

import app.sdk.logging.Logger;
import app.sdk.logging.LoggerFactory;
import app.toll.sxm.geo.SxmGeometry;
import app.toll.sxm.geo.SxmRegistry;
import app.toll.sxm.geo.SxmUtil;
import app.geo.model.ClipSegment;
import app.geo.model.Lane;
import app.geo.model.TollCrossData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import x.c.a.c.a0_2;
import x.c.a.c.d0;
import x.c.a.c.e0;
import x.c.a.c.l;
import x.c.a.c.m;
import x.c.a.c.n;
import x.c.a.c.q_2;
import x.c.a.c.u_2;
import x.c.a.c.x_2;
import x.d.a.g;

/**
 * Decides whether a driving session crossed a toll.
 */
public class TollCrossingDetector {
    public final Logger log;

    public TollCrossingDetector(LoggerFactory loggerFactory) {
        this.log = loggerFactory.createLogger("TollCrossingDetector");
    }

    /**
     * Find tolls in a simplified {@link DrivingSessionInfo} device path.
     *
     * @param sessInfo the driving session with its device path and toll
     * @return the toll crossing result
     */
    public TollCrossData checkIfCrossedToll(DrivingSessionInfo sessInfo) {
        log.debug("top of checkIfCrossedToll");
        // Make lines for calculations
        u_2 path4326 = SxmGeometry.toLineString(sessInfo.getDevicePath());
        TollInfoData tollInfo = sessInfo.getToll();
        // now holds the session id, not a clock time; it is passed into every ClipSegment.
        long now = sessInfo.getId();
        Logger registryLog = SxmRegistry.log;
        registryLog.debug("\ntop of findTollsForDevicePath");
        long findTollsForDevicePathStart = System.currentTimeMillis();
        String tollId = tollInfo.getTollId();

        /*
         * 1. Translate the device path to mercator coordinate space
         */
        registryLog.debug("\ntop of generateDevicePath");
        long generateDevicePathStart = System.currentTimeMillis();
        // Seconds since the epoch, read once so every clip carries the same value.
        long timestamp = System.currentTimeMillis() / 1000L;
        // source and target are reused for each point; target's values are copied into a new
        // coordinate before the next point overwrites them.
        g source = new g();
        g target = new g();
        // Same 1E08 scale as SxmGeometry.precisionModel.
        d0 precisionModel = new d0(1E08);
        q_2 geometryFactory = new q_2(precisionModel);
        int length = path4326.x().length;
        x.c.a.c.a[] coordinates4326 = path4326.x();
        x.c.a.c.a[] coordinates3857 = new x.c.a.c.a[length];
        for (int i = 0; i < coordinates4326.length; i++) {
            x.c.a.c.a coordinate = coordinates4326[i];
            source.a_4 = coordinate.o;
            source.b = coordinate.p;
            SxmRegistry.wgs84ToMercator.a(source, target);
            double mercatorX = target.a_4;
            double mercatorY = target.b;
            coordinates3857[i] = new x.c.a.c.a(mercatorX, mercatorY);
        }
        m path3857 = geometryFactory.d(coordinates3857);
        SxmUtil.logElapsedTime(generateDevicePathStart, System.currentTimeMillis(), "generateDevicePath");

        /*
         * 2. Collect the lanes of this toll
         */
        HashMap<String, Lane> allLanes = SxmRegistry.lanesByTollId;
        registryLog.debug("\ntop of getLanesByTollId");
        registryLog.debug("tollId:\t" + tollId);
        HashMap<String, Lane> lanes;
        // tollId must not be null. An empty id uses the registry map itself; otherwise only lanes
        // whose tollId equals it are copied into a new map.
        if (tollId.isEmpty()) {
            lanes = SxmRegistry.lanesByTollId;
        } else {
            lanes = new HashMap<>();
            for (Map.Entry<String, Lane> entry : allLanes.entrySet()) {
                if (Objects.equals(tollId, entry.getValue().tollId)) {
                    lanes.put(entry.getKey(), entry.getValue());
                }
            }
        }

        // Prepare the lanes from the toll paths when none are cached
        if (lanes.size() == 0) {
            // Lanes are built only when none match, then added to the registry, so later sessions
            // for this toll reuse them, including buffers made with this session's path offset.
            long convertStart = System.currentTimeMillis();
            lanes = new HashMap<>();
            d0 lanePrecisionModel = new d0(1E08);
            q_2 laneGeometryFactory = new q_2(lanePrecisionModel);
            String laneTollId = tollInfo.getTollId();
            String tollName = tollInfo.getName();
            for (TollPath tollPath : tollInfo.getPaths()) {
                String laneId = tollPath.getId();
                u_2 tollPath4326 = tollPath.getPath();
                int pointCount = tollPath4326.x().length;
                x.c.a.c.a[] laneCoordinates3857 = new x.c.a.c.a[pointCount];
                x.c.a.c.a[] laneCoordinates4326 = new x.c.a.c.a[pointCount];
                g laneTarget = new g();
                g laneSource = new g();
                for (int i = 0; i < pointCount; i++) {
                    x.c.a.c.a coordinate = tollPath4326.Q(i);
                    double sourceX = laneSource.a_4 = coordinate.o;
                    double sourceY = laneSource.b = coordinate.p;
                    laneCoordinates4326[i] = new x.c.a.c.a(sourceX, sourceY);
                    SxmRegistry.wgs84ToMercator.a(laneSource, laneTarget);
                    double targetX = laneTarget.a_4;
                    double targetY = laneTarget.b;
                    laneCoordinates3857[i] = new x.c.a.c.a(targetX, targetY);
                }
                u_2 lanePath3857 = laneGeometryFactory.d(laneCoordinates3857);
                u_2 lanePath4326 = laneGeometryFactory.d(laneCoordinates4326);
                boolean noToll = tollPath.getNoToll();
                Lane lane = new Lane(laneId, laneTollId, tollName, lanePath3857, lanePath4326, noToll);
                double pathOffset = tollInfo.getPathOffset();
                SxmRegistry.log.debug("completeLane(): path_buffer=" + pathOffset);
                u_2 lanePath = lane.path3857;
                a0_2 begPoint = lanePath.S();
                // Headings are sampled over the first 10%, from 50% to 60%, and over the last 10%
                // of the projected lane, rounded to 2 places.
                a0_2 point10 = SxmGeometry.pointAtFraction(lanePath, 0.1);
                a0_2 midPoint = SxmGeometry.pointAtFraction(lanePath, 0.5);
                a0_2 point60 = SxmGeometry.pointAtFraction(lanePath, 0.6);
                a0_2 point90 = SxmGeometry.pointAtFraction(lanePath, 0.9);
                a0_2 endPoint = lanePath.R();
                double headingBeg = SxmGeometry.bearing(begPoint, point10, 2);
                double headingMid = SxmGeometry.bearing(midPoint, point60, 2);
                double headingEnd = SxmGeometry.bearing(point90, endPoint, 2);

                // Buffer the lane path by the path offset
                x.c.a.j.a.c bufferOp = new x.c.a.j.a.c(lanePath);
                x.c.a.j.a.d bufferParams = bufferOp.c;
                bufferParams.a = 2;
                if (bufferParams.c != 1) {
                    bufferParams.a = 8;
                }
                bufferParams.b = 2;
                // The buffer distance is pathOffset in the units of the EPSG:3857 lane path.
                bufferOp.b_3 = pathOffset;
                try {
                    // A failure is stored rather than thrown, so the retry below can run.
                    bufferOp.d = new x.c.a.j.a.a(bufferParams).a(bufferOp.a, bufferOp.b_3);
                } catch (RuntimeException e) {
                    bufferOp.e = e;
                }
                buffered: {
                    // The loop steps precisionDigits from 12 down to 0, and its first non-null
                    // result leaves the block; if none comes, the last stored exception is thrown
                    // and the whole check fails.
                    if (bufferOp.d == null) {
                        // retry with less precision until a buffer comes out
                        d0 argPrecisionModel = bufferOp.a.p.o;
                        if (argPrecisionModel.o != d0.q) {
                            for (int precisionDigits = 12; precisionDigits >= 0; precisionDigits--) {
                                try {
                                    bufferOp.b(precisionDigits);
                                } catch (e0 e) {
                                    bufferOp.e = e;
                                }
                                if (bufferOp.d != null) {
                                    break buffered;
                                }
                            }
                            throw bufferOp.e;
                        }
                        bufferOp.a(argPrecisionModel);
                    }
                }
                m bufferGeometry = bufferOp.d;
                // Rounded to a whole number, so 123.6 becomes 124; the length checks below use
                // these integers.
                int laneLength = (int) Math.round(lanePath.B());
                lane.headingBeg = headingBeg;
                lane.headingMid = headingMid;
                lane.headingEnd = headingEnd;
                lane.length = laneLength;
                lane.midPoint = midPoint;
                lane.bufferGeometry = bufferGeometry;
                lanes.put(laneId, lane);
            }
            SxmUtil.logElapsedTime(convertStart, System.currentTimeMillis(), "convertTollInfoToSxmLanes");
            // The registry is keyed by lane id, so a lane id reused by another toll replaces the
            // earlier lane.
            for (Lane lane : lanes.values()) {
                SxmRegistry.lanesByTollId.put(lane.laneId, lane);
            }
        }

        /*
         * 3. Clip the device path to each lane buffer
         */
        double pathOffset = tollInfo.getPathOffset();
        registryLog.debug("\ntop of findTolls");
        long findTollsStart = System.currentTimeMillis();
        long clipStart = System.currentTimeMillis();
        ArrayList<ClipSegment> clips = new ArrayList<>();
        for (Lane lane : lanes.values()) {
            m laneBuffer = lane.bufferGeometry;
            n multi = null;
            if (!Objects.equals(laneBuffer, null)) {
                m clipped = path3857.H(laneBuffer);
                int numG = clipped.C();
                // A clip of several parts is read through the multi-geometry; a clip with zero
                // parts adds no ClipSegment.
                if (numG > 1) {
                    multi = (x_2) clipped;
                }
                // Split a multi-geometry, else pass the data through
                for (int i = 0; i < numG; i++) {
                    u_2 clipPath;
                    if (numG > 1) {
                        clipPath = (u_2) multi.t[i];
                    } else {
                        clipPath = (u_2) clipped.z(i);
                    }
                    // If clip has at least one point, do interior clip calculations
                    if (clipPath.D() > 0) {
                        a0_2 clipBegPoint = clipPath.S();
                        a0_2 clipMidPoint = SxmGeometry.pointAtFraction(clipPath, 0.5);
                        a0_2 clipPoint10 = SxmGeometry.pointAtFraction(clipPath, 0.1);
                        a0_2 clipPoint60 = SxmGeometry.pointAtFraction(clipPath, 0.6);
                        a0_2 clipPoint90 = SxmGeometry.pointAtFraction(clipPath, 0.9);
                        a0_2 clipEndPoint = clipPath.R();
                        double clipHeadingBeg = SxmGeometry.bearing(clipBegPoint, clipPoint10, 2);
                        double clipHeadingMid = SxmGeometry.bearing(clipMidPoint, clipPoint60, 2);
                        double clipHeadingEnd = SxmGeometry.bearing(clipPoint90, clipEndPoint, 2);
                        int clipLength = (int) Math.round(clipPath.B());
                        // Carries both the lane's tollId and the session's tollId.
                        clips.add(new ClipSegment(lane.laneId, lane.tollId, lane.noToll, now, tollId, timestamp,
                                clipHeadingBeg, lane.headingBeg, clipHeadingMid, lane.headingMid, clipHeadingEnd,
                                lane.headingEnd, clipLength, lane.length, lane.name, clipMidPoint, lane.midPoint,
                                clipPath, lane.path3857));
                    }
                }
            } else {
                registryLog.debug("laneBufGeom = null:\t");
            }
        }
        SxmUtil.logElapsedTime(clipStart, System.currentTimeMillis(), "clipDevicePathLane");

        /*
         * 4. Rank Clips
         */
        registryLog.debug("\ntop of rankLanes, clip size=" + clips.size() + ", path_buffer=" + pathOffset);
        TollCrossData tollCrossData = new TollCrossData();
        // The weights scale with pathOffset: 10 gives w18 = 180, w5 = 50 and w180 = 1800.
        double w18 = 18.0 * pathOffset;
        double w5 = pathOffset * 5.0;
        double w180 = 1.0 * w18 * 10.0;
        boolean noToll1 = false;
        // laneScore1 and laneScore2 start at 0, so a clip scoring 0 or less never enters the top
        // two.
        double laneScore1 = 0.0;
        double laneScore2 = 0.0;
        // -0.001 marks a rejected clip throughout, so any rejected clip scores below every
        // accepted one.
        double maxLaneScore = -0.001;
        double bestMaxLaneScore = -0.001;
        boolean noToll2 = false;
        for (ClipSegment clip : clips) {
            int clipLength = clip.clipLength;
            int laneLength = clip.laneLength;
            double clipHeadingBeg = clip.clipHeadingBeg;
            double clipHeadingMid = clip.clipHeadingMid;
            double clipHeadingEnd = clip.clipHeadingEnd;
            String laneId = clip.laneId;
            String clipTollId = clip.tollId;
            boolean noToll = clip.noToll;
            String name = clip.name;
            double laneHeadingBeg = clip.laneHeadingBeg;
            double laneHeadingMid = clip.laneHeadingMid;
            double laneHeadingEnd = clip.laneHeadingEnd;
            // Each difference is in 0..180 degrees, rounded to 3 places.
            double headingDiffBeg = SxmUtil.angleDifference(clipHeadingBeg, laneHeadingBeg, 3);
            double headingDiffMid = SxmUtil.angleDifference(clipHeadingMid, laneHeadingMid, 3);
            double headingDiffEnd = SxmUtil.angleDifference(clipHeadingEnd, laneHeadingEnd, 3);
            double laneSize = laneLength;
            // The limits are fractions of the lane length: 200 gives 70 for begin and end, 50 for
            // the middle, and 150 for the length difference.
            double laneSize35 = 0.35 * laneSize;
            double distBegPntMax = SxmUtil.roundTo(laneSize35, 3);
            double distMidPntMax = SxmUtil.roundTo(laneSize * 0.25, 3);
            double distEndPntMax = SxmUtil.roundTo(laneSize35, 3);
            double lengthDiffMax = SxmUtil.roundTo(laneSize * 0.75, 3);
            double lengthDiff = Math.abs(clipLength - laneLength);
            registryLog.debug("maxLaneScore:\t" + maxLaneScore);
            registryLog.debug("name:\t\t\t" + name);
            registryLog.debug("laneId:\t\t" + laneId);
            registryLog.debug("tollId:\t\t" + clipTollId);
            registryLog.debug("clipLength:\t" + clipLength);
            registryLog.debug("laneLength:\t" + laneLength);
            registryLog.debug("lengthDiff:\t" + lengthDiff);
            registryLog.debug("lengthDiffMax:\t" + lengthDiffMax);
            registryLog.debug("headingDiffBeg:\t" + headingDiffBeg);
            registryLog.debug("headingDiffMid:\t" + headingDiffMid);
            registryLog.debug("headingDiffEnd:\t" + headingDiffEnd);

            // Score the length difference
            double lengthDiffScore;
            // A clip of 180 against a lane of 200 differs by 20 and scores 130; a difference of
            // 150 or more rejects the clip.
            if (lengthDiff < lengthDiffMax) {
                lengthDiffScore = lengthDiffMax - lengthDiff;
            } else {
                lengthDiffScore = -0.001;
            }
            registryLog.debug("lengthDiffScore:\t" + lengthDiffScore);
            registryLog.debug("laneScore:\t\t" + lengthDiffScore);
            registryLog.debug("maxLaneScore:\t" + lengthDiffMax);

            // Score the heading differences
            double headingScore;
            double laneScore;
            // All heading gates must pass. Exact headings add 25 + 20 + 25 = 70; differences of 5,
            // 4 and 10 add 20 + 16 + 15 = 51.
            if (lengthDiffScore > 0.0 && headingDiffBeg < 25.0 && headingDiffMid < 20.0 && headingDiffEnd < 25.0) {
                double begScore = Math.abs(25.0 - headingDiffBeg);
                double begMidScore = Math.abs(20.0 - headingDiffMid) + begScore;
                headingScore = Math.abs(25.0 - headingDiffEnd) + begMidScore;
                laneScore = lengthDiffScore + headingScore;
            } else {
                headingScore = -0.001;
                laneScore = -0.001;
            }
            // The most this clip could score after the length and heading stages.
            double headingMaxLaneScore = lengthDiffMax + 70.0;
            registryLog.debug("headingScore:\t" + headingScore);
            registryLog.debug("maxHeadingScore:\t70.0");
            registryLog.debug("laneScore:\t\t" + laneScore);
            registryLog.debug("maxLaneScore:\t" + headingMaxLaneScore);

            // Score the distances of the begin, middle and end points
            if (laneScore > 0.0) {
                // Only clips still above 0 are measured; a rejected clip stays at -0.001.
                x.c.a.c.a clipBegPt = clip.clipPath.S().w();
                x.c.a.c.a clipEndPt = clip.clipPath.R().w();
                x.c.a.c.a laneBegPt = clip.lanePath.S().w();
                x.c.a.c.a laneEndPt = clip.lanePath.R().w();
                m clipMidPnt = clip.clipMidPoint;
                a0_2 laneMidPnt = clip.laneMidPoint;
                double distBegPnt = SxmUtil.roundTo(clipBegPt.m(laneBegPt), 3);
                double distMidPnt = SxmUtil.roundTo(clipMidPnt.t(laneMidPnt), 3);
                double distEndPnt = SxmUtil.roundTo(clipEndPt.m(laneEndPt), 3);
                registryLog.debug("distMidPnt:\t" + distMidPnt);
                registryLog.debug("distMidPntMax:\t" + distMidPntMax);
                registryLog.debug("distBegPnt:\t" + distBegPnt);
                registryLog.debug("distBegPntMax:\t" + distBegPntMax);
                registryLog.debug("distEndPnt:\t" + distEndPnt);
                registryLog.debug("distEndPntMax:\t" + distEndPntMax);
                // A distance equal to its limit still passes. With limits 70, 50, 70 and distances
                // 10, 5, 10, the clip gains 60 + 45 + 60 = 165.
                if (!(distBegPnt > distBegPntMax) && !(distMidPnt > distMidPntMax) && !(distEndPnt > distEndPntMax)) {
                    laneScore = distEndPntMax - distEndPnt
                            + (distMidPntMax - distMidPnt + (distBegPntMax - distBegPnt + laneScore));
                } else {
                    laneScore = -0.001;
                }
            }
            double pointMaxLaneScore = distMidPntMax + distBegPntMax + distEndPntMax + headingMaxLaneScore;
            registryLog.debug("laneScore:\t\t" + laneScore);
            registryLog.debug("maxLaneScore:\t" + pointMaxLaneScore);

            // Deep scoring: path distance and Hausdorff similarity
            if (laneScore > 0.0) {
                u_2 clipPath = clip.clipPath;
                u_2 lanePath = clip.lanePath;
                double dist = SxmUtil.roundTo(clipPath.t(lanePath), 3);
                // Each unit of dist below pathOffset adds 5: pathOffset 10 and dist 2 add 40,
                // while a dist beyond pathOffset subtracts.
                double distScore = (pathOffset - dist) * 5.0 + laneScore;
                x.c.a.a.f.b maxPtDist = new x.c.a.a.f.b();
                x.c.a.a.f.b clipMaxPtDist = new x.c.a.a.f.b();
                x.c.a.a.f.b clipMinPtDist = new x.c.a.a.f.b();
                // Each clip vertex is measured against the lane path and the largest is kept; the
                // next loop does the reverse, and hausdorff is the larger of the two.
                for (int i = 0; i < clipPath.t.size(); i++) {
                    x.c.a.c.a point = clipPath.t.h(i);
                    clipMinPtDist.c_4 = true;
                    x.c.a.a.f.a.a(lanePath, point, clipMinPtDist);
                    clipMaxPtDist.c(clipMinPtDist);
                }
                maxPtDist.c(clipMaxPtDist);
                x.c.a.a.f.b laneMaxPtDist = new x.c.a.a.f.b();
                x.c.a.a.f.b laneMinPtDist = new x.c.a.a.f.b();
                for (int i = 0; i < lanePath.t.size(); i++) {
                    x.c.a.c.a point = lanePath.t.h(i);
                    laneMinPtDist.c_4 = true;
                    x.c.a.a.f.a.a(clipPath, point, laneMinPtDist);
                    laneMaxPtDist.c(laneMinPtDist);
                }
                maxPtDist.c(laneMaxPtDist);
                double hausdorff = maxPtDist.b;
                l clipEnvelope = clipPath.y();
                l envelope = new l(clipEnvelope);
                envelope.n(lanePath.y());
                double diagonal;
                // An empty combined envelope gives a diagonal of 0, and the resulting similarity
                // rounds to a value that fails simH > 0.5.
                if (envelope.w()) {
                    diagonal = 0.0;
                } else {
                    double width = envelope.p();
                    double height = envelope.o();
                    diagonal = Math.sqrt(width * width + height * height);
                }
                // A hausdorff of 5 with a diagonal of 100 gives 0.95.
                double similarity = 1.0 - hausdorff / diagonal;
                ArrayList<Double> hausdorffResult = new ArrayList<>();
                hausdorffResult.add(Double.valueOf(hausdorff));
                hausdorffResult.add(Double.valueOf(similarity));
                double distH = SxmUtil.roundTo(hausdorffResult.get(0), 3);
                double simH = SxmUtil.roundTo(hausdorffResult.get(1), 3);
                double simHScore;
                // With pathOffset 10, w18 is 180: simH 0.95 and distH 5 give a simHScore of 1710,
                // plus 175, plus distScore.
                if (simH > 0.5 && distH < w18) {
                    simHScore = w18 * simH * 10.0;
                    laneScore = simHScore + (w18 - distH) + distScore;
                } else {
                    laneScore = -0.001;
                    simHScore = -0.001;
                }
                registryLog.debug("dist:\t\t\t" + dist);
                registryLog.debug("distH:\t\t\t" + distH);
                registryLog.debug("simH:\t\t\t" + simH);
                registryLog.debug("simHScore:\t\t" + simHScore);
            }
            // This ceiling is recomputed for each clip; bestMaxLaneScore keeps the ceiling of the
            // clip holding laneScore1.
            maxLaneScore = pointMaxLaneScore + SxmUtil.roundTo(w5 + w18 + w180, 3);
            double finalScore = SxmUtil.roundTo(laneScore, 3);
            registryLog.debug("laneScore:\t\t" + finalScore);
            registryLog.debug("maxLaneScore:\t" + maxLaneScore);
            clip.score = finalScore;

            // Keep the two best scores and their noToll flags
            if (finalScore > laneScore2) {
                // noToll1 and noToll2 follow laneScore1 and laneScore2: a new best pushes the old
                // best and its flag into second place. A tie does not replace either.
                laneScore2 = finalScore;
                noToll2 = noToll;
            }
            if (finalScore > laneScore1) {
                laneScore2 = laneScore1;
                bestMaxLaneScore = maxLaneScore;
                laneScore1 = finalScore;
                noToll2 = noToll1;
            } else {
                // Resetting the local leaves noToll1 unchanged at the end of the loop when this
                // clip is not the new best.
                noToll = noToll1;
            }
            registryLog.debug("laneScore:\t\t" + finalScore);
            registryLog.debug("maxLaneScore:\t" + maxLaneScore);
            registryLog.debug("laneScore1:\t" + laneScore1);
            registryLog.debug("laneScore2:\t" + laneScore2);
            registryLog.debug("noToll1:\t\t" + noToll);
            registryLog.debug("noToll2:\t\t" + noToll2);
            registryLog.debug("");
            noToll1 = noToll;
        }

        /*
         * 5. Select the Winner
         */
        registryLog.debug("");
        // Only clips reaching laneScore1 are written, and among ties the last one sent wins. With
        // no clips, the default TollCrossData is returned.
        for (ClipSegment clip : clips) {
            double score = clip.score;
            if (score >= laneScore1) {
                // Both percentages are of the best clip's ceiling: 1800 and 1200 against 2400 give
                // 75 and 50, a difference of 25. With one clip, laneScore2 is 0 and the difference
                // equals the first percentage.
                double laneScorePct1 = SxmUtil.roundTo(laneScore1 * 100.0 / bestMaxLaneScore, 3);
                double laneScorePct2 = SxmUtil.roundTo(100.0 * laneScore2 / bestMaxLaneScore, 3);
                double laneScorePctDiff = SxmUtil.roundTo(laneScorePct1 - laneScorePct2, 3);
                registryLog.debug("clip toll name:\t\t" + clip.name);
                registryLog.debug("laneScorePct1:\t\t" + laneScorePct1);
                registryLog.debug("laneScorePct2:\t\t" + laneScorePct2);
                registryLog.debug("laneScorePctDiff:\t" + laneScorePctDiff);
                boolean tollCrossed;
                boolean sendToll;
                // Neither the best nor the runner-up is flagged noToll.
                if (!noToll1 & !noToll2) {
                    tollCrossed = true;
                    sendToll = true;
                } else {
                    tollCrossed = false;
                    sendToll = false;
                }
                // A toll lane beating a noToll lane counts as crossed only with a lead of at least
                // 1.5 points.
                if (!noToll1 && noToll2 && laneScorePctDiff >= 1.5) {
                    tollCrossed = true;
                    sendToll = true;
                }
                boolean edge;
                // When the top two flags differ and the lead is under 5 points, the result is sent
                // as an edge even if tollCrossed is false, as with a lead of 1.
                if (noToll1 != noToll2 && laneScorePctDiff < 5.0) {
                    sendToll = true;
                    edge = true;
                } else {
                    edge = false;
                }
                registryLog.debug("laneScore:\t\t" + score);
                registryLog.debug("laneScore1:\t\t" + laneScore1);
                registryLog.debug("laneScore2:\t\t" + laneScore2);
                registryLog.debug("noToll1:\t\t" + noToll1);
                registryLog.debug("noToll2:\t\t" + noToll2);
                registryLog.debug("laneScorePctDiff:\t" + laneScorePctDiff);
                registryLog.debug("tollCrossed:\t\t" + tollCrossed);
                registryLog.debug("sendToll:\t\t\t" + sendToll);
                if (sendToll) {
                    tollCrossData.tollId = clip.tollId;
                    tollCrossData.pathId = clip.laneId;
                    tollCrossData.tollCrossed = tollCrossed;
                    tollCrossData.laneScorePct1 = laneScorePct1;
                    tollCrossData.laneScorePct2 = laneScorePct2;
                    tollCrossData.timestamp = clip.timestamp;
                    tollCrossData.lastIndex = SxmRegistry.lastIndex;
                    tollCrossData.edge = edge;
                    tollCrossData.laneScorePctDiff = laneScorePctDiff;
                    tollCrossData.sendToll = true;
                }
            }
        }
        registryLog.debug("tollCrossData:\t" + tollCrossData);
        SxmUtil.logElapsedTime(findTollsStart, System.currentTimeMillis(), "findTolls");
        SxmUtil.logElapsedTime(findTollsForDevicePathStart, System.currentTimeMillis(), "findTollsForDevicePath");
        return tollCrossData;
    }
}
