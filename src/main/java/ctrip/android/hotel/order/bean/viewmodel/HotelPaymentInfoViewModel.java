/*
 * Holds the order, guarantee, invoice, coupon, price and stay details that a payment step reads
 * for one hotel order, mostly as public fields that callers fill in. clean returns most fields to
 * their defaults. setRealPriceForPayment rebuilds the two price fields from a TotalPrice and
 * decides which currency becomes the main price.
 */
package ctrip.android.hotel.order.bean.viewmodel;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.CardNumSegmentItem;
import ctrip.android.hotel.model.model.HotelContinuePaymentCouponInformation;
import ctrip.android.hotel.model.model.TotalPrice;
import ctrip.android.hotel.viewmodel.PayRestrictModel;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;
import ctrip.business.ViewModel;
import ctrip.business.handle.PriceType;
import ctrip.business.pay.bus.model.InsuranceInfoModel;

import java.util.ArrayList;

public class HotelPaymentInfoViewModel extends ViewModel {
	public long orderID = 0L;
	public String externalNo = "";
	//担保信息   担保不为空，lastGuranteeDay  担保到期时间 ，guaranteeMessage担保取消说明
	public boolean isNeedGurantee = false;
	public String guaranteeMessage = "";

	/**
	 * Construction, clean and setRealPriceForPayment each leave mainOrderPrice as a new object.
	 * subOrderPrice is non-null only after a positive foreign amount has produced a second, RMB
	 * price.
	 */
	public HotelTinyPriceViewModel mainOrderPrice = new HotelTinyPriceViewModel();
	public HotelTinyPriceViewModel subOrderPrice = null;

	public int hotelDataType;

	public boolean isNeedInvoice = false;
	public boolean isUseConpon = false;
	public String paymentTitle = "";
	public String paymentSubTitle = "";
	public String extendPaymentInfor ;
	public String payContext = "";
	public int subPayType = 0;
	public boolean isSupportWildCard = false;
	public String requestID = "";
	
	public int payBusinessType;
	public int subPayTypeBitMap;
	public int integralGuranteeValue = 0;
	public boolean isPreAuthorization = false;
	public String lastGuranteeDay = "";
	public int payTypeBitMap = 0;
	public int paymentSettingsBitMap = 0;
	public PayRestrictModel payRestrictEntityModel = new PayRestrictModel();
	public HotelOrderAdditionalInfoModel payDetailInfoModel = new HotelOrderAdditionalInfoModel();
	public String recallType = "";
	public int controlBitMap = 0;
	public HotelContinuePaymentCouponInformation mBaseCouponInfoModel = new HotelContinuePaymentCouponInformation();
	public ArrayList<CardNumSegmentItem> cardNumSegmentList = new ArrayList<CardNumSegmentItem>();
	public boolean isCanCrashNoGuarantee = false;
	public boolean isCanInvoiceAfterPay = false;
	// 子单号
	public String subOrderID = "";
	public int jumpType ;
	// 支付行为
	public int payAction = 0;
	// 发票配送费
	public PriceType invoiceDeliveryFee;
	
	public String checkin = "";
	public String checkout = "";
	public String night = "";
	public String room = "";
	public String paymentInspire = "";
	public boolean isOverSea = false;
	public boolean isCreditPreGuarantee = false;
	public ArrayList<InsuranceInfoModel> mInsuranceInfoModel = new ArrayList<InsuranceInfoModel>();
	// 商家号
	public String merchantID = "";
	// 优惠券ID列表
	public String discountIDList = "";
	
	@Override
	public void clean() {
		// 热修复补丁分发
		if (ASMUtils.getInterface("83220e9c67ffeafa4e6ac7ce4c97a16a", 1) != null) {
			ASMUtils.getInterface("83220e9c67ffeafa4e6ac7ce4c97a16a", 1).accessFunc(1, new Object[0], this);
			return;
		}
		// Not every field is reset: hotelDataType, extendPaymentInfor, payContext,
		// payBusinessType, subPayTypeBitMap, recallType, controlBitMap, subOrderID, jumpType,
		// payAction, invoiceDeliveryFee, isOverSea, isCreditPreGuarantee and mInsuranceInfoModel
		// keep their values, so a reused instance still carries them.
		orderID = 0L;
		externalNo = "";
		isNeedGurantee = false;
		guaranteeMessage = "";
		// Nested models and lists are replaced with new instances rather than emptied, so a caller
		// that still holds the old object keeps its contents.
		mainOrderPrice = new HotelTinyPriceViewModel();
		subOrderPrice = null;
		isNeedInvoice = false;
		isUseConpon = false;
		paymentTitle = "";
		paymentSubTitle = "";
		subPayType = 0;
		isSupportWildCard = false;
		requestID = "";
		integralGuranteeValue = 0;
		isPreAuthorization = false;
		lastGuranteeDay = "";
		payTypeBitMap = 0;
		paymentSettingsBitMap = 0;
		payRestrictEntityModel = new PayRestrictModel();
		payDetailInfoModel = new HotelOrderAdditionalInfoModel();
		mBaseCouponInfoModel = new HotelContinuePaymentCouponInformation();
		cardNumSegmentList = new ArrayList<CardNumSegmentItem>();
		isCanCrashNoGuarantee = false;
		isCanInvoiceAfterPay = false;
		checkin = "";
		checkout = "";
		night = "";
		room = "";
		paymentInspire = "";
		merchantID = "";
		discountIDList = "";
	}

	public void setRealPriceForPayment(TotalPrice TotalPrice) {
		// 热修复补丁分发
		if (ASMUtils.getInterface("83220e9c67ffeafa4e6ac7ce4c97a16a", 2) != null) {
			ASMUtils.getInterface("83220e9c67ffeafa4e6ac7ce4c97a16a", 2).accessFunc(2, new Object[]{TotalPrice}, this);
			return;
		}
		// Both prices are reset first, so a null TotalPrice leaves an empty main price and no sub
		// price.
		mainOrderPrice = new HotelTinyPriceViewModel();
		subOrderPrice = null;
		if (TotalPrice != null) {
			// 如果没有外币，就没有CurrencyAmount
			if (TotalPrice.amount != null
					&& TotalPrice.amount.priceValue > 0L) {
				mainOrderPrice.price.priceValue = TotalPrice.amount.priceValue;
				mainOrderPrice.currency = TotalPrice.currecyCode;
				
				subOrderPrice = new HotelTinyPriceViewModel();
				subOrderPrice.price.priceValue = TotalPrice.cNYAmount.priceValue;
				subOrderPrice.currency = "RMB";
				
			} else {
				mainOrderPrice.price.priceValue = TotalPrice.cNYAmount.priceValue;
				mainOrderPrice.currency = "RMB";				
			}
		}
	}
}
