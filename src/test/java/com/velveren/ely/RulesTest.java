/*
 * Checks two rules: how `LeftMenuAdapter` maps titles to alphabet sections and back, and how
 * `SfondiDrawable` places a wallpaper drawable when it is drawn. `leftList` builds adapters from
 * titles alone. `drawnAt` draws once and reads back the wallpaper's bounds.
 */
package com.velveren.ely;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;

import com.velveren.ely.adapter.LeftMenuAdapter;
import com.velveren.ely.model.MenuApp;
import com.velveren.ely.view.SfondiDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	private static LeftMenuAdapter leftList(String... titles) {
		ArrayList<MenuApp> apps = new ArrayList<MenuApp>();
		for (String title : titles) {
			MenuApp app = new MenuApp();
			app.title = title;
			apps.add(app);
		}
		return new LeftMenuAdapter(RuntimeEnvironment.getApplication(), apps);
	}

	@Test
	public void leftListSectionsGoByFirstLetterWithHashForTheRest() {
		// "2048" and the empty title both fall in section 0. Lower-case "alpha" falls in section
		// 1, so the first letter is matched regardless of case.
		LeftMenuAdapter adapter = leftList("2048", "", "alpha", "Beta", "delta");
		assertEquals(27, adapter.getSections().length);
		assertEquals(0, adapter.getSectionForPosition(0));
		assertEquals(0, adapter.getSectionForPosition(1));
		assertEquals(1, adapter.getSectionForPosition(2));
		assertEquals(4, adapter.getSectionForPosition(4));
		assertEquals(0, adapter.getPositionForSection(0));
		// Section 2, B, starts at "Beta", position 3. Section 3, C, has no title and so returns
		// the next title's position, 4, as does section 26. An empty list returns 0.
		assertEquals(3, adapter.getPositionForSection(2));
		assertEquals(4, adapter.getPositionForSection(3));
		assertEquals(4, adapter.getPositionForSection(26));
		assertEquals(0, leftList().getPositionForSection(5));
	}

	/**
	 * Draws the wrapper once over a 320 by 470 area and returns the bounds it gave the wrapped
	 * colour drawable.
	 */
	private static Rect drawnAt(int scrollX, boolean scroll, boolean invert) {
		ColorDrawable wallpaper = new ColorDrawable(0xFF112233);
		SfondiDrawable background = new SfondiDrawable(wallpaper, scrollX, 0.5f, scroll, invert);
		background.setBounds(0, 0, 320, 470);
		background.draw(new Canvas());
		return wallpaper.getBounds();
	}

	@Test
	public void wallpaperShiftsWithTheMenuOnlyWhenScrolling() {
		assertEquals(new Rect(0, 0, 320, 470), drawnAt(-120, false, false));
		// With scrolling on, a `scrollX` of -120 moves the wallpaper 120 pixels right; inverted,
		// it moves 120 pixels left. With scrolling off, it stays at the drawable's bounds.
		assertEquals(new Rect(120, 0, 440, 470), drawnAt(-120, true, false));
		assertEquals(new Rect(-120, 0, 200, 470), drawnAt(-120, true, true));
	}
}
