/*
 * Scores how well a driving session's device path matches each lane of a toll and decides whether
 * a toll crossing should be reported. The device path is projected from EPSG:4326 to EPSG:3857.
 * The toll's lanes are taken from the shared SxmRegistry cache, or built from the session's toll
 * paths and cached there. The projected path is intersected with each lane's buffer to give clips,
 * and each clip passes staged gates on length, heading, endpoint distance and Hausdorff
 * similarity. The two best scores and their noToll flags are kept, and a second pass over the
 * clips fills the returned TollCrossData from the best one.
 */
package app.toll.detect;

import com.miroza.data.model.session.DrivingSessionInfo;
import com.miroza.data.model.toll.TollInfoData;
import com.miroza.data.model.toll.TollPath;

import app.sdk.logging.Logger;
import app.sdk.logging.LoggerFactory;
import app.toll.sxm.geo.SxmGeometry;
import app.toll.sxm.geo.SxmRegistry;
import app.toll.sxm.geo.SxmUtil;
import app.geo.model.Clip;
import app.geo.model.Lane;
import app.geo.model.TollCrossData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.locationtech.jts.algorithm.distance.DistanceToPoint;
import org.locationtech.jts.algorithm.distance.PointPairDistance;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryCollection;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.MultiLineString;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.PrecisionModel;
import org.locationtech.jts.operation.buffer.BufferOp;
import org.locationtech.jts.operation.buffer.BufferParameters;
import org.locationtech.proj4j.ProjCoordinate;

/**
 * Decides whether a driving session crossed a toll.
 */
public class TollCrossingDetector {
    /**
     * Instance logger from the injected factory; only the entry trace uses it, and the rest of the
     * output goes to SxmRegistry.log.
     */
    public final Logger log;

    /**
     * The detector holds no other state, so every cached lane lives in the static SxmRegistry map
     * shared by all calls.
     */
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
        LineString path4326 = SxmGeometry.toLineString(sessInfo.getDevicePath());
        // The toll info supplies the toll id, the lane paths used when nothing is cached, and the
        // pathOffset that sizes buffers and scoring weights.
        TollInfoData tollInfo = sessInfo.getToll();
        // now holds the session id, not a clock time; it is passed into every Clip.
        long now = sessInfo.getId();
        Logger registryLog = SxmRegistry.log;
        registryLog.debug("\ntop of findTollsForDevicePath");
        // Start of the whole search; the elapsed time to the end of the method is logged in
        // seconds through SxmUtil.logElapsedTime.
        long findTollsForDevicePathStart = System.currentTimeMillis();
        String tollId = tollInfo.getTollId();

        /*
         * 1. Translate the device path to mercator coordinate space
         */
        registryLog.debug("\ntop of generateDevicePath");
        long generateDevicePathStart = System.currentTimeMillis();
        // Epoch seconds taken once per call; every Clip carries it, and the chosen clip's copy
        // becomes the result's timestamp.
        long timestamp = System.currentTimeMillis() / 1000L;
        ProjCoordinate source = new ProjCoordinate();
        ProjCoordinate target = new ProjCoordinate();
        PrecisionModel precisionModel = new PrecisionModel(1E08);
        GeometryFactory geometryFactory = new GeometryFactory(precisionModel);
        int length = path4326.getCoordinates().length;
        Coordinate[] coordinates4326 = path4326.getCoordinates();
        Coordinate[] coordinates3857 = new Coordinate[length];
        // Each vertex is projected with x fed as longitude and y as latitude. The two
        // ProjCoordinate holders are reused because target's values are copied into a new
        // Coordinate before the next transform overwrites them.
        for (int i = 0; i < coordinates4326.length; i++) {
            Coordinate coordinate = coordinates4326[i];
            source.x = coordinate.x;
            source.y = coordinate.y;
            SxmRegistry.wgs84ToMercator.transform(source, target);
            double mercatorX = target.x;
            double mercatorY = target.y;
            coordinates3857[i] = new Coordinate(mercatorX, mercatorY);
        }
        // Projected device path; the clip step intersects it with lane buffers, so both must be in
        // the same EPSG:3857 units.
        Geometry path3857 = geometryFactory.createLineString(coordinates3857);
        SxmUtil.logElapsedTime(generateDevicePathStart, System.currentTimeMillis(), "generateDevicePath");

        /*
         * 2. Collect the lanes of this toll
         */
        HashMap<String, Lane> allLanes = SxmRegistry.lanesByTollId;
        registryLog.debug("\ntop of getLanesByTollId");
        registryLog.debug("tollId:\t" + tollId);
        HashMap<String, Lane> lanes;
        // An empty toll id selects the registry map itself, so cached lanes of every toll are
        // scored. Any other id copies out only the cached lanes whose tollId equals it.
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
            long convertStart = System.currentTimeMillis();
            // A new map replaces the empty one, so the registry map is not filled through this
            // reference; the copy into the registry happens after the loop.
            lanes = new HashMap<>();
            PrecisionModel lanePrecisionModel = new PrecisionModel(1E08);
            GeometryFactory laneGeometryFactory = new GeometryFactory(lanePrecisionModel);
            String laneTollId = tollInfo.getTollId();
            String tollName = tollInfo.getName();
            // Each toll path becomes one Lane holding its original and projected geometry, three
            // headings, its length, its midpoint and its buffer.
            for (TollPath tollPath : tollInfo.getPaths()) {
                String laneId = tollPath.getId();
                LineString tollPath4326 = tollPath.getPath();
                int pointCount = tollPath4326.getCoordinates().length;
                Coordinate[] laneCoordinates3857 = new Coordinate[pointCount];
                Coordinate[] laneCoordinates4326 = new Coordinate[pointCount];
                ProjCoordinate laneTarget = new ProjCoordinate();
                ProjCoordinate laneSource = new ProjCoordinate();
                // Each vertex is copied into a fresh 4326 coordinate and projected to 3857 with
                // the shared wgs84ToMercator transform.
                for (int i = 0; i < pointCount; i++) {
                    Coordinate coordinate = tollPath4326.getCoordinateN(i);
                    double sourceX = laneSource.x = coordinate.x;
                    double sourceY = laneSource.y = coordinate.y;
                    laneCoordinates4326[i] = new Coordinate(sourceX, sourceY);
                    SxmRegistry.wgs84ToMercator.transform(laneSource, laneTarget);
                    double targetX = laneTarget.x;
                    double targetY = laneTarget.y;
                    laneCoordinates3857[i] = new Coordinate(targetX, targetY);
                }
                LineString lanePath3857 = laneGeometryFactory.createLineString(laneCoordinates3857);
                LineString lanePath4326 = laneGeometryFactory.createLineString(laneCoordinates4326);
                // The flag feeds the winner step, where a noToll best lane stops tollCrossed from
                // being set.
                boolean noToll = tollPath.getNoToll();
                Lane lane = new Lane(laneId, laneTollId, tollName, lanePath3857, lanePath4326, noToll);
                // Read per path but the same for every lane of this toll; in EPSG:3857 units it is
                // the buffer half-width.
                double pathOffset = tollInfo.getPathOffset();
                SxmRegistry.log.debug("completeLane(): path_buffer=" + pathOffset);
                LineString lanePath = lane.path3857;
                Point begPoint = lanePath.getStartPoint();
                // Sample points at 0, 10, 50, 60, 90 and 100 percent of the lane length;
                // pointAtFraction returns the end of the sub-line running from the start to that
                // fraction.
                Point point10 = SxmGeometry.pointAtFraction(lanePath, 0.1);
                Point midPoint = SxmGeometry.pointAtFraction(lanePath, 0.5);
                Point point60 = SxmGeometry.pointAtFraction(lanePath, 0.6);
                Point point90 = SxmGeometry.pointAtFraction(lanePath, 0.9);
                Point endPoint = lanePath.getEndPoint();
                // Headings of the first tenth, of the stretch from the middle to 60 percent, and
                // of the last tenth, in degrees clockwise from north on projected x and y, rounded
                // to 2 places. A lane running due east gives 90 for all three.
                double headingBeg = SxmGeometry.bearing(begPoint, point10, 2);
                double headingMid = SxmGeometry.bearing(midPoint, point60, 2);
                double headingEnd = SxmGeometry.bearing(point90, endPoint, 2);

                // Buffer the lane path by the path offset
                BufferOp bufferOp = new BufferOp(lanePath);
                // Two segments per quarter circle approximate the rounded joins, and flat caps
                // keep the buffer from extending past the lane's start or end.
                bufferOp.setQuadrantSegments(2);
                bufferOp.setEndCapStyle(BufferParameters.CAP_FLAT);
                // The buffer distance is pathOffset in the units of the EPSG:3857 lane path. A
                // failed buffer is retried with precision from 12 digits down to 0; if none comes,
                // the last exception is thrown and the whole check fails.
                Geometry bufferGeometry = bufferOp.getResultGeometry(pathOffset);
                // Lane length in projected units, rounded to an int. Web Mercator lengths are
                // stretched away from the equator, and all length and distance limits below use
                // these same units.
                int laneLength = (int) Math.round(lanePath.getLength());
                lane.headingBeg = headingBeg;
                lane.headingMid = headingMid;
                lane.headingEnd = headingEnd;
                lane.length = laneLength;
                lane.midPoint = midPoint;
                lane.bufferGeometry = bufferGeometry;
                // Keyed by lane id, so two paths with the same id leave only the last one.
                lanes.put(laneId, lane);
            }
            SxmUtil.logElapsedTime(convertStart, System.currentTimeMillis(), "convertTollInfoToSxmLanes");
            // Caches the new lanes by lane id; an id already in the registry, even one from
            // another toll, is overwritten.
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
        // One Clip per connected part of the device path inside a lane buffer; a lane can yield
        // several clips or none.
        ArrayList<Clip> clips = new ArrayList<>();
        for (Lane lane : lanes.values()) {
            Geometry laneBuffer = lane.bufferGeometry;
            GeometryCollection multi = null;
            // Lanes without a buffer produce no clips and only a debug line.
            if (!Objects.equals(laneBuffer, null)) {
                // The intersection keeps only the parts of the projected path lying within the
                // lane's buffer. A path that leaves the corridor and comes back yields several
                // line parts.
                Geometry clipped = path3857.intersection(laneBuffer);
                int numG = clipped.getNumGeometries();
                // A clip of several parts is read through the multi-geometry; a clip with zero
                // parts adds no Clip.
                if (numG > 1) {
                    multi = (MultiLineString) clipped;
                }
                // Split a multi-geometry, else pass the data through
                for (int i = 0; i < numG; i++) {
                    LineString clipPath;
                    if (numG > 1) {
                        clipPath = (LineString) multi.getGeometryN(i);
                    } else {
                        clipPath = (LineString) clipped.getGeometryN(i);
                    }
                    // If clip has at least one point, do interior clip calculations
                    if (clipPath.getNumPoints() > 0) {
                        Point clipBegPoint = clipPath.getStartPoint();
                        Point clipMidPoint = SxmGeometry.pointAtFraction(clipPath, 0.5);
                        Point clipPoint10 = SxmGeometry.pointAtFraction(clipPath, 0.1);
                        Point clipPoint60 = SxmGeometry.pointAtFraction(clipPath, 0.6);
                        Point clipPoint90 = SxmGeometry.pointAtFraction(clipPath, 0.9);
                        Point clipEndPoint = clipPath.getEndPoint();
                        double clipHeadingBeg = SxmGeometry.bearing(clipBegPoint, clipPoint10, 2);
                        double clipHeadingMid = SxmGeometry.bearing(clipMidPoint, clipPoint60, 2);
                        double clipHeadingEnd = SxmGeometry.bearing(clipPoint90, clipEndPoint, 2);
                        int clipLength = (int) Math.round(clipPath.getLength());
                        // The Clip pairs the clip's measures with the lane's, and carries the
                        // session id as now, the requested toll id and the call's timestamp.
                        clips.add(new Clip(lane.laneId, lane.tollId, lane.noToll, now, tollId, timestamp,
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
        // Returned as built here unless some clip is chosen to send.
        TollCrossData tollCrossData = new TollCrossData();
        // Weights scale with pathOffset; for pathOffset 10 they are w18 = 180, w5 = 50 and w180 =
        // 1800.
        double w18 = 18.0 * pathOffset;
        double w5 = pathOffset * 5.0;
        double w180 = 1.0 * w18 * 10.0;
        // Running top-two state: laneScore1 and noToll1 hold the best clip, and laneScore2 and
        // noToll2 hold the runner-up. They start at 0 and false, so clips scoring 0 or less are
        // never recorded, and a lone scoring clip leaves laneScore2 at 0 and noToll2 false.
        boolean noToll1 = false;
        double laneScore1 = 0.0;
        double laneScore2 = 0.0;
        // Placeholder until the first clip sets it. bestMaxLaneScore keeps the maximum of the clip
        // holding laneScore1 and divides both scores in the winner step.
        double maxLaneScore = -0.001;
        double bestMaxLaneScore = -0.001;
        boolean noToll2 = false;
        for (Clip clip : clips) {
            int clipLength = clip.getClipLength();
            int laneLength = clip.getLaneLength();
            double clipHeadingBeg = clip.getClipHeadingBeg();
            double clipHeadingMid = clip.getClipHeadingMid();
            double clipHeadingEnd = clip.getClipHeadingEnd();
            String laneId = clip.getLaneId();
            String clipTollId = clip.getTollId();
            boolean noToll = clip.getNoToll();
            String name = clip.getName();
            double laneHeadingBeg = clip.getLaneHeadingBeg();
            double laneHeadingMid = clip.getLaneHeadingMid();
            double laneHeadingEnd = clip.getLaneHeadingEnd();
            // Smallest angle between the clip and lane headings, from 0 to 180, so 350 against 10
            // gives 20.
            double headingDiffBeg = SxmUtil.angleDifference(clipHeadingBeg, laneHeadingBeg, 3);
            double headingDiffMid = SxmUtil.angleDifference(clipHeadingMid, laneHeadingMid, 3);
            double headingDiffEnd = SxmUtil.angleDifference(clipHeadingEnd, laneHeadingEnd, 3);
            // Limits scale with lane length. For a 200 unit lane, the begin and end points may lie
            // 70 units off, the midpoint 50, and the length may differ by up to 150.
            double laneSize = laneLength;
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
            // The score is the remaining margin: for a 200 lane and a 180 clip it is 150 - 20 =
            // 130. A difference of 150 or more gives the -0.001 sentinel, which fails every later
            // check for a score above 0.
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
            // All three heading gates must pass: begin and end under 25 degrees, middle under 20.
            // The margins add up to at most 70; differences 5, 4 and 10 give 20 + 16 + 15 = 51, so
            // laneScore becomes 130 + 51 = 181.
            if (lengthDiffScore > 0.0 && headingDiffBeg < 25.0 && headingDiffMid < 20.0 && headingDiffEnd < 25.0) {
                double begScore = Math.abs(25.0 - headingDiffBeg);
                double begMidScore = Math.abs(20.0 - headingDiffMid) + begScore;
                headingScore = Math.abs(25.0 - headingDiffEnd) + begMidScore;
                laneScore = lengthDiffScore + headingScore;
            } else {
                headingScore = -0.001;
                laneScore = -0.001;
            }
            // Best score reachable so far, the length margin plus the 70 heading points; it feeds
            // the debug output and the later maxima.
            double headingMaxLaneScore = lengthDiffMax + 70.0;
            registryLog.debug("headingScore:\t" + headingScore);
            registryLog.debug("maxHeadingScore:\t70.0");
            registryLog.debug("laneScore:\t\t" + laneScore);
            registryLog.debug("maxLaneScore:\t" + headingMaxLaneScore);

            // Score the distances of the begin, middle and end points
            if (laneScore > 0.0) {
                Coordinate clipBegPt = clip.getClipPath().getStartPoint().getCoordinate();
                Coordinate clipEndPt = clip.getClipPath().getEndPoint().getCoordinate();
                Coordinate laneBegPt = clip.getLanePath().getStartPoint().getCoordinate();
                Coordinate laneEndPt = clip.getLanePath().getEndPoint().getCoordinate();
                Geometry clipMidPnt = clip.getClipPointMid();
                Point laneMidPnt = clip.getLanePointMid();
                double distBegPnt = SxmUtil.roundTo(clipBegPt.distance(laneBegPt), 3);
                double distMidPnt = SxmUtil.roundTo(clipMidPnt.distance(laneMidPnt), 3);
                double distEndPnt = SxmUtil.roundTo(clipEndPt.distance(laneEndPt), 3);
                registryLog.debug("distMidPnt:\t" + distMidPnt);
                registryLog.debug("distMidPntMax:\t" + distMidPntMax);
                registryLog.debug("distBegPnt:\t" + distBegPnt);
                registryLog.debug("distBegPntMax:\t" + distBegPntMax);
                registryLog.debug("distEndPnt:\t" + distEndPnt);
                registryLog.debug("distEndPntMax:\t" + distEndPntMax);
                if (!(distBegPnt > distBegPntMax) && !(distMidPnt > distMidPntMax) && !(distEndPnt > distEndPntMax)) {
                    // Adds each point's margin: with limits 70, 50 and 70 and distances 10, 5 and
                    // 12, 181 grows by 60 + 45 + 58 to 344.
                    laneScore = distEndPntMax - distEndPnt
                            + (distMidPntMax - distMidPnt + (distBegPntMax - distBegPnt + laneScore));
                } else {
                    laneScore = -0.001;
                }
            }
            // Maximum reachable through the point stage; for the 200 unit lane it is 50 + 70 + 70
            // + 220 = 410.
            double pointMaxLaneScore = distMidPntMax + distBegPntMax + distEndPntMax + headingMaxLaneScore;
            registryLog.debug("laneScore:\t\t" + laneScore);
            registryLog.debug("maxLaneScore:\t" + pointMaxLaneScore);

            // Deep scoring: path distance and Hausdorff similarity
            if (laneScore > 0.0) {
                LineString clipPath = clip.getClipPath();
                LineString lanePath = clip.getLanePath();
                // Least distance between the two lines, 0 when they touch or cross. distScore
                // gives five points per unit of closeness under pathOffset: with pathOffset 10 and
                // dist 0 it is 50 + 344 = 394.
                double dist = SxmUtil.roundTo(clipPath.distance(lanePath), 3);
                double distScore = (pathOffset - dist) * 5.0 + laneScore;
                PointPairDistance maxPtDist = new PointPairDistance();
                PointPairDistance clipMaxPtDist = new PointPairDistance();
                PointPairDistance clipMinPtDist = new PointPairDistance();
                // Discrete Hausdorff distance from vertices only. Each clip vertex's nearest
                // distance to the lane line is taken, then each lane vertex's nearest distance to
                // the clip line, and the largest of all is kept. Points between vertices are not
                // sampled.
                for (int i = 0; i < clipPath.getCoordinateSequence().size(); i++) {
                    Coordinate point = clipPath.getCoordinateSequence().getCoordinate(i);
                    // initialize clears the previous vertex's pair, so computeDistance records
                    // this vertex's own nearest distance before it joins the running maximum.
                    clipMinPtDist.initialize();
                    DistanceToPoint.computeDistance(lanePath, point, clipMinPtDist);
                    clipMaxPtDist.setMaximum(clipMinPtDist);
                }
                maxPtDist.setMaximum(clipMaxPtDist);
                PointPairDistance laneMaxPtDist = new PointPairDistance();
                PointPairDistance laneMinPtDist = new PointPairDistance();
                for (int i = 0; i < lanePath.getCoordinateSequence().size(); i++) {
                    Coordinate point = lanePath.getCoordinateSequence().getCoordinate(i);
                    laneMinPtDist.initialize();
                    DistanceToPoint.computeDistance(clipPath, point, laneMinPtDist);
                    laneMaxPtDist.setMaximum(laneMinPtDist);
                }
                maxPtDist.setMaximum(laneMaxPtDist);
                double hausdorff = maxPtDist.getDistance();
                // The diagonal of the box around both lines normalises the Hausdorff distance.
                Envelope clipEnvelope = clipPath.getEnvelopeInternal();
                Envelope envelope = new Envelope(clipEnvelope);
                envelope.expandToInclude(lanePath.getEnvelopeInternal());
                double diagonal;
                if (envelope.isNull()) {
                    diagonal = 0.0;
                } else {
                    double width = envelope.getWidth();
                    double height = envelope.getHeight();
                    diagonal = Math.sqrt(width * width + height * height);
                }
                // Similarity is 1 for matching lines and falls toward 0 as the Hausdorff distance
                // nears the diagonal; a Hausdorff distance of 8 over a diagonal of 200 gives 0.96.
                double similarity = 1.0 - hausdorff / diagonal;
                // The list only carries the two values on to be rounded to 3 places.
                ArrayList<Double> hausdorffResult = new ArrayList<>();
                hausdorffResult.add(Double.valueOf(hausdorff));
                hausdorffResult.add(Double.valueOf(similarity));
                double distH = SxmUtil.roundTo(hausdorffResult.get(0), 3);
                double simH = SxmUtil.roundTo(hausdorffResult.get(1), 3);
                double simHScore;
                // Passes when similarity exceeds 0.5 and the Hausdorff distance is under w18. With
                // w18 = 180 and the values above, 1728 + 172 + 394 gives 2294.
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
            // Full scale adds each deep-stage maximum to the point stage: w5 for distScore, w18
            // for w18 - distH, and w180 for simHScore at similarity 1. For the running example
            // this is 410 + 2030 = 2440.
            maxLaneScore = pointMaxLaneScore + SxmUtil.roundTo(w5 + w18 + w180, 3);
            // Stored rounded on the clip, so the winner pass can compare it with laneScore1 by
            // exact value.
            double finalScore = SxmUtil.roundTo(laneScore, 3);
            registryLog.debug("laneScore:\t\t" + finalScore);
            registryLog.debug("maxLaneScore:\t" + maxLaneScore);
            clip.setMatchScore(finalScore);

            // Keep the two best scores and their noToll flags
            if (finalScore > laneScore2) {
                laneScore2 = finalScore;
                noToll2 = noToll;
            }
            if (finalScore > laneScore1) {
                laneScore2 = laneScore1;
                bestMaxLaneScore = maxLaneScore;
                laneScore1 = finalScore;
                noToll2 = noToll1;
            } else {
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
        // Second pass: only clips whose stored score equals or beats laneScore1 are considered. If
        // no clip scored above 0, only a clip scoring exactly 0 would pass.
        for (Clip clip : clips) {
            double score = clip.getMatchScore();
            if (score >= laneScore1) {
                // Both scores are percentages of the best clip's maximum: 2294 of 2440 gives
                // 94.016, and a runner-up of 1900 gives 77.869, a gap of 16.147.
                double laneScorePct1 = SxmUtil.roundTo(laneScore1 * 100.0 / bestMaxLaneScore, 3);
                double laneScorePct2 = SxmUtil.roundTo(100.0 * laneScore2 / bestMaxLaneScore, 3);
                double laneScorePctDiff = SxmUtil.roundTo(laneScorePct1 - laneScorePct2, 3);
                registryLog.debug("clip toll name:\t\t" + clip.getName());
                registryLog.debug("laneScorePct1:\t\t" + laneScorePct1);
                registryLog.debug("laneScorePct2:\t\t" + laneScorePct2);
                registryLog.debug("laneScorePctDiff:\t" + laneScorePctDiff);
                boolean tollCrossed;
                boolean sendToll;
                // Crossed when neither of the top two lanes is noToll; the non-short-circuit &
                // gives the same result for booleans.
                if (!noToll1 & !noToll2) {
                    tollCrossed = true;
                    sendToll = true;
                } else {
                    tollCrossed = false;
                    sendToll = false;
                }
                // A toll best lane also counts as crossed when the runner-up is noToll but trails
                // by at least 1.5 percentage points.
                if (!noToll1 && noToll2 && laneScorePctDiff >= 1.5) {
                    tollCrossed = true;
                    sendToll = true;
                }
                boolean edge;
                // When exactly one of the top two is noToll and the gap is under 5 points, the
                // result is still sent and flagged as edge, with tollCrossed as decided above. A
                // toll best lane with a noToll runner-up and a gap of 3 gives crossed, sent and
                // edge; a gap of 1 gives sent and edge but not crossed.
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
                // Nothing is written when sendToll is false, for example when both top lanes are
                // noToll or a noToll best lane leads by 5 or more. If several clips tie at
                // laneScore1, the last one sent wins.
                if (sendToll) {
                    tollCrossData.tollId = clip.getTollId();
                    tollCrossData.pathId = clip.getLaneId();
                    tollCrossData.crossedToll = tollCrossed;
                    tollCrossData.laneScorePct1 = laneScorePct1;
                    tollCrossData.laneScorePct2 = laneScorePct2;
                    tollCrossData.timestamp = clip.getTimestamp();
                    // Copied from the shared registry, where it starts at -1.
                    tollCrossData.lastIndex = SxmRegistry.lastIndex;
                    tollCrossData.edge = edge;
                    tollCrossData.laneScorePctDiff = laneScorePctDiff;
                    tollCrossData.sendToll = true;
                }
            }
        }
        registryLog.debug("tollCrossData:\t" + tollCrossData);
        // Elapsed times measured from the start of the clipping stage and from the start of the
        // call.
        SxmUtil.logElapsedTime(findTollsStart, System.currentTimeMillis(), "findTolls");
        SxmUtil.logElapsedTime(findTollsForDevicePathStart, System.currentTimeMillis(), "findTollsForDevicePath");
        return tollCrossData;
    }
}
