/*
 * Entry menu screen. It records the display size and holds the static layout and zoom state that
 * GalleryView and MyGallery read and change. Pressing the BACK button opens GalleryView.
 */
package co.kr.drabero.snook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

public class Main extends Activity implements View.OnClickListener {
	ImageButton back = null;
	ImageButton full = null;
	public Context context;
	static Canvas canvas;
	/**
	 * Zoom factor applied in MyGallery.onDraw; the plus, minus, back and next handling only ever
	 * moves it between 1.0 and 2.0.
	 */
	static float zoom = 1.0f;
	static float zoomLevel = 0;
	/**
	 * Pan step per zoom level: with zoomLevel 10, a drag can shift the view up to 480 pixels left
	 * and 800 pixels up.
	 */
	static float width = 48.0f;
	static float height = 80.0f;
	static boolean MoveImg = false;
	static boolean MoveGesture = false;
	/**
	 * These Rects are read as x, y, width and height rather than as corners, so Plus spans x 182
	 * to 226 and y 676 to 720.
	 */
	static Rect Plus = new Rect(182, 676, 44, 44);
	static Rect Minus = new Rect(266, 676, 44, 44);

	static Rect Back = new Rect(12, 681, 46, 33);
	static Rect Next = new Rect(416, 681, 47, 33);

	static int Max_Width = 0;
	static int Max_Height = 0;
	
	static int get_width = 0;
	static int get_height = 0;

	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		// GalleryView compares these values with 320x480 to decide whether to reposition its
		// buttons.
		get_width = display.getWidth();
		get_height = display.getHeight();

		setContentView(R.layout.menu);

		back = (ImageButton) findViewById(R.id.BACK);
		back.setOnClickListener(this);

		full = (ImageButton) findViewById(R.id.FULL);
		full.setOnClickListener(this);
		

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.BACK:
			Log.i("back", "back");
			Intent i = new Intent(Main.this, GalleryView.class);
			startActivity(i);

			break;
		}
	}
}
