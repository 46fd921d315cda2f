// Stand-in for the host app's framework: the host's on/off switch.
package ctrip.android.basebusiness.ui.switchview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class CtripSimpleSwitch extends Switch {

    public CtripSimpleSwitch(Context context) {
        super(context);
    }

    public CtripSimpleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
