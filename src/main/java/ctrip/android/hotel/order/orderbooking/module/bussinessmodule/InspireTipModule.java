/*
 * Shows a list of encouragement tips on the booking page, each row an icon plus colored text.
 * canAttachView keeps the module hidden unless the basic info model has a non-empty tip list.
 * createView takes the content view of a pooled PlainViewHolder, and a load-finished event makes
 * renderTips rebuild the rows. renderTips maps each tip's style number to a color and an icon URL
 * key and calls addTipView. It also consults getBreakfastRemark to drop breakfast-related tips
 * when the room has no breakfast. Each method first asks ASMUtils for a handler for its own slot
 * and, when one exists, hands the call to it and skips its own body.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule;

import ctrip.foundation.FoundationContextHolder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.dispatch.url.HotelStaticUrlManager;
import ctrip.android.hotel.model.model.HotelBaseRoomDataInfo;
import ctrip.android.hotel.model.model.HotelContentDictionaries;
import ctrip.android.hotel.model.model.HotelReservationInspireTip;
import ctrip.android.hotel.order.orderbooking.model.OrderBookingContext;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;
import ctrip.android.hotel.order.orderbooking.module.OrderBookingModule;
import ctrip.android.hotel.order.orderbooking.view.viewcache.viewholders.PlainViewHolder;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

/**
 * 各种鼓励tip
 */
public class InspireTipModule extends OrderBookingModule {
    /**
     * Root view taken from the view cache in createView; renderTips does nothing until it is set.
     */
    private View contentView;

    @Override
    protected boolean canAttachView() {
    	if(ASMUtils.getInterface("63ee3b113c6197ced155118855cd7631", 1) != null) {
            return (Boolean) ASMUtils.getInterface("63ee3b113c6197ced155118855cd7631", 1).accessFunc(1, new Object[0], this);
    	}
        // A missing view model, a missing basic info model or an empty tip list keeps the module
        // off the page.
        if (getViewModel() == null || getViewModel().getBasicInfoModel() == null || HotelUtils.isListEmpty(
                getViewModel().getBasicInfoModel().getReservationInspireTipsList())){
            return false;
        }
        return true;
    }

    @Override
    public void setModel(OrderBookingContext orderBookingContext) {
    	if(ASMUtils.getInterface("63ee3b113c6197ced155118855cd7631", 2) != null) {
            ASMUtils.getInterface("63ee3b113c6197ced155118855cd7631", 2).accessFunc(2, new Object[]{orderBookingContext}, this);
    		return;
    	}
    	
    	super.setModel(orderBookingContext);
    }

    @Override
    protected View createView() {
    	if(ASMUtils.getInterface("63ee3b113c6197ced155118855cd7631", 3) != null) {
            return (View) ASMUtils.getInterface("63ee3b113c6197ced155118855cd7631", 3).accessFunc(3, new Object[0], this);
    	}
    	
        // The holder is used without a null check, so the view cache must be able to supply a
        // PlainViewHolder at this point.
        PlainViewHolder holder = (PlainViewHolder) getViewCache().getViewHolder(PlainViewHolder.class.getName());
        contentView = holder.mContentView;
        return contentView;
    }

    @Override
    public void onDataChanged(int key, int type) {
    	if(ASMUtils.getInterface("63ee3b113c6197ced155118855cd7631", 4) != null) {
            ASMUtils.getInterface("63ee3b113c6197ced155118855cd7631", 4).accessFunc(4, new Object[]{key, type}, this);
    		return;
    	}
    	
        // 2001: data load event, 2: load finished
        if (key == 2001){
            if(type == 2){
                renderTips();
            }
        }
    }

    private void renderTips() {
    	if(ASMUtils.getInterface("63ee3b113c6197ced155118855cd7631", 5) != null) {
            ASMUtils.getInterface("63ee3b113c6197ced155118855cd7631", 5).accessFunc(5, new Object[0], this);
    		return;
    	}
    	
        // Guards against a load event that arrives before the model is ready or before createView
        // has supplied contentView.
        if (!isModelReady() || contentView == null){
            return;
        }
        LinearLayout getcustomer = (LinearLayout)contentView.findViewById(ctrip.android.hotel.order.R.id.booking_inspire_rows);
        View topLayout = contentView.findViewById(ctrip.android.hotel.order.R.id.booking_inspire_top);
        // Old rows are cleared first, so each load event rebuilds the list instead of appending to
        // it.
        getcustomer.removeAllViews();

        // Works on a local copy of the tip list; if the basic info model is missing, the copy
        // stays empty and no row is added.
        ArrayList<HotelReservationInspireTip> inspireTipList = new ArrayList<>();
        if (getViewModel().getBasicInfoModel() != null) {
            inspireTipList.addAll(getViewModel().getBasicInfoModel().getReservationInspireTipsList());
        }


        // noBefast becomes true only when the breakfast remark equals one of the two no-breakfast
        // labels exactly; any other wording leaves it false.
        boolean noBefast = false;
        String breakfast = getBreakfastRemark(getViewModel());
        if (!StringUtil.emptyOrNull(breakfast)){
            if ("无早".equals(breakfast) || "无早餐".equals(breakfast)){
                noBefast = true;
            }
        }
        boolean hasTip = false;
        // Null tips are skipped. Each style picks a green or orange text color and an icon URL key
        // that HotelStaticUrlManager resolves, and a style outside 1 to 12 adds no row.
        for (HotelReservationInspireTip tip : inspireTipList){
            if (tip != null) {
                switch (tip.style) {
                    case 1:
                        addTipView(tip.message,
                                GREEN_COLOR,
                                HotelStaticUrlManager.getInstance().getNewUrl("ORDER_YUDING_KQ_NEW"),
                                getcustomer);
                        break;
                    case 2:
                        addTipView(tip.message,
                                GREEN_COLOR,
                                HotelStaticUrlManager.getInstance().getNewUrl("ORDER_QUXIAO_NEW"),
                                getcustomer);
                        break;
                    case 3:
                        addTipView(tip.message,
                                ORANGE_COLOR,
                                HotelStaticUrlManager.getInstance().getNewUrl("ORDER_MAPI_NEW"),
                                getcustomer);
                        break;
                    case 4:
                        addTipView(tip.message,
                                GREEN_COLOR,
                                HotelStaticUrlManager.getInstance().getNewUrl("ORDER_KUAI_NEW"),
                                getcustomer);
                        break;
                    case 5:
                        // The breakfast tip is dropped when the room has no breakfast.
                        if (!noBefast) {
                            addTipView(tip.message,
                                    GREEN_COLOR,
                                    HotelStaticUrlManager.getInstance().getNewUrl("ORDER_ZAOCAN_NEW"),
                                    getcustomer);
                        }
                        break;
                    case 6:
                        addTipView(tip.message,
                                ORANGE_COLOR,
                                HotelStaticUrlManager.getInstance().getNewUrl("ORDER_FANGYUAN_NEW"),
                                getcustomer);
                        break;
                    case 7:
                        addTipView(tip.message,
                                GREEN_COLOR,
                                HotelStaticUrlManager.getInstance().getNewUrl("ORDER_CHILD_NEW"),
                                getcustomer);
                        break;

                    case 8:
                        addTipView(tip.message,
                                GREEN_COLOR,
                                HotelStaticUrlManager.getInstance().getNewUrl("ORDER_FACILITIES_NEW"),
                                getcustomer);
                        break;
                    case 9:
                        addTipView(tip.message,
                                ORANGE_COLOR,
                                HotelStaticUrlManager.getInstance().getNewUrl("ORDER_COUPON_ENCOURAGE_NEW"),
                                getcustomer);
                        break;
                    case 10:
                        // A style-10 tip is dropped only when the room has no breakfast and its
                        // message mentions a rich breakfast; other style-10 messages still show.
                        if (noBefast && tip.message.contains("早餐丰富")){
                            break;
                        }
                        addTipView(tip.message,
                                ORANGE_COLOR,
                                HotelStaticUrlManager.getInstance().getNewUrl("ORDER_COMMENT_NEW"),
                                getcustomer);
                        break;
                    // Style 11 uses the same icon key as style 1.
                    case 11:
                        addTipView(tip.message,
                                GREEN_COLOR,
                                HotelStaticUrlManager.getInstance().getNewUrl("ORDER_YUDING_KQ_NEW"),
                                getcustomer);
                        break;
                    case 12:
                        addTipView(tip.message,
                                ORANGE_COLOR,
                                HotelStaticUrlManager.getInstance().getNewUrl("ORDER_ZHEKOU_NEW"),
                                getcustomer);
                        break;
                }
                // Recomputed after each tip, so after the loop it says whether any row was added
                // at all; for example, a style-5 tip with no breakfast plus a style-99 tip add
                // nothing and leave it false.
                hasTip = getcustomer.getChildCount() > 0;
            }
        }
        // The rows and the top area are only switched to visible here; when no row was added,
        // their visibility stays as the layout had it.
        if (hasTip && getcustomer != null){
            getcustomer.setVisibility(View.VISIBLE);
            topLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * ARGB colors with full alpha; orange is used for styles 3, 6, 9, 10 and 12, green for styles
     * 1, 2, 4, 5, 7, 8 and 11.
     */
    private static final int ORANGE_COLOR = 0xFFFF6913;
    private static final int GREEN_COLOR = 0xFF2EB000;

    /**
     * Returns the breakfast text for the selected room, or an empty string when none is found, and
     * requires a non-null viewModel. A non-empty dictionary value on the room wins over the first
     * day's fee remark; when both are present, the dictionary value is returned.
     */
    public String getBreakfastRemark(OrderBookingViewModel viewModel) {

    	if(ASMUtils.getInterface("63ee3b113c6197ced155118855cd7631", 6) != null) {
            return (String) ASMUtils.getInterface("63ee3b113c6197ced155118855cd7631", 6).accessFunc(6, new Object[]{viewModel}, this);
    	}
    	
        String breakfastRemark = "";

        HotelBaseRoomDataInfo info = viewModel.getSelectedRoomInfo();
        CharSequence baseRoomDictValue = "";
        // Only the first day's fee detail is read, and a missing fee model, total fee or daily
        // list skips it.
        boolean capacityInfoEmpty = viewModel.getFeeViewModel() == null
                || viewModel.getFeeViewModel().getTotalRoomFee() == null
                || HotelUtils.isListEmpty(viewModel.getFeeViewModel().getTotalRoomFee().getDailyFeeDetailList());

        if (!capacityInfoEmpty) {
            breakfastRemark = viewModel.getFeeViewModel().getTotalRoomFee().getDailyFeeDetailList().get(0).breakfastRemark;
        }
        // Normalizes a null remark to an empty string, so the method never returns null.
        if (StringUtil.emptyOrNull(breakfastRemark)) {
            breakfastRemark = "";
        }
        baseRoomDictValue = this.findDictValue(info);
        if (!TextUtils.isEmpty(baseRoomDictValue)) {
            breakfastRemark = baseRoomDictValue.toString();
        }
        return breakfastRemark;
    }

    /**
     * Returns the value of the first non-null dictionary entry whose key is 111, or an empty
     * string when the room, its list or such an entry is missing; the caller treats a null or
     * empty value as absent.
     */
    private CharSequence findDictValue(HotelBaseRoomDataInfo rawInfo) {
    	if(ASMUtils.getInterface("63ee3b113c6197ced155118855cd7631", 7) != null) {
            return (CharSequence) ASMUtils.getInterface("63ee3b113c6197ced155118855cd7631", 7).accessFunc(7, new Object[]{rawInfo}, this);
    	}
    	
        if (rawInfo == null) {
            return "";
        }
        if (!HotelUtils.isListEmpty(rawInfo.textDicts)) {
            for (HotelContentDictionaries dictionaries : rawInfo.textDicts) {
                if (dictionaries != null && dictionaries.key == 111) {
                    return dictionaries.value;
                }
            }
        }
        return "";
    }

    /**
     * Inflates one tip row, fills it and appends it to containor at full width. A message that
     * splits into exactly two parts on '|' uses the two-text layout, with only the first part
     * colored. Any other message uses the single-text layout, with the whole text colored.
     */
    private void addTipView(String text, int color, String url, ViewGroup containor){
    	if(ASMUtils.getInterface("63ee3b113c6197ced155118855cd7631", 8) != null) {
            ASMUtils.getInterface("63ee3b113c6197ced155118855cd7631", 8).accessFunc(8, new Object[]{text, color, url, containor}, this);
    		return;
    	}
    	
        // split takes a regex, so the pipe is escaped, and it drops trailing empty parts. "A|B"
        // gives two parts, but "A|" gives one part and "A|B|C" gives three, so both of those show
        // the whole text unsplit.
        String s[] = text.split("\\|");
        boolean nosplit = !(s != null && s.length == 2);
        View layout;
        if (nosplit) {
            // Inflated with no parent, so the root's XML layout params are not used; the params
            // passed to addView below set its size instead.
            layout = LayoutInflater.from(FoundationContextHolder.context)
                    .inflate(990052429, null);
        } else {
            layout = LayoutInflater.from(FoundationContextHolder.context)
                    .inflate(990052427, null);
        }
        // Icons are cached in memory and on disk, so repeated rows and refreshes can reuse an icon
        // already loaded.
        DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        if (nosplit){
            TextView tag_one = (TextView) layout.findViewById(990445902);
            ImageView inspire_icon = (ImageView) layout.findViewById(990445901);
            tag_one.setTextColor(color);
            tag_one.setText(text);
            CtripImageLoader.getInstance().displayImage(url, inspire_icon, displayImageOptions);
        } else {
            TextView tag_one = (TextView) layout.findViewById(990445902);
            TextView tag_two = (TextView) layout.findViewById(990445903);
            ImageView inspire_icon = (ImageView) layout.findViewById(990445901);
            tag_one.setText(s[0]);
            tag_two.setText(s[1]);
            tag_one.setTextColor(color);
            CtripImageLoader.getInstance().displayImage(url, inspire_icon, displayImageOptions);
        }

        containor.addView(
                layout,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
    }



}
