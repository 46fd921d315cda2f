// Stand-in for the host app's framework (older package): a request listener for screens that handle only some outcomes.
package ctrip.android.activity.interfaces;

import ctrip.business.viewmodel.ResponseModel;
import ctrip.sender.SenderResultModel;

public abstract class CtripServerInterfaceNormal implements BaseServerInterface {

    @Override
    public void bussinessStar(SenderResultModel senderResultModel) {
    }

    @Override
    public void bussinessSuccess(String token, ResponseModel responseModel, boolean isFromCache) {
    }

    @Override
    public void bussinessFail(String token, ResponseModel responseModel, boolean isFromCache) {
    }

    @Override
    public void bussinessCancel(String token, ResponseModel responseModel) {
    }
}
