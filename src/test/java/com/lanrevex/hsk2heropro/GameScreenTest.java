/*
 * Plays the quiz screen through real taps on a real window. One test checks that every menu group
 * opens on its word range with four distinct choices drawn from words 151 and on. Others check
 * that a wrong answer shows the meaning and requeues the word, and that finishing a group in
 * traditional mode loads the right images and saves its star across a restart.
 */
package com.lanrevex.hsk2heropro;

import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.glutils.FileTextureData;

import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;

public class GameScreenTest
{
	@Rule
	public GameRunner runner = new GameRunner();
	
	/**
	 * A set, so duplicate meanings would leave fewer than four entries.
	 */
	HashSet<String> answers(GameScreen game)
	{
		HashSet<String> answers = new HashSet<String>();
		for (int i = 0; i < 4; i++)
			answers.add(game.answerLabel[i].getText().toString());
		return answers;
	}
	
	int rightButton(GameScreen game)
	{
		// The word on screen is always the head of wordsLeft.
		String english = HSKHero.hskEntry[game.wordsLeft.get(0)].english;
		for (int i = 0; i < 4; i++)
			if (english.equals(game.answerLabel[i].getText().toString()))
				return i;
		throw new AssertionError("no button shows " + english);
	}
	
	@Test
	public void eachGroupOpensTheGameOnItsWords() throws Exception
	{
		for (int group = 0; group < 16; group++)
		{
			MainScreen menu = (MainScreen)runner.screen();
			runner.tap(menu.hsk1Button[group]);
			GameScreen game = (GameScreen)runner.screen();
			// The menu was hidden and disposed when the game screen replaced it; a deleted texture
			// has handle 0.
			assertEquals(0, menu.background.region.getTexture().getTextureObjectHandle());
			
			HashSet<Integer> expected = new HashSet<Integer>();
			// Groups 1 to 15 hold ten words each from 151 (the first 151 to 160, the fifteenth 291
			// to 300); group 16 holds all of 151 to 300.
			for (int word = (group == 15 ? 151 : 151 + group*10); word <= (group == 15 ? 300 : 160 + group*10); word++)
				expected.add(word);
			assertEquals("Group " + (group + 1), expected, new HashSet<Integer>(game.wordsLeft));
			
			HashSet<String> answers = answers(game);
			assertEquals(4, answers.size());
			assertTrue(answers.contains(HSKHero.hskEntry[game.wordsLeft.get(0)].english));
			// No choice may be the meaning of words 1 to 150.
			for (int word = 1; word < 151; word++)
				assertFalse(answers.contains(HSKHero.hskEntry[word].english));
			
			runner.call(() ->
			{
				// Opens a new menu on the game thread so the next group's button can be tapped.
				runner.game.setScreen(new MainScreen(runner.game));
				return null;
			});
		}
	}
	
	@Test
	public void aWrongAnswerShowsTheMeaningAndTheWordComesBack() throws Exception
	{
		runner.tap(((MainScreen)runner.screen()).hsk1Button[0]);
		GameScreen game = (GameScreen)runner.screen();
		int word = game.wordsLeft.get(0);
		// The next button is always wrong: right 3 gives button 0.
		runner.tap(game.answerButton[(rightButton(game) + 1) % 4]);
		
		assertSame(game, runner.screen());
		// Group 1 has ten words and the missed one was put back, so the count stays ten.
		assertEquals(10, game.wordsLeft.size());
		assertEquals(word, (int)game.wordsLeft.get(9));
		assertEquals(HSKHero.hskEntry[word].pinyin + " = " + HSKHero.hskEntry[word].english, game.rightAnswerLabel.getText().toString());
	}
	
	@Test
	public void allRightInTraditionalEarnsTheStar() throws Throwable
	{
		MainScreen menu = (MainScreen)runner.screen();
		// Switched before the group opens, because GameScreen reads traditionalOn once, in
		// create().
		runner.tap(menu.characterTypeButton);
		runner.tap(menu.hsk1Button[2]);
		GameScreen game = (GameScreen)runner.screen();
		boolean traditionalDiffers = false;
		// Finishing the last word replaces the screen with a new menu, which ends the loop.
		while (runner.screen() == game)
		{
			HSKEntry entry = HSKHero.hskEntry[game.wordsLeft.get(0)];
			traditionalDiffers |= !entry.traditional.equals(entry.simplified);
			assertEquals(entry.traditional.length(), game.characterImage.size());
			for (int i = 0; i < entry.traditional.length(); i++)
			{
				FileTextureData image = (FileTextureData)game.characterImage.get(i).region.getTexture().getTextureData();
				assertEquals(Integer.toHexString(entry.traditional.charAt(i)).toUpperCase() + ".png", image.getFileHandle().name());
			}
			runner.tap(game.answerButton[rightButton(game)]);
		}
		// The group must hold a word whose spellings differ, or this test could not tell the two
		// modes apart.
		assertTrue(traditionalDiffers);
		
		runner.restart();
		menu = (MainScreen)runner.screen();
		// Only the finished group, index 2, has its star shown after the restart.
		assertTrue(menu.hsk1ButtonStar[2].hasParent());
		assertFalse(menu.hsk1ButtonStar[1].hasParent());
	}
}
