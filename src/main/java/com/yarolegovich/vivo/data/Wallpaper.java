/*
 * Base for every listed wallpaper: holds a preview drawable id and a display name, and leaves
 * subclasses to supply a renderer and an scu key. It is Serializable so an instance can be passed
 * whole.
 */
package com.yarolegovich.vivo.data;

import android.content.Context;
import android.support.annotation.DrawableRes;

import com.yarolegovich.vivo.config.ConfigurableRenderer;
import com.yarolegovich.vivo.config.Configurator;

import java.io.Serializable;

public abstract class Wallpaper implements Serializable {

    private final int preview;
    private final String name;

    protected Wallpaper(@DrawableRes int preview, String name) {
        this.preview = preview;
        this.name = name;
    }

    /**
     * Returns a new renderer on each call.
     */
    public abstract ConfigurableRenderer getRenderer(Context context);

    /**
     * Key that billing checks to decide whether this wallpaper is unlocked.
     */
    public abstract String getScu();

    /**
     * Default settings screen; wallpapers with extra settings override this.
     */
    public Configurator getConfigurator(ConfigurableRenderer renderer) {
        return new Configurator(renderer);
    }

    @DrawableRes
    public int getPreview() {
        return preview;
    }

    public String getName() {
        return name;
    }
}
