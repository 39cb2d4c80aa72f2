/*
 * Stand-in for the in-app billing helper's purchase record (billing is not rebuilt here).
 */
package cyleren.and.delve.android.utils;

public class Purchase {
    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
