/*
 * Shows a risk warning tip in a single inflated view, only for change orders. canAttachView both
 * decides visibility and stores the tip in tipText. createView inflates the view once and reuses
 * it. Any data event with key 2001 makes refreshText re-read the tip and show it, but only after
 * canAttachView has stored a non-empty tip. Each method first asks ASMUtils for a handler for its
 * own slot and, when one exists, hands the call to it and skips its own body.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.orderbooking.module.OrderBookingModule;
import ctrip.foundation.util.StringUtil;

public class RoomQuantityTipModule extends OrderBookingModule{

    private View tipView;
    /**
     * Filled as a side effect of canAttachView and refreshed by refreshText; while it is empty,
     * refreshText does nothing.
     */
    private String tipText;


    @Override
    protected boolean canAttachView() {
        if(ASMUtils.getInterface("7cfe48f48d5d9d89aee4d0a7bd9c42ad", 1) != null) {
            return (Boolean) ASMUtils.getInterface("7cfe48f48d5d9d89aee4d0a7bd9c42ad",1).accessFunc(1, new Object[0], this);
        }
        if (!isModelReady()){
            return false;
        }
        boolean changeOrder = getViewModel().isChangeOrder();
        // Read before the change-order check, so tipText is updated even when the module stays
        // hidden; the check info and room quantity models must be present once the model is ready.
        tipText = getViewModel().getCheckInfoModel().getRoomQuantityInfoViewModel().getRiskWarnTip();
        // Both conditions must hold: a normal order with a tip, or a change order with an empty
        // tip, is not attached.
        if (changeOrder && !StringUtil.emptyOrNull(tipText)){
            return true;
        }
        return false;
    }

    @Override
    public void onDataChanged(int key, int type) {
        if(ASMUtils.getInterface("7cfe48f48d5d9d89aee4d0a7bd9c42ad", 2) != null) {
            ASMUtils.getInterface("7cfe48f48d5d9d89aee4d0a7bd9c42ad", 2).accessFunc(2, new Object[]{key, type}, this);
            return;
        }
        // 2001: data load event
        if (key == 2001){
            // Every event type under this key triggers a refresh, not only the load-finished type.
            refreshText();
        }
    }

    @Override
    protected View createView() {
        if(ASMUtils.getInterface("7cfe48f48d5d9d89aee4d0a7bd9c42ad", 3) != null) {
            return (View) ASMUtils.getInterface("7cfe48f48d5d9d89aee4d0a7bd9c42ad", 3).accessFunc(3, new Object[0], this);
        }
        if (!isModelReady()){
            return super.createView();
        }
        // Inflated once and kept, so later createView calls return the same view and the text set
        // by refreshText stays on it.
        if (tipView == null){
            tipView = LayoutInflater.from(getActivity()).inflate(990052521, getContainer(), false);
        }
        return tipView;
    }



    public void refreshText() {
        if(ASMUtils.getInterface("7cfe48f48d5d9d89aee4d0a7bd9c42ad", 4) != null) {
            ASMUtils.getInterface("7cfe48f48d5d9d89aee4d0a7bd9c42ad", 4).accessFunc(4, new Object[0], this);
            return;
        }
        if (tipView == null || !isModelReady() || StringUtil.emptyOrNull(tipText)){
            return;
        }
        // The text is set only when the inflated root is itself a TextView; otherwise the view is
        // left as inflated.
        if (tipView instanceof TextView){
            // Re-read so that a tip changed after canAttachView is the one shown, and the view is
            // made visible on every refresh.
            tipText = getViewModel().getCheckInfoModel().getRoomQuantityInfoViewModel().getRiskWarnTip();
            ((TextView)tipView).setText(tipText);
            ((TextView)tipView).setVisibility(View.VISIBLE);
        }
    }
}
