/*
 * Single callback carrying the position of the item to remove.
 */
package com.velveren.ely.order;

public interface RemoveListener {
		void onRemove(int which);
	}
