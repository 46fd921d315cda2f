/*
 * Pairs a gift id with its image string.
 */
package ctrip.android.hotel.order.librichtexteditor;

public class GiftImageModel {
    public String giftId;
    public String image;
}
