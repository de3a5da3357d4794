/*
 * Describes the skyscrapers wallpaper: its preview and display name, a new SkylineRenderer on each
 * call, the base Configurator, and its scu key.
 */
package com.yarolegovich.vivo.data;

import android.content.Context;

import com.yarolegovich.vivo.R;
import com.yarolegovich.vivo.config.ConfigurableRenderer;
import com.yarolegovich.vivo.render.SkylineRenderer;

public class SkylineWallpaper extends Wallpaper {

    protected SkylineWallpaper() {
        super(R.drawable.skyscrapers, "Skyscrapers");
    }

    @Override
    public ConfigurableRenderer getRenderer(Context context) {
        return new SkylineRenderer(context);
    }

    @Override
    public String getScu() {
        // Purchase checks and config clearing compare against this key.
        return "scu_skyline";
    }
}
