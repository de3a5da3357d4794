/*
 * Uses the raw color_tris shader at 0.02 time per frame with u_param 0; returning false makes
 * ShaderRenderer send a zero colour and keeps the colour controls hidden.
 */
package com.yarolegovich.vivo.render;

import android.content.Context;

import com.yarolegovich.vivo.R;

/**
 * Color tris: a grid of triangles cycling through their own colours, so the colour offset does
 * not apply.
 */
public class ColorTripsRenderer extends ShaderRenderer {

    public ColorTripsRenderer(Context context) {
        super(context, R.raw.color_tris, 0.02f, 0);
    }

    @Override
    public boolean isColorConfigurable() {
        return false;
    }
}
