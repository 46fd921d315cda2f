/*
 * Holds one text fragment with its type, link and extra data for building linked text.
 */
package ctrip.android.hotel.order.bean.viewmodel;

public class RichLinkViewModel {

    public int textType;

    public String text;

    public String link;

    public String ext;
}
