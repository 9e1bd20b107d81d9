/*
 * Stand-in for AppsFlyer's SDK (ad attribution, not rebuilt): events are kept in memory, and a
 * purchase is validated by checking the signature of its data with the given public key.
 */
package com.appsflyer;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    /** Tracked events, each as its name and values. */
    public final List<String> events = new ArrayList<>();
    private AppsFlyerInAppPurchaseValidatorListener validatorListener;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    /**
     * Only records the event in memory, whereas the real SDK sends events to AppsFlyer's servers.
     */
    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        events.add(eventName + " " + eventValues);
    }

    public void registerValidatorListener(Context context, AppsFlyerInAppPurchaseValidatorListener listener) {
        validatorListener = listener;
    }

    /**
     * Checks the signature locally with the given key, whereas the real SDK validates purchases
     * through AppsFlyer's servers.
     */
    public void validateAndTrackInAppPurchase(Context context, String publicKey, String signature,
            String purchaseData, String price, String currency, HashMap<String, String> additionalParameters) {
        if (validatorListener == null) {
            return;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(purchaseData.getBytes(StandardCharsets.UTF_8));
            if (!verifier.verify(Base64.getDecoder().decode(signature))) {
                validatorListener.onValidateInAppFailure("The signature does not match the purchase data");
                return;
            }
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            validatorListener.onValidateInAppFailure("Invalid purchase: " + e.getMessage());
            return;
        }
        Map<String, Object> values = new HashMap<>();
        values.put("af_revenue", price);
        values.put("af_currency", currency);
        trackEvent(context, "af_purchase", values);
        validatorListener.onValidateInApp();
    }
}
