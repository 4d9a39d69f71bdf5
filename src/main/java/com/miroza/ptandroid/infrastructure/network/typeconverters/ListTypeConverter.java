/*
 * DBFlow converter that stores an untyped List as a JSON text column through the shared plainGson.
 * Reading back with only List.class, Gson picks element types itself, returning objects as maps
 * and numbers as doubles.
 */
package com.miroza.ptandroid.infrastructure.network.typeconverters;

import app.data.parser.JsonConfig;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import com.google.gson.internal.Primitives;

import java.util.List;

public class ListTypeConverter extends TypeConverter<String, List> {
    @Override
    public String getDBValue(List model) {
        return JsonConfig.plainGson.toJson(model);
    }

    @Override
    public List getModelValue(String data) {
        return Primitives.wrap(List.class).cast(JsonConfig.plainGson.fromJson(data, List.class));
    }
}
