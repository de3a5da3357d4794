/*
 * Combines a GLSurfaceView renderer with the Configurable settings contract.
 */
package com.yarolegovich.vivo.config;

import android.opengl.GLSurfaceView;

public interface ConfigurableRenderer extends GLSurfaceView.Renderer, Configurable {
}
