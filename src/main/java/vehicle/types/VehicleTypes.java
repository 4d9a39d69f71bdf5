/*
 * Holds a fixed-size list of four vehicle type names that rejects adding or removing.
 */
package vehicle.types;

import java.util.Arrays;
import java.util.List;

public class VehicleTypes {
  public static final List<String> VEHICLE_TYPES =
      Arrays.asList("Standard", "Truck", "Trailer", "Motorcycle");
}
