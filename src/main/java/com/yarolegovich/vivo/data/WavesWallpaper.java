package com.yarolegovich.vivo.data;

import android.content.Context;

import com.yarolegovich.vivo.R;
import com.yarolegovich.vivo.config.ConfigurableRenderer;
import com.yarolegovich.vivo.render.WavesRenderer;

/**
 * Shifting waves entry, at index 0, so rendererForCurrent falls back to it.
 */
public class WavesWallpaper extends Wallpaper {

    protected WavesWallpaper() {
        super(R.drawable.n_waves, "Shifting waves");
    }

    @Override
    public ConfigurableRenderer getRenderer(Context context) {
        return new WavesRenderer(context);
    }

    /**
     * Matched against purchase ids by BillingManager.isUnlocked.
     */
    @Override
    public String getScu() {
        return "scu_shift_waves";
    }
}
