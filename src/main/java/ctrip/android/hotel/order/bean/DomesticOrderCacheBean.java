/*
 * Holds the page state of the domestic order-fill page. Its constructor marks the inherited
 * expenses model as Domestic.
 */
package ctrip.android.hotel.order.bean;

import ctrip.android.hotel.viewmodel.filter.room.HotelRoomFilterRoot;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelPoliciesViewModel;
import ctrip.business.citylist.CityModel;

/**
 * 国内订单填写页面页面级缓存对象
 */
public class DomesticOrderCacheBean extends BaseHotelOrderCacheBean {

    public boolean isModified = false;
    public boolean needRefresh;
    public String contactName2 = "";
    public String specialRemark = "";
    public String orderResultMessage = "";
    public String hotelPhone = "";
    public String messageText = "";
    public String originOrderId = "";
    public HotelRoomFilterRoot roomFilter = new HotelRoomFilterRoot();
    public HotelPoliciesViewModel policies = new HotelPoliciesViewModel();

    /**
     * Runs before any subclass constructor, so GlobalOrderCacheBean can set Global on top of this.
     */
    public DomesticOrderCacheBean() {
        expensesViewModel.hotelCountryType = CityModel.CountryEnum.Domestic;
    }
}
