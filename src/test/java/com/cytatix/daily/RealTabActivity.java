package com.cytatix.daily;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;

/** Lets the framework's own TabActivity run. */
@Implements(TabActivity.class)
public class RealTabActivity extends ShadowActivityGroup {
}
