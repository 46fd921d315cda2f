/*
 * Holds a card type string, empty by default; clean and clone defer to ViewModel.
 */
package ctrip.android.hotel.order.bean.viewmodel;

import ctrip.business.ViewModel;

public class HotelCreditCardViewModel extends ViewModel{
	public String cardType = "";
	
	@Override
	public void clean() {
		super.clean();
		
	}
	
	@Override
	public Object clone() {
		return super.clone();
	}
}
