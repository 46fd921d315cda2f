/*
 * Uses the domestic page state, but after the parent constructor it sets the expenses model to
 * Global.
 */
package ctrip.android.hotel.order.bean;

import ctrip.business.citylist.CityModel;

/**
 * describe: 海外订单填写页面页面级缓存对象
 */
public class GlobalOrderCacheBean extends DomesticOrderCacheBean {

    public GlobalOrderCacheBean(){
        expensesViewModel.hotelCountryType = CityModel.CountryEnum.Global;
    }


}
