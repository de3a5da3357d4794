/*
 * Runs the live wallpaper. Each engine owns a GLSurfaceView subclass that draws into the engine's
 * own surface, and the engine is itself that view's renderer, forwarding every frame to whichever
 * renderer Wallpapers.rendererForCurrent chose. A preference listener swaps the chosen renderer
 * from the main thread; at its next frame the GL thread notices the new object and replays the
 * surface-created and surface-changed calls on it with the stored config and size before drawing.
 * Visibility pauses and resumes the GL thread, and onDestroy unregisters the listener and stops
 * that thread.
 */
package com.yarolegovich.vivo;

import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.preference.PreferenceManager;
import android.view.SurfaceHolder;

import com.yarolegovich.vivo.data.Wallpapers;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The live wallpaper. Its engine draws Wallpapers.rendererForCurrent and switches to a new one
 * whenever KEY_CURRENT changes.
 */
public class WallpaperService extends android.service.wallpaper.WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new GLEngine();
    }

    class GLEngine extends Engine implements GLSurfaceView.Renderer,
            SharedPreferences.OnSharedPreferenceChangeListener {

        private WallpaperSurfaceView surfaceView;
        private SharedPreferences prefs;

        /**
         * Set on the main thread; the GL thread prepares it for the surface before drawing it.
         */
        volatile GLSurfaceView.Renderer renderer;
        /**
         * The renderer that last received onSurfaceCreated and onSurfaceChanged; null forces a
         * replay on the next frame.
         */
        private GLSurfaceView.Renderer prepared;
        /**
         * Config and size are kept from the surface callbacks so that a renderer swapped in later
         * can be handed them.
         */
        private EGLConfig config;
        private int width;
        private int height;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // Set before setRenderer starts the GL thread, whose first frame reads it.
            renderer = Wallpapers.rendererForCurrent(WallpaperService.this);
            prefs = PreferenceManager.getDefaultSharedPreferences(WallpaperService.this);
            prefs.registerOnSharedPreferenceChangeListener(this);
            surfaceView = new WallpaperSurfaceView();
            surfaceView.setEGLContextClientVersion(2);
            // The view calls the engine rather than the chosen renderer, so the chosen one can
            // change without rebuilding the view.
            surfaceView.setRenderer(this);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            // A hidden wallpaper stops drawing until it becomes visible again.
            if (visible) {
                surfaceView.onResume();
            } else {
                surfaceView.onPause();
            }
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if (Wallpapers.KEY_CURRENT.equals(key)) {
                // The preference listener runs on the main thread; this volatile write is what the
                // GL thread's next onDrawFrame reads.
                renderer = Wallpapers.rendererForCurrent(WallpaperService.this);
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            prefs.unregisterOnSharedPreferenceChangeListener(this);
            surfaceView.onDestroy();
        }

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            this.config = config;
            // A new EGL context loses the programs of any renderer prepared earlier, so the
            // current one has to be prepared again.
            prepared = null;
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            this.width = width;
            this.height = height;
            // A size change also forces a replay, so the next frame rebuilds the current
            // renderer's program and sets its viewport to the new size.
            prepared = null;
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            // Read once into a local so the check and the draw use the same object even if the
            // listener swaps renderers during the frame.
            GLSurfaceView.Renderer current = renderer;
            // Example: KEY_CURRENT changes to another index; the next frame finds a new object,
            // builds its program and viewport, and only then draws it.
            if (current != prepared) {
                current.onSurfaceCreated(gl, config);
                current.onSurfaceChanged(gl, width, height);
                prepared = current;
            }
            current.onDrawFrame(gl);
        }

        /**
         * A GLSurfaceView that draws into the engine's surface instead of a window of its own.
         */
        class WallpaperSurfaceView extends GLSurfaceView {

            WallpaperSurfaceView() {
                super(WallpaperService.this);
            }

            @Override
            public SurfaceHolder getHolder() {
                // GLSurfaceView gets its holder through getHolder, so returning the engine's
                // holder makes it render into the wallpaper surface.
                return getSurfaceHolder();
            }

            void onDestroy() {
                // This view is never attached to a window, so the detach handling, which stops the
                // GL thread, is called directly.
                super.onDetachedFromWindow();
            }
        }
    }
}
