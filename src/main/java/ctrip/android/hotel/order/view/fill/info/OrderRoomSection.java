/*
 * Fills the room block of the order fill page from the shared order cache: a header with room
 * name, stay dates, a booking or modify tag and a summary line, plus a data-source banner, an
 * expandable sale text with a market tag, text labels and a reward summary. createView inflates
 * the layout and keeps the inflater; refreshView then runs the binders in a fixed order, but only
 * once both the view and orderCache exist. The change button leads to one of three paths: a modify
 * date flow behind an optional notice dialog, a room info request followed by the room detail
 * screen, or the detail screen directly.
 */
package ctrip.android.hotel.order.view.fill.info;

import ctrip.android.hotel.order.R;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.hotel.bus.HotelDetailBusProxy;
import ctrip.android.hotel.common.SharedUtils;
import ctrip.android.hotel.common.hoteldetail.HotelRoomInfoWrapper;
import ctrip.android.hotel.model.model.HotelRewardSummary;
import ctrip.android.hotel.model.model.HotelRoomDataInfo;
import ctrip.android.hotel.model.model.HotelTagInformation;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.bean.DomesticOrderCacheBean;
import ctrip.android.hotel.order.bean.ModifyOrderCacheBean;
import ctrip.android.hotel.order.orderfill.common.OrderFillUtils;
import ctrip.android.hotel.order.orderfill.sender.HotelRoomInfoSender;
import ctrip.android.hotel.order.view.detail.HotelOrderDetailUtil;
import ctrip.android.hotel.order.view.fill.HotelOrderItemConfigurationBuilder;
import ctrip.android.hotel.storage.cache.HotelCacheableDB;
import ctrip.android.hotel.storage.database.HotelDBUtils;
import ctrip.android.hotel.view.UI.room.RoomInfo;
import ctrip.android.hotel.view.UI.utils.HotelDrawableUtils;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.view.HotelCustomDialog;
import ctrip.android.hotel.order.view.widget.HotelCustomExpandView;
import ctrip.android.hotel.view.common.widget.HotelTagsView;
import ctrip.android.hotel.view.common.widget.label.HotelCommonRecycleBin;
import ctrip.android.hotel.view.common.widget.label.HotelSaleTagHolder;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTagViewModel;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.RoomBasicViewModel;
import ctrip.android.hotel.viewmodel.utils.HotelUtil;
import ctrip.business.handle.PriceType;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.business.schema.IntentHandlerUtil;
import ctrip.business.sotp.CtripBussinessExchangeModel;
import ctrip.business.sotp.CtripServerManager;
import ctrip.business.util.CheckDoubleClick;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Reads orderCache, callback, fragment, contentView and position from BaseFillSection. Nothing
 * binds until createView has run and orderCache is set.
 */
public class OrderRoomSection extends BaseFillSection {

    private HotelCommonRecycleBin recycleBin = new HotelCommonRecycleBin();
    /**
     * Set in createView and used by bindTagLabels to inflate each label, so labels can only be
     * built after createView.
     */
    private LayoutInflater viewInflater;
    /**
     * Points at the same wrapper as orderCache.roomInfo, taken on each header bind and read there
     * for the breakfast text.
     */
    private HotelRoomInfoWrapper roomInfo;
    /**
     * Set to true only when a room info request succeeds. After that, the change button skips the
     * request and opens the room detail directly.
     */
    private boolean roomChanged;
    /**
     * Measured width of the booking or modify tag view, updated on every header bind.
     */
    private int labelWidth;
    private static Pattern monthPattern = Pattern.compile("M");

    /**
     * Stores the index in the inherited position field.
     */
    public OrderRoomSection(int index) {
        super();
        this.position = index;
    }

    @Override
    public boolean hasValidData() {
        // Always reports valid data, so the section never asks to be hidden because the cache is
        // empty.
        return true;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        viewInflater = inflater;

        // Inflated with no root and not attached. The layout_ attributes of the root come from the
        // container the caller later adds it to.
        contentView = inflater.inflate(R.layout.layout_order_hotel_room_info_normal, null, false);
        return contentView;
    }

    @Override
    public void refreshView() {
        // A refresh that comes before createView, or before the cache is set, does nothing.
        if (contentView != null && orderCache != null) {
            bindViews(contentView);
        }
    }

    private String getStringById(int id) {
        return HotelUtils.getStringFromId(id);
    }

    /**
     * The divider above the section is only ever switched on, by bindTagLabels, bindSaleTags or
     * bindRewardSummary when they show content. Once any one of them shows it, it stays visible.
     */
    private void bindViews(View parent) {
        bindDataSource(parent);
        bindRoomHeader(parent);
        bindSaleTags(parent);
        bindTagLabels(parent);
        bindRewardSummary(parent);
    }

    private void bindTagLabels(View parent) {
        LinearLayout labelContainer = (LinearLayout) parent.findViewById(R.id.order_header_room_labels_container);

        // Labels are collected in a fixed order: first room label, second room label, then the
        // remark. Empty strings are skipped, so the list holds zero to four entries.
        String roomRemark = getRoomRemark();
        List<String> lables = new ArrayList<>();
        if (!StringUtil.emptyOrNull(orderCache.firstRoomLabel)) {
            lables.add(orderCache.firstRoomLabel);
        }
        if (!StringUtil.emptyOrNull(orderCache.secondRoomLabel)) {
            lables.add(orderCache.secondRoomLabel);
        }
        if (!StringUtil.emptyOrNull(roomRemark)) {
            lables.add(roomRemark);
        }

        // The special offer label is added only when payType is 0, subPayType is 2 and the order
        // is not a modify order.
        if (orderCache.roomInfo.getRoomInfo().payType == 0 && orderCache.roomInfo.getRoomInfo().subPayType == 2 && callback.getHotelType() != HotelOrderItemConfigurationBuilder.HotelType.MODIFY) {
            String specialOfferRemark = getSpecialOfferText();
            if (!StringUtil.emptyOrNull(specialOfferRemark)) {
                lables.add(specialOfferRemark);
            }
        }

        // When no label is found, the container is left untouched and keeps whatever visibility
        // and children it already had.
        if (!HotelUtils.isListEmpty(lables)) {
            labelContainer.setVisibility(View.VISIBLE);
            // Clearing first means repeated refreshes replace the labels instead of adding them
            // again.
            labelContainer.removeAllViews();
            setSectionVisible(parent, true);
            for (String s : lables) {
                View labelItem = viewInflater.inflate(R.layout.layout_order_hotel_room_label_item, null, false);
                TextView tv = (TextView) labelItem.findViewById(R.id.tv_order_fill_header_label_item_text);
                tv.setText(s);
                labelContainer.addView(labelItem);
            }
        }


    }

    /**
     * For domestic orders, each of the three values prefers a cache bean field (contactName2,
     * extraInfo, specialRemark) and falls back to the matching shadow field of the room. For
     * example, an empty contactName2 with dataSourceTitle "T" gives title "T". Modify orders read
     * all three from the callback's room info. Any other cache type, or a null room info, leaves
     * all three empty, which hides the banner.
     */
    private void bindDataSource(View parent) {
        String title = "";
        String icon = "";
        String subTitle = "";

        if (orderCache instanceof DomesticOrderCacheBean) {
            DomesticOrderCacheBean cacheBean = (DomesticOrderCacheBean) orderCache;
            title = TextUtils.isEmpty(cacheBean.contactName2) ? cacheBean.roomInfo.getRoomInfo().shadow.dataSourceTitle : cacheBean.contactName2;
            icon = TextUtils.isEmpty(cacheBean.extraInfo) ? cacheBean.roomInfo.getRoomInfo().shadow.vendorIconUrl : cacheBean.extraInfo;
            subTitle = TextUtils.isEmpty(cacheBean.specialRemark) ? cacheBean.roomInfo.getRoomInfo().shadow.dataSourceSubTitle : cacheBean.specialRemark;

        } else if (orderCache instanceof ModifyOrderCacheBean) {
            if (callback.getRoomInfo() != null) {
                title = callback.getRoomInfo().getRoomInfo().shadow.dataSourceTitle;
                icon = callback.getRoomInfo().getRoomInfo().shadow.vendorIconUrl;
                subTitle = callback.getRoomInfo().getRoomInfo().shadow.dataSourceSubTitle;
            }
        }

        showDataSource(parent, title, icon, subTitle);

    }

    /**
     * Toggles only the divider above the room block, not the block itself.
     */
    private void setSectionVisible(View parent, boolean show) {
        parent.findViewById(R.id.order_fill_header_room_divider_head).setVisibility(show?View.VISIBLE:View.GONE);
    }

    private void bindRoomHeader(View parent) {
        roomInfo = orderCache.roomInfo;
        TextView yhTxtView = parent.findViewById(R.id.tv_order_fill_hotel_room_category);
        // channelId, when non-empty, replaces the room name just set, so the room name shows only
        // when there is no channel id.
        yhTxtView.setText(orderCache.roomInfo.getRoomName());
        if (!StringUtil.emptyOrNull(orderCache.channelId)) {
            yhTxtView.setText(orderCache.channelId);
        }

        // The channel description is hidden for overseas orders and never made visible again here.
        if (callback.getHotelType() == HotelOrderItemConfigurationBuilder.HotelType.OVERSEA || callback.isOversea()) {
            parent.findViewById(R.id.tv_order_fill_hotel_room_channel_desc).setVisibility(View.GONE);
        }

        final TextView stayDateView = (TextView) parent.findViewById(R.id.tv_order_fill_hotel_room_stay_date);
        stayDateView.setText(getStayDateText());

        final TextView tag = (TextView) parent.findViewById(R.id.txt_order_fill_hotel_room_tag);
        if (orderCache instanceof ModifyOrderCacheBean) {
            tag.setText(R.string.fill_room_tag_modify);
        } else {
            tag.setText(R.string.fill_room_tag_booking);
        }
        // Measured after the tag text is set, so the width reflects the booking or the modify
        // wording.
        labelWidth = HotelUtil.caculateViewWidthLinearLayout(parent.getContext(), tag);


        TextView summaryTextView = (TextView) parent.findViewById(R.id.order_fill_header_room_summary);
        CharSequence text = buildSummaryText();
        if (!TextUtils.isEmpty(text)) {
            summaryTextView.setText(text);
            summaryTextView.setVisibility(View.VISIBLE);
        } else {
            summaryTextView.setVisibility(View.GONE);
        }

        View changeLayout = parent.findViewById(R.id.order_fill_room_change_btn);
        // The listener is re-attached on every bind. A disabled view delivers no clicks, so the
        // button does nothing until the callback reports the booking check as done.
        changeLayout.setOnClickListener(changeClickListener);
        if (callback.isBookCheckDone()) {
            changeLayout.setEnabled(true);

        } else {
            changeLayout.setEnabled(false);
        }

        TextView bfSummaryTextView = parent.findViewById(R.id.order_fill_header_room_breakfast_summary);
        // This breakfast line comes from the room wrapper and is separate from the breakfast text
        // that OrderFillUtils adds to the summary line.
        CharSequence breakfastText = roomInfo.getBreakfastInfoExpouse();
        boolean isShowBfInfo = !TextUtils.isEmpty(breakfastText);
        bfSummaryTextView.setVisibility(isShowBfInfo ? View.VISIBLE : View.GONE);
        if (isShowBfInfo) {
            bfSummaryTextView.setText(breakfastText);
        }

        TextView ticketTextView = parent.findViewById(R.id.order_fill_header_room_ticket_summary);
        String certificateText  = getRoomCredential();
        // The text is set even when empty; the view is only hidden in that case.
        ticketTextView.setVisibility(StringUtil.emptyOrNull(certificateText)?View.GONE:View.VISIBLE);
        ticketTextView.setText(certificateText);
    }


    private String getSpecialOfferText() {
        // Looks up a stored remark by a fixed id. An empty result means bindTagLabels adds no
        // special offer label.
        return HotelDBUtils.getRemarkSpecialOfferByID(152022, true);
    }

    private String getRoomCredential() {
        return RoomInfo.getRoomCredentialInfo(orderCache.roomInfo.getRoomInfo());
    }

    /**
     * shareCode is preferred over hotelName. Modify orders also append contactName2 after a blank
     * line, so shareCode "A" with contactName2 "B" gives "A\n\nB", and with no shareCode or
     * hotelName it gives just "B".
     */
    private String getRoomRemark() {
        String remark = "";

        if (!TextUtils.isEmpty(orderCache.shareCode)) {
            remark = orderCache.shareCode;
        } else if (!TextUtils.isEmpty(orderCache.hotelName)) {
            remark = orderCache.hotelName;
        }

        // The cast relies on the MODIFY hotel type always coming with a ModifyOrderCacheBean; any
        // other bean would throw ClassCastException here.
        if (callback.getHotelType() == HotelOrderItemConfigurationBuilder.HotelType.MODIFY
                && !StringUtil.emptyOrNull(((ModifyOrderCacheBean) orderCache).contactName2)) {
            if (!StringUtil.emptyOrNull(remark)) {
                remark += "\n\n";
            }
            remark += ((ModifyOrderCacheBean) orderCache).contactName2;
        }
        return remark;
    }


    /**
     * Modify orders use the bedInfo precomputed on the cache bean instead of the wrapper. A
     * null wrapper or cache gives "".
     */
    private CharSequence getBedText(HotelRoomInfoWrapper roomInfoWrapper) {
        if (roomInfoWrapper != null && orderCache != null) {
            if (orderCache instanceof ModifyOrderCacheBean) {
                return ((ModifyOrderCacheBean) orderCache).bedInfo;
            } else {
                return roomInfoWrapper.getBedInfo();
            }
        } else {
            return "";
        }
    }

    /**
     * Modify orders return the precomputed networkInfo. Other orders join the bandwidth model's
     * itemValue and additionalInfo with no separator, so "a" and "b" give "ab". A null model gives
     * an empty text, and a null wrapper or cache gives "".
     */
    private CharSequence getBandwidthText(HotelRoomInfoWrapper roomInfoWrapper) {
        if (roomInfoWrapper != null && orderCache != null) {
            CharSequence bdTxtStr;
            if (orderCache instanceof ModifyOrderCacheBean) {
                bdTxtStr = ((ModifyOrderCacheBean) orderCache).networkInfo;
            } else {
                StringBuilder builder = new StringBuilder("");
                bdTxtStr = builder;
                // getRoomDialogWrapper is called without a null check, so the wrapper must always
                // supply one.
                RoomBasicViewModel roomBasicViewModel = roomInfoWrapper.getRoomDialogWrapper().getBandWidthInfo();
                if (roomBasicViewModel != null) {
                    if (!StringUtil.emptyOrNull(roomBasicViewModel.itemValue)) {
                        builder.append(roomBasicViewModel.itemValue);
                    }
                    if (!StringUtil.emptyOrNull(roomBasicViewModel.additionalInfo)) {
                        builder.append(roomBasicViewModel.additionalInfo);
                    }
                }
            }
            return bdTxtStr;
        } else {
            return "";
        }
    }


    /**
     * 填写页信息行：床型、宽带、早餐及房型属性文字
     */
    private CharSequence buildSummaryText() {
        // Bed and bandwidth texts are each followed by two tabs; breakfast and the styled property
        // text are appended with no separator. Bed "B", bandwidth "W", breakfast "F" and property
        // "P" give "B\t\tW\t\tF" followed by "P" in the price style. An empty result makes
        // bindRoomHeader hide the summary view.
        HotelRoomInfoWrapper roomInfoWrapper = orderCache.roomInfo;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        final CharSequence bedText = getBedText(roomInfoWrapper);
        if (!TextUtils.isEmpty(bedText)) {
            // Joining with a String turns the CharSequence into a plain string, so any spans the
            // bed text carried are dropped.
            spannableStringBuilder.append(bedText + "\t\t");
        }

        CharSequence bandWidthText = getBandwidthText(roomInfoWrapper);
        if (!TextUtils.isEmpty(bandWidthText)) {
            spannableStringBuilder.append(bandWidthText + "\t\t");
        }

        final String breakfastText = OrderFillUtils.getBreakfastText(orderCache);
        if (!StringUtil.emptyOrNull(breakfastText)) {
            spannableStringBuilder.append(breakfastText);
        }

        // The property text for key 130 is the only part that keeps a style, fill_text_price,
        // because it is appended as a styled CharSequence.
        CharSequence chStr = SharedUtils.makeStyledCharSequence(roomInfoWrapper.getPropertyValueText(130), R.style.fill_text_price);
        if (!TextUtils.isEmpty(chStr)) {
            spannableStringBuilder.append(chStr);
        }

        return spannableStringBuilder;
    }

    /**
     * The banner shows only when the title is non-empty; a non-empty icon and subtitle are applied
     * on top of that. Subtitle text is only set when non-empty, so an empty subtitle leaves the
     * view with its earlier text.
     */
    private void showDataSource(View layout, String title, String icon, String subTitle) {
        View dataSourceLayout = layout.findViewById(R.id.rl_order_fill_hotel_room_source_identifier_layout);
        View sourceBorderContainer = layout.findViewById(R.id.rl_order_fill_hotel_data_source_identifier_main);
        // The bordered container is optional in the layout; when present it gets a solid fill and
        // stroke drawable built from fixed hex colours.
        if (sourceBorderContainer!=null){
            sourceBorderContainer.setBackground(HotelDrawableUtils.build_solid_stroke_radius("#346DCC",1F,"#346DCC",2F));
        }
        ImageView dataSourceIcon = (ImageView) dataSourceLayout.findViewById(R.id.rl_order_fill_hotel_data_source_identifier_icon);
        TextView dataSourceTitle = (TextView) dataSourceLayout.findViewById(R.id.rl_order_fill_hotel_data_source_identifier_title);
        TextView dataSourceSubTitle = (TextView) dataSourceLayout.findViewById(R.id.rl_order_fill_hotel_data_source_identifier_sub_title);
        if (!StringUtil.emptyOrNull(title)) {
            dataSourceLayout.setVisibility(View.VISIBLE);
            dataSourceLayout.setBackgroundColor(Color.parseColor("#e7e7e9"));
            if (!StringUtil.emptyOrNull(icon)) {
                // A failed image load shows a plain white drawable instead of the icon.
                DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnFail(new ColorDrawable(Color.parseColor("#ffffff"))).build();
                CtripImageLoader.getInstance().displayImage(icon, dataSourceIcon, options, null);
            }
            if (!StringUtil.emptyOrNull(title)) {
                dataSourceTitle.setText(title);
                dataSourceTitle.setTextColor(Color.parseColor("#666666"));
            }

            if (!StringUtil.emptyOrNull(subTitle)) {
                dataSourceSubTitle.setText(subTitle);
                dataSourceSubTitle.setTextColor(Color.parseColor("#666666"));
            }
        } else {
            dataSourceLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Returns at once for a null root. The market tag view is hidden at the start of every bind
     * and shown again only when both display text and a display tag exist.
     */
    public void bindSaleTags(View root) {
        if (root == null) {
            return;
        }
        RelativeLayout ll = (RelativeLayout) root.findViewById(R.id.hotel_header_view_room_info_sale_tag);
        final HotelCustomExpandView expandTextView = (HotelCustomExpandView)root.findViewById(R.id.hotel_header_view_room_info_expand_textview);

        View tagsViewContainer = root.findViewById(R.id.rl_order_fill_hotel_room_market_tag);
        tagsViewContainer.setVisibility(View.GONE);

        if (null != orderCache.displayInfo && !StringUtil.emptyOrNull(orderCache.displayInfo.dispalyText)) {
            ll.setVisibility(View.VISIBLE);
            setSectionVisible(root, true);
            expandTextView.setContextText(orderCache.displayInfo.dispalyText);
            // The listener passes each expand change back into the same view, so the view keeps
            // its own expanded state.
            expandTextView.setOnChangeCallBack(new HotelCustomExpandView.ExpandChangeListener() {
                @Override
                public void onExpandChanged(boolean isExpand) {
                    expandTextView.setExpand(isExpand);
                }
            });

            // The tag row is filled only when the layout's view is a HotelTagsView; otherwise it
            // stays hidden even when a tag is present.
            if (tagsViewContainer instanceof HotelTagsView
                            && null != orderCache.displayInfo
                            && null != orderCache.displayInfo.displayTag) {

                HotelTagsView tagsView = (HotelTagsView)tagsViewContainer;
                tagsView.setVisibility(View.VISIBLE);

                HotelTagInformation information = orderCache.displayInfo.displayTag;
                // The market tag is resolved from the cached tag data with an empty string and a
                // fresh PriceType. A null result leaves the list empty, so the view is shown with
                // no tags.
                HotelTagViewModel tagModel = HotelCacheableDB.instance().getMarketTag(information, "", new PriceType());
                List<HotelTagViewModel> tagDataList = new ArrayList<HotelTagViewModel>();
                if (null != tagModel) {
                    tagDataList.add(tagModel);
                }
                // Old tag views are cleared first so a refresh does not stack duplicates.
                tagsView.removeAllViews();
                HotelSaleTagHolder.createTagViews(tagsView, tagDataList);
            }
        } else {
            ll.setVisibility(View.GONE);
        }

    }

    private void bindRewardSummary(View layout) {
        if (layout == null) {
            return;
        }
        // Every early return here leaves the reward layout's visibility as the layout or an
        // earlier bind set it.
        if (null == orderCache || null == orderCache.roomReward || null == orderCache.roomReward.rewardSummaryList || 0 == orderCache.roomReward.rewardSummaryList.size()) {
            return;
        }
        HotelRewardSummary rewardSummary = null;
        // Only the first summary with type 1 is used; later ones of the same type are ignored.
        for (HotelRewardSummary item : orderCache.roomReward.rewardSummaryList) {
            if (item.type == 1) {
                rewardSummary = item;
                break;
            }
        }
        if (null == rewardSummary) {
            return;
        }
        View rewardSummaryLayout = layout.findViewById(R.id.ll_order_fill_hotel_room_reward_summary);

        // The layout is shown only for a non-empty summary, but the text and click listener below
        // are set in both cases.
        if (!StringUtil.emptyOrNull(rewardSummary.summary)) {
            rewardSummaryLayout.setVisibility(View.VISIBLE);
            setSectionVisible(layout, true);
        } else {
            rewardSummaryLayout.setVisibility(View.GONE);
        }

        TextView summaryTextView = (TextView) layout.findViewById(R.id.order_fill_header_room_reward_summary);
        summaryTextView.setText(rewardSummary.summary);
        rewardSummaryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // orderCache is read at tap time, so the URL comes from the cache as it is then.
                // An empty URL makes the tap do nothing.
                if (!StringUtil.emptyOrNull(orderCache.roomReward.detailsUrl)) {
                    IntentHandlerUtil.jumpByUrl(orderCache.roomReward.detailsUrl);
                }
            }
        });

    }


    private View.OnClickListener changeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The double-click guard runs before hideKeyboard, so a rapid second tap neither
            // notifies the callback again nor starts a second dialog or request.
            if (CheckDoubleClick.isFastDoubleClick()) {
                return;
            }
            callback.hideKeyboard();

            // Only the change button is handled; a click from any other view only hides the
            // keyboard.
            switch (v.getId()) {
                //更换房间
                case R.id.order_fill_room_change_btn:
                    // The request code is passed through to the modify date screen's start call.
                    confirmChangeDate(1014);
                    break;
            }
        }
    };

    /**
     * Needs a fragment attached to an activity, because both the dialog and the screens it opens
     * depend on it.
     */
    private void confirmChangeDate(final int requestCode) {
        if (fragment==null || fragment.getActivity()==null){
            return;
        }

        if (orderCache instanceof ModifyOrderCacheBean) {
            if (!StringUtil.emptyOrNull(orderCache.optionCode)) {
                final HotelCustomDialog dialog = new HotelCustomDialog();
                // The notice dialog uses optionCode as its message and has a single left button.
                // Only that button continues to the date change; the right button handler does
                // nothing.
                dialog.setContent(orderCache.optionCode, "知道了", null);
                dialog.setDialogBtnClick(new HotelCustomDialog.HotelDialogBtnClickListener() {
                    @Override
                    public void leftBtnClick(HotelCustomDialog dialog) {
                        openChangeDate(requestCode);
                    }

                    @Override
                    public void rightBtnClick(HotelCustomDialog dialog) {

                    }
                });

                // The dialog is shown through a new fragment transaction tagged "modify".
                dialog.show(fragment.getFragmentManager().beginTransaction(), "modify");
            } else {
                openChangeDate(requestCode);
            }
        } else {
            HotelActionLogUtil.logCode("c_room_detail");
            // With an intent URI and no successful request yet, room info is fetched before the
            // detail opens. Otherwise the detail opens at once with the current cache room.
            if (callback.hasIntentUri() && !roomChanged) {
                submitRoomChange();
            } else {
                HotelRoomInfoWrapper subInfo = (orderCache.roomInfo != null) ? orderCache.roomInfo.clone() : new HotelRoomInfoWrapper(new HotelRoomDataInfo());
                subInfo.getRoomInfo().roomTagList = new ArrayList<>();
                openRoomDetail(orderCache.roomInfo);
            }
        }
    }

    /**
     * Casts orderCache to ModifyOrderCacheBean, so it must only be called for modify orders, as
     * confirmChangeDate does.
     */
    public void openChangeDate(int requestCode) {
        HotelActionLogUtil.logCode("c_change_date_room");
        // The record-action flag is set before the detail screen is started.
        callback.setRecordAction(true);

        ModifyOrderCacheBean modifyOrderCacheBean = (ModifyOrderCacheBean) this.orderCache;
        HotelOrderDetailUtil.startHotelDetailFromFragment(fragment, modifyOrderCacheBean, requestCode);
    }

    /**
     * Sends a room info request for the current cache room with a progress indicator and a cover.
     * Only success sets roomChanged and opens the detail; failure and cancel do nothing, so a
     * later tap sends the request again.
     */
    private void submitRoomChange() {
        if (fragment==null || fragment.getActivity() == null) {
            return;
        }
        // Captured as final so the success callback opens the detail for the room that was
        // requested.
        final HotelRoomInfoWrapper wrapper = orderCache.roomInfo;
        SenderResultModel senderResultModel = HotelRoomInfoSender.getInstance().sendGetRoomInfo(wrapper);
        CtripBussinessExchangeModel.BussinessSendModelBuilder bussinessSendModelBuilder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(senderResultModel);
        bussinessSendModelBuilder.setbShowProcess(true).setbShowCover(true);
        CtripBussinessExchangeModel ctripBussinessExchangeModel = bussinessSendModelBuilder.create();
        ctripBussinessExchangeModel.addServerInterface(new BaseServerInterface() {
            @Override
            public void bussinessStar(SenderResultModel resultModel) {
            }

            @Override
            public void bussinessSuccess(String token, ResponseModel responseModel, boolean isCache) {
                roomChanged = true;
                openRoomDetail(wrapper);
            }

            @Override
            public void bussinessFail(String token, ResponseModel responseModel, boolean isCache) {

            }

            @Override
            public void bussinessCancel(String token, ResponseModel responseModel) {

            }
        });
        // Sends the request now, tied to the fragment and its activity.
        CtripServerManager.getTargetNow(ctripBussinessExchangeModel, fragment, fragment.getActivity());
    }

    private void openRoomDetail(HotelRoomInfoWrapper wrapper) {
        if (fragment==null || fragment.getActivity() == null) {
            return;
        }
        // The intent is always built from orderCache, not from the wrapper argument.
        Intent intent = buildRoomDetailIntent();

        HotelDetailBusProxy.showSubRoomDetail(fragment.getActivity(), intent);
    }

    /**
     * Returns null when the cache has no room wrapper. A null inner room info gives an empty room
     * name instead.
     */
    public Intent buildRoomDetailIntent() {
        Intent intent = null;
        if (orderCache.roomInfo == null) {
            return intent;
        }
        String roomName = "";
        if (orderCache.roomInfo.getRoomInfo() != null) {
            roomName = orderCache.roomInfo.getRoomInfo().roomName;
        }
        intent = new Intent();
        // roomNum decides both extras: a roomNum of 2 gives mIsOversea true and hotelType 2, and
        // any other value gives false and 1.
        intent.putExtra("mIsOversea", orderCache.roomNum == 2);
        intent.putExtra("roomType", 1);
        intent.putExtra("room_name", roomName);
        intent.putExtra("nightCount", getDayCount());
        // The wrapper travels as an extra, which needs it to be Serializable or Parcelable for
        // this putExtra call to compile.
        intent.putExtra("subInfo", orderCache.roomInfo);
        intent.putExtra("hotelType", orderCache.roomNum == 2 ? 2 : 1);
        intent.putExtra("scene", 5);
        return intent;
    }

    public int getDayCount() {
        // Counts nights between check-in and check-out, also taking the isTodayBeforeDawn flag.
        return HotelUtil.getDayCount(orderCache.checkInDate,
                orderCache.checkOutDate, orderCache.isTodayBeforeDawn);
    }

    // 钟点房只显示入住日期
    private String getStayDateText() {
        // The night count is computed before the hour room check, even though hour rooms do not
        // show it.
        int nights = getNightCount();
        // Both dates use date format code 11. A null room wrapper counts as a normal room and
        // shows both dates.
        String inTime = DateUtil.CalendarStrBySimpleDateFormat(orderCache.checkInDate, 11);
        String outTime = DateUtil.CalendarStrBySimpleDateFormat(orderCache.checkOutDate, 11);
        if (orderCache.roomInfo != null && orderCache.roomInfo.isHourRoom()) {
            return getStringById(R.string.fill_check_in_label) + "  " + inTime;
        }
        // The text is built as the check-in label, two spaces and the date, two tabs, the
        // check-out label, two spaces and the date, one tab, then the night count and its suffix.
        return getStringById(R.string.fill_check_in_label) + "  " + inTime + "\t\t" + getStringById(R.string.fill_check_out_label) + "  " + outTime + "\t" + nights + "\u665a";
    }

    /**
     * INLAND, OVERSEA and MODIFY all use the same day count, and any other hotel type gives 0
     * nights. The hotel type must not be null, because switching on a null enum throws
     * NullPointerException.
     */
    private int getNightCount() {
        int nights = 0;
        switch (callback.getHotelType()) {
            case INLAND:
            case OVERSEA:
                nights = HotelUtil.getDayCount(orderCache.checkInDate, orderCache.checkOutDate, orderCache.isTodayBeforeDawn);
                break;
            case MODIFY:
                nights = HotelUtil.getDayCount(orderCache.checkInDate, orderCache.checkOutDate, orderCache.isTodayBeforeDawn);
                break;
            default:
                break;
        }
        return nights;
    }
}
