/*
 * Stand-in for the in-app billing helper's inventory (billing is not rebuilt here): the purchases
 * owned, by SKU. The stand-in billing sells nothing, so it stays empty.
 */
package cyleren.and.delve.android.utils;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    private final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
