/*
 * Holds the vendor membership details shown for an order. setInfoByResponse copies them from an
 * order detail response, and clean resets every field to an empty string.
 */
package ctrip.android.hotel.order.bean.viewmodel;

import ctrip.android.hotel.model.HotelOrderDetailSearchResponse;
import ctrip.android.hotel.order.orderfill.sender.OrderRequestBuilder;
import ctrip.android.hotel.viewmodel.utils.HotelUtil;
import ctrip.business.ViewModel;
import ctrip.foundation.util.StringUtil;

public class HotelOrderVendorMemberViewModel  extends  ViewModel{

    public String vendorCode = "";

    public String vendorName = "";

    public String vendorMemberNo = "";

    public String vendorMemberRemark = "";

    public String vendorMemberLevel = "";

    @Override
    public void clean() {
        vendorCode = "";
        vendorName = "";
        vendorMemberNo = "";
        vendorMemberRemark = "";
        vendorMemberLevel = "";
    }

    /**
     * Only fills fields when vendorMemberInfoModel exists and has a non-empty vendorCode;
     * otherwise nothing changes and earlier values stay, so call clean first when reusing an
     * instance.
     */
    public void setInfoByResponse(HotelOrderDetailSearchResponse response) {
        if (response.vendorMemberInfoModel != null && !StringUtil.emptyOrNull(response.vendorMemberInfoModel.vendorCode)) {
            vendorCode = response.vendorMemberInfoModel.vendorCode;
            vendorMemberNo = response.vendorMemberInfoModel.vendorMemberNo;
            vendorMemberLevel = response.vendorMemberInfoModel.vendorMemberLevel;
            // The display name is looked up from the vendor code rather than taken from the
            // response.
            vendorName = HotelUtil.getVendorName(vendorCode);
            //内容
            vendorMemberRemark = OrderRequestBuilder.findMessageByKey(response.orderMessageList, 7);
        }
    }

}
