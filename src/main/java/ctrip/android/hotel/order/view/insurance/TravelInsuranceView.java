/*
 * Runs the travel accident insurance section of a hotel order form, where the user turns cover on
 * or off, picks a plan, sets a number of copies and keeps the list of insured people, all held in
 * orderCache.accidentInsuranceModel. createView inflates the layout and wires the listeners, and
 * refreshView redraws everything from the model. Each listener changes the model, redraws the
 * parts it affects and usually reports to handler.onItemReady. Picking and editing insured people
 * go out through Bus calls with request codes 101 and 102 and come back through onActivityResult.
 * The editingIndex field carries the slot being edited from openPassengerEditor to
 * onPassengerEdited.
 */
package ctrip.android.hotel.order.view.insurance;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.switchview.CtripSimpleSwitch;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.bus.Bus;
import ctrip.android.hotel.model.model.AmountType;
import ctrip.android.hotel.model.model.HotelInsurancesModel;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.android.hotel.order.bean.ModifyOrderCacheBean;
import ctrip.android.hotel.order.bean.viewmodel.HotelAccidentInsuranceModel;
import ctrip.android.hotel.order.orderfill.common.InsurancePassengerUtils;
import ctrip.android.hotel.order.view.adapter.InsuranceAdapter;
import ctrip.android.hotel.order.view.adapter.PassengerAdapter;
import ctrip.android.hotel.order.view.fill.info.BaseFillSection;
import ctrip.android.hotel.order.view.fill.info.ItemCallback;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.widget.CTHotelPlusSubView;
import ctrip.android.hotel.view.common.widget.recyclable.RecycleBaseLayout;
import ctrip.android.hotel.view.common.widget.recyclable.RecycleGridLayout;
import ctrip.android.hotel.viewmodel.PriceShowViewModel;
import ctrip.android.hotel.viewmodel.utils.HotelUtil;
import ctrip.android.personinfo.idcard.IDCardChildModel;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.base.component.CtripServiceFragment;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TravelInsuranceView extends BaseFillSection implements View.OnClickListener {
    private TextView titleView;
    private TextView descriptionView;
    private View detailView;
    private CtripSimpleSwitch insuranceSwitch;
    private ImageView toggleView;
    private View insuredContainer;
    private RecycleGridLayout insuranceGrid;
    private InsuranceAdapter insuranceAdapter;
    private View personSection;
    private TextView countView;
    private CTHotelPlusSubView quantityView;
    private TextView totalPriceView;
    private TextView subPriceView;
    private View warningView;
    private RecycleGridLayout passengerGrid;
    private PassengerAdapter passengerAdapter;
    private View chooseButton;
    private View headerView;
    private View insuranceRootView;
    /**
     * Slot of the insured person being edited, or -1 when no edit is pending; openPassengerEditor
     * sets it before launching the editor and onPassengerEdited resets it after a valid result.
     */
    private int editingIndex = -1;

    public TravelInsuranceView(CtripServiceFragment fragment, BaseHotelOrderCacheBean orderCache, ItemCallback handler) {
        super(fragment, orderCache, handler);
    }

    @Override
    public boolean hasValidData() {
        // Like every method below except the constructor, this first asks ASMUtils for an
        // interface under a fixed key and index; when one is returned, the call is handed to it
        // and the local body is skipped.
        if (ASMUtils.getInterface("6fcc22e74fd607f2c8fc6212d72f034e", 1) != null) {
            return (Boolean) ASMUtils.getInterface("6fcc22e74fd607f2c8fc6212d72f034e", 1).accessFunc(1, new Object[0], this);
        }
        // refreshView returns early when this is false, so a hidden module is never redrawn;
        // accidentInsuranceModel must already be non-null here.
        return orderCache.accidentInsuranceModel.showModule;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        if (ASMUtils.getInterface("6fcc22e74fd607f2c8fc6212d72f034e", 2) != null) {
            return (View) ASMUtils.getInterface("6fcc22e74fd607f2c8fc6212d72f034e", 2).accessFunc(2, new Object[]{inflater, container}, this);
        }
        // Side effect on the host activity: on API 23 and up the status bar turns light gray with
        // light mode on; on 21 and 22 a gray-title-bar helper is used instead; below 21 nothing
        // changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int colorId = Color.parseColor("#F7F7F7");
            CtripStatusBarUtil.setStatusBarColor(this.activity, colorId);
            CtripStatusBarUtil.setStatusBarLightMode(this.activity, true);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CtripStatusBarUtil.setStatusBarForGrayTitleBar(this.activity);
        }
        // attachToRoot is false, so the caller adds the returned view to the container.
        View view = inflater.inflate(ctrip.android.hotel.order.R.layout.f9d_travel_insurance, container, false);
        this.insuranceRootView = view;
        this.titleView = view.findViewById(ctrip.android.hotel.order.R.id.f9d_insurance_title);
        this.descriptionView = view.findViewById(ctrip.android.hotel.order.R.id.f9d_insurance_description);
        this.detailView = view.findViewById(ctrip.android.hotel.order.R.id.f9d_insurance_detail);
        this.headerView = view.findViewById(ctrip.android.hotel.order.R.id.f9d_insurance_header);
        // Both the detail link and the choose button are routed to onClick, which tells them apart
        // by view id.
        this.detailView.setOnClickListener(this);
        this.insuranceSwitch = view.findViewById(ctrip.android.hotel.order.R.id.f9d_insurance_switch);
        this.insuranceSwitch.setOnCheckedChangeListener(this.insuranceCheckedListener);
        this.toggleView = view.findViewById(ctrip.android.hotel.order.R.id.f9d_insurance_toggle);
        this.toggleView.setOnClickListener(this.toggleClickListener);
        this.insuredContainer = view.findViewById(ctrip.android.hotel.order.R.id.f9d_insurance_insured);
        this.insuranceGrid = view.findViewById(ctrip.android.hotel.order.R.id.f9d_insurance_grid);
        this.insuranceGrid.setOnItemClickListener(this.insuranceItemClickListener);
        this.insuranceAdapter = new InsuranceAdapter(this.activity.getLayoutInflater());
        this.insuranceGrid.setAdapter(this.insuranceAdapter);
        this.personSection = view.findViewById(ctrip.android.hotel.order.R.id.f9d_insurance_person);
        this.countView = view.findViewById(ctrip.android.hotel.order.R.id.f9d_insurance_count);
        this.quantityView = view.findViewById(ctrip.android.hotel.order.R.id.f9d_insurance_quantity);
        // Quantity can't go below 1 copy; the maximum is set later from the model in
        // updateQuantity.
        this.quantityView.setMinNum(1);
        this.quantityView.setUnit("份");
        // The callback reads the widget's number after each plus or minus press and hands it to
        // setQuantity.
        this.quantityView.setPlusSubCallBackListener(this.quantityCallback);
        this.quantityView.setupChildView(this.activity, ctrip.android.hotel.order.R.layout.htl_module_v2_common_plus_sub_control_layout);
        this.totalPriceView = view.findViewById(ctrip.android.hotel.order.R.id.f9d_insurance_total);
        this.subPriceView = view.findViewById(ctrip.android.hotel.order.R.id.f9d_insurance_sub);
        this.warningView = view.findViewById(ctrip.android.hotel.order.R.id.f9d_insurance_warning);
        this.passengerGrid = view.findViewById(ctrip.android.hotel.order.R.id.f9d_insurance_passengers);
        this.passengerAdapter = new PassengerAdapter(this.activity.getLayoutInflater());
        this.passengerAdapter.setRemoveListener(this.passengerDeleteListener);
        this.passengerAdapter.setOnItemClickListener(this.passengerEditListener);
        this.passengerAdapter.setPassengerRole("0|1");
        this.passengerGrid.setAdapter(this.passengerAdapter);
        this.chooseButton = view.findViewById(ctrip.android.hotel.order.R.id.f9d_insurance_choose);
        this.chooseButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void refreshView() {
        if (ASMUtils.getInterface("6fcc22e74fd607f2c8fc6212d72f034e", 3) != null) {
            ASMUtils.getInterface("6fcc22e74fd607f2c8fc6212d72f034e", 3).accessFunc(3, new Object[0], this);
            return;
        }
        if (!hasValidData()) {
            return;
        }

        // Visibility is changed only once roomTypeText is non-empty; multi-room orders then hide
        // the whole section, and other orders show it.
        if (!this.orderCache.roomTypeText.isEmpty() && insuranceRootView != null) {

            if (this.orderCache.isMultiRoom) {
                insuranceRootView.setVisibility(View.GONE);
            } else {
                insuranceRootView.setVisibility(View.VISIBLE);
            }

        }

        // Runs before the model is read for display, so prefilled insured people and a raised
        // quantity are already in the model when the adapters are filled below.
        if (this.orderCache.accidentInsuranceModel.isOpened) {
            fillInsuredFromPassengers();
        }

        HotelAccidentInsuranceModel model = this.orderCache.accidentInsuranceModel;
        updateDetailLink();
        updateTitleAndDescription();
        // The listener is detached while the state is set in code; otherwise setChecked could fire
        // onSwitchChanged, which calls refreshView again and logs a switch event the user never
        // made.
        this.insuranceSwitch.setOnCheckedChangeListener(null);
        this.insuranceSwitch.setChecked(model.isOpened);
        this.insuranceSwitch.setOnCheckedChangeListener(this.insuranceCheckedListener);
        // Same detach and reattach around the toggle, which is the visible control; the switch is
        // kept in sync but hidden on the next lines.
        this.toggleView.setOnClickListener(null);
        this.toggleView.setSelected(model.isOpened);
        this.toggleView.setOnClickListener(this.toggleClickListener);
        this.toggleView.setVisibility(View.VISIBLE);
        insuranceSwitch.setVisibility(View.GONE);

        // The description box is always shown, with 10dp of top padding on the description text.
        View parent = insuranceRootView.findViewById(ctrip.android.hotel.order.R.id.f9d_insurance_description_box);
        parent.setVisibility(View.VISIBLE);
        descriptionView.setPadding(0, DeviceInfoUtil.getPixelFromDip(10.0F), 0, 0);


        // Open state shows the plan grid, the person section and the warning; setSelected(false)
        // clears any red state left by a failed validate.
        if (model.isOpened) {
            this.insuredContainer.setVisibility(View.VISIBLE);
            this.personSection.setVisibility(View.VISIBLE);
            this.warningView.setVisibility(View.VISIBLE);
            this.warningView.setSelected(false);
            updateQuantityHint();
            updateQuantity();
            updatePriceDisplay();

            // Picking saved travellers is offered only to logged-in members; others can still fill
            // slots through the editor.
            if (CtripLoginManager.isMemberLogin()) {
                this.chooseButton.setVisibility(View.VISIBLE);
            } else {
                this.chooseButton.setVisibility(View.GONE);
            }

            this.insuranceAdapter.setInsurances(model.insuranceList);
            // The adapter gets both the current people and the quantity, which sets how many slots
            // are drawn.
            this.passengerAdapter.setPassengers(model.insuredPersonList, model.quantity);
        } else {
            this.insuredContainer.setVisibility(View.GONE);
            this.personSection.setVisibility(View.GONE);
            this.warningView.setVisibility(View.GONE);
        }
    }

    /**
     * Points the detail link at a URL kept in the view's tag: the first plan marked isDefault that
     * has a non-empty url wins; otherwise model.detailUrl is used; with neither, the link stays
     * hidden. For example, plan A is default with no url and plan B has a url but isn't default,
     * so neither matches and detailUrl is used.
     */
    private void updateDetailLink() {
        if (ASMUtils.getInterface("6fcc22e74fd607f2c8fc6212d72f034e", 4) != null) {
            ASMUtils.getInterface("6fcc22e74fd607f2c8fc6212d72f034e", 4).accessFunc(4, new Object[0], this);
            return;
        }
        // With no model or plan list, the link keeps whatever visibility and tag it already had.
        if (orderCache.accidentInsuranceModel == null
                || orderCache.accidentInsuranceModel.insuranceList == null) return;
        View detailView = this.detailView;
        if (detailView == null) return;

        // Hidden first, so a GONE state at the fallback check means no default plan with a url was
        // found.
        detailView.setVisibility(View.GONE);

        List<HotelInsurancesModel> list = orderCache.accidentInsuranceModel.insuranceList;
        for (HotelInsurancesModel item : list) {
            if (item != null) {
                if (item.isDefault && !StringUtil.isEmpty(item.url)) {
                    detailView.setVisibility(View.VISIBLE);
                    if (detailView instanceof TextView) {
                        ((TextView) detailView).setText("详情");
                    }
                    detailView.setTag(item.url);
                    break;
                }
            }
        }


        // The fallback sets only visibility and tag, not the link text.
        if (detailView.getVisibility() == View.GONE) {
            // 默认险种没有链接时使用 detailUrl
            HotelAccidentInsuranceModel model = orderCache.accidentInsuranceModel;
            if (model != null) {
                if (!StringUtil.isEmpty(model.detailUrl)) {
                    detailView.setVisibility(View.VISIBLE);
                    detailView.setTag(model.detailUrl);
                }
            }
        }
    }

    private void updateTitleAndDescription() {
        if (ASMUtils.getInterface("6fcc22e74fd607f2c8fc6212d72f034e", 5) != null) {
            ASMUtils.getInterface("6fcc22e74fd607f2c8fc6212d72f034e", 5).accessFunc(5, new Object[0], this);
            return;
        }
        // The description is set again below; the final text is insuranceDescriptionOn only when
        // cover is open and that text is non-empty, and insuranceDescription in every other case.
        final HotelAccidentInsuranceModel model = orderCache.accidentInsuranceModel;
        this.titleView.setText(model.insuranceTitle);
        this.descriptionView.setText(model.insuranceDescription);


        if (model.isOpened) {
            if (!StringUtil.emptyOrNull(model.insuranceDescriptionOn)) {
                this.descriptionView.setText(model.insuranceDescriptionOn);
            } else {
                this.descriptionView.setText(model.insuranceDescription);
            }
        } else {
            this.descriptionView.setText(model.insuranceDescription);
        }
    }

    private void updateQuantity() {
        if (ASMUtils.getInterface("6fcc22e74fd607f2c8fc6212d72f034e", 6) != null) {
            ASMUtils.getInterface("6fcc22e74fd607f2c8fc6212d72f034e", 6).accessFunc(6, new Object[0], this);
            return;
        }
        final HotelAccidentInsuranceModel model = orderCache.accidentInsuranceModel;
        // The maximum is applied before the current number, so the widget bounds come from the
        // model before the value is shown.
        this.quantityView.setMaxNum(model.maxQuantity);
        this.quantityView.setNum(model.quantity);
    }

    private void updateQuantityHint() {
        if (ASMUtils.getInterface("6fcc22e74fd607f2c8fc6212d72f034e", 7) != null) {
            ASMUtils.getInterface("6fcc22e74fd607f2c8fc6212d72f034e", 7).accessFunc(7, new Object[0], this);
            return;
        }
        final int count = orderCache.accidentInsuranceModel.maxQuantity;
        // For maxQuantity 3 the text is "购买份数\n最多3份", 10 characters long; the span runs from index
        // 4 to the end, so the newline and the limit line get the 12-size style and the first four
        // characters keep the view's own style.
        final SpannableString text = new SpannableString(String.format("购买份数\n最多%d份", count));
        final TextAppearanceSpan smallTextSpan = new TextAppearanceSpan(this.activity, ctrip.android.hotel.order.R.style.hotel_black_size_12);
        text.setSpan(smallTextSpan, 4, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.countView.setText(text);
    }

    private void updatePriceDisplay() {
        if (ASMUtils.getInterface("6fcc22e74fd607f2c8fc6212d72f034e", 8) != null) {
            ASMUtils.getInterface("6fcc22e74fd607f2c8fc6212d72f034e", 8).accessFunc(8, new Object[0], this);
            return;
        }
        final HotelAccidentInsuranceModel model = orderCache.accidentInsuranceModel;
        // Formats the plan total as a styled price; a null total hides the total view.
        final AmountType totalPrice = model.getTotalPrice();
        // One builder is shared by both prices and is cleared before the second one is written.
        final SpannableStringBuilder ssb = new SpannableStringBuilder();
        final PriceShowViewModel vm = new PriceShowViewModel();
        vm.mainPriceStyle = ctrip.android.hotel.order.R.style.order_booking_module_ticket_total_price;
        vm.mainPriceCurrencyStyle = ctrip.android.hotel.order.R.style.order_booking_module_ticket_total_price;
        vm.mainPriceDescStyle = ctrip.android.hotel.order.R.style.order_booking_module_ticket_total_price_detail;
        vm.subPriceStyle = ctrip.android.hotel.order.R.style.hotel_black_size_12;
        vm.subPriceCurrencyStyle = ctrip.android.hotel.order.R.style.hotel_black_size_12;
        vm.subPriceDescStyle = ctrip.android.hotel.order.R.style.hotel_black_size_12;
        if (totalPrice != null) {
            this.totalPriceView.setVisibility(View.VISIBLE);
            vm.mainPriceCurrency = HotelUtil.getFormatCurrency(totalPrice.currency);
            vm.mainPriceDesc = "总价";
            vm.mainPrice = totalPrice.price.getPriceValueForDisplay();
            vm.setMainPriceChar(this.activity, ssb);
            this.totalPriceView.setText(ssb);
        } else {
            this.totalPriceView.setVisibility(View.GONE);
        }
        // getTotalPrice(true) feeds the smaller line, prefixed with "约"; it is shown only when
        // orderCache.isDisplayPrice is set and that amount is non-null.
        final AmountType everDayTotalPrice = model.getTotalPrice(true);
        if (orderCache.isDisplayPrice && everDayTotalPrice != null) {
            this.subPriceView.setVisibility(View.VISIBLE);
            ssb.clear();
            vm.subPriceDesc = "约";
            vm.subPriceCurrency = HotelUtil.getFormatCurrency(everDayTotalPrice.currency);
            vm.subPrice = everDayTotalPrice.price.getPriceValueForDisplay();
            vm.setSubPriceChar(this.activity, ssb);
            this.subPriceView.setText(ssb);
        } else {
            this.subPriceView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ASMUtils.getInterface("6fcc22e74fd607f2c8fc6212d72f034e", 9) != null) {
            ASMUtils.getInterface("6fcc22e74fd607f2c8fc6212d72f034e", 9).accessFunc(9, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
            return;
        }
        // The superclass sees every result first; non-OK results stop here, so a cancelled picker
        // or editor leaves the model unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // 101 is the code sent by openPassengerPicker and 102 the code sent by
            // openPassengerEditor; any other code is ignored here.
            case 101:
                onPassengerPicked(data);
                break;
            case 102:
                onPassengerEdited(data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("6fcc22e74fd607f2c8fc6212d72f034e", 10) != null) {
            ASMUtils.getInterface("6fcc22e74fd607f2c8fc6212d72f034e", 10).accessFunc(10, new Object[]{v}, this);
            return;
        }
        int id = v.getId();
        final HotelAccidentInsuranceModel model = this.orderCache.accidentInsuranceModel;
        if (id == ctrip.android.hotel.order.R.id.f9d_insurance_detail) {
            //---跳转详情页面
            HotelActionLogUtil.logCode("c_travelInsurance_detail");
            // The tag is the URL stored by updateDetailLink; without a String tag the tap is
            // logged but opens nothing.
            if (v.getTag() instanceof String) {
                String url = v.getTag().toString();
                // The plan title becomes the page title, or an empty string when there is no
                // model.
                CtripH5Manager.openUrl(activity, url, model != null ? model.insuranceTitle : "");
            }
        } else if (id == ctrip.android.hotel.order.R.id.f9d_insurance_choose) {
            //---打开选择出行人
            HotelActionLogUtil.logCode("c_choice_insured");
            this.openPassengerPicker();
        }
    }

    private void onSwitchChanged(boolean checked) {
        if (ASMUtils.getInterface("6fcc22e74fd607f2c8fc6212d72f034e", 11) != null) {
            ASMUtils.getInterface("6fcc22e74fd607f2c8fc6212d72f034e", 11).accessFunc(11, new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // The model is changed before refreshView so the redraw, which may prefill insured people,
        // sees the new state.
        this.orderCache.accidentInsuranceModel.isOpened = checked;
        if (checked) {
            HotelActionLogUtil.logCode("c_travelInsurance_switchOn");
        } else {
            HotelActionLogUtil.logCode("c_travelInsurance_switchOff");
        }
        this.refreshView();
        // The handler is told after the redraw so any listener sees the updated quantity and list.
        if (this.handler != null) {
            this.handler.onItemReady(this);
        }
        this.updateOpenFlag();
    }

    private void updateOpenFlag() {
        if (ASMUtils.getInterface("6fcc22e74fd607f2c8fc6212d72f034e", 12) != null) {
            ASMUtils.getInterface("6fcc22e74fd607f2c8fc6212d72f034e", 12).accessFunc(12, new Object[0], this);
            return;
        }
        // The on/off choice is stored only for non-modify orders; the first argument is 1 for
        // overseas orders and 0 otherwise.
        if (!(orderCache instanceof ModifyOrderCacheBean)) {
            HotelUtils.setTravelInsuranceWhetherOpenFlag(orderCache.isOverSea() ? 1 : 0, orderCache.accidentInsuranceModel.isOpened);
        }
    }

    /**
     * Prefills the insured list by copying the travellers already entered for the rooms. It does
     * nothing when messageTitle passes isH5Kezhan or the list already has anyone, so user edits
     * are never overwritten; an emptied list is refilled on the next refresh while cover is open.
     */
    private void fillInsuredFromPassengers() {
        if (ASMUtils.getInterface("6fcc22e74fd607f2c8fc6212d72f034e", 13) != null) {
            ASMUtils.getInterface("6fcc22e74fd607f2c8fc6212d72f034e", 13).accessFunc(13, new Object[0], this);
            return;
        }
        if (HotelUtils.isH5Kezhan(orderCache.messageTitle)) {
            return;
        }
        final HotelAccidentInsuranceModel model = this.orderCache.accidentInsuranceModel;
        final ArrayList<CtripPassengerModel> senders = model.insuredPersonList;
        if (!senders.isEmpty()) {
            return;
        }
        int count = 0;
        int id = -1;
        // Rooms are keyed 1 to roomCount in passengerMap; rooms with no entry are skipped.
        for (int roomPos = 1; roomPos <= this.orderCache.roomCount; ++roomPos) {
            final ArrayList<CtripPassengerModel> list = this.orderCache.passengerMap.get(roomPos);
            if (list != null) {
                for (final CtripPassengerModel passenger : list) {
                    if (passenger == null) {
                        continue;
                    }
                    // Once maxQuantity people are added, the loops keep running but add nobody;
                    // for example, with a limit of 2 and three travellers, only the first two are
                    // copied.
                    if (count >= model.maxQuantity) {
                        continue;
                    }
                    final CtripPassengerModel insured = InsurancePassengerUtils.copyPassenger(passenger);
                    if (insured == null) {
                        continue;
                    }
                    // Copies without a positive inforID get temporary ids -1, -2 and so on, so
                    // that each one is distinct. The counter also moves for copies then dropped
                    // for having no name, so gaps can appear.
                    if (insured.inforID <= 0) {
                        insured.inforID = id;
                        --id;
                    }
                    if (TextUtils.isEmpty(insured.nameCN) && TextUtils.isEmpty(insured.nameEN)) {
                        continue;
                    }
                    ++count;
                    senders.add(insured);
                }
            }
        }
        // Quantity only grows here: with quantity 1 and two people copied it becomes 2, and a
        // larger user quantity is kept.
        model.quantity = Math.max(model.quantity, count);
    }

    /**
     * Applies a new copy count by dropping people from the end until the list fits, then redraws
     * the price and the slots and notifies the handler. For example, three people and quantity 2
     * leave the first two. A larger quantity adds empty slots but no people.
     */
    private void setQuantity(final int quantity) {
        if (ASMUtils.getInterface("6fcc22e74fd607f2c8fc6212d72f034e", 14) != null) {
            ASMUtils.getInterface("6fcc22e74fd607f2c8fc6212d72f034e", 14).accessFunc(14, new Object[]{new Integer(quantity)}, this);
            return;
        }
        final HotelAccidentInsuranceModel model = this.orderCache.accidentInsuranceModel;
        model.quantity = quantity;
        final ArrayList<CtripPassengerModel> senders = model.insuredPersonList;
        while (senders.size() > quantity) {
            senders.remove(senders.size() - 1);
        }
        this.updatePriceDisplay();
        this.passengerAdapter.setPassengers(senders, quantity);
        if (this.handler != null) {
            this.handler.onItemReady(this);
        }
    }

    private void openPassengerPicker() {
        if (ASMUtils.getInterface("6fcc22e74fd607f2c8fc6212d72f034e", 15) != null) {
            ASMUtils.getInterface("6fcc22e74fd607f2c8fc6212d72f034e", 15).accessFunc(15, new Object[0], this);
            return;
        }
        final HotelAccidentInsuranceModel model = this.orderCache.accidentInsuranceModel;
        final Intent intent = new Intent();
        // The picker gets the current quantity as its limit and the current list under "state",
        // the same key onPassengerPicked reads the result from.
        intent.putExtra("max_count", model.quantity);
        intent.putExtra("state", model.insuredPersonList);
        Bus.callData(this.activity, "hotel_order/passenger_pick", new Object[] { this.fragment, 101, intent });
    }

    private void openPassengerEditor(final int position) {
        if (ASMUtils.getInterface("6fcc22e74fd607f2c8fc6212d72f034e", 16) != null) {
            ASMUtils.getInterface("6fcc22e74fd607f2c8fc6212d72f034e", 16).accessFunc(16, new Object[]{new Integer(position)}, this);
            return;
        }
        // Must be stored before launching because the result arrives later in onActivityResult
        // with no position in it.
        this.editingIndex = position;
        final HotelAccidentInsuranceModel model = this.orderCache.accidentInsuranceModel;
        final List<CtripPassengerModel> sender = model.insuredPersonList;

        final Intent intent = new Intent();
        // A position at or past the list end is an empty slot, so no "passenger" extra is sent and
        // the editor gets a blank form.
        if (position < sender.size()) {
            intent.putExtra("passenger", sender.get(position));
        }
        Bus.callData(this.activity, "hotel_order/passenger_edit", new Object[] { this.fragment, 102, intent });
    }

    private void onPassengerPicked(final Intent data) {
        if (ASMUtils.getInterface("6fcc22e74fd607f2c8fc6212d72f034e", 17) != null) {
            ASMUtils.getInterface("6fcc22e74fd607f2c8fc6212d72f034e", 17).accessFunc(17, new Object[]{data}, this);
            return;
        }
        final ArrayList<CtripPassengerModel> passengers = (ArrayList<CtripPassengerModel>)data.getSerializableExtra("state");
        if (passengers == null) {
            return;
        }
        final HotelAccidentInsuranceModel model = this.orderCache.accidentInsuranceModel;
        // The picked list replaces the model's list as a whole; quantity is not changed and the
        // handler is not told, so a count mismatch is left for validate to report.
        model.insuredPersonList = passengers;
        this.passengerAdapter.setPassengers(model.insuredPersonList, model.quantity);
    }

    private void onPassengerEdited(final Intent data) {
        if (ASMUtils.getInterface("6fcc22e74fd607f2c8fc6212d72f034e", 18) != null) {
            ASMUtils.getInterface("6fcc22e74fd607f2c8fc6212d72f034e", 18).accessFunc(18, new Object[]{data}, this);
            return;
        }
        final HotelAccidentInsuranceModel model = this.orderCache.accidentInsuranceModel;
        final List<CtripPassengerModel> senders = model.insuredPersonList;
        final CtripPassengerModel passenger = (CtripPassengerModel)data.getSerializableExtra("passenger");
        // A result with no passenger, or with no pending slot, is ignored, and editingIndex is
        // left as it is.
        if (passenger == null || this.editingIndex < 0) {
            return;
        }
        // An existing slot is replaced in place; a new person is appended only while the list is
        // shorter than the quantity. With quantity 2, one person and editingIndex 1, the new
        // person is added as the second.
        if (this.editingIndex < senders.size()) {
            senders.remove(this.editingIndex);
            senders.add(this.editingIndex, passenger);
        } else if (senders.size() < model.quantity) {
            senders.add(passenger);
        }
        this.passengerAdapter.setPassengers(senders, this.orderCache.accidentInsuranceModel.quantity);
        this.editingIndex = -1;
    }

    @Override
    public boolean validate(final boolean showToast) {
        if (ASMUtils.getInterface("6fcc22e74fd607f2c8fc6212d72f034e", 19) != null) {
            return (Boolean) ASMUtils.getInterface("6fcc22e74fd607f2c8fc6212d72f034e", 19).accessFunc(19, new Object[]{new Byte(showToast ? (byte) 1 : (byte) 0)}, this);
        }
        // Cleared up front so a passing check leaves the warning in its normal state.
        this.warningView.setSelected(false);
        final HotelAccidentInsuranceModel model = this.orderCache.accidentInsuranceModel;
        // With cover switched off there is nothing to check.
        if (!model.isOpened) {
            return true;
        }
        // The number of people must equal the quantity exactly; quantity 2 with one person fails.
        if (model.quantity != model.insuredPersonList.size()) {
            this.showValidationError(showToast, "请完善被保人信息");
            return false;
        }
        for (final CtripPassengerModel insured : model.insuredPersonList) {
            if (!isPassengerFilled(insured)) {
                this.showValidationError(showToast, "请完善被保人信息");
                return false;
            }
        }
        // Every ordered pair of distinct entries, compared by reference, is checked; a shared card
        // number of type 1, or of type 2, compared case-insensitively, counts as a duplicate, so
        // one shared number is enough to fail.
        for (final CtripPassengerModel insured : model.insuredPersonList) {
            final IDCardChildModel ic1 = InsurancePassengerUtils.findIdCardByType(insured.iDCardOperateItemList, 1);
            final IDCardChildModel ic2 = InsurancePassengerUtils.findIdCardByType(insured.iDCardOperateItemList, 2);
            for (final CtripPassengerModel other : model.insuredPersonList) {
                if (insured == other) {
                    continue;
                }
                final IDCardChildModel oic1 = InsurancePassengerUtils.findIdCardByType(other.iDCardOperateItemList, 1);
                final IDCardChildModel oic2 = InsurancePassengerUtils.findIdCardByType(other.iDCardOperateItemList, 2);
                final boolean match1 = ic1 != null && oic1 != null && ic1.iDCardNo.equalsIgnoreCase(oic1.iDCardNo);
                final boolean match2 = ic2 != null && oic2 != null && ic2.iDCardNo.equalsIgnoreCase(oic2.iDCardNo);
                if (!match1 && !match2) {
                    continue;
                }
                this.showValidationError(showToast, "提交了重复的被保人信息，请更换");
                return false;
            }
        }
        return true;
    }

    /**
     * Marks the warning view as selected in every case; the toast is shown only when the caller
     * asked for it.
     */
    private void showValidationError(final boolean showToast, final String message) {
        if (ASMUtils.getInterface("6fcc22e74fd607f2c8fc6212d72f034e", 20) != null) {
            ASMUtils.getInterface("6fcc22e74fd607f2c8fc6212d72f034e", 20).accessFunc(20, new Object[]{new Byte(showToast ? (byte) 1 : (byte) 0), message}, this);
            return;
        }
        this.warningView.setSelected(true);
        if (showToast) {
            CommonUtil.showToast(message);
        }
    }

    /**
     * A person counts as filled when they have a Chinese or English name and at least one card of
     * type 1 or type 2. Being static, it passes null as the target to the dispatcher.
     */
    private static boolean isPassengerFilled(final CtripPassengerModel passenger) {
        if (ASMUtils.getInterface("6fcc22e74fd607f2c8fc6212d72f034e", 21) != null) {
            return (Boolean) ASMUtils.getInterface("6fcc22e74fd607f2c8fc6212d72f034e", 21).accessFunc(21, new Object[]{passenger}, null);
        }
        final boolean hasName = !TextUtils.isEmpty(passenger.nameCN) || !TextUtils.isEmpty(passenger.nameEN);
        if (!hasName) {
            return false;
        }
        final IDCardChildModel ic1 = InsurancePassengerUtils.findIdCardByType(passenger.iDCardOperateItemList, 1);
        final IDCardChildModel ic2 = InsurancePassengerUtils.findIdCardByType(passenger.iDCardOperateItemList, 2);
        return ic1 != null || ic2 != null;
    }

    private CompoundButton.OnCheckedChangeListener insuranceCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (ASMUtils.getInterface("599b7cf221cb87b3b03ea14c671d08e2", 1) != null) {
                ASMUtils.getInterface("599b7cf221cb87b3b03ea14c671d08e2", 1).accessFunc(1, new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
                return;
            }
            // The hidden switch and the toggle both end in onSwitchChanged.
            onSwitchChanged(isChecked);
        }
    };
    private View.OnClickListener toggleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ASMUtils.getInterface("994fad5910fdbe7aac95b9824572593e", 1) != null) {
                ASMUtils.getInterface("994fad5910fdbe7aac95b9824572593e", 1).accessFunc(1, new Object[]{v}, this);
                return;
            }
            // The toggle flips its own selected state first, and the new state becomes the on/off
            // value; refreshView later sets the same state again.
            v.setSelected(!v.isSelected());
            onSwitchChanged(v.isSelected());
        }
    };
    private RecycleBaseLayout.OnItemClickListener insuranceItemClickListener = new RecycleBaseLayout.OnItemClickListener() {
        public void onItemClick(ListAdapter adapter, View view, int position) {
            if (ASMUtils.getInterface("28ba61bfec09b5a68589f283292c3302", 1) != null) {
                ASMUtils.getInterface("28ba61bfec09b5a68589f283292c3302", 1).accessFunc(1, new Object[]{adapter, view, new Integer(position)}, this);
                return;
            }
            // Exactly one plan is left marked isDefault: every plan is cleared and then the tapped
            // one is set; position is taken as an index into the same list the grid shows.
            List<HotelInsurancesModel> items = orderCache.accidentInsuranceModel.insuranceList;
            Iterator it = items.iterator();
            while (it.hasNext()) {
                ((HotelInsurancesModel) it.next()).isDefault = false;
            }
            items.get(position).isDefault = true;
            insuranceAdapter.setInsurances(items);
            // The detail link and the price depend on the default plan, so both are redrawn before
            // the handler is told.
            updateDetailLink();
            updatePriceDisplay();
            if (handler != null) {
                handler.onItemReady(TravelInsuranceView.this);
            }
        }
    };
    private CTHotelPlusSubView.PlusSubCallBackListener quantityCallback = new CTHotelPlusSubView.PlusSubCallBackListener() {
        public void onPlusClick() {
            if (ASMUtils.getInterface("c85ba381e18b8809e5c1d9b7b7b67b79", 1) != null) {
                ASMUtils.getInterface("c85ba381e18b8809e5c1d9b7b7b67b79", 1).accessFunc(1, new Object[0], this);
                return;
            }
            HotelActionLogUtil.logCode("c_add_buyNumber");
            // By this point the widget holds the new number, already kept within its minimum and
            // maximum.
            setQuantity(quantityView.getNum());
        }

        public void onSubClick() {
            if (ASMUtils.getInterface("c85ba381e18b8809e5c1d9b7b7b67b79", 2) != null) {
                ASMUtils.getInterface("c85ba381e18b8809e5c1d9b7b7b67b79", 2).accessFunc(2, new Object[0], this);
                return;
            }
            HotelActionLogUtil.logCode("c_sub_buyNumber");
            setQuantity(quantityView.getNum());
        }
    };
    private PassengerAdapter.ItemRemoveListener passengerDeleteListener = new PassengerAdapter.ItemRemoveListener() {
        @Override
        public void onItemRemoved(BaseAdapter adapter, int position) {
            if (ASMUtils.getInterface("b64dda297b7609b170e5acb3d5aea45f", 1) != null) {
                ASMUtils.getInterface("b64dda297b7609b170e5acb3d5aea45f", 1).accessFunc(1, new Object[]{adapter, new Integer(position)}, this);
                return;
            }
            HotelActionLogUtil.logCode(" c_delete_insured");
            HotelAccidentInsuranceModel model = orderCache.accidentInsuranceModel;
            ArrayList<CtripPassengerModel> insuredList = model.insuredPersonList;
            // The person is removed only when the tapped slot holds one; empty slots just lower
            // the count.
            if (position < insuredList.size()) {
                insuredList.remove(position);
            }
            // Quantity drops by one but never below 1. With three people and quantity 3, deleting
            // slot 0 leaves two and 2. With one person and quantity 1, the list empties but
            // quantity stays 1, so validate fails until someone is added.
            if (model.quantity > 1) {
                model.quantity--;
            }
            // The widget is updated here directly because the change did not come from its own
            // buttons.
            quantityView.setNum(model.quantity);
            updatePriceDisplay();
            passengerAdapter.setPassengers(insuredList, model.quantity);
            if (handler != null) {
                handler.onItemReady(TravelInsuranceView.this);
            }
        }
    };
    private AdapterView.OnItemClickListener passengerEditListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (ASMUtils.getInterface("f9f6a8190f78b5a97651c22bfb8643f8", 1) != null) {
                ASMUtils.getInterface("f9f6a8190f78b5a97651c22bfb8643f8", 1).accessFunc(1, new Object[]{parent, view, new Integer(position), new Long(id)}, this);
                return;
            }
            HotelActionLogUtil.logCode(" c_edit_insured");
            // The tapped slot, filled or empty, is opened in the editor; the result is merged in
            // onPassengerEdited.
            openPassengerEditor(position);
        }
    };
}
