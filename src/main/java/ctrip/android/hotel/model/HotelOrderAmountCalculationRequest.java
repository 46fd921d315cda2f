package ctrip.android.hotel.model;

import ctrip.android.hotel.model.enumclass.HotelPayTypeEnum;
import ctrip.android.hotel.model.model.HotelInsurancesInformationListItemModel;
import ctrip.android.hotel.model.model.HotelPriceCalculateInputItemModel;
import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

/**
 * Recalculates the amounts of an order after a change.
 */
public class HotelOrderAmountCalculationRequest extends CtripBusinessBean implements Cloneable {
    public int hotelID = 0;
    public int roomCount = 0;
    public String checkInDate = "";
    public String checkOutDate = "";
    public int checkAVID = 0;
    public String ratePlanID = "";
    public HotelPayTypeEnum payEType = HotelPayTypeEnum.NULL;
    public int subPayType = 0;
    public int calculateType = 0;
    public int hotelDataType = 0;
    public int controlBitMap = 0;
    public int guranteeWay = 0;
    public ArrayList<HotelInsurancesInformationListItemModel> insuranceList = new ArrayList<>();
    public ArrayList<HotelPriceCalculateInputItemModel> amountItemList = new ArrayList<>();
    public String serverSharedData = "";
}
