/*
 * Binds one hotel add-on option (a HotelOptionInformation) to a row view and keeps that row in
 * step with booking changes. The constructor builds sub-binders that share the
 * OptionSelectionManager, and setActivity, setViewModel and setExtraView pass the same context on
 * to them. bindView looks up each sub-view, and bind/bindOption stores the option in itemModel and
 * calls refreshAll, which rebinds every sub-binder. A listener on the manager calls refreshAll
 * again when this option, one of its children or one of its required fields changes. In
 * change-order mode the row also lists child options, each with a cancel button whose state
 * follows cancelModel.cancelStatus.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.options;

import ctrip.android.hotel.R;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.hotel.model.model.HotelOptionApplyCancelModel;
import ctrip.android.hotel.model.model.HotelOptionInformation;
import ctrip.android.hotel.model.model.HotelOrderOptionRequiredInfo;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.bean.viewmodel.HotelOptionTicketLinkedViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelOptionViewModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class HotelOptionHolder extends BaseOptionBinder {

    private TicketLinkedOptionModule guestHolder;
    private OptionSelectionManager bookingPresenter;
    private OptionSelectorView roomQuantityHolder;
    /**
     * Created where it is declared rather than in the constructor, so the constructor can attach
     * clickListener to it before the other sub-binders exist.
     */
    private OptionDetailView extraHolder = new OptionDetailView();
    private OptionQuantityView dateHolder;
    private OptionCategoryView remarkHolder;
    private OptionHeaderView ticketHolder;
    /**
     * Found in bindView; updateGroupVisibility shows it only when the option's groupType is 3.
     */
    private View groupView;
    private RequireInfoBinder requiredInfoHelper;
    private OptionContainerView priceHolder;
    /**
     * Holds one inflated row per child option. It is filled only in change-order mode, and only
     * when there are two or more children.
     */
    private LinearLayout childOptionContainer;
    /**
     * The parent option's own cancel button, used when the option has at most one child.
     */
    private TextView cancelButton;
    private OptionRequiredInfoView contactHolder;
    /**
     * The option currently bound, stored as Object and cast to HotelOptionInformation wherever it
     * is used. It stays null until bind or bindOption runs, and refreshAll and the listener
     * callbacks cast it without a null check.
     */
    private Object itemModel;

    /**
     * 详情展开
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Every method here starts this way. If ASMUtils.getInterface returns a replacement
            // for this key and index, the arguments go to accessFunc and the rest of the body is
            // skipped.
            if (ASMUtils.getInterface("10f52f2ec2669ed4dda93e8b9267bf5c", 1) != null) {
                ASMUtils.getInterface("10f52f2ec2669ed4dda93e8b9267bf5c", 1).accessFunc(1, new Object[]{view}, this);
                return;
            }

            openOptionDetail(view);
        }
    };


    @Override
    public void bind(Object abstractItemModel) {
        // The cast fails at runtime for any model that is not a HotelOptionInformation.
        bindOption((HotelOptionInformation)abstractItemModel);
    }

    public HotelOptionHolder(OptionSelectionManager bookingChangeListener, int guestCount) {
        super();
        this.bookingPresenter = bookingChangeListener;
        this.extraHolder.setClickListener(clickListener);
        // Must run after bookingPresenter is assigned on the line above, because the listener is
        // registered on that manager.
        registerListeners();
        // Each sub-binder receives the same manager, so a change made in one sub-binder reaches
        // this holder's listener and triggers a full refresh.
        roomQuantityHolder = new OptionSelectorView(this.bookingPresenter, guestCount);
        contactHolder = new OptionRequiredInfoView(this.bookingPresenter);
        dateHolder = new OptionQuantityView(this.bookingPresenter);
        dateHolder.setClickListener(clickListener);
        priceHolder = new OptionContainerView(bookingPresenter);
        guestHolder = new TicketLinkedOptionModule(bookingPresenter);
        remarkHolder = new OptionCategoryView();
        this.ticketHolder = new OptionHeaderView();
        requiredInfoHelper = new RequireInfoBinder(bookingPresenter);
    }

    private void openOptionDetail(View view) {
        if (ASMUtils.getInterface("8c707a13194e04b8b96f941618afcb01", 1) != null) {
            ASMUtils.getInterface("8c707a13194e04b8b96f941618afcb01", 1).accessFunc(1, new Object[]{view}, this);
            return;
        }

        // The click is logged before the tag is checked, so a click on a view with no option tag
        // is still logged but opens nothing.
        HotelActionLogUtil.logCode("c_option_detail");
        Object tag = view.getTag();
        if (tag instanceof HotelOptionInformation) {
            HotelOptionInformation optionInfo = (HotelOptionInformation) tag;
            // Uses the activity set in setActivity; if setActivity has not run, activity may not
            // be set yet.
            HotelOptionUtil.openOptionFloatLayer(activity, optionInfo);
        }
    }

    private void registerListeners() {
        if (ASMUtils.getInterface("8c707a13194e04b8b96f941618afcb01", 2) != null) {
            ASMUtils.getInterface("8c707a13194e04b8b96f941618afcb01", 2).accessFunc(2, new Object[0], this);
            return;
        }

        // Registered once for the life of the holder. The callbacks read whatever itemModel holds
        // when they fire, so a holder that is rebound to a new option follows that option without
        // registering again.
        bookingPresenter.addListener(new OptionSelectionManager.OptionChangeAdapter() {
            @Override
            public void onItemValueChanged(HotelOrderOptionRequiredInfo requiredInfo, String newValue) {
                if (ASMUtils.getInterface("d17dfe44dccdfc3737073d67e29b6765", 1) != null) {
                    ASMUtils.getInterface("d17dfe44dccdfc3737073d67e29b6765", 1).accessFunc(1, new Object[]{requiredInfo, newValue}, this);
                    return;
                }

                super.onItemValueChanged(requiredInfo, newValue);
                // Refreshes only when the changed field belongs to this option's requiredInfoList.
                // That list must be non-null, and itemModel must already be bound.
                if(((HotelOptionInformation) itemModel).requiredInfoList.contains(requiredInfo)){
                    refreshAll();
                }
            }

            @Override
            public void onSelectedCountChanged(HotelOptionInformation optionInformation, int value) {
                if (ASMUtils.getInterface("d17dfe44dccdfc3737073d67e29b6765", 2) != null) {
                    ASMUtils.getInterface("d17dfe44dccdfc3737073d67e29b6765", 2).accessFunc(2, new Object[]{optionInformation, value}, this);
                    return;
                }

                super.onSelectedCountChanged(optionInformation, value);
                //如果是自己
                if(optionInformation == itemModel && optionInformation.optionalExtType == 14 &&
                        optionInformation.selectedCount > 0){
                   fillRequiredInfo();
                }
                //如果是自己， 或者是自己的子选项
                if (optionInformation == itemModel || isChildOption(optionInformation)) {
                    refreshAll();
                }
            }
        });
    }

    private boolean shouldShowCancel(){
        if (ASMUtils.getInterface("8c707a13194e04b8b96f941618afcb01", 3) != null) {
            return (boolean)ASMUtils.getInterface("8c707a13194e04b8b96f941618afcb01", 3).accessFunc(3, new Object[0], this);
        }

       // True only in change-order mode, with a bound option that has a cancelModel whose
       // cancelStatus is 1 or 2. Any other status hides the parent cancel button.
       return viewModel != null && viewModel.isChangeOrder() && itemModel != null &&
               ((HotelOptionInformation) itemModel).cancelModel != null
               && ( ((HotelOptionInformation) itemModel).cancelModel.cancelStatus == 1
                || ((HotelOptionInformation) itemModel).cancelModel.cancelStatus == 2);
    }

    /**
     * Copies guest details from the booking into this option's required fields: item 7 gets a
     * guest name and item 8 gets the contact phone number.
     */
    private void fillRequiredInfo() {
        if (ASMUtils.getInterface("8c707a13194e04b8b96f941618afcb01", 4) != null) {
            ASMUtils.getInterface("8c707a13194e04b8b96f941618afcb01", 4).accessFunc(4, new Object[0], this);
            return;
        }

        String contentText = "";
        // The local copy shadows the inherited field. It must be non-null here, because it is
        // dereferenced without a check.
        OrderBookingViewModel viewModel = this.viewModel;

        // Rooms are numbered from 1 up to the room quantity, and the loop reads the first person
        // in each room. For example, with 2 rooms where room 1's first person has an empty nameCN
        // and room 2's first person has a name, the loop stops at room 2 and uses that name.
        for(int i=1;i<= viewModel.getCheckInfoModel().getRoomQuantityInfoViewModel().getRoomQuantity();i++){
            ArrayList<CtripPassengerModel> people  = viewModel.getCheckInPeopleMap().get(i);
            if(people != null && people.size() > 0 ){
                contentText  = people.get(0).nameCN;
                // contentText is overwritten even when the new name is empty. If no room gives a
                // non-empty name, it ends up with the last first-person name checked, or stays ""
                // if no room had anyone.
                if(!TextUtils.isEmpty(contentText)){
                    break;
                }
            }
        }
        String gateNumber = viewModel.getCheckInfoModel().getPhoneInfoModel().getPhoneNum();

        //填充必填项
        for( HotelOrderOptionRequiredInfo item: ((HotelOptionInformation) itemModel).requiredInfoList){
            if(item.itemId == 7){
                item.itemValue = contentText;
            }else if(item.itemId == 8){
                item.itemValue = gateNumber;
            }
        }

    }

    /**
     * 判断是否是子选项
     */
    public boolean isChildOption(HotelOptionInformation optionInformation) {
        if (ASMUtils.getInterface("8c707a13194e04b8b96f941618afcb01", 5) != null) {
            return (boolean)ASMUtils.getInterface("8c707a13194e04b8b96f941618afcb01", 5).accessFunc(5, new Object[]{optionInformation}, this);
        }

        // Returns false when the bound option has no children. Otherwise it uses List.contains,
        // which compares by equals.
        return !HotelUtils.isListEmpty(((HotelOptionInformation) itemModel).childOptionInfoList) && ((HotelOptionInformation) itemModel).childOptionInfoList.contains(optionInformation);
    }


    @Override
    public void setExtraView(View priceLayout) {
        if (ASMUtils.getInterface("8c707a13194e04b8b96f941618afcb01", 6) != null) {
            ASMUtils.getInterface("8c707a13194e04b8b96f941618afcb01", 6).accessFunc(6, new Object[]{priceLayout}, this);
            return;
        }

        // The same price layout is given to both the price binder and the ticket-linked module.
        priceHolder.setAnchorView(priceLayout);
        guestHolder.bindExtraView(priceLayout);
    }

    public void bindViewModels(HotelOptionViewModel priceModel, HotelOptionTicketLinkedViewModel linkedViewModel) {
        if (ASMUtils.getInterface("8c707a13194e04b8b96f941618afcb01", 7) != null) {
            ASMUtils.getInterface("8c707a13194e04b8b96f941618afcb01", 7).accessFunc(7, new Object[]{priceModel, linkedViewModel}, this);
            return;
        }

        // priceModel goes to both the price binder and the date/quantity binder.
        this.priceHolder.setOptionViewModel(priceModel);
        dateHolder.bindViewModel(priceModel);
        this.guestHolder.bindViewModel(linkedViewModel);
    }

    @Override
    public void bindView(View view) {
        if (ASMUtils.getInterface("8c707a13194e04b8b96f941618afcb01", 8) != null) {
            ASMUtils.getInterface("8c707a13194e04b8b96f941618afcb01", 8).accessFunc(8, new Object[]{view}, this);
            return;
        }

        // Must run before bind, because refreshAll and updateGroupVisibility use groupView,
        // childOptionContainer and cancelButton, which are only assigned here.
        roomQuantityHolder.bindView(view.findViewById(R.id.root_option_room));
        extraHolder.initViews(view.findViewById(R.id.root_option_detail_holder));
        dateHolder.bindView(view.findViewById(R.id.option_date_holder));
        contactHolder.bindView(view.findViewById(R.id.option_contact_holder));
        priceHolder.initViews(view.findViewById(R.id.price_layout));
        guestHolder.bindView(view.findViewById(R.id.root_option_users));
        groupView = view.findViewById(R.id.root_option_group);
        // remarkHolder gets the whole row view, and also the detail section below as its section
        // view.
        remarkHolder.initViews(view);
        remarkHolder.bindSectionView(view.findViewById(R.id.root_option_detail_holder));
        ticketHolder.initViews(view.findViewById(R.id.option_name_holder));
        requiredInfoHelper.initView(view.findViewById(R.id.root_option_required_info));
        childOptionContainer = view.findViewById(R.id.ll_sub_option_holder);
        cancelButton = view.findViewById(R.id.cancel_button);
        // Tagging the row with this holder lets code that has only the view get back to the
        // holder.
        view.setTag(this);
    }

    public void setPosition(int position) {
        if (ASMUtils.getInterface("8c707a13194e04b8b96f941618afcb01", 9) != null) {
            ASMUtils.getInterface("8c707a13194e04b8b96f941618afcb01", 9).accessFunc(9, new Object[]{position}, this);
            return;
        }

        // The same position value is used as the ticket position by the price binder and as the
        // holder count by the ticket-linked module.
        priceHolder.setTicketPosition(position);
        guestHolder.setHolderCount(position);
    }

    @Override
    public void setActivity(CtripBaseActivity ctripBaseActivity) {
        if (ASMUtils.getInterface("8c707a13194e04b8b96f941618afcb01", 10) != null) {
            ASMUtils.getInterface("8c707a13194e04b8b96f941618afcb01", 10).accessFunc(10, new Object[]{ctripBaseActivity}, this);
            return;
        }

        // Stored for openOptionDetail, which passes it to the float layer.
        this.activity = ctripBaseActivity;
        roomQuantityHolder.setActivity(ctripBaseActivity);
        extraHolder.setActivity(ctripBaseActivity);
        contactHolder.setActivity(ctripBaseActivity);
        dateHolder.setActivity(ctripBaseActivity);
        priceHolder.setActivity(ctripBaseActivity);
        guestHolder.setActivity(ctripBaseActivity);
        remarkHolder.setActivity(ctripBaseActivity);
        // requiredInfoHelper receives no activity here.
        ticketHolder.setActivity(ctripBaseActivity);
    }

    public void bindOption(HotelOptionInformation optionInformation) {
        if (ASMUtils.getInterface("8c707a13194e04b8b96f941618afcb01", 11) != null) {
            ASMUtils.getInterface("8c707a13194e04b8b96f941618afcb01", 11).accessFunc(11, new Object[]{optionInformation}, this);
            return;
        }

        // refreshAll and all the sub-holders read itemModel.
        itemModel = optionInformation;
        refreshAll();
    }

    private void refreshAll() {
        if (ASMUtils.getInterface("8c707a13194e04b8b96f941618afcb01", 12) != null) {
            ASMUtils.getInterface("8c707a13194e04b8b96f941618afcb01", 12).accessFunc(12, new Object[0], this);
            return;
        }

        // Each sub-binder is rebound from the same itemModel, so they all stay consistent after
        // any change.
        roomQuantityHolder.bindOptions((HotelOptionInformation) itemModel);
        extraHolder.bindData((HotelOptionInformation) itemModel);
        dateHolder.bind((HotelOptionInformation) itemModel);
        contactHolder.bind((HotelOptionInformation) itemModel);
        priceHolder.bindData((HotelOptionInformation) itemModel);
        guestHolder.bindOption((HotelOptionInformation) itemModel);
        remarkHolder.bindData((HotelOptionInformation) itemModel);
        ticketHolder.bindData((HotelOptionInformation) itemModel);
        requiredInfoHelper.bindData((HotelOptionInformation) itemModel);
        // Outside change-order mode, the child list and cancel buttons are left as they are.
        if(viewModel != null && viewModel.isChangeOrder()){
            renderChildOptions((HotelOptionInformation) itemModel);
        }
        // Runs last and depends on groupView from bindView.
        updateGroupVisibility();
    }

    private void updateGroupVisibility() {
        if (ASMUtils.getInterface("8c707a13194e04b8b96f941618afcb01", 13) != null) {
            ASMUtils.getInterface("8c707a13194e04b8b96f941618afcb01", 13).accessFunc(13, new Object[0], this);
            return;
        }

        groupView.setVisibility(((HotelOptionInformation) itemModel).groupType == 3 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setViewModel(OrderBookingViewModel model) {
        if (ASMUtils.getInterface("8c707a13194e04b8b96f941618afcb01", 14) != null) {
            ASMUtils.getInterface("8c707a13194e04b8b96f941618afcb01", 14).accessFunc(14, new Object[]{model}, this);
            return;
        }

        // super runs first so that viewModel is set before shouldShowCancel and refreshAll
        // use it.
        super.setViewModel(model);
        // None of these calls rebind data; the new model shows up at the next refreshAll.
        roomQuantityHolder.setViewModel(model);
        extraHolder.setOrderModel(model);
        dateHolder.setViewModel(model);
        contactHolder.setViewModel(model);
        priceHolder.setOrderModel(model);
        guestHolder.bindBookingData(model);
        remarkHolder.setOrderModel(model);
        ticketHolder.setOrderModel(model);    }

    public void setExpanded(boolean expanded) {
        if (ASMUtils.getInterface("8c707a13194e04b8b96f941618afcb01", 16) != null) {
            // The boolean is passed to the dispatcher as a byte, 1 for true and 0 for false.
            ASMUtils.getInterface("8c707a13194e04b8b96f941618afcb01", 16).accessFunc(16, new Object[]{(byte) (expanded ? 1 : 0)}, this);
            return;
        }

        remarkHolder.setVisibleFlag(expanded);
    }

    private void renderChildOptions(HotelOptionInformation optionInformation) {
        if (ASMUtils.getInterface("8c707a13194e04b8b96f941618afcb01", 17) != null) {
            ASMUtils.getInterface("8c707a13194e04b8b96f941618afcb01", 17).accessFunc(17, new Object[]{optionInformation}, this);
            return;
        }

        // Old child rows are removed first, so repeated refreshes do not add duplicate rows.
        childOptionContainer.removeAllViews();
        List<HotelOptionInformation> childOptions = optionInformation.childOptionInfoList;
        // With no child list, or with 0 or 1 children, no rows are built. Instead the parent's own
        // cancel button is shown or hidden, and the method returns. With 3 children, the loop
        // below adds three rows.
        if( childOptions == null || 1 >= childOptions.size()){
            //显示撤销
            if(shouldShowCancel()){
                cancelButton.setVisibility(View.VISIBLE);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        {

                            if (ASMUtils.getInterface("747c67e378458ae74f4fccfeb374368c", 1) != null) {
                                ASMUtils.getInterface("747c67e378458ae74f4fccfeb374368c", 1).accessFunc(1, new Object[]{v}, this);
                                return;
                            }

                            // On a click, the tag is set, the button is updated while the status
                            // is still 1, and then onCancelClicked moves the status to 2 and
                            // updates it again, leaving the button disabled and showing "已申请取消".
                            cancelButton.setTag(optionInformation);
                            updateCancelButton(cancelButton,optionInformation);
                            onCancelClicked(cancelButton);
                         }
                    }
                });
            }else{
                cancelButton.setVisibility(View.GONE);
            }
            return;
        }
        // Made visible only here; the early-return path above does not change its visibility.
        childOptionContainer.setVisibility(View.VISIBLE);
        for (HotelOptionInformation model : optionInformation.childOptionInfoList) {
            View childOptionCountHolder = inflateChildView();
            bindChildView(childOptionCountHolder,model);
            childOptionContainer.addView(childOptionCountHolder);
        }

    }
    /**
     * Reads the option from the view's tag, so callers must set the tag first, and that option's
     * cancelModel must be non-null. It marks the option as cancel-requested (status 2) in memory,
     * shows the model's toastMsg as a long toast, and redraws the button.
     */
    private void onCancelClicked(View view){
        if (ASMUtils.getInterface("8c707a13194e04b8b96f941618afcb01", 18) != null) {
            ASMUtils.getInterface("8c707a13194e04b8b96f941618afcb01", 18).accessFunc(18, new Object[]{view}, this);
            return;
        }

        HotelOptionInformation optionInformation = (HotelOptionInformation) view.getTag();
        optionInformation.cancelModel.cancelStatus = 2;
        HotelUtils.showToast(optionInformation.cancelModel.toastMsg,Toast.LENGTH_LONG);
        updateCancelButton((TextView)view,optionInformation);
    }

    private void updateCancelButton(TextView cancelButton, HotelOptionInformation optionInformation) {

        if (ASMUtils.getInterface("8c707a13194e04b8b96f941618afcb01", 19) != null) {
            ASMUtils.getInterface("8c707a13194e04b8b96f941618afcb01", 19).accessFunc(19, new Object[]{cancelButton, optionInformation}, this);
            return;
        }

        // Status 1 gives an enabled "申请取消" button and shows it again if it was hidden. Status 2
        // gives a disabled "已申请取消" button with its click listener removed and its right padding
        // set to zero. Any other status hides the button.
        HotelOptionApplyCancelModel model = optionInformation.cancelModel;
        if(1 == model.cancelStatus){
            cancelButton.setText("申请取消");
            cancelButton.setTag(optionInformation);
            cancelButton.setEnabled(true);
            if(View.GONE == cancelButton.getVisibility()){
                cancelButton.setVisibility(View.VISIBLE);
            }
        }else if(2 == model.cancelStatus){
            cancelButton.setText("已申请取消");
            cancelButton.setOnClickListener(null);
            cancelButton.setEnabled(false);
            cancelButton.setPadding(cancelButton.getPaddingLeft(),cancelButton.getPaddingTop(),
                    0,cancelButton.getPaddingBottom());
        }else{
            cancelButton.setVisibility(View.GONE);
        }
    }

    private View inflateChildView() {
        if (ASMUtils.getInterface("8c707a13194e04b8b96f941618afcb01", 20) != null) {
            return (View)ASMUtils.getInterface("8c707a13194e04b8b96f941618afcb01", 20).accessFunc(20, new Object[0], this);
        }

        // Inflated with no parent, so it comes back unattached; the caller attaches it with
        // addView.
        return  View.inflate(childOptionContainer.getContext(), R.layout.item_child_option_holder, null);
    }


    private void bindChildView(View view,HotelOptionInformation info) {
        if (ASMUtils.getInterface("8c707a13194e04b8b96f941618afcb01", 21) != null) {
            ASMUtils.getInterface("8c707a13194e04b8b96f941618afcb01", 21).accessFunc(21, new Object[]{view, info}, this);
            return;
        }

        // Empty names and remarks hide their TextViews, so a child row shows only the fields it
        // has.
        setTextOrHide((TextView) view.findViewById(R.id.tv_sub_option_name),info.optionName);
        setPriceText((TextView) view.findViewById(R.id.tv_sub_option_price),info);
        setTextOrHide((TextView) view.findViewById(R.id.tv_sub_option_remark),info.remarkNotice);
        TextView cancelButton =  view.findViewById(R.id.tv_sub_option_cancel_button);
        // Tagged before updateCancelButton, because the status-1 path also sets the tag.
        cancelButton.setTag(info);
        updateCancelButton(cancelButton,info);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ASMUtils.getInterface("4b894486fd9271a19a9e91e16d43281b", 1) != null) {
                    ASMUtils.getInterface("4b894486fd9271a19a9e91e16d43281b", 1).accessFunc(1, new Object[]{view}, this);
                    return;
                }

                // Tagging again on each click makes sure onCancelClicked reads this child's model,
                // whatever tag the view had before.
                view.setTag(info);
                onCancelClicked(view);

            }
        });
        view.findViewById(R.id.tv_sub_option_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ASMUtils.getInterface("9e77663e72beda81d0e76a4a8da81e05", 1) != null) {
                    ASMUtils.getInterface("9e77663e72beda81d0e76a4a8da81e05", 1).accessFunc(1, new Object[]{view}, this);
                    return;
                }

                // Reuses the same detail path as the parent's click listener, by tagging the name
                // view with this child's option.
                view.setTag(info);
                openOptionDetail(view);
            }
        });
    }

    private void setTextOrHide(TextView textView, String content) {
        if (ASMUtils.getInterface("8c707a13194e04b8b96f941618afcb01", 22) != null) {
            ASMUtils.getInterface("8c707a13194e04b8b96f941618afcb01", 22).accessFunc(22, new Object[]{textView, content}, this);
            return;
        }

        // A null or empty string hides the view; any other text shows it.
        if (StringUtil.emptyOrNull(content)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(content);
        }
    }

    private void setPriceText(TextView textView, HotelOptionInformation info) {
        if (ASMUtils.getInterface("8c707a13194e04b8b96f941618afcb01", 23) != null) {
            ASMUtils.getInterface("8c707a13194e04b8b96f941618afcb01", 23).accessFunc(23, new Object[]{textView, info}, this);
            return;
        }

        // Builds "¥", then the display price, then "/份 × ", then the selected count. For a price
        // of "50" and a count of 2, this gives "¥50/份 × 2", which is 9 characters long.
        SpannableStringBuilder builder = new SpannableStringBuilder("¥");
          String  priceText = info.amount.getPriceValueForDisplay();
        builder.append(priceText).append( "/份 × ");
        builder.append(""+info.selectedCount);

        TextAppearanceSpan numSpan = new TextAppearanceSpan(textView.getContext(), R.style.option_price_number_style);
        TextAppearanceSpan currencySpan = new TextAppearanceSpan(textView.getContext(), R.style.option_child_price_currency_style);
        TextAppearanceSpan countSpan = new TextAppearanceSpan(textView.getContext(), R.style.option_price_count_style);
        // In that example, the currency style covers [0,1), the number style covers [1,3), and the
        // count style covers [3,9), which includes both the "/份 × " separator and the count.
        builder.setSpan(currencySpan,0,1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Offsets count the single "¥" character, so the number span ends at priceText.length() +
        // 1. info.amount and its display value must both be non-null.
        builder.setSpan(numSpan,1,priceText.length() + 1,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(countSpan,priceText.length() + 1,builder.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }
}
