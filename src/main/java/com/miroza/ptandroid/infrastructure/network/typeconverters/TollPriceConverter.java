/*
 * DBFlow converter that stores a list of TollPrice entries as a JSON text column and reads it back
 * through the shared plainGson.
 */
package com.miroza.ptandroid.infrastructure.network.typeconverters;

import com.google.gson.reflect.TypeToken;
import com.miroza.data.model.toll.TollPrice;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import app.data.parser.JsonConfig;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TollPriceConverter extends TypeConverter<String, List<TollPrice>> {

    /**
     * The generic token makes Gson build TollPrice elements instead of maps, and every list read
     * back is an ArrayList.
     */
    private static final Type TOLL_PRICES_TYPE = new TypeToken<ArrayList<TollPrice>>() {
    }.getType();

    @Override
    public String getDBValue(List<TollPrice> model) {
        return JsonConfig.plainGson.toJson(model);
    }

    @Override
    public List<TollPrice> getModelValue(String data) {
        return JsonConfig.plainGson.fromJson(data, TOLL_PRICES_TYPE);
    }
}
