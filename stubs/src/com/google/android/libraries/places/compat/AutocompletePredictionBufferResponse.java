// Stand-in for the Places compatibility library's prediction buffer (not served): a list of predictions; release empties it.
package com.google.android.libraries.places.compat;

import java.util.ArrayList;

public class AutocompletePredictionBufferResponse extends ArrayList<AutocompletePrediction> {
    public void release() {
        clear();
    }
}
