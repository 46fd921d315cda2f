/*
 * Holds the views of a two-line row inflated from double_row_bar_with_switcher. ButterKnife binds
 * its text views, switch, check image and two plain views, and the row starts with the check image
 * visible and the switch hidden. As with the other holders, createView and bindView override
 * BaseViewHolder hooks and first offer the call to an ASMUtils delegate.
 */
package ctrip.android.hotel.order.orderbooking.view.viewcache.viewholders;

import ctrip.android.hotel.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.switchview.CtripSimpleSwitch;
import ctrip.android.hotel.view.common.view.viewholder.BaseViewHolder;

/**
 * 用来展示可以切换的二行信息条目
 */

public class DoubleRowBarWithSwitcherViewHolder extends BaseViewHolder {

    @BindView(R.id.header_text_view)
    public TextView mainTitleText;
    @BindView(R.id.sub_text_view)
    public TextView subTitleText;
    @BindView(R.id.header_switcher_view)
    public CtripSimpleSwitch switchBar;

    @BindView(R.id.credit_pay_without_deposit_log)
    public View logImage;
    @BindView(R.id.credit_pay_without_deposit_calling_center)
    public View consultBtn;
    @BindView(R.id.double_row_remark)
    public TextView remark;
    @BindView(R.id.double_row_bar_room_benefit)
    public TextView roomBenefit;

    @BindView(R.id.double_row_bar_checked_view)
    public ImageView checkedBar;

    @Override
    protected View createView() {
        // A delegate returned for index 1 supplies the row view in place of the inflation below.
        if (ASMUtils.getInterface("c784860f25b4bdfae93e7e125c51164b", 1) != null) {
            return (View) ASMUtils.getInterface("c784860f25b4bdfae93e7e125c51164b", 1).accessFunc(1, new Object[0], this);
        }
        // A null parent with attachToRoot false leaves the view unattached, with no parent layout
        // params applied; the caller places it.
        return mLayoutInflater.inflate(R.layout.double_row_bar_with_switcher, null, false);
    }

    @Override
    protected void bindView(View view) {
        if (ASMUtils.getInterface("c784860f25b4bdfae93e7e125c51164b", 2) != null) {
            ASMUtils.getInterface("c784860f25b4bdfae93e7e125c51164b", 2).accessFunc(2, new Object[]{view}, this);
            return;
        }
        // Binding has to come first, because switchBar and checkedBar stay null until ButterKnife
        // has assigned them.
        ButterKnife.bind(this, view);

        //initUI
        switchBar.setVisibility(View.GONE);
        checkedBar.setVisibility(View.VISIBLE);
    }

}
