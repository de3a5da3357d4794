/*
 * Uses the skyline shader at 0.01 time per frame with u_param 0; because it reduces colour, the
 * chosen offset reaches the shader negated.
 */
package com.yarolegovich.vivo.render;

import android.content.Context;

import com.yarolegovich.vivo.R;

/**
 * Skyscrapers: three rows of buildings scrolling before a bright sky, so the colour offset is
 * taken from it.
 */
public class SkylineRenderer extends ShaderRenderer {

    public SkylineRenderer(Context context) {
        super(context, R.raw.skyline, 0.01f, 0);
    }

    @Override
    public boolean isReducingColor() {
        return true;
    }
}
