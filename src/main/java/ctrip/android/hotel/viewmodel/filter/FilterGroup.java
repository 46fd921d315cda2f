package ctrip.android.hotel.viewmodel.filter;

public class FilterGroup {
}
