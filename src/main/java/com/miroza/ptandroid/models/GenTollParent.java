/*
 * List-row model for a group of tolls, keyed by a date string and carrying loading and spinner
 * flags. getLongDate reparses the stored MM/dd/yy text into a longer form and returns the raw text
 * when parsing fails. Equality and hashing use the date string alone, so two rows for the same
 * date match whatever their flags are.
 */
package com.miroza.ptandroid.models;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GenTollParent {
    private String date;
    /**
     * Both flags start false; only the two-argument constructor sets isLoading.
     */
    private boolean isLoading = false;
    private boolean showSpinner = false;

    public GenTollParent (String date) {

        this.date = date;
    }

    public GenTollParent (String date, boolean isLoading) {

        this.date = date;
        this.isLoading = isLoading;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GenTollParent)) return false;

        GenTollParent toll = (GenTollParent) o;
        // Flags are ignored, so rows that differ only in loading state are equal.
        return getDate().equals(toll.getDate());
    }

    public String getDate() {
        return date;
    }

    /**
     * For example, "03/07/21" becomes "Sun Mar 7/2021" in an English locale; both patterns use the
     * default locale, so names of days and months follow it.
     */
    public String getLongDate() {
        DateFormat sdf = new SimpleDateFormat("MM/dd/yy", Locale.getDefault());
        try {
            Date date = sdf.parse(this.date);
            SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEE MMM d/yyyy", Locale.getDefault());
            return simpleDateformat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only when parsing fails, in which case the stored text is returned unchanged.
        return this.date;
    }

    @Override
    public int hashCode() {
        return date.hashCode();
    }

    public boolean isLoading() {
        return isLoading;
    }

    public boolean isShowSpinner() {
        return showSpinner;
    }

    /** Same as isShowSpinner, for callers that use the property name showSpinner. */
    public boolean getShowSpinner() {
        return showSpinner;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public void setShowSpinner(boolean showSpinner) {
        this.showSpinner = showSpinner;
    }
}
