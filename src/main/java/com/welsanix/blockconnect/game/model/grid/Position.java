/*
 * A mutable 2D coordinate stored as floats. Two positions are equal only when both values match
 * exactly.
 */
package com.welsanix.blockconnect.game.model.grid;

import java.util.ArrayList;

public class Position {
    public float x;
    public float y;

    public Position() {
    }

    public Position(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void set(Position position) {
        this.x = position.x;
        this.y = position.y;
    }

    /**
     * Returns the positions from here to the target along a straight line, sorted ascending,
     * excluding this one and including the target. Equal y gives a horizontal run; otherwise the
     * run is vertical at this x. For example, (1,2)→(4,2) gives (2,2), (3,2) and (4,2).
     */
    public ArrayList<Position> getPositionsTo(Position position) {
        final ArrayList<Position> result = new ArrayList<>();
        if (y == position.y) {
            for (float x = Math.min(this.x, position.x); x <= Math.max(this.x, position.x); x++) {
                if (x != this.x) {
                    result.add(new Position(x, y));
                }
            }
            return result;
        }
        for (float y = Math.min(this.y, position.y); y <= Math.max(this.y, position.y); y++) {
            if (y != this.y) {
                result.add(new Position(x, y));
            }
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Position) {
            final Position other = (Position) o;
            return other.x == this.x && other.y == this.y;
        }
        return false;
    }
}
