/*
 * Turns an order detail response into the yes/no switches that decide which actions and labels the
 * order detail page offers. setInfoByResponse reads the order status code and the response's flag
 * bitmap. Apart from the intelligent-lock switch and commentInfo, it only ever sets switches to
 * true, so clean must run before an instance is reused for another response. The constructor and
 * clean both start commentInfo as a new CommentInfo.
 */
package ctrip.android.hotel.order.bean.viewmodel;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.HotelOrderDetailSearchResponse;
import ctrip.android.hotel.model.model.CommentInfo;
import ctrip.business.ViewModel;

public class HotelOrderStateViewModel extends ViewModel{
	// 是否是取消订单
	public boolean hasCanceldOrder = false;
	// 是否是未付款订单 付款方式Bar控制
	public boolean isToBePaidOrder = false;
	// 是否能提交订单 
	public boolean isCanCommitOrder = false;
	// 是否能取消订单
	public boolean isCanCancelOrder = false;
	public boolean isCanShowOrderConfirmation = false;
	//是否能延住
	public boolean isCanExtendOrder = false;
	// 是否能修改订单
	public boolean isCanModifyOrder = false;
	// 是否能续订订单
	public boolean isCanContinueBooking = false;
	// 是否能提醒订单
	public boolean isCanReminderOrder = false;
	// 是否能删除订单
	public boolean isCanDeleteOrder = false;
	// 是否能退差价
	public boolean isCanBackAmount = false;
	// 是否能延迟到店
	public boolean isCanDelayedArrive = false;
	public boolean isCanSignIn = false;
	//是否支持智能入住
	public boolean isCanSupportIntelligentLock = false;
	// 是否可再次预订
	public boolean isCanReBook = false;
	public boolean isHoursRoom = false; // 钟点房
	// 是否已完成订单
	public boolean isCompleteOrder = false; // 已完成订单
	
	// 是否是预开发票的订单
	public boolean isSupportPreBookInvoice = false;
	// 是否在可申请发票的有效期内
	public boolean isPreBookInvoiceEnable = false;
	// 是否在可申请发票的有效时间点内
	public boolean isPreBookInvoiceInTime = false;
	
	// 是否能评价
	public CommentInfo commentInfo;
	public HotelOrderStateViewModel() {
		commentInfo = new CommentInfo();
	}
	
	@Override
	public void clean() {
		// 热修复补丁分发
		if (ASMUtils.getInterface("edfa7d5faac7813baae6b3e6f0a4e934", 1) != null) {
			ASMUtils.getInterface("edfa7d5faac7813baae6b3e6f0a4e934", 1).accessFunc(1, new Object[0], this);
			return;
		}
		hasCanceldOrder = false;
		isToBePaidOrder = false;
		isCanCommitOrder = false ;
		isCanCancelOrder = false;
		isCanShowOrderConfirmation = false;
		isCanExtendOrder = false;
		isCanModifyOrder = false;
		isCanContinueBooking = false;
		isCanReminderOrder = false ;
		isCanDeleteOrder = false;
		isCanBackAmount = false;
		isCanDelayedArrive = false;
		isCanSignIn = false;
		// isCanSupportIntelligentLock is not reset here, because setInfoByResponse assigns it
		// outright on every call.
		isCanReBook = false;
		isHoursRoom = false;
		isCompleteOrder = false;
		isSupportPreBookInvoice = false;
		isPreBookInvoiceEnable = false;
		isPreBookInvoiceInTime = false;
		commentInfo = new CommentInfo();
	}
	
	public void setInfoByResponse(HotelOrderDetailSearchResponse response){
		// 热修复补丁分发
		if (ASMUtils.getInterface("edfa7d5faac7813baae6b3e6f0a4e934", 2) != null) {
			ASMUtils.getInterface("edfa7d5faac7813baae6b3e6f0a4e934", 2).accessFunc(2, new Object[]{response}, this);
			return;
		}
		// Status codes fall into three groups: 7, 8 or 9 set hasCanceldOrder, 5 or 6 set
		// isCompleteOrder, and 1 or 2 set isToBePaidOrder; any other value sets none of the three.
		int status = response.orderStatusPackage.orderStatus;
		if (status == 7
				|| status == 8
				|| status == 9) {
			hasCanceldOrder = true;
		}
		if (status == 5 || status == 6) {
			isCompleteOrder = true;
		}
		// 待支付
		if (status == 1
				|| status == 2) {
			isToBePaidOrder = true;
		}
		// Each test below raises one switch when its single bit is set in flag; for example, flag
		// 0x109 (0x100 | 0x8 | 0x1) sets commit, cancel and modify and leaves the rest as they
		// were.
		if ((response.flag & 0x1) == 0x1) {
			isCanCommitOrder = true;
		}
		if ((response.flag & 0x8) == 0x8) {
			isCanCancelOrder = true;
		}
		if ((response.flag & 0x20) == 0x20) {
			isCanShowOrderConfirmation = true;
		}
		// 是否可延住
		if ((response.flag & 0x40) == 0x40) {
			isCanExtendOrder = true;
		}
		if ((response.flag & 0x100) == 0x100) {
			isCanModifyOrder = true;
		}
		if ((response.flag & 0x1000) == 0x1000) {
			isCanContinueBooking = true;
		}
		if ((response.flag & 0x400) == 0x400) {
			isCanReminderOrder = true;
		}
		if ((response.flag & 0x2000) == 0x2000) {
			isCanDeleteOrder = true;
		}
		if ((response.flag & 0x4000) == 0x4000) {
			isCanBackAmount = true;
		}
		if ((response.flag & 0x20000) == 0x20000) {
			isCanDelayedArrive = true;
		}
		if ((response.flag & 0x100000) == 0x100000) {
			isCanSignIn = true;
		}
		if((response.flag & 0x40000) == 0x40000){
			isCanReBook = true;
		}
		if((response.flag & 0x80000) == 0x80000){
			isHoursRoom = true;
		}
		// This switch is assigned directly from bit 0x400000, so unlike the others it becomes
		// false when the bit is clear.
		isCanSupportIntelligentLock = (response.flag & 0x400000) 
				== 0x400000;
		
		// 是否支持开发票的订单
		if ((response.flag & 0x4000000)
				== 0x4000000) {
			isSupportPreBookInvoice = true;
			isPreBookInvoiceEnable = true;
		}
		// 是否在申请发票有效时间内
		if ((response.flag & 0x8000000)
				== 0x8000000) {
			isPreBookInvoiceInTime = true;
			isSupportPreBookInvoice = true;
		}
		if ((response.flag & 0x10000000)
				== 0x10000000) {
			isSupportPreBookInvoice = true;
		}
		
		// commentInfo becomes the response's own CommentInfo reference and replaces the instance
		// made by the constructor or clean; it is null when the response's is null.
		commentInfo = response.commentInfo;
	}

}
