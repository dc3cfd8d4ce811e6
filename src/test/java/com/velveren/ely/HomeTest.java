package com.velveren.ely;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void startsAsHomeScreenShowingTheDesktop() {
		Home home = Robolectric.buildActivity(Home.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
		assertEquals(View.VISIBLE, home.findViewById(R.id.lart).getVisibility());
		assertEquals(home.getString(R.string.home_note), ((TextView) home.findViewById(R.id.tit)).getText().toString());
		LinearLayout bar = (LinearLayout) home.findViewById(R.id.mbajPref);
		assertEquals("+/-", ((TextView) bar.getChildAt(bar.getChildCount() - 1)).getText().toString());
	}
}
