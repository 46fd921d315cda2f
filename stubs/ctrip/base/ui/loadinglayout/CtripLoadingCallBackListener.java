// Stand-in for the host app's framework: the page's callbacks of a request watched by a CtripLoadingLayout.
package ctrip.base.ui.loadinglayout;

import ctrip.android.basebusiness.sotp.models.ResponseModel;

public interface CtripLoadingCallBackListener {

    void businessSuccess(String token, ResponseModel responseModel, boolean isFromCache);

    void businessFail(String token, ResponseModel responseModel, boolean isFromCache);

    void businessCancel(String token, ResponseModel responseModel);
}
