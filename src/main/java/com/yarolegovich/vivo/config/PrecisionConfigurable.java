/*
 * Lets a renderer expose an integer precision setting to PrecisionConfigurator.
 */
package com.yarolegovich.vivo.config;

public interface PrecisionConfigurable {

    int getPrecision();

    void setPrecision(int precision);
}
