/*
 * Listeners are called at once inside each call here, whereas the sample billing helper answers
 * only after binding to the service. The public key is ignored here, while the real helper uses it
 * to verify purchases.
 */
package com.yarolegovich.vivo.monetizing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 * Stand-in for the Play billing helper, whose service can't be had here. It answers unpaid: setup
 * and the inventory query succeed, the inventory holds only what a test marked owned with
 * markOwned, and every purchase flow ends in a failed result.
 */
public class IabHelper {

    private static final String OWNED = "billing_stand_in";

    private final SharedPreferences owned;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public IabHelper(Context context, String base64PublicKey) {
        owned = context.getSharedPreferences(OWNED, Context.MODE_PRIVATE);
    }

    /**
     * For tests only: the stand-in's store then lists sku as owned.
     */
    public static void markOwned(Context context, String sku) {
        context.getSharedPreferences(OWNED, Context.MODE_PRIVATE).edit().putBoolean(sku, true).apply();
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(true));
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        listener.onQueryInventoryFinished(new IabResult(true),
                new Inventory(new ArrayList<>(owned.getAll().keySet())));
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        listener.onIabPurchaseFinished(new IabResult(false), null);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
    }
}
