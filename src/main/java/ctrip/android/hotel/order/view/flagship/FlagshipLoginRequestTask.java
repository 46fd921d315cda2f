/*
 * Holds the four fields of a group-member login call and copies them into a new
 * GroupMemberLoginRequest when a request is built. Callers set hotel id, user action, auth token
 * and manager group id through the setters, then call buildRequest. Every method first asks
 * ASMUtils for a replacement under this class's key and the method's own index. When one is
 * returned, it runs instead and the body below is skipped.
 */
package ctrip.android.hotel.order.view.flagship;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.GroupMemberLoginRequest;
import ctrip.android.hotel.sender.segmentLoad.HotelSenderTask;
import ctrip.business.CtripBusinessBean;

public class FlagshipLoginRequestTask extends HotelSenderTask {

	/**
	 * Values for setUserAction, copied as they are into the request's userAction field.
	 */
	public static int ACTION_TYPE_LOGIN = 1;
	public static int ACTION_TYPE_LOGOUT = 2;
	public static int ACTION_TYPE_REGISTER = 3;

	private int hotelId;
	private int userAction;
	private String authToken;
	private int mgrGroupId;

	/**
	 * Starts with zero ids, zero action and an empty token, so a request built with no setter
	 * calls carries those defaults.
	 */
	public FlagshipLoginRequestTask() {
		hotelId = 0;
		userAction = 0;
		authToken = "";
		mgrGroupId = 0;

	}

	public CtripBusinessBean buildRequest() {
		CtripBusinessBean result;
		if (ASMUtils.getInterface("2416b007427fd18b37bb77db807a4530",1)!= null) {
			result = (CtripBusinessBean)ASMUtils.getInterface("2416b007427fd18b37bb77db807a4530",1).accessFunc(1, new Object[0],this);
			return result;
		}
		// A new request object is made on each call, so later setter calls do not change requests
		// already built.
		GroupMemberLoginRequest request = new GroupMemberLoginRequest();
		request.hotelId = hotelId;
		request.userAction = userAction;
		request.authToken = authToken;
		request.mgrGroupId = mgrGroupId;
		return request;
	}

	public CtripBusinessBean getLastRequest() {
		if (ASMUtils.getInterface("2416b007427fd18b37bb77db807a4530",2)!= null) {
			return (CtripBusinessBean)ASMUtils.getInterface("2416b007427fd18b37bb77db807a4530",2).accessFunc(2, new Object[0],this);
		}
		// Builds anew from the current fields rather than returning a stored request, so the
		// result reflects the latest setter calls.
		return buildRequest();
	}

	public void reset() {
		if (ASMUtils.getInterface("2416b007427fd18b37bb77db807a4530",3)!= null) {
			ASMUtils.getInterface("2416b007427fd18b37bb77db807a4530",3).accessFunc(3, new Object[0],this);
		}
	}

	public void setMgrGroupId(int aValue) {
		if (ASMUtils.getInterface("2416b007427fd18b37bb77db807a4530",4)!= null) {
			ASMUtils.getInterface("2416b007427fd18b37bb77db807a4530",4).accessFunc(4, new Object[]{aValue},this);
			return;
		}
		mgrGroupId = aValue;
	}

	public void setHotelId(int aValue) {
		if (ASMUtils.getInterface("2416b007427fd18b37bb77db807a4530",5)!= null) {
			ASMUtils.getInterface("2416b007427fd18b37bb77db807a4530",5).accessFunc(5, new Object[]{aValue},this);
			return;
		}
		hotelId = aValue;
	}

	public void setUserAction(int aValue) {
		if (ASMUtils.getInterface("2416b007427fd18b37bb77db807a4530",6)!= null) {
			ASMUtils.getInterface("2416b007427fd18b37bb77db807a4530",6).accessFunc(6, new Object[]{aValue},this);
			return;
		}
		userAction = aValue;
	}

	public void setAuthToken(String aValue) {
		if (ASMUtils.getInterface("2416b007427fd18b37bb77db807a4530",7)!= null) {
			ASMUtils.getInterface("2416b007427fd18b37bb77db807a4530",7).accessFunc(7, new Object[]{aValue},this);
			return;
		}
		authToken = aValue;
	}

}
