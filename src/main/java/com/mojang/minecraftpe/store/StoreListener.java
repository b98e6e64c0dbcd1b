/*
 * Callback contract through which a store implementation reports results back: product and
 * purchase queries each end in a success carrying an array or in a failure, a purchase reports one
 * of four outcomes, and initialization reports whether the store is ready.
 */
package com.mojang.minecraftpe.store;

public interface StoreListener
{
	public abstract void onQueryProductsSuccess(Product[] products);

	public abstract void onQueryProductsFail();

	public abstract void onQueryPurchasesSuccess(Purchase[] purchases);

	public abstract void onQueryPurchasesFail();

	public abstract void onPurchaseFailed(String paramString);

	public abstract void onPurchaseCanceled(String paramString);

	public abstract void onPurchaseSuccessful(String paramString1, String paramString2);

	public abstract void onPurchasePending(String paramString);

	/**
	 * @param isStoreReady true if the store is ready to be used
	 */
	public abstract void onStoreInitialized(boolean isStoreReady);
}
