/*
 * Describes one option category of an order form: its title, whether it is selected or required,
 * its total price and its option entries. The constructor gives every field a non-null default,
 * and clone builds a fresh instance through that constructor before copying the fields over.
 */
package ctrip.android.hotel.order.bean.viewmodel;

import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;
import ctrip.business.ViewModel;

import java.util.ArrayList;

public class HotelOptionCatetoryViewModel extends ViewModel{
	public String title;
	public boolean isSelectOption;
	public boolean isRequiredCategory;
	public HotelTinyPriceViewModel totalCategoryAmount;
	/**
	 * Created by the field initializer rather than the constructor, so the list is never null on a
	 * new instance.
	 */
	public ArrayList<HotelOptionInfViewModel> optionInfoList = new ArrayList<>();
	/**
	 * Shallow copy: totalCategoryAmount and optionInfoList are shared with the original, so
	 * changing them through the copy changes both.
	 */
	@Override
	public HotelOptionCatetoryViewModel clone() {
		HotelOptionCatetoryViewModel copy = new HotelOptionCatetoryViewModel();
		try {
			copy.title = this.title;
			copy.isSelectOption = this.isSelectOption;
			copy.isRequiredCategory = this.isRequiredCategory;
			copy.totalCategoryAmount = this.totalCategoryAmount;
			copy.optionInfoList = this.optionInfoList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return copy;
	}
	
	public HotelOptionCatetoryViewModel() {
		super();
		this.title = "";
		this.isSelectOption = false;
		this.isRequiredCategory = false;
		this.totalCategoryAmount = new HotelTinyPriceViewModel();
	}
}
