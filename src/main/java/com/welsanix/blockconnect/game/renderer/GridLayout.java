/*
 * Maps between screen coordinates and grid cells. updateLayout stores the grid size in cells and,
 * for a width of 10, sets 48-unit fields starting at x 0, while the grid's bottom edge stays fixed
 * at y 144. Hit tests and field positions all derive from gridX, gridY and fieldSize.
 */
package com.welsanix.blockconnect.game.renderer;

import com.badlogic.gdx.math.Vector2;

public class GridLayout {
    private float fieldSize;
    private float gridX;
    private final float gridY;

    private int width, height;

    private final Vector2 tmp = new Vector2();

    public GridLayout() {
        this.gridY = 144;
    }

    public void updateLayout(int width, int height) {
        this.width = width;
        this.height = height;
        switch(width) {
            case 10 ->{
                this.fieldSize = 48;
                this.gridX = 0;
            }
            default ->{
            }
        }
    }

    /**
     * Bounds are inclusive, so a point exactly on the far edge counts as on the grid.
     */
    public boolean clickedOnGrid(float x, float y) {
        return !(x < gridX) && !(x > gridX + width * fieldSize)
            && !(y < gridY) && !(y > gridY + height * fieldSize);
    }

    /**
     * Truncates and clamps the result to 0..width-1. With gridX 0, fieldSize 48 and width 10, x
     * 480 on the right edge gives 10, which is clamped to column 9.
     */
    public int getClickedCol(float x) {
        int c = Math.max((int) ((x - gridX) / fieldSize), 0);
        return Math.min(c, width - 1);
    }

    public int getClickedRow(float y) {
        int r = Math.max((int) ((y - gridY) / fieldSize), 0);
        return Math.min(r, height - 1);
    }

    public float getFieldSize(){
        return fieldSize;
    }

    public float getGridX() {
        return gridX;
    }

    public float getGridY() {
        return gridY;
    }

    public float translateX(float x){
        return x - gridX;
    }

    public float translateY(float y){
        return y - gridY;
    }

    public float getFieldX(int col, int row){
        return col * fieldSize + gridX;
    }

    public float getFieldY(int col, int row){
        return row * fieldSize + gridY;
    }

    public float getFieldCenterX(int col, int row){
        return col * fieldSize + fieldSize / 2f + gridX;
    }

    public float getFieldCenterY(int col, int row){
        return row * fieldSize + fieldSize / 2f + gridY;
    }
}
