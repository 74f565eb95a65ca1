package com.galrirex.tiantiancaiqiu.shadows;

import android.widget.TabHost;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Replaces Robolectric's ShadowTabHost (which keeps tab specs in a list and adds the indicators to
 * the TabHost itself, leaving the TabWidget empty) with a shadow that implements nothing, so the
 * real TabHost code runs and the tab bar is drawn as on a device.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {}
