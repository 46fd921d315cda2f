/*
 * Holds a count and a list of FAQ item view models for an order view.
 */
package ctrip.android.hotel.order.detail2.viewmodel;

import ctrip.android.hotel.order.bean.viewmodel.HotelFaqItemViewModel;
import ctrip.business.ViewModel;

import java.util.ArrayList;

public class OrderFQAViewModel extends ViewModel {

    public int mHotCount;

    public ArrayList<HotelFaqItemViewModel> faqItemModelList = new ArrayList<HotelFaqItemViewModel>();

}
