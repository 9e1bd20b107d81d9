/*
 * Runnable that submits an in-app purchase to AppsFlyer for validation and tracking. It sends the
 * event name, currency, amount and customer id given to its constructor, together with a fixed key
 * string.
 */
package com.branora.fishing_deluxe;

import com.appsflyer.AppsFlyerLib;

class InAppValidateTask implements Runnable {
    private final double amount;
    private final String eventName;
    
	private final String currency;
    private final String customerId;

    InAppValidateTask(double amount, String eventName, String currency, String customerId) {
        this.amount = amount;
        this.eventName = eventName;
        this.currency = currency;
        this.customerId = customerId;
    }

    @Override
    public void run() {
    	double newAmount = amount;
    	String strPub = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAkT4UQQcOAo3QP8PfmWFsSi9lSm/BGLONS2XpMF0cfcpVH/uityj5xqzY11Xw8I1emhP9utOb5Y/RII5pQ5zGbAOdbWDf+Q0B1xFzCBydr+XMQXNbKoEfIGbmVGFAS6bQu1IaZZbN219WxJlHI6BcqjsYTxQZvGR6L5JK2kTSgQadRxT5Kim0oBueiQAqbDwQF80GAGJ5xgZqcAg6iSt91lPRbNDMfONPgJchBIqmugkP3ARUiyNuGpDjcUyxT82KK2g5u4kr4h5qPHQMbUP5SdFQWIc4vaf7ZlfiXCZhVycjUvAhhJ4owTC8RFFDK52gV71v47x6+LskKWQrZDZLKwIDAQAB";
    	// The amount is sent as text produced by Double.toString, so 4.99 becomes "4.99" and 5.0
    	// becomes "5.0".
    	String strAmount = Double.toString(newAmount);
    	// The last argument is null, so no extra parameters are attached to the event.
    	AppsFlyerLib.getInstance().validateAndTrackInAppPurchase(RussianFishingDeluxe.mContext, strPub,  eventName, currency, strAmount, customerId, null);
    }
        
  }
