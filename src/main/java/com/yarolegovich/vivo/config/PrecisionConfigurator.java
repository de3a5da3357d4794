/*
 * Extends the base settings panel with one precision slider, for renderers that also implement
 * PrecisionConfigurable. Each override calls the base version first and then handles the precision
 * control, value or Bundle key. The slider progress is used unchanged as the precision.
 */
package com.yarolegovich.vivo.config;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import com.yarolegovich.vivo.R;
import com.yarolegovich.vivo.view.MaterialSeekBarView;

public class PrecisionConfigurator extends Configurator {

    private static final String KEY_PRECISION = "key_precision";

    /**
     * Shadows the base field with the same renderer cast to PrecisionConfigurable. The
     * constructor's cast throws ClassCastException if the renderer does not implement that
     * interface.
     */
    private PrecisionConfigurable renderer;

    public PrecisionConfigurator(ConfigurableRenderer renderer) {
        super(renderer);
        this.renderer = (PrecisionConfigurable) renderer;
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        MaterialSeekBarView precision = (MaterialSeekBarView) view.findViewById(R.id.precision);
        precision.setProgress(renderer.getPrecision());
        precision.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
        if(seekBar.getId() == R.id.precision) {
            renderer.setPrecision(progress);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.configurator_precision;
    }

    @Override
    protected void restoreState(Bundle saved) {
        super.restoreState(saved);
        // A bundle without this key restores the precision as 0.
        renderer.setPrecision(saved.getInt(KEY_PRECISION));
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);
        outState.putInt(KEY_PRECISION, renderer.getPrecision());
    }
}
