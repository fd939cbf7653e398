/*
 * Parses a store listing's JSON once in the constructor and keeps both the parsed fields and the
 * raw text. Purchase passes that raw text to analytics after a successful purchase.
 */
package play_billing.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents an in-app product's listing details.
 */
public class SkuDetails {
    String itemType;
    String productId;
    String type;
    String price;
    String title;
    String description;
    String json;

    public SkuDetails(String itemType, String jsonSkuDetails) throws JSONException {
        this.itemType = itemType;
        json = jsonSkuDetails;
        // Malformed JSON throws JSONException; a missing key gives an empty string through
        // optString, not null.
        JSONObject o = new JSONObject(json);
        productId = o.optString("productId");
        type = o.optString("type");
        price = o.optString("price");
        title = o.optString("title");
        description = o.optString("description");
    }

    public String getJson() {
    	return json;
    }
    
    public String getProductId() { return productId; }
    
    public String getPrice() { return price; }
    
    public String getTitle() { return title; }
    
    public String getDescription() { return description; }

    @Override
    public String toString() {
        return "SkuDetails:" + json;
    }
}
