/*
 * DBFlow converter that stores a list of Path models as a JSON text column and reads it back
 * through the shared plainGson.
 */
package com.miroza.ptandroid.infrastructure.network.typeconverters;

import com.google.gson.reflect.TypeToken;
import com.miroza.ptandroid.models.Path;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import app.data.parser.JsonConfig;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TollPathsListConverter extends TypeConverter<String, List<Path>> {

    /**
     * The token names ArrayList, so lists read back are ArrayLists of Path elements, while any
     * List may be written.
     */
    private static final Type TOLL_PATH_TYPE = new TypeToken<ArrayList<Path>>() {
    }.getType();

    @Override
    public String getDBValue(List<Path> model) {
        return JsonConfig.plainGson.toJson(model);
    }

    @Override
    public List<Path> getModelValue(String data) {
        return JsonConfig.plainGson.fromJson(data, TOLL_PATH_TYPE);
    }
}
