/*
 * Holds the page state of the order-change page. HotelOrderDetailCacheBean.syncToPage fills it
 * from the order: the room wrapper, the passengers, the invoice, the insurance, the remarks and
 * the dates. When modifyType is 1 it also copies the original order's details. Last,
 * fillBedAndNetwork sets the bed and network text. The rest of the fields hold the room list,
 * filter, selection and change-step state that the page itself keeps up to date.
 */
package ctrip.android.hotel.order.bean;

import ctrip.android.hotel.common.hoteldetail.HotelRoomInfoWrapper;
import ctrip.android.hotel.model.model.HotelInvoiceDeliveryModeInformation;
import ctrip.android.hotel.model.model.HotelRoomDataInfo;
import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.model.model.PassengerDetailInfo;
import ctrip.android.hotel.model.model.RoomDisplayCountInfo;
import ctrip.android.hotel.order.bean.viewmodel.HotelInsurancesInformationViewmModel;
import ctrip.android.hotel.viewmodel.filter.room.HotelRoomFilterRoot;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelBasicRoomViewModel;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelPoliciesViewModel;
import ctrip.android.hotel.viewmodel.utils.HotelDefine;
import ctrip.business.citylist.CityModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 变更页面级缓存对象
 */
public class ModifyOrderCacheBean extends BaseHotelOrderCacheBean {


    public HotelInvoiceDeliveryModeInformation invoiceDeliveryMode = new HotelInvoiceDeliveryModeInformation();
    public String roomNameText = "";
    public ArrayList<HotelRoomDataInfo> roomDataList = new ArrayList<HotelRoomDataInfo>();                                 //原始房型信息
    /**
     * Null until syncToPage points it at the same wrapper as roomInfo.
     */
    public HotelRoomInfoWrapper roomModel = null;                                                //抽象化的房型包装类
    public boolean isFilterShown = false;                                                        //是否显示筛选
    /**
     * syncToPage copies the original order's room, pay type, dates and quantity only while this is
     * 1. So a value set before the sync decides whether that copy happens.
     */
    public int modifyType = 1;                                                                               //变更类型
    public HotelPoliciesViewModel policies = new HotelPoliciesViewModel();                         //政策信息
    public List<HotelRoomDataInfo> filteredRoomList = new ArrayList<HotelRoomDataInfo>();      //筛选后的房型列表
    public HotelRoomFilterRoot roomFilter = new HotelRoomFilterRoot();                             //筛选实体
    public String roomFilterText = "";
    public ArrayList<HotelRoomDataInfo> allRoomList = new ArrayList<HotelRoomDataInfo>();                                  //服务端返回的原始房型列表
    public String checkinDateText = "";
    public String checkoutDateText = "";
    public String hotelIdText = "";
    public String cityIdText = "";
    public int maxGuestCount = 5;                                                               // 最大入住人数
    public int maxStayDays = 7;                                                                 // 最大连住天数
    public ArrayList<RoomDisplayCountInfo> roomDisplayCounts = new ArrayList<RoomDisplayCountInfo>();                     // 房间数展示信息
    public HotelDefine.HotelRoomShowStyle roomShowStyle = HotelDefine.HotelRoomShowStyle.TileStyle;//房型展示风格
    public ArrayList<HotelBasicRoomViewModel> basicRoomList = new ArrayList<HotelBasicRoomViewModel>();                       // 基础房型展示
    public boolean isRoomListExpanded = false;                // 更多房型是否展开
    public ArrayList<Integer> selectedIndexes = new ArrayList<Integer>();    // 记录用户选择动作的房型索引
    public ArrayList<HotelRoomDataInfo> selectedRoomList = new ArrayList<HotelRoomDataInfo>();                             // 记录用户选择的房型列表
    public int displayColumns = 2;                                             // 展示列数
    public HotelStatusChangeType changeType = HotelStatusChangeType.NoStatusChange; // 换房库存流程类型
    public ArrayList<Integer> changedIndexes = new ArrayList<Integer>();                                 // 更新索引
    public int changeCount = 0;                                                // 变更次数
    public String changeReason = "";
    public String changeTitle = "";
    public String changeContent = "";
    public int changeStep = 0;
    public boolean isChangeConfirmed = false;
    /**
     * fillBedAndNetwork writes here only a non-empty value from the hotel base info, so otherwise
     * it stays "".
     */
    public String bedInfo = "";                                                // 床型
    /**
     * Set the same way as bedInfo: only a non-empty network text from the hotel base info replaces
     * the "".
     */
    public String networkInfo = "";                                            // 网络信息
    /**
     * syncToPage assigns the detail bean's passengers list itself, so both beans share one list.
     */
    public ArrayList<PassengerDetailInfo> passengerDetailList = new ArrayList<>();
    public boolean isRefundOnly = false;
    /**
     * syncToPage sets its holder list only when the order has accident insurance. Without it, this
     * model is left as it was.
     */
    public HotelInsurancesInformationViewmModel insuranceViewModel2 = new HotelInsurancesInformationViewmModel();
    public boolean isJumpToOrderInfo;
    public boolean isModifyBooking;
    public boolean isOperateAllowed;
    public HotelRoomInfoWrapper lastCheckedRoomModel;
    public String noticeText = "";
    public int orderCheckType;
    public HotelRoomInfoWrapper originalRoomInfo;
    public HotelPoliciesViewModel policiesViewModel = new HotelPoliciesViewModel();
    public String previousCheckInDate = "";
    public int previousRoomId;
    public ArrayList<HotelTinyPrice> tinyPriceList2 = new ArrayList<>();
    public String vendorCode = "";
    public String vendorUrl = "";
    public String vendorBindingUrl = "";
    public String contactName2 = "";
    public boolean isBookingCheckRequest;
    public boolean isRepeatOrder;
    public boolean isRoomChecked;
    public boolean needDirectDetail;
    public String payConfirmText = "";

    /**
     * Marks the inherited expenses model as Domestic for every instance.
     */
    public ModifyOrderCacheBean() {
        expensesViewModel.hotelCountryType = CityModel.CountryEnum.Domestic;
    }

}
