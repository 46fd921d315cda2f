/*
 * Holds sign-in display data as plain public fields: description, status, action type, URL and
 * message.
 */
package ctrip.android.hotel.order.bean.viewmodel;

import ctrip.business.ViewModel;

public class HotelSignInfoViewModel extends ViewModel {
    public String mDescription;

    /**
     * 签到状态
     */
    public int mSignStatus;

    /**
     * 签到动作
     */
    public int mSignGoType;

    public String mSignUrl;
    public String mSignMessage;
}
