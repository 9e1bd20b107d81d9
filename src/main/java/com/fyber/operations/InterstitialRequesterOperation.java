/*
 * Builds an interstitial ad request URL, hands the operation to the configured executor, and turns
 * the JSON reply into InterstitialAd objects delivered to the shared InterstitialAdsReceiver
 * singleton. The inherited execute flow calls shouldRequest, then parseResponse on a completed
 * connection or handleError on an IOException. Results reach the receiver through onAdsReceived,
 * or through onRequestError with ERROR_REQUESTING_ADS for malformed JSON and CONNECTION_ERROR for
 * network failure.
 */
package com.fyber.operations;

import com.fyber.Fyber;
import com.fyber.ads.interstitials.InterstitialAd;
import com.fyber.ads.interstitials.InterstitialAdsReceiver;
import com.fyber.requesters.RequestError;
import com.fyber.utils.DeviceInfo;
import com.fyber.utils.FyberLogger;
import com.fyber.utils.HttpRequest;
import com.fyber.utils.ProviderTypeResolver;
import com.fyber.utils.StringUtils;
import com.fyber.utils.UrlBuilder;

import java.io.IOException;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is responsible to request the interstitial ads
 * to be used in the Interstitial module.
 */
public final class InterstitialRequesterOperation extends NetworkOperation {

    private InterstitialRequesterOperation(UrlBuilder request) {
        super(request);
    }

    /**
     * Requests for interstitial ads.
     *
     * @param appId The application id.
     * @param providerId The provider id.
     * @param parameters Parameters that are added to the request url.
     */
    public static void requestAds(String appId, String providerId, Map parameters) {
        String providerType = ProviderTypeResolver.resolve("interstitial");
        UrlBuilder request = UrlBuilder.create(providerType, Fyber.getConfigs().getCredentials())
                .withProviderId(providerId)
                .withAppId(appId)
                .addParameters(parameters)
                .addDefaultParameters()
                .build();
        // The executor ends up calling run, which goes through execute, so the request and parsing
        // happen there rather than in this method.
        Fyber.getConfigs().execute(new InterstitialRequesterOperation(request));
    }

    private static Void parseAds(HttpRequest response) throws IOException {
        LinkedList<InterstitialAd> adsList = new LinkedList<InterstitialAd>();
        String content = (String) response.getBody();
        // A null or empty body skips parsing, so the receiver gets an empty ad array rather than
        // an error.
        if (StringUtils.notNullNorEmpty(content)) {
            DeviceInfo deviceOrientationInfo = Fyber.getConfigs().getDeviceInfo();
            String deviceOrientation = deviceOrientationInfo.getOrientation();
            FyberLogger.d("InterstitialRequesterNetworkOperation", "Parsing ads response\n" + content);
            try {
                // Expects an object with an "ads" array. A missing "ads", "provider_type" or
                // "ad_id" throws JSONException, which discards any ads already parsed and reports
                // an error instead.
                JSONArray contentJson = new JSONObject(content).getJSONArray("ads");
                JSONObject adJSON;

                for (int i = 0; i < contentJson.length(); i++) {
                    adJSON = contentJson.getJSONObject(i);

                    String providerType = adJSON.getString("provider_type");
                    String adId = adJSON.getString("ad_id");
                    // optJSONObject yields null when tracking_params is absent or not an object,
                    // so that field is optional, unlike the two above.
                    JSONObject trackingParams = adJSON.optJSONObject("tracking_params");
                    final InterstitialAd ad = new InterstitialAd(providerType, adId, trackingParams);

                    // every other field of the ad is kept as an extra property
                    JSONArray names = adJSON.names();
                    for (int j = 0; j < names.length(); j++) {
                        String key = names.getString(j);
                        if (!key.equals("ad_id") && !key.equals("provider_type") && !key.equals("tracking_params")) {
                            ad.addProperty(key, adJSON.getString(key));
                        }
                    }

                    // An orientation sent by the server wins; the device orientation only fills
                    // the gap, so an ad sent with "landscape" keeps it on a portrait device.
                    if (!ad.getProperties().containsKey("orientation")) {
                        ad.getProperties().put("orientation", deviceOrientation);
                    }

                    int rotation = deviceOrientationInfo.getRotation();
                    // Unlike orientation, rotation is always overwritten with the current device
                    // value, even if the server sent one.
                    ad.getProperties().put("rotation", Integer.toString(rotation));
                    adsList.add(ad);
                }
            } catch (JSONException e) {
                FyberLogger.e("InterstitialRequesterNetworkOperation", e.getMessage(), e);
                InterstitialAdsReceiver.INSTANCE.onRequestError(RequestError.ERROR_REQUESTING_ADS);
                return null;
            }
        }
        InterstitialAdsReceiver.INSTANCE.onAdsReceived(adsList.toArray(new InterstitialAd[adsList.size()]));
        return null;
    }

    @Override
    protected final Object parseResponse(HttpRequest response) throws IOException {
        return parseAds(response);

    }

    @Override
    protected final Object handleError(IOException e) {
        FyberLogger.e("InterstitialRequesterNetworkOperation", e.getMessage(), e);
        // The receiver is notified here; the null returned becomes execute's result.
        InterstitialAdsReceiver.INSTANCE.onRequestError(RequestError.CONNECTION_ERROR);
        return null;
    }

    @Override
    protected final boolean shouldRequest() {
        // No precondition is checked, so every run sends the request.
        return true;
    }

    @Override
    protected final String getTag() {
        return "InterstitialRequesterNetworkOperation";
    }
}
