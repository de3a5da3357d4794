/*
 * Uses the colored_waves shader at 0.02 time per frame and starts with six layers; returning true
 * makes ShaderRenderer negate the colour offset before sending it.
 */
package com.yarolegovich.vivo.render;

import android.content.Context;

import com.yarolegovich.vivo.R;

/**
 * Colored waves: stacked bright coloured wave layers, so the colour offset is taken from them;
 * precision is the layer count.
 */
public class ColoredWavesRenderer extends PrecisionRenderer {

    public ColoredWavesRenderer(Context context) {
        super(context, R.raw.colored_waves, 0.02f, 6);
    }

    @Override
    public boolean isReducingColor() {
        return true;
    }
}
