package ctrip.android.hotel.order.view.fill;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import com.hotfix.patchdispatcher.ASMUtils;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.pagedata.CtripPageExchangeModel;
import ctrip.android.basebusiness.ui.CtripEditableInfoBar;
import ctrip.android.hotel.bus.HotelArriveTimeCallBack;
import ctrip.android.hotel.common.hoteldetail.HotelRoomInfoWrapper;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.bean.ModifyOrderCacheBean;
import ctrip.android.hotel.order.bean.viewmodel.HotelCouponItemViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelRoomGuranteeViewModel;
import ctrip.android.hotel.order.helper.HotelOrderFillHelper;
import ctrip.android.hotel.order.view.fill.info.BaseFillSection;
import ctrip.android.hotel.order.widget.OrderBottomSubmitView;
import ctrip.android.hotel.order.widget.RewardSelectorFragmentPopup;
import ctrip.android.hotel.storage.histroyrecord.userrecord.HotelContactRecordUtil;
import ctrip.android.hotel.storage.session.Session;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.view.OrderArriveTimeView;
import ctrip.android.hotel.view.common.widget.CtripContactPhoneInforBar;
import ctrip.android.hotel.viewmodel.PriceShowViewModel;
import ctrip.android.hotel.viewmodel.utils.HotelDefine;
import ctrip.android.hotel.viewmodel.utils.HotelUtil;
import ctrip.android.service.abtest.CtripABTestingManager;
import ctrip.base.component.CtripActivityResultManager;
import ctrip.base.component.CtripBaseApplication;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.component.dialog.CtripSingleDialogFragmentCallBack;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.login.UserInfoViewModel;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.StringUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HotelOrderFragmentV2 extends HotelOrderBaseFragment implements View.OnClickListener, HotelArriveTimeCallBack, RewardSelectorFragmentPopup.OrderServiceCallback, CtripCustomerFragmentCallBack,
        CtripHandleDialogFragmentEvent, CtripSingleDialogFragmentCallBack {
    private final int fragmentId;
    private InvoiceController invoiceController;
    private OrderArriveTimeView arriveTimeView;
    private CtripABTestingManager.CtripABTestResultModel abTestResult;
    private CtripEditableInfoBar editableInfoBar;
    private CtripEditableInfoBar editableInfoBar2;
    private CtripEditableInfoBar emailInfoBar;
    private UserInfoViewModel userModel = CtripLoginManager.getUserModel();
    private int arriveTimeIndex;
    public boolean mRecordAction;
    private boolean isCouponApplied2;
    private boolean flagShown;
    private CtripContactPhoneInforBar contactPhoneBar;
    private OrderBottomSubmitView submitView;
    private HotelRoomInfoWrapper roomInfoWrapper;
    private HotelContactRecordUtil contactRecordUtil;
    /**
     * Stored as the contact email when the user clears the email bar, so getEmailText can tell
     * "cleared on purpose" (returns "") from "never recorded" (falls back to the account email).
     */
    private String recordEmailPlaceholder = "$RecordEmail$";
    private MemberIdController bookingController;
    private HotelOrderItemConfigurationBuilder itemConfigBuilder;
    private OrderFillHelper orderFillHelper;

    private interface ItemCallback {
        void onItemSelected(BaseFillSection fillSection);
    }

    private void setupInfoBar(CtripEditableInfoBar infoBar,
                              int inputType, CharSequence value, CharSequence title, CharSequence hint) {
        // When a replacement is registered for this method index, it receives the same arguments
        // and the body below is skipped; every method here starts with this check.
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 34) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 34).accessFunc(34, new Object[]{infoBar, new Integer(inputType), value, title, hint}, this);
            return;
        }
        infoBar.setLabelWidth(DeviceInfoUtil.getPixelFromDip(100.0F));
        // The input type code decides which field keeps this bar: 4101 becomes the email bar, 4109
        // the member id bar limited to 9 characters, 4120 the bar using the custom keyboard. Other
        // codes only get text and title.
        if (inputType == 4101) {
            emailInfoBar = infoBar;
            setInfoBarInputType(emailInfoBar, 1);
        } else if (inputType == 4109) {
            editableInfoBar = infoBar;
            bookingController.setMemberIdBar(infoBar);
            editableInfoBar.setMaxLength(9);
        } else if (inputType == 4120) {
            editableInfoBar2 = infoBar;
            editableInfoBar2.setCtripKeyboard(true);
        }

        // A non-empty value wins over the hint; the hint is set only when value is empty.
        // Non-empty values, hints and titles are cast to String, so they must be String instances.
        if (!TextUtils.isEmpty(value)) {
            infoBar.setEditorText((String) value);
        } else if (!TextUtils.isEmpty(hint)) {
            infoBar.setEditorHint((String) hint);
        }
        if (!TextUtils.isEmpty(title)) {
            infoBar.setTitleText((String) title);
        }
    }

    private void setInfoBarInputType(CtripEditableInfoBar editableInfoBar, int inputType) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 35) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 35).accessFunc(35, new Object[]{editableInfoBar, new Integer(inputType)}, this);
            return;
        }
        // No-op when the bar or its edit text is missing.
        if (editableInfoBar == null || editableInfoBar.getmEditText() == null)
            return;
        HotelUtils.setEditTextInputType(editableInfoBar.getmEditText(), inputType);
    }

    /**
     * Returns an empty list when mOrderCacheBean is null; otherwise exactly two entries: company
     * name joined to the insurance name (or a default name), then the formatted price or a
     * fallback string when no insurance amount is set.
     */
    private ArrayList<CharSequence> getInsuranceDescList() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 36) != null) {
            return (ArrayList<CharSequence>) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 36).accessFunc(36, new Object[0], this);
        }
        ArrayList<CharSequence> result = new ArrayList<>();
        if (mOrderCacheBean != null) {
            if (!StringUtil.emptyOrNull(mOrderCacheBean.insuranceViewModel.insurancesName)) {
                result.add(mOrderCacheBean.insuranceViewModel.insurancesName);
            } else {
                result.add(getResources().getString(906625050));
            }
            if (!StringUtil.emptyOrNull(mOrderCacheBean.insuranceViewModel.insurancesName)) {
                if (result.size() > 0) {
                    result.remove(0);
                    result.add(mOrderCacheBean.insuranceViewModel.companyName.concat(mOrderCacheBean.insuranceViewModel.insurancesName));
                }
            } else {
                if (result.size() > 0) {
                    result.remove(0);
                    result.add(mOrderCacheBean.insuranceViewModel.companyName.concat(getResources().getString(906625050)));
                }
            }
            SpannableStringBuilder priceSSB = new SpannableStringBuilder();
            if (mOrderCacheBean.expensesViewModel.insuranceAmount != null) {
                PriceShowViewModel priceShowViewModel = new PriceShowViewModel();
                priceShowViewModel.mainPriceStyle = 906690652;
                priceShowViewModel.mainPriceCurrencyStyle = 906690890;
                priceShowViewModel.mainPriceDescStyle = 906690646;
                priceShowViewModel.subPriceStyle = 906690854;
                priceShowViewModel.subPriceCurrencyStyle = 906690853;
                priceShowViewModel.subPriceDescStyle = 906690917;
                priceShowViewModel.mainPriceCurrency = HotelUtil.getFormatCurrency(mOrderCacheBean.expensesViewModel.insuranceAmount.currency);
                priceShowViewModel.mainPrice = mOrderCacheBean.expensesViewModel.insuranceAmount.price.getPriceValueForDisplay();
                // The local currency amount is only added as a secondary "约" price when the order
                // shows display prices; insuranceLocalAmount must then be present.
                if (mOrderCacheBean.isDisplayPrice) {
                    priceShowViewModel.subPrice = mOrderCacheBean.expensesViewModel.insuranceLocalAmount.price.getPriceValueForDisplay();
                    priceShowViewModel.subPriceCurrency = HotelUtil.getFormatCurrency(mOrderCacheBean.expensesViewModel.insuranceLocalAmount.currency);
                    priceShowViewModel.subPriceDesc = "约";
                }
                priceShowViewModel.setPriceShowChar(getActivity(), priceSSB);
                result.add(priceSSB);
            } else {
                result.add(getResources().getString(906625514));
            }

        }
        return result;
    }

    private CharSequence getExtraInfoText() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 37) != null) {
            return (CharSequence) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 37).accessFunc(37, new Object[0], this);
        }
        CharSequence result = "";
        // Precedence: text typed in the member id bar, then cached contactInfo, then cityName,
        // else an empty string. mOrderCacheBean must be non-null once the bar is empty.
        if (editableInfoBar != null && !StringUtil.emptyOrNull(editableInfoBar.getEditorText())) {
            result = editableInfoBar.getEditorText();
        } else if (!StringUtil.emptyOrNull(mOrderCacheBean.contactInfo)) {
            result = mOrderCacheBean.contactInfo;
        } else if (!StringUtil.emptyOrNull(mOrderCacheBean.cityName)) {
            result = mOrderCacheBean.cityName;
        }
        return result;
    }

    private String getEmailText() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 38) != null) {
            return (String) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 38).accessFunc(38, new Object[0], this);
        }
        if (emailInfoBar != null) {
            String email = emailInfoBar.getEditorText();
            if (StringUtil.emptyOrNull(email)) {
                email = "";
            }
            return email;
        }
        // With no email bar shown, precedence is: modify orders use the cached guestPhone field,
        // then the account email if nothing was recorded, then the recorded email.
        if (mHotelType == HotelOrderItemConfigurationBuilder.HotelType.MODIFY) {
            return mOrderCacheBean.guestPhone;
        } else if (StringUtil.emptyOrNull(contactRecordUtil.contactEMail)) {
            return userModel.email;
        } else if (recordEmailPlaceholder.equals(contactRecordUtil.contactEMail)) {
            return "";
        } else {
            return contactRecordUtil.contactEMail;
        }
    }

    public void gotoDiscountCoupon(Bundle bundle, FragmentManager fragmentManager) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 39) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 39).accessFunc(39, new Object[]{bundle, fragmentManager}, this);
            return;
        }
        HotelActionLogUtil.logCode("c_sale");
        // Logging and the flag happen even when the method returns early below for lack of
        // coupons.
        mRecordAction = true;
        if (mOrderCacheBean == null || mOrderCacheBean.couponsSelector == null || mOrderCacheBean.couponsSelector.couponsList == null) {
            return;
        }
        // Typed phone and email are copied into the record before the coupon page opens, so they
        // survive the page switch.
        syncContactInfoToCache();
        // Sorted before counting so the coupon page reads the list in its final order.
        mOrderCacheBean.couponsSelector.sortCouponList();
        int couponSize = mOrderCacheBean != null && mOrderCacheBean.couponsSelector.couponsList != null ? mOrderCacheBean.couponsSelector.couponsList.size() : 0;
        int noAvaliableSize = mOrderCacheBean != null && mOrderCacheBean.couponsSelector.notAvailableCouponsList != null ? mOrderCacheBean
                .couponsSelector.notAvailableCouponsList.size() : 0;

        bundle.putInt("available_coupon_count", couponSize);
        bundle.putInt("not_available_coupon_count", noAvaliableSize);
        // The coupon page gets the cache bean through the session rather than the intent bundle.
        Session.getSessionInstance().putAttribute("Key_coupons_cache_bean", mOrderCacheBean);
        Intent intent = new Intent(getActivity(), HotelCouponActivity.class);
        intent.putExtras(bundle);
        if (getActivity() != null) {
            // The result comes back to the host activity with request code 107, not to this
            // fragment.
            getActivity().startActivityForResult(intent, 107);
        }
    }

    /**
     * Needs couponsSelector.selectCouponItem to be non-null. A delayed amount coupon reads "离店后返"
     * + currency + amount, a delayed gift coupon shows its echoTitle, any other coupon shows "-" +
     * currency + amount, e.g. amount "50" gives "-" + symbol + "50".
     */
    private CharSequence getCouponDisplayText() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 40) != null) {
            return (CharSequence) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 40).accessFunc(40, new Object[0], this);
        }
        SpannableStringBuilder text = new SpannableStringBuilder();

        HotelCouponItemViewModel couponItemViewModel = mOrderCacheBean.couponsSelector.selectCouponItem;
        if (couponItemViewModel.itemType != HotelCouponItemViewModel.CouponTypeEnum.CouponNoUse) {
            if (couponItemViewModel.couponType == HotelDefine.CouponItemType.DelayCoupon && couponItemViewModel.couponAmountType == HotelDefine.CouponAmountType.AmountCoupon) {
                String mString = "离店后返" + CtripBaseApplication.getInstance().getString(906625908) + couponItemViewModel.amount.getPriceValueForDisplay();
                text.append(mString);
            } else if (couponItemViewModel.couponType == HotelDefine.CouponItemType.DelayCoupon && couponItemViewModel.couponAmountType == HotelDefine.CouponAmountType.GiftCoupon) {
                text.append(couponItemViewModel.echoTitle);
            } else {
                String mString = "-" + CtripBaseApplication.getInstance().getString(906625908) + couponItemViewModel.amount.getPriceValueForDisplay();
                text.append(mString);
            }
            // The style span covers the whole text, so every applied-coupon case gets the same
            // look.
            text.setSpan(new TextAppearanceSpan(CtripBaseApplication.getInstance(), 906690726), 0, text
                    .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {

            String yeah_text1 = CtripBaseApplication.getInstance().getString(990183432);
            String yeah_text2 = CtripBaseApplication.getInstance().getString(990183433);
            // With no coupon applied, the text depends on whether any usable coupon exists: an
            // empty or missing list picks the first string, otherwise the second.
            if (mOrderCacheBean == null || mOrderCacheBean.couponsSelector == null || mOrderCacheBean.couponsSelector.couponsList == null || mOrderCacheBean
                    .couponsSelector.couponsList.size() <= 0) {
                String titles = yeah_text1;
                text.append(titles);
            } else {
                String titles = yeah_text2;
                text.append(titles);
            }
        }
        return text;

    }

    /**
     * 设置到店时间
     */
    @Override
    public void setArriveTime(int index) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 41) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 41).accessFunc(41, new Object[]{new Integer(index)}, this);
            return;
        }
        // The cache must be updated first, since refreshArriveTimeViews hands mOrderCacheBean to
        // the item builder and redraws from it.
        handleArriveTime(index);
        refreshArriveTimeViews(index);
    }

    /**
     * 处理arrive time相关设置
     */
    public void handleArriveTime(int index) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 42) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 42).accessFunc(42, new Object[]{new Integer(index)}, this);
            return;
        }
        // An index at or past the list size leaves the cache, the log and arriveTimeIndex
        // untouched.
        if (index < mOrderCacheBean.guaranteeViewModelList.size()) {
            HotelRoomGuranteeViewModel selectModel = mOrderCacheBean.guaranteeViewModelList.get(index);
            selectModel.isSelectedModel = true;
            //将此次担保信息缓存
            mOrderCacheBean.isGuaranteeEnabled = selectModel.isUrgentOrder;
            Map<String, String> map = new HashMap<>(4);
            map.put("time", selectModel.arrivalTimeAbbrText);
            HotelActionLogUtil.logCode("c_arrive_time", map);
            if (isGuaranteeChanged(selectModel)) {
                orderFillHelper.setSelectedGuarantee(selectModel);
            }
            mOrderCacheBean.expensesViewModel.selectGuranteeInformation = selectModel;
            arriveTimeIndex = index;
        }
    }

    //刷到店时间view
    private void refreshArriveTimeViews(int index) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 43) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 43).accessFunc(43, new Object[]{new Integer(index)}, this);
            return;
        }
        // The builder gets the current cache before any redraw so it reads the new guarantee
        // selection.
        itemConfigBuilder.setOrderCache(mOrderCacheBean);
        // A valid order redraws the whole fragment; otherwise only the arrive time view and its
        // tip are refreshed for the chosen index.
        if (HotelOrderFillHelper.isOrderValid(mOrderCacheBean)) {
            refreshFragmentView();
        } else {
            arriveTimeView.refreshView(index);
            arriveTimeView.refreshTipView(index);
        }
    }

    /**
     * 判断担保变更
     */
    private boolean isGuaranteeChanged(HotelRoomGuranteeViewModel model) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 44) != null) {
            return (Boolean) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 44).accessFunc(44, new Object[]{model}, this);
        }
        return model.hasGuarantee != mOrderCacheBean.expensesViewModel.selectGuranteeInformation.hasGuarantee;
    }

    /**
     * 缓存联系人信息
     */
    private void syncContactInfoToCache() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 45) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 45).accessFunc(45, new Object[0], this);
            return;
        }
        // The country code is recorded only for non-inland numbers; inland numbers just clear the
        // foreign flag.
        if (contactPhoneBar.isInland()) {
            contactRecordUtil.isForeginPhone = false;
        } else {
            contactRecordUtil.isForeginPhone = true;
            contactRecordUtil.countryCode = String.valueOf(contactPhoneBar.getCountryCode());
        }
        String phone = contactPhoneBar.getPhoneText();
        // An empty phone field keeps the previously recorded mobile number.
        if (!StringUtil.emptyOrNull(phone)) {
            contactRecordUtil.contactMobile = phone;
        }
        // Without an email bar the recorded email is left unchanged.
        if (emailInfoBar != null) {
            String email = emailInfoBar.getEditorText();
            if (StringUtil.emptyOrNull(email)) {
                contactRecordUtil.contactEMail = recordEmailPlaceholder;
            } else {
                contactRecordUtil.contactEMail = email;
            }
        }
    }

    /**
     * 选择联系人手机号
     */
    public void choosePhoneNum() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 46) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 46).accessFunc(46, new Object[0], this);
            return;
        }
        final Activity activity = getActivity();
        // From API 23 the contacts permission is requested at runtime; when it is missing, this
        // call only asks for it (request code 1) and returns, so the picker opens on a later call.
        if (Build.VERSION.SDK_INT >= 23) {

            int hasReadContactsPermission = activity.checkSelfPermission(Manifest.permission.READ_CONTACTS);
            if (hasReadContactsPermission != PackageManager.PERMISSION_GRANTED) {
                //请求权限
                String[] permissions = new String[]{Manifest.permission.READ_CONTACTS};
                activity.requestPermissions(permissions, 1);
                return;
            }
        }
        CtripActivityResultManager.getInstance().getContactPhone(activity, new CtripActivityResultManager.CtripGetContactPhoneListener() {
            @Override
            public void readContactPhone(String contractorName, String phoneNumber, String Phone) {
                if (ASMUtils.getInterface("c7f5495275d72fca1cf2d8b595ddfb78", 1) != null) {
                    ASMUtils.getInterface("c7f5495275d72fca1cf2d8b595ddfb78", 1).accessFunc(1, new Object[]{contractorName, phoneNumber, Phone}, this);
                    return;
                }
                // Non-digit characters are stripped first, then the number goes through
                // replace86And0, before it is written to the inland or overseas phone field.
                String fixedTelephone = HotelUtils.replaceNotNumber(phoneNumber);
                fixedTelephone = HotelUtils.replace86And0(fixedTelephone);
                if (contactPhoneBar.isInland()) {
                    contactPhoneBar.setInlandPhone(fixedTelephone);
                } else {
                    contactPhoneBar.setOverseaPhoneCode(fixedTelephone);
                }
                mOrderCacheBean.guestName = fixedTelephone;
            }
        });

    }

    @Override
    public void modifyRoomCallBack(ModifyOrderCacheBean modifyOrderCacheBean) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 47) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 47).accessFunc(47, new Object[]{modifyOrderCacheBean}, this);
            return;
        }
        // A null bean changes nothing.
        if (modifyOrderCacheBean != null) {
            resetRoomState();
            // The room info is taken from the cache after the first reset, before each fill
            // section is paused through the callback.
            roomInfoWrapper = mOrderCacheBean.roomInfo;
            showPriceDetail(new ItemCallback() {
                @Override
                public void onItemSelected(BaseFillSection fillSection) {
                    if (ASMUtils.getInterface("383fa8c4a406f80a8ac432e15904cf11", 1) != null) {
                        ASMUtils.getInterface("383fa8c4a406f80a8ac432e15904cf11", 1).accessFunc(1, new Object[]{fillSection}, this);
                        return;
                    }
                    fillSection.onPause();
                }
            });
            resetRoomState();
            refreshFragmentView();
        }
    }

    private void openSpecialRequireFragment(Bundle bundle, FragmentManager fragmentManager) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 48) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 48).accessFunc(48, new Object[]{bundle, fragmentManager}, this);
            return;
        }
        // Without an exchange model the special requirement page is only opened when
        // isCouponApplied2 is set, in which case a new empty model is created.
        if (isCouponApplied2 && mBaseExchangeModel == null)
            mBaseExchangeModel = new CtripPageExchangeModel();
        if (mBaseExchangeModel != null) {
            mBaseExchangeModel.setViewData(mOrderCacheBean);
            // INLAND maps to 1, OVERSEA to 2, every other hotel type to 3.
            bundle.putInt("HOTELTYPE",
                    mHotelType == HotelOrderItemConfigurationBuilder.HotelType.INLAND ? 1 : mHotelType == HotelOrderItemConfigurationBuilder.HotelType.OVERSEA ? 2 : 3);
            bundle.putParcelable("HotelOrderModifySpecialRequire", mBaseExchangeModel);
            HotelOrderSpecialRequire specialRequire = HotelOrderSpecialRequire.newInstance(bundle);
            specialRequire.setSpecialRequireCallBack(new HotelOrderSpecialRequire.SpecialRequireCallback() {
                @Override
                public void onRequireChanged() {
                    if (ASMUtils.getInterface("8e2398cffef7e473cfee8952565b6e53", 1) != null) {
                        ASMUtils.getInterface("8e2398cffef7e473cfee8952565b6e53", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    refreshFragmentView();
                }
            });
            // Set as target so the opened page can report back to this fragment; its callback
            // redraws the whole fragment.
            specialRequire.setTargetFragment(HotelOrderFragmentV2.this, 0);
            // The page is added in this fragment's own container, and only when a fragment manager
            // was supplied.
            if (fragmentManager != null)
                CtripFragmentExchangeController.addFragment(fragmentManager, specialRequire, getId(), "HotelOrderModifySpecialRequire");
        }

    }

    private boolean isOrderFlagSet() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 49) != null) {
            return (Boolean) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 49).accessFunc(49, new Object[0], this);
        }

        // Reports whether the cached price data is ready.
        return mOrderCacheBean.isPriceReady;
    }
}
