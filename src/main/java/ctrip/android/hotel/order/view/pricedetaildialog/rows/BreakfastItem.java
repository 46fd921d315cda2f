/*
 * Builds the per-night rows of the price detail dialog for one room, plus its summary price info.
 * createView gets dated entries from buildDailyItems and inflates one row layout for each into a
 * vertical LinearLayout. buildDailyItems pairs each night's count-times-price text from
 * buildQuantityText with meal text from getMealLabel by comparing formatted date strings.
 * createInfo only copies prices off the room. Every method first looks up a patch handler under
 * this class key and its own index and, if one is found, returns that handler's result instead of
 * running its body.
 */
package ctrip.android.hotel.order.view.pricedetaildialog.rows;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.bean.viewmodel.HotelDailyPriceInfoViewModel;
import ctrip.android.hotel.order.view.HotelPriceDetailDialog;
import ctrip.android.hotel.order.view.pricedetaildialog.PriceDetailSections.SectionItemResolver;
import ctrip.android.hotel.viewmodel.utils.HotelUtil;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

public class BreakfastItem extends PriceItem {
    /**
     * One row holds a formatted date, the quantity and price text, and a meal label. The price is
     * null for a meal-only date, and the meal is null when no remark matched the date.
     */
    private class DailyItem {
        String date;
        SpannableStringBuilder priceText;
        String mealText;
    }

    @Override
    public View createView(HotelPriceDetailDialog.RoomPriceModel room, ArrayList<String> arrayList, SectionItemResolver resolver) {
        if (ASMUtils.getInterface("1b817dc55164b554cdf076c1fb7214f7", 1) != null) {
            return (View) ASMUtils.getInterface("1b817dc55164b554cdf076c1fb7214f7", 1).accessFunc(1, new Object[]{room, arrayList, resolver}, this);
        }

        if (room == null) {
            return null;
        }

        ArrayList<DailyItem> dailyItems = buildDailyItems(room);
        // No daily prices means no items, so the section yields no view instead of an empty
        // container.
        if (dailyItems == null || dailyItems.isEmpty()) {
            return null;
        }

        LinearLayout dailyListLayout = new LinearLayout(context);
        dailyListLayout.setOrientation(LinearLayout.VERTICAL);

        for (int i = 0; i < dailyItems.size(); i++) {
            DailyItem item = dailyItems.get(i);
            View dailyView = LayoutInflater.from(context).inflate(906166504, null);
            TextView date = (TextView) dailyView.findViewById(906560405);
            TextView price = (TextView) dailyView.findViewById(906560406);
            TextView meal = (TextView) dailyView.findViewById(906560407);

            date.setText(item.date);
            price.setText(item.priceText);
            meal.setText(item.mealText);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only rows after the first get a 5dp gap above them.
            lp.topMargin = (i != 0) ? DeviceInfoUtil.getPixelFromDip(5) : 0;
            dailyView.setLayoutParams(lp);
            dailyListLayout.addView(dailyView);
        }
        return dailyListLayout;
    }

    @Override
    public PriceItemInfo createInfo(HotelPriceDetailDialog.RoomPriceModel room, ArrayList<String> arrayList, SectionItemResolver resolver) {
        if (ASMUtils.getInterface("1b817dc55164b554cdf076c1fb7214f7", 2) != null) {
            return (PriceItemInfo) ASMUtils.getInterface("1b817dc55164b554cdf076c1fb7214f7", 2).accessFunc(2, new Object[]{room, arrayList, resolver}, this);
        }

        if (room == null) {
            return null;
        }

        PriceItemInfo info = new PriceItemInfo();
        // The bonus price becomes the secondary price only when hasAdditionalFee is set.
        info.primaryPrice = room.promotionPrice;
        if (room.hasAdditionalFee) {
            info.secondaryPrice = room.bonusPrice;
        }
        return info;
    }

    private ArrayList<DailyItem> buildDailyItems(HotelPriceDetailDialog.RoomPriceModel room) {
        if (ASMUtils.getInterface("1b817dc55164b554cdf076c1fb7214f7", 3) != null) {
            return (ArrayList) ASMUtils.getInterface("1b817dc55164b554cdf076c1fb7214f7", 3).accessFunc(3, new Object[]{room}, this);
        }

        ArrayList<HotelDailyPriceInfoViewModel> prices = room.dailyPriceList;
        ArrayList<DailyItem> result = new ArrayList<>();
        // Meal entries are dated by mealOfferDate and price entries by checkInDate, both formatted
        // with the same format code so their strings can be compared.
        ArrayList<DailyItem> breakfastResult = new ArrayList<>();

        for (int i = 0; i < prices.size(); i++) {
            HotelDailyPriceInfoViewModel dailyPrice = prices.get(i);
            // Empty or null remarks add no meal entry.
            if (!StringUtil.emptyOrNull(dailyPrice.breakfastRemark)) {
                DailyItem item = new DailyItem();
                item.date = DateUtil.CalendarStrBySimpleDateFormat(dailyPrice.mealOfferDate, 17);
                item.mealText = getMealLabel(dailyPrice.breakfastRemark);
                breakfastResult.add(item);
            }
        }

        for (int i = 0; i < prices.size(); i++) {
            HotelDailyPriceInfoViewModel dailyPrice = prices.get(i);

            DailyItem item = new DailyItem();
            item.date = DateUtil.CalendarStrBySimpleDateFormat(dailyPrice.checkInDate, 17);
            item.priceText = buildQuantityText(dailyPrice, room.roomCount);
            result.add(item);
        }

        // Each meal label goes onto the first price entry with an equal date string, and unmatched
        // meal entries are appended after all nights with no price. Example: nights 1 and 2 with
        // meals on 2 and 3 give rows 1 (price), 2 (price and meal) and 3 (meal only).
        for (DailyItem breakfastItem : breakfastResult) {
            boolean found = false;
            for (DailyItem dailyItem : result) {
                if (dailyItem.date.equals(breakfastItem.date)) {
                    dailyItem.mealText = breakfastItem.mealText;
                    found = true;
                    break;
                }
            }
            if (!found) {
                result.add(breakfastItem);
            }
        }

        return result;
    }

    private String getMealLabel(String breakfastRemark) {
        if (ASMUtils.getInterface("1b817dc55164b554cdf076c1fb7214f7", 4) != null) {
            return (String) ASMUtils.getInterface("1b817dc55164b554cdf076c1fb7214f7", 4).accessFunc(4, new Object[]{breakfastRemark}, this);
        }

        if (breakfastRemark.isEmpty()) {
            return "";
        }

        char numChar;
        String mealInfo;

        // Any 无 in the remark wins over every other marker.
        if (breakfastRemark.contains("无")) {
            return "无早";
        } else {
            mealInfo = "";
            // After a lowercase Latin x, the next single character becomes the count plus 份, then
            // 早, 中 (also added for 午) and 晚 follow in that order. For example, x2早晚 becomes
            // 2份早晚餐/间.
            if (breakfastRemark.contains("x")) {
                numChar = breakfastRemark.charAt(breakfastRemark.indexOf("x") + 1);
                mealInfo += String.valueOf(numChar) + "份";
                if (breakfastRemark.contains("早")) {
                    mealInfo += "早";
                }
                if (breakfastRemark.contains("中") || breakfastRemark.contains("午")) {
                    mealInfo += "中";
                }
                if (breakfastRemark.contains("晚")) {
                    mealInfo += "晚";
                }
            }
            // A remark without x is kept as it is with /间 appended, so 含早 becomes 含早/间.
            if (mealInfo.isEmpty()) {
                mealInfo = breakfastRemark + "/间";
            } else {
                mealInfo += "餐/间";
            }
            return mealInfo;
        }
    }

    private SpannableStringBuilder buildQuantityText(HotelDailyPriceInfoViewModel dailyPrice, int roomCount) {
        if (ASMUtils.getInterface("1b817dc55164b554cdf076c1fb7214f7", 5) != null) {
            return (SpannableStringBuilder) ASMUtils.getInterface("1b817dc55164b554cdf076c1fb7214f7", 5).accessFunc(5, new Object[]{dailyPrice, roomCount}, this);
        }

        String priceCurrency = HotelUtil.getFormatCurrency(dailyPrice.currency) + dailyPrice.amount.getPriceValueForDisplay();
        // Example: roomCount 2, formatted currency C and display value 300 give 2 x C300.
        String text = roomCount + " x " + priceCurrency;
        SpannableStringBuilder quantityText = new SpannableStringBuilder(text);

        // SPAN_EXCLUSIVE_INCLUSIVE styles the whole text and would also extend to characters
        // appended at its end.
        quantityText.setSpan(
                new TextAppearanceSpan(context, 906690798),
                0,
                quantityText.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        );
        return quantityText;
    }


}
