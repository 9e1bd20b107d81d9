/*
 * Forwards in-app purchase events between Java and native code. Java-to-native calls are dropped
 * silently until native code calls jniInited, which sets the shared Inited flag. Error events all
 * go through nativeSomeError with a text prefix. Native-to-Java requests are passed on to b_2.d()
 * whether or not Inited is set. Exceptions on both sides are caught and printed, not passed on.
 */
package com.branora.extentions.iap;

import android.util.Log;

import java.util.ArrayList;

public class IAPManagerJNI {
	final private static String TAG = "IAPManagerJNI";
	/**
	 * Set only by jniInited and never cleared here, so all events before that call are lost.
	 */
	private static boolean Inited = false;

	// ---------------------------------------------------------------------
	// | Native functions from Cpp side
	// ---------------------------------------------------------------------
	private static native void nativeExecute(String Key, String Currency);
	private static native void nativeSomeError(String Error);
	private static native void nativeInventory(ArrayList<SkuDescription> skus);
	
	// ---------------------------------------------------------------------
	// | Coping messages and params from Java side to C++
	// ---------------------------------------------------------------------
	
	public static void ConsumeFailed(String param) {
		if(!Inited) return;
		try {
			// The error text is the event name, a space and the param: ConsumeFailed("abc") sends
			// "ConsumeFailed abc".
			nativeSomeError("ConsumeFailed " + param);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void Execute(String message, String param) {
		Log.d(TAG, "Execute :" + Inited );
		if(!Inited) return;
		try {
			nativeExecute(message, param);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}	
	
	public static void InitFailed() {
		Log.d(TAG, "InitFailed :" + Inited );
		if(!Inited) return;
		try {
			nativeSomeError("InitFailed");
		} catch(Exception e) {
			e.printStackTrace();
		}
	}	


	public static void Inventory(ArrayList<SkuDescription> skus) {
		if(!Inited) return;
		try {
			nativeInventory(skus);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	public static void PurchaseFailed(String param) {
		if(!Inited) return;
		try {
			nativeSomeError("PurchaseFailed " + param);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}	
	
	public static void QueryInventoryFailed() {
		Log.d(TAG, "QueryInventoryFailed :" + Inited );	
		if(!Inited) return;	
		try {
			// The text sent is "InventoryFailed", not the method name.
			nativeSomeError("InventoryFailed");
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	// ---------------------------------------------------------------------
	// | Callbacks for C++ from Java
	// ---------------------------------------------------------------------
	
	public static void jniExecuted(String message, String param) {
		try{
			// Unlike the outgoing calls above, these incoming calls do not check Inited.
			b_2.d().b(message, param);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void jniGetInventory() {
		Log.d(TAG, "jniGetInventory :" + Inited );
		try{
			b_2.d().b();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	public static void jniInited() {
		Inited = true;
		Log.d(TAG, "iap_jniInited :" + Inited );
	}
	
	public static void jniPurchase(String SKU) {
		try{
			b_2.d().b(SKU);
		} catch(Exception e) {
			e.printStackTrace();
		}		
	}
	
}
