//Stand-in for the app store's billing service, which the desktop does not have.
//No store is reachable, so every purchase answers unpaid and nothing is unlocked.
package com.lanrevex.hsk2heropro;

import com.badlogic.gdx.Gdx;

public class DesktopPurchaseServices implements PurchaseServices
{
	public void initiatePurchase()
	{
		Gdx.app.log("Purchase", "no store on the desktop: no purchase was made");
	}
}
