package com.yarolegovich.vivo.data;

import android.content.Context;

import com.yarolegovich.vivo.R;
import com.yarolegovich.vivo.config.ConfigurableRenderer;
import com.yarolegovich.vivo.config.Configurator;
import com.yarolegovich.vivo.config.WaveConfigurator;
import com.yarolegovich.vivo.render.WaveRenderer;

/**
 * Sinusoidal waves entry. Its constructor is protected, so instances are only made inside this
 * package.
 */
public class WaveWallpaper extends Wallpaper {

    protected WaveWallpaper() {
        super(R.drawable.n_sin_waves, "Sinusoidal waves");
    }

    @Override
    public ConfigurableRenderer getRenderer(Context context) {
        return new WaveRenderer(context);
    }

    /**
     * Returns WaveConfigurator instead of the base Configurator.
     */
    @Override
    public Configurator getConfigurator(ConfigurableRenderer renderer) {
        return new WaveConfigurator(renderer);
    }

    /**
     * Matched against purchase ids by BillingManager.isUnlocked.
     */
    @Override
    public String getScu() {
        return "scu_sin_waves";
    }
}
