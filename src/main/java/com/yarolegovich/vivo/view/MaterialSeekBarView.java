/*
 * A plain SeekBar under its own name; getValue returns the current progress unchanged, so it runs
 * from 0 to the bar's max.
 */
package com.yarolegovich.vivo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The configurators' seek bar. Its value is the progress that Configurator.bindView sets.
 */
public class MaterialSeekBarView extends SeekBar {

    public MaterialSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getValue() {
        return getProgress();
    }
}
