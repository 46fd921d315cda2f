/*
 * Builds and binds the room section of the order-booking page from the BasicInfoViewModel taken in
 * setModel. It shows the room name, the check-in and check-out dates with a nights count, an
 * hour-room tip, and a bed, broadband, cooking and breakfast summary line. It also shows notice
 * labels and tip rows, plus a policy entry that opens a policy page. createView takes a cached
 * content view and calls refreshView, which reaches bindViews only once that view exists;
 * onDataChanged re-binds when booking becomes possible, and on a second event type it opens room
 * detail. Tapping the room button runs onBookClick, which in a change-order flow shows a dialog or
 * opens the hotel detail page; otherwise, depending on hourRoomFlagSet, it requests room info or
 * opens room detail. Every method first asks ASMUtils for an interface under a fixed key and its
 * own index and, when one is returned, passes the call to it and skips its own body.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.bus.HotelDetailBusProxy;
import ctrip.android.hotel.common.SharedUtils;
import ctrip.android.hotel.common.hoteldetail.HotelRoomInfoWrapper;
import ctrip.android.hotel.model.model.HotelReservationGuaranteeInfo;
import ctrip.android.hotel.model.model.HotelReservationNoticeTip;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.orderbooking.model.OrderBookingContext;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.BasicInfoViewModel;
import ctrip.android.hotel.order.orderbooking.module.OrderBookingModule;
import ctrip.android.hotel.order.orderbooking.view.viewcache.viewholders.BasicViewHolder;
import ctrip.android.hotel.order.view.detail.HotelOrderDetailUtil;
import ctrip.android.hotel.view.UI.utils.HotelDrawableUtils;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.view.HotelCustomDialog;
import ctrip.android.hotel.view.common.widget.label.HotelCommonRecycleBin;
import ctrip.android.hotel.view.common.widget.label.HotelLabelBaseDrawable;
import ctrip.android.hotel.view.common.widget.label.HotelLabelDrawable;
import ctrip.android.hotel.view.common.widget.label.HotelLabelView;
import ctrip.android.hotel.view.common.widget.label.HotelSaleTagHolder;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelPoliciesViewModel;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTagViewModel;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.SinglePoliciesViewModel;
import ctrip.business.util.CheckDoubleClick;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jivesoftware.smack.util.StringUtils;

/**
 * 房间、入离
 */
public class RoomBookingInfoBlock extends OrderBookingModule {
    /**
     * Set in createView; until it is non-null, refreshView binds nothing.
     */
    private View   contentView;
    /**
     * Starts false and becomes true only on onDataChanged type 2001 with act 2. bindViews enables
     * the book button from it, so the button stays disabled before that event.
     */
    private boolean canBook;
    /**
     * Cached in setModel and read by most binding code, so setModel must run before any binding.
     */
    private BasicInfoViewModel basicInfo;
    private HotelCommonRecycleBin recycleBin = new HotelCommonRecycleBin();
    /**
     * Set true by onDataChanged type 2006 and never reset here. Once it is true, onBookClick for
     * an hour room opens room detail directly instead of calling requestRoomInfo.
     */
    private boolean hourRoomFlagSet;

    @Override
    public void setModel(OrderBookingContext model) {
        // When ASMUtils returns an interface for this key and index, the model goes to accessFunc
        // and the body is skipped. The same guard opens every method in this block, each with its
        // own index.
        if (ASMUtils.getInterface("40eb62d38678034335310941680620c8", 1) != null) {
            ASMUtils.getInterface("40eb62d38678034335310941680620c8", 1).accessFunc(1, new Object[]{model}, this);
            return;
        }
        // The superclass stores the model first, so getViewModel on the next line already returns
        // the new model's basic info.
        super.setModel(model);
        basicInfo = getViewModel().getBasicInfoModel();
    }

    @Override
    protected View createView() {
        if (ASMUtils.getInterface("40eb62d38678034335310941680620c8", 2) != null) {
            return (View) ASMUtils.getInterface("40eb62d38678034335310941680620c8", 2).accessFunc(2, new Object[0],
                    this);
        }
        // The holder comes from the shared view cache, keyed by class name. refreshView is called
        // right after storing contentView because only now is it non-null.
        BasicViewHolder holder = (BasicViewHolder) getViewCache().getViewHolder(BasicViewHolder.class.getName());
        contentView = holder.mContentView;
        refreshView();
        return contentView;
    }

    @Override
    public void onDataChanged(int type, int act) {
        if (ASMUtils.getInterface("40eb62d38678034335310941680620c8", 3) != null) {
            ASMUtils.getInterface("40eb62d38678034335310941680620c8", 3).accessFunc(3, new Object[]{type, act}, this);
            return;
        }
        // Only two event types do anything; any other type, and type 2001 with an act other than
        // 2, leaves state and views unchanged.
        switch (type) {
            case 2001:
                if (act == 2) {
                    canBook = true;
                    refreshView();
                }
                break;
            case 2006:

                // The flag is set before openRoomDetail, so later book taps on an hour room skip
                // requestRoomInfo and go straight to the detail.
                hourRoomFlagSet=true;

                openRoomDetail();
                break;
            default:
                break;

        }
    }

    /**
     * Public re-bind entry; a call before createView does nothing because contentView is still
     * null.
     */
    public void refreshView() {
        if (ASMUtils.getInterface("40eb62d38678034335310941680620c8", 4) != null) {
            ASMUtils.getInterface("40eb62d38678034335310941680620c8", 4).accessFunc(4, new Object[0], this);
            return;
        }
        if (contentView != null) {
            bindView(contentView);
        }
    }


    private void bindView(View contentView) {
        if (ASMUtils.getInterface("40eb62d38678034335310941680620c8", 5) != null) {
            ASMUtils.getInterface("40eb62d38678034335310941680620c8", 5).accessFunc(5, new Object[]{contentView}, this);
            return;
        }
        bindViews(contentView);
    }


    /**
     * 小时房提示显示
     *
     * @param itemView
     */
    private void bindHourRoomTip(View itemView) {
        if (ASMUtils.getInterface("40eb62d38678034335310941680620c8", 6) != null) {
            ASMUtils.getInterface("40eb62d38678034335310941680620c8", 6).accessFunc(6, new Object[]{itemView}, this);
            return;
        }
        // A missing view, or a view without a TextView under the tip id, ends the method. A
        // missing id also lands here, because findViewById then returns null and instanceof is
        // false.
        if (itemView == null || !(itemView.findViewById(ctrip.android.hotel.order.R.id.booking_room_hour_tip) instanceof TextView)) {
            return;
        }
        if (!isModelReady()) {
            return;
        }
        TextView tv_hour_room_tip = (TextView) itemView.findViewById(ctrip.android.hotel.order.R.id.booking_room_hour_tip);
        // Hidden first, so a re-bind with an empty tip clears a tip shown by an earlier bind.
        HotelUtils.setViewVisiblity(tv_hour_room_tip, false);

        String hourRoomTip = getViewModel().getBasicInfoModel().getHourRoomCheckTimeTip();

        if (!StringUtil.emptyOrNull(hourRoomTip)) {
            tv_hour_room_tip.setText(hourRoomTip);
            HotelUtils.setViewVisiblity(tv_hour_room_tip, true);
        }
    }


    private void bindViews(View contentView) {
        if (ASMUtils.getInterface("40eb62d38678034335310941680620c8", 7) != null) {
            ASMUtils.getInterface("40eb62d38678034335310941680620c8", 7).accessFunc(7, new Object[]{contentView},
                    this);
            return;
        }
        //1.model ready
        if (!isModelReady()) {
            return;
        }
        //2.roomName
        TextView tv_room_name = (TextView) contentView.findViewById(ctrip.android.hotel.order.R.id.booking_room_name);
        String roomName = basicInfo.getRoomTypeName();
        // An empty room name leaves the view's existing text in place.
        if (!StringUtil.emptyOrNull(roomName)) {
            tv_room_name.setText(roomName);
        }

        //3.入住退房日期
        bindDateViews(contentView);

        //小时房提示
        bindHourRoomTip(contentView);
        TextView tv_book_status = (TextView) contentView.findViewById(ctrip.android.hotel.order.R.id.booking_room_book_status);
        // In a modify-order flow the status text is hidden. canBook still controls whether the
        // view is enabled.
        boolean inRequeue = getViewModel().isChangeOrder();
        // The change-order check drives both the status text here and the special-tip container
        // further down.
        if (inRequeue) {
            tv_book_status.setVisibility(View.GONE);
            tv_book_status.setText(ctrip.android.hotel.order.R.string.booking_room_status_change);
        }else{
            tv_book_status.setText(ctrip.android.hotel.order.R.string.booking_room_status_book);
            tv_book_status.setVisibility(View.VISIBLE);
        }

        //5.床型信息
        TextView tv_bed_info = (TextView) contentView.findViewById(ctrip.android.hotel.order.R.id.booking_room_bed_info);
        // buildRoomInfoText returns an empty builder when every part is empty, and that hides the
        // row.
        CharSequence roomInfo = buildRoomInfoText();
        if (!TextUtils.isEmpty(roomInfo)) {
            tv_bed_info.setText(roomInfo);
            tv_bed_info.setVisibility(View.VISIBLE);
        } else {
            tv_bed_info.setVisibility(View.GONE);
        }
        View book = contentView.findViewById(ctrip.android.hotel.order.R.id.booking_room_book);
        // The listener is reattached on each bind. Its enabled state follows canBook, so a
        // disabled button does not deliver taps before booking is allowed.
        book.setOnClickListener(bookClickListener);
        if (canBook) {
            book.setEnabled(true);
        } else {
            book.setEnabled(false);
        }

        //6.贴标信息
        HotelLabelView hotelLabelView = (HotelLabelView) this.contentView.findViewById(ctrip.android.hotel.order.R.id.booking_room_labels);
        View specialTipContainer = this.contentView.findViewById(ctrip.android.hotel.order.R.id.booking_room_special_tip);
        TextView specialTipTextView = (TextView) this.contentView.findViewById(ctrip.android.hotel.order.R.id.booking_room_special_tip_text);
        // The special tip shows only in a change-order flow with a non-empty modify-page tip;
        // every other case hides the container.
        if (inRequeue) {
            String modifyPageSpecialTips = basicInfo.getModifyPageSpecialTips();
            if (StringUtil.isNotEmpty(modifyPageSpecialTips)) {
                specialTipTextView.setText(modifyPageSpecialTips);
                specialTipContainer.setVisibility(View.VISIBLE);
            } else {
                specialTipContainer.setVisibility(View.GONE);
            }
        } else {
            specialTipContainer.setVisibility(View.GONE);
        }
        // A fresh list is built on each bind, and fillNoticeLabels adds drawables only for tips
        // whose summaryType is non-zero. The label view is shown only when at least one drawable
        // was added.
        List<HotelLabelBaseDrawable> noticeLabelDrawables = new ArrayList<>();
        fillNoticeLabels(basicInfo.getNoticeTipList(), noticeLabelDrawables);
        hotelLabelView.setVisibility(noticeLabelDrawables.size() > 0 ? View.VISIBLE : View.GONE);
        if (noticeLabelDrawables.size() > 0) {
            hotelLabelView.refreshLeftLabelDrawables(noticeLabelDrawables);
        }

        //7.tip信息
        LinearLayout ll_hotel_order_notice_tip_container = (LinearLayout) contentView.findViewById(ctrip.android.hotel.order.R.id.booking_room_notice_tips);
        // Clears rows from an earlier bind, so a refresh does not append duplicates.
        if (ll_hotel_order_notice_tip_container != null && ll_hotel_order_notice_tip_container.getChildCount() > 0) {
            ll_hotel_order_notice_tip_container.removeAllViews();
        }
        List<HotelReservationNoticeTip> noticeTipList = basicInfo.getNoticeTipList();
        // Only tips with summaryType 0 become rows here, one row per non-empty summary; non-zero
        // types became labels above. Example: a type-0 tip with summarys ["A", "", "B"] yields two
        // rows, A and B.
        for (HotelReservationNoticeTip noticeTip : noticeTipList) {
            if (noticeTip != null) {
                if (noticeTip.summaryType == 0) {
                    if (HotelUtils.isListEmpty(noticeTip.summarys)) {
                        continue;
                    }
                    for (String summary : noticeTip.summarys) {
                        if (!StringUtils.isEmpty(summary)) {
                            SpannableString spannableString = new SpannableString(summary);
                            // The colour span covers the whole summary text, and summaryColor is
                            // passed to Color.parseColor as it stands.
                            if (!StringUtil.isEmpty(noticeTip.summaryColor)) {
                                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(noticeTip.summaryColor)), 0,
                                        spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            }
                            View minorInformationChildItem = createNoticeView(spannableString, noticeTip.iconColor);
                            if (minorInformationChildItem != null) {
                                ll_hotel_order_notice_tip_container.addView(minorInformationChildItem);
                            }
                        }
                    }
                }
            }
        }

        //8.底部政策入口
        View policyView = contentView.findViewById(ctrip.android.hotel.order.R.id.booking_room_policy);
        boolean showPolicyValue = false;
        // The policy entry shows when at least one tip row was added or at least one label
        // drawable was built; otherwise it is hidden, though the listener is still set.
        if (ll_hotel_order_notice_tip_container != null && ll_hotel_order_notice_tip_container.getChildCount() > 0) {
            showPolicyValue = true;
        } else if (noticeLabelDrawables.size() > 0) {
            showPolicyValue = true;
        }
        policyView.setVisibility(showPolicyValue ? View.VISIBLE : View.GONE);
        policyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("64ed5f299380412155d3465f62ac72de", 1) != null) {
                    ASMUtils.getInterface("64ed5f299380412155d3465f62ac72de", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                openPolicyPage();
            }
        });

    }

    /**
     * Inflates one tip row from the booking_room_notice_tip_item layout without attaching it to
     * the container. Returns null for a null or empty message, and the caller skips null rows.
     */
    private View createNoticeView(CharSequence message, String iconColor) {
        if (ASMUtils.getInterface("40eb62d38678034335310941680620c8", 8) != null) {
            return (View) ASMUtils.getInterface("40eb62d38678034335310941680620c8", 8).accessFunc(8, new Object[]{message, iconColor}, this);
        }
        if (message == null || message.length() == 0) {
            return null;
        }
        View itemView = LayoutInflater.from(getActivity()).inflate(ctrip.android.hotel.order.R.layout.booking_room_notice_tip_item, getContainer(), false);
        TextView tv_tip_msg = (TextView) itemView.findViewById(ctrip.android.hotel.order.R.id.booking_room_notice_tip_msg);
        ImageView iv_tip_icon = (ImageView) itemView.findViewById(ctrip.android.hotel.order.R.id.booking_room_notice_tip_icon);
        // A message containing a newline gets two lines and any other message one; TextView's
        // maxLines cuts off anything beyond that.
        boolean isDoubleLine = message.toString().contains("\n");
        tv_tip_msg.setMaxLines(isDoubleLine ? 2 : 1);
        tv_tip_msg.setText(message);
        Drawable icon = ContextCompat.getDrawable(getActivity(), ctrip.android.hotel.order.R.drawable.booking_notice_tip_icon);
        // The drawable is wrapped and then mutated, so tinting changes only this copy and not
        // other users of the same drawable resource.
        icon = DrawableCompat.wrap(icon).mutate();
        // With no icon colour, the icon keeps the colour of its drawable resource.
        if (!TextUtils.isEmpty(iconColor)) {
            DrawableCompat.setTint(icon, Color.parseColor(iconColor));
        }
        iv_tip_icon.setImageDrawable(icon);
        return itemView;
    }

    /**
     * Appends one label drawable for each non-null tip with a non-zero summaryType and a non-empty
     * list, using only the first summary. Null or empty input adds nothing, and labelList is the
     * caller's list, filled in place.
     */
    private void fillNoticeLabels(ArrayList<HotelReservationNoticeTip> alist, List<HotelLabelBaseDrawable> labelList) {
        if (ASMUtils.getInterface("40eb62d38678034335310941680620c8", 9) != null) {
            ASMUtils.getInterface("40eb62d38678034335310941680620c8", 9).accessFunc(9, new Object[]{alist, labelList}, this);
            return;
        }
        if (HotelUtils.isListEmpty(alist)) {
            return;
        }
        for (HotelReservationNoticeTip tip : alist) {
            if (tip != null) {
                if (tip.summaryType != 0) {
                    if (HotelUtils.isListEmpty(tip.summarys)) {
                        continue;
                    }

                    String summary = tip.summarys.get(0);
                    if (!StringUtil.emptyOrNull(summary)) {
                        // split takes a regex, so the bar is escaped. Example: "X|Y" gives
                        // ["X","Y"] and a tag with sub-text Y; "X|" gives ["X"], because split
                        // drops trailing empty strings, so the single-text path gets "X|" whole.
                        // Parts after the second are ignored.
                        String[] strs = summary.split("\\|");
                        HotelTagViewModel label = null;
                        if (strs.length > 1) {
                            label = HotelSaleTagHolder.createHotelTagWithSubViewModel(strs[0], strs[1], String.valueOf(tip.summaryStyle));
                        } else {
                            label = HotelSaleTagHolder.createHotelTagViewModel(summary, String.valueOf(tip.summaryStyle));
                        }
                        if (label != null) {
                            // A drawable of the label class is fetched from HotelSaleTagHolder and
                            // given the new tag model before it joins the list.
                            HotelLabelDrawable drawable = HotelSaleTagHolder.fetchLabelDrawable(HotelLabelDrawable.class);
                            drawable.setLabelModel(label);
                            labelList.add(drawable);

                        }
                    }
                }
            }
        }
    }

    /**
     * Parses the date string into a Calendar and asks HotelUtils for the day text, passing the
     * booking's city id.
     */
    private String formatDate(String dateStr) {
        if (ASMUtils.getInterface("40eb62d38678034335310941680620c8", 10) != null) {
            return (String) ASMUtils.getInterface("40eb62d38678034335310941680620c8", 10).accessFunc(10, new Object[]{dateStr}, this);
        }
        return HotelUtils.getTodayOrWeek(DateUtil.getCalendarByDateStr(dateStr), basicInfo.getCityID());
    }

    private void bindDateViews(View contentView) {
        if (ASMUtils.getInterface("40eb62d38678034335310941680620c8", 11) != null) {
            ASMUtils.getInterface("40eb62d38678034335310941680620c8", 11).accessFunc(11, new Object[]{contentView},
                    this);
            return;
        }
        TextView tv_check_in_date = (TextView) contentView.findViewById(ctrip.android.hotel.order.R.id.booking_room_check_in_date);
        TextView tv_check_out_date = (TextView) contentView.findViewById(ctrip.android.hotel.order.R.id.booking_room_check_out_date);
        TextView tv_stay_nights = (TextView) contentView.findViewById(ctrip.android.hotel.order.R.id.booking_room_nights);

        //1.入住天数
        int checkInDays = getViewModel().getBasicInfoModel().getCheckInDays();
        //2.入住退房日期
        String checkInDate = DateUtil.CalendarStrBySimpleDateFormat(basicInfo.getCheckInDate(), 11);
        String checkOutDate = DateUtil.CalendarStrBySimpleDateFormat(basicInfo.getCheckOutDate(), 11);
        String checkInWeek = formatDate(basicInfo.getCheckInDate());
        String checkOutWeek = formatDate(basicInfo.getCheckOutDate());

        //入住离店文案
        StringBuilder checkInDateBuilder = new StringBuilder();
        checkInDateBuilder.append(checkInDate).append(" ").append(checkInWeek);

        StringBuilder checkOutDateBuilder = new StringBuilder();
        checkOutDateBuilder.append(checkOutDate).append(" ").append(checkOutWeek);

        tv_check_in_date.setText(checkInDateBuilder.toString());
        tv_check_out_date.setText(checkOutDateBuilder.toString());
        // The nights badge shows the count followed by the character 晚 inside a thin black rounded
        // stroke.
        tv_stay_nights.setText(String.valueOf(checkInDays) + "晚");
        tv_stay_nights.setBackground(HotelDrawableUtils.build_stroke_radius(0.5f, "#000000", 50));

        // For an hour room, the check-out date and the nights badge are hidden, leaving only the
        // check-in date.
        tv_check_out_date.setVisibility(getViewModel().getBasicInfoModel().getSelectedRoomModel().isHourRoom()?View.GONE:View.VISIBLE);
        tv_stay_nights.setVisibility(getViewModel().getBasicInfoModel().getSelectedRoomModel().isHourRoom()?View.GONE:View.VISIBLE);
    }

    private void openPolicyPage() {
        if (ASMUtils.getInterface("40eb62d38678034335310941680620c8", 12) != null) {
            ASMUtils.getInterface("40eb62d38678034335310941680620c8", 12).accessFunc(12, new Object[0], this);
            return;
        }
        // Builds one policy item for every non-null notice tip, whether that tip was shown as a
        // label, a row, or not at all.
        HotelPoliciesViewModel viewModel = new HotelPoliciesViewModel();
        viewModel.otherHotelPolicies.clear();
        for (HotelReservationNoticeTip noticeTipModel : basicInfo.getNoticeTipList()) {
            if (noticeTipModel == null) {
                continue;
            }
            SinglePoliciesViewModel policiesModel = new SinglePoliciesViewModel();
            policiesModel.itemTitle = noticeTipModel.title;
            if (!HotelUtils.isListEmpty(noticeTipModel.detailCotents)) {
                // Detail lines are joined with a newline between them and none after the last, so
                // ["a","b"] becomes "a\nb". A tip with no details leaves itemValue unset.
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                int size = noticeTipModel.detailCotents.size();
                for (int i = 0; i < size; i++) {
                    String detailCotent = noticeTipModel.detailCotents.get(i);
                    ssb.append(detailCotent);
                    if (i != size - 1) {
                        ssb.append("\n");
                    }
                }
                policiesModel.itemValue = ssb.toString();
            }
            policiesModel.itemType = noticeTipModel.detailCotentStyle;
            viewModel.otherHotelPolicies.add(policiesModel);
        }


        // Everything in this map is serialised to JSON with fastjson and sent to the policy page
        // as one parameter.
        HashMap<String, Object> params = new HashMap<>(8);
        params.put("guranteeRemark", null);
        params.put("specialTips", null);

        params.put("viewModel", viewModel);
        // tableData is added only when the whole chain down to a selected guarantee is non-null
        // and its ladderType is 1 or 2; the overseas flag goes to the table conversion.
        if (getViewModel() != null && getViewModel().getPayModel()!=null&&getViewModel().getPayModel().getGuaranteeViewModel() != null && getViewModel().getPayModel().getGuaranteeViewModel().getSelectedGuaranteeInfo() != null) {
            HotelReservationGuaranteeInfo guaranteeInfoModel = getViewModel().getPayModel().getGuaranteeViewModel().getSelectedGuaranteeInfo();
            if (guaranteeInfoModel.ladderType == 1 || guaranteeInfoModel.ladderType == 2) {
                params.put("tableData", HotelUtils.convertToTableData(guaranteeInfoModel.ladderCancelPolicy, getViewModel().isOverseasOrder()));
            }
        }

        String policyPageData = JSON.toJSONString(params);
        String encodePolicyPageData = null;
        try {
            // The JSON is URL-encoded as UTF-8 so it fits in a single query parameter. If encoding
            // fails or gives an empty string, the method returns without navigating.
            encodePolicyPageData = URLEncoder.encode(policyPageData, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (encodePolicyPageData == null || "".equals(encodePolicyPageData)) {
            return;
        }

        // The encoded data fills the page URL's policyPageData slot, and the action code is logged
        // only after navigation is started.
        String url = String.format("/rn_hotelOrder/_crn_config?CRNModuleName=hotelorder&CRNType=1&initial_page=policyPage&policyPageData=%s", encodePolicyPageData);
        HotelUtils.goHotelH5Page(getActivity(), url);
        HotelActionLogUtil.logCode("hotel_order_goto_policyPage");

    }


    /**
     * Joins bed, broadband, cooking and breakfast text in that order, skipping empty parts and
     * putting a spaced bar separator between present ones. count tracks how many parts are in so
     * far. Example: bed "B", empty broadband, cook "C", breakfast "Br" gives "B", separator, "C",
     * separator, "Br".
     */
    private CharSequence buildRoomInfoText() {
        if (ASMUtils.getInterface("40eb62d38678034335310941680620c8", 14) != null) {
            return (CharSequence) ASMUtils.getInterface("40eb62d38678034335310941680620c8", 14).accessFunc(14, new Object[0], this);
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        int count = 0;
        HotelRoomInfoWrapper roomInfoWrapper = basicInfo.getSelectedRoomModel();

        CharSequence bedInfo = basicInfo.getBedInfo();
        if (!TextUtils.isEmpty(bedInfo)) {
            spannableStringBuilder.append(bedInfo);
            count++;
        }
        CharSequence broadbandInfo = basicInfo.getBroadbandInfo();
        if (!TextUtils.isEmpty(broadbandInfo)) {
            if (count > 0) {
                spannableStringBuilder.append("  ｜  ");
            }
            spannableStringBuilder.append(broadbandInfo);
            count++;
        }
        //烹饪类型显示优先级低
        CharSequence cookInfo = roomInfoWrapper.getCookInfo();
        // The cooking text is styled through SharedUtils with a fixed style value before its
        // emptiness check.
        cookInfo = SharedUtils.makeStyledCharSequence(cookInfo, 906690847);
        if (!TextUtils.isEmpty(cookInfo) && count < 3) {
            if (count > 0) {
                spannableStringBuilder.append("  |  ");
            }
            spannableStringBuilder.append(cookInfo);
            count++;
        }
        CharSequence roomInfo = getViewModel().getBasicInfoModel().getBreakfastDescText();
        String breakfastText = "";
        if (!TextUtils.isEmpty(roomInfo)) {
            breakfastText = roomInfo.toString();
        }
        if (!StringUtil.emptyOrNull(breakfastText)) {
            // Breakfast text that starts with a newline gets no separator, so it begins on its own
            // line.
            if (count > 0 && !breakfastText.startsWith("\n")) {
                spannableStringBuilder.append("  ｜  ");
            }
            spannableStringBuilder.append(breakfastText);
        }
        return spannableStringBuilder;
    }


    /**
     * Shared by every bind of the book button.
     */
    private View.OnClickListener bookClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (ASMUtils.getInterface("ef1d7ca422df0d71aa7c17e103027ff0", 1) != null) {
                ASMUtils.getInterface("ef1d7ca422df0d71aa7c17e103027ff0", 1).accessFunc(1, new Object[]{view}, this);
                return;
            }
            // Fast repeat taps are dropped. Otherwise the listener's onPause runs before the id
            // check, and only the book view passes code 1014 to onBookClick.
            if (!CheckDoubleClick.isFastDoubleClick()) {
                getListener().onPause();
                int viewId = view.getId();
                if (viewId == ctrip.android.hotel.order.R.id.booking_room_book) {//预定
                    onBookClick(1014);
                }
            }
        }
    };


    private void onBookClick(int code) {
        if (ASMUtils.getInterface("40eb62d38678034335310941680620c8", 15) != null) {
            ASMUtils.getInterface("40eb62d38678034335310941680620c8", 15).accessFunc(15, new Object[]{code}, this);
            return;
        }
        // Nothing happens without a ready model, even after onPause has already been called by the
        // listener.
        if (!isModelReady()) {
            return;
        }


        if (getViewModel().isChangeOrder()) {//修改订单流程
            // In a change-order flow, a non-empty page title is shown in a dialog with a single
            // 知道了 button, and the method stops. An empty title opens the hotel detail page with
            // the code as the request code.
            String title = getViewModel().getPageTitleText();
            if (!StringUtil.emptyOrNull(title)) {
                HotelCustomDialog dialog = new HotelCustomDialog();
                dialog.setContent(title, "知道了", null);
                // Neither button callback does anything beyond the delegation guard.
                dialog.setDialogBtnClick(new HotelCustomDialog.HotelDialogBtnClickListener() {
                    @Override
                    public void leftBtnClick(HotelCustomDialog dialog) {
                        if (ASMUtils.getInterface("2f14a21e7f7dc02543fe8761332c4c3e", 1) != null) {
                            ASMUtils.getInterface("2f14a21e7f7dc02543fe8761332c4c3e", 1).accessFunc(1, new Object[]{dialog}, this);
                        }
                    }

                    @Override
                    public void rightBtnClick(HotelCustomDialog dialog) {
                        if (ASMUtils.getInterface("2f14a21e7f7dc02543fe8761332c4c3e", 2) != null) {
                            ASMUtils.getInterface("2f14a21e7f7dc02543fe8761332c4c3e", 2).accessFunc(2, new Object[]{dialog}, this);
                        }
                    }
                });
                // The dialog is shown in a transaction from the activity's support fragment
                // manager, under the tag "modify".
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                dialog.show(ft, "modify");
                return;
            }
            openChangeDate(code);
        } else {//新订单流程
            HotelActionLogUtil.logCode("c_room_detail");

              // An hour room that has not yet seen event 2006 triggers requestRoomInfo instead of
              // opening the detail. Here, opening the detail is otherwise done only by the else
              // branch and by onDataChanged type 2006, which also sets the flag.
              if(getViewModel().getBasicInfoModel().isHourRoom()&&!hourRoomFlagSet){
                // 选择小时房以及接口可预定走接口更改
                  getViewModel().requestRoomInfo();
            } else {
                openRoomDetail();
            }
        }


    }

    /**
     * Public so others can start the date change directly. It logs an action code, then starts the
     * hotel detail from the booking with the view model and the request code.
     */
    public void openChangeDate(int requestCode) {
        if (ASMUtils.getInterface("40eb62d38678034335310941680620c8", 16) != null) {
            ASMUtils.getInterface("40eb62d38678034335310941680620c8", 16).accessFunc(16, new Object[]{requestCode},
                    this);
            return;
        }
        HotelActionLogUtil.logCode("c_change_date_room");
        HotelOrderDetailUtil.startHotelDetailFromBooking(getActivity(), getViewModel(), requestCode);
    }
    /**
     * Requires a ready model, builds the room intent from the view model, and shows the sub-room
     * detail through HotelDetailBusProxy.
     */
    private void openRoomDetail() {
        if (ASMUtils.getInterface("40eb62d38678034335310941680620c8", 17) != null) {
            ASMUtils.getInterface("40eb62d38678034335310941680620c8", 17).accessFunc(17, new Object[0], this);
            return;
        }
        if (!isModelReady()) {
            return;
        }
        Intent intent = getViewModel().createRoomIntent();
        HotelDetailBusProxy.showSubRoomDetail(getActivity(), intent);
    }
}
