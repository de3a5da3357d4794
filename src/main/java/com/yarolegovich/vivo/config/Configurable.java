/*
 * Contract for adjustable renderer settings: a colour offset, time change rate, frame rate and
 * scale with their getters, two colour flags, and save to persist the settings through a Context.
 */
package com.yarolegovich.vivo.config;

import android.content.Context;

public interface Configurable {

    void save(Context c);

    void setColorOffset(float r, float g, float b);

    void setTimeChangeRate(float timeChangeRate);

    void setFrameRate(int frameRate);

    void setScale(float scale);

    float getRed();

    float getBlue();

    float getGreen();

    float getScale();

    int getFrameRate();

    float getTimeChangeRate();

    boolean isColorConfigurable();

    boolean isReducingColor();
}
