package ctrip.android.hotel.order.bean.viewmodel;

import ctrip.business.ViewModel;

/*
* 保险持有人信息模型
* */

public class HotelOrderInsuranceHolderViewModel extends ViewModel{
	/**
	 * Each field is copied from one insurance list item by changeModel.
	 */
	public String orderNumber;//保单号
	public String holderName;//被投保人姓名
	public String passPortTitle;//证件类型
	public String passPortID;//证件号
	public String holderBirthday;//出生年月
	public String gender;//性别
	public String url;//保险保单地址
}
