/*
 * A board of width × height cells stored row by row, plus the lists of fragments and points.
 * update rebuilds each cell's fragment-cell list from the current fragment positions. It must run
 * after fragments move and before ConnectionChecker reads the cells. The fragment list order is
 * the stacking order: moveFragmentToTop puts a fragment last, and getFragmentCell returns the
 * last-listed cell on a square.
 */
package com.welsanix.blockconnect.game.model.grid;

import java.util.ArrayList;

public class Grid {

    public final int width;
    public final int height;

    public final ArrayList<Fragment> fragments;
    public final ArrayList<Point> points;

    public final Cell[] cells;

    public String tutorialMessage;

    public Grid(int width, int height) {
        this.width = width;
        this.height = height;

        fragments = new ArrayList<>();
        points = new ArrayList<>();

        // The index is y*width + x, so in a 4-wide grid (1,2) sits at index 9.
        cells = new Cell[width * height];

        int i = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                cells[i++] =  new Cell(new Position(x, y));
            }
        }
    }

    public void update() {
        clearFragmentCells();

        final int s = fragments.size();
        for (int i = 0; i < s; i++) {
            Fragment f = fragments.get(i);
            final int fs = f.cells.size();
            for (int j = 0; j < fs; j++) {
                FragmentCell fragmentCell = f.cells.get(j);
                Position absolutePosition = fragmentCell.getAbsolutePosition();
                // Positions must lie on the board. getCell has no bounds check: an x past the
                // width lands in the next row, and an index outside the array throws.
                Cell cell = getCell(absolutePosition);
                cell.fragmentCells.add(fragmentCell);
            }
        }
    }

    private void clearFragmentCells() {
        for (int i = 0; i < cells.length; i++) {
            Cell c = cells[i];
            c.fragmentCells.clear();
        }
    }

    public Cell getCell(int x, int y) {
        return cells[y * width + x];
    }

    public Cell getCell(Position position) {
        // The casts truncate the floats, so (2.7, 1.0) reads cell (2,1).
        return getCell((int)position.x, (int)position.y);
    }

    public FragmentCell getFragmentCell(int c, int r) {
        Cell cell = getCell(c, r);
        return cell.fragmentCells.size() == 0 ? null : cell.fragmentCells.get(cell.fragmentCells.size() - 1);
    }

    /**
     * A linear search using exact float equality. It returns null when no point is at that
     * position.
     */
    public Point getPoint(Position position) {
        final int s = points.size();
        for (int i = 0; i < s; i++) {
            Point p = points.get(i);
            if (p.position.equals(position)) {
                return p;
            }
        }
        return null;
    }

    public void moveFragmentToTop(Fragment fragment) {
        // Removing and re-adding moves the fragment to the end of the list. A fragment not yet in
        // the list is simply appended.
        fragments.remove(fragment);
        fragments.add(fragment);
    }
}
