/*
 * Builds the scripted tutorial levels and drives their step-by-step tasks. Each load method tags
 * the level with a tutorial index and generates a fresh hex map. It then places exit, altar and
 * water or magma pools, and queues anonymous task subclasses on a new Tutorial. It returns the hex
 * where the player starts. Each task's begin opens a dialog on gameWorld.stageModal, and its
 * update reports when the step is done. The game then calls update each frame and next to advance,
 * with the task list held in the shared tutorial field. Every three-component Hex literal here has
 * components summing to zero.
 */
package com.t3o.gameworld;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.t3o.gameobject.Subject;
import com.t3o.hex.Hex;
import com.t3o.map.HexMap;
import com.t3o.map.Tile;
import com.t3o.tutorial.TaskClick;
import com.t3o.tutorial.TaskForceMove;
import com.t3o.tutorial.TaskInfo;
import com.t3o.tutorial.TaskKill;
import com.t3o.tutorial.TaskMove;
import com.t3o.tutorial.TaskSkill;
import com.t3o.tutorial.TaskStats;
import com.t3o.tutorial.Tutorial;
import com.t3o.utils.Translate;

public class GameTutorials {
	/**
	 * Array order defines the indices that findIndex returns and that completedTutorial is keyed
	 * by, so reordering names shifts both.
	 */
	public static String[] nameOfTutorials = new String[] {
			"Basics",
			"Skills",
			"Items"
	};
	/**
	 * Sized from nameOfTutorials at class load, so it holds three flags, all false at start,
	 * shared by every instance; no method here sets them.
	 */
	public static boolean[] completedTutorial = new boolean[nameOfTutorials.length]; 
	
	/** Tutorial object storing current tutorial with all tasks */
	public Tutorial tutorial = null;
	
	/** Tutorial index */
	public 			int 	iTutorial;
	
	/**
	 * Supplies the skin, modal stage, skill bar, top bar and pause menu that the tasks and dialogs
	 * are built against.
	 */
	public GameWorld gameWorld;

	public GameTutorials(GameWorld gameWorld) {
		super();
		this.gameWorld = gameWorld;
	}
	
	/**
	 * Only this loader returns the start hex produced by genLevel instead of a fixed one. It
	 * queues two moves, the given center first and then the map's exit hex.
	 */
	public Hex loadMove(Subject player, Hex center, Vector2 vCenter, HexMap hexMap) {
		Gdx.app.log("loadMove", "begin");
		// "Move" is not in nameOfTutorials, so findIndex yields -1 here.
		iTutorial = findIndex("Move");
		
		Hex ret = hexMap.genLevel(true,false,false,true,HexMap.SHAPE.RHOMB);

		tutorial = new Tutorial(gameWorld.asset.skin);
		// Each move task's update calls its own end once onSpot is reached and then returns true,
		// so end always runs before completion is reported.
		tutorial.addTask(new TaskMove(center, vCenter, player) {
			@Override
			public void begin() { 
				tutorial.dialog.setTitle(Translate.get(106));
				tutorial.dialog.setText(Translate.get(107), 0);
				tutorial.dialog.setButton(Translate.get(21), 0);
				tutorial.dialog.show(gameWorld.stageModal); 
				tutorial.dialog.setVisible(true);
				Gdx.app.log("GTutorial", "begin");
			}

			@Override
			public boolean update() {
				boolean b = false;
				if(onSpot()) {
					end();
					b = true;
				}
				return b;
			}
			
			@Override
			public void end() {
			}
		});

		// hexMap.exitHex is read now, when the task is built, not when the task starts.
		tutorial.addTask(new TaskMove(hexMap.exitHex, hexMap.hexToPixel(hexMap.exitHex), player) {
			@Override
			public void begin() { 
				tutorial.dialog.setTitle(Translate.get(108));
				tutorial.dialog.setText(Translate.get(109), 0);
				tutorial.dialog.setButton(Translate.get(21), 0);
				tutorial.dialog.show(gameWorld.stageModal); 
				tutorial.dialog.setVisible(true);
			}

			@Override
			public boolean update() {
				boolean b = false;
				if(onSpot()) {
					end();
					b = true;
				}
				return b;
			}
			
			@Override
			public void end() {
			}
		});

		// make a lake
		hexMap.setPool(new Hex[] {
				new Hex(-3,7,-4),new Hex(-2,7,-5),new Hex(-1,7,-6),new Hex(1,7,-8), new Hex(2,7,-9),new Hex(3,7,-10),
		}, Tile.TILE.WATER);
		
		return ret;
	}

	public Hex loadBasics(Subject player, Subject goblin, Subject ranger, HexMap hexMap) {
		iTutorial = findIndex("Basics");
		
		// The hex returned by genLevel is ignored; the start position is the fixed (0,10,-10) at
		// the end.
		hexMap.genLevel(false,false,false,true,HexMap.SHAPE.RECT);
		// set hex for exit of level
		Hex exitHex = new Hex(2,1,-3);
		// Must precede building the final exit task below, which copies hexMap.exitHex at
		// construction.
		hexMap.setExit(exitHex);

		// make a magma
		hexMap.setPool(new Hex[] {
				new Hex(1,2,-3),new Hex(1,3,-4),new Hex(0,4,-4),new Hex(-1,4,-3),
				new Hex(0,2,-2),new Hex(0,3,-3)
		}, Tile.TILE.MAGMA);
		// make an altar
		hexMap.setAltar(new Hex(5,1));
		

		tutorial = new Tutorial(gameWorld.asset.skin);
		// Forced step from the start (0,10,-10) to its neighbour (0,9,-9): the difference (0,-1,1)
		// is one hex. The next task then moves on to (1,8,-9), again one hex away.
		tutorial.addTask(new TaskForceMove(new Hex(0,9,-9), hexMap.hexToPixel(new Hex(0,9,-9)), player) {
			@Override
			public void begin() { 
				tutorial.dialog.setTitle(Translate.get(110));
				tutorial.dialog.setText(Translate.get(111), 0);
				tutorial.dialog.setButton(Translate.get(21), 0);
				tutorial.dialog.show(gameWorld.stageModal); 
				tutorial.dialog.setVisible(true);
				Gdx.app.log("GTutorial", "begin");
			}
			@Override
			public boolean update() {
				boolean b = false;
				if(onSpot()) {
					end();
					b = true;
				}
				return b;
			}
			@Override
			public void end() {
			}
		});
		// Reuses title 110 from the previous step with a different text string.
		tutorial.addTask(new TaskForceMove(new Hex(1,8,-9), hexMap.hexToPixel(new Hex(1,8,-9)), player) {
			@Override
			public void begin() { 
				tutorial.dialog.setTitle(Translate.get(110));
				tutorial.dialog.setText(Translate.get(189), 0);
				tutorial.dialog.setButton(Translate.get(21), 0);
				tutorial.dialog.show(gameWorld.stageModal); 
				tutorial.dialog.setVisible(true);
				Gdx.app.log("GTutorial", "begin");
			}
			@Override
			public boolean update() {
				boolean b = false;
				if(onSpot()) {
					end();
					b = true;
				}
				return b;
			}
			@Override
			public void end() {
			}
		});

		
		final Vector2 offset = new Vector2(0, -20);
		// The marker sits on the ranger's hex, moved by offset. Because update always returns
		// false, this step never completes through update.
		tutorial.addTask(new TaskClick(ranger.getHex(), hexMap.hexToPixel(ranger.getHex()), offset) {
			@Override
			public void begin() { 
				tutorial.dialog.setTitle(Translate.get(112));
				tutorial.dialog.setText(Translate.get(113), 0);
				tutorial.dialog.setButton(Translate.get(21), 0);
				tutorial.dialog.show(gameWorld.stageModal); 
				tutorial.dialog.setVisible(true);
			}
			@Override
			public boolean update() {
				return false;
			}
			
			@Override
			public void end() {
			}
		});
		
		// Final step of the level: walk onto the exit set above.
		tutorial.addTask(new TaskMove(hexMap.exitHex, hexMap.hexToPixel(hexMap.exitHex), player) {
			@Override
			public void begin() { 
				tutorial.dialog.setTitle(Translate.get(114));
				tutorial.dialog.setText(Translate.get(115), 0);
				tutorial.dialog.setButton(Translate.get(21), 0);
				tutorial.dialog.show(gameWorld.stageModal); 
				tutorial.dialog.setVisible(true);
				Gdx.app.log("GTutorial", "begin");
			}

			@Override
			public boolean update() {
				boolean b = false;
				if(onSpot()) {
					end();
					b = true;
				}
				return b;
			}
			
			@Override
			public void end() {
			}
		});
		
		// return hex for player start position at this level
		return new Hex(0,10,-10);
	}
	
	/**
	 * The level has five skill or kill steps and three move steps. Every step before the kill runs
	 * with the skill bar restricted to the one button being taught.
	 */
	public Hex loadSkill(Subject player, Subject goblinPush, Subject goblinDagger, Subject goblinAttack, HexMap hexMap) {
		iTutorial = findIndex("Skills");
		
		// The genLevel result is unused, as in loadBasics; the start is (0,10,-10).
		hexMap.genLevel(false,false,false,true,HexMap.SHAPE.RHOMB);
		
		// set hex for exit of level
		Hex exitHex = new Hex(2,1,-3);
		hexMap.setExit(exitHex);

		// make an altar
		hexMap.setAltar(new Hex(2,3,-5));

		// Eighteen water tiles, including (0,8,-8) and (1,8,-9) near the start.
		hexMap.setPool(new Hex[] {
				new Hex(-3,9,-6),new Hex(-2,9,-7),new Hex(-1,9,-8),new Hex(0,8,-8),new Hex(1,8,-9),new Hex(2,8,-10),
				new Hex(-2,10,-8),new Hex(-1,10,-9),new Hex(-1,11,-10),new Hex(-3,11,-8),new Hex(1,9,-10),
				
				new Hex(-1,7,-6),new Hex(-1,8,-7),new Hex(1,7,-8),
				new Hex(1,6,-7),new Hex(-1,6,-5),new Hex(-1,5,-4),new Hex(0,6,-6),
		}, Tile.TILE.WATER);
		
		tutorial = new Tutorial(gameWorld.asset.skin);

		// The marker position is the pushed goblin's pixel centre, shifted 8 units lower on y.
		final Vector2 offsetGoblinPush = hexMap.hexToPixel(goblinPush.getHex());
		offsetGoblinPush.y -= 8;
		// Button index 2 of the skill bar is the push skill this step asks for, aimed at
		// goblinPush's hex.
		tutorial.addTask(new TaskSkill(gameWorld.skillBar, gameWorld.skillBar.buttons.get(2), goblinPush.getHex(), offsetGoblinPush) {
			@Override
			public void begin() { 
				tutorial.dialog.setTitle(Translate.get(116));
				tutorial.dialog.setText(Translate.get(117), 0);
				tutorial.dialog.setButton(Translate.get(21), 0);
				tutorial.dialog.show(gameWorld.stageModal); 
				tutorial.dialog.setVisible(true);

				// Disabling all skills first and then re-enabling only this task's button leaves
				// that button the only active one. Swapping the two calls would disable it too.
				this.setDisabledSkill(true);
				getSpecButton().setDisabled(false); // only specs skill
				
				// Debug log of whether the task's skill bar is the same object as gameWorld's; it
				// has no effect on play.
				Gdx.app.log("contest", (gameWorld.skillBar == this.skillBar) + " ");
				
				// Places the cursor at once, before the first update.
				updateSkillCursor();
			}
			
			@Override
			public boolean update() {
				// Returns false every frame, so completion of a TaskSkill step is not reported by
				// this update.
				updateSkillCursor();
				return false;
			}
			
			@Override
			public void end() {
				// Restores all skills when this step ends.
				this.setDisabledSkill(false);
			}
			@Override
			public String cursorName() {
				return "cursorRed";
			}
		});

		// Button index 1 against the dagger goblin. This begin does not call updateSkillCursor, so
		// the cursor first appears on the first update.
		tutorial.addTask(new TaskSkill(gameWorld.skillBar, gameWorld.skillBar.buttons.get(1), goblinDagger.getHex(), hexMap.hexToPixel(goblinDagger.getHex())) {
			@Override
			public void begin() { 
				tutorial.dialog.setTitle(Translate.get(118));
				tutorial.dialog.setText(Translate.get(119), 0);
				tutorial.dialog.setButton(Translate.get(21), 0);
				tutorial.dialog.show(gameWorld.stageModal); 
				tutorial.dialog.setVisible(true);

				this.setDisabledSkill(true);
				getSpecButton().setDisabled(false); // only specs skill
			}
			
			@Override
			public boolean update() {
				updateSkillCursor();
				return false;
			}
			
			@Override
			public void end() {
				// Leaves skills disabled after the dagger step, unlike the push step. The skill
				// task at (2,7,-9) re-enables them in its begin.
				this.setDisabledSkill(true);
			}
		});

		// A silent checkpoint with an empty begin: no dialog, just walk back to (0,9,-9).
		tutorial.addTask(new TaskMove(new Hex(0,9,-9), hexMap.hexToPixel(new Hex(0,9,-9)), player) {
			@Override
			public void begin() { 
			}

			@Override
			public boolean update() {
				boolean b = false;
				if(onSpot()) {
					end();
					b = true;
				}
				return b;
			}
			
			@Override
			public void end() {
			}
		});
		
		// Button index 0 at the fixed hex (2,7,-9). Here the whole bar is re-enabled instead of a
		// single button.
		tutorial.addTask(new TaskSkill(gameWorld.skillBar, gameWorld.skillBar.buttons.get(0), new Hex(2,7,-9), hexMap.hexToPixel(new Hex(2,7,-9))) {
			@Override
			public void begin() { 
				tutorial.dialog.setTitle(Translate.get(120));
				tutorial.dialog.setText(Translate.get(121), 0);
				tutorial.dialog.setButton(Translate.get(21), 0);
				tutorial.dialog.show(gameWorld.stageModal); 
				tutorial.dialog.setVisible(true);
				this.setDisabledSkill(false);
				// Calling update from begin only refreshes the skill cursor, because update has no
				// other effect.
				update();
			}
			
			@Override
			public boolean update() {
				updateSkillCursor();
				return false;
			}
			
			@Override
			public void end() {
				this.setDisabledSkill(true);
			}
		});

		
		// The kill marker is drawn 16 units off the goblin on y.
		tutorial.addTask(new TaskKill(goblinAttack, new Vector2(0, -16)) {
			@Override
			public void begin() { 
				tutorial.dialog.setTitle(Translate.get(216));
				tutorial.dialog.setText(Translate.get(217), 0);
				tutorial.dialog.setButton(Translate.get(21), 0);
				tutorial.dialog.show(gameWorld.stageModal); 
				tutorial.dialog.setVisible(true);
				updateCursor();
			}
			
			@Override
			public boolean update() {
				boolean b = false;
				// Reports completion as soon as the target is dead without calling end, which is
				// empty here. Until then the cursor keeps following the target.
				if(isDead()) {
					b = true;
				} else {
					updateCursor();
				}
				return b;
			}
			
			@Override
			public void end() {
			}
		});
		
		// hexMap.altarHex is read here, so setAltar above must run before this task is built.
		tutorial.addTask(new TaskMove(hexMap.altarHex, hexMap.hexToPixel(hexMap.altarHex), player) {
			@Override
			public void begin() { 
				tutorial.dialog.setTitle(Translate.get(122));
				tutorial.dialog.setText(Translate.get(123), 0);
				tutorial.dialog.setButton(Translate.get(21), 0);
				tutorial.dialog.show(gameWorld.stageModal); 
				tutorial.dialog.setVisible(true);
			}

			@Override
			public boolean update() {
				boolean b = false;
				if(onSpot()) {
					end();
					b = true;
				}
				return b;
			}
			
			@Override
			public void end() {
			}
		});

		
		
		// A silent final step that completes on reaching the exit.
		tutorial.addTask(new TaskMove(hexMap.exitHex, hexMap.hexToPixel(hexMap.exitHex), player) {
			@Override
			public void begin() { 
			}

			@Override
			public boolean update() {
				boolean b = false;
				if(onSpot()) {
					end();
					b = true;
				}
				return b;
			}
			
			@Override
			public void end() {
			}
		});

		
		
		return new Hex(0,10,-10);
	}
	
	
	
	/**
	 * Unlike the other loaders, the exit hex comes from the caller.
	 */
	public Hex loadInfo(Subject player, HexMap hexMap, Hex exit) {
		// "Info" is absent from nameOfTutorials, so iTutorial becomes -1.
		iTutorial = findIndex("Info");

		hexMap.genLevel(false,false,false,true,HexMap.SHAPE.RECT);
		
		// set hex for exit of level
		hexMap.setExit(exit);
		
		tutorial = new Tutorial(gameWorld.asset.skin);
		
		// The skill bar is hidden for the whole info level, since none of these tasks teaches a
		// skill.
		gameWorld.skillBar.setVisible(false);

		// Target for the info step; its pixel position is moved 10 units lower on y before use.
		Hex hexDesc = new Hex(3,3);
		Vector2 vDesc = hexMap.hexToPixel(hexDesc);
		vDesc.y -= 10;
		
		// Points at the top bar's info button with the given screen offset, and at hexDesc on the
		// map.
		tutorial.addTask(new TaskInfo(gameWorld.topBar, gameWorld.topBar.buttonInfo, new Vector2(170,30), hexDesc, vDesc) {
			@Override
			public void begin() {
				tutorial.dialog.setTitle(Translate.get(190));
				tutorial.dialog.setText(Translate.get(191), 0);
				tutorial.dialog.setButton(Translate.get(21), 0);
				tutorial.dialog.show(gameWorld.stageModal);
				tutorial.dialog.setVisible(true);
				updateSkillCursor();
			}

			@Override
			public boolean update() {
				updateSkillCursor();
				return false;
			}

			@Override
			public void end() {
				Gdx.app.log("end", "task");
			}
		});
		
		// A silent move between the info and stats steps.
		tutorial.addTask(new TaskMove(new Hex(-3,11), hexMap.hexToPixel(new Hex(-3,11)), player) {
			@Override
			public void begin() { 
			}

			@Override
			public boolean update() {
				boolean b = false;
				if(onSpot()) {
					end();
					b = true;
				}
				return b;
			}
			
			@Override
			public void end() {
			}
		});
		
		// First stats step: the top bar's menu button, the pause menu and page-like value 1 with
		// its two screen points.
		tutorial.addTask(new TaskStats(gameWorld.topBar, gameWorld.topBar.buttonMenu, new Vector2(220, 30), 
				gameWorld.menuPause, 1, new Vector2(232, 170), new Vector2(8, 170), gameWorld.asset.skin) {
			@Override
			public void begin() {
				updateSkillCursor();
				
				// The button highlight turned on here is turned off again in end.
				markButton(true);
				
				tutorial.dialog.setTitle(Translate.get(192));
				tutorial.dialog.setText(Translate.get(193), 0);
				tutorial.dialog.setButton(Translate.get(21), 0);
				tutorial.dialog.show(gameWorld.stageModal);
				tutorial.dialog.setVisible(true);
			}

			@Override
			public boolean update() {
				updateSkillCursor();
				return false;
			}

			@Override
			public void end() {
				// markButton(false) in end undoes the highlight from begin.
				Gdx.app.log("end asda", "task");
				markButton(false);
			}
		});

		
		
		tutorial.addTask(new TaskMove(new Hex(-1,11), hexMap.hexToPixel(new Hex(-1,11)), player) {
			@Override
			public void begin() { 
			}

			@Override
			public boolean update() {
				boolean b = false;
				if(onSpot()) {
					end();
					b = true;
				}
				return b;
			}
			
			@Override
			public void end() {
			}
		});

		
		// Second stats step, with value 2 and points at y 210 instead of 170.
		tutorial.addTask(new TaskStats(gameWorld.topBar, gameWorld.topBar.buttonMenu, new Vector2(220, 30), 
				gameWorld.menuPause, 2, new Vector2(232, 210), new Vector2(8, 210), gameWorld.asset.skin) {
			@Override
			public void begin() {
				tutorial.dialog.setTitle(Translate.get(194));
				tutorial.dialog.setText(Translate.get(195), 0);
				tutorial.dialog.setButton(Translate.get(21), 0);
				tutorial.dialog.show(gameWorld.stageModal);
				tutorial.dialog.setVisible(true);
				updateSkillCursor();
				markButton(true);
			}

			@Override
			public boolean update() {
				updateSkillCursor();
				return false;
			}

			@Override
			public void end() {
				Gdx.app.log("end asda", "task");
				markButton(false);
			}
		});

		
		
		// Last step: reach the exit passed in by the caller.
		tutorial.addTask(new TaskMove(hexMap.exitHex, hexMap.hexToPixel(hexMap.exitHex), player) {
			@Override
			public void begin() { 
			}

			@Override
			public boolean update() {
				boolean b = false;
				if(onSpot()) {
					end();
					b = true;
				}
				return b;
			}
			
			@Override
			public void end() {
			}
		});
		
		// The pool is laid after the tasks are queued. It includes the tile (0,10,-10), which
		// other levels use as their start.
		hexMap.setPool(new Hex[] {
				new Hex(-4,10,-6), new Hex(-3,10,-7), new Hex(-2,10,-8), new Hex(-1,10,-9), new Hex(0,10,-10), new Hex(1, 10, -11),
				new Hex(2,9,-11), new Hex(-4,9,-5), new Hex(-3,9,-6), new Hex(-2,9,-7), new Hex(-1,9,-8), new Hex(0,9,-9), new Hex(1, 9, -10),
				new Hex(-2,6,-4),new Hex(-1,6,-5),new Hex(0,6,-6),new Hex(1,6,-7),new Hex(2,6,-8),new Hex(3,6,-9),
				
				new Hex(-2,5), new Hex(-1,4), new Hex(0,4), new Hex(0,5), new Hex(1,4), new Hex(2,4), new Hex(2,5), new Hex(3,4), new Hex(4,4), new Hex(4,5),
				new Hex(0,3), new Hex(1,2), new Hex(2,2), new Hex(3,2), new Hex(2,3), new Hex(4,2), new Hex(0,2), new Hex(4,3), new Hex(5,2)
		}, Tile.TILE.WATER);
		
		// return hex for player start position at this level
		return new Hex(-5,11,-6);
	}

	/**
	 * Teaches items: a forced walk to the potions, an info step, a move, one item skill, then the
	 * exit.
	 */
	public Hex loadItems(Subject player, HexMap hexMap) {
		iTutorial = findIndex("Items");
		
		// The hex returned by genLevel is discarded; the start is (-2,11,-9).
		hexMap.genLevel(true,false,false,true,HexMap.SHAPE.RHOMB);

		// make an altar
		hexMap.setAltar(new Hex(0,3));
		
		tutorial = new Tutorial(gameWorld.asset.skin);
		
		// The potions marker is 16 units lower on y than the centre of (-1,9).
		Hex potionsHex = new Hex(-1,9);
		Vector2 vPotions = hexMap.hexToPixel(potionsHex);
		vPotions.y -= 16;
		
		
		tutorial.addTask(new TaskForceMove(potionsHex, vPotions, player) {
			@Override
			public void begin() { 
				tutorial.dialog.setTitle(Translate.get(124));
				tutorial.dialog.setText(Translate.get(125), 0);
				tutorial.dialog.setButton(Translate.get(21), 0);
				tutorial.dialog.show(gameWorld.stageModal); 
				tutorial.dialog.setVisible(true);
				// The skill bar is hidden during the forced walk. end is called from update on
				// arrival, so the bar reappears exactly when the player reaches the potions.
				gameWorld.skillBar.setAll(true);
				gameWorld.skillBar.setVisible(false);
			}

			@Override
			public boolean update() {
				boolean b = false;
				if(onSpot()) {
					end();
					b = true;
				}
				return b;
			}
			
			@Override
			public void end() {
				gameWorld.skillBar.setVisible(true);
			}
		});

		// Same info step as in loadInfo, but aimed at (0,10).
		Hex hexDesc = new Hex(0,10);
		Vector2 vDesc = hexMap.hexToPixel(hexDesc);
		vDesc.y -= 10;
		
		tutorial.addTask(new TaskInfo(gameWorld.topBar, gameWorld.topBar.buttonInfo, new Vector2(170,30), hexDesc, vDesc) {
			@Override
			public void begin() {
				tutorial.dialog.setTitle(Translate.get(190));
				tutorial.dialog.setText(Translate.get(191), 0);
				tutorial.dialog.setButton(Translate.get(21), 0);
				tutorial.dialog.show(gameWorld.stageModal);
				tutorial.dialog.setVisible(true);
				updateSkillCursor();
			}

			@Override
			public boolean update() {
				updateSkillCursor();
				return false;
			}

			@Override
			public void end() {
				Gdx.app.log("end", "task");
			}
		});
		
		
		// Repeats the hide-then-show pattern around the walk to (0,7).
		tutorial.addTask(new TaskMove(new Hex(0,7), hexMap.hexToPixel(new Hex(0, 7)), player) {
			@Override
			public void begin() { 
				gameWorld.skillBar.setAll(true);
				gameWorld.skillBar.setVisible(false);
			}

			@Override
			public boolean update() {
				boolean b = false;
				if(onSpot()) {
					end();
					b = true;
				}
				return b;
			}
			
			@Override
			public void end() {
				gameWorld.skillBar.setVisible(true);
			}
		});
		
		// Button index 1 aimed at (2,5,-7), with all other skills disabled during the step.
		tutorial.addTask(new TaskSkill(gameWorld.skillBar, gameWorld.skillBar.buttons.get(1), new Hex(2,5,-7), hexMap.hexToPixel(new Hex(2, 5,-7))) {
			@Override
			public void begin() { 
				tutorial.dialog.setTitle(Translate.get(126));
				tutorial.dialog.setText(Translate.get(127), 0);
				tutorial.dialog.setButton(Translate.get(21), 0);
				tutorial.dialog.show(gameWorld.stageModal); 
				tutorial.dialog.setVisible(true);

				this.setDisabledSkill(true);
				getSpecButton().setDisabled(false); // only specs skill
				updateSkillCursor();
			}
			
			@Override
			public boolean update() {
				updateSkillCursor();
				return false;
			}
			
			@Override
			public void end() {
				// Re-enables every skill once the item step ends.
				this.setDisabledSkill(false);
			}
		});
		
		// Silent final step to the exit from genLevel.
		tutorial.addTask(new TaskMove(hexMap.exitHex, hexMap.hexToPixel(hexMap.exitHex), player) {
			@Override
			public void begin() { 
			}

			@Override
			public boolean update() {
				boolean b = false;
				if(onSpot()) {
					end();
					b = true;
				}
				return b;
			}
			
			@Override
			public void end() {
			}
		});
		
		// make a lake
		hexMap.setPool(new Hex[] {
				new Hex(-3,7,-4),new Hex(-2,7,-5),new Hex(-1,7,-6),new Hex(1,7,-8),
				new Hex(2,7,-9),new Hex(3,7,-10),
				new Hex(3,3,-6),new Hex(4,3,-7),
		}, Tile.TILE.WATER);
		
		// Player start hex for the items level.
		return new Hex(-2, 11, -9);
	}
	
	
	/** 
	 * Update current task.
	 * @return true if the current task has been completed
	*/
	public boolean update() {
		// Requires a loaded tutorial. After next finishes the last task, tutorial is null and this
		// call throws NullPointerException, so callers must check first.
		return tutorial.current.update();
	}

	/** 
	 * Continue with next task (end current)
	 */
	public void next() {
		// When nextTask reports false, the tutorial is dropped. Callers detect the end of a
		// tutorial by tutorial becoming null.
		if(!tutorial.nextTask()) {
			tutorial = null;
		}
	}

	/** 
	 * Reload current task without next() 
	 */
	public void reloadCurrent() {
		// Runs begin again on the same task, which re-shows its dialog and re-applies its button
		// state without advancing.
		tutorial.current.begin();
	}
	
	/**
	 * Linear, case-sensitive scan that returns the first match or -1. A null name throws
	 * NullPointerException.
	 */
	public static int findIndex(String name) {
		int ret = -1;
		for(int i = 0; i < nameOfTutorials.length; ++i) {
			if(name.equals(nameOfTutorials[i])) {
				ret = i;
				break;
			}
		}
		return ret;
	}

}
