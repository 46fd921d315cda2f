/*
 * Shows a hotel order cancellation page that reads the order state from a session-stored detail
 * cache and submits the cancel request. onCreateView loads that cache and reads SHOW_TYPE from the
 * arguments to pick one of two ViewStub layouts. It then binds either a refund breakdown (show
 * type 1) or a cancel-price summary with selectable refund types. In the refund layout a
 * coupon-amount HTTP request may follow, and a positive deduction is posted to the main thread,
 * where RefundAmountUpdater rebuilds the refund amount text. The cancel button stores the chosen
 * refund type on the shared view model and sends the cancel request; success dismisses the page,
 * and failure shows a dialog whose button dismisses it. Most methods first ask ASMUtils for a
 * handler under their key and index and, when one exists, hand the call to it instead of running
 * their own body.
 */
package ctrip.android.hotel.order.view.detail;

import ctrip.android.hotel.order.R;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.basebusiness.ui.text.CtripCheckedTextView;
import ctrip.android.basebusiness.ui.text.CtripTitleView;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.hotel.common.interf.SyncCallBack;
import ctrip.android.hotel.model.model.HotelOrderCancelInfo;
import ctrip.android.hotel.model.model.HotelOrderPaymentDetail;
import ctrip.android.hotel.model.model.HotelOrderRefundAmountInfo;
import ctrip.android.hotel.model.model.HotelOrderRefundDetailInfo;
import ctrip.android.hotel.model.model.HotelOrderRefundDetailItem;
import ctrip.android.hotel.model.model.HotelOrderRefundType;
import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.model.model.HotelXTicketInfoModel;
import ctrip.android.hotel.model.model.OrderOptional;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.bean.viewmodel.OrderCancelInfoViewModel;
import ctrip.android.hotel.order.orderfill.sender.HotelOrderCancelSender;
import ctrip.android.hotel.storage.session.Session;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;
import ctrip.android.hotel.viewmodel.utils.HotelUtil;
import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.SOAHTTPHelperV2;
import ctrip.base.component.CtripBaseApplication;
import ctrip.base.component.CtripServiceFragment;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.base.component.dialog.CtripSingleDialogFragmentCallBack;
import ctrip.business.schema.IntentHandlerUtil;
import ctrip.business.sotp.CtripBussinessExchangeModel;
import ctrip.business.sotp.CtripServerManager;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the single-button dialog callback so that the failure dialog raised in submitCancel
 * reports back through onSingleBtnClick. State lives in fields filled during onCreateView: the
 * cache bean and its cancel view model, view references that exist only for the chosen show type,
 * and the currently selected refund type.
 */
public class HotelOrderCancelFragment extends CtripServiceFragment implements CtripSingleDialogFragmentCallBack {

    /**
     * Argument key read by initShowStyle. Value 1 selects the refund-breakdown layout; any other
     * value, or no arguments at all, selects the cancel-price layout.
     */
    public static final String SHOW_TYPE = "show_type";
    public static final String TAG = HotelOrderCancelFragment.class.getSimpleName();
    /**
     * Notified once per cancel attempt: sycnSuccess after a successful response and sycnFail after
     * a failed one. When null, nobody is told.
     */
    private SyncCallBack cancelCallBack;
    /**
     * Starts false; bindViews and showCancelPrice read it to choose the alternate title, price
     * label, payment-return text and button label.
     */
    private boolean isCancelMode = false;
    private int showType = 0;

    private HotelOrderDetailCacheBean orderDetailCache;
    private OrderCancelInfoViewModel cancelViewModel;

    /**
     * stubView is the inflated refund layout and stays null in the cancel layout, which is what
     * fillRefundInfo checks before touching it.
     */
    private View rootView, stubView;
    private LayoutInflater inflater;

    /**
     * The price, detail and refund-type views are looked up only in the cancel layout, and
     * refundAmountText is found only by fillRefundInfo in the refund layout. Code that touches
     * them must run under the matching showType.
     */
    private TextView cancelPriceText, refundDetailText;
    private TextView refundAmountText;
    private Button cancelButton;
    private TextView tipsText;

    private LinearLayout refundTypeContainer;
    /**
     * Starts null so buildRefundTypes pre-selects the first row. Afterwards refundClickListener
     * replaces it with the tapped row's tag, and the cancel button copies it into the view model.
     */
    private HotelOrderRefundType selectedRefundType;
    /**
     * Checkbox of each refund-type row in display order, used to keep exactly one row checked.
     */
    private ArrayList<CtripCheckedTextView> refundTypeViews;
    /**
     * Carries a coupon deduction from the network callback to the main thread. run recomputes the
     * whole refund amount text from the cached refundAmountInfo, passing the deduction as
     * couponAmount to buildAmountText. It therefore replaces, rather than adjusts, the text that
     * fillRefundInfo set with a zero deduction.
     */
    private class RefundAmountUpdater implements Runnable {
        double discountAmount;

        RefundAmountUpdater(double discountAmount) {
            this.discountAmount = discountAmount;
        }

        @Override
        public void run() {
            if (ASMUtils.getInterface("8bfbc6d634801d81beefd41e6b385343", 1) != null) {
                ASMUtils.getInterface("8bfbc6d634801d81beefd41e6b385343", 1).accessFunc(1, new Object[0], this);
            }
            else {
                // The response may arrive after the fragment is detached; with no activity the
                // styled spans cannot be built, so the update is dropped.
                if (getActivity() == null)
                    return;
                CharSequence amountText = buildAmountText(orderDetailCache.cancelInfo.refundAmountInfo, discountAmount);
                refundAmountText.setText(amountText);
            }
        }
    }

    /**
     * Bound to the main looper so parseCouponAmountResponse can hand UI work to the main thread,
     * whichever thread delivers the HTTP result.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Returns a bare instance; without arguments carrying SHOW_TYPE the fragment opens in the
     * cancel layout.
     */
    public static HotelOrderCancelFragment newInstance() {
        if (ASMUtils.getInterface("710fbfc474691ff57492360729663051", 1) != null) {
            return (HotelOrderCancelFragment) ASMUtils.getInterface("710fbfc474691ff57492360729663051", 1).accessFunc(1, new Object[0], null);
        }
        else {
            return new HotelOrderCancelFragment();
        }
    }

    /**
     * The submitCancel listeners read this field when the response arrives, so a callback set
     * while a request is pending still receives its result.
     */
    public void setOnOrderCancelCallBack(SyncCallBack callback) {
        if (ASMUtils.getInterface("710fbfc474691ff57492360729663051", 2) != null) {
            ASMUtils.getInterface("710fbfc474691ff57492360729663051", 2).accessFunc(2, new Object[]{callback}, this);
        }
        else {
            cancelCallBack = callback;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("710fbfc474691ff57492360729663051", 3) != null) {
            ASMUtils.getInterface("710fbfc474691ff57492360729663051", 3).accessFunc(3, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("710fbfc474691ff57492360729663051", 4) != null) {
            return (View) ASMUtils.getInterface("710fbfc474691ff57492360729663051", 4).accessFunc(4, new Object[]{inflater, container, savedInstanceState}, this);
        } else {
            // The order detail cache comes from the session under this key rather than from
            // arguments. It supplies the cancel view model as well as the server's tips and
            // optionals.
            orderDetailCache = (HotelOrderDetailCacheBean) Session.getSessionInstance().
                    getAttribute("key_order_detail_cache_bean");
            this.inflater = inflater;
            rootView = inflater.inflate(R.layout.pcommon_order_detail_cancel, container, false);

            // With no cache there is nothing to show, so the page dismisses itself and the unbound
            // inflated root is still returned.
            if (orderDetailCache == null) {
                dismissSelf();
            } else {
                cancelViewModel = orderDetailCache.orderInfo.hotelOrderCancelViewModel;

                // Order matters here. showType must be read before initViews chooses a stub, and
                // views must be found before bindViews fills them. fillRefundInfo must also set
                // refundAmountText before the coupon request can post an update to it.
                initShowStyle();
                initViews();
                bindViews();

                if (showType == 1) {
                    requestCouponAmount();
                }
            }

            return rootView;
        }
    }

    /**
     * Called from onCreateView before initViews; missing arguments leave showType at 0.
     */
    public void initShowStyle() {
        if (ASMUtils.getInterface("710fbfc474691ff57492360729663051", 5) != null) {
            ASMUtils.getInterface("710fbfc474691ff57492360729663051", 5).accessFunc(5, new Object[0], this);
        }
        else {
            Bundle bundle = getArguments();
            if (bundle != null) {
                showType = bundle.getInt(SHOW_TYPE, 0);
            }
        }
    }

    private void initViews() {
        if (ASMUtils.getInterface("710fbfc474691ff57492360729663051", 6) != null) {
            ASMUtils.getInterface("710fbfc474691ff57492360729663051", 6).accessFunc(6, new Object[0], this);
            return;
        }


        ViewStub viewStub = null;
        // Inflating a stub replaces it in rootView, so the later rootView.findViewById calls reach
        // views inside the inflated layout. Only one of the two stubs is inflated, chosen by
        // showType.
        if (showType == 1) {
            viewStub = (ViewStub) rootView.findViewById(R.id.text_cancel_refund);
            stubView = viewStub.inflate();
        } else {
            viewStub = (ViewStub) rootView.findViewById(R.id.text_cancel_order);
            viewStub.inflate();

            cancelPriceText = (TextView) rootView.findViewById(R.id.tv_cancel_price);
            refundDetailText = (TextView) rootView.findViewById(R.id.tv_refund_details);
            refundTypeContainer = (LinearLayout) rootView.findViewById(R.id.ll_select_refund_type);
        }

        // The submit button, tips text and title sit outside the stubs and are present in both
        // layouts.
        cancelButton = (Button) rootView.findViewById(R.id.btn_cancel_submit);
        tipsText = (TextView) rootView.findViewById(R.id.text_tips);

        CtripTitleView title = (CtripTitleView) rootView.findViewById(R.id.pcommon_cancel_title);
        // Only the logo click does local work, logging and then dismissing the page. Title and
        // button clicks do nothing unless a dispatcher handler exists.
        title.setOnTitleClickListener(new CtripTitleView.OnTitleClickListener() {
            @Override
            public void onLogoClick(View view) {
                if (ASMUtils.getInterface("737e9dac290f5093567292d8d987e9d0", 1) != null) {
                    ASMUtils.getInterface("737e9dac290f5093567292d8d987e9d0", 1).accessFunc(1, new Object[]{view}, this);
                }
                else {
                    HotelActionLogUtil.logCode("c_cancel_back");
                    dismissSelf();
                }

            }

            @Override
            public void onTitleClick(View view) {
                if (ASMUtils.getInterface("737e9dac290f5093567292d8d987e9d0", 2) != null) {
                    ASMUtils.getInterface("737e9dac290f5093567292d8d987e9d0", 2).accessFunc(2, new Object[]{view}, this);
                }
            }

            @Override
            public void onButtonClick(View view) {
                if (ASMUtils.getInterface("737e9dac290f5093567292d8d987e9d0", 3) != null) {
                    ASMUtils.getInterface("737e9dac290f5093567292d8d987e9d0", 3).accessFunc(3, new Object[]{view}, this);
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("710fbfc474691ff57492360729663051", 7) != null) {
            ASMUtils.getInterface("710fbfc474691ff57492360729663051", 7).accessFunc(7, new Object[]{view, savedInstanceState}, this);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Styles the status bar for the blue title bar once the view exists.
        CtripStatusBarUtil.setStatusBarForBlueTitleBar(getActivity());
    }

    /**
     * Fills the views found by initViews from the cache. It dereferences orderDetailCache
     * directly, so it must run only after the null check in onCreateView.
     */
    private void bindViews() {
        if (ASMUtils.getInterface("710fbfc474691ff57492360729663051", 8) != null) {
            ASMUtils.getInterface("710fbfc474691ff57492360729663051", 8).accessFunc(8, new Object[0], this);
            return;
        }
        if (isCancelMode) {
            CtripTitleView title = (CtripTitleView) rootView.findViewById(R.id.pcommon_cancel_title);
            title.setTitleText(R.string.pcommon_cancel_order);
        }

        // The tips fields are copied here before showCancelPrice reads practiceTips and
        // practicePrice. Without a search response they keep their empty defaults and the practice
        // section is skipped. intimidateTips is shown in tipsText only when non-empty.
        if (orderDetailCache.searchResponse != null) {
            intimidateTips = orderDetailCache.searchResponse.cancelIntimidateTips;
            practiceTips = orderDetailCache.searchResponse.cancelPracticeTips;
            practicePrice = orderDetailCache.searchResponse.cancelPracticePriceTips;

            if (!TextUtils.isEmpty(intimidateTips)) {
                tipsText.setVisibility(View.VISIBLE);
                tipsText.setText(intimidateTips);
            }
        }

        // The refund layout only fills the breakdown. The cancel layout builds the price line,
        // then either the payment-return text or the refund details, and then the refund-type
        // rows.
        if (showType == 1) {
            fillRefundInfo(orderDetailCache.cancelInfo);
        } else {
            showCancelPrice();
            if (isCancelMode) {
                showPaymentRefundText();
            } else {
                showRefundDetails();
            }
            buildRefundTypes();
            if (isCancelMode) {
                cancelButton.setText(R.string.pcommon_detail_gotoHotel);
            }
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("e2321d47efaac538dd14f96dbb79d987", 1) != null) {
                    ASMUtils.getInterface("e2321d47efaac538dd14f96dbb79d987", 1).accessFunc(1, new Object[]{v}, this);
                }
                else {
                    HotelActionLogUtil.logCode("c_cancel_order");
                    // The choice is written into the view model held by the shared cache before
                    // sending, because submitCancel passes that cache to the sender rather than
                    // the selection itself. In the refund layout no rows exist, so null is
                    // written.
                    cancelViewModel.currentRefundType = selectedRefundType;
                    submitCancel();
                }

            }
        });
    }

    /**
     * Sets the initial refund amount text and builds the nested refund detail rows from the given
     * cancel info.
     */
    private void fillRefundInfo(HotelOrderCancelInfo cancelInfo) {
        if (ASMUtils.getInterface("710fbfc474691ff57492360729663051", 9) != null) {
            ASMUtils.getInterface("710fbfc474691ff57492360729663051", 9).accessFunc(9, new Object[]{cancelInfo}, this);
            return;
        }
        // Only the refund layout has stubView; in the cancel layout this method does nothing.
        if (stubView == null)
            return;

        refundAmountText = (TextView) stubView.findViewById(R.id.text_refund_amount_content);
        LinearLayout refundDetailsContainer = (LinearLayout) stubView.findViewById(R.id.container_refund_details);
        ArrayList<HotelOrderRefundDetailInfo> refundDetailInfo = cancelInfo.refundDetailInfo;

        // The initial amount text uses a zero deduction; a later coupon response may replace it
        // through RefundAmountUpdater.
        CharSequence amountText = buildAmountText(cancelInfo.refundAmountInfo, 0d);
        refundAmountText.setText(amountText);

        // Each refund detail becomes one inflated group holding its title and child item rows,
        // added to the container in list order.
        if (!refundDetailInfo.isEmpty()) {
            for (HotelOrderRefundDetailInfo refundDetail : refundDetailInfo) {
                View v = inflater.inflate(R.layout.pcommon_order_detail_refund_details_item, refundDetailsContainer, false);
                TextView text_refund_details_name = (TextView) v.findViewById(R.id.text_refund_details_name);
                LinearLayout refund_detail_items = (LinearLayout) v.findViewById(R.id.refund_detail_items);
                text_refund_details_name.setText(refundDetail.refundTitle);

                addRefundItems(refundDetail.refundItem, refund_detail_items);
                refundDetailsContainer.addView(v);
            }
        }
    }

    /**
     * Concatenates each amount entry as content, price and separator, styling only the price. The
     * first entry shows its price as given. Every later entry shows priceValue divided by 100
     * minus couponAmount, floored at zero: priceValue 15000 with couponAmount 30.0 yields 120.0,
     * and couponAmount 200.0 yields 0.0 instead of -50.0. A positive couponAmount also appends an
     * explanatory sentence and the coupon amount.
     */
    private CharSequence buildAmountText(ArrayList<HotelOrderRefundAmountInfo> amountInfo, double couponAmount) {
        if (ASMUtils.getInterface("710fbfc474691ff57492360729663051", 10) != null) {
            return (CharSequence) ASMUtils.getInterface("710fbfc474691ff57492360729663051", 10).accessFunc(10, new Object[]{amountInfo, couponAmount}, this);
        }
        else {
            SpannableStringBuilder amountText = new SpannableStringBuilder();
            int index = 0;

            for (HotelOrderRefundAmountInfo detail : amountInfo) {
                amountText.append(detail.refundContent);
                String price;
                if (index == 0) {
                    price = HotelUtil.getFormatCurrency(detail.refundPrice.currency) + detail.refundPrice.price.getPriceValueForDisplay();
                } else {
                    double charge = detail.refundPrice.price.priceValue / 100.0 - couponAmount;
                    if (charge < 0.0)
                        charge = 0.0;

                    price = HotelUtil.getFormatCurrency(detail.refundPrice.currency) + StringUtil.toDecimalString((float) charge);
                }
                amountText.append(price);
                // The span start is computed back from the current end, so it covers just the
                // price. Appending a 5-character price to a 12-character builder spans [12,17) and
                // leaves the content and separator unstyled.
                amountText.setSpan(new TextAppearanceSpan(getActivity(), R.style.pcommon_text_middle_style_orange_bold),
                        amountText.length() - price.length(), amountText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                amountText.append(detail.separator);

                index++;
            }

            // The extra note and amount appear only for a positive deduction. The amount is
            // labelled with the RMB currency format regardless of the entries' currencies, and it
            // is cast to float before formatting.
            if (couponAmount > 0.0) {
                String title = "\uff0c\u7531\u4e8e\u6b64\u8ba2\u5355\u9644\u52a0\u7684\b\u4f18\u60e0\u5238\u5df2\u5728\u5176\u4ed6\u8ba2\u5355\u4f7f\u7528\uff0c\b\u6545\u9700\u6263\u9664\u4f18\u60e0\u5238\u5bf9\u5e94\u7684\u4f18\u60e0\u91d1\u989d";
                SpannableStringBuilder extra = new SpannableStringBuilder(title);
                String extraPrice = HotelUtil.getFormatCurrency("RMB") + StringUtil.toDecimalString((float) couponAmount);
                SpannableString spPrice = new SpannableString(extraPrice);
                spPrice.setSpan(new TextAppearanceSpan(getActivity(), R.style.pcommon_text_middle_style_orange_bold),
                        0, spPrice.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                extra.append(spPrice);
                amountText.append(extra);
            }

            return amountText;
        }
    }

    /**
     * Inflates one row per item. A non-empty itemValue is shown as is; otherwise the row shows the
     * formatted currency plus the price. The irreversible description is set and made visible only
     * when present.
     */
    private void addRefundItems(ArrayList<HotelOrderRefundDetailItem> items, LinearLayout container) {
        if (ASMUtils.getInterface("710fbfc474691ff57492360729663051", 11) != null) {
            ASMUtils.getInterface("710fbfc474691ff57492360729663051", 11).accessFunc(11, new Object[]{items, container}, this);
            return;
        }


        for (HotelOrderRefundDetailItem item : items) {
            View v = inflater.inflate(R.layout.pcommon_order_detail_refund_details_item_content, container, false);
            TextView item_name = (TextView) v.findViewById(R.id.text_refund_detail_item_name);
            TextView text_irreversible_desc = (TextView) v.findViewById(R.id.text_irreversible_desc);
            TextView item_value = (TextView) v.findViewById(R.id.text_refund_detail_item_value);

            item_name.setText(item.itemName);
            if (!StringUtil.emptyOrNull(item.itemValue)) {
                item_value.setText(item.itemValue);
            }
            else {
                item_value.setText(HotelUtil.getFormatCurrency(item.refundPrice.currency) + item.refundPrice.price.getPriceValueForDisplay());
            }
            if (!StringUtil.emptyOrNull(item.irreversibleDesc)) {
                text_irreversible_desc.setText(item.irreversibleDesc);
                text_irreversible_desc.setVisibility(View.VISIBLE);
            }

            container.addView(v);
        }
    }

    /**
     * Builds a dialog model and shows it with this fragment as callback, so button clicks come
     * back to onSingleBtnClick with dialogTAG. Only EXCUTE dialogs get button texts, with leftText
     * as the negative and rightText as the positive. spaceText becomes the title. The two booleans
     * are boxed as Byte 1 or 0 when handed to the dispatcher.
     */
    private void showDialog(CtripDialogType dialogType, String dialogTAG, String leftText, String rightText, String message, String spaceText, boolean backabel, boolean spaceabel) {
        if (ASMUtils.getInterface("710fbfc474691ff57492360729663051", 12) != null) {
            ASMUtils.getInterface("710fbfc474691ff57492360729663051", 12).accessFunc(12, new Object[]{dialogType, dialogTAG, leftText, rightText, message, spaceText,
                    new Byte(backabel ? (byte) 1 : (byte) 0), new Byte(spaceabel ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(dialogType, dialogTAG);
        if (dialogType == CtripDialogType.EXCUTE) {
            builder.setPostiveText(rightText).setNegativeText(leftText);
        }

        builder.setDialogContext(message);
        builder.setDialogTitle(spaceText).setBackable(backabel).setSpaceable(spaceabel);
        CtripDialogExchangeModel model = builder.creat();
        CtripDialogManager.showDialogFragment(getFragmentManager(), model, this, (CtripBaseActivity) getActivity());
    }

    /**
     * Filled by bindViews from the search response. showCancelPrice overwrites practiceTips with
     * its '@'-substituted form, and showRefundDetails only checks whether it is empty.
     */
    private String intimidateTips = "";
    private String practiceTips = "";
    private HotelTinyPrice practicePrice = new HotelTinyPrice();

    /**
     * Builds the price line in parts, recording curPos before each append so every span covers
     * only the text just added. The order is label, currency and value, then the payment breakdown
     * in parentheses, then the practice tips. Payment details named Card and Points with amounts
     * 100 and 20 produce '(Card100+Points20)': the opening parenthesis comes from index 0 and the
     * closing one from the last index.
     */
    private void showCancelPrice() {
        if (ASMUtils.getInterface("710fbfc474691ff57492360729663051", 13) != null) {
            ASMUtils.getInterface("710fbfc474691ff57492360729663051", 13).accessFunc(13, new Object[0], this);
            return;
        }
        String cancelText = isCancelMode ? getString(R.string.pcommon_cancel_price, getString(R.string.pcommon_detail_gotHotel)) :
                getString(R.string.pcommon_cancel_price, "");
        String priceCurrency = HotelUtil.getFormatCurrency(cancelViewModel.price.currency);
        String priceValue = cancelViewModel.price.price.getPriceValueForDisplay();

        SpannableStringBuilder sp = new SpannableStringBuilder(cancelText);
        sp.setSpan(new TextAppearanceSpan(getActivity(), R.style.pcommon_text_large_style_black_midle), 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int curPos = sp.length();
        sp.append(priceCurrency);
        sp.setSpan(new TextAppearanceSpan(getActivity(), R.style.pcommon_text_huge_simply_style_orage), curPos, sp.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        curPos = sp.length();
        sp.append(priceValue);
        sp.setSpan(new TextAppearanceSpan(getActivity(), R.style.pcommon_text_middle_style_orange_bold), curPos, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        for (int index = 0; index < cancelViewModel.paymentDetails.size();index++) {
            HotelOrderPaymentDetail paymentDetail = cancelViewModel.paymentDetails.get(index);
            // Null payment entries add no text.
            if (paymentDetail == null)
                continue;

            String typeName = paymentDetail.paymentTypeName;
            String text = (index == 0) ? "(" + typeName : "+" + typeName;

            curPos = sp.length();
            sp.append(text);
            sp.setSpan(new TextAppearanceSpan(getActivity(), R.style.pcommon_text_large_style_black_midle), curPos, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            curPos = sp.length();
            sp.append(paymentDetail.paymentAmount.getPriceValueForDisplay());
            sp.setSpan(new TextAppearanceSpan(getActivity(), R.style.pcommon_text_middle_style_orange_bold), curPos, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (index == cancelViewModel.paymentDetails.size() - 1)
            {
                curPos = sp.length();
                sp.append(")");
                sp.setSpan(new TextAppearanceSpan(getActivity(), R.style.pcommon_text_large_style_black_midle), curPos, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        if (!TextUtils.isEmpty(practiceTips)) {
            curPos = sp.length();

            // The price parts are formatted before the replacement so that their lengths can size
            // the spans below.
            String practiceCurrency = HotelUtil.getFormatCurrency(practicePrice.currency);
            String practicePriceValue = practicePrice.price.getPriceValueForDisplay();

            // "@" in the tips is the placeholder for the price
            int placeholderIndex = practiceTips.indexOf("@");
            // The field itself is overwritten with the filled-in text. Every '@' is replaced, but
            // only the first '@' position drives the spans.
            practiceTips = practiceTips.replace("@", practiceCurrency + practicePriceValue);

            sp.append(practiceTips);

            // Without a placeholder, the whole tips text gets the plain large style.
            if (placeholderIndex < 0) {
                sp.setSpan(new TextAppearanceSpan(getActivity(), R.style.pcommon_text_large_style_black_midle), curPos, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {

            // Span offsets come from where "@" sat before the replacement, so the currency starts
            // at curPos + placeholderIndex. With tips "pay @ now", currency "¥" and value "80",
            // placeholderIndex is 4 and the spans are [0,4) plain, [4,5) large orange, [5,7) bold
            // orange and [7,end) plain again.
            sp.setSpan(new TextAppearanceSpan(getActivity(), R.style.pcommon_text_large_style_black_midle), curPos, curPos + placeholderIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            sp.setSpan(new TextAppearanceSpan(getActivity(), R.style.pcommon_text_huge_simply_style_orage), curPos + placeholderIndex,
                    curPos + placeholderIndex + practiceCurrency.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            sp.setSpan(new TextAppearanceSpan(getActivity(), R.style.pcommon_text_middle_style_orange_bold), curPos + placeholderIndex + practiceCurrency.length(),
                    curPos + placeholderIndex + practiceCurrency.length() + practicePriceValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            sp.setSpan(new TextAppearanceSpan(getActivity(), R.style.pcommon_text_large_style_black_midle), curPos + placeholderIndex + practiceCurrency.length() + practicePriceValue.length(),
                    sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        cancelPriceText.setText(sp);
    }

    /**
     * Splits the payment details into return-to-original entries (refundItemID 200) and wallet
     * amounts, builds a sentence naming the original payment types, then styles it into
     * refundDetailText. Names are de-duplicated, and orginalPaymentTypes gains an entry only
     * alongside a new name, so the two lists stay index-aligned. Details Card (type 1), Card, Cash
     * give names [Card, Cash] and types [1, Cash's type].
     */
    private void showRefundDetails() {
        if (ASMUtils.getInterface("710fbfc474691ff57492360729663051", 14) != null) {
            ASMUtils.getInterface("710fbfc474691ff57492360729663051", 14).accessFunc(14, new Object[0], this);
            return;
        }
        ArrayList<String> chargeNames = new ArrayList<>();
        ArrayList<String> refundNames = new ArrayList<>();
        ArrayList<HotelTinyPriceViewModel> refundAmounts = new ArrayList<>();
        ArrayList<Integer> orginalPaymentTypes = new ArrayList<>();

        for (HotelOrderPaymentDetail detail : cancelViewModel.paymentDetails) {
            if (detail == null)
                continue;

            if (detail.refundItemID == 200) {        //Return to original payment
                if (!chargeNames.contains(detail.paymentTypeName)) {
                    chargeNames.add(detail.paymentTypeName);
                    orginalPaymentTypes.add(detail.paymentType);
                }
            } else {    //Refund to wallet
                HotelTinyPriceViewModel model = new HotelTinyPriceViewModel();
                model.currency = detail.paymentCurrency;
                model.price = detail.paymentAmount;

                refundAmounts.add(model);
            }
        }

        // Payment type 1 entries take the charge-content string. Other entries take the immediate
        // string, with a separator character between items. The last name always ends with the
        // immediate-last string.
        StringBuilder chargeText = new StringBuilder();
        if (chargeNames.size() > 0) {
            for (int i = 0; i < chargeNames.size(); i++) {
                String typeName = chargeNames.get(i);
                if (chargeText.length() > 0)
                    chargeText.append(typeName);
                else
                    chargeText.append(typeName);

                if (chargeText.length() > 0 && orginalPaymentTypes.get(i) == 1) {
                    if (i != chargeNames.size() - 1) {
                        chargeText.append(getString(R.string.pcommon_cancel_price_detail_charge_content, chargeText));
                    } else {
                        chargeText.append(getString(R.string.pcommon_cancel_price_detail_charge_content_immidiate_last));
                    }
                } else {
                    chargeText.append(getString(R.string.pcommon_cancel_price_detail_charge_content_immidiate, chargeText));

                    if (i != chargeNames.size() - 1) {
                        chargeText.append("\u3001");
                    } else {
                        chargeText.append(getString(R.string.pcommon_cancel_price_detail_charge_content_immidiate_last));
                    }
                }
            }
        }

        SpannableStringBuilder details = new SpannableStringBuilder();
        // With no wallet names, the charge sentence alone becomes the text, styled as one blue
        // span.
        if (refundNames.size() <= 0) {
            details.append(chargeText);
            details.setSpan(new TextAppearanceSpan(getActivity(), R.style.pcommon_text_middle_style_blue_midle),
                    0, details.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        int curPos = 0;
        // Each wallet name is paired with refundAmounts at the same index. The amount itself is
        // shown only when there are no practice tips, and the last pair ends with an extra
        // fee-tips line.
        for (int index = 0; index < refundNames.size(); index++) {
            String typeName = refundNames.get(index);
            HotelTinyPriceViewModel amount = refundAmounts.get(index);
            String priceCurrency = amount.currency;
            String priceValue = amount.price.getPriceValueForDisplay();

            if (index == 0) {
                chargeText.append(getString(R.string.pcommon_cancel_price_detail_refund_content, typeName));
            } else {
                chargeText.append(getString(R.string.pcommon_cancel_price_detail_refund_content_ams, typeName));
            }

            details.append(chargeText);
            details.setSpan(new TextAppearanceSpan(getActivity(), R.style.pcommon_text_middle_style_blue_midle),
                    curPos, details.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (StringUtil.emptyOrNull(practiceTips)) {
                curPos = details.length();
                details.append(HotelUtil.getFormatCurrency(priceCurrency));
                details.setSpan(new TextAppearanceSpan(getActivity(), R.style.pcommon_text_huge_simply_style_orage), curPos, details.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                curPos = details.length();
                details.append(priceValue);
                details.setSpan(new TextAppearanceSpan(getActivity(), R.style.pcommon_text_middle_style_orange_bold), curPos, details.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            curPos = details.length();
            details.append(getString(R.string.pcommon_cancel_price_detail_refund_content_fee_tips));
            details.setSpan(new TextAppearanceSpan(getActivity(), R.style.pcommon_text_middle_style_blue_midle), curPos, details.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (index == refundNames.size() - 1) {
                curPos = details.length();
                details.append(getString(R.string.pcommon_cancel_price_detail_refund_content_fee_tips_immidiate));
                details.setSpan(new TextAppearanceSpan(getActivity(), R.style.pcommon_text_middle_style_blue_midle), curPos, details.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        refundDetailText.setText(details);
    }

    /**
     * Used in cancel mode instead of showRefundDetails. It takes the payment detail with
     * paymentType 2, the last one if there are several. The currency falls back to RMB when
     * missing, and the amount stays empty when no such detail exists, leaving the sentence with
     * only the formatted currency.
     */
    private void showPaymentRefundText() {
        if (ASMUtils.getInterface("710fbfc474691ff57492360729663051", 15) != null) {
            ASMUtils.getInterface("710fbfc474691ff57492360729663051", 15).accessFunc(15, new Object[0], this);
            return;
        }

        String paymentType = "";
        String currency = "RMB";
        String amount = "";
        for (HotelOrderPaymentDetail detail :
                cancelViewModel.paymentDetails) {
            if (detail == null)
                continue;

            if (detail.paymentType == 2) {
                paymentType = detail.paymentTypeName;
                currency = StringUtil.emptyOrNull(detail.paymentCurrency) ? currency : detail.paymentCurrency;
                amount = detail.paymentAmount.getPriceValueForDisplay();
            }
        }

        String text = getString(R.string.pcommon_cancel_return_to_payment, paymentType);
        SpannableStringBuilder sp = new SpannableStringBuilder(text);
        sp.setSpan(new TextAppearanceSpan(getActivity(), R.style.pcommon_text_middle_style_blue_midle), 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int currentPos = sp.length();
        sp.append(HotelUtil.getFormatCurrency(currency));
        sp.setSpan(new TextAppearanceSpan(getActivity(), R.style.pcommon_text_huge_simply_style_orage), currentPos, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        currentPos = sp.length();
        sp.append(amount);
        sp.setSpan(new TextAppearanceSpan(getActivity(), R.style.pcommon_text_middle_style_orange_bold), currentPos, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        currentPos = sp.length();
        sp.append(getString(R.string.pcommon_cancel_price_detail_refund_content_fee_tips));
        sp.setSpan(new TextAppearanceSpan(getActivity(), R.style.pcommon_text_middle_style_blue_midle), currentPos, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        refundDetailText.setText(sp);
    }

    /**
     * Inflates one row per refund type. It tags the row, and the notes view when a remark title
     * exists, with the refund type so the shared click listener can read it. With a null or empty
     * list the container is hidden and refundTypeViews stays empty.
     */
    private void buildRefundTypes() {
        if (ASMUtils.getInterface("710fbfc474691ff57492360729663051", 16) != null) {
            ASMUtils.getInterface("710fbfc474691ff57492360729663051", 16).accessFunc(16, new Object[0], this);
            return;
        }
        refundTypeViews = new ArrayList<>();
        if (cancelViewModel.refundTypes == null || cancelViewModel.refundTypes.size() <= 0) {
            refundTypeContainer.setVisibility(View.GONE);
            return;
        }

        for (int index = 0; index < cancelViewModel.refundTypes.size(); index++) {
            HotelOrderRefundType refundType = cancelViewModel.refundTypes.get(index);

            View v = inflater.inflate(R.layout.pcommon_order_detail_refund_type_item, refundTypeContainer, false);
            v.setTag(refundType);

            TextView item_title = (TextView) v.findViewById(R.id.text_refund_id);
            String title = refundType.itemTitle;
            // The subtitle is appended in parentheses: title Wallet with subtitle Instant becomes
            // 'Wallet(Instant)'.
            if (!StringUtil.emptyOrNull(refundType.itemSubTitle)) {
                title = title + "(" + refundType.itemSubTitle + ")";
            }
            item_title.setText(title);
            TextView item_desc = (TextView) v.findViewById(R.id.text_refund_desc);
            item_desc.setText(refundType.itemDescription);
            TextView item_notes = (TextView) v.findViewById(R.id.text_refund_notes);
            if (!StringUtil.emptyOrNull(refundType.remarkPageTitle)) {

                item_notes.setText(refundType.remarkPageTitle);
                item_notes.setTag(refundType);
            } else {
                item_notes.setVisibility(View.GONE);
            }
            CtripCheckedTextView checkbox = (CtripCheckedTextView) v.findViewById(R.id.checkbox_refund);
            // Only the first row is pre-checked, and only while nothing is selected; on a rebuild
            // with an existing selection no checkbox starts checked.
            if (selectedRefundType == null) {
                selectedRefundType = refundType;
                checkbox.setChecked(true);
                checkbox.setSelected(true);
            }

            refundTypeViews.add(checkbox);

            View line = v.findViewById(R.id.line);
            // The divider is hidden under the last row only.
            if (index == cancelViewModel.refundTypes.size() - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }

            item_notes.setOnClickListener(refundClickListener);
            v.setOnClickListener(refundClickListener);

            refundTypeContainer.addView(v);
        }
    }

    /**
     * Shared by row and notes views and told apart by view id. A notes click opens the remark page
     * URL when one is set. A row click checks its own checkbox and unchecks the rest by identity.
     * It then takes the row tag as the new selection and logs which kind was picked, itemID 100
     * versus any other.
     */
    private View.OnClickListener refundClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ASMUtils.getInterface("8dc9b4069a509863b8c460e143438019", 1) != null) {
                ASMUtils.getInterface("8dc9b4069a509863b8c460e143438019", 1).accessFunc(1, new Object[]{v}, this);
                return;

            }
            int id = v.getId();
            if (id == R.id.text_refund_notes) {
                HotelOrderRefundType refundType = (HotelOrderRefundType) v.getTag();
                if (!StringUtil.emptyOrNull(refundType.remarkPageUrl)) {
                    HotelActionLogUtil.logCode("c_cancel_instruction");
                    IntentHandlerUtil.jumpByUrl(refundType.remarkPageUrl);
                }
            } else if (id == R.id.container_refund_type_item) {
                CtripCheckedTextView checkboxView = (CtripCheckedTextView) v.findViewById(R.id.checkbox_refund);

                if (refundTypeViews != null && refundTypeViews.size() > 0) {
                    for (CtripCheckedTextView view : refundTypeViews) {
                        if (checkboxView == view) {
                            view.setChecked(true);
                            view.setSelected(true);
                        } else {
                            view.setChecked(false);
                            view.setSelected(false);
                        }
                    }
                }
                selectedRefundType = (HotelOrderRefundType) v.getTag();
                if (selectedRefundType != null) {
                    if (selectedRefundType.itemID == 100)// wallet
                    {
                        HotelActionLogUtil.logCode("c_cancel_ctripbag");
                    } else {
                        HotelActionLogUtil.logCode("c_cancel_original");
                    }
                }
            }
        }
    };

    @Override
    public void onStart() {
        if (ASMUtils.getInterface("710fbfc474691ff57492360729663051", 17) != null) {
            ASMUtils.getInterface("710fbfc474691ff57492360729663051", 17).accessFunc(17, new Object[0], this);
            return;
        }
        super.onStart();
    }

    @Override
    public void onResume() {
        if (ASMUtils.getInterface("710fbfc474691ff57492360729663051", 18) != null) {
            ASMUtils.getInterface("710fbfc474691ff57492360729663051", 18).accessFunc(18, new Object[0], this);
            return;
        }
        super.onResume();

        // The root must be focusable in touch mode and hold focus to receive key events, and
        // repeating this on every resume restores focus after the page has been covered. Back
        // dismisses the page and consumes the event; other keys pass on.
        View root = getView();
        if (root != null) {
            root.setFocusableInTouchMode(true);
            root.requestFocus();
            root.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (ASMUtils.getInterface("e495fd027e27f10c60d86ce8f0fd5ff1", 1) != null) {
                        return (Boolean) ASMUtils.getInterface("e495fd027e27f10c60d86ce8f0fd5ff1", 1).accessFunc(1, new Object[]{v, keyCode, event}, this);
                    }
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dismissSelf();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void onPause() {
        if (ASMUtils.getInterface("710fbfc474691ff57492360729663051", 19) != null) {
            ASMUtils.getInterface("710fbfc474691ff57492360729663051", 19).accessFunc(19, new Object[0], this);
            return;
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        if (ASMUtils.getInterface("710fbfc474691ff57492360729663051", 20) != null) {
            ASMUtils.getInterface("710fbfc474691ff57492360729663051", 20).accessFunc(20, new Object[0], this);
            return;
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (ASMUtils.getInterface("710fbfc474691ff57492360729663051", 21) != null) {
            ASMUtils.getInterface("710fbfc474691ff57492360729663051", 21).accessFunc(21, new Object[0], this);
            return;
        }
        super.onDestroy();
    }

    /**
     * Marks the shared cache as price-changed and builds the cancel request from the cache,
     * including the refund type the button just stored. The request is sent with a progress cover.
     * Only success and failure trigger local work: success dismisses the page and then calls
     * sycnSuccess, and failure shows a dialog tagged cancel_fail_error with the server's error
     * text and then calls sycnFail.
     */
    private void submitCancel() {
        if (ASMUtils.getInterface("710fbfc474691ff57492360729663051", 22) != null) {
            ASMUtils.getInterface("710fbfc474691ff57492360729663051", 22).accessFunc(22, new Object[0], this);
            return;
        }
        // Set before sending, so it stays true even when the request fails.
        orderDetailCache.isPriceChanged = true;

        SenderResultModel senderResult = HotelOrderCancelSender.getInstance().cancelOrder(orderDetailCache);

        CtripBussinessExchangeModel.BussinessSendModelBuilder builder =
                new CtripBussinessExchangeModel.BussinessSendModelBuilder(senderResult);
        builder.setbIsCancleable(true)
                .setbIsShowErrorInfo(true)
                .setJumpFirst(false)
                .setbShowProcess(true)
                .setProcessText(getString(R.string.pcommon_please_wait_for_book))
                .setbShowCover(true)
                .setbIsCancleable(false);

        CtripBussinessExchangeModel bussinessModel = builder.create();
        bussinessModel.addServerInterface(new BaseServerInterface() {
            @Override
            public void bussinessSuccess(String tag, ResponseModel responseModel, boolean isCacheData) {
                if (ASMUtils.getInterface("a2a6bb458e1de5949301f4f053b6b8be", 1) != null) {
                    ASMUtils.getInterface("a2a6bb458e1de5949301f4f053b6b8be", 1).accessFunc(1, new Object[]{tag, responseModel, new Byte(isCacheData ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                // The page is dismissed before the callback runs.
                dismissSelf();
                if (cancelCallBack != null) {
                    cancelCallBack.sycnSuccess(null);
                }
            }

            @Override
            public void bussinessStar(SenderResultModel senderModel) {
                if (ASMUtils.getInterface("a2a6bb458e1de5949301f4f053b6b8be", 2) != null) {
                    ASMUtils.getInterface("a2a6bb458e1de5949301f4f053b6b8be", 2).accessFunc(2, new Object[]{senderModel}, this);
                    return;

                }
            }

            @Override
            public void bussinessFail(String tag, ResponseModel responseModel, boolean isCacheData) {
                if (ASMUtils.getInterface("a2a6bb458e1de5949301f4f053b6b8be", 3) != null) {
                    ASMUtils.getInterface("a2a6bb458e1de5949301f4f053b6b8be", 3).accessFunc(3, new Object[]{tag, responseModel, new Byte(isCacheData ? (byte) 1 : (byte) 0)}, this);
                    return;

                }
                // onSingleBtnClick matches this tag to close the page once the user confirms.
                // SINGLE dialogs ignore leftText in showDialog, so the confirm string passed here
                // is not applied.
                showDialog(CtripDialogType.SINGLE, "cancel_fail_error", getString(R.string.second_edition_sure), "", responseModel.getErrorInfo(),
                        CtripBaseApplication.getInstance().getString(R.string.hotel_order_tips), true, true);

                if (cancelCallBack != null) {
                    cancelCallBack.sycnFail(null);
                }
            }

            @Override
            public void bussinessCancel(String tag, ResponseModel responseModel) {
                if (ASMUtils.getInterface("a2a6bb458e1de5949301f4f053b6b8be", 4) != null) {
                    ASMUtils.getInterface("a2a6bb458e1de5949301f4f053b6b8be", 4).accessFunc(4, new Object[]{tag, responseModel}, this);
                    return;

                }
            }
        });

        CtripServerManager.getTargetNow(bussinessModel, this, (CtripBaseActivity) getActivity());
    }

    /**
     * Only the cancel-failure dialog closes the page; other tags are ignored.
     */
    @Override
    public void onSingleBtnClick(String DialogTAG) {
        if (ASMUtils.getInterface("710fbfc474691ff57492360729663051", 23) != null) {
            ASMUtils.getInterface("710fbfc474691ff57492360729663051", 23).accessFunc(23, new Object[]{DialogTAG}, this);
            return;

        }
        if ("cancel_fail_error".equals(DialogTAG)) {
            dismissSelf();
        }
    }

    /**
     * Returns the order optionals whose ext type is 7 and that carry at least one ticket entry.
     * Without a search response it returns an empty list, which makes requestCouponAmount stop
     * early.
     */
    private List<OrderOptional> getCouponOptionals() {
        if (ASMUtils.getInterface("710fbfc474691ff57492360729663051", 24) != null) {
            return (List<OrderOptional>) ASMUtils.getInterface("710fbfc474691ff57492360729663051", 24).accessFunc(24, new Object[0], this);
        }
        List<OrderOptional> couponItems = new ArrayList<>();
        if (orderDetailCache.searchResponse == null)
            return couponItems;

        for (OrderOptional item : orderDetailCache.searchResponse.orderOptionals) {
            if (item.optionalExtType == 7 && item.xTicketInfoList.size() > 0)     // add-ons carrying coupons
            {
                couponItems.add(item);
            }
        }

        return couponItems;
    }

    /**
     * Runs only in the refund layout. It sends every coupon of the qualifying optionals with its
     * item's amount and remembers that amount per coupon code, then sums how far the server's
     * amounts exceed the remembered ones. A positive sum is posted to the main thread as the
     * deduction shown in the refund text.
     */
    private void requestCouponAmount() {
        if (ASMUtils.getInterface("710fbfc474691ff57492360729663051", 26) != null) {
            ASMUtils.getInterface("710fbfc474691ff57492360729663051", 26).accessFunc(26, new Object[0], this);
            return;
        }
        List<OrderOptional> couponItems = getCouponOptionals();
        if (couponItems.size() == 0)
            return;

        JSONArray items = new JSONArray();
        //<CouponCode, Amount>
        HashMap<String, JSONObject> couponOriginals = new HashMap<>(16);
        for (OrderOptional item : couponItems) {
            // Integer division: priceValue is integral here, so 5050 becomes 50 and the fraction
            // is dropped. Every coupon in the same optional is sent with the full item amount.
            long itemAmount = item.amount.priceValue / 100;

            for (HotelXTicketInfoModel coupon : item.xTicketInfoList) {
                JSONObject amount = new JSONObject();
                amount.put("CouponCode", coupon.couponNo);
                amount.put("Amount", itemAmount);
                items.add(amount);

                JSONObject originalAmount = new JSONObject();
                originalAmount.put("origin", itemAmount);
                originalAmount.put("return", itemAmount);
                // Keyed by coupon code, so a repeated code keeps only its last entry while the
                // request array still lists it twice.
                couponOriginals.put(coupon.couponNo, originalAmount);
            }
        }
        JSONObject param = new JSONObject();
        // The request body has the shape {"CouponAmount":[{"CouponCode":code,"Amount":n},...]}.
        param.put("CouponAmount", items);

        BaseHTTPRequest request = BaseHTTPRequest.buildReqeust("/restapi/soa2/12466/h5-json/getFlightCouponAmount", param);
        SOAHTTPHelperV2.getInstance().sendRequest(request, new SOAHTTPHelperV2.HttpCallback<JSONObject>() {
            public void onSuccess(Object result) {
                parseCouponAmountResponse((JSONObject) result);
            }

            // A failed request does nothing locally, so the refund text keeps its zero-deduction
            // version.
            public void onFailed(BaseHTTPRequest request, Exception e) {
                if (ASMUtils.getInterface("f8703b0e910041b5d6a09fe40d155968", 1) != null) {
                    ASMUtils.getInterface("f8703b0e910041b5d6a09fe40d155968", 1).accessFunc(1, new Object[]{request, e}, this);
                    return;
                }
            }

            public void parseCouponAmountResponse(JSONObject couponResultList) {
                if (ASMUtils.getInterface("f8703b0e910041b5d6a09fe40d155968", 2) != null) {
                    ASMUtils.getInterface("f8703b0e910041b5d6a09fe40d155968", 2).accessFunc(2, new Object[]{couponResultList}, this);
                    return;
                }
                // The response is dropped when the activity is gone or finishing, and when Result
                // is not 200.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (couponResultList.getInteger("Result") != 200) {
                    return;
                }

                double deduction = 0.0;

                JSONArray amounts = couponResultList.getJSONArray("CouponAmount");
                if (amounts == null)
                    return;

                int count = amounts.size();
                if (count == 0)
                    return;

                // The deduction is the returned Amount minus the sent origin, summed over the
                // codes the map knows; unknown codes are skipped. One coupon sent at 50 and
                // returned at 80 plus another sent at 20 and returned at 20 gives 30 + 0 = 30.
                for (int index = 0; index < count; index++) {
                    JSONObject item = amounts.getJSONObject(index);
                    String couponCode = item.getString("CouponCode");
                    JSONObject original = couponOriginals.get(couponCode);
                    if (original != null) {
                        deduction += item.getDouble("Amount") - original.getInteger("origin");
                    }
                }


                // A zero or negative sum leaves the text unchanged. Posting keeps the TextView
                // update on the main thread, and RefundAmountUpdater rechecks the activity when it
                // runs.
                if (deduction > 0.0) {
                    mainHandler.post(new RefundAmountUpdater(deduction));
                }
            }

        });
    }
}
