/*
 * Fetches payment data for an order, copies it into the caller's PaymentInfoViewModel, and then
 * tells the caller's listener whether the fetch worked. loadPaymentInfo builds a
 * HotelPaymentInfoSearchRequest from PaymentInfoParams and sends it through HotelSender. A wrapper
 * callback points the shared request field at the params for that send, then hands off to
 * searchCallBack. On success applyResponse spreads the response over the view model, using helpers
 * for pay types, pay settings and the white and black lists. The request field is the state shared
 * between send and callbacks, so it must be set before searchCallBack runs.
 */
package ctrip.android.hotel.order.orderbooking.fastpay;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.sotp.SenderCallBack;
import ctrip.android.basebusiness.sotp.SenderTask;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.hotel.common.SharedUtils;
import ctrip.android.hotel.model.HotelPaymentInfoSearchRequest;
import ctrip.android.hotel.model.HotelPaymentInfoSearchResponse;
import ctrip.android.hotel.model.model.AfterPayDetailInfo;
import ctrip.android.hotel.model.model.BlackList;
import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.model.model.PaymentWayItem;
import ctrip.android.hotel.model.model.WhiteList;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.payinfo.PaymentInfoViewModel;
import ctrip.android.hotel.sender.hotel.HotelSender;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

/**
 * Sends GetPaymentInfo and writes the response into the caller's PaymentInfoViewModel. Each send
 * restores its own params before its callback runs, so every response goes to its own view model.
 */
public class PaymentInfoLoader {
	/**
	 * Read by searchCallBack and applyResponse; it is set at send time and set again by the
	 * wrapper just before each callback.
	 */
	private PaymentInfoParams request;

	public void loadPaymentInfo(PaymentInfoParams request) {
		if( ASMUtils.getInterface("d0c673f93362a4cd7261bb9db8b603bf",1)!=null)
		{
			ASMUtils.getInterface("d0c673f93362a4cd7261bb9db8b603bf",1).accessFunc(1, new Object[]{request}, this);
			return;
		}

		// A null request or view model sends nothing and calls no listener.
		if (request == null || request.paymentInfo == null) {
			return;
		}

		this.request = request;
		SenderResultModel senderResultModel = HotelSender.getDefaultSenderResultModel("GetPaymentInfo");
		HotelPaymentInfoSearchRequest searchRequest = buildSearchRequest(request);
		BusinessRequestEntity requestEntity = BusinessRequestEntity.getInstance();
		requestEntity.setRequestBean(searchRequest);
		// A final local copy lets each wrapper restore the params of its own send, even if a later
		// load has replaced the field meanwhile.
		final PaymentInfoParams params = request;
		// One request entity is sent, and the callbacks use paramInt as the index into the
		// response entity array.
		HotelSender.senderService(senderResultModel, new SenderCallBack() {
			@Override
			public boolean senderSuccess(SenderTask paramSenderTask, int paramInt) {
				PaymentInfoLoader.this.request = params;
				return searchCallBack.senderSuccess(paramSenderTask, paramInt);
			}

			@Override
			public boolean senderFail(SenderTask paramSenderTask, int paramInt) {
				PaymentInfoLoader.this.request = params;
				return searchCallBack.senderFail(paramSenderTask, paramInt);
			}
		}, new BusinessRequestEntity[]{requestEntity});
	}

	private HotelPaymentInfoSearchRequest buildSearchRequest(PaymentInfoParams paymentInfo) {
		if( ASMUtils.getInterface("d0c673f93362a4cd7261bb9db8b603bf",2)!=null)
			return (HotelPaymentInfoSearchRequest) ASMUtils.getInterface("d0c673f93362a4cd7261bb9db8b603bf",2).accessFunc(2, new Object[]{paymentInfo}, this);

		HotelPaymentInfoSearchRequest request = new HotelPaymentInfoSearchRequest();
		request.orderId = paymentInfo.orderId;
		request.payMode = paymentInfo.payMode;
		request.payType = paymentInfo.payType;
		request.subPayType = paymentInfo.subPayType;
		// afterPayDetails is final and initialized, so addAll always gets a list; an empty one
		// adds nothing.
		request.afterPayDetailList.addAll(paymentInfo.afterPayDetails);
		request.hotelUserInfo = SharedUtils.getHotelUserInfoModel();
		return request;
	}

	private final SenderCallBack searchCallBack = new SenderCallBack() {

		@Override
		public boolean senderSuccess(SenderTask paramSenderTask, int paramInt) {
			if( ASMUtils.getInterface("5c111bda8254f9092f49d54dabd10875",1)!=null) {
				return (boolean)ASMUtils.getInterface("5c111bda8254f9092f49d54dabd10875",1).accessFunc(1, new Object[]{paramSenderTask, paramInt}, this);
			}
			// A null response bean reaches applyResponse, which returns early, and the listener
			// still gets onSuccess.
			HotelPaymentInfoSearchResponse response = (HotelPaymentInfoSearchResponse) paramSenderTask.getResponseEntityArr()[paramInt].getResponseBean();
			applyResponse(response);

			if (request.listener != null) {
				request.listener.onSuccess();
			}

			return true;
		}

		@Override
		public boolean senderFail(SenderTask paramSenderTask, int paramInt) {
			if( ASMUtils.getInterface("5c111bda8254f9092f49d54dabd10875",2)!=null) {
				return (boolean)ASMUtils.getInterface("5c111bda8254f9092f49d54dabd10875",2).accessFunc(2, new Object[]{paramSenderTask, paramInt}, this);
			}

			BusinessResponseEntity entity = paramSenderTask.getResponseEntityArr()[paramInt];
			// The toast shows only when the entity exists and has non-empty error text; onFailure
			// is called either way, and false goes back to HotelSender.
			if(entity!=null && !StringUtil.isEmpty(entity.getErrorInfo())){
				CommonUtil.showToast(entity.getErrorInfo());
			}
			if (request.listener != null) {
				request.listener.onFailure();
			}

			return false;
		}
	};

	private void applyResponse(HotelPaymentInfoSearchResponse response) {
		if( ASMUtils.getInterface("d0c673f93362a4cd7261bb9db8b603bf",3)!=null)
		{
			ASMUtils.getInterface("d0c673f93362a4cd7261bb9db8b603bf",3).accessFunc(3, new Object[]{response}, this);
			return;
		}

		if (response == null) {
			return;
		}

		// Values are written into the caller's own view model; mainOrderPrice and its price must
		// already exist, since only their fields are set.
		PaymentInfoViewModel viewModel = request.paymentInfo;
		viewModel.requestID = response.payRequestId;
		viewModel.orderID = response.orderId;
		viewModel.externalNo = response.externalNo;
		// Only the first amount is used; an empty list keeps the earlier mainOrderPrice values.
		if (response.amount.size() > 0) {
			HotelTinyPrice mainOrderPrice = response.amount.get(0);
			viewModel.mainOrderPrice.currency = mainOrderPrice.currency;
			viewModel.mainOrderPrice.price.priceValue = mainOrderPrice.price.priceValue;
		}
		// Set before applyPayType, which copies viewModel.subPayType into subTypeList.
		viewModel.subPayType = response.subPayType;
		applyPayType(response.payTypeBitMap, viewModel);
		applyPaySettings(response.paySettingsBitMap, viewModel);
		applyWhiteList(response.whiteList, viewModel);
		applyBlackList(response.blackList, viewModel);
		// Replaces the subTypeList that applyPayType wrote, so subPayTypeBitMap is the value left
		// once this method ends.
		viewModel.payRestrictEntityModel.subTypeList = response.subPayTypeBitMap;
		viewModel.recallType = response.recall;
		viewModel.discountIDList = response.discountIdList;
	}

	private void applyPayType(int payTypeBitMap, PaymentInfoViewModel viewModel) {
		if( ASMUtils.getInterface("d0c673f93362a4cd7261bb9db8b603bf",4)!=null)
		{
			ASMUtils.getInterface("d0c673f93362a4cd7261bb9db8b603bf",4).accessFunc(4, new Object[]{payTypeBitMap, viewModel}, this);
			return;
		}

		viewModel.payTypeBitMap = payTypeBitMap;
		// payTypeList gets the same bitmap just stored in payTypeBitMap.
		viewModel.payRestrictEntityModel.payTypeList = viewModel.payTypeBitMap;
		viewModel.payRestrictEntityModel.subTypeList = viewModel.subPayType;
	}

	private void applyPaySettings(int paySettingsBitMap, PaymentInfoViewModel viewModel) {
		if( ASMUtils.getInterface("d0c673f93362a4cd7261bb9db8b603bf",5)!=null)
		{
			ASMUtils.getInterface("d0c673f93362a4cd7261bb9db8b603bf",5).accessFunc(5, new Object[]{paySettingsBitMap, viewModel}, this);
			return;
		}
		// Response bits are remapped and only ever set, never cleared. For example, 0x0B (bits
		// 0x01, 0x02, 0x08) ORs 1 and 4 into paymentSettingsBitMap, giving 5 from 0, and sets
		// isPreAuthorization; bits above 0x08 are ignored.
		if ((paySettingsBitMap & 0x01) == 0x01) {
			viewModel.paymentSettingsBitMap |= 1;
		}

		if ((paySettingsBitMap & 0x02) == 0x02) {
			viewModel.paymentSettingsBitMap |= 4;
		}

		if ((paySettingsBitMap & 0x04) == 0x04) {
			viewModel.paymentSettingsBitMap |= 8;
		}

		if ((paySettingsBitMap & 0x08) == 0x08) {
			// Only set to true here, so a response without bit 0x08 leaves an earlier true in
			// place.
			viewModel.isPreAuthorization = true;
		}
	}

	private void applyBlackList(ArrayList<BlackList> blackList, PaymentInfoViewModel viewModel) {
		if( ASMUtils.getInterface("d0c673f93362a4cd7261bb9db8b603bf",6)!=null)
		{
			ASMUtils.getInterface("d0c673f93362a4cd7261bb9db8b603bf",6).accessFunc(6, new Object[]{blackList, viewModel}, this);
			return;
		}

		// Each entry becomes a new PaymentWayItem holding only its paymentWayID and is appended.
		// The list is not cleared here, so loading again into the same view model adds to the
		// earlier entries.
		for (BlackList item : blackList) {
			PaymentWayItem newItem = new PaymentWayItem();
			newItem.paymentWayID = item.paymentWayID;
			viewModel.payRestrictEntityModel.blackPaymentWayIDList.add(newItem);
		}
	}

	private void applyWhiteList(ArrayList<WhiteList> whiteList, PaymentInfoViewModel viewModel) {
		if( ASMUtils.getInterface("d0c673f93362a4cd7261bb9db8b603bf",7)!=null)
		{
			ASMUtils.getInterface("d0c673f93362a4cd7261bb9db8b603bf",7).accessFunc(7, new Object[]{whiteList, viewModel}, this);
			return;
		}

		// Same copy-and-append as applyBlackList, into whitePaymentWayIDList.
		for (WhiteList item : whiteList) {
			PaymentWayItem newItem = new PaymentWayItem();
			newItem.paymentWayID = item.paymentWayID;
			viewModel.payRestrictEntityModel.whitePaymentWayIDList.add(newItem);
		}
	}

	/**
	 * Called once per send: onSuccess after the view model is updated, onFailure after any error
	 * toast.
	 */
	public interface PaymentInfoListener {
		void onSuccess();
		void onFailure();
	}

	public static class PaymentInfoParams {
		public long orderId;
		public int payMode;
		public int payType;
		public int subPayType;
		/**
		 * Final and created empty; callers add to it instead of replacing it.
		 */
		public final ArrayList<AfterPayDetailInfo> afterPayDetails = new ArrayList<>();
		/**
		 * Must be non-null or loadPaymentInfo sends nothing; listener may be null.
		 */
		public PaymentInfoViewModel paymentInfo;
		public PaymentInfoListener listener;
	}
}
