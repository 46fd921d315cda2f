/*
 * Gift entry whose nested image model is always created up front.
 */
package ctrip.android.hotel.order.chat.model;

public class GiftModel {
    public boolean isPresent;
    public GiftImageModel ext = new GiftImageModel();
    public String title;
    public String action;
}
