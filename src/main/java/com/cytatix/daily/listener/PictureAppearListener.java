/*
 * Declares a single callback, onAppear, that takes no arguments.
 */
package com.cytatix.daily.listener;

public interface PictureAppearListener {
	public void onAppear();
}
