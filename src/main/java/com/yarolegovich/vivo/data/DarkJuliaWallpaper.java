/*
 * Describes the Julia wallpaper: its preview drawable and display name, a new DarkJuliaRenderer on
 * each call, a PrecisionConfigurator instead of the base Configurator, and its scu key.
 */
package com.yarolegovich.vivo.data;

import android.content.Context;

import com.yarolegovich.vivo.R;
import com.yarolegovich.vivo.config.ConfigurableRenderer;
import com.yarolegovich.vivo.config.Configurator;
import com.yarolegovich.vivo.config.PrecisionConfigurator;
import com.yarolegovich.vivo.render.DarkJuliaRenderer;

public class DarkJuliaWallpaper extends Wallpaper {

    protected DarkJuliaWallpaper() {
        super(R.drawable.julia, "Julia");
    }

    @Override
    public ConfigurableRenderer getRenderer(Context context) {
        return new DarkJuliaRenderer(context);
    }

    @Override
    public Configurator getConfigurator(ConfigurableRenderer renderer) {
        return new PrecisionConfigurator(renderer);
    }

    @Override
    public String getScu() {
        // BillingManager.isUnlocked and Wallpapers.clearConfigForAllExcept compare against this
        // key, so it decides which purchase unlocks these settings.
        return "scu_dark_julia";
    }
}
