// Stand-in for the host app's framework: a fragment that talks to the server (its activity, and a request sent once it is up).
package ctrip.base.component;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

import ctrip.android.basebusiness.sotp.BaseServerInterface;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.business.sotp.CtripBussinessExchangeModel;
import ctrip.business.sotp.CtripServerManager;

public class CtripServiceFragment extends CtripBaseFragment {

    /** The hosting activity when it is a CtripBaseActivity, else null. */
    protected CtripBaseActivity mCtripBaseActivity;

    /** A request the page prepared while building its view; it is sent once the activity is created. */
    protected CtripBussinessExchangeModel mCtripBussinessExchangeModel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mCtripBaseActivity = context instanceof CtripBaseActivity ? (CtripBaseActivity) context : null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mCtripBussinessExchangeModel != null) {
            CtripBussinessExchangeModel model = mCtripBussinessExchangeModel;
            mCtripBussinessExchangeModel = null;
            CtripServerManager.getTargetNow(model, this, mCtripBaseActivity);
        }
        if (getActivity() != null) {
            CtripServerManager.attachToPending(getActivity().getIntent(), getServerInterfaces(getTagName()));
        }
    }

    /** The listeners that follow a request sent for this page; a page with a loading cover overrides this. */
    public ArrayList<BaseServerInterface> getServerInterfaces(String tag) {
        return new ArrayList<BaseServerInterface>();
    }

    /** Called when a login the page asked for went through; a page that waits for it overrides this. */
    public void handleLoginActionOnSuccess() {
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCtripBaseActivity = null;
    }
}
