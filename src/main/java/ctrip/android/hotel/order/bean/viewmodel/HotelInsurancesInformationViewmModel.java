/*
 * Gathers the insurance entries of an order detail response into one object. The type-1 entry is
 * copied onto the inherited list-item fields, while type-2 (accident) entries are collected as
 * holders and converted into holder view models. setInfoByResponse only ever sets the two presence
 * flags to true, so clean is what resets them between responses.
 */
package ctrip.android.hotel.order.bean.viewmodel;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.HotelOrderDetailSearchResponse;
import ctrip.android.hotel.model.model.HotelInsurancesInformationListItem;
import ctrip.android.hotel.model.model.HotelTinyPrice;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HotelInsurancesInformationViewmModel extends HotelInsurancesInformationListItem {
    public String accidentInsuranceName;
    public boolean hasInsurance = false;
    public boolean isHasAccidentInsurance = false;
    public ArrayList<HotelTinyPrice> realCostList = new ArrayList<>();
    public HotelInsurancesInformationListItem cancelItemModel = null;
    public List<HotelInsurancesInformationListItem> insuranceHolderList = new ArrayList();
    public List<HotelOrderInsuranceHolderViewModel> insuranceHolderInfoList = new ArrayList();

    /**
     * Resets only hasInsurance and isHasAccidentInsurance; call it before setInfoByResponse so
     * flags from an earlier response don't carry over. All other fields, including copied
     * insurance data, keep their values.
     */
    public void clean() {
        if (ASMUtils.getInterface("5a751d2e1a0f75320683851fba1607e8", 1) != null) {
            ASMUtils.getInterface("5a751d2e1a0f75320683851fba1607e8", 1).accessFunc(1, new Object[0], this);
        } else {
            this.hasInsurance = false;
            this.isHasAccidentInsurance = false;
        }
    }

    /**
     * The response must be non-null, since its list is read directly. Entries whose insurancesType
     * is neither 1 nor 2 are ignored.
     */
    public void setInfoByResponse(HotelOrderDetailSearchResponse hotelOrderDetailSearchResponse) {
        if (ASMUtils.getInterface("5a751d2e1a0f75320683851fba1607e8", 2) != null) {
            ASMUtils.getInterface("5a751d2e1a0f75320683851fba1607e8", 2).accessFunc(2, new Object[]{hotelOrderDetailSearchResponse}, this);
            return;
        }
        // Cleared on each call so that accident entries from an earlier response are not converted
        // again.
        this.insuranceHolderList.clear();
        if (hotelOrderDetailSearchResponse.insurancesList != null && hotelOrderDetailSearchResponse.insurancesList.size() > 0) {
            Iterator insuranceIterator = hotelOrderDetailSearchResponse.insurancesList.iterator();
            while (insuranceIterator.hasNext()) {
                // With several entries of one type each overwrites the fields, so the last type-1
                // entry and the last type-2 pay status win.
                HotelInsurancesInformationListItem hotelInsurancesInformationListItem = (HotelInsurancesInformationListItem) insuranceIterator.next();
                if (hotelInsurancesInformationListItem.insurancesType == 1) {
                    this.hasInsurance = true;
                    this.insurancesID = hotelInsurancesInformationListItem.insurancesID;
                    this.insurancesType = hotelInsurancesInformationListItem.insurancesType;
                    this.insurancesName = hotelInsurancesInformationListItem.insurancesName;
                    this.productCode = hotelInsurancesInformationListItem.productCode;
                    this.companyID = hotelInsurancesInformationListItem.companyID;
                    this.flag = hotelInsurancesInformationListItem.flag;
                    // costList, policyHolders, promotionPriceList and cancelItemModel refer to the
                    // response's own objects, not copies.
                    this.costList = hotelInsurancesInformationListItem.costList;
                    this.url = hotelInsurancesInformationListItem.url;
                    this.insurancesSummary = hotelInsurancesInformationListItem.insurancesSummary;
                    this.policyHolders = hotelInsurancesInformationListItem.policyHolders;
                    this.cancelItemModel = hotelInsurancesInformationListItem;
                    this.insurancesSummaryOn = hotelInsurancesInformationListItem.insurancesSummaryOn;
                    this.promotionType = hotelInsurancesInformationListItem.promotionType;
                    this.promotionPriceList = hotelInsurancesInformationListItem.promotionPriceList;
                    this.typeId = hotelInsurancesInformationListItem.typeId;
                } else if (hotelInsurancesInformationListItem.insurancesType == 2) {
                    this.isHasAccidentInsurance = true;
                    this.accidentInsuranceName = hotelInsurancesInformationListItem.insurancesName;
                    this.insuranceHolderList.add(hotelInsurancesInformationListItem);
                    this.payStatusDisplay = hotelInsurancesInformationListItem.payStatusDisplay;
                    this.payButtonDisplay = hotelInsurancesInformationListItem.payButtonDisplay;
                    this.payStatus = hotelInsurancesInformationListItem.payStatus;
                }
            }
            // Runs only when the response list is non-empty. On an empty or null list,
            // insuranceHolderInfoList keeps its earlier contents even though insuranceHolderList
            // was just cleared.
            this.insuranceHolderInfoList = HotelOrderInsuranceInfoViewModel.changeModel(this.insuranceHolderList);
        }
    }
}
