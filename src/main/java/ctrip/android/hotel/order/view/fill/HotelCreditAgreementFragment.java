/*
 * Shows an agreement page in a WebView with a single button that closes it. onCreateView inflates
 * the layout, sets the page code, wires the button to this fragment's onClick and keeps the
 * WebView. onViewCreateCompleted then loads a URL read from HotelCacheableDB into that WebView. A
 * click on the button ends in dismissSelf.
 */
package ctrip.android.hotel.order.view.fill;

import ctrip.android.hotel.order.R;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.hotel.storage.cache.HotelCacheableDB;
import ctrip.android.hotel.view.UI.base.HotelBaseFragment;

/**
 * 信用协议界面
 * 使用WebView显示协议内容
 */
public class HotelCreditAgreementFragment extends HotelBaseFragment implements View.OnClickListener {
    // 关闭按钮
    private View confirmButton;
    // WebView显示协议内容
    private WebView agreementWebView;
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (ASMUtils.getInterface("19b25576d06cd3faabb04d00986dec36", 1) != null) {
            return (View) ASMUtils.getInterface("19b25576d06cd3faabb04d00986dec36", 1).accessFunc(1, new Object[]{inflater, container, savedInstanceState}, this);
        }
        // Sets the page code inherited from HotelBaseFragment before the view is built.
        mPageCode = "hotel_credit_agree";
        View view = inflater.inflate(R.layout.hotel_order_fill_credit_agree_fragment_layout, container, false);
        confirmButton = view.findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(this);
        agreementWebView = (WebView) view.findViewById(R.id.agreement_web_view);
        return view;
    }
    
    @Override
    public void onViewCreateCompleted() {
        if (ASMUtils.getInterface("19b25576d06cd3faabb04d00986dec36", 2) != null) {
            ASMUtils.getInterface("19b25576d06cd3faabb04d00986dec36", 2).accessFunc(2, new Object[0], this);
            return;
        }
        // Reads the agreement URL by a numeric id from the cache; this relies on agreementWebView
        // having already been assigned in onCreateView.
        String url = HotelCacheableDB.instance().getRemarkSpecialOfferByID(151110);
        agreementWebView.loadUrl(url);
    }
    
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("19b25576d06cd3faabb04d00986dec36", 3) != null) {
            ASMUtils.getInterface("19b25576d06cd3faabb04d00986dec36", 3).accessFunc(3, new Object[]{view, savedInstanceState}, this);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Applies the blue-title-bar status bar style to the host activity once the view exists.
        CtripStatusBarUtil.setStatusBarForBlueTitleBar(getActivity());
    }
    
    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("19b25576d06cd3faabb04d00986dec36", 4) != null) {
            ASMUtils.getInterface("19b25576d06cd3faabb04d00986dec36", 4).accessFunc(4, new Object[]{v}, this);
            return;
        }
        // Only the confirm button is registered with this listener, and only its id closes the
        // page.
        if (v.getId() == R.id.confirm_button) {
            closeFragment();
        }
    }
    
    private void closeFragment() {
        if (ASMUtils.getInterface("19b25576d06cd3faabb04d00986dec36", 5) != null) {
            ASMUtils.getInterface("19b25576d06cd3faabb04d00986dec36", 5).accessFunc(5, new Object[0], this);
            return;
        }
        // Closing is delegated to dismissSelf from the base fragment.
        dismissSelf();
    }
}
