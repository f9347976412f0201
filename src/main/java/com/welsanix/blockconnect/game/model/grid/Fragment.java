/*
 * A movable piece made of cells, holding its position, its origin and destination, and its
 * animation and connection state. Each FragmentCell constructor registers itself here through
 * addCell. ConnectionChecker sets connectedColor, with -1 meaning unconnected, and ColorTransition
 * fades from the old color to the new one.
 */
package com.welsanix.blockconnect.game.model.grid;

import com.welsanix.nebengine.math.Progress;

import java.util.ArrayList;

public class Fragment {

    public int order;

    public boolean dragged;
    public boolean locked;

    public Position position;
    public Position origin;
    public Position destination;

    public int width;
    public int height;

    public final ArrayList<FragmentCell> cells;

    public FragmentCell firstEnd;
    public FragmentCell secondEnd;

    public int connectedColor;

    public boolean moving;
    public Position movingFromPosition;
    public Position movingToPosition;

    public boolean connectedProperly;

    public class ColorTransition {
        public int from;
        public int to;
        public final Progress progress = new Progress();
    }

    public final ColorTransition colorTransition;

    public Fragment() {
        cells = new ArrayList<>();
        colorTransition = new ColorTransition();
        movingFromPosition = new Position();
        movingToPosition = new Position();
    }

    /**
     * The first end cell added becomes firstEnd. Every later end cell overwrites secondEnd.
     */
    public void addCell(FragmentCell fragmentCell) {
        cells.add(fragmentCell);
        if (fragmentCell.end) {
            if (firstEnd == null) {
                firstEnd = fragmentCell;
            } else {
                secondEnd = fragmentCell;
            }
        }
    }

    /**
     * Compares by absolute position: for ends at (2,3) and (4,3), passing (2,3) returns (4,3). The
     * result is the end cell's reused Position, so the next getAbsolutePosition call on that cell
     * overwrites it.
     */
    public Position getOtherEndPosition(Position position) {
        if (firstEnd.getAbsolutePosition().equals(position)) {
            return secondEnd.getAbsolutePosition();
        }
        if (secondEnd.getAbsolutePosition().equals(position)) {
            return firstEnd.getAbsolutePosition();
        }
        throw  new RuntimeException("");
    }
}
