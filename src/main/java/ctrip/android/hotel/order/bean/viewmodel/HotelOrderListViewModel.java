/*
 * Turns hotel order items into display rows for an order list. transModelToViewModelForHotel walks
 * the item list and hands each item to convertFromItem, which copies plain fields and reduces the
 * item's bit-packed status and flag values to a display status, a comment entry state and a hotel
 * data type, testing each bit through hasFlag.
 */
package ctrip.android.hotel.order.bean.viewmodel;

import ctrip.android.activity.manager.CtripLoginManager;
import ctrip.android.hotel.model.model.HotelOrderItemModel;
import ctrip.android.hotel.view.common.constant.HotelConstant;
import ctrip.business.ViewModel;

import java.util.ArrayList;

public class HotelOrderListViewModel extends ViewModel {
	public long orderId;
	public String checkInDate;
	public String orderName;
	public String totalAmount;
	public int orderStatus;
	public String orderStatusRemark;
	public String currency;
	public HotelConstant.HotelDataType hotelDataType;
	public int hotelId;
	public String roomName;
	public eOrderCommentStatus commentStatus;

	public HotelOrderListViewModel(){
		orderId = 0l;
		checkInDate = "";
		orderName = "";
		totalAmount = "";
		orderStatus = 0;
		orderStatusRemark = "";
		currency = "";
		hotelDataType = HotelConstant.HotelDataType.NormalHotel;
		hotelId = 0;
		roomName = "";
		commentStatus = eOrderCommentStatus.COMMENT_VIEW;
	}

	public enum eOrderCommentStatus {
		COMMENT_PUBLISH, // 点评
		COMMENT_VIEW_ADD,  // 追加点评
		COMMENT_VIEW,  // 查看点评
		COMMENT_NULL;	//不显示入口
	}

	/**
	 * Returns an empty list for null or empty input and skips null items, so the result can be
	 * shorter than the input but is never null.
	 */
	public static ArrayList<HotelOrderListViewModel> transModelToViewModelForHotel(ArrayList<HotelOrderItemModel> list){
		ArrayList<HotelOrderListViewModel> viewModel = new ArrayList<>();

		if(list != null && list.size() > 0){
			for (HotelOrderItemModel itemModel : list) {
				if(itemModel != null){
					viewModel.add(convertFromItem(itemModel));
				}
			}
		}

		return viewModel;
	}

	private static HotelOrderListViewModel convertFromItem(HotelOrderItemModel value)  {
		HotelOrderListViewModel viewModel = new HotelOrderListViewModel();

		if(value != null){
			viewModel.orderId = value.orderId;
			viewModel.hotelId = value.hotelId;
			viewModel.checkInDate = value.checkInDate;
			viewModel.orderName = value.hotelName;
			viewModel.totalAmount = value.price;
			viewModel.roomName = value.roomName;
			int itemStatus = value.orderStatus;

			// Branches are tried in order and the first match wins: a status of 6 (bits 4 and 2)
			// gives 5, not 6, and 10 (bits 8 and 2) gives 6. The 65537 test needs both the 65536
			// and the 1 bit, and a status with none of the listed bits is copied through
			// unchanged.
			if (hasFlag(itemStatus, 4) || hasFlag(itemStatus, 65537)) {
				viewModel.orderStatus = 5;
			}else if (hasFlag(itemStatus, 1)
					|| hasFlag(itemStatus, 32)
					|| hasFlag(itemStatus, 128)
					|| hasFlag(itemStatus, 4096)
					|| hasFlag(itemStatus, 131072)) {
				viewModel.orderStatus = 8;
			}else if (hasFlag(itemStatus, 2)) {
				viewModel.orderStatus = 6;
			}else if (hasFlag(itemStatus, 16)) {
				viewModel.orderStatus = 7;
			}else if (hasFlag(itemStatus, 8)) {
				viewModel.orderStatus = 1;
			}else {
				viewModel.orderStatus = itemStatus;
			}
			// If no branch matches, commentStatus keeps the constructor's COMMENT_VIEW;
			// COMMENT_VIEW_ADD also requires a member login, and no branch here sets COMMENT_NULL.
			if(!CtripLoginManager.isNonMemberLogin() && hasFlag(itemStatus, 0x100000) && hasFlag(itemStatus, 0x40000)){
				viewModel.commentStatus = eOrderCommentStatus.COMMENT_VIEW_ADD;
			}
			else if(hasFlag(itemStatus, 0x40000)){
				viewModel.commentStatus = eOrderCommentStatus.COMMENT_VIEW;
			}
			else if(hasFlag(itemStatus, 0x80000)){
				viewModel.commentStatus = eOrderCommentStatus.COMMENT_PUBLISH;
			}

			viewModel.orderStatusRemark = value.orderStatusRemark;
			viewModel.currency = value.currency;
			// The 4 bit is checked first, so a flag of 6 still yields NormalHotel; a flag with
			// none of bits 2, 4 or 8 also falls back to NormalHotel.
			if ((value.flag & 4) == 4)
				viewModel.hotelDataType = HotelConstant.HotelDataType.NormalHotel;
			else if ((value.flag & 2) == 2)
				viewModel.hotelDataType = HotelConstant.HotelDataType.WiseHotel;
			else if ((value.flag & 8) == 8)
				viewModel.hotelDataType = HotelConstant.HotelDataType.OverseasHotel;
			else
				viewModel.hotelDataType = HotelConstant.HotelDataType.NormalHotel;
		}
		return viewModel;
	}

	/**
	 * True only when every bit of flagBit is set in flag, so a multi-bit mask such as 65537 needs
	 * all its bits; a flagBit of 0 always matches.
	 */
	private static boolean hasFlag(int flag,int flagBit){
		return (flag & flagBit) == flagBit;
	}
}
