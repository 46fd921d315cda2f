package ctrip.android.hotel.order.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import ctrip.android.bus.Bus;
import ctrip.android.bus.BusObject;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.model.model.ConsumptionInfo;
import ctrip.android.hotel.model.model.HotelOpInfo;
import ctrip.android.hotel.model.model.OpRedUserValue;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.bottombar.render.BottomBarController;
import ctrip.android.hotel.order.view.pricedetaildialog.PriceDetailSections;
import ctrip.android.hotel.order.view.pricedetaildialog.rows.PriceItem;
import ctrip.android.hotel.storage.database.HotelDBUtils;
import ctrip.android.hotel.view.UI.abt.HotelABTMaping;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.viewmodel.ChatEntranceURLParamsViewModel;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.util.CheckDoubleClick;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bottom bar of the booking page, holding the price summary, the submit button and the op red
 * entry. One of two layouts is used, chosen by isNewPriceStyle.
 */
public class OrderBookingBottomSubmitView extends LinearLayout {
    private BottomBarController priceLayoutHelper;
    /**
     * 10dp in pixels, subtracted from the price container width before rows are laid out.
     */
    private final int horizontalPaddingPx;
    private LinearLayout priceContainer;
    private TextView submitText;
    private View submitButton;
    private LinearLayout priceBVersionLayout;
    private FrameLayout priceFrame;
    private OrderBookingBottomSubmitView.OnBottomSubmitListener listener;
    private View opRedEntry;
    private int hotelId;
    private long roomId;
    private long baseRoomId;
    private final ChatEntranceURLParamsViewModel chatParams = new ChatEntranceURLParamsViewModel();
    private TextView unreadBadge;
    private PopupWindow tipPopup;
    private View hotNetEnter;
    public HotelOpInfo hotelOpInfo;
    public String preSaleVersion;
    private boolean isInEbkWhiteList;
    private boolean isOverSeaHotel;
    private String redCount;
    /**
     * Filled from a comma-separated remark in initOpRedState. Entries are compared as strings with
     * String.valueOf(hotelId).
     */
    private List<String> specialOfferHotelIds;
    private View.OnClickListener opRedClickListener;

    /**
     * All three constructors set the same defaults and the same click dispatch, so change them
     * together. Child views stay null until initView runs.
     */
    public OrderBookingBottomSubmitView(Context context) {
        super(context);
        this.horizontalPaddingPx = DeviceInfoUtil.getPixelFromDip(10.0F);
        this.hotelOpInfo = new HotelOpInfo();
        this.preSaleVersion = "";
        this.isInEbkWhiteList = false;
        this.isOverSeaHotel = false;
        this.redCount = "0";
        this.specialOfferHotelIds = new ArrayList<String>();
        // One listener is shared by every clickable child and dispatches on view id. Clicks are
        // dropped while no listener is set or when CheckDoubleClick reports a fast double click.
        // The submit text and the price frame both open price detail. The op red entry first
        // closes any tip that is showing.
        this.opRedClickListener = new OnClickListener() {
            public void onClick(View view) {
                if (OrderBookingBottomSubmitView.this.listener != null && !CheckDoubleClick.isFastDoubleClick()) {
                    if (view.getId() == ctrip.android.hotel.order.R.id.booking_bottom_submit_button) {
                        OrderBookingBottomSubmitView.this.listener.onSubmitClick();
                    } else if (view.getId() != ctrip.android.hotel.order.R.id.booking_bottom_submit_text && OrderBookingBottomSubmitView.this.priceFrame != view) {
                        if (view.getId() == ctrip.android.hotel.order.R.id.booking_bottom_op_red) {
                            if (OrderBookingBottomSubmitView.this.tipPopup != null && OrderBookingBottomSubmitView.this.tipPopup.isShowing()) {
                                OrderBookingBottomSubmitView.this.tipPopup.dismiss();
                            }

                            OrderBookingBottomSubmitView.this.listener.onOpRedClick(OrderBookingBottomSubmitView.this.chatParams);
                        }
                    } else {
                        OrderBookingBottomSubmitView.this.listener.onPriceDetailClick();
                    }

                }
            }
        };
    }

    public OrderBookingBottomSubmitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.horizontalPaddingPx = DeviceInfoUtil.getPixelFromDip(10.0F);
        this.hotelOpInfo = new HotelOpInfo();
        this.preSaleVersion = "";
        this.isInEbkWhiteList = false;
        this.isOverSeaHotel = false;
        this.redCount = "0";
        this.specialOfferHotelIds = new ArrayList<String>();
        this.opRedClickListener = new OnClickListener() {
            public void onClick(View view) {
                if (OrderBookingBottomSubmitView.this.listener != null && !CheckDoubleClick.isFastDoubleClick()) {
                    if (view.getId() == ctrip.android.hotel.order.R.id.booking_bottom_submit_button) {
                        OrderBookingBottomSubmitView.this.listener.onSubmitClick();
                    } else if (view.getId() != ctrip.android.hotel.order.R.id.booking_bottom_submit_text && OrderBookingBottomSubmitView.this.priceFrame != view) {
                        if (view.getId() == ctrip.android.hotel.order.R.id.booking_bottom_op_red) {
                            if (OrderBookingBottomSubmitView.this.tipPopup != null && OrderBookingBottomSubmitView.this.tipPopup.isShowing()) {
                                OrderBookingBottomSubmitView.this.tipPopup.dismiss();
                            }

                            OrderBookingBottomSubmitView.this.listener.onOpRedClick(OrderBookingBottomSubmitView.this.chatParams);
                        }
                    } else {
                        OrderBookingBottomSubmitView.this.listener.onPriceDetailClick();
                    }

                }
            }
        };
    }

    public OrderBookingBottomSubmitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.horizontalPaddingPx = DeviceInfoUtil.getPixelFromDip(10.0F);
        this.hotelOpInfo = new HotelOpInfo();
        this.preSaleVersion = "";
        this.isInEbkWhiteList = false;
        this.isOverSeaHotel = false;
        this.redCount = "0";
        this.specialOfferHotelIds = new ArrayList<String>();
        this.opRedClickListener = new OnClickListener() {
            public void onClick(View view) {
                if (OrderBookingBottomSubmitView.this.listener != null && !CheckDoubleClick.isFastDoubleClick()) {
                    if (view.getId() == ctrip.android.hotel.order.R.id.booking_bottom_submit_button) {
                        OrderBookingBottomSubmitView.this.listener.onSubmitClick();
                    } else if (view.getId() != ctrip.android.hotel.order.R.id.booking_bottom_submit_text && OrderBookingBottomSubmitView.this.priceFrame != view) {
                        if (view.getId() == ctrip.android.hotel.order.R.id.booking_bottom_op_red) {
                            if (OrderBookingBottomSubmitView.this.tipPopup != null && OrderBookingBottomSubmitView.this.tipPopup.isShowing()) {
                                OrderBookingBottomSubmitView.this.tipPopup.dismiss();
                            }

                            OrderBookingBottomSubmitView.this.listener.onOpRedClick(OrderBookingBottomSubmitView.this.chatParams);
                        }
                    } else {
                        OrderBookingBottomSubmitView.this.listener.onPriceDetailClick();
                    }

                }
            }
        };
    }

    /**
     * May be set before or after initView. Clicks that arrive while it is null do nothing.
     */
    public void setBtnClickListener(OrderBookingBottomSubmitView.OnBottomSubmitListener listener) {
        this.listener = listener;
    }

    /**
     * hotelId, the overseas flag and the whitelist flag are read during initView, so set them
     * before calling it.
     */
    public void setHotelId(int hotelId) {
        this.hotelId = hotelId;
    }

    public void setRoomIdAndBaseRoomId(int roomId, int baseRoomId) {
        this.roomId = roomId;
        this.baseRoomId = baseRoomId;
    }

    public void setIsOverSeaHotel(boolean isOverSeaHotel) {
        this.isOverSeaHotel = isOverSeaHotel;
    }

    public void setIsInEBKWhiteList(boolean isInEbkWhiteList) {
        this.isInEbkWhiteList = isInEbkWhiteList;
    }

    public void setSubmitBtnText(CharSequence text) {
        if (this.submitText != null) {
            this.submitText.setText(text);
        }

    }

    /**
     * Each style needs views that only its own layout in initView provides.
     */
    public void setMainPriceText(PriceDetailSections priceDetail) {
        if (this.isNewPriceStyle()) {
            this.setMainPriceTextPriceBVersion(priceDetail);
        } else {
            this.setMainPriceTextPriceAVersion(priceDetail);
        }

    }

    /**
     * Uses priceBVersionLayout and priceFrame, which only the new-style layout assigns.
     */
    public void setMainPriceTextPriceBVersion(PriceDetailSections priceDetail) {
        this.priceLayoutHelper.bindPriceLayout(this.priceBVersionLayout, priceDetail);
        this.priceLayoutHelper.bindPriceFrame(this.priceFrame, priceDetail);
    }

    /**
     * The new-style layout's total: the footer of the price detail when it names one, else the
     * page's order total.
     */
    public void setPriceTextVersionB(ConsumptionInfo consumptionInfo, OrderBookingViewModel viewModel) {
        if (this.priceBVersionLayout == null || viewModel == null) {
            return;
        }
        HotelTinyPriceViewModel total = viewModel.getFeeViewModel().getOrderTotalFee().first;
        if (consumptionInfo != null && !consumptionInfo.footer.priceList.isEmpty()) {
            total = HotelTinyPriceViewModel.changeModel(consumptionInfo.footer.priceList.get(0));
        }
        TextView totalView = new TextView(this.getContext());
        totalView.setText(this.buildPriceText(total));
        this.priceBVersionLayout.removeAllViews();
        this.priceBVersionLayout.addView(totalView);
    }

    /**
     * Does nothing when priceDetail is null or initView has not yet assigned the container.
     * Otherwise every row is rebuilt from scratch.
     */
    public void setMainPriceTextPriceAVersion(PriceDetailSections priceDetail) {
        if (priceDetail != null && this.priceContainer != null) {
            ArrayList<PriceItem.PriceItemInfo> items = priceDetail.getTipItems();
            int layoutWidth = this.getPriceTextLayoutWidth();
            this.priceContainer.removeAllViews();
            // Counts only the items actually shown. The first shown item uses buildPriceText and
            // every later one uses buildPriceTextB.
            int index = 1;
            Iterator<PriceItem.PriceItemInfo> iterator = items.iterator();

            while(true) {
                PriceItem.PriceItemInfo item;
                SpannableStringBuilder labelText;
                // Skips null items, the item with that exact label, collapsed items and hidden
                // items.
                do {
                    do {
                        do {
                            do {
                                // After the last item, one summary line is added, but only when
                                // the summary text is non-empty.
                                if (!iterator.hasNext()) {
                                    ArrayList<PriceItem.PriceItemInfo> summaryItems = priceDetail.getPreferentialItems();
                                    SpannableStringBuilder summaryText = this.buildSummaryText(summaryItems);
                                    if (summaryText.length() > 0) {
                                        TextView summaryView = new TextView(this.getContext());
                                        summaryView.setText(summaryText);
                                        this.priceContainer.addView(summaryView);
                                    }

                                    return;
                                }

                                item = iterator.next();
                            } while(item == null);
                        } while("离店可获".equals(item.label));
                    } while(!item.expanded);
                } while(!item.visible);

                labelText = new SpannableStringBuilder("");
                labelText.append(item.label);
                StringBuilder flagsText = this.buildFlagsText(item);
                labelText.append(flagsText);
                labelText.append(" ");
                // Text inserted at the start takes the style, while text appended at the end does
                // not.
                labelText.setSpan(new TextAppearanceSpan(this.getContext(), ctrip.android.hotel.order.R.style.booking_text_label), 0, labelText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                SpannableStringBuilder priceText;
                if (index == 1) {
                    priceText = this.buildPriceText(item.primaryPrice);
                } else {
                    priceText = this.buildPriceTextB(item.primaryPrice);
                }

                priceText.append(" ");
                SpannableStringBuilder extraPriceText = null;
                if (item.selectable) {
                    extraPriceText = this.buildPriceTextB(item.secondaryPrice);
                }

                if (extraPriceText != null && extraPriceText.length() > 0) {
                    // Because the currency span is inclusive at its start, this prefix picks up
                    // the currency style.
                    extraPriceText.insert(0, "约");
                }

                this.addPriceRow(labelText, priceText, extraPriceText, layoutWidth);
                ++index;
            }
        }
    }

    // Lays out the three parts side by side, starting a new row whenever the remaining width is too small
    private void addPriceRow(SpannableStringBuilder labelText, SpannableStringBuilder priceText, SpannableStringBuilder extraPriceText, int remainingWidth) {
        MeasuredText label = this.measureText(labelText);
        MeasuredText price = this.measureText(priceText);
        MeasuredText extraPrice = this.measureText(extraPriceText);
        // Nothing is added when neither the label nor the price could be measured.
        if (label.measured || price.measured) {
            LinearLayout row = new LinearLayout(this.getContext());
            this.priceContainer.addView(row);
            row.addView(label.view);
            // Example: 300px available, a 100px label and a 150px price leave 50px on the row. A
            // 60px extra price then starts its own row.
            int widthAfterLabel = remainingWidth - label.width;
            if (widthAfterLabel < price.width) {
                row = new LinearLayout(this.getContext());
                this.priceContainer.addView(row);
            } else {
                remainingWidth = widthAfterLabel - price.width;
            }

            row.addView(price.view);
            if (extraPrice.measured) {
                if (remainingWidth < extraPrice.width) {
                    row = new LinearLayout(this.getContext());
                    this.priceContainer.addView(row);
                }

                row.addView(extraPrice.view);
            }

        }
    }

    /**
     * Returns measured=false, view=null and width=0 for null or empty text, for a missing screen
     * size, or when measuring throws. Mode 0 is UNSPECIFIED, so the width is the text's natural
     * width.
     */
    private MeasuredText measureText(SpannableStringBuilder text) {
        MeasuredText result = new MeasuredText();
        HotelUtils.ScreenSizeMode screenSize = HotelUtils.getScreenSize(this.getContext());
        if (screenSize != null && text != null && text.length() > 0) {
            try {
                TextView textView = new TextView(this.getContext());
                textView.setText(text);
                textView.measure(MeasureSpec.makeMeasureSpec(screenSize.screenWidth, 0), MeasureSpec.makeMeasureSpec(screenSize.screenHeight, 0));
                result.width = textView.getMeasuredWidth();
                result.view = textView;
                result.measured = true;
            } catch (Exception e) {
                result.measured = false;
            }

            return result;
        } else {
            return result;
        }
    }

    /**
     * Forces a measure at exactly the screen width (1073741824 is MeasureSpec.EXACTLY), then a
     * layout, so the container width is known before the view is placed. Returns 0 on failure;
     * with 0, every price and extra price goes onto its own row.
     */
    private int getPriceTextLayoutWidth() {
        int width = 0;
        HotelUtils.ScreenSizeMode screenSize = HotelUtils.getScreenSize(this.getContext());
        if (screenSize != null) {
            try {
                this.measure(MeasureSpec.makeMeasureSpec(screenSize.screenWidth, 1073741824), MeasureSpec.makeMeasureSpec(screenSize.screenHeight, 0));
                this.layout(0, 0, screenSize.screenWidth, screenSize.screenHeight);
                width = this.priceContainer.getWidth() - this.horizontalPaddingPx;
            } catch (Exception e) {
                ;
            }
        }

        return width;
    }

    /**
     * Currency and amount get separate styles. Returns an empty builder when the model or the
     * context is null.
     */
    private SpannableStringBuilder buildPriceText(HotelTinyPriceViewModel priceModel) {
        SpannableStringBuilder builder = new SpannableStringBuilder("");
        if (priceModel != null && this.getContext() != null) {
            builder.append(HotelUtils.getPriceModelCurrencyString(priceModel));
            builder.setSpan(new TextAppearanceSpan(this.getContext(), ctrip.android.hotel.order.R.style.booking_text_price_main), 0, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            int currencyEnd = builder.length();
            builder.append(HotelUtils.getPriceModelTotalDisplayValueString(priceModel));
            builder.setSpan(new TextAppearanceSpan(this.getContext(), ctrip.android.hotel.order.R.style.booking_text_price_main), currencyEnd, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return builder;
    }

    /**
     * Same structure as buildPriceText, with the smaller styles used for later items and extra
     * prices.
     */
    private SpannableStringBuilder buildPriceTextB(HotelTinyPriceViewModel priceModel) {
        SpannableStringBuilder builder = new SpannableStringBuilder("");
        if (priceModel != null && this.getContext() != null) {
            builder.append(HotelUtils.getPriceModelCurrencyString(priceModel));
            builder.setSpan(new TextAppearanceSpan(this.getContext(), ctrip.android.hotel.order.R.style.booking_text_price_sub), 0, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            int currencyEnd = builder.length();
            builder.append(HotelUtils.getPriceModelTotalDisplayValueString(priceModel));
            builder.setSpan(new TextAppearanceSpan(this.getContext(), ctrip.android.hotel.order.R.style.booking_text_price_main), currencyEnd, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return builder;
    }

    /**
     * Joins items with a price above zero, comma-separated, as label + currency + value. Null
     * items, models or prices and non-positive values are skipped. Empty input gives an empty
     * builder, and the caller then adds no view.
     */
    private SpannableStringBuilder buildSummaryText(ArrayList<PriceItem.PriceItemInfo> items) {
        SpannableStringBuilder builder = new SpannableStringBuilder("");
        if (items != null && !items.isEmpty()) {
            Iterator<PriceItem.PriceItemInfo> iterator = items.iterator();

            while(true) {
                PriceItem.PriceItemInfo item;
                do {
                    do {
                        do {
                            if (!iterator.hasNext()) {
                                if (builder.length() > 0) {
                                    builder.setSpan(new TextAppearanceSpan(this.getContext(), ctrip.android.hotel.order.R.style.booking_text_label), 0, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                }

                                return builder;
                            }

                            item = iterator.next();
                        } while(item == null);
                    } while(item.primaryPrice == null);
                } while(item.primaryPrice.price == null);

                if (item.primaryPrice.price.priceValue > 0L) {
                    if (builder.length() > 0) {
                        builder.append(",");
                    }

                    builder.append(item.label);
                    builder.append(HotelUtils.getPriceModelCurrencyString(item.primaryPrice));
                    builder.append(item.primaryPrice.price.getPriceValueForDisplay());
                }
            }
        } else {
            return builder;
        }
    }

    /**
     * A flag entry matches only when all of its bits are set in item.flags. Labels follow the
     * map's iteration order and are wrapped only if at least one matched.
     */
    private StringBuilder buildFlagsText(PriceItem.PriceItemInfo item) {
        StringBuilder builder = new StringBuilder("");
        if (item != null) {
            Iterator<Map.Entry<Integer, String>> iterator = PriceDetailSections.TIP_LABELS.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry<Integer, String> entry = iterator.next();
                int flag = entry.getKey();
                if ((item.flags & flag) == entry.getKey()) {
                    this.appendFlagLabel(builder, entry.getKey());
                }
            }

            if (builder.length() > 0) {
                builder.insert(0, "(含");
                builder.append(")");
            }
        }

        return builder;
    }

    private void appendFlagLabel(StringBuilder builder, int flag) {
        if (builder.length() > 0) {
            builder.append("、");
        }

        builder.append(PriceDetailSections.TIP_LABELS.get(flag));
    }

    /**
     * Chooses the entry version in this order: whitelist (domestic and hit B of ABT_HOD_TOCIM
     * gives "F"), then the special-offer list ("B"), then the overseas experiment, then the
     * domestic experiment. Version "A" makes no request, and the entry stays hidden.
     */
    private void refreshOpRedEntry() {
        String version = "A";
        this.setHotNetEnterVisibility(false);
        if (this.isInEbkWhiteList) {
            if (!this.isOverSeaHotel) {
                if (HotelABTMaping.ABT_HOD_TOCIM.isHitB()) {
                    version = "F";
                } else {
                    version = "A";
                }
            } else {
                version = "A";
            }
        } else if (this.specialOfferHotelIds.contains(String.valueOf(this.hotelId))) {
            version = "B";
        } else if (this.isOverSeaHotel) {
            if (HotelABTMaping.ABT_HOI_YHQ.isHitB()) {
                version = "B";
            } else if (HotelABTMaping.ABT_HOI_YHQ.isHitC()) {
                version = "C";
            } else if (HotelABTMaping.ABT_HOI_YHQ.isHitD()) {
                version = "D";
            } else if (HotelABTMaping.ABT_HOI_YHQ.isHitE()) {
                version = "E";
            } else {
                version = "A";
            }
        } else if (HotelABTMaping.ABT_HOD_YHQ.isHitB()) {
            version = "B";
        } else if (HotelABTMaping.ABT_HOD_YHQ.isHitC()) {
            version = "C";
        } else if (HotelABTMaping.ABT_HOD_YHQ.isHitD()) {
            version = "D";
        } else if (HotelABTMaping.ABT_HOD_YHQ.isHitE()) {
            version = "E";
        } else {
            version = "A";
        }

        String source = "HTLI";
        if (this.isOverSeaHotel) {
            source = "HTLI";
        } else if ("F".equals(this.preSaleVersion)) {
            source = "EBK";
        } else {
            source = "HTL";
        }

        if (!"A".equals(version)) {
            this.preSaleVersion = version;
            this.chatParams.bu = source;
            Bus.asyncCallData(this.getContext(), "hotel_chat/get_redentrance", new BusObject.AsyncCallResultListener() {
                public void asyncCallResult(final String result, final Object... data) {
                    // The result is posted to the view's handler so that view changes run on its
                    // thread.
                    OrderBookingBottomSubmitView.this.getHandler().post(new Runnable() {
                        public void run() {
                            if (!"success".equals(result)) {
                                OrderBookingBottomSubmitView.this.setHotNetEnterVisibility(false);
                            } else {
                                if (data[0] instanceof String) {
                                    OrderBookingBottomSubmitView.this.redCount = (String)data[0];
                                }

                                if (data[1] instanceof HotelOpInfo) {
                                    OrderBookingBottomSubmitView.this.hotelOpInfo = (HotelOpInfo)data[1];
                                }

                                // The entry is shown only when the count is not "0" and opUserId
                                // is non-empty. In every other case it is hidden.
                                if (!"0".equals(OrderBookingBottomSubmitView.this.redCount) && OrderBookingBottomSubmitView.this.hotelOpInfo != null && !StringUtil.emptyOrNull(OrderBookingBottomSubmitView.this.hotelOpInfo.opUserId)) {
                                    OrderBookingBottomSubmitView.this.opRedEntry.setOnClickListener(OrderBookingBottomSubmitView.this.opRedClickListener);
                                    HotelActionLogUtil.logCode("c_hotelOrder_showOpRed");
                                    if (!OrderBookingBottomSubmitView.this.isOverSeaHotel && "F".equals(OrderBookingBottomSubmitView.this.preSaleVersion)) {
                                        HotelActionLogUtil.logCode("c_inhtlord_ebktocim");
                                    }

                                    OrderBookingBottomSubmitView.this.setHotNetEnterVisibility(true);
                                    OrderBookingBottomSubmitView.this.sendGetUnreadConversation(OrderBookingBottomSubmitView.this.getContext());
                                    OrderBookingBottomSubmitView.this.showOpRedTip();
                                } else {
                                    OrderBookingBottomSubmitView.this.setHotNetEnterVisibility(false);
                                }
                            }
                        }
                    });
                }
            }, new Object[]{source, 0L, 0L, new OpRedUserValue(), this.hotelId});
        }

    }

    /**
     * The listener hears only real changes, and only in the old price style.
     */
    public void setHotNetEnterVisibility(boolean visible) {
        HotelUtils.setViewVisiblity(this.hotNetEnter, visible);
        if (this.opRedEntry != null) {
            boolean wasVisible = this.opRedEntry.getVisibility() == View.VISIBLE;
            this.opRedEntry.setVisibility(visible ? View.VISIBLE : View.GONE);
            boolean changed = wasVisible != visible;
            if (!this.isNewPriceStyle() && this.listener != null && changed) {
                this.listener.onHotNetVisibilityChanged();
            }
        }

    }

    public void sendGetUnreadConversation(Context context) {
        // Created on the calling thread, which needs a Looper for new Handler() to succeed.
        final Handler handler = new Handler();
        Bus.asyncCallData(context, "chat/asyncGetUnReadCntForConversation", new BusObject.AsyncCallResultListener() {
            public void asyncCallResult(String result, Object... data) {
                if (data != null && data.length > 0) {
                    if (data[0] instanceof JSONObject) {
                        if (data[0] != null) {
                            if (OrderBookingBottomSubmitView.this.unreadBadge != null) {
                                JSONObject json = (JSONObject)data[0];
                                int count = 0;

                                try {
                                    count = json.getInt("count");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                handler.sendEmptyMessage(1);
                                // Counts from 1 to 99 are shown as they are, anything above 99
                                // shows "99", and 0 or an unreadable count hides the badge.
                                if (count > 0 & count < 100) {
                                    OrderBookingBottomSubmitView.this.unreadBadge.setVisibility(View.VISIBLE);
                                    OrderBookingBottomSubmitView.this.unreadBadge.setText(count + "");
                                } else if (count > 99) {
                                    OrderBookingBottomSubmitView.this.unreadBadge.setVisibility(View.VISIBLE);
                                    OrderBookingBottomSubmitView.this.unreadBadge.setText("99");
                                } else {
                                    OrderBookingBottomSubmitView.this.unreadBadge.setVisibility(View.GONE);
                                }

                            }
                        }
                    }
                }
            }
        }, new Object[]{this.redCount});
    }

    /**
     * Call once, after the setters. The submit button, the op red entry and the badge are looked
     * up in whichever layout was inflated, so both layouts must contain them.
     */
    public void initView() {
        this.priceLayoutHelper = new BottomBarController(this.getContext(), LayoutInflater.from(this.getContext()));
        if (this.isNewPriceStyle()) {
            LayoutInflater.from(this.getContext()).inflate(ctrip.android.hotel.order.R.layout.booking_bottom_submit_b, this);
            this.priceBVersionLayout = (LinearLayout)this.findViewById(ctrip.android.hotel.order.R.id.booking_bottom_price_b);
            this.priceContainer = this.priceBVersionLayout;
            this.priceFrame = (FrameLayout)this.findViewById(ctrip.android.hotel.order.R.id.booking_bottom_price_frame);
            this.priceFrame.setOnClickListener(this.opRedClickListener);
            this.hotNetEnter = this.findViewById(ctrip.android.hotel.order.R.id.booking_bottom_hot_net);
            HotelUtils.setViewVisiblity(this.hotNetEnter, false);
        } else {
            LayoutInflater.from(this.getContext()).inflate(ctrip.android.hotel.order.R.layout.booking_bottom_submit, this);
            this.submitText = (TextView)this.findViewById(ctrip.android.hotel.order.R.id.booking_bottom_submit_text);
            this.submitText.setOnClickListener(this.opRedClickListener);
            this.priceContainer = (LinearLayout)this.findViewById(ctrip.android.hotel.order.R.id.booking_bottom_price_container);
        }

        this.submitButton = this.findViewById(ctrip.android.hotel.order.R.id.booking_bottom_submit_button);
        this.submitButton.setOnClickListener(this.opRedClickListener);
        this.opRedEntry = this.findViewById(ctrip.android.hotel.order.R.id.booking_bottom_op_red);
        this.opRedEntry.setVisibility(View.GONE);
        this.unreadBadge = (TextView)this.findViewById(2131624823);
        this.initOpRedState();
        if (this.isNewPriceStyle()) {
            this.opRedEntry.setBackgroundDrawable(null);
        }

    }

    /**
     * The special-offer ids are appended before refreshOpRedEntry runs, which reads them. An empty
     * remark yields one empty entry, which never equals a hotel id string.
     */
    private void initOpRedState() {
        String hotelIds = HotelDBUtils.getRemarkSpecialOfferByID(152182, true);
        String[] hotelIdArray = hotelIds.split(",");
        this.specialOfferHotelIds.addAll(Arrays.asList(hotelIdArray));

        if (CtripLoginManager.isMemberLogin()) {
            this.refreshOpRedEntry();
        } else {
            this.setHotNetEnterVisibility(false);
        }
    }

    /**
     * The tip layout depends on whether the entry sits at x > 0. -2 is WRAP_CONTENT. The popup is
     * not focusable, so it does not take key focus from the page.
     */
    private void showOpRedTip() {
        if (this.shouldShowRemind()) {
            int[] location = new int[]{0, 0};
            this.opRedEntry.getLocationInWindow(location);
            boolean atLeftEdge = true;
            PopupWindow popup;
            if (location[0] > 0) {
                View tipView = LayoutInflater.from(this.getContext()).inflate(ctrip.android.hotel.order.R.layout.booking_op_red_tip, null, false);
                atLeftEdge = false;
                popup = new PopupWindow(tipView, 360, -2);
            } else {
                View tipView = LayoutInflater.from(this.getContext()).inflate(ctrip.android.hotel.order.R.layout.booking_op_red_tip, null, false);
                popup = new PopupWindow(tipView, 360, -2);
            }

            this.tipPopup = popup;
            popup.setFocusable(false);
            this.scheduleTip(popup, this, atLeftEdge, location);
        }

    }

    // Shows the tip after a configured delay and dismisses it five seconds later
    private void scheduleTip(final PopupWindow popup, final View anchor, final boolean atLeftEdge, final int[] location) {
        String delayText = HotelDBUtils.getRemarkSpecialOfferByID(152130, true);
        if (!StringUtil.emptyOrNull(delayText)) {
            // Parsed as milliseconds. A non-numeric remark makes parseLong throw
            // NumberFormatException.
            long delay = Long.parseLong(delayText);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    // Skipped when the anchor has no window token, because showAtLocation needs an
                    // attached window.
                    if (popup != null && anchor != null && anchor.getWindowToken() != null) {
                        HotelActionLogUtil.logCode("c_netstar_stayinhotelorder");
                        if (atLeftEdge) {
                            popup.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] - 150);
                        } else {
                            popup.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - 164, location[1] - 150);
                        }

                    }
                }
            }, delay);
            // Runs whether or not the tip was shown, 5000 ms after the show attempt.
            handler.postDelayed(new Runnable() {
                public void run() {
                    popup.dismiss();
                }
            }, 5000L + delay);
        }

    }

    // Allows the reminder at most once a day
    private boolean shouldShowRemind() {
        long now = System.currentTimeMillis();
        boolean show = false;
        SharedPreferences preferences = FoundationContextHolder.context.getSharedPreferences("net_hot_remind_show", 0);
        long lastShown = preferences.getLong("net_hot_remind_show" + "hotel_order_page", 0L);
        // 86400000 ms is 24 hours. The timestamp is saved before the tip is scheduled, so a tip
        // that never appears still uses up the day.
        if (now - lastShown > 86400000L || lastShown == 0L) {
            preferences.edit().putLong("net_hot_remind_show" + "hotel_order_page", now).apply();
            show = true;
        }

        return show;
    }

    /**
     * Depends only on the overseas flag. Changing that flag after initView makes these checks
     * disagree with the layout that was inflated.
     */
    private boolean isNewPriceStyle() {
        return HotelUtils.isNewPriceDisplayStyle(this.isOverSeaHotel);
    }

    public interface OnBottomSubmitListener {
        void onSubmitClick();

        void onPriceDetailClick();

        void onOpRedClick(ChatEntranceURLParamsViewModel params);

        void onHotNetVisibilityChanged();
    }

    /**
     * Defaults mean "not measured": a null view and a width of 0.
     */
    private class MeasuredText {
        public TextView view;
        public int width;
        public boolean measured;

        private MeasuredText() {
        }
    }
}
