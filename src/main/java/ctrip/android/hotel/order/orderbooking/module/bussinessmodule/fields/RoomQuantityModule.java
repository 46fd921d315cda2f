/*
 * Drives the room-count selector of the booking form and can roll a changed count back. A user
 * pick goes through quantityListener to onQuantityChanged. That method saves the current count in
 * QuantityBackup, applies the new count to RoomCheckInInfo and requests an order check. A later
 * onDataChanged for data id 2001 either drops the backup, shows the room warning and rebinds
 * (action 2), or restores the saved count and rebinds (action 3).
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.fields;

import android.view.View;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.hotel.order.orderbooking.model.OrderBookingContext;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.checkinfo.RoomCheckInInfo;
import ctrip.android.hotel.order.orderbooking.module.OrderBookingModule;
import ctrip.android.hotel.order.orderbooking.view.viewcache.viewholders.RoomQuantityViewHolder;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.view.RoomQuantitySelectView;
import ctrip.android.hotel.view.common.view.viewholder.BaseViewHolder;
import ctrip.foundation.util.StringUtil;

/**
 * 房间数量
 */
public class RoomQuantityModule extends OrderBookingModule implements BaseViewHolder.onViewDetachListener {

    private RoomQuantitySelectView quantityView;
    private RoomCheckInInfo roomCheckInfo;
    /**
     * One backup per module, holding at most one saved count at a time.
     */
    private final QuantityBackup quantityBackup = new QuantityBackup();

    @Override
    public void setModel(OrderBookingContext viewModel) {
        super.setModel(viewModel);
        roomCheckInfo = getViewModel().getCheckInfoModel().getRoomQuantityInfoViewModel();
    }

    @Override
    protected View createView() {
        RoomQuantityViewHolder viewHolder = (RoomQuantityViewHolder) getViewCache().getViewHolder(RoomQuantityViewHolder.class.getName());
        quantityView = (RoomQuantitySelectView)viewHolder.mContentView;
        quantityView.setViewCacheManagerBaseClass(getViewCache());
        viewHolder.setViewDetachListener(this);
        return viewHolder.mContentView;
    }

    public void onDetach(BaseViewHolder viewHolder) {
        // With the view dropped, bindRoomView does nothing until createView runs again.
        quantityView = null;
    }

    @Override
    public void onDataChanged(int dataId, int action) {
        if (dataId == 2001) {
            if (action == 2) {
                quantityBackup.reset();
                showQuantityToast();
                bindRoomView();
            } else if (action == 3) {
                // Restore must come before reset, because restore acts only while the saved flag
                // is still true.
                quantityBackup.restore();
                quantityBackup.reset();
                bindRoomView();
            }
        }
    }

    private void bindRoomView() {
        if (quantityView != null) {
            // All setters feed the selector before refreshView redraws it from the current
            // RoomCheckInInfo values.
            quantityView.setCurrentSelectedRoomQuantity(roomCheckInfo.getRoomQuantity())
                    .setMaxRoomQuantity(roomCheckInfo.getMaxRoomQuantity()).setMinRoomQuantity(roomCheckInfo.getMinRoomQuantity())
                    .setRoomNotEnoughTip(roomCheckInfo.getRemainingWarning())
                    .setRoomQuantitySelectViewListener(quantityListener)
                    .setLimitedTip(getLimitedTip()).setSurplusRoomCountTip(getSurplusTip())
                    .setBotaoTip(getThirdPartyTip()).setPPDiscountReCountTip(getPPDiscountTip()).setCancelPolicyChangeTip(getCancelPolicyTip());

            quantityView.refreshView();
        }
    }

    private RoomQuantitySelectView.RoomQuantitySelectViewListener quantityListener = new RoomQuantitySelectView.RoomQuantitySelectViewListener() {
        public void onRoomQuantityChange(int roomQuantity) {
            if (roomCheckInfo != null)
                roomCheckInfo.setRoomCountEditable(true);
            onQuantityChanged(roomQuantity);
        }
    };


    private void onQuantityChanged(int quantity) {
        quantityBackup.save();
        // When selectRoomQuantity returns false, no check is requested and the backup is
        // discarded, so a later action 3 restores nothing.
        boolean result = roomCheckInfo.selectRoomQuantity(quantity);
        if (result) {
            getViewModel().requestOrderCheck();
        } else {
            quantityBackup.reset();
        }
    }

    private void showQuantityToast() {
        String msg = roomCheckInfo.getRoomWarning();
        if (!StringUtil.emptyOrNull(msg))
            CommonUtil.showToast(msg);
    }

    /**
     * The saved flag separates "nothing saved" from a saved count of 0.
     */
    private class QuantityBackup {
        int savedQuantity;
        boolean saved;

        void save() {
            saved = true;
            savedQuantity = roomCheckInfo.getRoomQuantity();
        }

        void restore() {
            if (saved)
                roomCheckInfo.selectRoomQuantity(savedQuantity);
        }

        void reset() {
            saved = false;
        }
    }

    private String getLimitedTip() {
        // A maximum of 2 gives "每间最多住2" followed by the unit string, and a maximum of 0 gives an
        // empty tip.
        return roomCheckInfo.getMaxGuestCounts() == 0 ? "" : "每间最多住" + roomCheckInfo.getMaxGuestCounts() + HotelUtils.getStringFromId(ctrip.android.hotel.order.R.string.booking_guests_unit);
    }

    private String getSurplusTip() {
        return roomCheckInfo.getHoldRoomTip();
    }

    private String getThirdPartyTip() {
        // The third-party tip appears only for type id 3 with a non-empty tip.
        return getViewModel().getThirdPartInfoModel().getThirdPartTypeId() == 3 && !StringUtil.emptyOrNull(getViewModel().getThirdPartInfoModel().getThirdPartTip()) ? getViewModel().getThirdPartInfoModel().getThirdPartTip() : "";
    }
    private String getPPDiscountTip() {
        // The discount tip is used only at position 0, while the cancel-policy tip below is used
        // only at position 1.
        return roomCheckInfo.getDiscountRecountPosition() == 0 ? roomCheckInfo.getDiscountRecountTip(): "";
    }

    private String getCancelPolicyTip() {
        return roomCheckInfo.getCancelPolicyChangePosition() == 1? roomCheckInfo.getCancelPolicyChangeTip():"";
    }

}
