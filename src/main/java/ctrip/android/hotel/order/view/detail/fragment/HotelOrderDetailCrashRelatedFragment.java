/*
 * Shows the order's payment block: the pay-type label and formatted amount, an optional payment
 * description, a fee-detail button, a step progress view, and an action panel for cashback and
 * wallet actions. Setup happens in stages: onCreate builds the step progress view, onViewCreated
 * binds views and attaches the progress container, and onOrderDetailSenderSuccess fills everything
 * from the cache bean. Cashback starts from the action panel in applyCashback, which either shows
 * a notice or sends a request; when that request succeeds, order details reload and a follow-up
 * dialog or toast appears. Dialog and custom-view callbacks are matched by tag.
 */
package ctrip.android.hotel.order.view.detail.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ctrip.android.activity.CtripBaseActivityV2;
import ctrip.android.activity.interfaces.BaseServerInterface;
import ctrip.android.activity.manager.CtripServerManager;
import ctrip.android.activity.model.CtripDialogType;
import ctrip.android.fragment.dialog.CtripCustomerFragmentCallBack;
import ctrip.android.fragment.dialog.CtripHandleDialogFragmentEvent;
import ctrip.android.hotel.model.model.OrderStatusPackageModel;
import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.common.HotelOrderLogger;
import ctrip.android.hotel.order.sender.OrderSenderManager;
import ctrip.android.hotel.order.view.detail.HotelOrderDetailActivityV2;
import ctrip.android.hotel.order.view.detail.ButtonClickListener;
import ctrip.android.hotel.order.view.detail.CancelDialogHelper;
import ctrip.android.hotel.order.view.detail.OrderActionPanel;
import ctrip.android.hotel.order.view.detail.StepProgressView;
import ctrip.android.hotel.view.common.constant.HotelConstant;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.view.HotelCustomDialog;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;
import ctrip.android.view.h5.url.H5URL;
import ctrip.base.core.util.CheckDoubleClick;
import ctrip.base.core.util.CommonUtil;
import ctrip.base.logical.component.widget.CtripCommonInfoBar;
import ctrip.base.logical.model.exchangeModel.CtripBussinessExchangeModel;
import ctrip.base.logical.util.CtripActionLogUtil;
import ctrip.business.viewmodel.ResponseModel;
import ctrip.foundation.util.StringUtil;
import ctrip.sender.SenderResultModel;

/**
 * 订单费用显示
 */
public class HotelOrderDetailCrashRelatedFragment extends HotelOrderDetailBaseFragment
        implements CtripCustomerFragmentCallBack, CtripHandleDialogFragmentEvent {

    private CtripCommonInfoBar payTypeInfoBar;
    private TextView payTypeDescription;
    private TextView feeDetailButton;
    private View rootView;
    private OrderActionPanel actionPanel;
    private StepProgressView stepProgressView;
    /**
     * True when the prepay amount is above zero; recomputed on each successful order-detail load.
     */
    public boolean mIsPrepayRefresh;

    private View priceDetailView;
    /**
     * Created on each successful order-detail load. onPositiveBtnClick and onCashbackSuccess use
     * it, so they rely on that load having happened first.
     */
    private  CancelDialogHelper priceDetailHelper;
    /**
     * Tag of the cashback-success dialog, matched in onPositiveBtnClick.
     */
    private static String cashReturnSuccessTag = "COMMENT_CASH_RETURN_SUCCESS_TAG";

    /**
     * One listener serves both step progress buttons and the fee-detail button. Primary and
     * secondary handling act only on ids that the current actionPanel lists, so until
     * initActionPanel runs these two handlers do nothing.
     */
    ButtonClickListener detailClickListener = new ButtonClickListener(){
        @Override
        public void onClick(View v) {
            // The action panel sees each click before the base listener's own onClick runs.
            if (actionPanel != null) {
                actionPanel.onButtonClick(v);
            }
            super.onClick(v);
        }

        @Override
        public void onPrimaryClick(View v) {
            if (actionPanel != null && actionPanel.primaryButtonIds.contains(v.getId())) {
                actionPanel.performPrimaryAction();
            }
        }

        @Override
        public void onSecondaryClick(View v) {
            if (actionPanel !=null && actionPanel.secondaryButtonIds.contains(v.getId())){
                // Each fee-detail click builds a fresh price detail view; getCustomerView hands it
                // out for the PRICE_DETAIL_DIALOG tag.
                if (v.getId() == R.id.feeDetailButton) {
                    CtripActionLogUtil.logCode("c_expense_detail");
                    priceDetailView = new CancelDialogHelper(HotelOrderDetailCrashRelatedFragment.this)
                            .createPriceDetailView(getActivity(),mOrderDetailCacheBean);
                }
            }
        }
    };

    @Override
    public void onPositiveBtnClick(String tag) {
        // Only the cashback-success dialog's confirm reaches the helper; other tags are ignored.
        if (tag.equalsIgnoreCase(cashReturnSuccessTag)) {
            priceDetailHelper.onCashReturnConfirm(mOrderDetailCacheBean);
        }
    }

    @Override
    public void onNegtiveBtnClick(String tag) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before any view exists so both listeners are in place early. The progress view
        // gets its container in onViewCreated and its nodes in onOrderDetailSenderSuccess.
        stepProgressView = new StepProgressView(this);
        stepProgressView.setSecondaryClickListener(detailClickListener);
        stepProgressView.setPrimaryClickListener(detailClickListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept so later setup steps can look up child views after onCreateView returns.
        rootView = inflater.inflate(R.layout.hotel_order_detail_crash_related_fragment, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadOrderDetailCache();
    }

    /**
     * Private and separate from the base class's method of the same name; it only binds views and
     * attaches the progress container, with no order data yet.
     */
    private void loadOrderDetailCache() {
        bindViews();
        stepProgressView.initView((LinearLayout)rootView.findViewById(R.id.mStepProgressContainer));
    }

    private void bindViews() {
        payTypeInfoBar = (CtripCommonInfoBar) rootView.findViewById(R.id.payTypeInfoBar);
        payTypeDescription = (TextView) rootView.findViewById(R.id.payTypeDescription);
        feeDetailButton = (TextView) rootView.findViewById(R.id.feeDetailButton);
    }

    @Override
    public void onOrderDetailSenderSuccess(){
        super.onOrderDetailSenderSuccess();
        // Order matters. The helper and prepay flag come first, then bindPayInfo (whose
        // buildPriceText also sets isPrepay on the cache bean), then a new action panel, then the
        // progress nodes.
        initPriceDetailHelper();
        bindPayInfo();
        initActionPanel();
        stepProgressView.updateProgress(mOrderDetailCacheBean.couponNodes);
    }

    private void initPriceDetailHelper(){
        priceDetailHelper = new CancelDialogHelper(this);
        mIsPrepayRefresh = mOrderDetailCacheBean.priceDetail.prePayAmount.price.priceValue>0 ?true:false;
    }

    private void bindPayInfo() {
        // Skips binding when the fragment is detached.
        if (getActivity() == null)
            return;
        OrderStatusPackageModel orderStatusPackageModel = mOrderDetailCacheBean.orderInfo.orderStatusPackage;
        payTypeInfoBar.setLabelText(orderStatusPackageModel.payTitle);
        payTypeInfoBar.setValueText(buildPriceText());

        String payContext;
        // Overseas orders and odd room numbers use payContext as it is. Even room numbers fall
        // back to guaranteeThawRemark when payContext is null or empty. Example: roomNumber 2 with
        // an empty payContext shows guaranteeThawRemark, while roomNumber 3 with an empty
        // payContext shows nothing.
        if (mOrderDetailCacheBean.hotelDataType == HotelConstant.HotelDataType.OverseasHotel) {
            payContext = orderStatusPackageModel.payContext;
        } else {
            if ((mOrderDetailCacheBean.roomNumber & 1) == 1) {
                payContext =orderStatusPackageModel.payContext;
            } else {
                payContext =orderStatusPackageModel.payContext;
                if (StringUtil.emptyOrNull(payContext))
                    payContext = mOrderDetailCacheBean.orderInfo.guaranteeThawRemark;
            }
        }
        // The description is made visible only for non-empty text; this method never hides it.
        if (!TextUtils.isEmpty(payContext)) {
            payTypeDescription.setVisibility(View.VISIBLE);
            payTypeDescription.setText(payContext);
        }

        boolean isShowPriceDetail = mOrderDetailCacheBean.priceDetail.isShowPriceDetail;
        // Only when price detail is allowed does the button get the click listener and become
        // visible.
        if (isShowPriceDetail) {
            feeDetailButton.setOnClickListener(detailClickListener);
            feeDetailButton.setVisibility(View.VISIBLE);
        }else {
            feeDetailButton.setVisibility(View.GONE);
        }
    }

    /**
     * 货币符号+价格
     * 包括原币显示
     */
    private SpannableStringBuilder buildPriceText(){
        String viewCurrencySymbolStr = "";
        String viewPriceStr = "";

        // Writes isPrepay back into the cache bean as a side effect. A positive prepay amount
        // selects the prepay price; otherwise the total main amount is shown.
        mOrderDetailCacheBean.isPrepay = mOrderDetailCacheBean.priceDetail.prePayAmount.price.priceValue > 0 ?  true : false;

        if(mOrderDetailCacheBean.isPrepay){
            viewCurrencySymbolStr =StringUtil.getFormatCurrency(mOrderDetailCacheBean.priceDetail.prePayAmount.currency);

            viewPriceStr = mOrderDetailCacheBean.priceDetail.prePayAmount.price.getPriceValueForDisplay();
        }else {

            viewCurrencySymbolStr =StringUtil.getFormatCurrency(mOrderDetailCacheBean.priceDetail.totalMainAmount.currency);
            viewPriceStr = mOrderDetailCacheBean.priceDetail.totalMainAmount.price.getPriceValueForDisplay();
        }

        HotelTinyPriceViewModel totalSubAmount = mOrderDetailCacheBean.priceDetail.totalSubAmount;
        String originCurrencyImage = "";
        String originPriceStr = "";
        // The original-currency line appears only when the sub amount's price is above zero.
        if (totalSubAmount.price.priceValue > 0) {
            originCurrencyImage =StringUtil.getFormatCurrency(totalSubAmount.currency);
            originPriceStr = totalSubAmount.price.getPriceValueForDisplay();
        }

        SpannableStringBuilder spanStr = new SpannableStringBuilder();
        spanStr.append(viewCurrencySymbolStr);
        spanStr.append(viewPriceStr);

        // Spans split at the symbol length: with symbol "¥" and price "328", the sign style covers
        // 0–1 and the price style 1–4. INCLUSIVE_EXCLUSIVE means text appended at the end later,
        // such as the newline and the sub-amount line, is not pulled into these spans.
        spanStr.setSpan(new TextAppearanceSpan(getActivity(), R.style.hotel_order_detail_header_price_sign), 0, viewCurrencySymbolStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new TextAppearanceSpan(getActivity(), R.style.hotel_order_detail_header_price), viewCurrencySymbolStr.length(), spanStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        if(!StringUtil.emptyOrNull(originPriceStr)){
            SpannableStringBuilder originCurrencyPriceString = new SpannableStringBuilder();
            // Built as "(约" + symbol + price + ")" with one style over the whole run, and placed
            // on its own line under the main amount.
            originCurrencyPriceString.append("(约");
            originCurrencyPriceString.append(originCurrencyImage);
            originCurrencyPriceString.append(originPriceStr);
            originCurrencyPriceString.append(")");

            originCurrencyPriceString.setSpan(new TextAppearanceSpan(getActivity(), R.style.hotel_order_detail_price_sub_desc_style), 0, originCurrencyPriceString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanStr.append("\n");
            spanStr.append(originCurrencyPriceString);
        }
        return spanStr;

    }


    private void initActionPanel() {
        // A new panel replaces any earlier one on each successful load.
        actionPanel = new OrderActionPanel();
        actionPanel.init(rootView,mOrderDetailCacheBean,this);
        actionPanel.setActionListener(new OrderActionPanel.ActionListener() {
            @Override
            public void onActionClick(View view) {
                // Rapid repeat taps are dropped. For the cashback status view, an applyBtn of 2
                // logs and shows a timeout toast, 1 starts applyCashback, and any other value does
                // nothing.
                if (!CheckDoubleClick.isFastDoubleClick()) {
                    int id = view.getId();
                    if (id == R.id.tv_cashback_status) {
                        int authStatus = mOrderDetailCacheBean.orderInfo.refundInfoPackageModel.applyBtn;
                        if ( authStatus == 2) {
                            CtripActionLogUtil.logCode("c_wexin_cashback_timeout");
                            CommonUtil.showToast(getString(R.string.hotel_order_detail_cash_return_timeout));
                        } else if (authStatus == 1) {
                            applyCashback();
                        }
                    } else if (id == R.id.tv_open_wallet) {
                        openWallet();
                    }
                }

            }
        });
    }

    private void applyCashback() {
        HotelOrderLogger.logTrace("o_applycashback", mOrderDetailCacheBean, "", false);
        CtripActionLogUtil.logCode("c_wexin_cashback");
        // With a rebate remark, only the notice dialog is shown and no request is sent; each "|"
        // becomes a line break, so "a|b" shows as two lines. Without a remark the request goes out
        // directly.
        if(!StringUtil.emptyOrNull(mOrderDetailCacheBean.orderInfo.rebateToastRemark)){
            String content = mOrderDetailCacheBean.orderInfo.rebateToastRemark;
            if(content.contains("|")){
                content = content.replace("|","\n");
            }
            HotelCustomDialog noticeDialog = new HotelCustomDialog();
            noticeDialog.setContent(content,getResources().getString(R.string.tip),null);
            noticeDialog.setDialogBtnClick(new HotelCustomDialog.HotelDialogBtnClickListener() {
                @Override
                public void leftBtnClick(HotelCustomDialog dialog) {
                    String rebateToastDialogTag = "rebateToastDialog";
                    // The left button removes the notice by its tag, but only if it is present and
                    // visible; commitAllowingStateLoss lets the removal go ahead even after state
                    // has been saved.
                    Fragment rebateDialog = getFragmentManager().findFragmentByTag(rebateToastDialogTag);
                    if (rebateDialog != null && rebateDialog.isVisible()) {
                        getFragmentManager().beginTransaction().remove(rebateDialog).commitAllowingStateLoss();
                    }
                }

                @Override
                public void rightBtnClick(HotelCustomDialog dialog) {

                }
            });
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            // This tag must match the one leftBtnClick looks up.
            noticeDialog.show(transaction,"rebateToastDialog");

        }else{
            sendCashbackRequest();
        }
    }

    private void sendCashbackRequest() {
        SenderResultModel detailSenderRModel = OrderSenderManager.getInstance().sendApplyCashback(mOrderDetailCacheBean);
        final CtripBussinessExchangeModel.BussinessSendModelBuilder builder =
                new CtripBussinessExchangeModel.BussinessSendModelBuilder(detailSenderRModel);
        // Shows a loading cover with the cashback tip that cannot be cancelled while the request
        // runs.
        builder.setbIsShowErrorInfo(true).setJumpFirst(false).setbShowProcess(true)
                .setProcessText(getString(R.string.hotel_order_detail_cashback_loading_tip))
                .setbShowCover(true).setbIsCancleable(false);
        CtripBussinessExchangeModel exchangeModel = builder.create();
        /**记住这里的addServerInterface(new BaseServerInterface()函数的意思，就是将这个回调函数加到exchangeModel中去*/
        exchangeModel.addServerInterface(new BaseServerInterface() {
            @Override
            public void bussinessSuccess(String sendType, ResponseModel bstResult, boolean isFromCache) {
                onCashbackSuccess();

            }

            @Override
            public void bussinessStar(SenderResultModel senderResultModel) {

            }

            @Override
            public void bussinessFail(String sendType, ResponseModel bstResult, boolean isFromCache) {
                // On failure, the loading layout error is set with the failure tip and the
                // server's error text is shown as a toast.
                HotelUtils.setLoadingLayoutError(bstResult, getResources().getString(R.string.hotel_order_detail_cashback_failed_tip), null);
                Toast.makeText(getActivity(), bstResult.getErrorInfo(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void bussinessCancel(String sendType, ResponseModel bstResult) {

            }
        });

        CtripServerManager.getTargetNow(exchangeModel, this, (CtripBaseActivityV2) getActivity());
    }


    /**
     * Assumes the host is HotelOrderDetailActivityV2 and asks it to reload order details before
     * choosing the follow-up. When isCanCommitOrder is set, a two-button dialog tagged
     * cashReturnSuccessTag appears, and its confirm goes through onPositiveBtnClick to the helper;
     * otherwise a plain toast is shown.
     */
    private void onCashbackSuccess() {
        ((HotelOrderDetailActivityV2) getActivity()).requestOrderDetailData(0, true);
        if(mOrderDetailCacheBean.orderState.isCanCommitOrder){
            priceDetailHelper.showDialog(CtripDialogType.EXCUTE,cashReturnSuccessTag,getResources().getString(R.string.tip), HotelUtils.getStringFromId(R.string.hotel_order_detail_cashback_success_tip),
                    getResources().getString(R.string.d10b_cashback_review),"",true,true);
        } else{
            Toast.makeText(getActivity(), getResources().getString(R.string.hotel_order_detail_cashback_success_tip_without_uperate), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View getCustomerView(String tag){
        // Returns null for any other tag, and also before the fee-detail button has built a view.
        return "PRICE_DETAIL_DIALOG".equals(tag)?priceDetailView:null;
    }

    private void openWallet(){
        // The wallet page is a fixed path and fragment appended to the hybrid module folder path,
        // then opened in the H5 container.
        String walletUrl = H5URL.getHybridModleFolderPath() + "wallet/index.html#cashcouponlist";
        HotelUtils.goToH5Container(getActivity(), walletUrl);
    }

}
