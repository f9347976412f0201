/*
 * One square of a fragment, placed relative to the fragment's position. It carries link state for
 * ConnectionChecker: the cell it touches, or the point it starts from.
 */
package com.welsanix.blockconnect.game.model.grid;

public class FragmentCell {

    /**
     * A single reused object is recomputed on each call, so callers must copy it if they need to
     * keep the value.
     */
    private final Position absolutePosition;
    public final Position relativePosition;

    public boolean topLeft;
    public boolean top;
    public boolean topRight;

    public boolean left;
    public boolean right;

    public boolean bottomLeft;
    public boolean bottom;
    public boolean bottomRight;

    public final Fragment fragment;
    public final boolean end;

    public FragmentCell connectedWithOtherCell;
    public Point connectedWithPoint;

    public boolean tutorial;
    public boolean firstInConnection;

    public FragmentCell(Fragment fragment, Position relativePosition, boolean end) {
        this.fragment = fragment;
        this.relativePosition = relativePosition;
        this.absolutePosition = new Position();
        this.end = end;
        // Constructing a cell always adds it to its fragment, before the caller gets the
        // reference.
        fragment.addCell(this);
    }

    /**
     * A fragment at (3,2) with a relative position of (1,0) gives (4,2).
     */
    public Position getAbsolutePosition() {
        absolutePosition.x = fragment.position.x + relativePosition.x;
        absolutePosition.y = fragment.position.y + relativePosition.y;
        return absolutePosition;
    }

}
