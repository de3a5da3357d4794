/*
 * Stores the count in ShaderRenderer's float param, so initial, saved and set values all go
 * through the KEY_PARAM path. getPrecision truncates toward zero, so 30.0 gives 30. The
 * configurator's bar writes through setPrecision while the renderer is drawing.
 */
package com.yarolegovich.vivo.render;

import android.content.Context;
import android.support.annotation.RawRes;

import com.yarolegovich.vivo.config.PrecisionConfigurable;

/**
 * A ShaderRenderer whose u_param is a count (iterations or layers) that PrecisionConfigurator sets.
 */
public abstract class PrecisionRenderer extends ShaderRenderer implements PrecisionConfigurable {

    protected PrecisionRenderer(Context context, @RawRes int fragmentShader, float timeChangeRate, int precision) {
        super(context, fragmentShader, timeChangeRate, precision);
    }

    @Override
    public int getPrecision() {
        return (int) param;
    }

    @Override
    public void setPrecision(int precision) {
        param = precision;
    }
}
