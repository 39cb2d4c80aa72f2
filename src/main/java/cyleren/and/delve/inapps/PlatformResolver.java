/*
 * Base platform hook with empty share, rating, launch and purchase methods, which subclasses
 * override, plus a plain updated flag that callers set and read.
 */
package cyleren.and.delve.inapps;

public abstract class PlatformResolver
{

    public void Share() {

    }
    public void Rate() {

    }
    public void ProposeRate() {

    }
    public void AppLaunched() {

    }
    public void LaunchPurchase(String sku)
    {

    }

    private boolean updated;
    public boolean isUpdated() {
        return updated;
    }

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }
}
