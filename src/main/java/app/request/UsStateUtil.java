/*
 * Builds a code-to-name map of US states and DC once, when the class loads, then serves name lists
 * and name-to-code lookups from it.
 */
package app.request;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * US states and DC by postal code, in code order.
 */
public final class UsStateUtil {
    public static final Map<String, String> statesByCode = new LinkedHashMap<>();
    /**
     * The same map object under a second name, so it holds exactly the entries of statesByCode.
     */
    public static final Map<String, String> shippingStatesByCode = statesByCode;

    static {
        String[] states = ("AK Alaska,AL Alabama,AR Arkansas,AZ Arizona,CA California,CO Colorado,CT Connecticut,"
                + "DC District of Columbia,DE Delaware,FL Florida,GA Georgia,HI Hawaii,IA Iowa,ID Idaho,IL Illinois,"
                + "IN Indiana,KS Kansas,KY Kentucky,LA Louisiana,MA Massachusetts,MD Maryland,ME Maine,MI Michigan,"
                + "MN Minnesota,MO Missouri,MS Mississippi,MT Montana,NC North Carolina,ND North Dakota,NE Nebraska,"
                + "NH New Hampshire,NJ New Jersey,NM New Mexico,NV Nevada,NY New York,OH Ohio,OK Oklahoma,OR Oregon,"
                + "PA Pennsylvania,RI Rhode Island,SC South Carolina,SD South Dakota,TN Tennessee,TX Texas,UT Utah,"
                + "VA Virginia,VT Vermont,WA Washington,WI Wisconsin,WV West Virginia,WY Wyoming").split(",");
        for (String state : states) {
            // Each entry is a two-letter code, a space, then the name: "DC District of Columbia"
            // gives DC and District of Columbia.
            statesByCode.put(state.substring(0, 2), state.substring(3));
        }
    }

    private UsStateUtil() {}

    public static List<String> getStateNames() {
        // A new list on each call, in the map's insertion order, so changing it leaves the map
        // alone.
        return new ArrayList<>(statesByCode.values());
    }

    /**
     * The code of a state name, ignoring case; anything else (a code already) is returned as is.
     */
    public static String getStateCode(String name) {
        // Linear scan: "texas" gives TX, while "TX" or null match no name and come back unchanged.
        for (Map.Entry<String, String> state : statesByCode.entrySet()) {
            if (state.getValue().equalsIgnoreCase(name)) return state.getKey();
        }
        return name;
    }
}
