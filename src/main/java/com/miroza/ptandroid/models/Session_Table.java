/*
 * Maps Session to the SQLite table `Session` for DBFlow. It names the columns, builds the create,
 * insert, update and delete SQL, binds a Session's fields to statement placeholders or
 * ContentValues, and fills a Session back from a cursor. Two type converters held on this adapter
 * turn the toll object and the path list into TEXT, and the static properties fetch those
 * converters from the registered adapter instance. Placeholder indexes in each bind method must
 * line up with the column order of the matching query string, so a column added to one must be
 * added to all.
 */
package com.miroza.ptandroid.models;

import android.content.ContentValues;

import com.miroza.data.model.location.LocationCoordinates;
import com.miroza.ptandroid.infrastructure.network.typeconverters.PathListTypeConverter;
import com.miroza.ptandroid.infrastructure.network.typeconverters.TollTypeConverter;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.BaseDatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.List;

public final class Session_Table extends ModelAdapter<Session> {
  public static final Property<Long> _id = new Property<>(Session.class, "_id");

  /**
   * Resolves the converter lazily through FlowManager's registered adapter for the table class, so
   * queries on this column use the same TollTypeConverter instance the adapter binds with.
   */
  public static final TypeConvertedProperty<String, Toll> toll = new TypeConvertedProperty<>(Session.class, "toll", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> table) {
          return ((Session_Table)FlowManager.getInstanceAdapter(table)).typeConverterTollTypeConverter;
        }
      });

  public static final Property<String> tollId = new Property<>(Session.class, "tollId");

  /**
   * Same lookup as toll, giving the adapter's PathListTypeConverter for the path column.
   */
  public static final TypeConvertedProperty<String, List<LocationCoordinates>> path = new TypeConvertedProperty<>(Session.class, "path", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> table) {
          return ((Session_Table)FlowManager.getInstanceAdapter(table)).typeConverterPathListTypeConverter;
        }
      });

  public static final Property<String> pathId = new Property<>(Session.class, "pathId");

  public static final Property<Double> geofenceEntranceLatitude = new Property<>(Session.class, "geofenceEntranceLatitude");

  public static final Property<Double> geofenceEntranceLongitude = new Property<>(Session.class, "geofenceEntranceLongitude");

  public static final Property<Double> geofenceExitLongitude = new Property<>(Session.class, "geofenceExitLongitude");

  public static final Property<Double> geofenceExitLatitude = new Property<>(Session.class, "geofenceExitLatitude");

  public static final Property<Long> entranceTime = new Property<>(Session.class, "entranceTime");

  public static final Property<Long> exitTime = new Property<>(Session.class, "exitTime");

  public static final Property<Boolean> isPassenger = new Property<>(Session.class, "isPassenger");

  public static final Property<Integer> tollDataVersion = new Property<>(Session.class, "tollDataVersion");

  /**
   * Ordered like the columns in getCreationQuery.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{_id,toll,tollId,path,pathId,geofenceEntranceLatitude,geofenceEntranceLongitude,geofenceExitLongitude,geofenceExitLatitude,entranceTime,exitTime,isPassenger,tollDataVersion};

  private final TollTypeConverter typeConverterTollTypeConverter = new TollTypeConverter();

  private final PathListTypeConverter typeConverterPathListTypeConverter = new PathListTypeConverter();

  public Session_Table(DatabaseDefinition db) {
    super(db);
  }

  @Override
  public final Property getProperty(String columnName ) {
    // Column names are wrapped in backticks when not already quoted, so both exitTime and
    // `exitTime` reach the `exitTime` case. Any name not listed throws.
    final String columnRtrim = QueryBuilder.quoteIfNeeded(columnName);
    switch(columnRtrim) {
      case "`_id`": {
        return _id;
      }
      case "`toll`": {
        return toll;
      }
      case "`tollId`": {
        return tollId;
      }
      case "`path`": {
        return path;
      }
      case "`pathId`": {
        return pathId;
      }
      case "`geofenceEntranceLatitude`": {
        return geofenceEntranceLatitude;
      }
      case "`geofenceEntranceLongitude`": {
        return geofenceEntranceLongitude;
      }
      case "`geofenceExitLongitude`": {
        return geofenceExitLongitude;
      }
      case "`geofenceExitLatitude`": {
        return geofenceExitLatitude;
      }
      case "`entranceTime`": {
        return entranceTime;
      }
      case "`exitTime`": {
        return exitTime;
      }
      case "`isPassenger`": {
        return isPassenger;
      }
      case "`tollDataVersion`": {
        return tollDataVersion;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final String getTableName() {
    return "`Session`";
  }

  /**
   * Called after an insert to copy the new row id onto the model; for example, id 42 sets _id to
   * 42.
   */
  @Override
  public final void updateAutoIncrement(Session model, Number id) {
    model._id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(Session model) {
    // Returns the raw _id, which is 0 on a Session that has never been inserted or loaded.
    return model._id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // Unquoted, unlike the backtick names matched in getProperty.
    return "_id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Binds the twelve non-key columns at start+1 through start+12. With start 0 they fill the
   * placeholders of getInsertStatementQuery. bindToStatement passes 1, so they land after _id at
   * positions 2 to 13. The boolean goes in as 1 or 0.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Session model, int start) {
    // A null toll is bound as SQL NULL without calling the converter.
    String toll;
    toll = null;
    if (model.toll != null) {
      toll = typeConverterTollTypeConverter.getDBValue(model.toll);
    }
    ((BaseDatabaseStatement)statement).bindStringOrNull(1 + start, toll);
    ((BaseDatabaseStatement)statement).bindStringOrNull(2 + start, model.tollId);
    // Path follows the same rule: a null list becomes NULL, otherwise the converter's text.
    String path;
    path = null;
    if (model.path != null) {
      path = typeConverterPathListTypeConverter.getDBValue(model.path);
    }
    ((BaseDatabaseStatement)statement).bindStringOrNull(3 + start, path);
    ((BaseDatabaseStatement)statement).bindStringOrNull(4 + start, model.pathId);
    ((BaseDatabaseStatement)statement).bindDoubleOrNull(5 + start, model.geofenceEntranceLatitude);
    ((BaseDatabaseStatement)statement).bindDoubleOrNull(6 + start, model.geofenceEntranceLongitude);
    ((BaseDatabaseStatement)statement).bindDoubleOrNull(7 + start, model.geofenceExitLongitude);
    ((BaseDatabaseStatement)statement).bindDoubleOrNull(8 + start, model.geofenceExitLatitude);
    ((BaseDatabaseStatement)statement).bindLong(9 + start, model.entranceTime);
    ((BaseDatabaseStatement)statement).bindLong(10 + start, model.exitTime);
    ((BaseDatabaseStatement)statement).bindLong(11 + start, model.isPassenger ? 1L : 0L);
    ((BaseDatabaseStatement)statement).bindLong(12 + start, model.tollDataVersion);
  }

  /**
   * Adds the key, then the same columns as bindToInsertValues.
   */
  @Override
  public final void bindToContentValues(ContentValues values, Session model) {
    values.put("`_id`", model._id);
    bindToInsertValues(values, model);
  }

  /**
   * Binds _id at position 1, then the rest from position 2 on, matching the thirteen placeholders
   * of getCompiledStatementQuery.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, Session model) {
    statement.bindLong(1,  model._id);
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * Leaves out _id so SQLite picks it. A null toll or path is written as an explicit NULL, and
   * isPassenger as 1 or 0.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, Session model) {
    if (model.toll != null) {
      values.put("`toll`", typeConverterTollTypeConverter.getDBValue(model.toll));
    } else {
      values.putNull("`toll`");
    }
    values.put("`tollId`", model.tollId);
    if (model.path != null) {
      values.put("`path`", typeConverterPathListTypeConverter.getDBValue(model.path));
    } else {
      values.putNull("`path`");
    }
    values.put("`pathId`", model.pathId);
    values.put("`geofenceEntranceLatitude`", model.geofenceEntranceLatitude);
    values.put("`geofenceEntranceLongitude`", model.geofenceEntranceLongitude);
    values.put("`geofenceExitLongitude`", model.geofenceExitLongitude);
    values.put("`geofenceExitLatitude`", model.geofenceExitLatitude);
    values.put("`entranceTime`", model.entranceTime);
    values.put("`exitTime`", model.exitTime);
    values.put("`isPassenger`", model.isPassenger ? 1 : 0);
    values.put("`tollDataVersion`", model.tollDataVersion);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Session model) {
    // Position 1 fills SET `_id`=? with the model's own id, so the key is rewritten with the same
    // value. The other columns run from 2 to 13.
    statement.bindLong(1,  model._id);
    String toll;
    toll = null;
    if (model.toll != null) {
      toll = typeConverterTollTypeConverter.getDBValue(model.toll);
    }
    ((BaseDatabaseStatement)statement).bindStringOrNull(2, toll);
    ((BaseDatabaseStatement)statement).bindStringOrNull(3, model.tollId);
    String path;
    path = null;
    if (model.path != null) {
      path = typeConverterPathListTypeConverter.getDBValue(model.path);
    }
    ((BaseDatabaseStatement)statement).bindStringOrNull(4, path);
    ((BaseDatabaseStatement)statement).bindStringOrNull(5, model.pathId);
    // The coordinates are primitives, so they are bound directly; an unset point is stored as 0.0.
    statement.bindDouble(6,  model.geofenceEntranceLatitude);
    statement.bindDouble(7,  model.geofenceEntranceLongitude);
    statement.bindDouble(8,  model.geofenceExitLongitude);
    statement.bindDouble(9,  model.geofenceExitLatitude);
    statement.bindLong(10,  model.entranceTime);
    statement.bindLong(11,  model.exitTime);
    statement.bindLong(12,  model.isPassenger ? 1L : 0L);
    statement.bindLong(13,  model.tollDataVersion);
    // Position 14 is the WHERE `_id`=? key that picks the row to update.
    statement.bindLong(14, model._id);
  }

  @Override
  public final boolean exists(Session model, DatabaseWrapper wrapper) {
    // An id of 0 or less returns false without a query. Otherwise it counts rows whose _id equals
    // the model's and reports whether any exist. A new Session with _id 0 is therefore treated as
    // not stored.
    return model._id > 0 && new Where<>(new From<>(SQLite.selectCountOf(), Session.class), new SQLOperator[]{getPrimaryConditionClause(model)}).hasData(wrapper);
  }

  @Override
  public final String getCreationQuery() {
    // toll and path are TEXT holding converter output, isPassenger is INTEGER 0 or 1, and the
    // times are INTEGER.
    return "CREATE TABLE IF NOT EXISTS `Session`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `toll` TEXT, `tollId` TEXT, `path` TEXT, `pathId` TEXT, `geofenceEntranceLatitude` REAL, `geofenceEntranceLongitude` REAL, `geofenceExitLongitude` REAL, `geofenceExitLatitude` REAL, `entranceTime` INTEGER, `exitTime` INTEGER, `isPassenger` INTEGER, `tollDataVersion` INTEGER)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Omits _id so AUTOINCREMENT assigns it; paired with bindToInsertStatement at start 0.
    return "INSERT INTO `Session`(`toll`,`tollId`,`path`,`pathId`,`geofenceEntranceLatitude`,`geofenceEntranceLongitude`,`geofenceExitLongitude`,`geofenceExitLatitude`,`entranceTime`,`exitTime`,`isPassenger`,`tollDataVersion`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Includes _id as the first column; paired with bindToStatement.
    return "INSERT INTO `Session`(`_id`,`toll`,`tollId`,`path`,`pathId`,`geofenceEntranceLatitude`,`geofenceEntranceLongitude`,`geofenceExitLongitude`,`geofenceExitLatitude`,`entranceTime`,`exitTime`,`isPassenger`,`tollDataVersion`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Thirteen SET placeholders plus the WHERE key make fourteen, matching bindToUpdateStatement.
    return "UPDATE `Session` SET `_id`=?,`toll`=?,`tollId`=?,`path`=?,`pathId`=?,`geofenceEntranceLatitude`=?,`geofenceEntranceLongitude`=?,`geofenceExitLongitude`=?,`geofenceExitLatitude`=?,`entranceTime`=?,`exitTime`=?,`isPassenger`=?,`tollDataVersion`=? WHERE `_id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Session` WHERE `_id`=?";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Session model) {
    // Columns are read by name, so a cursor that lacks one, or holds NULL, leaves that field at
    // the helper's default.
    model._id = cursor.getLongOrDefault("_id");
    int index_toll = cursor.getColumnIndex("toll");
    // A missing or NULL toll column still goes through the converter with null, so the field gets
    // whatever the converter returns for null.
    if (index_toll != -1 && !cursor.isNull(index_toll)) {
      model.toll = typeConverterTollTypeConverter.getModelValue(cursor.getString(index_toll));
    } else {
      model.toll = typeConverterTollTypeConverter.getModelValue(null);
    }
    model.tollId = cursor.getStringOrDefault("tollId");
    int index_path = cursor.getColumnIndex("path");
    // Path uses the same rule, so a loaded Session may replace the empty list from init with
    // whatever the converter returns for null.
    if (index_path != -1 && !cursor.isNull(index_path)) {
      model.path = typeConverterPathListTypeConverter.getModelValue(cursor.getString(index_path));
    } else {
      model.path = typeConverterPathListTypeConverter.getModelValue(null);
    }
    model.pathId = cursor.getStringOrDefault("pathId");
    model.geofenceEntranceLatitude = cursor.getDoubleOrDefault("geofenceEntranceLatitude");
    model.geofenceEntranceLongitude = cursor.getDoubleOrDefault("geofenceEntranceLongitude");
    model.geofenceExitLongitude = cursor.getDoubleOrDefault("geofenceExitLongitude");
    model.geofenceExitLatitude = cursor.getDoubleOrDefault("geofenceExitLatitude");
    model.entranceTime = cursor.getLongOrDefault("entranceTime");
    model.exitTime = cursor.getLongOrDefault("exitTime");
    int index_isPassenger = cursor.getColumnIndex("isPassenger");
    // Only a stored 1 counts as true; 0, any other number, NULL or a missing column all give
    // false. A stored 2, for example, reads back as false.
    if (index_isPassenger != -1 && !cursor.isNull(index_isPassenger)) {
      model.isPassenger = cursor.getWrappedCursor().getInt(index_isPassenger) == 1L;
    } else {
      model.isPassenger = false;
    }
    model.tollDataVersion = cursor.getIntOrDefault("tollDataVersion");
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Session model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Keys on _id alone, as the update and delete queries do.
    clause.and(_id.eq(model._id));
    return clause;
  }

  @Override
  public final ModelSaver<Session> createSingleModelSaver() {
    // Uses DBFlow's saver for auto-increment keys, which reports the new row id back through
    // updateAutoIncrement.
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final Class<Session> getModelClass() {
    return Session.class;
  }

  @Override
  public final Session newInstance() {
    // Uses the no-argument constructor, so init runs before loadFromCursor overwrites the fields.
    return new Session();
  }
}
