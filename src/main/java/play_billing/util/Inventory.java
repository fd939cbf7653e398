/*
 * Holds SKU details and purchases in two maps keyed by SKU. Purchases are added and removed
 * through public methods, while SKU details can only be added from within this package.
 */
package play_billing.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Represents an inventory of SKU details and purchase details.
 */
public class Inventory {
    Map<String, SkuDetails> skuDetailsMap = new HashMap<String, SkuDetails>();
    Map<String, Purchase> purchaseMap = new HashMap<String, Purchase>();

    Inventory() { }

    
    public List<String> getPurchasedSkus() {
        // Returns a copy, so changes to the purchases never affect a list already handed out.
        return new ArrayList<String>(purchaseMap.keySet());
    }

    
    public SkuDetails getSkuDetails(String sku) {
        return skuDetailsMap.get(sku);
    }
    
    public Purchase getPurchase(String sku) {
        return purchaseMap.get(sku);
    }

    public void addPurchase(Purchase p){
    	// A second purchase of the same SKU replaces the first one.
    	purchaseMap.put(p.getSku(), p);
    }
    
    public void removePurchase(String sku) {
    	// Removing an SKU that is not present does nothing.
    	if(purchaseMap.containsKey(sku))
    		purchaseMap.remove(sku);
    }
    
    
    void addSkuDetails(SkuDetails d) {
        skuDetailsMap.put(d.getProductId(), d);
    }

    
    public List<SkuDetails> getAllSkuDetails() {
        return new ArrayList<SkuDetails>(skuDetailsMap.values());
    }

    /**
     * Collects the SKUs of stored purchases whose item type equals the given one, or returns an
     * empty list when none match.
     */
    public List<String> getPurchaseIds(String itemType){
    	List<String> ids = new ArrayList<String>();
    	for(Purchase p: purchaseMap.values()){
    		if(p.getItemType().equals(itemType))
    			ids.add(p.getSku());
    	}
    	return ids;
    }
}
