/*
 * Robolectric tests of the launcher list: each row shows its wallpaper's name and a Glide-loaded
 * preview matching the raw image, the set button stores the index and opens the live wallpaper
 * chooser, and the rate dialog follows its schedule. Native graphics mode gives real bitmap
 * decoding, so pixels can be compared. The row helper is shared with the other test classes.
 */
package com.yarolegovich.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.yarolegovich.vivo.data.Wallpaper;
import com.yarolegovich.vivo.data.Wallpapers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    static View row(MainActivity activity, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.wallpaper_list);
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, which the
        // tall screen qualifier avoids for all seven.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsTheSevenWallpapersWithTheirPreviews() throws InterruptedException {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        List<? extends Wallpaper> all = Wallpapers.getAll();
        // The child count reaches seven only because every row fits on the screen.
        assertEquals(7, ((RecyclerView) activity.findViewById(R.id.wallpaper_list)).getChildCount());
        for (int i = 0; i < all.size(); i++) {
            ImageView preview = (ImageView) row(activity, i).findViewById(R.id.wallpaper_preview);
            // Glide decodes on its own threads and delivers on the main looper.
            for (int wait = 0; wait < 100 && preview.getDrawable() == null; wait++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
            assertEquals(all.get(i).getName(),
                    ((TextView) row(activity, i).findViewById(R.id.wallpaper_name)).getText().toString());
            // Compares the top-left pixel with a direct decode of the same resource, enough to
            // tell which image arrived without comparing whole bitmaps.
            int expected = BitmapFactory.decodeResource(activity.getResources(), all.get(i).getPreview())
                    .getPixel(0, 0);
            assertEquals(expected, ((GlideBitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0));
        }
    }

    /**
     * Returns the start number that added a shown dialog, or -1 after 20 starts; counting from the
     * dialogs shown before the loop ignores earlier ones.
     */
    private static int startsUntilDialog() {
        int before = ShadowDialog.getShownDialogs().size();
        for (int start = 1; start <= 20; start++) {
            Robolectric.setupActivity(MainActivity.class);
            if (ShadowDialog.getShownDialogs().size() > before) {
                return start;
            }
        }
        return -1;
    }

    @Test
    public void rateDialogShowsEverySixthStartUntilNeverShow() {
        // The first dialog comes on the sixth start.
        assertEquals(6, startsUntilDialog());
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int button : new int[]{R.id.dialog_btn_yes, R.id.dialog_btn_no, R.id.dialog_btn_neutral}) {
            assertEquals(View.VISIBLE, dialog.findViewById(button).getVisibility());
        }
        // Neutral closes the dialog and the count begins again, so it returns after six more
        // starts.
        dialog.findViewById(R.id.dialog_btn_neutral).performClick();
        assertFalse(dialog.isShowing());

        assertEquals(6, startsUntilDialog());
        // No stops it: twenty further starts show nothing.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_no).performClick();
        assertEquals(-1, startsUntilDialog());
    }

    @Test
    public void rateOpensTheMarketAndStopsTheDialog() {
        startsUntilDialog();
        // Yes opens the market page for the app's package and also stops the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_yes).performClick();
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.yarolegovich.vivo", market.getDataString());
        assertEquals(-1, startsUntilDialog());
    }

    @Test
    public void setButtonStoresTheIndexAndOpensTheChooser() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Row 1's set button stores 1 under KEY_CURRENT, the key WallpaperService listens for, and
        // asks the system chooser for this app's service.
        row(activity, 1).findViewById(R.id.wallpaper_set).performClick();
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(activity)
                .getInt(Wallpapers.KEY_CURRENT, -1));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(activity, WallpaperService.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }
}
