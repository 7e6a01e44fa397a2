/*
 * Checks Main right after start: it stores the display size in static fields, hides the title bar
 * and the status bar, and shows a menu where BACK starts GalleryView and FULL starts no activity.
 */
package co.kr.drabero.snook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Window;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class MainTest {

	@Test
	public void startShowsFullScreenMenuAndRecordsDisplaySize() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();

		// At the default density the 480 by 800 dp qualifier gives 480 by 800 pixels.
		assertEquals(480, Main.get_width);
		assertEquals(800, Main.get_height);
		assertTrue(main.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(main.findViewById(R.id.BACK).isShown());
		assertTrue(main.findViewById(R.id.FULL).isShown());
	}

	@Test
	public void backOpensGalleryAndFullDoesNothing() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();

		main.findViewById(R.id.FULL).performClick();
		// A null next intent means the FULL click started no activity.
		assertNull(shadowOf(main).getNextStartedActivity());

		main.findViewById(R.id.BACK).performClick();
		assertEquals(GalleryView.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
