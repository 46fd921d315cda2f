// Stand-in for the host app's framework (older package): supplies the content view of a custom dialog, by its tag.
package ctrip.android.fragment.dialog;

import android.view.View;

public interface CtripCustomerFragmentCallBack {

    View getCustomerView(String tag);
}
