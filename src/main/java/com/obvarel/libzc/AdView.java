/*
 * Shows a remote ad page in a WebView, building its query from an app id, device id, category,
 * location and extra text, and reports each page finish or load error to an optional listener.
 * loadAd also makes the view transparent and uses a loading image cached in the app's files
 * directory as its background. If that image is missing, a worker thread downloads it and posts
 * back to the UI thread to apply it. Links tapped in the ad open in a new WebView inside a dialog,
 * except for two captive-portal hosts, which load in place. startAd and stopAd call JavaScript
 * functions on the loaded page.
 */
package com.obvarel.libzc;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

public class AdView extends WebView {
	
	private static final String bgLoadingImgUrl = "http://img.ads.example/to/bg_loading.png";
	/**
	 * The downloaded image is stored under this name inside getFilesDir(), and the save and load
	 * methods both build the same path from it.
	 */
	private static final String bgLoadingImgLocalName = "adcube.png";
	public interface OnAdViewListener {
		public void receiveAd(final String url);
		public void receiveAdError(final int errCode, final String description, final String url);
	}
	
	/**
	 * When this is null, page results are not reported to anyone.
	 */
	private OnAdViewListener onAdViewListener = null;
	
    public AdView(final Context context) {
		super(context);
		initialize(context);
	}

    public AdView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public AdView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    private void initialize(Context context) {
    	WebSettings webSettings = getSettings();
		// JavaScript must be on for startAd and stopAd, which call page functions through
		// javascript: URLs.
		webSettings.setJavaScriptEnabled(true);
		setVerticalScrollBarEnabled(false);
    }
    
    public void setOnAdViewListener(final OnAdViewListener listener) {
    	this.onAdViewListener = listener;
    }
    
    public void loadAd(String adcubeAppId, String adcubeDeviceId, String adcubeAdCategory, double geoLatitude, double geoLongitude, String adcubeExtra) {

    	String adcubeGeoCode = null;
    	// Both coordinates must be strictly positive. For example, 37.5 and 127.0 give
    	// "37.500000,127.000000", while any zero or negative value leaves geocode empty in the
    	// query.
    	if ( geoLatitude > 0 && geoLongitude > 0 ) {
    		adcubeGeoCode = String.format(Locale.US, "%f,%f", geoLatitude, geoLongitude);
    	}
    	
    	setHorizontalScrollBarEnabled(false);
		setVerticalScrollBarEnabled(false);
		setBackgroundColor(Color.TRANSPARENT);
		Drawable bg = loadBackgroundImage();
		// A null result means the cached file is absent or could not be decoded. The null
		// background set below stays until the worker thread finishes.
		if ( bg == null ) {
			new Thread() {
				@Override
				public void run() {
					saveBackgroundImage();
					// The download runs off the UI thread, so the new background is applied
					// through post.
					post(new Runnable() {
						public void run() {
							setBackgroundDrawable(loadBackgroundImage());
						}
					});
				}
			}.start();
		}
		setBackgroundDrawable(bg);
		
        StringBuilder sb = new StringBuilder();
        sb.append("http://v.ads.example/adView.asp?");
        // Each null argument becomes an empty parameter value, so every key is always present in
        // the query.
        sb.append("appid=").append(adcubeAppId != null ? adcubeAppId : "");
        sb.append("&udid=").append(adcubeDeviceId != null ? adcubeDeviceId : "");
        sb.append("&categoty=").append(adcubeAdCategory != null ? adcubeAdCategory : "");
        sb.append("&geocode=").append(adcubeGeoCode != null ? adcubeGeoCode : "");
        sb.append("&extra=").append(adcubeExtra != null ? adcubeExtra : "");
        
        loadUrl(sb.toString());
        
        setWebViewClient(new WebViewClient(){
			@Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		    	// Captive portal pages of the carriers' Wi-Fi load in place; all else goes to a separate view
		    	boolean result = true;
		    	if ( url.contains("first.wifi.olleh.") == true ) {
		    		result = false;
		    	}
		    	else if ( url.contains("twifizone.tworld.") == true ) {
		    		result = false;
		    	}
		    	else {
		    		WebView adcubeWebView = new WebView(getContext());
		    		adcubeWebView.getSettings().setJavaScriptEnabled(true);
		    		adcubeWebView.loadUrl(url);
		    		Dialog adcubeDialog = new Dialog(getContext());
		    		adcubeDialog.setContentView(adcubeWebView);
		    		adcubeDialog.show();
		    	}
		    	// Returning true stops this view from navigating, so the ad stays shown behind the
		    	// dialog.
		    	return result;
		    }	
        	@Override
        	public void onPageFinished(final WebView view, final String url) {
        		super.onPageFinished(view, url);
        		if ( onAdViewListener != null ) {
	        		onAdViewListener.receiveAd(url);
	        	}
        	}
        	@Override
        	public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
        		super.onReceivedError(view, errorCode, description, failingUrl);
        		// Replaces the failed page with a blank one before the listener is told.
        		loadUrl("about:blank");
        		if ( onAdViewListener != null ) {
        			onAdViewListener.receiveAdError(errorCode, description, failingUrl);
        		}
        	}
		});
    }
    
    public void loadAd(String adcubeAppId, String adcubeDeviceId, double geoLatitude, double geoLongitude, String adcubeExtra) {
    	// Passes a null category, so the query sends an empty category value.
    	loadAd(adcubeAppId, adcubeDeviceId, null, geoLatitude, geoLongitude, adcubeExtra);
    }
    
    public void startAd() {
    	// This has an effect only once the ad page has loaded and defines start_.
    	loadUrl("javascript:start_()");
    }
    
    public void stopAd() {
    	loadUrl("javascript:stop_()");
    }
    
    public void setVisibility(boolean visible) {
    	if ( visible ) {
    		setVisibility(View.VISIBLE);
    	}
    	else {
    		// INVISIBLE hides the ad but keeps its layout space, unlike GONE.
    		setVisibility(View.INVISIBLE);
    	}
    }

    protected void saveBackgroundImage() {
    	try (InputStream in = new URL(bgLoadingImgUrl).openStream()) {
			String path = getContext().getFilesDir() + "/" + bgLoadingImgLocalName;
			File f = new File(path);
			try (OutputStream out = new FileOutputStream(f)) {
				int c;
				// Copies one byte at a time until the stream returns -1. On an exception, the
				// trace is printed and the method simply returns.
				while ( (c = in.read()) != -1 ) {
					out.write(c);
				}
				out.flush();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
    }
    
    protected Drawable loadBackgroundImage() {
    	String path = getContext().getFilesDir() + "/" + bgLoadingImgLocalName;
    	// Returns null when the file is missing or cannot be decoded, which is what triggers the
    	// download in loadAd.
    	return Drawable.createFromPath(path);
    }
	
}
