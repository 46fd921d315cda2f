// Stand-in for the host app's framework: supplies the content view of a custom dialog, by the dialog's tag.
package ctrip.base.component.dialog;

import android.view.View;

public interface CtripCustomerFragmentCallBack {

    View getCustomerView(String tag);
}
