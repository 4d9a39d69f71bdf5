/*
 * Builds a toll price record from a JSON object and lets Android components pass it around as a
 * Parcelable. The public constructor first reads name, tollId and type, using an empty string when
 * a key is missing. It then hands the "tolls" array to setTollsListJson, which also takes the
 * position from the array's first entry, and the "pricelist" object to setPriceMapJson.
 * writeToParcel and the Parcel constructor share one field order: name, latitude, longitude,
 * priceMap, tollsList, status. Fields outside that order, such as tollId, type and isExpress, come
 * back at their Java defaults after a round trip through CREATOR.
 */
package com.miroza.ptandroid.models;

import app.util.AppExtensions;
import android.os.Parcel;
import android.os.Parcelable;

import app.data.parser.JsonConfig;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TollPriceObject implements Parcelable {


    private String name;
    private String tollId;
    private String type;
    private boolean isExpress;
    private boolean status;
    private double latitude;
    private double longitude;
    private List<Map<String,String>> tollsList;
    private Map<Number,Number> priceMap;


    /**
     * Gson target type for the pricelist object; keys are read as strings so they can be turned
     * into integers afterwards.
     */
    private static final Type PRICE_MAP_TYPE  = new TypeToken<Map<String, Number>>(){}.getType();

    /**
     * Gson target type for one toll entry, read as string-to-string pairs; lat and lng are parsed
     * to doubles later.
     */
    private static final Type TOLL_LIST_MAP_TYPE = new TypeToken<Map<String, String>>(){}.getType();


    private void setPriceMapJson(JSONObject jsonObject){


        // Goes through the JSON text so Gson can build the map; for example {"1": 5, "2": 9} gives
        // string keys "1" and "2".
        Map<String,Number> map = JsonConfig.plainGson.fromJson(String.valueOf(jsonObject),PRICE_MAP_TYPE);

        // A fresh map replaces any earlier one. A key that is not an integer string makes
        // Integer.valueOf throw NumberFormatException, and nothing here catches it.
        priceMap = new HashMap<>();


        // Price list keys arrive as strings and are stored as integers
        for(String key: map.keySet()) {
            priceMap.put(Integer.valueOf(key), map.get(key));
        }

    }


    private void setTollsListJson(JSONArray arr){


        try {

            // An empty array leaves an empty list, with latitude and longitude still at 0.0.
            tollsList = new ArrayList<>();

            for(int i =0; i < arr.length(); i++){
                JSONObject obj  = arr.getJSONObject(i);


                Map<String,String>  map = JsonConfig.plainGson.fromJson(String.valueOf(obj), TOLL_LIST_MAP_TYPE);

                // The first toll gives this object its position
                if (i == 0) {


                    // If the first entry lacks "lat" or "lng", parseDouble throws, and the
                    // JSONException catch below does not handle that.
                    setLatitude(Double.parseDouble(map.get("lat")));
                    setLongitude(Double.parseDouble(map.get("lng")));

                }

                tollsList.add(map);

            }

        } catch (JSONException e) {
            // When a JSONException stops the loop, the entries added before it stay in tollsList.
            e.printStackTrace();
        }




    }


    public TollPriceObject(JSONObject jsonObject){



        try {

            // Missing keys fall back to the empty string, so these three fields are never null
            // after this step.
            setName(AppExtensions.JSONStringWithDefault(jsonObject,"name",""));
            setTollId(AppExtensions.JSONStringWithDefault(jsonObject,"tollId",""));
            setType(AppExtensions.JSONStringWithDefault(jsonObject,"type",""));

            // Order matters: if "tolls" is missing, getJSONArray throws, the pricelist is never
            // read, and priceMap stays null.
            setTollsListJson(jsonObject.getJSONArray("tolls"));

            setPriceMapJson(jsonObject.getJSONObject("pricelist"));




        } catch (JSONException e) {
            e.printStackTrace();
        }




    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a change to one side must be
     * mirrored in the other.
     */
    private TollPriceObject(Parcel in){

        name = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        priceMap = in.readHashMap(Map.class.getClassLoader());
        tollsList = in.readArrayList(List.class.getClassLoader());
        // status travels as an int, where 1 means true and any other value false.
        status = in.readInt() == 1;



    }

    @Override
    public int describeContents() {
        return 0;
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeMap(priceMap);
        dest.writeList(tollsList);
        dest.writeInt(status ? 1:0);

    }



    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTollId() {
        return tollId;
    }

    public void setTollId(String tollId) {
        this.tollId = tollId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean getIsExpress() {
        return isExpress;
    }

    public void setIsExpress(boolean express) {
        isExpress = express;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public List<Map<String, String>> getTollsList() {
        return tollsList;
    }
    public boolean getTollStatus() { return status;}

    public void setTollStatus(boolean status) {this.status =status;}

    public Map<Number, Number> getPriceMap() {
        return priceMap;
    }



    /**
     * Lets Android rebuild instances from a Parcel through the private constructor and allocate
     * typed arrays of them.
     */
    public static final Creator<TollPriceObject> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel in) {
            return new TollPriceObject(in);
        }

        @Override
        public Object[] newArray(int size) {
            return new TollPriceObject[size];
        }
    };
}
