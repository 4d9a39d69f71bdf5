/*
 * Holds one driving route: start and end as text and as coordinates, the axle count, distance and
 * duration text, an id, a price, its toll prices and the path points. Callers fill it through
 * setters after the no-argument constructor; start and end are each set together with their
 * coordinates. It can travel in a Parcel, and getJsonPath turns the point list into a JSON object
 * of lat/lng pairs. The points list is not written to the Parcel, so a Route rebuilt from one has
 * an empty points list and getJsonPath returns null.
 */
package com.miroza.ptandroid.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Route implements Parcelable{

    private int index = 0;
    private String startPosition;
    private String endPosition;
    private LatLng startLatLng;
    private LatLng endLatLng;
    private int axelCount;
    private String distance;
    private String duration;
    private String id;
    private List<LatLng> points = new ArrayList<>();
    /**
     * Starts at -1 until setPrice is called.
     */
    private double price = -1;
    private List<TollPriceObject> tollPriceObjectList = new ArrayList<>();

    public Route() {
    }

    /**
     * Reads in the order writeToParcel writes; tollPriceObjectList is rebuilt through
     * TollPriceObject.CREATOR and replaces the initial empty list.
     */
    public Route(Parcel in) {
        this.index = in.readInt();
        this.startPosition = in.readString();
        this.endPosition = in.readString();
        this.startLatLng = in.readParcelable(LatLng.class.getClassLoader());
        this.endLatLng = in.readParcelable(LatLng.class.getClassLoader());
        this.axelCount = in.readInt();
        this.distance = in.readString();
        this.duration = in.readString();
        this.id = in.readString();
        this.price = in.readDouble();
        this.tollPriceObjectList = in.createTypedArrayList(TollPriceObject.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeString(startPosition);
        dest.writeString(endPosition);
        dest.writeParcelable(startLatLng, flags);
        dest.writeParcelable(endLatLng, flags);
        dest.writeInt(axelCount);
        dest.writeString(distance);
        dest.writeString(duration);
        dest.writeString(id);
        dest.writeDouble(price);
        // Pairs with createTypedArrayList in the Parcel constructor, which uses
        // TollPriceObject.CREATOR to rebuild each item.
        dest.writeTypedList(tollPriceObjectList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Route> CREATOR = new Creator<Route>() {
        @Override
        public Route createFromParcel(Parcel in) {
            return new Route(in);
        }

        @Override
        public Route[] newArray(int size) {
            return new Route[size];
        }
    };

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getStartPosition() {
        return startPosition;
    }

    public LatLng getStartLocation() {
        return startLatLng;
    }

    public void setStartPosition(String startPosition, LatLng startLatLng) {
        this.startPosition = startPosition;
        this.startLatLng = startLatLng;
    }

    public String getEndPosition() {
        return endPosition;
    }

    public LatLng getEndLocation() {
        return endLatLng;
    }

    public void setEndPosition(String endPosition, LatLng endLatLng) {
        this.endPosition = endPosition;
        this.endLatLng = endLatLng;
    }

    public int getAxelCount() {
        return axelCount;
    }

    public void setAxelCount(int axelCount) {
        this.axelCount = axelCount;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void setPoints(List<LatLng> points) {
        this.points = points;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public List<TollPriceObject> getTollPriceObjectList() {
        return tollPriceObjectList;
    }

    public void setTollPriceObjectList(List<TollPriceObject> tollPriceObjectList) {
        this.tollPriceObjectList = tollPriceObjectList;
    }

    /**
     * Returns null when there are no points or a put fails. For example, points (1.0, 2.0) and
     * (3.0, 4.0) give {"paths":[{"lat":1.0,"lng":2.0},{"lat":3.0,"lng":4.0}]}.
     */
    public JSONObject getJsonPath() {
        if (points == null || points.isEmpty()) return null;
        try {
            List<LatLng> p = points;
            JSONArray innerJsonArray = new JSONArray();
            for (int i = 0; i < p.size(); i++) {
                JSONObject pointsLatLng = new JSONObject();
                double lat = p.get(i).latitude;
                pointsLatLng.put("lat", lat);
                double lan = p.get(i).longitude;
                pointsLatLng.put("lng", lan);
                innerJsonArray.put(pointsLatLng);
            }
            JSONObject routeInformation = new JSONObject();
            routeInformation.put("paths", innerJsonArray);
            return routeInformation;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
