package ctrip.android.hotel.viewmodel.hotel.viewmodel;

/**
 * One hotel policy: title, text and how the text is shown.
 */
public class SinglePoliciesViewModel {

    public String itemTitle = "";
    public String itemValue = "";
    public int itemType;
}
