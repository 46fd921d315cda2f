/*
 * Shows a hotel order's add-on items as rows and lets the user cancel single ticket rows. onCreate
 * takes the order cache bean from the session, and loadOptionalItems turns its orderOptionalList
 * into rows through ServiceItemHolder: one row per plain item and one per ticket entry of a ticket
 * item. A cancel tap opens a confirmation dialog, cancelOptional sends the request, and either
 * outcome reaches onCancelComplete. That shows the result message and re-requests the order
 * detail, after which the rows are rebuilt from orderCache. The activity, its click listener and
 * the row holders all share orderCache and serviceContainer.
 */
package ctrip.android.hotel.order.view.detail;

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

import ctrip.android.activity.CtripBaseActivityV2;
import ctrip.android.activity.interfaces.BaseServerInterface;
import ctrip.android.activity.manager.CtripServerManager;
import ctrip.android.hotel.model.basicModel.BasicTravelOwnerTypeModel;
import ctrip.android.hotel.model.model.HotelOptionaRequiredInfoUseDate;
import ctrip.android.hotel.model.model.HotelOrderOpsModifyInfoModel;
import ctrip.android.hotel.model.model.HotelOrderOptionRequiredInfoModel;
import ctrip.android.hotel.model.model.HotelXTicketInfoModel;
import ctrip.android.hotel.model.model.OrderOptionalModel;
import ctrip.android.hotel.model.model.ValidationInfomationModel;
import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.sender.CancelOptionalSenderFactory;
import ctrip.android.hotel.order.sender.OrderSenderManager;
import ctrip.android.hotel.order.view.ShowIllustrateActivity;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.storage.session.Session;
import ctrip.android.hotel.view.common.view.HotelCustomDialog;
import ctrip.android.hotel.view.common.view.HotelDescFragment;
import ctrip.android.hotel.viewmodel.utils.HotelDefine;
import ctrip.base.logical.model.exchangeModel.CtripBussinessExchangeModel;
import ctrip.base.logical.util.CtripActionLogUtil;
import ctrip.business.viewmodel.ResponseModel;
import ctrip.foundation.util.StringUtil;
import ctrip.sender.SenderResultModel;

import java.util.ArrayList;

public class HotelOrderDetailAdditionalService extends CtripBaseActivityV2 {

    /**
     * Parent of every item row. Each load empties it and refills it, so rows are never updated in
     * place.
     */
    private LinearLayout serviceContainer;
    /**
     * Order state read by loading, cancelling and refreshing. It is assigned once in onCreate and
     * passed to both senders.
     */
    private HotelOrderDetailCacheBean orderCache;

    /**
     * One listener serves two kinds of view, told apart by id: the detail link and the cancel
     * button. Each reads its data from tags set during binding, so a view without the expected tag
     * type does nothing.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The detail link uses the plain view tag, set to the OrderOptionalModel in the posted
            // runnable of bindOptionalItem.
            if (v.getId() == R.id.detail) {
                CtripActionLogUtil.logCode("c_option_detail");
                Object tag = v.getTag();
                if (tag instanceof OrderOptionalModel) {
                    OrderOptionalModel optionalModel = (OrderOptionalModel) tag;
                    showDescFragment(optionalModel.hotelDescription);
                }

            } else if (v.getId() == R.id.cancel_btn) {
                // The cancel button carries two keyed tags, so one button knows both the add-on
                // and the exact ticket. Both must have the right type before the dialog opens.
                Object ticketInfoTag = v.getTag(R.id.tag_OrderOptionalModel);
                Object xTiketInfoModelTag = v.getTag(R.id.tag_HotelXTicketInfoModel);
                if ((ticketInfoTag instanceof OrderOptionalModel) && (xTiketInfoModelTag instanceof HotelXTicketInfoModel)) {
                    OrderOptionalModel model = (OrderOptionalModel) ticketInfoTag;
                    HotelXTicketInfoModel ticketInfoModel = (HotelXTicketInfoModel) xTiketInfoModelTag;
                    confirmCancelOptional(model, ticketInfoModel);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cache bean must already be stored under this key when the activity starts.
        // loadOptionalItems reads orderInfo from it without a null check.
        orderCache = (HotelOrderDetailCacheBean) Session.getSessionInstance().getAttribute("key_hotel_order_cache_bean");
        // The layout must be set before findViewById, and the container must exist before
        // loadOptionalItems adds rows to it.
        setContentView(R.layout.hotel_order_detail_optional_service);
        serviceContainer = (LinearLayout) findViewById(R.id.additional_service_content_container);
        loadOptionalItems();
    }

    private void loadOptionalItems() {
        final ArrayList<OrderOptionalModel> orderOptionalList = orderCache.orderInfo.orderOptionalList;
        // A null or empty list clears the container's rows, so a reload after the last cancel
        // leaves nothing shown.
        if(orderOptionalList == null || orderOptionalList.isEmpty()) {
            serviceContainer.removeAllViews();
            return;
        }
        showOptionalItems(orderOptionalList);
    }

    /**
     * Empties the container, then adds rows in list order. Example: plain item A followed by
     * ticket item B with two tickets gives three rows: A, B ticket 1 and B ticket 2. Only B's
     * second ticket row gets isLast.
     */
    private void showOptionalItems(ArrayList<OrderOptionalModel> orderOptionalList) {
        serviceContainer.removeAllViews();
        final int size = orderOptionalList.size();
        for (int i = 0; i < size; i++) {
            final OrderOptionalModel optionalModel = orderOptionalList.get(i);
            // xTicketInfoList must be non-null here. An empty list marks a plain item, bound with
            // a null ticket, which makes bindTicketStatus hide the date and coupon views.
            if (optionalModel.xTicketInfoList.size() == 0) {// 普通商品，非XTicket商品兼容
                View item = LayoutInflater.from(this).inflate(R.layout.hotel_order_detail_additional_services_item, serviceContainer, false);
                ServiceItemHolder itemHolder = new ServiceItemHolder();
                itemHolder.bindViews(item);
                // For a plain item, the row is last only when its model is the last one in the
                // list.
                itemHolder.bindItem(optionalModel, null, i == size - 1);
                serviceContainer.addView(item);
            } else {// XTicket 商品
                final ArrayList<HotelXTicketInfoModel> xTicketInfoList = optionalModel.xTicketInfoList;
                for (HotelXTicketInfoModel xticketInfoModel : xTicketInfoList) {
                    View item = LayoutInflater.from(this).inflate(R.layout.hotel_order_detail_additional_services_item, serviceContainer, false);
                    ServiceItemHolder itemHolder = new ServiceItemHolder();
                    itemHolder.bindViews(item);
                    // isLast holds only for the last ticket row of the last optional model, so only
                    // that row gets an invisible divider.
                    itemHolder.bindItem(optionalModel, xticketInfoModel, i == size - 1 && xticketInfoModel == xTicketInfoList.get(xTicketInfoList.size() - 1));
                    serviceContainer.addView(item);
                }
            }
        }
    }

    /**
     * Opens a separate screen showing the text passed under the extra "message". It is reached by
     * tapping the description text itself.
     */
    private void showIllustrate(String memo) {
        Intent intent = new Intent(this, ShowIllustrateActivity.class);
        intent.putExtra("message", memo);
        startActivity(intent);
    }

    /**
     * Only the right button sends the cancel request. The left button finds the dialog again
     * through customDialogTag and removes it. The dialog is shown under that same tag with a fade
     * transition, which is what lets the lookup succeed.
     */
    private void confirmCancelOptional(OrderOptionalModel model, HotelXTicketInfoModel ticketInfoModel) {
        final HotelCustomDialog dialog = new HotelCustomDialog();
        dialog.setContent("确认取消此附加产品吗？\n退款将退还到原支付账户。", getResources().getString(R.string.hotel_orderdetail_set_cancel), "确认取消");
        dialog.setDialogBtnClick(new HotelCustomDialog.HotelDialogBtnClickListener() {

            @Override
            public void rightBtnClick(HotelCustomDialog dialog) {
                // 发送取消请求
                cancelOptional(model, ticketInfoModel);
            }

            @Override
            public void leftBtnClick(HotelCustomDialog dialog) {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(customDialogTag);
                // Removal is skipped if the dialog is missing or not visible.
                // commitAllowingStateLoss lets the removal go through even after the activity
                // state has been saved.
                if (fragment != null && fragment.isVisible()) {
                    getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                }
            }
        });
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        dialog.show(transaction, customDialogTag);
    }

    /**
     * Shared by show and remove, so both refer to the same fragment. It is an instance field, so
     * it is set before any method runs.
     */
    public final String customDialogTag = "HotelCustomDialog";

    /**
     * Builds a one-entry modification list, wraps the sender result in a request with a cancelable
     * cover, and routes the outcome to sendCallback.
     */
    public void cancelOptional(OrderOptionalModel model, HotelXTicketInfoModel ticketInfoModel) {

        ArrayList<HotelOrderOpsModifyInfoModel> modifyInfoList = buildModifyInfoList(model, ticketInfoModel);
        SenderResultModel resultModel = CancelOptionalSenderFactory.getInstance().sendCancelOptional(orderCache, modifyInfoList);
        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(resultModel);
        // Error display is turned off. onCancelComplete shows
        // orderCache.cancelOptionalResult.message instead, on success and failure alike.
        builder.setbIsCancleable(true).setbIsShowErrorInfo(false).setJumpFirst(false).setbShowCover(true);
        builder.addServerInterface(sendCallback);
        CtripServerManager.getTargetNow(builder.create(), null, this);

    }

    /**
     * Returns a list with exactly one entry. The coupon number comes from the ticket; the item ID,
     * extension type and quantity come from the add-on. ticketInfoModel must be non-null, which
     * holds because the cancel button is only wired up on ticket rows.
     */
    public ArrayList<HotelOrderOpsModifyInfoModel> buildModifyInfoList(OrderOptionalModel model, HotelXTicketInfoModel ticketInfoModel) {
        final ArrayList<HotelOrderOpsModifyInfoModel> list = new ArrayList<>();
        HotelOrderOpsModifyInfoModel infoModel = new HotelOrderOpsModifyInfoModel();
        infoModel.couponNo = ticketInfoModel.couponNo;
        infoModel.addOptionalItemID = model.optionalID;
        infoModel.optionalExtType = model.optionalExtType;
        infoModel.quantity = model.quantity;
        list.add(infoModel);
        return list;
    }

    /**
     * Steps in order: toast the result, start a detail refresh with progress shown, then set
     * RESULT_OK, which is returned to an activity that started this one for a result.
     */
    private void onCancelComplete() {
        // cancelOptionalResult must be filled by the time either callback fires, because its
        // message is read without a check.
        HotelUtils.showToast(orderCache.cancelOptionalResult.message, Toast.LENGTH_LONG);
        sendOrderDetailRequest(sendAdapterCallback, true);// 需要加载进度条
        setResult(RESULT_OK);
    }

    /**
     * Does nothing when orderCache is null. Unless the order came from the SMS page, the stored
     * validation model is removed first, so the request receives null for it. From the SMS page,
     * the stored model is reused. isShowProgress controls both the cover and the progress text.
     */
    public void sendOrderDetailRequest(BaseServerInterface bsi, boolean isShowProgress) {
        if (orderCache != null) {
            if (orderCache.fromPage != HotelDefine.OrderDetailFromPage.SMSPage) {
                Session.getSessionInstance().removeAttribute("key_validationInfomationModel");
            }
            SenderResultModel resultModel = OrderSenderManager.getInstance().sendOrderDetail(
                    orderCache,
                    orderCache.orderInfo.orderID,
                    (ValidationInfomationModel) Session.getSessionInstance().getAttribute("key_validationInfomationModel"));

            CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(resultModel);
            builder.setbIsCancleable(true).setbShowCover(isShowProgress).setbShowProcess(isShowProgress).setProcessText("正在加载 ...");
            builder.addServerInterface(bsi);
            CtripServerManager.getTargetNow(builder.create(), null, this);
        }
    }

    /**
     * Handler for the cancel request. Success and failure both lead to onCancelComplete; start and
     * user cancel do nothing.
     */
    BaseServerInterface sendCallback = new BaseServerInterface() {

        @Override
        public void bussinessSuccess(String bussinessType, ResponseModel responseModel, boolean isCache) {
            onCancelComplete();
        }

        @Override
        public void bussinessStar(SenderResultModel resultModel) {

        }

        @Override
        public void bussinessFail(String bussinessType, ResponseModel responseModel, boolean isCache) {
            onCancelComplete();
        }

        @Override
        public void bussinessCancel(String bussinessType, ResponseModel responseModel) {
        }

    };

    /**
     * Handler for the detail refresh. Success and failure both rebuild the rows from orderCache,
     * so the list shows whatever the cache holds after the request. A user cancel leaves the
     * current rows as they are.
     */
    private BaseServerInterface sendAdapterCallback = new BaseServerInterface() {

        @Override
        public void bussinessStar(SenderResultModel senderResultModel) {
        }

        @Override
        public void bussinessSuccess(String bussinessType, ResponseModel response, boolean isCache) {
            // 网络请求成功
            loadOptionalItems();
        }

        @Override
        public void bussinessFail(String bussinessType, ResponseModel response, boolean isCache) {
            // 接口返回数据失败
            loadOptionalItems();
        }

        @Override
        public void bussinessCancel(String bussinessType, ResponseModel response) {
            // 用户取消请求
        }

    };

    /**
     * Shows the full description in an overlay fragment on top of the content view. It returns
     * early if a fragment tagged "hotel_desc" already exists, so repeated taps don't stack copies.
     * The back stack entry lets Back remove the overlay with the fade-out animation.
     */
    public void showDescFragment(String content) {
        final String tag = "hotel_desc";
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (supportFragmentManager == null || supportFragmentManager.findFragmentByTag(tag) != null)
            return;
        HotelDescFragment fragment = new HotelDescFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param", content);
        bundle.putInt("gravity", Gravity.TOP);
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The four animations cover enter, exit, pop-enter and pop-exit, so the overlay fades both
        // in and out.
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
        transaction.add(android.R.id.content, fragment, tag);
        transaction.addToBackStack(tag);
        transaction.show(fragment);
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Holds the views of one inflated row. Each row gets a new holder, and bindViews must run
     * before bindItem.
     */
    private class ServiceItemHolder {
        private TextView nameView;
        private TextView amountView;
        private TextView descView;
        private TextView memoView;
        private TextView statusView;
        private TextView validDateView;
        private TextView cancelPolicyView;
        private LinearLayout couponNumLayout;
        private TextView couponNumView;
        private TextView couponStatusView;
        private TextView cancelButton;
        private ViewGroup requiredInfoContainer;
        private View dividerView;
        /**
         * Set by the runnable posted in bindOptionalItem once the text has been laid out, and read
         * only there.
         */
        private int lineCount;
        private TextView detailView;
        private View couponNumDescView;
        private View expirationContainer;

        /**
         * Every id is looked up inside the row view. The bind methods use these fields without
         * null checks, so the row layout must contain each id.
         */
        public void bindViews(View view) {
            nameView = (TextView) view.findViewById(R.id.name);
            amountView = (TextView) view.findViewById(R.id.amount);
            descView = (TextView) view.findViewById(R.id.desc);
            memoView = (TextView) view.findViewById(R.id.manual_number_info);
            statusView = (TextView) view.findViewById(R.id.pay_status_text);
            validDateView = (TextView) view.findViewById(R.id.valid_date);
            cancelPolicyView = (TextView) view.findViewById(R.id.can_cancel_text);
            couponNumLayout = (LinearLayout) view.findViewById(R.id.coupon_num_view);
            couponNumView = (TextView) view.findViewById(R.id.coupon_num);
            couponStatusView = (TextView) view.findViewById(R.id.coupon_status);
            cancelButton = (TextView) view.findViewById(R.id.cancel_btn);
            requiredInfoContainer = (ViewGroup) view.findViewById(R.id.required_info_container);
            dividerView = view.findViewById(R.id.dash_line);
            detailView = (TextView) view.findViewById(R.id.detail);
            couponNumDescView = view.findViewById(R.id.coupon_num_desc);
            expirationContainer = view.findViewById(R.id.mExpirationContainer);
        }

        public void bindItem(OrderOptionalModel optionalModel, HotelXTicketInfoModel ticketInfoModel, boolean isLast) {
            bindOptionalItem(optionalModel, ticketInfoModel, isLast);
        }

        /**
         * A null ticket marks a plain item: only the date and coupon views are hidden, and the
         * status text and cancel button keep the layout's defaults. For a ticket, each text view
         * is shown only when its text is non-empty.
         */
        private void bindTicketStatus(OrderOptionalModel optionalModel, HotelXTicketInfoModel ticketInfoModel) {
            if (ticketInfoModel == null) {
                validDateView.setVisibility(View.GONE);
                couponNumLayout.setVisibility(View.GONE);
            } else {
                boolean hasStatusDesc = !StringUtil.emptyOrNull(ticketInfoModel.ticketSubOrderStatusDesc);
                if (hasStatusDesc) {
                    statusView.setText(ticketInfoModel.ticketSubOrderStatusDesc);
                }
                statusView.setVisibility(hasStatusDesc ? View.VISIBLE : View.GONE);
                // 有效期
                final boolean hasValidDate = !StringUtil.emptyOrNull(ticketInfoModel.validPeriodDesc);
                final boolean hasCancelPolicy = !StringUtil.emptyOrNull(ticketInfoModel.cancelPolicyDesc);
                final boolean hasCouponNum = !TextUtils.isEmpty(ticketInfoModel.couponNo);
                final boolean hasCouponStatus = !StringUtil.emptyOrNull(ticketInfoModel.couponStatusDesc);
                validDateView.setText("有效期："+ticketInfoModel.validPeriodDesc);
                cancelPolicyView.setText(ticketInfoModel.cancelPolicyDesc);
                validDateView.setVisibility(hasValidDate?View.VISIBLE:View.GONE);
                // The cancel-policy view is always hidden here. The policy text appears instead
                // inside the required-info text, when the item has a use-date entry.
                cancelPolicyView.setVisibility(View.GONE);
                // The expiration container counts the policy text as well as the valid date when
                // deciding visibility. The non-short-circuit | gives the same result here, since
                // both flags are already computed.
                expirationContainer.setVisibility((hasValidDate | hasCancelPolicy)? View.VISIBLE : View.GONE);
                couponNumView.setText(ticketInfoModel.couponNo);
                couponStatusView.setText("(" + ticketInfoModel.couponStatusDesc + ")");
                couponStatusView.setVisibility(hasCouponStatus ? View.VISIBLE : View.GONE);
                couponNumLayout.setVisibility(hasCouponNum ? View.VISIBLE : View.GONE);
                // 凭证号状态
                if (ticketInfoModel.operationBitMap == 1) {
                    // 可以取消
                    cancelButton.setOnClickListener(itemClickListener);
                    cancelButton.setVisibility(View.VISIBLE);
                    cancelButton.setTag(R.id.tag_OrderOptionalModel, optionalModel);
                    cancelButton.setTag(R.id.tag_HotelXTicketInfoModel, ticketInfoModel);
                    couponNumView.setTextAppearance(HotelOrderDetailAdditionalService.this, R.style.hotel_order_optional_coupon_number_valid);
                } else {
                    // 不能取消
                    cancelButton.setVisibility(View.GONE);
                    // For couponStatus 3, 4, 5 or 6, the coupon number gets a strike-through and
                    // the overdue style. Other values keep the layout's default look.
                    if (ticketInfoModel.couponStatus == 3 || ticketInfoModel.couponStatus == 4 || ticketInfoModel.couponStatus == 5 || ticketInfoModel.couponStatus == 6) {
                        couponStatusView.setTextAppearance(HotelOrderDetailAdditionalService.this, R.style.hotel_order_optional_coupon_number_overdue);
                        couponStatusView.setOnClickListener(null);
                        // OR-ing the flag keeps any paint flags already set on the view.
                        couponNumView.setPaintFlags(couponNumView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        couponNumView.setTextAppearance(HotelOrderDetailAdditionalService.this, R.style.hotel_order_optional_coupon_number_overdue);
                        cancelButton.setVisibility(View.GONE);
                    }
                }
            }
        }

        /**
         * Binds the ticket-dependent parts first, then the add-on text, required info and divider.
         * The same add-on is bound again for each of its ticket rows.
         */
        private void bindOptionalItem(final OrderOptionalModel optionalModel, HotelXTicketInfoModel ticketInfoModel, boolean isLast) {
            bindTicketStatus(optionalModel, ticketInfoModel);
            nameView.setText(optionalModel.optionalName);
            amountView.setText(buildQuantityText(optionalModel, ticketInfoModel));
            descView.setText(optionalModel.hotelDescription);
            // Line count is known only after layout, so the check runs in a posted runnable.
            // Example: five lines are clipped to three with an ellipsis, and the detail link is
            // shown, tagged for itemClickListener. Two lines are left unchanged, and the link
            // keeps its layout default.
            descView.post(new Runnable() {
                @Override
                public void run() {
                    lineCount = descView.getLineCount();
                    if (lineCount >= 3) {
                        descView.setMaxLines(3);
                        descView.setEllipsize(TextUtils.TruncateAt.END);
                        detailView.setVisibility(View.VISIBLE);
                        detailView.setOnClickListener(itemClickListener);
                        detailView.setTag(optionalModel);
                    }
                }
            });
            memoView.setText(optionalModel.memo);
            descView.setVisibility(TextUtils.isEmpty(optionalModel.hotelDescription) ? View.GONE : View.VISIBLE);
            memoView.setVisibility(TextUtils.isEmpty(optionalModel.memo) ? View.GONE : View.VISIBLE);
            final boolean hasRequiredInfo = optionalModel.requiredInfoList != null && !optionalModel.requiredInfoList.isEmpty();
            requiredInfoContainer.setVisibility(hasRequiredInfo ? View.VISIBLE : View.GONE);
            // For an empty or null list, bindRequiredInfo returns early, leaving the container
            // hidden by the line above.
            bindRequiredInfo(requiredInfoContainer, optionalModel, ticketInfoModel);
            // INVISIBLE keeps the divider's space, so the last row has the same height as the
            // others.
            dividerView.setVisibility(isLast ? View.INVISIBLE : View.VISIBLE);
            final boolean hasDesc = !TextUtils.isEmpty(optionalModel.hotelDescription);
            // Tapping the description opens the full-text screen, while the detail link opens the
            // overlay fragment instead.
            if (hasDesc) {
                // 可点击去详情
                descView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showIllustrate(optionalModel.hotelDescription);
                    }
                });
            }
        }

        /**
         * Replaces the container's children with a single TextView, so binding again does not pile
         * up old text views.
         */
        private void bindRequiredInfo(ViewGroup parent, OrderOptionalModel optionalModel, HotelXTicketInfoModel ticketInfoModel) {
            if (optionalModel.requiredInfoList == null || optionalModel.requiredInfoList.isEmpty()) return;
            final CharSequence requiredInfoText = buildRequiredInfoText(parent.getContext(), optionalModel, ticketInfoModel);
            TextView textView = new TextView(parent.getContext());
            textView.setTextAppearance(textView.getContext(), R.style.hotel_order_option_ticket_require_info);
            textView.setText(requiredInfoText);
            parent.removeAllViews();
            parent.addView(textView);
        }

        /**
         * The last entry with itemType 3 becomes the date entry. The last entry of any other type
         * except 1 becomes the holder entry, and earlier matches are overwritten. Result: "name:
         * d1 d2 ", then two spaces and the styled cancel policy, then a new line with each
         * holder's name, card label and number.
         */
        private CharSequence buildRequiredInfoText(final Context context, OrderOptionalModel optionalModel, HotelXTicketInfoModel ticketInfoModel) {
            HotelOrderOptionRequiredInfoModel dateInfoModel = null;
            HotelOrderOptionRequiredInfoModel holderInfoModel = null;
            for (HotelOrderOptionRequiredInfoModel requiredInfoModel : optionalModel.requiredInfoList) {
                // 类型 1 不展示，类型 3 为使用日期，其余为持有人信息
                if (requiredInfoModel.itemType == 3) {
                    dateInfoModel = requiredInfoModel;
                } else if (requiredInfoModel.itemType != 1) {
                    holderInfoModel = requiredInfoModel;
                }
            }

            final SpannableStringBuilder builder = new SpannableStringBuilder();

            if (dateInfoModel != null) {
                // The label is added only when dates exist. useDateList must still be non-null for
                // the loop that follows.
                if (dateInfoModel.useDateList != null && !dateInfoModel.useDateList.isEmpty()) {
                    builder.append(dateInfoModel.itemName).append(": ");
                }
                for (HotelOptionaRequiredInfoUseDate useDate : dateInfoModel.useDateList) {
                    builder.append(useDate.dateDisplay).append(" ");
                }
                // The policy text is appended only inside the date branch, so an item without a
                // use-date entry shows no policy at all.
                if (ticketInfoModel != null && !TextUtils.isEmpty(ticketInfoModel.cancelPolicyDesc)) {
                    final SpannableString spanString = new SpannableString(ticketInfoModel.cancelPolicyDesc);
                    // The span covers the whole policy string and is applied before appending, so
                    // the surrounding text keeps the TextView's style.
                    spanString.setSpan(new TextAppearanceSpan(context, R.style.hotel_order_ticket_cancel_policy), 0, spanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    builder.append("  ").append(spanString);
                }
            }

            if (holderInfoModel != null) {
                // holder must be non-null on the chosen entry. A null or empty holderList adds
                // nothing.
                if (holderInfoModel.holder.holderList != null && !holderInfoModel.holder.holderList.isEmpty()) {
                    builder.append("\n");
                    builder.append(holderInfoModel.itemName).append(": ");
                    for (BasicTravelOwnerTypeModel type : holderInfoModel.holder.holderList) {
                        // A cardType of 0 gets the ID-card label, and any other value gets the
                        // passport label.
                        builder.append(type.name)
                                .append("  ")
                                .append(type.cardType == 0 ? "身份证" : "护照").append(": ")
                                .append(type.cardNo)
                                .append("  ");
                    }
                }
            }

            return builder;
        }

        /**
         * Produces amount text, then " x ", then a count. A ticket row with a coupon number always
         * shows 1, because each such row stands for one ticket. Otherwise the add-on quantity is
         * used, for example "symbol 50/unit x 2".
         */
        private CharSequence buildQuantityText(OrderOptionalModel optionalModel, HotelXTicketInfoModel ticketInfoModel) {
            final SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(buildAmountText(optionalModel));
            builder.append(" x ");
            final boolean isXTicket = ticketInfoModel != null && !TextUtils.isEmpty(ticketInfoModel.couponNo);
            builder.append(isXTicket ? "1" : String.valueOf(optionalModel.quantity));
            return builder;
        }

        /**
         * A priceValue of zero or below returns a fixed free-gift label with no currency.
         * Otherwise it builds the currency symbol at 75% size, then the display price, "/" and the
         * unit. amount must be non-null.
         */
        private CharSequence buildAmountText(OrderOptionalModel optionalModel) {
            if (optionalModel.amount.priceValue <= 0) {
                return "免费赠送";
            } else {
                final String currencySymbol = StringUtil.getFormatCurrency(optionalModel.currencyCode);
                final SpannableStringBuilder builder = new SpannableStringBuilder(currencySymbol);
                // The span is set before the price is appended, and its end is exclusive, so only
                // the symbol is shrunk.
                builder.setSpan(new RelativeSizeSpan(0.75f), 0, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append(optionalModel.amount.getPriceValueForDisplay()).append("/").append(optionalModel.unit);
                return builder;
            }

        }

    }

}
