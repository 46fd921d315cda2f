package ctrip.android.hotel.view.UI.base;

import android.os.Bundle;

import ctrip.base.component.CtripServiceFragment;

/**
 * The base of the hotel fragments: its page code is mPageCode, and onViewCreateCompleted runs once
 * the view and the activity are ready, to fill the view.
 */
public class HotelBaseFragment extends CtripServiceFragment {

    protected String mPageCode = "";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getView() != null) {
            onViewCreateCompleted();
        }
    }

    /** Fills the view; the subclasses do their binding here. */
    public void onViewCreateCompleted() {
    }

    @Override
    public String getPageCode() {
        return mPageCode;
    }
}
