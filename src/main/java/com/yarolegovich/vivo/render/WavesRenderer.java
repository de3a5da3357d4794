/*
 * Uses the waves shader, advancing time by 0.02 per frame, with every other setting at its
 * ShaderRenderer default.
 */
package com.yarolegovich.vivo.render;

import android.content.Context;

import com.yarolegovich.vivo.R;

/**
 * Shifting waves: overlapping sine waves that drift with time.
 */
public class WavesRenderer extends ShaderRenderer {

    public WavesRenderer(Context context) {
        super(context, R.raw.waves, 0.02f, 0);
    }
}
