/*
 * Runs GalleryView under Robolectric on a 480 by 800 dp screen, reaching it the way the app does,
 * through Main's BACK button, and checks the picture gallery, the navigation buttons, swipe and
 * zoom-and-pan handling, the small-screen layout and the hosted ad view. Touches go through the
 * activity's dispatchTouchEvent and are followed by settle(), which runs the main looper with an
 * advancing clock so gallery animations finish before the selection is read. Main's static zoom
 * and move fields are reset before each test.
 */
package co.kr.drabero.snook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obvarel.libzc.AdView;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class GalleryViewTest {

	private GalleryView activity;
	private MyGallery gallery;

	/**
	 * Main holds zoom, zoom level and the two move flags in static fields, which outlive any one
	 * activity, so each test starts unzoomed with no move in progress.
	 */
	@Before
	public void resetStatics() {
		Main.zoom = 1.0f;
		Main.zoomLevel = 0;
		Main.MoveImg = false;
		Main.MoveGesture = false;
	}

	/** Opens the gallery as the app does: the launcher starts Main and a tap on BACK asks for GalleryView. */
	private ActivityController<GalleryView> open() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		main.findViewById(R.id.BACK).performClick();
		ActivityController<GalleryView> controller = Robolectric.buildActivity(GalleryView.class,
				shadowOf(main).getNextStartedActivity());
		// The controller is returned before any lifecycle step runs, so a caller chooses create()
		// alone or the full setup(); activity is assigned first so either path can look up views.
		activity = controller.get();
		return controller;
	}

	private void openAndShow() {
		// setup() takes the activity through create, start, resume and visible, so the gallery is
		// laid out and has a size before tests read it.
		open().setup();
		gallery = (MyGallery) activity.findViewById(R.id.gallery);
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now, with meta state 0; sending the event to the
		// activity rather than to the gallery makes it take the same path a real finger does.
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** The gallery's fling reposts itself at once: step the clock a frame per task until it settles. */
	private void settle() {
		// The 1000-task cap ends the loop even if the looper never goes idle; the clock moves 16
		// ms before each task runs.
		for (int i = 0; i < 1000 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(16));
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
	}

	private void tap(int id) {
		View button = activity.findViewById(id);
		// The centre comes from the button's position inside its parent, and the up event lands on
		// the same point, so the pair carries no movement.
		float x = button.getLeft() + button.getWidth() / 2f;
		float y = button.getTop() + button.getHeight() / 2f;
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		settle();
	}

	@Test
	public void galleryShowsFivePicturesFillingIt() {
		openAndShow();

		assertEquals(5, gallery.getCount());
		int[] pictures = { R.drawable.ximage_01, R.drawable.ximage_08, R.drawable.ximage_13,
				R.drawable.ximage_26, R.drawable.ximage_30 };
		for (int i = 0; i < pictures.length; i++) {
			assertEquals(pictures[i], gallery.getAdapter().getItem(i));
		}
		assertEquals(gallery.getWidth(), gallery.getSelectedView().getWidth());
		assertEquals(gallery.getHeight(), gallery.getSelectedView().getHeight());
	}

	@Test
	public void nextAndBackButtonsMoveTheSelectionWithinTheGallery() {
		openAndShow();

		// Back at the first picture leaves position 0; the selection does not wrap round to the
		// last of the five pictures.
		tap(R.id.back);
		assertEquals(0, gallery.getSelectedItemPosition());
		tap(R.id.next);
		assertEquals(1, gallery.getSelectedItemPosition());
		tap(R.id.back);
		assertEquals(0, gallery.getSelectedItemPosition());
	}

	@Test
	public void horizontalSwipeOfMoreThanTenPixelsMovesTheSelection() {
		openAndShow();

		// A 5-pixel move stays under the swipe threshold and keeps position 0, while the 200-pixel
		// move from x 300 to x 100 passes it and selects position 1.
		touch(MotionEvent.ACTION_DOWN, 300, 300);
		touch(MotionEvent.ACTION_MOVE, 295, 300);
		touch(MotionEvent.ACTION_UP, 295, 300);
		settle();
		assertEquals(0, gallery.getSelectedItemPosition());

		touch(MotionEvent.ACTION_DOWN, 300, 300);
		touch(MotionEvent.ACTION_MOVE, 100, 300);
		touch(MotionEvent.ACTION_UP, 100, 300);
		settle();
		assertEquals(1, gallery.getSelectedItemPosition());
	}

	@Test
	public void zoomButtonsZoomAndDragPansWithinBounds() {
		openAndShow();

		// One tap on zoomp takes the zoom from the reset 1.0 to 2.0.
		tap(R.id.zoomp);
		assertEquals(2.0f, Main.zoom, 0);
		touch(MotionEvent.ACTION_DOWN, 200, 300);
		// Dragging right by 1000 pixels leaves m_xs at 0, its upper bound; the far drag to -2000
		// stops at -480 and -800, which equal this screen's 480 by 800 size at the default
		// density.
		touch(MotionEvent.ACTION_MOVE, 1200, 690);
		assertEquals(0, gallery.m_xs, 0);
		assertEquals(-20, gallery.m_ys, 0);
		touch(MotionEvent.ACTION_MOVE, -2000, -2000);
		assertEquals(-480, gallery.m_xs, 0);
		assertEquals(-800, gallery.m_ys, 0);
		touch(MotionEvent.ACTION_UP, -2000, -2000);

		tap(R.id.zoomm);
		assertEquals(1.0f, Main.zoom, 0);
		assertEquals(0, gallery.m_xs, 0);
		assertEquals(0, gallery.m_ys, 0);
	}

	@Test
	@Config(qualifiers = "w320dp-h480dp")
	public void smallScreenMovesButtonsAndAdFrame() {
		openAndShow();

		// At 320 by 480 the back button follows Main.Back, whose right value is read as the width;
		// the ad frame spans the full 320 width with a top margin of 432, which is 480 minus its
		// 48-pixel height.
		ViewGroup.MarginLayoutParams back = (ViewGroup.MarginLayoutParams) activity.findViewById(R.id.back).getLayoutParams();
		assertEquals(Main.Back.left, back.leftMargin);
		assertEquals(Main.Back.top, back.topMargin);
		assertEquals(Main.Back.right, back.width);
		View frame = activity.findViewById(R.id.CALUY);
		assertEquals(432, ((ViewGroup.MarginLayoutParams) frame.getLayoutParams()).topMargin);
		assertEquals(320, frame.getWidth());
		assertEquals(48, frame.getHeight());
	}

	@Test
	public void adAddressCarriesAppIdAndLastGpsFix() {
		// create() alone is enough for the ad to load its address; with no last known location the
		// geocode field is empty.
		open().create();
		String address = shadowOf((AdView) activity.findViewById(R.id.adView)).getLastLoadedUrl();
		assertTrue(address.contains("appid=YOUR_APP_ID&"));
		assertTrue(address.contains("&geocode=&"));

		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(37.5);
		fix.setLongitude(127.25);
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		// Once the shadow LocationManager holds a GPS fix, a newly opened GalleryView puts its
		// latitude and longitude into the address with six decimal places each.
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		open().create();
		address = shadowOf((AdView) activity.findViewById(R.id.adView)).getLastLoadedUrl();
		assertTrue(address, address.contains("&geocode=37.500000,127.250000&"));
	}

	@Test
	public void adFetchesItsBackgroundOffTheMainThread() throws InterruptedException {
		// The anonymous AdView records which thread runs saveBackgroundImage; the latch lets the
		// test wait up to 5 seconds for that call.
		final CountDownLatch saved = new CountDownLatch(1);
		final Thread[] saver = new Thread[1];
		AdView ad = new AdView(RuntimeEnvironment.getApplication()) {
			@Override
			protected void saveBackgroundImage() {
				saver[0] = Thread.currentThread();
				saved.countDown();
			}
		};
		ad.loadAd("app", "device", 0, 0, null);
		assertTrue(saved.await(5, TimeUnit.SECONDS));
		assertNotSame(Looper.getMainLooper().getThread(), saver[0]);
	}

	@Test
	public void adStartsStopsAndReportsToItsListener() {
		ActivityController<GalleryView> controller = open().setup();
		AdView ad = (AdView) activity.findViewById(R.id.adView);
		ShadowWebView web = shadowOf(ad);
		// setup() leaves javascript:start_() as the last loaded address; stopping the activity
		// later replaces it with javascript:stop_().
		assertEquals("javascript:start_()", web.getLastLoadedUrl());

		WebViewClient client = web.getWebViewClient();
		// The log indices assume these are the first two entries under the [AD] tag in this test;
		// a load error also puts about:blank into the ad.
		client.onPageFinished(ad, "http://ad/page");
		assertEquals("ADVIEW : URL http://ad/page", ShadowLog.getLogsForTag("[AD]").get(0).msg);
		client.onReceivedError(ad, -2, "no host", "http://ad/page");
		assertEquals("ADVIEW : ERROR -2", ShadowLog.getLogsForTag("[AD]").get(1).msg);
		assertEquals("about:blank", web.getLastLoadedUrl());

		// The wifi login address is left to the ad view, while any other address is taken over:
		// the ad stays on about:blank and a newly shown dialog holds a WebView loading that
		// address.
		assertFalse(client.shouldOverrideUrlLoading(ad, "http://first.wifi.olleh.com/login"));
		assertTrue(client.shouldOverrideUrlLoading(ad, "http://ad/landing"));
		assertEquals("about:blank", web.getLastLoadedUrl());
		Dialog landing = ShadowDialog.getLatestDialog();
		assertTrue(landing.isShowing());
		WebView page = (WebView) ((ViewGroup) landing.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://ad/landing", shadowOf(page).getLastLoadedUrl());

		// setVisibility takes a boolean here, and false maps to INVISIBLE.
		ad.setVisibility(false);
		assertEquals(View.INVISIBLE, ad.getVisibility());
		controller.stop();
		assertEquals("javascript:stop_()", web.getLastLoadedUrl());
	}
}
