// Stand-in for DBFlow 4 (not served by any registry): IProperty, a column of a table (its toString is the quoted name).
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {
}
