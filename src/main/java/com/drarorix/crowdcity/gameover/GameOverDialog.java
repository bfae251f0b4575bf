/*
 * Builds and animates the end-of-match results overlay. buildUi creates the title box, eight rank
 * rows and three buttons once, then hideInstantly moves them off their resting places at zero
 * alpha. hide() fills the rows from the sorted player list through updateResults, switches the
 * music and slides everything in. refresh() slides it all back out and runs HidePopupRunnable when
 * the background fade ends. The move offsets in hideInstantly, hide and refresh cancel in pairs,
 * so visible elements land where buildUi placed them only while shows and hides alternate.
 */
package com.drarorix.crowdcity.gameover;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import com.core.Audio;
import com.core.ScreenMetrics;
import com.ui.base.BaseScreen;
import com.game.client.ui.buttons.ShaderImageButton;
import com.game.client.ui.buttons.ShaderTextButton;
import com.ui.gradient.GradientTable;
import com.ui.label.ShaderLabel;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Value;
import com.badlogic.gdx.utils.Align;
import com.drarorix.crowdcity.game.model.Player;
import com.drarorix.crowdcity.save.SaveData;
import com.drarorix.crowdcity.screen.GameScreen;
import com.drarorix.crowdcity.util.GameConfig;
import com.drarorix.crowdcity.util.Palette;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Results overlay. Call handleEvent with a SaveData first, because updateResults writes the local
 * player's coins into it. All eight rows are built once and reused. Rows at index playerCount or
 * higher are hidden.
 */
public class  GameOverDialog extends BaseScreen {

	private Image background;
	private Table root;
	private GradientTable titleBox;
	private Table spacerTable;
	private ShaderTextButton nextButton;
	private ShaderImageButton rateButton;
	private ShaderImageButton shareButton;
	private Table buttonsTable;		
	/**
	 * rows, nameLabels, scoreLabels and rankLabels are index-aligned: entry i of each belongs to
	 * screen slot i, added together at the end of each pass of buildUi's loop.
	 */
	private List<Table> rows = new ArrayList<Table>();;
	private List<ShaderLabel> nameLabels = new ArrayList<ShaderLabel>();
	private List<ShaderLabel> scoreLabels = new ArrayList<ShaderLabel>();
	private List<ShaderLabel> rankLabels = new ArrayList<ShaderLabel>();
	private ShaderLabel titleLabel;
	private Table rowTable;
	SaveData saveData;

	@Override
	public void handleEvent(Object... events) {
		// events[0] must be a SaveData, or the cast throws ClassCastException.
		saveData = (SaveData) events[0];
	}	
	

	@Override
	public void show() {
		// Only builds the actors. buildUi ends with hideInstantly, so nothing shows until hide()
		// runs.
		buildUi();

	}
	
	private void buildUi() {			
		

		root = new Table();
		root.setSize(ScreenMetrics.screenWidth, ScreenMetrics.screenHeight);
		root.setPosition(ScreenMetrics.centerX - root.getWidth() / 2, ScreenMetrics.centerY - root.getHeight() / 2);
		root.pad(0);
		
		
		// The full-screen tint is added before the rows and root, so it draws beneath them.
		background = new Image(skin.getDrawable("white"));
		background.setSize(ScreenMetrics.screenWidth, ScreenMetrics.screenHeight);
		background.setColor(skin.getColor("DIALOG_BACKGROUND"));
		addActor(background);		
		
		// topHeight is shared by the title bar, the button column width and the right spacer. For
		// example, at baseScale 2 it is 154 px.
		float topHeight = 77.0f * ScreenMetrics.baseScale;
	
		Table topTable = new Table();
		// This empty cell only reserves the title's height at the top of root. titleBox itself is
		// a free actor placed by position.
		root.add(topTable).expand().fill().height(topHeight).top().padTop(9.0f * ScreenMetrics.baseScale);
		
		
		titleBox = new GradientTable(skin);
		titleBox.setColor(Palette.PRIMARY);
		titleBox.setBackground("button_default");
		titleLabel = new ShaderLabel("GAME OVER", skin, "title");
		titleLabel.setAlignment(Align.center);
		// Multiplies the font's current scale so its size becomes 107.4 units, with the width
		// squeezed to 0.8678 of that. Dividing by getFontSize keeps the result independent of the
		// font's native size.
		titleLabel.setFontScale(
				titleLabel.getStyle().font.getData().scaleX * 107.4f * 0.8678f / titleLabel.getFontSize(),
				titleLabel.getStyle().font.getData().scaleY * 107.4f / titleLabel.getFontSize()
				);
		titleBox.add(titleLabel).expand().fill().center().padLeft(14.0f * ScreenMetrics.baseScale);
		titleBox.setSize(324.0f * ScreenMetrics.baseScale, topHeight);
		// The title starts 18 units past the left edge and 9 below the top. hideInstantly then
		// shifts it 200 units left, and hide() brings it 200 units back.
		titleBox.setPosition(-18.0f * ScreenMetrics.baseScale, ScreenMetrics.screenHeight - topHeight - 9.0f * ScreenMetrics.baseScale);
		addActor(titleBox);

		root.row();

		
		// One row per possible player, laid out diagonally down the screen
		for (int i = 0; i < 8; i++) {
			
		// rowTable is a field, but after the loop it holds only the last row. The rows list is the
		// handle for each slot.
		rowTable = new Table();
		rowTable.setTouchable(Touchable.disabled);		
		
			// This label is cell 0 of the row. updateResults swaps that cell between this label
			// and a skull, so it must stay the first cell added.
			ShaderLabel labelNumber = new ShaderLabel("#"+(i+1), skin, "default");		
			labelNumber.setAlignment(Align.right);
			labelNumber.setFontScale(
					labelNumber.getStyle().font.getData().scaleX * 82.2f * 0.7573f / labelNumber.getFontSize(),
					labelNumber.getStyle().font.getData().scaleY * 82.2f / labelNumber.getFontSize()
					);
			rowTable.add(labelNumber).expand().fill().right().padTop(ScreenMetrics.baseScale * 4.0f);

			
			GradientTable table = new GradientTable(skin);
			table.setColor(Palette.SECONDARY);
			table.setBackground("button_default");
			
				// The placeholder text and per-slot colors are overwritten by updateResults from
				// the sorted players.
				ShaderLabel labelName = new ShaderLabel("Player1 :", skin, "default");	
				labelName.setColor(GameConfig.colorByPlayer.get(i));
				labelName.setAlignment(Align.left);
				labelName.setFontScale(
						labelName.getStyle().font.getData().scaleX * 82.2f * 0.7573f / labelName.getFontSize(),
						labelName.getStyle().font.getData().scaleY * 82.2f / labelName.getFontSize()
						);
				table.add(labelName).expand().fill().left().padLeft(12.0f * ScreenMetrics.baseScale).padBottom(1.0f * ScreenMetrics.baseScale);

				
					ShaderLabel scoreName = new ShaderLabel("1555", skin, "default");
					scoreName.setColor(GameConfig.colorByPlayer.get(i));
					scoreName.setAlignment(Align.right);
					scoreName.setFontScale(
							scoreName.getStyle().font.getData().scaleX * 82.2f * 0.7573f / scoreName.getFontSize(),
							scoreName.getStyle().font.getData().scaleY * 82.2f / scoreName.getFontSize()
							);
					
				table.add(scoreName).expand().fill().right().padRight(ScreenMetrics.baseScale * 4.0f).padBottom(1.0f * ScreenMetrics.baseScale);
			
			// Rows step 44 units apart but are 52 tall. The −8 bottom pad lets each box hang into
			// the next slot, so the rows overlap slightly.
			rowTable.add(table).size(320.0f * ScreenMetrics.baseScale, 52.0f * ScreenMetrics.baseScale).padBottom(-8.0f * ScreenMetrics.baseScale).expand().fill().center();					

			
			rowTable.setSize(390.0f * ScreenMetrics.baseScale, 52.0f * ScreenMetrics.baseScale);
			// Each slot steps 9 units right and 44 down. For example, slot 2 sits at screenWidth/2
			// − 193 units across and screenHeight − 238 units up, which gives the diagonal.
			rowTable.setPosition(
					ScreenMetrics.screenWidth / 2.0f - 211.0f * ScreenMetrics.baseScale + 9.0f * i * ScreenMetrics.baseScale, 
					ScreenMetrics.screenHeight - 150.0f * ScreenMetrics.baseScale - 44.0f * i * ScreenMetrics.baseScale
					);

			addActor(rowTable);
			
			rankLabels.add(labelNumber);
			nameLabels.add(labelName);
			scoreLabels.add(scoreName);
			rows.add(rowTable);
		}
			
			
			Table bottomTable = new Table();
			buttonsTable = new Table();

			// The left column holds rate above share and has the same width as the right spacer,
			// so NEXT stays centered.
			bottomTable.add(buttonsTable).size(topHeight, 164.0f * ScreenMetrics.baseScale).left();
			
		
			rateButton = new ShaderImageButton(skin, "rate", true);
			rateButton.setColor(Palette.SECONDARY);
			rateButton.setPressScale(0.95f);
			rateButton.addListener(new BackButtonListener(this));
			
			buttonsTable.add(rateButton).size(topHeight).padLeft(8.0f * ScreenMetrics.baseScale);
			buttonsTable.row();
			
			shareButton = new ShaderImageButton(skin, "share", true);
			shareButton.setColor(Palette.SECONDARY);
			shareButton.setPressScale(0.95f);
			shareButton.addListener(new HelpButtonListener(this));
			
			buttonsTable.add(shareButton).size(topHeight).padLeft(8.0f * ScreenMetrics.baseScale);
					
					
					nextButton = new ShaderTextButton("NEXT", skin, "play");
					nextButton.setColor(Palette.PRIMARY);
					nextButton.setPressScale(0.95f);			
					nextButton.addListener(new RestartButtonListener(this));
					
			bottomTable.add(nextButton).size(223.0f * ScreenMetrics.baseScale, 92.0f * ScreenMetrics.baseScale).expand().fill().center().padLeft(ScreenMetrics.baseScale * 4.0f);

			// This empty cell is the same size as buttonsTable and only balances the bottom row.
			spacerTable = new Table();
			
			bottomTable.add(spacerTable).size(topHeight, 164.0f * ScreenMetrics.baseScale).right();			
						
			root.add(bottomTable).expandX().fillX().height(164.0f * ScreenMetrics.baseScale).bottom().padBottom(124.0f * ScreenMetrics.baseScale);

			
	
		addActor(root);			
		// Puts every element at zero alpha, offset from its built position. hide() later undoes
		// those offsets.
		hideInstantly();
	}
	
	public void updateResults(){
		
		// The leader board sorts once a second; the rows show the final ranking.
		Collections.sort(GameConfig.players, new Player.RankComparator());

		
		// The order matters. gameOver wins over levelComplete, and a leader with id 0 counts as a
		// win only when gameOver is false.
		if(GameScreen.gameOver){
			titleBox.setColor(Palette.DEFEAT);
			titleLabel.setText("KILLED");
		}else
		if(GameScreen.levelComplete || GameConfig.players.get(0).getId() == 0){
			titleBox.setColor(Palette.VICTORY);
			titleLabel.setText("YOU WIN!");	
		}else{
			// A later game's plain loss shows the title as built.
			titleBox.setColor(Palette.PRIMARY);
			titleLabel.setText("GAME OVER");
		}

		
	// This assumes players, rows and labels each hold at least playerCount entries. Rows cap this at
	// 8.
	for(int i = 0; i < GameScreen.playerCount; i++){
		// A row hidden or highlighted after an earlier game with other towns shows as built.
		rows.get(i).setVisible(true);
		// Clears any yellow highlight left from an earlier game before the id 0 player is marked
		// again below.
		rankLabels.get(i).setColor(Color.WHITE);
		
		if(GameConfig.players.get(i).isDead() == false){
			// A row that showed a skull after an earlier game gets its rank label back, sized as built.
			rows.get(i).getCells().get(0).setActor(rankLabels.get(i)).minSize(Value.minWidth, Value.minHeight)
					.prefSize(Value.prefWidth, Value.prefHeight).maxSize(0);
			nameLabels.get(i).setText(GameConfig.players.get(i).getName()+" :");
			nameLabels.get(i).setColor(GameConfig.players.get(i).getColor());
			scoreLabels.get(i).setText(" "+GameConfig.players.get(i).getScore());
			scoreLabels.get(i).setColor(GameConfig.players.get(i).getColor());
		}else{
			// Eliminated players get a skull in place of their rank number
			Image skull = new Image(skin, "icon_scull");
			if(GameConfig.players.get(i).getId() == 0) skull.setColor(Color.YELLOW);
					rows.get(i).getCells().get(0).clearActor();
					rows.get(i).getCells().get(0).setActor(skull).size(38.0f * ScreenMetrics.baseScale);
					
					nameLabels.get(i).setText(GameConfig.players.get(i).getName()+" :");
					nameLabels.get(i).setColor(GameConfig.players.get(i).getColor());
					scoreLabels.get(i).setText("-");
					scoreLabels.get(i).setColor(GameConfig.players.get(i).getColor());
		}
	}
	// Hides the slots past playerCount. For example, with 5 players, slots 5 to 7 are hidden.
	for(int i = GameScreen.playerCount; i < 8; i++){
		rows.get(i).setVisible(false);
	}
	

	// Only the first id 0 player among the shown ranks is used. If none is found, coins keeps its
	// old value and no rank turns yellow.
	for(int i = 0; i < GameScreen.playerCount; i++){
		if(GameConfig.players.get(i).getId() == 0 ){
			saveData.coins = GameConfig.players.get(i).getScore();
			rankLabels.get(i).setColor(Color.YELLOW);
			break;
		}
	}
	
}
	@Override
	public void hide() {
		// This is the show path: it makes the overlay visible before the slide-in actions start.
		setVisible(true);
		
		// Must run before the row loop below, because that loop animates only the rows that
		// updateResults left visible.
		updateResults();
		
		Audio.stopMainTheme();
		Audio.playGameOverTheme();

		nextButton.addAction(sequence(alpha(0.f), 
				parallel(
				alpha(1f, 0.5f),
				Actions.moveBy(0, ScreenMetrics.baseScale * 160.0f, 0.5f, Interpolation.swingOut))));	
		
		// Fading to 0 over 0.09 s acts as a delay, so rate starts moving 0.09 s after share and
		// NEXT.
		rateButton.addAction(sequence(alpha(0.f, 0.09f), 
				parallel(
				alpha(1f, 0.5f),
				Actions.moveBy(ScreenMetrics.baseScale * 160.0f, 0, 0.5f, Interpolation.swingOut))));	
		
		shareButton.addAction(sequence(alpha(0.f), 
				parallel(
				alpha(1f, 0.5f),
				Actions.moveBy(ScreenMetrics.baseScale * 160.0f, 0, 0.5f, Interpolation.swingOut))));	
		
		titleBox.addAction(sequence(alpha(0.f), 
				parallel(
				alpha(1f, 0.5f),
				Actions.moveBy(200.0f * ScreenMetrics.baseScale, 0, 0.5f, Interpolation.swingOut))));			
		
		
		for(int i = 0; i < rows.size(); i++){

			if(rows.get(i).isVisible()){
			rankLabels.get(i).addAction(alpha(1f, 1f));
			// Row i waits i×0.1 s, then moves by (−220+20i) units. For example, row 3 moves 160
			// units left, undoing hideInstantly's 160 units right.
			rows.get(i).addAction(sequence(alpha(0.f, i*0.1f), 
					parallel(
					alpha(1f, 0.5f),
					Actions.moveBy((-220+20*i) * ScreenMetrics.baseScale, 0, 0.5f, Interpolation.swingOut))));	
			}
		}				
		
		// Fades to the skin color's own alpha rather than to 1, so a translucent tint stays
		// translucent.
		background.addAction(sequence(alpha(0.f), 
				parallel(
						alpha(skin.getColor("DIALOG_BACKGROUND").a, 0.5f))));			
		background.setTouchable(Touchable.enabled);

		// The background and root accept touches only while the overlay is shown. refresh and
		// hideInstantly turn them off again.
		root.setTouchable(Touchable.enabled);
	}

	
	@Override
	public void refresh() {
		
	

		// Reverses hide(): every alpha and offset runs back the other way with swingIn easing.
		nextButton.addAction(sequence(alpha(1f), 
				parallel(
						alpha(0f, 0.5f),
						Actions.moveBy(0, ScreenMetrics.baseScale * -160.0f, 0.5f, Interpolation.swingIn))));	
		
		rateButton.addAction(sequence(alpha(1f, 0.09f), 
				parallel(
				alpha(0f, 0.5f),
				Actions.moveBy(ScreenMetrics.baseScale * -160.0f, 0, 0.5f, Interpolation.swingIn))));	
		
		shareButton.addAction(sequence(alpha(1f), 
				parallel(
				alpha(0f, 0.5f),
				Actions.moveBy(ScreenMetrics.baseScale * -160.0f, 0, 0.5f, Interpolation.swingIn))));	
		
		titleBox.addAction(sequence(alpha(1f), 
				parallel(
						alpha(0f, 0.5f),
						Actions.moveBy(-200.0f * ScreenMetrics.baseScale, 0, 0.5f, Interpolation.swingIn)), new NoOpAction(this)));
	

		for(int i = 0; i < rows.size(); i++){

			if(rows.get(i).isVisible()){
			rankLabels.get(i).addAction(alpha(0f, 0.5f));
			rows.get(i).addAction(sequence(alpha(1f, i*0.1f), 
					parallel(
					alpha(0f, 0.5f),
					Actions.moveBy((220-20*i) * ScreenMetrics.baseScale, 0, 0.5f, Interpolation.swingIn))));	
			}
		}				
		
		// HidePopupRunnable runs only after the background's 0.5 s fade, so the popup is hidden
		// once the exit animation has played.
		background.addAction(sequence(alpha(skin.getColor("DIALOG_BACKGROUND").a), 
				parallel(
						alpha(0.f, 0.5f)), run(new HidePopupRunnable(this))));		
		background.setTouchable(Touchable.disabled);	
		
		root.setTouchable(Touchable.disabled);		
	}
	
	// Moves every element to its hidden start state without animating
	public void hideInstantly() {
		
		
		// Uses the same offsets as refresh but with zero durations, so they apply on the next
		// act() without visible motion.
		nextButton.addAction(sequence(alpha(0f), 
				parallel(
						alpha(0f, 0f),
						Actions.moveBy(0, ScreenMetrics.baseScale * -160.0f, 0, Interpolation.swingIn))));	
		
		rateButton.addAction(sequence(alpha(0f, 0f), 
				parallel(
						alpha(0f, 0f),
						Actions.moveBy(ScreenMetrics.baseScale * -160.0f, 0, 0, Interpolation.swingIn))));	
		
		shareButton.addAction(sequence(alpha(0f), 
				parallel(
						alpha(0f, 0f),
						Actions.moveBy(ScreenMetrics.baseScale * -160.0f, 0, 0, Interpolation.swingIn))));	
		
		titleBox.addAction(sequence(alpha(0f), 
				parallel(
						alpha(0f, 0f),
						Actions.moveBy(-200.0f * ScreenMetrics.baseScale, 0, 0, Interpolation.swingIn)), new HidePopupAction(this)));
	
		
		for(int i = 0; i < rows.size(); i++){

			if(rows.get(i).isVisible()){
			rankLabels.get(i).addAction(alpha(0f, 0.0f));
			// i*0.f is zero for every row, so unlike hide and refresh there is no stagger here.
			rows.get(i).addAction(sequence(alpha(0f, i*0.f), 
					parallel(
					alpha(0f, 0f),
					Actions.moveBy((220-20*i) * ScreenMetrics.baseScale, 0, 0, Interpolation.swingIn))));	
			}
		}				
		
		background.addAction(sequence(alpha(skin.getColor("DIALOG_BACKGROUND").a), 
				parallel(
						alpha(0.f, 0f))));		
		background.setTouchable(Touchable.disabled);	
		
		root.setTouchable(Touchable.disabled);	
	}	

}
