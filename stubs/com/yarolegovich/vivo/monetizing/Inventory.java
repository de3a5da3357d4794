/*
 * Owned items are bare SKU strings, where the real inventory keeps Purchase records.
 */
package com.yarolegovich.vivo.monetizing;

import java.util.List;

/**
 * Stand-in for the Play billing helper's inventory (see IabHelper): the items owned.
 */
public class Inventory {

    private final List<String> owned;

    public Inventory(List<String> owned) {
        this.owned = owned;
    }

    public List<String> getAllOwnedSkus() {
        return owned;
    }

    public boolean hasPurchase(String sku) {
        return owned.contains(sku);
    }
}
