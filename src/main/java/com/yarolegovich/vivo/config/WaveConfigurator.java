/*
 * Adds a line position slider to the base settings panel for a WaveRenderer. The constructor casts
 * the renderer to WaveRenderer, so any other renderer fails there with ClassCastException. Each
 * override calls the base version first and then handles the line offset.
 */
package com.yarolegovich.vivo.config;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import com.yarolegovich.vivo.R;
import com.yarolegovich.vivo.render.WaveRenderer;
import com.yarolegovich.vivo.view.MaterialSeekBarView;

public class WaveConfigurator extends Configurator {

    private static final String KEY_LINE_OFFSET = "key_offset";

    private WaveRenderer renderer;

    public WaveConfigurator(ConfigurableRenderer renderer) {
        super(renderer);
        this.renderer = (WaveRenderer) renderer;
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        MaterialSeekBarView linePos = (MaterialSeekBarView) view.findViewById(R.id.line_position);
        // The slider works in percent: an offset of 0.25 shows as 25, and onProgressChanged
        // divides the progress by 100 to store 0.25 again.
        linePos.setProgress((int) (renderer.getLineOffset() * 100));
        linePos.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
        if(seekBar.getId() == R.id.line_position) {
            // This reads the raw progress, unlike the base sliders, which read
            // MaterialSeekBarView.getValue.
            renderer.setLineOffset(progress / 100f);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.configurator_wave;
    }

    @Override
    protected void restoreState(Bundle saved) {
        super.restoreState(saved);
        renderer.setLineOffset(saved.getFloat(KEY_LINE_OFFSET));
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);
        outState.putFloat(KEY_LINE_OFFSET, renderer.getLineOffset());
    }
}
