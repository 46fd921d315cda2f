/*
 * Describes one row of a coupon selector: either a coupon converted from a HotelPromotionItem, or
 * one of two fixed rows for entering a code or using no coupon. transResponseModelToViewModel
 * decodes the item's bit fields into the coupon kind and amount kind. The two factory methods set
 * only itemType, itemID and titles. itemID ties a row to its position, and the selector compares
 * it when it reorders or picks a row.
 */
package ctrip.android.hotel.order.bean.viewmodel;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.HotelPromotionItem;
import ctrip.android.hotel.model.model.PriceDetailEffect;
import ctrip.android.hotel.viewmodel.utils.HotelDefine;
import ctrip.business.ViewModel;
import ctrip.business.handle.PriceType;

public class HotelCouponItemViewModel extends ViewModel
{
	/**
	 * Row kind; the selector treats only CouponNormal and CouponNoCode as real coupons.
	 */
	public CouponTypeEnum itemType;
	/**
	 * For converted coupons, the index as a string; the fixed rows use "-1" and "-2", so they
	 * cannot match a non-negative index.
	 */
	public String itemID;
	public String title;
	public String echoTitle;
	public String activityDescription;
	public PriceType amount;
	public String couponCode;
	/**
	 * Raw property bits: bit 1 means no code is needed, and the selector files bit 2 items as
	 * hidden and bit 8 items as unavailable.
	 */
	public int property;
	public String couponID;
	public HotelDefine.CouponItemType couponType;
	public HotelDefine.CouponAmountType couponAmountType;
	public int itemTypeBitMap;
	public int flagBitMap;
	public boolean isExtendCoupon;
	public String incentiveText;
	public String remarkDescription;
	public String couponAmountTip;
	public String unAvailableReason;
	public int couponDetailType;
	public String couponNickName;
	public boolean amountIsDiscount;
	public String amountText;
	public PriceDetailEffect priceDetailEffect;

	{
		this.itemType = CouponTypeEnum.CouponNoUse;
		this.itemID = "";
		this.title = "";
		this.echoTitle = "";
		this.activityDescription = "";
		this.amount = new PriceType();
		this.couponCode = "";
		this.property = 0;
		this.couponID = "";
		this.couponType = HotelDefine.CouponItemType.ImmediatelyCoupon;
		this.couponAmountType = HotelDefine.CouponAmountType.AmountCoupon;
		this.itemTypeBitMap = 0;
		this.flagBitMap = 0;
		this.isExtendCoupon = false;
		this.incentiveText = "";
		this.remarkDescription = "";
		this.couponAmountTip = "";
		this.unAvailableReason = "";
		this.couponDetailType = 0;
		this.couponNickName = "";
		this.amountIsDiscount = false;
		this.amountText = "";
		this.priceDetailEffect = new PriceDetailEffect();
	}

	/**
	 * Requires a non-null additionalInfo; index becomes the row's itemID, so index 3 gives "3".
	 */
	public static HotelCouponItemViewModel transResponseModelToViewModel(HotelPromotionItem promotionItem, int index)
	{
		// A registered hot-fix patch takes over the whole method.
		if (ASMUtils.getInterface("1f168549ffbcd53d4b3543c5498ae3c6", 1) != null)
			return (HotelCouponItemViewModel)ASMUtils.getInterface("1f168549ffbcd53d4b3543c5498ae3c6", 1).accessFunc(1, new Object[] { promotionItem, new Integer(index) }, null);
		HotelCouponItemViewModel viewModel = new HotelCouponItemViewModel();
		// Property bit 1 marks a coupon that needs no code.
		if ((0x1 & promotionItem.additionalInfo.property) == 1)
			viewModel.itemType = CouponTypeEnum.CouponNoCode;
		else
			viewModel.itemType = CouponTypeEnum.CouponNormal;
		viewModel.itemID = String.valueOf(index);
		viewModel.title = promotionItem.additionalInfo.title;
		viewModel.echoTitle = promotionItem.additionalInfo.title;
		viewModel.activityDescription = promotionItem.additionalInfo.desription;
		viewModel.amount = promotionItem.amount;
		viewModel.couponCode = promotionItem.additionalInfo.code;
		viewModel.property = promotionItem.additionalInfo.property;
		viewModel.couponID = promotionItem.additionalInfo.iD;
		viewModel.incentiveText = promotionItem.additionalInfo.incentiveText;
		viewModel.remarkDescription = promotionItem.additionalInfo.remarkDescription;
		viewModel.itemTypeBitMap = promotionItem.additionalInfo.itemType;
		viewModel.couponDetailType = promotionItem.additionalInfo.couponType;
		// Bit 1 wins over bit 2: itemType 3 gives ImmediatelyCoupon, 2 gives DelayCoupon, and 0
		// keeps the ImmediatelyCoupon default.
		if ((0x1 & promotionItem.additionalInfo.itemType) == 1)
			viewModel.couponType = HotelDefine.CouponItemType.ImmediatelyCoupon;
		else if ((0x2 & promotionItem.additionalInfo.itemType) == 2)
			viewModel.couponType = HotelDefine.CouponItemType.DelayCoupon;
		viewModel.flagBitMap = promotionItem.additionalInfo.flagBitMap;
		// Same pattern on flagBitMap: bit 1 gives AmountCoupon, otherwise bit 2 gives GiftCoupon,
		// otherwise the AmountCoupon default stays.
		if ((0x1 & promotionItem.additionalInfo.flagBitMap) == 1)
			viewModel.couponAmountType = HotelDefine.CouponAmountType.AmountCoupon;
		else if ((0x2 & promotionItem.additionalInfo.flagBitMap) == 2)
			viewModel.couponAmountType = HotelDefine.CouponAmountType.GiftCoupon;
		viewModel.couponAmountTip = promotionItem.additionalInfo.couponAmountTip;
		viewModel.unAvailableReason = promotionItem.additionalInfo.uavailableReason;
		viewModel.couponNickName = promotionItem.additionalInfo.couponNickName;
		viewModel.amountIsDiscount = promotionItem.amountIsDiscount;
		viewModel.amountText = promotionItem.amountText;
		viewModel.priceDetailEffect = promotionItem.priceDetailEffect;
		return viewModel;
	}

	/**
	 * Row that lets the user type a coupon code, with itemID "-2" and a fixed title.
	 */
	public static HotelCouponItemViewModel getDirectCouponModel()
	{
		if (ASMUtils.getInterface("1f168549ffbcd53d4b3543c5498ae3c6", 2) != null)
			return (HotelCouponItemViewModel)ASMUtils.getInterface("1f168549ffbcd53d4b3543c5498ae3c6", 2).accessFunc(2, new Object[0], null);
		HotelCouponItemViewModel viewModel = new HotelCouponItemViewModel();
		viewModel.itemType = CouponTypeEnum.CouponInput;
		viewModel.itemID = "-2";
		viewModel.title = "输入优惠券码";
		return viewModel;
	}

	/**
	 * Row for declining any coupon, with itemID "-1", a fixed full title and a shorter echoTitle.
	 */
	public static HotelCouponItemViewModel getNoUseCouponModel()
	{
		if (ASMUtils.getInterface("1f168549ffbcd53d4b3543c5498ae3c6", 3) != null)
			return (HotelCouponItemViewModel)ASMUtils.getInterface("1f168549ffbcd53d4b3543c5498ae3c6", 3).accessFunc(3, new Object[0], null);
		HotelCouponItemViewModel viewModel = new HotelCouponItemViewModel();
		viewModel.itemType = CouponTypeEnum.CouponNoUse;
		viewModel.itemID = "-1";
		viewModel.title = "不使用优惠券";
		viewModel.echoTitle = "不使用";
		return viewModel;
	}

	/**
	 * CouponNoUse is the field default, so a row built without a factory or conversion has the
	 * same kind as the no-coupon row.
	 */
	public static enum CouponTypeEnum
	{
		CouponNoUse,
		CouponInput,
		CouponNormal,
		CouponNoCode
	}
}
