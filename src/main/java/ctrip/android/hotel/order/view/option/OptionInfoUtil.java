/*
 * Reads and formats the data of hotel order add-on options. It locates the date requirement (the
 * required-info entry with itemId 5) and its selected date, builds styled price text for a
 * TextView, opens a detail page for an option and shows a description overlay. bindPriceText
 * chooses between two prices: a date-based price taken from the cheapest or first usable date, and
 * a plain unit price. Both are assembled as a struck-through original amount followed by a styled
 * price and unit. Every method first checks for a registered patch interface under its own index
 * and, if one exists, delegates to it instead of running its body.
 */
package ctrip.android.hotel.order.view.option;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.bus.Bus;
import ctrip.android.hotel.model.model.HotelOptionInformation;
import ctrip.android.hotel.model.model.HotelOrderOpsReqInfoUseDate;
import ctrip.android.hotel.model.model.HotelOrderOptionRequiredInfo;
import ctrip.android.hotel.order.orderdetail.detail2.HotelOrderDetailCommonOperationActivity;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.view.HotelDescFragment;
import ctrip.android.hotel.viewmodel.utils.HotelUtil;
import ctrip.base.component.CtripBaseApplication;
import ctrip.business.handle.PriceType;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

/**
 * 酒店订单选项辅助类
 */
public class OptionInfoUtil {

    /**
     * 查找日期必填信息
     *
     * @param option 选项信息
     * @return 日期必填信息
     */
    public static HotelOrderOptionRequiredInfo findDateRequiredInfo(HotelOptionInformation option) {
        // Returns the first entry whose itemId is 5, or null when the list has none; the date
        // methods below repeat the same itemId test, so they all agree on which entry holds the
        // dates.
        if(ASMUtils.getInterface("30cf25b75b954a8e52750d9664d10821",1) != null)
            return (HotelOrderOptionRequiredInfo)ASMUtils.getInterface("30cf25b75b954a8e52750d9664d10821",1).accessFunc(1,new Object[]{option},null);

        for (HotelOrderOptionRequiredInfo itemInfo : option.requiredInfoList) {
            if (itemInfo.itemId == 5) {
                return itemInfo;
            }
        }

        return null;
    }

    /**
     * 获取用户已选日期
     *
     * @param option 选项信息
     * @return 用户已选日期
     */
    public static HotelOrderOpsReqInfoUseDate getSelectedUseDate(HotelOptionInformation option) throws NumberFormatException {
        if(ASMUtils.getInterface("30cf25b75b954a8e52750d9664d10821",2) != null)
            return (HotelOrderOpsReqInfoUseDate)ASMUtils.getInterface("30cf25b75b954a8e52750d9664d10821",2).accessFunc(2,new Object[]{option},null);

        for (HotelOrderOptionRequiredInfo itemInfo : option.requiredInfoList) {
            if (itemInfo.itemId == 5) {
                // An itemValue of "-1" yields null; any other value is parsed as an index into
                // useDateList, so "2" returns the third date, and a non-numeric value throws
                // NumberFormatException.
                if ("-1".equals(itemInfo.itemValue)) {
                    return null;
                } else {
                    int selectIndex = Integer.parseInt(itemInfo.itemValue);
                    // If this entry's date list is empty the loop keeps scanning later entries,
                    // and null is returned when none of them gives a date.
                    if(!HotelUtils.isListEmpty(itemInfo.useDateList)){
                        return itemInfo.useDateList.get(selectIndex);
                    }
                }
            }
        }
        return null;
    }

    /**
     * 获取子选项
     *
     * @param itemGroup 选项group
     * @return 子选项
     */
    public static ArrayList<HotelOptionInformation> getChildOptions(HotelOptionInformation itemGroup) {
        if(ASMUtils.getInterface("30cf25b75b954a8e52750d9664d10821",3) != null)
            return (ArrayList<HotelOptionInformation>)ASMUtils.getInterface("30cf25b75b954a8e52750d9664d10821",3).accessFunc(3,new Object[]{itemGroup},null);

        // Only groups with groupType 2 expose their children; any other type yields null rather
        // than an empty list.
        return itemGroup.groupType == 2 ? itemGroup.childOptionInfoList : null;
    }

    /**
     * 获取已选日期的index
     *
     * @param option 选项
     * @return index
     */
    public static int getSelectedDateIndex(HotelOptionInformation option) {
        if(ASMUtils.getInterface("30cf25b75b954a8e52750d9664d10821",4) != null)
            return (Integer)ASMUtils.getInterface("30cf25b75b954a8e52750d9664d10821",4).accessFunc(4,new Object[]{option},null);

        for (HotelOrderOptionRequiredInfo itemInfo : option.requiredInfoList) {
            if (itemInfo.itemId == 5) {
                // Both a missing date entry and an itemValue of "-1" give -1; a non-numeric value
                // throws NumberFormatException.
                return "-1".equals(itemInfo.itemValue) ? -1 : Integer.parseInt(itemInfo.itemValue);
            }
        }

        return -1;
    }

    /**
     * 获取可选日期列表
     *
     * @param option 选项
     * @return 可选日期列表
     */
    public static ArrayList<HotelOrderOpsReqInfoUseDate> getUseDateList(HotelOptionInformation option) {
        if(ASMUtils.getInterface("30cf25b75b954a8e52750d9664d10821",5) != null)
            return (ArrayList<HotelOrderOpsReqInfoUseDate>)ASMUtils.getInterface("30cf25b75b954a8e52750d9664d10821",5).accessFunc(5,new Object[]{option},null);

        for (HotelOrderOptionRequiredInfo itemInfo : option.requiredInfoList) {
            if (itemInfo.itemId == 5) {
                return itemInfo.useDateList;
            }
        }

        return null;
    }

    /**
     * bind 价格文本
     *
     * @param option   option
     * @param priceTv  priceTv
     */
    public static void bindPriceText(HotelOptionInformation option, TextView priceTv) {
        if(ASMUtils.getInterface("30cf25b75b954a8e52750d9664d10821",6) != null){
            ASMUtils.getInterface("30cf25b75b954a8e52750d9664d10821",6).accessFunc(6,new Object[]{option,priceTv},null);
            return;
        }


        // Options with a date requirement show the price of a chosen date; the others show the
        // option's own unit price or that of its selected child.
        CharSequence text = hasDateRequirement(option) ? buildPriceText(option) : buildOptionPriceText(option);
        setTextAndVisibility(text,priceTv);
    }

    private static void setTextAndVisibility(CharSequence text,TextView priceTv){

        if(ASMUtils.getInterface("30cf25b75b954a8e52750d9664d10821",7) != null){
            ASMUtils.getInterface("30cf25b75b954a8e52750d9664d10821",7).accessFunc(7,new Object[]{text,priceTv},null);
            return;
        }

        // The view is hidden for null or empty text and shown otherwise; setText runs in both
        // cases, so old text does not stay behind.
        boolean hasPrice = !TextUtils.isEmpty(text);
        priceTv.setVisibility(hasPrice ? View.VISIBLE : View.GONE);
        priceTv.setText(text);
    }

    private static CharSequence buildPriceText(HotelOptionInformation option){
        if(ASMUtils.getInterface("30cf25b75b954a8e52750d9664d10821",8) != null)
            return (CharSequence)ASMUtils.getInterface("30cf25b75b954a8e52750d9664d10821",8).accessFunc(8,new Object[]{option},null);

        // Only the first itemId 5 entry is used; without one the result is an empty string.
        for (HotelOrderOptionRequiredInfo itemInfo : option.requiredInfoList) {
            if (itemInfo.itemId == 5) {
                return buildDatePriceText(itemInfo, option);
            }
        }
        return "";
    }

    private static CharSequence buildDatePriceText(HotelOrderOptionRequiredInfo requiredInfo, HotelOptionInformation option){
        if(ASMUtils.getInterface("30cf25b75b954a8e52750d9664d10821",9) != null)
            return (CharSequence)ASMUtils.getInterface("30cf25b75b954a8e52750d9664d10821",9).accessFunc(9,new Object[]{requiredInfo,option},null);

        SpannableStringBuilder priceSsb = new SpannableStringBuilder();
        SpannableStringBuilder extraSsb = new SpannableStringBuilder();
        HotelOrderOpsReqInfoUseDate target = null;

        // When prices differ, the cheapest eligible date is shown with a suffix marking it as a
        // starting price; when there is one price, or one priced date, the first date stands for
        // all.
        if (hasVaryingPrices(requiredInfo.useDateList)) {
            //寻找最便宜的用日期
            target = getCheapestUseDate(requiredInfo.useDateList);
        } else if (!HotelUtils.isListEmpty(requiredInfo.useDateList)) {
            target = requiredInfo.useDateList.get(0);
        }


        // If no date qualifies, for example every date carries a validDisplayStr so
        // getCheapestUseDate returns null, both builders stay empty and the method returns a
        // single space.
        if (target != null && target.price != null) {
            PriceType priceValue = target.price.price;
            String currency = HotelUtil.getFormatCurrency(target.price.currency);
            String rowPriceTextTxt = currency
                    + priceValue.getPriceValueForDisplay();

            //价格
            priceSsb.append(rowPriceTextTxt);
            // Three style spans split the price into the currency symbol, the numeric part and the
            // "/unit" tail; their offsets come from the lengths of the strings just appended, so
            // changing the concatenation order means changing them too.
            priceSsb.setSpan(new TextAppearanceSpan(CtripBaseApplication.getInstance(), 906690863), 0, currency.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceSsb.setSpan(new TextAppearanceSpan(CtripBaseApplication.getInstance(), 906690652), currency.length(), rowPriceTextTxt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // startIndex marks where the tail begins; SPAN_INCLUSIVE_EXCLUSIVE lets text inserted
            // at that start point take on the tail style.
            int startIndex = priceSsb.length();
            //固定文本
            if (hasVaryingPrices(requiredInfo.useDateList)) {
                // The extra character is appended only when prices differ across dates, and it
                // sits between the amount and "/unit".
                priceSsb.append("\u8d77");
            }
            priceSsb.append("/").append(option.unitName);
            priceSsb.setSpan(new TextAppearanceSpan(CtripBaseApplication.getInstance(), 906690917), startIndex, priceSsb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


            // 划线原价文本
            if (!StringUtil.emptyOrNull(option.originalCNYAmount)) {
                extraSsb.append(" ");
                int splitStart = extraSsb.length();
                extraSsb.append(HotelUtil.getFormatCurrency(option.currencyCode)).append(option.originalCNYAmount);
                extraSsb.setSpan(new StrikethroughSpan(), splitStart, extraSsb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                extraSsb.setSpan(new AbsoluteSizeSpan(DeviceUtil.getPixelFromDip(10.0F)), splitStart, extraSsb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // The result runs struck original, space, price: with original "300", symbol C, display
        // price "88" and unit "night" the text is " C300 C88/night"; without an original it is "
        // C88/night".
        return extraSsb.append(" ").append(priceSsb);
    }

    private static boolean hasVaryingPrices(ArrayList<HotelOrderOpsReqInfoUseDate> dates) {
        if(ASMUtils.getInterface("30cf25b75b954a8e52750d9664d10821",10) != null)
            return (Boolean) ASMUtils.getInterface("30cf25b75b954a8e52750d9664d10821",10).accessFunc(10,new Object[]{dates},null);

        // A single priced date never counts as varying; for any other list the answer is the
        // negation of allPricesEqual, so an empty list also gives false.
        if (dates.size() == 1 && dates.get(0).price != null) {
            return false;
        } else {
            return !allPricesEqual(dates);
        }
    }


    @Nullable
    private static HotelOrderOpsReqInfoUseDate getCheapestUseDate(ArrayList<HotelOrderOpsReqInfoUseDate> dates) throws NumberFormatException {
        if(ASMUtils.getInterface("30cf25b75b954a8e52750d9664d10821",11) != null)
            return (HotelOrderOpsReqInfoUseDate)ASMUtils.getInterface("30cf25b75b954a8e52750d9664d10821",11).accessFunc(11,new Object[]{dates},null);

        HotelOrderOpsReqInfoUseDate target = null;
        long minPrice = Long.MAX_VALUE;
        for (HotelOrderOpsReqInfoUseDate item : dates) {
            // Dates without a price, or with a non-empty validDisplayStr, are skipped; if all of
            // them are skipped the result is null.
            if (item.price != null && TextUtils.isEmpty(item.validDisplayStr)) {
                // Compared on the full price value. On a
                // tie the earlier date is kept because the test is strict.
                long price = item.price.price.priceValue;
                if (price < minPrice) {
                    target = item;
                    minPrice = price;
                }
            }
        }
        return target;
    }

    private static boolean allPricesEqual(ArrayList<HotelOrderOpsReqInfoUseDate> dates) throws NumberFormatException {
        if(ASMUtils.getInterface("30cf25b75b954a8e52750d9664d10821",12) != null)
            return (Boolean)ASMUtils.getInterface("30cf25b75b954a8e52750d9664d10821",12).accessFunc(12,new Object[]{dates},null);

        // Every pair of display strings is compared, so a single differing value makes the result
        // false: "100","100","120" gives false, and an empty list gives true. Prices are compared
        // as display text, and a date without a price counts as "0".
        List<String> priceList = getPriceValues(dates);
        for (String price1 : priceList) {
            for (String price2 : priceList) {
                if (!price1.equals(price2)) {
                    return false;
                }
            }
        }

        return true;
    }

    private static List<String> getPriceValues(ArrayList<HotelOrderOpsReqInfoUseDate> dates) throws NumberFormatException {
        if(ASMUtils.getInterface("30cf25b75b954a8e52750d9664d10821",13) != null)
            return (List<String>)ASMUtils.getInterface("30cf25b75b954a8e52750d9664d10821",13).accessFunc(13,new Object[]{dates},null);

        List<String> priceList = new ArrayList<>();

        PriceType priceValue;
        for (HotelOrderOpsReqInfoUseDate date : dates) {
            if (date.price != null) {
                priceValue = date.price.price;
                priceList.add(priceValue.getPriceValueForDisplay());
            } else {
                priceList.add("0");
            }
        }

        return priceList;
    }

    private static boolean hasDateRequirement(HotelOptionInformation option) {
        if(ASMUtils.getInterface("30cf25b75b954a8e52750d9664d10821",14) != null)
            return (Boolean) ASMUtils.getInterface("30cf25b75b954a8e52750d9664d10821",14).accessFunc(14,new Object[]{option},null);


        // Returns true as soon as any entry has itemId 5, the same test buildPriceText uses to
        // find that entry.
        for (HotelOrderOptionRequiredInfo itemInfo : option.requiredInfoList) {
            if(itemInfo.itemId == 5){
                return true;
            }
        }
        return false;
    }

    private static CharSequence buildOptionPriceText(HotelOptionInformation option) {
        if(ASMUtils.getInterface("30cf25b75b954a8e52750d9664d10821",15) != null)
            return (CharSequence)ASMUtils.getInterface("30cf25b75b954a8e52750d9664d10821",15).accessFunc(15,new Object[]{option},null);


        // With children, the first child whose selectedCount is above 0 supplies the price; no
        // selected child, or a group of type 2, shows nothing. Without children the option's own
        // price is used.
        if (!option.childOptionInfoList.isEmpty()) {
            // 父选项
            HotelOptionInformation selectedOption = null;
            for (HotelOptionInformation childOption : option.childOptionInfoList) {
                if (childOption.selectedCount > 0) {
                    selectedOption = childOption;
                    break;
                }
            }
            return selectedOption != null ? (option.groupType == 2 ? "" : buildUnitPriceText(selectedOption)) : "";
        } else {
            return buildUnitPriceText(option);
        }
    }

    private static CharSequence buildUnitPriceText(HotelOptionInformation option){
        if(ASMUtils.getInterface("30cf25b75b954a8e52750d9664d10821",16) != null)
            return (CharSequence)ASMUtils.getInterface("30cf25b75b954a8e52750d9664d10821",16).accessFunc(16,new Object[]{option},null);

        SpannableStringBuilder priceSsb = new SpannableStringBuilder();
        SpannableStringBuilder extraSsb = new SpannableStringBuilder();

        // A currency code of "RMB" in any letter case selects cNYAmount; any other code selects
        // amount.
        PriceType priceValue = "RMB".equalsIgnoreCase(option.currencyCode) ? option.cNYAmount : option.amount;
        String currency = HotelUtil.getFormatCurrency(StringUtil.getFormatCurrency(option.currencyCode));
        String rowPriceTextTxt = currency
                + priceValue.getPriceValueForDisplay();

        //价格
        priceSsb.append(rowPriceTextTxt);
        priceSsb.setSpan(new TextAppearanceSpan(
                CtripBaseApplication.getInstance(),
                906690863)
                , 0, currency.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceSsb.setSpan(new TextAppearanceSpan(
                CtripBaseApplication.getInstance(),
                906690652)
                , currency.length(), rowPriceTextTxt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The unit tail gets its own span; unlike buildDatePriceText, no starting-price suffix is
        // added here.
        int startIndex = priceSsb.length();
        //固定文本
        priceSsb.append("/").append(option.unitName);
        priceSsb.setSpan(new TextAppearanceSpan(
                CtripBaseApplication.getInstance(),
                906690917)
                , startIndex, priceSsb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


        // 划线原价文本
        if (!StringUtil.emptyOrNull(option.originalCNYAmount)) {
            extraSsb.append(" ");
            int splitStart = extraSsb.length();
            extraSsb.append(HotelUtil.getFormatCurrency(option.currencyCode)).append(option.originalCNYAmount);
            extraSsb.setSpan(new StrikethroughSpan(), splitStart, extraSsb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            extraSsb.setSpan(new AbsoluteSizeSpan(DeviceUtil.getPixelFromDip(10.0F)), splitStart, extraSsb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Same layout as the date price: an optional struck-through original amount, a space, then
        // the styled price and unit.
        return extraSsb.append(" ").append(priceSsb);
    }


    /**
     * 展示选项详情
     */
    public static void showOptionDetail(Fragment fragmentActivity, HotelOptionInformation optionalItem) {
        if(ASMUtils.getInterface("30cf25b75b954a8e52750d9664d10821",17) != null){
            ASMUtils.getInterface("30cf25b75b954a8e52750d9664d10821",17).accessFunc(17,new Object[]{fragmentActivity,optionalItem},null);
            return ;
        }

        openOptionWebPage(fragmentActivity, optionalItem);
    }

    /**
     * 打开选项详情RN页面
     */
    private static void openOptionWebPage(Fragment fragmentActivity, HotelOptionInformation option) {
        if(ASMUtils.getInterface("30cf25b75b954a8e52750d9664d10821",18) != null){
            ASMUtils.getInterface("30cf25b75b954a8e52750d9664d10821",18).accessFunc(18,new Object[]{fragmentActivity,option},null);
            return;
        }

        // The %s placeholder later receives the option itself, serialized to JSON and URI-encoded.
        String url = "/rn_hotelOrder/main.js?CRNModuleName=hotelorder&CRNType=1&isHideNavBar=YES&initial_page=OptionFloatLayer&opInfo=%s";
        // 非生产环境下包装RN地址，失败时使用默认地址
        if (!Env.isProductEnv()) {
            try {
                // The wrapped address comes from the Bus route "hotel_tool/hotel_wrap_rn_url" and
                // has to keep the %s placeholder for opInfo to be filled in by String.format
                // below.
                url = (String) Bus.callData(fragmentActivity.getActivity(), "hotel_tool/hotel_wrap_rn_url",
                        new Object[]{"/rn_hotelOrder/main.js?CRNModuleName=hotelorder&CRNType=1&isHideNavBar=YES&initial_page=OptionFloatLayer&opInfo=%s"});
            } catch (Exception e) {

            }
        }

        // Uri.encode escapes the JSON's braces, quotes and commas so the whole object fits into
        // one query parameter.
        url = String.format(url, Uri.encode(JSON.toJSONString(option)));

        // The finished address travels in the "target" extra of an intent for
        // HotelOrderDetailCommonOperationActivity, which is started from the fragment.
        Intent intent = new Intent(fragmentActivity.getActivity(), HotelOrderDetailCommonOperationActivity.class);
        intent.putExtra("target", url);
        fragmentActivity.startActivity(intent);
    }

    public static void showDescFragment(String desc, Fragment parentFragment) {
        if(ASMUtils.getInterface("30cf25b75b954a8e52750d9664d10821",19) != null){
            ASMUtils.getInterface("30cf25b75b954a8e52750d9664d10821",19).accessFunc(19,new Object[]{desc,parentFragment},null);
            return;
        }

        // Nothing happens when the parent fragment or its FragmentManager is missing.
        if (parentFragment == null) {
            return;
        }
        FragmentManager fm = parentFragment.getFragmentManager();
        if (fm == null) {
            return;
        }

        // The "hotel_desc" tag stops a second description overlay from being stacked while one is
        // already attached.
        if (fm.findFragmentByTag("hotel_desc") == null) {
            Fragment fragment = new HotelDescFragment();
            Bundle bundle = new Bundle();
            bundle.putString("param", desc);
            bundle.putInt("gravity", Gravity.TOP);
            // The text goes under "param" and Gravity.TOP under "gravity" in the fragment's
            // arguments.
            fragment.setArguments(bundle);

            FragmentTransaction ft = parentFragment.getFragmentManager().beginTransaction();
            // Adding to android.R.id.content places the overlay over the activity's whole content
            // view, and the back-stack entry lets the back key remove it.
            ft.add(android.R.id.content, fragment, "hotel_desc");
            ft.addToBackStack("hotel_desc");
            ft.show(fragment);
            ft.commit();
        }
    }
}
