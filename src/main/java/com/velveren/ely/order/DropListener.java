/*
 * Single callback carrying the from and to positions of a drop.
 */
package com.velveren.ely.order;

public interface DropListener {
		void onDrop(int from, int to);
	}
