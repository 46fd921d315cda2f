/*
 * Runs the booking page's add-on options section. It turns the option list held by the booking
 * view model into view models, shows them in a grid through one adapter, and records ticket
 * holders and other required entries. setModel must run before createView, because createView
 * hands the grid to the adapter that setModel creates. Option data comes in through onDataChanged:
 * some options are taken out and sent in a supplement request, and the main-thread handler merges
 * the reply back and re-renders. A car take-time broadcast re-requests only type-14 options, and
 * validate checks every entry before writing ticket data into the order request.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.options.module;

import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.sotp.models.DataVeryResult;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.bus.Bus;
import ctrip.android.hotel.common.SharedUtils;
import ctrip.android.hotel.model.HotelOptionSupplementRequest;
import ctrip.android.hotel.model.HotelOptionSupplementResponse;
import ctrip.android.hotel.model.model.HotelOptionInformation;
import ctrip.android.hotel.model.model.HotelOrderOpsReqInfoUseDate;
import ctrip.android.hotel.model.model.HotelOrderOptionInformation;
import ctrip.android.hotel.model.model.HotelOrderOptionRequiredInfo;
import ctrip.android.hotel.model.model.HotelTagInformation;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.bean.viewmodel.HotelOptionTicketLinkedViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelOptionViewModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.consumption.ConsumptionPriceState;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.consumption.ConsumptionItem;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.fee.FeeItem;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.fee.FeePair;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.options.HotelOptionPriceHelper;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.options.TicketPassengerHelper;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.options.TicketOptionView;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.options.OptionSelectionManager;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.options.BookingOptionHolder;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.options.adapter.OptionListAdapter;
import ctrip.android.hotel.order.orderbooking.module.Validator;
import ctrip.android.hotel.order.orderbooking.module.OrderBookingModule;
import ctrip.android.hotel.order.orderbooking.model.OrderBookingContext;
import ctrip.android.hotel.order.orderbooking.dialog.BookingTraceLogger;
import ctrip.android.hotel.order.orderfill.common.OrderFillUtils;
import ctrip.android.hotel.order.orderfill.common.InsurancePassengerUtils;
import ctrip.android.hotel.order.orderfill.sender.OrderRequestBuilder;
import ctrip.android.hotel.order.passenger.validator.PhoneNumberRule;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.view.HotelCustomDialog;
import ctrip.android.hotel.view.common.widget.recyclable.RecycleGridLayout;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;
import ctrip.android.personinfo.idcard.IDCardChildModel;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays four roles. It listens for clicks on the more button. It is a fee item and a consumption
 * item, both registered with the view model in setModel. It is also a validator, whose
 * getValidationResult runs validate with toasts turned on.
 */
public class AdditionalOptionModule extends OrderBookingModule implements View.OnClickListener, ConsumptionItem, FeeItem, Validator {
    private TextView moreButton;
    /**
     * Passed to the adapter's setLimit together with residentCount and flipped by the more button.
     * While it is true, updateMoreText shows the hidden-option count; while it is false, it shows
     * the fold text.
     */
    private boolean expanded = true;
    private boolean hasMore = false;
    private OptionSelectionManager optionHelper;
    private View dividerView;
    private RecycleGridLayout gridLayout;
    private View moreContainer;
    /**
     * Index into optionViewModels or linkedTicketList, read from the picker result's cookie and
     * defaulting to 0.
     */
    private int ticketPosition = 0;
    /**
     * Holds the latest ticket-person list for each option, keyed by the option ID as a string.
     * Both picker result paths write to it.
     */
    private HashMap<String, ArrayList<CtripPassengerModel>> ticketPersonMap = new HashMap<>();
    private View toggleView;
    private OptionListAdapter adapter;
    /**
     * Toggled only by toggleExpand. While it is true, updateVisibility hides the grid, the
     * divider, the more button and its container together.
     */
    private boolean collapsed;
    /**
     * Number of options the adapter keeps visible while the list is limited. It is copied from the
     * option info on each refreshView.
     */
    private int residentCount;
    /**
     * Size of the list returned by copyOptionList. When it is zero, refreshView stops before
     * touching the adapter.
     */
    private int optionCount;
    /**
     * Built in refreshView with one entry per addOptionList option, in the same order. Picker
     * results replace persons at the cookie's ticketPosition.
     */
    private List<HotelOptionTicketLinkedViewModel> linkedTicketList;
    /**
     * Built in the same order as addOptionList. validate reads addOptionList by the same running
     * index, so the two lists must stay aligned one to one.
     */
    private List<HotelOptionViewModel> optionViewModels;
    /**
     * A single instance that fillFeeModel overwrites in place. getFee returns this same object on
     * every call.
     */
    private FeePair feeModel = new FeePair();
    /**
     * optionCount minus residentCount. For example, 7 options with 3 resident gives 4, and that
     * count appears in the more-button text.
     */
    private int hiddenCount = 0;
    /**
     * Runs on the main looper, so supplement replies touch views on the UI thread. What 1 comes
     * from submitSupplement, what 2 from requestSupplementForCar, and what -1 only sends the
     * book-response broadcast.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // When a replacement is registered under this key and index, the call is forwarded to
            // it and the rest of the body is skipped. Every method below opens with the same check
            // under its own key and index.
            if (ASMUtils.getInterface("b6d401fe4375e5195369f5a5d181a151", 1) != null)
                return (boolean) ASMUtils.getInterface("b6d401fe4375e5195369f5a5d181a151", 1).accessFunc(1, new Object[]{msg}, this);
            switch (msg.what) {
                // Sends the broadcast only; nothing is merged.
                case -1:
                    broadcastBookResponse();
                    break;
                case 1:
                    Log.d("option", "MSG_FLIGHT_OPTION success");
                    // obj is cast straight to the supplement response. Any other object here
                    // throws ClassCastException.
                    HotelOptionSupplementResponse response = (HotelOptionSupplementResponse) msg.obj;
                    // The merge runs before the broadcast, so receivers see the grid already
                    // rebuilt from the merged list.
                    mergeSupplementOptions(response);
                    broadcastBookResponse();
                    break;

                // Reply to the car-only request. It updates existing car lists in place instead of
                // inserting options.
                case 2:
                    HotelOptionSupplementResponse resp2 = (HotelOptionSupplementResponse) msg.obj;
                    refreshCarList(resp2);
                    break;
            }
            return false;
        }
    });
    /**
     * Registered on the activity's LocalBroadcastManager in setModel and removed in refresh. Each
     * car take-time change re-reads the current addOptionList and re-requests supplement data for
     * its type-14 options.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ASMUtils.getInterface("a10c16e9b143974e1a2413ef0550c08e", 1) != null) {
                ASMUtils.getInterface("a10c16e9b143974e1a2413ef0550c08e", 1).accessFunc(1, new Object[]{context, intent}, this);
                return;
            }
            HotelOrderOptionInformation optionInformation = getViewModel().getOptionInfo();
            List<HotelOptionInformation> carOptionList = optionInformation.addOptionList;
            requestSupplementForCar(carOptionList);
        }
    };
    /**
     * Matches only the car take-time change action. Because registration goes through
     * LocalBroadcastManager, only in-process local broadcasts arrive.
     */
    private IntentFilter intentFilter = new IntentFilter("ctrip.intent.CAR_TAKE_TIME_CHANGE");

    private void broadcastBookResponse() {
        if (ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 1) != null) {
            ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 1).accessFunc(1, new Object[0], this);
            return;
        }
        // Sent through LocalBroadcastManager, so only receivers registered on that manager in this
        // process get it.
        Intent intent = new Intent("ctrip.android.action.LOG_BOOK_RESPONSE");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    /**
     * Copies fresh car lists from a type-2 reply into the booking's own options, matching them by
     * optionID.
     */
    private void refreshCarList(HotelOptionSupplementResponse resp2) {
        if (ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 2) != null) {
            ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 2).accessFunc(2, new Object[]{resp2}, this);
            return;
        }
        List<HotelOptionInformation> optionInfomation = resp2.optionInfomation;
        List<HotelOptionInformation> carOptionList = getViewModel().getOptionInfo().addOptionList;
        for (HotelOptionInformation information : carOptionList) {
            for (HotelOptionInformation respInfo : optionInfomation) {
                // Every pair with equal optionID is updated. Both options in a pair must carry an
                // itemId 10 entry, because findCarRequiredInfo returns null without one.
                if (respInfo.optionID == information.optionID) {
                    HotelOrderOptionRequiredInfo respInfoRequiredInfo = findCarRequiredInfo(respInfo);
                    HotelOrderOptionRequiredInfo bookingRequired = findCarRequiredInfo(information);
                    // clear plus addAll keeps the booking's list instance and only swaps its
                    // contents. Anything already holding that list sees the new cars.
                    bookingRequired.carList.clear();
                    bookingRequired.carList.addAll(respInfoRequiredInfo.carList);
                }
            }
        }
        // Runs once, after every match is applied, rather than once per option.
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the first required entry with itemId 10, or null when the option has none.
     */
    private HotelOrderOptionRequiredInfo findCarRequiredInfo(HotelOptionInformation information) {
        if (ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 3) != null)
            return (HotelOrderOptionRequiredInfo) ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 3).accessFunc(3, new Object[]{information}, this);
        for (HotelOrderOptionRequiredInfo requiredInfo : information.requiredInfoList) {
            if (requiredInfo.itemId == 10) return requiredInfo;
        }
        return null;
    }

    /**
     * Puts the options from a type-1 reply back into the booking list and re-renders. An empty
     * reply list changes nothing and skips the re-render.
     */
    private void mergeSupplementOptions(HotelOptionSupplementResponse response) {
        if (ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 4) != null) {
            ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 4).accessFunc(4, new Object[]{response}, this);
            return;
        }
        ArrayList<HotelOptionInformation> optionList = response.optionInfomation;
        if (!HotelUtils.isListEmpty(optionList)) {
            HotelOrderOptionInformation orderOptionInformation = getViewModel().getOptionInfo();
            // The count of groupType 3 options becomes the insert index. With types [3,3,0,2] and
            // two new options, they land at index 2, giving [3,3,n1,n2,0,2].
            int insertPos = countGroupedOptions(orderOptionInformation);
            orderOptionInformation.addOptionList.addAll(insertPos, optionList);
            refreshView(orderOptionInformation);
        }
    }

    /**
     * Counts groupType 3 options anywhere in the list. That count points just past them only when
     * they all sit at the front.
     */
    private int countGroupedOptions(HotelOrderOptionInformation orderOptionInformation) {
        if (ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 5) != null)
            return (int) ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 5).accessFunc(5, new Object[]{orderOptionInformation}, this);
        int count = 0;
        for (HotelOptionInformation info : orderOptionInformation.addOptionList) {
            if (info.groupType == 3) count++;
        }
        return count;
    }

    /**
     * Removes the car take-time receiver before the base refresh, so later broadcasts no longer
     * reach this module. setModel is the only place that registers it.
     */
    @Override
    public void refresh() {
        if (ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 6) != null) {
            ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 6).accessFunc(6, new Object[0], this);
            return;
        }
        LocalBroadcastManager.getInstance(model.activity).unregisterReceiver(receiver);
        super.refresh();
    }

    @Override
    public void setModel(OrderBookingContext model) {
        if (ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 7) != null) {
            ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 7).accessFunc(7, new Object[]{model}, this);
            return;
        }
        // super.setModel runs first so that getViewModel works in the calls after it.
        super.setModel(model);
        // Registers this module as a fee item and a consumption item. getFee and getConsumptionFee
        // are then called with getFeeKey and getConsumptionKey.
        getViewModel().getFeeViewModel().addFeeItem(this);
        getViewModel().getConsumptionModel().addItem(this);
        LocalBroadcastManager.getInstance(model.activity).registerReceiver(receiver, intentFilter);
        optionHelper = new OptionSelectionManager();
        // Any change to an entry's value, and any change to an option's selected count, ends in
        // showErrorDialog.
        optionHelper.addListener(new OptionSelectionManager.OptionChangeAdapter() {
            @Override
            public void onItemValueChanged(HotelOrderOptionRequiredInfo requiredInfo, String value) {
                if (ASMUtils.getInterface("5966e84363a0a587e38c7a5ab278b75c", 1) != null) {
                    ASMUtils.getInterface("5966e84363a0a587e38c7a5ab278b75c", 1).accessFunc(1, new Object[]{requiredInfo, value}, this);
                    return;
                }
                showErrorDialog();
            }

            @Override
            public void onSelectedCountChanged(HotelOptionInformation information, int oldCount) {
                if (ASMUtils.getInterface("5966e84363a0a587e38c7a5ab278b75c", 2) != null) {
                    ASMUtils.getInterface("5966e84363a0a587e38c7a5ab278b75c", 2).accessFunc(2, new Object[]{information, oldCount}, this);
                    return;
                }
                showErrorDialog();
            }
        });

        // Created last, with the same selection manager. createView relies on this adapter already
        // existing.
        adapter = new OptionListAdapter(getActivity(), optionHelper);
    }

    @Override
    public boolean canAttachView() {
        if (ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 9) != null)
            return (boolean) ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 9).accessFunc(9, new Object[0], this);
        return true;
    }

    /**
     * Inflates the section without attaching it to the container.
     */
    @Override
    protected View createView() {
        if (ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 10) != null) {
            return (View) ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 10).accessFunc(10, new Object[0], this);
        }
        View view = getInflater().inflate(ctrip.android.hotel.order.R.layout.booking_additional_options, getContainer(), false);
        moreButton = (TextView) view.findViewById(ctrip.android.hotel.order.R.id.booking_options_more);
        moreContainer = view.findViewById(ctrip.android.hotel.order.R.id.booking_options_more_container);
        gridLayout = (RecycleGridLayout) view.findViewById(ctrip.android.hotel.order.R.id.booking_options_grid);
        dividerView = view.findViewById(ctrip.android.hotel.order.R.id.booking_options_divider);
        // Hidden until refreshView knows whether there are more options than residentCount.
        dividerView.setVisibility(View.GONE);
        moreButton.setOnClickListener(this);
        // The grid is handed to the adapter as its header view before any data is set.
        adapter.setHeaderView(gridLayout);
        // The root is kept so that onClick can tell clicks on it apart from the more button.
        return this.toggleView = view;
    }

    /**
     * Produces one linked-ticket model per addOptionList entry. Null info or an empty list gives
     * an empty list, never null.
     */
    private List<HotelOptionTicketLinkedViewModel> buildLinkedTicketList(HotelOrderOptionInformation info) {
        if (ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 11) != null)
            return (List<HotelOptionTicketLinkedViewModel>) ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 11).accessFunc(11, new Object[]{info}, this);
        List<HotelOptionTicketLinkedViewModel> result = new ArrayList<>();
        if (info != null && !HotelUtils.isListEmpty(info.addOptionList)) {
            for (HotelOptionInformation orderOptionInformation : info.addOptionList) {
                result.add(HotelOptionTicketLinkedViewModel.changeModel(orderOptionInformation));
            }
        }
        return result;
    }

    /**
     * Converts each addOptionList entry in order. For groupType 2 with at least one child, it
     * first copies the first child's details onto the parent.
     */
    private List<HotelOptionViewModel> buildOptionViewModels(HotelOrderOptionInformation info) {
        if (ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 12) != null)
            return (List<HotelOptionViewModel>) ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 12).accessFunc(12, new Object[]{info}, this);
        List<HotelOptionViewModel> result = new ArrayList<>();
        if (info != null && !HotelUtils.isListEmpty(info.addOptionList)) {
            for (HotelOptionInformation orderOptionInformation : info.addOptionList) {
                // This mutates the option object itself, so the copied values stay on it after the
                // conversion.
                if (orderOptionInformation.childOptionInfoList.size() > 0 && orderOptionInformation.groupType == 2) {
                    copyChildDetails(orderOptionInformation);
                }
                result.add(HotelOptionViewModel.changeModel(orderOptionInformation));
            }
        }
        return result;
    }

    /**
     * Copies from child 0 only. The distance is copied only when it is non-empty, and each tag
     * list is replaced whole only when the child's list has entries. An empty child list therefore
     * leaves the parent's values in place.
     */
    private static void copyChildDetails(HotelOptionInformation orderOptionInformation) {
        if (ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 13) != null) {
            ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 13).accessFunc(13, new Object[]{orderOptionInformation}, null);
            return;
        }
        HotelOptionInformation option = orderOptionInformation.childOptionInfoList.get(0);
        if (StringUtil.isNotEmpty(option.distance)) {
            orderOptionInformation.distance = option.distance;
        }
        if (option.sellingPointList.size() > 0) {
            orderOptionInformation.sellingPointList.clear();
            for (HotelTagInformation childPoint : option.sellingPointList) {
                orderOptionInformation.sellingPointList.add(childPoint);
            }
        }

        if (option.sellingPointTagList.size() > 0) {
            orderOptionInformation.sellingPointTagList.clear();
            for (HotelTagInformation childTag : option.sellingPointTagList) {
                orderOptionInformation.sellingPointTagList.add(childTag);
            }
        }
    }

    /**
     * Runs the refresh chain for the change with action 2001 and change 2.
     */
    @Override
    public void onDataChanged(int actionId, int changeId) {
        if (ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 14) != null) {
            ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 14).accessFunc(14, new Object[]{actionId, changeId}, this);
            return;
        }
        // Returns before createView has run, so no view field is touched while null.
        if (moreContainer == null) return;
        // Re-adds the fee item on every call, before the action filter.
        getViewModel().getFeeViewModel().addFeeItem(this);
        // Other action and change pairs stop here after re-adding the fee item.
        if (actionId != 2001 || changeId != 2) return;
        OrderBookingViewModel vm = getViewModel();
        HotelOrderOptionInformation info = vm.getOptionInfo();
        if (info == null) return;
        // The tip dialog appears only while no request is flagged. showSpecialTipDialog sets that
        // flag, so a repeat call with the flag still set skips the dialog.
        if (hasPaidOption(info.addOptionList) && !vm.isRequesting()) {
            showSpecialTipDialog();
        }
        // This must run before refreshView. It removes the options it sends, so the grid first
        // renders without them and gets them back through handler what 1.
        submitSupplement(info.addOptionList);
        refreshView(info);
    }

    /**
     * Returns 0 before the model is ready or for null or empty lists. Otherwise it counts the
     * entries copyOptionList returns.
     */
    private int countTicketGroups(HotelOrderOptionInformation info) {
        if (ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 15) != null)
            return (int) ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 15).accessFunc(15, new Object[]{info}, this);
        if (!isModelReady() || info == null || info.addOptionList == null || info.addOptionList.isEmpty()) {
            return 0;
        }
        List<HotelOptionInformation> filtered = getViewModel().copyOptionList(info.addOptionList);
        return filtered.size();
    }

    private void refreshView(HotelOrderOptionInformation info) {
        if (ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 16) != null) {
            ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 16).accessFunc(16, new Object[]{info}, this);
            return;
        }
        // Keeps each category title only on its first option so the grid shows one header per
        // category.
        groupByCategory(info.addOptionList);
        this.residentCount = info.residentCount;
        optionCount = countTicketGroups(info);
        // With no options, the adapter and views keep whatever they showed last.
        if (optionCount == 0) return;
        this.linkedTicketList = buildLinkedTicketList(info);
        this.optionViewModels = buildOptionViewModels(info);
        // The setters are chained. The adapter receives both view-model lists and the raw options,
        // built from the same info.
        adapter.setBookingViewModel(getViewModel())
                .setOptionViewModels(optionViewModels)
                .setTicketLinkedViewModels(linkedTicketList)
                .setOptions(info.addOptionList);
        // For example, optionCount 5 with residentCount 3 gives 2. That shows the more row and
        // makes the divider visible. At zero or below, the more views keep their previous
        // visibility.
        hiddenCount = optionCount - this.residentCount;
        if (hiddenCount > 0) {
            hasMore = true;
            moreContainer.setVisibility(View.VISIBLE);
            moreButton.setVisibility(View.VISIBLE);
            updateMoreText();
        }

        if (dividerView != null) {
            dividerView.setVisibility(optionCount <= residentCount ? View.GONE : View.VISIBLE);
        }

        // Applies the current expanded state. A re-render therefore keeps the user's last choice
        // from the more button.
        adapter.setLimit(expanded, residentCount);

        // Turns on item-view caching before the adapter is set, then forces a full rebind.
        gridLayout.enableCacheItemView(true);
        gridLayout.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        BookingTraceLogger.traceOptionRecord(getViewModel());
    }

    /**
     * Asks the user to confirm before booking options that carry extra local service fees.
     */
    private void showSpecialTipDialog() {
        if (ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 17) != null) {
            ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 17).accessFunc(17, new Object[0], this);
            return;
        }

        HotelCustomDialog dialog = new HotelCustomDialog();

        dialog.setTitle("特别提示");
        dialog.setContent("您目前选择的房型包含当地特色交通、餐饮等服务，需要您根据实际入住人数/间数一并缴纳相关费用，请您填写订单时务必留意选择",
                "返回", "继续预订");
        // The left button finishes the whole activity. The right button does nothing beyond its
        // dispatch check, so the dialog's own handling closes it.
        dialog.setDialogBtnClick(new HotelCustomDialog.HotelDialogBtnClickListener() {
            @Override
            public void leftBtnClick(HotelCustomDialog dialog) {
                if (ASMUtils.getInterface("2ab922ba8b8117b9196e337101666842", 1) != null) {
                    ASMUtils.getInterface("2ab922ba8b8117b9196e337101666842", 1).accessFunc(1, new Object[]{dialog}, this);
                    return;
                }
                getActivity().finish();
            }

            @Override
            public void rightBtnClick(HotelCustomDialog dialog) {
                if (ASMUtils.getInterface("2ab922ba8b8117b9196e337101666842", 2) != null) {
                    ASMUtils.getInterface("2ab922ba8b8117b9196e337101666842", 2).accessFunc(2, new Object[]{dialog}, this);
                }
            }
        });

        // Any exception while showing the dialog is swallowed, and the requesting flag below is
        // set anyway.
        try {
            dialog.show(getActivity().getSupportFragmentManager(), "option_confirm");
        } catch (Exception e) {

        }
        // Set even when the dialog fails to show, which stops onDataChanged from showing it again
        // while the flag stays on.
        getViewModel().setRequesting(true);
    }

    /**
     * Groups options by categoryTitle only to blank repeated titles. The map itself is thrown
     * away. Titles [A,B,A,A] become [A,B,"",""].
     */
    private void groupByCategory(List<HotelOptionInformation> addOptionList) {
        if (ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 18) != null) {
            ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 18).accessFunc(18, new Object[]{addOptionList}, this);
            return;
        }
        Map<String, List<HotelOptionInformation>> categoryMap = new HashMap<>();
        for (HotelOptionInformation option : addOptionList) {
            List<HotelOptionInformation> group = categoryMap.get(option.categoryTitle);
            if (group != null) {
                group.add(option);
                // Blanked titles collect under the "" key on a later pass. Running this twice does
                // not restore them.
                option.categoryTitle = "";
            } else {
                group = new ArrayList<>();
                group.add(option);
                categoryMap.put(option.categoryTitle, group);
            }
        }
    }

    /**
     * Returns true at the first option that has a positive price and controlBitMap 1 or 2.
     */
    private boolean hasPaidOption(List<HotelOptionInformation> list) {
        if (ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 19) != null)
            return (boolean) ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 19).accessFunc(19, new Object[]{list}, this);
        for (HotelOptionInformation option : list) {
            if (option.amount.priceValue > 0 && (option.controlBitMap == 1 || option.controlBitMap == 2)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows or hides all four views together; none of them is set apart from the others.
     */
    private void updateVisibility() {
        if (ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 20) != null) {
            ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 20).accessFunc(20, new Object[0], this);
            return;
        }
        if (this.collapsed) {
            gridLayout.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            moreButton.setVisibility(View.GONE);
            moreContainer.setVisibility(View.GONE);
        } else {
            gridLayout.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            moreButton.setVisibility(View.VISIBLE);
            moreContainer.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The more button flips the limit, re-sends both view-model lists, rebinds the grid and
     * redraws its label. The code logged depends on the new value of expanded.
     */
    @Override
    public void onClick(View view) {
        if (ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 21) != null) {
            ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 21).accessFunc(21, new Object[]{view}, this);
            return;
        }
        if (ctrip.android.hotel.order.R.id.booking_options_more == view.getId()) {
            expanded = !expanded;
            adapter.setLimit(expanded, residentCount);
            adapter.setOptionViewModels(optionViewModels)
                    .setTicketLinkedViewModels(linkedTicketList);
            adapter.notifyDataSetChanged();
            updateMoreText();
            HotelActionLogUtil.logCode(expanded ? "c_option_close" : "c_option_more");

        } else if (view == toggleView) {
            toggleExpand();
        }
    }

    /**
     * Public entry for folding the whole section.
     */
    public void toggleExpand() {
        if (ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 22) != null) {
            ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 22).accessFunc(22, new Object[0], this);
            return;
        }
        collapsed = !collapsed;
        updateVisibility();

    }

    /**
     * Builds the more-button label with an icon span placed over its final character.
     */
    private void updateMoreText() {
        if (ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 23) != null) {
            ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 23).accessFunc(23, new Object[0], this);
            return;
        }
        // Both prefixes end in a space, and the icon span covers that last character. Without the
        // trailing space, the icon would hide the closing parenthesis or the last letter.
        String prefix = expanded ? "查看更多好货(" + hiddenCount + ") " : "收起  ";
        SpannableStringBuilder builder = new SpannableStringBuilder(prefix);
        int minsIconId = expanded ? ctrip.android.hotel.order.R.drawable.cto_order_option_expand : ctrip.android.hotel.order.R.drawable.cto_order_option_collapse;
        Drawable drawable = getActivity().getResources().getDrawable(minsIconId);
        if (drawable != null) {
            drawable.setBounds(0, 0, DeviceInfoUtil.getPixelFromDip(10.0F), DeviceInfoUtil.getPixelFromDip(10.0F));
        }
        // If the drawable were null, the span would get no bounds. Bounds are set only on a loaded
        // drawable, at 10dp square.
        builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), builder.length() - 1, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        moreButton.setText(builder);
    }

    /**
     * Routes successful picker results by request code. Codes 103 and 105 bring a whole person
     * list, 104 and 106 a single edited person, 110 names for itemId 7 entries, and 111 a contact
     * phone. Any other code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 25) != null) {
            ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 25).accessFunc(25, new Object[]{requestCode, resultCode, data}, this);
            return;
        }
        // Cancelled or failed pickers leave the data unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 103:
                applyTicketPersons(data, 103);
                break;
            case 104:
                applyPassengerFromResult(data, 104);
                break;
            case 105:
                applyTicketPersons(data, 105);
                break;
            case 106:
                applyPassengerFromResult(data, 106);
                break;
            case 110:
                applyPassengerNames(data);
                break;
            case 111:
                loadPassengerPhone(data);
                break;
        }
    }

    /**
     * Reads the phone number of the picked contact off the main thread, then writes it into the
     * shared required entry.
     */
    private void loadPassengerPhone(Intent data) {
        if (ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 26) != null) {
            ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 26).accessFunc(26, new Object[]{data}, this);
            return;
        }
        Uri uri = data.getData();
        String[] projections = new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER};
        // AsyncQueryHandler delivers onQueryComplete on the looper of the thread that created it,
        // so the adapter is notified from there.
        AsyncQueryHandler handler = new AsyncQueryHandler(getActivity().getContentResolver()) {
            @Override
            protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
                if (ASMUtils.getInterface("9be553bd0d2f401c6c72f76082b1ca2c", 1) != null) {
                    ASMUtils.getInterface("9be553bd0d2f401c6c72f76082b1ca2c", 1).accessFunc(1, new Object[]{token, cookie, cursor}, this);
                    return;
                }
                // Only the first row is read. The cursor is closed in finally even on the early
                // return below.
                if (cursor == null) return;
                try {
                    if (cursor.moveToFirst()) {
                        String phone = cursor.getString(0);
                        HotelOrderOptionRequiredInfo requiredInfo = BookingOptionHolder.getSharedRequiredInfo();
                        // Nothing is written when no shared entry is held or the number column is
                        // null.
                        if (requiredInfo == null || phone == null) return;

                        // Strips spaces and hyphens. For example, "138 1234-5678" becomes
                        // "13812345678".
                        phone = phone.replaceAll("[ -]", "");
                        requiredInfo.itemValue = phone;
                        adapter.notifyDataSetChanged();
                    }
                } finally {
                    cursor.close();
                }
            }
        };
        // The token 1 and the empty cookie are not read in onQueryComplete.
        handler.startQuery(1, "", uri, projections, null, null, null);
    }

    /**
     * Fills itemId 7 entries of the option whose ID came back in the cookie.
     */
    private void applyPassengerNames(Intent data) {
        if (ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 27) != null) {
            ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 27).accessFunc(27, new Object[]{data}, this);
            return;
        }
        // A result without the state extra changes nothing. The cookie bundle, however, must be
        // present.
        if (data == null) return;

        if (data.getSerializableExtra("state") == null) return;
        ArrayList<CtripPassengerModel> passengers = (ArrayList<CtripPassengerModel>) data.getSerializableExtra("state");

        Bundle cookie = data.getBundleExtra("cookie");
        int optionId = cookie.getInt("optionId");

        OrderBookingViewModel vm = getViewModel();
        for (HotelOptionInformation option : vm.getOptionInfo().addOptionList) {
            if (option.optionID != optionId) continue;
            for (HotelOrderOptionRequiredInfo requiredInfo : option.requiredInfoList) {
                if (requiredInfo.itemId != 7) continue;
                // Every matching entry takes the first passenger's Chinese name, falling back to
                // the English name. The full list is stored with the entry.
                if (passengers.size() > 0) {
                    CtripPassengerModel model = passengers.get(0);
                    String name = model.nameCN;
                    if (TextUtils.isEmpty(name)) {
                        name = model.nameEN;
                    }
                    requiredInfo.itemValue = name;
                    BookingOptionHolder.putPassengers(requiredInfo, passengers);
                }
            }
        }
        // Notifies the adapter even when no option matched.
        adapter.notifyDataSetChanged();
    }

    /**
     * Applies a full person list to the option view model (103) or the linked-ticket model (105)
     * at the cookie's ticketPosition.
     */
    private void applyTicketPersons(Intent data, int requestCode) {
        if (ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 28) != null) {
            ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 28).accessFunc(28, new Object[]{data, requestCode}, this);
            return;
        }
        Bundle cookie = data.getBundleExtra("cookie");
        // Stored in the field as well as used here. It defaults to 0 when the cookie lacks the
        // key.
        this.ticketPosition = cookie.getInt("ticketPosition", 0);
        List<CtripPassengerModel> passengers = (ArrayList<CtripPassengerModel>) data.getSerializableExtra("state");

        if (103 == requestCode) {
            // isCheckValid is cleared before the null check, so even an empty reply removes the
            // error mark on that option.
            HotelOptionViewModel vm = optionViewModels.get(ticketPosition);
            vm.optionTicketModel.isCheckValid = false;
            if (passengers != null) {
                vm.optionTicketModel.ticketPersonList = (ArrayList<CtripPassengerModel>) passengers;
                adapter.setOptionViewModels(optionViewModels);
                // The list instance is shared between the view model and the map.
                ticketPersonMap.put(String.valueOf(vm.optionTicketModel.optionID), (ArrayList<CtripPassengerModel>) passengers);
            }
        } else if (105 == requestCode) {
            // No error mark is cleared on this path.
            HotelOptionTicketLinkedViewModel vm = linkedTicketList.get(ticketPosition);
            if (passengers != null) {
                vm.ticketPersonList = (ArrayList<CtripPassengerModel>) passengers;
                adapter.setTicketLinkedViewModels(linkedTicketList);
                if (vm.childOptionList != null && vm.childOptionList.size() > 0) {
                    // Linked tickets are keyed by their first child's option ID. Without children,
                    // the map is not updated.
                    ticketPersonMap.put(String.valueOf(vm.childOptionList.get(0).optionID), (ArrayList<CtripPassengerModel>) passengers);
                }
            }
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * Puts one edited passenger into a list at the cookie's editedPosition. Code 104 targets an
     * option view model and 106 a linked ticket.
     */
    private void applyPassengerFromResult(Intent data, int requestCode) {
        if (ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 29) != null) {
            ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 29).accessFunc(29, new Object[]{data, requestCode}, this);
            return;
        }
        Bundle params = data.getBundleExtra("cookie");
        int editedPosition = params.getInt("editedPosition", 0);
        // This local variable shadows the field, so the stored ticketPosition is not changed on
        // this path.
        int ticketPosition = params.getInt("ticketPosition", 0);
        CtripPassengerModel passenger = (CtripPassengerModel) data.getSerializableExtra("passenger");

        if (requestCode == 104) {
            HotelOptionViewModel vm = optionViewModels.get(ticketPosition);
            vm.optionTicketModel.isCheckValid = false;
            setPassengerAt(editedPosition, passenger,
                    vm.optionTicketModel.maxPersonNum,
                    vm.optionTicketModel.ticketPersonList);

            adapter.setOptionViewModels(optionViewModels);
            // The map is keyed by the ticket model's optionID here, while the 106 path keys by the
            // linked model's own optionID.
            ticketPersonMap.put(String.valueOf(vm.optionTicketModel.optionID), vm.optionTicketModel.ticketPersonList);

        } else if (requestCode == 106) {
            HotelOptionTicketLinkedViewModel vm = linkedTicketList.get(ticketPosition);
            setPassengerAt(editedPosition, passenger, vm.personNum, vm.ticketPersonList);

            adapter.setTicketLinkedViewModels(linkedTicketList);
            ticketPersonMap.put(String.valueOf(vm.optionID), vm.ticketPersonList);
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * Replaces the entry at position when it exists, otherwise appends only while below max. With
     * size 2 and max 3, position 5 appends at index 2. With size 3 and max 3, it is dropped.
     */
    private void setPassengerAt(int position, CtripPassengerModel passenger, int max, ArrayList<CtripPassengerModel> list) {
        if (ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 30) != null) {
            ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 30).accessFunc(30, new Object[]{position, passenger, max, list}, this);
            return;
        }
        // A null passenger or a negative position leaves the list unchanged.
        if (passenger == null || position < 0) return;
        if (position < list.size()) {
            list.remove(position);
            list.add(position, passenger);
        } else if (list.size() < max) {
            list.add(passenger);
        }
    }

    /**
     * True when any required entry has itemId 5 or 6.
     */
    public boolean hasDateRequirement(HotelOptionInformation information) {
        if (ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 31) != null)
            return (boolean) ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 31).accessFunc(31, new Object[]{information}, this);
        for (HotelOrderOptionRequiredInfo required : information.requiredInfoList) {
            if (required.itemId == 5 || required.itemId == 6) {
                return true;
            }
        }
        return false;
    }

    /**
     * groupType 0 counts when it is selected itself. groupType 2 counts when any child is. Every
     * other groupType returns false.
     */
    public boolean isOptionValid(HotelOptionInformation option) {
        if (ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 32) != null)
            return (boolean) ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 32).accessFunc(32, new Object[]{option}, this);

        if (option.groupType == 0) {
            return isSelected(option);
        }

        if (option.groupType == 2) {
            return hasSelectedChild(option);
        }

        return false;
    }

    /**
     * Returns true as soon as one option passes isOptionValid. It returns false only when none
     * does, including for an empty list.
     */
    public boolean isAllOptionsValid() {
        if (ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 33) != null)
            return (boolean) ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 33).accessFunc(33, new Object[0], this);
        List<HotelOptionInformation> options = getViewModel().getOptionInfo().addOptionList;
        for (HotelOptionInformation option : options) {
            if (isOptionValid(option)) return true;
        }

        return false;
    }

    /**
     * Selected means a positive count and at least one date entry. A selected option without a
     * date entry does not count.
     */
    private boolean isSelected(HotelOptionInformation option) {
        if (ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 34) != null)
            return (boolean) ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 34).accessFunc(34, new Object[]{option}, this);
        return option.selectedCount > 0 && hasDateRequirement(option);
    }

    private boolean hasSelectedChild(HotelOptionInformation option) {
        if (ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 35) != null)
            return (boolean) ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 35).accessFunc(35, new Object[]{option}, this);
        for (HotelOptionInformation child : option.childOptionInfoList) {
            if (isSelected(child)) return true;
        }
        return false;
    }

    /**
     * Checks run in this order: car entries, then option tickets, then linked tickets, then
     * duplicate ID cards. The first date problem returns at once. Missing or invalid persons are
     * collected into passed, and their options are marked through isCheckValid. Ticket data is
     * written into the order request only when every check passes.
     */
    public boolean validate(boolean showMessage) {
        if (ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 36) != null)
            return (boolean) ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 36).accessFunc(36, new Object[]{showMessage}, this);
        boolean passed = true;

        if (!validateCarInfo(showMessage)) {
            return false;
        }

        // When no option qualifies, validation passes here and no ticket data is written to the
        // request.
        if (!isAllOptionsValid()) {
            return true;
        }

        boolean binded = false;
        int index = 0;
        for (HotelOptionViewModel vm : optionViewModels) {
            // Pairs each view model with addOptionList at the same index, which relies on both
            // lists being built from the same list in the same order.
            HotelOptionInformation option = getViewModel().getOptionInfo().addOptionList.get(index++);
            int selectedCount = option.selectedCount;
            int groupType = option.groupType;
            if (isOptionValid(option)) {
                // groupType 2 options are checked in the linked-ticket loop. Here they only record
                // that a bound group exists.
                if (groupType == 2) {
                    binded = true;
                    continue;
                }
                if (selectedCount < 1) continue;

                // A date problem returns false at once with a toast, even if earlier options
                // already failed.
                if (!isDateSelected(option)) {
                    showValidationMessage(showMessage, "请选择门票时间");
                    return false;
                }
                if (HotelUtils.isListEmpty(vm.optionTicketModel.ticketPersonList)) {
                    passed = false;
                    vm.optionTicketModel.isCheckValid = true;
                    continue;
                }
                // An over-long list is cut to the first maxPersonNum entries and stored back. With
                // max 2 and 3 persons, the first 2 are kept and pass. With 1 person against max 2,
                // the equality check fails.
                int sizeLimit = vm.optionTicketModel.maxPersonNum;
                if (sizeLimit < vm.optionTicketModel.ticketPersonList.size()) {
                    ArrayList limitedList = new ArrayList(sizeLimit);
                    for (int i = 0; i < sizeLimit; i++) {
                        limitedList.add(vm.optionTicketModel.ticketPersonList.get(i));
                    }
                    vm.optionTicketModel.ticketPersonList = limitedList;
                }
                if (vm.optionTicketModel.maxPersonNum != vm.optionTicketModel.ticketPersonList.size()) {
                    passed = false;
                    vm.optionTicketModel.isCheckValid = true;
                    continue;
                }

                for (CtripPassengerModel person : vm.optionTicketModel.ticketPersonList) {
                    // Each person goes to the passenger_validate call on the bus. Flag 8 in the
                    // support type decides whether the ticket requirement list goes along or null
                    // is passed.
                    int supportType = TicketOptionView.resolveSupportType(vm);
                    ArrayList<Integer> ticketRequirement = (supportType & 8)==0 ? null : vm.optionTicketModel.holder.ticketRequirementList;
                    Object isPersonValid = Bus.callData(getActivity(),
                            "hotel_order/passenger_validate", person, supportType, ticketRequirement);
                    // a missing answer from the validator counts as valid
                    boolean valid = isPersonValid == null ? true : (boolean) isPersonValid;
                    if (!valid) {
                        vm.optionTicketModel.isCheckValid = true;
                        passed = false;
                    }
                }
            }
        }

        // Counts the non-null linked models visited. Together with binded, this decides the check
        // just before the error toast.
        int binderIndex = 0;
        for (HotelOptionTicketLinkedViewModel linkedTicketModel : linkedTicketList) {
            if (linkedTicketModel == null) continue;
            int dateSelectedCount = 0;
            boolean dateSelected = true;
            // Sums the children's selected counts. It stops at the first child whose date is not
            // selected, and that child fails the whole method.
            for (HotelOptionInformation child : linkedTicketModel.childOptionList) {
                dateSelectedCount += child.selectedCount;
                dateSelected = isDateSelected(child);
                if (!dateSelected) {
                    break;
                }
            }
            binderIndex++;
            if (!dateSelected) {
                showValidationMessage(showMessage, "请选择门票时间");
                return false;
            }
            // A linked ticket with nothing selected needs no persons.
            if (dateSelectedCount < 1) {
                continue;
            }
            // An empty list fails validation, but unlike the option loop, no error mark is set on
            // the model.
            if (linkedTicketModel.ticketPersonList.isEmpty()) {
                passed = false;
                continue;
            }
            // The support flags come from the linked model's support type and its required info.
            // Flag 8 again decides whether that info is passed to the validator.
            int supportType = TicketPassengerHelper.resolveSupportFlags(linkedTicketModel.supportType, linkedTicketModel.requiredInfo);
            ArrayList<Integer> ticketRequirement = (supportType & 8)==0 ? null : linkedTicketModel.requiredInfo;
            for (CtripPassengerModel person : linkedTicketModel.ticketPersonList) {
                Object isPersonValid = Bus.callData(getActivity(),
                        "hotel_order/passenger_validate", person, supportType, ticketRequirement);
                boolean valid = isPersonValid == null ? true : (boolean) isPersonValid;
                if (!valid) {
                    passed = false;
                }
            }

        }

        // a bound option group fails when no linked ticket was checked
        passed = passed && !(binderIndex == 0 && binded);

        // Shows the missing-holder toast and rebinds the grid so the isCheckValid marks appear.
        if (!passed) {
            showValidationMessage(showMessage, "请填写取票人");
            adapter.notifyDataSetChanged();
            return false;
        }


        // Compares each pair of persons within one option's list by the numbers on ID cards of
        // type 1 and 2, ignoring case. Both people in a duplicate pair trip the check.
        // Linked-ticket lists are not compared.
        for (HotelOptionViewModel vm : optionViewModels) {
            for (CtripPassengerModel ticketPerson : vm.optionTicketModel.ticketPersonList) {
                IDCardChildModel ticketPersonPassport = InsurancePassengerUtils.findIdCardByType(ticketPerson.iDCardOperateItemList, 1);
                IDCardChildModel ticketPersonTW = InsurancePassengerUtils.findIdCardByType(ticketPerson.iDCardOperateItemList, 2);
                for (CtripPassengerModel person : vm.optionTicketModel.ticketPersonList) {
                    if (ticketPerson == person) { //对比时需要剔除自己，不然必定重复
                        continue;
                    }
                    IDCardChildModel passport = InsurancePassengerUtils.findIdCardByType(person.iDCardOperateItemList, 1);
                    IDCardChildModel tw = InsurancePassengerUtils.findIdCardByType(person.iDCardOperateItemList, 2);
                    // A card missing on either side never counts as a repeat.
                    boolean repeatPassport = ticketPersonPassport != null && passport != null && ticketPersonPassport.iDCardNo.equalsIgnoreCase(passport.iDCardNo);
                    boolean repeatTw = ticketPersonTW != null && tw != null && ticketPersonTW.iDCardNo.equalsIgnoreCase(tw.iDCardNo);
                    if (repeatPassport || repeatTw) {
                        vm.optionTicketModel.isCheckValid = true;
                        passed = false;
                    }
                }
            }
        }
        if (!passed) {
            showValidationMessage(showMessage, "提交了重复的取票人信息，请更换");
            adapter.notifyDataSetChanged();

            return false;
        }

        // Writes option tickets and linked tickets into the option info, only after every check
        // above has passed.
        OrderRequestBuilder.fillOptionTicketInfo(getViewModel().getOptionInfo(), optionViewModels);
        OrderRequestBuilder.linkTicketOptions(getViewModel().getOptionInfo(), linkedTicketList );

        return true;
    }

    /**
     * Checks the selected type-14 options' entries for itemId 7, 8, 9 and 10 and returns at the
     * first failure. These toasts always show, whatever showMessage is.
     */
    private boolean validateCarInfo(boolean showMessage) {
        if (ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 37) != null)
            return (boolean) ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 37).accessFunc(37, new Object[]{showMessage}, this);
        List<HotelOptionInformation> carInfoList = getViewModel().getOptionInfo().addOptionList;
        if (carInfoList == null) return true;
        for (HotelOptionInformation optionInformation : carInfoList) {
            // Unselected options and other types are skipped. A null list passes outright.
            if (optionInformation.optionalExtType != 14 || optionInformation.selectedCount <= 0) {
                continue;
            }

            for (HotelOrderOptionRequiredInfo requiredInfo : optionInformation.requiredInfoList) {
                if (requiredInfo.itemId == 7 && TextUtils.isEmpty(requiredInfo.itemValue)) {
                    showValidationMessage(true, "请填写乘车人");
                    return false;
                }

                // itemId 8 must be non-empty and also pass PhoneNumberRule. Any error collected by
                // the rule fails the check.
                if (requiredInfo.itemId == 8) {
                    if (TextUtils.isEmpty(requiredInfo.itemValue)) {
                        showValidationMessage(true, "请填写乘车人手机号");
                        return false;
                    }

                    PhoneNumberRule phoneRule = new PhoneNumberRule();
                    List<String> errs = new ArrayList<>();
                    phoneRule.validate(requiredInfo.itemValue, errs);
                    if (errs.size() > 0) {
                        showValidationMessage(true, "请填写正确的乘车人手机号");
                        return false;
                    }
                }
                if (requiredInfo.itemId == 9 && TextUtils.isEmpty(requiredInfo.itemValue)) {
                    showValidationMessage(true, "请选择用车时间");
                    return false;
                }
                // Only emptiness is checked for itemId 10; the value is not matched against the
                // car list.
                if (requiredInfo.itemId == 10) {

                    if (TextUtils.isEmpty(requiredInfo.itemValue)) {
                        showValidationMessage(true, "请选择车型");
                        return false;
                    }
                }

            }
        }
        return true;
    }

    /**
     * Looks only at the first itemId 5 entry. Without one, the date counts as chosen.
     */
    private boolean isDateSelected(HotelOptionInformation option) {
        if (ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 38) != null)
            return (boolean) ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 38).accessFunc(38, new Object[]{option}, this);
        HotelOrderOptionRequiredInfo date = null;
        for (HotelOrderOptionRequiredInfo required : option.requiredInfoList) {
            if (required.itemId == 5) {
                date = required;
                break;
            }
        }

        if (date == null) return true;
        // "-1" passes only while nothing is selected.
        if ("-1".equals(date.itemValue)) {
            return option.selectedCount == 0;
        }
        String indexText = date.itemValue;
        if (TextUtils.isEmpty(indexText)) return false;
        // The value must be an integer string, because Integer.parseInt throws otherwise. It is
        // used as an index into useDateList.
        int sel = Integer.parseInt(indexText);
        List<HotelOrderOpsReqInfoUseDate> dates = date.useDateList;
        // For example, "2" with 3 dates checks whether dates[2] is valid, while "3" with 3 dates
        // returns false.
        return sel <= dates.size() - 1 && dates.get(sel).valid;
    }

    /**
     * Shows a toast only when showMessage is true. The car checks always pass true.
     */
    private void showValidationMessage(boolean showMessage, String msg) {
        if (ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 39) != null) {
            ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 39).accessFunc(39, new Object[]{showMessage, msg}, this);
            return;
        }
        if (showMessage) {
            CommonUtil.showToast(msg);
        }
    }

    /**
     * Always validates with toasts on and wraps the boolean in the result.
     */
    @Override
    public DataVeryResult getValidationResult() {
        if (ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 40) != null)
            return (DataVeryResult) ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 40).accessFunc(40, new Object[0], this);
        boolean result = validate(true);
        DataVeryResult veryResult = new DataVeryResult();
        veryResult.setVarifyPass(result);
        return veryResult;
    }

    /**
     * Refills the shared feeModel and returns that same instance. Earlier callers therefore see
     * the new values too.
     */
    @Override
    public FeePair getFee(boolean refundable) {
        if (ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 41) != null)
            return (FeePair) ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 41).accessFunc(41, new Object[]{refundable}, this);
        fillFeeModel(refundable);
        return feeModel;
    }

    @Override
    public String getFeeKey() {
        if (ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 42) != null)
            return (String) ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 42).accessFunc(42, new Object[0], this);
        return "AdditionalOption";
    }

    /**
     * The helper's list must hold at least one entry for get(0). second is refilled only when
     * refundable and a second entry exists; otherwise it keeps its previous contents.
     */
    private void fillFeeModel(boolean refundable) {
        if (ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 43) != null) {
            ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 43).accessFunc(43, new Object[]{refundable}, this);
            return;
        }
        HotelOptionPriceHelper helper = HotelOptionPriceHelper.getInstance();
        List<HotelTinyPriceViewModel> consumption = helper.getPriceViewModels(getViewModel().getOptionInfo());
        feeModel.first.copy(consumption.get(0));
        if (refundable && consumption.size() > 1) {
            feeModel.second.copy(consumption.get(1));
        }
    }

    /**
     * Returns an empty list unless some add-on option is selected; otherwise the helper builds the
     * items from the option info.
     */
    @Override
    public ArrayList<ConsumptionPriceState> getConsumptionFee() {
        if (ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 44) != null)
            return (ArrayList<ConsumptionPriceState>) ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 44).accessFunc(44, new Object[0], this);
        ArrayList<ConsumptionPriceState> result = new ArrayList<>();

        if (feeModel == null || !getViewModel().hasSelectedAddOption())
            return result;
        HotelOptionPriceHelper helper = HotelOptionPriceHelper.getInstance();
        result = helper.buildConsumptionItems(getViewModel().getOptionInfo());
        return result;
    }

    @Override
    public String getConsumptionKey() {
        if (ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 45) != null)
            return (String) ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 45).accessFunc(45, new Object[0], this);
        return "additionalOptionConsumption";
    }

    /**
     * Sends the options picked out by filterOptionalExtList in a supplement request. The reply
     * arrives as handler what 1 and is merged back. An empty filter result sends nothing.
     */
    private void submitSupplement(List<HotelOptionInformation> optionList) {
        if (ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 46) != null) {
            ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 46).accessFunc(46, new Object[]{optionList}, this);
            return;
        }
        List<HotelOptionInformation> filtered = OrderFillUtils.filterOptionalExtList(optionList);
        if (filtered.isEmpty()) return;
        HotelOptionSupplementRequest request = new HotelOptionSupplementRequest();
        request.checkInDate = getViewModel().getBasicInfoModel().getCheckInDate();
        request.checkOutDate = getViewModel().getBasicInfoModel().getCheckOutDate();
        request.hotelID = getViewModel().getHotelId();
        request.optionInfomation = (ArrayList<HotelOptionInformation>) filtered;
        // The sent options leave the booking list before the request goes out. Until the reply
        // merges them back, the grid and fees do not include them.
        optionList.removeAll(filtered);
        String optionID = "HotelOptionSupplementRequest";
        // The reply message is bound to the main-looper handler, with what 1 for the merge path.
        SharedUtils.requestCommonRequest(request, handler.obtainMessage(1), optionID);
    }

    /**
     * Requests fresh data for the type-14 options only. The reply arrives as handler what 2 and
     * refreshes car lists in place.
     */
    private void requestSupplementForCar(List<HotelOptionInformation> optionList) {
        if (ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 47) != null) {
            ASMUtils.getInterface("8efd98737f7701c86b803c6ed98b729c", 47).accessFunc(47, new Object[]{optionList}, this);
            return;
        }
        int carOptionType = 14;
        List<HotelOptionInformation> filtered = new ArrayList<>();
        for (HotelOptionInformation option : optionList) {
            if (option.optionalExtType == carOptionType) {
                filtered.add(option);
            }
        }
        HotelOptionSupplementRequest request = new HotelOptionSupplementRequest();
        request.checkInDate = getViewModel().getBasicInfoModel().getCheckInDate();
        request.checkOutDate = getViewModel().getBasicInfoModel().getCheckOutDate();
        request.hotelID = getViewModel().getHotelId();
        request.optionInfomation = (ArrayList<HotelOptionInformation>) filtered;
        String optionID = "HotelOptionSupplementRequest";
        // Unlike submitSupplement, the request is sent even when no option matched, and the
        // options stay in the booking list.
        SharedUtils.requestCommonRequest(request, handler.obtainMessage(2), optionID);


    }


}
