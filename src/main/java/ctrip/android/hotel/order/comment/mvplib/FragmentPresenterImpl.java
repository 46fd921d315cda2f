/*
 * Fragment base that builds its view from the generic type argument inside onCreateView and
 * returns the inflated root. Unlike the activity bases, it creates the view before binding the
 * presenter.
 */
package ctrip.android.hotel.order.comment.mvplib;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ctrip.base.component.CtripBaseFragment;

public class FragmentPresenterImpl<T extends IView> extends CtripBaseFragment implements Presenter<T> {

    protected T mView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This hook runs before any view exists, so subclasses must not touch mView here.
        create(savedInstanceState);
        if (getViewClass() != null) {
            try {
                mView = getViewClass().newInstance();
                View view = mView.create(inflater, container);
                // The presenter is bound only after create, so the view's created() runs while its
                // mPresenter is still null.
                mView.bindPresenter(this);
                mView.bindEvent();
                created(savedInstanceState);
                return view;
            } catch (Exception e) {
                throw new RuntimeException(e.getMessage());
            }
        }
        // Returning null gives the fragment no UI when no view class resolves.
        return null;
    }

    public Class<T> getViewClass() {
        return GenericTypes.resolveTypeArgument(getClass());
    }

    public void create(Bundle savedInstanceState) {

    }

    public void created(Bundle savedInstanceState) {

    }
}
