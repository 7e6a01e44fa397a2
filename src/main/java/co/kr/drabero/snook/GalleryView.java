/*
 * Shows the image gallery screen. It inflates the main layout and, on a 320x480 display only,
 * moves the back, next and zoom buttons and the ad frame to the coordinates kept in Main. It then
 * attaches an ImageAdapter to the MyGallery view and starts an ad request. The device's last known
 * GPS position, when there is one, is passed with that request; otherwise zeros are sent. onStart
 * and onStop start and stop the adView that AdControll looks up during onCreate.
 */
package co.kr.drabero.snook;

import android.app.Activity;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.obvarel.libzc.AdView;

public class GalleryView extends Activity{
	
	ImageButton back = null;
	ImageButton next = null;
	
	ImageButton Plus = null;
	ImageButton Minus = null;
	
	FrameLayout Cauly = null;
	private AdView adView = null;
	
	private final String appid="YOUR_APP_ID";
	private String udid="";
	
	/**
	 * Last known GPS coordinates; they stay 0 when there is no location manager or no fix, and
	 * only AdControll reads them.
	 */
	private double dbLatitude=0;
	private double dbLongitude=0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The no-title feature is requested before setContentView because Android requires window
		// features to be set before any content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		
		back = (ImageButton)findViewById(R.id.back);
		next = (ImageButton)findViewById(R.id.next);
		Plus = (ImageButton)findViewById(R.id.zoomp);
		Minus = (ImageButton)findViewById(R.id.zoomm);
		Cauly = (FrameLayout)findViewById(R.id.CALUY);
		// Main.onCreate fills get_width and get_height; if Main has not run they are 0, this block
		// is skipped and the XML layout is left as it is.
		if(Main.get_width == 320 && Main.get_height == 480){
			Log.i("bbb", "320*480");
			// Main's Rects keep x, y, width and height in their left, top, right and bottom slots,
			// so Back (12, 681, 46, 33) gives a 46x33 button.
			RelativeLayout.LayoutParams backSize = new RelativeLayout.LayoutParams(Main.Back.right, Main.Back.bottom);
			back.setLayoutParams(backSize);
			
			// The margins start from the sized params and are wrapped back into RelativeLayout
			// params, so the button keeps its size and is offset from the top-left corner by left
			// and top.
			ViewGroup.MarginLayoutParams backMargins = new ViewGroup.MarginLayoutParams(back.getLayoutParams());
			backMargins.setMargins(Main.Back.left,Main.Back.top,0,0);
			RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(backMargins);
			back.setLayoutParams(backParams);
			
			RelativeLayout.LayoutParams nextSize = new RelativeLayout.LayoutParams(Main.Next.right, Main.Next.bottom);
			next.setLayoutParams(nextSize);
			
			ViewGroup.MarginLayoutParams nextMargins = new ViewGroup.MarginLayoutParams(next.getLayoutParams());
			nextMargins.setMargins(Main.Next.left,Main.Next.top,0,0);
			RelativeLayout.LayoutParams nextParams = new RelativeLayout.LayoutParams(nextMargins);
			next.setLayoutParams(nextParams);
			
			RelativeLayout.LayoutParams plusSize = new RelativeLayout.LayoutParams(Main.Plus.right, Main.Plus.bottom);
			Plus.setLayoutParams(plusSize);
			
			ViewGroup.MarginLayoutParams plusMargins = new ViewGroup.MarginLayoutParams(Plus.getLayoutParams());
			plusMargins.setMargins(Main.Plus.left,Main.Plus.top,0,0);
			RelativeLayout.LayoutParams plusParams = new RelativeLayout.LayoutParams(plusMargins);
			Plus.setLayoutParams(plusParams);
			
			RelativeLayout.LayoutParams minusSize = new RelativeLayout.LayoutParams(Main.Minus.right, Main.Minus.bottom);
			Minus.setLayoutParams(minusSize);
			
			ViewGroup.MarginLayoutParams minusMargins = new ViewGroup.MarginLayoutParams(Minus.getLayoutParams());
			minusMargins.setMargins(Main.Minus.left,Main.Minus.top,0,0);
			RelativeLayout.LayoutParams minusParams = new RelativeLayout.LayoutParams(minusMargins);
			Minus.setLayoutParams(minusParams);
			
			// The ad frame keeps its own size and is pushed 432 pixels down from the top.
			ViewGroup.MarginLayoutParams caulyMargins = new ViewGroup.MarginLayoutParams(Cauly.getLayoutParams());
			caulyMargins.setMargins(0,432,0,0);
			RelativeLayout.LayoutParams caulyParams = new RelativeLayout.LayoutParams(caulyMargins);
			Cauly.setLayoutParams(caulyParams);
		}
		MyGallery g = (MyGallery)findViewById(R.id.gallery);
		
		g.setAdapter(new ImageAdapter(this));
		
		final LocationManager locManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		

		if (locManager != null) {
			String provider = LocationManager.GPS_PROVIDER;
			Location loc = locManager.getLastKnownLocation(provider);
			if (loc != null) {
				dbLatitude = loc.getLatitude();
				dbLongitude = loc.getLongitude();
				
			}
		}
		AdControll();
		
	}
	
	 @Override
	protected void onStart() {
		super.onStart();
		
		// 광고 갱신
		adView.startAd();
	}

	@Override
	protected void onStop() {
		super.onStop();
		
		// 광고 갱신 중지
		adView.stopAd();
	}
	
	private void AdControll(){
		adView = (AdView) findViewById(R.id.adView);
		
		// The ad request uses the coordinates read in onCreate, so it has to run after the
		// location lookup.
		adView.loadAd(appid, udid, dbLatitude, dbLongitude, null);

		adView.setOnAdViewListener(new AdView.OnAdViewListener() {
			public void receiveAd(String arg0) {
				
					Log.i("[AD]", "ADVIEW : URL " + arg0);

			}

			public void receiveAdError(int arg0, String arg1,
					String arg2) {
				
					Log.i("[AD]", "ADVIEW : ERROR " + arg0);
			
			}
		});
	}

	
}
