/*
 * Holds one customer score value and whether the user picked it.
 */
package ctrip.android.hotel.order.detail2.chat;

import ctrip.business.ViewModel;

public class CustomerNPSViewModel extends ViewModel {
    public String value;  //用户打分结果
    public boolean isChoose; //用户是否选择
}
