/*
 * Three seek bars edit a color as red, green and blue floats between 0 and 1. Each bar's progress
 * runs from 0 to 255 and is converted with ViewUtils.map. setColors pushes values into the bars,
 * and user drags flow back through onProgressChanged to OnColorChangeListener with all three
 * channels. The setting flag keeps the two directions apart. setIsReducing only swaps the label
 * texts.
 */
package com.yarolegovich.vivo.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.yarolegovich.vivo.R;
import com.yarolegovich.vivo.util.ViewUtils;

public class RGBColorSelectorView extends LinearLayout implements
        SeekBar.OnSeekBarChangeListener {

    private SeekBar red;
    private SeekBar green;
    private SeekBar blue;

    private SettingsInfoView redLabel;
    private SettingsInfoView greenLabel;
    private SettingsInfoView blueLabel;

    private OnColorChangeListener listener;

    /**
     * Hold the exact floats for each channel. They start at 0 until setColors or a drag sets them,
     * and the listener always receives all three.
     */
    private float redVal;
    private float greenVal;
    private float blueVal;

    /**
     * True only while setColors moves the bars. setProgress fires onProgressChanged, and this flag
     * stops those programmatic changes from overwriting the stored floats or notifying the
     * listener.
     */
    private boolean setting;

    public RGBColorSelectorView(Context context) {
        super(context);
        init();
    }

    public RGBColorSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RGBColorSelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public RGBColorSelectorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Inflates view_rgb into this layout. The lookups that follow require that layout to contain
     * SeekBars with ids red, green and blue, and SettingsInfoViews with ids red_label, green_label
     * and blue_label.
     */
    private void init() {
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.view_rgb, this);

        red = (SeekBar) findViewById(R.id.red);
        red.setOnSeekBarChangeListener(this);

        green = (SeekBar) findViewById(R.id.green);
        green.setOnSeekBarChangeListener(this);

        blue = (SeekBar) findViewById(R.id.blue);
        blue.setOnSeekBarChangeListener(this);

        redLabel = (SettingsInfoView) findViewById(R.id.red_label);
        greenLabel = (SettingsInfoView) findViewById(R.id.green_label);
        blueLabel = (SettingsInfoView) findViewById(R.id.blue_label);
    }

    /**
     * Stores the given floats first and only then moves the bars. The int cast truncates each
     * mapped value, and since the callback is suppressed that truncated progress never replaces
     * the exact float.
     */
    public void setColors(float r, float g, float b) {
        setting = true;
        redVal = r;
        greenVal = g;
        blueVal = b;
        this.red.setProgress(
                (int) ViewUtils.map(r, 0, 1, 0, 255));
        this.green.setProgress(
                (int) ViewUtils.map(g, 0, 1, 0, 255));
        this.blue.setProgress(
                (int) ViewUtils.map(b, 0, 1, 0, 255));
        setting = false;
    }

    public void setIsReducing(boolean reducing) {
        if (reducing) {
            redLabel.setTitle(R.string.reduce_red);
            greenLabel.setTitle(R.string.reduce_green);
            blueLabel.setTitle(R.string.reduce_blue);
        } else {
            redLabel.setTitle(R.string.red);
            greenLabel.setTitle(R.string.green);
            blueLabel.setTitle(R.string.blue);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!setting) {
            float channelValue = ViewUtils.map(progress, 0, 255, 0, 1);
            Log.d("Mapped", progress + " -> " + channelValue);
            // The bar's view id picks the channel to update. A bar with any other id changes
            // nothing, but the listener is still called with the current values.
            switch (seekBar.getId()) {
                case R.id.red:
                    redVal = channelValue;
                    break;
                case R.id.green:
                    greenVal = channelValue;
                    break;
                case R.id.blue:
                    blueVal = channelValue;
                    break;
            }
            if (listener != null) {
                listener.onColorChanged(redVal, greenVal, blueVal);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public void setListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    public static interface OnColorChangeListener {

        void onColorChanged(float red, float green, float blue);
    }
}
