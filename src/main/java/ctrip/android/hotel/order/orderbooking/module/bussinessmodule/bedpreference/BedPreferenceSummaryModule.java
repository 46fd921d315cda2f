/*
 * Shows one line holding the selected bed preference remark's justifyConfirmDesc, hidden when that
 * text is empty. setModel caches the BedPreferenceViewModel, createView inflates the line once the
 * model is ready, and refreshText fills it when message 1022 reaches onSelected or when a data
 * change with ids 2001 and 2 arrives. Each method first hands the call to ASMUtils when it returns
 * an interface for this class key and index.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.bedpreference;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.R;
import ctrip.android.hotel.model.model.HotelCustomeRemark;
import ctrip.android.hotel.order.orderbooking.model.OrderBookingContext;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.BedPreferenceViewModel;
import ctrip.android.hotel.order.orderbooking.module.OrderBookingModule;
import ctrip.android.hotel.view.common.view.viewholder.BaseViewHolder;
import ctrip.foundation.util.StringUtil;

/**
 * 床型偏好Summary条目
 *
 * @Classname BedPreferenceSummaryModule
 * @Description 床型偏好Summary条目
 */

public class BedPreferenceSummaryModule extends OrderBookingModule implements BaseViewHolder.onViewDetachListener {
    private View contentView;
    private BedPreferenceViewModel viewModel;

    @Override
    protected boolean canAttachView() {
        if (ASMUtils.getInterface("624b9635bf67f9597a575a594dce5215", 3) != null) {
            return (boolean) ASMUtils.getInterface("624b9635bf67f9597a575a594dce5215", 3).accessFunc(3, new Object[0], this);
        }
        // Attaches whatever the view model holds; an empty summary is handled later by
        // refreshText, which hides the text.
        return true;
    }

    @Override
    public void setModel(OrderBookingContext model) {
        if (ASMUtils.getInterface("624b9635bf67f9597a575a594dce5215", 1) != null) {
            ASMUtils.getInterface("624b9635bf67f9597a575a594dce5215", 1).accessFunc(1, new Object[]{model}, this);
            return;
        }
        super.setModel(model);
        // Cached for getSummaryText, which also accepts null and then returns an empty string.
        viewModel = getViewModel().getBedPreferenceModel();
    }

    @Override
    protected View createView() {
        if (ASMUtils.getInterface("624b9635bf67f9597a575a594dce5215", 2) != null) {
            return (View) ASMUtils.getInterface("624b9635bf67f9597a575a594dce5215", 2).accessFunc(2, new Object[0], this);
        }
        // Until the model is ready, the base view is used and contentView stays null, so
        // refreshText does nothing.
        if (!isModelReady()) {
            return super.createView();
        }
        // Inflated against the container for its layout params but not attached to it; each call
        // inflates a new view and replaces contentView.
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.hotel_booking_bed_preference_summary, getContainer(), false);
        return contentView;
    }

    @Override
    public void onSelected(int selectedId) {
        if (ASMUtils.getInterface("624b9635bf67f9597a575a594dce5215", 4) != null) {
            ASMUtils.getInterface("624b9635bf67f9597a575a594dce5215", 4).accessFunc(4, new Object[]{selectedId}, this);
            return;
        }
        // 1022 is the message the grid module sends after a remark is picked; other ids are
        // ignored.
        if (1022 == selectedId) refreshText();
    }

    @Override
    public void onDataChanged(int changedId, int subChangedId) {
        if (ASMUtils.getInterface("624b9635bf67f9597a575a594dce5215", 5) != null) {
            ASMUtils.getInterface("624b9635bf67f9597a575a594dce5215", 5).accessFunc(5, new Object[]{new Integer(changedId), new Integer(subChangedId)}, this);
            return;
        }
        if (2001 == changedId && 2 == subChangedId) refreshText();
    }

    private void refreshText() {
        if (ASMUtils.getInterface("624b9635bf67f9597a575a594dce5215", 6) != null) {
            ASMUtils.getInterface("624b9635bf67f9597a575a594dce5215", 6).accessFunc(6, new Object[0], this);
            return;
        }
        // Returns without change until the model is ready, the view exists and a room is selected.
        if (!isModelReady() || contentView == null || getViewModel().getSelectedRoomInfo() == null) return;

        TextView tvText = contentView.findViewById(R.id.booking_bed_preference_summary_text);
        String text = getSummaryText();
        tvText.setText(text);
        // Example: a selected remark with an empty justifyConfirmDesc, or no selection at all,
        // gives an empty string and hides the line.
        tvText.setVisibility(StringUtil.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    private String getSummaryText() {
        if (ASMUtils.getInterface("624b9635bf67f9597a575a594dce5215", 7) != null) {
            return (String) ASMUtils.getInterface("624b9635bf67f9597a575a594dce5215", 7).accessFunc(7, new Object[0], this);
        }
        if (viewModel != null) {
            HotelCustomeRemark selectedItem = viewModel.getSelectedItem();
            if (selectedItem != null) {
                return selectedItem.justifyConfirmDesc;
            }
        }
        return "";
    }

    @Override
    public void onDetach(BaseViewHolder holder) {
        // Detaching does nothing unless ASMUtils supplies an interface for index 8.
        if (ASMUtils.getInterface("624b9635bf67f9597a575a594dce5215", 8) != null) {
            ASMUtils.getInterface("624b9635bf67f9597a575a594dce5215", 8).accessFunc(8, new Object[]{holder}, this);
        }
    }
}
