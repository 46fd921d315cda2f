// Stand-in for the host app's framework (older package): the base Activity of the older pages.
package ctrip.android.activity;

import ctrip.android.basebusiness.activity.CtripBaseActivity;

public class CtripBaseActivityV2 extends CtripBaseActivity {
}
