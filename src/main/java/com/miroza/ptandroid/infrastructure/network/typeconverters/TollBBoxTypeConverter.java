package com.miroza.ptandroid.infrastructure.network.typeconverters;

import com.miroza.data.model.toll.TollBBox;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import app.data.parser.JsonConfig;

import j.i.c.x.n;

/**
 * Stores a single TollBBox as a JSON string column and parses it back to a TollBBox when loading.
 */
public class TollBBoxTypeConverter extends TypeConverter<String, TollBBox> {

    @Override
    public String getDBValue(TollBBox model) {
        return JsonConfig.plainGson.j(model);
    }

    @Override
    public TollBBox getModelValue(String data) {
        return n.h4(TollBBox.class).cast(JsonConfig.plainGson.f(data, TollBBox.class));
    }
}
