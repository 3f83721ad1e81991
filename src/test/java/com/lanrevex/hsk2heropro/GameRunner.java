/*
 * Drives the real game from JUnit. The window loop runs on its own thread, and test code touches
 * the game only by posting jobs to that thread and waiting for them. start() returns once a screen
 * is set, so tests can read the screen right away. Anything the application throws is kept and
 * rethrown by close().
 */
package com.lanrevex.hsk2heropro;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

//Starts the game in a real window with DesktopLauncher's configuration, with preferences kept in target/;
//as a test rule, with no preferences before each test, and closes the window after it
class GameRunner extends ExternalResource
{
	static final String PREFS_DIR = "target/test-prefs/";
	
	HSKHero game;
	/**
	 * Written by the window thread when the application throws; read after start and close.
	 */
	Throwable error;
	Thread thread;
	
	protected void before() throws Exception
	{
		// The file name must match the name BaseScreen passes to getPreferences.
		new File(PREFS_DIR, "HSK2HeroPro").delete();
		start();
	}
	
	protected void after()
	{
		try
		{
			// A test may have closed the window itself already, as closingTheWindowDisposesTheMenu
			// does.
			if (thread.isAlive())
				close();
		}
		catch (Throwable t)
		{
			throw new AssertionError("the window did not close cleanly", t);
		}
	}
	
	void start() throws Exception
	{
		game = new HSKHero(new DesktopPurchaseServices());
		error = null;
		Lwjgl3ApplicationConfiguration config = DesktopLauncher.config();
		config.setPreferencesConfig(PREFS_DIR, FileType.Local);
		thread = new Thread(() ->
		{
			try
			{
				// The Lwjgl3Application constructor runs the loop until the window closes, so the
				// thread lives as long as the window.
				new Lwjgl3Application(game, config);
			}
			catch (Throwable t)
			{
				error = t;
			}
		});
		thread.start();
		// Waits up to 30 seconds, and stops early if the thread dies before a screen appears.
		long end = System.currentTimeMillis() + 30000;
		while (game.getScreen() == null && thread.isAlive() && System.currentTimeMillis() < end)
			Thread.sleep(20);
		if (game.getScreen() == null)
			throw new AssertionError("the game did not start", error);
	}
	
	//runs on the game's own thread, between frames
	<T> T call(Callable<T> job) throws Exception
	{
		FutureTask<T> task = new FutureTask<T>(job);
		Gdx.app.postRunnable(task);
		// Waits up to 10 seconds; an exception thrown by the job comes back wrapped in an
		// ExecutionException.
		return task.get(10, TimeUnit.SECONDS);
	}
	
	BaseScreen screen() throws Exception
	{
		return call(() -> (BaseScreen)game.getScreen());
	}
	
	//a click on the actor's centre, through the window's input processor
	void tap(Actor actor) throws Exception
	{
		call(() ->
		{
			// The centre goes from actor to stage to screen coordinates, which the input processor
			// expects, y pointing down.
			Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth()/2, actor.getHeight()/2));
			actor.getStage().stageToScreenCoordinates(point);
			Gdx.input.getInputProcessor().touchDown((int)point.x, (int)point.y, 0, 0);
			Gdx.input.getInputProcessor().touchUp((int)point.x, (int)point.y, 0, 0);
			return null;
		});
	}
	
	//closes the window as the player does
	void close() throws Throwable
	{
		call(() ->
		{
			Gdx.app.exit();
			return null;
		});
		// Waits up to 10 seconds for the loop to end, then rethrows what it threw.
		thread.join(10000);
		if (error != null)
			throw error;
	}
	
	void restart() throws Throwable
	{
		close();
		// The preferences file is not deleted here, so saved state reaches the new game.
		start();
	}
}
