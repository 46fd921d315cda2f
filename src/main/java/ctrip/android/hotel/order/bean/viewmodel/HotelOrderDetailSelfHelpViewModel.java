/*
 * Plain holder for a self-help entry: view id, button status, description and comment type.
 */
package ctrip.android.hotel.order.bean.viewmodel;

import ctrip.business.ViewModel;

public class HotelOrderDetailSelfHelpViewModel extends ViewModel {
    public boolean btnStatus;
    public int commentType = 0;
    public String selfHelpDesc;
    public int viewId;
}
