/*
 * Fills a ticket-option view model from its data model. Only the bookable use dates are kept, and
 * required customer fields and ID-card requirements become HotelTicketCustomerInfo entries.
 * changeModel appends to the existing lists rather than replacing them, so a second call on the
 * same instance duplicates every entry.
 */
package ctrip.android.hotel.order.bean.viewmodel;

import ctrip.android.hotel.model.enumclass.HotelTicketLimitEnum;
import ctrip.android.hotel.model.model.HotelIDCardItemModel;
import ctrip.android.hotel.model.model.HotelTicketOptionCustomerModel;
import ctrip.android.hotel.model.model.HotelTicketOptionInformationModel;
import ctrip.android.hotel.model.model.HotelUseDateItemModel;
import ctrip.business.ViewModel;

import java.util.ArrayList;

public class HotelTicketOptionInformationViewModel extends ViewModel {
    public long resourceID = 0;
    public int selectedUseDate = 0;
    public ArrayList<HotelUseDateItemModel> useDateList = new ArrayList<>();
    public HotelTicketLimitEnum fillInNumberLimit = HotelTicketLimitEnum.NULL;

    /**
     * Each changeModel call adds at most one inner list, holding the customer fields gathered in
     * that call.
     */
    public ArrayList<ArrayList<HotelTicketCustomerInfo>> customerInfoList = new ArrayList<>();
    public ArrayList<HotelTicketCustomerInfo> cardInfoList = new ArrayList<>();

    /**
     * A null model leaves every field unchanged.
     */
    public void changeModel(HotelTicketOptionInformationModel HotelTicketOptionInformationModel) {
        if (HotelTicketOptionInformationModel != null) {
            this.resourceID = HotelTicketOptionInformationModel.resourceID;
            fillInNumberLimit = HotelTicketOptionInformationModel.fillInNumberLimit;
            // The cast through raw ArrayList is unchecked, as are the two below. An element of
            // another type would throw ClassCastException only when the loop reads it.
            for (HotelUseDateItemModel hotelUseDateItemModel :
                    (ArrayList<HotelUseDateItemModel>) (ArrayList) HotelTicketOptionInformationModel.useDateList) {
                // Use dates whose bookStatus is 2 are dropped from useDateList.
                if (hotelUseDateItemModel.bookStatus != 2) {
                    this.useDateList.add(hotelUseDateItemModel);
                }
            }

            ArrayList<HotelTicketCustomerInfo> hotelTicketCustomerInfoList = new ArrayList<>();

            for (HotelTicketOptionCustomerModel hotelTicketOptionCustomerModel :
                    (ArrayList<HotelTicketOptionCustomerModel>) (ArrayList) HotelTicketOptionInformationModel.requiredCustomerInfoList) {
                HotelTicketCustomerInfo hotelTicketCustomerInfo = new HotelTicketCustomerInfo();
                // Items whose customerInfoItemID is 5 or 7 are skipped and get no entry.
                if (hotelTicketOptionCustomerModel.customerInfoItemID == 5 || hotelTicketOptionCustomerModel.customerInfoItemID == 7) {
                    continue;
                }
                hotelTicketCustomerInfo.changeModel(hotelTicketOptionCustomerModel);
                hotelTicketCustomerInfoList.add(hotelTicketCustomerInfo);
            }

            // The group is added only if it holds at least one entry, so customerInfoList gains
            // nothing when every item was skipped or none were given.
            if (hotelTicketCustomerInfoList.size() > 0) {
                this.customerInfoList.add(hotelTicketCustomerInfoList);
            }

            // Every required ID card becomes its own entry in cardInfoList, with no filtering.
            for (HotelIDCardItemModel hotelIDCardItemModel :
                    (ArrayList<HotelIDCardItemModel>) (ArrayList) HotelTicketOptionInformationModel.requiredIDCardList) {
                HotelTicketCustomerInfo hotelTicketCustomerInfo = new HotelTicketCustomerInfo();
                hotelTicketCustomerInfo.changeModel(hotelIDCardItemModel);
                this.cardInfoList.add(hotelTicketCustomerInfo);
            }

        }
    }
}
