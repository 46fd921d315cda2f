/*
 * Same view-building flow as ActivityPresenterImpl, placed on the app's base activity class.
 * onBeforeViewCreate runs, the view is created from the generic type argument, the presenter is
 * bound, the root becomes the content, then events are bound and onViewCreated is called.
 */
package ctrip.android.hotel.order.comment.mvplib;

import android.os.Bundle;

import ctrip.android.basebusiness.activity.CtripBaseActivity;

public class FragmentActivityPresenterImpl<T extends IView> extends CtripBaseActivity implements Presenter<T> {

    protected T view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onBeforeViewCreate(savedInstanceState);
        try {
            if (getViewClass() != null) {
                // newInstance needs an accessible no-argument constructor on the view class, or
                // the RuntimeException below is thrown.
                view = getViewClass().newInstance();
                view.bindPresenter(this);
                setContentView(view.create(getLayoutInflater(), null));
                view.bindEvent();
                onViewCreated(savedInstanceState);
            }
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public Class<T> getViewClass() {
        return GenericTypes.resolveTypeArgument(getClass());
    }

    public void onBeforeViewCreate(Bundle savedInstanceState) {
    }


    public void onViewCreated(Bundle savedInstanceState) {
    }
}
