/*
 * Shows the random-refund red packet row when the promotions model holds red packet info with a
 * positive price. The label text is looked up through HotelDBUtils, and the value combines the
 * packet's own currency with its amount.
 */
package ctrip.android.hotel.order.orderbooking.detailinfo;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.order.bean.viewmodel.HotelOrderAdditionalDetailInfoModel;
import ctrip.android.hotel.order.orderbooking.fee.FeeItemProvider;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;
import ctrip.android.hotel.storage.database.HotelDBUtils;
import ctrip.android.hotel.viewmodel.utils.HotelUtil;

import java.util.ArrayList;

import org.jivesoftware.smack.util.StringUtils;

public class RedPacketDetailProvider implements FeeItemProvider {
    @Override
    public ArrayList<HotelOrderAdditionalDetailInfoModel> buildItems(OrderBookingViewModel orderBookingViewModel) {
        if (ASMUtils.getInterface("0a6f38e4ffa758d7dd12c40aaffbce50", 1) != null) {
            return (ArrayList<HotelOrderAdditionalDetailInfoModel>) ASMUtils.getInterface("0a6f38e4ffa758d7dd12c40aaffbce50", 1).accessFunc(1, new Object[]{orderBookingViewModel}, this);
        }
        ArrayList<HotelOrderAdditionalDetailInfoModel> itemList = new ArrayList<>();
        // The conditions are evaluated left to right, so each later dereference runs only after
        // the earlier null test passes. A price value of 0 or below leaves the list empty.
        if (orderBookingViewModel != null
                && orderBookingViewModel.getPromotionsModel().getFireflyRedPacketInfo() != null
                && orderBookingViewModel.getPromotionsModel().getFireflyRedPacketInfo().redPacketPrice != null
                && orderBookingViewModel.getPromotionsModel().getFireflyRedPacketInfo().redPacketPrice.price.priceValue > 0) {

            HotelOrderAdditionalDetailInfoModel model = new HotelOrderAdditionalDetailInfoModel();
            String key = "hotelRandomRefund";
            // The label text is fetched with the fixed key. When StringUtils.isEmpty reports the
            // result empty, the hard-coded label is used instead.
            String name = HotelDBUtils.getRemarkSpecialOfferByKey(153800, key);
            model.name = StringUtils.isEmpty(name) ? "酒店随机返" : name;
            HotelTinyPrice redPacket = orderBookingViewModel.getPromotionsModel().getFireflyRedPacketInfo().redPacketPrice;
            // The value is "返", then the formatted currency of redPacket.currency, then the
            // display price. A display price of 5 therefore ends the string with "5".
            model.value = "返" + HotelUtil.getFormatCurrency(redPacket.currency) + redPacket.price.getPriceValueForDisplay();
            itemList.add(model);
        }
        return itemList;
    }
}
