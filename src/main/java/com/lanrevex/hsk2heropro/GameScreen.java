/*
 * Runs a quiz on one range of words. create() reads the ranges and level from preferences and
 * fills wordsLeft, shuffled. showWord() draws the head word's characters and pinyin with four
 * distinct meanings. A tap calls answer(), which drops the head and, on a wrong choice, appends it
 * again. When no word is left, showWord stores the level as done and opens a new menu, which hides
 * and disposes this screen.
 */
package com.lanrevex.hsk2heropro;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class GameScreen extends BaseScreen
{
	BaseActor background;
	BaseActor[] answerButton;
	Label[] answerLabel;
	Label pinyinLabel, rightAnswerLabel;
	/**
	 * One actor per character of the current word; each owns its texture, freed when the next word
	 * is shown or on dispose.
	 */
	ArrayList<BaseActor> characterImage = new ArrayList<BaseActor>();
	
	//word numbers still to be answered right, the current word first
	ArrayList<Integer> wordsLeft = new ArrayList<Integer>();
	/**
	 * Word numbers into HSKHero.hskEntry, both ends included.
	 */
	int lowerRandomBounds, upperRandomBounds, levelNum;
	
	Random random = new Random();
	
	
	public GameScreen(HSKHero g) 
	{
		super(g);
	}
	
	
	public void dispose()
	{
		// Each BaseActor here made its own Texture, so each is freed before the stage and fonts go
		// in super.dispose().
		background.region.getTexture().dispose();
		for (int i = 0; i < answerButton.length; i++)
			answerButton[i].region.getTexture().dispose();
		for (BaseActor image : characterImage)
			image.region.getTexture().dispose();
		
		super.dispose();
	}
	
	
	@Override
	public void create() 
	{
		loadState();
		
		// Both ends are included: 151 to 160 gives ten words. If upper is below lower, the list is
		// empty, and the first showWord at once marks the level done and returns to the menu.
		for (int i = prefs.getInteger("lowerTestBounds"); i <= prefs.getInteger("upperTestBounds"); i++)
			wordsLeft.add(i);
		Collections.shuffle(wordsLeft, random);
		lowerRandomBounds = prefs.getInteger("lowerRandomBounds");
		upperRandomBounds = prefs.getInteger("upperRandomBounds");
		levelNum = prefs.getInteger("levelNum");
		
		//Background screen
		background = new BaseActor();
		// nextInt(5) + 1 gives 1 to 5, so one of five backgrounds is picked.
		background.setTexture(  new Texture( Gdx.files.internal("backgrounds/bg0"+(random.nextInt(5) + 1)+".png") )  );
		background.setColor(1,1,1,0.8f);
		// setTexture sized the actor to its image; this stretches it over the whole 480 by 800
		// world.
		background.setSize( viewport.getWorldWidth(), viewport.getWorldHeight());
		mainStage.addActor(background);
		
		pinyinLabel = new Label("", levelStyle);
		pinyinLabel.setAlignment(Align.center);
		pinyinLabel.setPosition(viewport.getWorldWidth()*0.5f, viewport.getWorldHeight()*0.57f);
		mainStage.addActor(pinyinLabel);
		
		rightAnswerLabel = new Label("", buttonYellowStyle);
		rightAnswerLabel.setAlignment(Align.center);
		rightAnswerLabel.setPosition(viewport.getWorldWidth()*0.5f, viewport.getWorldHeight()*0.51f);
		mainStage.addActor(rightAnswerLabel);
		
		//Answer buttons
		answerButton = new BaseActor[4];
		answerLabel = new Label[4];
		for (int i = 0; i < answerButton.length; i++)
		{
			answerButton[i] = new BaseActor();
			answerButton[i].setTexture(  new Texture( Gdx.files.internal("buttons/green_button_rect.png") )  );
			answerButton[i].setColor(1f, 1f, 1f, 0.9f);
			// Button centres sit at 42, 33, 24 and 15 per cent of the height: 336, 264, 192 and
			// 120 on an 800 high world.
			answerButton[i].setPosition( viewport.getWorldWidth() * 0.5f - answerButton[i].getWidth()/2, viewport.getWorldHeight() * (0.42f - 0.09f*i) - answerButton[i].getHeight()/2);
			mainStage.addActor(answerButton[i]);
			
			answerLabel[i] = new Label("", buttonBlackStyle);
			answerLabel[i].setAlignment(Align.center);
			answerLabel[i].setPosition(viewport.getWorldWidth() * 0.5f, answerButton[i].getY() + answerButton[i].getHeight()/2f - answerLabel[i].getHeight()/2);
			// Without this, the label over the button would take the touch and the button would
			// never answer.
			answerLabel[i].setTouchable(Touchable.disabled);
			mainStage.addActor(answerLabel[i]);
			
			// A final copy is needed for the listener; it holds the index of this button.
			final int choice = i;
			answerButton[i].addListener(new ClickListener() 
			{
				public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) 
				{
					answer(choice);
					// The choice is made on touch down; returning false leaves the touch
					// unclaimed, so this listener gets nothing more of it.
					return false;
				}
			});
		}
		
		showWord();
	}
	
	@Override
	public void update(float dt) 
	{
	}
	
	private void showWord()
	{
		// The old word's images leave the stage and free their textures before the new word's are
		// made.
		for (BaseActor image : characterImage)
		{
			image.remove();
			image.region.getTexture().dispose();
		}
		characterImage.clear();
		
		// After setScreen this screen is disposed, so the return keeps the code below from using
		// its freed actors.
		if (wordsLeft.isEmpty())
		{
			prefs.putBoolean("level"+levelNum, true);
			prefs.flush();
			game.setScreen(new MainScreen(game));
			return;
		}
		
		//Character images, side by side (files named by the code point hex)
		HSKEntry entry = HSKHero.hskEntry[wordsLeft.get(0)];
		String characters = traditionalOn ? entry.traditional : entry.simplified;
		for (int i = 0; i < characters.length(); i++)
		{
			BaseActor image = new BaseActor();
			// Each char gives an upper-case hex file name: a char of value 0x4E00 loads
			// characters/4E00.png.
			image.setTexture(  new Texture( Gdx.files.internal("characters/"+Integer.toHexString(characters.charAt(i)).toUpperCase()+".png") )  );
			// For n characters the row is centred: with n = 2 and width w, x is the centre minus w
			// for the first and the centre for the second.
			image.setPosition( viewport.getWorldWidth() * 0.5f + (i - characters.length()/2f) * image.getWidth(), viewport.getWorldHeight() * 0.62f);
			image.setTouchable(Touchable.disabled);
			mainStage.addActor(image);
			characterImage.add(image);
		}
		pinyinLabel.setText(entry.pinyin);
		
		//Its meaning and three others, no meaning twice
		ArrayList<String> meanings = new ArrayList<String>();
		meanings.add(entry.english);
		// The random range must hold at least three meanings that differ from the right one and
		// from each other, or this loop does not end.
		while (meanings.size() < answerLabel.length)
		{
			// nextInt(upper - lower + 1) + lower picks from lower to upper inclusive: with 1 to
			// 150, nextInt(150) + 1.
			String meaning = HSKHero.hskEntry[lowerRandomBounds + random.nextInt(upperRandomBounds - lowerRandomBounds + 1)].english;
			if (!meanings.contains(meaning))
				meanings.add(meaning);
		}
		// Shuffling puts the right meaning on a random button.
		Collections.shuffle(meanings, random);
		for (int i = 0; i < answerLabel.length; i++)
			answerLabel[i].setText(meanings.get(i));
	}
	
	private void answer(int choice)
	{
		// The head is removed whatever the choice; only a wrong answer puts it back.
		int word = wordsLeft.remove(0);
		HSKEntry entry = HSKHero.hskEntry[word];
		// The meanings are distinct, so only the button showing this text counts as right.
		if (entry.english.equals(answerLabel[choice].getText().toString()))
		{
			playSound(9);
			// Clears the hint left by an earlier wrong answer.
			rightAnswerLabel.setText("");
		}
		else
		{
			//shown the right meaning, the word comes back later
			playSound(10);
			rightAnswerLabel.setText(entry.pinyin+" = "+entry.english);
			// Appended at the end, it comes back after every other word left: with ten left, the
			// size stays ten and the word is last.
			wordsLeft.add(word);
		}
		
		showWord();
	}
}
