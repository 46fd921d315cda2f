/*
 * Per-room view model that holds a selection flag, a room number, passenger names and an integer
 * fgid, each starting empty, false or zero.
 */
package ctrip.android.hotel.order.bean.viewmodel;

import ctrip.business.ViewModel;

import java.util.ArrayList;

public class AuditRoomViewModel extends ViewModel
{
	public boolean isSelected;
	public String roomNumber;
	public ArrayList<String> passengerList;
	public int fgid;

	{
		this.isSelected = false;
		this.roomNumber = "";
		this.passengerList = new ArrayList();
		this.fgid = 0;
	}
}
