/*
 * Holds the page state of the stay-extension page. HotelOrderDetailCacheBean.syncToPage fills it
 * from the order being extended, including the order and room ids, the check-AV id, the rate plan,
 * the remarks and the guests, and it moves the stay to start on the old check-out day. On the
 * page, buildRoomDescription reads which rooms in auditRoomList are selected and writes the
 * inherited roomCount and guestNames. getPriceDetailInfo hands the inherited expenses model to the
 * price detail.
 */
package ctrip.android.hotel.order.bean;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.HotelInvoiceDeliveryModeInformation;
import ctrip.android.hotel.model.model.PassengerDetailInfo;
import ctrip.android.hotel.order.bean.viewmodel.AuditRoomViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelExpensesListViewModel;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.business.handle.PriceType;

import java.util.ArrayList;

/**
 * describe: 延住页页面级缓存对象
 */
public class DelayOrderCacheBean extends BaseHotelOrderCacheBean {

    /**
     * Copied from the order's room wrapper (getCheckAVID) by the detail page's syncToPage.
     */
    public int checkAvId;
    /**
     * Rebuilt by buildRoomDescription from the selected rooms, so any earlier value is lost when
     * it runs.
     */
    public String guestNames = "";
    /**
     * syncToPage puts the order's remark here and adds its bed remark after a comma. For example,
     * "Quiet room" and "Twin" give "Quiet room,Twin". With no order remark, only the bed remark is
     * kept.
     */
    public String specialRemark = "";
    /**
     * Each room's isSelected flag decides whether its guests are counted by buildRoomDescription.
     */
    public ArrayList<AuditRoomViewModel> auditRoomList = new ArrayList<>();
    public String roomRemark = "";
    public String contactTitle = "";

    public String delayReason = "";
    public boolean isDelayAvailable;
    public boolean isDelayChecked;
    public boolean isNeedRefresh = false;

    public String tagText = "";
    public String countryCode = "";
    public String cityName2 = "";
    public String paymentText = "";
    public String guaranteeText = "";
    /**
     * 页面可能需要的参数
     */
    public String orderId = "";
    public int roomId = 0;
    public String ratePlanId = "";
    /**
     * Has no initializer, so it is null until syncToPage assigns the order's passenger list to it.
     */
    public ArrayList<CtripPassengerModel> passengerInfoList;
    /** The order's guests, as the hotel detail page is given them when the extension cannot be booked. */
    public ArrayList<PassengerDetailInfo> passengers = new ArrayList<>();

    public HotelInvoiceDeliveryModeInformation invoiceDeliveryMode = new HotelInvoiceDeliveryModeInformation();
    public String guaranteeRemark = "";
    public boolean isOverAuditLimit;
    public boolean isPpForbidden;
    public boolean isPpSupported;
    public String mainRemark = "";
    public String orderPriceText = "";
    public int originalRoomId;
    public String overLimitText = "";
    public String ppGuaranteeRemark = "";
    public PriceType promotionPrice = new PriceType();
    public String remarkContent = "";
    public String bookerName = "";
    public boolean couponEnabled;
    public String extraOrderTip = "";
    public boolean hasInvoiceTypeList;
    public String memberTip = "";
    public boolean needRefreshRoomList;
    public String orderDoneMessage = "";
    public ArrayList<String> orderTipList = new ArrayList<>();
    public String promoDescription = "";
    public boolean showInvoiceBar;
    public boolean showPromo;
    public boolean showSubPrice;
    public boolean useExpenseVoucher;
    /** A note the price detail shows with the extension's prices. */
    public String priceDetailExtra = "";

    /** The extension's prices, as its price detail is given them. */
    public HotelExpensesListViewModel getPriceDetailInfo() {
        // Returns the inherited model itself, so changes made through it show up in this bean.
        return expensesViewModel;
    }

    /**
     * 根据入住人选择，刷新文本及房间数
     */
    public void buildRoomDescription() {
        // If a patch is registered for this method, the patch runs in its place and the method
        // returns at once.
        if (ASMUtils.getInterface("5c4ab9369483664aad660c5e5acf5b54",2)!=null){
            ASMUtils.getInterface("5c4ab9369483664aad660c5e5acf5b54",2).accessFunc(2,new Object[0],this);
            return;
        }
        // Resets the count before counting again, so calling this more than once does not add up.
        roomCount = 0;
        StringBuilder nameDescStr = new StringBuilder();
        for (AuditRoomViewModel room : auditRoomList) {
            if (room != null && room.isSelected) {
                roomCount++;
                for (int j = 0; j < room.passengerList.size(); j++) {
                    // Puts a comma only between names. For example, selected rooms with [Li, Wang]
                    // and [Zhang] give "Li,Wang,Zhang" and roomCount 2.
                    if (nameDescStr.length() == 0) {
                        nameDescStr.append(room.passengerList.get(j));
                    } else {
                        nameDescStr.append(",").append(room.passengerList.get(j));
                    }
                }
            }
        }
        this.guestNames = nameDescStr.toString();
        // With no room selected, guestNames becomes "" but roomCount is still kept at one.
        if (roomCount < 1) {
            roomCount = 1;
        }
    }


}
