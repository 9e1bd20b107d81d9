/*
 * Parses one purchase data JSON string into the fields that the billing code reads.
 */
package com.branora.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the store describes it in its purchase data JSON.
 */
public class Purchase {
    private final String sku;
    private final String token;
    private final String developerPayload;
    private final String originalJson;

    public Purchase(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        // productId is required, and a missing one throws JSONException. The token and payload
        // become empty strings when absent.
        sku = o.getString("productId");
        token = o.optString("purchaseToken");
        developerPayload = o.optString("developerPayload");
        // The unparsed text is kept only for toString.
        originalJson = json;
    }

    public String getSku() {
        return sku;
    }

    public String getToken() {
        return token;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    @Override
    public String toString() {
        return "Purchase: " + originalJson;
    }
}
