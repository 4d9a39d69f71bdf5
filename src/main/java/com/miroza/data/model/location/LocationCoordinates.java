/*
 * Immutable latitude and longitude pair with value equality, so two instances holding the same
 * numbers compare equal and hash alike, which lets them act as map keys or set members.
 */
package com.miroza.data.model.location;

import java.util.Objects;

public class LocationCoordinates {
    public final double latitude;
    public final double longitude;

    /**
     * Defaults to the point 0.0, 0.0.
     */
    public LocationCoordinates() {
        this(0.0d, 0.0d);
    }

    public LocationCoordinates(double lat, double lon) {
        this.latitude = lat;
        this.longitude = lon;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LocationCoordinates)) {
            return false;
        }
        LocationCoordinates that = (LocationCoordinates) o;
        // Double.compare makes NaN equal to NaN and 0.0 differ from -0.0, which keeps equals
        // consistent with hashCode.
        return Double.compare(that.latitude, this.latitude) == 0 && Double.compare(that.longitude, this.longitude) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(Double.valueOf(this.latitude), Double.valueOf(this.longitude));
    }
}
