// Stand-in for the host app's framework (older package): the paging list with pull-to-refresh (see ctrip.base.ui.list.CtripBottomRefreshListView).
package ctrip.base.logical.component.widget;

import android.content.Context;
import android.util.AttributeSet;

public class CtripBottomRefreshListView extends ctrip.base.ui.list.CtripBottomRefreshListView {

    public CtripBottomRefreshListView(Context context) {
        super(context);
    }

    public CtripBottomRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
