// Stand-in for the SwitchButton library (com.kyleduo.switchbutton): a platform Switch with the
// same name, usable from XML; the app uses setChecked/isChecked.
package com.kyleduo.switchbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class SwitchButton extends Switch {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
