/*
 * Describes the color tris wallpaper: its preview and display name, a new ColorTripsRenderer on
 * each call, the base Configurator, and its scu key.
 */
package com.yarolegovich.vivo.data;

import android.content.Context;

import com.yarolegovich.vivo.R;
import com.yarolegovich.vivo.config.ConfigurableRenderer;
import com.yarolegovich.vivo.render.ColorTripsRenderer;

public class ColorTrisWallpaper extends Wallpaper {

    protected ColorTrisWallpaper() {
        super(R.drawable.color_tris, "Color tris");
    }

    @Override
    public ConfigurableRenderer getRenderer(Context context) {
        return new ColorTripsRenderer(context);
    }

    @Override
    public String getScu() {
        // Purchase checks and config clearing compare against this key.
        return "scu_color_tris";
    }
}
