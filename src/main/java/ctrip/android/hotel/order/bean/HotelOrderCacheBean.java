package ctrip.android.hotel.order.bean;

import ctrip.android.hotel.viewmodel.filter.room.HotelRoomFilterRoot;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;
import ctrip.business.citylist.CityModel;

/**
 * Cache for the order page. String fields start empty and models start non-null, so readers need
 * no null checks on the defaults. The constructor marks the inherited expensesViewModel as domestic until
 * something overrides it.
 */
public class HotelOrderCacheBean extends BaseHotelOrderCacheBean {
	/**
	 *
	 *************************************************
	 ************************ 以下是成员属性 ************************
	 *************************************************
	 */


	/**
	 * 状态供应商能否取消
	 */
	public boolean isCancelable;

	/**
	 * 状态供应商能否退房
	 */
	public boolean isRefundable;

	/**
	 * 是否可以确认
	 */
	public boolean isConfirmed;

	/**
	 * 是否支付
	 */
	public boolean isPaymentRequired = false;

	/**
	 * 是否价格变化
	 */
	public boolean isPriceDirty;

	/**
	 * 是否需要刷新
	 */
	public boolean isRefreshNeeded;

	/**
	 * 提示信息
	 */
	public String tipText = "";

	/**
	 * 原价备注
	 */
	public String priceNote = "";

	/**
	 * 实时价格描述
	 */
	public String priceDescription = "";

	/**
	 * 状态文字
	 */
	public String statusText = "";

	/**
	 * 价格变化引起的 顶部订单状态的文本变化
	 */
	public HotelStatusChangeType statusChangeType = HotelStatusChangeType.NoStatusChange;

	/**
	 * 原始价格
	 */
	public HotelTinyPriceViewModel originalPriceModel = new HotelTinyPriceViewModel();

	/**
	 * 当前价格
	 */
	public HotelTinyPriceViewModel currentPriceModel = new HotelTinyPriceViewModel();

	/**
	 * 订单号
	 */
	public String orderNumber = "";

	/**
	 * 酒店电话
	 */
	public String hotelPhone = "";

	/**
	 * 酒店地址
	 */
	public String hotelAddress = "";

	/**
	 * 房型筛选
	 */
	public HotelRoomFilterRoot roomFilterRoot = new HotelRoomFilterRoot();

	/**
	 * Room filtering stays off until set, though roomFilterRoot is always built.
	 */
	public boolean isFilterEnabled = false;
	public boolean hasSpecialFlag;


	// <editor-fold desc="构造函数">
	public HotelOrderCacheBean() {
		// 设置默认是国内酒店
		expensesViewModel.hotelCountryType = CityModel.CountryEnum.Domestic;
	}
	// </editor-fold>

	/**
	 * 价格变化引起的 顶部订单状态的文本变化
	 */
	public enum HotelStatusChangeType {
		// 没有价格变化引起的状态变化
		NoStatusChange,

		// 价格上涨
		PriceUp,

		// 会员价格变了
		MemberPriceChange
	}


}
