// Stand-in for the host app's React Native page: it cannot run the page's script, so it records the
// page URL it was opened with (argument "CRNURLKey"), shows an empty view and reports the page as
// displayed once that view is up.
package ctrip.android.reactnative;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class CRNBaseFragment extends Fragment {

    /** The page URLs that were opened, oldest first. */
    public static final List<String> openedUrls = new ArrayList<>();

    private OnReactViewDisplayListener displayListener;
    private OnLoadRNErrorListener errorListener;
    private Object reactInstance;

    public void setReactViewDisplayListener(OnReactViewDisplayListener listener) {
        displayListener = listener;
    }

    public void setLoadRNErrorListener(OnLoadRNErrorListener listener) {
        errorListener = listener;
    }

    /** The loaded page, or null until the fragment's view was created. */
    public Object getReactInstanceManager() {
        return reactInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String url = getArguments() == null ? null : getArguments().getString("CRNURLKey");
        if (url == null || url.isEmpty()) {
            if (errorListener != null) {
                errorListener.onErrorBrokeCallback(-1, "no CRNURLKey");
            }
        } else {
            openedUrls.add(url);
            reactInstance = url;
        }
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (reactInstance != null && displayListener != null) {
            displayListener.reactViewDisplayed();
        }
    }

    /** Back inside the page: the page keeps no history, so the screen holding it closes. */
    public void goBack() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    public interface OnReactViewDisplayListener {
        void reactViewDisplayed();
    }

    public interface OnLoadRNErrorListener {
        void onErrorBrokeCallback(int errorCode, String errorMessage);
    }
}
