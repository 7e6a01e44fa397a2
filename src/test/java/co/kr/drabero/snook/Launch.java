/*
 * Renders the menu screen and the gallery screen as PNG images for a visual check, with no
 * assertions, so the test passes as long as both screens start and draw.
 */
package co.kr.drabero.snook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app as its launcher does and saves its two screens; run with mvn test -Dtest=Launch. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void start() throws Exception {
		// Setting Main's class name on a main-action, launcher-category intent matches how a home
		// screen opens the app.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("co.kr.drabero.snook", Main.class.getName());
		Activity main = Robolectric.buildActivity(Main.class, launcher).setup().get();
		save(main, "target/menu.png");

		main.findViewById(R.id.BACK).performClick();
		// The gallery is built from the intent Main recorded for the BACK click, and the printed
		// class name shows which activity that intent named.
		Intent next = shadowOf(main).getNextStartedActivity();
		System.out.println("BACK started " + next.getComponent().getClassName());
		save(Robolectric.buildActivity(GalleryView.class, next).setup().get(), "target/gallery.png");
	}

	private static void save(Activity activity, String file) throws Exception {
		View root = activity.getWindow().getDecorView();
		// The bitmap matches the decor view's laid-out size, and native graphics mode makes the
		// draw produce real pixels; the write fails if the target folder does not exist.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(activity.getClass().getSimpleName() + " saved as " + file);
	}
}
