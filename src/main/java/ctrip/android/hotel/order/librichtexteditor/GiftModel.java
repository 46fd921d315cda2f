package ctrip.android.hotel.order.librichtexteditor;

/**
 * 赠送礼物
 */
public class GiftModel {
    /**
     * Created eagerly, so ext fields can be set without a null check.
     */
    public GiftImageModel ext = new GiftImageModel();
    /**
     * true shows the gift greyed out, false shows it normally.
     */
    public boolean isPresent; //1 置灰展示，0正常
    public String title;  //name
    public String action; //actionkey 唯一主键
}
