/*
 * Presents the optional add-on services of a hotel order as a grouped list with one collapsible
 * group per category. Each group offers a quantity stepper per option, an optional remark and
 * traveller fields for ticket options, and the page ends with a submit step that validates and
 * returns the choices. setAttachServiceList stores clones of the caller's categories and builds
 * the list; it must run before onCreateView, because refreshTotalPrice iterates the categories
 * field. buildAdapters then registers one header group per category, plus a hidden "load all"
 * group when a non-required category has more than two options; GroupState links the two. Every
 * switch toggle or stepper click edits the cloned models, recomputes the footer price through
 * refreshTotalPrice and redraws through groupAdapter.notifyDataSetChanged. On a valid submit the
 * clones and prices go to OnResultListener and the fragment registered under TAG dismisses itself.
 */
package ctrip.android.hotel.order.view.fill;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import ctrip.android.fragment.CtripBaseFragmentV2;
import ctrip.android.hotel.model.enumclass.HotelTicketLimitEnum;
import ctrip.android.hotel.model.model.HotelUseDateItemModel;
import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.bean.viewmodel.HotelAdditionalOptionViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelOptionCatetoryViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelOptionInfViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelTicketCustomerInfo;
import ctrip.android.hotel.order.bean.viewmodel.HotelTicketOptionInformationViewModel;
import ctrip.android.hotel.order.view.ShowIllustrateActivity;
import ctrip.android.hotel.view.UI.detail.adapter.GroupListAdapter;
import ctrip.android.hotel.view.UI.detail.adapter.ListAdapterManager;
import ctrip.android.hotel.view.UI.detail.adapter.SingleAdapter;
import ctrip.android.hotel.view.UI.detail.adapter.ViewFactory;
import ctrip.android.hotel.view.UI.detail.adapter.ViewFactoryManager;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.widget.AdapterInfo;
import ctrip.android.hotel.view.common.widget.CtripPlusSubView;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;
import ctrip.base.core.util.CommonUtil;
import ctrip.base.logical.component.CtripBaseApplication;
import ctrip.base.logical.component.widget.CtripCommonInfoBar;
import ctrip.base.logical.component.widget.CtripEditableInfoBar;
import ctrip.base.logical.component.widget.CtripSettingSwitchBar;
import ctrip.base.logical.component.widget.CtripSubmitOrderViewV2;
import ctrip.base.logical.component.widget.CtripTitleView;
import ctrip.base.logical.util.CtripActionLogUtil;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements the title listener so that tapping the title logo hides the soft keyboard; the other
 * two title callbacks do nothing.
 */
public class HotelOrderAttachServiceFragment extends CtripBaseFragmentV2 implements CtripTitleView.OnTitleClickListener {
    private CtripTitleView titleView;
    private ListView optionListView;
    private TextView requireTitleView;
    private GroupListAdapter groupAdapter;
    /**
     * Sentinel stored in an option's customerRemark by the submit check. bindRemarkBar recognises
     * it on the next bind, clears it and paints the remark bar as an error.
     */
    private final String falseMark = "$FALSE$";
    /**
     * Scratch value shared by buildAdapters and createCategoryInfo. It is recomputed for each
     * category just before that category's header group is built, so it only means something
     * during that loop.
     */
    private boolean showByDefault = false;

    private OnResultListener resultCallback;
    private CtripSubmitOrderViewV2 submitView;
    /**
     * Rebuilt from scratch on each refreshTotalPrice call; it holds only the categories whose
     * isSelectOption is true at that moment.
     */
    private ArrayList<HotelOptionCatetoryViewModel> selectedCategories = new ArrayList<>();
    private ArrayList<HotelOptionCatetoryViewModel> categories;
    /**
     * Latest result of HotelOptionInfViewModel.selectHotelOption. The submit listener hands it
     * unchanged to the result callback, so it reflects the last refresh, not a fresh computation
     * at submit time.
     */
    private ArrayList<HotelTinyPriceViewModel> selectedPrices;
    /**
     * Log-code tables keyed by the localized category names resolved in the constructor and looked
     * up by catetory.title. A title that matches no key gives null: plus, minus and "show all"
     * then log nothing, remark and instruction fall back to generic codes, and the switch passes
     * the value straight to logCode.
     */
    private HashMap<String, String> selectLogCodes = new HashMap<>();
    private HashMap<String, String> deselectLogCodes = new HashMap<>();
    private HashMap<String, String> plusLogCodes = new HashMap<>();
    private HashMap<String, String> minusLogCodes = new HashMap<>();
    private HashMap<String, String> instructionLogCodes = new HashMap<>();
    private HashMap<String, String> remarkLogCodes = new HashMap<>();
    private HashMap<String, String> showAllLogCodes = new HashMap<>();
    // bed
    private final String bedOptionName;
    // breakfast
    private final String breakfastOptionName;
    // car
    private final String carOptionName;
    // ticket
    private final String ticketOptionName;

    // state
    private boolean remarkFocusRequested;
    /**
     * Limits the missing-remark toast to one per failed submit; the submit listener resets it to
     * false before redrawing.
     */
    private boolean remarkToastShown;
    /**
     * One entry per category, in the same order as buildAdapters walks categories. The switch
     * listener scans it to find the "load all" group that belongs to the toggled header.
     */
    private ArrayList<GroupState> groupStates = new ArrayList<>();

    /**
     * ticketOption and ticketDateBar are overwritten by each bindTicketInfo call, so setSelectDate
     * acts on whichever ticket row was bound most recently.
     */
    private HotelTicketOptionInformationViewModel ticketOption;
    private ArrayList<String> useDateLabels = new ArrayList<>();
    private CtripCommonInfoBar ticketDateBar;
    /**
     * Index passed to the date picker as its starting row; only setSelectDate changes it, and it
     * is not reset when another ticket row is bound.
     */
    private int selectedDateIndex;

    /**
     * Quantity left after the latest plus or minus click. createCustomerInfoBar prefills contact
     * and ticket-holder names only while this is below 2, e.g. after a step from 0 to 1 but not
     * from 1 to 2.
     */
    private int lastChangedQuantity;
    /**
     * Last open/close code chosen by a category switch.
     */
    private String lastLogCode;

    public static final String TAG = "HotelOrderAttachServiceFragmentTag";
    /**
     * Static, so it is shared by every instance of this fragment. setAttachServiceList overwrites
     * it only with a non-empty userObj, and buildPriceText puts it inside the "(…晚)" suffix of
     * every option price.
     */
    private static String nightsText = "";

    /**
     * Opens the full description in a separate activity, passing the text under the extra key
     * "message".
     */
    private void showIllustrate(String illustrate) {
        Intent intent = new Intent(getActivity(), ShowIllustrateActivity.class);
        intent.putExtra("message", illustrate);
        startActivity(intent);
    }

    /**
     * Matches by object identity, so it finds a category only for option objects held in the
     * categories field (the clones built by setAttachServiceList). For any other object it returns
     * null.
     */
    private HotelOptionCatetoryViewModel findCategory(HotelOptionInfViewModel info) {
        for (HotelOptionCatetoryViewModel catetory : categories) {
            for (HotelOptionInfViewModel candidate : catetory.optionInfoList) {
                if (candidate == info) {
                    return catetory;
                }
            }
        }
        return null;
    }

    /**
     * Resolves the four localized category names once and keys every log-code table by them. For
     * example, a category whose title equals the attach_bed string logs "c_bed_open" when its
     * switch is turned on and "c_bed_plus" when a quantity is increased.
     */
    public HotelOrderAttachServiceFragment() {
        bedOptionName = HotelUtils.getStringFromId(R.string.attach_bed);
        breakfastOptionName = HotelUtils.getStringFromId(R.string.attach_breakfast);
        carOptionName = HotelUtils.getStringFromId(R.string.attach_car);
        ticketOptionName = HotelUtils.getStringFromId(R.string.attach_ticket);

        selectLogCodes.put(bedOptionName, "c_bed_open");
        deselectLogCodes.put(bedOptionName, "c_bed_close");
        selectLogCodes.put(breakfastOptionName, "c_breakfast_open");
        deselectLogCodes.put(breakfastOptionName, "c_breakfast_close");
        selectLogCodes.put(carOptionName, "c_car_open");
        deselectLogCodes.put(carOptionName, "c_car_close");
        selectLogCodes.put(ticketOptionName, "c_ticket_open");
        deselectLogCodes.put(ticketOptionName, "c_ticket_close");

        plusLogCodes.put(bedOptionName, "c_bed_plus");
        minusLogCodes.put(bedOptionName, "c_bed_minus");
        plusLogCodes.put(breakfastOptionName, "c_breakfast_plus");
        minusLogCodes.put(breakfastOptionName, "c_breakfast_minus");
        plusLogCodes.put(carOptionName, "c_car_plus");
        minusLogCodes.put(carOptionName, "c_car_minus");
        plusLogCodes.put(ticketOptionName, "c_ticket_plus");
        minusLogCodes.put(ticketOptionName, "c_ticket_minus");

        instructionLogCodes.put(bedOptionName, "c_bed_instruction");
        instructionLogCodes.put(breakfastOptionName, "c_breakfast_instruction");
        instructionLogCodes.put(carOptionName, "c_car_instruction");
        instructionLogCodes.put(ticketOptionName, "c_ticket_instruction");

        remarkLogCodes.put(bedOptionName, "c_bed_remark");
        remarkLogCodes.put(breakfastOptionName, "c_c_breakfast_remark");
        remarkLogCodes.put(carOptionName, "c_car_remark");
        remarkLogCodes.put(ticketOptionName, "c_ticket_remark");

        showAllLogCodes.put(bedOptionName, "c_bed_showall");
        showAllLogCodes.put(breakfastOptionName, "c_breakfast_showall");
        showAllLogCodes.put(carOptionName, "c_car_showall");
        showAllLogCodes.put(ticketOptionName, "c_ticket_showall");
    }

    /**
     * Standard fragment factory: the bundle is attached as arguments before the instance is
     * returned.
     */
    public static HotelOrderAttachServiceFragment newInstance(Bundle bundle) {
        HotelOrderAttachServiceFragment fragment = new HotelOrderAttachServiceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN pans the window instead of resizing it when the keyboard opens for remark or
        // traveller fields, so the list and footer keep their size.
        PageCode = "hotel_option";
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses groupAdapter if setAttachServiceList already filled it before the view existed;
        // otherwise an empty adapter is created here.
        View contentView = inflater.inflate(R.layout.hotel_order_option, container, false);
        titleView = (CtripTitleView) contentView.findViewById(R.id.hotel_inland_use_column_title);
        titleView.setOnTitleClickListener(this);

        optionListView = (ListView) contentView.findViewById(R.id.attach_service_container);
        requireTitleView = (TextView) contentView.findViewById(R.id.option_require_title);
        submitView = (CtripSubmitOrderViewV2) contentView.findViewById(R.id.option_submit_box);
        submitView.setCostDetailBtnGone(true);
        submitView.setOnSubmitClickListener(submitClickListener);
        if (groupAdapter == null) {
            groupAdapter = new GroupListAdapter();
        }
        optionListView.setAdapter(groupAdapter);
        optionListView.setItemsCanFocus(true);
        // Fills the footer price from the current selection straight away; this dereferences
        // categories, so setAttachServiceList has to have been called first.
        refreshTotalPrice();
        return contentView;
    }


    @Override
    public void onLogoClick(View v) {
        // Hides the keyboard only when some view in the activity holds focus, because the window
        // token is taken from that view.
        if (getActivity() != null && getActivity().getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onTitleClick(View v) {

    }

    @Override
    public void onButtonClick(View v) {

    }

    /**
     * Replaces the displayed data. It registers ChildViewFactory for option rows, refills
     * categories with clone() results, clears the adapter and group states, rebuilds all groups
     * and redraws. The contact name and traveller names are kept for prefilling ticket fields.
     */
    public void setAttachServiceList(ArrayList<HotelOptionCatetoryViewModel> categories, String userObj,
                                        String resultContactName, ArrayList<String> resultFriendNameList) {
        this.contactName = resultContactName;
        this.ticketHolderNames = resultFriendNameList;
        ViewFactoryManager factoryManager = ViewFactoryManager.getInstance();
        factoryManager.registerFactory(HotelOptionInfViewModel.class, new ChildViewFactory());
        if (this.categories == null) {
            this.categories = new ArrayList<>();
        } else {
            this.categories.clear();
        }
        for (HotelOptionCatetoryViewModel catetory : categories) {
            try {
                this.categories.add((HotelOptionCatetoryViewModel) catetory.clone());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The same userObj is tested on each pass, so with an empty argument list nightsText
            // keeps its previous value.
            if (!StringUtil.emptyOrNull(userObj)) {
                nightsText = userObj;
            }
        }
        if (groupAdapter == null) {
            groupAdapter = new GroupListAdapter();
        } else {
            groupAdapter.clean();
        }
        // groupStates must be cleared together with the adapter; stale entries would point the
        // switch listener at groups that no longer exist.
        groupStates.clear();
        buildAdapters();
        groupAdapter.notifyDataSetChanged();
    }

    /**
     * Decides each group's initial expansion before building it. A category already marked
     * selected opens only if one of its options has selectedCount > 0; a required category is
     * forced selected and open; any other category starts closed. For example, a selected category
     * whose options all have count 0 starts collapsed, although isSelectOption stays true until
     * its header is displayed.
     */
    private void buildAdapters() {
        for (HotelOptionCatetoryViewModel catetory : categories) {
            if (catetory.isSelectOption) {
                showByDefault = false;
                for (HotelOptionInfViewModel info : catetory.optionInfoList) {
                    if (info.selectedCount > 0) {
                        showByDefault = true;
                        break;
                    }
                }
            } else if (catetory.isRequiredCategory) {
                catetory.isSelectOption = true;
                showByDefault = true;
            } else {
                showByDefault = false;
            }
            // groups always has a first element, possibly empty; a second element exists only for
            // a non-required category with more than two options.
            ArrayList<ArrayList<HotelOptionInfViewModel>> groups = splitOptionLists(catetory);
            SingleAdapter singleAdapter = (SingleAdapter) ListAdapterManager.newInstance()
                    .getAdapter(HotelOptionInfViewModel.class, groups.get(0));
            AdapterInfo categoryInfo = createCategoryInfo(catetory, singleAdapter);
            groupAdapter.addAdapterInfo(categoryInfo);
            GroupState state = new GroupState();
            state.adapterInfo = categoryInfo;
            // A second group means hidden extra options, so a "load all" row is added directly
            // after the header group and recorded in this category's GroupState.
            if (groups.size() > 1) {
                addLoadAllRow(catetory, groups, state);
            }
            groupStates.add(state);
        }
    }

    /**
     * 创建分组head
     */
    private AdapterInfo createCategoryInfo(final HotelOptionCatetoryViewModel catetory, SingleAdapter<HotelOptionInfViewModel> singleAdapter) {
        // Builds the header group. A required category gets a plain title layout; any other
        // category gets a switch bar inside a padded LinearLayout whose checked state is the
        // group's expansion. handleDisplayHeader keeps catetory.isSelectOption equal to
        // mAdapterInfo.mShow and shows the category total beside the switch.
        return new AdapterInfo.Builder().buildAdapter(singleAdapter)
                .buildHasHeader(true)
                .buildShowByDefault(showByDefault)
                .buildHeaderCreator(new AdapterInfo.HeaderCreator("") {
                    @Override
                    public View onCreateHeaderView() {
                        View childView = null;
                        if (catetory.isRequiredCategory) {
                            childView = View.inflate(getActivity(), R.layout.hotel_option_required_title, null);
                        } else {
                            final CtripSettingSwitchBar switchView = new CtripSettingSwitchBar(getActivity());
                            switchView.setHasArrow(false);
                            switchView.setBackgroundResource(2130838248);
                            // Fixed id that handleDisplayHeader uses to find the switch again
                            // inside the header view.
                            switchView.setId(1001);
                            LinearLayout container = new LinearLayout(getActivity());
                            childView = container;
                            container.setPadding(0, DeviceInfoUtil.getPixelFromDip(15), 0, 0);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            switchView.setPadding(DeviceInfoUtil.getPixelFromDip(15), DeviceInfoUtil.getPixelFromDip(15), DeviceInfoUtil.getPixelFromDip(15), DeviceInfoUtil.getPixelFromDip(15));
                            container.addView(switchView, params);
                            switchView.setLabelText(catetory.title);
                        }
                        childView.setTag("header");
                        return childView;
                    }

                    @Override
                    public void handleDisplayHeader() {
                        // The group's expansion state is the category's selection: a collapsed
                        // optional group counts as unselected for pricing and submit.
                        catetory.isSelectOption = mAdapterInfo.mShow;

                        String formatCurrency = StringUtil.getFormatCurrency(catetory.totalCategoryAmount.currency);

                        float totalPrice = 0;
                        // An empty display value counts as zero; a non-empty one must be a plain
                        // decimal for Float.parseFloat.
                        if (!StringUtil.emptyOrNull(catetory.totalCategoryAmount.price.getPriceValueForDisplay())) {
                            totalPrice = Float.parseFloat(catetory.totalCategoryAmount.price.getPriceValueForDisplay());
                        } else {
                            totalPrice = 0;
                        }

                        // The total is shown only for a selected category with a positive amount.
                        // Example: a total of 120 gives amount "120.0" from String.valueOf(float);
                        // the currency prefix is styled fill_style_03c1 and the digits
                        // fill_style_04db.
                        if (catetory.isSelectOption && totalPrice > 0) {
                            String amount = String.valueOf(totalPrice);
                            SpannableStringBuilder price = new SpannableStringBuilder();
                            price.append(formatCurrency);
                            price.append(amount);
                            price.setSpan(new TextAppearanceSpan(getActivity(), R.style.fill_style_03c1), 0, formatCurrency.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            price.setSpan(new TextAppearanceSpan(getActivity(), R.style.fill_style_04db), formatCurrency.length(), formatCurrency.length() + amount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            setHeaderValue(price);
                        } else {
                            setHeaderValue("");
                        }

                        // Required categories are re-marked selected on every display, so they
                        // stay in the priced set whatever mShow holds.
                        if (catetory.isRequiredCategory) {
                            catetory.isSelectOption = true;
                            final TextView requiredView = (TextView) mAdapterInfo.mHeaderView.findViewById(R.id.option_require_title);
                            requiredView.setText(catetory.title);
                        } else {
                            final CtripSettingSwitchBar switchView = (CtripSettingSwitchBar) mAdapterInfo.mHeaderView.findViewById(1001);
                            if (switchView != null) {
                                // The listener is removed before the checked state is restored.
                                // Otherwise re-displaying a header would run it, logging an
                                // open/close code and triggering another refresh and redraw.
                                switchView.setOnCheckdChangeListener(null);
                                switchView.setSwitchChecked(mAdapterInfo.mShow);
                                switchView.setOnCheckdChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                        // Toggling sets both the model and the group's expansion.
                                        // The matching "load all" group is then collapsed and
                                        // reset to unloaded, and its header shows only while the
                                        // category is on, so turning a category off and on again
                                        // hides the extra options until "load all" is tapped
                                        // again.
                                        catetory.isSelectOption = mAdapterInfo.mShow = isChecked;
                                        if (mAdapterInfo.mShow) {
                                            lastLogCode = selectLogCodes.get(catetory.title);
                                            CtripActionLogUtil.logCode(lastLogCode);
                                        } else {
                                            lastLogCode = deselectLogCodes.get(catetory.title);
                                            CtripActionLogUtil.logCode(lastLogCode);
                                        }
                                        for (GroupState state : groupStates) {
                                            if (mAdapterInfo == state.adapterInfo) {
                                                if (state.loadAllInfo != null) {
                                                    state.loadAllInfo.mHasHeader = isChecked;
                                                    state.loadAllInfo.mShow = false;
                                                    state.loaded = false;
                                                }
                                                break;
                                            }
                                        }
                                        refreshTotalPrice();
                                        groupAdapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        }
                    }

                    // Only optional headers, a LinearLayout whose first child is the switch bar,
                    // can show a value; required headers ignore it.
                    private void setHeaderValue(CharSequence value) {
                        if (mAdapterInfo.mHeaderView instanceof LinearLayout
                                && ((LinearLayout) mAdapterInfo.mHeaderView).getChildAt(0) instanceof CtripSettingSwitchBar) {
                            ((CtripSettingSwitchBar) ((LinearLayout) mAdapterInfo.mHeaderView).getChildAt(0)).setValueText(value);
                        }
                    }

                    @Override
                    public View onCreatePinnedHeaderView() {
                        return null;
                    }

                    @Override
                    protected View createSimpleHeader() {
                        return super.createSimpleHeader();
                    }
                }).build();
    }

    /**
     * 添加查看更多按钮
     */
    private void addLoadAllRow(final HotelOptionCatetoryViewModel catetory, ArrayList<ArrayList<HotelOptionInfViewModel>> groups, final GroupState state) {
        SingleAdapter singleAdapter = (SingleAdapter) ListAdapterManager
                .newInstance().getAdapter(HotelOptionInfViewModel.class, groups.get(1));
        AdapterInfo loadInfo = new AdapterInfo.Builder()
                .buildAdapter(singleAdapter)
                .buildHasHeader(catetory.isSelectOption)
                .buildShowByDefault(false)
                .buildHeaderCreator(new AdapterInfo.HeaderCreator("") {
                    @Override
                    public View onCreateHeaderView() {
                        View childView = null;
                        // Once the state is loaded no header view is created, which matches
                        // mHasHeader having been set to false by the click.
                        if (!state.loaded) {
                            childView = LayoutInflater.from(getActivity()).inflate(R.layout.hotel_option_load_all, null);
                            childView.setTag("header");
                        }
                        return childView;
                    }

                    @Override
                    public void handleDisplayHeader() {
                        if (!state.loaded) {
                            LinearLayout loadAll = (LinearLayout) mAdapterInfo.mHeaderView.findViewById(R.id.load_all);
                            if (loadAll != null) {
                                loadAll.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Order matters here: loaded and mHasHeader are changed
                                        // before the redraw, so the redraw builds the group
                                        // without its header.
                                        state.loaded = true;
                                        mAdapterInfo.mHasHeader = false;
                                        mAdapterInfo.mShow = true;
                                        String logCode = showAllLogCodes.get(catetory.title);
                                        if (!StringUtil.emptyOrNull(logCode)) {
                                            CtripActionLogUtil.logCode(logCode);
                                        }
                                        groupAdapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public View onCreatePinnedHeaderView() {
                        return null;
                    }

                    @Override
                    protected View createSimpleHeader() {
                        return super.createSimpleHeader();
                    }
                })
                .build();
        groupAdapter.addAdapterInfo(loadInfo);
        state.loadAllInfo = loadInfo;
    }

    /**
     * A required category keeps its whole list, the same list object, as one group; any other
     * category is cut after two options. Example: five options give [0,1] and [2,3,4]; two options
     * give only [0,1]; an empty list gives one empty group.
     */
    private ArrayList<ArrayList<HotelOptionInfViewModel>> splitOptionLists(HotelOptionCatetoryViewModel catetory) {
        ArrayList<ArrayList<HotelOptionInfViewModel>> groups = new ArrayList<>();
        ArrayList<HotelOptionInfViewModel> firstOptions = new ArrayList<>();
        if (catetory.isRequiredCategory) {
            groups.add(catetory.optionInfoList);
        } else {
            for (int i = 0; i < catetory.optionInfoList.size() && i < 2; i++) {
                firstOptions.add(catetory.optionInfoList.get(i));
            }
            groups.add(firstOptions);
            if (catetory.optionInfoList.size() > 2) {
                ArrayList<HotelOptionInfViewModel> remainingOptions = new ArrayList<>();
                for (int i = 2; i < catetory.optionInfoList.size(); i++) {
                    remainingOptions.add(catetory.optionInfoList.get(i));
                }
                groups.add(remainingOptions);
            }
        }
        return groups;
    }

    /**
     * 提交按钮
     */
    private View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            CtripActionLogUtil.logCode("c_finish");
            boolean hasError = false;
            int errorIndex = -1;
            for (HotelOptionCatetoryViewModel category : categories) {
                for (HotelOptionInfViewModel optionInfo : category.optionInfoList) {
                    // 如果目录没有被选中，清空所有信息
                    if (!category.isSelectOption) {
                        optionInfo.selectedCount = 0;
                        // Only the last traveller list is removed, and only when there are two or
                        // more; the fields of the first list are then blanked. Example: three
                        // lists become two, with list 0 cleared and list 1 keeping its values.
                        ArrayList<ArrayList<HotelTicketCustomerInfo>> customerInfoListAll = optionInfo.hotelOptionInformation.ticketOption.customerInfoList;
                        int customSize = customerInfoListAll.size();
                        if (customSize > 1) {
                            ArrayList<HotelTicketCustomerInfo> lastCustomerInfoList = customerInfoListAll.get(customSize - 1);
                            customerInfoListAll.remove(lastCustomerInfoList);
                            for (HotelTicketCustomerInfo customerInfo : customerInfoListAll.get(0)) {
                                customerInfo.itemValue = "";
                            }
                        }
                    }
                    // 如果备注有问题，并跳转
                    if ((optionInfo.selectedCount > 0 && optionInfo.hotelOptionInformation.allowedRemark && StringUtil.emptyOrNull(optionInfo.customerRemark))
                            || falseMark.equals(optionInfo.customerRemark)) {
                        hasError = true;
                        errorIndex = groupAdapter.indexOf(optionInfo);
                        optionInfo.customerRemark = falseMark;
                    } else { // 如果门票没有填写，并跳转
                        // Every traveller list of a selected option is scanned. Each empty field
                        // is flagged for highlighting, while the "请填写" + item name toast appears
                        // once per option, for its first empty field.
                        if (optionInfo.selectedCount > 0) {
                            boolean toastToHighlightUserInfo = false;
                            for (ArrayList<HotelTicketCustomerInfo> customerInfoList : optionInfo.hotelOptionInformation.ticketOption.customerInfoList) {
                                for (HotelTicketCustomerInfo customerInfo : customerInfoList) {
                                    if (StringUtil.emptyOrNull(customerInfo.itemValue)) {
                                        hasError = true;
                                        errorIndex = groupAdapter.indexOf(optionInfo);
                                        customerInfo.isHighLight = true;
                                        if (!toastToHighlightUserInfo) {
                                            toastToHighlightUserInfo = true;
                                            CommonUtil.showToast("请填写" + customerInfo.itemName);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Resetting remarkToastShown before the redraw lets bindRemarkBar show the
            // missing-remark toast again for this attempt. setSelection then scrolls the list to
            // errorIndex.
            if (hasError) {
                remarkToastShown = false;
                groupAdapter.notifyDataSetChanged();
                if (errorIndex != -1) {
                    optionListView.setSelection(errorIndex);
                }
            } else {
                // Hands over the edited clones and the prices from the latest refresh; the
                // callback is optional.
                if (resultCallback != null) {
                    resultCallback.onResult(categories, selectedPrices);
                }
                if (getActivity() != null) {
                    FragmentManager manager = getFragmentManager();
                    if (manager != null) {
                        // The fragment to dismiss is looked up by TAG in the fragment manager
                        // rather than taken as this instance.
                        CtripBaseFragmentV2 fragment = (CtripBaseFragmentV2) manager.findFragmentByTag(TAG);
                        fragment.dismissSelf();
                    }
                }
            }
        }
    };

    public void setResultCallBack(OnResultListener resultCallBack) {
        this.resultCallback = resultCallBack;
    }

    /**
     * 刷新底价
     */
    private void refreshTotalPrice() {
        selectedCategories.clear();
        for (HotelOptionCatetoryViewModel catetory : categories) {
            if (catetory.isSelectOption) {
                selectedCategories.add(catetory);
            }
        }
        selectedPrices = HotelOptionInfViewModel.selectHotelOption(selectedCategories);
        // 更新价格
        if (selectedPrices != null && selectedPrices.size() > 0 && selectedPrices.get(0).price.priceValue > 0) {
            HotelTinyPriceViewModel hotelTinyPriceViewModel = selectedPrices.get(0);
            submitView.setCurrencySign(StringUtil.getFormatCurrency(hotelTinyPriceViewModel.currency));
            submitView.setPrice(hotelTinyPriceViewModel.price.getPriceValueForDisplay());
        } else {
            submitView.setCurrencySign("￥");
            submitView.setPriceForSpannable(new SpannableStringBuilder("0"));
        }
    }

    /**
     * Configures the quantity stepper. Both buttons are disabled for a RequireNoChange option or
     * when min equals max; otherwise plus is disabled at or above max and minus at or below min.
     * Example: min 1, max 3, count 1 leaves only plus enabled; count 3 leaves only minus enabled.
     */
    private void setupPlusSub(final HotelOptionInfViewModel option, ChildViewHolder holder) {
        final HotelAdditionalOptionViewModel optionInfo = option.hotelOptionInformation;
        if (optionInfo.requireType == HotelAdditionalOptionViewModel.OptionRequireType.RequireNoChange
                    || optionInfo.maxQuantity == optionInfo.minQuantity) { // 无法改变的，设为不可点击
            holder.plusSubView.setPlusBtnEnable(false);
            holder.plusSubView.setSubBtnEnable(false);
        } else { // 可以改变的，设为可点击
            holder.plusSubView.setPlusBtnEnable(true);
            holder.plusSubView.setSubBtnEnable(true);
        }
        holder.plusSubView.setMinNum(optionInfo.minQuantity);
        holder.plusSubView.setMaxNum(optionInfo.maxQuantity);
        holder.plusSubView.setNum(option.selectedCount);
        if (optionInfo.maxQuantity <= option.selectedCount) {
            holder.plusSubView.setPlusBtnEnable(false);
        }
        if (optionInfo.minQuantity >= option.selectedCount) {
            holder.plusSubView.setSubBtnEnable(false);
        }
        holder.plusSubView.setPlusSubCallBackListener(new CtripPlusSubView.PlusSubCallBackListenre() {
            @Override
            public void onPlusClick() {
                // Steps by minQuantitySet and remembers the new count. Example: count 2 with a
                // step of 2 becomes 4, and lastChangedQuantity becomes 4.
                lastChangedQuantity = option.selectedCount += option.hotelOptionInformation.minQuantitySet;
                final HotelOptionCatetoryViewModel category = findCategory(option);
                // 取消选中同组
                for (HotelOptionInfViewModel groupOption : category.optionInfoList) {
                    if (groupOption != option && groupOption.hotelOptionInformation.groupName == option.hotelOptionInformation.groupName) {
                        groupOption.selectedCount = 0;
                    }
                }
                // 添加更多出行人
                if (THE_TICKET.equals(category.title)) {
                    if (option.hotelOptionInformation.ticketOption.customerInfoList.size() < option.selectedCount
                            && option.hotelOptionInformation.ticketOption.fillInNumberLimit != HotelTicketLimitEnum.O) {
                        if (option.hotelOptionInformation.ticketOption.customerInfoList.size() > 0) {
                            ArrayList<HotelTicketCustomerInfo> copiedCustomerInfoList = new ArrayList<>();
                            for (HotelTicketCustomerInfo customerInfo : option.hotelOptionInformation.ticketOption.customerInfoList.get(0)) {
                                HotelTicketCustomerInfo customerInfoNew = new HotelTicketCustomerInfo();
                                customerInfoNew.itemName = customerInfo.itemName;
                                customerInfoNew.hintText = customerInfo.hintText;
                                copiedCustomerInfoList.add(customerInfoNew);
                            }
                            option.hotelOptionInformation.ticketOption.customerInfoList.add(copiedCustomerInfoList);
                        }
                    }
                }

                refreshTotalPrice();
                logPlusCode(category);
                groupAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSubClick() {
                // Decreases by the step and clamps at zero. For the ticket category the last
                // traveller list is dropped when there are two or more.
                lastChangedQuantity = option.selectedCount -= option.hotelOptionInformation.minQuantitySet;
                if (option.selectedCount < 0) {
                    option.selectedCount = 0;
                }
                final HotelOptionCatetoryViewModel category = findCategory(option);
                if (THE_TICKET.equals(category.title)) {
                    ArrayList<ArrayList<HotelTicketCustomerInfo>> customerInfoListAll = option.hotelOptionInformation.ticketOption.customerInfoList;
                    int customerCount = customerInfoListAll.size();
                    if (customerCount > 1) {
                        ArrayList<HotelTicketCustomerInfo> customerInfos = customerInfoListAll.get(customerCount - 1);
                        customerInfoListAll.remove(customerInfos);
                    }
                }
                logMinusCode(category);
                refreshTotalPrice();
                groupAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Shown only when remarks are allowed. The first empty remark bound takes focus once for the
     * fragment's lifetime. A sentinel remark is cleared to "" and painted as an error, with focus
     * and a toast once per failed submit, so the next submit flags it again through the empty
     * check.
     */
    private void bindRemarkBar(final HotelOptionInfViewModel model, ChildViewHolder viewHolder) {
        final HotelAdditionalOptionViewModel optionInfo = model.hotelOptionInformation;
        if (optionInfo.allowedRemark) {
            viewHolder.remarkContainer.setVisibility(View.VISIBLE);
            viewHolder.remarkBar.setLabelWidth(100);
            viewHolder.remarkBar.setEditorHint(optionInfo.remarkNotice);
            if (StringUtil.emptyOrNull(model.customerRemark)) {
                if (!remarkFocusRequested) {
                    remarkFocusRequested = true;
                    viewHolder.remarkBar.getmEditText().requestFocus();
                }
            } else if (model.customerRemark.equals(falseMark)) {
                model.customerRemark = "";
                viewHolder.remarkBar.setBackgroundColor(getResources().getColor(R.color.attach_remark_error));
                if (!remarkToastShown) {
                    remarkToastShown = true;
                    viewHolder.remarkBar.requestEditFocus();
                    CommonUtil.showToast(HotelUtils.getStringFromId(R.string.attach_remark_missing));
                }
            } else if (!StringUtil.emptyOrNull(model.customerRemark)) {
                viewHolder.remarkBar.setEditorText(model.customerRemark);
            }
            // Each edit is written into the model and logged, so one log call is made per text
            // change, not per finished remark.
            viewHolder.remarkBar.setEditorWatchListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    model.customerRemark = s.toString();
                    HotelOptionCatetoryViewModel category = findCategory(model);
                    if (category != null) {
                        String logCode = remarkLogCodes.get(category.title);
                        if (!StringUtil.emptyOrNull(logCode)) {
                            CtripActionLogUtil.logCode(logCode);
                        } else {
                            CtripActionLogUtil.logCode("c_remark");
                        }
                    }
                }
            });
        }
    }

    /**
     * Logs the category's plus code; an unknown title or a missing category logs nothing.
     */
    private void logPlusCode(HotelOptionCatetoryViewModel category) {
        if (category != null) {
            String logCode = plusLogCodes.get(category.title);
            if (!StringUtil.emptyOrNull(logCode)) {
                CtripActionLogUtil.logCode(logCode);
            }
        }
    }

    /**
     * Mirror of logPlusCode for the minus button.
     */
    private void logMinusCode(HotelOptionCatetoryViewModel category) {
        if (category != null) {
            String logCode = minusLogCodes.get(category.title);
            if (!StringUtil.emptyOrNull(logCode)) {
                CtripActionLogUtil.logCode(logCode);
            }
        }
    }

    /**
     * Renders the ticket section for one selected ticket option. Each use date becomes a label
     * "date\tweekday\tprice", all showing the option's single amount. The ticket layout is
     * inflated into ticketContainer, so the returned view is that container itself. Traveller rows
     * are then added, one block per selected ticket.
     */
    private void bindTicketInfo(HotelOptionInfViewModel model, ChildViewHolder viewHolder) {
        ticketOption = model.hotelOptionInformation.ticketOption;
        useDateLabels.clear();
        // 显示使用时间
        for (HotelUseDateItemModel dateItem : ticketOption.useDateList) {
            StringBuilder buffer = new StringBuilder(DateUtil.CalendarStrBySimpleDateFormat(dateItem.currentDate, 7));
            buffer.append("\t")
                    .append(DateUtil.getShowWeekByCalendar2(DateUtil.getCalendarByDateStr(dateItem.currentDate)))
                    .append("\t")
                    .append(StringUtil.getFormatCurrency(model.hotelOptionInformation.currencyCode)
                            + model.hotelOptionInformation.amount.getPriceValueForDisplay());
            useDateLabels.add(buffer.toString());
        }
        viewHolder.ticketContainer.setVisibility(View.VISIBLE);
        viewHolder.ticketContainer.removeAllViews();
        LinearLayout container = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.hotel_option_ticket_layout,
                viewHolder.ticketContainer);
        ticketDateBar = (CtripCommonInfoBar) container.findViewById(R.id.option_ticket_order_date);
        // The stored date index is shown only when it points inside the label list; otherwise the
        // bar keeps its default text.
        if (ticketOption.selectedUseDate < useDateLabels.size()) {
            ticketDateBar.setValueText(useDateLabels.get(ticketOption.selectedUseDate));
        }
        ticketDateBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CtripActionLogUtil.logCode("c_ticket_date");
                // The dialog starts at selectedDateIndex, which only setSelectDate changes.
                startListDialog(getActivity(), useDateLabels, "使用日期",
                        selectedDateIndex, SELECT_DATE);
            }
        });
        LinearLayout ticketInfoContainer = (LinearLayout) container.findViewById(R.id.ticket_info_container);
        // With limit O a single block of fields is shown; otherwise one block per selected ticket.
        // Example: count 3 with two stored lists renders lists 0 and 1, then list 0 again, so the
        // third block edits the same objects as the first.
        int occurCount = ticketOption.fillInNumberLimit == HotelTicketLimitEnum.O ? 1 : model.selectedCount;
        for (int i = 0; i < occurCount; i++) {
            // 渲染出行人信息
            if (i < ticketOption.customerInfoList.size()) {
                addCustomerInfoRows(ticketOption, ticketInfoContainer, i);
                if (i != occurCount - 1) {
                    LayoutInflater.from(getActivity()).inflate(R.layout.hotel_order_line_layout, ticketInfoContainer);
                }
            } else { // 直接按照第一个出行人信息渲染
                if (ticketOption.customerInfoList.size() > 0) {
                    addCustomerInfoRows(ticketOption, ticketInfoContainer, 0);
                }
            }
        }
    }

    /**
     * Adds one editable bar per field of traveller list index, with a 1dp divider inset 15dp
     * between fields. The traveller name at the same position in ticketHolderNames, or "", is
     * offered for prefilling.
     */
    private void addCustomerInfoRows(HotelTicketOptionInformationViewModel ticketOption, LinearLayout container, int index) {
        int count = ticketOption.customerInfoList.get(index).size();
        // 从其他地方搜集的数据
        String sourceData = index < ticketHolderNames.size() ? ticketHolderNames.get(index) : "";
        for (int j = 0; j < count; j++) {
            // 出行人信息
            container.addView(createCustomerInfoBar(ticketOption.customerInfoList.get(index).get(j),
                    sourceData));
            // 分割线
            if (j != count - 1) {
                View layout = LayoutInflater.from(getActivity()).inflate(R.layout.hotel_order_line_layout, container, false);
                LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        DeviceInfoUtil.getPixelFromDip(1));
                lineParams.setMargins(DeviceInfoUtil.getPixelFromDip(15), 0,
                        DeviceInfoUtil.getPixelFromDip(15), 0);
                container.addView(layout, lineParams);
            }
        }
    }

    /**
     * Builds one traveller field bar. A highlight flag set by submit is consumed here, so only the
     * first redraw after submit shows it. The contact name or ticket-holder name is copied into an
     * empty matching field, view and model alike, only while lastChangedQuantity < 2. Example:
     * after raising a count from 0 to 1, an empty contact field is filled; after raising it from 1
     * to 2, it stays empty.
     */
    private CtripEditableInfoBar createCustomerInfoBar(final HotelTicketCustomerInfo info, String extData) {
        CtripEditableInfoBar infoBar = new CtripEditableInfoBar(getActivity());
        if (info.isHighLight) {
            infoBar.setBackgroundColor(Color.parseColor("#fff9e6"));
            info.isHighLight = false;
        }
        infoBar.setPadding(DeviceInfoUtil.getPixelFromDip(15), DeviceInfoUtil.getPixelFromDip(10),
                DeviceInfoUtil.getPixelFromDip(15), DeviceInfoUtil.getPixelFromDip(10));
        infoBar.setTitleStyle(R.style.fill_style_0392);
        infoBar.setEditorTextStyle(R.style.fill_style_0487);
        infoBar.setEditorHintColor(Color.parseColor("#cccccc"));
        infoBar.setLabelWidth(DeviceInfoUtil.getPixelFromDip(100));
        infoBar.setTitleText(info.itemName);
        if (lastChangedQuantity < 2) {
            if (CONTACTS_NUMBER.equals(info.itemName) && StringUtil.emptyOrNull(info.itemValue) && !StringUtil.emptyOrNull(contactName)) {
                infoBar.setEditorText(contactName);
                info.itemValue = contactName;
            } else if (TAKE_THE_TICKET_PERSON.equals(info.itemName) && StringUtil.emptyOrNull(info.itemValue) && !StringUtil.emptyOrNull(extData)) {
                infoBar.setEditorText(extData);
                info.itemValue = extData;
            } else {
                infoBar.setEditorText(info.itemValue);
            }
        } else {
            infoBar.setEditorText(info.itemValue);
        }
        infoBar.setEditorHint(info.hintText);
        infoBar.setEditorWatchListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit writes straight into the model object, which the submit check reads
                // later.
                info.itemValue = editable.toString();
            }
        });
        return infoBar;
    }

    /**
     * Takes an index into useDateLabels. Out-of-range values are ignored; in-range ones update the
     * bar, the ticket model's selectedUseDate and the picker's start index.
     */
    public void setSelectDate(int minDay) {
        if (useDateLabels.size() > minDay) {
            ticketDateBar.setValueText(useDateLabels.get(minDay));
            ticketOption.selectedUseDate = minDay;
            selectedDateIndex = minDay;
        }
    }

    /**
     * Opens a pick screen restricted to this app's package by a custom MIME type, passing the
     * options, start index, title and centring extras. The result goes to the activity's
     * onActivityResult under requestCode, not to this fragment.
     */
    public static void startListDialog(Activity activity, ArrayList<String> options, String title, int currentIndex, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.putStringArrayListExtra("options", options);
        intent.putExtra("current_index", currentIndex);
        intent.putExtra("title", title);
        intent.putExtra("title_gravity", Gravity.CENTER);
        intent.putExtra("pick_item_gravity", Gravity.CENTER);
        intent.putExtra("pick_item_size", 15);
        intent.setType("ctrip.android.data/option");
        intent.setPackage(activity.getPackageName());
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Links a category's header group to its optional "load all" group; loaded records whether the
     * extra options have been revealed.
     */
    class GroupState {
        private AdapterInfo adapterInfo;
        private AdapterInfo loadAllInfo;
        private boolean loaded;
    }

    /**
     * Caches the child row's views so binding does not repeat findViewById.
     */
    public static class ChildViewHolder {

        private TextView priceView;
        private CtripEditableInfoBar remarkBar;
        private LinearLayout remarkContainer;
        private TextView illustrateView;
        private CtripPlusSubView plusSubView;
        private TextView nameView;
        private TextView showTipView;
        private LinearLayout ticketContainer;
    }

    /**
     * Creates and binds option rows for GroupListAdapter; setAttachServiceList registers it for
     * HotelOptionInfViewModel.
     */
    public class ChildViewFactory implements ViewFactory<HotelOptionInfViewModel> {

        @Override
        public int getItemViewType(int position) {
            // Every option row reports the same view type, so any option row can be reused for any
            // option.
            return HotelOptionInfViewModel.class.hashCode();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated when convertView is null, has no tag, or carries a
            // ChildViewHolder tag; only a convertView tagged with something else is returned
            // unchanged.
            boolean shouldCreateView = convertView == null;
            if (!shouldCreateView) {
                Object tag = convertView.getTag();
                if (tag == null || tag instanceof ChildViewHolder) {
                    shouldCreateView = true;
                }
            }

            if (shouldCreateView) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.hotel_order_option_child_item, parent, false);
                final ChildViewHolder viewHolder = new ChildViewHolder();
                viewHolder.priceView = (TextView) convertView.findViewById(R.id.option_price);
                viewHolder.remarkBar = (CtripEditableInfoBar) convertView.findViewById(R.id.option_remark);
                viewHolder.remarkContainer = (LinearLayout) convertView.findViewById(R.id.remark_container);
                viewHolder.illustrateView = (TextView) convertView.findViewById(R.id.option_item_illustrate);
                viewHolder.plusSubView = (CtripPlusSubView) convertView.findViewById(R.id.plus_sub_view);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.option_child_name);
                viewHolder.showTipView = (TextView) convertView.findViewById(R.id.option_show_tip);
                viewHolder.ticketContainer = (LinearLayout) convertView.findViewById(R.id.option_ticket_container);
                convertView.setTag(viewHolder);
            }
            return convertView;
        }

        @Override
        public void bindView(View view, Object firstData) {
            bindChildView(view, (HotelOptionInfViewModel) firstData);
        }

        @Override
        public void bindView(View view, Object firstData, Object secondData) {
            bindChildPair(view, (HotelOptionInfViewModel) firstData, (HotelOptionInfViewModel) secondData);
        }

        /**
         * Binds one option row in a fixed order: tip, name, remark, description, ticket section,
         * stepper, price. The ticket section is built only for an option with count > 0 in a
         * category titled with the literal "门票"; otherwise any previous ticket views are removed
         * from the reused row.
         */
        public void bindChildView(View view, final HotelOptionInfViewModel model) {
            ChildViewHolder viewHolder = (ChildViewHolder) view.getTag();
            if (viewHolder != null) {
                HotelAdditionalOptionViewModel optionInfo = model.hotelOptionInformation;
                // Both required types show a tip carrying the option's minimum quantity.
                if (optionInfo.requireType == HotelAdditionalOptionViewModel.OptionRequireType.RequireCanChange
                        || optionInfo.requireType == HotelAdditionalOptionViewModel.OptionRequireType.RequireNoChange) {
                    viewHolder.showTipView.setVisibility(View.VISIBLE);
                    viewHolder.showTipView.setText(HotelUtils.getString2FormatFromId(R.string.attach_min_quantity, String.valueOf(optionInfo.minQuantity)));
                }
                viewHolder.nameView.setText(optionInfo.optionName);
                bindRemarkBar(model, viewHolder);
                bindDescription(model, viewHolder);
                HotelOptionCatetoryViewModel category = findCategory(model);
                if (model.selectedCount > 0 && "门票".equals(category.title)) {
                    bindTicketInfo(model, viewHolder);
                } else {
                    viewHolder.ticketContainer.removeAllViews();
                }
                setupPlusSub(model, viewHolder);
                viewHolder.priceView.setText(buildPriceText(optionInfo.currencyCode, optionInfo.amount.getPriceValueForDisplay()));
            }
        }

        /**
         * Sets the description and measures it once, after the first layout pass. If it spans more
         * than two lines, it gets a right-hand drawable and is cut to two lines. mCounted plus the
         * listener's removal keep this from running on later layouts.
         */
        private void bindDescription(final HotelOptionInfViewModel model, final ChildViewHolder viewHolder) {
            final HotelAdditionalOptionViewModel optionInfo = model.hotelOptionInformation;
            viewHolder.illustrateView.setText(optionInfo.hotelDescription);
            viewHolder.illustrateView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                boolean mCounted = false;

                @Override
                public void onGlobalLayout() {
                    if (!mCounted) {
                        mCounted = true;
                        viewHolder.illustrateView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        if (viewHolder.illustrateView.getLineCount() > 2) {
                            if (getActivity() != null) {
                                Drawable rightDrawable = getResources().getDrawable(2130838461);
                                rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(),
                                        rightDrawable.getIntrinsicHeight());
                                viewHolder.illustrateView.setCompoundDrawables(null, null,
                                        rightDrawable, null);
                                viewHolder.illustrateView.setEnabled(true);
                                viewHolder.illustrateView.setMaxLines(2);
                            }
                        }
                    }
                }
            });
            // Logs the category's instruction code, or the generic one for an unknown title, then
            // opens the full description text.
            viewHolder.illustrateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HotelOptionCatetoryViewModel category = findCategory(model);
                    if (category != null) {
                        String logCode = instructionLogCodes.get(category.title);
                        if (!StringUtil.emptyOrNull(logCode)) {
                            CtripActionLogUtil.logCode(logCode);
                        } else {
                            CtripActionLogUtil.logCode("c_instruction");
                        }
                    }
                    showIllustrate(optionInfo.hotelDescription);
                }
            });
        }

        /**
         * Paired binding does nothing; option rows are bound one at a time through bindChildView.
         */
        public void bindChildPair(View view, HotelOptionInfViewModel model1, HotelOptionInfViewModel model2) {

        }
    }

    /**
     * Builds "prefix amount(nights晚)" with three styles: currency, amount, then the nights suffix.
     * Example: amount "200" with nightsText "3" yields prefix + "200(3晚)". The application context
     * is used because the method is static.
     */
    private static CharSequence buildPriceText(String currency, String amount) {
        String formatCurrency = StringUtil.getFormatCurrency(currency);
        String nights = "(" + nightsText + "晚)";
        SpannableStringBuilder priceSpan = new SpannableStringBuilder();
        priceSpan.append(formatCurrency).append(amount).append(nights);
        Context context = CtripBaseApplication.getInstance();
        priceSpan.setSpan(new TextAppearanceSpan(context, R.style.fill_style_0271), 0, formatCurrency.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceSpan.setSpan(new TextAppearanceSpan(context, R.style.fill_style_03c1), formatCurrency.length(), formatCurrency.length() + amount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceSpan.setSpan(new TextAppearanceSpan(context, R.style.fill_style_0392), formatCurrency.length() + amount.length(), priceSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return priceSpan;
    }

    /**
     * Receives the edited categories and the price list from the last refresh when submit passes
     * validation.
     */
    public interface OnResultListener {
        void onResult(ArrayList<HotelOptionCatetoryViewModel> catetories, ArrayList<HotelTinyPriceViewModel> prices);
    }

    /**
     * 出行人信息kv
     */
    public static final String CONTACTS_NUMBER = HotelUtils.getStringFromId(R.string.attach_contact);
    // 取票人
    public static final String TAKE_THE_TICKET_PERSON = HotelUtils.getStringFromId(R.string.attach_ticket_taker);
    // 门票
    public static final String THE_TICKET = HotelUtils.getStringFromId(R.string.attach_ticket);

    /**
     * Request code that the date picker is started with.
     */
    public static final int SELECT_DATE = 1;
    /**
     * Contact name given to setAttachServiceList and used to prefill the matching ticket field.
     */
    private String contactName;
    /**
     * Traveller names indexed by traveller position; addCustomerInfoRows falls back to "" past the
     * end.
     */
    private ArrayList<String> ticketHolderNames;
}
