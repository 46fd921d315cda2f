/*
 * Runs a hotel-order screen where the user edits one passenger's gender, adult/child type and, for
 * a child, an age picked from a filter-tree popup. A caller builds it with getNewInstance, then
 * registers a finish listener. onCreateView binds the views, builds the age filter tree and fills
 * the check boxes from the passenger. Each click writes straight into that same passenger object,
 * so the model and the check boxes change together. The title button validates the choices, hands
 * the counts and the edited passenger to the listener, and closes the screen.
 */
package ctrip.android.hotel.order.view.fill;

import ctrip.android.hotel.order.R;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.hotel.view.UI.filter.HotelChildAgeSelectPopWindow;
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
 * Implements both the click listener for its own views and the popup's age-selected callback, so a
 * single instance receives every user event on this screen.
 */
public class HotelCheckInSexAdultChildAgeFragment extends CtripBaseFragment implements View.OnClickListener, HotelChildAgeSelectPopWindow.IChildAgeSelected {

    /**
     * Receives the edited passenger; the counts passed back are the ones given to getNewInstance,
     * since nothing here changes them.
     */
    public interface OnSelectChildAgeFinishListener {
        void onSelectChildAgeFinish(int adultCount, int childCount,CtripPassengerModel passenger);
    }

    /**
     * Every method here first asks ASMUtils for an interface under a fixed key and index; when one
     * is returned, the call is handed to it and the rest of the body is skipped.
     */
    public static HotelCheckInSexAdultChildAgeFragment getNewInstance(int adultCount, int childCount,CtripPassengerModel passenger) {
        if(ASMUtils.getInterface("ef64cc74a4e05680d9c268f143cc20c2", 1)!=null)
            return (HotelCheckInSexAdultChildAgeFragment) ASMUtils.getInterface("ef64cc74a4e05680d9c268f143cc20c2", 1).accessFunc(1, new Object[]{new Integer(adultCount), new Integer(childCount), passenger}, null);
        HotelCheckInSexAdultChildAgeFragment fragment = new HotelCheckInSexAdultChildAgeFragment();
        // These fields are set directly rather than through arguments, so they exist only for an
        // instance built here and not for one the system recreates.
        fragment.adultCount = adultCount;
        fragment.childCount = childCount;
        fragment.passenger = passenger;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if(ASMUtils.getInterface("ef64cc74a4e05680d9c268f143cc20c2", 2)!=null){
            ASMUtils.getInterface("ef64cc74a4e05680d9c268f143cc20c2", 2).accessFunc(2, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // A screen the system recreates has no passenger or listener to edit, so it closes.
        if (passenger == null) {
            dismissSelf();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(ASMUtils.getInterface("ef64cc74a4e05680d9c268f143cc20c2", 3)!=null)
            return (View) ASMUtils.getInterface("ef64cc74a4e05680d9c268f143cc20c2", 3).accessFunc(3, new Object[]{inflater, container, savedInstanceState}, this);
        // The layout is inflated with attachToRoot false because the fragment returns the view and
        // the container attaches it.
        rootView = inflater.inflate(R.layout.hotel_fill_order_child_age_item, container, false);
        titleView = (HotelTitleView) rootView.findViewById(R.id.hf_title_child_age);
        childAgeLayout = (RelativeLayout) rootView.findViewById(R.id.layout_child_age);
        childAgeLayout.setOnClickListener(this);
        childAgeDivider = rootView.findViewById(R.id.child_age_divider);
        ageText = (TextView) rootView.findViewById(R.id.child_age);
        maleCheckBox = (CheckBox) rootView.findViewById(R.id.hotel_checkin_male);
        maleCheckBox.setOnClickListener(this);
        femaleCheckBox = (CheckBox) rootView.findViewById(R.id.hotel_checkin_female);
        femaleCheckBox.setOnClickListener(this);
        adultTypeCheckBox = (CheckBox) rootView.findViewById(R.id.hotel_checkin_adult);
        adultTypeCheckBox.setOnClickListener(this);
        childTypeCheckBox = (CheckBox) rootView.findViewById(R.id.hotel_checkin_child);
        childTypeCheckBox.setOnClickListener(this);
        titleView.setHotelTitleClickListener(new HotelTitleView.OnHotelTitleClickListener() {
            @Override
            public void onLogoClick(View view) {
                if(ASMUtils.getInterface("c3fe0810388bfe20971da3f89a9fbf71", 1)!=null){
                    ASMUtils.getInterface("c3fe0810388bfe20971da3f89a9fbf71", 1).accessFunc(1, new Object[]{view}, this);
                    return ;
                }

            }

            @Override
            public void onTitleClick(View view) {
                if(ASMUtils.getInterface("c3fe0810388bfe20971da3f89a9fbf71", 2)!=null){
                    ASMUtils.getInterface("c3fe0810388bfe20971da3f89a9fbf71", 2).accessFunc(2, new Object[]{view}, this);
                    return ;
                }

            }

            @Override
            public void onButtonClick(View view) {
                if(ASMUtils.getInterface("c3fe0810388bfe20971da3f89a9fbf71", 3)!=null){
                    ASMUtils.getInterface("c3fe0810388bfe20971da3f89a9fbf71", 3).accessFunc(3, new Object[]{view}, this);
                    return ;
                }
                // Only the title's button acts; logo and title clicks do nothing beyond the
                // delegation check.
                HotelCheckInSexAdultChildAgeFragment.this.onButtonClick(view);
            }
        });
        // initFilterData must run before refreshViews, because refreshViews can call
        // selectChildAge, which reads filterRoot.
        initFilterData();
        refreshViews();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if(ASMUtils.getInterface("ef64cc74a4e05680d9c268f143cc20c2", 4)!=null){
            ASMUtils.getInterface("ef64cc74a4e05680d9c268f143cc20c2", 4).accessFunc(4, new Object[]{view, savedInstanceState}, this);
            return ;
        }
        super.onViewCreated(view, savedInstanceState);
        // On API 23 and up the status bar gets a light background with light-mode icons; from API
        // 21 to 22 a gray-title-bar helper is used instead, and older versions are left unchanged.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            CtripStatusBarUtil.setStatusBarColor(getActivity(), Color.parseColor("#F7F7F7"));
            CtripStatusBarUtil.setStatusBarLightMode(getActivity(), true);
        }
        else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            CtripStatusBarUtil.setStatusBarForGrayTitleBar(this.getActivity());
        }
    }



    /**
     * Needs setOnSelectChildAgeFinishListener to have been called first, because the listener is
     * invoked directly once validation passes.
     */
    public void onButtonClick(View v) {
        if(ASMUtils.getInterface("ef64cc74a4e05680d9c268f143cc20c2", 5)!=null){
            ASMUtils.getInterface("ef64cc74a4e05680d9c268f143cc20c2", 5).accessFunc(5, new Object[]{v}, this);
            return ;
        }
        if(!validateInput()){
            return;
        }
        // The passenger passed here is the same object that the click handlers mutated, so the
        // caller sees every edit.
        finishListener.onSelectChildAgeFinish(adultCount, childCount,passenger);
        dismissSelf();
    }

    private boolean validateInput() {
        if(ASMUtils.getInterface("ef64cc74a4e05680d9c268f143cc20c2", 6)!=null)
            return (Boolean) ASMUtils.getInterface("ef64cc74a4e05680d9c268f143cc20c2", 6).accessFunc(6, new Object[0], this);

        // Checks are skipped entirely when no box is checked and there is no birthday, so leaving
        // the screen untouched passes.
        if(!(maleCheckBox.isChecked() || femaleCheckBox.isChecked()|| adultTypeCheckBox.isChecked() ||childTypeCheckBox.isChecked()||!StringUtil.emptyOrNull(passenger.birthday))){
            //不校验
        }
        else {
            // Checks run in order and stop at the first failure with a toast: gender first, then
            // type, then child age. For example, "male" checked with no type fails the second
            // check.
            if (!maleCheckBox.isChecked() && !femaleCheckBox.isChecked()) {
                CommonUtil.showToast("请选择性别");
                return false;
            }
            if((maleCheckBox.isChecked() || femaleCheckBox.isChecked())&&(!adultTypeCheckBox.isChecked() && !childTypeCheckBox.isChecked())){
                CommonUtil.showToast("请选择成人/儿童");
                return false ;
            }
            // A child needs a birthday, which is set only by picking an age in the popup or by an
            // existing value.
            if(childTypeCheckBox.isChecked()&&StringUtil.emptyOrNull(passenger.birthday)){
                CommonUtil.showToast("请选择儿童年龄");
                return false ;
            }
        }
        return true ;
    }

    @Override
    public void onClick(View v) {
        if(ASMUtils.getInterface("ef64cc74a4e05680d9c268f143cc20c2", 7)!=null){
            ASMUtils.getInterface("ef64cc74a4e05680d9c268f143cc20c2", 7).accessFunc(7, new Object[]{v}, this);
            return ;
        }
        int id = v.getId() ;
        // The id checks are separate ifs, but a view has one id, so only one branch runs per
        // click.
        if (R.id.layout_child_age == id){
            showChildAgePopWindow();
        }
        // Checking one gender box unchecks the other, giving mutual exclusion; gender uses 1 for
        // male, 0 for female and 2 for none.
        if(R.id.hotel_checkin_male == id){
            if(maleCheckBox.isChecked()){
                femaleCheckBox.setChecked(false);
                passenger.gender=1 ;
            }else{
                // Unchecking the box that was checked leaves no gender, so the value goes back to
                // 2.
                passenger.gender=2 ;
            }
        }
        if(R.id.hotel_checkin_female == id){
            if(femaleCheckBox.isChecked()){
                maleCheckBox.setChecked(false);
                passenger.gender=0 ;
            }else{
                passenger.gender=2 ;
            }
        }
        if(R.id.hotel_checkin_adult == id){
            if(adultTypeCheckBox.isChecked()){
                // Choosing adult unchecks child, hides the age row and clears the birthday, so an
                // earlier child age is not submitted.
                childTypeCheckBox.setChecked(false);
                passenger.passengerType = "A" ;
                childAgeDivider.setVisibility(View.GONE);
                childAgeLayout.setVisibility(View.GONE);
                passenger.birthday = "";
                passenger.birthday = "";
            }else{
                // Unchecking adult clears only the type; the age row is already hidden in this
                // state.
                passenger.passengerType = "" ;
            }
        }
        if(R.id.hotel_checkin_child == id){
            if(childTypeCheckBox.isChecked()){
                adultTypeCheckBox.setChecked(false);
                passenger.passengerType = "C" ;
                // The age row is shown with a gray placeholder at 90dp until an age is picked; an
                // earlier birthday stays in the model.
                ageText.setText("以退房时为准");
                ageText.setTextColor(Color.parseColor("#d7dceb"));
                ageText.setWidth(DeviceInfoUtil.getPixelFromDip(90.0F));
                childAgeDivider.setVisibility(View.VISIBLE);
                childAgeLayout.setVisibility(View.VISIBLE);
            }else{
                // Unchecking child restores the placeholder and clears both type and birthday, so
                // validation treats the passenger as untouched if no other box is checked.
                childAgeDivider.setVisibility(View.GONE);
                childAgeLayout.setVisibility(View.GONE);
                ageText.setText("以退房时为准");
                ageText.setTextColor(Color.parseColor("#d7dceb"));
                ageText.setWidth(DeviceInfoUtil.getPixelFromDip(90.0F));
                passenger.passengerType = "" ;
                passenger.birthday = "";
            }
        }
    }

    private void showChildAgePopWindow() {
        if(ASMUtils.getInterface("ef64cc74a4e05680d9c268f143cc20c2", 8)!=null){
            ASMUtils.getInterface("ef64cc74a4e05680d9c268f143cc20c2", 8).accessFunc(8, new Object[0], this);
            return ;
        }
        // The popup anchors to the activity's decor view and gets filterRoot plus this fragment as
        // its callback.
        View anchorView = ((Activity) getActivity()).getWindow().getDecorView();
        HotelChildAgeSelectPopWindow window = new HotelChildAgeSelectPopWindow(getActivity(),1, filterRoot, this,
                " 以退房时的儿童年龄为准",true);
        window.setAnchorView(anchorView);
        window.showPopWindow();
    }

    @Override
    public void onChildAgeSelected(int position, FilterNode node) {
        if(ASMUtils.getInterface("ef64cc74a4e05680d9c268f143cc20c2", 9)!=null){
            ASMUtils.getInterface("ef64cc74a4e05680d9c268f143cc20c2", 9).accessFunc(9, new Object[]{position, node}, this);
            return ;
        }
        // A null node or the "不携带" entry gives a blank string, and the method then returns without
        // touching the text or the birthday.
        String ageStr = "";
        if(node!=null) {
            if (node.getDisplayName().equals("不携带")) {
                ageStr = "" ;
            }else {
                ageStr = String.format("%s", node.getDisplayName());
            }
        }
        if(StringUtil.isBlank(ageStr)){
            return;
        }
        // A picked age switches the text to dark color and a 85dp width, unlike the 90dp gray
        // placeholder.
        ageText.setTextColor(Color.parseColor("#333333"));
        ageText.setText(ageStr);
        ageText.setWidth(DeviceInfoUtil.getPixelFromDip(85.0F));

        // The birthday comes from the third "|"-separated field of the node's character code; a
        // code such as "x|y|5" stores "5", and a code with fewer than three fields leaves the
        // birthday as it was.
        if (!StringUtil.isBlank(node.getCharacterCode())) {
            String[] keyValues = node.getCharacterCode().split("\\|");
            if (keyValues != null && keyValues.length > 2) {
                passenger.birthday = keyValues[2];
            }
        }
    }


    /**
     * Builds the tree the age popup shows and selectChildAge later walks.
     */
    private void initFilterData() {
        if(ASMUtils.getInterface("ef64cc74a4e05680d9c268f143cc20c2", 10)!=null){
            ASMUtils.getInterface("ef64cc74a4e05680d9c268f143cc20c2", 10).accessFunc(10, new Object[0], this);
            return ;
        }
        HotelCity hotelCity;
        hotelCity = getDefaultCity();
        // The tree is built for a fixed default city, not the order's city.
        filterRoot = new HotelCommonAdvancedFilterRoot(hotelCity, 2, true);
        FilterNode childAgeNode = filterRoot.getChild("filter_child_age");
        FilterGroup childAgeGroup = childAgeNode != null && childAgeNode instanceof FilterGroup? (FilterGroup) childAgeNode : null;
        FilterGroup ageGroup = null;
        List<FilterNode> filterChildAgeNodes = null;
        if (childAgeGroup != null) {
            filterChildAgeNodes = childAgeGroup.getChildren(true);
            // Takes the entry at index 1 of the child-age group's children as the group of age
            // nodes, and casts it without a type check.
            ageGroup = (FilterGroup) filterChildAgeNodes.get(1);
        }
        if (ageGroup != null) {
            List<FilterNode> filterAgeNodes = ageGroup.getChildren(true);
            // Drops the first age node and rebuilds the group from what remains, so positions in
            // the age group shift down by one.
            filterAgeNodes.remove(0);
            ageGroup.removeAllChild();
            for (FilterNode filterNode : filterAgeNodes) {
                ageGroup.addNode(filterNode);
            }
        }
        // Drops the first child-age entry, appends the trimmed age group, and makes that list the
        // root's children in place of its old ones.
        filterChildAgeNodes.remove(0);
        filterChildAgeNodes.add(ageGroup);
        filterRoot.removeAllChild();
        for (FilterNode filterNode : filterChildAgeNodes) {
            filterRoot.addNode(filterNode);
        }

    }

    /**
     * Builds a fixed Singapore city used only to construct the filter tree.
     */
    private HotelCity getDefaultCity() {
        if(ASMUtils.getInterface("ef64cc74a4e05680d9c268f143cc20c2", 11)!=null)
            return (HotelCity) ASMUtils.getInterface("ef64cc74a4e05680d9c268f143cc20c2", 11).accessFunc(11, new Object[0], this);
        HotelCity defaultCity = new HotelCity();
        defaultCity.cityID = 73;
        defaultCity.cityName = "新加坡";
        defaultCity.cityNameEn = "Singapore";
        defaultCity.cityName_Combine = "新加坡";
        defaultCity.cityName_EnCombine = "Singapore(Singapore)";
        defaultCity.cityDataID = 4010;
        defaultCity.countryEnum = CityModel.CountryEnum.Global;
        return defaultCity;
    }

    /**
     * Must be called before the title button is clicked.
     */
    public void setOnSelectChildAgeFinishListener(OnSelectChildAgeFinishListener listener) {
        if(ASMUtils.getInterface("ef64cc74a4e05680d9c268f143cc20c2", 12)!=null){
            ASMUtils.getInterface("ef64cc74a4e05680d9c268f143cc20c2", 12).accessFunc(12, new Object[]{listener}, this);
            return ;
        }
        finishListener = listener;
    }

    private HotelTitleView titleView;
    private View rootView;
    private RelativeLayout childAgeLayout;
    private View childAgeDivider;
    private TextView ageText;
    private CheckBox maleCheckBox ;
    private CheckBox femaleCheckBox ;
    private CheckBox adultTypeCheckBox ;
    private CheckBox childTypeCheckBox ;
    /**
     * Both counts start at -1 and are changed only by getNewInstance; they are passed back to the
     * listener unchanged.
     */
    private int childCount = -1;
    private int adultCount = -1;
    private HotelCommonAdvancedFilterRoot filterRoot;
    /**
     * Owned by the caller and edited in place; a null value makes onCreate close the screen and
     * makes refreshViews return early.
     */
    private CtripPassengerModel passenger;
    private OnSelectChildAgeFinishListener finishListener;

    /**
     * Copies the passenger's saved values onto the check boxes and age row without firing the
     * click handlers.
     */
    private void refreshViews() {
        if(ASMUtils.getInterface("ef64cc74a4e05680d9c268f143cc20c2", 13)!=null){
            ASMUtils.getInterface("ef64cc74a4e05680d9c268f143cc20c2", 13).accessFunc(13, new Object[0], this);
            return ;
        }
        if(passenger==null){
            return ;
        }

        // Gender 2 means none, so neither box is checked then.
        if(passenger.gender!=2){
            if(passenger.gender==1) {
                maleCheckBox.setChecked(true);
            }
            if(passenger.gender==0){
                femaleCheckBox.setChecked(true);
            }
        }
        if(!StringUtil.emptyOrNull(passenger.passengerType)){
            if("A".equals(passenger.passengerType)){
                adultTypeCheckBox.setChecked(true);
            }
            if("C".equals(passenger.passengerType)){
                childTypeCheckBox.setChecked(true);
            }
        }

        // The age row is filled only for a type of "C" (case-insensitive) with a birthday that is
        // non-empty and not "-1"; otherwise it keeps its layout state.
        if (StringUtil.emptyOrNull(passenger.birthday) || !"C".equalsIgnoreCase(passenger.passengerType) ||"-1".equals(passenger.birthday)) {
        } else {
            ageText.setTextColor(Color.parseColor("#333333"));
            // The birthday holds an age in years; "0" shows as under one year and "7" shows as
            // "7岁".
            if ("0".equals(passenger.birthday)) {
                ageText.setText("<1岁");
            }else {
                ageText.setText(passenger.birthday + "岁");
            }
            childAgeDivider.setVisibility(View.VISIBLE);
            childAgeLayout.setVisibility(View.VISIBLE);
            ageText.setWidth(DeviceInfoUtil.getPixelFromDip(85.0F));
            // The same age is used as an index into the age nodes so the popup opens with it
            // preselected.
            int age = StringUtil.toInt(passenger.birthday);
            selectChildAge(age);
        }
    }

    private void selectChildAge(int childAge) {
        if(ASMUtils.getInterface("ef64cc74a4e05680d9c268f143cc20c2", 14)!=null){
            ASMUtils.getInterface("ef64cc74a4e05680d9c268f143cc20c2", 14).accessFunc(14, new Object[]{childAge}, this);
            return ;
        }
        // A negative age selects nothing and leaves the tree untouched.
        if (childAge < 0) {
            return;
        }
        // Walks the tree the same way as initFilterData, to the group at index 1 of the child-age
        // entry.
        FilterNode childAgeNode = filterRoot.getChild("filter_child_age");
        FilterGroup childAgeGroup = childAgeNode != null && childAgeNode instanceof FilterGroup? (FilterGroup) childAgeNode : null;
        FilterGroup ageGroup = null;
        List<FilterNode> filterChildAgeNodes = null;
        if (childAgeGroup != null) {
            filterChildAgeNodes = childAgeGroup.getChildren(true);
            ageGroup = (FilterGroup) filterChildAgeNodes.get(1);
        }
        if (ageGroup != null) {
            List<FilterNode> filterAgeNodes = ageGroup.getChildren(true);
            int size = filterAgeNodes.size();
            // Selects the node whose position equals the age, so age 3 selects the fourth node
            // left after initFilterData; an age at or past the node count selects nothing.
            for (int i = 0; i < size; i++) {
                if (i == childAge) {
                    filterAgeNodes.get(i).requestSelect(true);
                    break;
                }
            }
            // The age group is rebuilt from the same list, keeping its order while carrying the
            // selection.
            ageGroup.removeAllChild();
            for (FilterNode filterNode : filterAgeNodes) {
                ageGroup.addNode(filterNode);
            }
        }
        // Repeats the reshaping from initFilterData on the root: the first entry is dropped, the
        // age group is appended and the root's children are replaced.
        if (filterChildAgeNodes != null) {
            filterChildAgeNodes.remove(0);
            filterChildAgeNodes.add(ageGroup);
            filterRoot.removeAllChild();
            for (FilterNode filterNode : filterChildAgeNodes) {
                filterRoot.addNode(filterNode);
            }
        }
    }
}
