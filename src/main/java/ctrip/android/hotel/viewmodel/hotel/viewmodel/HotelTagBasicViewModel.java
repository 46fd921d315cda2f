package ctrip.android.hotel.viewmodel.hotel.viewmodel;

/**
 * One text part of a tag: text, size (sp), colours as "#AARRGGBB" strings.
 */
public class HotelTagBasicViewModel {

    public String tagTitle = "";
    public float tagFontSize;
    public String tagFontColor = "";
    public String tagBackgroundColor = "";
}
