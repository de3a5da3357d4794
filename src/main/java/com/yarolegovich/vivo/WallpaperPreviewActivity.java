/*
 * Reads the chosen wallpaper from a serializable intent extra and lets its renderer drive the
 * GLSurfaceView. Its configurator inflates a layout into the config panel and binds seek bars that
 * change that same renderer while it draws. The save button and the purchase callback both end in
 * renderer.save, which writes the settings that the next renderer built for this wallpaper reads.
 * Configurator state goes into the instance bundle and comes back through bindView after
 * recreation. BillingManager is bound in onCreate, sees activity results first and is released in
 * onDestroy.
 */
package com.yarolegovich.vivo;

import android.app.Activity;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.yarolegovich.vivo.config.ConfigurableRenderer;
import com.yarolegovich.vivo.config.Configurator;
import com.yarolegovich.vivo.data.Wallpaper;
import com.yarolegovich.vivo.monetizing.BillingManager;
import com.yarolegovich.vivo.view.HideShowButtonController;

/**
 * Runs one wallpaper's renderer full screen under its configurator panel. Saving the
 * configuration needs the wallpaper unlocked; otherwise it opens the buy dialog.
 */
public class WallpaperPreviewActivity extends Activity implements View.OnClickListener,
        BillingManager.PurchaseCallback {

    private Wallpaper wallpaper;
    /**
     * Package-private; the tests read it to check what the bars changed.
     */
    ConfigurableRenderer renderer;
    private Configurator configurator;
    private GLSurfaceView surfaceView;
    private BillingManager billingManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        // A missing extra leaves wallpaper null, and the next line then throws.
        wallpaper = (Wallpaper) getIntent().getSerializableExtra("wallpaper_class");
        renderer = wallpaper.getRenderer(this);

        surfaceView = (GLSurfaceView) findViewById(R.id.preview_surface);
        // Asks for an OpenGL ES 2 context, which the GLES20 shader programs need; GLSurfaceView
        // only accepts this before setRenderer.
        surfaceView.setEGLContextClientVersion(2);
        surfaceView.setRenderer(renderer);

        // The configurator gets the same renderer the surface draws, so moving a bar shows up on
        // the next frame.
        configurator = wallpaper.getConfigurator(renderer);
        ViewGroup panel = (ViewGroup) findViewById(R.id.config_panel);
        getLayoutInflater().inflate(configurator.getLayout(), panel);
        if (savedInstanceState == null) {
            configurator.bindView(panel);
        } else {
            // After recreation the bundle filled by saveState restores the panel;
            // recreatedPreviewKeepsTheValuesSet checks that both the bars and the renderer keep
            // their values.
            configurator.bindView(panel, savedInstanceState);
        }
        HideShowButtonController.withButton(findViewById(R.id.panel_toggle))
                .hideViews(panel)
                .rotateOnClick(true);
        findViewById(R.id.save).setOnClickListener(this);

        billingManager = BillingManager.bindToActivity(this);
        billingManager.setCallback(this);
        // May open the locked notice at once; BillingTest shows it for a wallpaper the store does
        // not report as owned.
        billingManager.notifyIfConfigLocked(this, wallpaper);
    }

    @Override
    public void onClick(View v) {
        // Unlocked wallpapers save at once; locked ones get the buy dialog, whose outcome returns
        // through onPurchaseCompleted.
        if (billingManager.isUnlocked(wallpaper.getScu())) {
            renderer.save(this);
        } else {
            billingManager.showBuyDialog(this, wallpaper);
        }
    }

    @Override
    public void onPurchaseCompleted(boolean completed) {
        // A failed or cancelled purchase saves nothing, so the settings stay only in the running
        // renderer.
        if (completed) {
            renderer.save(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // GLSurfaceView needs these calls to pause and resume its GL thread along with the
        // activity.
        surfaceView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        surfaceView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        configurator.saveState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that BillingManager recognises as its own are consumed there; any other result
        // goes to the default handling.
        if (!billingManager.handleResultIfNeeded(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        billingManager.onDestroy();
    }
}
