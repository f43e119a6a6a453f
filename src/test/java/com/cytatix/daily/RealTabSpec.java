package com.cytatix.daily;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Lets the framework's own TabSpec run, so a tab starts its activity. */
@Implements(TabHost.TabSpec.class)
public class RealTabSpec {
}
