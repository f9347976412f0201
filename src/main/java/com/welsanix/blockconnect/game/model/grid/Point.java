/*
 * A colored endpoint on the board. connected is set when any chain reaches it, and
 * connectedProperly is set when fragmentsRequired fragments carry its color.
 */
package com.welsanix.blockconnect.game.model.grid;

public class Point {

    public Position position;
    public final int color;
    public final int fragmentsRequired;
    public boolean connected;
    public boolean connectedProperly;

    public Point(int column, int row, int color, int fragmentsRequired) {
        this.color = color;
        this.fragmentsRequired = fragmentsRequired;
        this.position = new Position(column, row);
    }
}
