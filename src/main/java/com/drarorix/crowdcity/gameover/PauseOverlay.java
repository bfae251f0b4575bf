/*
 * Runs the in-match HUD as a screen: a m:ss countdown, a leaderboard of up to eight rows, a pause
 * button, and a hidden pause panel with a dimming background, a PAUSED label and settings and exit
 * buttons. handleEvent seeds the countdown from the SaveData it is given. show builds every actor
 * and snaps it off-screen. hide, despite its name, rebuilds the rows from the list passed to
 * setPlayers and slides the HUD in, and refresh slides it back out. Each frame act copies scores
 * into the shared GameConfig.players list, ends the match when the clock runs out or when the
 * local player or every rival stays in state 3, and once per second re-sorts the rows. Its
 * per-frame work depends on static flags in GameScreen, so it stops once endGame sets hudHidden or
 * gameOver.
 */
package com.drarorix.crowdcity.gameover;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.core.Audio;
import com.core.ScreenMetrics;
import com.game.client.launcher.LoadingScreen;
import com.ui.base.BaseScreen;
import com.ui.base.ScreenManager;
import com.game.client.ui.buttons.ShaderImageButton;
import com.ui.gradient.GradientTable;
import com.ui.label.ShaderLabel;
import com.drarorix.crowdcity.game.world.PlayerState;
import com.drarorix.crowdcity.game.model.Player;
import com.drarorix.crowdcity.save.SaveData;
import com.drarorix.crowdcity.screen.GameScreen;
import com.drarorix.crowdcity.util.GameConfig;
import com.drarorix.crowdcity.util.Palette;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PauseOverlay extends BaseScreen {
	/**
	 * Full-screen white drawable tinted with the skin's DIALOG_BACKGROUND colour. It starts fully
	 * transparent, and showPanel fades it only to 0.3 alpha, so the game stays visible behind the
	 * pause panel.
	 */
	private Image background;

	/**
	 * Set by handleEvent. refreshRows uses its playerName for slot 0, and endGame hands it on to
	 * GameOverDialog.
	 */
	SaveData playerInfo;
	Group pauseGroup;
	private GradientTable timerPanel;
	private ShaderLabel timerLabel;
	ShaderImageButton pauseButton;
	private ShaderImageButton settingsButton;
	private ShaderImageButton exitButton;
	private ShaderLabel pausedLabel;
	/**
	 * Counted down once per second by tick. handleEvent seeds it from GameConfig.MAP_WIDTHS at the
	 * save's mapIndex.
	 */
	private int secondsLeft;
	/**
	 * Per-slot game state supplied by setPlayers, where index i is player id i. refreshRows,
	 * updateNames, act and allOthersReady all index it up to playerCount, so it must be set and
	 * hold that many entries before hide runs.
	 */
	private ArrayList<PlayerState> players;

	/**
	 * rows, nameLabels and scoreLabels are indexed by player id, but the three position lists are
	 * indexed by leaderboard slot. moveRow relies on this split to send one player's actors to
	 * another slot's coordinates.
	 */
	private List<ShaderLabel> nameLabels = new ArrayList<ShaderLabel>();
	private List<ShaderLabel> scoreLabels = new ArrayList<ShaderLabel>();
	private List<Group> rows = new ArrayList<Group>();
	private List<Vector2> rowPositions = new ArrayList<Vector2>();
	private List<Vector2> scorePositions = new ArrayList<Vector2>();
	private List<Vector2> namePositions = new ArrayList<Vector2>();
	
	private int secondsPart = 0;
	private int minutesPart = 0;
	/**
	 * Summed from frame deltas in act. When it passes updateInterval (1 second), one tick and one
	 * re-sort happen.
	 */
	private float elapsedTime = 0;
	private float updateInterval = 1.0f;
	
	/**
	 * Time spent in one of the two end conditions checked in act. Once it passes idleLimit (2.5
	 * s), the match ends.
	 */
	private float idleTime = 0;
	private float idleLimit = 2.5f;

	boolean resumePressed = false;
	boolean resumeClicked = false;

	@Override
	public void handleEvent(Object... params) {
		playerInfo = ((SaveData) params[0]);
		// The array value is used directly as a count of seconds for the countdown.
		secondsLeft = GameConfig.MAP_WIDTHS[playerInfo.mapIndex];
		// timerLabel only exists after buildLayout, so handleEvent must come after show.
		updateTimerText();
	}

	public void setPlayers(ArrayList<PlayerState> players) {
		this.players = players;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		
		
		if (GameScreen.inputEnabled && !GameScreen.hudHidden && !GameScreen.gameOver) {
			// The frame time comes from Gdx.graphics, not from the delta argument.
			elapsedTime += Gdx.graphics.getDeltaTime();
			updateNames();
			
			// Player 0 is treated as the local player: once it has been in state 3 for longer than
			// idleLimit seconds the game ends with killed true. idleTime keeps accumulating across
			// frames only while one of these two conditions holds.
			if (players.get(0).state == 3) {
				idleTime += Gdx.graphics.getDeltaTime();
				if (idleTime > idleLimit) {
					// killed true sets gameOver, so the gate above turns false on the next frame
					// and this fires only once.
					endGame(true);
				}
			} else if (allOthersReady()){
				idleTime += Gdx.graphics.getDeltaTime();
				if (idleTime > idleLimit) {
					endGame(false);
					// levelComplete is set after endGame(false) has already set hudHidden and
					// shown the dialog.
					GameScreen.levelComplete = true;
				}
			}
			
			// Countdown and leaderboard order refresh once per interval
			if (elapsedTime > updateInterval) {
				// Subtracting the interval, instead of zeroing, keeps the overshoot. For example,
				// 1.03 becomes 0.03, so over time ticks average one per second even with uneven
				// frames.
				elapsedTime -= updateInterval;
				// The tick goes through the instance registered with ScreenManager, not through
				// this.
				ScreenManager.getInstance().get(PauseOverlay.class).tick();
				// GameConfig.players must already hold playerCount entries, which refreshRows
				// creates, before the first tick.
				Collections.sort(GameConfig.players, new Player.RankComparator());
				
				
				// Each sorted player is given its index as rank, and its row is animated into slot
				// i. This needs playerCount to be no more than 8, the number of rows built.
				for (int i=0; i< GameScreen.playerCount; i++) {
					GameConfig.players.get(i).setRank(i);
					moveRow(GameConfig.players.get(i).getId(), i);
				}
			}
		}
	}

	/**
	 * The match ends only when the count lands exactly on zero. A countdown seeded at zero or
	 * below skips that test and keeps falling. The label is redrawn after endGame, so it reads
	 * 0:00 when time runs out.
	 */
	public void tick() {
		secondsLeft--;
		if (secondsLeft == 0) {
			endGame(false);
		}
		updateTimerText();
	}

	/**
	 * Both branches close the gate in act: killed true sets gameOver, otherwise hudHidden is set.
	 * The dialog receives the same SaveData given to handleEvent.
	 */
	public void endGame(boolean killed) {
		if (!killed) {
			GameScreen.hudHidden = true;
		} else {
			GameScreen.gameOver = true;
		}
		
		ScreenManager.getInstance().show(GameOverDialog.class, playerInfo);
		ScreenManager.getInstance().hide(PauseOverlay.class);
		
		if (LoadingScreen.resources != null) {
			LoadingScreen.resources.showInterstitial();
		}
		

	}

	/**
	 * Index 0 is skipped; the result is true only if every other slot up to playerCount is in state
	 * 3.
	 */
	public boolean allOthersReady() {
		boolean ready = true;
		for (int i=1; i < GameScreen.playerCount; i++) {
			if (players.get(i).state != 3) ready = false;
		}
		return ready;
	}
	
	/**
	 * Both parts use integer arithmetic, since secondsLeft/60 is already truncated before
	 * Math.floor. Example: 125 gives secondsPart 5 and minutesPart 2, and the zero-padding branch
	 * prints "2:05". With 130 it prints "2:10".
	 */
	public void updateTimerText() {
		secondsPart = secondsLeft %60;
		minutesPart = (int) Math.floor(secondsLeft/60);
		if (secondsPart < 10) {
			timerLabel.setText(minutesPart + ":0" + secondsPart);
		} else {
			timerLabel.setText(minutesPart + ":"+ secondsPart);
		}
	}

	@Override
	public void show() {
		buildLayout();
	}

	private void buildLayout() {
		pauseGroup = new Group();
		
		
		// The inherited table is sized to the screen and centred on ScreenMetrics.centerX/centerY.
		table.setSize(ScreenMetrics.screenWidth, ScreenMetrics.screenHeight);
		table.setPosition(ScreenMetrics.centerX - table.getWidth()/2.0f, ScreenMetrics.centerY - table.getHeight()/2.0f);
		table.pad(0); 
		
		
		 background = new Image(skin.getDrawable("white"));
		 background.setSize(ScreenMetrics.screenWidth,  ScreenMetrics.screenHeight);
		 background.setColor(skin.getColor("DIALOG_BACKGROUND"));
		 // Keeps the RGB from the skin colour but sets alpha to 0, so the panel's fade-in starts
		 // invisible.
		 background.setColor(background.getColor().r, background.getColor().g, background.getColor().b, 0);
		 background.setTouchable(Touchable.disabled);
	
		 // Base button size scaled to the screen. The pause button is 1/1.2 of it, and the
		 // settings and exit buttons use it as is.
		 float pauseSize = 77.0f * ScreenMetrics.baseScale;
		
		pauseButton = new ShaderImageButton(skin, "pause", true);
		pauseButton.setColor(Palette.PALETTE_6);
		pauseButton.setPressScale(0.95f);
		pauseButton.addListener(new PlayPauseListener(this));
		pauseButton.setSize(pauseSize/1.2f, pauseSize/1.2f);
		pauseButton.setPosition(8, ScreenMetrics.screenHeight-157.0f*ScreenMetrics.baseScale);


		timerPanel = new GradientTable(skin);
		timerPanel.setColor(Palette.PALETTE_6);
		timerPanel.setBackground("button_default");
		

		timerLabel = new ShaderLabel("3:30", skin, "title");
		timerLabel.setAlignment(Align.center);
		
		float textScale = 0.8678f;
		
		 // Each axis multiplies the font's current scale by 107.4 divided by the label's font
		 // size. X is also multiplied by textScale (0.8678), so the digits come out narrower than
		 // they are tall.
		 timerLabel.setFontScale(timerLabel.getStyle().font.getData().scaleX*107.4f*textScale/timerLabel.getFontSize(),
				 timerLabel.getStyle().font.getData().scaleY*107.4f/timerLabel.getFontSize());
		timerPanel.add(timerLabel).expand().fill().center().padLeft(13*ScreenMetrics.baseScale);
		timerPanel.setSize(180*ScreenMetrics.baseScale, pauseSize);
		timerPanel.setPosition(-26, ScreenMetrics.screenHeight-87.0f*ScreenMetrics.baseScale);
		
		
		addActor(timerPanel);
		
		for (int i=0; i < 8; i++) {
			// Each lower slot sits 7*baseScale further right and 35*baseScale lower. With
			// baseScale 1, slot 2 is at screenWidth-216 and screenHeight-124, giving a slanted
			// ladder.
			Vector2 rowPosition = new Vector2(ScreenMetrics.screenWidth-230.0f*ScreenMetrics.baseScale+7*i*ScreenMetrics.baseScale, ScreenMetrics.screenHeight-54.0f*ScreenMetrics.baseScale-35*i*ScreenMetrics.baseScale);
			rowPositions.add(rowPosition);
			
			GradientTable row = new GradientTable(skin);
			row.setPosition(rowPosition.x, rowPosition.y);
			row.setColor(Palette.PALETTE_2);
			row.setBackground("button_default");
			row.setTouchable(Touchable.disabled);
			row.setSize(260*ScreenMetrics.baseScale, 44*ScreenMetrics.baseScale);
			addActor(row);
			
			
			rows.add(row);
		}
		
		
		for (int i=0; i < 8; i++) {
			// The same slot coordinates as in the first loop, recomputed so the labels can be
			// placed against them.
			Vector2 rowPosition = new Vector2(ScreenMetrics.screenWidth-230.0f*ScreenMetrics.baseScale+7*i*ScreenMetrics.baseScale, ScreenMetrics.screenHeight-54.0f*ScreenMetrics.baseScale-35*i*ScreenMetrics.baseScale);
			

			ShaderLabel nameLabel = new ShaderLabel("Player1 :", skin, "default");
			nameLabel.setAlignment(Align.left);
			nameLabel.setFontScale(nameLabel.getStyle().font.getData().scaleX*67.2f*0.75f/nameLabel.getFontSize(),
					nameLabel.getStyle().font.getData().scaleY*67.2f/nameLabel.getFontSize());
			// colorByPlayer must hold at least eight colours. refreshRows later recolours the
			// visible slots from players.
			nameLabel.setColor(GameConfig.colorByPlayer.get(i));
			 // Names sit 18*baseScale right of their row's left edge. Every score shares one x,
			 // 76*baseScale in from the right edge, so scores line up in a column.
			 Vector2 namePosition = new Vector2(rows.get(i).getX()+18*ScreenMetrics.baseScale, rowPosition.y+12*ScreenMetrics.baseScale);
			nameLabel.setPosition(namePosition.x, namePosition.y);
			
	
			ShaderLabel scoreLabel = new ShaderLabel("555", skin, "default");
			scoreLabel.setAlignment(Align.right);
			scoreLabel.setFontScale(scoreLabel.getStyle().font.getData().scaleX*67.2f*0.75f/scoreLabel.getFontSize(),
					scoreLabel.getStyle().font.getData().scaleY*67.2f/scoreLabel.getFontSize());
			scoreLabel.setColor(GameConfig.colorByPlayer.get(i));
			 Vector2 scorePosition = new Vector2(ScreenMetrics.screenWidth-76.0f*ScreenMetrics.baseScale, rowPosition.y+12*ScreenMetrics.baseScale);
			scoreLabel.setPosition(scorePosition.x, scorePosition.y);
			
			
			addActor(nameLabel);
			addActor(scoreLabel);
			
			namePositions.add(namePosition);
			scorePositions.add(scorePosition);
			nameLabels.add(nameLabel);
			scoreLabels.add(scoreLabel);
		}
		
		pausedLabel = new ShaderLabel("PAUSED", skin, "title");
		pausedLabel.setAlignment(Align.center);
		pausedLabel.setSize(300f*ScreenMetrics.baseScale, 90f*ScreenMetrics.baseScale);
		pausedLabel.setFontScale(0.35f*ScreenMetrics.baseScale);
		pausedLabel.setPosition(ScreenMetrics.screenWidth/2.0f - pausedLabel.getWidth()/2.0f,ScreenMetrics.screenHeight/2.0f - pausedLabel.getHeight()/2.0f + 80*ScreenMetrics.baseScale);
		

		
		settingsButton = new ShaderImageButton(skin, "settings", true);
		settingsButton.setColor(Palette.PALETTE_2);
		settingsButton.setPressScale(0.95f);
		settingsButton.addListener(new OpenSettingsListener(this));
		settingsButton.setSize(pauseSize, pauseSize);
		settingsButton.setPosition(4*ScreenMetrics.baseScale, 129.0f*ScreenMetrics.baseScale+pauseSize);
		
		exitButton = new ShaderImageButton (skin, "exit", true);
		exitButton.setColor(Palette.PALETTE_2);
		exitButton.setPressScale(0.95f);
		exitButton.addListener(new StartGameListener(this));
		exitButton.setSize(pauseSize, pauseSize);
		exitButton.setPosition(4*ScreenMetrics.baseScale, 129.0f*ScreenMetrics.baseScale);
		
		
		// Children are drawn in the order they are added, so the background lies under the panel
		// buttons and label.
		pauseGroup.addActor(background);
		pauseGroup.addActor(settingsButton);
		pauseGroup.addActor(exitButton);
		pauseGroup.addActor(pausedLabel);
		addActor(pauseGroup);
		
		pauseGroup.setVisible(false);
		
		// The pause button is added after pauseGroup, so it draws above the dimmed background.
		addActor(pauseButton);
		// Zero-duration actions snap everything to its off-screen start, so that the slide-ins in
		// hide() and showPanel start from there.
		hideInstantly();
	}
	
	
	
	/**
	 * Replaces GameConfig.players with fresh Player objects, one per slot, whose id is the slot
	 * index. This resets any rank order, score or dead flag from an earlier match. It needs
	 * playerCount to be no more than 8, and FEATURED_NAMES to have an entry at each index up to
	 * playerCount-1.
	 */
	public void refreshRows() {
		GameConfig.players = new ArrayList<Player>(GameScreen.playerCount);
		for (int i=0; i < GameScreen.playerCount; i++) {
			nameLabels.get(i).setVisible(true);
			scoreLabels.get(i).setVisible(true);
			
			
			if (i ==0) {
				nameLabels.get(i).setText(playerInfo.playerName + " :");
				nameLabels.get(i).setColor(players.get(i).color);
				// Labels are parked past the right screen edge, and hide() slides them in.
				nameLabels.get(i).setPosition(ScreenMetrics.screenWidth*1.0f + 120*ScreenMetrics.baseScale, nameLabels.get(i).getY());
				
				scoreLabels.get(i).setText(" " + players.get(i).score);
				scoreLabels.get(i).setColor(players.get(i).color);
				scoreLabels.get(i).setPosition(ScreenMetrics.screenWidth*1.0f+120*ScreenMetrics.baseScale, scoreLabels.get(i).getY());
				
				GameConfig.players.add(new Player(playerInfo.playerName, i, players.get(i).color, i,0,false));	
			}
			else {
				
			
				// Rival slots take their display name from FEATURED_NAMES at the same index, so
				// index 0 of that array is never used.
				nameLabels.get(i).setText(GameConfig.FEATURED_NAMES[i] + " :");
				nameLabels.get(i).setColor(players.get(i).color);
				nameLabels.get(i).setPosition(ScreenMetrics.screenWidth*1.0f + 120*ScreenMetrics.baseScale, nameLabels.get(i).getY());
				scoreLabels.get(i).setText(" " + players.get(i).score);
				scoreLabels.get(i).setColor(players.get(i).color);
				scoreLabels.get(i).setPosition(ScreenMetrics.screenWidth*1.0f+120*ScreenMetrics.baseScale, scoreLabels.get(i).getY());
				
				GameConfig.players.add(new Player(GameConfig.FEATURED_NAMES[i], i, players.get(i).color, i, 0, false));
			}
			
			// Only the first row sets shaderBeforeDraw and only the last row's score label sets
			// shaderAfterDraw. With playerCount of 1 the first branch wins, so no label gets
			// shaderAfterDraw.
			if (i==0) {
				scoreLabels.get(i).shaderBeforeDraw = true;
				scoreLabels.get(i).shaderAfterDraw = false;
				
				nameLabels.get(i).shaderBeforeDraw = true;
				nameLabels.get(i).shaderAfterDraw = false;
			} else if (i < GameScreen.playerCount-1) {
				scoreLabels.get(i).shaderBeforeDraw = false;
				scoreLabels.get(i).shaderAfterDraw = false;
				
				nameLabels.get(i).shaderBeforeDraw = false;
				nameLabels.get(i).shaderAfterDraw = false;
			} else if (i == GameScreen.playerCount-1) {
				nameLabels.get(i).shaderBeforeDraw = false;
				nameLabels.get(i).shaderAfterDraw = false;
				
				scoreLabels.get(i).shaderBeforeDraw = false;
				scoreLabels.get(i).shaderAfterDraw = true;
			}
		}
		
		// Rows beyond playerCount are hidden. The animation loops skip hidden rows.
		for (int i=GameScreen.playerCount; i < 8; i++) {
			rows.get(i).setVisible(false);
			nameLabels.get(i).setVisible(false);
			scoreLabels.get(i).setVisible(false);
		}
	}
	
	/**
	 * For each slot i, the Player with id i takes the score of players[i]. Its dead flag is set
	 * once that state reaches 3 and is never cleared here.
	 */
	public void updateNames() {
		
		for (int i=0; i < GameScreen.playerCount; i++) {
			// Labels are indexed by id like players, so each text follows its own player even
			// after moveRow has shuffled the rows.
			scoreLabels.get(i).setText(" " + players.get(i).score);
			
			// Finds the Player whose id is i. This scan is needed because sorting in act reorders
			// GameConfig.players. With at most eight players the nested loop stays small.
			for (int j=0; j < GameScreen.playerCount; j++) {
				if (GameConfig.players.get(j).getId() == i) {
					GameConfig.players.get(j).setScore(players.get(i).score);
					if (players.get(i).state == 3) {
						GameConfig.players.get(j).setDead(true);
					}
				}
			}
			
		}
	}
	
	/**
	 * The actors are chosen by player id, and the target by slot. For example, if id 3 ranks
	 * first, row 3 and its labels glide to rowPositions[0] over 0.2 s. A player whose rank has not
	 * changed is sent to the spot it already holds.
	 */
	public void moveRow(int id,int position) {
		rows.get(id).addAction(Actions.moveTo(rowPositions.get(position).x, rowPositions.get(position).y,
				0.2f, Interpolation.pow2));
		nameLabels.get(id).addAction(Actions.moveTo(namePositions.get(position).x, namePositions.get(position).y,
				0.2f, Interpolation.pow2));
		scoreLabels.get(id).addAction(Actions.moveTo(scorePositions.get(position).x, scorePositions.get(position).y,
				0.2f, Interpolation.pow2));
	}
	
	public void showPanel() {
		pauseGroup.setVisible(true);

		// Alpha is snapped to 0 first, so the fade always starts from invisible, even if an
		// earlier fade was cut short.
		pausedLabel.addAction(Actions.sequence(
				Actions.alpha(0),
				Actions.parallel(
						Actions.alpha(1, 0.4f)
						)));

		background.addAction(Actions.sequence(
				Actions.alpha(0),
				Actions.parallel(
						Actions.alpha(0.3f, 0.3f)
						)));


		// Each button slides 160*baseScale right, which undoes the leftward shift from
		// hideInstantly or hidePanel. moveBy is relative, so showPanel and hidePanel must
		// alternate, or the buttons drift 160*baseScale per extra call. The first alpha step here
		// also adds a 0.09 s delay before the slide.
		settingsButton.addAction(Actions.sequence(
				Actions.alpha(0, 0.09f),
				Actions.parallel(
						Actions.alpha(1, 0.5f),
						Actions.moveBy(160.0f*ScreenMetrics.baseScale, 0, 0.5f, Interpolation.swingOut))
				));
		
		exitButton.addAction(Actions.sequence(
				Actions.alpha(0),
				Actions.parallel(
						Actions.alpha(1, 0.5f),
						Actions.moveBy(160.0f*ScreenMetrics.baseScale, 0, 0.5f, Interpolation.swingOut))
				));
	}
	
	public void hidePanel() {
		// Input on the pause button is turned off for the slide-out.
		pauseButton.setTouchable(Touchable.disabled);
		pausedLabel.addAction(Actions.sequence(
				Actions.alpha(1),
				Actions.parallel(
						Actions.alpha(0, 0.4f)
						)));

		background.addAction(Actions.sequence(
				Actions.alpha(0.3f),
				Actions.parallel(
						Actions.alpha(0, 0.3f)
						)));


		settingsButton.addAction(Actions.sequence(
				Actions.alpha(1, 0.09f),
				Actions.parallel(
						Actions.alpha(0, .5f),
						Actions.moveBy(-160.0f*ScreenMetrics.baseScale, 0, .5f, Interpolation.swingIn)
						)));
		
		// HideOverlayTask is queued last on the exit button, so it runs only after that 0.5 s
		// slide and fade have finished.
		exitButton.addAction(Actions.sequence(
				Actions.alpha(1),
				Actions.parallel(
						Actions.alpha(0, .5f),
						Actions.moveBy(-160.0f*ScreenMetrics.baseScale, 0, .5f, Interpolation.swingIn)),
						Actions.run(new HideOverlayTask(this))
						));
	}


	/**
	 * Makes the overlay visible, resets the pause icon, rebuilds the rows, and switches from the
	 * second music theme to the main one before sliding the HUD in.
	 */
	@Override
	public void hide() {
		setVisible(true);
		pauseButton.getStyle().imageUp = skin.getDrawable("icon_pause");
		refreshRows();
		Audio.stopSecondTheme();
		Audio.playMainTheme();
		
		// Moves 200*baseScale right, undoing the 200*baseScale left shift from hideInstantly or
		// refresh.
		timerPanel.addAction(Actions.sequence(
				Actions.alpha(0),
				Actions.parallel(
						Actions.alpha(1, .5f),
						Actions.moveBy(200*ScreenMetrics.baseScale, 0, .5f, Interpolation.swingOut)))); 

		for (int i=0; i < rows.size(); i++) {
			// refreshRows has just hidden the slots beyond playerCount, so only active rows
			// animate. Hidden rows keep the offset from hideInstantly.
			if (!rows.get(i).isVisible()) continue;
			
			// Each row waits i*0.1 s, so the rows cascade downward. The shift of
			// (-160+20i)*baseScale cancels the (160-20i)*baseScale shift from hideInstantly. For
			// example, slot 2 moves +120 there and -120 here.
			rows.get(i).addAction(Actions.sequence(
					Actions.alpha(0, 0.0f+i*0.1f),
					Actions.parallel(
							Actions.alpha(1, .5f),
							Actions.moveBy((-160.0f+i*20.0f)*ScreenMetrics.baseScale, 0, .5f, Interpolation.swingOut)))); 
			
			
			// Name labels start at screenWidth+120*baseScale, where refreshRows parked them.
			// Moving them by (-332+7i)*baseScale lands them at
			// screenWidth-212*baseScale+7i*baseScale, which is namePositions[i].x.
			nameLabels.get(i).addAction(Actions.sequence(
					Actions.alpha(0, 0.0f+i*0.1f),
					Actions.parallel(
							Actions.alpha(1, .5f),
							Actions.moveBy((-332.0f+7*i)*ScreenMetrics.baseScale, 0, .5f, Interpolation.swingOut)))); 
			
			
			scoreLabels.get(i).addAction(Actions.sequence(
					Actions.alpha(0, 0.0f+i*0.1f),
					Actions.parallel(
							Actions.alpha(1, .5f),
							Actions.moveBy((-160.0f+i*20.0f)*ScreenMetrics.baseScale, 0, .5f, Interpolation.swingOut)))); 
		}


		pauseButton.addAction(Actions.sequence(
				Actions.alpha(0),
				Actions.parallel(
						Actions.alpha(1, .5f),
						Actions.moveBy(160*ScreenMetrics.baseScale, 0, .5f, Interpolation.swingOut))));   

	}

	/**
	 * Mirrors hide: the same actors move by the opposite offsets with swingIn. HideMenuTask runs
	 * only after the pause button's 0.5 s slide-out ends.
	 */
	@Override
	public void refresh() {
		timerPanel.addAction(Actions.sequence(
				Actions.alpha(1),
				Actions.parallel(
						Actions.alpha(0, .5f),
						Actions.moveBy(-200*ScreenMetrics.baseScale, 0, .5f, Interpolation.swingIn)))); 
		
		
		
		for (int i=0; i < rows.size(); i++) {
			// Rows hidden by refreshRows are skipped, so they are never shifted twice.
			if (!rows.get(i).isVisible()) continue;
			
			rows.get(i).addAction(Actions.sequence(
					Actions.alpha(1, 0.0f+i*0.1f),
					Actions.parallel(
							Actions.alpha(0, .5f),
							Actions.moveBy((160.0f-i*20)*ScreenMetrics.baseScale, 0, .5f, Interpolation.swingIn)))); 
			
			nameLabels.get(i).addAction(Actions.sequence(
					Actions.alpha(1, 0.0f+i*0.1f),
					Actions.parallel(
							Actions.alpha(0, .5f),
							Actions.moveBy((332.0f-7*i)*ScreenMetrics.baseScale, 0, .5f, Interpolation.swingIn)))); 
			
						
			scoreLabels.get(i).addAction(Actions.sequence(
					Actions.alpha(1, 0.0f+i*0.1f),
					Actions.parallel(
							Actions.alpha(0, .5f),
							Actions.moveBy((160.0f-i*20.0f)*ScreenMetrics.baseScale, 0, .5f, Interpolation.swingIn)))); 
			}
		
		

		pauseButton.addAction(Actions.sequence(
				Actions.alpha(1),
				Actions.parallel(
						Actions.alpha(0, .5f),
						Actions.moveBy(-160*ScreenMetrics.baseScale, 0, .5f, Interpolation.swingIn)),
						
						Actions.run(new HideMenuTask(this)))); 

	}
	/**
	 * Every step has zero duration, so each actor jumps to alpha 0 and its shifted spot on the
	 * next act. The moves are relative, so each call adds the same offsets again.
	 * HideMenuActorTask runs once the exit button's zero-length steps are done.
	 */
	public void hideInstantly() {
		timerPanel.addAction(Actions.sequence(
				Actions.alpha(0),
				Actions.parallel(
						Actions.alpha(0, 0),
						Actions.moveBy(-200*ScreenMetrics.baseScale, 0, 0, Interpolation.swingIn)))); 
		
		
		
		
		for (int i=0; i < rows.size(); i++) {
			// At build time all eight rows are still visible, so every row gets its offset.
			if (!rows.get(i).isVisible()) continue;
			rows.get(i).addAction(Actions.sequence(
					Actions.alpha(0, 0.0f+i*0),
					Actions.parallel(
							Actions.alpha(0, 0f),
							Actions.moveBy((160.0f-i*20)*ScreenMetrics.baseScale, 0, 0, Interpolation.swingIn)))); 
			
			nameLabels.get(i).addAction(Actions.sequence(
					Actions.alpha(0, 0.0f+i*0),
					Actions.parallel(
							Actions.alpha(0, 0f),
							Actions.moveBy((250.0f-i*20.0f)*ScreenMetrics.baseScale, 0, 0, Interpolation.swingIn)))); 
			
			scoreLabels.get(i).addAction(Actions.sequence(
					Actions.alpha(0, 0.0f+i*0),
					Actions.parallel(
							Actions.alpha(0, 0f),
							Actions.moveBy((160.0f-i*20.0f)*ScreenMetrics.baseScale, 0, 0, Interpolation.swingIn)))); 
		}
		
		

		pauseButton.addAction(Actions.sequence(
				Actions.alpha(0),
				Actions.parallel(
						Actions.alpha(0, 0f),
						Actions.moveBy(-160*ScreenMetrics.baseScale, 0, 0, Interpolation.swingIn)))); 
		
		// The PAUSED label has no position shift, because showPanel and hidePanel only fade it.
		pausedLabel.addAction(Actions.alpha(0, 0));
		
		settingsButton.addAction(Actions.sequence(
				Actions.alpha(0, 0),
				Actions.parallel(
						Actions.alpha(0, 0),
						Actions.moveBy(-160.0f*ScreenMetrics.baseScale, 0, 0, Interpolation.swingIn)
						)));

		exitButton.addAction(Actions.sequence(
				Actions.alpha(0),
				Actions.parallel(
						Actions.alpha(0, 0),
						Actions.moveBy(-160.0f*ScreenMetrics.baseScale, 0, 0, Interpolation.swingIn)),
						Actions.run(new HideMenuActorTask(this))));
	}
}
