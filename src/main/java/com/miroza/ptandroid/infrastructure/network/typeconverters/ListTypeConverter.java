package com.miroza.ptandroid.infrastructure.network.typeconverters;

import app.data.parser.JsonConfig;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import j.i.c.x.n;

import java.util.List;

/**
 * Stores a List as one JSON string column. No element type is given, so elements come back in
 * generic parsed form, not their original classes.
 */
public class ListTypeConverter extends TypeConverter<String, List> {
    @Override
    public String getDBValue(List model) {
        return JsonConfig.plainGson.j(model);
    }

    @Override
    public List getModelValue(String data) {
        return n.h4(List.class).cast(JsonConfig.plainGson.f(data, List.class));
    }
}
