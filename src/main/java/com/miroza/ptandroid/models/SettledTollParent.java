/*
 * Group row for an expandable list whose children are SettledEvent items. The name goes to
 * GenTollParent, and the child list starts empty.
 */
package com.miroza.ptandroid.models;

import com.miroza.network.response.toll.event.settled.SettledEvent;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.util.ArrayList;
import java.util.List;

public class SettledTollParent extends GenTollParent implements Parent<SettledEvent> {

    private List<SettledEvent> childList = new ArrayList<>();

    public SettledTollParent(String name) {
        super(name);
    }

    public SettledTollParent(String name, boolean isInitiallyExpanded) {
        super(name, isInitiallyExpanded);
    }

    @Override
    public List<SettledEvent> getChildList() {
        return childList;
    }

    /**
     * Always true, whichever flag the two-argument constructor received.
     */
    @Override
    public boolean isInitiallyExpanded() {
        return true;
    }

    /**
     * Stores the given list itself, replacing the initial empty one.
     */
    public void setChildList(List<SettledEvent> childList) {
        this.childList = childList;
    }
}
