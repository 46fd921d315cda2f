package ctrip.android.hotel.order.comment.mvplib;

/**
 * The side of a screen part that owns its logic; T is the view class it creates and drives.
 */
public interface Presenter<T extends IView> {
}
