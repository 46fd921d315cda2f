// Stand-in for the host app's framework: the page's callbacks of a request watched by the older CtripLoadingLayout.
package ctrip.base.logical.component.widget.loadinglayout;

import ctrip.business.viewmodel.ResponseModel;

public interface CtripLoadingCallBackListener {

    void businessSuccess(String token, ResponseModel responseModel, boolean isFromCache);

    void businessFail(String token, ResponseModel responseModel, boolean isFromCache);

    void businessCancel(String token, ResponseModel responseModel);
}
