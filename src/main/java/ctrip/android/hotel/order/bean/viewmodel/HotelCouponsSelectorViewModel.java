/*
 * Collects the coupons from a booking-check response into three lists and tracks which row the
 * user has chosen. handleCouponsInfo converts each coupon promotion, sorts it into the visible,
 * hidden or unavailable list, picks a preselected coupon and adds the two fixed rows.
 * sortCouponList then moves the chosen coupon to the top of the visible list. handleCouponsInfo
 * appends to the lists already held, while clean replaces them with empty ones and resets the
 * selection to the no-coupon row.
 */
package ctrip.android.hotel.order.bean.viewmodel;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.HotelBookCheckResponse;
import ctrip.android.hotel.model.model.HotelPromotionItem;
import ctrip.android.hotel.model.model.HotelPromotionTypeEnum;
import ctrip.android.hotel.storage.database.HotelDBUtils;
import ctrip.business.ViewModel;

import java.util.ArrayList;
import java.util.Iterator;

public class HotelCouponsSelectorViewModel extends ViewModel
{
	public ArrayList<HotelCouponItemViewModel> couponsList = new ArrayList();
	public ArrayList<HotelCouponItemViewModel> noShowCouponsList = new ArrayList();
	/**
	 * Until handleCouponsInfo or clean runs, these three are plain rows with an empty itemID
	 * rather than the fixed factory rows.
	 */
	public HotelCouponItemViewModel noUseCouponItem = new HotelCouponItemViewModel();
	public HotelCouponItemViewModel inputCouponItem = new HotelCouponItemViewModel();
	public HotelCouponItemViewModel selectCouponItem = new HotelCouponItemViewModel();
	public String couponHelp = "";
	public String noCouponRemark = "";
	public int roomDayCount = 0;
	public int controlActionFlag = 0;
	public ArrayList<HotelCouponItemViewModel> notAvailableCouponsList = new ArrayList();

	/**
	 * Requires a non-null response.promotionList. Returns false when no coupon landed in any list;
	 * roomDayCount and controlActionFlag are set even then, but the fixed rows and the selection
	 * stay untouched.
	 */
	public static boolean handleCouponsInfo(HotelCouponsSelectorViewModel selectorModel, HotelBookCheckResponse response, boolean requireExtendCoupon)
	{
		// A registered hot-fix patch takes over the whole method.
		if (ASMUtils.getInterface("564528078ca1b91605fc30430237ab18", 1) != null)
			return ((Boolean)ASMUtils.getInterface("564528078ca1b91605fc30430237ab18", 1).accessFunc(1, new Object[] { selectorModel, response, new Byte(requireExtendCoupon ? (byte)1 : 0) }, null)).booleanValue();
		selectorModel.roomDayCount = response.roomDayCount;
		selectorModel.controlActionFlag = response.controlActionFlag;
		// Counts only accepted promotions, so itemIDs run 0, 1, 2 and so on, with no gaps from
		// skipped items.
		int index = 0;
		HotelCouponItemViewModel defaultCoupon = null;
		Iterator iterator = response.promotionList.iterator();
		while (iterator.hasNext())
		{
			HotelPromotionItem promotionItem = (HotelPromotionItem)iterator.next();
			if ((promotionItem == null) || (promotionItem.type != HotelPromotionTypeEnum.Y) || (promotionItem.additionalInfo == null))
				continue;
			HotelCouponItemViewModel couponItem = HotelCouponItemViewModel.transResponseModelToViewModel(promotionItem, index);
			index++;
			// Bit 2 outranks bit 8: property 10 files the item as hidden, and property 8 files it
			// as unavailable.
			if ((couponItem.property & 0x2) == 2)
				selectorModel.noShowCouponsList.add(couponItem);
			else if ((couponItem.property & 0x8) == 8)
				selectorModel.notAvailableCouponsList.add(couponItem);
			else
				selectorModel.couponsList.add(couponItem);
			// Operate flag bit 1 marks the preselected coupon, bit 2 an extended one.
			if ((promotionItem.operateFlagBitMap & 0x1) != 1)
				continue;
			if ((promotionItem.operateFlagBitMap & 0x2) == 2)
				couponItem.isExtendCoupon = true;
			// A later preselected item overwrites an earlier one, so the last flagged item wins,
			// and it may sit in any of the three lists.
			defaultCoupon = couponItem;
		}
		if ((selectorModel.couponsList.size() <= 0) && (selectorModel.noShowCouponsList.size() <= 0) && (selectorModel.notAvailableCouponsList.size() <= 0))
			return false;
		selectorModel.inputCouponItem = HotelCouponItemViewModel.getDirectCouponModel();
		selectorModel.noUseCouponItem = HotelCouponItemViewModel.getNoUseCouponModel();
		selectorModel.selectCouponItem = selectorModel.noUseCouponItem;
		boolean selectDefault = false;
		// With requireExtendCoupon set, a default coupon without the extended flag is ignored and
		// the no-coupon row stays selected.
		if ((defaultCoupon != null) && ((!requireExtendCoupon) || (defaultCoupon.isExtendCoupon)))
			selectDefault = true;
		if (selectDefault)
			selectorModel.selectCouponItem = defaultCoupon;
		selectorModel.couponHelp = HotelDBUtils.getRemarkSpecialOfferByID(150014, true);
		return true;
	}

	public void sortCouponList()
	{
		if (ASMUtils.getInterface("564528078ca1b91605fc30430237ab18", 2) != null)
		{
			ASMUtils.getInterface("564528078ca1b91605fc30430237ab18", 2).accessFunc(2, new Object[0], this);
			return;
		}
		boolean isRealCoupon;
		if ((this.selectCouponItem != null) && ((this.selectCouponItem.itemType == HotelCouponItemViewModel.CouponTypeEnum.CouponNormal) || (this.selectCouponItem.itemType == HotelCouponItemViewModel.CouponTypeEnum.CouponNoCode)))
			isRealCoupon = true;
		else
			isRealCoupon = false;
		// There is nothing to move when the choice is a fixed row or the visible list holds fewer
		// than two rows.
		if ((!isRealCoupon) || (this.couponsList.size() <= 1))
			return;
		HotelCouponItemViewModel firstCoupon = this.couponsList.get(0);
		if ((firstCoupon != null) && (firstCoupon.itemID.equals(this.selectCouponItem.itemID)))
			return;
		// Move the selected coupon to the top of the list.
		Iterator iterator = this.couponsList.iterator();
		HotelCouponItemViewModel selectedCoupon;
		do
		{
			if (!iterator.hasNext())
			{
				selectedCoupon = null;
				break;
			}
			selectedCoupon = (HotelCouponItemViewModel)iterator.next();
		}
		while ((selectedCoupon == null) || (!selectedCoupon.itemID.equals(this.selectCouponItem.itemID)));
		// A chosen coupon that sits only in the hidden or unavailable list is not found, and the
		// order stays as it is. For example, IDs 0, 1, 2 with 2 chosen become 2, 0, 1.
		if (selectedCoupon == null)
			return;
		this.couponsList.remove(selectedCoupon);
		this.couponsList.add(0, selectedCoupon);
	}

	/**
	 * Leaves couponHelp, noCouponRemark, roomDayCount and controlActionFlag as they were.
	 */
	@Override
	public void clean()
	{
		if (ASMUtils.getInterface("564528078ca1b91605fc30430237ab18", 3) != null)
		{
			ASMUtils.getInterface("564528078ca1b91605fc30430237ab18", 3).accessFunc(3, new Object[0], this);
			return;
		}
		this.couponsList = new ArrayList();
		this.noShowCouponsList = new ArrayList();
		this.noUseCouponItem = HotelCouponItemViewModel.getNoUseCouponModel();
		this.inputCouponItem = HotelCouponItemViewModel.getDirectCouponModel();
		this.selectCouponItem = this.noUseCouponItem;
		this.noShowCouponsList = new ArrayList();
		this.notAvailableCouponsList = new ArrayList();
	}
}
