/*
 * Checks the menu through real taps and reads of its actors: the sixteen groups and their labels,
 * a character type switch that lasts across a restart, a popup that blocks the menu until closed,
 * the unlock button calling the purchase service, and textures freed when the window closes.
 */
package com.lanrevex.hsk2heropro;

import static org.junit.Assert.*;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

import org.junit.Rule;
import org.junit.Test;

public class MainScreenTest
{
	@Rule
	public GameRunner runner = new GameRunner();
	
	@Test
	public void menuShowsSixteenUnlockedGroups() throws Exception
	{
		MainScreen menu = (MainScreen)runner.screen();
		assertEquals("Choose Word Group", menu.levelLabel1.getText().toString());
		for (int i = 0; i < 16; i++)
		{
			assertTrue(menu.hsk1Button[i].isVisible());
			assertEquals("Group " + (i + 1), menu.hskButtonLabel1[i].getText().toString());
			assertEquals(0.9f, menu.hsk1Button[i].getColor().a, 0.001f);
		}
		assertEquals("150 Words", menu.hskButtonLabel2[15].getText().toString());
		// Hidden, as the game counts as registered.
		assertFalse(menu.unlockAllButton.isVisible());
		// Each test starts with no preferences file, so this passes only if the game stored the
		// flag when it started.
		assertTrue(menu.prefs.getBoolean("isRegistered"));
	}
	
	@Test
	public void characterTypeTogglesAndSurvivesARestart() throws Throwable
	{
		MainScreen menu = (MainScreen)runner.screen();
		assertEquals("Simplified", menu.whichCharacterTypeLabel.getText().toString());
		runner.tap(menu.characterTypeButton);
		assertEquals("Traditional", menu.whichCharacterTypeLabel.getText().toString());
		assertTrue(menu.characterTypeTraditionalImage.isVisible());
		assertFalse(menu.characterTypeSimplifiedImage.isVisible());
		
		// restart keeps the preferences, so the choice must come back.
		runner.restart();
		menu = (MainScreen)runner.screen();
		assertEquals("Traditional", menu.whichCharacterTypeLabel.getText().toString());
		runner.tap(menu.characterTypeButton);
		assertEquals("Simplified", menu.whichCharacterTypeLabel.getText().toString());
	}
	
	@Test
	public void moreAppsPopupBlocksTheMenuUntilClosed() throws Exception
	{
		MainScreen menu = (MainScreen)runner.screen();
		runner.tap(menu.moreAppsButton);
		assertTrue(menu.moreAppsPopup.hasParent());
		assertTrue(menu.heroIcon.hasParent());
		
		// While the popup is open, these taps must change neither the screen nor the character
		// type.
		runner.tap(menu.hsk1Button[15]);
		runner.tap(menu.characterTypeButton);
		assertSame(menu, runner.screen());
		assertEquals("Simplified", menu.whichCharacterTypeLabel.getText().toString());
		
		runner.tap(menu.moreAppsPopupCloseButton);
		assertFalse(menu.moreAppsPopup.hasParent());
		assertFalse(menu.heroIcon.hasParent());
		runner.tap(menu.characterTypeButton);
		assertEquals("Traditional", menu.whichCharacterTypeLabel.getText().toString());
	}
	
	@Test
	public void unlockAllAsksTheBillingService() throws Exception
	{
		int[] asked = {0};
		// A lambda can stand for PurchaseServices because it has one method; this one counts the
		// calls.
		runner.game.purchaseServices = () -> asked[0]++;
		MainScreen menu = (MainScreen)runner.screen();
		runner.call(() ->
		{
			// The event is fired straight at the button because a hidden actor is never hit by a
			// tap.
			InputEvent event = new InputEvent();
			event.setType(InputEvent.Type.touchDown);
			event.setStage(menu.mainStage);
			return menu.unlockAllButton.fire(event);
		});
		assertEquals(1, asked[0]);
	}
	
	@Test
	public void closingTheWindowDisposesTheMenu() throws Throwable
	{
		MainScreen menu = (MainScreen)runner.screen();
		runner.close();
		// Handle 0 shows the textures were deleted when closing hid and disposed the menu.
		assertEquals(0, menu.background.region.getTexture().getTextureObjectHandle());
		assertEquals(0, menu.hsk1Button[15].region.getTexture().getTextureObjectHandle());
		assertEquals(0, menu.font.getRegion().getTexture().getTextureObjectHandle());
	}
}
