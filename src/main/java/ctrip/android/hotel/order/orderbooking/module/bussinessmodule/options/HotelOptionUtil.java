/*
 * Static helpers that read an option's date-selection entry (the required-info item with itemId 5)
 * and render the option's price into a TextView as styled spans. bindPriceView is the entry point
 * for rendering: it takes the date path when such an entry exists and the group path otherwise.
 * Both paths end in a span builder that places an optional struck-through original price before
 * the styled current price. The date path chooses between one shared price and a lowest price
 * marked with "起" by comparing the display strings of every date's price. openOptionFloatLayer
 * serializes the whole option to JSON and opens a page that receives it through a URL parameter.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.options;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.bus.Bus;
import ctrip.android.hotel.common.SharedUtils;
import ctrip.android.hotel.model.model.HotelOptionInformation;
import ctrip.android.hotel.model.model.HotelOrderOpsReqInfoUseDate;
import ctrip.android.hotel.model.model.HotelOrderOptionRequiredInfo;
import ctrip.android.hotel.order.orderdetail.detail2.HotelOrderDetailCommonOperationActivity;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.viewmodel.utils.HotelUtil;
import ctrip.base.component.CtripBaseApplication;
import ctrip.business.handle.PriceType;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

/**
 * 选项/权益用到的Util
 */
public class HotelOptionUtil {

    /**
     * Returns the first entry in requiredInfoList whose itemId is 5, or null when there is none;
     * the list itself is iterated, so it must not be null.
     */
    public static HotelOrderOptionRequiredInfo findDateRequiredInfo(HotelOptionInformation optionInfo) {
        for (HotelOrderOptionRequiredInfo requiredInfo : optionInfo.requiredInfoList) {
            if (requiredInfo.itemId == 5) {
                return requiredInfo;
            }
        }
        return null;
    }

    /**
     * itemValue of an itemId 5 entry is either "-1" for nothing selected or an index into
     * useDateList. A non-numeric value throws NumberFormatException and an out-of-range index
     * throws from ArrayList.get. When the matching entry has an empty date list, the loop keeps
     * scanning later entries before returning null.
     */
    public static HotelOrderOpsReqInfoUseDate getSelectedUseDate(HotelOptionInformation optionInfo) throws NumberFormatException {
        for (HotelOrderOptionRequiredInfo requiredInfo : optionInfo.requiredInfoList) {
            if (requiredInfo.itemId != 5) {
                continue;
            }
            if ("-1".equals(requiredInfo.itemValue)) {
                return null;
            }
            int pos = Integer.parseInt(requiredInfo.itemValue);
            if (!HotelUtils.isListEmpty(requiredInfo.useDateList)) {
                return requiredInfo.useDateList.get(pos);
            }
        }
        return null;
    }

    /**
     * Children are exposed only for groupType 2; any other group type yields null even when
     * childOptionInfoList has entries.
     */
    public static ArrayList<HotelOptionInformation> getChildOptions(HotelOptionInformation optionInfo) {
        ArrayList<HotelOptionInformation> result = null;
        if (optionInfo.groupType == 2) {
            result = optionInfo.childOptionInfoList;
        }
        return result;
    }

    // -1 表示未选择，0..n 表示选中项的下标
    public static int getSelectedItemValue(HotelOptionInformation optionInfo) {
        // Example: itemValue "3" returns 3. When no entry has itemId 5, the result is -1, the same
        // as an unselected entry.
        for (HotelOrderOptionRequiredInfo requiredInfo : optionInfo.requiredInfoList) {
            if (requiredInfo.itemId == 5) {
                if ("-1".equals(requiredInfo.itemValue)) {
                    return -1;
                }
                return Integer.parseInt(requiredInfo.itemValue);
            }
        }
        return -1;
    }

    /**
     * Returns the entry's own list instance rather than a copy, so callers that change it change
     * the option; null when there is no itemId 5 entry.
     */
    public static ArrayList<HotelOrderOpsReqInfoUseDate> getUseDateList(HotelOptionInformation optionInfo) {
        for (HotelOrderOptionRequiredInfo requiredInfo : optionInfo.requiredInfoList) {
            if (requiredInfo.itemId == 5) {
                return requiredInfo.useDateList;
            }
        }
        return null;
    }

    public static void bindPriceView(HotelOptionInformation optionInfo, TextView priceView) {
        final CharSequence text;
        // Any option with an itemId 5 entry takes the date-based text even if it also has
        // children; the group text is used only otherwise.
        if (hasDateRequiredInfo(optionInfo)) {
            text = buildDatePriceText(optionInfo);
        } else {
            text = buildGroupPriceText(optionInfo);
        }
        setViewText(text, priceView);
    }

    private static void setViewText(CharSequence text, TextView priceView) {
        // Empty text hides the view with GONE so it takes no layout space; any text of length one
        // or more shows it.
        priceView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        priceView.setText(text);
    }

    private static CharSequence buildDatePriceText(HotelOptionInformation optionInfo) {
        // 有日期选择：价格不同时展示最便宜可选日期的价格并带“起”，价格都相同时只展示不带“起”的价格
        for (HotelOrderOptionRequiredInfo requiredInfo : optionInfo.requiredInfoList) {
            if (requiredInfo.itemId == 5) {
                return buildUseDatePriceText(requiredInfo, optionInfo);
            }
        }
        return "";
    }

    /**
     * Picks the date whose price is shown: the cheapest eligible date when prices vary, otherwise
     * the first date. Currency and amount get two text appearances, the suffix of optional "起"
     * plus "/unit" gets a third, and the struck-through original price is put in front when
     * originalCNYAmount is set.
     */
    private static CharSequence buildUseDatePriceText(HotelOrderOptionRequiredInfo requiredInfo, HotelOptionInformation optionInfo) {
        SpannableStringBuilder titleText = new SpannableStringBuilder();
        SpannableStringBuilder priceText = new SpannableStringBuilder();
        SpannableStringBuilder oldPriceText = new SpannableStringBuilder();
        HotelOrderOpsReqInfoUseDate priceDate = null;
        if (hasVaryingPrices(requiredInfo.useDateList)) {
            // getLowestPriceDate skips dates that have a validDisplayStr, so it returns null when
            // every priced date carries one, and the null check below then leaves out the price.
            priceDate = getLowestPriceDate(requiredInfo.useDateList);
        } else if (!HotelUtils.isListEmpty(requiredInfo.useDateList)) {
            // Equal prices, or a single priced date: the first date stands for all of them.
            priceDate = requiredInfo.useDateList.get(0);
        }
        if (priceDate != null && priceDate.price != null) {
            String currency = HotelUtil.getFormatCurrency(priceDate.price.currency);
            String price = currency + priceDate.price.price.getPriceValueForDisplay();
            priceText.append(price);
            // The two spans split the same string: the currency covers [0, currency.length()) and
            // the amount covers the rest. For example, a one-character symbol with amount "199"
            // gives ranges [0,1) and [1,4).
            priceText.setSpan(
                new TextAppearanceSpan(CtripBaseApplication.getInstance(), 906690863),
                0, currency.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceText.setSpan(
                new TextAppearanceSpan(CtripBaseApplication.getInstance(), 906690652),
                currency.length(), price.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // “起”/单位
            int start = priceText.length();
            // Same check as above, so "起" appears exactly when the lowest-price date was picked.
            if (hasVaryingPrices(requiredInfo.useDateList)) {
                // 有日期选择， 有不同的价格
                priceText.append("起");
            }
            priceText.append("/");
            priceText.append(optionInfo.unitName);
            // INCLUSIVE_EXCLUSIVE means text later inserted at start takes this style, while text
            // appended after the end does not.
            priceText.setSpan(
                    new TextAppearanceSpan(CtripBaseApplication.getInstance(), 906690917),
                    start, priceText.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            // 划线原价
            if (!StringUtil.emptyOrNull(optionInfo.originalCNYAmount)) {
                // The space separates the struck-through amount from what precedes it;
                // strikethrough and size begin only after that space.
                oldPriceText.append(" ");
                int srtMarkPrice = oldPriceText.length();
                String markPrice = HotelUtil.getFormatCurrency(optionInfo.currencyCode);
                oldPriceText.append(markPrice).append(optionInfo.originalCNYAmount);
                oldPriceText.setSpan(new StrikethroughSpan(), srtMarkPrice, oldPriceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // AbsoluteSizeSpan with one int argument takes pixels, hence the dip-to-pixel
                // conversion for 10dp.
                int sizeMarkPrice = DeviceUtil.getPixelFromDip(10);
                oldPriceText.setSpan(new AbsoluteSizeSpan(sizeMarkPrice), srtMarkPrice, oldPriceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Output order is the old price, a space, then the current price. When no date was chosen,
        // both builders stay empty and the result is a single space.
        return oldPriceText.append(" ").append(priceText);
    }

    private static boolean hasVaryingPrices(ArrayList<HotelOrderOpsReqInfoUseDate> useDateList) {
        // Prices vary only when the list is not one priced date and the display strings differ.
        // Examples: 99 and 99 give false; 99 and an unpriced date compare "99" with "0" and give
        // true; a single unpriced date gives just "0", which equals itself, so false.
        return (useDateList.size() != 1 || useDateList.get(0).price == null) && !arePricesAllEqual(useDateList);
    }

    @Nullable
    private static HotelOrderOpsReqInfoUseDate getLowestPriceDate(ArrayList<HotelOrderOpsReqInfoUseDate> useDateList) throws NumberFormatException {
        HotelOrderOpsReqInfoUseDate priceDate = null;
        // Starting at Long.MAX_VALUE lets the first eligible date win; because the comparison is
        // strict, ties keep the earlier date.
        long lowestPrice = Long.MAX_VALUE;
        for (HotelOrderOpsReqInfoUseDate useDate : useDateList) {
            // Only dates that have a price and an empty validDisplayStr compete.
            if (useDate.price != null && TextUtils.isEmpty(useDate.validDisplayStr)) {
                long price = useDate.price.price.priceValue;
                if (price < lowestPrice) {
                    lowestPrice = price;
                    priceDate = useDate;
                }
            }
        }
        return priceDate;
    }

    private static boolean arePricesAllEqual(ArrayList<HotelOrderOpsReqInfoUseDate> useDateList) throws NumberFormatException {
        // Compares formatted display strings, not raw values, so two prices that format the same
        // count as equal. Every pair is checked, the first mismatch returns false, and an empty
        // list counts as equal.
        List<String> prices = getPriceStrings(useDateList);
        for (String price : prices) {
            for (String comparison : prices) {
                if (!price.equals(comparison)) {
                    return false;
                }
            }
        }
        return true;
    }

    private static List<String> getPriceStrings(ArrayList<HotelOrderOpsReqInfoUseDate> useDateList) throws NumberFormatException {
        List<String> prices = new ArrayList<>();
        for (HotelOrderOpsReqInfoUseDate useDate: useDateList) {
            if (useDate.price != null) {
                prices.add(useDate.price.price.getPriceValueForDisplay());
            } else {
                // A missing price becomes "0", so it differs from any priced date whose display
                // string is not "0".
                prices.add("0");
            }
        }
        return prices;
    }

    private static boolean hasDateRequiredInfo(HotelOptionInformation optionInfo) {
        for (HotelOrderOptionRequiredInfo requiredInfo : optionInfo.requiredInfoList) {
            if (requiredInfo.itemId == 5) return true;
        }
        return false;
    }

    private static CharSequence buildGroupPriceText(HotelOptionInformation optionInfo) {
        // 无日期选择：有子选项时，仅在有选中的子选项且 groupType 不为 2 时展示子选项的价格，否则为空；
        // 没有子选项时展示选项自身的价格
        if (!optionInfo.childOptionInfoList.isEmpty()) {
            // The first child with selectedCount above zero is taken; later selected children are
            // ignored.
            HotelOptionInformation selectedChildOptionInfo = null;
            for (HotelOptionInformation child : optionInfo.childOptionInfoList) {
                if (child.selectedCount > 0) {
                    selectedChildOptionInfo = child;
                    break;
                }
            }
            if (selectedChildOptionInfo != null) {
                return optionInfo.groupType == 2 ?
                        "" : buildOptionPriceText(selectedChildOptionInfo);
            } else {
                return "";
            }
        }
        return buildOptionPriceText(optionInfo);
    }

    private static CharSequence buildOptionPriceText(HotelOptionInformation optionInfo) {
        SpannableStringBuilder titleText = new SpannableStringBuilder();
        SpannableStringBuilder priceText = new SpannableStringBuilder();
        SpannableStringBuilder oldPriceText = new SpannableStringBuilder();
        // For RMB, matched ignoring case, the CNY amount is shown; otherwise the amount in the
        // option's own currency is shown.
        PriceType price = "RMB".equalsIgnoreCase(optionInfo.currencyCode) ?
                optionInfo.cNYAmount : optionInfo.amount;
        String currency = HotelUtil.getFormatCurrency(
                StringUtil.getFormatCurrency(optionInfo.currencyCode));
        String priceTextString = currency + price.getPriceValueForDisplay();
        priceText.append(priceTextString);
        priceText.setSpan(
                new TextAppearanceSpan(CtripBaseApplication.getInstance(), 906690863),
                0, currency.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceText.setSpan(
                new TextAppearanceSpan(CtripBaseApplication.getInstance(), 906690652),
                currency.length(), priceTextString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int start = priceText.length();
        // optionalExtType 14 shows a styled "起" instead of the "/unit" suffix; the span below also
        // covers this range.
        if (optionInfo.optionalExtType == 14) {
            priceText.append(SharedUtils.makeStyledCharSequence("起", 906690822));
        } else {
            priceText.append("/");
            priceText.append(optionInfo.unitName);
        }
        priceText.setSpan(
                new TextAppearanceSpan(CtripBaseApplication.getInstance(), 906690917),
                start, priceText.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // 划线原价
        if (!StringUtil.emptyOrNull(optionInfo.originalCNYAmount)) {
            oldPriceText.append(" ");
            int srtMarkPrice = oldPriceText.length();
            String markPrice = HotelUtil.getFormatCurrency(optionInfo.currencyCode);
            oldPriceText.append(markPrice).append(optionInfo.originalCNYAmount);
            oldPriceText.setSpan(new StrikethroughSpan(), srtMarkPrice, oldPriceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int sizeMarkPrice = DeviceUtil.getPixelFromDip(10);
            oldPriceText.setSpan(new AbsoluteSizeSpan(sizeMarkPrice), srtMarkPrice, oldPriceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Same layout as the date path: the old price first, then a space and the current price.
        return oldPriceText.append(" ").append(priceText);
    }

    /**
     * Delegates to launchOptionDetailPage, which builds the float-layer URL and starts the page.
     */
    public static void openOptionFloatLayer(Activity activity, HotelOptionInformation optionInfo) {
        launchOptionDetailPage(activity, optionInfo);
    }

    private static void launchOptionDetailPage(Activity activity, HotelOptionInformation optionInfo) {
        // The %s placeholder later receives the URL-encoded JSON of the whole option, so the page
        // gets its data from the query string.
        String url = "/rn_hotelOrder/main.js?CRNModuleName=hotelorder&CRNType=1&isHideNavBar=YES&initial_page=OptionFloatLayer&opInfo=%s";
        // Outside the production environment the URL is passed through a bus call; if that call
        // throws, the unwrapped URL is kept.
        if (!Env.isProductEnv()) {
            try {
                url = (String)Bus.callData(activity, "hotel_tool/hotel_wrap_rn_url", new Object[] { url });
            } catch (Exception ignored) {}
        }
        try {
            // Formatting runs after the optional wrapping, so the wrapped URL must still contain
            // the placeholder for the data to be included. Any failure in serializing, encoding or
            // starting the activity is swallowed, and nothing opens.
            url = String.format(url, URLEncoder.encode(JSON.toJSONString(optionInfo)));
            Intent intent = new Intent(activity, HotelOrderDetailCommonOperationActivity.class);
            intent.putExtra("target", url);
            activity.startActivity(intent);
        } catch (Exception ignored) {}
    }

}
