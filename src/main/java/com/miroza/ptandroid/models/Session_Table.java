package com.miroza.ptandroid.models;

import android.content.ContentValues;

import com.miroza.data.model.location.LocationCoordinates;
import com.miroza.ptandroid.infrastructure.network.typeconverters.PathListTypeConverter;
import com.miroza.ptandroid.infrastructure.network.typeconverters.TollTypeConverter;
import com.raizlabs.android.dbflow.config.FlowManager;

import j.l.a.a.c.h;
import j.l.a.a.f.f.l;
import j.l.a.a.f.f.m;
import j.l.a.a.f.f.o;
import j.l.a.a.f.f.p.a;
import j.l.a.a.f.f.p.b;
import j.l.a.a.f.f.p.c;
import j.l.a.a.g.f;
import j.l.a.a.g.k.d;
import j.l.a.a.g.k.g;
import j.l.a.a.g.k.i;

import java.util.List;

/**
 * Maps Session to the `Session` table. The column order in the creation query,
 * ALL_COLUMN_PROPERTIES, the INSERT/UPDATE strings and every bind method must match. A new column
 * has to be added to all of them together.
 */
public final class Session_Table extends f<Session> {
  public static final b<Long> _id = new b<>(Session.class, "_id");

  /**
   * Toll is stored as TEXT through TollTypeConverter. The converter instance is looked up from the
   * registered Session_Table at call time.
   */
  public static final c<String, Toll> toll = new c<>(Session.class, "toll", true,
      new c.a() {
        @Override
        public h a(Class<?> table) {
          return ((Session_Table)FlowManager.f(table)).typeConverterTollTypeConverter;
        }
      });

  public static final b<String> tollId = new b<>(Session.class, "tollId");

  /**
   * The path list is stored as a single TEXT value through PathListTypeConverter, not as separate
   * rows.
   */
  public static final c<String, List<LocationCoordinates>> path = new c<>(Session.class, "path", true,
      new c.a() {
        @Override
        public h a(Class<?> table) {
          return ((Session_Table)FlowManager.f(table)).typeConverterPathListTypeConverter;
        }
      });

  public static final b<String> pathId = new b<>(Session.class, "pathId");

  public static final b<Double> geofenceEntranceLatitude = new b<>(Session.class, "geofenceEntranceLatitude");

  public static final b<Double> geofenceEntranceLongitude = new b<>(Session.class, "geofenceEntranceLongitude");

  public static final b<Double> geofenceExitLongitude = new b<>(Session.class, "geofenceExitLongitude");

  public static final b<Double> geofenceExitLatitude = new b<>(Session.class, "geofenceExitLatitude");

  public static final b<Long> entranceTime = new b<>(Session.class, "entranceTime");

  public static final b<Long> exitTime = new b<>(Session.class, "exitTime");

  public static final b<Boolean> isPassenger = new b<>(Session.class, "isPassenger");

  public static final b<Integer> tollDataVersion = new b<>(Session.class, "tollDataVersion");

  /**
   * Same order as the columns in getCreationQuery and getCompiledStatementQuery.
   */
  public static final a[] ALL_COLUMN_PROPERTIES = new a[]{_id,toll,tollId,path,pathId,geofenceEntranceLatitude,geofenceEntranceLongitude,geofenceExitLongitude,geofenceExitLatitude,entranceTime,exitTime,isPassenger,tollDataVersion};

  private final TollTypeConverter typeConverterTollTypeConverter = new TollTypeConverter();

  private final PathListTypeConverter typeConverterPathListTypeConverter = new PathListTypeConverter();

  public Session_Table(j.l.a.a.b.b db) {
    super(db);
  }

  @Override
  public final b getProperty(String columnName ) {
    // The cases are matched on the backtick-quoted name. Any name that matches no case throws,
    // including columns of other tables.
    final String columnRtrim = j.l.a.a.f.c.f(columnName);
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

  @Override
  public final void updateAutoIncrement(Session model, Number id) {
    // longValue() truncates any fractional Number to a whole id.
    model._id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(Session model) {
    return model._id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "_id";
  }

  @Override
  public final a[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertStatement(g statement, Session model, int start) {
    String toll;
    toll = null;
    // A null toll or path is bound as null and the converter is never called for it.
    if (model.toll != null) {
      toll = typeConverterTollTypeConverter.getDBValue(model.toll);
    }
    ((d)statement).h(1 + start, toll);
    ((d)statement).h(2 + start, model.tollId);
    String path;
    path = null;
    if (model.path != null) {
      path = typeConverterPathListTypeConverter.getDBValue(model.path);
    }
    ((d)statement).h(3 + start, path);
    ((d)statement).h(4 + start, model.pathId);
    ((d)statement).d(5 + start, model.geofenceEntranceLatitude);
    ((d)statement).d(6 + start, model.geofenceEntranceLongitude);
    ((d)statement).d(7 + start, model.geofenceExitLongitude);
    ((d)statement).d(8 + start, model.geofenceExitLatitude);
    ((d)statement).e(9 + start, model.entranceTime);
    ((d)statement).e(10 + start, model.exitTime);
    ((d)statement).e(11 + start, model.isPassenger ? 1L : 0L);
    ((d)statement).e(12 + start, model.tollDataVersion);
  }

  @Override
  public final void bindToContentValues(ContentValues values, Session model) {
    // Unlike bindToInsertValues, this also includes `_id`.
    values.put("`_id`", model._id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToStatement(g statement, Session model) {
    // _id takes ?1, which is why the insert binding is shifted by 1 here.
    statement.e(1,  model._id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Session model) {
    // Same null handling as bindToInsertStatement: a null toll or path becomes an explicit SQL
    // NULL.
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
  public final void bindToUpdateStatement(g statement, Session model) {
    // ?1–?13 are the SET values in getUpdateStatementQuery order and ?14 is the WHERE `_id`. _id
    // is therefore bound twice, at 1 and at 14.
    statement.e(1,  model._id);
    String toll;
    toll = null;
    if (model.toll != null) {
      toll = typeConverterTollTypeConverter.getDBValue(model.toll);
    }
    ((d)statement).h(2, toll);
    ((d)statement).h(3, model.tollId);
    String path;
    path = null;
    if (model.path != null) {
      path = typeConverterPathListTypeConverter.getDBValue(model.path);
    }
    ((d)statement).h(4, path);
    ((d)statement).h(5, model.pathId);
    statement.d(6,  model.geofenceEntranceLatitude);
    statement.d(7,  model.geofenceEntranceLongitude);
    statement.d(8,  model.geofenceExitLongitude);
    statement.d(9,  model.geofenceExitLatitude);
    statement.e(10,  model.entranceTime);
    statement.e(11,  model.exitTime);
    statement.e(12,  model.isPassenger ? 1L : 0L);
    statement.e(13,  model.tollDataVersion);
    statement.e(14, model._id);
  }

  @Override
  public final boolean exists(Session model, j.l.a.a.g.k.h wrapper) {
    // An _id of 0 or less counts as not existing without any query. A fresh Session has _id 0 and
    // is always treated as new.
    return model._id > 0 && new o(new j.l.a.a.f.f.g<>(j.i.c.x.n.W2(), Session.class), new m[]{getPrimaryConditionClause(model)}).d(wrapper);
  }

  @Override
  public final String getCreationQuery() {
    // Doubles are REAL. Times, the passenger flag and the version are INTEGER. The toll and path
    // are TEXT produced by the converters.
    return "CREATE TABLE IF NOT EXISTS `Session`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `toll` TEXT, `tollId` TEXT, `path` TEXT, `pathId` TEXT, `geofenceEntranceLatitude` REAL, `geofenceEntranceLongitude` REAL, `geofenceExitLongitude` REAL, `geofenceExitLatitude` REAL, `entranceTime` INTEGER, `exitTime` INTEGER, `isPassenger` INTEGER, `tollDataVersion` INTEGER)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // _id is left out so the AUTOINCREMENT column is assigned by the database.
    return "INSERT INTO `Session`(`toll`,`tollId`,`path`,`pathId`,`geofenceEntranceLatitude`,`geofenceEntranceLongitude`,`geofenceExitLongitude`,`geofenceExitLatitude`,`entranceTime`,`exitTime`,`isPassenger`,`tollDataVersion`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // This includes _id, so the 13 placeholders match bindToStatement (_id at ?1, the rest at
    // ?2–?13).
    return "INSERT INTO `Session`(`_id`,`toll`,`tollId`,`path`,`pathId`,`geofenceEntranceLatitude`,`geofenceEntranceLongitude`,`geofenceExitLongitude`,`geofenceExitLatitude`,`entranceTime`,`exitTime`,`isPassenger`,`tollDataVersion`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Session` SET `_id`=?,`toll`=?,`tollId`=?,`path`=?,`pathId`=?,`geofenceEntranceLatitude`=?,`geofenceEntranceLongitude`=?,`geofenceExitLongitude`=?,`geofenceExitLatitude`=?,`entranceTime`=?,`exitTime`=?,`isPassenger`=?,`tollDataVersion`=? WHERE `_id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Session` WHERE `_id`=?";
  }

  @Override
  public final void loadFromCursor(i cursor, Session model) {
    model._id = cursor.f("_id");
    int index_toll = cursor.getColumnIndex("toll");
    if (index_toll != -1 && !cursor.isNull(index_toll)) {
      model.toll = typeConverterTollTypeConverter.getModelValue(cursor.getString(index_toll));
    } else {
      // A missing or NULL column still calls the converter with null, so the resulting toll or
      // path depends on what the converter returns for null.
      model.toll = typeConverterTollTypeConverter.getModelValue(null);
    }
    model.tollId = cursor.h("tollId");
    int index_path = cursor.getColumnIndex("path");
    if (index_path != -1 && !cursor.isNull(index_path)) {
      model.path = typeConverterPathListTypeConverter.getModelValue(cursor.getString(index_path));
    } else {
      model.path = typeConverterPathListTypeConverter.getModelValue(null);
    }
    model.pathId = cursor.h("pathId");
    model.geofenceEntranceLatitude = cursor.a("geofenceEntranceLatitude");
    model.geofenceEntranceLongitude = cursor.a("geofenceEntranceLongitude");
    model.geofenceExitLongitude = cursor.a("geofenceExitLongitude");
    model.geofenceExitLatitude = cursor.a("geofenceExitLatitude");
    model.entranceTime = cursor.f("entranceTime");
    model.exitTime = cursor.f("exitTime");
    int index_isPassenger = cursor.getColumnIndex("isPassenger");
    if (index_isPassenger != -1 && !cursor.isNull(index_isPassenger)) {
      // Only a stored value of exactly 1 reads as true. A missing column or NULL gives false.
      model.isPassenger = cursor.o.getInt(index_isPassenger) == 1L;
    } else {
      model.isPassenger = false;
    }
    model.tollDataVersion = cursor.e("tollDataVersion");
  }

  @Override
  public final l getPrimaryConditionClause(Session model) {
    // Rows are identified by _id alone. Updates, deletes and exists() all depend on it.
    l clause = new l();
    clause.l(_id.a(model._id));
    return clause;
  }

  @Override
  public final j.l.a.a.f.i.c<Session> createSingleModelSaver() {
    return new j.l.a.a.f.i.a<>();
  }

  @Override
  public final Class<Session> getModelClass() {
    return Session.class;
  }

  @Override
  public final Session newInstance() {
    return new Session();
  }
}
