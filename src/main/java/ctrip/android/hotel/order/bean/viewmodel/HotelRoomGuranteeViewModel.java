/*
 * Converts the guarantee options from the response into view models, one per non-null entry,
 * copying the guarantee type, arrival times, remark, selection and ladder cancel policy. Each
 * option's guarantee price list is scanned for its Local and RMB entries, and
 * isLocalPricePreferred decides which of the two becomes mainPrice and which becomes subPrice. A
 * currency missing from the list yields an empty HotelTinyPrice rather than null.
 */
package ctrip.android.hotel.order.bean.viewmodel;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.BasicCurrencyTypeEnum;
import ctrip.android.hotel.model.model.HotelRoomGuranteeInformation;
import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.model.model.LadderCancelPolicyTableItem;
import ctrip.business.ViewModel;

import java.util.ArrayList;

/**
 * 房间担保ViewModel
 */
public class HotelRoomGuranteeViewModel extends ViewModel {
    /**
     * 担保类型
     */
    public int guaranteeType = 0;

    public boolean hasGuarantee = false;  //担保类型为1时为true

    /**
     * 最晚保留时间描述
     */
    public String arrivalTimeText = "";

    /**
     * 最晚保留时间描述（简短描述）
     */
    public String arrivalTimeAbbrText = "";

    /**
     * 最早保留时间
     */
    public String earliestArrivalTime = "";
    /**
     * 最晚保留时间
     */
    public String latestArrivalTime = "";

    /**
     * 担保费用
     */
    public ArrayList<HotelTinyPrice> guaranteePriceList = new ArrayList<>();

    /**
     * 担保方式
     */
    public int guranteeWay = 0;

    /**
     * 备注信息
     */
    public String guranteeRemark = "";


    public boolean isSelectedModel = false;

    /**
     * 是否是紧急订单
     */
    public boolean isUrgentOrder = false;

    //担保费用 主/次货币
    public HotelTinyPrice mainPrice = new HotelTinyPrice();
    public HotelTinyPrice subPrice = new HotelTinyPrice();

    public HotelTinyPrice onlyRoomGuranteeMainPrice = new HotelTinyPrice();
    public HotelTinyPrice onlyRoomGuranteeSubPrice = new HotelTinyPrice();

    /**
     * 阶梯取消政策的类型
     */
    public int ladderType = 0;

    public ArrayList<LadderCancelPolicyTableItem> ladderPolicyInfo = new ArrayList<>();

    /**
     * Returns an empty list for null or empty input and skips null entries, so the result can be
     * shorter than the input. For the dispatch handler the boolean is boxed as a Byte of 1 or 0.
     */
    public static ArrayList<HotelRoomGuranteeViewModel> transResponseModelToViewModelListresponse(
            ArrayList<HotelRoomGuranteeInformation> list, boolean isLocalPricePreferred) {
        if (ASMUtils.getInterface("4e8a0472b43eee7a1cf3e9e9d3f93acb", 1) != null) {
            return (ArrayList<HotelRoomGuranteeViewModel>) ASMUtils.getInterface("4e8a0472b43eee7a1cf3e9e9d3f93acb", 1)
                    .accessFunc(1, new Object[]{list, new Byte(isLocalPricePreferred ? (byte) 1 : (byte) 0)}, null);
        }

        ArrayList<HotelRoomGuranteeViewModel> result = new ArrayList<>();

        if (list == null || list.size() <= 0) {
            return result;
        }

        for (HotelRoomGuranteeInformation info : list) {
            if (info != null) {
                result.add(toViewModel(info, isLocalPricePreferred));
            }

        }
        return result;
    }

    private static HotelRoomGuranteeViewModel toViewModel(HotelRoomGuranteeInformation info,
                                                          boolean isLocalPricePreferred) {
        if (ASMUtils.getInterface("4e8a0472b43eee7a1cf3e9e9d3f93acb", 2) != null) {
            return (HotelRoomGuranteeViewModel) ASMUtils.getInterface("4e8a0472b43eee7a1cf3e9e9d3f93acb", 2)
                    .accessFunc(2, new Object[]{info, new Byte(isLocalPricePreferred ? (byte) 1 : (byte) 0)}, null);
        }

        // Only reached with non-null info from the list method, which filters nulls before
        // calling.
        HotelRoomGuranteeViewModel model = new HotelRoomGuranteeViewModel();

        if (info != null) {
            model.guaranteeType = info.guaranteeType;

            // Only guarantee type 1 sets hasGuarantee; every other value leaves it false.
            if (1 == info.guaranteeType) {
                model.hasGuarantee = true;
            }

            model.arrivalTimeText = info.arrivalTimeText;
            model.arrivalTimeAbbrText = info.arrivalTimeAbbrText;
            model.earliestArrivalTime = info.earliestArrivalTime;
            model.latestArrivalTime = info.latestArrivalTime;
            model.guaranteePriceList = info.guaranteePriceList;
            model.guranteeWay = info.guranteeWay;
            model.guranteeRemark = info.guranteeRemark;
            model.isSelectedModel = info.isSelected;
            model.isUrgentOrder = info.isUrgent;

            // Both start as empty prices, so a missing currency gives an empty object, not null.
            // When a currency repeats, the last entry wins.
            HotelTinyPrice localPrice = new HotelTinyPrice();
            HotelTinyPrice rmbPrice = new HotelTinyPrice();
            if (info.guaranteePriceList != null) {
                for (HotelTinyPrice price : info.guaranteePriceList) {
                    if (price != null) {
                        if (price.priceType == BasicCurrencyTypeEnum.Local) {
                            localPrice = price;
                        } else if (price.priceType == BasicCurrencyTypeEnum.RMB) {
                            rmbPrice = price;
                        }
                    }
                }
            }

            // Example: with a Local and an RMB entry and isLocalPricePreferred true, mainPrice is
            // the Local price and subPrice the RMB price; false swaps them.
            if (isLocalPricePreferred) {
                model.mainPrice = localPrice;
                model.subPrice = rmbPrice;
            } else {
                model.mainPrice = rmbPrice;
                model.subPrice = localPrice;
            }
        }
        model.ladderPolicyInfo = info.ladderCancelPolicy;
        model.ladderType = info.ladderType;
        return model;
    }
}
