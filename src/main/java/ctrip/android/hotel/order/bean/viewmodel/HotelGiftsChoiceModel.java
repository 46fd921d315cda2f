/*
 * Pairs an HotelOpInfo with a selection flag so a list of gift choices can track what the user
 * picked.
 */
package ctrip.android.hotel.order.bean.viewmodel;

import ctrip.android.hotel.order.model.model.HotelOpInfo;
import ctrip.business.ViewModel;

public class HotelGiftsChoiceModel extends ViewModel {
    public HotelOpInfo opInfo = new HotelOpInfo();

    public boolean isSelected = false;
}
