/*
 * Uses the julia shader, advancing time by 0.005 per frame, with 64 iterations unless a saved
 * value replaces them.
 */
package com.yarolegovich.vivo.render;

import android.content.Context;

import com.yarolegovich.vivo.R;

/**
 * Julia: a Julia set on a dark ground whose constant turns with time; precision is the
 * iteration count.
 */
public class DarkJuliaRenderer extends PrecisionRenderer {

    public DarkJuliaRenderer(Context context) {
        super(context, R.raw.julia, 0.005f, 64);
    }
}
