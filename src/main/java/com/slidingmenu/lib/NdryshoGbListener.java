/*
 * Declares a single callback that receives a position and a fractional offset.
 */
package com.slidingmenu.lib;

public interface NdryshoGbListener {
	void scrollBg(int position, float positionOffset);
}
