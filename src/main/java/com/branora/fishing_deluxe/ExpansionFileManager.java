/*
 * Connects the Cocos2d-x activity to the expansion-file downloader service and keeps the download
 * outcome in static flags. init stores the activity and creates the client stub once. After that,
 * start and stop connect or disconnect the stub, and both do nothing until init has run. Once the
 * service connects, onServiceConnected builds a proxy to it and registers the stub's messenger.
 * The service then reports state changes, which set downloadFailed, downloadComplete and
 * progressPercent.
 */
package com.branora.fishing_deluxe;

import android.content.res.Resources;
import android.os.Messenger;
import android.util.Log;

import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.expansion.downloader.Helpers;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.google.android.vending.expansion.downloader.IDownloaderService;
import com.google.android.vending.expansion.downloader.IStub;
import com.branora.util.ExpDownloaderService;

import org.cocos2dx.lib.Cocos2dxActivity;

public class ExpansionFileManager implements IDownloaderClient {

	private IDownloaderService downloaderService;
	private IStub downloaderClient;
	/**
	 * Static, so the singleton and the static start and stop methods share it. init must set it
	 * before any callback runs, because onDownloadStateChanged calls getResources on it.
	 */
	private static Cocos2dxActivity activity;
	private static DownloadSlot[] slots = new DownloadSlot[2];

	/**
	 * The outcome flags are static and only onDownloadStateChanged writes them. progressPercent
	 * only ever becomes 0 or 100 there, because onDownloadProgress just logs.
	 */
	private static boolean downloadComplete = false;
	
	private static	 boolean downloadFailed = false; 
	
	private static	 int progressPercent = 0;

	private static ExpansionFileManager instance;

	private ExpansionFileManager() {
	}

	/**
	 * Creates the single instance on the first call; every later call returns that same object.
	 */
	static ExpansionFileManager getInstance() {
		if (instance == null) {
			instance = new ExpansionFileManager();
		}

		return instance;
	}

	public static void init(Cocos2dxActivity activity) {
		Log.d( "RF", "call in java: ExpansionFiles.init" );
		ExpansionFileManager manager = getInstance();
		ExpansionFileManager.activity = activity;
		// The stub is created only when none exists, so calling init again keeps the first stub
		// but replaces the stored activity.
		manager.createDownloaderClientStub();
	
	}

	public static void stop() {
		Log.d( "RF", "call in java: ExpansionFiles.stop" );
		if ( instance != null && instance.downloaderClient != null )
		{
			instance.downloaderClient.disconnect( activity );
		}
	
	}

	public static void start() {
		Log.d( "RF", "call in java: ExpansionFiles.start" );
		if ( instance != null && instance.downloaderClient != null )
		{
			instance.downloaderClient.connect( activity );
		}
	}

	   @Override
	    public void onDownloadStateChanged(int newState) {
	    	
	    	Resources res = activity.getResources();
	    	
	        // Turns the state code into a readable string resource, used only for the log line.
	        Log.d( "RF", "onDownloadStateChanged newState:" + res.getString( Helpers.getDownloaderStringResourceIDFromState( newState )   ) );
	      	        
	        // Failure states clear completion and progress; the completed state sets completion with
	        // progress at 100. Other states leave the flags unchanged.
	        switch ( newState )
	        {
	        case IDownloaderClient.STATE_FAILED_UNLICENSED:
	        case IDownloaderClient.STATE_FAILED_FETCHING_URL:
	        case IDownloaderClient.STATE_FAILED_SDCARD_FULL:
	        case IDownloaderClient.STATE_FAILED_CANCELED:
	        case IDownloaderClient.STATE_FAILED:
	        	downloadFailed = true;
	            downloadComplete = false;
                progressPercent = 0;
	            break;
	        case IDownloaderClient.STATE_COMPLETED:
	        	downloadComplete = true;
	        	progressPercent = 100;
	            break;
	        default:
	            break;
	        }
	    }
	    
	    
	    @Override
	    public void onServiceConnected(Messenger m) {
	    	
	        Log.d( "RF", "onServiceConnected" );
	        // The proxy is built before the stub's messenger is handed over, because
	        // onClientUpdated is called on that proxy.
	        downloaderService = DownloaderServiceMarshaller.CreateProxy(m);

	            if (downloaderClient != null) {
	                downloaderService.onClientUpdated(downloaderClient.getMessenger());
	            }
	    }
	    
	    @Override
	    public void onDownloadProgress(DownloadProgressInfo progress) 
	    {
	        Log.d( "RF", "onDownloadProgress:" + progress.mOverallProgress );
	    }


	 void createDownloaderClientStub() 
	 {
	     Log.d( "RF", " createDownloaderClientStub " );
	     if (downloaderClient == null) {
	         downloaderClient = DownloaderClientMarshaller.CreateStub(this, ExpDownloaderService.class);
	     }
	 }
}
