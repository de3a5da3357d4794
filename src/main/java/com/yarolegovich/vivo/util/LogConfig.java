/*
 * Holds one compile-time boolean flag, LOG_ON, fixed at false.
 */
package com.yarolegovich.vivo.util;

public class LogConfig {

    public static final boolean LOG_ON = false;
}
