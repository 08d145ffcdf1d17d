/*
 * Draws one frame of the hex-map game with libGDX. A y-down orthographic camera drives one
 * SpriteBatch and one ShapeRenderer. render() draws layers from the bottom up: pool tiles and
 * floor first, then subjects, selection masks, projectiles, flames and the debug grid, and the UI
 * stages last. Each pass opens and closes its own batch, while helpers such as drawDecorations and
 * the mask helpers draw into a batch their caller has already begun. Animated objects advance
 * their own state time during drawing, so a pass that is skipped also pauses those animations.
 */
package com.t3o.gameworld;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.t3o.gameobject.Fire;
import com.t3o.gameobject.Item;
import com.t3o.gameobject.Subject;
import com.t3o.gameobject.Whizbang;
import com.t3o.map.BangDecor;
import com.t3o.map.Tile;
import com.t3o.screens.Ratio;
import com.t3o.utils.Utils;
import com.t3o.utils.UtilsHex;

public class GameRender {

    /**
     * Offsets are subtracted from a tile's position to get its sprite corner, and the sizes below
     * give the sprite's extent. A static tile at (100, 50) covers x 84..117 and y 32..69. A pool
     * tile at the same spot starts at (84, 35) and is 35 by 37.
     */
    private static final int DYNAMIC_TILE_OFFSET_Y = 15;
    private static final int STATIC_TILE_OFFSET_Y = 18;
    private static final int DYNAMIC_TILE_OFFSET_X = 16;
    private static final int STATIC_TILE_OFFSET_X = 16;

    private static final int STATIC_TILE_SIZE_WIDTH = 33;
    private static final int STATIC_TILE_SIZE_HEIGHT = 37;
    private static final int DYNAMIC_TILE_SIZE_HEIGHT = 37;
    private static final int DYNAMIC_TILE_SIZE_WIDTH = 35;

    /**
     * These fields are static, so each new GameRender replaces the camera and viewport that other
     * code reads through them.
     */
    public static OrthographicCamera camera;
    public static Viewport viewPort;

    private GameWorld world;
    private SpriteBatch batch;
    private ShapeRenderer shapeRenderer;
    private float runTime;
    private BitmapFont hexFont;

    public GameRender(GameWorld world) {
        this.world = world;
        runTime = 0.f;

        hexFont = world.asset.fontHex;

        camera = new OrthographicCamera();
        // setToOrtho is called after apply, so it sets the camera's final view: y-down (first
        // argument true) and half the virtual width and height.
        viewPort = new StretchViewport(Ratio.VIRTUAL_WIDTH*Ratio.ASPECT_RATIO, Ratio.VIRTUAL_HEIGHT, camera);
        viewPort.apply();
        camera.setToOrtho(true, Ratio.VIRTUAL_WIDTH/2f,Ratio.VIRTUAL_HEIGHT/2f);
        batch = new SpriteBatch();
        shapeRenderer = new ShapeRenderer();
        // These matrices are set again in every render call, because debug input can zoom, move or
        // rotate the camera between frames.
        batch.setProjectionMatrix(camera.combined);
        shapeRenderer.setProjectionMatrix(camera.combined);

        Utils.stageRatio(world.topBar.getStage());
        Utils.stageRatio(world.skillBar.getStage());
        Utils.stageRatio(world.botInd.getStage());
    }

    private void drawHexGrid() {
        // This grid is gated on the SHAPE flag alone, whereas drawMapCoord also requires cheats to
        // be active.
        if (!world.cheats.is(Cheats.CHEATS.SHAPE))  return;

        int size = world.hexMap.getTiles().size();
        // The no-argument begin() below is only allowed while auto shape type is on; it then
        // serves both the line and circle calls.
        shapeRenderer.setAutoShapeType(true);
        shapeRenderer.begin();

        for (int i=0; i<size; i++) {
            Vector2 pt[] = world.hexMap.getHexShape(i);

            shapeRenderer.setColor(Color.WHITE);
            // The corners pt[0]..pt[5] are joined in order, and the sixth line closes the outline
            // back to pt[0].
            shapeRenderer.line(pt[0].x, pt[0].y, pt[1].x, pt[1].y);
            shapeRenderer.line(pt[1].x, pt[1].y, pt[2].x, pt[2].y);
            shapeRenderer.line(pt[2].x, pt[2].y, pt[3].x, pt[3].y);
            shapeRenderer.line(pt[3].x, pt[3].y, pt[4].x, pt[4].y);
            shapeRenderer.line(pt[4].x, pt[4].y, pt[5].x, pt[5].y);
            shapeRenderer.line(pt[5].x, pt[5].y, pt[0].x, pt[0].y);

            shapeRenderer.setColor(Color.RED);
            // A red dot of radius 1 marks the pixel centre that hexToPixel gives for the tile's
            // hex, so it can be checked against the outline.
            Vector2 center = world.hexMap.hexToPixel(world.hexMap.get(i).getHex());
            shapeRenderer.circle(center.x, center.y, 1f);
        }
        shapeRenderer.end();
    }

    /**
     * Pool tiles are skipped here and drawn by drawMapPool. render calls that first, so floor
     * sprites and decorations overlap the pools.
     */
    public void drawMapFloor(float delta) {
        batch.begin();
        for (Tile tile : world.hexMap.getTiles())
            if (!tile.isNone() && !tile.isPool() && !tile.isAltar())
            {
                batch.draw(world.asset.tilesStatic.get(tile.getTile()), tile.getPosition().x-STATIC_TILE_OFFSET_X, tile.getPosition().y-STATIC_TILE_OFFSET_Y,
                        STATIC_TILE_SIZE_WIDTH, STATIC_TILE_SIZE_HEIGHT);
                drawDecorations(tile);
            }
            else if (tile.isAltar()) {
                // Altar frames come from the dynamic tile set, but they are placed and sized like
                // static tiles so they line up with the neighbouring floor.
                tile.updateStateTime(delta);
                batch.draw(world.asset.tilesDynamic.get(tile.getTile())
                                .animation.getKeyFrame(tile.getStateTime()),
                        tile.getPosition().x - DYNAMIC_TILE_OFFSET_X, tile.getPosition().y - (STATIC_TILE_OFFSET_Y),
                        STATIC_TILE_SIZE_WIDTH, STATIC_TILE_SIZE_HEIGHT);
            }
        batch.end();
    }

    private void drawMapPool(float delta) {
        batch.begin();
        for (Tile tile : world.hexMap.getTiles())
            if (tile.isPool()) {
                // Each pool tile keeps its own state time, so a tile's animation phase depends on
                // that tile and not on a shared clock.
                tile.updateStateTime(delta);
                    batch.draw(world.asset.tilesDynamic.get(tile.getTile())
                                    .animation.getKeyFrame(tile.getStateTime()),
                            tile.getPosition().x - (DYNAMIC_TILE_OFFSET_X), tile.getPosition().y - (DYNAMIC_TILE_OFFSET_Y),
                            DYNAMIC_TILE_SIZE_WIDTH, DYNAMIC_TILE_SIZE_HEIGHT);
            }
        batch.end();
    }

    public void drawPlayer(float delta) {
        batch.begin();

        world.player.incStateTime(delta);
        if (world.player.isCastShadow())
            batch.draw(world.asset.misc.get(Tile.MISC.SHADOW), (int)world.player.getPosition().x-8, (int)world.player.getPosition().y+12,  14.f, 4.f);

        // Mirroring uses a negative width anchored on the right edge, so both cases cover the same
        // area. For x=100 and width 20, the normal sprite spans 90..110, and the mirrored one
        // starts at 110 with width -20 and spans back to 90.
        batch.draw(world.asset.animations.get(world.player.getAnimationsName()).animation.getKeyFrame(world.player.getStateTime()),
            world.player.isMirrored() ? (int)world.player.getPosition().x-(-world.player.getWidth()/2) : (int)world.player.getPosition().x-world.player.getWidth()/2,
            (int)world.player.getPosition().y-world.player.getHeight()/2,
            world.player.isMirrored() ? -world.player.getWidth() : world.player.getWidth(), world.player.getHeight());

        batch.end();
    }

    private void drawDecorations(Tile tile) {

        if (tile.hasBangDecor())
            for (BangDecor b : tile.getBangDecor()) {
                TextureRegion tRegion = world.asset.misc.get(b.misc);

                // Origin (0, 0) makes each bang decoration rotate by b.angle about the corner at
                // b.pos, not about its centre, at scale 1.
                batch.draw(tRegion, b.pos.x, b.pos.y,
                        0, 0,
                        tRegion.getRegionWidth(), tRegion.getRegionHeight(), 1, 1, b.angle);

            }

        if (tile.hasDecor()) {
            // The tile's single decoration is drawn after its bang decorations, so it lies on top
            // of them.
            TextureRegion tRegion = world.asset.misc.get(tile.getDecoration());
            batch.draw(tRegion,tile.getDecorPosition().x, tile.getDecorPosition().y,
                    tRegion.getRegionWidth(), tRegion.getRegionHeight());
        }
    }

    private void drawFoes(float delta) {
        batch.begin();

        for (Subject foe : world.foes.get()) {

            // The heart shows only until the foe's health state time passes HEALTH_ALL_DURATION.
            // After that the time stops advancing, so the heart stays hidden until that time is
            // changed elsewhere.
            if (foe.renderHealth() && foe.getHealthStateTime() <= Subject.HEALTH_ALL_DURATION) {
                foe.incHealthStateTime(delta);
                batch.draw(world.asset.animationsCursor.get("heart").animation.getKeyFrame(foe.getHealthStateTime()),
                    foe.getPosition().x+foe.getOffset().x-foe.getHeight()/3-2, foe.getPosition().y+foe.getOffset().y-foe.getWidth()/2, 24.f, 24.f);
            }

            if (foe.isCastShadow())
                batch.draw(world.asset.misc.get(Tile.MISC.SHADOW_BIG), (int)foe.getPosition().x-14, (int)foe.getPosition().y+8, 30.f, 12.f);

            // An invisible foe's state time is not advanced, so its animation resumes from the
            // same frame once it becomes visible again.
            if (!foe.isInvis()) {
                foe.incStateTime(delta);
                batch.draw(world.asset.animations.get(foe.getAnimationsName()).animation.getKeyFrame(foe.getStateTime()),
                        foe.isMirrored() ? (int)(foe.getPosition().x+foe.getOffset().x)-(-foe.getWidth()/2) : (int)(foe.getPosition().x+foe.getOffset().x)-foe.getWidth()/2,
                        (int)foe.getPosition().y+foe.getOffset().y-foe.getHeight()/2,
                        foe.isMirrored() ? -foe.getWidth() : foe.getWidth(), foe.getHeight());
            }
        }

        batch.end();
    }

    /**
     * Dead foes keep animating with the same mirroring rules as living ones.
     */
    private void drawGraveyard(float delta) {
        // render draws the graveyard before items, the player and foes, so living subjects cover
        // the dead ones.
        batch.begin();

        for (Subject foe : world.foes.graveyard) {

            foe.incStateTime(delta);
            batch.draw(world.asset.animations.get(foe.getAnimationsName()).animation.getKeyFrame(foe.getStateTime()),
                    foe.isMirrored() ? (int)(foe.getPosition().x+foe.getOffset().x)-(-foe.getWidth()/2) : (int)(foe.getPosition().x+foe.getOffset().x)-foe.getWidth()/2,
                    (int)foe.getPosition().y+foe.getOffset().y-foe.getHeight()/2,
                    foe.isMirrored() ? -foe.getWidth() : foe.getWidth(), foe.getHeight());
        }
        batch.end();
    }

    private void maskPath() {
        // Every hex on the path gets a MASK tile, and the last one gets a CURSOR on top. The
        // emptiness check below keeps size()-1 from becoming -1.
        for (int i=0; i<world.mask.path.size(); i++)
            batch.draw(world.asset.tilesStatic.get(Tile.TILE.MASK),
                    world.mask.getMaskPath(i).x-STATIC_TILE_OFFSET_X, world.mask.getMaskPath(i).y-STATIC_TILE_OFFSET_Y,
                    STATIC_TILE_SIZE_WIDTH, STATIC_TILE_SIZE_HEIGHT);
        if (!world.mask.path.isEmpty())
            batch.draw(world.asset.tilesStatic.get(Tile.TILE.CURSOR),
                    world.mask.getMaskPath(world.mask.path.size()-1).x-STATIC_TILE_OFFSET_X, world.mask.getMaskPath(world.mask.path.size()-1).y-STATIC_TILE_OFFSET_Y,
                    STATIC_TILE_SIZE_WIDTH, STATIC_TILE_SIZE_HEIGHT);
    }

    private void maskAttack() {
        // Attack cells get AMASK tiles, and a CURSOR always marks the targeted foe's position from
        // getFoe().
        for (int i=0; i<world.mask.getSizeMaskAttack(); i++)
            batch.draw(world.asset.tilesStatic.get(Tile.TILE.AMASK),
                    world.mask.getMaskAttack(i).x-STATIC_TILE_OFFSET_X, world.mask.getMaskAttack(i).y-STATIC_TILE_OFFSET_Y,
                    STATIC_TILE_SIZE_WIDTH, STATIC_TILE_SIZE_HEIGHT);
        batch.draw(world.asset.tilesStatic.get(Tile.TILE.CURSOR), world.mask.getFoe().x-STATIC_TILE_OFFSET_X, world.mask.getFoe().y-STATIC_TILE_OFFSET_Y,
                STATIC_TILE_SIZE_WIDTH, STATIC_TILE_SIZE_HEIGHT);
    }

    private void drawSkill() {
        // The loop count comes from centerHexOfAttackMask, while the positions are read through
        // getMaskAttack(i). The skill centres are then drawn over them as MASK tiles.
        for (int i=0; i<world.mask.centerHexOfAttackMask.size(); i++)
            batch.draw(world.asset.tilesStatic.get(Tile.TILE.AMASK),
                    world.mask.getMaskAttack(i).x-STATIC_TILE_OFFSET_X, world.mask.getMaskAttack(i).y-STATIC_TILE_OFFSET_Y,
                    STATIC_TILE_SIZE_WIDTH, STATIC_TILE_SIZE_HEIGHT);

        for (int i=0; i<world.mask.centerHexOfSkill.size(); i++)
            batch.draw(world.asset.tilesStatic.get(Tile.TILE.MASK),
                    world.mask.centerHexOfSkill.get(i).x-STATIC_TILE_OFFSET_X, world.mask.centerHexOfSkill.get(i).y-STATIC_TILE_OFFSET_Y,
                    STATIC_TILE_SIZE_WIDTH, STATIC_TILE_SIZE_HEIGHT);
    }

    public void drawMask() {
        batch.begin();
        // Only one mask kind is drawn per frame, in priority order: path, foe attack, skill,
        // neighbours, info. A later kind shows only when every earlier check is false.
        if (world.mask.isPath())
            maskPath();
        else
            if (world.mask.isFoeAttack())
                maskAttack();
            else
                if (world.mask.isSkill())
                    drawSkill();
                else
                    if (world.mask.isNeighbors())
                        drawMaskNeighbors();
                    else
                        if (world.mask.isInfo())
                            maskInfo();

        batch.end();
    }

    private void maskInfo() {
        // Each info centre gets a MASK tile; this runs inside the batch begun by drawMask.
        for (int i=0; i<world.mask.centersOfInfo.size(); i++)
            batch.draw(world.asset.tilesStatic.get(Tile.TILE.MASK),
                    world.mask.centersOfInfo.get(i).x-STATIC_TILE_OFFSET_X, world.mask.centersOfInfo.get(i).y-STATIC_TILE_OFFSET_Y,
                    STATIC_TILE_SIZE_WIDTH, STATIC_TILE_SIZE_HEIGHT);
    }

    private void drawMaskNeighbors() {
        // Each neighbour hex gets a MASK tile at the position getMaskNeighbor returns; this runs
        // inside the batch begun by drawMask.
        for (int i=0; i<world.mask.hexOfNeighbors.size(); i++)
            batch.draw(world.asset.tilesStatic.get(Tile.TILE.MASK),
                    world.mask.getMaskNeighbor(i).x-STATIC_TILE_OFFSET_X, world.mask.getMaskNeighbor(i).y-STATIC_TILE_OFFSET_Y,
                    STATIC_TILE_SIZE_WIDTH, STATIC_TILE_SIZE_HEIGHT);
    }

    // Debug keyboard shortcuts, active only while cheats are enabled
    private void handleInput() {
        if (!world.cheats.isActive())   return;

        // Held keys act on every frame they stay down. At 60 frames per second, holding A adds
        // about 1.2 to the zoom each second, and each arrow key moves the camera 180 units.
        if (Gdx.input.isKeyPressed(Input.Keys.A))
            camera.zoom += 0.02;
        if (Gdx.input.isKeyPressed(Input.Keys.Q))
            camera.zoom -= 0.02;
        if (Gdx.input.isKeyPressed(Input.Keys.LEFT))
            camera.translate(-3, 0, 0);
        if (Gdx.input.isKeyPressed(Input.Keys.RIGHT))
            camera.translate(3, 0, 0);
        if (Gdx.input.isKeyPressed(Input.Keys.DOWN))
            camera.translate(0, -3, 0);
        if (Gdx.input.isKeyPressed(Input.Keys.UP))
            camera.translate(0, 3, 0);
        if (Gdx.input.isKeyPressed(Input.Keys.W))
            camera.rotate(-0.5f, 0, 0, 1);
        if (Gdx.input.isKeyPressed(Input.Keys.E))
            camera.rotate(0.5f, 0, 0, 1);

        // Just-pressed keys fire once per press, so holding them does not repeat the action.
        if (Gdx.input.isKeyJustPressed(Input.Keys.Z))
            world.newGame(true);
        if (Gdx.input.isKeyJustPressed(Input.Keys.X))
            world.nextDepth();
        if (Gdx.input.isKeyJustPressed(Input.Keys.P))
            world.asset.prefs.clear();
        if (Gdx.input.isKeyJustPressed(Input.Keys.L))
            world.death(11);
        if (Gdx.input.isKeyJustPressed(Input.Keys.NUM_1))
            world.cheats.toggle(Cheats.CHEATS.IMMORTAL);
        // Energy and health each rise by 10 per press of 2 or 4.
        if (Gdx.input.isKeyJustPressed(Input.Keys.NUM_2))
            world.botInd.energy().incCurr(10);
        if (Gdx.input.isKeyJustPressed(Input.Keys.NUM_3))
            world.showUpgradesForSkills(false);
        if (Gdx.input.isKeyJustPressed(Input.Keys.NUM_4))
            world.botInd.health().incCurr(10);
        if (Gdx.input.isKeyJustPressed(Input.Keys.F1))
            world.cheats.toggle(Cheats.CHEATS.COORD);
        if (Gdx.input.isKeyJustPressed(Input.Keys.F2))
            world.cheats.toggle(Cheats.CHEATS.SHAPE);
        if (Gdx.input.isKeyJustPressed(Input.Keys.U))
            world.cheats.toggle(Cheats.CHEATS.UNLOCK_GIFTS);
        if (Gdx.input.isKeyJustPressed(Input.Keys.M)) {
            world.dialogWarningStaleMate.show(world.stageModal);
            world.dialogWarningStaleMate.setVisible(true);
        }
        if (Gdx.input.isKeyJustPressed(Input.Keys.NUM_0))
        {
            // The respawn spot is reset and swapped, and depth is set to the boss, all before
            // nextDepth runs, so the next depth is entered with these settings.
            world.hexMap.resetRespawnSpot();
            world.hexMap.swapRespawn();
            world.depth.toBoss();
            world.nextDepth();
        }
    }

    private void drawWhizBangs() {
        batch.begin();

        for (Whizbang w : world.whizbangs.getWhizbangs()) {
            // Struck whizbangs are skipped but stay in the list.
            if (w.isStriked()) continue;
            TextureRegion tRegion = world.asset.misc.get(w.getType());
            // Each whizbang rotates by its own rotation about the corner at its position (origin
            // 0, 0), drawn at its region's natural size.
            batch.draw(tRegion, w.getPosition().x, w.getPosition().y,
                    0, 0,
                    tRegion.getRegionWidth(), tRegion.getRegionHeight(), 1, 1, w.getRotation());
        }

        batch.end();
    }

    private void drawItems(float delta) {
        batch.begin();
        if (!world.items.isEmpty()) {
            for (Item p : world.items.getItems()) {
                p.updateStateTime(delta);
                Vector2 pos = p.getPosition();
                // Items are drawn 20 by 20 and centred on their position: an item at (50, 40)
                // covers 40..60 by 30..50.
                batch.draw(world.asset.potions.get(p.getType()).animation.getKeyFrame(p.getStateTime()),
                        (int)pos.x-10, (int)pos.y-10, 20.f, 20.f);
            }
        }
        batch.end();
    }

    private void drawFlame(float delta) {
        batch.begin();
        if (!world.flames.isEmpty()) {
            for (Fire fire : world.flames.getFlames()) {
                fire.updateStateTime(delta);
                Vector2 pos = fire.getPosition();
                // FIRE uses the fire animation and every other type uses water. Each is 24 by 24
                // and centred, the same way items are.
                batch.draw(world.asset.animationsMisc.get(fire.getType() == Fire.TYPE.FIRE ? Tile.MISC.FIRE : Tile.MISC.WATER).animation.getKeyFrame(fire.getStateTime()),
                        (int)pos.x-12, (int)pos.y-12, 24.f, 24.f);
            }
        }
        batch.end();
    }

    public void drawMapCoord() {
        // Coordinates show only when cheats are active and the COORD flag is on.
        if (!world.cheats.isActive() || !world.cheats.is(Cheats.CHEATS.COORD)) return;

        batch.begin();
        hexFont.setColor(Color.RED);
        for (Tile tile : world.hexMap.getTiles()) {
            // The label box starts 16 units left of the tile position and is 33 wide, so the
            // centred text sits over the tile's x.
            hexFont.draw(batch, UtilsHex.toStr(tile.getHex(),0), tile.getPosition().x-STATIC_TILE_OFFSET_X, tile.getPosition().y, STATIC_TILE_SIZE_WIDTH, Align.center, false);
        }
        batch.end();
    }

    private void drawCursor(float delta) {
        // Drawing stops early when there is no tutorial, no current step or no cursor for that
        // step, so the calls below never see null.
        if (world.gameTutorials.tutorial == null || world.gameTutorials.tutorial.current == null || world.gameTutorials.tutorial.current.getCursor() == null)
            return;

        batch.begin();
        world.gameTutorials.tutorial.current.updateStateTime(delta);

        // The cursor is centred on its point plus the step's offset, using the first cursor's
        // size. The second cursor shares the same state time and offset.
        batch.draw(world.asset.animationsCursor.get(world.gameTutorials.tutorial.current.cursorName()).animation.getKeyFrame(world.gameTutorials.tutorial.current.getStateTime()),
                (int)world.gameTutorials.tutorial.current.getCursor().x+world.gameTutorials.tutorial.current.getOffset().x-world.gameTutorials.tutorial.current.getCursorSizeFirst().x/2,
                (int)world.gameTutorials.tutorial.current.getCursor().y+world.gameTutorials.tutorial.current.getOffset().y-world.gameTutorials.tutorial.current.getCursorSizeFirst().y/2,
                world.gameTutorials.tutorial.current.getCursorSizeFirst().x, world.gameTutorials.tutorial.current.getCursorSizeFirst().y);

        if (world.gameTutorials.tutorial.current.hasSecondCursor())
            batch.draw(world.asset.animationsCursor.get(world.gameTutorials.tutorial.current.cursorNameSecond()).animation.getKeyFrame(world.gameTutorials.tutorial.current.getStateTime()),
                (int)world.gameTutorials.tutorial.current.getCursorSecond().x+world.gameTutorials.tutorial.current.getOffset().x-world.gameTutorials.tutorial.current.getCursorSizeSecond().x/2,
                (int)world.gameTutorials.tutorial.current.getCursorSecond().y+world.gameTutorials.tutorial.current.getOffset().y-world.gameTutorials.tutorial.current.getCursorSizeSecond().y/2,
                world.gameTutorials.tutorial.current.getCursorSizeSecond().x, world.gameTutorials.tutorial.current.getCursorSizeSecond().y);
        batch.end();
    }

    public void render(float delta) {

        // Input is handled before camera.update so this frame already shows any zoom, move or
        // rotation.
        handleInput();

        camera.update();
        batch.setProjectionMatrix(camera.combined);
        shapeRenderer.setProjectionMatrix(camera.combined);

        Gdx.gl.glClearColor( 0, 0, 0, 1 );
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT );

        // The order below is the drawing order, bottom to top: pools under floor, corpses under
        // items, the player under foes, and masks, projectiles, flames and the grid over all of
        // them.
        drawMapPool(delta);
        drawMapFloor(delta);
        drawMapCoord();
        drawGraveyard(delta);
        drawItems(delta);
        drawPlayer(delta);
        drawFoes(delta);
        drawMask();
        drawWhizBangs();
        drawFlame(delta);
        drawHexGrid();

        // The tutorial cursor is drawn between the bottom indicator stage and the top bar, skill
        // bar, modal and upgrade stages, so those UI layers can cover it.
        world.botInd.getStage().draw();
        drawCursor(delta);
        world.topBar.getStage().draw();
        world.skillBar.getStage().draw();
        world.stageModal.draw();
        world.upgSkill.getStage().draw();
        this.runTime += delta;
    }

}
