/*
 * Drives a late-arrival change for a hotel order shown on a detail page. submitModifyOrder loads
 * the modifiable order, the arrival slots later than the current one are offered, the chosen slot
 * is submitted, and a slot that needs a guarantee goes on to payment. Each server request carries
 * a ServerCallback whose request type picks the next step on success; failures open an error
 * dialog with a contact option or show a toast. orderModel and arrivalList are shared state filled
 * by the first two steps, so submitModifyOrder must run before the later steps. Every method first
 * asks ASMUtils for a handler under its class key and method number; when one exists, it gets the
 * boxed arguments and the method returns without running its own body.
 */
package ctrip.android.hotel.order.view.detail;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.bus.Bus;
import ctrip.android.hotel.order.R;
import ctrip.android.hotel.bus.HotelArriveTimeCallBack;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.bean.ModifyOrderCacheBean;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.bean.viewmodel.HotelPaymentInfoViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelRoomGuranteeViewModel;
import ctrip.android.hotel.order.bean.viewmodel.OrderViewModel;
import ctrip.android.hotel.order.helper.HotelOrderFillHelper;
import ctrip.android.hotel.order.orderdetail.detail2.HotelContactInfoFragment;
import ctrip.android.hotel.order.orderfill.common.HotelPayUtil;
import ctrip.android.hotel.order.orderfill.common.InsurancePassengerUtils;
import ctrip.android.hotel.order.orderfill.common.OrderFillUtils;
import ctrip.android.hotel.order.orderfill.sender.HotelOrderSender;
import ctrip.android.hotel.order.orderfill.sender.OrderDetailSender;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.view.HotelCustomDialog;
import ctrip.base.component.dialog.CtripDialogCallBackContainer;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.business.sotp.CtripBussinessExchangeModel;
import ctrip.business.sotp.CtripServerInterfaceNormal;
import ctrip.business.sotp.CtripServerManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for row clicks in the delayed-arrival list dialog and for button clicks in the confirm
 * dialogs this class opens. Those dialogs share leftBtnClick and rightBtnClick and are told apart
 * by the hasGuarantee flag of the slot bound to each dialog. One instance holds the state of the
 * change in progress.
 */
public class OrderDetailDelayHandler implements AdapterView.OnItemClickListener, HotelCustomDialog.HotelDialogBtnClickListener {

    /**
     * Stored in a ServerCallback to pick the step that follows a successful response. 1 filters
     * the loaded slots, 2 reports a finished change without a guarantee, and 3 moves on to
     * guarantee payment.
     */
    private static final int REQUEST_TYPE_GET_ARRIVE_TIME = 1;
    private static final int REQUEST_TYPE_MODIFY_ARRIVE_TIME = 2;
    private static final int REQUEST_TYPE_PAY = 3;

    /**
     * Order shown on the detail page. It supplies the current late arrival time, the contact
     * entries and the payment details, and receives the new order id after a change.
     */
    private HotelOrderDetailCacheBean orderBean;
    /**
     * Null until submitModifyOrder creates it. Every step after the first request reads it and
     * writes the chosen slot into expensesViewModel.selectGuranteeInformation.
     */
    private ModifyOrderCacheBean orderModel;
    /**
     * Assigned only in payOrder, just before payment starts.
     */
    private HotelPaymentInfoViewModel paymentInfo;
    private CtripBaseActivity activity;
    /**
     * Slots later than the order's current late arrival time, as rebuilt by checkDelayedArrival.
     * Positions reported by the list dialog or the arrive-time window index into this filtered
     * list, not into orderModel's full list.
     */
    private ArrayList<HotelRoomGuranteeViewModel> arrivalList = new ArrayList<>();
    /**
     * Read only by findSelectedGuaranteeIndex. There, the value 1 lets a slot flagged
     * isSelectedModel be chosen as the preselected row.
     */
    private int selectedIndex;

    /**
     * Only stores the two references. orderModel stays null until submitModifyOrder runs.
     */
    public OrderDetailDelayHandler(CtripBaseActivity activity, HotelOrderDetailCacheBean orderBean) {
        this.activity = activity;
        this.orderBean = orderBean;
    }

    /**
     * Must be called before the arrive-time window is built, because buildArriveTimeArrays reads
     * the value at that point.
     */
    public void setSelectedIndex(int index) {
        if (ASMUtils.getInterface("2d7fb436f37332b6112705e3cfa765c0", 1) != null) {
            ASMUtils.getInterface("2d7fb436f37332b6112705e3cfa765c0", 1).accessFunc(1, new Object[]{new Integer(index)}, this);
            return;
        }
        selectedIndex = index;
    }

    /**
     * Shown for error code 503 from any of the three requests. The left button logs and dismisses.
     */
    private void showErrorDialog(ResponseModel response) {
        if (ASMUtils.getInterface("2d7fb436f37332b6112705e3cfa765c0", 2) != null) {
            ASMUtils.getInterface("2d7fb436f37332b6112705e3cfa765c0", 2).accessFunc(2, new Object[]{response}, this);
            return;
        }
        // The fragment tag check keeps repeated failures from stacking a second copy of this
        // dialog.
        if (activity.getSupportFragmentManager().findFragmentByTag("contactDialog") == null) {
            HotelCustomDialog dialog = new HotelCustomDialog();
            // The right button is labelled only when the order has contact entries; otherwise the
            // escaped literal is used. serviceEntranceList must be non-null here.
            String rightText = orderBean.orderInfo.serviceEntranceList.size() == 0 ? "" : "\u8054\u7cfb\u9152\u5e97";
            dialog.setContent(response.getErrorInfo(), "\u77e5\u9053\u4e86", rightText);
            dialog.setDialogBtnClick(new HotelCustomDialog.HotelDialogBtnClickListener() {

                @Override
                public void leftBtnClick(HotelCustomDialog dialog) {
                    if (ASMUtils.getInterface("ab574d5052564e75acf46fb8f5f4cdd3", 1) != null) {
                        ASMUtils.getInterface("ab574d5052564e75acf46fb8f5f4cdd3", 1).accessFunc(1, new Object[]{dialog}, this);
                        return;
                    }
                    HotelActionLogUtil.logCode("c_dely_back");
                    dialog.dismiss();
                }

                @Override
                public void rightBtnClick(HotelCustomDialog dialog) {
                    if (ASMUtils.getInterface("ab574d5052564e75acf46fb8f5f4cdd3", 2) != null) {
                        ASMUtils.getInterface("ab574d5052564e75acf46fb8f5f4cdd3", 2).accessFunc(2, new Object[]{dialog}, this);
                        return;
                    }
                    HotelActionLogUtil.logCode("c_dely_contactHotel");
                    // The error dialog is not dismissed here; the contact list opens on top of it.
                    showContactInfo();
                }
            });
            dialog.show(activity.getSupportFragmentManager(), "contactDialog");
        }
    }

    /**
     * Opens the order's contact entries in a dialog fragment. It is reached from the error dialog,
     * or when no slot is later than the current arrival time.
     */
    private void showContactInfo() {
        if (ASMUtils.getInterface("2d7fb436f37332b6112705e3cfa765c0", 3) != null) {
            ASMUtils.getInterface("2d7fb436f37332b6112705e3cfa765c0", 3).accessFunc(3, new Object[0], this);
            return;
        }
        HotelContactInfoFragment fragment = new HotelContactInfoFragment();
        Bundle bundle = new Bundle();
        // The list goes into the bundle as a Serializable, under the key the fragment reads.
        bundle.putSerializable("contactInfos", orderBean.orderInfo.serviceEntranceList);
        fragment.setArguments(bundle);
        // Any exception from show is swallowed, so the contact list simply does not appear. One
        // example is the IllegalStateException a fragment commit throws after the activity has
        // saved its state.
        try {
            fragment.show(activity.getSupportFragmentManager(), "contactInfo");
        } catch (Exception e) {
        }
    }

    /**
     * Entry point. It replaces orderModel with a fresh bean each time, so earlier choices are
     * discarded. On success it continues in checkDelayedArrival through the GET_ARRIVE_TIME
     * callback.
     */
    public void submitModifyOrder() {
        if (ASMUtils.getInterface("2d7fb436f37332b6112705e3cfa765c0", 4) != null) {
            ASMUtils.getInterface("2d7fb436f37332b6112705e3cfa765c0", 4).accessFunc(4, new Object[0], this);
            return;
        }
        orderModel = new ModifyOrderCacheBean();
        // Copies the detail bean's data into the new bean before the request is built from it.
        orderBean.syncToPage("hotel_inland_orderdetail#hotel_inland_modifyorder#hotel_inland_orderdetail", orderModel);
        SenderResultModel sendModel = OrderDetailSender.getInstance().sendWithDefaultDp(orderModel);
        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(sendModel);
        // The request shows a blocking progress cover with its own text and reports errors itself.
        // The same configuration is used in submitArriveTimeChange.
        builder.setbIsShowErrorInfo(true).setJumpFirst(false).setbShowProcess(true).setProcessText(activity.getString(2131231004)).setbShowCover(true);
        CtripBussinessExchangeModel bussinessSendModel = builder.create();
        bussinessSendModel.addServerInterface(new ServerCallback(REQUEST_TYPE_GET_ARRIVE_TIME));
        CtripServerManager.getTargetNow(bussinessSendModel, null, activity);
    }

    /**
     * Runs after the order has loaded. It keeps only the slots later than the order's current late
     * arrival time, then picks one of three ways to show them.
     */
    private void checkDelayedArrival() {
        if (ASMUtils.getInterface("2d7fb436f37332b6112705e3cfa765c0", 5) != null) {
            ASMUtils.getInterface("2d7fb436f37332b6112705e3cfa765c0", 5).accessFunc(5, new Object[0], this);
            return;
        }
        // Works on a copy, so removing rows leaves orderModel.guaranteeViewModelList intact for
        // later requests.
        arrivalList = new ArrayList<>(orderModel.guaranteeViewModelList);
        // Walks backwards so that removing index i never shifts an element that has not been
        // visited yet.
        for (int i = arrivalList.size() - 1; i >= 0; i--) {
            HotelRoomGuranteeViewModel guranteeModel = arrivalList.get(i);
            // A slot whose latest arrival compares equal to or earlier than the current late
            // arrival time is dropped, so only strictly later options remain.
            if (guranteeModel.latestArrivalTime.compareTo(orderBean.orderInfo.lateArrTime) <= 0) {
                arrivalList.remove(i);
            }
        }
        // A valid order gets the arrive-time window through the bus. Otherwise the delayed-arrival
        // list dialog is shown, whose row clicks reach onItemClick.
        if (!arrivalList.isEmpty()) {
            if (HotelOrderFillHelper.isOrderValid(orderModel)) {
                showArriveTimeWindow();
            } else {
                showDelayedArriveDialog();
            }
        }
        else {
            // With no later slot left, the only offer is to contact the hotel.
            showContactInfo();
        }
    }

    /**
     * The list dialog reports row positions to onItemClick, and those positions index arrivalList.
     */
    private void showDelayedArriveDialog() {
        if (ASMUtils.getInterface("2d7fb436f37332b6112705e3cfa765c0", 6) != null) {
            ASMUtils.getInterface("2d7fb436f37332b6112705e3cfa765c0", 6).accessFunc(6, new Object[0], this);
            return;
        }
        HotelDelayedArriveDialogFragment delayedArrive = HotelDelayedArriveDialogFragment.instance(arrivalList);
        delayedArrive.setOnItemClickListener(this);
        delayedArrive.show(activity.getSupportFragmentManager(), HotelDelayedArriveDialogFragment.class.getSimpleName());
    }

    /**
     * Shows the arrive-time window through the bus and passes in the activity, the two text lists,
     * the preselected abbreviation and a click callback.
     */
    private void showArriveTimeWindow() {
        if (ASMUtils.getInterface("2d7fb436f37332b6112705e3cfa765c0", 7) != null) {
            ASMUtils.getInterface("2d7fb436f37332b6112705e3cfa765c0", 7).accessFunc(7, new Object[0], this);
            return;
        }
        // Must run before index 3 is filled, because building the arrays also moves the current
        // selection to the preselected slot.
        SparseArray timeLabels = buildArriveTimeArrays();
        Object[] arrayOfObject = new Object[5];
        arrayOfObject[0] = activity;
        arrayOfObject[1] = timeLabels.get(0, "");
        arrayOfObject[2] = timeLabels.get(1, "");
        arrayOfObject[3] = orderModel.expensesViewModel.selectGuranteeInformation.arrivalTimeAbbrText;
        // The window reports the clicked position through this callback, which joins the same path
        // as the list dialog.
        arrayOfObject[4] = new HotelArriveTimeCallBack() {
            @Override
            public void itemViewCallBackClicked(int position) {
                if (ASMUtils.getInterface("52b365a62f25624ed8079b8caaa18545", 1) != null) {
                    ASMUtils.getInterface("52b365a62f25624ed8079b8caaa18545", 1).accessFunc(1, new Object[]{new Integer(position)}, this);
                    return;
                }
                onDelayItemSelected(position);
            }
        };
        Bus.callData(activity, "hotel_order/pop_arrive_time_window", arrayOfObject);
    }

    // index 0: full arrival time texts, index 1: abbreviated arrival time texts
    private SparseArray buildArriveTimeArrays() {
        if (ASMUtils.getInterface("2d7fb436f37332b6112705e3cfa765c0", 8) != null) {
            return (SparseArray) ASMUtils.getInterface("2d7fb436f37332b6112705e3cfa765c0", 8).accessFunc(8, new Object[0], this);
        }
        SparseArray<ArrayList<String>> arrivalTimeArrays = new SparseArray<>(2);
        // With no slots, the map stays empty and the current selection is left unchanged.
        if (arrivalList == null || arrivalList.size() < 1) {
            return arrivalTimeArrays;
        }
        ArrayList<String> arrivalTimeList = new ArrayList<>();
        ArrayList<String> abbrTimeList = new ArrayList<>();
        for (int i = 0; i < arrivalList.size(); i++) {
            HotelRoomGuranteeViewModel singleGuarantee = arrivalList.get(i);
            arrivalTimeList.add(singleGuarantee.arrivalTimeText);
            abbrTimeList.add(singleGuarantee.arrivalTimeAbbrText);
        }
        arrivalTimeArrays.put(0, arrivalTimeList);
        arrivalTimeArrays.put(1, abbrTimeList);
        // A side effect: the selection on orderModel becomes the preselected row. Index 0 is used
        // when nothing matches.
        int index = findSelectedGuaranteeIndex();
        orderModel.expensesViewModel.selectGuranteeInformation = arrivalList.get(index);
        return arrivalTimeArrays;
    }

    /**
     * Finds the row to preselect in arrivalList and defaults to 0. For a valid order, the first
     * slot that needs an urgent guarantee stops the search at 0. Otherwise the match is a slot
     * flagged isSelectedModel while selectedIndex is 1, or a slot whose abbreviation equals the
     * current selection's. Example: rows A, B, C, where C matches the abbreviation and nothing is
     * urgent, gives 2. If B needs an urgent guarantee, the search stops there and gives 0.
     */
    private int findSelectedGuaranteeIndex() {
        if (ASMUtils.getInterface("2d7fb436f37332b6112705e3cfa765c0", 9) != null) {
            return (Integer) ASMUtils.getInterface("2d7fb436f37332b6112705e3cfa765c0", 9).accessFunc(9, new Object[0], this);
        }
        int index = 0;
        for (int i = 0; i < arrivalList.size(); i++) {
            HotelRoomGuranteeViewModel singleGuraranteeModel = arrivalList.get(i);
            if (HotelOrderFillHelper.isOrderValid(orderModel)) {
                if (HotelOrderFillHelper.isUrgentGuaranteeRequired(singleGuraranteeModel, orderModel)) {
                    index = 0;
                    break;
                }

                // && binds tighter than ||, so the abbreviation match holds regardless of
                // selectedIndex.
                if (singleGuraranteeModel.isSelectedModel && selectedIndex == 1 || orderModel.expensesViewModel.selectGuranteeInformation.arrivalTimeAbbrText.equals(singleGuraranteeModel.arrivalTimeAbbrText)) {
                    index = i;
                    break;
                }

            } else if (orderModel.expensesViewModel.selectGuranteeInformation.arrivalTimeAbbrText.equals(singleGuraranteeModel.arrivalTimeAbbrText)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Row click from the delayed-arrival list dialog, forwarded with only the position.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (ASMUtils.getInterface("2d7fb436f37332b6112705e3cfa765c0", 10) != null) {
            ASMUtils.getInterface("2d7fb436f37332b6112705e3cfa765c0", 10).accessFunc(10, new Object[] { parent, view, new Integer(position), new Long(id) }, this);
            return;
        }
        onDelayItemSelected(position);
    }

    /**
     * Handles a chosen slot from either list. A slot without a guarantee is confirmed in a dialog
     * first; a slot with a guarantee is submitted at once and continues toward payment.
     */
    private void onDelayItemSelected(int position) {
        if (ASMUtils.getInterface("2d7fb436f37332b6112705e3cfa765c0", 11) != null) {
            ASMUtils.getInterface("2d7fb436f37332b6112705e3cfa765c0", 11).accessFunc(11, new Object[] { new Integer(position) }, this);
            return;
        }
        // A position beyond the filtered list is ignored.
        if (arrivalList.size() > position) {
            HotelRoomGuranteeViewModel currentModel;
            currentModel = arrivalList.get(position);
            HotelActionLogUtil.logCode(currentModel.hasGuarantee ? "c_com_delay_t" : "c_com_delay_f");
            if (!currentModel.hasGuarantee) {
                String message = activity.getString(R.string.late_arrival_confirm, new Object[] { currentModel.arrivalTimeAbbrText });
                HotelCustomDialog dialog = new HotelCustomDialog();
                // The bound slot is what leftBtnClick and rightBtnClick read back to decide what
                // to do.
                dialog.setBindData(currentModel);
                dialog.setContent(message, activity.getString(R.string.late_arrival_cancel), activity.getString(currentModel.hasGuarantee ? R.string.late_arrival_guarantee : R.string.late_arrival_ok));
                dialog.setDialogBtnClick(this);
                dialog.show(activity.getSupportFragmentManager().beginTransaction(), HotelCustomDialog.class.getSimpleName());
            } else {
                submitArriveTimeChange(currentModel);
            }
        }
    }

    /**
     * Cancel button of the confirm dialogs. It only logs a code chosen by the bound slot's
     * guarantee flag.
     */
    public void leftBtnClick(HotelCustomDialog dialog) {
        if (ASMUtils.getInterface("2d7fb436f37332b6112705e3cfa765c0", 12) != null) {
            ASMUtils.getInterface("2d7fb436f37332b6112705e3cfa765c0", 12).accessFunc(12, new Object[] { dialog }, this);
            return;
        }
        HotelRoomGuranteeViewModel guaranteeModel = (HotelRoomGuranteeViewModel) dialog.getBindData();
        HotelActionLogUtil.logCode(guaranteeModel.hasGuarantee ? "c_delay_gur_f" : "c_delay_nogur_f");
    }

    /**
     * Confirm button shared by two dialogs. A slot without a guarantee, from onDelayItemSelected,
     * is submitted. A slot with a guarantee, from confirmGuaranteeOrPay, goes straight to payment.
     */
    public void rightBtnClick(HotelCustomDialog dialog) {
        if (ASMUtils.getInterface("2d7fb436f37332b6112705e3cfa765c0", 13) != null) {
            ASMUtils.getInterface("2d7fb436f37332b6112705e3cfa765c0", 13).accessFunc(13, new Object[] { dialog }, this);
            return;
        }
        HotelRoomGuranteeViewModel modifiedModel = (HotelRoomGuranteeViewModel) dialog.getBindData();
        HotelActionLogUtil.logCode(modifiedModel.hasGuarantee ? "c_delay_gur_t" : "c_delay_nogur_t");
        if (!modifiedModel.hasGuarantee) {
            submitArriveTimeChange(modifiedModel);
        } else {
            payOrder();
        }
    }

    /**
     * Sends the order with the chosen slot. A guaranteed slot continues as REQUEST_TYPE_PAY into
     * confirmGuaranteeOrPay; any other slot continues as REQUEST_TYPE_MODIFY_ARRIVE_TIME into
     * showDelayToastAndNotify.
     */
    private void submitArriveTimeChange(HotelRoomGuranteeViewModel modifiedItem) {
        if (ASMUtils.getInterface("2d7fb436f37332b6112705e3cfa765c0", 14) != null) {
            ASMUtils.getInterface("2d7fb436f37332b6112705e3cfa765c0", 14).accessFunc(14, new Object[] { modifiedItem }, this);
            return;
        }
        // Set before sending. confirmGuaranteeOrPay also binds this same object to its dialog
        // later.
        orderModel.expensesViewModel.selectGuranteeInformation = modifiedItem;
        SenderResultModel sendModel = HotelOrderSender.getInstance().sendOrder(orderModel);
        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(sendModel);
        builder.setbIsShowErrorInfo(true).setJumpFirst(false).setbShowProcess(true).setProcessText(activity.getString(2131230986)).setbShowCover(true);
        CtripBussinessExchangeModel bussinessSendModel = builder.create();
        bussinessSendModel.addServerInterface(new ServerCallback(modifiedItem.hasGuarantee ? REQUEST_TYPE_PAY : REQUEST_TYPE_MODIFY_ARRIVE_TIME));
        CtripServerManager.getTargetNow(bussinessSendModel, null, activity);

    }

    /**
     * Success path for a change without a guarantee. It shows a custom toast, writes the new order
     * id onto the detail bean and posts an order-detail event.
     */
    private void showDelayToastAndNotify() {
        if (ASMUtils.getInterface("2d7fb436f37332b6112705e3cfa765c0", 15) != null) {
            ASMUtils.getInterface("2d7fb436f37332b6112705e3cfa765c0", 15).accessFunc(15, new Object[0], this);
            return;
        }
        // Layout and view are looked up by raw resource ids, so the inflated layout must contain
        // that TextView.
        View toastView = LayoutInflater.from(activity).inflate(2130903309, null);
        TextView textView = (TextView) toastView.findViewById(2131625219);
        textView.setText(R.string.late_arrival_done);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        Toast toast = new Toast(activity);
        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
        // The detail bean takes its id from the payment view model, while the event below uses the
        // result view model's id.
        orderBean.orderInfo.orderID = orderModel.paymentInfoViewModel.orderID;
        JSONObject eventData = new JSONObject();
        try {
            // A JSONException is only printed, and the event is still sent, possibly without the
            // id.
            eventData.put("orderid", Long.valueOf(orderModel.orderResultViewModel.orderID));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CtripEventCenter.getInstance().sendMessage("HotelRNOrderDetail", eventData);
    }

    /**
     * Success path for a guaranteed slot. A non-empty confirmation text is shown first; otherwise
     * payment starts at once.
     */
    private void confirmGuaranteeOrPay() {
        if (ASMUtils.getInterface("2d7fb436f37332b6112705e3cfa765c0", 16) != null) {
            ASMUtils.getInterface("2d7fb436f37332b6112705e3cfa765c0", 16).accessFunc(16, new Object[0], this);
            return;
        }
        // isEmpty is true for both null and "", so either one skips the dialog.
        if (!TextUtils.isEmpty(orderModel.payConfirmText)) {
            HotelCustomDialog dialog = new HotelCustomDialog();
            // The bound slot is the guaranteed one set in submitArriveTimeChange, so the confirm
            // button leads to payOrder.
            dialog.setBindData(orderModel.expensesViewModel.selectGuranteeInformation);
            dialog.setContent(orderModel.payConfirmText, activity.getString(R.string.late_arrival_cancel), activity.getString(R.string.late_arrival_guarantee));
            dialog.setDialogBtnClick(this);
            dialog.setContentGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            dialog.show(activity.getSupportFragmentManager().beginTransaction(), HotelCustomDialog.class.getSimpleName());
        } else {
            payOrder();
        }
    }

    /**
     * Sets the payment business type, fills the payment details from the detail bean and starts
     * payment. Results arrive in the callbacks below.
     */
    private void payOrder() {
        if (ASMUtils.getInterface("2d7fb436f37332b6112705e3cfa765c0", 17) != null) {
            ASMUtils.getInterface("2d7fb436f37332b6112705e3cfa765c0", 17).accessFunc(17, new Object[0], this);
            return;
        }
        // paymentInfo is the same object as orderModel.paymentInfoViewModel, so the type set below is
        // seen through both.
        paymentInfo = orderModel.paymentInfoViewModel;
        // order type 2 -> 302, 4 -> 303, anything else -> 301
        int payBusinessType = 301;
        // The value is chosen from roomNum. For example, roomNum 3 matches neither check and keeps
        // 301.
        if (orderModel.roomNum != 1) {
            if (2 == orderModel.roomNum) {
                payBusinessType = 302;
            } else if (4 == orderModel.roomNum) {
                payBusinessType = 303;
            }
        }
        paymentInfo.payBusinessType = payBusinessType;
        // Fills paymentInfo, which is the same object startPay receives next.
        new PayDetailBuilder(paymentInfo).buildFromBookingInfo(orderBean, false, false);
        HotelPayUtil.newForOrderActivity(paymentInfo, activity).startPay(new HotelPayUtil.PayCallback() {
            @Override
            public void onPaySuccess(Activity curActivity, OrderViewModel payResult) {
                if (ASMUtils.getInterface("b46a63de40e933ecd79f01c233669333", 1) != null) {
                    ASMUtils.getInterface("b46a63de40e933ecd79f01c233669333", 1).accessFunc(1, new Object[] { curActivity, payResult }, this);
                    return;
                }
                // Posts the same order-detail event as showDelayToastAndNotify, and only when the
                // activity reference is set.
                if (activity != null) {
                    JSONObject eventData = new JSONObject();
                    try {
                        eventData.put("orderid", Long.valueOf(orderModel.orderResultViewModel.orderID));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    CtripEventCenter.getInstance().sendMessage("HotelRNOrderDetail", eventData);
                }
            }

            @Override
            public void onThirdPaySuccess(Activity curActivity, OrderViewModel payResult) {
                if (ASMUtils.getInterface("b46a63de40e933ecd79f01c233669333", 4) != null) {
                    ASMUtils.getInterface("b46a63de40e933ecd79f01c233669333", 4).accessFunc(4, new Object[] { curActivity, payResult }, this);
                    return;
                }
                // A third-party success updates the passenger list and the gift-card flag on
                // orderModel.
                applyPayResult(payResult);
            }

            @Override
            public void onThirdPayFail(Activity payPage) {
                if (ASMUtils.getInterface("b46a63de40e933ecd79f01c233669333", 5) != null) {
                    ASMUtils.getInterface("b46a63de40e933ecd79f01c233669333", 5).accessFunc(5, new Object[] { payPage }, this);
                    return;
                }
                // Opens the order page for this order id, then closes the payment page when one is
                // given.
                OrderFillUtils.startHotelOrderPage(activity, false, true, orderModel.orderResultViewModel.orderID);
                if (payPage != null) {
                    payPage.finish();
                }
            }

            @Override
            public void onThirdPayCancel(Activity payPage) {
                if (ASMUtils.getInterface("b46a63de40e933ecd79f01c233669333", 6) != null) {
                    ASMUtils.getInterface("b46a63de40e933ecd79f01c233669333", 6).accessFunc(6, new Object[] { payPage }, this);
                }
            }

            @Override
            public boolean onPayFailed(int payStatus) {
                if (ASMUtils.getInterface("b46a63de40e933ecd79f01c233669333", 2) != null) {
                    return (Boolean) ASMUtils.getInterface("b46a63de40e933ecd79f01c233669333", 2).accessFunc(2, new Object[] { new Integer(payStatus) }, this);
                }
                // status 4: the order has already been paid
                if (payStatus == 4) {
                    // Shows a single-button dialog that opens the order page. Returning true marks
                    // this status as handled; any other status returns false.
                    CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.SINGLE, "repreatpayorder_sumbit");
                    builder.setDialogContext(activity.getString(R.string.late_arrival_already_paid));
                    CtripDialogExchangeModel dialogModel = builder.creat();
                    CtripDialogCallBackContainer callContainer = new CtripDialogCallBackContainer();
                    callContainer.singleClickCallBack = new CtripDialogHandleEvent() {
                        @Override
                        public void callBack() {
                            if (ASMUtils.getInterface("b24b83599d102fc9579183b165c2fa7b", 1) != null) {
                                ASMUtils.getInterface("b24b83599d102fc9579183b165c2fa7b", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                            OrderFillUtils.startHotelOrderPage(activity, false, true, orderModel.orderResultViewModel.orderID);
                        }
                    };
                    CtripDialogManager.showDialogFragment(activity.getSupportFragmentManager(), dialogModel, callContainer, null, activity);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onPayCancel(int curRequestCode) {
                if (ASMUtils.getInterface("b46a63de40e933ecd79f01c233669333", 3) != null) {
                    return ((Boolean) ASMUtils.getInterface("b46a63de40e933ecd79f01c233669333", 3).accessFunc(3, new Object[] { new Integer(curRequestCode) }, this)).booleanValue();
                }
                // A cancelled payment is not handled here.
                return false;
            }
        });
    }

    /**
     * Applies a successful third-party payment to orderModel.
     */
    private void applyPayResult(OrderViewModel paymentResult) {
        if (ASMUtils.getInterface("2d7fb436f37332b6112705e3cfa765c0", 18) != null) {
            ASMUtils.getInterface("2d7fb436f37332b6112705e3cfa765c0", 18).accessFunc(18, new Object[] { paymentResult }, this);
            return;
        }
        // Passengers are prepended only when a list exists. A null payment result leaves the
        // gift-card flag unchanged.
        if (orderModel.passengerList != null) {
            InsurancePassengerUtils.prependPassengers(orderModel.passengerList);
        }
        if (paymentResult != null) {
            // Bit 0 of selectPayType is the gift-card flag: 3 gives true, 2 gives false.
            orderModel.orderResultViewModel.isUseGiftCard = (paymentResult.selectPayType & 0x01) == 0x01;
        }
    }

    /**
     * One instance per request. requestType is fixed at construction and chooses the step that
     * runs on success.
     */
    private class ServerCallback extends CtripServerInterfaceNormal {

        private int requestType;

        public ServerCallback(int type) {
            requestType = type;
        }

        @Override
        public void bussinessSuccess(String strBusiness, ResponseModel responseModel, boolean isCache) {
            if (ASMUtils.getInterface("ba30dc2b08a072c515e96c1ef1dd74e0", 1) != null) {
                ASMUtils.getInterface("ba30dc2b08a072c515e96c1ef1dd74e0", 1).accessFunc(1, new Object[] { strBusiness, responseModel, new Byte(isCache ? (byte) 1 : (byte) 0) }, this);
                return;
            }
            // Any type other than the three known ones does nothing.
            switch (requestType) {
                case REQUEST_TYPE_GET_ARRIVE_TIME:
                    checkDelayedArrival();
                    break;
                case REQUEST_TYPE_MODIFY_ARRIVE_TIME:
                    showDelayToastAndNotify();
                    break;
                case REQUEST_TYPE_PAY:
                    confirmGuaranteeOrPay();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void bussinessFail(String strBusiness, ResponseModel errorResponseModel, boolean isCache) {
            if (ASMUtils.getInterface("ba30dc2b08a072c515e96c1ef1dd74e0", 2) != null) {
                ASMUtils.getInterface("ba30dc2b08a072c515e96c1ef1dd74e0", 2).accessFunc(2, new Object[] { strBusiness, errorResponseModel, new Byte(isCache ? (byte) 1 : (byte) 0) }, this);
                return;
            }
            // Only error code 503 gets the dialog with a contact option. Other codes mark the
            // loading layout as failed and toast the server's message.
            if (errorResponseModel.getErrorCode() == 503) {
                showErrorDialog(errorResponseModel);
            } else {
                HotelUtils.setLoadingLayoutError(errorResponseModel, activity.getString(R.string.hotel_load_fail), null);
                CommonUtil.showToast(errorResponseModel.getErrorInfo());
            }
        }
    }
}
