/*
 * Holds the data for continuing payment on a hotel order. pushContinuePaymentInfoModelData copies
 * the operate type and messages from the search response. It also passes the response's payment
 * info, together with extraInfo, and its completion info into the two nested models created up
 * front.
 */
package ctrip.android.hotel.order.bean.viewmodel;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.HotelContinuePaymentInfoSearchResponse;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.OrderDetailPaymentCompleteInfoModel;
import ctrip.business.ViewModel;

public class HotelContinuePaymentInfoModel extends ViewModel
{
	public OrderDetailPaymentInfoModel mPayInfoViewModel;
	public OrderDetailPaymentCompleteInfoModel mPaymentCompleteInfoModel;
	public int mOrderOperateType;
	public String mResultMessage;
	public String mPromptMessage;

	{
		this.mPayInfoViewModel = new OrderDetailPaymentInfoModel();
		this.mPaymentCompleteInfoModel = new OrderDetailPaymentCompleteInfoModel();
		this.mPromptMessage = "";
	}

	/**
	 * response must be non-null; until this runs, mResultMessage stays null and mOrderOperateType
	 * stays 0.
	 */
	public void pushContinuePaymentInfoModelData(HotelContinuePaymentInfoSearchResponse response, String extraInfo)
	{
		// A registered hot-fix patch takes over the whole method.
		if (ASMUtils.getInterface("7da9df0457292ef6bdf13a984312d905", 1) != null)
		{
			ASMUtils.getInterface("7da9df0457292ef6bdf13a984312d905", 1).accessFunc(1, new Object[] { response, extraInfo }, this);
			return;
		}
		this.mResultMessage = response.resultMessage;
		this.mPayInfoViewModel.setHotelPaymentInfo(response.paymentInfoModel, extraInfo);
		this.mPaymentCompleteInfoModel.setPaymentCompleteInfoModelData(response.paymentCompleteInfoModel);
		this.mOrderOperateType = response.orderOperateType;
		this.mPromptMessage = response.promptMessage;
	}
}
