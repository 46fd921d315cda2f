/*
 * Shows a hotel order's optional add-on products, read from an order-detail cache bean kept in the
 * session, as one row per option or one row per ticket of an option. An inner holder inflates and
 * binds each row and wires one shared click listener: tapping the "more" link opens a description
 * fragment, and tapping the use button on an eligible ticket opens a confirmation dialog.
 * Confirming sends a modify request for that ticket; once it succeeds or fails, a toast is shown,
 * order detail is requested again, the result is set to RESULT_OK, and the list is rebuilt from
 * the cache bean when that request returns.
 */
package ctrip.android.hotel.order.view.options;

import ctrip.android.hotel.order.R;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.pagedata.PageCacheBean;
import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.hotel.model.basicModel.BasicTravelOwnerTypeModel;
import ctrip.android.hotel.model.model.HotelOptionaRequiredInfoUseDate;
import ctrip.android.hotel.model.model.HotelOrderOpsModifyInfoModel;
import ctrip.android.hotel.model.model.HotelOrderOptionRequiredInfoModel;
import ctrip.android.hotel.model.model.HotelXTicketInfoModel;
import ctrip.android.hotel.model.model.OrderOptionalModel;
import ctrip.android.hotel.model.model.ValidationInfomationModel;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.sender.OptionalModifySender;
import ctrip.android.hotel.order.sender.OrderSender;
import ctrip.android.hotel.order.view.ShowIllustrateActivity;
import ctrip.android.hotel.view.UI.list.BaseServerInterfaceAdapter;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.storage.session.Session;
import ctrip.android.hotel.view.common.view.HotelCustomDialog;
import ctrip.android.hotel.view.common.view.HotelDescFragment;
import ctrip.android.hotel.viewmodel.utils.HotelDefine;
import ctrip.business.sotp.CtripBussinessExchangeModel;
import ctrip.business.sotp.CtripServerManager;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

public class HotelOptionDetailFragment extends CtripBaseActivity
{
    /**
     * Read from the session in onCreate and shared by rendering, the modify request and the
     * order-detail refresh; requestOrder sends nothing when it is null, but loadOptionals reads
     * through it directly.
     */
    private HotelOrderDetailCacheBean cacheBean;
    /**
     * Parent of every option row; each render empties it first, so rows never pile up across
     * reloads.
     */
    private LinearLayout optionsContainer;
    /**
     * One listener serves every row and tells the targets apart by view id. The "more" view
     * carries its option as a plain tag, while the use button carries the option and ticket under
     * two keyed tags set in bindTicketStatus.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.txt_intr) {
                CtripActionLogUtil.logCode("c_option_detail");
                final Object tag = v.getTag();
                if (tag instanceof OrderOptionalModel) {
                    final OrderOptionalModel optional = (OrderOptionalModel) tag;
                    HotelOptionDetailFragment.this.showDescFragment(optional.hotelDescription);
                }
            }
            else if (v.getId() == R.id.txt_coupon_use) {
                // Both keyed tags must hold the expected types, otherwise the tap does nothing;
                // the tags are set only on rows whose ticket allows the action.
                final Object optionTag = v.getTag(R.integer.option_detail_option_item);
                final Object ticketTag = v.getTag(R.integer.option_detail_ticket_item);
                if (optionTag instanceof OrderOptionalModel && ticketTag instanceof HotelXTicketInfoModel) {
                    final OrderOptionalModel optional = (OrderOptionalModel)optionTag;
                    final HotelXTicketInfoModel ticketInfo = (HotelXTicketInfoModel)ticketTag;
                    HotelOptionDetailFragment.this.showCancelDialog(optional, ticketInfo);
                }
            }
        }
    };

    public final String dialogTag = "HotelCustomDialog";
    
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Yields null when nothing is stored under this key, and the cast fails if something of
        // another type is stored there.
        this.cacheBean = (HotelOrderDetailCacheBean)Session.getSessionInstance().getAttribute("key_hotel_order_cache_bean");
        // The layout must be set before the container lookup, and the container must exist before
        // loadOptionals renders into it.
        this.setContentView(R.layout.activity_hotel_orderoptions);
        this.optionsContainer = (LinearLayout)this.findViewById(R.id.container_layout);
        this.loadOptionals();
    }
    
    private void loadOptionals() {
        // A null or empty list clears the existing rows, so a reload that returns no options
        // leaves nothing shown.
        final ArrayList<OrderOptionalModel> datas = this.cacheBean.orderInfo.orderOptionalList;
        if (datas != null && !datas.isEmpty()) {
            this.renderOptionals(datas);
        }
        else {
            this.optionsContainer.removeAllViews();
        }
    }
    
    /**
     * Clears the container, then adds one row for each option without tickets, or one row for each
     * ticket of an option that has them. Only the final row is marked last, so its bottom line is
     * hidden. For example, with two options where the second has three tickets, the rows are A,
     * B1, B2 and B3, and only B3 gets true. xTicketInfoList is read without a null check.
     */
    private void renderOptionals(final ArrayList<OrderOptionalModel> datas) {
        this.optionsContainer.removeAllViews();
        final int size = datas.size();
        for (int i = 0; i < size; ++i) {
            final OrderOptionalModel optional = datas.get(i);
            // With a null ticket, bindTicketStatus hides the validity and coupon sections, and the
            // quantity text uses the option's own quantity.
            if (optional.xTicketInfoList.size() == 0) {
                final View view = LayoutInflater.from(this).inflate(R.layout.hotel_order_detail_option_item, this.optionsContainer, false);
                final ItemHolder holder = new ItemHolder();
                holder.bindViews(view);
                holder.bind(optional, null, i == size - 1);
                this.optionsContainer.addView(view);
            }
            else {
                // An option with tickets gets one row per ticket, each bound to the same option.
                // Only the last ticket row of the last option hides its bottom line.
                for (final HotelXTicketInfoModel ticket : optional.xTicketInfoList) {
                    final View ticketView = LayoutInflater.from(this).inflate(R.layout.hotel_order_detail_option_item, this.optionsContainer, false);
                    final ItemHolder ticketHolder = new ItemHolder();
                    ticketHolder.bindViews(ticketView);
                    // The last ticket is found by reference comparison with the list's final
                    // element, not by equals.
                    ticketHolder.bind(optional, ticket, i == size - 1 && ticket == optional.xTicketInfoList.get(optional.xTicketInfoList.size() - 1));
                    this.optionsContainer.addView(ticketView);
                }
            }
        }
    }
    
    /**
     * Opens a separate screen with the full description under the "message" extra; it is reached
     * by tapping the description text itself.
     */
    private void showIllustrate(final String message) {
        final Intent intent = new Intent(this, ShowIllustrateActivity.class);
        intent.putExtra("message", message);
        this.startActivity(intent);
    }
    
    /**
     * The left button only removes the dialog, found by the same tag it is shown with, and only
     * while it is visible. The right button starts the cancellation for the option and ticket
     * captured in this closure.
     */
    private void showCancelDialog(final OrderOptionalModel optional, final HotelXTicketInfoModel ticket) {
        final HotelCustomDialog dialog = new HotelCustomDialog();
        dialog.setContent("\u786e\u8ba4\u53d6\u6d88\u6b64\u9644\u52a0\u4ea7\u54c1\u5417\uff1f\n\u9000\u6b3e\u5c06\u9000\u8fd8\u5230\u539f\u652f\u4ed8\u8d26\u6237\u3002", this.getResources().getString(2131230936), "\u786e\u8ba4\u53d6\u6d88");
        dialog.setDialogBtnClick(new HotelCustomDialog.HotelDialogBtnClickListener() {
            @Override
            public void leftBtnClick(final HotelCustomDialog dialog) {
                final FragmentManager manager = HotelOptionDetailFragment.this.getSupportFragmentManager();
                final Fragment cancelDlg = manager.findFragmentByTag("HotelCustomDialog");
                if (cancelDlg != null && cancelDlg.isVisible()) {
                    manager.beginTransaction().remove(cancelDlg).commitAllowingStateLoss();
                }
            }
            
            @Override
            public void rightBtnClick(final HotelCustomDialog dialog) {
                HotelOptionDetailFragment.this.cancelOptional(optional, ticket);
            }
        });
        // Shown with a fade transition under "HotelCustomDialog", which is the tag leftBtnClick
        // looks up.
        final FragmentTransaction trans = this.getSupportFragmentManager().beginTransaction();
        trans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        dialog.show(trans, "HotelCustomDialog");
    }
    
    /**
     * Sends the one-item modify list at once. The request can be cancelled, shows a cover and
     * suppresses error info. Its outcome reaches serverCallback, which treats success and failure
     * the same way.
     */
    public void cancelOptional(final OrderOptionalModel optional, final HotelXTicketInfoModel ticket) {
        final ArrayList<HotelOrderOpsModifyInfoModel> modifyList = this.buildModifyList(optional, ticket);
        final SenderResultModel senderResultModel = OptionalModifySender.getInstance().sendModifyOptional(this.cacheBean, modifyList);
        final CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(senderResultModel);
        builder.setbIsCancleable(true).setbIsShowErrorInfo(false).setJumpFirst(false).setbShowCover(true);
        builder.addServerInterface(this.serverCallback);
        CtripServerManager.getTargetNow(builder.create(), null, this);
    }
    
    /**
     * Builds exactly one entry: the coupon number comes from the ticket, and the id, extension
     * type and quantity come from the option. ticket must be non-null; the click path only reaches
     * here with a ticket tag. For example, an option with quantity 2 whose ticket row showed "x 1"
     * still sends quantity 2.
     */
    public ArrayList<HotelOrderOpsModifyInfoModel> buildModifyList(final OrderOptionalModel optional, final HotelXTicketInfoModel ticket) {
        final ArrayList<HotelOrderOpsModifyInfoModel> list = new ArrayList<HotelOrderOpsModifyInfoModel>();
        final HotelOrderOpsModifyInfoModel modifyItem = new HotelOrderOpsModifyInfoModel();
        modifyItem.couponNo = ticket.couponNo;
        modifyItem.addOptionalItemID = optional.optionalID;
        modifyItem.optionalExtType = optional.optionalExtType;
        modifyItem.quantity = optional.quantity;
        list.add(modifyItem);
        return list;
    }
    
    /**
     * Success and failure both end in onCancelDone, so the list refreshes either way. The start
     * and cancel callbacks are empty, so cancelling the request leaves the current rows as they
     * are.
     */
    BaseServerInterface serverCallback = new BaseServerInterface() {
        public void bussinessStar(final SenderResultModel senderResult) {
        }
        
        public void bussinessSuccess(final String methodName, final ResponseModel responseModel, final boolean isCancled) {
            HotelOptionDetailFragment.this.onCancelDone();
        }
        
        public void bussinessFail(final String methodName, final ResponseModel responseModel, final boolean isCancled) {
            HotelOptionDetailFragment.this.onCancelDone();
        }
        
        public void bussinessCancel(final String methodName, final ResponseModel responseModel) {
        }
    };
    
    /**
     * Shows the cache bean's qaText as a long toast, requests order detail with cover and progress
     * shown, and marks the result RESULT_OK whatever the modify request returned.
     */
    private void onCancelDone() {
        HotelUtils.showToast(this.cacheBean.qaText, Toast.LENGTH_LONG);
        this.requestOrder(this.adapterCallback, true);
        this.setResult(RESULT_OK);
    }
    
    /**
     * Both success and failure call loadOptionals, so after a failed refresh the options still
     * held in the cache bean are drawn again.
     */
    private BaseServerInterface adapterCallback = new BaseServerInterfaceAdapter(this) {

        @Override
        public void bussinessSuccessSafely(String methodName, ResponseModel responseModel, boolean isCancled) {
            loadOptionals();
        }

        @Override
        public void bussinessFail(String methodName, ResponseModel responseModel, boolean isCancled) {
            loadOptionals();
        }

        @Override
        public void bussinessCancel(String methodName, ResponseModel responseModel) {

        }
    };
    
    /**
     * Unless the order was opened from the SMS page, the stored validation model is removed first,
     * so the detail request receives null for it; from the SMS page the stored model is passed
     * along. isFirst switches both the cover and the progress text on or off.
     */
    public void requestOrder(final BaseServerInterface serverInterface, final boolean isFirst) {
        if (this.cacheBean != null) {
            if (this.cacheBean.fromPage != HotelDefine.OrderDetailFromPage.SMSPage) {
                Session.getSessionInstance().removeAttribute("key_validationInfomationModel");
            }
            final SenderResultModel senderResultModel = OrderSender.getInstance().sendGetOrderDetail((PageCacheBean)this.cacheBean, this.cacheBean.orderInfo.orderID, (ValidationInfomationModel)Session.getSessionInstance().getAttribute("key_validationInfomationModel"));
            final CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(senderResultModel);
            builder.setbIsCancleable(true).setbShowCover(isFirst).setbShowProcess(isFirst).setProcessText("\u6b63\u5728\u52a0\u8f7d ...");
            builder.addServerInterface(serverInterface);
            CtripServerManager.getTargetNow(builder.create(), null, this);
        }
    }
    
    /**
     * Returns early when a fragment tagged "hotel_desc" already exists, so repeated taps do not
     * stack panels. The text goes in under "param" and is top-aligned. Because the fragment is
     * added to the back stack, Back removes it. commitAllowingStateLoss avoids an exception after
     * state is saved, at the cost of losing the transaction if state is restored.
     */
    public void showDescFragment(final String text) {
        final FragmentManager manager = this.getSupportFragmentManager();
        if (manager == null || manager.findFragmentByTag("hotel_desc") != null) {
            return;
        }
        final HotelDescFragment descFragment = new HotelDescFragment();
        final Bundle bundle = new Bundle();
        bundle.putString("param", text);
        bundle.putInt("gravity", Gravity.TOP);
        descFragment.setArguments(bundle);
        final FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(17432576, 17432577, 17432576, 17432577);
        transaction.add(16908290, descFragment, "hotel_desc");
        transaction.addToBackStack("hotel_desc");
        transaction.show(descFragment);
        transaction.commitAllowingStateLoss();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    /**
     * One instance per inflated row, holding that row's view references. bindViews must run before
     * bind, because every bind step writes through these fields.
     */
    private class ItemHolder
    {
        private TextView optionalNameView;
        private TextView statusView;
        private TextView priceView;
        private TextView descView;
        private TextView memoView;
        
        private TextView validPeriodView;
        private TextView cancelPolicyView;
        
        private TextView moreView;
        private LinearLayout couponLayout;
        private TextView couponNoView;
        private TextView couponStatusView;
        private TextView useButton;
        private ViewGroup requiredInfoContainer;
        
        private View spacerView;
        private View bottomLine;
        private int lineCount;
        
        private View infoDivider;
        
        public void bindViews(final View rootView) {
            this.optionalNameView = (TextView)rootView.findViewById(2131624112);
            this.priceView = (TextView)rootView.findViewById(R.id.txt_option_price);
            this.descView = (TextView)rootView.findViewById(2131624224);
            this.memoView = (TextView)rootView.findViewById(R.id.txt_memo);
            this.statusView = (TextView)rootView.findViewById(R.id.txt_option_status);
            this.validPeriodView = (TextView)rootView.findViewById(R.id.txt_valid_period);
            this.cancelPolicyView = (TextView)rootView.findViewById(R.id.txt_cancel_policy);
            this.couponLayout = (LinearLayout)rootView.findViewById(R.id.layout_coupon);
            this.couponNoView = (TextView)rootView.findViewById(R.id.txt_coupon_no);
            this.couponStatusView = (TextView)rootView.findViewById(R.id.txt_coupon_status);
            this.useButton = (TextView)rootView.findViewById(R.id.txt_coupon_use);
            this.requiredInfoContainer = (ViewGroup)rootView.findViewById(R.id.layout_user_info);
            this.bottomLine = rootView.findViewById(R.id.bottom_line);
            this.moreView = (TextView)rootView.findViewById(R.id.txt_intr);
            this.spacerView = rootView.findViewById(R.id.view_spacer);
            this.infoDivider = rootView.findViewById(R.id.line_info_divider);
        }
        
        /**
         * Entry point for a row. ticketInfo is null for options without tickets, and isLastItem
         * only controls the bottom line.
         */
        public void bind(final OrderOptionalModel optional, final HotelXTicketInfoModel ticketInfo, final boolean isLastItem) {
            this.bindItem(optional, ticketInfo, isLastItem);
        }
        
        /**
         * With a null ticket, only the validity and coupon views are hidden; the status view keeps
         * whatever the layout gives it. With a ticket, each section is shown only when its text is
         * present. The use button appears only when operationBitMap is exactly 1, and coupon
         * statuses 3 to 6 restyle the coupon number with a strike-through.
         */
        private void bindTicketStatus(final OrderOptionalModel optional, final HotelXTicketInfoModel ticketInfo) {
            if (ticketInfo == null) {
                this.validPeriodView.setVisibility(View.GONE);
                this.couponLayout.setVisibility(View.GONE);
                return;
            }
            final boolean hasStatus = !StringUtil.emptyOrNull(ticketInfo.ticketSubOrderStatusDesc);
            if (hasStatus) {
                this.statusView.setText(ticketInfo.ticketSubOrderStatusDesc);
            }
            this.statusView.setVisibility(hasStatus ? View.VISIBLE : View.GONE);
            final boolean hasValidPeriod = !StringUtil.emptyOrNull(ticketInfo.validPeriodDesc);
            final boolean hasCancelPolicy = !StringUtil.emptyOrNull(ticketInfo.cancelPolicyDesc);
            final boolean hasCouponNo = !TextUtils.isEmpty(ticketInfo.couponNo);
            final boolean hasCouponStatus = !StringUtil.emptyOrNull(ticketInfo.couponStatusDesc);
            // The text is set regardless of content, but the view is shown only when
            // validPeriodDesc is non-empty.
            this.validPeriodView.setText("\u6709\u6548\u671f\uff1a" + ticketInfo.validPeriodDesc);
            this.cancelPolicyView.setText(ticketInfo.cancelPolicyDesc);
            this.validPeriodView.setVisibility(hasValidPeriod ? View.VISIBLE : View.GONE);
            this.cancelPolicyView.setVisibility(View.GONE);
            // The divider follows either text being present. The cancel-policy view itself stays
            // hidden here; its text appears instead in the required-info line when use dates
            // exist.
            this.infoDivider.setVisibility((hasValidPeriod | hasCancelPolicy) ? View.VISIBLE : View.GONE);
            this.couponNoView.setText(ticketInfo.couponNo);
            // The status is wrapped in parentheses and hidden when empty. The coupon row as a
            // whole depends only on couponNo.
            this.couponStatusView.setText("(" + ticketInfo.couponStatusDesc + ")");
            this.couponStatusView.setVisibility(hasCouponStatus ? View.VISIBLE : View.GONE);
            this.couponLayout.setVisibility(hasCouponNo ? View.VISIBLE : View.GONE);
            // Only this value attaches the listener and the option and ticket tags that the cancel
            // flow reads back.
            if (ticketInfo.operationBitMap == 1) {
                this.useButton.setOnClickListener(HotelOptionDetailFragment.this.itemClickListener);
                this.useButton.setVisibility(View.VISIBLE);
                this.useButton.setTag(R.integer.option_detail_option_item, optional);
                this.useButton.setTag(R.integer.option_detail_ticket_item, ticketInfo);
                couponNoView.setTextAppearance(HotelOptionDetailFragment.this, 2131428477);
            }
            else {
                this.useButton.setVisibility(View.GONE);
                // These status codes get a struck-through coupon number and a different text
                // style, and the status view's click listener is removed.
                if (ticketInfo.couponStatus == 3 || ticketInfo.couponStatus == 4 || ticketInfo.couponStatus == 5 || ticketInfo.couponStatus == 6) {
                    couponStatusView.setTextAppearance(HotelOptionDetailFragment.this, 906690595);
                    couponStatusView.setOnClickListener(null);
                    couponNoView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    couponNoView.setTextAppearance(HotelOptionDetailFragment.this, 906690595);
                    useButton.setVisibility(View.GONE);
                }
            }
        }
        
        /**
         * Binds the ticket section first, then the option fields. The line count is read in a
         * posted runnable, because getLineCount is meaningful only after the text has been laid
         * out. For example, a description that wraps to 5 lines is clamped to 3 and gets a visible
         * "more" link tagged with the option. A 2-line description leaves the link as the layout
         * defines it.
         */
        private void bindItem(final OrderOptionalModel optional, final HotelXTicketInfoModel ticketInfo, final boolean isLastItem) {
            this.bindTicketStatus(optional, ticketInfo);
            this.optionalNameView.setText(optional.optionalName);
            this.priceView.setText(this.buildQuantityText(optional, ticketInfo));
            this.descView.setText(optional.hotelDescription);
            this.descView.post(new Runnable() {
                @Override
                public void run() {
                    lineCount = ItemHolder.this.descView.getLineCount();
                    if (lineCount >= 3) {
                        ItemHolder.this.descView.setMaxLines(3);
                        ItemHolder.this.moreView.setVisibility(View.VISIBLE);
                        ItemHolder.this.moreView.setOnClickListener(HotelOptionDetailFragment.this.itemClickListener);
                        ItemHolder.this.moreView.setTag(optional);
                    }
                }
            });
            this.memoView.setText(optional.memo);
            this.descView.setVisibility(TextUtils.isEmpty(optional.hotelDescription) ? View.GONE : View.VISIBLE);
            this.memoView.setVisibility(TextUtils.isEmpty(optional.memo) ? View.GONE : View.VISIBLE);
            // The container is hidden when the option has no required info, and bindRequiredInfo
            // then returns without touching it.
            final boolean hasRequiredInfo = optional.requiredInfoList != null && !optional.requiredInfoList.isEmpty();
            this.requiredInfoContainer.setVisibility(hasRequiredInfo ? View.VISIBLE : View.GONE);
            this.bindRequiredInfo(this.requiredInfoContainer, optional, ticketInfo);
            // INVISIBLE rather than GONE keeps the line's space, so the last row keeps the same
            // height as the others.
            this.bottomLine.setVisibility(isLastItem ? View.INVISIBLE : View.VISIBLE);
            // A tap on the description opens the full-text screen. This is separate from the
            // "more" link, which opens the in-page description fragment.
            if (!TextUtils.isEmpty(optional.hotelDescription)) {
                this.descView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        showIllustrate(optional.hotelDescription);
                    }
                });
            }
        }
        
        /**
         * Replaces the container's children with a single styled TextView, so rebinding never adds
         * a second line of required info.
         */
        private void bindRequiredInfo(final ViewGroup container, final OrderOptionalModel optional, final HotelXTicketInfoModel ticketInfo) {
            if (optional.requiredInfoList == null || optional.requiredInfoList.isEmpty()) {
                return;
            }
            final CharSequence text = this.buildRequiredInfoText(container.getContext(), optional, ticketInfo);
            final TextView tv = new TextView(container.getContext());
            tv.setTextAppearance(tv.getContext(), 990380046);
            tv.setText(text);
            container.removeAllViews();
            container.addView(tv);
        }
        
        /**
         * When several items share a kind, the last one wins. The date part reads "name: d1 d2 ",
         * followed by two spaces and the ticket's cancel policy in its own style. The holder part
         * starts on a new line with each holder's name and, when a card number exists, a label
         * chosen by cardType (one for 0, another for any other value) and the number. For example,
         * dates A and B under name X give "X: A B ".
         */
        private CharSequence buildRequiredInfoText(final Context context, final OrderOptionalModel optional, final HotelXTicketInfoModel ticketInfo) {
            final SpannableStringBuilder ssb = new SpannableStringBuilder();
            HotelOrderOptionRequiredInfoModel dateInfo = null;
            HotelOrderOptionRequiredInfoModel holderInfo = null;
            // type 1 is skipped, type 3 carries use dates, any other type carries the holders
            for (final HotelOrderOptionRequiredInfoModel info : optional.requiredInfoList) {
                if (info.itemType == 1) {
                    continue;
                }
                if (info.itemType == 3) {
                    dateInfo = info;
                }
                else {
                    holderInfo = info;
                }
            }
            if (dateInfo != null) {
                if (dateInfo.useDateList != null && !dateInfo.useDateList.isEmpty()) {
                    ssb.append(dateInfo.itemName).append(": ");
                }
                for (final HotelOptionaRequiredInfoUseDate useDate : dateInfo.useDateList) {
                    ssb.append(useDate.dateDisplay).append(" ");
                }
                if (ticketInfo != null && !TextUtils.isEmpty(ticketInfo.cancelPolicyDesc)) {
                    final SpannableString couponPolicyString = new SpannableString(ticketInfo.cancelPolicyDesc);
                    // The appearance span covers the whole policy string, so the policy is styled
                    // apart from the dates before it.
                    couponPolicyString.setSpan(new TextAppearanceSpan(context, 990380048), 0, couponPolicyString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    ssb.append("  ").append(couponPolicyString);
                }
            }
            if (holderInfo != null) {
                // The heading and line break are added only when holders exist, but the loop below
                // still walks holderList directly.
                if (holderInfo.holder.holderList != null && !holderInfo.holder.holderList.isEmpty()) {
                    ssb.append("\n");
                    ssb.append(holderInfo.itemName).append(": ");
                }
                for (final BasicTravelOwnerTypeModel holder : holderInfo.holder.holderList) {
                    ssb.append(holder.name).append("  ");
                    if (!TextUtils.isEmpty(holder.cardNo)) {
                        ssb.append((holder.cardType == 0) ? "\u8eab\u4efd\u8bc1" : "\u62a4\u7167").append(": ").append(holder.cardNo).append("  ");
                    }
                }
            }
            return ssb;
        }
        
        /**
         * Joins the price text, " x " and a count. The count is 1 when the ticket has a coupon
         * number, since each such row stands for one ticket; otherwise it is the option's
         * quantity. For example, quantity 3 with no ticket ends in "x 3".
         */
        private CharSequence buildQuantityText(final OrderOptionalModel optional, final HotelXTicketInfoModel ticketInfo) {
            final SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(this.buildPriceText(optional));
            ssb.append(" x ");
            final boolean hasCoupon = ticketInfo != null && !TextUtils.isEmpty(ticketInfo.couponNo);
            ssb.append(hasCoupon ? "1" : String.valueOf(optional.quantity));
            return ssb;
        }
        
        /**
         * A price of zero or less yields a fixed label instead of an amount. Otherwise the
         * currency symbol is scaled to 75% before the amount, "/" and unit are appended. The
         * span's exclusive end keeps the appended text at full size: with a one-character symbol,
         * only the range from 0 to 1 shrinks.
         */
        private CharSequence buildPriceText(final OrderOptionalModel optional) {
            CharSequence text;
            if (optional.amount.priceValue <= 0L) {
                text = "\u514d\u8d39\u8d60\u9001";
            }
            else {
                final String symbol = StringUtil.getFormatCurrency(optional.currencyCode);
                final SpannableStringBuilder builder = new SpannableStringBuilder(symbol);
                text = builder;
                builder.setSpan(new RelativeSizeSpan(0.75f), 0, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append(optional.amount.getPriceValueForDisplay());
                builder.append("/");
                builder.append(optional.unit);
            }
            return text;
        }
    }
}
