/*
 * Draws one frame of the game screen with a SpriteBatch it creates itself. A fixed 480 by 800
 * background comes first, then, shifted horizontally by xOffset, the tiled grid, resting
 * fragments, point blocks, the dragged fragment and the tutorial hints. Textures are looked up
 * from the atlas once, during construction. updateLayout caches grid origin and field size and
 * refreshes the shared FragmentRenderer; it must run after GridLayout.updateLayout and before
 * render. Drawing order decides layering, so the dragged fragment appears above the points and
 * everything appears above the grid.
 */
package com.welsanix.blockconnect.game.renderer;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix3;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Align;
import com.welsanix.blockconnect.assets.AssetManager;
import com.welsanix.blockconnect.game.model.Game;
import com.welsanix.blockconnect.game.model.grid.Grid;
import com.welsanix.blockconnect.game.model.grid.Point;

public class Renderer {

    private final Matrix3 localTransform = new Matrix3();
    private final Matrix4 batchTransform = new Matrix4();
    /**
     * Holds the saved batch transform, which revertOffset restores once the shifted drawing is
     * done.
     */
    private final Matrix4 oldBatchTransform = new Matrix4();
    private final Camera camera;
    private final Game game;
    private final GridLayout gridLayout;
    private final SpriteBatch batch;
    private final TextureRegion[] shadowsTextures;
    private final TextureRegion[] blockTextures;
    private final TextureRegion lineTexture;
    private final TextureRegion backgroundTexture;
    private final TextureRegion[] gridTextures;
    private final BitmapFont tutorialFont;
    private final FragmentRenderer fragmentRenderer;
    private final TextureAtlas.AtlasRegion tutorialFingerTexture;

    private float gridX, gridY, fieldSize;
    /**
     * Horizontal shift in world units, applied to everything except the background. A value of 0
     * skips the transform swap.
     */
    private float xOffset;

    public Renderer(Game game, Camera camera, GridLayout gridLayout, AssetManager assetManager) {
        this.camera = camera;
        this.game = game;
        this.gridLayout = gridLayout;
        batch = new SpriteBatch();
        shadowsTextures = new TextureRegion[2];
        blockTextures = new TextureRegion[12];
        lineTexture = assetManager.getAtlas().findRegion("line");
        backgroundTexture = assetManager.getAtlas().findRegion("background");
        gridTextures = new TextureRegion[2];
        tutorialFont = assetManager.getUiSkin().getFont("large-font-black");
        tutorialFingerTexture = assetManager.getAtlas().findRegion("tutorial-finger");

        fragmentRenderer = new FragmentRenderer(game, batch, gridLayout, assetManager);

        prepareAssets(assetManager);
    }

    private void prepareAssets(AssetManager assetManager){
        TextureAtlas atlas = assetManager.getAtlas();

        for(int i=0; i<shadowsTextures.length; i++) {
            shadowsTextures[i] = atlas.findRegion("shadow-" + i);
        }
        for(int i=0; i<blockTextures.length; i++) {
            blockTextures[i] = atlas.findRegion("block-" + i);
        }
        for(int i=0; i<gridTextures.length; i++) {
            gridTextures[i] = atlas.findRegion("grid_tile-" + i);
        }
    }

    public void updateLayout(){
        gridX = gridLayout.getGridX();
        gridY = gridLayout.getGridY();
        fieldSize = gridLayout.getFieldSize();
        fragmentRenderer.updateLayout();
    }

    public GridLayout getGridLayout() {
        return gridLayout;
    }

    public void render(){

        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        // The background is drawn before applyOffset so it stays in place while the board moves.
        renderBackground();
        applyOffset();

        renderGrid();
        // Resting fragments lie under the points, and the dragged fragment is drawn over them.
        fragmentRenderer.render();
        renderPoints();
        fragmentRenderer.renderDragged();
        renderTutorialMessage();
        renderTutorialFinger();
        revertOffset();
        batch.end();
    }

    /**
     * applyOffset and revertOffset test the same field, so the restore pairs with the save only as
     * long as xOffset is not changed between the two calls.
     */
    private void revertOffset(){
        if(xOffset != 0)
            batch.setTransformMatrix(oldBatchTransform);
    }

    private void applyOffset(){
        if(xOffset != 0){
            oldBatchTransform.set(batch.getTransformMatrix());
            // The 2D translation is widened into the 4x4 matrix the batch expects.
            localTransform.setToTranslation(xOffset, 0);
            batchTransform.set(localTransform);
            batch.setTransformMatrix(batchTransform);
        }
    }

    private void renderBackground(){
        batch.draw(backgroundTexture, 0, 0, 480, 800);
    }

    public void setXOffset(float offset){
        xOffset = offset;
    }

    private void renderGrid(){
        Grid grid = game.grid;
        int w = grid.width, h = grid.height;
        batch.setColor(1, 1, 1, 1);
        int i = 0;
        for(int y=0; y<h; y++){
            for(int x=0; x<=w; x++){
                float yp = gridY + y * fieldSize;
                float xp = gridX + x * fieldSize;
                // The running tile counter alternates between the two tile textures.
                int idx = i++ % 2;
                batch.draw(gridTextures[idx], xp, yp, fieldSize, fieldSize);
            }
        }
        // Draws 4-unit lines across the full 480 width, one on the grid's bottom edge and one just
        // inside its top edge.
        batch.draw(lineTexture, 0, gridY, 480, 4);
        batch.draw(lineTexture, 0, gridY + h * fieldSize - 4, 480, 4);
        batch.setColor(1, 1, 1, 1);

    }

    private void renderPoints(){
        int s = game.grid.points.size();
        for(int i=0; i<s; i++){
            Point point = game.grid.points.get(i);
            float xp = gridX + point.position.x * fieldSize;
            float yp = gridY + point.position.y * fieldSize;
            batch.draw(blockTextures[point.color], xp, yp, fieldSize, fieldSize);
            if(!point.connectedProperly) {
                batch.setColor(1, 1, 1, 0.4f);
                // Points not yet connected properly get a 0.4-alpha overlay chosen by required
                // fragment count and colour. For example, fragmentsRequired 2 and color 1 give
                // (2-1)*3+1 = 4.
                batch.draw(blockTextures[(point.fragmentsRequired - 1) * 3 + point.color], xp, yp, fieldSize, fieldSize);
                batch.setColor(1, 1, 1, 1);
            }
        }
    }

    private void renderTutorialMessage(){
        // Hidden once the game is finishing or finished. The text wraps at 480 wide, centred.
        if (game.grid.tutorialMessage != null && !game.isStateFinishing() && !game.isStateFinished()) {
            tutorialFont.draw(batch, game.grid.tutorialMessage, gridX, gridY + 160, 480, Align.center, true);
        }
    }

    private void renderTutorialFinger() {
        if(game.showTutorialFinger) {
            // Aims at the centre of the tutorial field. The sprite is drawn half transparent at
            // its natural size, 10 left of and 100 below that point.
            float xp = gridX + game.tutorialFingerX * fieldSize + fieldSize / 2f;
            float yp = gridY + game.tutorialFingerY * fieldSize + fieldSize / 2f;
            batch.setColor(1, 1, 1, 0.5f);
            batch.draw(tutorialFingerTexture, xp - 10, yp - 100);
            batch.setColor(1, 1, 1, 1);
        }
    }
}
