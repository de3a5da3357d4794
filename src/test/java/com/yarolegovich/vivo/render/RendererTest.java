/*
 * Robolectric tests that run every wallpaper from Wallpapers.getAll through its renderer. They
 * check frame pacing and time advance, how each renderer applies the colour offset, and that
 * settings written by save come back from a fresh getRenderer call. The GLES20 shadow records the
 * shader's vec3 uniform so the colour test can read what the renderer sent. start must run before
 * any frame is drawn: it prepares the renderer with null GL objects and a 1080x1920 surface.
 */
package com.yarolegovich.vivo.render;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.opengl.GLES20;
import android.os.SystemClock;

import com.yarolegovich.vivo.config.ConfigurableRenderer;
import com.yarolegovich.vivo.config.PrecisionConfigurable;
import com.yarolegovich.vivo.data.Wallpaper;
import com.yarolegovich.vivo.data.Wallpapers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RendererTest.ShadowColorUniform.class)
public class RendererTest {

    /**
     * Robolectric's GLES20 draws nothing; this keeps the last vec3 uniform, the colour offset.
     */
    @Implements(GLES20.class)
    public static class ShadowColorUniform extends ShadowGLES20 {

        /**
         * The field is static, so every renderer and test shares it, and each call overwrites it.
         * The colour test therefore reads it straight after drawing a single frame.
         */
        static float[] color;

        @Implementation
        protected static void glUniform3f(int location, float x, float y, float z) {
            color = new float[]{x, y, z};
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    private ShaderRenderer start(Wallpaper wallpaper) {
        ShaderRenderer renderer = (ShaderRenderer) wallpaper.getRenderer(context);
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1080, 1920);
        return renderer;
    }

    @Test
    public void eachWallpaperDrawsPacedFramesAndAdvancesTime() {
        for (Wallpaper wallpaper : Wallpapers.getAll()) {
            ShaderRenderer renderer = start(wallpaper);
            // Three frames at this setting must span at least 200 ms of uptime. Robolectric's
            // paused clock only moves if the renderer's pacing advances it.
            renderer.setFrameRate(100);
            long begin = SystemClock.uptimeMillis();
            for (int frame = 0; frame < 3; frame++) {
                renderer.onDrawFrame(null);
            }
            assertTrue(wallpaper.getName(), SystemClock.uptimeMillis() - begin >= 200);
            assertTrue(wallpaper.getName(), renderer.getTimeChangeRate() > 0);
            // Each frame adds the time change rate once, so three frames give three times the
            // rate. For example, a rate of 0.01 gives 0.03, within 1e-6.
            assertEquals(wallpaper.getName(), 3 * renderer.getTimeChangeRate(), renderer.time, 1e-6f);
        }
    }

    @Test
    public void colourOffsetIsAddedTakenOrIgnored() {
        for (Wallpaper wallpaper : Wallpapers.getAll()) {
            String name = wallpaper.getName();
            ShaderRenderer renderer = start(wallpaper);
            renderer.setColorOffset(0.1f, 0.2f, 0.3f);
            renderer.onDrawFrame(null);
            // The expected sign depends on the name. "Color tris" ignores the offset, so (0, 0, 0)
            // is expected. "Skyscrapers" and "Colored waves" subtract it, giving (-0.1, -0.2,
            // -0.3). All others add it.
            float sign = name.equals("Color tris") ? 0f
                    : name.equals("Skyscrapers") || name.equals("Colored waves") ? -1f : 1f;
            assertArrayEquals(name, new float[]{sign * 0.1f, sign * 0.2f, sign * 0.3f},
                    ShadowColorUniform.color, 1e-6f);
        }
    }

    @Test
    public void savedSettingsComeBackAndDefaultsStayWhereNothingIsSaved() {
        for (Wallpaper wallpaper : Wallpapers.getAll()) {
            ConfigurableRenderer renderer = wallpaper.getRenderer(context);
            // Defaults hold while nothing is saved. Because the previous wallpaper in the loop has
            // already saved its settings, these checks also show that saved settings stay with
            // their own wallpaper.
            assertEquals(1f, renderer.getScale(), 0f);
            assertEquals(33, renderer.getFrameRate());
            assertEquals(0f, renderer.getRed() + renderer.getGreen() + renderer.getBlue(), 0f);

            renderer.setTimeChangeRate(0.07f);
            renderer.setScale(2f);
            renderer.setFrameRate(50);
            renderer.setColorOffset(0.1f, 0.2f, 0.3f);
            // Precision and line offset are set only on the renderers that support them.
            if (renderer instanceof PrecisionConfigurable) {
                ((PrecisionConfigurable) renderer).setPrecision(12);
            }
            if (renderer instanceof WaveRenderer) {
                ((WaveRenderer) renderer).setLineOffset(0.8f);
            }
            renderer.save(context);

            // A new renderer object has to read the values back from storage. Only blue is checked
            // from the colour offset.
            ConfigurableRenderer loaded = wallpaper.getRenderer(context);
            assertEquals(0.07f, loaded.getTimeChangeRate(), 0f);
            assertEquals(2f, loaded.getScale(), 0f);
            assertEquals(50, loaded.getFrameRate());
            assertEquals(0.3f, loaded.getBlue(), 0f);
            if (loaded instanceof PrecisionConfigurable) {
                assertEquals(12, ((PrecisionConfigurable) loaded).getPrecision());
            }
            if (loaded instanceof WaveRenderer) {
                assertEquals(0.8f, ((WaveRenderer) loaded).getLineOffset(), 0f);
            }
        }
    }
}
