/*
 * Opens the game in a 480 by 800 desktop window, matching BaseScreen's world size; GameRunner
 * builds its windows from config() too.
 */
package com.lanrevex.hsk2heropro;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

public class DesktopLauncher
{
	public static void main(String[] args)
	{
		new Lwjgl3Application(new HSKHero(new DesktopPurchaseServices()), config());
	}
	
	static Lwjgl3ApplicationConfiguration config()
	{
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("HSK 2 Hero");
		config.setWindowedMode(480, 800);
		return config;
	}
}
