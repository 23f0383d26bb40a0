package com.solsavo.platform.info;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.solsavo.platform.info.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * README's start command (mvn -B test -Dtest=AppStart): runs the launcher with the replacement
 * server, goes on to MainActivity, prints what the screen shows and saves a screenshot. It asserts
 * nothing and the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	@Test
	public void start() throws Exception {
		MainActivity main = AppTestSupport.startApp();
		View screen = main.getWindow().getDecorView();
		AppTestSupport.waitUntil("the homepage's carousel and rows", () -> {
			TextView carousel = (TextView) AppTestSupport.findVisible(screen, R.id.info_header_title);
			return carousel != null && carousel.length() > 0 && AppTestSupport.findVisible(screen, R.id.home_page_info_summary) != null
					&& AppTestSupport.findVisible(screen, R.id.loading_viewgroup) == null;
		});
		System.out.println("=== MainActivity shows:\n" + AppTestSupport.screenText(screen));

		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start-screenshot.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("=== screenshot: target/start-screenshot.png");
	}
}
