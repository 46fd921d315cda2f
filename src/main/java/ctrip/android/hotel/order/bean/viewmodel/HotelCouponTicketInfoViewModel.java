/*
 * Holds the coupon activity shown for a booking: its kind, amount kind, price, title, description,
 * code and two check flags. The constructor and clean set the same defaults, and clean also swaps
 * in a new HotelTinyPriceViewModel. changeModel turns the coupon into a selector row.
 */
package ctrip.android.hotel.order.bean.viewmodel;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;
import ctrip.android.hotel.viewmodel.utils.HotelDefine;
import ctrip.business.ViewModel;

public class HotelCouponTicketInfoViewModel extends ViewModel
{
	public boolean hasCouponActivity;
	public HotelDefine.CouponItemType couponType;
	public HotelDefine.CouponAmountType couponAmountType;
	public HotelTinyPriceViewModel couponAmount;
	public String couponTitle;
	public String couponDescription;
	public boolean isCheckDevice;
	public boolean isCheckSign;
	public String couponCode;

	public HotelCouponTicketInfoViewModel()
	{
		this.hasCouponActivity = false;
		this.couponType = HotelDefine.CouponItemType.ImmediatelyCoupon;
		this.couponAmountType = HotelDefine.CouponAmountType.AmountCoupon;
		this.couponAmount = new HotelTinyPriceViewModel();
		this.couponTitle = "";
		this.couponDescription = "";
		this.isCheckDevice = false;
		this.isCheckSign = false;
		this.couponCode = "";
	}

	@Override
	public void clean()
	{
		// A registered hot-fix patch takes over the whole method.
		if (ASMUtils.getInterface("9e56fdb2feb2582aa48f69825d12937d", 1) != null)
		{
			ASMUtils.getInterface("9e56fdb2feb2582aa48f69825d12937d", 1).accessFunc(1, new Object[0], this);
			return;
		}
		this.hasCouponActivity = false;
		this.couponType = HotelDefine.CouponItemType.ImmediatelyCoupon;
		this.couponAmountType = HotelDefine.CouponAmountType.AmountCoupon;
		this.couponAmount = new HotelTinyPriceViewModel();
		this.couponTitle = "";
		this.couponDescription = "";
		this.isCheckDevice = false;
		this.isCheckSign = false;
		this.couponCode = "";
	}

	/**
	 * Produces a CouponNormal row with this coupon's kind, its amount kind and the price object
	 * from couponAmount. itemID, title and couponCode keep the row's empty defaults, so its itemID
	 * equals none of the index-based IDs in the selector.
	 */
	public HotelCouponItemViewModel changeModel()
	{
		if (ASMUtils.getInterface("9e56fdb2feb2582aa48f69825d12937d", 2) != null)
			return (HotelCouponItemViewModel)ASMUtils.getInterface("9e56fdb2feb2582aa48f69825d12937d", 2).accessFunc(2, new Object[0], this);
		HotelCouponItemViewModel couponItem = new HotelCouponItemViewModel();
		couponItem.itemType = HotelCouponItemViewModel.CouponTypeEnum.CouponNormal;
		couponItem.couponType = this.couponType;
		couponItem.couponAmountType = this.couponAmountType;
		couponItem.amount = this.couponAmount.price;
		return couponItem;
	}
}
