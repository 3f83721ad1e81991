/*
 * Platform hook that starts a purchase; initiatePurchase returns nothing to its caller.
 */
package com.lanrevex.hsk2heropro;

public interface PurchaseServices
{
	void initiatePurchase();
}
