/*
 * Keeps a fixed list of wallpapers and stores the current one in default preferences as its index
 * in that list. Each renderer's int and float settings are saved in a preferences file named after
 * the renderer class. setWallpaper records the choice and opens the system live wallpaper picker,
 * and rendererForCurrent later turns the stored index back into a renderer.
 */
package com.yarolegovich.vivo.data;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.yarolegovich.vivo.WallpaperService;
import com.yarolegovich.vivo.config.ConfigurableRenderer;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class Wallpapers {

    public static final String KEY_CURRENT = "wallpaper_current";

    /**
     * Builds new instances on each call. The list order defines the indices stored under
     * KEY_CURRENT, so reordering it makes a saved index select a different wallpaper.
     */
    public static List<? extends Wallpaper> getAll() {
        return Arrays.asList(
                new WavesWallpaper(),
                new DarkJuliaWallpaper(),
                new CardioidWallpaper(),
                new WaveWallpaper(),
                new SkylineWallpaper(),
                new ColoredWavesWallpaper(),
                new ColorTrisWallpaper());
    }

    public static void setCurrent(Context context, Class<? extends Wallpaper> token) {
        int index = findIndex(token);
        // Writing a different index first makes the stored value change even when index is already
        // stored; for example index 0 writes 1 then 0, and index 3 writes 0 then 3.
        int other = index == 0 ? 1 : 0;
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt(KEY_CURRENT, other).apply();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt(KEY_CURRENT, index).apply();
    }

    public static GLSurfaceView.Renderer rendererForCurrent(Context context) {
        // With nothing stored this defaults to 0, the first wallpaper in the list. A stored index
        // outside the list throws.
        int index = PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(KEY_CURRENT, 0);
        return getAll().get(index).getRenderer(context);
    }

    private static int findIndex(Class<? extends Wallpaper> token) {
        List<? extends Wallpaper> all = getAll();
        for (int i = 0; i < all.size(); i++) {
            // Compares exact classes, so a subclass of a listed wallpaper does not match and ends
            // in the exception below.
            if (all.get(i).getClass() == token) {
                return i;
            }
        }
        throw new RuntimeException("Wrong token, no wallpaper in list!");
    }

    public static void saveConfigBundle(Context context, Class<? extends ConfigurableRenderer> token, Bundle newConfigBundle) {
        // The file name is the renderer's simple class name, the same name loadConfigBundleFor and
        // clearConfigForAllExcept use. Only Float and Integer values are written; other types are
        // skipped, and keys missing from the bundle keep their old values.
        SharedPreferences prefs = context.getSharedPreferences(token.getSimpleName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        Object value;
        for (String key : newConfigBundle.keySet()) {
            value = newConfigBundle.get(key);
            if (value instanceof Float) {
                editor.putFloat(key, (float) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (int) value);
            }
        }
        editor.apply();
    }

    public static Bundle loadConfigBundleFor(Context context, Class<? extends ConfigurableRenderer> token) {
        SharedPreferences prefs = context.getSharedPreferences(token.getSimpleName(), Context.MODE_PRIVATE);
        // Values of types other than Float and Integer are left out of the returned bundle.
        Map<String, ?> configs = prefs.getAll();
        Bundle result = new Bundle();
        Object value;
        for (String key : configs.keySet()) {
            value = configs.get(key);
            if (value instanceof Float) {
                result.putFloat(key, (float) value);
            } else if (value instanceof Integer) {
                result.putInt(key, (int) value);
            }
        }
        return result;
    }

    /**
     * Clears the prefs file named by each wallpaper's renderer's simple class name, unless its scu
     * is in scus.
     */
    public static void clearConfigForAllExcept(Context context, List<String> scus) {
        List<? extends Wallpaper> all = getAll();
        for (Wallpaper wallpaper : all) {
            if (!scus.contains(wallpaper.getScu())) {
                // Creates a renderer only to get the class name of its settings file.
                context.getSharedPreferences(wallpaper.getRenderer(context).getClass().getSimpleName(), Context.MODE_PRIVATE)
                        .edit().clear().apply();
            }
        }
    }

    public static void setWallpaper(Context context, Wallpaper wallpaper) {
        // Stored before the picker opens, so the wallpaper service reads the new index.
        Wallpapers.setCurrent(context, wallpaper.getClass());
        Intent intent = new Intent();
        intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);

        String pac = WallpaperService.class.getPackage().getName();
        String clazz = WallpaperService.class.getCanonicalName();

        ComponentName c = new ComponentName(pac, clazz);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, c);
        context.startActivity(intent);
    }
}
