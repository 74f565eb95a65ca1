package com.galrirex.tiantiancaiqiu.shadows;

import android.widget.TabHost;
import org.robolectric.annotation.Implements;

/** Companion of RealTabHost: lets TabHost.TabSpec run its real code too. */
@Implements(TabHost.TabSpec.class)
public class RealTabSpec {}
