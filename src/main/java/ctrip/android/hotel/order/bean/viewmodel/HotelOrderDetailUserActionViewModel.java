/*
 * Plain holder for a user action entry: view id, type, drawable id, hint and remark titles.
 */
package ctrip.android.hotel.order.bean.viewmodel;

import ctrip.business.ViewModel;

public class HotelOrderDetailUserActionViewModel extends ViewModel {
    public int drawableId;
    public String hintTitle;
    public String remarkTitle;
    public int type = 0;
    public int viewId;
}
