/*
 * Tracks which wallpapers are unlocked by keeping skus that count as purchased in a private
 * preferences file and checking that record against the store inventory through IabHelper.
 * Construction starts the helper's asynchronous setup and then queries the inventory to restore or
 * revoke local records, while isUnlocked reads only the local record. Purchases go through
 * showBuyDialog or unlockItem, and the hosting activity must pass activity results to
 * handleResultIfNeeded and call onDestroy. Static helpers count launches in the default
 * preferences to ask for a store rating.
 */
package com.yarolegovich.vivo.monetizing;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import com.yarolegovich.vivo.R;
import com.yarolegovich.vivo.adapter.BuyItemAdapter;
import com.yarolegovich.vivo.data.Wallpaper;
import com.yarolegovich.vivo.data.Wallpapers;
import com.yarolegovich.vivo.view.SimplexChoiceDialog;
import com.yarolegovich.vivo.view.SimplexDialog;
import com.yarolegovich.vivo.view.SimplexStandardDialog;

import java.util.Collections;
import java.util.Set;

public class BillingManager {

    /**
     * Name of the preferences file that holds a boolean per scu and also the KEY_NOTIFY_LOCKED
     * flag.
     */
    private static final String BUY_LOG = "p_records";

    /**
     * Request code for the purchase flow; handleResultIfNeeded passes results on only when the
     * code matches this one.
     */
    private static final int BUY_REQUEST = 7557;

    private static final String KEY_NOTIFY_LOCKED = "notify_locked";

    /**
     * Both keys live in the default preferences, not in the BUY_LOG file.
     */
    private static final String VOTED_KEY = "rated_app";
    private static final String LAUNCHED_KEY = "launched_app";

    private static final String LOG_TAG = BillingManager.class.getSimpleName();

    private Activity context;

    /**
     * Owning this sku unlocks every wallpaper in isUnlocked and stops validate from revoking
     * anything.
     */
    public static final String SCU_EVERYTHING = "scu_everything";

    private SharedPreferences prefs;

    /**
     * Used only by showBuyDialog; set through setCallback.
     */
    private PurchaseCallback callback;

    /**
     * Null after onDestroy, which makes unlockItem report failure and handleResultIfNeeded return
     * false.
     */
    private IabHelper helper;

    public interface PurchaseCallback {
        public void onPurchaseCompleted(boolean completed);
    }

    public static BillingManager bindToActivity(Activity context) {
        return new BillingManager(context);
    }

    private BillingManager(Activity context) {
        this.context = context;
        prefs = context.getSharedPreferences(BUY_LOG, Context.MODE_PRIVATE);
        String encodedKey = getEncodedKey();
        helper = new IabHelper(context, encodedKey);
        // Runs asynchronously. The inventory is queried only after a successful setup, so a failed
        // setup leaves the local record unchanged.
        helper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                if (result != null && result.isSuccess()) {
                    helper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
                        @Override
                        public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                            if (result != null && result.isSuccess() && inv != null) {
                                // A local record is rebuilt only when it is completely empty. The
                                // rebuild runs before validate, so the restored skus are already
                                // in the inventory and none of them is revoked.
                                if (prefs.getAll().isEmpty()) {
                                    if (!inv.getAllOwnedSkus().isEmpty()) {
                                        restoreLocalPurchases(inv);
                                    }
                                }
                                validate(inv);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Marks every owned sku as purchased; keys already in the record are kept.
     */
    private void restoreLocalPurchases(Inventory inventory) {
        SharedPreferences.Editor editor = prefs.edit();
        for (String scu : inventory.getAllOwnedSkus()) {
            editor.putBoolean(scu, true);
        }
        editor.apply();
    }

    private void validate(Inventory inventory) {
        // Every key in the record that the inventory does not hold is set to false. If any key was
        // set, settings are cleared for each wallpaper whose scu the inventory does not hold.
        if (!inventory.hasPurchase(SCU_EVERYTHING)) {
            Set<String> purchases = prefs.getAll().keySet();
            boolean rogue = false;
            for (String purchase : purchases) {
                if (!inventory.hasPurchase(purchase)) {
                    prefs.edit().putBoolean(purchase, false).apply();
                    rogue = true;
                }
            }
            if (rogue) {
                Wallpapers.clearConfigForAllExcept(context, inventory.getAllOwnedSkus());
            }
        }
    }

    /**
     * The callback gets true only on a successful result. A failed result makes no call, while a
     * missing helper or an exception while launching reports false.
     */
    public void unlockItem(Activity activity, final String scu, final PurchaseCallback purchaseCallback) {
        try {
            if (helper != null) {
                helper.launchPurchaseFlow(activity, scu, BUY_REQUEST, new IabHelper.OnIabPurchaseFinishedListener() {
                    @Override
                    public void onIabPurchaseFinished(IabResult result, Purchase info) {
                        if (result != null && result.isSuccess()) {
                            // The local record is written before the callback runs, so isUnlocked
                            // already returns true inside it.
                            prefs.edit().putBoolean(scu, true).apply();
                            purchaseCallback.onPurchaseCompleted(true);
                        }
                    }
                }, "");
            } else {
                purchaseCallback.onPurchaseCompleted(false);
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, e.getMessage(), e);
            purchaseCallback.onPurchaseCompleted(false);
        }
    }

    public boolean handleResultIfNeeded(int request, int result, Intent data) {
        // Short-circuits so other request codes return false and the caller can handle them
        // itself.
        return request == BUY_REQUEST && helper != null && helper.handleActivityResult(request, result, data);
    }

    public void onDestroy() {
        if (helper != null) {
            try {
                // Errors during dispose are ignored; the helper is cleared either way.
                helper.dispose();
            } catch (Exception ignored) {}
            helper = null;
        }
    }

    public boolean isUnlocked(String scu) {
        // Reads only the local record, so a result depends on the inventory sync done at
        // construction.
        return prefs.getBoolean(SCU_EVERYTHING, false)
                || prefs.getBoolean(scu, false);
    }

    /**
     * Meant to run once per launch. The counter goes up by one per call, and when it reads 5 the
     * dialog shows; from an unset counter that is the sixth call, then every sixth call after.
     */
    public static void showVoteDialog(final Context context) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        boolean voted = prefs.getBoolean(VOTED_KEY, false);
        if(!voted) {
            int launched = prefs.getInt(LAUNCHED_KEY, 0);
            if(launched == 5) {
                new SimplexStandardDialog(context)
                    .setIcon(R.drawable.ic_star_border_white_36dp)
                    .setTitle(R.string.dialog_title_rate)
                    .setMessage(R.string.dialog_mes_rate)
                    .setNegativeButton(R.string.never_show, new SimplexDialog.OnItemClickListener() {
                        @Override
                        public void onClick(View v) {
                            prefs.edit().putBoolean(VOTED_KEY, true).apply();
                        }
                    })
                    .setNeutralButton(R.string.later, null)
                    .setPositiveButton(context.getString(R.string.rate), new SimplexDialog.OnItemClickListener() {
                        @Override
                        public void onClick(View v) {
                            rateApp(context);
                        }
                    })
                    .show();
                // Setting -1 makes the increment below store 0, which restarts the count after the
                // dialog.
                launched = -1;
                prefs.edit().putInt(LAUNCHED_KEY, 0).apply();
            }
            prefs.edit().putInt(LAUNCHED_KEY, ++launched).apply();
        }
    }

    public static void rateApp(Context context) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        Uri marketUri = Uri.parse("market://details?id=" + context.getPackageName());
        // If no app handles market URIs, nothing opens and VOTED_KEY stays unset.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, marketUri));
        } catch (ActivityNotFoundException e) {
            return;
        }
        prefs.edit().putBoolean(VOTED_KEY, true).apply();
    }

    private static void restartActivity(Activity activity) {
        Intent i = activity.getIntent();
        activity.finish();
        activity.startActivity(i);
    }

    /**
     * Shows the dialog only for a locked wallpaper and only while the flag, which defaults to
     * true, has not been turned off through the never-show button.
     */
    public void notifyIfConfigLocked(final Activity context, final Wallpaper item) {
        if (!isUnlocked(item.getScu()) && prefs.getBoolean(KEY_NOTIFY_LOCKED, true)) {
            new SimplexStandardDialog(context)
                .setIcon(R.drawable.ic_local_atm_white_36dp)
                .setTitle(R.string.dialog_title_unlock_conf)
                .setMessage(R.string.dialog_mes_unlock_conf)
                .setPositiveButton(R.string.unlock, new SimplexDialog.OnItemClickListener() {
                    @Override
                    public void onClick(View v) {
                        showBuyDialog(context, item);
                    }
                })
                .setNegativeButton(R.string.never_show, new SimplexDialog.OnItemClickListener() {
                    @Override
                    public void onClick(View v) {
                        prefs.edit().putBoolean(KEY_NOTIFY_LOCKED, false).apply();
                    }
                })
                .setNeutralButton(R.string.try_it, null)
                .show();
        }
    }

    /**
     * Passes the field set by setCallback, so call that first; a null callback throws after a
     * successful purchase.
     */
    public void showBuyDialog(final Activity context, final Wallpaper item) {
        new SimplexChoiceDialog(context)
            .setTitle(R.string.dialog_title_buy)
            .setIcon(R.drawable.ic_local_atm_white_36dp)
            .setMessage(R.string.dialog_mes_buy)
            .setAdapter(
                new BuyItemAdapter(context, Collections.singletonList(item)),
                new SimplexChoiceDialog.OnItemSelectedListener<Wallpaper>() {
                    @Override
                    public void onItemSelected(int which, Wallpaper item) {
                        // Passes the field at the moment of selection, not the value it had when
                        // the dialog opened.
                        unlockItem(context,
                            item.getScu(),
                            callback);
                    }
                }
            ).show();
    }

    private String getEncodedKey() {
        return "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    }

    /**
     * Set this before showBuyDialog, because unlockItem calls this callback after a purchase.
     */
    public void setCallback(PurchaseCallback callback) {
        this.callback = callback;
    }
}
