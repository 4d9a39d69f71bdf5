package com.miroza.ptandroid.models;

import android.content.ContentValues;

import j.l.a.a.d.a;
import j.l.a.a.f.c;
import j.l.a.a.f.f.l;
import j.l.a.a.f.f.m;
import j.l.a.a.f.f.n;
import j.l.a.a.f.f.o;
import j.l.a.a.f.f.p.b;
import j.l.a.a.f.f.p.d;
import j.l.a.a.g.f;
import j.l.a.a.g.k.g;
import j.l.a.a.g.k.h;
import j.l.a.a.g.k.i;

/**
 * Maps MixedVehicle objects to the `MixedVehicle` table. vehicleId is the primary key, and delete,
 * update and exists all match on it alone.
 */
public final class MixedVehicle_Table extends f<MixedVehicle> {
  public static final b<String> vehicleId = new b<>(MixedVehicle.class, "vehicleId");

  public static final b<String> towingId = new b<>(MixedVehicle.class, "towingId");

  public static final b<String> userId = new b<>(MixedVehicle.class, "userId");

  public static final b<Integer> combinedAxles = new b<>(MixedVehicle.class, "combinedAxles");

  public static final b<String> towingImage = new b<>(MixedVehicle.class, "towingImage");

  public static final d<byte[], a> towingImageBlob = new d<>(MixedVehicle.class, "towingImageBlob");

  public static final b<Boolean> enabled = new b<>(MixedVehicle.class, "enabled");

  /**
   * The order here matches the column list in getCompiledStatementQuery and the bind positions
   * used for inserts.
   */
  public static final j.l.a.a.f.f.p.a[] ALL_COLUMN_PROPERTIES = new j.l.a.a.f.f.p.a[]{vehicleId,towingId,userId,combinedAxles,towingImage,towingImageBlob,enabled};

  public MixedVehicle_Table(j.l.a.a.b.b databaseHolder) {
    super(databaseHolder);
  }

  @Override
  public final Class<MixedVehicle> getModelClass() {
    return MixedVehicle.class;
  }

  @Override
  public final j.l.a.a.f.f.p.a[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final l getPrimaryConditionClause(MixedVehicle vehicle) {
    l clause = new l();
    clause.l(vehicleId.a(vehicle.vehicleId));
    return clause;
  }

  @Override
  public final b getProperty(String columnName) {
    // The case labels are the backtick-quoted column names. Any other name throws.
    String $table$ = c.f(columnName);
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

  @Override
  public final void bindToDeleteStatement(g databaseStatement, MixedVehicle vehicle) {
    ((j.l.a.a.g.k.d) databaseStatement).h(1, vehicle.vehicleId);
  }

  @Override
  public final void bindToInsertStatement(g databaseStatement, MixedVehicle vehicle,
      int start) {
    j.l.a.a.g.k.d statement = (j.l.a.a.g.k.d) databaseStatement;
    // Positions are offset by start. start+1 through start+7 follow the INSERT column order, so
    // reordering either side misplaces values.
    statement.h(start + 1, vehicle.vehicleId);
    statement.h(start + 2, vehicle.towingId);
    statement.h(start + 3, vehicle.userId);
    statement.e(start + 4, vehicle.combinedAxles);
    statement.h(start + 5, vehicle.towingImage);
    // A null towingImageBlob and a null byte array inside it both bind slot 6 the same way as a
    // missing image.
    byte[] towingImageBlobBytes =  (vehicle.towingImageBlob != null ? vehicle.towingImageBlob.a : null);
    if (towingImageBlobBytes != null) {
      statement.f(start + 6, towingImageBlobBytes);
    } else {
      statement.c(start + 6);
    }
    // enabled is stored as 1 or 0, and loadFromCursor treats only 1 as true.
    statement.e(start + 7, vehicle.enabled ? 1L : 0L);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, MixedVehicle vehicle) {
    values.put("`vehicleId`", vehicle.vehicleId);
    values.put("`towingId`", vehicle.towingId);
    values.put("`userId`", vehicle.userId);
    values.put("`combinedAxles`", vehicle.combinedAxles);
    values.put("`towingImage`", vehicle.towingImage);
    values.put("`towingImageBlob`", vehicle.towingImageBlob != null ? vehicle.towingImageBlob.a : null);
    values.put("`enabled`", vehicle.enabled ? 1 : 0);
  }

  @Override
  public final void bindToUpdateStatement(g databaseStatement, MixedVehicle vehicle) {
    j.l.a.a.g.k.d statement = (j.l.a.a.g.k.d) databaseStatement;
    // Slots 1 to 7 follow the SET list, and slot 8 is the WHERE key. Both take the same vehicleId,
    // so this update never moves a row to a new key.
    statement.h(1, vehicle.vehicleId);
    statement.h(2, vehicle.towingId);
    statement.h(3, vehicle.userId);
    statement.e(4, vehicle.combinedAxles);
    statement.h(5, vehicle.towingImage);
    byte[] towingImageBlobBytes =  (vehicle.towingImageBlob != null ? vehicle.towingImageBlob.a : null);
    if (towingImageBlobBytes != null) {
      statement.f(6, towingImageBlobBytes);
    } else {
      statement.c(6);
    }
    statement.e(7, vehicle.enabled ? 1L : 0L);
    statement.h(8, vehicle.vehicleId);
  }

  @Override
  public final boolean exists(MixedVehicle vehicle, h wrapper) {
    n select = j.i.c.x.n.W2();
    j.l.a.a.f.f.g from = new j.l.a.a.f.f.g<>(select, MixedVehicle.class);
    m[] conditions = {getPrimaryConditionClause(vehicle)};
    return new o(from, conditions).d(wrapper);
  }

  @Override
  public final void loadFromCursor(i cursor, MixedVehicle vehicle) {
    vehicle.vehicleId = cursor.h("vehicleId");
    vehicle.towingId = cursor.h("towingId");
    vehicle.userId = cursor.h("userId");
    vehicle.combinedAxles = cursor.e("combinedAxles");
    vehicle.towingImage = cursor.h("towingImage");
    int index_towingImageBlob = cursor.getColumnIndex("towingImageBlob");
    // If the column is absent (index -1) or NULL, the result is null rather than an exception.
    if (index_towingImageBlob != -1 && !cursor.isNull(index_towingImageBlob)) {
      vehicle.towingImageBlob = new a(cursor.getBlob(index_towingImageBlob));
    } else {
      vehicle.towingImageBlob = null;
    }
    int index_enabled = cursor.getColumnIndex("enabled");
    if (index_enabled != -1 && !cursor.isNull(index_enabled)) {
      // Any stored value other than 1 reads as false. An absent or NULL column also gives false.
      vehicle.enabled = cursor.o.getInt(index_enabled) == 1;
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
    return "INSERT INTO `MixedVehicle`(`vehicleId`,`towingId`,`userId`,`combinedAxles`,`towingImage`,`towingImageBlob`,`enabled`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // vehicleId is the primary key but has no NOT NULL constraint.
    return "CREATE TABLE IF NOT EXISTS `MixedVehicle`(`vehicleId` TEXT, `towingId` TEXT, `userId` TEXT, `combinedAxles` INTEGER, `towingImage` TEXT, `towingImageBlob` BLOB, `enabled` INTEGER, PRIMARY KEY(`vehicleId`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `MixedVehicle` WHERE `vehicleId`=?";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `MixedVehicle` SET `vehicleId`=?,`towingId`=?,`userId`=?,`combinedAxles`=?,`towingImage`=?,`towingImageBlob`=?,`enabled`=? WHERE `vehicleId`=?";
  }
}
