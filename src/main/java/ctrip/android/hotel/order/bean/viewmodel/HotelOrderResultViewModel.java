/*
 * Holds what the hotel order result screen shows after an order is created or a payment completes,
 * filled by one of the two setResultInfo overloads. The response overload takes most remarks from
 * the response's reference-info list by numeric key. The continue-payment overload reads an
 * already built payment-complete model and also decides how the rebate is shown. The two overloads
 * write different sets of fields, so any field the chosen one skips keeps its earlier value.
 */
package ctrip.android.hotel.order.bean.viewmodel;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.HotelOrderCreateResponse;
import ctrip.android.hotel.model.model.HotelPayTypeEnum;
import ctrip.android.hotel.model.model.HotelPaymentCompleteRebateInformation;
import ctrip.android.hotel.model.model.PreOrderOperationInfo;
import ctrip.android.hotel.order.orderfill.sender.OrderRequestBuilder;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;
import ctrip.business.ViewModel;
import ctrip.business.handle.PriceType;
import ctrip.foundation.util.StringUtil;

public class HotelOrderResultViewModel extends ViewModel {
	
	/**
	 * Set only by the continue-payment overload: bit 2 of the operate bitmap gives
	 * MessageAndButtonRebate, a non-empty subtitle without that bit gives OnlyMessageRebate, and
	 * neither gives NoneRebate.
	 */
	public enum HotelRebateType {
		NoneRebate, OnlyMessageRebate, MessageAndButtonRebate
	}

	public long orderID = 0L;
	public String resultMessage = "";

	// 代理信息
	public String proxyRemark = "";

	// 是否使用礼品卡
	public boolean isUseGiftCard = false;

	// 返现
	public HotelRebateType rebateType = HotelRebateType.NoneRebate;
	public String rebateRemark = "";
	public PriceType rebatePrice = new PriceType();
	public boolean isCanComment = false;
	public String rebateToastRemark = "";

	// 会员营销通知
	public String vendorMemberRemark = "";

	// 预授权
	public HotelPayTypeEnum payEType = HotelPayTypeEnum.NULL;
	public boolean isCanPrePay = false;
	public String prePayRemark = "";

	// 担保
	public String guaranteeThawRemark = "";
	
	// 特惠抵用券说明
	public String halfOffCouponRemark = "";
	
	// 预订审核说明
	public String orderSignRemark = "";
	
	public String orderConfirmDeadLine = "";
	
	public String orderCacelAbleDeadLine = "";
	
	public int specialPaymentProcessFlag;
	
	public PreOrderOperationInfo preOrderOperationInfo;
	
	public int roomQuantity ;
	
	public int roomId;
	
	public HotelTinyPriceViewModel amount;
	
	public void setResultInfo(HotelOrderCreateResponse response, PriceType orderPayPriceType) {
		// 热修复补丁分发
		if (ASMUtils.getInterface("128d0c5d47aa793bb4c51f739ccbfcc6", 1) != null) {
			ASMUtils.getInterface("128d0c5d47aa793bb4c51f739ccbfcc6", 1)
					.accessFunc(1, new Object[]{response, orderPayPriceType}, this);
			return;
		}
		this.orderID = StringUtil.toLong(response.orderId);
		this.resultMessage = response.resultMessage;
		// Each remark comes from the same cRORefInfoList under its own key, 1 through 9, in the
		// order of the assignments here, so changing a key moves a message into another field.
		this.proxyRemark = OrderRequestBuilder.findMessageByKey(
				response.cRORefInfoList, 1);
		this.vendorMemberRemark = OrderRequestBuilder.findMessageByKey(
				response.cRORefInfoList, 2);
		this.rebateToastRemark = OrderRequestBuilder.findMessageByKey(
				response.cRORefInfoList, 3);
		this.prePayRemark = OrderRequestBuilder.findMessageByKey(
				response.cRORefInfoList, 4);
		// Bit 0x10 raises isCanPrePay, so 0x13 & 0x10 = 0x10 gives true and 0x0F gives nothing;
		// this method never sets the flag back to false.
		if ((response.paymentSettingsBitMap & 0x10) == 0x10) {
			this.isCanPrePay = true;
		}
		this.guaranteeThawRemark = OrderRequestBuilder.findMessageByKey(
				response.cRORefInfoList, 5);
		this.halfOffCouponRemark = OrderRequestBuilder.findMessageByKey(
				response.cRORefInfoList, 6);
		this.orderConfirmDeadLine = OrderRequestBuilder.findMessageByKey(
				response.cRORefInfoList, 7);
		this.orderCacelAbleDeadLine = OrderRequestBuilder.findMessageByKey(
				response.cRORefInfoList, 8);
		this.orderSignRemark = OrderRequestBuilder.findMessageByKey(
				response.cRORefInfoList, 9);
		this.specialPaymentProcessFlag = response.specialPaymentProcessFlag;
		this.preOrderOperationInfo = response.preOrderOperationInfo;	
	}

	public void setResultInfo(HotelContinuePaymentInfoModel mInfoModel) {
		// 热修复补丁分发
		if (ASMUtils.getInterface("128d0c5d47aa793bb4c51f739ccbfcc6", 2) != null) {
			ASMUtils.getInterface("128d0c5d47aa793bb4c51f739ccbfcc6", 2)
					.accessFunc(2, new Object[]{mInfoModel}, this);
			return;
		}
		int focBitMap = mInfoModel.mPaymentCompleteInfoModel.operateTypeBitMap;
		HotelPaymentCompleteRebateInformation mtempModel = mInfoModel.mPaymentCompleteInfoModel.mRebateInformationModel;
		this.orderID = mInfoModel.mPayInfoViewModel.orderID;
		this.resultMessage = mInfoModel.mPaymentCompleteInfoModel.resultMessage;
		// The rebate is dropped only when bit 2 is clear and the subtitle is empty or null; for
		// example, focBitMap 1 with an empty subtitle gives NoneRebate and isCanComment false,
		// because bit 1 is read only in the other branch.
		if ((focBitMap & 2) != 2 
				&& StringUtil.emptyOrNull(mtempModel.subTitle)) {
			this.rebateType = HotelRebateType.NoneRebate;
			this.rebateRemark = "";
			this.isCanComment = false;
			this.rebatePrice = new PriceType();
		} else {
			// Here bit 2, a subtitle or both are present: focBitMap 3 gives MessageAndButtonRebate
			// with isCanComment true, while focBitMap 0 with a subtitle gives OnlyMessageRebate
			// with isCanComment false.
			if ((focBitMap & 2) == 2) {
				this.rebateType = HotelRebateType.MessageAndButtonRebate;
			} else {
				this.rebateType = HotelRebateType.OnlyMessageRebate;
			}
			this.rebateRemark = mtempModel.subTitle;
			this.isCanComment = ((focBitMap & 1) == 1);
			this.rebatePrice = mtempModel.backAmount;
		}
		this.proxyRemark = mInfoModel.mPaymentCompleteInfoModel.proxyRemark;
		this.vendorMemberRemark = mInfoModel.mPaymentCompleteInfoModel.vendorMemberRemark;
		this.rebateToastRemark = mInfoModel.mPaymentCompleteInfoModel.mRebateInformationModel.notRebateMessage;
		// This is the same 0x10 test as the other overload, but it reads the pay info model's
		// bitmap, and it also never clears the flag.
		if ((mInfoModel.mPayInfoViewModel.paymentSettingsBitMap & 0x10) == 0x10) {
			this.isCanPrePay = true;
		}
		this.guaranteeThawRemark = mInfoModel.mPaymentCompleteInfoModel.guaranteeThawRemark;
		this.orderConfirmDeadLine = mInfoModel.mPaymentCompleteInfoModel.orderConfirmDeadLine;
		this.orderCacelAbleDeadLine = mInfoModel.mPaymentCompleteInfoModel.orderCacelAbleDeadLine;
	}
}
