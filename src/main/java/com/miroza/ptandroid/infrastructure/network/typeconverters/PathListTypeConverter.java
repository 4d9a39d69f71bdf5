/*
 * DBFlow converter that stores a list of LocationCoordinates as a JSON text column and reads it
 * back through the shared plainGson.
 */
package com.miroza.ptandroid.infrastructure.network.typeconverters;

import com.google.gson.reflect.TypeToken;
import com.miroza.data.model.location.LocationCoordinates;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import app.data.parser.JsonConfig;

import java.lang.reflect.Type;
import java.util.List;

public class PathListTypeConverter extends TypeConverter<String, List<LocationCoordinates>> {

    /**
     * The anonymous TypeToken subclass keeps the full generic type, so Gson builds
     * LocationCoordinates elements instead of maps.
     */
    static private final Type LOCATION_TYPE = new TypeToken<List<LocationCoordinates>>() {
    }.getType();

    @Override
    public String getDBValue(List model) {
        return JsonConfig.plainGson.toJson(model);
    }

    @Override
    public List<LocationCoordinates> getModelValue(String data) {
        return JsonConfig.plainGson.fromJson(data, LOCATION_TYPE);
    }
}
