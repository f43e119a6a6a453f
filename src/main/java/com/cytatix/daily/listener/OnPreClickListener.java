/*
 * Callback that NewsListItemClickListener runs with the tapped view before it records statistics
 * and jumps.
 */
package com.cytatix.daily.listener;

import android.view.View;

public interface OnPreClickListener {
  void onPreClick(View v);
}
