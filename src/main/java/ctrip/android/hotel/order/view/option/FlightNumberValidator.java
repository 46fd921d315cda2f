/*
 * Checks the flight-number entry of every selected add-on option before the order goes on, reports
 * each failing option to the given OptionDataManager, and returns one message for display.
 * validateFlightNumbers walks the options. findFlightNumberInfo picks the entry with itemId 2 from
 * each option's required-info list. isAlphanumeric then tests that entry's value.
 */
package ctrip.android.hotel.order.view.option;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.HotelOptionInformation;
import ctrip.android.hotel.model.model.HotelOrderOptionInformation;
import ctrip.android.hotel.model.model.HotelOrderOptionRequiredInfo;

import java.util.ArrayList;
import java.util.List;

public class FlightNumberValidator {

    /**
     * Every failing item is passed to manager.addOption, but only the first collected message is
     * returned; an empty string means every selected option passed.
     */
    public static String validateFlightNumbers(OptionDataManager manager, HotelOrderOptionInformation option) {
        // When a patch interface is registered for method index 1, the call is forwarded to it
        // with the same arguments and its result is returned, so the body below is skipped.
        if(ASMUtils.getInterface("3935395ec963083e7ab07e787d3932bd",1) != null)
            return (String)ASMUtils.getInterface("3935395ec963083e7ab07e787d3932bd",1).accessFunc(1,new Object[]{manager,option},null);

        List<String> errorMessages = new ArrayList<>();

        for (HotelOptionInformation item : option.addOptionList) {
            // Options with a selected count of 0 or below are not checked at all.
            if (item.selectedCount < 1) {
                continue;
            }

            // 查找航班号字段
            HotelOrderOptionRequiredInfo flightField = findFlightNumberInfo(item.requiredInfoList);

            if(flightField != null){
                String value = flightField.itemValue;
                if (TextUtils.isEmpty(value)) {
                    errorMessages.add("请填写航班号信息");
                    manager.addOption(item);
                }else if(!isAlphanumeric(value)){
                    errorMessages.add("航班号格式不正确");
                    manager.addOption(item);
                }
            }
        }

        return errorMessages.size() == 0 ? "" : errorMessages.get(0);
    }

    private static HotelOrderOptionRequiredInfo findFlightNumberInfo(List<HotelOrderOptionRequiredInfo> list) {
        if(ASMUtils.getInterface("3935395ec963083e7ab07e787d3932bd",2) != null)
            return (HotelOrderOptionRequiredInfo)ASMUtils.getInterface("3935395ec963083e7ab07e787d3932bd",2).accessFunc(2,new Object[]{list},null);

        for (HotelOrderOptionRequiredInfo info : list) {
            if (info.itemId == 2) {
                return info;
            }
        }
        return null;
    }

    private static boolean isAlphanumeric(String str) {
        if(ASMUtils.getInterface("3935395ec963083e7ab07e787d3932bd",3) != null)
            return (Boolean)ASMUtils.getInterface("3935395ec963083e7ab07e787d3932bd",3).accessFunc(3,new Object[]{str},null);

        // Accepts only ASCII letters and digits, so "CA1234" passes while "CA 1234" (space) or
        // full-width digits fail; an empty string returns true, so the caller's emptiness test is
        // what catches a blank value.
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (!('0' <= c && c <= '9') && !  ('a' <= c && c <= 'z') && !('A' <= c && c <= 'Z')) {
                return false;
            }
        }
        return true;
    }
}
