/*
 * Builds and runs the level-select menu: a random background, a title, a grid of sixteen
 * word-group buttons with completion stars, a bottom row of unlock, character-type and more-apps
 * buttons, and a hero that drops in. create loads saved state, builds every actor, attaches
 * listeners through touches, then greys or restores the groups according to isRegistered. A group
 * tap writes its word ranges and level number into prefs, flushes them and switches to a new
 * GameScreen, so prefs are how the chosen group reaches the game. The state field gates the
 * listeners: showMoreAppsPopup sets it to moreAppsState and closeMoreAppsPopup puts normalState
 * back. Each actor loads its own Texture, which is disposed either in dispose or when its popup is
 * torn down.
 */
package com.lanrevex.hsk2heropro;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleByAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;

import java.util.Random;

public class MainScreen extends BaseScreen
{
	/**
	 * Full-screen backdrop whose image is picked at random in create; its texture is disposed in
	 * dispose.
	 */
	BaseActor background;
	/**
	 * Parallel arrays of 16: index i is the button for group i+1 and the star drawn on it, and it
	 * matches the prefs key "level" + (i+1) and the levelNum written by that button's listener.
	 */
	BaseActor[] hsk1Button, hsk1ButtonStar;
	/**
	 * Two text lines per group button, at the same index as the button: the group name above and
	 * the word count below.
	 */
	Label[] hskButtonLabel1, hskButtonLabel2;
	Label levelLabel1, levelLabel2;
	/**
	 * Sits at the left of the bottom row for unregistered users; setBottomPositionsForRegistered
	 * hides it and spreads the other two bottom buttons.
	 */
	BaseActor unlockAllButton;
	BaseActor hero;
	/**
	 * Actors of the more-apps popup, created afresh on every showMoreAppsPopup and removed and
	 * disposed in closeMoreAppsPopup; between those calls they are only valid while state is
	 * moreAppsState.
	 */
	BaseActor heroIcon, moreAppsPopup, moreAppsPopupCloseButton, whiteBackground;
	Label unlockLabel, allLabel, appLabel, moreAppsPopupCloseLabel;
	BaseActor moreAppsButton;
	Label moreLabel;
	/**
	 * characterTypeButton toggles traditionalOn, and exactly one of the two images is visible at a
	 * time, chosen by updateCharacterType.
	 */
	BaseActor characterTypeButton, characterTypeSimplifiedImage, characterTypeTraditionalImage;
	Label whichCharacterTypeLabel;
	BaseActor nextButton, prevButton, okButton;
	Label okLabel;
	
	/**
	 * The two values state can take; every menu listener except the popup's own acts only while
	 * state equals normalState, so taps on the menu are ignored while the more-apps popup is open.
	 */
	int normalState = 0;
	int moreAppsState = 1;
	int state = normalState;
	
	
	/**
	 * Set only by unlockLevels.
	 */
	boolean levelUnlockComplete = false;
	
	/**
	 * Actors of the purchase popup, built by showPurchase and disposed by whichever of its Yes or
	 * No buttons is tapped.
	 */
	BaseActor purchasePopup, whiteDot, noPurchaseButton, yesPurchaseButton;
	Label purchasePopupPriceLabel, noPurchaseLabel, yesPurchaseLabel;
	
	
	

	public MainScreen(HSKHero g) 
	{
		// All shared fields used here (prefs, viewport, mainStage, styles, game, isRegistered,
		// traditionalOn, menuState) come from BaseScreen.
		super(g);
	}
	
	
	/**
	 * Frees only the textures of actors that live as long as the screen; popup textures are freed
	 * when their popups close, and labels own no texture, so they are left to super.dispose.
	 */
	public void dispose()
	{
		background.region.getTexture().dispose();
		moreAppsButton.region.getTexture().dispose();
		unlockAllButton.region.getTexture().dispose();
		characterTypeButton.region.getTexture().dispose();
		characterTypeSimplifiedImage.region.getTexture().dispose();
		characterTypeTraditionalImage.region.getTexture().dispose();
		hero.region.getTexture().dispose();
		// Each button loaded its own Texture in create, so every one is disposed separately even
		// where two buttons use the same image file.
		for (int i = 0; i < hsk1Button.length; i++)
		{
			hsk1Button[i].region.getTexture().dispose();
			
			// Only stars that went through addStar received a texture; the width test is what
			// separates them from the bare actors whose level flag was never set.
			if (hsk1ButtonStar[i].getWidth() > 0)
				hsk1ButtonStar[i].region.getTexture().dispose();
		}

		// Called last so the subclass textures are released before the base screen tears down its
		// stages.
		super.dispose();
	}
	
	
	/**
	 * Builds the whole menu in a fixed order: prefs and saved state first, then actors from back
	 * to front, then listeners, visibility, the hero animation and finally the lock or unlock
	 * pass. Later steps read actors made by earlier ones, so the order cannot be changed freely;
	 * touches, updateCharacterType and lockLevels all expect the arrays and bottom buttons to
	 * exist already.
	 */
	@Override
	public void create() 
	{
		// Writes and flushes the registration flag before loadState runs, so anything loadState
		// reads from prefs already sees it.
		prefs.putBoolean("isRegistered", true);
		prefs.flush();
		
		// The stored price string is kept in the inherited price field and logged; showPurchase
		// reads it again from prefs itself.
		price = prefs.getString("price");
		Gdx.app.log("Price = ", price);
		

		loadState();
		
		Random random = new Random();
		// nextInt(5) returns 0 to 4, so bgNum is 1 to 5; with bgNum 3 the path becomes
		// "backgrounds/bg03.png", and the fixed "0" means the scheme holds only for single-digit
		// numbers.
		int bgNum = random.nextInt(5) + 1;

		//Background screen
		background = new BaseActor();
		background.setTexture(  new Texture( Gdx.files.internal("backgrounds/bg0"+bgNum+".png") )  );
		// Alpha 0.8 lets the stage clear colour show slightly through the background.
		background.setColor(1,1,1,0.8f);
		// Stretched to the world size, so the image fills the viewport whatever its own
		// dimensions.
		background.setSize( viewport.getWorldWidth(), viewport.getWorldHeight());
		mainStage.addActor(background);

		Label titleLabel1 = new Label("HSK 2 Hero", hskHeroStyle);
		// Centred horizontally by subtracting half the label width from the mid-point; with a
		// world 480 wide and a label 200 wide, x is 240 - 100 = 140. The top edge of the text sits
		// near 91% of the height.
		titleLabel1.setPosition(viewport.getWorldWidth()*0.5f - titleLabel1.getWidth()/2, viewport.getWorldHeight()*0.91f);
		mainStage.addActor(titleLabel1);

		// Indexes the static hskEntry array directly, so that array must already hold at least
		// four entries when this screen is created, or this line throws.
		Gdx.app.log("Testing = ", HSKHero.hskEntry[3].pinyin);

		int i;

		// Sixteen slots, one per word group; the listeners in touches and the star keys assume
		// exactly this count and ordering.
		hsk1Button = new BaseActor[16];
		hsk1ButtonStar = new BaseActor[16];
		
		moreAppsButton = new BaseActor();
		unlockAllButton = new BaseActor();
		characterTypeButton = new BaseActor();
		characterTypeSimplifiedImage = new BaseActor();
		characterTypeTraditionalImage = new BaseActor();
		
		// Every actor is allocated before any is configured, because the layout code below reads
		// hsk1Button[0]'s size while placing later buttons.
		for (i = 0; i < hsk1Button.length; i++)
		{
			hsk1Button[i] = new BaseActor();
			hsk1ButtonStar[i] = new BaseActor();
		}

		hskButtonLabel1 = new Label[16];
		hskButtonLabel2 = new Label[16];
		for (i = 0; i < hskButtonLabel1.length; i++)
		{
			// Text starts empty and each label gets its real text below; the style pair is set
			// again in showHSKButtons.
			hskButtonLabel1[i] = new Label("", buttonBlackStyle);
			hskButtonLabel2[i] = new Label("", buttonBlueStyle);
		}
		
		levelLabel1 = new Label("HSK Level 2 Words", levelStyle);
		levelLabel1.setAlignment(Align.center);
		// Sits above the button grid; showHSKButtons changes its text when menuState is 1.
		levelLabel1.setPosition(viewport.getWorldWidth()*0.5f - levelLabel1.getWidth()/2, viewport.getWorldHeight()*0.655f);
		mainStage.addActor(levelLabel1);
		
		// The grid has three columns centred at 17%, 50% and 83% of the width and rows centred at
		// 59.5%, 51.5%, 43.5%, 35.5% and 27.5% of the height, 8% apart, with group 16 alone in the
		// middle at 19.5%. Rows alternate yellow and green images, and every button starts hidden
		// until showHSKButtons runs.
		hsk1Button[0].setTexture(  new Texture( Gdx.files.internal("buttons/yellow_medium_button.png") )  );
		hsk1Button[0].setColor(1f, 1f, 1f, 0.9f);
		// Centring subtracts half of hsk1Button[0]'s size; several later rows reuse that size,
		// which keeps the grid aligned only while the yellow and green medium images share one
		// size.
		hsk1Button[0].setPosition( viewport.getWorldWidth() * 0.17f - hsk1Button[0].getWidth()/2, viewport.getWorldHeight() * 0.595f - hsk1Button[0].getHeight()/2);
		mainStage.addActor(hsk1Button[0]);
		hsk1Button[0].setVisible(false);
		hskButtonLabel1[0].setText("Group 1");
		hskButtonLabel1[0].setAlignment(Align.center);
		// height/2f*1.5f is three quarters of the button height, so the name line is centred at
		// 0.75 of the button; the count line below uses height/2f*0.75f, or 0.375. With a button
		// 100 high at y 200, the centres fall at 275 and 237.5.
		hskButtonLabel1[0].setPosition(hsk1Button[0].getX() + hsk1Button[0].getWidth()/2f - hskButtonLabel1[0].getWidth()/2f, hsk1Button[0].getY() + hsk1Button[0].getHeight()/2f*1.5f - hskButtonLabel1[0].getHeight()/2);
		// Disabled so a tap on the text falls through to the button underneath and reaches its
		// listener.
		hskButtonLabel1[0].setTouchable(Touchable.disabled);
		mainStage.addActor(hskButtonLabel1[0]);	
		hskButtonLabel2[0].setText("10 Words");
		hskButtonLabel2[0].setAlignment(Align.center);
		hskButtonLabel2[0].setPosition(hsk1Button[0].getX() + hsk1Button[0].getWidth()/2f - hskButtonLabel1[0].getWidth()/2f, hsk1Button[0].getY() + hsk1Button[0].getHeight()/2f*0.75f -hskButtonLabel1[0].getHeight()/2);
		hskButtonLabel2[0].setTouchable(Touchable.disabled);
		mainStage.addActor(hskButtonLabel2[0]);		
		// The star is placed at 83% of the button width from its left edge, level with its bottom
		// edge, so it sits in the bottom-right corner; it is drawn only when the matching prefs
		// flag is true, and stars never set keep no texture.
		if (prefs.getBoolean("level1")==true)
			addStar(hsk1ButtonStar[0], hsk1Button[0].getX()+hsk1Button[0].getWidth()*0.83f, hsk1Button[0].getY() );
		
		hsk1Button[1].setTexture(  new Texture( Gdx.files.internal("buttons/yellow_medium_button.png") )  );
		hsk1Button[1].setColor(1f, 1f, 1f, 0.9f);
		hsk1Button[1].setPosition( viewport.getWorldWidth() * 0.5f - hsk1Button[0].getWidth()/2, viewport.getWorldHeight() * 0.595f - hsk1Button[0].getHeight()/2);
		mainStage.addActor(hsk1Button[1]);
		hsk1Button[1].setVisible(false);
		hskButtonLabel1[1].setText("Group 2");
		hskButtonLabel1[1].setAlignment(Align.center);
		hskButtonLabel1[1].setPosition(hsk1Button[1].getX() + hsk1Button[1].getWidth()/2f - hskButtonLabel1[1].getWidth()/2f, hsk1Button[1].getY() + hsk1Button[1].getHeight()/2f*1.5f - hskButtonLabel1[1].getHeight()/2);
		hskButtonLabel1[1].setTouchable(Touchable.disabled);
		mainStage.addActor(hskButtonLabel1[1]);	
		hskButtonLabel2[1].setText("10 Words");
		hskButtonLabel2[1].setAlignment(Align.center);
		hskButtonLabel2[1].setPosition(hsk1Button[1].getX() + hsk1Button[1].getWidth()/2f - hskButtonLabel2[1].getWidth()/2f, hsk1Button[1].getY() + hsk1Button[1].getHeight()/2f*0.75f - hskButtonLabel2[1].getHeight()/2);
		hskButtonLabel2[1].setTouchable(Touchable.disabled);
		mainStage.addActor(hskButtonLabel2[1]);	
		if (prefs.getBoolean("level2")==true)
			addStar(hsk1ButtonStar[1], hsk1Button[1].getX()+hsk1Button[1].getWidth()*0.83f, hsk1Button[1].getY() );
		
		hsk1Button[2].setTexture(  new Texture( Gdx.files.internal("buttons/yellow_medium_button.png") )  );
		hsk1Button[2].setColor(1f, 1f, 1f, 0.9f);
		hsk1Button[2].setPosition( viewport.getWorldWidth() * 0.83f - hsk1Button[0].getWidth()/2, viewport.getWorldHeight() * 0.595f - hsk1Button[0].getHeight()/2);
		mainStage.addActor(hsk1Button[2]);
		hsk1Button[2].setVisible(false);
		hskButtonLabel1[2].setText("Group 3");	
		hskButtonLabel1[2].setAlignment(Align.center);
		hskButtonLabel1[2].setPosition(hsk1Button[2].getX() + hsk1Button[2].getWidth()/2f - hskButtonLabel1[2].getWidth()/2f, hsk1Button[2].getY() + hsk1Button[2].getHeight()/2f*1.5f - hskButtonLabel1[2].getHeight()/2);
		hskButtonLabel1[2].setTouchable(Touchable.disabled);
		mainStage.addActor(hskButtonLabel1[2]);
		hskButtonLabel2[2].setText("10 Words");	
		hskButtonLabel2[2].setAlignment(Align.center);
		hskButtonLabel2[2].setPosition(hsk1Button[2].getX() + hsk1Button[2].getWidth()/2f - hskButtonLabel2[2].getWidth()/2f, hsk1Button[2].getY() + hsk1Button[2].getHeight()/2f*0.75f - hskButtonLabel2[2].getHeight()/2);
		hskButtonLabel2[2].setTouchable(Touchable.disabled);
		mainStage.addActor(hskButtonLabel2[2]);
		if (prefs.getBoolean("level3")==true)
			addStar(hsk1ButtonStar[2], hsk1Button[2].getX()+hsk1Button[2].getWidth()*0.83f, hsk1Button[2].getY() );
		
		// Second row starts here, with the green image; the same steps repeat for every group with
		// only the index, row height, column, text and prefs key changing.
		hsk1Button[3].setTexture(  new Texture( Gdx.files.internal("buttons/green_medium_button.png") )  );
		hsk1Button[3].setColor(1f, 1f, 1f, 0.9f);
		hsk1Button[3].setPosition( viewport.getWorldWidth() * 0.17f - hsk1Button[0].getWidth()/2, viewport.getWorldHeight() * 0.515f - hsk1Button[0].getHeight()/2);
		mainStage.addActor(hsk1Button[3]);
		hsk1Button[3].setVisible(false);
		hskButtonLabel1[3].setText("Group 4");
		hskButtonLabel1[3].setAlignment(Align.center);
		hskButtonLabel1[3].setPosition(hsk1Button[3].getX() + hsk1Button[3].getWidth()/2f - hskButtonLabel1[3].getWidth()/2f, hsk1Button[3].getY() + hsk1Button[3].getHeight()/2f*1.5f - hskButtonLabel1[3].getHeight()/2);
		hskButtonLabel1[3].setTouchable(Touchable.disabled);
		mainStage.addActor(hskButtonLabel1[3]);
		hskButtonLabel2[3].setText("10 Words");
		hskButtonLabel2[3].setAlignment(Align.center);
		hskButtonLabel2[3].setPosition(hsk1Button[3].getX() + hsk1Button[3].getWidth()/2f - hskButtonLabel2[3].getWidth()/2f, hsk1Button[3].getY() + hsk1Button[3].getHeight()/2f*0.75f - hskButtonLabel2[3].getHeight()/2);
		hskButtonLabel2[3].setTouchable(Touchable.disabled);
		mainStage.addActor(hskButtonLabel2[3]);
		if (prefs.getBoolean("level4")==true)
			addStar(hsk1ButtonStar[3], hsk1Button[3].getX()+hsk1Button[3].getWidth()*0.83f, hsk1Button[3].getY() );
		
		hsk1Button[4].setTexture(  new Texture( Gdx.files.internal("buttons/green_medium_button.png") )  );
		hsk1Button[4].setColor(1f, 1f, 1f, 0.9f);
		hsk1Button[4].setPosition( viewport.getWorldWidth() * 0.5f - hsk1Button[0].getWidth()/2, viewport.getWorldHeight() * 0.515f - hsk1Button[0].getHeight()/2);
		mainStage.addActor(hsk1Button[4]);
		hsk1Button[4].setVisible(false);
		hskButtonLabel1[4].setText("Group 5");
		hskButtonLabel1[4].setAlignment(Align.center);
		hskButtonLabel1[4].setPosition(hsk1Button[4].getX() + hsk1Button[4].getWidth()/2f - hskButtonLabel1[4].getWidth()/2f, hsk1Button[4].getY() + hsk1Button[4].getHeight()/2f*1.5f - hskButtonLabel1[4].getHeight()/2);
		hskButtonLabel1[4].setTouchable(Touchable.disabled);
		mainStage.addActor(hskButtonLabel1[4]);
		hskButtonLabel2[4].setText("10 Words");
		hskButtonLabel2[4].setAlignment(Align.center);
		hskButtonLabel2[4].setPosition(hsk1Button[4].getX() + hsk1Button[4].getWidth()/2f - hskButtonLabel2[4].getWidth()/2f, hsk1Button[4].getY() + hsk1Button[4].getHeight()/2f*0.75f - hskButtonLabel2[4].getHeight()/2);
		hskButtonLabel2[4].setTouchable(Touchable.disabled);
		mainStage.addActor(hskButtonLabel2[4]);
		if (prefs.getBoolean("level5")==true) 
			addStar(hsk1ButtonStar[4], hsk1Button[4].getX()+hsk1Button[4].getWidth()*0.83f, hsk1Button[4].getY() );
		
		hsk1Button[5].setTexture(  new Texture( Gdx.files.internal("buttons/green_medium_button.png") )  );
		hsk1Button[5].setColor(1f, 1f, 1f, 0.9f);
		hsk1Button[5].setPosition( viewport.getWorldWidth() * 0.83f - hsk1Button[0].getWidth()/2, viewport.getWorldHeight() * 0.515f - hsk1Button[0].getHeight()/2);
		mainStage.addActor(hsk1Button[5]);
		hsk1Button[5].setVisible(false);
		hskButtonLabel1[5].setText("Group 6");
		hskButtonLabel1[5].setAlignment(Align.center);
		hskButtonLabel1[5].setPosition(hsk1Button[5].getX() + hsk1Button[5].getWidth()/2f - hskButtonLabel1[5].getWidth()/2f, hsk1Button[5].getY() + hsk1Button[5].getHeight()/2f*1.5f - hskButtonLabel1[5].getHeight()/2);
		hskButtonLabel1[5].setTouchable(Touchable.disabled);
		mainStage.addActor(hskButtonLabel1[5]);
		hskButtonLabel2[5].setText("10 Words");
		hskButtonLabel2[5].setAlignment(Align.center);
		hskButtonLabel2[5].setPosition(hsk1Button[5].getX() + hsk1Button[5].getWidth()/2f - hskButtonLabel2[5].getWidth()/2f, hsk1Button[5].getY() + hsk1Button[5].getHeight()/2f*0.75f - hskButtonLabel2[5].getHeight()/2);
		hskButtonLabel2[5].setTouchable(Touchable.disabled);
		mainStage.addActor(hskButtonLabel2[5]);
		if (prefs.getBoolean("level6")==true) 
			addStar(hsk1ButtonStar[5], hsk1Button[5].getX()+hsk1Button[5].getWidth()*0.83f, hsk1Button[5].getY() );
		
		hsk1Button[6].setTexture(  new Texture( Gdx.files.internal("buttons/yellow_medium_button.png") )  );
		hsk1Button[6].setColor(1f, 1f, 1f, 0.9f);
		hsk1Button[6].setPosition( viewport.getWorldWidth() * 0.17f - hsk1Button[0].getWidth()/2, viewport.getWorldHeight() * 0.435f - hsk1Button[0].getHeight()/2);
		mainStage.addActor(hsk1Button[6]);
		mainStage.addActor(hsk1Button[6]);
		hsk1Button[6].setVisible(false);
		hskButtonLabel1[6].setText("Group 7");
		hskButtonLabel1[6].setAlignment(Align.center);
		hskButtonLabel1[6].setPosition(hsk1Button[6].getX() + hsk1Button[6].getWidth()/2f - hskButtonLabel1[6].getWidth()/2f, hsk1Button[6].getY() + hsk1Button[6].getHeight()/2f*1.5f - hskButtonLabel1[6].getHeight()/2);
		hskButtonLabel1[6].setTouchable(Touchable.disabled);
		mainStage.addActor(hskButtonLabel1[6]);
		hskButtonLabel2[6].setText("10 Words");
		hskButtonLabel2[6].setAlignment(Align.center);
		hskButtonLabel2[6].setPosition(hsk1Button[6].getX() + hsk1Button[6].getWidth()/2f - hskButtonLabel2[5].getWidth()/2f, hsk1Button[6].getY() + hsk1Button[6].getHeight()/2f*0.75f - hskButtonLabel2[6].getHeight()/2);
		hskButtonLabel2[6].setTouchable(Touchable.disabled);
		mainStage.addActor(hskButtonLabel2[6]);
		if (prefs.getBoolean("level7")==true) 
			addStar(hsk1ButtonStar[6], hsk1Button[6].getX()+hsk1Button[6].getWidth()*0.83f, hsk1Button[6].getY() );
		
		hsk1Button[7].setTexture(  new Texture( Gdx.files.internal("buttons/yellow_medium_button.png") )  );
		hsk1Button[7].setColor(1f, 1f, 1f, 0.9f);
		// From here on each button centres itself with its own size rather than hsk1Button[0]'s.
		hsk1Button[7].setPosition( viewport.getWorldWidth() * 0.5f - hsk1Button[7].getWidth()/2, viewport.getWorldHeight() * 0.435f - hsk1Button[7].getHeight()/2);
		mainStage.addActor(hsk1Button[7]);
		hsk1Button[7].setVisible(false);
		hskButtonLabel1[7].setText("Group 8");
		hskButtonLabel1[7].setAlignment(Align.center);
		hskButtonLabel1[7].setPosition(hsk1Button[7].getX() + hsk1Button[7].getWidth()/2f - hskButtonLabel1[7].getWidth()/2f, hsk1Button[7].getY() + hsk1Button[7].getHeight()/2f*1.5f - hskButtonLabel1[7].getHeight()/2);
		hskButtonLabel1[7].setTouchable(Touchable.disabled);
		mainStage.addActor(hskButtonLabel1[7]);
		hskButtonLabel2[7].setText("10 Words");
		hskButtonLabel2[7].setAlignment(Align.center);
		hskButtonLabel2[7].setPosition(hsk1Button[7].getX() + hsk1Button[7].getWidth()/2f - hskButtonLabel2[7].getWidth()/2f, hsk1Button[7].getY() + hsk1Button[7].getHeight()/2f*0.75f - hskButtonLabel2[7].getHeight()/2);
		hskButtonLabel2[7].setTouchable(Touchable.disabled);
		mainStage.addActor(hskButtonLabel2[7]);
		if (prefs.getBoolean("level8")==true) 
			addStar(hsk1ButtonStar[7], hsk1Button[7].getX()+hsk1Button[7].getWidth()*0.83f, hsk1Button[7].getY() );
		
		hsk1Button[8].setTexture(  new Texture( Gdx.files.internal("buttons/yellow_medium_button.png") )  );
		hsk1Button[8].setColor(1f, 1f, 1f, 0.9f);
		hsk1Button[8].setPosition( viewport.getWorldWidth() * 0.83f - hsk1Button[8].getWidth()/2, viewport.getWorldHeight() * 0.435f - hsk1Button[8].getHeight()/2);
		mainStage.addActor(hsk1Button[8]);
		hsk1Button[8].setVisible(false);
		hskButtonLabel1[8].setText("Group 9");
		hskButtonLabel1[8].setAlignment(Align.center);
		hskButtonLabel1[8].setPosition(hsk1Button[8].getX() + hsk1Button[8].getWidth()/2f - hskButtonLabel1[8].getWidth()/2f, hsk1Button[8].getY() + hsk1Button[8].getHeight()/2f*1.5f - hskButtonLabel1[8].getHeight()/2);
		hskButtonLabel1[8].setTouchable(Touchable.disabled);
		mainStage.addActor(hskButtonLabel1[8]);
		hskButtonLabel2[8].setText("10 Words");
		hskButtonLabel2[8].setAlignment(Align.center);
		hskButtonLabel2[8].setPosition(hsk1Button[8].getX() + hsk1Button[8].getWidth()/2f - hskButtonLabel2[8].getWidth()/2f, hsk1Button[8].getY() + hsk1Button[8].getHeight()/2f*0.75f - hskButtonLabel2[8].getHeight()/2);
		hskButtonLabel2[8].setTouchable(Touchable.disabled);
		mainStage.addActor(hskButtonLabel2[8]);
		if (prefs.getBoolean("level9")==true) 
			addStar(hsk1ButtonStar[8], hsk1Button[8].getX()+hsk1Button[8].getWidth()*0.83f, hsk1Button[8].getY() );
		
		hsk1Button[9].setTexture(  new Texture( Gdx.files.internal("buttons/green_medium_button.png") )  );
		hsk1Button[9].setColor(1f, 1f, 1f, 0.9f);
		hsk1Button[9].setPosition( viewport.getWorldWidth() * 0.17f - hsk1Button[0].getWidth()/2, viewport.getWorldHeight() * 0.355f - hsk1Button[0].getHeight()/2);
		mainStage.addActor(hsk1Button[6]);
		mainStage.addActor(hsk1Button[9]);
		hsk1Button[9].setVisible(false);
		hskButtonLabel1[9].setText("Group 10");
		hskButtonLabel1[9].setAlignment(Align.center);
		hskButtonLabel1[9].setPosition(hsk1Button[9].getX() + hsk1Button[9].getWidth()/2f - hskButtonLabel1[9].getWidth()/2f, hsk1Button[9].getY() + hsk1Button[9].getHeight()/2f*1.5f - hskButtonLabel1[9].getHeight()/2);
		hskButtonLabel1[9].setTouchable(Touchable.disabled);
		mainStage.addActor(hskButtonLabel1[9]);
		hskButtonLabel2[9].setText("10 Words");
		hskButtonLabel2[9].setAlignment(Align.center);
		hskButtonLabel2[9].setPosition(hsk1Button[9].getX() + hsk1Button[9].getWidth()/2f - hskButtonLabel2[9].getWidth()/2f, hsk1Button[9].getY() + hsk1Button[9].getHeight()/2f*0.75f - hskButtonLabel2[9].getHeight()/2);
		hskButtonLabel2[9].setTouchable(Touchable.disabled);
		mainStage.addActor(hskButtonLabel2[9]);
		if (prefs.getBoolean("level10")==true) 
			addStar(hsk1ButtonStar[9], hsk1Button[9].getX()+hsk1Button[9].getWidth()*0.83f, hsk1Button[9].getY() );
		
		hsk1Button[10].setTexture(  new Texture( Gdx.files.internal("buttons/green_medium_button.png") )  );
		hsk1Button[10].setColor(1f, 1f, 1f, 0.9f);
		hsk1Button[10].setPosition( viewport.getWorldWidth() * 0.5f - hsk1Button[10].getWidth()/2, viewport.getWorldHeight() * 0.355f - hsk1Button[10].getHeight()/2);
		mainStage.addActor(hsk1Button[10]);
		hsk1Button[10].setVisible(false);
		hskButtonLabel1[10].setText("Group 11");
		hskButtonLabel1[10].setAlignment(Align.center);
		hskButtonLabel1[10].setPosition(hsk1Button[10].getX() + hsk1Button[10].getWidth()/2f - hskButtonLabel1[10].getWidth()/2f, hsk1Button[10].getY() + hsk1Button[10].getHeight()/2f*1.5f - hskButtonLabel1[10].getHeight()/2);
		hskButtonLabel1[10].setTouchable(Touchable.disabled);
		mainStage.addActor(hskButtonLabel1[10]);
		hskButtonLabel2[10].setText("10 Words");
		hskButtonLabel2[10].setAlignment(Align.center);
		hskButtonLabel2[10].setPosition(hsk1Button[10].getX() + hsk1Button[10].getWidth()/2f - hskButtonLabel2[10].getWidth()/2f, hsk1Button[10].getY() + hsk1Button[10].getHeight()/2f*0.75f - hskButtonLabel2[10].getHeight()/2);
		hskButtonLabel2[10].setTouchable(Touchable.disabled);
		mainStage.addActor(hskButtonLabel2[10]);
		if (prefs.getBoolean("level11")==true) 
			addStar(hsk1ButtonStar[10], hsk1Button[10].getX()+hsk1Button[10].getWidth()*0.83f, hsk1Button[10].getY() );
		
		hsk1Button[11].setTexture(  new Texture( Gdx.files.internal("buttons/green_medium_button.png") )  );
		hsk1Button[11].setColor(1f, 1f, 1f, 0.9f);
		hsk1Button[11].setPosition( viewport.getWorldWidth() * 0.83f - hsk1Button[11].getWidth()/2, viewport.getWorldHeight() * 0.355f - hsk1Button[11].getHeight()/2);
		mainStage.addActor(hsk1Button[11]);
		hsk1Button[11].setVisible(false);
		hskButtonLabel1[11].setText("Group 12");
		hskButtonLabel1[11].setAlignment(Align.center);
		hskButtonLabel1[11].setPosition(hsk1Button[11].getX() + hsk1Button[11].getWidth()/2f - hskButtonLabel1[11].getWidth()/2f, hsk1Button[11].getY() + hsk1Button[11].getHeight()/2f*1.5f - hskButtonLabel1[11].getHeight()/2);
		hskButtonLabel1[11].setTouchable(Touchable.disabled);
		mainStage.addActor(hskButtonLabel1[11]);
		hskButtonLabel2[11].setText("10 Words");
		hskButtonLabel2[11].setAlignment(Align.center);
		hskButtonLabel2[11].setPosition(hsk1Button[11].getX() + hsk1Button[11].getWidth()/2f - hskButtonLabel2[11].getWidth()/2f, hsk1Button[11].getY() + hsk1Button[11].getHeight()/2f*0.75f - hskButtonLabel2[11].getHeight()/2);
		hskButtonLabel2[11].setTouchable(Touchable.disabled);
		mainStage.addActor(hskButtonLabel2[11]);
		if (prefs.getBoolean("level12")==true) 
			addStar(hsk1ButtonStar[11], hsk1Button[11].getX()+hsk1Button[11].getWidth()*0.83f, hsk1Button[11].getY() );
		
		hsk1Button[12].setTexture(  new Texture( Gdx.files.internal("buttons/yellow_medium_button.png") )  );
		hsk1Button[12].setColor(1f, 1f, 1f, 0.9f);
		hsk1Button[12].setPosition( viewport.getWorldWidth() * 0.17f - hsk1Button[12].getWidth()/2, viewport.getWorldHeight() * 0.275f - hsk1Button[12].getHeight()/2);
		mainStage.addActor(hsk1Button[6]);
		mainStage.addActor(hsk1Button[12]);
		hsk1Button[12].setVisible(false);
		hskButtonLabel1[12].setText("Group 13");	
		hskButtonLabel1[12].setAlignment(Align.center);
		hskButtonLabel1[12].setPosition(hsk1Button[12].getX() + hsk1Button[12].getWidth()/2f - hskButtonLabel1[12].getWidth()/2f, hsk1Button[12].getY() + hsk1Button[12].getHeight()/2f*1.5f - hskButtonLabel1[12].getHeight()/2);
		hskButtonLabel1[12].setTouchable(Touchable.disabled);
		mainStage.addActor(hskButtonLabel1[12]);
		hskButtonLabel2[12].setText("10 Words");
		hskButtonLabel2[12].setAlignment(Align.center);
		hskButtonLabel2[12].setPosition(hsk1Button[12].getX() + hsk1Button[12].getWidth()/2f - hskButtonLabel2[12].getWidth()/2f, hsk1Button[12].getY() + hsk1Button[12].getHeight()/2f*0.75f - hskButtonLabel2[12].getHeight()/2);
		hskButtonLabel2[12].setTouchable(Touchable.disabled);
		mainStage.addActor(hskButtonLabel2[12]);
		if (prefs.getBoolean("level13")==true) 
			addStar(hsk1ButtonStar[12], hsk1Button[12].getX()+hsk1Button[12].getWidth()*0.83f, hsk1Button[12].getY() );
		
		hsk1Button[13].setTexture(  new Texture( Gdx.files.internal("buttons/yellow_medium_button.png") )  );
		hsk1Button[13].setColor(1f, 1f, 1f, 0.9f);
		hsk1Button[13].setPosition( viewport.getWorldWidth() * 0.5f - hsk1Button[13].getWidth()/2, viewport.getWorldHeight() * 0.275f - hsk1Button[13].getHeight()/2);
		mainStage.addActor(hsk1Button[13]);
		hsk1Button[13].setVisible(false);
		hskButtonLabel1[13].setText("Group 14");
		hskButtonLabel1[13].setAlignment(Align.center);
		hskButtonLabel1[13].setPosition(hsk1Button[13].getX() + hsk1Button[13].getWidth()/2f - hskButtonLabel1[13].getWidth()/2f, hsk1Button[13].getY() + hsk1Button[13].getHeight()/2f*1.5f - hskButtonLabel1[13].getHeight()/2);
		hskButtonLabel1[13].setTouchable(Touchable.disabled);
		mainStage.addActor(hskButtonLabel1[13]);
		hskButtonLabel2[13].setText("10 Words");
		hskButtonLabel2[13].setAlignment(Align.center);
		hskButtonLabel2[13].setPosition(hsk1Button[13].getX() + hsk1Button[13].getWidth()/2f - hskButtonLabel2[13].getWidth()/2f, hsk1Button[13].getY() + hsk1Button[13].getHeight()/2f*0.75f - hskButtonLabel2[13].getHeight()/2);
		hskButtonLabel2[13].setTouchable(Touchable.disabled);
		mainStage.addActor(hskButtonLabel2[13]);
		if (prefs.getBoolean("level14")==true) 
			addStar(hsk1ButtonStar[13], hsk1Button[13].getX()+hsk1Button[13].getWidth()*0.83f, hsk1Button[13].getY() );
		
		hsk1Button[14].setTexture(  new Texture( Gdx.files.internal("buttons/yellow_medium_button.png") )  );
		hsk1Button[14].setColor(1f, 1f, 1f, 0.9f);
		hsk1Button[14].setPosition( viewport.getWorldWidth() * 0.83f - hsk1Button[14].getWidth()/2, viewport.getWorldHeight() * 0.275f - hsk1Button[14].getHeight()/2);
		mainStage.addActor(hsk1Button[14]);
		hsk1Button[14].setVisible(false);
		hskButtonLabel1[14].setText("Group 15");
		hskButtonLabel1[14].setAlignment(Align.center);
		hskButtonLabel1[14].setPosition(hsk1Button[14].getX() + hsk1Button[14].getWidth()/2f - hskButtonLabel1[14].getWidth()/2f, hsk1Button[14].getY() + hsk1Button[14].getHeight()/2f*1.5f - hskButtonLabel1[14].getHeight()/2);
		hskButtonLabel1[14].setTouchable(Touchable.disabled);
		mainStage.addActor(hskButtonLabel1[14]);
		hskButtonLabel2[14].setText("10 Words");
		hskButtonLabel2[14].setAlignment(Align.center);
		hskButtonLabel2[14].setPosition(hsk1Button[14].getX() + hsk1Button[14].getWidth()/2f - hskButtonLabel2[14].getWidth()/2f, hsk1Button[14].getY() + hsk1Button[14].getHeight()/2f*0.75f - hskButtonLabel2[14].getHeight()/2);
		hskButtonLabel2[14].setTouchable(Touchable.disabled);
		mainStage.addActor(hskButtonLabel2[14]);
		if (prefs.getBoolean("level15")==true) 
			addStar(hsk1ButtonStar[14], hsk1Button[14].getX()+hsk1Button[14].getWidth()*0.83f, hsk1Button[14].getY() );
		
		hsk1Button[15].setTexture(  new Texture( Gdx.files.internal("buttons/green_medium_button.png") )  );
		hsk1Button[15].setColor(1f, 1f, 1f, 0.9f);
		// The last button is centred in the middle column on a row of its own.
		hsk1Button[15].setPosition( viewport.getWorldWidth() * 0.5f - hsk1Button[15].getWidth()/2, viewport.getWorldHeight() * 0.195f - hsk1Button[15].getHeight()/2);
		mainStage.addActor(hsk1Button[15]);
		hsk1Button[15].setVisible(false);
		hskButtonLabel1[15].setText("Group 16");
		hskButtonLabel1[15].setAlignment(Align.center);
		hskButtonLabel1[15].setPosition(hsk1Button[15].getX() + hsk1Button[15].getWidth()/2f - hskButtonLabel1[15].getWidth()/2f, hsk1Button[15].getY() + hsk1Button[15].getHeight()/2f*1.5f - hskButtonLabel1[15].getHeight()/2);
		hskButtonLabel1[15].setTouchable(Touchable.disabled);
		mainStage.addActor(hskButtonLabel1[15]);
		// Group 16 tests the whole range the other fifteen cover: its listener sets bounds 151 to
		// 300, which is 300 - 151 + 1 = 150 words.
		hskButtonLabel2[15].setText("150 Words");
		hskButtonLabel2[15].setAlignment(Align.center);
		hskButtonLabel2[15].setPosition(hsk1Button[15].getX() + hsk1Button[15].getWidth()/2f - hskButtonLabel2[15].getWidth()/2f, hsk1Button[15].getY() + hsk1Button[15].getHeight()/2f*0.75f - hskButtonLabel2[15].getHeight()/2);
		hskButtonLabel2[15].setTouchable(Touchable.disabled);
		mainStage.addActor(hskButtonLabel2[15]);
		if (prefs.getBoolean("level16")==true)
			addStar(hsk1ButtonStar[15], hsk1Button[15].getX()+hsk1Button[15].getWidth()*0.83f, hsk1Button[15].getY() );
		
		
	

		//More Apps Button
		moreAppsButton.setTexture(  new Texture( Gdx.files.internal("buttons/green_button.png") )  );
		// Alpha 0.9 matches the other buttons until the pulsing below takes over.
		moreAppsButton.setColor(1f, 1f, 1f, 0.9f);
		// The bottom row sits at 6% of the height: unlock on the left at 10%, character type in
		// the middle at 50%, more apps on the right at 90%.
		moreAppsButton.setPosition( viewport.getWorldWidth() * 0.9f - moreAppsButton.getWidth()/2, viewport.getWorldHeight() * 0.060f - moreAppsButton.getHeight()/2);
		// Pulses forever between 70% grey and white, 0.5 s each way, a 1 s cycle; the colour
		// actions end at alpha 1, replacing the 0.9 set just above.
		moreAppsButton.addAction(  Actions.forever(Actions.sequence(
			Actions.color(new Color(0.7f,0.7f,0.7f,1), 0.5f),
			Actions.color(new Color(1,1,1,1), 0.5f)   )  )   );
		mainStage.addActor(moreAppsButton);	

		//More Apps Label
		moreLabel = new Label("More", buttonSmallBlackStyle);
		// Two stacked labels centred on the button at 69% and 41% of its height; they are separate
		// actors, so anyone moving the button must move them too, as
		// setBottomPositionsForRegistered does.
		moreLabel.setAlignment(Align.center);
		moreLabel.setPosition(moreAppsButton.getX()+moreAppsButton.getWidth()/2-moreLabel.getWidth()/2, moreAppsButton.getY()+moreAppsButton.getHeight()*0.69f - moreLabel.getHeight()/2);
		moreLabel.setTouchable(Touchable.disabled);
		mainStage.addActor(moreLabel);	
		appLabel = new Label("Apps", buttonSmallBlackStyle);
		appLabel.setAlignment(Align.center);
		appLabel.setPosition(moreAppsButton.getX()+moreAppsButton.getWidth()/2-appLabel.getWidth()/2, moreAppsButton.getY()+moreAppsButton.getHeight()*0.41f - appLabel.getHeight()/2);
		appLabel.setTouchable(Touchable.disabled);
		mainStage.addActor(appLabel);	


		//Purchase unlock all
		unlockAllButton.setTexture(  new Texture( Gdx.files.internal("buttons/blue_button.png") )  );
		unlockAllButton.setColor(1f, 1f, 1f, 0.9f);
		unlockAllButton.setPosition( viewport.getWorldWidth() * 0.1f - unlockAllButton.getWidth()/2, viewport.getWorldHeight() * 0.060f - unlockAllButton.getHeight()/2);
		mainStage.addActor(unlockAllButton);

		//Purchase unlock all label
		unlockLabel = new Label("Unlock", buttonSmallBlackStyle);
		// Same two-line layout as the more-apps labels, at 69% and 41% of the button height.
		unlockLabel.setAlignment(Align.center);
		unlockLabel.setPosition(unlockAllButton.getX()+unlockAllButton.getWidth()/2f - unlockLabel.getWidth()/2f, unlockAllButton.getY()+unlockAllButton.getHeight()*0.69f - unlockLabel.getHeight()/2);
		unlockLabel.setTouchable(Touchable.disabled);
		mainStage.addActor(unlockLabel);
		allLabel = new Label("All", buttonSmallBlackStyle);
		allLabel.setAlignment(Align.center);
		allLabel.setPosition(unlockAllButton.getX()+unlockAllButton.getWidth()/2f - allLabel.getWidth()/2f, unlockAllButton.getY()+unlockAllButton.getHeight()*0.41f - allLabel.getHeight()/2);
		allLabel.setTouchable(Touchable.disabled);
		mainStage.addActor(allLabel);
		
		//Character type button
		characterTypeButton.setTexture(  new Texture( Gdx.files.internal("buttons/red_button.png") )  );
		// Tapping it toggles traditionalOn in touches; the images and label drawn over it show the
		// current choice.
		characterTypeButton.setColor(1f, 1f, 1f, 0.9f);
		characterTypeButton.setPosition( viewport.getWorldWidth() * 0.5f - characterTypeButton.getWidth()/2, viewport.getWorldHeight() * 0.060f - characterTypeButton.getHeight()/2);
		mainStage.addActor(characterTypeButton);
		
		//Character Type Image (file named by the code point hex, the leading "1" dropped)
		String codePointHex = Integer.toHexString( 0x19a6c ).substring(1);	
		characterTypeSimplifiedImage.setTexture(  new Texture( Gdx.files.internal("characters/"+codePointHex.toUpperCase()+".png") )  );
		// Scale 0.7 shrinks the image about its origin without changing getWidth, so centring uses
		// width/2*0.7; with a 100-wide image that is 35 left of the mid-point, and the drawn 70
		// pixels end up centred.
		characterTypeSimplifiedImage.setScale(0.7f);
		// 6.6% of the height puts the image slightly above the 6% centre used for the button.
		characterTypeSimplifiedImage.setPosition( viewport.getWorldWidth() * 0.5f - characterTypeSimplifiedImage.getWidth()/2*0.7f, viewport.getWorldHeight() * 0.066f - characterTypeSimplifiedImage.getHeight()/2*0.7f);
		mainStage.addActor(characterTypeSimplifiedImage);
		// Both images start hidden; updateCharacterType, called below, shows exactly one of them.
		characterTypeSimplifiedImage.setVisible(false);
		// Disabled so taps pass through to characterTypeButton beneath.
		characterTypeSimplifiedImage.setTouchable(Touchable.disabled);
		// Same naming scheme as the simplified image, applied to the other code point.
		codePointHex = Integer.toHexString( 0x199ac ).substring(1);	
		characterTypeTraditionalImage.setTexture(  new Texture( Gdx.files.internal("characters/"+codePointHex.toUpperCase()+".png") )  );
		characterTypeTraditionalImage.setScale(0.7f);
		characterTypeTraditionalImage.setPosition( viewport.getWorldWidth() * 0.5f - characterTypeTraditionalImage.getWidth()/2*0.7f, viewport.getWorldHeight() * 0.066f - characterTypeTraditionalImage.getHeight()/2*0.7f);
		mainStage.addActor(characterTypeTraditionalImage);
		characterTypeTraditionalImage.setVisible(false);
		characterTypeTraditionalImage.setTouchable(Touchable.disabled);
		
		//Which character type label
		whichCharacterTypeLabel = new Label("xxx", buttonYellowStyle);
		// Centred on the button and placed at 1.12 of its height, just above its top edge; its
		// text is set by updateCharacterType.
		whichCharacterTypeLabel.setAlignment(Align.center);
		whichCharacterTypeLabel.setPosition(characterTypeButton.getX()+characterTypeButton.getWidth()/2f - whichCharacterTypeLabel.getWidth()/2f,characterTypeButton.getY()+characterTypeButton.getHeight()*1.12f - whichCharacterTypeLabel.getHeight()/2);
		whichCharacterTypeLabel.setTouchable(Touchable.disabled);
		mainStage.addActor(whichCharacterTypeLabel);
		// Must run after both images and the label exist, since it sets their visibility and text
		// from traditionalOn.
		updateCharacterType();
		
		
		// Attaches every listener; the arrays and the bottom buttons must already be built, which
		// is why this comes after all the layout above.
		touches();
		

		// Reveals the grid and stars that were created hidden.
		showHSKButtons();


		// Starts the hero's drop-in animation and its sound.
		showHero();
		
		
		
		// Unregistered users get groups 2 to 16 greyed; registered users get every group restored
		// and the bottom row relaid without the unlock button.
		if (isRegistered == false)
		{
			System.out.println("levels locking");
			lockLevels();
		}
		else
		{
			unlockLevels();
			setBottomPositionsForRegistered();
		}

	}
	
	
	/**
	 * With the unlock button hidden, the two remaining bottom buttons move to one third and two
	 * thirds of the width. Each image and label is repositioned with the same formula create used,
	 * because they are separate actors and do not follow their buttons on their own.
	 */
	private void setBottomPositionsForRegistered()
	{
		characterTypeButton.setPosition( viewport.getWorldWidth() * 0.33f - characterTypeButton.getWidth()/2, viewport.getWorldHeight() * 0.060f - characterTypeButton.getHeight()/2);
		characterTypeSimplifiedImage.setPosition( viewport.getWorldWidth() * 0.33f - characterTypeSimplifiedImage.getWidth()/2*0.7f, viewport.getWorldHeight() * 0.066f - characterTypeSimplifiedImage.getHeight()/2*0.7f);
		characterTypeTraditionalImage.setPosition( viewport.getWorldWidth() * 0.33f - characterTypeTraditionalImage.getWidth()/2*0.7f, viewport.getWorldHeight() * 0.066f - characterTypeTraditionalImage.getHeight()/2*0.7f);
		// Recomputed from the button's new x, so the label must be moved after the button line
		// above.
		whichCharacterTypeLabel.setPosition(characterTypeButton.getX()+characterTypeButton.getWidth()/2f - whichCharacterTypeLabel.getWidth()/2f,characterTypeButton.getY()+characterTypeButton.getHeight()*1.12f - whichCharacterTypeLabel.getHeight()/2);
		unlockAllButton.setVisible(false);
		allLabel.setVisible(false);
		unlockLabel.setVisible(false);
		moreAppsButton.setPosition( viewport.getWorldWidth() * 0.66f - moreAppsButton.getWidth()/2, viewport.getWorldHeight() * 0.060f - moreAppsButton.getHeight()/2);
		moreLabel.setPosition(moreAppsButton.getX()+moreAppsButton.getWidth()/2-moreLabel.getWidth()/2, moreAppsButton.getY()+moreAppsButton.getHeight()*0.69f - moreLabel.getHeight()/2);
		appLabel.setPosition(moreAppsButton.getX()+moreAppsButton.getWidth()/2-appLabel.getWidth()/2, moreAppsButton.getY()+moreAppsButton.getHeight()*0.41f - appLabel.getHeight()/2);
	}
	
	/**
	 * Attaches the tap handlers. Each reacts in touchDown and returns false, so the action fires
	 * on press and the listener receives no later touchUp or click for that touch.
	 */
	private void touches()
	{		
		unlockAllButton.addListener(new ClickListener() 
		{
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) 
			{	
				// Acts when the user is unregistered or the menu is in normal state; with
				// isRegistered false, for example, the tap proceeds even while state is
				// moreAppsState.
				if (isRegistered == false || state == normalState)
				{	
					// Press feedback: the colour jumps to 70% grey at once, holds for 0.05 s, then
					// jumps back to white at alpha 0.9, the button's resting colour.
					unlockAllButton.addAction( Actions.sequence(Actions.color(new Color(0.7f,0.7f,0.7f,1), 0.0f), Actions.delay(  0.05f ),  Actions.color(new Color(1,1,1,0.9f), 0.0f)   )  );
					playSound(10);
					System.out.println("unlock all button tapped");
					
					// The purchase itself is handled by game.purchaseServices; nothing in this
					// handler changes isRegistered or the lock state.
					game.purchaseServices.initiatePurchase();
				}
				
				return false;
			}
		});
		
		characterTypeButton.addListener(new ClickListener() 
		{
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) 
			{	
				// Ignored while the more-apps popup is open, since state is then moreAppsState.
				if (state == normalState)
				{	
					characterTypeButton.addAction( Actions.sequence(Actions.color(new Color(0.7f,0.7f,0.7f,1), 0.0f), Actions.delay(  0.05f ),  Actions.color(new Color(1,1,1,0.9f), 0.0f)   )  );
					
					
					// Flips the flag: false becomes true and true becomes false.
					if (traditionalOn == false)
						traditionalOn = true;
					else
						traditionalOn = false;
					
					// Saved and flushed at once so the choice survives a restart;
					// updateCharacterType then swaps the visible image and the label text.
					prefs.putBoolean("traditionalOn", traditionalOn);
					prefs.flush();
					updateCharacterType();
									
					playSound(10);
				}
				
				return false;
			}
		});
		
		moreAppsButton.addListener(new ClickListener() 
		{
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) 
			{	
				// The state guard keeps a second popup from being built over the first, whose
				// actors the popup fields would no longer reach for closing.
				if (state == normalState)
				{	
					playSound(10);
					showMoreAppsPopup();
				}
				
				return false;
			}
		});
		
		
		//Word group buttons
		hsk1Button[0].addListener(new ClickListener() 
		{
			// Group 1 has no isRegistered check, so it is playable for every user, matching
			// lockLevels leaving index 0 ungreyed. Every group handler hands its settings to
			// GameScreen through prefs: the test range is the inclusive slice of words to quiz,
			// here 151 to 160, the random range 151 to 300 is the same for all groups, and
			// levelNum matches the "level" + n key whose flag draws this button's star. Values are
			// flushed before setScreen so they are written before the new screen is built.
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) 
			{			
				if (state == normalState)
				{				
					prefs.putInteger("lowerTestBounds", 151);
					prefs.putInteger("upperTestBounds", 160);
					prefs.putInteger("lowerRandomBounds", 151);
					prefs.putInteger("upperRandomBounds", 300);
					prefs.putInteger("hskLevel", 2);
					prefs.putBoolean("cumulative", false);	
					prefs.putInteger("levelNum", 1);
					prefs.flush();
					
					playSound(9);
					game.setScreen(new GameScreen(game));
				}
				
				return false;
			}
		});
		hsk1Button[1].addListener(new ClickListener() 
		{
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) 
			{			
				// Groups 2 to 15 need isRegistered; their test range is lower = 151 + 10 ×
				// (levelNum - 1), upper = lower + 9, so group 2 gets 161 to 170 and group 15 gets
				// 291 to 300.
				if (isRegistered == true && state == normalState)
				{				
					prefs.putInteger("lowerTestBounds", 161);
					prefs.putInteger("upperTestBounds", 170);
					prefs.putInteger("lowerRandomBounds", 151);
					prefs.putInteger("upperRandomBounds", 300);
					prefs.putInteger("hskLevel", 2);
					prefs.putBoolean("cumulative", false);
					prefs.putInteger("levelNum", 2);
					prefs.flush();
					
					playSound(9);
					// A fresh GameScreen is built on each tap and reads the values just flushed.
					game.setScreen(new GameScreen(game));
					
				}
				
				return false;
			}
		});
		hsk1Button[2].addListener(new ClickListener() 
		{
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) 
			{			
				if (isRegistered == true && state == normalState)
				{				
					prefs.putInteger("lowerTestBounds", 171);
					prefs.putInteger("upperTestBounds", 180);
					prefs.putInteger("lowerRandomBounds", 151);
					prefs.putInteger("upperRandomBounds", 300);
					prefs.putInteger("hskLevel", 2);
					prefs.putBoolean("cumulative", false);
					prefs.putInteger("levelNum", 3);
					prefs.flush();
					
					playSound(9);
					game.setScreen(new GameScreen(game));
				}
				
				return false;
			}
		});
		hsk1Button[3].addListener(new ClickListener() 
		{
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) 
			{			
				if (isRegistered == true && state == normalState)
				{				
					prefs.putInteger("lowerTestBounds", 181);
					prefs.putInteger("upperTestBounds", 190);
					prefs.putInteger("lowerRandomBounds", 151);
					prefs.putInteger("upperRandomBounds", 300);
					prefs.putInteger("hskLevel", 2);
					prefs.putBoolean("cumulative", false);
					prefs.putInteger("levelNum", 4);
					prefs.flush();
								

					playSound(9);
					game.setScreen(new GameScreen(game));
				}
				
				return false;
			}
		});
		hsk1Button[4].addListener(new ClickListener() 
		{
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) 
			{			
				if (isRegistered == true && state == normalState)
				{				
					prefs.putInteger("lowerTestBounds", 191);
					prefs.putInteger("upperTestBounds", 200);
					prefs.putInteger("lowerRandomBounds", 151);
					prefs.putInteger("upperRandomBounds", 300);
					prefs.putInteger("hskLevel", 2);
					prefs.putBoolean("cumulative", false);
					prefs.putInteger("levelNum", 5);
					prefs.flush();
					
					playSound(9);
					game.setScreen(new GameScreen(game));
				}
				
				return false;
			}
		});
		hsk1Button[5].addListener(new ClickListener() 
		{
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) 
			{			
				if (isRegistered == true && state == normalState)
				{				
					prefs.putInteger("lowerTestBounds", 201);
					prefs.putInteger("upperTestBounds", 210);
					prefs.putInteger("lowerRandomBounds", 151);
					prefs.putInteger("upperRandomBounds", 300);
					prefs.putInteger("hskLevel", 2);
					prefs.putBoolean("cumulative", false);
					prefs.putInteger("levelNum", 6);
					prefs.flush();
					
					playSound(9);
					game.setScreen(new GameScreen(game));
				}
				
				return false;
			}
		});
		hsk1Button[6].addListener(new ClickListener() 
		{
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) 
			{			
				if (isRegistered == true && state == normalState)
				{				
					prefs.putInteger("lowerTestBounds", 211);
					prefs.putInteger("upperTestBounds", 220);
					prefs.putInteger("lowerRandomBounds", 151);
					prefs.putInteger("upperRandomBounds", 300);
					prefs.putInteger("hskLevel", 2);
					prefs.putBoolean("cumulative", false);
					prefs.putInteger("levelNum", 7);
					prefs.flush();
					
					playSound(9);
					game.setScreen(new GameScreen(game));
				}
				
				return false;
			}
		});
		hsk1Button[7].addListener(new ClickListener() 
		{
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) 
			{			
				if (isRegistered == true && state == normalState)
				{				
					prefs.putInteger("lowerTestBounds", 221);
					prefs.putInteger("upperTestBounds", 230);
					prefs.putInteger("lowerRandomBounds", 151);
					prefs.putInteger("upperRandomBounds", 300);
					prefs.putInteger("hskLevel", 2);
					prefs.putBoolean("cumulative", false);
					prefs.putInteger("levelNum", 8);
					prefs.flush();
					
					playSound(9);
					game.setScreen(new GameScreen(game));
				}
				
				return false;
			}
		});
		hsk1Button[8].addListener(new ClickListener() 
		{
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) 
			{			
				if (isRegistered == true && state == normalState)
				{				
					prefs.putInteger("lowerTestBounds", 231);
					prefs.putInteger("upperTestBounds", 240);
					prefs.putInteger("lowerRandomBounds", 151);
					prefs.putInteger("upperRandomBounds", 300);
					prefs.putInteger("hskLevel", 2);
					prefs.putBoolean("cumulative", false);
					prefs.putInteger("levelNum", 9);
					prefs.flush();
					
					playSound(9);
					game.setScreen(new GameScreen(game));
				}
				
				return false;
			}
		});
		hsk1Button[9].addListener(new ClickListener() 
		{
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) 
			{			
				if (isRegistered == true && state == normalState)
				{				
					prefs.putInteger("lowerTestBounds", 241);
					prefs.putInteger("upperTestBounds", 250);
					prefs.putInteger("lowerRandomBounds", 151);
					prefs.putInteger("upperRandomBounds", 300);
					prefs.putInteger("hskLevel", 2);
					prefs.putBoolean("cumulative", false);
					prefs.putInteger("levelNum", 10);
					prefs.flush();
					
					playSound(9);
					game.setScreen(new GameScreen(game));
				}
				
				return false;
			}
		});
		hsk1Button[10].addListener(new ClickListener() 
		{
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) 
			{			
				if (isRegistered == true && state == normalState)
				{				
					prefs.putInteger("lowerTestBounds", 251);
					prefs.putInteger("upperTestBounds", 260);
					prefs.putInteger("lowerRandomBounds", 151);
					prefs.putInteger("upperRandomBounds", 300);
					prefs.putInteger("hskLevel", 2);
					prefs.putBoolean("cumulative", false);
					prefs.putInteger("levelNum", 11);
					prefs.flush();
					
					playSound(9);
					game.setScreen(new GameScreen(game));
				}
				
				return false;
			}
		});
		hsk1Button[11].addListener(new ClickListener() 
		{
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) 
			{			
				if (isRegistered == true && state == normalState)
				{				
					prefs.putInteger("lowerTestBounds", 261);
					prefs.putInteger("upperTestBounds", 270);
					prefs.putInteger("lowerRandomBounds", 151);
					prefs.putInteger("upperRandomBounds", 300);
					prefs.putInteger("hskLevel", 2);
					prefs.putBoolean("cumulative", false);
					prefs.putInteger("levelNum", 12);
					prefs.flush();
					
					playSound(9);
					game.setScreen(new GameScreen(game));
				}
				
				return false;
			}
		});
		hsk1Button[12].addListener(new ClickListener() 
		{
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) 
			{			
				if (isRegistered == true && state == normalState)
				{				
					prefs.putInteger("lowerTestBounds", 271);
					prefs.putInteger("upperTestBounds", 280);
					prefs.putInteger("lowerRandomBounds", 151);
					prefs.putInteger("upperRandomBounds", 300);
					prefs.putInteger("hskLevel", 2);
					prefs.putBoolean("cumulative", false);
					prefs.putInteger("levelNum", 13);
					prefs.flush();
					
					playSound(9);
					game.setScreen(new GameScreen(game));
				}
				
				return false;
			}
		});
		hsk1Button[13].addListener(new ClickListener() 
		{
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) 
			{			
				if (isRegistered == true && state == normalState)
				{				
					prefs.putInteger("lowerTestBounds", 281);
					prefs.putInteger("upperTestBounds", 290);
					prefs.putInteger("lowerRandomBounds", 151);
					prefs.putInteger("upperRandomBounds", 300);
					prefs.putInteger("hskLevel", 2);
					prefs.putBoolean("cumulative", false);
					prefs.putInteger("levelNum", 14);
					prefs.flush();
					
					playSound(9);
					game.setScreen(new GameScreen(game));
				}
				
				return false;
			}
		});
		hsk1Button[14].addListener(new ClickListener() 
		{
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) 
			{			
				if (isRegistered == true && state == normalState)
				{				
					prefs.putInteger("lowerTestBounds", 291);
					prefs.putInteger("upperTestBounds", 300);
					prefs.putInteger("lowerRandomBounds", 151);
					prefs.putInteger("upperRandomBounds", 300);
					prefs.putInteger("hskLevel", 2);
					prefs.putBoolean("cumulative", false);
					prefs.putInteger("levelNum", 15);
					prefs.flush();
					
					playSound(9);
					game.setScreen(new GameScreen(game));
				}
				
				return false;
			}
		});
		hsk1Button[15].addListener(new ClickListener() 
		{
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) 
			{			
				if (isRegistered == true && state == normalState)
				{				
					// The only group whose test range spans the whole 151 to 300 random range,
					// i.e. all 150 words of the other groups together.
					prefs.putInteger("lowerTestBounds", 151);
					prefs.putInteger("upperTestBounds", 300);
					prefs.putInteger("lowerRandomBounds", 151);
					prefs.putInteger("upperRandomBounds", 300);
					prefs.putInteger("hskLevel", 2);
					prefs.putBoolean("cumulative", false);
					prefs.putInteger("levelNum", 16);
					prefs.flush();
					
					playSound(9);
					game.setScreen(new GameScreen(game));
				}
				
				return false;
			}
		});
		
	}

	/**
	 * Left empty: all motion on this screen comes from scene2d actions and the Timer task, which
	 * run without help from the frame update.
	 */
	@Override
	public void update(float dt) 
	{
	}
	
	/**
	 * Loads a separate texture for each star and places its lower-left corner at x, y; dispose
	 * frees it later, relying on the star now having a non-zero width.
	 */
	private void addStar( BaseActor star, float x, float y)
	{
		star.setTexture(  new Texture( Gdx.files.internal("misc/star_rating.png") )  );
		star.setPosition( x, y);
		mainStage.addActor(star);
	}
	
	/**
	 * Creates the hero with its bottom edge at the top of the world, so it starts out of view,
	 * then runs it in after a delay with a squash and stretch.
	 */
	private void showHero()
	{
		hero = new BaseActor();
		hero.setTexture(  new Texture( Gdx.files.internal("misc/cool_dude.png") )  );
		hero.setPosition( viewport.getWorldWidth() * 0.5f - hero.getWidth()/2, viewport.getWorldHeight() * 1.000f);
		mainStage.addActor(hero);
		
		// Origin X at the centre so scaling is centred horizontally; the actions below change only
		// the Y scale.
		hero.setOriginX(hero.getWidth()/2);
		// Relative steps in Y scale: 1 becomes 0.7 over 0.05 s, then 1.02 over 0.1 s, then settles
		// at 1.0 over 0.1 s, since -0.3 + 0.32 - 0.02 = 0.
		ScaleByAction scaleDown = new ScaleByAction();
		scaleDown.setAmountY(-0.3f);
		scaleDown.setDuration(0.05f);
		ScaleByAction scaleUp = new ScaleByAction();
		scaleUp.setAmountY(0.32f);
		scaleUp.setDuration(0.1f);
		ScaleByAction scaleDown2 = new ScaleByAction();
		scaleDown2.setAmountY(-0.02f);
		scaleDown2.setDuration(0.1f);
		MoveToAction moveTo = new MoveToAction();
		// Moves to the horizontal centre and down to 72% of the height in 0.2 s; the squash steps
		// run only after the move ends, because all are in one sequence.
		moveTo.setX(viewport.getWorldWidth() * 0.5f - hero.getWidth()/2);
		moveTo.setY(viewport.getWorldHeight() * 0.72f);
		moveTo.setDuration(0.2f);
		// Total run time is 0.5 + 0.2 + 0.05 + 0.1 + 0.1 = 0.95 s.
		hero.addAction(Actions.sequence(Actions.delay(0.5f), moveTo, scaleDown, scaleUp, scaleDown2));
		
		// The sound is timed to 0.4 s, just before the 0.5 s delay ends and the hero starts
		// moving.
		float delay = 0.4f; // seconds 
		Timer.schedule(new Timer.Task()
		{
		    @Override
		    public void run() 
		    {
		    	playSound(7);
		    }
		}, delay);
	}

	/**
	 * Hides every button and star, then shows them again only when menuState is 1; any other value
	 * leaves the grid hidden.
	 */
	private void showHSKButtons()
	{
		int i;
		for (i = 0; i < hsk1Button.length; i++)
		{
			hsk1Button[i].setVisible(false);
			hsk1ButtonStar[i].setVisible(false);
		}
		
		if (menuState == 1)
		{
			for (i = 0; i < hsk1Button.length; i++)
			{
				hsk1Button[i].setVisible(true);
				// Stars with no texture are made visible too; having no texture they show nothing.
				hsk1ButtonStar[i].setVisible(true);
				// Styles are set again here so the label colours are the same every time the grid
				// is shown.
				hskButtonLabel1[i].setStyle(buttonBlackStyle);
				hskButtonLabel2[i].setStyle(buttonBlueStyle);
			}
			levelLabel1.setText("Choose Word Group");
		}
	}
	
	/**
	 * Shows the image and text that match traditionalOn; the two images are always in opposite
	 * visibility after this runs.
	 */
	private void updateCharacterType()
	{
		if (traditionalOn == false)
		{
			characterTypeTraditionalImage.setVisible(false);
			characterTypeSimplifiedImage.setVisible(true);
			whichCharacterTypeLabel.setText("Simplified");
		}
		else
		{
			characterTypeTraditionalImage.setVisible(true);
			characterTypeSimplifiedImage.setVisible(false);
			whichCharacterTypeLabel.setText("Traditional");
		}
	}
	
	/**
	 * Starts at index 1 so group 1 keeps its normal colour; the rest turn 70% grey at half alpha.
	 * The tint only shows the lock, because the group listeners check isRegistered themselves.
	 */
	private void lockLevels()
	{
		int i;
		for (i = 1; i < hsk1Button.length; i++)
		{
			hsk1Button[i].setColor(0.7f, 0.7f, 0.7f, 0.5f);
		}	
	}
	
	/**
	 * Lays out the bottom row for a registered user, marks isRegistered true in memory and
	 * restores every button to the white, 0.9-alpha colour create gave it, undoing any grey from
	 * lockLevels.
	 */
	private void unlockLevels()
	{
		System.out.println("unlock levels being called");
		
		setBottomPositionsForRegistered();
		
		levelUnlockComplete = true;
		isRegistered = true;
		int i;
		for (i = 0; i < hsk1Button.length; i++)
		{
			hsk1Button[i].setColor(1f, 1f, 1f, 0.9f);
		}	
	}
	
	
	/**
	 * Builds a confirmation popup over the menu: a white layer, the popup image with a price line,
	 * and No and Yes buttons. All its actors are created on each call and torn down by either
	 * button's handler. Unlike the more-apps popup it leaves state unchanged.
	 */
	private void showPurchase()
	{
		//show popup
		whiteDot = new BaseActor();
		// Stretched to the world size at 80% alpha to wash out the menu; since its size equals the
		// world, the centring below works out to 0, 0.
		whiteDot.setTexture( new Texture( Gdx.files.internal("misc/whitedot.png")));
		whiteDot.setSize(  viewport.getWorldWidth(), viewport.getWorldHeight());
		whiteDot.setColor(1,1,1,0.8f);
		whiteDot.setPosition( viewport.getWorldWidth() * 0.5f - whiteDot.getWidth()/2, viewport.getWorldHeight() * 0.5f - whiteDot.getHeight()/2);
		mainStage.addActor(whiteDot);
		
		purchasePopup = new BaseActor();
		purchasePopup.setTexture(  new Texture( Gdx.files.internal("popups/purchase.png") ));
		// Centred horizontally with its middle at 60% of the height.
		purchasePopup.setPosition( viewport.getWorldWidth() * 0.5f - purchasePopup.getWidth()/2, viewport.getWorldHeight() * 0.6f - purchasePopup.getHeight()/2);
		mainStage.addActor(purchasePopup);
		
		String price;
		// Falls back to a fixed message when no price text is stored; otherwise the stored string
		// is shown as is.
		if ("".equals(prefs.getString("price")))
			price = "Pricing Not Available";
		else
			price = prefs.getString("price");
		purchasePopupPriceLabel = new Label(price, buttonBlackStyle);
		purchasePopupPriceLabel.setAlignment(Align.center);
		// The price is centred on the popup at 43% of its height.
		purchasePopupPriceLabel.setPosition(purchasePopup.getX()+purchasePopup.getWidth()/2f - purchasePopupPriceLabel.getWidth()/2f,purchasePopup.getY()+purchasePopup.getHeight()*0.43f - purchasePopupPriceLabel.getHeight()/2);
		
		
		purchasePopupPriceLabel.setTouchable(Touchable.disabled);
		mainStage.addActor(purchasePopupPriceLabel);
		
		
		noPurchaseButton = new BaseActor();
		noPurchaseButton.setTexture(  new Texture( Gdx.files.internal("buttons/blue_button.png") )  );
		// No sits at 37.5% of the width and Yes at 62.5%, both at 34% of the height, so they lie
		// symmetric about the centre.
		noPurchaseButton.setPosition( viewport.getWorldWidth() * 0.375f - noPurchaseButton.getWidth()/2, viewport.getWorldHeight() * 0.34f - noPurchaseButton.getHeight()/2);
		mainStage.addActor(noPurchaseButton);
		noPurchaseLabel = new Label("No", buttonBlackStyle);
		noPurchaseLabel.setAlignment(Align.center);
		noPurchaseLabel.setPosition(noPurchaseButton.getX()+noPurchaseButton.getWidth()/2f - noPurchaseLabel.getWidth()/2f,noPurchaseButton.getY()+noPurchaseButton.getHeight()*0.56f - noPurchaseLabel.getHeight()/2);
		noPurchaseLabel.setTouchable(Touchable.disabled);
		mainStage.addActor(noPurchaseLabel);
		
		yesPurchaseButton = new BaseActor();
		yesPurchaseButton.setTexture(  new Texture( Gdx.files.internal("buttons/red_button.png") )  );
		yesPurchaseButton.setPosition( viewport.getWorldWidth() * 0.625f - yesPurchaseButton.getWidth()/2, viewport.getWorldHeight() * 0.34f - yesPurchaseButton.getHeight()/2);
		mainStage.addActor(yesPurchaseButton);
		yesPurchaseLabel = new Label("Yes", buttonBlackStyle);
		yesPurchaseLabel.setAlignment(Align.center);
		yesPurchaseLabel.setPosition(yesPurchaseButton.getX()+yesPurchaseButton.getWidth()/2f - yesPurchaseLabel.getWidth()/2f,yesPurchaseButton.getY()+yesPurchaseButton.getHeight()*0.56f - yesPurchaseLabel.getHeight()/2);
		yesPurchaseLabel.setTouchable(Touchable.disabled);
		mainStage.addActor(yesPurchaseLabel);
		
		
		// Yes tears the popup down first and only then starts the purchase. Each actor with its
		// own texture has it disposed before removal; labels are only removed.
		yesPurchaseButton.addListener(new ClickListener() 
		{
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) 
			{	
				
				playSound(10);
				
				whiteDot.region.getTexture().dispose();
				whiteDot.remove();
				
				purchasePopup.region.getTexture().dispose();
				purchasePopup.remove();
				purchasePopupPriceLabel.remove();
				
				noPurchaseButton.region.getTexture().dispose();
				noPurchaseButton.remove();
				noPurchaseLabel.remove();
				yesPurchaseButton.region.getTexture().dispose();
				yesPurchaseButton.remove();
				yesPurchaseLabel.remove();
				game.purchaseServices.initiatePurchase();
				
				return false;
			}
		});
		
		// No runs the same teardown as Yes without starting a purchase.
		noPurchaseButton.addListener(new ClickListener() 
		{
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) 
			{	
				
				playSound(10);
				
				whiteDot.region.getTexture().dispose();
				whiteDot.remove();
				
				purchasePopup.region.getTexture().dispose();
				purchasePopup.remove();
				purchasePopupPriceLabel.remove();
				
				noPurchaseButton.region.getTexture().dispose();
				noPurchaseButton.remove();
				noPurchaseLabel.remove();
				yesPurchaseButton.region.getTexture().dispose();
				yesPurchaseButton.remove();
				yesPurchaseLabel.remove();
				
				return false;
			}
		});
		
	}
	
	
	/**
	 * Switches state to moreAppsState so the menu listeners ignore taps, then builds a fading
	 * white layer, the popup, a close button with its label and a tappable icon. All are created
	 * anew on each call and must be freed by closeMoreAppsPopup.
	 */
	private void showMoreAppsPopup()
	{
		System.out.println("entering more apps");
		state = moreAppsState;
		//show popup
		whiteBackground = new BaseActor();
		whiteBackground.setTexture( new Texture( Gdx.files.internal("misc/whitedot.png")));
		whiteBackground.setSize(  viewport.getWorldWidth(), viewport.getWorldHeight());
		// Starts fully transparent: the fadeOut(0) below also forces alpha to 0, and the colour
		// action then raises it to 0.6 over 0.4 s as a fade-in.
		whiteBackground.setColor(1,1,1,0f);
		mainStage.addActor(whiteBackground);
		// Disabled so the layer does not catch taps; menu buttons still receive them but do
		// nothing while state is moreAppsState.
		whiteBackground.setTouchable(Touchable.disabled);
		whiteBackground.addAction(Actions.fadeOut(0));
		whiteBackground.addAction(Actions.color(new Color(1,1,1,0.6f), 0.4f));

		moreAppsPopup = new BaseActor();
		moreAppsPopup.setTexture(  new Texture( Gdx.files.internal("popups/moreapps.png") ));
		// Centred horizontally with its middle at 60% of the height, the same anchor as the close
		// button below.
		moreAppsPopup.setPosition( viewport.getWorldWidth()/2 - moreAppsPopup.getWidth()*0.5f, viewport.getWorldHeight() * 0.6f - moreAppsPopup.getHeight()/2);
		
		mainStage.addActor(moreAppsPopup);
		
		moreAppsPopupCloseButton = new BaseActor();
		moreAppsPopupCloseButton.setTexture(  new Texture( Gdx.files.internal("buttons/green_button_rect.png") )  );
		// The close button's centre is placed 0.6 of the popup's height below the popup's centre,
		// just under its bottom edge; with a popup 400 high that is 240 below.
		moreAppsPopupCloseButton.setPosition( viewport.getWorldWidth()/2 - moreAppsPopupCloseButton.getWidth()*0.5f, viewport.getWorldHeight() * 0.6f - moreAppsPopupCloseButton.getHeight()/2 - moreAppsPopup.getHeight()*0.6f);
		mainStage.addActor(moreAppsPopupCloseButton);
		moreAppsPopupCloseLabel = new Label("CLOSE", buttonBlackStyle);
		// Shifted by 0.54 of its width rather than half, which puts the text slightly left of
		// centre, at the same height as the close button.
		moreAppsPopupCloseLabel.setPosition(viewport.getWorldWidth()/2 - moreAppsPopupCloseLabel.getWidth()*0.54f, viewport.getWorldHeight() *0.6f - moreAppsPopup.getHeight()*0.6f - moreAppsPopupCloseLabel.getHeight()/2);
		moreAppsPopupCloseLabel.setTouchable(Touchable.disabled);
		mainStage.addActor(moreAppsPopupCloseLabel);
		
		
		
		heroIcon = new BaseActor();
		heroIcon.setTexture( new Texture( Gdx.files.internal("popups/hskhero_512.png")));
		// The icon's bottom edge sits at 33.9% of the height, inside the popup.
		heroIcon.setPosition( viewport.getWorldWidth()/2 - heroIcon.getWidth()/2, viewport.getWorldHeight() * 0.339f);
		mainStage.addActor(heroIcon);
		
		
		// Closing plays the tap sound, then clears the popup and restores normalState in
		// closeMoreAppsPopup.
		moreAppsPopupCloseButton.addListener(new ClickListener() 
		{
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) 
			{	
				
				playSound(10);
				closeMoreAppsPopup();
				
				return false;
			}
		});
		
		heroIcon.addListener(new ClickListener() 
		{
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) 
			{	
				
				playSound(10);
				
				// Opens the store page through the platform's URI handler; the popup stays open.
				Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.example.moreapps");
				return false;
			}
		});
		
	}
	
	/**
	 * Restores normalState first so the menu accepts taps again, then removes each popup actor and
	 * disposes the texture it loaded; the label owns no texture and is only removed. The fields
	 * keep pointing at the removed actors until the next showMoreAppsPopup replaces them.
	 */
	private void closeMoreAppsPopup()
	{
		state = normalState;
		moreAppsPopup.remove();
		moreAppsPopup.region.getTexture().dispose();
		moreAppsPopupCloseButton.remove();
		moreAppsPopupCloseButton.region.getTexture().dispose();
		moreAppsPopupCloseLabel.remove();
		heroIcon.remove();
		heroIcon.region.getTexture().dispose();
		whiteBackground.remove();
		whiteBackground.region.getTexture().dispose();
	}
	
}
