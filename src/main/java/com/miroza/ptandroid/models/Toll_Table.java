/*
 * Maps Toll models to and from the SQLite table `Toll` through the DBFlow ModelAdapter API. Static
 * properties name each column for building queries, and the instance supplies the SQL strings,
 * statement and ContentValues binding, cursor loading and existence checks. Object-valued columns
 * (bounding box, path list, price list and three BigDecimal values) are stored as TEXT through
 * type converters created in the constructor. Each converted property finds its converter by
 * asking FlowManager for the registered adapter. Every bind method must fill placeholders in the
 * order of its own query string, which is not the table's column order, and _id is an
 * auto-increment key written back to the model after insert.
 */
package com.miroza.ptandroid.models;

import android.content.ContentValues;

import com.miroza.data.model.toll.TollBBox;
import com.miroza.data.model.toll.TollPrice;
import com.miroza.ptandroid.infrastructure.network.typeconverters.TollBBoxTypeConverter;
import com.miroza.ptandroid.infrastructure.network.typeconverters.TollPathsListConverter;
import com.miroza.ptandroid.infrastructure.network.typeconverters.TollPriceConverter;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.BigDecimalConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;


import java.math.BigDecimal;
import java.util.List;

public final class Toll_Table extends ModelAdapter<Toll> {

    /**
     * Type-converted properties look up their converter lazily from the adapter instance
     * registered with FlowManager, so they only convert values once a Toll_Table exists for Toll.
     */
    public static final TypeConvertedProperty<String,TollBBox> tollBBox = new TypeConvertedProperty<>(Toll.class, "tollBBox", true, new TypeConvertedProperty.TypeConverterGetter() { @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {  return ((Toll_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterTollBBoxTypeConverter; }
    });

    public static final TypeConvertedProperty<String, List<Path>> paths = new TypeConvertedProperty<>(Toll.class, "paths", true, new TypeConvertedProperty.TypeConverterGetter() { @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {  return ((Toll_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterTollPathsListConverter; }
    });

    /**
     * Plain properties map straight to a column of the same name with no conversion.
     */
    public static final Property<Long> _id = new Property<Long>(Toll.class, "_id");

    public static final Property<String> tollId = new Property<String>(Toll.class, "tollId");

    public static final Property<String> name = new Property<String>(Toll.class, "name");

    public static final Property<String> plazaType = new Property<String>(Toll.class, "plazaType");

    public static final Property<String> tollStatus = new Property<String>(Toll.class, "tollStatus");

    /**
     * Stored as REAL columns, separate from the BigDecimal-converted toll_latitude and
     * toll_longitude columns, which are written as TEXT.
     */
    public static final Property<Double> toll_latitude_double = new Property<Double>(Toll.class, "toll_latitude_double");

    public static final Property<Double> toll_longitude_double = new Property<Double>(Toll.class, "toll_longitude_double");

    public static final TypeConvertedProperty<String, BigDecimal> toll_latitude = new TypeConvertedProperty<String, BigDecimal>(Toll.class, "toll_latitude", true, new TypeConvertedProperty.TypeConverterGetter() { @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {  return ((Toll_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterBigDecimalConverter; }
    });

    public static final TypeConvertedProperty<String, BigDecimal> toll_longitude = new TypeConvertedProperty<String, BigDecimal>(Toll.class, "toll_longitude", true, new TypeConvertedProperty.TypeConverterGetter() { @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {  return ((Toll_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterBigDecimalConverter; }
    });

    public static final TypeConvertedProperty<String, BigDecimal> confidence = new TypeConvertedProperty<String, BigDecimal>(Toll.class, "confidence", true, new TypeConvertedProperty.TypeConverterGetter() { @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {  return ((Toll_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterBigDecimalConverter; }
    });

    public static final Property<Double> geofence_radius = new Property<Double>(Toll.class, "geofence_radius");

    public static final Property<Double> path_offset = new Property<Double>(Toll.class, "path_offset");

    public static final TypeConvertedProperty<String, List<TollPrice>> prices = new TypeConvertedProperty<>(Toll.class, "prices", true, new TypeConvertedProperty.TypeConverterGetter() { @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {  return ((Toll_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterTollPriceConverter; }
    });

    /**
     * One converter instance per adapter, reached both by the static properties above and by every
     * bind and load method below.
     */
    private final TollPriceConverter typeConverterTollPriceConverter;

    private final TollPathsListConverter typeConverterTollPathsListConverter;

    private final TollBBoxTypeConverter typeConverterTollBBoxTypeConverter;

    private final BigDecimalConverter global_typeConverterBigDecimalConverter;

    public Toll_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // Each custom converter is created here. The static properties can only use them after the
        // constructor has run and this adapter is registered.
        typeConverterTollPriceConverter = new TollPriceConverter();
        typeConverterTollPathsListConverter = new TollPathsListConverter();
        typeConverterTollBBoxTypeConverter = new TollBBoxTypeConverter();
        // The BigDecimal converter is the one registered with the database holder rather than a
        // new instance; the cast expects the holder to return a BigDecimalConverter for
        // BigDecimal.
        global_typeConverterBigDecimalConverter = (BigDecimalConverter)holder.getTypeConverterForClass(BigDecimal.class);
    }

    @Override
    public final Class<Toll> getModelClass() {
        return Toll.class;
    }

    @Override
    public final String getTableName() {
        // Back-quoted like every table and column name in the query strings below.
        return "`Toll`";
    }

    @Override
    public final Toll newInstance() {
        // Empty model that loadFromCursor then fills field by field.
        return new Toll();
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Like the insert query but with _id as the first of 15 placeholders; bindToStatement
        // fills it.
        return "INSERT INTO `Toll`(`_id`,`tollBBox`,`paths`,`tollId`,`name`,`plazaType`,`tollStatus`,`toll_latitude_double`,`toll_longitude_double`,`toll_latitude`,`toll_longitude`,`confidence`,`geofence_radius`,`path_offset`,`prices`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // Column order here differs from the insert statements: tollBBox and paths come before
        // _id. Converted objects and BigDecimals are TEXT, doubles REAL, and _id INTEGER PRIMARY
        // KEY AUTOINCREMENT.
        return "CREATE TABLE IF NOT EXISTS `Toll`(`tollBBox` TEXT, `paths` TEXT, `_id` INTEGER PRIMARY KEY AUTOINCREMENT, `tollId` TEXT, `name` TEXT, `plazaType` TEXT, `tollStatus` TEXT, `toll_latitude_double` REAL, `toll_longitude_double` REAL, `toll_latitude` TEXT, `toll_longitude` TEXT, `confidence` TEXT, `geofence_radius` REAL, `path_offset` REAL, `prices` TEXT)";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Leaves out _id so SQLite assigns it. Its 14 placeholders are filled by
        // bindToInsertStatement with start 0.
        return "INSERT INTO `Toll`(`tollBBox`,`paths`,`tollId`,`name`,`plazaType`,`tollStatus`,`toll_latitude_double`,`toll_longitude_double`,`toll_latitude`,`toll_longitude`,`confidence`,`geofence_radius`,`path_offset`,`prices`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Has 15 SET placeholders plus a 16th for the WHERE key; _id is bound at position 3, so
        // the key is written back to itself.
        return "UPDATE `Toll` SET `tollBBox`=?,`paths`=?,`_id`=?,`tollId`=?,`name`=?,`plazaType`=?,`tollStatus`=?,`toll_latitude_double`=?,`toll_longitude_double`=?,`toll_latitude`=?,`toll_longitude`=?,`confidence`=?,`geofence_radius`=?,`path_offset`=?,`prices`=? WHERE `_id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Toll` WHERE `_id`=?";
    }

    @Override
    public final void updateAutoIncrement(Toll model, Number id) {
        // Receives the row id after an insert so later updates and deletes find the row; longValue
        // accepts whatever Number type arrives.
        model._id = id.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(Toll model) {
        // Read by the saver and by exists; 0 or less is treated as a model that has not been saved
        // yet.
        return model._id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        // Unquoted, unlike getTableName and the column names used in ContentValues.
        return "_id";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        // ALL_COLUMN_PROPERTIES is declared after the property fields. Static initialisers run in
        // text order, so moving it above them would fill the array with nulls.
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Toll model, int start) {
        // start shifts every position: with 0 the values fill slots 1 to 14 of
        // getInsertStatementQuery, with 1 they fill slots 2 to 15 of getCompiledStatementQuery
        // after _id. Null objects bind SQL NULL without calling a converter.
        String tollBBoxValue = model.tollBBox != null ? typeConverterTollBBoxTypeConverter.getDBValue(model.tollBBox) : null;
        statement.bindStringOrNull(1 + start, tollBBoxValue);
        String pathsValue = model.paths != null ? typeConverterTollPathsListConverter.getDBValue(model.paths) : null;
        statement.bindStringOrNull(2 + start, pathsValue);
        statement.bindStringOrNull(3 + start, model.tollId);
        statement.bindStringOrNull(4 + start, model.name);
        statement.bindStringOrNull(5 + start, model.plazaType);
        statement.bindStringOrNull(6 + start, model.tollStatus);
        // Numeric fields go through bindDouble with no null check, unlike the string and converted
        // columns.
        statement.bindDouble(7 + start, model.toll_latitude_double);
        statement.bindDouble(8 + start, model.toll_longitude_double);
        String latitudeValue = model.toll_latitude != null ? global_typeConverterBigDecimalConverter.getDBValue(model.toll_latitude) : null;
        statement.bindStringOrNull(9 + start, latitudeValue);
        String longitudeValue = model.toll_longitude != null ? global_typeConverterBigDecimalConverter.getDBValue(model.toll_longitude) : null;
        statement.bindStringOrNull(10 + start, longitudeValue);
        String confidenceValue = model.confidence != null ? global_typeConverterBigDecimalConverter.getDBValue(model.confidence) : null;
        statement.bindStringOrNull(11 + start, confidenceValue);
        statement.bindDouble(12 + start, model.geofence_radius);
        statement.bindDouble(13 + start, model.path_offset);
        String pricesValue = model.prices != null ? typeConverterTollPriceConverter.getDBValue(model.prices) : null;
        statement.bindStringOrNull(14 + start, pricesValue);
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, Toll model) {
        // Adds _id, which bindToInsertValues leaves out, then reuses that method for the other 14
        // columns.
        contentValues.put("`_id`", model._id);
        bindToInsertValues(contentValues, model);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, Toll model) {
        // Slot 1 is _id in getCompiledStatementQuery; passing start 1 moves the remaining 14
        // values to slots 2 to 15.
        statement.bindLong(1,model._id);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, Toll model) {
        // Same conversions and null handling as bindToInsertStatement, keyed by back-quoted column
        // names instead of positions.
        String tollBBoxValue = model.tollBBox != null ? typeConverterTollBBoxTypeConverter.getDBValue(model.tollBBox) : null;
        values.put("`tollBBox`", tollBBoxValue);
        String pathsValue = model.paths != null ? typeConverterTollPathsListConverter.getDBValue(model.paths) : null;
        values.put("`paths`", pathsValue);
        values.put("`tollId`", model.tollId);
        values.put("`name`", model.name);
        values.put("`plazaType`", model.plazaType);
        values.put("`tollStatus`", model.tollStatus);
        values.put("`toll_latitude_double`", model.toll_latitude_double);
        values.put("`toll_longitude_double`", model.toll_longitude_double);
        String latitudeValue = model.toll_latitude != null ? global_typeConverterBigDecimalConverter.getDBValue(model.toll_latitude) : null;
        values.put("`toll_latitude`", latitudeValue);
        String longitudeValue = model.toll_longitude != null ? global_typeConverterBigDecimalConverter.getDBValue(model.toll_longitude) : null;
        values.put("`toll_longitude`", longitudeValue);
        String confidenceValue = model.confidence != null ? global_typeConverterBigDecimalConverter.getDBValue(model.confidence) : null;
        values.put("`confidence`", confidenceValue);
        values.put("`geofence_radius`", model.geofence_radius);
        values.put("`path_offset`", model.path_offset);
        String pricesValue = model.prices != null ? typeConverterTollPriceConverter.getDBValue(model.prices) : null;
        values.put("`prices`", pricesValue);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, Toll model) {
        // Positions follow getUpdateStatementQuery, so tollBBox and paths come first, and _id is
        // bound at 3 and again at 16 for the WHERE clause.
        String tollBBoxValue = model.tollBBox != null ? typeConverterTollBBoxTypeConverter.getDBValue(model.tollBBox) : null;
        statement.bindStringOrNull(1, tollBBoxValue);
        String pathsValue = model.paths != null ? typeConverterTollPathsListConverter.getDBValue(model.paths) : null;
        statement.bindStringOrNull(2, pathsValue);
        statement.bindLong(3, model._id );
        statement.bindStringOrNull(4, model.tollId);
        statement.bindStringOrNull(5, model.name);
        statement.bindStringOrNull(6, model.plazaType);
        statement.bindStringOrNull(7, model.tollStatus);
        statement.bindDouble(8, model.toll_latitude_double);
        statement.bindDouble(9, model.toll_longitude_double);
        String latitudeValue = model.toll_latitude != null ? global_typeConverterBigDecimalConverter.getDBValue(model.toll_latitude) : null;
        statement.bindStringOrNull(10, latitudeValue);
        String longitudeValue = model.toll_longitude != null ? global_typeConverterBigDecimalConverter.getDBValue(model.toll_longitude) : null;
        statement.bindStringOrNull(11, longitudeValue);
        String confidenceValue = model.confidence != null ? global_typeConverterBigDecimalConverter.getDBValue(model.confidence) : null;
        statement.bindStringOrNull(12, confidenceValue);
        statement.bindDouble(13, model.geofence_radius);
        statement.bindDouble(14, model.path_offset);
        String pricesValue = model.prices != null ? typeConverterTollPriceConverter.getDBValue(model.prices) : null;
        statement.bindStringOrNull(15, pricesValue);
        statement.bindLong(16, model._id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, Toll model) {
        // Binds the only placeholder in getDeleteStatementQuery, so a model with an unsaved _id
        // deletes no row.
        statement.bindLong(1, model._id);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, Toll model) {
        // Columns are looked up by name, so the cursor's column order and projection don't matter;
        // an index of -1 means the column is absent.
        int index_tollBBox = cursor.getColumnIndex("tollBBox");
        if(index_tollBBox != -1 && !cursor.isNull(index_tollBBox)) {
            model.tollBBox = typeConverterTollBBoxTypeConverter.getModelValue(cursor.getString(index_tollBBox));
        } else {
            // An absent or NULL column still goes through the converter, with null, so the
            // converter decides what the model field becomes.
            model.tollBBox = typeConverterTollBBoxTypeConverter.getModelValue(null);
        }

        int index_paths = cursor.getColumnIndex("paths");
        if(index_paths != -1 && !cursor.isNull(index_paths)) {
            model.paths = typeConverterTollPathsListConverter.getModelValue(cursor.getString(index_paths));
        } else {
            model.paths = typeConverterTollPathsListConverter.getModelValue(null);
        }

        // The OrDefault getters read plain columns by name and fall back to a default when the
        // column is missing or NULL.
        model._id = cursor.getLongOrDefault("_id");
        model.tollId = cursor.getStringOrDefault("tollId");
        model.name = cursor.getStringOrDefault("name");
        model.plazaType = cursor.getStringOrDefault("plazaType");
        model.tollStatus = cursor.getStringOrDefault("tollStatus");
        model.toll_latitude_double = cursor.getDoubleOrDefault("toll_latitude_double");
        model.toll_longitude_double = cursor.getDoubleOrDefault("toll_longitude_double");

        int index_toll_latitude = cursor.getColumnIndex("toll_latitude");
        if(index_toll_latitude != -1 && !cursor.isNull(index_toll_latitude)) {
            model.toll_latitude = global_typeConverterBigDecimalConverter.getModelValue(cursor.getString(index_toll_latitude));
        } else {
            model.toll_latitude = global_typeConverterBigDecimalConverter.getModelValue(null);
        }

        int index_toll_longitude = cursor.getColumnIndex("toll_longitude");
        if(index_toll_longitude != -1 && !cursor.isNull(index_toll_longitude)) {
            model.toll_longitude = global_typeConverterBigDecimalConverter.getModelValue(cursor.getString(index_toll_longitude));
        } else {
            model.toll_longitude = global_typeConverterBigDecimalConverter.getModelValue(null);
        }

        int index_confidence= cursor.getColumnIndex("confidence");
        if(index_confidence != -1 && !cursor.isNull(index_confidence)) {
            model.confidence = global_typeConverterBigDecimalConverter.getModelValue(cursor.getString(index_confidence));
        } else {
            model.confidence = global_typeConverterBigDecimalConverter.getModelValue(null);
        }

        model.geofence_radius = cursor.getDoubleOrDefault("geofence_radius");
        model.path_offset = cursor.getDoubleOrDefault("path_offset");

        int index_prices = cursor.getColumnIndex("prices");
        if(index_prices != -1 && !cursor.isNull(index_prices)) {
            model.prices = typeConverterTollPriceConverter.getModelValue(cursor.getString(index_prices));
        } else {
            model.prices = typeConverterTollPriceConverter.getModelValue(null);
        }
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Toll model) {
        // Identifies a row by _id alone; for example a model with _id 7 gives the condition
        // `_id`=7.
        OperatorGroup clause = new OperatorGroup();
        clause.and(_id.eq(model._id));
        return clause;
    }

    @Override
    public final boolean exists(Toll model, DatabaseWrapper wrapper) {
        // An _id of 0 or less short-circuits to false without touching the database. Otherwise it
        // counts rows matching the _id condition and reports whether any exist.
        return model._id > 0 && new Where<>(new From<>(SQLite.selectCountOf(), Toll.class), getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final ModelSaver<Toll> createSingleModelSaver() {
        // Saver for an auto-increment key, which relies on getAutoIncrementingId and
        // updateAutoIncrement above.
        return new AutoIncrementModelSaver<>();
    }

    /**
     * Same order as the columns in getCreationQuery.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES  = {tollBBox,paths,_id,tollId,name,plazaType,tollStatus,toll_latitude_double,toll_longitude_double,toll_latitude,toll_longitude,confidence,geofence_radius,path_offset,prices};

    @Override
    public final Property getProperty(String columnName) {
        // Quoting first lets both "paths" and "`paths`" match the back-quoted cases below.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName){
            case "`tollBBox`": {

                return tollBBox ;
            }
            case "`paths`": {

                return paths ;
            }
            case "`_id`": {

                return _id ;
            }
            case "`tollId`": {

                return tollId ;
            }
            case "`name`": {

                return name ;
            }
            case "`plazaType`": {

                return plazaType ;
            }
            case "`tollStatus`": {

                return tollStatus ;
            }
            case "`toll_latitude_double`": {

                return toll_latitude_double ;
            }
            case "`toll_longitude_double`": {

                return toll_longitude_double ;
            }
            case "`toll_latitude`": {

                return toll_latitude ;
            }
            case "`toll_longitude`": {

                return toll_longitude ;
            }
            case "`confidence`": {

                return confidence ;
            }
            case "`geofence_radius`": {

                return geofence_radius ;
            }
            case "`path_offset`": {

                return path_offset ;
            }
            case "`prices`": {

                return prices ;
            }
            default: {
                // Any other name, including a column of another table, ends here instead of
                // returning null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }
}
