// Stand-in for the Places compatibility library (no registry serves this package): its client answers
// every autocomplete request with a failure, as Google's Places service can't be reached from here.
package com.google.android.libraries.places.compat;

import android.content.Context;

public final class Places {
    private Places() {
    }

    public static GeoDataClient getGeoDataClient(Context context) {
        return new GeoDataClient();
    }
}
