/*
 * Uses the raw cardioid shader, advances time by 0.01 per frame and starts with a precision of 20.
 */
package com.yarolegovich.vivo.render;

import android.content.Context;

import com.yarolegovich.vivo.R;

/**
 * Cardioid: nested glowing cardioids turning at their own speeds; precision is how many.
 */
public class CardioidRenderer extends PrecisionRenderer {

    public CardioidRenderer(Context context) {
        super(context, R.raw.cardioid, 0.01f, 20);
    }
}
