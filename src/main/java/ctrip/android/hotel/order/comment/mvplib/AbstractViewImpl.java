/*
 * Base for views in this small MVP layer. create inflates getLayoutId() without attaching it,
 * keeps the root, then calls created(), and subclasses find their children through that root.
 */
package ctrip.android.hotel.order.comment.mvplib;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class AbstractViewImpl implements IView {
    protected View mRootView;
    protected Presenter mPresenter;

    public View create(LayoutInflater inflater, ViewGroup container) {
        // The host attaches the root itself, either through setContentView or by returning it from
        // onCreateView.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        created();
        return mRootView;
    }

    /**
     * Only valid after create, because mRootView is null before that.
     */
    public <V extends View> V findViewById(int id) {
        return mRootView.findViewById(id);
    }

    @Override
    public void created() {
    }

    @Override
    public void bindEvent() {
    }

    @Override
    public void bindPresenter(Presenter presenter) {
        mPresenter = presenter;
    }

}
