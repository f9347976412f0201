/*
 * Draws each fragment on the board as layered cell sprites, positioned with the grid origin and
 * field size that updateLayout caches from GridLayout. Renderer calls render for resting fragments
 * before the points and renderDragged afterwards, so a dragged piece is painted on top. For each
 * cell, getTextureIndex turns its open sides and its link to another cell into a shape index from
 * 0 to 15. That index selects both a base sprite and a colour sprite.
 */
package com.welsanix.blockconnect.game.renderer;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.welsanix.blockconnect.assets.AssetManager;
import com.welsanix.blockconnect.game.model.Game;
import com.welsanix.blockconnect.game.model.grid.Fragment;
import com.welsanix.blockconnect.game.model.grid.FragmentCell;

public class FragmentRenderer{

    private final Game game;
    private final SpriteBatch batch;
    private final GridLayout gridLayout;
    /**
     * Holds 88 atlas regions named fragment_cell-0 onward. Entries from 72 hold the base layer for
     * shape indices 0 to 15, and entries below 72 hold colour layers in groups of 18, chosen by
     * colour.
     */
    private final TextureRegion[] cellTextures;

    private float gridX, gridY, fieldSize;

    public FragmentRenderer(Game game, SpriteBatch batch, GridLayout gridLayout, AssetManager assetManager) {
        this.game = game;
        this.batch = batch;
        this.gridLayout = gridLayout;

        cellTextures = new TextureRegion[72 + 16];
        for(int i=0; i<cellTextures.length; i++) {
            cellTextures[i] = assetManager.getAtlas().findRegion("fragment_cell-" + i);
        }

    }

    public void updateLayout(){
        gridX = gridLayout.getGridX();
        gridY = gridLayout.getGridY();
        fieldSize = gridLayout.getFieldSize();
    }

    public void render(){
        int s = game.grid.fragments.size();
        for(int i=0; i<s; i++){
            Fragment fragment = game.grid.fragments.get(i);
            if(!fragment.dragged)
                renderFragment(fragment);
        }
    }

    /**
     * Draws only the first fragment marked dragged, and does it after the other pieces and the
     * points.
     */
    public void renderDragged(){
        int s = game.grid.fragments.size();
        for(int i=0; i<s; i++){
            Fragment fragment = game.grid.fragments.get(i);
            if(fragment.dragged) {
                renderFragment(fragment);
                break;
            }
        }
    }

    private void renderFragment(Fragment fragment){
        int s = fragment.cells.size();
        float xp = gridX + fragment.position.x * fieldSize;
        float yp = gridY + fragment.position.y * fieldSize;
        for(int i=0; i<s; i++){
            FragmentCell cell = fragment.cells.get(i);
            // Cells flagged firstInConnection get no sprite of their own.
            if (cell.firstInConnection)
                continue;
            float xp1 = xp + cell.relativePosition.x * fieldSize;
            float yp1 = yp + cell.relativePosition.y * fieldSize;

            int index = getTextureIndex(cell);
            // A cell with no open side yields -1 and is not drawn.
            if(index < 0)
                continue;
            batch.draw(cellTextures[index + 72], xp1, yp1, fieldSize, fieldSize);
            if(fragment.colorTransition.progress.isFull()){
                // The colour layer is the shape index plus (color+1)*18, or the plain index for a
                // negative colour. For example, index 6 with connectedColor 1 gives 6+36=42.
                index += fragment.connectedColor >= 0 ? ((fragment.connectedColor +1) * 18) : 0;
                batch.draw(cellTextures[index], xp1, yp1, fieldSize, fieldSize);
            }
            else {
                int indexFrom = index + (fragment.colorTransition.from >= 0 ? ((fragment.colorTransition.from +1) * 18) : 0);
                int indexTo = index + (fragment.colorTransition.to >= 0 ? ((fragment.colorTransition.to +1) * 18) : 0);
                batch.draw(cellTextures[indexFrom], xp1, yp1, fieldSize, fieldSize);
                batch.setColor(1, 1, 1, fragment.colorTransition.progress.get());
                batch.draw(cellTextures[indexTo], xp1, yp1, fieldSize, fieldSize);
                batch.setColor(1, 1, 1, 1);
            }
        }
        batch.setColor(1, 1, 1, 1);
    }

    /**
     * Returns -1 when no side flag is set. For a linked cell, the first matching pair of facing
     * sides picks index 1, 4 or 6 to 9 when the fragment is connected properly, or 10 to 15 when
     * it is not. For example, right meeting the other cell's left gives 1 or 10. With no match,
     * the cell's own flags choose 0 to 9, checked in order, so end combinations win over straight
     * pairs.
     */
    private int getTextureIndex(FragmentCell cell){
        int index = -1;

        if(cell.top || cell.right || cell.bottom || cell.left) {

            if(cell.connectedWithOtherCell != null){
                FragmentCell other = cell.connectedWithOtherCell;
                boolean connectedProperly = cell.fragment.connectedProperly;

                if ((cell.right && other.left) || (cell.left && other.right))
                    return connectedProperly ? 1 : 10;
                else if ((cell.top && other.bottom) || (cell.bottom && other.top))
                    return connectedProperly ? 4 : 11;
                else if ((cell.bottom && other.right) || (cell.right && other.bottom))
                    return connectedProperly ? 6 : 12;
                else if ((cell.bottom && other.left) || (cell.left && other.bottom))
                    return connectedProperly ? 7 : 13;
                else if ((cell.top && other.left) || (cell.left && other.top))
                    return connectedProperly ? 8 : 14;
                else if ((cell.top && other.right) || (cell.right && other.top))
                    return connectedProperly ? 9 : 15;
            }

            // no matching connection: fall back to the cell's own shape
            if(cell.end && cell.right)
                index = 0;
            else if(cell.left && cell.right)
                index = 1;
            else if(cell.end && cell.left)
                index = 2;
            else if(cell.end && cell.bottom)
                index = 3;
            else if(cell.bottom && cell.top)
                index = 4;
            else if(cell.end && cell.top)
                index = 5;
            else if(cell.bottom && cell.right)
                index = 6;
            else if(cell.bottom && cell.left)
                index = 7;
            else if(cell.top && cell.left)
                index = 8;
            else if(cell.top && cell.right)
                index = 9;
        }

        return index;
    }

}
