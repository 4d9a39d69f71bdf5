/*
 * Maps MixedVehicle objects to and from the `MixedVehicle` SQLite table as a DBFlow ModelAdapter.
 * The static Property fields name the seven columns for building queries. The bind methods copy a
 * model's fields into prepared statements whose SQL comes from the query getters at the bottom, so
 * parameter positions here must match the column order in those strings. loadFromCursor fills an
 * instance made by newInstance from a result row. exists and delete both key on vehicleId, the
 * table's single primary-key column.
 */
package com.miroza.ptandroid.models;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.data.Blob;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.WrapperProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.BaseDatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class MixedVehicle_Table extends ModelAdapter<MixedVehicle> {
  public static final Property<String> vehicleId = new Property<>(MixedVehicle.class, "vehicleId");

  public static final Property<String> towingId = new Property<>(MixedVehicle.class, "towingId");

  public static final Property<String> userId = new Property<>(MixedVehicle.class, "userId");

  public static final Property<Integer> combinedAxles = new Property<>(MixedVehicle.class, "combinedAxles");

  public static final Property<String> towingImage = new Property<>(MixedVehicle.class, "towingImage");

  /**
   * Typed with both byte[] and Blob because the model field is a Blob while the column stores raw
   * bytes, as the bind and load methods show.
   */
  public static final WrapperProperty<byte[], Blob> towingImageBlob = new WrapperProperty<>(MixedVehicle.class, "towingImageBlob");

  public static final Property<Boolean> enabled = new Property<>(MixedVehicle.class, "enabled");

  /**
   * Same order as the column lists in the INSERT and UPDATE strings: vehicleId, towingId, userId,
   * combinedAxles, towingImage, towingImageBlob, enabled.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{vehicleId,towingId,userId,combinedAxles,towingImage,towingImageBlob,enabled};

  public MixedVehicle_Table(DatabaseDefinition databaseHolder) {
    super(databaseHolder);
  }

  @Override
  public final Class<MixedVehicle> getModelClass() {
    return MixedVehicle.class;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(MixedVehicle vehicle) {
    // Produces the condition `vehicleId` = the model's id, which exists below uses to find the
    // row.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(vehicleId.eq(vehicle.vehicleId));
    return clause;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Normalises the name to its backtick-quoted form, so "vehicleId" and "`vehicleId`" both hit
    // the same case; any name not listed throws IllegalArgumentException.
    String $table$ = QueryBuilder.quoteIfNeeded(columnName);
    switch ($table$) {
      case "`vehicleId`": {
        return vehicleId;
      }
      case "`towingId`": {
        return towingId;
      }
      case "`userId`": {
        return userId;
      }
      case "`combinedAxles`": {
        return combinedAxles;
      }
      case "`towingImage`": {
        return towingImage;
      }
      case "`towingImageBlob`": {
        return towingImageBlob;
      }
      case "`enabled`": {
        return enabled;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getTableName() {
    return "`MixedVehicle`";
  }

  /**
   * Index 1 fills the single placeholder in getDeleteStatementQuery.
   */
  @Override
  public final void bindToDeleteStatement(DatabaseStatement databaseStatement, MixedVehicle vehicle) {
    ((BaseDatabaseStatement) databaseStatement).bindStringOrNull(1, vehicle.vehicleId);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement, MixedVehicle vehicle,
      int start) {
    // start shifts every index; with start 0 the fields fill positions 1 to 7 in the column order
    // of getCompiledStatementQuery.
    BaseDatabaseStatement statement = (BaseDatabaseStatement) databaseStatement;
    statement.bindStringOrNull(start + 1, vehicle.vehicleId);
    statement.bindStringOrNull(start + 2, vehicle.towingId);
    statement.bindStringOrNull(start + 3, vehicle.userId);
    statement.bindLong(start + 4, vehicle.combinedAxles);
    statement.bindStringOrNull(start + 5, vehicle.towingImage);
    // A null Blob wrapper and a wrapper whose bytes are null both end up bound as SQL NULL.
    byte[] towingImageBlobBytes =  (vehicle.towingImageBlob != null ? vehicle.towingImageBlob.getBlob() : null);
    if (towingImageBlobBytes != null) {
      statement.bindBlob(start + 6, towingImageBlobBytes);
    } else {
      statement.bindNull(start + 6);
    }
    // Booleans are stored as INTEGER 1 or 0; loadFromCursor treats only 1 as true.
    statement.bindLong(start + 7, vehicle.enabled ? 1L : 0L);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, MixedVehicle vehicle) {
    // Keys keep the backticks, matching the quoted column names used in the SQL strings.
    values.put("`vehicleId`", vehicle.vehicleId);
    values.put("`towingId`", vehicle.towingId);
    values.put("`userId`", vehicle.userId);
    values.put("`combinedAxles`", vehicle.combinedAxles);
    values.put("`towingImage`", vehicle.towingImage);
    values.put("`towingImageBlob`", vehicle.towingImageBlob != null ? vehicle.towingImageBlob.getBlob() : null);
    values.put("`enabled`", vehicle.enabled ? 1 : 0);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement databaseStatement, MixedVehicle vehicle) {
    // Positions 1 to 7 are the SET values and 8 is the WHERE key. Both the new and the matched key
    // come from the same field, so an update targets the row whose id equals the model's current
    // vehicleId and leaves that id unchanged.
    BaseDatabaseStatement statement = (BaseDatabaseStatement) databaseStatement;
    statement.bindStringOrNull(1, vehicle.vehicleId);
    statement.bindStringOrNull(2, vehicle.towingId);
    statement.bindStringOrNull(3, vehicle.userId);
    statement.bindLong(4, vehicle.combinedAxles);
    statement.bindStringOrNull(5, vehicle.towingImage);
    byte[] towingImageBlobBytes =  (vehicle.towingImageBlob != null ? vehicle.towingImageBlob.getBlob() : null);
    if (towingImageBlobBytes != null) {
      statement.bindBlob(6, towingImageBlobBytes);
    } else {
      statement.bindNull(6);
    }
    statement.bindLong(7, vehicle.enabled ? 1L : 0L);
    statement.bindStringOrNull(8, vehicle.vehicleId);
  }

  @Override
  public final boolean exists(MixedVehicle vehicle, DatabaseWrapper wrapper) {
    // Builds a SELECT COUNT over the table filtered by the vehicleId clause and lets hasData give
    // the yes or no answer.
    Select select = SQLite.selectCountOf();
    From from = new From<>(select, MixedVehicle.class);
    SQLOperator[] conditions = {getPrimaryConditionClause(vehicle)};
    return new Where(from, conditions).hasData(wrapper);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, MixedVehicle vehicle) {
    // Missing or NULL columns fall back to the cursor's default values instead of throwing.
    vehicle.vehicleId = cursor.getStringOrDefault("vehicleId");
    vehicle.towingId = cursor.getStringOrDefault("towingId");
    vehicle.userId = cursor.getStringOrDefault("userId");
    vehicle.combinedAxles = cursor.getIntOrDefault("combinedAxles");
    vehicle.towingImage = cursor.getStringOrDefault("towingImage");
    // An index of -1 means the cursor has no such column; that case and a SQL NULL both leave the
    // field null.
    int index_towingImageBlob = cursor.getColumnIndex("towingImageBlob");
    if (index_towingImageBlob != -1 && !cursor.isNull(index_towingImageBlob)) {
      vehicle.towingImageBlob = new Blob(cursor.getBlob(index_towingImageBlob));
    } else {
      vehicle.towingImageBlob = null;
    }
    int index_enabled = cursor.getColumnIndex("enabled");
    if (index_enabled != -1 && !cursor.isNull(index_enabled)) {
      // Reads the raw int through the wrapped cursor; only 1 loads as true, so 2 would load as
      // false, and a missing or NULL column also gives false.
      vehicle.enabled = cursor.getWrappedCursor().getInt(index_enabled) == 1;
    } else {
      vehicle.enabled = false;
    }
  }

  @Override
  public final MixedVehicle newInstance() {
    return new MixedVehicle();
  }

  @Override
  public final String getCompiledStatementQuery() {
    // The column order here fixes the parameter positions used by bindToInsertStatement.
    return "INSERT INTO `MixedVehicle`(`vehicleId`,`towingId`,`userId`,`combinedAxles`,`towingImage`,`towingImageBlob`,`enabled`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // vehicleId is the primary key; no column has a NOT NULL constraint or a default.
    return "CREATE TABLE IF NOT EXISTS `MixedVehicle`(`vehicleId` TEXT, `towingId` TEXT, `userId` TEXT, `combinedAxles` INTEGER, `towingImage` TEXT, `towingImageBlob` BLOB, `enabled` INTEGER, PRIMARY KEY(`vehicleId`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `MixedVehicle` WHERE `vehicleId`=?";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Eight placeholders: seven SET values, then the key for the WHERE, as bindToUpdateStatement
    // binds them.
    return "UPDATE `MixedVehicle` SET `vehicleId`=?,`towingId`=?,`userId`=?,`combinedAxles`=?,`towingImage`=?,`towingImageBlob`=?,`enabled`=? WHERE `vehicleId`=?";
  }
}
