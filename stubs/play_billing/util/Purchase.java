// Stand-in for the in-app billing helper's purchase record; the billing stand-in makes one only
// for an item a test declared bought (IabHelper.setOwnedForTest).
package play_billing.util;

public class Purchase {
    String itemType;
    String sku;
    String developerPayload;

    Purchase(String itemType, String sku, String developerPayload) {
        this.itemType = itemType;
        this.sku = sku;
        this.developerPayload = developerPayload;
    }

    public String getItemType() { return itemType; }
    public String getSku() { return sku; }
    public String getDeveloperPayload() { return developerPayload; }
    public String getOriginalJson() { return "{\"productId\":\"" + sku + "\",\"developerPayload\":\"" + developerPayload + "\"}"; }
    public String getSignature() { return ""; }
}
