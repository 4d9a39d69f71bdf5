package app.toll.sxm.geo;

import app.sdk.logging.Logger;
import app.geo.model.Lane;

import java.util.ArrayList;
import java.util.HashMap;

import org.locationtech.proj4j.CoordinateReferenceSystem;

/**
 * A shared cache of toll lanes and helper services.
 * <p>
 * <b>Source Projection</b>: Source geom is wgs 84 (SRID 4326).
 * <p>
 * <b>Target Projection</b>: Web Mercator (SRID 3857).
 */
public class SxmRegistry {
    public static final Logger log = new Logger(SxmRegistry.class.getName());

    /** The loaded toll list version times 100 ("1.25" gives 125). */
    public static int versionCode;

    /** copied into each toll crossing result */
    public static int lastIndex = -1;

    /** All prepared lanes, keyed by lane id */
    public static HashMap<String, Lane> lanesByTollId = new HashMap<>();

    /** Useful Proj4J bits */
    public static final org.locationtech.proj4j.BasicCoordinateTransform wgs84ToMercator;
    static {
        new ArrayList<>();
        new ArrayList<>();
        org.locationtech.proj4j.CRSFactory factory = new org.locationtech.proj4j.CRSFactory();
        CoordinateReferenceSystem wgs84 = factory.createFromName("EPSG:4326"), webMercator = factory.createFromName("EPSG:3857");
        // Built once when the class loads and shared by every caller, so lane and device paths all
        // go through the same EPSG:4326 to EPSG:3857 transform.
        wgs84ToMercator = new org.locationtech.proj4j.BasicCoordinateTransform(wgs84, webMercator);
    }
}
