/*
 * Contract driven by the presenter bases in the order bindPresenter, create (which calls created),
 * bindEvent; the fragment base swaps the first two.
 */
package ctrip.android.hotel.order.comment.mvplib;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface IView {
    int getLayoutId();

    View create(LayoutInflater inflater, ViewGroup container);

    <V extends View> V findViewById(int id);

    void created();

    void bindPresenter(Presenter presenter);

    void bindEvent();
}
