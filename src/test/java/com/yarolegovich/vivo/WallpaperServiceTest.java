/*
 * Robolectric tests that check that the wallpaper service is registered as a live wallpaper, and
 * that its GL engine follows the wallpaper picked in MainActivity's list. The second test takes
 * the engine through create, surface setup, drawing, visibility changes and destroy, while clicks
 * on list rows (found through MainActivityTest.row) swap its renderer.
 */
package com.yarolegovich.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.opengl.GLSurfaceView;

import com.yarolegovich.vivo.render.DarkJuliaRenderer;
import com.yarolegovich.vivo.render.SkylineRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class WallpaperServiceTest {

    @Test
    public void isDeclaredAsALiveWallpaper() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The intent is limited to this app's package, so only its own service can match.
        // GET_META_DATA is needed, or serviceInfo.metaData would be empty for the resource check
        // below.
        ResolveInfo info = activity.getPackageManager().resolveService(
                new Intent("android.service.wallpaper.WallpaperService").setPackage(activity.getPackageName()),
                PackageManager.GET_META_DATA);
        assertEquals(WallpaperService.class.getName(), info.serviceInfo.name);
        assertEquals(Manifest.permission.BIND_WALLPAPER, info.serviceInfo.permission);
        assertEquals(R.xml.wallpaper, info.serviceInfo.metaData.getInt("android.service.wallpaper"));
    }

    @Test
    public void engineDrawsTheWallpaperSetFromTheList() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The choice is made before the service exists, so the engine must read it when it is
        // created: row 1 yields a DarkJuliaRenderer.
        MainActivityTest.row(activity, 1).findViewById(R.id.wallpaper_set).performClick();

        WallpaperService service = Robolectric.setupService(WallpaperService.class);
        WallpaperService.GLEngine engine = (WallpaperService.GLEngine) service.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        assertTrue(engine.renderer instanceof DarkJuliaRenderer);
        // Null GL objects stand in because Robolectric has no real GL context.
        engine.onSurfaceCreated(null, null);
        engine.onSurfaceChanged(null, 1080, 1920);
        engine.onDrawFrame(null);

        // Setting the same wallpaper again builds it afresh, so a saved configuration shows.
        GLSurfaceView.Renderer before = engine.renderer;
        MainActivityTest.row(activity, 1).findViewById(R.id.wallpaper_set).performClick();
        // The click happens while the engine is alive, so the engine must pick up the change
        // without being recreated.
        assertNotSame(before, engine.renderer);

        MainActivityTest.row(activity, 4).findViewById(R.id.wallpaper_set).performClick();
        assertTrue(engine.renderer instanceof SkylineRenderer);
        // Hiding and then showing the engine runs its pause and resume paths before the next frame
        // is drawn.
        engine.onVisibilityChanged(false);
        engine.onVisibilityChanged(true);
        engine.onDrawFrame(null);
        engine.onDestroy();
    }
}
