/*
 * Keeps the line height in ShaderRenderer's param, so it is saved like the other settings; it
 * starts at 0.5, and bar value 70 gives 0.7.
 */
package com.yarolegovich.vivo.render;

import android.content.Context;

import com.yarolegovich.vivo.R;

/**
 * Sine lines around a line whose height, 0 at the bottom to 1 at the top, WaveConfigurator sets.
 */
public class WaveRenderer extends ShaderRenderer {

    public WaveRenderer(Context context) {
        super(context, R.raw.wave, 0.03f, 0.5f);
    }

    public float getLineOffset() {
        return param;
    }

    public void setLineOffset(float lineOffset) {
        param = lineOffset;
    }
}
