/*
 * Immutable base for a settled event that holds a post date and a rolling balance and can be
 * parcelled. The Parcel constructor reads a long and then a float, the same order writeToParcel
 * writes them, so a subclass that adds fields must keep this prefix first. Equality and hashing
 * use both fields, and Float.compare makes NaN equal to NaN while 0.0 and -0.0 differ.
 */
package com.miroza.ptandroid.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public abstract class BaseSettledEvent implements Parcelable {
    private final long postDate;
    private final float rollingBalance;

    public BaseSettledEvent(long postDate, float rollingBalance) {
        this.postDate = postDate;
        this.rollingBalance = rollingBalance;
    }

    public BaseSettledEvent(Parcel in) {
        postDate = in.readLong();
        rollingBalance = in.readFloat();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BaseSettledEvent)) return false;
        BaseSettledEvent that = (BaseSettledEvent) o;
        return postDate == that.postDate &&
                Float.compare(that.rollingBalance, rollingBalance) == 0;
    }

    public long getPostDate() {
        return postDate;
    }

    public float getRollingBalance() {
        return rollingBalance;
    }

    @Override
    public int hashCode() {
        return Objects.hash(postDate, rollingBalance);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(postDate);
        dest.writeFloat(rollingBalance);

    }
}
