/*
 * Pairs a gift id with an image string; both start null.
 */
package ctrip.android.hotel.order.chat.model;

public class GiftImageModel {
    public String giftId;
    public String image;
}
