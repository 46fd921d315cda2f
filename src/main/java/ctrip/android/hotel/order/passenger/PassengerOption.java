/*
 * Chooses the titles for a passenger-picker screen from bit flags in passengerType and pairs them
 * with a PassengerHolderFactory built from the same type and filters. Flag 32 gives the
 * ticket-collector titles and is tested first, then flag 64 gives the rider titles, and any other
 * value gets the insured-person titles. A type with both 32 and 64 set therefore gets the first
 * set.
 */
package ctrip.android.hotel.order.passenger;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.passenger.holder.PassengerHolderFactory;
import ctrip.android.hotel.order.passenger.holder.ViewHolderFactory;

import java.util.ArrayList;

public class PassengerOption {
    public String title;
    public String addTitle;
    public String doneTitle;
    public ViewHolderFactory handler;

    public PassengerOption() {
    }

    public static PassengerOption create(int passengerType, ArrayList<Integer> filters) {
        if (ASMUtils.getInterface("c17855bc5bbc8fea2583272c6b90b061", 1) != null) {
            return (PassengerOption) ASMUtils.getInterface("c17855bc5bbc8fea2583272c6b90b061", 1)
                    .accessFunc(1, new Object[]{passengerType, filters}, (Object) null);
        } else {
            PassengerOption option;
            // Every branch builds the same kind of factory with the same arguments and the same
            // doneTitle; only title and addTitle differ.
            if ((passengerType & 32) != 0) {
                option = new PassengerOption();
                option.title = "选择取票人";
                option.addTitle = "新增取票人";
                option.handler = new PassengerHolderFactory(passengerType, filters);
                option.doneTitle = "完成";
            } else if ((passengerType & 64) != 0) {
                option = new PassengerOption();
                option.title = "选择乘车人";
                option.addTitle = "新增乘车人";
                option.handler = new PassengerHolderFactory(passengerType, filters);
                option.doneTitle = "完成";
            } else {
                option = new PassengerOption();
                option.title = "选择被保人";
                option.addTitle = "新增被保人";
                option.handler = new PassengerHolderFactory(passengerType, filters);
                option.doneTitle = "完成";
            }

            return option;
        }
    }
}
