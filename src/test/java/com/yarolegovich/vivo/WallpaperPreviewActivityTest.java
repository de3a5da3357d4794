/*
 * Robolectric tests of the preview screen: the bars change the running renderer, each wallpaper
 * gets only the bars it supports, the toggle hides and shows the panel, and a recreated activity
 * keeps both renderer values and bar positions. The values checked show the bar mappings: speed is
 * progress/1000, scale progress/100, fps 1000/progress milliseconds, colour progress/255 and line
 * position progress/100. open and move are shared with BillingTest.
 */
package com.yarolegovich.vivo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.yarolegovich.vivo.config.ConfigurableRenderer;
import com.yarolegovich.vivo.config.PrecisionConfigurable;
import com.yarolegovich.vivo.data.Wallpaper;
import com.yarolegovich.vivo.data.Wallpapers;
import com.yarolegovich.vivo.render.WaveRenderer;
import com.yarolegovich.vivo.view.SettingsInfoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class WallpaperPreviewActivityTest {

    /**
     * Taps the row at position in MainActivity's list and starts the preview it asks for.
     */
    static ActivityController<WallpaperPreviewActivity> open(int position) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        MainActivityTest.row(main, position).performClick();
        // Uses the intent the row click actually started, so the extras match the app's own; setup
        // drives the activity through create, start and resume.
        return Robolectric.buildActivity(WallpaperPreviewActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
    }

    static void move(Activity activity, int bar, int progress) {
        ((SeekBar) activity.findViewById(bar)).setProgress(progress);
    }

    @Test
    public void barsChangeTheRunningRenderer() {
        WallpaperPreviewActivity activity = open(1).get();
        ConfigurableRenderer renderer = activity.renderer;
        assertEquals("Julia", ((Wallpaper) activity.getIntent().getSerializableExtra("wallpaper_class")).getName());

        move(activity, R.id.speed, 50);
        move(activity, R.id.scale, 250);
        move(activity, R.id.fps, 20);
        move(activity, R.id.red, 255);
        move(activity, R.id.green, 51);
        // Worked values: 50/1000 = 0.05, 250/100 = 2.5, 1000/20 = 50 ms, 255/255 = 1, 51/255 =
        // 0.2.
        assertEquals(0.05f, renderer.getTimeChangeRate(), 1e-6f);
        assertEquals(2.5f, renderer.getScale(), 1e-6f);
        assertEquals(50, renderer.getFrameRate());
        assertEquals(1f, renderer.getRed(), 1e-6f);
        assertEquals(0.2f, renderer.getGreen(), 1e-6f);
    }

    @Test
    public void eachWallpaperGetsItsOwnBars() {
        for (int i = 0; i < 7; i++) {
            WallpaperPreviewActivity activity = open(i).get();
            String name = Wallpapers.getAll().get(i).getName();
            ConfigurableRenderer renderer = activity.renderer;

            // Only these three wallpapers get a precision bar, and only Sinusoidal waves gets a
            // line position bar.
            boolean precise = Arrays.asList("Julia", "Cardioid", "Colored waves").contains(name);
            assertEquals(name, precise, activity.findViewById(R.id.precision) != null);
            if (precise) {
                move(activity, R.id.precision, 30);
                assertEquals(30, ((PrecisionConfigurable) renderer).getPrecision());
            }
            boolean wave = name.equals("Sinusoidal waves");
            assertEquals(name, wave, activity.findViewById(R.id.line_position) != null);
            if (wave) {
                move(activity, R.id.line_position, 25);
                assertEquals(0.25f, ((WaveRenderer) renderer).getLineOffset(), 1e-6f);
            }
            // The colour group is visible exactly when the renderer reports its colour as
            // configurable, so it is hidden for Color tris.
            assertEquals(name, renderer.isColorConfigurable(),
                    activity.findViewById(R.id.color).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void labelBuiltInCodeTakesItsTitle() {
        // Needs a live activity as the context; checks that setTitle resolves a string resource
        // into the android title view.
        SettingsInfoView label = new SettingsInfoView(open(0).get());
        label.setTitle(R.string.speed);
        assertEquals("Speed", ((TextView) label.findViewById(android.R.id.title)).getText().toString());
    }

    @Test
    public void toggleHidesAndShowsThePanel() {
        WallpaperPreviewActivity activity = open(0).get();
        View toggle = activity.findViewById(R.id.panel_toggle);
        // The first click hides the panel and the second shows it again.
        toggle.performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.config_panel).getVisibility());
        toggle.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.config_panel).getVisibility());
    }

    @Test
    public void recreatedPreviewKeepsTheValuesSet() {
        // Position 3 is the WaveRenderer wallpaper, so it also has the line position bar.
        ActivityController<WallpaperPreviewActivity> controller = open(3);
        WallpaperPreviewActivity activity = controller.get();
        move(activity, R.id.speed, 40);
        move(activity, R.id.scale, 150);
        move(activity, R.id.fps, 25);
        move(activity, R.id.blue, 102);
        move(activity, R.id.line_position, 70);

        // Save is never pressed, so these values can only return through onSaveInstanceState and
        // bindView with the bundle.
        activity = controller.recreate().get();
        WaveRenderer renderer = (WaveRenderer) activity.renderer;
        // Worked values: 40/1000 = 0.04, 150/100 = 1.5, 1000/25 = 40 ms, 102/255 = 0.4, 70/100 =
        // 0.7.
        assertEquals(0.04f, renderer.getTimeChangeRate(), 1e-6f);
        assertEquals(1.5f, renderer.getScale(), 1e-6f);
        assertEquals(40, renderer.getFrameRate());
        assertEquals(0.4f, renderer.getBlue(), 1e-6f);
        assertEquals(0.7f, renderer.getLineOffset(), 1e-6f);
        // The bars themselves are restored as well as the renderer.
        assertEquals(40, ((SeekBar) activity.findViewById(R.id.speed)).getProgress());
        assertEquals(25, ((SeekBar) activity.findViewById(R.id.fps)).getProgress());
        assertEquals(70, ((SeekBar) activity.findViewById(R.id.line_position)).getProgress());
    }
}
