/*
 * Binds the settings panel's seek bars and colour selector to a ConfigurableRenderer and writes
 * every change straight to it. bindView first seeds each control from the renderer's current
 * values, then registers this object as the listener. onProgressChanged routes each change by view
 * id to a handler that converts slider units back to renderer units. saveState and restoreState
 * round-trip the same values through a Bundle. Subclasses add controls by overriding bindView,
 * onProgressChanged, getLayout and the two state methods, and they call super in each except
 * getLayout.
 */
package com.yarolegovich.vivo.config;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;

import com.yarolegovich.vivo.R;
import com.yarolegovich.vivo.view.MaterialSeekBarView;
import com.yarolegovich.vivo.view.RGBColorSelectorView;

public class Configurator implements SeekBar.OnSeekBarChangeListener, RGBColorSelectorView.OnColorChangeListener {

    /**
     * Bundle keys that saveState writes and restoreState reads.
     */
    protected static final String KEY_SCALE = "saved_scale";
    protected static final String KEY_GREEN = "saved_green";
    protected static final String KEY_TIME_CHANGE = "saved_time";
    protected static final String KEY_RED = "saved_red";
    protected static final String KEY_BLUE = "saved_blue";
    protected static final String KEY_FPS = "saved_fps";

    private static final String LOG_TAG = Configurator.class.getSimpleName();

    /**
     * Subclasses shadow this field with one of the same name, holding the same object cast to
     * their extra type.
     */
    protected ConfigurableRenderer renderer;

    public Configurator(ConfigurableRenderer renderer) {
        this.renderer = renderer;
    }

    /**
     * Order matters here. Restoring first puts the saved values into the renderer, and the
     * one-argument bindView then reads them to seed the controls.
     */
    public void bindView(View view, Bundle saved) {
        restoreState(saved);
        bindView(view);
    }

    public void bindView(View view) {
        MaterialSeekBarView speed = (MaterialSeekBarView) view.findViewById(R.id.speed);
        Log.d(LOG_TAG, String.valueOf(renderer.getTimeChangeRate() * 1000));
        // The slider works in thousandths of the time change rate: a rate of 0.05 shows as 50, and
        // handleTimeRate divides by 1000 again.
        speed.setProgress((int) (renderer.getTimeChangeRate() * 1000));
        speed.setOnSeekBarChangeListener(this);

        MaterialSeekBarView scale = (MaterialSeekBarView) view.findViewById(R.id.scale);
        // The slider works in percent: a scale of 1.5 shows as 150, and handleScale divides by
        // 100.
        scale.setProgress((int) (renderer.getScale() * 100));
        scale.setOnSeekBarChangeListener(this);

        MaterialSeekBarView fps = (MaterialSeekBarView) view.findViewById(R.id.fps);
        // This inverts handleFrameRate: a stored 33 ms per frame shows as 1000 / 33 = 30.3,
        // truncated to 30.
        fps.setProgress((int) (1000f / renderer.getFrameRate()));
        fps.setOnSeekBarChangeListener(this);

        RGBColorSelectorView color = (RGBColorSelectorView) view.findViewById(R.id.color);
        color.setColors(renderer.getRed(), renderer.getGreen(), renderer.getBlue());
        color.setListener(this);
        color.setIsReducing(renderer.isReducingColor());

        // The colour selector is still seeded and listened to above. It is only hidden when the
        // renderer reports colour as not configurable.
        if(!renderer.isColorConfigurable()) {
            color.setVisibility(View.GONE);
        }
    }

    protected void handleScale(int scale) {
        renderer.setScale(scale / 100f);
    }

    // Converts frames per second into milliseconds per frame.
    protected void handleFrameRate(int frameRate) {
        // A slider value of 30 gives 1000 / 30.0 = 33.3, truncated to 33. A value of 0 gives
        // Infinity, which the int cast turns into Integer.MAX_VALUE.
        renderer.setFrameRate((int) (1000 / (double) frameRate));
    }

    protected void handleTimeRate(int timeRate) {
        // Dividing by 1000.0 keeps the fraction: 50 gives 0.05, where integer division would give
        // 0.
        renderer.setTimeChangeRate((float) (timeRate / 1000.0));
    }

    @Override
    public void onColorChanged(float r, float g, float b) {
        renderer.setColorOffset(r, g, b);
    }

    @LayoutRes
    public int getLayout() {
        return R.layout.configurator_base;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The cast throws ClassCastException for any other SeekBar type. Ids not matched below,
        // such as those subclasses add, fall through untouched so that overrides can handle them
        // after calling super.
        MaterialSeekBarView concrete = (MaterialSeekBarView) seekBar;
        switch (concrete.getId()) {
            case R.id.speed:
                handleTimeRate(concrete.getValue());
                break;
            case R.id.scale:
                handleScale(concrete.getValue());
                break;
            case R.id.fps:
                handleFrameRate(concrete.getValue());
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Values are stored in renderer units rather than slider units, so restoreState passes them
     * back without conversion.
     */
    public void saveState(Bundle outState) {
        outState.putFloat(KEY_SCALE, renderer.getScale());
        outState.putFloat(KEY_TIME_CHANGE, renderer.getTimeChangeRate());
        outState.putInt(KEY_FPS, renderer.getFrameRate());
        outState.putFloat(KEY_RED, renderer.getRed());
        outState.putFloat(KEY_BLUE, renderer.getBlue());
        outState.putFloat(KEY_GREEN, renderer.getGreen());
    }

    /**
     * Bundle getters return 0 for a missing key, so a bundle not written by saveState zeroes every
     * setting.
     */
    protected void restoreState(Bundle saved) {
        renderer.setFrameRate(saved.getInt(KEY_FPS));
        renderer.setScale(saved.getFloat(KEY_SCALE));
        renderer.setTimeChangeRate(saved.getFloat(KEY_TIME_CHANGE));
        renderer.setColorOffset(saved.getFloat(KEY_RED),
                saved.getFloat(KEY_GREEN), saved.getFloat(KEY_BLUE));
    }
}
