/*
 * One customer input row of a ticket or ID card form, filled from a server model by changeModel.
 */
package ctrip.android.hotel.order.bean.viewmodel;

import ctrip.android.hotel.model.model.HotelIDCardItemModel;
import ctrip.android.hotel.model.model.HotelTicketOptionCustomerModel;
import ctrip.business.CtripBusinessBean;
import ctrip.business.ViewModel;

public class HotelTicketCustomerInfo extends ViewModel {
	public boolean isHighLight;
	public int itemID = 0;
	public String itemName = "";
	public String itemValue = "";
	public String hintText = "";

	/**
	 * Only the two model types below are read, and any other bean leaves the fields unchanged.
	 * hintText is set only for item IDs 3 and 11 and otherwise keeps its earlier value; itemValue
	 * and isHighLight are not touched here.
	 */
	public void changeModel(CtripBusinessBean model) {
		if (model instanceof HotelTicketOptionCustomerModel){
			HotelTicketOptionCustomerModel customerModel = (HotelTicketOptionCustomerModel) model;
			itemID = customerModel.customerInfoItemID;
			itemName = customerModel.itemName;

			switch (itemID){
				case 3:
					hintText = "用于取票";
					break;

				case 11:
					hintText = "用于接收预订通知";
					break;
			}
		}else if (model instanceof HotelIDCardItemModel){
			HotelIDCardItemModel customerModel = (HotelIDCardItemModel) model;
			itemID = customerModel.iDCardItem;
			itemName = customerModel.iDCardName;
		}

	}
}
