/*
 * Loads the word list into a static array that every screen reads, then opens the menu; the
 * purchase service is kept for screens to reach.
 */
package com.lanrevex.hsk2heropro;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;

public class HSKHero extends Game
{
	static HSKEntry[] hskEntry;
	PurchaseServices purchaseServices;
	
	public HSKHero(PurchaseServices purchaseServices)
	{
		this.purchaseServices = purchaseServices;
	}
	
	@Override
	public void create()
	{
		//hsk.txt: one word a line (simplified, traditional, pinyin, English), line n is word n
		String[] lines = Gdx.files.internal("hsk.txt").readString("UTF-8").split("\n");
		// Slot 0 stays null, so word n is hskEntry[n]; split drops trailing empty strings, so a
		// final newline adds no word.
		hskEntry = new HSKEntry[lines.length + 1];
		for (int i = 0; i < lines.length; i++)
		{
			// Every line needs four tab-separated parts, or part[3] throws and the game fails to
			// start.
			String[] part = lines[i].split("\t");
			hskEntry[i + 1] = new HSKEntry(part[0], part[1], part[2], part[3]);
		}
		
		setScreen(new MainScreen(this));
	}
}
