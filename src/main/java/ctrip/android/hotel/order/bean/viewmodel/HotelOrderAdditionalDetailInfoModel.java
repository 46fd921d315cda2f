/*
 * Tree-shaped detail row: a name, value and remark, plus nested rows of the same type.
 */
package ctrip.android.hotel.order.bean.viewmodel;

import ctrip.business.ViewModel;

import java.util.ArrayList;
import java.util.List;

public class HotelOrderAdditionalDetailInfoModel extends ViewModel {
    public List<HotelOrderAdditionalDetailInfoModel> detailInfoList = new ArrayList<>();
    public String name = "";
    public String remark = "";
    public String value = "";
}
