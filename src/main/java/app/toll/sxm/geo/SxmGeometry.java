package app.toll.sxm.geo;

import app.common.util.ext.AppExtensions;
import app.sdk.logging.Logger;

import java.util.List;
import java.util.Objects;

import x.c.a.c.a0_2;
import x.c.a.c.d0;
import x.c.a.c.m;
import x.c.a.c.q_2;
import x.c.a.c.u_2;
import x.c.a.c.v_2;
import x.c.a.g.e;

/**
 * Geometry helpers sharing one precision model and geometry factory.
 */
public class SxmGeometry {
    public static final Logger log = new Logger("SxmJts");

    /**
     * TollCrossingDetector creates its own models with this same 1E08 scale; keep the values in
     * step.
     */
    public static final d0 
    	precisionModel = new d0(1E08);

    public static final q_2
    	geometryFactory = new q_2(precisionModel);

    static {
        Math.sqrt(2.0);
    }

   	/**
	 * @param p0 point one
	 * @param p1 point two
	 * @param places decimal places to round to, or null to keep the full value
	 * @return Bearing in degrees clockwise from north
	 */
	public static double bearing(a0_2 p0, a0_2 p1, Integer places) {
        double x0 = p0.P();
        double y0 = p0.Q();
        double x1 = p1.P();
        double y1 = p1.Q();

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

    public static u_2 toLineString(List<x.c.a.c.a> path) {
        // Copy the coordinates into an array for the factory.
        x.c.a.c.a[] denseList = new x.c.a.c.a[path.size()];
        for (int i = 0; i < path.size(); i++) {
            denseList[i] = path.get(i);
        }
        return geometryFactory.d(denseList);
    }

    /**
     * @param roadGeometry - a linestring denoting the road segment
     * @param fraction - the position along the road as a fraction of total length; negative values count from the end
     * @return Point - location from start of road segment.  If fraction is 1 or more, then we return the last point
     *         of the linestring.  If the road is null we return null
     */
    public static a0_2 pointAtFraction(u_2 roadGeometry, double fraction) {
        a0_2 mp = null;

        if (!Objects.equals(roadGeometry, null)) {
            // A fraction of 1 or more skips the extraction, so the last point of the whole road is
            // returned.
            if (!(fraction >= 1)) {
                if (!Objects.equals(roadGeometry, null)) {
                    double roadLength = roadGeometry.B();
                    double finalLoc = (fraction * roadLength);

                    double startLin = 0;
                    if ((startLin > roadGeometry.B())) {
                        startLin = roadGeometry.B();
                    }

                    // Negative fractions count back from the end: -0.25 on a roadLength of 100
                    // gives 75. Below -1 the clamp that follows sets 0.
                    if (!(finalLoc >= 0)) {
                        finalLoc += roadGeometry.B();
                    }

                    if (finalLoc < 0) {
                        finalLoc = 0;
                    } else if (finalLoc > roadGeometry.B()) {
                        finalLoc = roadGeometry.B();
                    }

                    // startLin stays 0, so this is true only when finalLoc is 0.
                    boolean useStartIfMulti = (startLin == finalLoc);

                    /* extract the part of the line from the start to the wanted length */
                    x.c.a.g.b llRoad = new x.c.a.g.b(roadGeometry);
                    e start = llRoad.a(startLin, useStartIfMulti);
                    e end = llRoad.a(finalLoc, true);
                    m devLane = null;
                    x.c.a.g.a lr = new x.c.a.g.a(roadGeometry);
                    if (end.compareTo(start) < 0) {
                        m endStart = lr.a(end, start);
                        if (endStart instanceof v_2) {
                            devLane = endStart.N();
                        } else {
                            // we now only support line work
                            AppExtensions.fail("non-linear geometry encountered");
                        }
                    } else {
                        devLane = lr.a(start, end);
                    }
                    // roadGeometry now ends at finalLoc, so 0.1 on a roadLength of 200 gives the
                    // point 20 along.
                    roadGeometry = (u_2) devLane;
                }
            }

            // get the last point of the linestring
            mp = roadGeometry.R();
        }

        return mp;
    }
}
