/*
 * Holds only a success flag, with no response code or message.
 */
package com.yarolegovich.vivo.monetizing;

/**
 * Stand-in for the Play billing helper's result (see IabHelper).
 */
public class IabResult {

    private final boolean success;

    public IabResult(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
