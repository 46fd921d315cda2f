/*
 * Edits one passenger's gender, adult/child type and child age, and writes each choice straight
 * into the CtripPassengerModel given to getNewInstance. onCreateView wires the check boxes and
 * title bar, builds a child-age filter tree with setupChildAgeFilter, and then calls refreshViews,
 * which copies the passenger's current values into the widgets and preselects the age, so the
 * filter must exist before refreshViews runs. Clicks in onClick make male/female and adult/child
 * exclusive pairs and update gender, passengerType and birthday. Tapping the age row opens
 * HotelChildAgeSelectPopWindow, and its choice comes back through onChildAgeSelected. The title
 * button runs validateInput and, on success, hands the same passenger object to
 * SelectFinishListener and dismisses the page. Each method first offers its call to
 * ASMUtils.getInterface under this class's key and its own index, and runs its own body only when
 * no handler is returned.
 */
package ctrip.android.hotel.order.widget.orderbookingpagepassenger;

import ctrip.android.hotel.R;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.hotel.view.UI.filter.HotelChildAgeSelectPopWindow;
import ctrip.android.hotel.view.common.view.HotelFragmentBackable;
import ctrip.android.hotel.view.common.view.HotelTitleView;
import ctrip.android.hotel.viewmodel.citylist.HotelCity;
import ctrip.android.hotel.viewmodel.filter.FilterGroup;
import ctrip.android.hotel.viewmodel.filter.FilterNode;
import ctrip.android.hotel.viewmodel.filter.advanced.commroot.HotelCommonAdvancedFilterRoot;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.base.component.CtripBaseFragment;
import ctrip.business.citylist.CityModel;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.StringUtil;

import java.util.List;

/**
 * Fragment that serves as the click listener for its check boxes and age row, as the callback for
 * the child-age pop window, and as a back handler that dismisses itself.
 */
public class HotelOrderSexAdultChildAgeEditPage extends CtripBaseFragment implements View.OnClickListener,HotelChildAgeSelectPopWindow.IChildAgeSelected,HotelFragmentBackable{
    /**
     * Passenger being edited, the same object passed to getNewInstance and later to
     * onSelectFinish; changes made here are not undone when the page is closed with back.
     */
    private CtripPassengerModel passenger;
    private HotelTitleView titleView;
    
    private CheckBox maleCheckBox,femaleCheckBox,adultCheckBox,childCheckBox;
    private RelativeLayout childAgeLayout;
    private View childAgeDivider,rootView;
    private TextView ageText;
    /**
     * Child-age filter tree built by setupChildAgeFilter, reshaped by selectChildAge and handed to
     * the pop window; it stays null until onCreateView runs.
     */
    private HotelCommonAdvancedFilterRoot filterRoot;
    /**
     * Receives the edited passenger after validation passes; it must be set through
     * setSelectFinishListener before the title button is tapped.
     */
    private SelectFinishListener selectFinishListener;
    public interface SelectFinishListener {
        void onSelectFinish(CtripPassengerModel passenger);
    }
	public static HotelOrderSexAdultChildAgeEditPage getNewInstance(CtripPassengerModel passenger){
        HotelOrderSexAdultChildAgeEditPage sexAdultChildAgeEditPage;
        // When ASMUtils returns a handler for this class key and index 1, construction is
        // delegated to it and its result is returned instead; the same check, with a different
        // index, opens every method below.
        if (ASMUtils.getInterface("ceb893e1b2194f3d4216deed825bc23b", 1) != null) {
            sexAdultChildAgeEditPage = (HotelOrderSexAdultChildAgeEditPage)
                ASMUtils.getInterface("ceb893e1b2194f3d4216deed825bc23b", 1).accessFunc(
                1, new Object[]{
                passenger
            }, null);
        } else {
            sexAdultChildAgeEditPage = new HotelOrderSexAdultChildAgeEditPage();
            sexAdultChildAgeEditPage.passenger = passenger;
        }
		return sexAdultChildAgeEditPage;
	}
	/**
	 * Binds views and listeners, then builds the age filter before refreshViews, because
	 * refreshViews may call selectChildAge, which reads filterRoot.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (ASMUtils.getInterface("ceb893e1b2194f3d4216deed825bc23b", 2) != null) {
            return (View) ASMUtils.getInterface(
                "ceb893e1b2194f3d4216deed825bc23b",
                2).accessFunc(2, new Object[]{
                inflater, container, savedInstanceState
            }, this);
        }
        rootView = inflater.inflate(R.layout.hotel_layout_order_sex_adultchild_age_page, container,false);
        titleView = (HotelTitleView) rootView.findViewById(R.id.hotel_title_view);
        childAgeLayout = (RelativeLayout) rootView.findViewById(R.id.child_age_select_layout);
        childAgeLayout.setOnClickListener(this);
        childAgeDivider = rootView.findViewById(R.id.child_age_divider);

        ageText = (TextView) rootView.findViewById(R.id.age_text);
        maleCheckBox = (CheckBox) rootView.findViewById(R.id.male_check);
        maleCheckBox.setOnClickListener(this);
        femaleCheckBox = (CheckBox) rootView.findViewById(R.id.female_check);
        femaleCheckBox.setOnClickListener(this);
        adultCheckBox = (CheckBox) rootView.findViewById(R.id.adult_check);
        adultCheckBox.setOnClickListener(this);
        childCheckBox = (CheckBox) rootView.findViewById(R.id.child_check);
        childCheckBox.setOnClickListener(this);
        // Only the button callback has its own behaviour; logo and title clicks do nothing unless
        // ASMUtils returns a handler under the listener's own key.
        titleView.setHotelTitleClickListener(new HotelTitleView.OnHotelTitleClickListener() {
            @Override
            public void onLogoClick(View logoView) {
                if (ASMUtils.getInterface("4cfd540ccc4040c43be1b111cfd2f86a", 1) != null) {
                    ASMUtils.getInterface("4cfd540ccc4040c43be1b111cfd2f86a", 1).accessFunc(1, new Object[]{logoView}, this);
                }
            }

            @Override
            public void onTitleClick(View titleView) {
                if (ASMUtils.getInterface("4cfd540ccc4040c43be1b111cfd2f86a", 2) != null) {
                    ASMUtils.getInterface("4cfd540ccc4040c43be1b111cfd2f86a", 2).accessFunc(2, new Object[]{titleView}, this);
                }
            }

            @Override
            public void onButtonClick(View buttonView) {
                if (ASMUtils.getInterface("4cfd540ccc4040c43be1b111cfd2f86a", 3) != null) {
                    ASMUtils.getInterface("4cfd540ccc4040c43be1b111cfd2f86a", 3).accessFunc(3, new Object[]{buttonView}, this);
                    return;
                }
                // On a valid form the caller receives the passenger that onClick and
                // onChildAgeSelected have been editing, and the page closes; on an invalid form a
                // toast has already been shown and the page stays open.
                if(validateInput())
                {
                    selectFinishListener.onSelectFinish(passenger);
                    dismissSelf();
                }

            }
        });
        setupChildAgeFilter();
        refreshViews();
		return rootView;
	}

    private boolean validateInput()
    {
        if (ASMUtils.getInterface("ceb893e1b2194f3d4216deed825bc23b", 3) != null) {
            return (Boolean) ASMUtils.getInterface("ceb893e1b2194f3d4216deed825bc23b", 3).accessFunc(3, new Object[0], this);
        }
        // The checks run in order and only the first failing one shows a toast: for example, male
        // checked with neither adult nor child fails the second check, while child checked with no
        // birthday passes the first two and fails the third.
        boolean isValid = true;
        //生日、性别、成人/儿童都没填写，则不做校验直接返回
        if (!maleCheckBox.isChecked() && !femaleCheckBox.isChecked()
                && !adultCheckBox.isChecked() && !childCheckBox.isChecked()
                && StringUtil.emptyOrNull(passenger.birthday)) {
            return true;
        }
        if(!maleCheckBox.isChecked() && !femaleCheckBox.isChecked())
        {
            CommonUtil.showToast("请选择性别");
            isValid = false;
        }else if((maleCheckBox.isChecked() || femaleCheckBox.isChecked())
                && !adultCheckBox.isChecked() && !childCheckBox.isChecked())
        {
            CommonUtil.showToast("请选择成人/儿童");
            isValid = false;
        }else if(childCheckBox.isChecked() && StringUtil.emptyOrNull(passenger.birthday))
        {
            CommonUtil.showToast("请选择儿童年龄");
            isValid = false;
        }
        return isValid;
    }

	/**
	 * Handles the age row and the four check boxes; the ids are tested in separate if blocks, but
	 * a view has one id, so at most one block runs.
	 */
	@Override
	public void onClick(View v) {
        if (ASMUtils.getInterface("ceb893e1b2194f3d4216deed825bc23b", 4) != null) {
            ASMUtils.getInterface("ceb893e1b2194f3d4216deed825bc23b", 4).accessFunc(4, new Object[]{v}, this);
            return;
        }
        int id = v.getId();
        if (R.id.child_age_select_layout == id) {
			showChildAgePopWindow();
		}
        // A CheckBox toggles its own state before onClick fires, so isChecked is the new state;
        // unchecking sets gender back to 2.
        if(R.id.male_check == id){
            if(maleCheckBox.isChecked()){
                femaleCheckBox.setChecked(false);
                // 1=男 0=女  2=未知
                passenger.gender = 1;
            }else{
                passenger.gender = 2;
            }
        }
        if(R.id.female_check == id){
            if(femaleCheckBox.isChecked()){
                maleCheckBox.setChecked(false);
                // 1=男 0=女  2=未知
                passenger.gender = 0;
            }else{
                passenger.gender = 2;
            }
        }
        // Choosing adult unchecks child, hides the age row and clears birthday, so no child age
        // stays on an adult; unchecking adult clears only passengerType.
        if(R.id.adult_check == id){
            if(adultCheckBox.isChecked()){
                childCheckBox.setChecked(false);
                // 乘客类别A：成人，C：儿童
                passenger.passengerType = "A";
                // 隐藏年龄选择框
                childAgeDivider.setVisibility(View.GONE);
                childAgeLayout.setVisibility(View.GONE);

                // 变为没有年龄的状态
                passenger.birthday = "";
                passenger.birthday = "";
            }else{
                passenger.passengerType = "";
            }
        }
        if(R.id.child_check == id){
            // Choosing child unchecks adult and shows the age row with placeholder text; birthday
            // is left as it is.
            if(childCheckBox.isChecked()){
                adultCheckBox.setChecked(false);
                // 乘客类别A：成人，C：儿童
                passenger.passengerType = "C";

                // Placeholder state is grey text at a 90dp width, compared with dark text at 85dp
                // once an age is shown.
                ageText.setText("以退房时为准");
                ageText.setTextColor(Color.parseColor("#d7dceb"));
                ageText.setWidth(DeviceInfoUtil.getPixelFromDip(90.0F));

                childAgeDivider.setVisibility(View.VISIBLE);
                childAgeLayout.setVisibility(View.VISIBLE);
            }else{
                // Unchecking child hides the age row, restores the placeholder and clears both
                // passengerType and birthday.
                childAgeDivider.setVisibility(View.GONE);
                childAgeLayout.setVisibility(View.GONE);

                // 变为没有年龄的状态
                ageText.setText("以退房时为准");
                ageText.setTextColor(Color.parseColor("#d7dceb"));
                ageText.setWidth(DeviceInfoUtil.getPixelFromDip(90.0F));

                passenger.passengerType = "";
                // 变为没有年龄的状态
                passenger.birthday = "";
            }
        }
    }

    /**
     * 儿童入住年龄filter弹窗
     */
    private void showChildAgePopWindow() {
        if (ASMUtils.getInterface("ceb893e1b2194f3d4216deed825bc23b", 5) != null) {
            ASMUtils.getInterface("ceb893e1b2194f3d4216deed825bc23b", 5).accessFunc(5, new Object[0], this);
            return;
        }
        // Anchors the pop window to the activity's decor view and passes filterRoot plus this page
        // as the IChildAgeSelected callback, so the choice returns through onChildAgeSelected.
        View decorView = getActivity().getWindow().getDecorView();
        HotelChildAgeSelectPopWindow window = new HotelChildAgeSelectPopWindow(getActivity(), 1,
                filterRoot, this, " 以退房时的儿童年龄为准", true);
        window.setAnchorView(decorView);
        window.showPopWindow();
    }

    /**
     * Shows the chosen node's display name and copies a birthday out of its character code; a null
     * node, or the node named 不携带, leaves ageDesc empty, so neither the text nor the passenger
     * changes.
     */
    @Override
    public void onChildAgeSelected(int position, FilterNode filterNode) {
        if (ASMUtils.getInterface("ceb893e1b2194f3d4216deed825bc23b", 6) != null) {
            ASMUtils.getInterface("ceb893e1b2194f3d4216deed825bc23b", 6).accessFunc(6, new Object[]{
                new Integer(position), filterNode
            }, this);
            return;
        }
        String ageDesc = "";
        if (filterNode != null && !(filterNode.getDisplayName().equals("不携带"))) {
            ageDesc = String.format("%s",
                    filterNode.getDisplayName());
        }
        if (!StringUtil.isBlank(ageDesc)) {
            ageText.setTextColor(Color.parseColor("#333333"));
            ageText.setText(ageDesc);
            ageText.setWidth(DeviceInfoUtil.getPixelFromDip(85.0F));
            // A node with a label but no character code updates the text only.
            if (StringUtil.isBlank(filterNode.getCharacterCode())) {
                return;
            }
            // characterCode 以 | 分隔，第三段为儿童生日
            String[] infos = filterNode.getCharacterCode().split("\\|");
            // For example, a code "a|b|c" splits into three parts and birthday becomes "c"; a code
            // with two or fewer parts leaves birthday unchanged.
            if (infos == null || infos.length <= 2) {
                return;
            }
            String birthDay = infos[2];
            passenger.birthday = birthDay;
        }
    }

    /**
     * Back closes the page without calling SelectFinishListener, and values already written to the
     * passenger stay.
     */
    @Override
    public void onBackPressed() {
        if (ASMUtils.getInterface("ceb893e1b2194f3d4216deed825bc23b", 7) != null) {
            ASMUtils.getInterface("ceb893e1b2194f3d4216deed825bc23b", 7).accessFunc(7, new Object[0], this);
            return;
        }
        dismissSelf();
    }
    /***设置儿童年龄的筛选条目*/
    private void setupChildAgeFilter() {

        if (ASMUtils.getInterface("ceb893e1b2194f3d4216deed825bc23b", 8) != null) {
            ASMUtils.getInterface("ceb893e1b2194f3d4216deed825bc23b", 8).accessFunc(8, new Object[0], this);
            return;
        }
        // Builds the filter tree from the fixed city that createDefaultCity returns, so the same
        // city is used whenever this page opens.
        HotelCity city = createDefaultCity();
        //  获得filter的本地数据
        filterRoot = new HotelCommonAdvancedFilterRoot(city, 2, true);

        // Works only on the group under key filter_child_age; if it is missing or is not a
        // FilterGroup, the root is left as built.
        FilterNode adultFilter = filterRoot.getChild("filter_child_age");

        FilterGroup adultFilterGroup =  null;

        if(adultFilter!=null && adultFilter instanceof FilterGroup)

            adultFilterGroup = (FilterGroup)adultFilter;

        if(adultFilterGroup==null) return;

        List<FilterNode> ageFilterNodes = adultFilterGroup.getChildren(true);

        // Requires the group to have at least two children, the second being a FilterGroup that
        // holds the individual ages; a shorter list or another node type throws here.
        FilterGroup childrenAgeFilterNodeGroup = (FilterGroup) ageFilterNodes.get(1);

        // Drops the first top-level entry and appends the age group to the end of the list, which
        // the loop below then installs as the root's children.
        ageFilterNodes.remove(0);

        ageFilterNodes.add(childrenAgeFilterNodeGroup);

        if(childrenAgeFilterNodeGroup!=null)
        {
            List<FilterNode> ageFilters = childrenAgeFilterNodeGroup.getChildren(true);

            // The first age entry is also removed, and the group is refilled from the remaining
            // list so its children match it.
            ageFilters.remove(0);
            childrenAgeFilterNodeGroup.removeAllChild();
            for(FilterNode filterNode : ageFilters)
            {
                childrenAgeFilterNodeGroup.addNode(filterNode);
            }
        }

        // Replaces the root's children, so the pop window sees the reshaped list instead of the
        // full filter group.
        filterRoot.removeAllChild();

        for(FilterNode filterNode : ageFilterNodes)
        {
            filterRoot.addNode(filterNode);
        }
    }

    /**
     * Returns a city record with hard-coded id, names, data id and a Global country enum; no input
     * affects it.
     */
    private HotelCity createDefaultCity() {
        if (ASMUtils.getInterface("ceb893e1b2194f3d4216deed825bc23b", 9) != null) {
            return (HotelCity)ASMUtils.getInterface("ceb893e1b2194f3d4216deed825bc23b", 9).accessFunc(9,new Object[0],this);
        }else{
            HotelCity hotelCity = new HotelCity();
            hotelCity.cityID = 73;
            hotelCity.cityName = "新加坡";
            hotelCity.cityNameEn = "Singapore";
            hotelCity.cityName_Combine = "新加坡";
            hotelCity.cityName_EnCombine = "Singapore(Singapore)";
            hotelCity.cityDataID = 4010;

            hotelCity.countryEnum = CityModel.CountryEnum.Global;
            return hotelCity;
        }
    }

    /**
     * Must be called before the title button is tapped.
     */
    public void setSelectFinishListener(SelectFinishListener selectFinishListener) {
        if (ASMUtils.getInterface("ceb893e1b2194f3d4216deed825bc23b", 10) != null) {
            ASMUtils.getInterface("ceb893e1b2194f3d4216deed825bc23b", 10).accessFunc(10, new Object[]{
                selectFinishListener
            }, this);
            return;
        }
        this.selectFinishListener = selectFinishListener;
    }

    /**
     * Copies the passenger's current values into the widgets after the views are built; with a
     * null passenger nothing is changed.
     */
    private void refreshViews()
    {
        if (ASMUtils.getInterface("ceb893e1b2194f3d4216deed825bc23b", 11) != null) {
            ASMUtils.getInterface("ceb893e1b2194f3d4216deed825bc23b", 11).accessFunc(11, new Object[0], this);
            return;
        }
        if(passenger==null) return ;
        // Gender 1 checks male and 0 checks female; 2 or any other value checks neither.
        if(passenger.gender!=2)
        {
            if(passenger.gender==1)
                maleCheckBox.setChecked(true);
            if(passenger.gender==0)
                femaleCheckBox.setChecked(true);
        }
        if(StringUtil.emptyOrNull(passenger.passengerType))
        {

        }else
        {
            if("A".equals(passenger.passengerType))
            {
                adultCheckBox.setChecked(true);
            }
            if("C".equals(passenger.passengerType))
            {
                childCheckBox.setChecked(true);
            }
        }

        if(StringUtil.emptyOrNull(passenger.birthday))
        {

        }else {

            // The age row is filled only for a child with a birthday other than "-1"; for example,
            // birthday "0" shows <1岁, and "5" shows 5岁 and preselects the age node at index 5.
            if("C".equalsIgnoreCase(passenger.passengerType) && !"-1".equals(passenger.birthday))
            {
                ageText.setTextColor(Color.parseColor("#333333"));
                if ("0".equals(passenger.birthday)) {
                    ageText.setText("<1岁");
                }else {
                    ageText.setText(passenger.birthday + "岁");
                }

                childAgeDivider.setVisibility(View.VISIBLE);
                childAgeLayout.setVisibility(View.VISIBLE);
                ageText.setWidth(DeviceInfoUtil.getPixelFromDip(85.0F));
                // Birthday is read as an age in years and used as an index into the age nodes.
                selectChildAge(StringUtil.toInt(passenger.birthday));
            }
        }

    }

    /**
     * Marks the age node whose position equals age as selected, then rebuilds the age group and
     * the root from those lists in the same way as setupChildAgeFilter.
     */
    private void selectChildAge(int age) {
        if (ASMUtils.getInterface("ceb893e1b2194f3d4216deed825bc23b", 12) != null) {
            ASMUtils.getInterface("ceb893e1b2194f3d4216deed825bc23b", 12).accessFunc(12, new Object[]{
                new Integer(age)
            }, this);
            return;
        }
        // Negative ages select nothing and leave the filter tree untouched.
        if(age<0) return;
        FilterNode adultFilter = filterRoot.getChild("filter_child_age");
        FilterGroup adultFilterGroup =  null;

        if(adultFilter!=null && adultFilter instanceof FilterGroup)
            adultFilterGroup = (FilterGroup)adultFilter;

        List<FilterNode> ageFilterNodes = null;

        FilterGroup childrenAgeFilterNodeGroup = null;

        if(adultFilterGroup!=null) {

            ageFilterNodes = adultFilterGroup.getChildren(true);
            childrenAgeFilterNodeGroup = (FilterGroup) ageFilterNodes.get(1);
        }

        if(childrenAgeFilterNodeGroup!=null) {
            List<FilterNode> ageNodes = childrenAgeFilterNodeGroup.getChildren(true);
            int nodeCount = ageNodes.size();
            // The loop selects ageNodes.get(age) when age is below the node count: for age 3 in a
            // list of 10 nodes the fourth node is selected, and for age 12 none is.
            for(int i=0;i<nodeCount;i++)
            {
                if(i==age)
                {
                    ageNodes.get(i).requestSelect(true);
                    break;
                }
            }
            childrenAgeFilterNodeGroup.removeAllChild();
            for (FilterNode filterNode : ageNodes) {
                childrenAgeFilterNodeGroup.addNode(filterNode);
            }
        }
        // When filter_child_age was missing, there is nothing to rebuild.
        if(ageFilterNodes==null) return;
        ageFilterNodes.remove(0);
        ageFilterNodes.add(childrenAgeFilterNodeGroup);
        filterRoot.removeAllChild();
        for(FilterNode filterNode : ageFilterNodes)
        {
            filterRoot.addNode(filterNode);
        }
    }
}
