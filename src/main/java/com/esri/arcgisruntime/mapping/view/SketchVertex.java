/*
 * Represents one sketch vertex as a part index plus either a point index or an insertion index;
 * whichever one the chosen factory does not use is stored as -1. The point is a separate mutable
 * value. Equality and hashing use all three indices and the point, so a vertex whose point is
 * changed while it is a hash key will no longer be found.
 */
package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.util.Preconditions;

/** Represents a point on the geometry which is being sketched. A vertex is identified by its
 * partIndex and pointIndex; a mid vertex by its partIndex and insertionIndex. pointIndex is -1
 * for a mid vertex, and insertionIndex is -1 for a regular vertex.
 *
 */
public final class SketchVertex {
    private final int mPartIndex;
    private final int mPointIndex;
    private final int mInsertionIndex;
    /**
     * Not final and not set by either factory, so it stays null until setPoint is called.
     */
    private Point mPoint;

    private SketchVertex(int partIndex, int pointIndex, int insertionIndex) {
        this.mPartIndex = partIndex;
        this.mPointIndex = pointIndex;
        this.mInsertionIndex = insertionIndex;
    }

    public static SketchVertex createVertex(int partIndex, int pointIndex) {
        Preconditions.checkNotNegative(partIndex, "partIndex");
        Preconditions.checkNotNegative(pointIndex, "pointIndex");
        // The argument checks above reject negatives, so the -1 here always marks the vertex as
        // regular rather than mid; for example, createVertex(0, 3) gives part 0, point 3,
        // insertion -1.
        return new SketchVertex(partIndex, pointIndex, -1);
    }

    public static SketchVertex createMidVertex(int partIndex, int insertionIndex) {
        Preconditions.checkNotNegative(partIndex, "partIndex");
        Preconditions.checkNotNegative(insertionIndex, "insertionIndex");
        // Mirrors createVertex: a point index of -1 marks a mid vertex.
        return new SketchVertex(partIndex, -1, insertionIndex);
    }

    public int getPointIndex() {
        return mPointIndex;
    }

    public int getInsertionIndex() {
        return mInsertionIndex;
    }

    public int getPartIndex() {
        return mPartIndex;
    }

    public Point getPoint() {
        return mPoint;
    }

    public void setPoint(Point point) {
        mPoint = point;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (this.getClass() != o.getClass())
            return false;

        SketchVertex other = (SketchVertex) o;

        if (this.mInsertionIndex != other.mInsertionIndex)
            return false;

        if (this.mPartIndex != other.mPartIndex)
            return false;

        if (this.mPointIndex != other.mPointIndex)
            return false;

        // A null point equals only another null point; this also keeps null out of the
        // GeometryEngine comparison below.
        if (this.mPoint == null) {
            if (other.mPoint != null)
                return false;
        }
        else if (other.mPoint == null)
            return false;

        // When both fields hold the same reference, the engine comparison is skipped.
        if (this.mPoint != other.mPoint && !GeometryEngine.equals(this.mPoint, other.mPoint))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Example: createVertex(0, 0) with no point gives 31+(-1)=30, then 930, then 28830, then
        // 893730.
        result = prime * result + mInsertionIndex;
        result = prime * result + mPartIndex;
        result = prime * result + ((mPoint == null) ? 0 : mPoint.hashCode());
        result = prime * result + mPointIndex;
        return result;
    }
}
