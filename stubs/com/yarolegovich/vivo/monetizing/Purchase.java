package com.yarolegovich.vivo.monetizing;

/**
 * Stand-in for the Play billing helper's purchase record (see IabHelper); the stand-in makes none.
 */
public class Purchase {
}
