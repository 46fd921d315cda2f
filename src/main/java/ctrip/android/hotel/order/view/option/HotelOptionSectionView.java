/*
 * Binds one add-on option to its list row by passing it to nine sub-views, each given part or all
 * of the row layout. The constructor builds the sub-views around a shared OptionDataManager and
 * registers a change listener. setRootView has to run before any data is set, because refreshAll
 * writes to the footer view that setRootView finds. setOptionData and the listener events both end
 * in refreshAll, which pushes the current item to every sub-view and shows the footer only for
 * group type 3.
 */
package ctrip.android.hotel.order.view.option;

import ctrip.android.hotel.order.R;
import android.support.v4.app.Fragment;
import android.view.View;

import ctrip.android.hotel.model.model.HotelOptionInformation;
import ctrip.android.hotel.model.model.HotelOrderOptionRequiredInfo;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.android.hotel.order.bean.viewmodel.HotelOptionTicketLinkedViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelOptionViewModel;
import ctrip.android.hotel.view.common.tools.HotelUtils;

public class HotelOptionSectionView extends OptionBaseView {
    /**
     * Passed to each section that takes it and used to register this row's change listener.
     */
    private OptionDataManager dataSource;
    private View groupFooterView;

    private OptionGroupView titleSection;
    private OptionRequiredInfoView contentSection;
    private OptionCountView tagSection;
    private OptionContainerView priceSection;
    private TicketOptionPresenter stepperSection;
    private OptionItemHolder remarkSection;
    private OptionCategoryView detailSection;
    /**
     * Built at field initialisation; every other section is built in the constructor.
     */
    private OptionSellingPointView headerSection = new OptionSellingPointView();
    private OptionImageView linkedTicketSection;

    @Override
    public void setItem(Object item) {
        setOptionData((HotelOptionInformation) item);
    }

    /**
     * groupType reaches only the title section. The header and tag sections share one click
     * listener that opens the option's detail.
     */
    public HotelOptionSectionView(OptionDataManager dataManager, int groupType) {
        this.dataSource = dataManager;

        // detailClickListener is already set here because field initialisers run before the
        // constructor body.
        headerSection.setClickListener(detailClickListener);
        registerOptionListener();
        titleSection = new OptionGroupView(dataSource, groupType);
        contentSection = new OptionRequiredInfoView(dataSource);
        tagSection = new OptionCountView(dataSource);
        tagSection.setClickListener(detailClickListener);

        priceSection = new OptionContainerView(dataSource);
        stepperSection = new TicketOptionPresenter(dataSource);
        remarkSection = new OptionItemHolder(dataSource);
        detailSection = new OptionCategoryView();
        linkedTicketSection = new OptionImageView();
    }

    private View.OnClickListener detailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onDetailClicked(v);
        }
    };

    /**
     * The clicked view's tag has to hold a HotelOptionInformation; any other tag is ignored after
     * the click is logged.
     */
    private void onDetailClicked(View v) {
        //步骤 1: 日志
        HotelActionLogUtil.logCode("c_option_detail");
        //步骤 2: 寻址
        Object tag = v.getTag();
        if (tag instanceof HotelOptionInformation) {
            HotelOptionInformation itemInfo = (HotelOptionInformation) tag;
            OptionInfoUtil.showOptionDetail(fragment, itemInfo);
        }
    }

    private void registerOptionListener() {
        // The listener reads item when an event arrives, so it follows whichever option is bound
        // to the row at that moment.
        dataSource.addChangeListener(new OptionDataManager.EmptyOptionChangeListener() {
            @Override
            public void onRequiredValueChanged(HotelOrderOptionRequiredInfo info, String value) {
                super.onRequiredValueChanged(info, value);
                // Only changes to this option's own required items refresh the row; changes to its
                // children's items do not.
                if (((HotelOptionInformation) item).requiredInfoList.contains(info)) {
                    refreshAll();
                }
            }

            @Override
            public void onOptionCountChanged(HotelOptionInformation info, int count) {
                super.onOptionCountChanged(info, count);
                //if 是当前Option或者子项
                if (info == item || isChildOption(info)) {
                    refreshAll();
                }
            }
        });
    }

    /**
     * Returns false when the bound option has no children.
     */
    public boolean isChildOption(HotelOptionInformation optionInfo) {
        return !HotelUtils.isListEmpty(((HotelOptionInformation) item).childOptionInfoList)
                && ((HotelOptionInformation) item).childOptionInfoList.contains(optionInfo);
    }

    @Override
    public void setContentView(View view) {
        // Only the price and stepper sections receive the content view.
        priceSection.setContentView(view);
        stepperSection.setContentView(view);
    }

    /**
     * viewModel goes to the price and tag sections and linkedViewModel to the stepper; neither
     * call refreshes the row.
     */
    public void bindModels(HotelOptionViewModel viewModel, HotelOptionTicketLinkedViewModel linkedViewModel) {
        priceSection.setViewModel(viewModel);
        tagSection.setOptionViewModel(viewModel);
        stepperSection.setLinkedViewModel(linkedViewModel);
    }

    @Override
    public void setRootView(View view) {
        // Each section gets its subtree by id; the header and detail sections both use the same
        // head layout.
        titleSection.setRootView(view.findViewById(R.id.atom_alicelevel_group_option_layout_title));
        headerSection.setRootView(view.findViewById(R.id.atom_alicelevel_option_head_layout));

        tagSection.setRootView(view.findViewById(R.id.atom_alicelevel_group_option_layout_fixtag));
        contentSection.setRootView(view.findViewById(R.id.atom_alicelevel_group_option_layout_content));
        priceSection.setRootView(view.findViewById(R.id.atom_alicelevel_group_option_layout_price));
        stepperSection.setRootView(view.findViewById(R.id.atom_alicelevel_option_ticket_layout));
        remarkSection.setRootView(view);
        groupFooterView = view.findViewById(R.id.atom_alicelevel_group_option_layout_footer);

        detailSection.setRootView(view);
        detailSection.attachContainer(view.findViewById(R.id.atom_alicelevel_option_head_layout));

        linkedTicketSection.setRootView(view.findViewById(R.id.atom_alicelevel_option_image_layout));

        view.setTag(this);
    }

    //更新Count
    public void updateCount(int count) {
        // One count sets both the price section's selected index and the stepper's ticket
        // position.
        priceSection.setSelectedIndex(count);
        stepperSection.setTicketPosition(count);
    }

    public void updateStepper(int count) {
        // The count only changes the linked ticket section's label colour.
        linkedTicketSection.setLabelColor(count);
    }

    @Override
    public void setFragment(Fragment fragment) {
        // Kept on this view as well, because onDetailClicked passes it on when showing the option
        // detail.
        this.fragment = fragment;
        titleSection.setFragment(fragment);
        headerSection.setFragment(fragment);
        contentSection.setFragment(fragment);
        tagSection.setFragment(fragment);
        priceSection.setFragment(fragment);
        stepperSection.setFragment(fragment);
        remarkSection.setFragment(fragment);
        detailSection.setFragment(fragment);
        linkedTicketSection.setFragment(fragment);
    }

    public void setOptionData(HotelOptionInformation optionInfo) {
        // The base class stores the option as item, which refreshAll and the listener then read.
        super.setItem(optionInfo);
        refreshAll();
    }

    /**
     * Every section is re-bound to the same item, and then the footer follows the group type.
     */
    private void refreshAll() {
        titleSection.setItem((HotelOptionInformation) item);
        headerSection.setItem((HotelOptionInformation) item);
        tagSection.setItem((HotelOptionInformation) item);
        contentSection.setItem((HotelOptionInformation) item);
        priceSection.setItem((HotelOptionInformation) item);
        stepperSection.setItem((HotelOptionInformation) item);
        remarkSection.setItem((HotelOptionInformation) item);

        detailSection.setItem((HotelOptionInformation) item);

        linkedTicketSection.setItem((HotelOptionInformation) item);
        updateFooterVisibility();
    }

    private void updateFooterVisibility() {
        // Only group type 3 rows show the footer; all other rows hide it and give up its space.
        groupFooterView.setVisibility(((HotelOptionInformation) item).groupType == 3 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCacheBean(BaseHotelOrderCacheBean cacheBean) {
        // The cache bean goes to the base class first and then to every section.
        super.setCacheBean(cacheBean);
        titleSection.setCacheBean(cacheBean);
        headerSection.setCacheBean(cacheBean);
        tagSection.setCacheBean(cacheBean);
        contentSection.setCacheBean(cacheBean);
        priceSection.setCacheBean(cacheBean);
        stepperSection.setCacheBean(cacheBean);
        remarkSection.setCacheBean(cacheBean);
        detailSection.setCacheBean(cacheBean);
        linkedTicketSection.setCacheBean(cacheBean);
    }

    //改变内容扩展的展开状态
    public void setSwitchChecked(boolean checked) {
        // Only the detail section's expansion state changes.
        detailSection.setExpanded(checked);
    }
}
