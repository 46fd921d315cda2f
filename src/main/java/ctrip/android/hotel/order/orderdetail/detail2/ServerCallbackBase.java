/*
 * Base for SOTP service callbacks. The final bussinessSuccess and bussinessFail pass results to
 * the overridable onSuccess and onFail hooks, and only when an owner is present; bussinessStar and
 * bussinessCancel do nothing.
 */
package ctrip.android.hotel.order.orderdetail.detail2;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;

public abstract class ServerCallbackBase implements BaseServerInterface {
    private FragmentActivity activity;
    /**
     * A hook runs for this fragment only while fragment.getActivity() is non-null, meaning the
     * fragment is attached.
     */
    private Fragment fragment;

    public ServerCallbackBase(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void bussinessStar(SenderResultModel model) {
    }

    @Override
    final public void bussinessSuccess(String action, ResponseModel responseModel, boolean from_cache) {
        if (activity != null) { // 如果是Activity
            onSuccess(action, responseModel, from_cache);
        }
        if (fragment != null && fragment.getActivity() != null) { // 增加对Fragment的处理
            onSuccess(action, responseModel, from_cache);
        }
    }

    /**
     * Does nothing by default; subclasses override it to handle the response.
     */
    public void onSuccess(String action, ResponseModel responseModel, boolean from_cache) {
    }

    @Override
    final public void bussinessFail(String action, ResponseModel responseModel, boolean from_cache) {
        if (activity != null) { // 如果是Activity
            onFail(action, responseModel, from_cache);
        }
        if (fragment != null && fragment.getActivity() != null) { // 增加对Fragment的处理
            onFail(action, responseModel, from_cache);
        }
    }

    public void onFail(String action, ResponseModel responseModel, boolean from_cache) {
    }

    @Override
    public void bussinessCancel(String action, ResponseModel responseModel) {

    }
}
