package ctrip.android.hotel.view.UI.list;

import ctrip.android.basebusiness.activity.CtripBaseActivity;

/**
 * The base of the hotel screens: a framework activity whose page code the screen sets.
 */
public class BaseActivity extends CtripBaseActivity {

    public void setPageCode(String pageCode) {
        PageCode = pageCode == null ? "" : pageCode;
    }
}
