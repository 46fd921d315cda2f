/*
 * Holds the state of the order-modification page: room lists and filters, the chosen room, the
 * contact and remark texts, limits that start at 5 rooms, 7 nights and 2 adults, and the kind of
 * operation, which starts as ModifyOrder. Strings start empty and lists and models start non-null;
 * only selectedRoom and ubtActionObject start null. The constructor marks the inherited
 * expensesViewModel as domestic. prepareDetailBean fills a HotelDetailCacheBean from this bean and
 * the inherited hotelName, hotelDataType and check-in and check-out dates. It does this only when
 * the page key equals one exact string, and does nothing for any other key.
 */
package ctrip.android.hotel.order.bean;

import ctrip.android.hotel.model.model.HotelInvoiceDeliveryModeInformationModel;
import ctrip.android.hotel.model.model.RoomDisplayCountInfoModel;
import ctrip.android.hotel.order.bean.viewmodel.OriginalOrderViewModel;
import ctrip.android.hotel.view.common.constant.HotelConstant;
import ctrip.android.hotel.viewmodel.filter.room.HotelRoomFilterRoot;
import ctrip.android.hotel.viewmodel.hotel.HotelDetailCacheBean;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelBasicRoomViewModel;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelPoliciesViewModel;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelRoomInfoViewModel;
import ctrip.android.hotel.viewmodel.utils.HotelDefine;
import ctrip.business.citylist.CityModel;
import ctrip.business.ubt.CtripActionObject;
import ctrip.foundation.util.DateUtil;

import java.util.ArrayList;

/**
 * 修改订单页缓存bean
 */
public class HotelOrderModifyCacheBean extends BaseHotelOrderCacheBean {

	/////////////////////////////////////////////////
	// 以下是成员属性
	/////////////////////////////////////////////////

	/**
	 * 发票配送信息
	 */
	public HotelInvoiceDeliveryModeInformationModel invoiceDeliveryModel = new HotelInvoiceDeliveryModeInformationModel();

	/**
	 * 备注
	 */
	public String modifyRemarkText = "";

	/**
	 * 房型列表
	 */
	public ArrayList<HotelRoomInfoViewModel> roomList = new ArrayList<>();

	/**
	 * 原订单信息
	 */
	public OriginalOrderViewModel originalOrder = new OriginalOrderViewModel();

	/**
	 * 最终选择的房型
	 */
	public HotelRoomInfoViewModel selectedRoom = null;

	/**
	 * 是否产生了房间的变化
	 */
	public boolean isRoomChanged = false;

	/**
	 * 该页面对于订单的操作类型
	 */
	public OperationTypeEnum operationType = OperationTypeEnum.ModifyOrder;

	/**
	 * 酒店政策
	 */
	public HotelPoliciesViewModel hotelPolicies = new HotelPoliciesViewModel();

	/**
	 * 换房情况下，找到的匹配的新房型
	 */
	public ArrayList<HotelRoomInfoViewModel> changedRoomList = new ArrayList<>();

	/**
	 * 房型筛选数据
	 */
	public HotelRoomFilterRoot roomFilter = new HotelRoomFilterRoot();

	/**
	 * 原有房的描述
	 */
	public String originalRoomText = "";

	/**
	 * 可供选择的房型的列表
	 */
	public ArrayList<HotelRoomInfoViewModel> availableRoomList = new ArrayList<>();

	/**
	 * 联系人以及联系方式
	 */
	public String contactNameText = "";
	/**
	 * Shares the contact comment above with contactNameText and starts empty like it.
	 */
	public String contactPhoneText = "";

	/**
	 * 供应商会员号
	 */
	public String vendorCode = "";
	/**
	 * Copied into the detail bean as hotelBasicInfoModel.hotelID by prepareDetailBean.
	 */
	public int hotelId;
	/**
	 * Compared with HotelDefine.HotelCategoryType.Sale in prepareDetailBean to choose the detail
	 * bean's hotelAdditionalType.
	 */
	public int hotelCategoryType;

	/**
	 * 供应商会员等级
	 */
	public String vendorMemberNo = "";

	/**
	 * 最大的房间数目
	 */
	public int maxRoomCount = 5;

	/**
	 * 最大的间夜数目
	 */
	public int maxNightCount = 7;

	/**
	 * 房型展示数量信息
	 */
	public ArrayList<RoomDisplayCountInfoModel> roomDisplayCounts = new ArrayList<>();

	/**
	 * 房型展示样式
	 */
	public HotelDefine.HotelRoomShowStyle roomShowStyle = HotelDefine.HotelRoomShowStyle.TileStyle;



	public ArrayList<HotelBasicRoomViewModel> basicRoomList = new ArrayList<>();

	/**
	 * 是否展示所有房型
	 */
	public boolean isShowAllRooms = false;

	/**
	 * 已选择的房型的索引
	 */
	public ArrayList<Integer> selectedIndexes = new ArrayList<>();

	/**
	 * 已选择的房型数据
	 */
	public ArrayList<HotelRoomInfoViewModel> roomInfoCandidates = new ArrayList<>();

	/**
	 * 成人数目限制
	 */
	public int adultCountLimit = 2;

	/**
	 * 状态变化类型
	 */
	public HotelOrderCacheBean.HotelStatusChangeType statusChangeType = HotelOrderCacheBean.HotelStatusChangeType.NoStatusChange;

	/**
	 * 差价房型的索引
	 */
	public ArrayList<Integer> priceIndexes = new ArrayList<>();

	/**
	 * 当前选中的房型位置
	 */
	public int selectedRoomIndex = 0;

	/**
	 * 修改原因
	 */
	public String modifyReasonText = "";


	/**
	 * 标题
	 */
	public String modifyTitleText = "";

	/**
	 * 副标题
	 */
	public String modifySubTitle = "";

	// ----------------------------------------------
	// UBT 相关
	// ---------------------------------------------

	public CtripActionObject ubtActionObject;

	/**
	 * 是否需要加锁
	 */
	public boolean isModifyLocked;

	public int modifyStep = 0;

	// <editor-fold desc="构造函数">
	public HotelOrderModifyCacheBean() {
		// 设置默认是国内酒店
		expensesViewModel.hotelCountryType = CityModel.CountryEnum.Domestic;
	}
	// </editor-fold>

	// <editor-fold desc="成员枚举">

	/**
	 * 本页可进行的操作类型
	 */
	public enum OperationTypeEnum {
		/**
		 * operationType starts at this value.
		 */
		ModifyOrder,            // 修改订单

		ContinueBooking,        // 续住

		DelayedArrive,          // 延迟到店
	}

	// </editor-fold>

	// <editor-fold desc="成员方法">

	/**
	 * 准备跳转到详情页的Bean
	 *
	 * @param currentPageKey 页面跳转的Key
	 * @param nextPageBean   下个页面(详情页)的Bean
	 */
	public void prepareDetailBean(String currentPageKey, HotelDetailCacheBean nextPageBean) {
		// 进入详情页
		if ("hotel_inland_orderdetail#hotel_inland_detail#hotel_inland_modify_order".equals(currentPageKey)) {
			// 根据类型存储hotelDataType
			nextPageBean.hotelBasicInfoModel.hotelID = hotelId;
			nextPageBean.hotelBasicInfoModel.hotelName = hotelName;
			// The position of the enum constant is stored, so reordering HotelDataType changes
			// this number, and a null hotelDataType throws NullPointerException here.
			nextPageBean.hotelBasicInfoModel.hotelDataType = hotelDataType.ordinal();

			nextPageBean.hotelDataType = hotelDataType;
			// The default of 0 must be set before the Sale check below, so a hotel that is not
			// Sale keeps 0.
			nextPageBean.hotelBasicInfoModel.hotelAdditionalType = 0;

			// 过期检查
			String hotelDate = checkInDate;

			// The overseas case differs only in the date it tests for expiry, which moves one day
			// later, while quantity is 1 in both branches.
			if (hotelDataType == HotelConstant.HotelDataType.OverseasHotel) {// 海外的逻辑
				nextPageBean.quantity = 1;
				hotelDate = DateUtil.getDateByStep(hotelDate, 1);

			} else {
				nextPageBean.quantity = 1;
			}

			// 过期处理
			if (DateUtil.dateStringBeforeToday(hotelDate, 2)) {
				// When the tested date counts as before today, the stay is reset to the current
				// date and the next date with one room, whatever the order held.
				nextPageBean.checkInDate = DateUtil.getCurrentDate();
				nextPageBean.checkOutDate = DateUtil.getNextDate();
				nextPageBean.quantity = 1;
			} else {
				// The copied dates are this bean's own, so the one-day shift for overseas hotels
				// affects only the expiry test above.
				nextPageBean.checkInDate = this.checkInDate;
				nextPageBean.checkOutDate = this.checkOutDate;
			}

			// 特价类型的酒店
			nextPageBean.hotelCategoryType = hotelCategoryType;
			// For example, a Sale hotel gets hotelAdditionalType 4 and any other category keeps
			// the 0 set earlier.
			if (nextPageBean.hotelCategoryType == HotelDefine.HotelCategoryType.Sale) {
				nextPageBean.hotelBasicInfoModel.hotelAdditionalType = 4;
			}

			// 海外酒店时为true
			nextPageBean.isServerNeedOverseasCheckinNum = hotelDataType == HotelConstant.HotelDataType.OverseasHotel;
		}
	}
	// </editor-fold>
}
