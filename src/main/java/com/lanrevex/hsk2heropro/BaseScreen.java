/*
 * Base for every screen: it sets up a 480 by 800 fitted stage, fonts, label styles and the shared
 * preferences. Game calls show(), which makes the stage take input and then calls the subclass's
 * create(). Each frame, render() runs update(), then clears, acts and draws the stage. hide()
 * disposes everything, so an instance is shown only once and is replaced by a new one.
 */
package com.lanrevex.hsk2heropro;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.utils.viewport.FitViewport;

public abstract class BaseScreen implements Screen
{
	HSKHero game;
	Preferences prefs;
	FitViewport viewport;
	Stage mainStage;
	BitmapFont font, titleFont;
	LabelStyle hskHeroStyle, levelStyle, buttonBlackStyle, buttonBlueStyle, buttonSmallBlackStyle, buttonYellowStyle;
	/**
	 * Holds indices 0 to 10, so playSound takes only those numbers; each slot is null until that
	 * sound first plays.
	 */
	Sound[] sounds = new Sound[11];
	
	boolean isRegistered, traditionalOn;
	int menuState = 1;
	String price;
	
	public BaseScreen(HSKHero g)
	{
		game = g;
		prefs = Gdx.app.getPreferences("HSK2HeroPro");
		viewport = new FitViewport(480, 800);
		mainStage = new Stage(viewport);
		
		font = new BitmapFont();
		titleFont = new BitmapFont();
		titleFont.getData().setScale(2);
		hskHeroStyle = new LabelStyle(titleFont, Color.WHITE);
		levelStyle = new LabelStyle(font, Color.WHITE);
		buttonBlackStyle = new LabelStyle(font, Color.BLACK);
		buttonBlueStyle = new LabelStyle(font, Color.BLUE);
		buttonSmallBlackStyle = new LabelStyle(font, Color.BLACK);
		buttonYellowStyle = new LabelStyle(font, Color.YELLOW);
	}
	
	public abstract void create();
	
	public abstract void update(float dt);
	
	public void loadState()
	{
		// A key that was never stored reads as false.
		isRegistered = prefs.getBoolean("isRegistered");
		traditionalOn = prefs.getBoolean("traditionalOn");
	}
	
	public void playSound(int num)
	{
		// The first play of a number loads sound<num>.wav and keeps it, so it is loaded once and
		// freed in dispose.
		if (sounds[num] == null)
			sounds[num] = Gdx.audio.newSound(Gdx.files.internal("sounds/sound" + num + ".wav"));
		sounds[num].play();
	}
	
	//create() runs here, once the subclass's fields are set
	public void show()
	{
		Gdx.input.setInputProcessor(mainStage);
		create();
	}
	
	public void render(float dt)
	{
		// update runs before act and draw, so changes it makes show in the same frame.
		update(dt);
		ScreenUtils.clear(0, 0, 0, 1);
		mainStage.act(dt);
		mainStage.draw();
	}
	
	public void resize(int width, int height)
	{
		// Passing true centres the camera, so world point 0,0 stays at the lower left of the
		// fitted area.
		viewport.update(width, height, true);
	}
	
	public void pause()
	{
	}
	
	public void resume()
	{
	}
	
	//Game calls hide() when the screen is replaced and when the game closes
	public void hide()
	{
		dispose();
	}
	
	public void dispose()
	{
		mainStage.dispose();
		font.dispose();
		titleFont.dispose();
		for (Sound sound : sounds)
		{
			if (sound != null)
				sound.dispose();
		}
	}
}
