package com.lanrevex.hsk2heropro;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

public class DesktopLauncher
{
	public static void main(String[] args)
	{
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("HSK 2 Hero");
		config.setWindowedMode(480, 800);
		new Lwjgl3Application(new HSKHero(new DesktopPurchaseServices()), config);
	}
}
