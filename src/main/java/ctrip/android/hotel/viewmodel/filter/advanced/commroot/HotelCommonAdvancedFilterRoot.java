package ctrip.android.hotel.viewmodel.filter.advanced.commroot;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import ctrip.android.hotel.viewmodel.citylist.HotelCity;
import ctrip.android.hotel.viewmodel.filter.FilterGroup;
import ctrip.android.hotel.viewmodel.filter.FilterNode;

/**
 * The advanced filters of a city's hotel search. Kind 2 is the children filter: "filter_child_age"
 * holds "不携带" (no child) and the age group, whose first node is its title followed by the ages
 * 0 to 17. An age's code is "filter_child_age|birth date|age", the birth date being today's date
 * that many years ago (yyyy-MM-dd); the guest pages keep the third field, the age in years, as the
 * passenger's birthday.
 */
public class HotelCommonAdvancedFilterRoot extends FilterGroup {

    public static final String KEY_CHILD_AGE = "filter_child_age";
    private static final int KIND_CHILDREN = 2;
    private static final int MAX_CHILD_AGE = 17;

    /**
     * Builds the filters of this kind for the city; singleChoice makes every group single-choice.
     */
    public HotelCommonAdvancedFilterRoot(HotelCity city, int kind, boolean singleChoice) {
        super("filter_root_" + (city == null ? 0 : city.cityID), "", singleChoice);
        if (kind == KIND_CHILDREN) {
            addNode(buildChildAgeGroup(singleChoice));
        }
    }

    private static FilterGroup buildChildAgeGroup(boolean singleChoice) {
        FilterGroup childAge = new FilterGroup(KEY_CHILD_AGE, "儿童", singleChoice);
        childAge.addNode(new FilterNode(KEY_CHILD_AGE + "_none", "不携带", ""));
        FilterGroup ages = new FilterGroup(KEY_CHILD_AGE + "_ages", "儿童年龄", singleChoice);
        ages.addNode(new FilterNode(KEY_CHILD_AGE + "_title", "选择年龄", ""));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        for (int age = 0; age <= MAX_CHILD_AGE; age++) {
            Calendar birthday = Calendar.getInstance();
            birthday.add(Calendar.YEAR, -age);
            String name = age == 0 ? "<1岁" : age + "岁";
            ages.addNode(new FilterNode(KEY_CHILD_AGE + "_" + age, name,
                    KEY_CHILD_AGE + "|" + format.format(birthday.getTime()) + "|" + age));
        }
        childAge.addNode(ages);
        return childAge;
    }
}
