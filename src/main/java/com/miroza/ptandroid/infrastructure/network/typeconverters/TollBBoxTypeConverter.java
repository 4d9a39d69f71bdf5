/*
 * DBFlow converter that keeps a TollBBox as JSON text, going both ways through the shared
 * plainGson.
 */
package com.miroza.ptandroid.infrastructure.network.typeconverters;

import com.miroza.data.model.toll.TollBBox;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import app.data.parser.JsonConfig;

import com.google.gson.internal.Primitives;

public class TollBBoxTypeConverter extends TypeConverter<String, TollBBox> {

    @Override
    public String getDBValue(TollBBox model) {
        return JsonConfig.plainGson.toJson(model);
    }

    @Override
    public TollBBox getModelValue(String data) {
        // Primitives.wrap returns a non-primitive class unchanged, so this is a plain cast of
        // Gson's result.
        return Primitives.wrap(TollBBox.class).cast(JsonConfig.plainGson.fromJson(data, TollBBox.class));
    }
}
