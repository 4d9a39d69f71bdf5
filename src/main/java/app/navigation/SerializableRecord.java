/*
 * DBFlow model base that also implements Serializable for its subclasses.
 */
package app.navigation;

import java.io.Serializable;

public class SerializableRecord extends com.raizlabs.android.dbflow.structure.BaseModel implements Serializable {
}
