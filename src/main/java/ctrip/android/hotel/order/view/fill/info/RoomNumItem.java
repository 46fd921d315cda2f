/*
 * Runs the room-count selector on the order form: it builds the choosable counts from the order
 * cache, shows them in a RoomNumSelectView, and commits a new count only after a server booking
 * check succeeds. onResume and onPause rebuild the parallel text and value lists from orderCache,
 * and onResume also re-syncs selectedIndex to the cached roomCount. refreshView pushes labels and
 * data into the view made by createView. A pick in the view goes through roomNumChangeCallback
 * into changeRoomNum, whose listener applies or rolls back roomCount and the guarantee flag.
 */
package ctrip.android.hotel.order.view.fill.info;

import ctrip.android.hotel.order.R;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.hotel.common.hoteldetail.HotelRoomInfoWrapper;
import ctrip.android.hotel.order.bean.DomesticOrderCacheBean;
import ctrip.android.hotel.order.bean.ModifyOrderCacheBean;
import ctrip.android.hotel.order.orderfill.sender.BookingCheckSender;
import ctrip.android.hotel.order.orderfill.sender.RoomBookingCheckSender;
import ctrip.android.hotel.order.view.fill.HotelOrderItemConfigurationBuilder.HotelType;
import ctrip.android.hotel.order.view.fill.HotelOrderTracker;
import ctrip.android.hotel.order.view.fill.OrderFillDialogHelper;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.view.RoomNumSelectView;
import ctrip.business.sotp.CtripBussinessExchangeModel;
import ctrip.business.sotp.CtripBussinessExchangeModel.BussinessSendModelBuilder;
import ctrip.business.sotp.CtripServerManager;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class RoomNumItem extends BaseFillSection {
    /**
     * Display strings for the selector, kept index-aligned with roomNumValues. Both lists are
     * rebuilt together in reloadRoomNumData.
     */
    private ArrayList<String> roomNumTexts = new ArrayList();
    private RoomNumSelectView roomNumView;
    private ArrayList<Integer> roomNumValues = new ArrayList();
    /**
     * Index into roomNumTexts and roomNumValues of the committed count. It moves only on a
     * successful check, in onResume, or in reloadRoomNumData.
     */
    private int selectedIndex;

    // Guarantee state before a room count check, restored when the check fails or is cancelled
    private boolean savedGuarantee;


    /**
     * Listener handed to the view in updateRoomNumView. The value it receives is passed to
     * changeRoomNum as the new index, and the child view with the given id is hidden once
     * changeRoomNum returns.
     */
    private RoomNumSelectView.RoomNumChangeCallBack roomNumChangeCallback = new RoomNumSelectView.RoomNumChangeCallBack() {
        public void roomNumChangeEvent(int roomNumValue) {
            if (ASMUtils.getInterface("62b8d758e6fa28ca144283c7096fd3db", 1) != null) {
                ASMUtils.getInterface("62b8d758e6fa28ca144283c7096fd3db", 1).accessFunc(1, new Object[]{new Integer(roomNumValue)}, this);
                return;
            }
            changeRoomNum(roomNumValue);
            roomNumView.findViewById(906560846).setVisibility(View.GONE);
        }
    };


    @Override
    public boolean hasValidData() {
        if (ASMUtils.getInterface("05c42466b31e191ef497898f2fd2fc05", 1) != null) {
            return (Boolean) ASMUtils.getInterface("05c42466b31e191ef497898f2fd2fc05", 1).accessFunc(1, new Object[0], this);
        }
        return true;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        if (ASMUtils.getInterface("05c42466b31e191ef497898f2fd2fc05", 2) != null) {
            return (View) ASMUtils.getInterface("05c42466b31e191ef497898f2fd2fc05", 2).accessFunc(2, new Object[]{inflater, container}, this);
        }
        LinearLayout headerGroup = new LinearLayout(inflater.getContext());
        LinearLayout.LayoutParams subParamsMP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerGroup.setLayoutParams(subParamsMP);
        headerGroup.setOrientation(LinearLayout.VERTICAL);
        // Kept for later updates; updateRoomNumView does nothing while this is still null.
        roomNumView = (RoomNumSelectView) inflater.inflate(R.layout.fill_room_num, null, false);
        headerGroup.addView(roomNumView, subParamsMP);
        headerGroup.addView(inflater.inflate(R.layout.fill_item_divider, null, false), subParamsMP);
        contentView = headerGroup;
        return contentView;
    }

    @Override
    public void refreshView() {
        if (ASMUtils.getInterface("05c42466b31e191ef497898f2fd2fc05", 3) != null) {
            ASMUtils.getInterface("05c42466b31e191ef497898f2fd2fc05", 3).accessFunc(3, new Object[0], this);
            return;
        }
        updateRoomNumView();
    }

    /**
     * Returns one or two labels: first the styled title, with productCode on a second line in
     * another style when present, then the text at selectedIndex if that index is inside
     * roomNumTexts.
     */
    private List<CharSequence> buildRoomNumLabels() {
        if (ASMUtils.getInterface("05c42466b31e191ef497898f2fd2fc05", 4) != null) {
            return (List) ASMUtils.getInterface("05c42466b31e191ef497898f2fd2fc05", 4).accessFunc(4, new Object[0], this);
        }
        List<CharSequence> labels = new ArrayList();
        SpannableStringBuilder titleFirst = new SpannableStringBuilder();
        titleFirst.append("房间数");
        titleFirst.setSpan(new TextAppearanceSpan(this.activity, 2131428737), 0, "房间数".length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        if (!StringUtil.emptyOrNull(this.orderCache.productCode)) {
            titleFirst.append("\n" + this.orderCache.productCode);
            titleFirst.setSpan(new TextAppearanceSpan(this.activity, 2131428173), "房间数".length(), titleFirst.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        labels.add(titleFirst);
        // An out-of-range selectedIndex, as after a rebuild that produced empty lists, just leaves
        // a single label.
        if (this.roomNumTexts.size() > this.selectedIndex) {
            labels.add(this.roomNumTexts.get(this.selectedIndex));
        }
        return labels;
    }

    private void updateRoomNumView() {
        if (ASMUtils.getInterface("05c42466b31e191ef497898f2fd2fc05", 5) != null) {
            ASMUtils.getInterface("05c42466b31e191ef497898f2fd2fc05", 5).accessFunc(5, new Object[0], this);
        } else if (this.roomNumView != null) {
            List<CharSequence> labels = buildRoomNumLabels();
            // With no selected label the text falls back to "1". With roomNumTexts ["1","2"] and
            // selectedIndex 1 it shows "2" plus the suffix.
            CharSequence subText = "1";
            if (labels.size() > 1) {
                subText = labels.get(1);
            }
            this.roomNumView.setRoomNumText(subText + "间");
            // The row's own click listener is cleared on every refresh. The callback passed to
            // setData is the only input wired here.
            this.roomNumView.setOnClickListener(null);
            // When roomInfo's sale-room check returns true, only the count text is set and the
            // selector gets no choices.
            if (!this.orderCache.roomInfo.isHuazhuSaleRoom()) {
                // Entry 49 is shown as a tip in place of the choices only when CVV is needed and
                // that entry is non-empty. In every other case the discount tip from entry 60 and
                // the choices are set.
                if (!this.orderCache.isNeedCvv || this.orderCache.sparseStrings == null || StringUtil.isEmpty(this.orderCache.sparseStrings.get(49))) {
                    if (this.orderCache.sparseStrings != null) {
                        this.roomNumView.setRoomPPDiscountTip(this.orderCache.sparseStrings.get(60));
                    }
                    this.roomNumView.setData(this.roomNumTexts, this.selectedIndex, this.roomNumChangeCallback, true);
                    return;
                }
                this.roomNumView.setRoomNumTip(this.orderCache.sparseStrings.get(49));
            }
        }
    }

    /**
     * Sends a booking check for the count at newSelectedIndex. It does nothing if orderCache is
     * null, the index is outside roomNumValues, or that count already equals roomCount.
     */
    public void changeRoomNum(int newSelectedIndex) {
        if (ASMUtils.getInterface("05c42466b31e191ef497898f2fd2fc05", 6) != null) {
            ASMUtils.getInterface("05c42466b31e191ef497898f2fd2fc05", 6).accessFunc(6, new Object[]{new Integer(newSelectedIndex)}, this);
        } else if (this.orderCache != null && this.roomNumValues.size() > newSelectedIndex && this.orderCache.roomCount != this.roomNumValues.get(newSelectedIndex).intValue()) {
            HotelType hotelType = this.orderCache.hotelType;
            HotelRoomInfoWrapper currentRoomInfo = this.callback.getRoomInfo();
            SenderResultModel result = null;
            // The guarantee flag is saved and cleared for the check, so the fail and cancel paths
            // can put it back.
            this.savedGuarantee = this.orderCache.expensesViewModel.selectGuranteeInformation.hasGuarantee;
            this.orderCache.expensesViewModel.selectGuranteeInformation.hasGuarantee = false;
            // INLAND and OVERSEA pass the new count to the sender and leave roomCount alone until
            // success. MODIFY writes roomCount first, since its sender is given only the cache
            // bean, and the failure path undoes that write.
            if (hotelType != HotelType.INLAND && hotelType != HotelType.OVERSEA) {
                if (hotelType == HotelType.MODIFY) {
                    this.orderCache.roomCount = this.roomNumValues.get(newSelectedIndex).intValue();
                    result = BookingCheckSender.getInstance().sendRoomBookingCheck((ModifyOrderCacheBean) this.orderCache);
                }
            } else {
                result = RoomBookingCheckSender.getInstance().sendCheckByCacheBean((DomesticOrderCacheBean) this.orderCache, currentRoomInfo.getRoomInfo(), this.roomNumValues.get(newSelectedIndex).intValue());
            }
            BussinessSendModelBuilder builder = new BussinessSendModelBuilder(result);
            // The request can be cancelled, shows a progress text over a covering overlay, and
            // shows server error info.
            builder.setbIsCancleable(true).setbIsShowErrorInfo(true).setJumpFirst(false).setbShowProcess(true).setProcessText(HotelUtils.getStringFromId(2131231001)).setbShowCover(true);
            CtripBussinessExchangeModel exchangeModel = builder.create();
            // Copied to a final local so the anonymous listener can commit the chosen index on
            // success.
            final int i = newSelectedIndex;
            exchangeModel.addServerInterface(new BaseServerInterface() {
                public void bussinessSuccess(String bussinessTp, ResponseModel result, boolean isSuccess) {
                    if (ASMUtils.getInterface("6e7c3be8e01c372d7047078c2308446c", 1) != null) {
                        ASMUtils.getInterface("6e7c3be8e01c372d7047078c2308446c", 1).accessFunc(1, new Object[]{bussinessTp, result, new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this);
                        return;
                    }
                    // Only here do selectedIndex and roomCount take the new value. For example,
                    // choosing index 2 of values [1,2,3] sets roomCount to 3 before the callback
                    // is told.
                    RoomNumItem.this.selectedIndex = i;
                    RoomNumItem.this.orderCache.roomCount = RoomNumItem.this.roomNumValues.get(i).intValue();
                    RoomNumItem.this.callback.setRecordAction(true);
                    RoomNumItem.this.callback.onBookingCheckSuccess();
                    HotelOrderTracker.logTraceId(RoomNumItem.this.activity, RoomNumItem.this.orderCache);
                }

                public void bussinessStar(SenderResultModel order) {
                    if (ASMUtils.getInterface("6e7c3be8e01c372d7047078c2308446c", 2) != null) {
                        ASMUtils.getInterface("6e7c3be8e01c372d7047078c2308446c", 2).accessFunc(2, new Object[]{order}, this);
                    }
                }

                public void bussinessFail(String bussinessTp, ResponseModel result, boolean isFromCache) {
                    if (ASMUtils.getInterface("6e7c3be8e01c372d7047078c2308446c", 3) != null) {
                        ASMUtils.getInterface("6e7c3be8e01c372d7047078c2308446c", 3).accessFunc(3, new Object[]{bussinessTp, result, new Byte(isFromCache ? (byte) 1 : (byte) 0)}, this);
                    } else {
                        // Rolls roomCount back to the value at the old selectedIndex, which also
                        // undoes the early write made for MODIFY.
                        RoomNumItem.this.orderCache.expensesViewModel.selectGuranteeInformation.hasGuarantee = RoomNumItem.this.savedGuarantee;
                        RoomNumItem.this.orderCache.roomCount = RoomNumItem.this.roomNumValues.get(RoomNumItem.this.selectedIndex).intValue();
                        // The rollback above always runs. The error dialog is shown only while the
                        // activity and fragment are still attached and a dialog manager exists.
                        if (RoomNumItem.this.activity != null && RoomNumItem.this.fragment != null && RoomNumItem.this.fragment.getActivity() != null) {
                            OrderFillDialogHelper helper = RoomNumItem.this.callback.getDialogManager();
                            if (helper != null) {
                                HotelUtils.setLoadingLayoutError(result, HotelUtils.getStringFromId(R.string.fill_room_check_failed), null);
                                helper.showErrorDialog(result);
                                HotelOrderTracker.logTraceId(RoomNumItem.this.activity, RoomNumItem.this.orderCache);
                            }
                        }
                    }
                }

                public void bussinessCancel(String bussinessTp, ResponseModel result) {
                    if (ASMUtils.getInterface("6e7c3be8e01c372d7047078c2308446c", 4) != null) {
                        ASMUtils.getInterface("6e7c3be8e01c372d7047078c2308446c", 4).accessFunc(4, new Object[]{bussinessTp, result}, this);
                        return;
                    }
                    // Same rollback as on failure.
                    RoomNumItem.this.orderCache.expensesViewModel.selectGuranteeInformation.hasGuarantee = RoomNumItem.this.savedGuarantee;
                    RoomNumItem.this.orderCache.roomCount = RoomNumItem.this.roomNumValues.get(RoomNumItem.this.selectedIndex).intValue();
                }
            });
            // Sends the exchange right away, tied to this fragment and activity; the listener
            // above handles the outcome.
            CtripServerManager.getTargetNow(exchangeModel, this.fragment, this.activity);
        }
    }

    /**
     * Rebuilds the choices as every integer from nightCount up to adultCount, then fits roomCount
     * into that range. With nightCount 1 and adultCount 3 the values are [1,2,3]; if adultCount is
     * below nightCount, both lists end up empty.
     */
    private void reloadRoomNumData() {
        if (ASMUtils.getInterface("05c42466b31e191ef497898f2fd2fc05", 7) != null) {
            ASMUtils.getInterface("05c42466b31e191ef497898f2fd2fc05", 7).accessFunc(7, new Object[0], this);
            return;
        }
        int maxRooms = this.orderCache.adultCount;
        int minRooms = this.orderCache.nightCount;
        this.roomNumTexts = new ArrayList();
        this.roomNumValues = new ArrayList();
        for (int i = this.orderCache.nightCount; i <= maxRooms; i++) {
            this.roomNumTexts.add("" + i);
            this.roomNumValues.add(Integer.valueOf(i));
        }
        if (this.orderCache.isAllowBreakfast) {
            CommonUtil.showToast(this.orderCache.requestId);
            this.selectedIndex = 0;
        }
        // For MODIFY the index is roomCount's offset from the first value, so roomCount 2 with
        // nightCount 1 gives index 1. This is worked out before the clamp below.
        if (this.orderCache.hotelType == HotelType.MODIFY) {
            this.selectedIndex = this.orderCache.roomCount - this.orderCache.nightCount;
        }
        // Clamp the room count into the selectable range
        if (this.orderCache.roomCount > maxRooms) {
            // The view is told the out-of-range count before it is lowered. For example, roomCount
            // 5 with adultCount 3 passes 5 to setTip and then stores 3.
            this.roomNumView.setTip(this.roomNumTexts, this.orderCache.roomCount);
            this.orderCache.roomCount = maxRooms;
        }
        if (this.orderCache.roomCount < minRooms) {
            this.orderCache.roomCount = minRooms;
        }
        if (this.orderCache.maxGuestPerRoom > 0) {
            this.roomNumView.setAdditonalData("每间最多住" + this.orderCache.maxGuestPerRoom + HotelUtils.getStringFromId(R.string.fill_guests_suffix));
        }
    }

    @Override
    public void onResume() {
        if (ASMUtils.getInterface("05c42466b31e191ef497898f2fd2fc05", 8) != null) {
            ASMUtils.getInterface("05c42466b31e191ef497898f2fd2fc05", 8).accessFunc(8, new Object[0], this);
            return;
        }
        reloadRoomNumData();
        // Re-syncs the selection to the clamped roomCount. If that count is not in the list, as
        // when the list is empty, selectedIndex keeps its old value.
        int index = this.roomNumValues.indexOf(Integer.valueOf(this.orderCache.roomCount));
        if (index >= 0) {
            this.selectedIndex = index;
        }
    }

    @Override
    public void onPause() {
        if (ASMUtils.getInterface("05c42466b31e191ef497898f2fd2fc05", 9) != null) {
            ASMUtils.getInterface("05c42466b31e191ef497898f2fd2fc05", 9).accessFunc(9, new Object[0], this);
        } else {
            // Rebuilds the lists and clamps roomCount, but unlike onResume does not re-sync
            // selectedIndex.
            reloadRoomNumData();
        }
    }

}
