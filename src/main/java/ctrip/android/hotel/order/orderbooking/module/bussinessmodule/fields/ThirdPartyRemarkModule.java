/*
 * Shows a third-party remark as its own block on the booking form when the third-party type id is
 * 4 and the remark has text. canAttachView makes that decision from the view models, and
 * createView inflates the layout once and reuses it. refreshRemark runs on event 2001 and writes
 * the remark into the view when that view is a TextView.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.fields;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.orderbooking.module.OrderBookingModule;
import ctrip.foundation.util.StringUtil;

public class ThirdPartyRemarkModule extends OrderBookingModule {
    private View remarkView;

    @Override
    protected boolean canAttachView() {
        if (ASMUtils.getInterface("0a321ca4ea5124b61fb6120d6bb4abfc", 1) != null) {
            return (Boolean)ASMUtils.getInterface("0a321ca4ea5124b61fb6120d6bb4abfc", 1).accessFunc(1, new Object[0], this);
        }

        boolean shouldShow = false;
        // All of these must hold: model ready, check-in and third-party models present, type id 4,
        // remark not empty; any missing part gives false.
        if (isModelReady() && getViewModel().getCheckInfoModel() != null && getViewModel().getThirdPartInfoModel() != null) {
            if (getViewModel().getThirdPartInfoModel().getThirdPartTypeId() == 4 && !StringUtil.isEmpty(getViewModel().getThirdPartInfoModel().getThirdPartyRemark())) {
                shouldShow = true;
            }
        }


        return shouldShow;
    }


    @Override
    public void onDataChanged(int eventCode, int subCode) {
        if (ASMUtils.getInterface("0a321ca4ea5124b61fb6120d6bb4abfc", 2) != null) {
            ASMUtils.getInterface("0a321ca4ea5124b61fb6120d6bb4abfc", 2).accessFunc(2, new Object[]{new Integer(eventCode), new Integer(subCode)}, this);
            return;
        }

        // Only event 2001 refreshes; refreshRemark itself returns early before the view exists.
        switch (eventCode) {
            case 2001:
                refreshRemark();
                break;
        }
    }


    @Override
    protected View createView() {
        if (ASMUtils.getInterface("0a321ca4ea5124b61fb6120d6bb4abfc", 3) != null) {
            return (View)ASMUtils.getInterface("0a321ca4ea5124b61fb6120d6bb4abfc", 3).accessFunc(3, new Object[0], this);
        }

        // Before the model is ready it falls back to the base class view and inflates nothing.
        if (!isModelReady()) {
            return super.createView();
        }

        // Inflated once against the container without attaching it, then the same view is returned
        // on later calls.
        if (remarkView == null) {
            remarkView = LayoutInflater.from(getActivity()).inflate(990052507, getContainer(), false);
        }

        return remarkView;
    }

    public void refreshRemark() {
        if (ASMUtils.getInterface("0a321ca4ea5124b61fb6120d6bb4abfc", 4) != null) {
            ASMUtils.getInterface("0a321ca4ea5124b61fb6120d6bb4abfc", 4).accessFunc(4, new Object[0], this);
            return;
        }

        if (remarkView == null || !isModelReady()) {
            return;
        }

        // The remark is written only when the inflated root is itself a TextView; otherwise
        // nothing changes.
        if (remarkView instanceof TextView) {
            ((TextView) remarkView).setText(getViewModel().getThirdPartInfoModel().getThirdPartyRemark());
        }
    }
}
