package ctrip.android.hotel.viewmodel.hotel.viewmodel;

/**
 * How a tag is drawn: its main text part, frame colour and width, corner radius.
 */
public class HotelTagStyleViewModel {

    public HotelTagBasicViewModel mainTagViewModel = new HotelTagBasicViewModel();
    public String tagFrameColor = "";
    /** Frame width in dp. */
    public float tagFrameWidth;
    /** Corner radius in dp. */
    public float tagCornerRadius;
}
