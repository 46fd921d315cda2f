/*
 * Shows a confirmation note for the guest's special requirements as a single text line on the
 * booking page. The view is inflated once the shared booking model is ready and is kept in
 * rootView. Event 1021, or data change type 2001 with status 2, rebuilds the text through
 * getRemarkText. The line is hidden whenever that text is empty.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.specialrequire;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.HotelCustomeRemark;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.serviceinfo.SpecialRequirementViewModel;
import ctrip.android.hotel.order.orderbooking.module.OrderBookingModule;
import ctrip.android.hotel.view.common.view.viewholder.BaseViewHolder;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class SpecialRemarkModule extends OrderBookingModule implements BaseViewHolder.onViewDetachListener {
    /**
     * Set only by createView when the model is ready. refreshRemarkText does nothing while it is
     * null.
     */
    private View rootView;

    @Override
    protected View createView() {
        if (ASMUtils.getInterface("c57e730417b3716cee0d291cb10ac87f", 1) != null) {
            return (View) ASMUtils.getInterface("c57e730417b3716cee0d291cb10ac87f", 1).accessFunc(1, new Object[0], this);
        }
        // Before the model is ready, the base class supplies the view and rootView stays null.
        if (!isModelReady()) {
            return super.createView();
        }
        this.rootView = LayoutInflater.from(getActivity()).inflate(ctrip.android.hotel.order.R.layout.booking_special_remark, getContainer(), false);
        return this.rootView;
    }

    @Override
    protected boolean canAttachView() {
        // With no handler from ASMUtils, this module can always attach its view.
        return ASMUtils.getInterface("c57e730417b3716cee0d291cb10ac87f", 2) != null ? ((Boolean) ASMUtils.getInterface("c57e730417b3716cee0d291cb10ac87f", 2).accessFunc(2, new Object[0], this)).booleanValue() : true;
    }

    @Override
    public void onSelected(int eventType) {
        if (ASMUtils.getInterface("c57e730417b3716cee0d291cb10ac87f", 3) != null) {
            ASMUtils.getInterface("c57e730417b3716cee0d291cb10ac87f", 3).accessFunc(3, new Object[]{new Integer(eventType)}, this);
        } else if (1021 != eventType) {
        } else {
            refreshRemarkText();
        }
    }

    @Override
    public void onDataChanged(int type, int status) {
        if (ASMUtils.getInterface("c57e730417b3716cee0d291cb10ac87f", 4) != null) {
            ASMUtils.getInterface("c57e730417b3716cee0d291cb10ac87f", 4).accessFunc(4, new Object[]{new Integer(type), new Integer(status)}, this);
        } else if (type == 2001 && status == 2) {
            refreshRemarkText();
        }
    }

    @Override
    public void onDetach(BaseViewHolder baseViewHolder) {
        // Apart from the ASMUtils handler nothing happens on detach, so rootView keeps its
        // reference.
        if (ASMUtils.getInterface("c57e730417b3716cee0d291cb10ac87f", 5) != null) {
            ASMUtils.getInterface("c57e730417b3716cee0d291cb10ac87f", 5).accessFunc(5, new Object[]{baseViewHolder}, this);
        }
    }

    private void refreshRemarkText() {
        if (ASMUtils.getInterface("c57e730417b3716cee0d291cb10ac87f", 6) != null) {
            ASMUtils.getInterface("c57e730417b3716cee0d291cb10ac87f", 6).accessFunc(6, new Object[0], this);
        } else if (!isModelReady() || this.rootView == null || getViewModel().getSpecialRequirementModel() == null) {
        } else {
            TextView textView = (TextView) this.rootView.findViewById(ctrip.android.hotel.order.R.id.booking_special_remark_text);
            String remarkText = getRemarkText();
            textView.setText(remarkText);
            // An empty note hides the line with GONE, so it takes no space in the layout.
            textView.setVisibility(StringUtil.isEmpty(remarkText) ? View.GONE : View.VISIBLE);
        }
    }

    private String getRemarkText() {
        if (ASMUtils.getInterface("c57e730417b3716cee0d291cb10ac87f", 7) != null) {
            return (String) ASMUtils.getInterface("c57e730417b3716cee0d291cb10ac87f", 7).accessFunc(7, new Object[0], this);
        }
        // Callers always receive a non-null string, and the empty string when there is nothing to
        // show.
        if (!isModelReady() || getViewModel().getSpecialRequirementModel() == null) {
            return "";
        }
        SpecialRequirementViewModel specialRequirementModel = getViewModel().getSpecialRequirementModel();
        ArrayList<HotelCustomeRemark> arrayList = getViewModel().getSpecialRequirementModel().selectSpecialRequireList;
        // The model's own confirmation note wins only when all three hold: the customer remark is
        // non-empty, user remarks are allowed, and the note itself is non-empty. For example, a
        // remark typed while isCanUserRemark is false falls through to the loop below.
        if (TextUtils.isEmpty(specialRequirementModel.customerRemark) || !specialRequirementModel.isCanUserRemark || TextUtils.isEmpty(specialRequirementModel.justifyConfirmDesc)) {
            // Fall back to the first selected requirement that carries a confirmation note
            Iterator<HotelCustomeRemark> it = arrayList.iterator();
            while (it.hasNext()) {
                HotelCustomeRemark next = it.next();
                if (!TextUtils.isEmpty(next.justifyConfirmDesc)) {
                    return next.justifyConfirmDesc;
                }
            }
            return "";
        }
        return specialRequirementModel.justifyConfirmDesc;
    }
}
