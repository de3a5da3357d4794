/*
 * Robolectric tests of the purchase rules as seen from WallpaperPreviewActivity: the locked notice
 * on opening, the buy dialog's two items, whether saving reaches the config bundle, and how
 * records in p_records line up with what IabHelper reports as owned. Previews are opened through
 * WallpaperPreviewActivityTest.open, so every test walks the same list-click path as a user.
 */
package com.yarolegovich.vivo;

import static com.yarolegovich.vivo.WallpaperPreviewActivityTest.move;
import static com.yarolegovich.vivo.WallpaperPreviewActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.yarolegovich.vivo.config.ConfigurableRenderer;
import com.yarolegovich.vivo.data.Wallpapers;
import com.yarolegovich.vivo.monetizing.BillingManager;
import com.yarolegovich.vivo.monetizing.IabHelper;
import com.yarolegovich.vivo.render.DarkJuliaRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The tall screen lets the list lay out every row, which the row lookup by position depends on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class BillingTest {

    /**
     * Robolectric gives each test a fresh application, so preferences written in one test do not
     * reach the next.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Purchase records, one boolean per SKU key such as scu_dark_julia.
     */
    private final SharedPreferences records = context.getSharedPreferences("p_records", Context.MODE_PRIVATE);

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Checks the buy dialog's two entries and picks the one at position.
     */
    private static void buy(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView choices = (ListView) dialog.findViewById(R.id.choices);
        // Item 0 unlocks the single wallpaper for 1$ and item 1 unlocks everything for 2$; the
        // click passes position as both the position and the id.
        assertEquals(2, choices.getAdapter().getCount());
        View julia = choices.getAdapter().getView(0, null, choices);
        View all = choices.getAdapter().getView(1, null, choices);
        assertEquals("Unlock Julia", text(julia, R.id.item_name));
        assertEquals("1$", text(julia, R.id.item_price));
        assertEquals("Unlock all wallpapers", text(all, R.id.item_name));
        assertEquals("2$", text(all, R.id.item_price));
        choices.performItemClick(position == 0 ? julia : all, position, position);
        // Choosing an item always closes the dialog.
        assertFalse(dialog.isShowing());
    }

    private boolean lockedNoticeShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Matched by title text because several dialogs share the simplex frame.
        return dialog != null && dialog.isShowing() && context.getString(R.string.dialog_title_unlock_conf)
                .equals(((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
    }

    @Test
    public void unpaidWallpaperCanBeTriedButNotSaved() {
        // Position 1 is Julia, which the store does not report as owned here.
        WallpaperPreviewActivity activity = open(1).get();
        assertTrue(lockedNoticeShown());
        // Yes on the notice opens the buy dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_yes).performClick();
        // Choosing here does not unlock anything, since the save below opens the buy dialog again.
        buy(1);

        move(activity, R.id.speed, 60);
        activity.findViewById(R.id.save).performClick();
        buy(0);
        // Neither a record nor a saved config appears, so the speed of 60 lived only in the
        // running renderer.
        assertFalse(records.getBoolean("scu_dark_julia", false));
        assertTrue(Wallpapers.loadConfigBundleFor(context, DarkJuliaRenderer.class).isEmpty());
    }

    @Test
    public void ownedWallpaperSavesForTheNextRenderer() {
        IabHelper.markOwned(context, "scu_dark_julia");
        WallpaperPreviewActivity activity = open(1).get();
        // An owned wallpaper opens with no dialog at all.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        move(activity, R.id.speed, 70);
        activity.findViewById(R.id.save).performClick();
        // Speed bar value 70 becomes 0.07, and a newly built Julia renderer reads it back from the
        // saved bundle.
        assertEquals(0.07f, Wallpapers.getAll().get(1).getRenderer(context).getTimeChangeRate(), 1e-6f);
    }

    @Test
    public void recordsTheInventoryLacksAreDroppedWithTheirConfiguration() {
        // The record claims a purchase that the store inventory lacks.
        records.edit().putBoolean("scu_dark_julia", true).apply();
        ConfigurableRenderer julia = Wallpapers.getAll().get(1).getRenderer(context);
        julia.setScale(2f);
        julia.save(context);

        open(1);
        // Opening checks the inventory: the record turns false, the saved scale of 2 gives way to
        // the default 1, and the notice shows.
        assertFalse(records.getBoolean("scu_dark_julia", true));
        assertEquals(1f, Wallpapers.getAll().get(1).getRenderer(context).getScale(), 0f);
        assertTrue(lockedNoticeShown());
    }

    @Test
    public void everythingUnlocksAllAndRestoreFillsOnlyEmptyRecords() {
        // Owning SCU_EVERYTHING lets position 2 open with no notice and writes the SCU_EVERYTHING
        // record.
        IabHelper.markOwned(context, BillingManager.SCU_EVERYTHING);
        open(2);
        assertFalse(lockedNoticeShown());
        assertTrue(records.getBoolean(BillingManager.SCU_EVERYTHING, false));

        // An explicit false is kept rather than refilled, so the notice shows again even though
        // everything is owned.
        records.edit().clear().putBoolean("scu_cardioid", false).apply();
        open(2);
        assertTrue(lockedNoticeShown());
    }

    @Test
    public void neverShowStopsTheLockedNotice() {
        open(1);
        // Neutral only closes this notice and the next opening shows it again; no turns it off for
        // later openings.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_neutral).performClick();
        open(2);
        assertTrue(lockedNoticeShown());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_no).performClick();
        open(3);
        assertFalse(lockedNoticeShown());
    }
}
