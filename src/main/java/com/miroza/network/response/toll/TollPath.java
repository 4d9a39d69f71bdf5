package com.miroza.network.response.toll;

import j.i.d.e0.b;

import java.util.List;

/**
 * Public mutable fields. pathPoints is null unless assigned, so callers iterate it only after
 * checking.
 */
public class TollPath {
    @b("id")
    public String id;
    @b("path_id")
    public String pathId;
    @b("path")
    public List<PathPoint> pathPoints;
    @b("path_type")
    public String pathType;
}
