package com.velveren.ely;

import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: Home launched as the system launches a home screen, on a device holding a few apps;
 * writes a picture of the screen to target/home.png. (Not a test: Surefire's default names leave
 * it out; run it with -Dtest=HomeStart.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeStart {

	@Test
	public void start() throws Exception {
		Apps.install("com.example.mail", "Mail", 0xFFE53935);
		Apps.install("com.example.maps", "Maps", 0xFF43A047);
		Apps.install("com.example.music", "Music", 0xFF8E24AA);
		Bitmap wallpaper = Bitmap.createBitmap(32, 48, Bitmap.Config.ARGB_8888);
		wallpaper.eraseColor(0xFF2E5A88);
		WallpaperManager.getInstance(RuntimeEnvironment.getApplication()).setBitmap(wallpaper);
		Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
		Home activity = Robolectric.buildActivity(Home.class, home).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File("target/home.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Home started; picture of the screen: " + png.getAbsolutePath());
	}
}
