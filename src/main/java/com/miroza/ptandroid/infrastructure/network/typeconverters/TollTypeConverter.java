/*
 * DBFlow converter that keeps a Toll model as JSON text, going both ways through the shared
 * plainGson.
 */
package com.miroza.ptandroid.infrastructure.network.typeconverters;

import com.miroza.ptandroid.models.Toll;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import app.data.parser.JsonConfig;

import com.google.gson.internal.Primitives;

public class TollTypeConverter extends TypeConverter<String, Toll> {
    @Override
    public String getDBValue(Toll model) {
        return JsonConfig.plainGson.toJson(model);
    }

    @Override
    public Toll getModelValue(String data) {
        // Wrapping a non-primitive class changes nothing, so this only casts Gson's result to
        // Toll.
        return Primitives.wrap(Toll.class).cast(JsonConfig.plainGson.fromJson(data, Toll.class));
    }
}
