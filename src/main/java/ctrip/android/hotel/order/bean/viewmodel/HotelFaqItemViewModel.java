/*
 * Builds FAQ entries for display from server FAQ items and records whether each entry is expanded.
 */
package ctrip.android.hotel.order.bean.viewmodel;

import ctrip.android.hotel.order.model.model.FaqListItemModel;
import ctrip.business.ViewModel;

import java.util.ArrayList;

public class HotelFaqItemViewModel extends ViewModel{

	public String question = "";
	
	public String answer = "";

	public int transType;

	public String transUrl;

	public boolean isExpanded=false;

	/**
	 * Builds one new view model per input item in list order, copying question, answer, transType
	 * and transUrl; isExpanded stays false, and an empty list gives an empty result.
	 */
	public static ArrayList<HotelFaqItemViewModel> changeModel(ArrayList<FaqListItemModel> list){
		ArrayList<HotelFaqItemViewModel> models =new ArrayList<HotelFaqItemViewModel>();
		for (int i = 0; i < list.size(); i++) {
			HotelFaqItemViewModel model= new HotelFaqItemViewModel();
			model.answer = list.get(i).answer;
			model.question = list.get(i).question;
			model.transType = list.get(i).transType;
			model.transUrl = list.get(i).transUrl;
			models.add(model);
		}
		return models;
	}


}
