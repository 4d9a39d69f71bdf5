/*
 * Groups pending toll events under one toll heading for an expandable RecyclerView list; the
 * parent row reports its PendingEvent children and always starts expanded.
 */
package com.miroza.ptandroid.models;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.util.ArrayList;
import java.util.List;

public class PendingTollParent extends GenTollParent
        implements Parent<PendingEvent> {

    private List<PendingEvent> childList = new ArrayList<>();

    public PendingTollParent(String tollName, boolean isOldEvent) {
        super(tollName, isOldEvent);
    }

    public PendingTollParent(String name) {
        super(name);
    }

    @Override
    public List<PendingEvent> getChildList() {
        return childList;
    }

    /**
     * Stores the list itself, and getChildList returns that same object, so changes made through
     * either reference show in the list the adapter sees.
     */
    public void setChildList(List<PendingEvent> childList) {
        this.childList = childList;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return true;
    }

}
