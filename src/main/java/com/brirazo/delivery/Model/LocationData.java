/*
 * Holds one location sample as a plain bean for Gson: coordinates, a timestamp, an int header and
 * an optional list of order ids. @Keep keeps the class through code shrinking, and only the orders
 * field carries an explicit JSON name.
 */
package com.brirazo.delivery.Model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class LocationData {

    @SerializedName("orders")
    private List<Integer> orders;

    private long timestamp;
    private int header;
    private double longitude, latitude;

    /**
     * Takes longitude before latitude. orders stays null until setOrders is called.
     */
    public LocationData(double longitude, double latitude, long timestamp, int header) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.timestamp = timestamp;
        this.header = header;
    }

    // Getters and setters

    public int getHeader() {
        return header;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public List<Integer> getOrders() {
        return orders;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setHeader(int header) {
        this.header = header;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setOrders(List<Integer> orders) {
        this.orders = orders;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
