/*
 * Shows the cancellation-policy change tip for the chosen room quantity as one text line that
 * hides itself when empty. createView inflates the layout only when the model is ready. A
 * load-finished event makes refreshText copy the tip from the check info model into the text view.
 * Each method first asks ASMUtils for a handler for its own slot and, when one exists, hands the
 * call to it and skips its own body.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.orderbooking.module.OrderBookingModule;
import ctrip.foundation.util.StringUtil;

public class RoomQuantityModule extends OrderBookingModule{


    /**
     * Stays null when createView fell back to the base view, and refreshText then does nothing.
     */
    private View contentView;

    @Override
    protected View createView() {
    	if(ASMUtils.getInterface("6ad57545f0487115c20c8df99a75ae0c", 1) != null) {
            return (View) ASMUtils.getInterface("6ad57545f0487115c20c8df99a75ae0c",1).accessFunc(1, new Object[0], this);
    	}
    	
        // Before the model is ready, the base class's view is returned and contentView is left
        // unset.
        if (!isModelReady()){
            return super.createView();
        }
        contentView = LayoutInflater.from(getActivity()).inflate(906166650, getContainer(), false);
        return contentView;
    }

    private void refreshText() {
    	if(ASMUtils.getInterface("6ad57545f0487115c20c8df99a75ae0c", 2) != null) {
            ASMUtils.getInterface("6ad57545f0487115c20c8df99a75ae0c", 2).accessFunc(2, new Object[0], this);
    		return;
    	}
    	
        if (!isModelReady() || contentView == null){
            return;
        }
        // Missing check info or room quantity models leave the text as it was.
        if (getViewModel().getCheckInfoModel() == null || getViewModel().getCheckInfoModel().getRoomQuantityInfoViewModel() == null){
            return;
        }
        TextView textView = (TextView)contentView.findViewById(906560791);
        String tips = getViewModel().getCheckInfoModel().getRoomQuantityInfoViewModel().getCancelPolicyChangeTip();
        textView.setText(tips);
        // An empty or missing tip hides the line with GONE, so it takes no space, and a later
        // non-empty tip shows it again.
        textView.setVisibility(StringUtil.isEmpty(tips)? View.GONE : View.VISIBLE);
    }


    @Override
    public void onDataChanged(int key, int type) {
    	if(ASMUtils.getInterface("6ad57545f0487115c20c8df99a75ae0c", 3) != null) {
            ASMUtils.getInterface("6ad57545f0487115c20c8df99a75ae0c", 3).accessFunc(3, new Object[]{key, type}, this);
    		return;
    	}
    	
        // 2001: data load event, 2: load finished
        if (key == 2001){
            if(type == 2){
                refreshText();
            }
        }
    }
}
