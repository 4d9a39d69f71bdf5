/*
 * Converts a network-layer Toll response into the app's TollInfoData model. map copies the scalar
 * fields across and hands each nested field to its own private converter. Path points become JTS
 * Coordinates, and each path gets a flag from comparing its pathType with NO_TOLL. A missing
 * bounding box becomes a TollBBox whose four bounds are null, and the path buffer radius is raised
 * to at least 18.
 */
package com.miroza.network.toll.mapper;

import com.miroza.data.model.toll.TollBBox;
import com.miroza.data.model.toll.TollInfoData;
import com.miroza.network.response.toll.PathPoint;
import com.miroza.network.response.toll.Toll;
import com.miroza.network.response.toll.TollPath;
import com.miroza.network.response.toll.TollPrice;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.locationtech.jts.geom.Coordinate;

public class DefaultNetworkTollMapper implements NetworkTollMapper {
    /**
     * A path whose pathType equals this string gets true as the second TollPath constructor
     * argument; a null pathType gives false through Objects.equals.
     */
    private final static String NO_TOLL = "NO_TOLL";

    private List<Coordinate> convertPathPointToCoords(List<PathPoint> points) {
        List<Coordinate> coordinates = new ArrayList<>();
        for(PathPoint p : points)
            coordinates.add(new Coordinate(p.longitude, p.latitude));
        return coordinates;
    }

    private TollBBox convertToTollBBox(com.miroza.network.response.toll.TollBBox bbox) {
        // The data-model TollBBox takes latitude before longitude for both the min and the max
        // corner.
        return (bbox == null) ? new TollBBox(null, null, null, null) : new TollBBox(bbox.minLatitude, bbox.minLongitude, bbox.maxLatitude, bbox.maxLongitude);
    }

    // Enforces a minimum path buffer radius of 18.
    private double correctPathBufferIfNeeded(double pathBufferRadius) {
        // For example, 12.5 gives 18.0 and 25.0 stays 25.0; a NaN radius stays NaN, because
        // Math.max returns NaN.
        return Math.max(pathBufferRadius, 18.0);
    }

    private List<com.miroza.data.model.toll.TollPath> convertToTollPath(List<com.miroza.network.response.toll.TollPath> paths) {
        final List<com.miroza.data.model.toll.TollPath> tollPaths = new ArrayList<>();
        for(TollPath p : paths) {
            // Falls back to id when pathId is missing.
            String pathId = p.pathId != null ? p.pathId : p.id;
            // The path's point list is looped over directly, so it must not be null.
            tollPaths.add(new com.miroza.data.model.toll.TollPath(pathId, Objects.equals(p.pathType, NO_TOLL), convertPathPointToCoords(p.pathPoints)));
        }
        return tollPaths;
    }

    private List<com.miroza.data.model.toll.TollPrice> convertToTollPrice(List<TollPrice> prices) {
        final List<com.miroza.data.model.toll.TollPrice> tollPrices = new ArrayList<>();
        for(TollPrice p : prices)
            tollPrices.add(new com.miroza.data.model.toll.TollPrice(p.tier, p.amount, p.axles));
        return tollPrices;
    }

    @Override
    public TollInfoData map(Toll toll) {
        // getPaths() and getPrices() must be non-null because their converters iterate them
        // directly; only the bbox has a null fallback.
        return new TollInfoData(toll.getTollId(), toll.getName(), toll.getPlazaType(), convertToTollPath(toll.getPaths()),
                toll.getTollStatus(), toll.getLatitude(), toll.getLongitude(), toll.getGeofenceRadius(), convertToTollPrice(toll.getPrices()),
                toll.getConfidence(), correctPathBufferIfNeeded(toll.getPathBufferRadius()), convertToTollBBox(toll.getTollBBox()));
    }
}
