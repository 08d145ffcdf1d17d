/*
 * Loads and holds the game's tiles, sprites, props, UI styles, fonts, sounds, music and
 * preferences, and other code looks them up in public maps by enum or string key. The constructor
 * opens the atlases, skins, single textures, font and preferences. load() then fills the maps in a
 * fixed order: static and animated tiles, sprite sheets, props, UI styles, items, cursors, sounds
 * and music, and last the Saver and default preferences. Sheets are cut into rows of equal cells,
 * one row per named animation, and each is kept with its frames in the inner Animations holder.
 * dispose() frees what was loaded.
 */
package com.t3o.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Timer;
import com.t3o.gameobject.Cleric;
import com.t3o.gameobject.CupSkeleton;
import com.t3o.gameobject.Flame;
import com.t3o.gameobject.Goblin;
import com.t3o.gameobject.Item;
import com.t3o.gameobject.Mage;
import com.t3o.gameobject.Minotaur;
import com.t3o.gameobject.Rager;
import com.t3o.gameobject.Ranger;
import com.t3o.gameobject.Rogue;
import com.t3o.gameobject.Skeleton;
import com.t3o.gameobject.Slime;
import com.t3o.gameobject.Subject;
import com.t3o.gameobject.Warrior;
import com.t3o.map.Tile;
import com.t3o.widget.Bar;
import com.t3o.widget.SkillBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AssetLoader {

    /**
     * Atlas of map tile regions; tilesStatic and tilesDynamic are filled from it.
     */
    public final TextureAtlas atlasTiles;
    public final TextureAtlas atlasMisc;
    /**
     * Keyed by tile enum. Most entries are the atlas's own regions, while the rocky tiles are
     * flipped copies made by loadTileStatic.
     */
    public final HashMap<Tile.TILE, TextureRegion> tilesStatic;
    /**
     * Animated map tiles, filled by appendAnimationsTiles.
     */
    public final Map<Tile.TILE, Animations> tilesDynamic;
    /**
     * Heart and energy icons in solid and broken forms, taken from uiButtonSkin in loadUI.
     */
    public Map<Bar.TYPE, TextureRegion> bars;
    /**
     * Every Texture loaded from a single file by the cursor, item and sprite-sheet loaders is
     * appended here. Each loader reads the last element right after adding it, and dispose() frees
     * them all.
     */
    public final ArrayList<Texture> textures;
    /**
     * Cursor and heart animations keyed by name, filled by appendAnimationsCursor.
     */
    public final Map<String, Animations> animationsCursor;
    public final Skin skin;  // Создан из JSON
    /**
     * Static prop regions from atlasMisc, all flipped vertically at the end of loadMisc.
     */
    public Map<Tile.MISC, TextureRegion> misc;
    /**
     * Animated props such as fire, water, torches and flags, keyed by prop enum.
     */
    public Map<Tile.MISC, Animations> animationsMisc;
    public final TextureAtlas uiButtonAtlas;
    /**
     * Starts empty. loadUI adds the uiButtonAtlas regions so its regions and drawables can be
     * fetched by name.
     */
    public final Skin uiButtonSkin;
    /**
     * Button styles keyed by name; those starting with "br" have rounded backgrounds, and those
     * starting with "b" show only an icon, except bHearth and bEnergy.
     */
    public final Map<String, ImageTextButton.ImageTextButtonStyle> ibStyle;
    /**
     * One looping animation per item, keyed by Item.ITEMS.
     */
    public final Map<Item.ITEMS, Animations> potions;
    public final Texture background;
    /**
     * Missing keys are filled with defaults by loadPrefs.
     */
    public final Preferences prefs;
    /**
     * Character and movement animations keyed by the names in each class's static animations
     * array. A name used by two sheets keeps only the animation loaded last.
     */
    public final HashMap<String, Animations> animations;
    /**
     * Stays null until load() reaches its last steps.
     */
    public Saver saver;
    /**
     * Created with flip set to true, so its glyphs are flipped vertically like most regions loaded
     * below.
     */
    public final BitmapFont fontHex;
    /**
     * Keyed by the names that callers pass when playing a sound.
     */
    public final HashMap<String, Sound> sounds;
    public final Texture logo;
    public final HashMap<String, Music> musics;  // фоновая музыка

    /**
     * Only opens files and creates empty maps; nothing can be looked up by key until load() runs.
     * It needs a running libGDX application, because it uses Gdx.files, Gdx.app and texture
     * creation.
     */
    public AssetLoader() {
        atlasTiles = new TextureAtlas(Gdx.files.internal("tiles/tiles.pack"));
        atlasMisc = new TextureAtlas(Gdx.files.internal("misc/misc.pack"));
        tilesStatic = new HashMap<>();
        tilesDynamic = new HashMap<>();
        bars = new HashMap<>();
        textures = new ArrayList<>();
        animationsCursor = new HashMap<>();
        skin = new Skin(Gdx.files.internal("ui/uiskin.json"));
        misc = new HashMap<>();
        animationsMisc = new HashMap<>();
        uiButtonAtlas = new TextureAtlas(Gdx.files.internal("ui/ui.pack"));
        uiButtonSkin = new Skin();
        ibStyle = new HashMap<>();
        potions = new HashMap<>();
        background = new Texture(Gdx.files.internal("background.png"));
        // The preferences name is fixed, so settings and records stay stored between runs.
        prefs = Gdx.app.getPreferences("com.t3o.tasiaker.prefs");
        animations = new HashMap<>();
        fontHex = new BitmapFont(Gdx.files.internal("ui/press_start_2p_coord_8p.fnt"),
                Gdx.files.internal("ui/press_start_2p_coord_8p.png"), true);
        sounds = new HashMap<>();
        logo = new Texture(Gdx.files.internal("logo.png"));
        musics = new HashMap<>();
    }

    /**
     * Call this once after construction and before any map is read. The font line heights are set
     * first so the button styles built in loadUI use them, and the Saver is built before loadPrefs
     * because loadPrefs may call saver.saveRecords.
     */
    public void load() {
        // getFont returns the skin's own font objects, so these line heights also apply to the
        // styles that reuse these fonts.
        skin.getFont("default-font").getData().setLineHeight(14);
        skin.getFont("default-font-18p").getData().setLineHeight(20);
        loadTilesStatic();
        loadTilesDynamic();
        loadSpriteSheets();
        loadMisc();
        loadUI();
        loadItems();
        loadCursors();
        loadSounds();
        loadMusics();
        saver = new Saver(this);
        loadPrefs();
    }

    private NinePatch getNinePatch(String region) {
        return skin.getPatch(region);
    }

    /**
     * The two tracks take turns. When one finishes it is stopped, and a Timer task starts the
     * other after a delay in seconds from Utils.rndRange(10, 30). Nothing here starts either
     * track, so the chain only begins once one of them has been played.
     */
    private void loadMusics() {
        musics.put("music0", Gdx.audio.newMusic(Gdx.files.internal("music/mp3_low_music_0_64.mp3")));
        musics.put("music1", Gdx.audio.newMusic(Gdx.files.internal("music/mp3_low_music_1_64.mp3")));
        musics.get("music0").setOnCompletionListener(new Music.OnCompletionListener() {
            @Override
            public void onCompletion(Music music) {
                musics.get("music0").stop();
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        musics.get("music1").play();
                        // Only music1 gets a volume, set each time this task starts it; music0
                        // plays at whatever volume it already has.
                        musics.get("music1").setVolume(0.25f);
                    }
                }, Utils.rndRange(10, 30));
            }
        });
        musics.get("music1").setOnCompletionListener(new Music.OnCompletionListener() {
            @Override
            public void onCompletion(Music music) {
                musics.get("music1").stop();
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        musics.get("music0").play();
                    }
                }, Utils.rndRange(10, 30));
            }
        });
    }

    /**
     * Some keys load the same file, but each newSound call creates a separate Sound, and dispose()
     * frees each one.
     */
    private void loadSounds() {
        sounds.put("hit", Gdx.audio.newSound(Gdx.files.internal("sounds/hitEnemy.wav")));
        sounds.put("hitEnemy", Gdx.audio.newSound(Gdx.files.internal("sounds/hitEnemy.wav")));
        sounds.put("explosion", Gdx.audio.newSound(Gdx.files.internal("sounds/explosion.wav")));
        sounds.put("explosion1", Gdx.audio.newSound(Gdx.files.internal("sounds/explosion.wav")));
        sounds.put("jump", Gdx.audio.newSound(Gdx.files.internal("sounds/jump.wav")));
        sounds.put("dagger", Gdx.audio.newSound(Gdx.files.internal("sounds/arrow.wav")));
        sounds.put("punch", Gdx.audio.newSound(Gdx.files.internal("sounds/punch_a.wav")));
        sounds.put("pickup", Gdx.audio.newSound(Gdx.files.internal("sounds/pickup.wav")));
        sounds.put("move", Gdx.audio.newSound(Gdx.files.internal("sounds/move.wav")));
        sounds.put("nextDepth", Gdx.audio.newSound(Gdx.files.internal("sounds/nextDepth.wav")));
        sounds.put("altar", Gdx.audio.newSound(Gdx.files.internal("sounds/soft1.wav")));
        sounds.put("soft", Gdx.audio.newSound(Gdx.files.internal("sounds/soft.wav")));
        sounds.put("slime", Gdx.audio.newSound(Gdx.files.internal("sounds/slime.wav")));
        sounds.put("skeletonUp", Gdx.audio.newSound(Gdx.files.internal("sounds/skeletonUp.wav")));
        sounds.put("pass", Gdx.audio.newSound(Gdx.files.internal("sounds/pass.wav")));
    }

    /**
     * Each cursor uses the first five cells of its sheet's top row. "cursor" and "cursorUp" share
     * a file but use different flips, and the two rotation cursors flip either both axes or
     * neither. "heart" plays once (NORMAL) with Subject.HEALTH_DURATION per frame, while the
     * others play back and forth forever at 0.2 per frame.
     */
    private void loadCursors() {
        appendAnimationsCursor("misc/cursorRed.png", "cursorRed", 16, 16, 5, Animation.PlayMode.LOOP_PINGPONG,
                0.2f, new boolean[]{false, true});
        appendAnimationsCursor("misc/cursor.png", "cursor", 16, 16, 5, Animation.PlayMode.LOOP_PINGPONG,
                0.2f, new boolean[]{false, true});
        appendAnimationsCursor("misc/cursor.png", "cursorUp", 16, 16, 5, Animation.PlayMode.LOOP_PINGPONG,
                0.2f, new boolean[]{true, false});
        appendAnimationsCursor("misc/cursorRot.png", "cursorRotRight", 32, 32, 5,
                Animation.PlayMode.LOOP_PINGPONG, 0.2f, new boolean[]{true, true});
        appendAnimationsCursor("misc/cursorRot.png", "cursorRotLeft", 32, 32, 5,
                Animation.PlayMode.LOOP_PINGPONG, 0.2f, new boolean[]{false, false});
        appendAnimationsCursor("misc/animBrokenHeart.png", "heart", 32, 32, 5,
                Animation.PlayMode.NORMAL, Subject.HEALTH_DURATION, new boolean[]{false, true});
    }

    /**
     * Loads the sheet as a new Texture and cuts it into tileWidth by tileHeight cells. It builds
     * the named animation from the first tileCount cells of row 0, so tileCount must not exceed
     * the cells in that row. A repeated name replaces the earlier entry, but that entry's texture
     * stays in textures.
     */
    private void appendAnimationsCursor(String fileName, String name, int tileWidth, int tileHeight,
                                        int tileCount, Animation.PlayMode playMode, float frameDuration, boolean[] flips) {
        textures.add(new Texture(Gdx.files.internal(fileName)));
        // Nearest filtering means pixels are not blended when the texture is scaled.
        textures.get(textures.size() - 1).setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
        // split returns rows first, as tmp[row][column]. For example, a sheet 80 pixels wide cut
        // into 16-pixel cells gives tmp[0].length == 5.
        TextureRegion[][] tmp = TextureRegion.split(textures.get(textures.size() - 1), tileWidth, tileHeight);
        Animations ret = new Animations();
        ret.tRegions = new TextureRegion[tileCount];
        for (int i = 0; i < ret.tRegions.length; i++) {
            ret.tRegions[i] = tmp[0][i];
            // Each frame is flipped by flips[0] horizontally and flips[1] vertically. "cursor" and
            // "cursorUp" are cut from the same file, but each call loads its own Texture, so their
            // flips do not affect each other.
            ret.tRegions[i].flip(flips[0], flips[1]);
        }
        ret.animation = new Animation(frameDuration, ret.tRegions);
        ret.animation.setPlayMode(playMode);
        animationsCursor.put(name, ret);
    }

    /**
     * Writes only keys that are missing, so stored user choices are kept; the flush at the end
     * saves the defaults. The language becomes "ru" when Translate.isRussian returns true for the
     * default locale's string (Locale.toString gives forms like "en_US"), and "en" otherwise.
     */
    private void loadPrefs() {
        if (!prefs.contains("firstTimeLaunch")) {
            prefs.putBoolean("firstTimeLaunch", true);
            Gdx.app.log("prefs", "first time launch");
        }
        if (!prefs.contains("records")) {
            // When no records are stored yet, an empty Records object is saved through the saver.
            saver.saveRecords(new Records());
        }
        if (!prefs.contains("sounds")) {
            prefs.putBoolean("sounds", true);
        }
        if (!prefs.contains("music")) {
            prefs.putBoolean("music", true);
        }
        if (!prefs.contains("language")) {
            prefs.putString("language", Translate.isRussian(Locale.getDefault().toString()) ? "ru" : "en");
        }
        prefs.flush();
    }

    /**
     * items.png is cut into 16 by 16 cells. Each of the first 10 rows is one item, keyed by
     * Item.nameItems at the same index, and its 5 columns are the frames. For example, row 3,
     * column 2 becomes frame 2 of Item.nameItems[3]. Item.nameItems needs at least 10 entries, and
     * the sheet needs at least 10 rows of 5 cells.
     */
    private void loadItems() {
        textures.add(new Texture(Gdx.files.internal("misc/items.png")));
        textures.get(textures.size() - 1).setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
        TextureRegion[][] tmp = TextureRegion.split(textures.get(textures.size() - 1), 16, 16);
        int countHeight = 10;
        int countWidth = 5;
        for (int iAnim = 0; iAnim < countHeight; iAnim++) {
            potions.put(Item.nameItems[iAnim], new Animations());
            potions.get(Item.nameItems[iAnim]).tRegions = new TextureRegion[countWidth];
            for (int i = 0; i < countWidth; i++) {
                potions.get(Item.nameItems[iAnim]).tRegions[i] = tmp[iAnim][i];
                // split makes a new region for each cell, so this vertical flip changes no other
                // entry.
                potions.get(Item.nameItems[iAnim]).tRegions[i].flip(false, true);
            }
            // All items share the frame time Item.speed and play back and forth forever.
            potions.get(Item.nameItems[iAnim]).animation = new Animation(Item.speed, potions.get(Item.nameItems[iAnim]).tRegions);
            potions.get(Item.nameItems[iAnim]).animation.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);
        }
    }

    /**
     * addRegions must run first, because every getRegion and getDrawable call on uiButtonSkin
     * looks names up among the regions it adds. Styles that set up and down draw their icon over
     * the JSON skin's rounded backgrounds; the others have no background and switch to a separate
     * pressed image.
     */
    private void loadUI() {
        uiButtonSkin.addRegions(uiButtonAtlas);
        bars.put(Bar.TYPE.SolidHeart, uiButtonSkin.getRegion("heart"));
        bars.put(Bar.TYPE.BrokenHeart, uiButtonSkin.getRegion("heart_broken"));
        bars.put(Bar.TYPE.SolidEnergy, uiButtonSkin.getRegion("energy"));
        bars.put(Bar.TYPE.BrokenEnergy, uiButtonSkin.getRegion("energy_broken"));
        ibStyle.put("bDaggers", new ImageTextButton.ImageTextButtonStyle());
        // The idle dagger, jump and punch images are the first entries of SkillBar's cooldown name
        // arrays.
        ibStyle.get("bDaggers").imageUp = uiButtonSkin.getDrawable(SkillBar.DAGGER_CDS[0]);
        ibStyle.get("bDaggers").imageDown = uiButtonSkin.getDrawable("buttonDaggersAslantDown");
        // The skill buttons use default-font-18p, with the line height of 20 set in load(); the
        // menu, question, stalemate and pass buttons use default-font.
        ibStyle.get("bDaggers").font = skin.getFont("default-font-18p");
        ibStyle.put("bJump", new ImageTextButton.ImageTextButtonStyle());
        ibStyle.get("bJump").imageUp = uiButtonSkin.getDrawable(SkillBar.JUMP_CDS[0]);
        ibStyle.get("bJump").imageDown = uiButtonSkin.getDrawable("buttonRealBrownJumpDown");
        ibStyle.get("bJump").font = skin.getFont("default-font-18p");
        ibStyle.put("bPunch", new ImageTextButton.ImageTextButtonStyle());
        ibStyle.get("bPunch").imageUp = uiButtonSkin.getDrawable(SkillBar.PUSH_CDS[0]);
        ibStyle.get("bPunch").imageDown = uiButtonSkin.getDrawable("buttonRealPunchDown");
        ibStyle.get("bPunch").font = skin.getFont("default-font-18p");
        ibStyle.put("bMenu", new ImageTextButton.ImageTextButtonStyle());
        ibStyle.get("bMenu").imageUp = uiButtonSkin.getDrawable("buttonMenu_42px");
        ibStyle.get("bMenu").imageDown = uiButtonSkin.getDrawable("buttonMenuDown_42px");
        ibStyle.get("bMenu").font = skin.getFont("default-font");
        ibStyle.put("bQues", new ImageTextButton.ImageTextButtonStyle());
        ibStyle.get("bQues").imageUp = uiButtonSkin.getDrawable("buttonQues_42px");
        ibStyle.get("bQues").imageDown = uiButtonSkin.getDrawable("buttonQuesDown_42px");
        ibStyle.get("bQues").font = skin.getFont("default-font");
        ibStyle.put("bStalemate", new ImageTextButton.ImageTextButtonStyle());
        ibStyle.get("bStalemate").imageUp = uiButtonSkin.getDrawable("buttonStalemate_42px");
        ibStyle.get("bStalemate").imageDown = uiButtonSkin.getDrawable("buttonStalemateDown_42px");
        ibStyle.get("bStalemate").font = skin.getFont("default-font");
        ibStyle.put("bPass", new ImageTextButton.ImageTextButtonStyle());
        ibStyle.get("bPass").imageUp = uiButtonSkin.getDrawable("buttonPass");
        ibStyle.get("bPass").imageDown = uiButtonSkin.getDrawable("buttonPassDown");
        ibStyle.get("bPass").font = skin.getFont("default-font");
        // From here on, each style uses the same icon for both states and the skin's default-round
        // backgrounds, so pressing changes only the background.
        ibStyle.put("bHearth", new ImageTextButton.ImageTextButtonStyle());
        ibStyle.get("bHearth").imageUp = uiButtonSkin.getDrawable("heart");
        ibStyle.get("bHearth").imageDown = uiButtonSkin.getDrawable("heart");
        ibStyle.get("bHearth").font = skin.getFont("default-font-18p");
        ibStyle.get("bHearth").up = skin.getDrawable("default-round");
        ibStyle.get("bHearth").down = skin.getDrawable("default-round-down");
        ibStyle.put("bEnergy", new ImageTextButton.ImageTextButtonStyle());
        ibStyle.get("bEnergy").imageUp = uiButtonSkin.getDrawable("energy");
        ibStyle.get("bEnergy").imageDown = uiButtonSkin.getDrawable("energy");
        ibStyle.get("bEnergy").font = skin.getFont("default-font-18p");
        ibStyle.get("bEnergy").up = skin.getDrawable("default-round");
        ibStyle.get("bEnergy").down = skin.getDrawable("default-round-down");
        ibStyle.put("brJump", new ImageTextButton.ImageTextButtonStyle());
        ibStyle.get("brJump").imageUp = uiButtonSkin.getDrawable("buttonRealBrownJump");
        ibStyle.get("brJump").imageDown = uiButtonSkin.getDrawable("buttonRealBrownJump");
        ibStyle.get("brJump").font = skin.getFont("default-font-18p");
        ibStyle.get("brJump").up = skin.getDrawable("default-round");
        ibStyle.get("brJump").down = skin.getDrawable("default-round-down");
        ibStyle.put("brDaggers", new ImageTextButton.ImageTextButtonStyle());
        ibStyle.get("brDaggers").imageUp = uiButtonSkin.getDrawable("buttonDaggersAslant");
        ibStyle.get("brDaggers").imageDown = uiButtonSkin.getDrawable("buttonDaggersAslant");
        ibStyle.get("brDaggers").font = skin.getFont("default-font-18p");
        ibStyle.get("brDaggers").up = skin.getDrawable("default-round");
        ibStyle.get("brDaggers").down = skin.getDrawable("default-round-down");
        ibStyle.put("brPunch", new ImageTextButton.ImageTextButtonStyle());
        ibStyle.get("brPunch").imageUp = uiButtonSkin.getDrawable("buttonRealPunchBrown");
        ibStyle.get("brPunch").imageDown = uiButtonSkin.getDrawable("buttonRealPunchBrown");
        ibStyle.get("brPunch").font = skin.getFont("default-font-18p");
        ibStyle.get("brPunch").up = skin.getDrawable("default-round");
        ibStyle.get("brPunch").down = skin.getDrawable("default-round-down");
        ibStyle.put("brDefault", new ImageTextButton.ImageTextButtonStyle());
        ibStyle.get("brDefault").imageUp = uiButtonSkin.getDrawable("buttonPass");
        ibStyle.get("brDefault").imageDown = uiButtonSkin.getDrawable("buttonPass");
        ibStyle.get("brDefault").font = skin.getFont("default-font-18p");
        ibStyle.get("brDefault").up = skin.getDrawable("default-round");
        ibStyle.get("brDefault").down = skin.getDrawable("default-round-down");
        ibStyle.put("brFullHP", new ImageTextButton.ImageTextButtonStyle());
        ibStyle.get("brFullHP").imageUp = uiButtonSkin.getDrawable("fullhp64_thin");
        ibStyle.get("brFullHP").imageDown = uiButtonSkin.getDrawable("fullhp64_thin");
        ibStyle.get("brFullHP").font = skin.getFont("default-font-18p");
        ibStyle.get("brFullHP").up = skin.getDrawable("default-round");
        ibStyle.get("brFullHP").down = skin.getDrawable("default-round-down");
        ibStyle.put("brHealth", new ImageTextButton.ImageTextButtonStyle());
        ibStyle.get("brHealth").imageUp = uiButtonSkin.getDrawable("heart64");
        ibStyle.get("brHealth").imageDown = uiButtonSkin.getDrawable("heart64");
        ibStyle.get("brHealth").font = skin.getFont("default-font-18p");
        ibStyle.get("brHealth").up = skin.getDrawable("default-round");
        ibStyle.get("brHealth").down = skin.getDrawable("default-round-down");
        ibStyle.put("brEnergy", new ImageTextButton.ImageTextButtonStyle());
        ibStyle.get("brEnergy").imageUp = uiButtonSkin.getDrawable("energy64");
        ibStyle.get("brEnergy").imageDown = uiButtonSkin.getDrawable("energy64");
        ibStyle.get("brEnergy").font = skin.getFont("default-font-18p");
        ibStyle.get("brEnergy").up = skin.getDrawable("default-round");
        ibStyle.get("brEnergy").down = skin.getDrawable("default-round-down");
        ibStyle.put("brItems", new ImageTextButton.ImageTextButtonStyle());
        ibStyle.get("brItems").imageUp = uiButtonSkin.getDrawable("buttonPotionsPurple");
        ibStyle.get("brItems").imageDown = uiButtonSkin.getDrawable("buttonPotionsPurple");
        ibStyle.get("brItems").font = skin.getFont("default-font-18p");
        ibStyle.get("brItems").up = skin.getDrawable("default-round");
        ibStyle.get("brItems").down = skin.getDrawable("default-round-down");
    }

    /**
     * Static props are taken straight from atlasMisc, and the loop at the end flips each of them
     * vertically. The animated props are never put in misc, so that loop does not touch them;
     * their flips come only from each call's array.
     */
    private void loadMisc() {
        misc.put(Tile.MISC.BARREL00, atlasMisc.findRegion("barrel00"));
        misc.put(Tile.MISC.BARREL01, atlasMisc.findRegion("barrel01"));
        misc.put(Tile.MISC.BONES, atlasMisc.findRegion("bones"));
        misc.put(Tile.MISC.CRATE00, atlasMisc.findRegion("crate00"));
        misc.put(Tile.MISC.CRATE01, atlasMisc.findRegion("crate01"));
        misc.put(Tile.MISC.GARBAGE00, atlasMisc.findRegion("garbage00"));
        misc.put(Tile.MISC.GARBAGE01, atlasMisc.findRegion("garbage01"));
        misc.put(Tile.MISC.GARBAGE02, atlasMisc.findRegion("garbage02"));
        misc.put(Tile.MISC.GARBAGE03, atlasMisc.findRegion("garbage03"));
        misc.put(Tile.MISC.GARBAGE04, atlasMisc.findRegion("garbage04"));
        misc.put(Tile.MISC.GARBAGE05, atlasMisc.findRegion("garbage05"));
        misc.put(Tile.MISC.GOLDS, atlasMisc.findRegion("golds"));
        misc.put(Tile.MISC.PLASH, atlasMisc.findRegion("plash"));
        misc.put(Tile.MISC.SACK00, atlasMisc.findRegion("sack00"));
        misc.put(Tile.MISC.SACK01, atlasMisc.findRegion("sack01"));
        misc.put(Tile.MISC.SACK02, atlasMisc.findRegion("sack02"));
        misc.put(Tile.MISC.SHADOW, atlasMisc.findRegion("shadowMini"));
        misc.put(Tile.MISC.SHADOW_BIG, atlasMisc.findRegion("shadowBig"));
        misc.put(Tile.MISC.PLANKS, atlasMisc.findRegion("woodenPlanks"));
        misc.put(Tile.MISC.ARROW, atlasMisc.findRegion("arrow1"));
        misc.put(Tile.MISC.SLIMEG, atlasMisc.findRegion("slimeg"));
        misc.put(Tile.MISC.SLIMER, atlasMisc.findRegion("slimer"));
        misc.put(Tile.MISC.DAGGER0, atlasMisc.findRegion("dagger0"));
        misc.put(Tile.MISC.DAGGER1, atlasMisc.findRegion("dagger1"));
        // Fire and water are flipped on both axes and play once at 0.2 per frame. Torches and
        // flags play back and forth, and the flags change frame only every 5.0.
        appendAnimationsMisc(new String[]{"fire0", "fire1", "fire2", "fire3"}, Tile.MISC.FIRE, 0.2f,
                Animation.PlayMode.NORMAL, new boolean[]{true, true});
        appendAnimationsMisc(new String[]{"water0", "water1", "water2", "water3"}, Tile.MISC.WATER, 0.2f,
                Animation.PlayMode.NORMAL, new boolean[]{true, true});
        appendAnimationsMisc(new String[]{"torch00", "torch01", "torch02"}, Tile.MISC.TORCH, 1.0f,
                Animation.PlayMode.LOOP_PINGPONG, new boolean[]{false, false});
        appendAnimationsMisc(new String[]{"flag_black00", "flag_black01"}, Tile.MISC.FLAG_BLACK, 5.0f,
                Animation.PlayMode.LOOP_PINGPONG, new boolean[]{false, false});
        appendAnimationsMisc(new String[]{"flag_red00", "flag_red01"}, Tile.MISC.FLAG_RED, 5.0f,
                Animation.PlayMode.LOOP_PINGPONG, new boolean[]{false, false});
        appendAnimationsMisc(new String[]{"flag_blue00", "flag_blue01"}, Tile.MISC.FLAG_BLUE, 5.0f,
                Animation.PlayMode.LOOP_PINGPONG, new boolean[]{false, false});
        // flip toggles a region's orientation in place, so running this loop a second time would
        // undo it.
        for (TextureRegion region : misc.values()) {
            region.flip(false, true);
        }
    }

    /**
     * Collects the named atlas regions in order as frames, flips each one by flip[0] horizontally
     * and flip[1] vertically, and stores the frames with their animation under the given key. The
     * frames are the atlas's own region objects rather than copies, so the flip also shows in any
     * later findRegion for that name.
     */
    private void appendAnimationsMisc(String[] names, Tile.MISC misc, float speed, Animation.PlayMode playMode, boolean[] flip) {
        TextureRegion[] tRegion = new TextureRegion[names.length];
        for (int i = 0; i < names.length; i++) {
            tRegion[i] = atlasMisc.findRegion(names[i]);
            tRegion[i].flip(flip[0], flip[1]);
        }
        animationsMisc.put(misc, new Animations());
        animationsMisc.get(misc).tRegions = tRegion;
        animationsMisc.get(misc).animation = new Animation(speed, tRegion);
        animationsMisc.get(misc).animation.setPlayMode(playMode);
    }

    /**
     * Works like appendAnimationsMisc but reads atlasTiles and fills tilesDynamic. A name that is
     * not found is logged under "Assets Error" together with the region name.
     */
    private void appendAnimationsTiles(String[] names, Tile.TILE tile, float speed, Animation.PlayMode playMode, boolean[] flip) {
        TextureRegion[] tRegion = new TextureRegion[names.length];
        for (int i = 0; i < names.length; i++) {
            tRegion[i] = atlasTiles.findRegion(names[i]);
            if (tRegion[i] == null) {
                Gdx.app.log("Assets Error", "Region: " + names[i] + " not found!");
            }
            tRegion[i].flip(flip[0], flip[1]);
        }
        tilesDynamic.put(tile, new Animations());
        tilesDynamic.get(tile).tRegions = tRegion;
        tilesDynamic.get(tile).animation = new Animation(speed, tRegion);
        tilesDynamic.get(tile).animation.setPlayMode(playMode);
    }

    /**
     * Water and magma keep the atlas orientation and play back and forth at 6.0 and 2.0 per frame.
     * Both altar tiles are flipped vertically and change frame every 1.0.
     */
    private void loadTilesDynamic() {
        appendAnimationsTiles(new String[]{"water_b0", "water_b1", "water_b2", "water_b3"}, Tile.TILE.WATER,
                6.0f, Animation.PlayMode.LOOP_PINGPONG, new boolean[]{false, false});
        appendAnimationsTiles(new String[]{"magma_b0", "magma_b1", "magma_b2", "magma_b3", "magma_b4"}, Tile.TILE.MAGMA,
                2.0f, Animation.PlayMode.LOOP_PINGPONG, new boolean[]{false, false});
        appendAnimationsTiles(new String[]{"altar00", "altar01", "altar02"}, Tile.TILE.ALTAR_DLOOR,
                1.0f, Animation.PlayMode.LOOP_PINGPONG, new boolean[]{false, true});
        appendAnimationsTiles(new String[]{"altara00", "altara01", "altara02"}, Tile.TILE.ALTAR_FLOOR,
                1.0f, Animation.PlayMode.LOOP_PINGPONG, new boolean[]{false, true});
    }

    /**
     * Each sheet holds countHeight animations of countWidth frames, in the order of the class's
     * animations and animationsSpeed arrays. Most sheets start with every animation set to NORMAL
     * (play once). Afterwards animation 0 is switched to LOOP, and so is index 5 for the goblin,
     * ranger, slime and mage sheets. The cleric sheet also has ten rows, but only its index 0
     * loops.
     */
    private void loadSpriteSheets() {
        appendToAnimations("spritesheets/rogue.png", Rogue.animations, Rogue.animationsSpeed, 10, 5);
        animations.get(Rogue.animations[0]).animation.setPlayMode(Animation.PlayMode.LOOP);
        appendToAnimations("spritesheets/warrior_.png", Warrior.animations, Warrior.animationsSpeed, 10, 5);
        animations.get(Warrior.animations[0]).animation.setPlayMode(Animation.PlayMode.LOOP);
        appendToAnimations("spritesheets/pskeleton.png", CupSkeleton.animations, CupSkeleton.animationsSpeed, 10, 6);
        animations.get(CupSkeleton.animations[0]).animation.setPlayMode(Animation.PlayMode.LOOP);
        appendToAnimations("spritesheets/goblin.png", Goblin.animations, Goblin.animationsSpeed, 10, 10);
        animations.get(Goblin.animations[0]).animation.setPlayMode(Animation.PlayMode.LOOP);
        animations.get(Goblin.animations[5]).animation.setPlayMode(Animation.PlayMode.LOOP);
        appendToAnimations("spritesheets/ranger.png", Ranger.animations, Ranger.animationsSpeed, 10, 10);
        animations.get(Ranger.animations[0]).animation.setPlayMode(Animation.PlayMode.LOOP);
        animations.get(Ranger.animations[5]).animation.setPlayMode(Animation.PlayMode.LOOP);
        appendToAnimations("spritesheets/flame.png", Flame.animations, Flame.animationsSpeed, 10, 5);
        animations.get(Flame.animations[0]).animation.setPlayMode(Animation.PlayMode.LOOP);
        appendToAnimations("spritesheets/rager.png", Rager.animations, Rager.animationsSpeed, 10, 5);
        animations.get(Rager.animations[0]).animation.setPlayMode(Animation.PlayMode.LOOP);
        appendToAnimations("spritesheets/cleric.png", Cleric.animations, Cleric.animationsSpeed, 10, 10);
        animations.get(Cleric.animations[0]).animation.setPlayMode(Animation.PlayMode.LOOP);
        appendToAnimations("spritesheets/skeleton.png", Skeleton.animations, Skeleton.animationsSpeed, 10, 6);
        animations.get(Skeleton.animations[0]).animation.setPlayMode(Animation.PlayMode.LOOP);
        appendToAnimations("spritesheets/slime.png", Slime.animations, Slime.animationsSpeed, 10, 10);
        animations.get(Slime.animations[0]).animation.setPlayMode(Animation.PlayMode.LOOP);
        animations.get(Slime.animations[5]).animation.setPlayMode(Animation.PlayMode.LOOP);
        appendToAnimations("spritesheets/mage.png", Mage.animations, Mage.animationsSpeed, 10, 10);
        animations.get(Mage.animations[0]).animation.setPlayMode(Animation.PlayMode.LOOP);
        animations.get(Mage.animations[5]).animation.setPlayMode(Animation.PlayMode.LOOP);
        // The full name refers to the package's top-level Animations class, because the inner
        // Animations class hides the simple name here. Its rows all loop and are not flipped.
        appendToAnimations("spritesheets/moving.png", com.t3o.utils.Animations.animations, com.t3o.utils.Animations.speed, 10, 7,
                Animation.PlayMode.LOOP, new boolean[]{false, false});
        // Minotaur cells are 48 by 48 instead of 32, and its frames are flipped on both axes.
        appendToAnimations("spritesheets/minotaur.png", Minotaur.animations, Minotaur.animationsSpeed, 10, 5,
                Animation.PlayMode.NORMAL, new boolean[]{true, true}, 48, 48);
        animations.get(Minotaur.animations[0]).animation.setPlayMode(Animation.PlayMode.LOOP);
    }

    /**
     * Shortest form: 32 by 32 cells, play once, and frames flipped vertically only.
     */
    private void appendToAnimations(String spriteSheetFile, String[] namesOfAnims, float[] speedOfAnims, int countWidth, int countHeight) {
        appendToAnimations(spriteSheetFile, namesOfAnims, speedOfAnims, countWidth, countHeight, Animation.PlayMode.NORMAL, new boolean[]{false, true}, 32, 32);
    }

    /**
     * Same as the shortest form but with a chosen play mode and flip, still using 32 by 32 cells.
     */
    private void appendToAnimations(String spriteSheetFile, String[] namesOfAnims, float[] speedOfAnims, int countWidth, int countHeight,
                                    Animation.PlayMode playMode, boolean[] flip) {
        appendToAnimations(spriteSheetFile, namesOfAnims, speedOfAnims, countWidth, countHeight, playMode, flip, 32, 32);
    }

    /**
     * Loads the sheet into a new Texture kept in textures and cuts it into width by height cells.
     * Row iAnim becomes the animation named namesOfAnims[iAnim], with frame time
     * speedOfAnims[iAnim]. Both arrays need at least countHeight entries. For example, the goblin
     * call cuts 10 rows of 10 cells at 32 pixels, so it needs a sheet of at least 320 by 320
     * pixels.
     */
    private void appendToAnimations(String spriteSheetFile, String[] namesOfAnims, float[] speedOfAnims, int countWidth, int countHeight,
                                    Animation.PlayMode playMode, boolean[] flip, int width, int height) {
        textures.add(new Texture(Gdx.files.internal(spriteSheetFile)));
        textures.get(textures.size() - 1).setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
        TextureRegion[][] tmp = TextureRegion.split(textures.get(textures.size() - 1), width, height);
        for (int iAnim = 0; iAnim < countHeight; iAnim++) {
            animations.put(namesOfAnims[iAnim], new Animations());
            animations.get(namesOfAnims[iAnim]).tRegions = new TextureRegion[countWidth];
            for (int i = 0; i < countWidth; i++) {
                animations.get(namesOfAnims[iAnim]).tRegions[i] = tmp[iAnim][i];
                // split makes new regions for each cell, so flipping here affects only these
                // frames.
                animations.get(namesOfAnims[iAnim]).tRegions[i].flip(flip[0], flip[1]);
            }
            animations.get(namesOfAnims[iAnim]).animation = new Animation(speedOfAnims[iAnim], animations.get(namesOfAnims[iAnim]).tRegions);
            animations.get(namesOfAnims[iAnim]).animation.setPlayMode(playMode);
        }
    }

    /**
     * Counts the true entries; their positions do not matter, so {true, false} and {false, true}
     * both give 1.
     */
    private static int sumFlips(boolean[] flips) {
        int ret = 0;
        for (int i = 0; i < flips.length; i++) {
            if (flips[i]) {
                ret++;
            }
        }
        return ret;
    }

    // Копия региона: 1 - отражение по вертикали, 2 - по горизонтали, иначе без отражения
    private static TextureRegion flip(TextureRegion region, int mode) {
        // A new region over the same texture area, so flipping the copy leaves the atlas's region
        // unchanged.
        TextureRegion ret = new TextureRegion(region);
        // Mode 0 and any mode above 2 return an unflipped copy, since flip(false, false) changes
        // nothing.
        if (mode == 0) {
            ret.flip(false, false);
        } else if (mode == 1) {
            ret.flip(false, true);
        } else if (mode == 2) {
            ret.flip(true, false);
        } else {
            ret.flip(false, false);
        }
        return ret;
    }

    /**
     * Makes one copy of the region for each true entry in flips and stores copy i under tiles[i],
     * using i as the flip mode. With four true entries, tiles[0] and tiles[3] get unflipped
     * copies, tiles[1] a vertically flipped copy and tiles[2] a horizontally flipped copy. tiles
     * needs at least that many entries; with all entries false, nothing is stored.
     */
    private void loadTileStatic(String regionName, Tile.TILE[] tiles, boolean[] flips) {
        int len = sumFlips(flips);
        if (len == 0) {
            return;
        }
        TextureRegion[] regions = new TextureRegion[len];
        TextureRegion region = atlasTiles.findRegion(regionName);
        for (int i = 0; i < len; i++) {
            regions[i] = flip(region, i);
            tilesStatic.put(tiles[i], regions[i]);
        }
    }

    /**
     * Entries put in directly are the atlas's own regions and keep the atlas orientation, except
     * the two stairs, which are flipped vertically in place right after being stored.
     */
    private void loadTilesStatic() {
        tilesStatic.put(Tile.TILE.FLOOR0, atlasTiles.findRegion("floor00"));
        tilesStatic.put(Tile.TILE.FLOOR1, atlasTiles.findRegion("floor01"));
        tilesStatic.put(Tile.TILE.FLOOR2, atlasTiles.findRegion("floor02"));
        tilesStatic.put(Tile.TILE.FLOOR3, atlasTiles.findRegion("floor03"));
        tilesStatic.put(Tile.TILE.DLOOR0, atlasTiles.findRegion("dloor00"));
        tilesStatic.put(Tile.TILE.DLOOR1, atlasTiles.findRegion("dloor01"));
        tilesStatic.put(Tile.TILE.DLOOR2, atlasTiles.findRegion("dloor02"));
        tilesStatic.put(Tile.TILE.DLOOR3, atlasTiles.findRegion("dloora00"));
        tilesStatic.put(Tile.TILE.DLOOR4, atlasTiles.findRegion("dloora01"));
        tilesStatic.put(Tile.TILE.DLOOR5, atlasTiles.findRegion("dloora02"));
        // Each rocky set gets four copies through loadTileStatic, as traced there.
        loadTileStatic("rocky_c", Tile.rockyATiles, new boolean[]{true, true, true, true});
        loadTileStatic("rocky_d", Tile.rockyBTiles, new boolean[]{true, true, true, true});
        tilesStatic.put(Tile.TILE.CELLING0, atlasTiles.findRegion("celling00"));
        tilesStatic.put(Tile.TILE.CELLING2, atlasTiles.findRegion("celling01"));
        tilesStatic.put(Tile.TILE.CELLING1, atlasTiles.findRegion("celling02"));
        tilesStatic.put(Tile.TILE.CELLING3, atlasTiles.findRegion("celling03"));
        tilesStatic.put(Tile.TILE.CELLING4, atlasTiles.findRegion("celling04"));
        tilesStatic.put(Tile.TILE.CELLING5, atlasTiles.findRegion("celling05"));
        tilesStatic.put(Tile.TILE.CELLING6, atlasTiles.findRegion("celling06"));
        tilesStatic.put(Tile.TILE.CELLING7, atlasTiles.findRegion("celling07"));
        tilesStatic.put(Tile.TILE.CELLING8, atlasTiles.findRegion("celling08"));
        tilesStatic.put(Tile.TILE.CELLING9, atlasTiles.findRegion("celling09"));
        tilesStatic.put(Tile.TILE.CELLING10, atlasTiles.findRegion("celling10"));
        tilesStatic.put(Tile.TILE.CURSOR, atlasTiles.findRegion("cursor"));
        tilesStatic.put(Tile.TILE.MASK, atlasTiles.findRegion("mask"));
        tilesStatic.put(Tile.TILE.AMASK, atlasTiles.findRegion("amask"));
        tilesStatic.put(Tile.TILE.STAIRS_DOWN, atlasTiles.findRegion("stairs_b_down"));
        tilesStatic.get(Tile.TILE.STAIRS_DOWN).flip(false, true);
        tilesStatic.put(Tile.TILE.STAIRS_UP, atlasTiles.findRegion("stairs_b_up"));
        tilesStatic.get(Tile.TILE.STAIRS_UP).flip(false, true);
    }

    /**
     * Frees the atlases, skins, single-file textures, font, background, logo, music and sounds,
     * and empties the maps and the texture list. Preferences are flushed first.
     */
    public void dispose() {
        prefs.flush();
        prefs.clear();
        atlasTiles.dispose();
        atlasMisc.dispose();
        tilesStatic.clear();
        tilesDynamic.clear();
        bars.clear();
        // The atlases free their own textures; this loop frees the textures loaded from single
        // files by the cursor, item and sprite-sheet loaders.
        for (Texture t : textures) {
            t.dispose();
        }
        textures.clear();
        animations.clear();
        skin.dispose();
        misc.clear();
        animationsMisc.clear();
        uiButtonAtlas.dispose();
        uiButtonSkin.dispose();
        ibStyle.clear();
        potions.clear();
        background.dispose();
        fontHex.dispose();
        logo.dispose();
        animationsCursor.clear();
        for (Music m : musics.values()) {
            m.dispose();
        }
        musics.clear();
        for (Sound s : sounds.values()) {
            s.dispose();
        }
        sounds.clear();
    }

    /**
     * Pairs an animation with the frame array it was built from, so callers can use either one. It
     * is an inner, non-static class, so each instance belongs to an AssetLoader, and the loaders
     * here create instances with new Animations().
     */
    public class Animations {
        public Animation<TextureRegion> animation;
        public TextureRegion[] tRegions;
    }
}
