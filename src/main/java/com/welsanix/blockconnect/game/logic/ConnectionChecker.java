/*
 * Recomputes which fragments join points into chains and gives each fragment a connection color.
 * It then starts a color fade on every fragment whose color changed. prepare saves each fragment's
 * previous color and clears all link flags. startFromPoints then walks from each point through
 * fragments whose end cells meet. A chain that collides, reaches a crowded point or reaches a
 * point of another color is reset to -1. finish then starts the fades. Fragments that are being
 * dragged or moving are ignored throughout.
 */
package com.welsanix.blockconnect.game.logic;

import com.welsanix.blockconnect.game.model.Game;
import com.welsanix.blockconnect.game.model.grid.Cell;
import com.welsanix.blockconnect.game.model.grid.Fragment;
import com.welsanix.blockconnect.game.model.grid.FragmentCell;
import com.welsanix.blockconnect.game.model.grid.Point;
import com.welsanix.blockconnect.game.model.grid.Position;

import java.util.ArrayList;

public class ConnectionChecker {

    private final Game game;
    /**
     * Holds every fragment reached during this check. A chain already walked from one end point is
     * therefore not walked again from its other end point.
     */
    private final ArrayList<Fragment> fragmentsChecked;
    /**
     * Holds the chain being followed from the current start point. It is cleared for each start
     * and used to reset that chain's color when the chain fails.
     */
    private final ArrayList<Fragment> fragmentsFromPoint;
    /**
     * Reused buffer returned by getFragmentCellsForStart. Its contents are only valid until the
     * next call.
     */
    private final ArrayList<FragmentCell> tmp;

    public ConnectionChecker(Game game) {
        this.game = game;
        fragmentsChecked = new ArrayList<>();
        fragmentsFromPoint = new ArrayList<>();
        tmp = new ArrayList<>();
    }


    public void check() {
        prepare();
        startFromPoints();
        finish();
    }

    private void prepare() {
        fragmentsChecked.clear();
        for (Fragment f : game.grid.fragments) {
            f.colorTransition.from = f.connectedColor;
            f.connectedColor = -1;
            for (FragmentCell fc : f.cells) {
                fc.connectedWithPoint = null;
                fc.connectedWithOtherCell = null;
                fc.firstInConnection = false;
            }
        }
        for (Point p : game.grid.points) {
            p.connected = false;
            p.connectedProperly = false;
        }
    }

    private void startFromPoints() {
        for (Point point : game.grid.points) {

            final ArrayList<FragmentCell> fcells = getFragmentCellsForStart(point);

            for (FragmentCell fcell : fcells) {

                if (fragmentsChecked.contains(fcell.fragment)) {
                    continue;
                }

                // When several fragment ends rest on one point, the chain starts with color -1
                // instead of the point's color.
                startFromPoint(point, fcell, fcells.size() > 1 ? -1 : point.color);
            }
        }
    }

    private ArrayList<FragmentCell> getFragmentCellsForStart(Point point) {
        final Cell cellWithPoint = game.grid.getCell(point.position);
        tmp.clear();
        for (FragmentCell fc : cellWithPoint.fragmentCells) {
            final Fragment f = fc.fragment;
            // Only the end cells of resting fragments can start a chain.
            if (!f.dragged && !f.moving) {
                if (fc.end) {
                    tmp.add(fc);
                }
            }
        }
        return tmp;
    }

    private void startFromPoint(Point point, FragmentCell fcell, int color) {
        final Fragment fragment = fcell.fragment;
        fragmentsFromPoint.clear();
        // connectFragmentCells passes this color along to every later fragment in the chain.
        fragment.connectedColor = color;
        fcell.connectedWithPoint = point;

        // getOtherEndPosition throws if the position matches neither end. Here fcell is an end
        // cell on the point's cell, so it matches.
        Position nextPosition = fragment.getOtherEndPosition(point.position);
        connectFragmentAt(fragment, nextPosition);
    }

    /**
     * Follows the chain to the fragment's far end at position and recurses through
     * connectFragmentCells one fragment at a time. The walk stops at a point. It also stops at a
     * cell not shared by exactly two fragment cells, or at a neighbor that is dragged, moving or
     * not an end.
     */
    private void connectFragmentAt(Fragment fragment, Position position) {
        fragmentsFromPoint.add(fragment);
        fragmentsChecked.add(fragment);

        // collidiert gleich ...
        if (fragmentCollides(fragment)) {
            // A collision resets the color of the whole chain so far, not just this fragment.
            removeColorFromFragmentsFromPoint();
            return;
        } else {
            final Point point = game.grid.getPoint(position);

            if (point != null) {
                // The point is flagged as reached even if the chain then fails.
                point.connected = true;

                if (isThereAnotherFragmentOnPoint(point, fragment)) {
                    removeColorFromFragmentsFromPoint();
                    return;
                } else if (point.color != fragment.connectedColor) {
                    removeColorFromFragmentsFromPoint();
                    return;
                } else {
                    // The colors match, so the number of fragments in this color decides whether
                    // the connection is proper.
                    markPointsAsConnectedProperly(point);
                    return;
                }
            } else {
                final Cell cell = game.grid.getCell(position);

                // Exactly two cells means this fragment's end plus one other fragment's cell. With
                // any other count the walk stops and the chain keeps its color.
                if (cell.fragmentCells.size() == 2) {

                    FragmentCell myFC = null;
                    FragmentCell otherFC = null;

                    for (FragmentCell fc : cell.fragmentCells) {
                        if (fc.fragment == fragment) {
                            myFC = fc;
                        } else {
                            if(fc.fragment.dragged || fc.fragment.moving) {
                                // Stopping here, or at the next return, leaves the colors already
                                // assigned in place.
                                return;
                            }

                            if (!fc.end) {
                                return;
                            }

                            // keine losen enden von aktiven fragmenten
                            otherFC = fc;
                        }
                    }

                    connectFragmentCells(myFC, otherFC);
                }
            }
        }
    }

    private void removeColorFromFragmentsFromPoint() {
        for (Fragment f : fragmentsFromPoint) {
            f.connectedColor = -1;
        }
    }

    private boolean isThereAnotherFragmentOnPoint(Point point, Fragment fragment) {
        Cell cell = game.grid.getCell(point.position);
        int s = cell.fragmentCells.size();
        for (int i = 0; i < s; i++) {
            FragmentCell otherFragmentCell = cell.fragmentCells.get(i);
            if (!otherFragmentCell.fragment.dragged && !otherFragmentCell.fragment.moving && otherFragmentCell.end) {
                if (otherFragmentCell.fragment != fragment) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Links the two touching end cells to each other and gives the next fragment the chain's
     * color. It then continues the walk from that fragment's other end.
     */
    private void connectFragmentCells(FragmentCell myFC, FragmentCell otherFC) {
        myFC.connectedWithOtherCell = otherFC;
        otherFC.connectedWithOtherCell = myFC;
        otherFC.fragment.connectedColor = myFC.fragment.connectedColor;

        // If myFC's fragment kept its previous color, the other cell is flagged firstInConnection;
        // otherwise myFC is flagged.
        if (myFC.fragment.colorTransition.from == myFC.fragment.connectedColor) {
            otherFC.firstInConnection = true;
        } else {
            myFC.firstInConnection = true;
        }

        Position nextPosition = otherFC.fragment.getOtherEndPosition(otherFC.getAbsolutePosition());
        connectFragmentAt(otherFC.fragment, nextPosition);
    }

    /**
     * Counts all fragments on the grid in this color, including those colored by other chains.
     * With fragmentsRequired 3 and three fragments in that color, every point of the color and
     * each of those fragments is marked as properly connected.
     */
    private void markPointsAsConnectedProperly(Point startPoint) {
        int count = 0;
        for (Fragment f : game.grid.fragments) {
            if (f.connectedColor == startPoint.color) {
                count++;
            }
        }

        if (count == startPoint.fragmentsRequired) {
            for (Point otherPoint : game.grid.points) {
                if (otherPoint.color == startPoint.color) {
                    otherPoint.connectedProperly = true;
                }
            }

            for (Fragment f : game.grid.fragments) {
                if (f.connectedColor == startPoint.color) {
                    f.connectedProperly = true;
                }
            }
        }
    }

    /**
     * Returns true if any cell of fragment overlaps a cell it may not share, or if any non-end
     * cell covers a point. The inner test depends only on fragment's own cells, and it returns
     * false when the grid holds no other fragment.
     */
    private boolean fragmentCollides(Fragment fragment) {
        final int s = game.grid.fragments.size();
        for (int i = 0; i < s; i++) {
            final Fragment otherFragment = game.grid.fragments.get(i);

            if (fragment != otherFragment) {
                for (FragmentCell fc : fragment.cells) {

                    if (cellCollidesWithAnother(fc)) {
                        return true;
                    }

                    if (!fc.end) {
                        if (game.grid.getPoint(fc.getAbsolutePosition()) != null) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Cells of dragged or moving fragments never collide. Two end cells may share a grid cell,
     * which is how chains join. Any other sharing is a collision. This relies on Grid.update
     * having filled the cells.
     */
    private boolean cellCollidesWithAnother(FragmentCell fcell) {
        Cell cell = game.grid.getCell(fcell.getAbsolutePosition());
        for (FragmentCell otherFC : cell.fragmentCells) {
            if (otherFC == fcell) {
                continue;
            }

            if (otherFC.fragment.dragged || otherFC.fragment.moving) {
                continue;
            }

            if (fcell.end && otherFC.end) {
                continue;
            }

            return true;
        }
        return false;
    }

    /**
     * Starts a fade from the color saved in prepare, but only for fragments whose color changed;
     * zero restarts the fade's progress.
     */
    private void finish() {
        for (Fragment f : game.grid.fragments) {
            if (f.connectedColor != f.colorTransition.from) {
                f.colorTransition.to = f.connectedColor;
                f.colorTransition.progress.zero();
            }
        }
    }
}
