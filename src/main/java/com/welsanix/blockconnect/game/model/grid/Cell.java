/*
 * A grid square that holds the fragment cells lying over it, in fragment-list order; Grid.update
 * rebuilds that list.
 */
package com.welsanix.blockconnect.game.model.grid;

import java.util.ArrayList;

public class Cell {

    public Position position;
    public ArrayList<FragmentCell> fragmentCells;

    public Cell(Position position) {
        this.position = position;
        this.fragmentCells = new ArrayList<>();
    }
}
