package app.toll.sxm.geo;

import org.locationtech.jts.util.Assert;
import app.sdk.logging.Logger;

import java.util.List;
import java.util.Objects;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.Lineal;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.PrecisionModel;
import org.locationtech.jts.linearref.LengthLocationMap;
import org.locationtech.jts.linearref.LinearLocation;
import org.locationtech.jts.linearref.LocationIndexedLine;

/**
 * Geometry helpers sharing one precision model and geometry factory.
 */
public class SxmGeometry {
    public static final Logger log = new Logger("SxmJts");

    /**
     * TollCrossingDetector creates its own models with this same 1E08 scale; keep the values in
     * step.
     */
    public static final PrecisionModel 
    	precisionModel = new PrecisionModel(1E08);

    public static final GeometryFactory
    	geometryFactory = new GeometryFactory(precisionModel);

    static {
        Math.sqrt(2.0);
    }

   	/**
	 * @param p0 point one
	 * @param p1 point two
	 * @param places decimal places to round to, or null to keep the full value
	 * @return Bearing in degrees clockwise from north
	 */
	public static double bearing(Point p0, Point p1, Integer places) {
        double x0 = p0.getX();
        double y0 = p0.getY();
        double x1 = p1.getX();
        double y1 = p1.getY();

        // calculate radial straight, interpret in degrees-clockwise rotation
        double b0 = -1, b1 = 90, b2 = 360,
        	dx = x1 - x0, dy = y1 - y0;
        // Negating the counterclockwise-from-east angle and adding 90 makes it clockwise from
        // north, taking x as east and y as north: dx=0, dy=1 gives 0; dx=1, dy=0 gives 90.
        double bearing = (b0 * Math.toDegrees(Math.atan2(dy, dx)) + b1) % b2;

        // clockwise must disable negative values
        if (bearing < 0) {
            bearing += b2;
        }

        if (!Objects.equals(places, null)) {
            bearing = SxmUtil.roundTo(bearing, places);
        }

        return bearing;
    }

    public static LineString toLineString(List<Coordinate> path) {
        // Copy the coordinates into an array for the factory.
        Coordinate[] denseList = new Coordinate[path.size()];
        for (int i = 0; i < path.size(); i++) {
            denseList[i] = path.get(i);
        }
        return geometryFactory.createLineString(denseList);
    }

    /**
     * @param roadGeometry - a linestring denoting the road segment
     * @param fraction - the position along the road as a fraction of total length; negative values count from the end
     * @return Point - location from start of road segment.  If fraction is 1 or more, then we return the last point
     *         of the linestring.  If the road is null we return null
     */
    public static Point pointAtFraction(LineString roadGeometry, double fraction) {
        Point mp = null;

        if (!Objects.equals(roadGeometry, null)) {
            // A fraction of 1 or more skips the extraction, so the last point of the whole road is
            // returned.
            if (!(fraction >= 1)) {
                if (!Objects.equals(roadGeometry, null)) {
                    double roadLength = roadGeometry.getLength();
                    double finalLoc = (fraction * roadLength);

                    double startLin = 0;
                    if ((startLin > roadGeometry.getLength())) {
                        startLin = roadGeometry.getLength();
                    }

                    // Negative fractions count back from the end: -0.25 on a roadLength of 100
                    // gives 75. Below -1 the clamp that follows sets 0.
                    if (!(finalLoc >= 0)) {
                        finalLoc += roadGeometry.getLength();
                    }

                    if (finalLoc < 0) {
                        finalLoc = 0;
                    } else if (finalLoc > roadGeometry.getLength()) {
                        finalLoc = roadGeometry.getLength();
                    }

                    // startLin stays 0, so this is true only when finalLoc is 0.
                    boolean useStartIfMulti = (startLin == finalLoc);

                    /* extract the part of the line from the start to the wanted length */
                    LengthLocationMap llRoad = new LengthLocationMap(roadGeometry);
                    LinearLocation start = llRoad.getLocation(startLin, useStartIfMulti);
                    LinearLocation end = llRoad.getLocation(finalLoc, true);
                    Geometry devLane = null;
                    LocationIndexedLine lr = new LocationIndexedLine(roadGeometry);
                    if (end.compareTo(start) < 0) {
                        Geometry endStart = lr.extractLine(end, start);
                        if (endStart instanceof Lineal) {
                            devLane = endStart.reverse();
                        } else {
                            // we now only support line work
                            Assert.shouldNeverReachHere("non-linear geometry encountered");
                        }
                    } else {
                        devLane = lr.extractLine(start, end);
                    }
                    // roadGeometry now ends at finalLoc, so 0.1 on a roadLength of 200 gives the
                    // point 20 along.
                    roadGeometry = (LineString) devLane;
                }
            }

            // get the last point of the linestring
            mp = roadGeometry.getEndPoint();
        }

        return mp;
    }
}
