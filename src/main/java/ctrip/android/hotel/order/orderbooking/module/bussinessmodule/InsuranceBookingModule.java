/*
 * Binds and drives the insurance section of the hotel order-booking page. It has a
 * cancellation-insurance row with a policyholder name field, and an accident-insurance panel with
 * product choice, quantity and an insured-person list. createView takes the view holder from the
 * view cache, and refreshView pulls both insurance models from the shared OrderBookingViewModel
 * and rebinds the title, cancel and accident parts. Clicks, switch changes, quantity changes and
 * list callbacks change those models and then rebind the affected part. Passenger picking and
 * editing go out through Bus calls with request codes 101 and 102 and return through
 * onActivityResult, and getValidationResult checks the policyholder name and the insured persons.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule;

import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import ctrip.android.basebusiness.sotp.models.DataVeryResult;
import ctrip.android.basebusiness.ui.text.CtripEditText;
import ctrip.android.bus.Bus;
import ctrip.android.hotel.R;
import ctrip.android.hotel.dispatch.url.HotelStaticUrlManager;
import ctrip.android.hotel.model.model.AmountType;
import ctrip.android.hotel.model.model.HotelInsurancesModel;
import ctrip.android.hotel.model.model.HotelInsurancesType;
import ctrip.android.hotel.model.model.HotelPayTypeEnum;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.AccidentInsuranceInfoViewModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.CancelInsuranceInfoViewModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.payinfo.CreditPayWithoutDepositViewModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.payinfo.ProtocolPayViewModel;
import ctrip.android.hotel.order.orderbooking.module.OrderBookingModule;
import ctrip.android.hotel.order.orderbooking.module.Validator;
import ctrip.android.hotel.order.orderbooking.view.viewcache.viewholders.InsuranceViewHolder;
import ctrip.android.hotel.order.orderfill.common.InsurancePassengerUtils;
import ctrip.android.hotel.order.view.adapter.PassengerAdapter;
import ctrip.android.hotel.order.widget.HotelPersonEditView;
import ctrip.android.hotel.storage.histroyrecord.userrecord.HotelUserRecordUtil;
import ctrip.android.hotel.view.UI.inquire.PermissionHelper;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.widget.CTHotelPlusSubView;
import ctrip.android.hotel.view.common.widget.recyclable.RecycleBaseLayout;
import ctrip.android.hotel.viewmodel.PriceShowViewModel;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;
import ctrip.android.hotel.viewmodel.utils.HotelUtil;
import ctrip.android.personinfo.idcard.IDCardChildModel;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.ViewModel;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 保险模块
 */
public class InsuranceBookingModule extends OrderBookingModule implements View.OnClickListener,CompoundButton.OnCheckedChangeListener,Validator {
    View rootView;
    /**
     * Supplies every widget and adapter the bind methods touch. It must be set before refreshView
     * or any bind method runs, since bindTitle and bindAccidentLayout dereference it without a
     * null check.
     */
    InsuranceViewHolder insuranceViewHolder;
    /**
     * Start as empty models so they are non-null before the first refreshView, which replaces both
     * with the objects held by the page view model. getValidationResult, getInsuredPersonError and
     * the accident methods read these fields.
     */
    CancelInsuranceInfoViewModel cancelInsuranceInfo = new CancelInsuranceInfoViewModel();
    AccidentInsuranceInfoViewModel accidentInsuranceInfo = new AccidentInsuranceInfoViewModel();

    /**
     * Trace event name and the two extension keys that logInsuranceTrace fills with the order
     * region and the chosen insurance title.
     */
    final String traceName = "htl_dtl_orderinsurance_trace";
    final String subtabKey = "subtab";
    final String insuranceKey = "isinsurance";

    public InsuranceBookingModule() {
    }

    /**
     * Fetches the insurance view holder from the page's view cache by class name, then binds it
     * with refreshView before returning its content view. refreshView has to come after the holder
     * is set because the bind methods read it.
     */
    @Override
    protected View createView() {
        try {
            insuranceViewHolder = (InsuranceViewHolder) getViewCache().getViewHolder(InsuranceViewHolder.class.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        rootView = insuranceViewHolder.mContentView;
        refreshView();
        return rootView;
    }

    @Override
    public void onSelected(int from) {
        // The name is saved to the user's order-page record only when from is 1004, cancellation
        // insurance is on and the policyholder name is non-blank; in every other case nothing is
        // stored.
        if (from == 1004 && cancelInsuranceInfo.isOpen && !StringUtil.emptyOrNull(cancelInsuranceInfo.policyholders)){
            HotelUserRecordUtil.saveOrderPageInsuranceHolderRecord(cancelInsuranceInfo.policyholders);
        }
    }

    /**
     * 刷新视图
     */
    public void refreshView(){
        // Re-reads both insurance models from the page view model so the fields match its current
        // state, then binds the title, cancel and accident sections in that order.
        cancelInsuranceInfo = getViewModel().getCancelInsuranceModel();
        accidentInsuranceInfo = getViewModel().getAccidentInsuranceModel();

        bindTitle();
        bindCancelLayout();
        bindAccidentLayout();
    }

    private void bindTitle(){
        // The shared title bar is hidden only when neither the cancellation nor the accident
        // insurance exists. If either exists, the bar is shown with a fixed title text.
        if (!cancelInsuranceInfo.isHasInsurance && !accidentInsuranceInfo.hasInsurance){
            insuranceViewHolder.mTtileLayout.setVisibility(View.GONE);
            return;
        }
        insuranceViewHolder.mTtileLayout.setVisibility(View.VISIBLE);
        insuranceViewHolder.mInsuranceTitle.setText("出行保障");
        insuranceViewHolder.mInsuranceTitle.setVisibility(View.VISIBLE);
        // The icon is optional in the layout. When present, it is hidden if the static URL lookup
        // returns an empty string, and the image loader is still called with that URL.
        if (insuranceViewHolder.mInsuranceTitleIcon != null) {
            String bannerImageUrl = HotelStaticUrlManager.getInstance().getUrl("chuxin");
            insuranceViewHolder.mInsuranceTitleIcon.setVisibility(StringUtil.isEmpty(bannerImageUrl) ? View.GONE : View.VISIBLE);
            CtripImageLoader.getInstance().displayImage(bannerImageUrl, insuranceViewHolder.mInsuranceTitleIcon);
        }
    }
    /**
     * 绑定取消保险信息
     */
    private void bindCancelLayout(){
        // Reads the cancellation model straight from the page view model rather than the field, so
        // it reflects toggles made by toggleCancelInsurance before any refreshView. The whole
        // block is skipped when the holder or its cancel layout is missing.
        if (insuranceViewHolder != null && insuranceViewHolder.mCancelLayout != null) {
            View cancelLayout = insuranceViewHolder.mCancelLayout;
            final OrderBookingViewModel model = getViewModel();
            CancelInsuranceInfoViewModel info = model.getCancelInsuranceModel();

            if (!info.isHasInsurance) {
                cancelLayout.setVisibility(View.GONE);
                return;
            } else {
                cancelLayout.setVisibility(View.VISIBLE);
            }

            // 可折叠保险
            if (!StringUtil.isEmpty(info.insuranceFoldDisplayText)) {
                // For foldable insurance, meaning non-empty fold text, the fold flag decides
                // visibility and overrides the VISIBLE set just above: folded means GONE.
                if (info.isInsuranceFold) {
                    insuranceViewHolder.mCancelLayout.setVisibility(View.GONE);
                } else {
                    insuranceViewHolder.mCancelLayout.setVisibility(View.VISIBLE);
                }
            }
            // The switch shows isOpen through its selected state. Its clicks reach onClick, which
            // routes this id to the confirmation and toggle logic.
            ImageView mSwitchIcon = (ImageView) cancelLayout.findViewById(R.id.hotel_order_cancel_insurance_switch);
            mSwitchIcon.setOnClickListener(this);
            mSwitchIcon.setSelected(info.isOpen);

            TextView cancelInsuranceTitle = (TextView) cancelLayout.findViewById(R.id.hotel_cancel_insurance_title);
            TextView cancelInsurancePrice = (TextView) cancelLayout.findViewById(R.id.hotel_cancel_insurance_price);

            cancelInsuranceTitle.setText(info.titleChar);
            // promotionType 1 shows the price struck through in gray, shows the free icon and
            // hides the switch, so the user cannot toggle this case. Any other type shows the
            // price plainly.
            if (info.cancelInsuranceModel.promotionType == 1) {
                cancelInsurancePrice.setText(info.priceChar);
                cancelInsurancePrice.setTextAppearance(cancelLayout.getContext(), R.style.bk_text_h5_c666666);
                cancelInsurancePrice.setPaintFlags(cancelInsurancePrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                cancelLayout.findViewById(R.id.hotel_cancel_insurance_free_icon).setVisibility(View.VISIBLE);
                cancelLayout.findViewById(R.id.hotel_order_cancel_insurance_switch).setVisibility(View.GONE);
            } else {
                cancelInsurancePrice.setText(info.priceChar);
            }
            TextView cancelInsuranceDescription = (TextView) cancelLayout.findViewById(R.id.hotel_order_cancel_insurance_description);
            // The "on" description is used only when the insurance is open and that text is
            // non-empty; all other cases fall back to the general description.
            if (info.isOpen) {
                if (!StringUtil.emptyOrNull(info.cancelInsuranceModel.insuranceTypeDescriptionOn)) {
                    cancelInsuranceDescription.setText(info.cancelInsuranceModel.insuranceTypeDescriptionOn);
                } else {
                    cancelInsuranceDescription.setText(info.cancelInsuranceModel.insuranceTypeDescription);
                }
            } else {
                cancelInsuranceDescription.setText(info.cancelInsuranceModel.insuranceTypeDescription);
            }
            // 使用说明
            View cancelInsuranceInstruction = cancelLayout.findViewById(R.id.hotel_cancel_insurance_instruction);
            View cancelInsuranceArrow = cancelLayout.findViewById(R.id.hotel_cancel_insurance_instruction_arrow);
            // The instruction row appears only when the product URL is non-empty, and a click on
            // its arrow opens that URL in onClick.
            if (!StringUtil.emptyOrNull(info.cancelInsuranceItemModel.url)) {
                cancelInsuranceArrow.setOnClickListener(this);
                cancelInsuranceInstruction.setVisibility(View.VISIBLE);
            } else {
                cancelInsuranceInstruction.setVisibility(View.GONE);
            }

            // 投保人填写行
            final LinearLayout cancelInsuranceRow = (LinearLayout) cancelLayout.findViewById(R.id.hotel_cancel_insurance_row);
            View split2 = cancelLayout.findViewById(R.id.hotel_cancel_insurance_row_split2);

            // The policyholder row is shown only when the insurance is open and promotionType is
            // not 1, so a free insurance without a switch never shows the name field.
            if (info.isOpen && (info.cancelInsuranceModel.promotionType != 1)) {//如果没选中，隐藏填写框和提示
                cancelInsuranceRow.setVisibility(View.VISIBLE);
                split2.setVisibility(View.VISIBLE);

                // 投保人提示添加点击事件
                cancelLayout.findViewById(R.id.hotel_cancel_insurance_tips_image).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Returns early when the activity is gone or finishing, before the
                        // instruction dialog is shown through its fragment manager.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        HotelPersonEditView.displayInsurancePersionInstruction(getActivity().getSupportFragmentManager(), false, false);
                    }
                });

                CtripEditText cancelInsuranceEditText = (CtripEditText) cancelLayout.findViewById(R.id.hotel_cancel_insurance_edittext);
                cancelInsuranceEditText.getmEditText().setHintTextColor(cancelLayout.getResources().getColor(R.color.c_959FA9));
                // Each text change is written back, trimmed, into the page view model's
                // policyholders, which getValidationResult and onSelected later read; a null
                // Editable is ignored.
                cancelInsuranceEditText.setEditorWatchListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before,
                                              int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (s == null) {
                            return;
                        }
                        model.getCancelInsuranceModel().policyholders = s.toString().trim();
                    }
                });
                // The stored name is put back into the field only when it is non-empty, so a
                // rebind after a toggle keeps what the user typed.
                String cancelInsuranceEditTextString = info.policyholders;
                if (!StringUtil.emptyOrNull(cancelInsuranceEditTextString)) {
                    cancelInsuranceEditText.setEditorText(cancelInsuranceEditTextString);
                }
            } else {
                cancelInsuranceRow.setVisibility(View.GONE);
                split2.setVisibility(View.GONE);
            }
        }
    }
    /**
     * 绑定意外保险数据
     */
    private void bindAccidentLayout(){
        // Hides the accident section when the model is null or has no insurance items. The title
        // bar is governed separately by bindTitle through hasInsurance.
        if (accidentInsuranceInfo == null || accidentInsuranceInfo.accidentInsuranceItemModels == null || accidentInsuranceInfo.accidentInsuranceItemModels.size() == 0) {
            insuranceViewHolder.mAccidentLayout.setVisibility(View.GONE);
            return;
        }

        insuranceViewHolder.mAccidentLayout.setVisibility(View.VISIBLE);
        // Title text, arrow, switch and pick button all route to onClick. Quantity, product type
        // and insured-person list events go to the listener fields declared at the end of the
        // class.
        insuranceViewHolder.mAccidentTitleText.setOnClickListener(this);
        insuranceViewHolder.mAccidentArrowView.setOnClickListener(this);
        insuranceViewHolder.mAccidentSwitcherB.setOnClickListener(this);

        insuranceViewHolder.mAccidentQuantitySelector.setPlusSubCallBackListener(quantityCallbackListener);
        insuranceViewHolder.mAccidentInsuranceTypeLayout.setOnItemClickListener(accidentTypeClickListener);
        insuranceViewHolder.insuredPersonAdapter.setRemoveListener(insuredPersonDeleteListener);
        insuranceViewHolder.insuredPersonAdapter.setOnItemClickListener(insuredPersonClickListener);

        insuranceViewHolder.mAccidentInsuredPersonPickButton.setOnClickListener(this);

        // 可折叠保险
        if (!accidentInsuranceInfo.insuranceFoldDisplayText.isEmpty()) {
            // Same folding rule as the cancel section: with non-empty fold text, the fold flag
            // overrides the VISIBLE set above. The fold text is dereferenced without a null check,
            // so it must be non-null here.
            if (insuranceViewHolder.mAccidentLayout != null) {
                if (accidentInsuranceInfo.isInsuranceFold) {
                    insuranceViewHolder.mAccidentLayout.setVisibility(View.GONE);
                } else {
                    insuranceViewHolder.mAccidentLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        // Seeds the insured-person list and quantity before setNum and setPassengers use them
        // below.
        if (accidentInsuranceInfo.isOpen) {
            fillInsuredPersons();
        }
        // The first item flagged isDefault with a non-empty URL shows the product instruction link
        // and stores the URL as the title's tag, which onClick opens. Later matches are ignored.
        for (HotelInsurancesModel payment : accidentInsuranceInfo.accidentInsuranceItemModels) {
            if (payment != null && payment.isDefault && !StringUtil.isEmpty(payment.url)) {
                insuranceViewHolder.mAccidentLayout.findViewById(R.id.hotel_order_insurance_accident_title_check_instruction).setVisibility(View.VISIBLE);
                insuranceViewHolder.mAccidentTitleText.setTag(payment.url);
                break;
            }
        }
        // 标题
        HotelInsurancesType accidentModel = accidentInsuranceInfo.accidentInsuranceModel;
        // Title and description come from the insurance type, not from the selected item. The
        // description follows the same on/off text rule as the cancel section.
        insuranceViewHolder.mAccidentTitleText.setText(accidentModel.insuranceTypeTitle);
        // 款项内容描述
        insuranceViewHolder.mAccidentDescriptionText.setText(accidentModel.insuranceTypeDescription);
        if (accidentInsuranceInfo.isOpen) {
            if (!StringUtil.emptyOrNull(accidentModel.insuranceTypeDescriptionOn)) {
                insuranceViewHolder.mAccidentDescriptionText.setText(accidentModel.insuranceTypeDescriptionOn);
            } else {
                insuranceViewHolder.mAccidentDescriptionText.setText(accidentModel.insuranceTypeDescription);
            }
        } else {
            insuranceViewHolder.mAccidentDescriptionText.setText(accidentModel.insuranceTypeDescription);
        }

        insuranceViewHolder.mAccidentDescriptionText.setPadding(0, DeviceInfoUtil.getPixelFromDip(10.0f), 0, 0);
        // An empty description is made INVISIBLE rather than GONE, so it keeps its place in the
        // layout.
        if (insuranceViewHolder.mAccidentDescriptionText.getText() == null || insuranceViewHolder.mAccidentDescriptionText.getText().length() == 0) {
            insuranceViewHolder.mAccidentDescriptionText.setVisibility(View.INVISIBLE);
        } else {
            insuranceViewHolder.mAccidentDescriptionText.setVisibility(View.VISIBLE);
        }
        //意外保险开关
        insuranceViewHolder.mAccidentSwitcherB.setSelected(accidentInsuranceInfo.isOpen);
        insuranceViewHolder.mAccidentSwitcherB.setVisibility(View.VISIBLE);
        insuranceViewHolder.mAccidentLayout.findViewById(R.id.hotel_cancel_insurance_row_split2).setVisibility(View.VISIBLE);

        // 根据开关状态显示各面板
        if (accidentInsuranceInfo.isOpen) {
            // When open, the three panels are shown and the quantity text, selector limits, price
            // and adapters are all rebound. When closed, the panels are only hidden, and the
            // persons and quantity stay in the model untouched.
            insuranceViewHolder.mAccidentInsuranceTypePanelLayout.setVisibility(View.VISIBLE);
            insuranceViewHolder.mAccidentQuantityPanelLayout.setVisibility(View.VISIBLE);
            insuranceViewHolder.mAccidentInsuredPersonPanelLayout.setVisibility(View.VISIBLE);

            insuranceViewHolder.mAccidentInsuredPersonPanelLayout.setSelected(false);

            bindQuantityText();
            // The selector's upper bound comes from the insurance type's maxQty. Its value comes
            // from the model's quantity, which fillInsuredPersons may just have raised.
            insuranceViewHolder.mAccidentQuantitySelector.setMaxNum(accidentInsuranceInfo.accidentInsuranceModel.maxQty);
            insuranceViewHolder.mAccidentQuantitySelector.setNum(accidentInsuranceInfo.quantity);

            bindPrice();

            // Picking saved passengers is offered only to logged-in members.
            if (CtripLoginManager.isMemberLogin()) {
                insuranceViewHolder.mAccidentInsuredPersonPickButton.setVisibility(View.VISIBLE);
            } else {
                insuranceViewHolder.mAccidentInsuredPersonPickButton.setVisibility(View.GONE);
            }

            insuranceViewHolder.accidentTypeAdapter.setInsurances(accidentModel.insurances);
            insuranceViewHolder.insuredPersonAdapter.setPassengers(accidentInsuranceInfo.insuredPersonList, accidentInsuranceInfo.quantity);
        } else {
            insuranceViewHolder.mAccidentInsuranceTypePanelLayout.setVisibility(View.GONE);
            insuranceViewHolder.mAccidentQuantityPanelLayout.setVisibility(View.GONE);
            insuranceViewHolder.mAccidentInsuredPersonPanelLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定购买数量
     */
    private void bindQuantityText() {
        // Builds the two-line quantity label with the maximum filled in, then restyles everything
        // from index MAX_QUANTITY_LENGTH + 1 to the end in the smaller gray style. With maxQty 5
        // the text has 9 characters: four label characters, the newline at index 4, then the limit
        // line. The span therefore covers indexes 4 to 9.
        int maxQty = accidentInsuranceInfo.accidentInsuranceModel.maxQty;
        final int MAX_QUANTITY_LENGTH = 3;
        SpannableString quantityRes = new SpannableString(String.format("购买份数\n最多%d份", maxQty));
        TextAppearanceSpan hotelTextAppearanceSpan = new TextAppearanceSpan(getActivity(),
                R.style.bk_text_h5_c666666);
        quantityRes.setSpan(hotelTextAppearanceSpan, MAX_QUANTITY_LENGTH + 1, quantityRes.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        insuranceViewHolder.mAccidentQuantityText.setText(quantityRes);
    }

    /**
     * 绑定价格
     */
    private void bindPrice () {
        // Prices the selected accident product for the current quantity. The main-currency total
        // feeds the primary text, and in two-price mode a local total feeds the secondary text.
        // The results are also copied into the model's accidentFeeModel pair. selectAccidentModel
        // must be set, as it is dereferenced directly.
        HotelInsurancesModel model = accidentInsuranceInfo.selectAccidentModel;
        AmountType mainCurrency = HotelUtil.getMainTotalPrice(model.amountList, accidentInsuranceInfo.quantity);
        SpannableStringBuilder priceChar = new SpannableStringBuilder();
        PriceShowViewModel priceShowViewModel = new PriceShowViewModel();
        priceShowViewModel.mainPriceStyle = R.style.bk_text_h2_c0086f6;
        priceShowViewModel.mainPriceCurrencyStyle = R.style.bk_text_h2_normal;
        priceShowViewModel.mainPriceDescStyle = R.style.bk_text_c_333333;
        priceShowViewModel.subPriceStyle = R.style.bk_text_h5_c666666;
        priceShowViewModel.subPriceCurrencyStyle = R.style.bk_text_c_959FA9;
        priceShowViewModel.subPriceDescStyle = R.style.bk_text_c_959FA9;

        // A null main total hides the total text instead of showing an empty price.
        if (mainCurrency != null) {
            insuranceViewHolder.mAccidentTotalPriceText.setVisibility(View.VISIBLE);
            priceShowViewModel.mainPriceCurrency = HotelUtil.getFormatCurrency(mainCurrency.currency);
            priceShowViewModel.mainPriceDesc = "总价";
            priceShowViewModel.mainPrice = mainCurrency.price.getPriceValueForDisplay();
            priceShowViewModel.setMainPriceChar(getActivity(), priceChar);
            insuranceViewHolder.mAccidentTotalPriceText.setText(priceChar);
        } else {
            insuranceViewHolder.mAccidentTotalPriceText.setVisibility(View.GONE);
        }

        AmountType subAmount = HotelUtil.getLocalTotalPrice(model.amountList, accidentInsuranceInfo.quantity);
        // The secondary total shows only in two-price mode with a non-null local amount. The
        // builder is cleared first so the main price text already built is not repeated.
        if (getViewModel().getFeeViewModel().isNeedShowTwoPrice() && subAmount != null) {
            insuranceViewHolder.mAccidentSubTotalPriceText.setVisibility(View.VISIBLE);
            priceChar.clear();
            priceShowViewModel.subPriceDesc = "约";
            priceShowViewModel.subPriceCurrency = HotelUtil.getFormatCurrency(subAmount.currency);
            priceShowViewModel.subPrice = subAmount.price.getPriceValueForDisplay();
            priceShowViewModel.setSubPriceChar(getActivity(), priceChar);
            insuranceViewHolder.mAccidentSubTotalPriceText.setText(priceChar);
        } else {
            insuranceViewHolder.mAccidentSubTotalPriceText.setVisibility(View.GONE);
        }

        // In two-price mode first holds the local total and second the main total; otherwise both
        // slots hold the main total.
        if (getViewModel().getFeeViewModel().isNeedShowTwoPrice()) {
            accidentInsuranceInfo.accidentFeeModel.first.copy(HotelTinyPriceViewModel.changeModel(subAmount));
            accidentInsuranceInfo.accidentFeeModel.second.copy(HotelTinyPriceViewModel.changeModel(mainCurrency));
        } else {
            accidentInsuranceInfo.accidentFeeModel.first.copy(HotelTinyPriceViewModel.changeModel(mainCurrency));
            accidentInsuranceInfo.accidentFeeModel.second.copy(HotelTinyPriceViewModel.changeModel(mainCurrency));
        }
    }
    @Override
    public void onClick(View v) {
        // Dispatches by view id. The accident title, arrow and pick button are matched against the
        // ids of the holder's own views.
        int id = v.getId();
        if (id == R.id.hotel_cancel_insurance_instruction_arrow) {
            // 取消保险跳转使用说明
            CancelInsuranceInfoViewModel info = getViewModel().getCancelInsuranceModel();
            HotelActionLogUtil.logCode("c_giftcard_usage_notice");
            final String url = info.cancelInsuranceItemModel.url;
            final String title = info.cancelInsuranceItemModel.insurancesName;
            if (!StringUtil.emptyOrNull(url)) {
                CtripH5Manager.openUrl(getActivity(), url, title);
            }
        } else if (id == R.id.hotel_order_cancel_insurance_switch) {
            // Only switching on is gated. If protocol pay or credit pay without deposit is open,
            // the user is asked first, and the toggle runs only from the confirmation callback
            // after both pay options are closed. Switching off toggles at once.
            CancelInsuranceInfoViewModel cancelInsuranceModel = getViewModel().getCancelInsuranceModel();
            if (!cancelInsuranceModel.isOpen) {
                final ProtocolPayViewModel protocolPayViewModel = getViewModel().getPayModel().getProtocolPayment();
                final CreditPayWithoutDepositViewModel creditPayWithoutDepositViewModel = getViewModel().getPayModel().getCreditPayWithoutDepositViewModel();
                HotelPayTypeEnum payTypeEnum = getViewModel().getPayModel().getHotelPayTypeEnum();
                String displayText = "";
                // The message depends on which option is open. Protocol pay with pay type PP and
                // protocol pay with FG plus guarantee each get their own text, and credit pay
                // without deposit gets its own. Protocol pay with any other pay type leaves the
                // message empty but still prompts.
                if (protocolPayViewModel.isOpen()) {
                    if (payTypeEnum == HotelPayTypeEnum.PP) {
                        displayText = "购买保险不能享受酒店延期付款服务。是否确认购买保险？";
                    } else if (payTypeEnum == HotelPayTypeEnum.FG && getViewModel().getPayModel().isGuarantee()) {
                        displayText = "购买保险不能享受酒店免担保金服务。是否确认购买保险？";
                    }
                } else if (creditPayWithoutDepositViewModel.isOpen()) {
                    displayText = "购买保险将不能使用闪住服务。\n是否确认购买";
                }
                if (creditPayWithoutDepositViewModel.isOpen() || protocolPayViewModel.isOpen()) {
                    PermissionHelper.askUser("提示", displayText, "放弃购买", "购买保险", new Runnable() {
                        @Override
                        public void run() {
                            creditPayWithoutDepositViewModel.setIsOpen(false);
                            protocolPayViewModel.setIsOpen(false);
                            toggleCancelInsurance();
                        }
                    });
                    return;
                }
            }
            toggleCancelInsurance();
        } else if (id == R.id.hotel_order_insurance_accident_title_switcher_button) {
            // The accident switch passes the opposite of its current selected state, which is the
            // state the user is asking for.
            handleSwitchChange(!v.isSelected());
        } else if (id == insuranceViewHolder.mAccidentTitleText.getId()
                || id == insuranceViewHolder.mAccidentArrowView.getId()) {
            // The tag holds the product instruction URL set by bindAccidentLayout or by the type
            // click listener. Without a String tag the click does nothing.
            final Object tag = insuranceViewHolder.mAccidentTitleText.getTag();
            if (tag instanceof String) {
                HotelUtils.goHotelH5Page(getActivity(), String.valueOf(tag));
            }
        } else if (id == insuranceViewHolder.mAccidentInsuredPersonPickButton.getId()) {
            HotelActionLogUtil.logCode("c_choice_insured");
            pickInsuredPersons();
        }
    }

    /**
     * 切换是否购买取消保险
     */
    private void toggleCancelInsurance() {
        // Flips isOpen on the page view model's cancel model and logs a trace only when it turns
        // on. It then stores the choice, rebinds the cancel section so the name row and
        // description match, and finally calls showErrorDialog.
        CancelInsuranceInfoViewModel info = getViewModel().getCancelInsuranceModel();
        info.isOpen = !info.isOpen;
        // 打开开关时记录打点
        if (info.isOpen) {
            logInsuranceTrace(info);
        }
        saveLocalInsuranceFlag();
        bindCancelLayout();
        showErrorDialog();
    }


    /**
     * 记录购买保险的 trace 打点
     * @param cancelInsuranceInfoViewModel
     */
    private void logInsuranceTrace(@NonNull ViewModel cancelInsuranceInfoViewModel) {
        // Accepts either insurance model through their common ViewModel type. The cancel model
        // uses getInsuranceTitle, the accident model uses insuranceTitleSelected, and any other
        // type returns without logging. The subtab is oversea or inland, taken from the order.
        String insuranceTitle = "";
        String subTab;
        if (cancelInsuranceInfoViewModel instanceof CancelInsuranceInfoViewModel) {
            insuranceTitle = ((CancelInsuranceInfoViewModel) cancelInsuranceInfoViewModel).getInsuranceTitle().toString();
        } else if (cancelInsuranceInfoViewModel instanceof AccidentInsuranceInfoViewModel) {
            insuranceTitle = ((AccidentInsuranceInfoViewModel) cancelInsuranceInfoViewModel).insuranceTitleSelected;
        } else {
            return;
        }

        subTab = getViewModel().isOverseasOrder() ? "oversea" : "inland";

        // Capacity 3 holds the two entries put below.
        Map<String, Object> traceExtension = new HashMap<>(3);
        traceExtension.put(subtabKey, subTab);
        traceExtension.put(insuranceKey, insuranceTitle);
        HotelActionLogUtil.logTrace(traceName, traceExtension);
    }

    /**
     * 保险开关点击回调
     * @param buttonView
     * @param isChecked
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Routes a CompoundButton check change through the same confirmation path as a click on
        // the accident switch.
        handleSwitchChange(isChecked);
    }

    /**
     * Works like the cancel-switch gate, for accident insurance. Only turning on while credit pay
     * without deposit or protocol pay is open triggers the confirmation, and
     * setAccidentInsuranceOpen then runs from its callback after both pay options are closed.
     */
    private void handleSwitchChange(final boolean isChecked) {
        if (isChecked) {
            final CreditPayWithoutDepositViewModel creditPayWithoutDepositViewModel = getViewModel().getPayModel().getCreditPayWithoutDepositViewModel();
            final ProtocolPayViewModel protocolPayViewModel = getViewModel().getPayModel().getProtocolPayment();
            if (creditPayWithoutDepositViewModel.isOpen() || protocolPayViewModel.isOpen()) {
                String displayText = "";
                if (protocolPayViewModel.isOpen()) {
                    HotelPayTypeEnum payTypeEnum = getViewModel().getPayModel().getHotelPayTypeEnum();
                    if (payTypeEnum == HotelPayTypeEnum.PP) {
                        displayText = "购买保险不能享受酒店延期付款服务。是否确认购买保险？";
                    } else if (payTypeEnum == HotelPayTypeEnum.FG && getViewModel().getPayModel().isGuarantee()) {
                        displayText = "购买保险不能享受酒店免担保金服务。是否确认购买保险？";
                    }
                } else if (creditPayWithoutDepositViewModel.isOpen()) {
                    displayText = "购买保险将不能使用闪住服务。\n是否确认购买？";
                }
                PermissionHelper.askUser("提示", displayText, "放弃购买", "购买保险", new Runnable() {
                    @Override
                    public void run() {
                        creditPayWithoutDepositViewModel.setIsOpen(false);
                        protocolPayViewModel.setIsOpen(false);
                        setAccidentInsuranceOpen(isChecked);
                    }
                });
                return;
            }
        }
        setAccidentInsuranceOpen(isChecked);
    }

    /**
     * 设置购买意外保险
     * @param isOpen
     */
    private void setAccidentInsuranceOpen(boolean isOpen) {
        // Writes the flag into the page view model and logs on or off codes, plus a trace when on.
        // It then rebinds the accident section, which seeds insured persons on opening, calls
        // showErrorDialog, and stores the travel flag last from the field model.
        getViewModel().getAccidentInsuranceModel().isOpen = isOpen;
        // 设置埋点场景
        if (isOpen) {
            HotelActionLogUtil.logCode("c_travelInsurance_switchOn");
            logInsuranceTrace(getViewModel().getAccidentInsuranceModel());
        } else {
            HotelActionLogUtil.logCode("c_travelInsurance_switchOff");
        }
        bindAccidentLayout();
        showErrorDialog();
        saveTravelInsuranceFlag();
    }
    /**
     * 存储当前的取消保险购买情况
     */
    public void saveLocalInsuranceFlag() {
        // Stores the cancellation choice only for privilege orders that are not change orders. It
        // is keyed by the overseas flag (1 overseas, 0 otherwise), the check-in date and the city
        // id.
        OrderBookingViewModel orderBookingViewModel = getViewModel();
        if (orderBookingViewModel.isPrivilegeOrder() && !orderBookingViewModel.isChangeOrder()) {
            HotelUtils.setLocalInsuranceWhetherOpenFlag(orderBookingViewModel.isOverseasOrder() ? 1 : 0,
                    orderBookingViewModel.getBasicInfoModel().getCheckInDate(),
                    orderBookingViewModel.getCancelInsuranceModel().isOpen,
                    orderBookingViewModel.getBasicInfoModel().getCityID());
        }
    }

    /**
     * 存储当前的意外保险购买情况
     */
    private void saveTravelInsuranceFlag() {
        // Change orders never store the flag. Otherwise the accident choice is stored under the
        // overseas flag, 1 or 0.
        if (!getViewModel().isChangeOrder()) {
            HotelUtils.setTravelInsuranceWhetherOpenFlag(getViewModel().isOverseasOrder() ? 1 : 0, accidentInsuranceInfo.isOpen);
        }
    }

    @Override
    public DataVeryResult getValidationResult() {
        // Starts as passing and executable. The first failure found sets both to false, records
        // the message and shows it as a toast. A missing policyholder name with cancellation
        // insurance open is checked first, and only if that passes are the insured persons
        // checked.
        DataVeryResult dataVerResult = new DataVeryResult();
        dataVerResult.setVarifyPass(true);
        dataVerResult.setShouldExcute(true);

        if (cancelInsuranceInfo.isOpen && StringUtil.emptyOrNull(cancelInsuranceInfo.policyholders)) {
            dataVerResult.setVarifyPass(false);
            dataVerResult.setShouldExcute(false);
            final String errorStr = "请输入投保人姓名";
            dataVerResult.setErrorContent(errorStr);
            HotelUtils.showToast(errorStr);
        } else {
            String error = getInsuredPersonError();
            if (!StringUtil.emptyOrNull(error)) {
                dataVerResult.setVarifyPass(false);
                dataVerResult.setShouldExcute(false);
                dataVerResult.setErrorContent(error);
                HotelUtils.showToast(error);
            }
        }
        return dataVerResult;
    }


    public String getInsuredPersonError() {
        // Returns an empty string when accident insurance is off or every check passes. The checks
        // run in order. First, the list size must equal quantity, so quantity 2 with one person
        // fails. Then each person must be valid. Last, no two persons may share a type-1 or type-2
        // document number, ignoring case.
        if (accidentInsuranceInfo.isOpen) {
            if (accidentInsuranceInfo.quantity != accidentInsuranceInfo.insuredPersonList.size()) {
                return "请完善被保人信息";
            }

            for (CtripPassengerModel insured : accidentInsuranceInfo.insuredPersonList) {
                if (!isValidPassenger(insured)) {
                    return "请完善被保人信息";
                }
            }
            for (CtripPassengerModel insured : accidentInsuranceInfo.insuredPersonList) {
                IDCardChildModel idCard = InsurancePassengerUtils.findIdCardByType(insured.iDCardOperateItemList, 1);
                IDCardChildModel passport = InsurancePassengerUtils.findIdCardByType(insured.iDCardOperateItemList, 2);
                // Compares every ordered pair, skipping only the same object, so each pair is
                // checked twice. Only documents of the same type are compared, so a type-1 number
                // never matches a type-2 number. For example, type-1 numbers abc and ABC count as
                // duplicates.
                for (CtripPassengerModel other : accidentInsuranceInfo.insuredPersonList) {
                    if (insured != other) {
                        IDCardChildModel otherIdCard = InsurancePassengerUtils.findIdCardByType(other.iDCardOperateItemList, 1);
                        IDCardChildModel otherPassport = InsurancePassengerUtils.findIdCardByType(other.iDCardOperateItemList, 2);
                        boolean sameID = false;
                        boolean samePassport = false;

                        if (idCard != null && otherIdCard != null) {
                            sameID = idCard.iDCardNo.equalsIgnoreCase(otherIdCard.iDCardNo);
                        }
                        if (passport != null && otherPassport != null) {
                            samePassport = passport.iDCardNo.equalsIgnoreCase(otherPassport.iDCardNo);
                        }

                        if (sameID || samePassport) {
                            return "提交了重复的被保人信息，请更换";
                        }
                    }
                }
            }
        }
        return "";
    }
    /**
     * A passenger is valid with a Chinese or English name and at least one document of type 1 or
     * 2. A nameless passenger fails without any document check.
     */
    private static boolean isValidPassenger(CtripPassengerModel passenger) {
        if (!TextUtils.isEmpty(passenger.nameCN) || !TextUtils.isEmpty(passenger.nameEN)) { // check name
            IDCardChildModel idCard = InsurancePassengerUtils.findIdCardByType(passenger.iDCardOperateItemList, 1);
            IDCardChildModel passport = InsurancePassengerUtils.findIdCardByType(passenger.iDCardOperateItemList, 2);
            return idCard != null || (passport != null); // check id
        }
        return false;
    }
    /**
     * 设置被保人购买份数
     * @param quantity
     */
    private void setInsuredQuantity(int quantity) {
        // Sets the new quantity and trims surplus persons from the end of the list, keeping the
        // earliest entries; raising the quantity adds nobody. For example, three persons and
        // quantity 1 removes indexes 2 and then 1. Price, adapter and error dialog are then
        // refreshed.
        accidentInsuranceInfo.quantity = quantity;
        List<CtripPassengerModel> insuredPersonList = accidentInsuranceInfo.insuredPersonList;
        // remove persons who exceeds quantity
        while (insuredPersonList.size() > quantity) {
            final int lastIndex = insuredPersonList.size() - 1;
            insuredPersonList.remove(lastIndex);
        }
        bindPrice();

        insuranceViewHolder.insuredPersonAdapter.setPassengers(insuredPersonList, quantity);
        showErrorDialog();
    }
    /**
     * Add current passengers
     */
    private void fillInsuredPersons() {
        // Does nothing for inn-source orders. With an empty list, it copies check-in guests room
        // by room, from room 1 up to the room count, and stops taking guests once maxQty named
        // copies are in. With a non-empty list, quantity is reset to the list size.
        if (!getViewModel().isInnSource()) {
            List<CtripPassengerModel> insuredPersonList = accidentInsuranceInfo.insuredPersonList;
            if (insuredPersonList.isEmpty()) {
                int copyCount = 0;
                int id = -1;// negative placeholder ids, one per copied person
                for (int i = 1; i <= getViewModel().getCheckInfoModel().getRoomQuantityInfoViewModel().getRoomQuantity(); i++) {
                    ArrayList<CtripPassengerModel> list = getViewModel().getCheckInPeopleMap().get(i);
                    if (list != null) {
                        for (CtripPassengerModel passenger : list) {
                            if (passenger != null && copyCount < accidentInsuranceInfo.accidentInsuranceModel.maxQty) {
                                CtripPassengerModel copy = InsurancePassengerUtils.copyPassenger(passenger);
                                if (copy != null) {
                                    // Copies without a positive inforID get -1, -2 and so on,
                                    // which keeps them distinct. The counter moves even when the
                                    // copy is then dropped for having no name.
                                    if (copy.inforID <= 0) {
                                        copy.inforID = id--;
                                    }

                                    // Only copies with a name are kept and counted. For example,
                                    // with maxQty 2 and guests A (id 0), B (id 7) and C, A gets id
                                    // -1, B is kept as is, and C is skipped because the count is
                                    // already 2.
                                    if (!TextUtils.isEmpty(copy.nameCN) || !TextUtils.isEmpty(copy.nameEN)) {
                                        copyCount++;
                                        insuredPersonList.add(copy);
                                    }
                                }
                            }
                        }
                    }
                }
                // Quantity never drops here. With quantity 1 and two copies it becomes 2; with
                // quantity 3 and two copies it stays 3.
                accidentInsuranceInfo.quantity = Math.max(accidentInsuranceInfo.quantity, copyCount);
            } else {
                accidentInsuranceInfo.quantity = insuredPersonList.size();
            }
        }
    }
    /**
     * 选择被保人
     */
    private void pickInsuredPersons() {
        // Opens the passenger picker with the current quantity as max_count and the current list
        // as state. It uses request code 101, which onActivityResult routes to
        // handlePickedPersons.
        Intent intent = new Intent();
        intent.putExtra("max_count", accidentInsuranceInfo.quantity);
        intent.putExtra("state", accidentInsuranceInfo.insuredPersonList);
        Bus.callData(getActivity(), "hotel_order/passenger_pick", //
                null, 101, intent);
    }

    private void editInsuredPerson(int position) {
        // Records the position for handleEditedPerson. A position past the list end sends no
        // passenger, and the result is then appended if there is room. Request code 102 returns
        // through onActivityResult.
        accidentInsuranceInfo.mEditedPersonPosition = position;
        List<CtripPassengerModel> insuredPersons = accidentInsuranceInfo.insuredPersonList;
        Intent intent = new Intent();
        CtripPassengerModel insured = null;
        if (position < insuredPersons.size()) {
            insured = insuredPersons.get(position);
            intent.putExtra("passenger", (Serializable) insured);
        }

        Bus.callData(getActivity(), "hotel_order/passenger_edit",
                null, 102, intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 107 rebinds the cancel section even without result data. Requests 101 and 102
        // need data and are ignored when it is null.
        if (requestCode == 107) {
            bindCancelLayout();
        }
        if (data != null) {
            if (requestCode == 101) { // Choose passengers
                handlePickedPersons(data);
            } else if (requestCode == 102) {
                handleEditedPerson(data);
            }
        }
    }

    private void handlePickedPersons(Intent data) {
        // The picked list replaces the current one. Quantity rises to the list size when more were
        // picked but never falls, so picking fewer than quantity fails the size check in
        // getInsuredPersonError.
        final ArrayList<CtripPassengerModel> passengers = (ArrayList<CtripPassengerModel>) data.getSerializableExtra("state");
        if (passengers != null) {
            accidentInsuranceInfo.insuredPersonList = passengers;
            int size =accidentInsuranceInfo. insuredPersonList.size();
            if (size > accidentInsuranceInfo.quantity) {
                accidentInsuranceInfo.quantity = size;
            }
            insuranceViewHolder.insuredPersonAdapter.setPassengers(accidentInsuranceInfo.insuredPersonList, accidentInsuranceInfo.quantity);
        }
    }

    private void handleEditedPerson(Intent data) {
        final List<CtripPassengerModel> personList = accidentInsuranceInfo.insuredPersonList;
        CtripPassengerModel editedPerson = (CtripPassengerModel) data.getSerializableExtra("passenger");
        // Applies only when a passenger is returned and a position is recorded. Inside the list it
        // replaces that entry; past the end it appends only while the list is shorter than
        // quantity. Quantity is then set to the list size, so quantity 3 with one person plus an
        // appended one becomes 2. The position resets to -1 afterward.
        if (editedPerson != null && accidentInsuranceInfo.mEditedPersonPosition >= 0) {
            if (accidentInsuranceInfo.mEditedPersonPosition < personList.size()) {
                personList.remove(accidentInsuranceInfo.mEditedPersonPosition);
                personList.add(accidentInsuranceInfo.mEditedPersonPosition, editedPerson);
            } else if (personList.size() < accidentInsuranceInfo.quantity) {
                personList.add(editedPerson);
            }

            accidentInsuranceInfo.quantity = personList.size();
            insuranceViewHolder.mAccidentQuantitySelector.setNum(accidentInsuranceInfo.quantity);
            insuranceViewHolder.insuredPersonAdapter.setPassengers(accidentInsuranceInfo.insuredPersonList, accidentInsuranceInfo.quantity);
            bindPrice();
            accidentInsuranceInfo.mEditedPersonPosition = -1;
        }
    }

    @Override
    public void onDataChanged(int type, int state) {
        // Type 2007 with state 2 rebinds only the cancel section. Type 2001 with state 2 re-reads
        // both models and rebinds everything. Other combinations are ignored.
        if (type == 2007) {
            if (state == 2) {
                bindCancelLayout();
            }
        } else if (type == 2001 && state == 2) {
            refreshView();
        }
    }

    /**
     * Selecting a product row makes it the only isDefault item. It also moves the title's
     * instruction-link tag to that item's URL when the URL is non-empty; an empty URL leaves the
     * old tag.
     */
    private RecycleBaseLayout.OnItemClickListener accidentTypeClickListener = new RecycleBaseLayout.OnItemClickListener() {
        @Override
        public void onItemClick(ListAdapter parent, View view, int position) {
            AccidentInsuranceInfoViewModel model = getViewModel().getAccidentInsuranceModel();
            if (model == null || model.accidentInsuranceItemModels.size() == 0) {
                return;
            }

            List<HotelInsurancesModel> items = model.accidentInsuranceItemModels;
            //单选
            for (int j = 0; j < items.size(); j++) {
                HotelInsurancesModel temp = items.get(j);
                if (temp != null) {
                    temp.isDefault = j == position;

                    // 设置产品说明链接
                    if (temp.isDefault && !StringUtil.isEmpty(temp.url)) {
                        insuranceViewHolder.mAccidentTitleText.setTag(temp.url);
                    }
                }
            }

            // Rebinding happens only when the clicked product's insurancesID differs from the
            // current selection. In that case the selection and selected title are updated, and
            // bindAccidentLayout reprices for the new product before the error dialog is shown.
            String lastSelect = model.selectAccidentModel.insurancesID;

            HotelInsurancesModel newItemModel= items.get(position);

            if (!lastSelect.equals(newItemModel.insurancesID)) {
                model.selectAccidentModel = newItemModel;
                model.insuranceTitleSelected = model.accidentInsuranceModel.insuranceTypeTitle;
                bindAccidentLayout();
                showErrorDialog();
            }
    }
    };

    /**
     * Plus and minus each log their own code and pass the selector's current number to
     * setInsuredQuantity, which trims surplus persons and reprices.
     */
    private CTHotelPlusSubView.PlusSubCallBackListener quantityCallbackListener = new CTHotelPlusSubView.PlusSubCallBackListener() {
        @Override
        public void onPlusClick() {
            HotelActionLogUtil.logCode("c_add_buyNumber");
            setInsuredQuantity(insuranceViewHolder.mAccidentQuantitySelector.getNum());
        }

        @Override
        public void onSubClick() {
            HotelActionLogUtil.logCode("c_sub_buyNumber");
            setInsuredQuantity(insuranceViewHolder.mAccidentQuantitySelector.getNum());
        }
    };

    /**
     * Removes the person at the position when it exists and lowers quantity by one, but never
     * below 1. With quantity 1, the person is removed while quantity stays 1. The selector,
     * adapter, model quantity and price are then updated in that order.
     */
    private PassengerAdapter.ItemRemoveListener insuredPersonDeleteListener = new PassengerAdapter.ItemRemoveListener() {
        @Override
        public void onItemRemoved(BaseAdapter adapter, int position) {
            HotelActionLogUtil.logCode(" c_delete_insured");
            int quantity = accidentInsuranceInfo.quantity;
            List<CtripPassengerModel> insuredPersons =accidentInsuranceInfo. insuredPersonList;
            if (position < insuredPersons.size()) {
                insuredPersons.remove(position);
            }
            if (quantity > 1) {
                quantity -= 1;
            }

            insuranceViewHolder.mAccidentQuantitySelector.setNum(quantity);

            insuranceViewHolder.insuredPersonAdapter.setPassengers(insuredPersons, quantity);

            accidentInsuranceInfo.quantity = quantity;
            bindPrice();
            showErrorDialog();
        }
    };
    /**
     * Tapping a row passes its position to editInsuredPerson, which treats positions past the list
     * end as new entries.
     */
    private AdapterView.OnItemClickListener insuredPersonClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            HotelActionLogUtil.logCode(" c_edit_insured");
            editInsuredPerson(position);
        }
    };
}
