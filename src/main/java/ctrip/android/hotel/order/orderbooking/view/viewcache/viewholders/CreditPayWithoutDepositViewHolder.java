/*
 * Holds the views of an info-bar row. createView inflates the view_hotel_info_bar layout, and
 * bindView fills eight public view fields through ButterKnife, then hides the switch and shows the
 * check image. Both methods override BaseViewHolder hooks and first offer the call to an ASMUtils
 * delegate. bindView needs a view from that layout, because each field is looked up as a required
 * view.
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
 * 信用住支付/免押金
 */
public class CreditPayWithoutDepositViewHolder extends BaseViewHolder {


    @BindView(R.id.info_bar_title_text_view)
    public TextView titleText;
    @BindView(R.id.info_bar_subtitle_text_view)
    public TextView subTitleText;
    @BindView(R.id.info_bar_message_text_view)
    public TextView messageText;
    @BindView(R.id.info_bar_submessage_text_view)
    public TextView subMessageText;
    @BindView(R.id.info_bar_switcher_view)
    public CtripSimpleSwitch switcherView;
    @BindView(R.id.info_bar_checked_image_view)
    public ImageView checkedView;

    @BindView(R.id.credit_pay_without_deposit_log)
    public View logImage;

    @BindView(R.id.credit_pay_without_deposit_calling_center)
    public View consultBtn;

    @Override
    protected View createView() {
        // When a delegate is returned for index 1, it supplies the row view and no inflation
        // happens here.
        if (ASMUtils.getInterface("944629cc84dbfd7361a7f8227d2e35bd", 1) != null) {
            return (View) ASMUtils.getInterface("944629cc84dbfd7361a7f8227d2e35bd", 1).accessFunc(1, new Object[0], this);
        }
        // Inflated with a null parent and attachToRoot false, so no parent layout params are
        // applied here and the caller attaches the view.
        return mLayoutInflater.inflate(R.layout.view_hotel_info_bar, null, false);
    }

    @Override
    protected void bindView(View view) {
        if (ASMUtils.getInterface("944629cc84dbfd7361a7f8227d2e35bd", 2) != null) {
            ASMUtils.getInterface("944629cc84dbfd7361a7f8227d2e35bd", 2).accessFunc(2, new Object[]{view}, this);
            return;
        }
        // ButterKnife.bind fills every @BindView field. The visibility calls below would hit null
        // fields if they ran before it.
        ButterKnife.bind(this, view);

        //initUI
        switcherView.setVisibility(View.GONE);
        checkedView.setVisibility(View.VISIBLE);
    }
}
