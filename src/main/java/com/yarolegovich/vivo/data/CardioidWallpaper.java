/*
 * Describes the cardioid wallpaper: its preview drawable and display name, a new CardioidRenderer
 * on each call, a PrecisionConfigurator instead of the base Configurator, and its scu key.
 */
package com.yarolegovich.vivo.data;

import android.content.Context;

import com.yarolegovich.vivo.R;
import com.yarolegovich.vivo.config.ConfigurableRenderer;
import com.yarolegovich.vivo.config.Configurator;
import com.yarolegovich.vivo.config.PrecisionConfigurator;
import com.yarolegovich.vivo.render.CardioidRenderer;

public class CardioidWallpaper extends Wallpaper {

    protected CardioidWallpaper() {
        super(R.drawable.n_cardioid, "Cardioid");
    }

    @Override
    public ConfigurableRenderer getRenderer(Context context) {
        return new CardioidRenderer(context);
    }

    @Override
    public Configurator getConfigurator(ConfigurableRenderer renderer) {
        return new PrecisionConfigurator(renderer);
    }

    @Override
    public String getScu() {
        // BillingManager.isUnlocked and Wallpapers.clearConfigForAllExcept both compare against
        // this key, so changing it changes which purchase unlocks this wallpaper.
        return "scu_cardioid";
    }
}
