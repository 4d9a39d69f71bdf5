/*
 * Groups OtherEvent rows under a titled header for an expandable RecyclerView. getChildList hands
 * the library the list in the public field, which setList can replace.
 */
package com.miroza.ptandroid.models;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.util.ArrayList;
import java.util.List;

public class OtherTollParent extends GenTollParent implements Parent<OtherEvent> {
    public List<OtherEvent> list;

    public OtherTollParent(String title) {
        super(title);
        this.list = new ArrayList();
    }

    @Override
    public List<OtherEvent> getChildList() {
        return this.list;
    }

    public void setList(List<OtherEvent> list) {
        this.list = list;
    }

    public OtherTollParent(String title, boolean flag) {
        super(title, flag);
        this.list = new ArrayList();
    }

    @Override
    public boolean isInitiallyExpanded() {
        // Every group of this kind starts out expanded.
        return true;
    }
}
