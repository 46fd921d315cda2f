/*
 * Builds and runs the add-on option section of the hotel order-fill page. createView inflates the
 * layout and an option list adapter, and refreshView gives that adapter the option lists held in
 * the shared order cache, adding an expand/collapse label when there are more options than the
 * resident count. Passenger pickers opened for ticket options report back through
 * onActivityResult, which writes the chosen or edited passengers into the cached view models and
 * redraws the grid. validate walks the same cached lists in order, checking dates, passenger
 * counts, each passenger via a bus call and duplicate ID numbers, then toasts and marks failing
 * rows.
 */
package ctrip.android.hotel.order.view.ticket.option;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.bus.Bus;
import ctrip.android.hotel.R;
import ctrip.android.hotel.model.model.HotelOptionInformation;
import ctrip.android.hotel.model.model.HotelOrderOpsReqInfoUseDate;
import ctrip.android.hotel.model.model.HotelOrderOptionRequiredInfo;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.android.hotel.order.bean.viewmodel.HotelOptionTicketLinkedViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelOptionViewModel;
import ctrip.android.hotel.order.orderfill.common.InsurancePassengerUtils;
import ctrip.android.hotel.order.orderfill.common.OrderTraceLog;
import ctrip.android.hotel.order.view.fill.info.BaseFillSection;
import ctrip.android.hotel.order.view.fill.info.ItemCallback;
import ctrip.android.hotel.order.view.option.FlightNumberValidator;
import ctrip.android.hotel.order.view.option.OptionDataManager;
import ctrip.android.hotel.order.view.option.PassengerTicketHolder;
import ctrip.android.hotel.order.view.option.TicketPassengerPicker;
import ctrip.android.hotel.order.view.adapter2.HotelOptionListAdapter;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.widget.recyclable.RecycleGridLayout;
import ctrip.android.personinfo.idcard.IDCardChildModel;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.base.component.CtripServiceFragment;
import ctrip.business.util.DeviceInfoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A fill-page section that owns the option grid's view state, while the option data itself lives
 * in orderCache, which other sections also read.
 */
public class TicketOptionView extends BaseFillSection implements View.OnClickListener {
    private ItemCallback fillState;
    private TextView expandTextView;
    private View expandDivider;
    private RecycleGridLayout optionGridLayout;
    private View bottomDivider;
    /**
     * Static, so it is shared by every instance and holds the value set by the most recently
     * constructed one.
     */
    public static boolean isTicketMode = false;
    public View hostView;
    private View clickableRootView;

    private HotelOptionListAdapter optionAdapter;
    /**
     * Starts collapsed, so the first refresh passes the collapsed flag to the adapter along with
     * residentCount.
     */
    private boolean isCollapsed = true;
    private boolean hasExpandToggle = false;

    /**
     * Copied from orderCache.optionInfo on each refresh and used both as the adapter limit and as
     * the threshold for showing the toggle.
     */
    private int residentCount;
    private int lastTicketPosition = 0;
    private int optionCount;
    /**
     * Keyed by an option ID turned into a string; each pick or edit overwrites the entry for that
     * key with the whole passenger list rather than merging into it.
     */
    private HashMap<String, ArrayList<CtripPassengerModel>> ticketPersonMap = new HashMap<>();
    /**
     * Handed to the adapter in createView, so changes the adapter reports reach the listener
     * registered in the constructor.
     */
    private OptionDataManager optionDataManager = new OptionDataManager();

    public TicketOptionView(CtripServiceFragment fragment, BaseHotelOrderCacheBean orderCacheBean, ItemCallback fillState) {
        super(fragment, orderCacheBean, fillState);
        this.fillState = fillState;
        // True only when the cached room number is exactly 2; any other value, including 1 or 3,
        // clears the shared flag.
        isTicketMode = orderCacheBean.roomNum == 2;

        // Any change to a required value or a selected count redraws the expand/collapse label; a
        // changed count also has the page re-price the options.
        optionDataManager.addChangeListener(new OptionDataManager.EmptyOptionChangeListener() {
            @Override
            public void onRequiredValueChanged(HotelOrderOptionRequiredInfo orderOpsReqInfo, String selectedValue) {
                updateExpandText();
            }

            @Override
            public void onOptionCountChanged(HotelOptionInformation optionViewModel, int newSelectedCount) {
                updateExpandText();
                fillState.onItemReady(TicketOptionView.this);
            }
        });
    }

    @Override
    public void setRootView(View rootView) {
        hostView = rootView;
    }

    @Override
    public boolean hasValidData() {
        // The single & evaluates both sides, so addOptionList must be non-null even when isExpose
        // is false.
        return orderCache.optionInfo.isExpose
                & orderCache.optionInfo.addOptionList.size() > 0;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        // Views are looked up once here; refreshView, onClick and updateExpandText all rely on
        // these fields being set, so they must run after this.
        View rootView = inflater.inflate(R.layout.cto_order_ticket_options, parent, false);
        expandTextView = rootView.findViewById(R.id.tv_optionale_more);
        expandDivider = rootView.findViewById(R.id.optionale_has_more_divider);
        optionGridLayout = rootView.findViewById(R.id.rgl_options);
        bottomDivider = rootView.findViewById(R.id.optionale_divider);
        expandTextView.setOnClickListener(this);

        optionAdapter = new HotelOptionListAdapter(activity, fragment, optionDataManager);
        // hostView comes from setRootView, which has to be called before createView or the adapter
        // gets a null header.
        optionAdapter.setHeaderView(hostView);
        clickableRootView = rootView;
        return rootView;
    }

    @Override
    public void refreshView() {
        // With no options there is nothing to bind, and the adapter, toggle and trace log are all
        // left untouched.
        if (orderCache.optionInfo == null
                || orderCache.optionInfo.addOptionList == null
                || orderCache.optionInfo.addOptionList.size() == 0) {
            return;
        }
        residentCount = orderCache.optionInfo.residentCount;
        optionCount = orderCache.optionInfo.addOptionList.size();
        optionAdapter
                .setCacheBean(orderCache)
                .setOptions(orderCache.optionInfo.addOptionList)
                .setViewModels(orderCache.optionViewList)
                .setTicketLinkedModels(orderCache.linkedOptionList);
        // For example, five options with a residentCount of 3 show the divider and label; with
        // three options the toggle stays hidden and hasExpandToggle stays false.
        if (optionCount > residentCount) {
            hasExpandToggle = true;
            expandDivider.setVisibility(View.VISIBLE);
            expandTextView.setVisibility(View.VISIBLE);
            updateExpandText();
        }
        // Rebinding the adapter before setAdapter ensures the grid draws with the current collapse
        // state and limit.
        optionAdapter.setLimit(isCollapsed, residentCount);
        optionGridLayout.enableCacheItemView(true);
        optionGridLayout.setAdapter(optionAdapter);
        optionAdapter.notifyDataSetChanged();
        OrderTraceLog.logOptionalRecord(orderCache);
    }

    private void updateVisibility() {
        // Hides or shows the grid, both dividers and the label together, driven only by
        // orderCache.isNightOnly.
        if (orderCache.isNightOnly) {
            optionGridLayout.setVisibility(View.GONE);
            bottomDivider.setVisibility(View.GONE);
            expandTextView.setVisibility(View.GONE);
            expandDivider.setVisibility(View.GONE);
        } else {
            optionGridLayout.setVisibility(View.VISIBLE);
            bottomDivider.setVisibility(View.VISIBLE);
            expandTextView.setVisibility(View.VISIBLE);
            expandDivider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.tv_optionale_more == id) {
            // Flipping the flag and then re-sending the view models keeps any passenger edits made
            // while the grid was folded.
            isCollapsed = !isCollapsed;
            optionAdapter.setLimit(isCollapsed, residentCount);
            optionAdapter
                    .setViewModels(orderCache.optionViewList)
                    .setTicketLinkedModels(orderCache.linkedOptionList);
            optionAdapter.notifyDataSetChanged();
            updateExpandText();
            // Logs the state just entered, so closing logs c_option_close and expanding logs
            // c_option_more.
            HotelActionLogUtil.logCode(isCollapsed ? "c_option_close" : "c_option_more");
        } else if (view == clickableRootView) {
            toggleVisibility();
        }
    }

    public void toggleVisibility() {
        // Writes into the shared cache, so other sections reading isNightOnly see the change too.
        orderCache.isNightOnly = !orderCache.isNightOnly;
        updateVisibility();
    }

    private void updateExpandText() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (isCollapsed) {
            ssb.append("查看更多好货  ");
        } else {
            ssb.append("收起  ");
        }

        // The icon matches the state: the expand drawable while collapsed, the collapse drawable
        // while expanded.
        Drawable drawable = activity.getResources().getDrawable(isCollapsed ? R.drawable.cto_order_option_expand : R.drawable.cto_order_option_collapse);
        if (drawable != null) {
            drawable.setBounds(0, 0, DeviceInfoUtil.getPixelFromDip(10), DeviceInfoUtil.getPixelFromDip(10));
        }
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        // The span covers only the final character, a trailing space, so the 10dp icon replaces it
        // and sits after the visible text.
        ssb.setSpan(imageSpan, ssb.length() - 1, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        expandTextView.setText(ssb);
    }

    public boolean validateOptions() {
        if (!hasValidData()) return true;
        // The validator's message is toasted as is; an empty message means every flight number
        // passed and the method returns true.
        String validationMessage = FlightNumberValidator.validateFlightNumbers(optionDataManager, orderCache.optionInfo);
        HotelUtils.showToast(validationMessage, Toast.LENGTH_SHORT);
        return TextUtils.isEmpty(validationMessage);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Codes 103 and 105 return a picked passenger list, and 104 and 106 return one edited
        // passenger; the odd codes act on optionViewList and the even ones on linkedOptionList.
        // Other codes are ignored.
        switch (requestCode) {
            case 103:
            case 105:
                handlePassengerSelect(data, requestCode);
                break;
            case 104:
            case 106:
                handlePassengerEdited(data, requestCode);
                break;
        }
    }

    private void handlePassengerSelect(Intent data, int requestCode) {
        // The cookie bundle echoes back the position sent with the picker request; a missing
        // ticketPosition falls back to row 0.
        Bundle cookie = data.getBundleExtra("cookie");
        int ticketPosition = cookie.getInt("ticketPosition", 0);
        lastTicketPosition = ticketPosition;
        ArrayList<CtripPassengerModel> selectedPersons = (ArrayList<CtripPassengerModel>) data.getSerializableExtra("state");
        // For 103 the row's error mark is cleared even if the picker returned no list, so the row
        // stops showing an error until validate runs again.
        if (103 == requestCode) {
            HotelOptionViewModel viewModel = orderCache.optionViewList.get(ticketPosition);
            viewModel.optionTicketModel.isCheckValid = false;
            if (selectedPersons != null) {
                viewModel.optionTicketModel.ticketPersonList = selectedPersons;
                optionAdapter.setViewModels(orderCache.optionViewList);
                ticketPersonMap.put(String.valueOf(viewModel.optionTicketModel.optionID), selectedPersons);
            }
        } else if (105 == requestCode) {
            HotelOptionTicketLinkedViewModel supportModel = orderCache.linkedOptionList.get(ticketPosition);
            if (selectedPersons != null) {
                supportModel.ticketPersonList = selectedPersons;
                optionAdapter.setTicketLinkedModels(orderCache.linkedOptionList);
                // The linked row stores passengers under the ID of its first child option, and
                // only when that child list is non-empty.
                if (supportModel.childOptionList != null && supportModel.childOptionList.size() > 0)
                    ticketPersonMap.put(String.valueOf(supportModel.childOptionList.get(0).optionID), selectedPersons);
            }
        }
        optionAdapter.notifyDataSetChanged();
    }

    private void handlePassengerEdited(Intent data, int requestCode) {
        Bundle cookie = data.getBundleExtra("cookie");
        // editedPosition is the slot in the row's passenger list that the edit targets; both
        // positions default to 0 when absent.
        int editedPosition = cookie.getInt("editedPosition", 0);
        int ticketPosition = cookie.getInt("ticketPosition", 0);
        CtripPassengerModel editedPerson = (CtripPassengerModel) data.getSerializableExtra("passenger");

        // For 104 the view model's limit is maxPersonNum, and for 106 it is the linked model's
        // personNum.
        if (requestCode == 104) {
            HotelOptionViewModel viewModel = orderCache.optionViewList.get(ticketPosition);
            viewModel.optionTicketModel.isCheckValid = false;
            updatePassengerInList(editedPosition, editedPerson, viewModel.optionTicketModel.maxPersonNum, viewModel.optionTicketModel.ticketPersonList);
            optionAdapter.setViewModels(orderCache.optionViewList);
            ticketPersonMap.put(String.valueOf(viewModel.optionTicketModel.optionID), viewModel.optionTicketModel.ticketPersonList);
        } else if (requestCode == 106) {
            HotelOptionTicketLinkedViewModel supportModel = orderCache.linkedOptionList.get(ticketPosition);
            updatePassengerInList(editedPosition, editedPerson, supportModel.personNum, supportModel.ticketPersonList);
            optionAdapter.setTicketLinkedModels(orderCache.linkedOptionList);
            ticketPersonMap.put(String.valueOf(supportModel.optionID), supportModel.ticketPersonList);
        }
        optionAdapter.notifyDataSetChanged();
    }

    private void updatePassengerInList(int position, CtripPassengerModel editedPerson, int maxPersons, ArrayList<CtripPassengerModel> personList) {
        // A null passenger or a negative slot leaves the list unchanged.
        if (editedPerson == null || position < 0) return;

        // With two passengers and a limit of 3, slot 1 is replaced in place, while slot 5 appends
        // as the third; once the list holds three, any out-of-range slot is dropped.
        if (position < personList.size()) {
            personList.remove(position);
            personList.add(position, editedPerson);
        } else if (personList.size() < maxPersons) {
            personList.add(editedPerson);
        }
    }

    public boolean requiresPassengerInfo(HotelOptionInformation option) {
        ArrayList<HotelOrderOptionRequiredInfo> requiredInfoList = option.requiredInfoList;
        // Returns true as soon as any required entry has itemId 5 or 6; an empty list gives false.
        for (HotelOrderOptionRequiredInfo requiredInfo : requiredInfoList) {
            int itemId = requiredInfo.itemId;
            if (itemId == 5 || itemId == 6) {
                return true;
            }
        }
        return false;
    }

    public boolean isOptionValid(HotelOptionInformation option) {
        // Group type 0 is checked directly, type 2 through its children, and any other type counts
        // as not valid.
        if (option.groupType == 0) {
            return isSelectionComplete(option);
        } else if (option.groupType == 2) {
            return areChildOptionsValid(option);
        }
        return false;
    }

    public boolean allOptionsValid() {
        // Returns true when at least one option passes isOptionValid, and false for an empty list.
        for (HotelOptionInformation option : orderCache.optionInfo.addOptionList) {
            if (isOptionValid(option)) {
                return true;
            }
        }
        return false;
    }

    private boolean isSelectionComplete(HotelOptionInformation option) {
        // Needs both a positive selected count and a passenger-related required entry.
        return option.selectedCount > 0 && requiresPassengerInfo(option);
    }

    private boolean areChildOptionsValid(HotelOptionInformation mainOption) {
        for (HotelOptionInformation childOption : mainOption.childOptionInfoList) {
            if (isSelectionComplete(childOption)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean validate(boolean shouldShowError) {
        // With shouldShowError false the method returns false at once, without running any checks.
        if (!shouldShowError) return false;
        // If no option passes isOptionValid there is nothing to check and the section passes.
        if (!allOptionsValid()) return true;

        // From here on shouldShowError also records whether every passenger check passed
        int index = 0;
        boolean hasChildOption = false;

        // Each view model is paired with the option at the same index, so addOptionList must be at
        // least as long as optionViewList and in the same order.
        for (HotelOptionViewModel viewModel : orderCache.optionViewList) {
            HotelOptionInformation option = orderCache.optionInfo.addOptionList.get(index++);
            int selectedCount = option.selectedCount;
            int groupType = option.groupType;

            // Options that fail isOptionValid are skipped entirely, while group type 2 options
            // only record that a child group exists.
            if (!isOptionValid(option)) continue;

            if (groupType == 2) {
                hasChildOption = true;
            } else if (selectedCount >= 1) {
                if (!isDateSelected(option)) {
                    // Once an earlier check has cleared shouldShowError, this toast is skipped but
                    // the method still returns false.
                    showErrorToast(shouldShowError, "请选择门票时间");
                    return false;
                }

                // An empty passenger list marks the row for error display, clears the pass flag
                // and moves on to the next option.
                if (HotelUtils.isListEmpty(viewModel.optionTicketModel.ticketPersonList)) {
                    viewModel.optionTicketModel.isCheckValid = true;
                    shouldShowError = false;
                    continue;
                }

                int maxPersonNum = viewModel.optionTicketModel.maxPersonNum;
                // For example, with maxPersonNum 2 and three passengers, only the first two are
                // kept and the list is replaced by the shorter copy.
                if (maxPersonNum < viewModel.optionTicketModel.ticketPersonList.size()) {
                    ArrayList<CtripPassengerModel> list = new ArrayList<>(maxPersonNum);
                    for (int idx = 0; idx < maxPersonNum; idx++) {
                        list.add(viewModel.optionTicketModel.ticketPersonList.get(idx));
                    }
                    viewModel.optionTicketModel.ticketPersonList = list;
                }

                // After trimming, a list shorter than maxPersonNum still fails; the count must
                // match exactly.
                if (viewModel.optionTicketModel.maxPersonNum != viewModel.optionTicketModel.ticketPersonList.size()) {
                    viewModel.optionTicketModel.isCheckValid = true;
                    shouldShowError = false;
                    continue;
                }

                for (CtripPassengerModel travelerInfo : viewModel.optionTicketModel.ticketPersonList) {
                    int passengerType = PassengerTicketHolder.resolveTicketType(viewModel);
                    ArrayList<Integer> ticketReqInfoList = null;

                    // Bit 8 of the passenger type decides whether the holder's requirement list
                    // goes to the validator; otherwise null is passed.
                    if ((passengerType & 8) != 0) {
                        ticketReqInfoList = viewModel.optionTicketModel.holder.ticketRequirementList;
                    }

                    Object result = Bus.callData(fragment.getActivity(), "hotel_order/passenger_validate", travelerInfo, passengerType, ticketReqInfoList);
                    // A null result from the bus call counts as a pass; only an explicit false
                    // marks the row and clears the pass flag.
                    if (result != null ? !((Boolean) result) : false) {
                        viewModel.optionTicketModel.isCheckValid = true;
                        shouldShowError = false;
                    }
                }
            }
        }

        boolean hasLinkedOption = false;
        for (HotelOptionTicketLinkedViewModel linkedModel : orderCache.linkedOptionList) {
            if (linkedModel == null) continue;
            int responsibleCount = 0;
            // Every child's date is checked even when its count is zero, and the first failure
            // ends validation.
            for (HotelOptionInformation childOption : linkedModel.childOptionList) {
                responsibleCount += childOption.selectedCount;
                if (!isDateSelected(childOption)) {
                    showErrorToast(shouldShowError, "请选择门票时间");
                    return false;
                }
            }
            // Set for each non-null linked model, including those with no selected children.
            hasLinkedOption = true;

            if (responsibleCount < 1) {
                continue;
            }

            // Linked models with a selection but no passengers clear the pass flag; there is no
            // per-row mark for them here.
            if (linkedModel.ticketPersonList.isEmpty()) {
                shouldShowError = false;
                continue;
            }

            // The support type is resolved from the model's declared type and its required info,
            // and bit 8 again decides whether that info is sent.
            int supportType = TicketPassengerPicker.resolveSupportType(linkedModel.supportType, linkedModel.requiredInfo);
            ArrayList<Integer> ticketReqInfoList = null;
            if ((supportType & 8) != 0) {
                ticketReqInfoList = linkedModel.requiredInfo;
            }

            for (CtripPassengerModel passenger : linkedModel.ticketPersonList) {
                Object result = Bus.callData(fragment.getActivity(), "hotel_order/passenger_validate", passenger, supportType, ticketReqInfoList);
                if (result != null ? !((Boolean) result) : false) {
                    shouldShowError = false;
                }
            }
        }

        boolean isValid = shouldShowError;
        // A group type 2 option with no linked model to hold its passengers fails even when every
        // other check passed.
        if (!hasLinkedOption && hasChildOption) {
            isValid = false;
        }
        if (!isValid) {
            // One generic message covers every passenger failure, and the refresh lets marked rows
            // show their error state.
            showErrorToast(!isValid, "请填写取票人");
            optionAdapter.notifyDataSetChanged();
            return false;
        }

        // Duplicates are only compared within one row's passenger list, never across rows, and a
        // row with a duplicate is marked.
        for (HotelOptionViewModel viewModel : orderCache.optionViewList) {
            ArrayList<CtripPassengerModel> persons = viewModel.optionTicketModel.ticketPersonList;
            for (CtripPassengerModel targetPerson : persons) {
                IDCardChildModel targetIdCard1 = InsurancePassengerUtils.findIdCardByType(targetPerson.iDCardOperateItemList, 1);
                IDCardChildModel targetIdCard2 = InsurancePassengerUtils.findIdCardByType(targetPerson.iDCardOperateItemList, 2);

                for (CtripPassengerModel otherPerson : persons) {
                    // Reference equality skips comparing a passenger with itself, so two separate
                    // objects with the same card still count as duplicates.
                    if (targetPerson == otherPerson) continue;

                    IDCardChildModel otherIdCard1 = InsurancePassengerUtils.findIdCardByType(otherPerson.iDCardOperateItemList, 1);
                    IDCardChildModel otherIdCard2 = InsurancePassengerUtils.findIdCardByType(otherPerson.iDCardOperateItemList, 2);

                    // ID cards of type 1 and type 2 are compared separately and without regard to
                    // case; a passenger lacking either type is not compared on it.
                    boolean isDuplicateChinese = targetIdCard1 != null && otherIdCard1 != null && targetIdCard1.iDCardNo.equalsIgnoreCase(otherIdCard1.iDCardNo);
                    boolean isDuplicateForeign = targetIdCard2 != null && otherIdCard2 != null && targetIdCard2.iDCardNo.equalsIgnoreCase(otherIdCard2.iDCardNo);

                    if (isDuplicateChinese || isDuplicateForeign) {
                        viewModel.optionTicketModel.isCheckValid = true;
                        isValid = false;
                    }
                }
            }
        }

        // Reached only after the passenger checks passed, so this toast covers duplicate cards
        // alone.
        if (!isValid) {
            showErrorToast(!isValid, "提交了重复的取票人信息，请更换");
            optionAdapter.notifyDataSetChanged();
            return false;
        }
        return true;
    }

    private boolean isDateSelected(HotelOptionInformation option) {
        HotelOrderOptionRequiredInfo ticketOrderOpsReqInfo = null;
        // Only the first required entry with itemId 5 is used; its itemValue indexes into its
        // useDateList.
        for (HotelOrderOptionRequiredInfo requiredInfo : option.requiredInfoList) {
            if (requiredInfo.itemId == 5) {
                ticketOrderOpsReqInfo = requiredInfo;
                break;
            }
        }

        // An option without such an entry needs no date and passes.
        if (ticketOrderOpsReqInfo == null) return true;

        // The value -1 passes only when nothing is selected, so a selected option with -1 fails.
        if ("-1".equals(ticketOrderOpsReqInfo.itemValue)) {
            return option.selectedCount == 0;
        }

        String itemValue = ticketOrderOpsReqInfo.itemValue;
        if (TextUtils.isEmpty(itemValue)) return false;
        // A non-numeric value makes parseInt throw NumberFormatException, which leaves validate
        // through the exception.
        int dateIndex = Integer.parseInt(itemValue);
        List<HotelOrderOpsReqInfoUseDate> dateList = ticketOrderOpsReqInfo.useDateList;
        // For example, value 1 with three dates passes only if the second date is marked valid;
        // value 3 is out of range and fails.
        return dateIndex <= dateList.size() - 1 && dateList.get(dateIndex).valid;
    }

    private void showErrorToast(boolean hasMessage, String message) {
        // The flag lets callers suppress the toast while still taking the failing path.
        if (hasMessage) CommonUtil.showToast(message);
    }
}
