/*
 * Describes the colored waves wallpaper: its preview drawable and display name, a new
 * ColoredWavesRenderer on each call, a PrecisionConfigurator instead of the base Configurator, and
 * its scu key.
 */
package com.yarolegovich.vivo.data;

import android.content.Context;

import com.yarolegovich.vivo.R;
import com.yarolegovich.vivo.config.ConfigurableRenderer;
import com.yarolegovich.vivo.config.Configurator;
import com.yarolegovich.vivo.config.PrecisionConfigurator;
import com.yarolegovich.vivo.render.ColoredWavesRenderer;

public class ColoredWavesWallpaper extends Wallpaper {

    protected ColoredWavesWallpaper() {
        super(R.drawable.color_waves, "Colored waves");
    }

    @Override
    public ConfigurableRenderer getRenderer(Context context) {
        return new ColoredWavesRenderer(context);
    }

    @Override
    public Configurator getConfigurator(ConfigurableRenderer renderer) {
        return new PrecisionConfigurator(renderer);
    }

    @Override
    public String getScu() {
        // BillingManager.isUnlocked and Wallpapers.clearConfigForAllExcept compare against this
        // key, so it decides which purchase unlocks these settings.
        return "scu_colored_waves";
    }
}
