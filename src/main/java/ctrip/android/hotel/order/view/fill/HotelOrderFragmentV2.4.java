package ctrip.android.hotel.order.view.fill;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.hotfix.patchdispatcher.ASMUtils;
import ctrip.android.basebusiness.ui.CtripCommonInfoBar;
import ctrip.android.basebusiness.ui.CtripEditableInfoBar;
import ctrip.android.hotel.bus.HotelArriveTimeCallBack;
import ctrip.android.hotel.common.hoteldetail.HotelRoomInfoWrapper;
import ctrip.android.hotel.model.HotelBookCheckResponse;
import ctrip.android.hotel.model.model.InvoiceInformation;
import ctrip.android.hotel.order.bean.ModifyOrderCacheBean;
import ctrip.android.hotel.order.orderfill.sender.BookingCheckSender;
import ctrip.android.hotel.order.view.fill.info.BaseFillSection;
import ctrip.android.hotel.order.view.fill.info.ContactPhoneSection;
import ctrip.android.hotel.order.view.fill.info.HomestaySection;
import ctrip.android.hotel.order.view.fill.info.HotelRemarkSection;
import ctrip.android.hotel.order.view.fill.info.InsuranceItemSection;
import ctrip.android.hotel.order.view.fill.info.MileageDeductView;
import ctrip.android.hotel.order.view.fill.info.PaymentItemView;
import ctrip.android.hotel.order.view.fill.info.PromotionItemView;
import ctrip.android.hotel.order.view.fill.info.SpecialPromotionView;
import ctrip.android.hotel.order.view.fill.info.UrgentArrivalSection;
import ctrip.android.hotel.order.view.fill.passenger.PassengerFillController;
import ctrip.android.hotel.order.view.flagship.FlagshipMemberInfoView;
import ctrip.android.hotel.order.view.flagship.FlagshipMemberPanel;
import ctrip.android.hotel.order.view.insurance.TravelInsuranceView;
import ctrip.android.hotel.order.view.ticket.option.TicketOptionView;
import ctrip.android.hotel.order.widget.OrderBottomSubmitView;
import ctrip.android.hotel.order.widget.RewardSelectorFragmentPopup;
import ctrip.android.hotel.storage.histroyrecord.userrecord.HotelContactRecordUtil;
import ctrip.android.hotel.storage.session.Session;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.view.HotelSellingPointPopUpWindow;
import ctrip.android.hotel.view.common.view.OrderArriveTimeView;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.component.dialog.CtripSingleDialogFragmentCallBack;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.login.UserInfoViewModel;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import java.util.ArrayList;

/**
 * Fragment responsible for filling order information.
 */
public class HotelOrderFragmentV2 extends HotelOrderBaseFragment
        implements View.OnClickListener, HotelArriveTimeCallBack, RewardSelectorFragmentPopup.OrderServiceCallback,
        CtripCustomerFragmentCallBack, CtripHandleDialogFragmentEvent, CtripSingleDialogFragmentCallBack {

    private UrgentArrivalSection urgentArrivalSection;
    private HotelRemarkSection remarkSection;
    private HomestaySection homestaySection;
    private SpecialPromotionView specialPromotionView;
    private PromotionItemView promotionItemView;
    private LinearLayout topContainer;
    private LinearLayout bottomContainer;
    private int pageMode;
    private String cacheKey = "";

    private final ArrayList<BaseFillSection> contactFieldList;
    private final ArrayList<BaseFillSection> bottomItems;
    private final int fragmentId;

    private boolean flagShown;
    private boolean hasPendingCheck;
    private boolean bookCheckDone;
    private boolean isOversea;
    private boolean isCouponApplied;

    private boolean statusFlag;

    private LinearLayout contentLayout;
    private OrderBottomSubmitView submitView;

    private TicketOptionView bookingStatusHelper;
    private OrderFillViewBinder paymentController;
    private InsuranceFillController bookingCheckHelper;
    private TravelInsuranceView couponController;
    private HotelContactRecordUtil contactRecordUtil;
    private PassengerFillController broadcastRegistrar;
    private PassengerFillController.Builder broadcastBuilder;

    private MileageDeductView cancelController;
    private OrderArriveTimeView arriveTimeView;

    private TextView arriveTimeLabel;
    private PaymentItemView childrenController;
    private PriceDetailHelper contentHelper;
    private ContactPhoneSection bannerHelper;
    private OrderFillDisplayHelper displayHelper;

    private UserInfoViewModel userModel = CtripLoginManager.getUserModel();
    private CtripEditableInfoBar editableInfoBar;
    private ArrayList<String> arrivalTimeTexts = new ArrayList<>();
    private int arriveTimeIndex;
    private ArrayList<Object> itemList = new ArrayList<>();

    private static String defaultTitle = "";
    private HotelOrderItemConfigurationBuilder itemConfigBuilder;
    private OrderFillQuickPassHelper hotelOrderHeadHelper;
    private InsuranceItemSection checkinController;
    private OrderArriveTimeView.ArriveTimeChangeCallBack arriveTimeCallback;
    private FlagshipMemberInfoView flagshipChecker;
    private FlagshipMemberPanel flagshipBannerHelper;

    private interface SectionCallback {
        void onItemSelected(BaseFillSection section);
    }

    // Each method first hands over to an installed hotfix patch, if any.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 16) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 16).accessFunc(16, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        boolean handledResult = false;
        // Results for requests 1014 and 1013 are consumed here and never reach the sections. Only
        // a cancelled 1013 closes the page. Every other result for these two codes, including a
        // cancelled 1014, runs the else branch.
        if (1014 == requestCode || 1013 == requestCode) {
            if (resultCode == Activity.RESULT_CANCELED && 1013 == requestCode) {
                finishActivity();
            } else {
                // removeAttribute takes the response out of the session, so each handle can be
                // read only once. A second delivery of the same result would get null here.
                String responseHandle = data.getStringExtra("response_handle");
                HotelBookCheckResponse bookingCheckResp = (HotelBookCheckResponse)
                        Session.getSessionInstance().removeAttribute(responseHandle);
                String roomInfoHandle = data.getStringExtra("room_handle");
                String checkInDate = data.getStringExtra("check_in_date");
                String checkOutDate = data.getStringExtra("check_out_date");
                boolean todayBeforeDawn = data.getBooleanExtra("isTodayBeforeDawn", false);
                // The new stay is written into the cache bean before applyBookCheckResponse runs.
                // That way, anything the call reads from the bean already holds these dates, this
                // room and this flag.
                mOrderCacheBean.isTodayBeforeDawn = todayBeforeDawn;
                mOrderCacheBean.checkInDate = checkInDate;
                mOrderCacheBean.checkOutDate = checkOutDate;
                HotelRoomInfoWrapper roomInfoWrapper = (HotelRoomInfoWrapper) Session.getSessionInstance().removeAttribute(roomInfoHandle);
                mOrderCacheBean.roomInfo = roomInfoWrapper;
                applyBookCheckResponse(bookingCheckResp);
                // bookCheckDone is set only after the response has been applied. The section views
                // are then re-attached to their containers.
                bookCheckDone = true;
                attachSectionViews();
            }
            handledResult = true;
        }
        // Other results go to sections in itemList order. A TicketOptionView always receives them,
        // while any other section receives them only when hasValidData() is true. Plain
        // OrderFillItem entries are skipped.
        if (!handledResult) {
            for (Object item : itemList) {
                if (item instanceof BaseFillSection) {
                    BaseFillSection sec = (BaseFillSection) item;
                    if (sec instanceof TicketOptionView) {
                        sec.onActivityResult(requestCode, resultCode, data);
                    } else if (sec.hasValidData()) {
                        sec.onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
        }
    }

    private void applyBookCheckResponse(HotelBookCheckResponse resp) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 17) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 17).accessFunc(17, new Object[]{resp}, this);
            return;
        }
        // mOrderCacheBean must be a ModifyOrderCacheBean here. Any other type throws
        // ClassCastException before the response is applied.
        BookingCheckSender.getInstance().applyBookingCheckResponse(resp, (ModifyOrderCacheBean) mOrderCacheBean, true, "", "");
        refreshFragmentView();
    }

    // ---------------------------------------
    // Item layout building
    // ---------------------------------------

    private void attachItemViews(ViewGroup container, ArrayList<BaseFillSection> items) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 18) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 18).accessFunc(18, new Object[]{container, items}, this);
            return;
        }
        // A null container means nothing is attached. Null entries in the list are skipped one by
        // one.
        if (container == null) {
            return;
        }
        for (BaseFillSection item : items) {
            if (item != null) {
                item.updateContainer(container);
            }
        }
    }

    private void attachSectionViews() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 19) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 19).accessFunc(19, new Object[0], this);
            return;
        }
        // Contact fields always go to the top container and the remaining sections to the bottom
        // container.
        attachItemViews(topContainer, contactFieldList);
        attachItemViews(bottomContainer, bottomItems);
    }

    private void rebuildItemViews() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 20) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 20).accessFunc(20, new Object[0], this);
            return;
        }
        // Sections are re-attached to their containers first. The content layout is then cleared,
        // so repeated rebuilds never stack duplicate rows.
        attachSectionViews();
        contentLayout.removeAllViews();
        for (Object item : itemList) {
            if (item instanceof OrderFillItem) {
                OrderFillItem orderItem = (OrderFillItem) item;
                int itemType = orderItem.getItemType();
                // Every item type in itemList must have an entry in typeCodeMap. A missing entry
                // yields null, and unboxing it to int throws NullPointerException.
                int layoutId = HotelOrderItemConfigurationBuilder.typeCodeMap.get(itemType);
                View itemView = LayoutInflater.from(getActivity()).inflate(layoutId, null);
                bindItemView(itemView, orderItem);
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, natural height.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                // A top margin of -1 pulls this row up by one pixel over the row above it.
                if (itemType == 4371) {
                    params.topMargin = -1;
                } else {
                    params.topMargin = orderItem.getIconResId();
                }
                contentLayout.addView(itemView, params);
            } else if (item instanceof BaseFillSection) {
                BaseFillSection section = (BaseFillSection) item;
                // Sections without valid data get no view at all. setRootView is called before
                // obtainView, and a null view from obtainView is simply skipped.
                if (section.hasValidData()) {
                    section.setRootView(submitView);
                    View v = section.obtainView(contentLayout);
                    if (v != null) {
                        contentLayout.addView(v);
                    }
                }
            }
        }
    }

    /**
     * This reads displayHelper, contactRecordUtil and the section fields at call time. They must
     * be set before this runs, or the builder receives nulls or this throws.
     */
    private void buildItemConfiguration() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 21) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 21).accessFunc(21, new Object[0], this);
            return;
        }
        HotelOrderItemConfigurationBuilder.Builder builder = new HotelOrderItemConfigurationBuilder.Builder();
        builder.setOrderCache(mOrderCacheBean)
                .setCallback(new HotelOrderItemConfigurationBuilder.ItemCallback() {
                    @Override
                    public void notifyChanged() {
                        if (ASMUtils.getInterface("0d43c74535296d500ba6fcbae8f04b55", 1) != null) {
                            ASMUtils.getInterface("0d43c74535296d500ba6fcbae8f04b55", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        // Any item change reported by the configuration runs
                        // handlePriceChange(true).
                        handlePriceChange(true);
                    }
                })
                .setEmailAddress(getEmailText())
                .setRewardTitles(getInsuranceDescList())
                .setContactPhone(getIdCardText())

                .setBannerTexts(getCouponDisplayText(),
                        displayHelper.getBannerText(),
                        getExtraInfoText())
                .setShowEmailFlag(contactRecordUtil.isForeginPhone)
                .setHideInvoiceFlag(displayHelper.isInvoiceHidden())
                .setDomesticFlag(isOversea)
                .setHideGuaranteeFlag(isCouponApplied)

                .setTopBlocks(bookingStatusHelper, couponController, checkinController)
                .setRemarkSection(remarkSection)
                .setUrgentArrivalSection(urgentArrivalSection)
                .setMileageDeductView(cancelController)
                .setContactPhoneSection(bannerHelper)
                .setPaymentItemView(childrenController)
                .setPromotionViews(specialPromotionView, promotionItemView)
                .setFlagshipMemberInfoView(flagshipChecker)
                .setFlagshipMemberPanel(flagshipBannerHelper)
                .setHotelType(mHotelType)
                .setHomestaySection(homestaySection);
        itemConfigBuilder = new HotelOrderItemConfigurationBuilder(builder);
    }

    private void reRegisterBroadcastReceiver() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 22) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 22).accessFunc(22, new Object[0], this);
            return;
        }
        // The previous receiver is unregistered before a new controller is built. This keeps at
        // most one receiver of this fragment on the LocalBroadcastManager. An exception while
        // unregistering is only logged, and registration still proceeds.
        try {
            if (broadcastBuilder != null && broadcastRegistrar.receiver != null) {
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastRegistrar.receiver);
            }
        } catch (Exception e) {
            LogUtil.e("hotelorder", e);
        }
        broadcastBuilder = new PassengerFillController.Builder();
        broadcastBuilder.setHotelType(mHotelType)
                .setFragment(this)
                .setFragmentId(this.getId())
                .setOrderCache(mOrderCacheBean)
                .setPageMode(pageMode);
        // The controller is rebuilt from the current hotel type, cache bean and pageMode, so a
        // call picks up changed values. Its receiver and filter are registered together.
        broadcastRegistrar = broadcastBuilder.build();
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(broadcastRegistrar.receiver, broadcastRegistrar.intentFilter);
    }

    // ---------------------------------------
    // Item view binding
    // ---------------------------------------

    private void bindItemView(View view, OrderFillItem item) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 23) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 23).accessFunc(23, new Object[]{view, item}, this);
            return;
        }
        arriveTimeLabel.setText(mOrderCacheBean.defaultPaymentTitle);
        int type = item.getItemType();
        Object v = item.getValue();
        // value is null unless the item value is a CharSequence. tag likewise is null unless the
        // item tag is a CharSequence.
        CharSequence value = v instanceof CharSequence ? (CharSequence) v : null;
        CharSequence title = item.getTitle();
        CharSequence hint = item.getHint();
        Object tobj = item.getTag();
        CharSequence tag = tobj == null ? null : (tobj instanceof CharSequence ? (CharSequence) tobj : null);
        view.setTag(type);
        view.setOnClickListener(this);
        // This has the same rule as the layout lookup in rebuildItemViews. An unmapped type makes
        // layout null, and the first equals call below throws.
        Integer layout = HotelOrderItemConfigurationBuilder.typeCodeMap.get(type);
        if (layout.equals(990052355)) {
            broadcastRegistrar.bindView(view);
        } else if (layout.equals(990052483)) {
            bindContactSection(view);
        } else if (layout.equals(990052450) || layout.equals(990052432)) {
            setupInfoBar((CtripEditableInfoBar) view, type, value, title, hint);
            // The editable info bar is handed to the passenger controller only for type 4120, and
            // only once a bar exists.
            if (type == 4120 && editableInfoBar != null) {
                broadcastRegistrar.bindEditableInfoBar(editableInfoBar);
            }
        } else if (layout.equals(990052423)) {
            CtripCommonInfoBar bar = (CtripCommonInfoBar) view;
            // These types show no arrow. 4392 below also loses its click handler, so it is
            // display-only.
            if (type == 4110 || 4118 == type || 4119 == type || 4372 == type || 4392 == type) {
                bar.setHasArrow(false);
            }
            bindInfoBar(bar, value, title);
            if (type == 4374 && bar != null && bar.getmValueText() != null) {
                bar.setValueSingleLine(false);
            }
            if (type == 4106) {
                if (mOrderCacheBean.isNeedSign) {
                    bar.setHasArrow(false);
                }
                // An empty invoice list ends binding here, with the row still clickable. If the
                // first invoice has actionType 3, the row loses both its arrow and its click
                // handler.
                if (HotelUtils.isListEmpty(mOrderCacheBean.invoiceList)) {
                    return;
                }
                InvoiceInformation invoiceFlagShip = mOrderCacheBean.invoiceList.get(0);
                if (invoiceFlagShip != null && invoiceFlagShip.actionType == 3) {
                    bar.setHasArrow(false);
                    view.setOnClickListener(null);
                }
            }
            if (4392 == type) {
                if (view != null) {
                    view.setOnClickListener(null);
                }
            }
        } else if (layout.equals(990052424)) {
            TextView titleTv = (TextView) view.findViewById(990445836);
            TextView itemName = (TextView) view.findViewById(990445899);
            TextView itemInfo = (TextView) view.findViewById(990445900);
            View required = view.findViewById(990445838);

            if (!TextUtils.isEmpty(title)) {
                titleTv.setText(title);
            }

            if (!TextUtils.isEmpty(value)) {
                itemName.setText(value);
            }
            // An empty tag hides the info line instead of leaving an empty gap.
            if (!TextUtils.isEmpty(tag)) {
                itemInfo.setText(tag);
            } else {
                itemInfo.setVisibility(View.GONE);
            }
            // The required marker shows only when that view is a TextView and the hint is
            // non-empty. In every other case it is hidden.
            if (required instanceof TextView && !TextUtils.isEmpty(hint)) {
                required.setVisibility(View.VISIBLE);
                ((TextView) required).setText(hint);
            } else {
                required.setVisibility(View.GONE);
            }
            // Type 4117 is always disabled. Type 4113 is disabled only while the order is
            // submitting.
            if ((type == 4113 && mOrderCacheBean.isSubmitting) || type == 4117) {
                view.findViewById(906559549).setVisibility(View.GONE);
                view.setEnabled(false);
            }
        } else if (layout.equals(990052425)) {
            TextView titleTv = (TextView) view.findViewById(990445836);
            TextView itemName = (TextView) view.findViewById(990445899);
            TextView itemInfo = (TextView) view.findViewById(990445900);
            if (!TextUtils.isEmpty(title)) {
                titleTv.setText(title);
            }
            if (!TextUtils.isEmpty(value)) {
                itemName.setText(value);
            }
            if (!TextUtils.isEmpty(tag)) {
                itemInfo.setText(tag);
            }
        } else if (layout.equals(990052434)) {
            loadHeaderImage(view);
        } else if (layout.equals(990052506) || layout.equals(990052507)) {
            TextView term = (TextView) view.findViewById(990446018);
            if (v instanceof CharSequence) {
                term.setText((CharSequence) v);
            }
        } else if (layout.equals(990052433)) {
            if (type == 4128) {
                bindQuickPassRow(view, title, value, hint, item.getIcon(), item.getSubtitle());
            }
            if (type == 4386) {
                paymentController.bind(view, title, value, contentHelper);
            }
        } else if (layout.equals(990052462)) {
            if (type == 4391) {
                bookingCheckHelper.bindView(view, title, value);
            }
        } else if (layout.equals(990052386)) {
            this.arriveTimeView = (OrderArriveTimeView) view;
            arriveTimeView.setData(arrivalTimeTexts, arriveTimeIndex, arriveTimeCallback, mOrderCacheBean.payType);
            arriveTimeView.setOnClickListener(null);
        } else if (layout.equals(990052443)) {
            hotelOrderHeadHelper.bindViews(view);
            hotelOrderHeadHelper.showQuickPassInfo();
        } else if (layout.equals(990052490)) {
            if (title != null && !StringUtil.isEmpty(title.toString())) {
                TextView tvTitle = (TextView) view.findViewById(2131624183);
                tvTitle.setText(title);
            }
            if (v instanceof String) {
                String price = String.valueOf(v);
                if (!StringUtil.isEmpty(price)) {
                    TextView priceTv = (TextView) view.findViewById(990446038);
                    // A price containing "¥" is shown as the fixed prefix followed by the price,
                    // each with its own text appearance. For example, with price "¥10" the prefix
                    // span covers [0,2) and the price span covers [2,5).
                    if (price.contains("¥")) {

                        SpannableStringBuilder ssb = new SpannableStringBuilder("抵扣");
                        ssb.setSpan(new TextAppearanceSpan(view.getContext(), 906690678),
                                0,
                                ssb.length(),
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        int start = ssb.length();
                        ssb.append(price);
                        ssb.setSpan(new TextAppearanceSpan(view.getContext(), 2131429073),
                                start,
                                ssb.length(),
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                        priceTv.setText(ssb);
                    } else {
                        // Without "¥", the price is shown as given, with no prefix or styling.
                        priceTv.setText(price);
                    }
                }
            }

            // The description view changes only when the hint is a String. Otherwise it keeps its
            // inflated visibility.
            if (hint instanceof String) {
                String descText = String.valueOf(hint);
                TextView descTv = (TextView) view.findViewById(990446039);
                if (!StringUtil.isEmpty(descText)) {
                    descTv.setText(descText);
                    descTv.setVisibility(View.VISIBLE);
                } else {
                    descTv.setVisibility(View.GONE);
                }
            }

            view.setOnClickListener(this);
            view.setTag(type);
        } else if (layout.equals(990052447)) {
            bindTitleAndTag(view, item);
        } else if (layout.equals(990052469)) {
            if (title != null) {
                TextView tvTitle = (TextView) view.findViewById(2131624183);
                setTextOrHide(tvTitle, title.toString());
            }
            if (v instanceof String) {
                String price = String.valueOf(v);
                TextView priceTv = (TextView) view.findViewById(990446038);
                setTextOrHide(priceTv, price);
            }
            if (hint instanceof String) {
                String descText = String.valueOf(hint);
                TextView descTv = (TextView) view.findViewById(990446039);
                setTextOrHide(descTv, descText);
            }
        } else if (layout.equals(990052472)) {
            TextView feeTv = (TextView) view.findViewById(906560208);
            feeTv.setText(value);
            feeTv.setVisibility(value.length() > 0 ? View.VISIBLE : View.GONE);
        } else if (layout.equals(906166369)) {
            View tipIcon = view.findViewById(906560757);
            // counter stays -1 for overseas orders or a null cache bean, so those always take the
            // selling-point text branch.
            int counter = -1;
            if (!isOverseaOrder() && mOrderCacheBean != null) {
                counter = mOrderCacheBean.counter;
            }
            boolean showText = counter == 1;//仅对国内newer有效
            // The tip icon and the image are mutually exclusive: exactly one of them is visible.
            tipIcon.setVisibility(showText ? View.GONE : View.VISIBLE);
            ImageView tipImage = (ImageView) view.findViewById(906559866);
            tipImage.setVisibility(showText ? View.VISIBLE : View.GONE);
            if (showText) {
                // The image is cached both in memory and on disk, so rebinding the row does not
                // download it again.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .build();
                CtripImageLoader.getInstance().displayImage(defaultTitle, tipImage, options);
            } else {
                TextView insurancePointsDesc = (TextView) view.findViewById(906559869);
                // The popup is created only to read its selling-point model. Its title replaces
                // the text only when it is non-empty.
                HotelSellingPointPopUpWindow sellingPointWindow = new HotelSellingPointPopUpWindow(getContext(), 0, isOverseaOrder());
                if (sellingPointWindow != null) {
                    if (sellingPointWindow.getHotelSellingPointModel(isOverseaOrder()) != null) {
                        if (insurancePointsDesc != null) {
                            String pointDesc = "";
                            pointDesc = sellingPointWindow.getHotelSellingPointModel(isOverseaOrder()).title;
                            if (!StringUtil.emptyOrNull(pointDesc)) {
                                insurancePointsDesc.setText(pointDesc);
                            }
                        }
                    }
                }
            }
        } else if (layout.equals(990052402)) {
            View leftDivider = view.findViewById(990445839);
            View rightDivider = view.findViewById(990445841);
            View mainLayout = view;
            mainLayout.setVisibility(View.GONE);
            TextView titleView = (TextView) view.findViewById(990445840);
            // The dividers and the title share one colour.
            int lightColor = Color.parseColor("#b3bdd4");
            leftDivider.setBackgroundColor(lightColor);
            rightDivider.setBackgroundColor(lightColor);
            titleView.setTextColor(lightColor);
            mainLayout.setVisibility(View.VISIBLE);
            titleView.setText(value);
        } else if (layout.equals(990052459)) {
            TextView term = (TextView) view.findViewById(990446018);
            if (v instanceof CharSequence) {
                term.setText((CharSequence) v);
            }
            // The term text is set only for a CharSequence value. The list rows are bound from the
            // raw tag object, whatever its type.
            bindListRows(view, tobj);
        }
    }

}
