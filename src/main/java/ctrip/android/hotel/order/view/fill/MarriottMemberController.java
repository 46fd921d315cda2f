/*
 * Looks up a Marriott member ID through HotelThirdPartMemberManager, fills it into an editable bar
 * if the user has left the bar empty, and saves contact info back through the same manager.
 * queryMemberInfo starts the lookup. The listener's onSuccess then stores the ID in
 * orderCache.cityName and posts message 4097 to uiHandler, whose handler calls fillMemberId.
 * setMemberIdBar must run before that message is handled, or nothing is filled. cancelPending
 * drops any message still queued.
 */
package ctrip.android.hotel.order.view.fill;

import android.os.Handler;
import android.os.Message;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.CtripEditableInfoBar;
import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.android.hotel.view.common.tools.HotelThirdPartMemberManager;
import ctrip.base.component.CtripServiceFragment;
import ctrip.foundation.util.StringUtil;

public class MarriottMemberController {

    private CtripServiceFragment fragment;
    private HotelThirdPartMemberManager memberManager;
    private BaseHotelOrderCacheBean orderCache;
    private CtripEditableInfoBar memberIdBar;

    /**
     * The no-argument Handler constructor binds it to the looper of the thread that builds the
     * controller, so fillMemberId runs on that thread.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // When ASMUtils returns an interface for this key and index, the call is handed to it
            // and the body below is skipped; the methods below open with the same check.
            if (ASMUtils.getInterface("f1ba6c1b63165637746a50275b94aaf4", 1) != null) {
                ASMUtils.getInterface("f1ba6c1b63165637746a50275b94aaf4", 1).accessFunc(1, new Object[]{msg}, this);
                return;
            }
            // Message codes other than 4097 are ignored.
            switch (msg.what) {
                case 4097:
                    fillMemberId();
                    break;
            }
        }
    };
    /**
     * Passed to the manager in the constructor, so it receives the results that queryMemberInfo
     * asks for.
     */
    private HotelThirdPartMemberManager.OnThirdPartMemberInfoReceviedListener memberInfoListener
            = new HotelThirdPartMemberManager.OnThirdPartMemberInfoReceviedListener() {
        @Override
        public void onSuccess(HotelThirdPartMemberManager.CtripThirdPartMemberModel memberModel) {

            if (ASMUtils.getInterface("03505a4ba20e4901d56379fa4c3c536d", 1) != null) {
                ASMUtils.getInterface("03505a4ba20e4901d56379fa4c3c536d", 1).accessFunc(1, new Object[]{memberModel}, this);
                return;
            }
            if (memberModel == null) {
                return;
            }
            if (orderCache == null) {
                return;
            }
            if (uiHandler == null) {
                return;
            }
            // thirdPartType must be non-null here, or equalsIgnoreCase throws; results for any
            // other third-party type are dropped.
            if (!memberModel.thirdPartType.equalsIgnoreCase("Marriott")) {
                return;
            }

            if (!StringUtil.emptyOrNull(memberModel.memberID)) {
                // 暂存会员号，随后回填到输入框
                orderCache.cityName = memberModel.memberID;
                // The bar is not written here; the message defers the write to fillMemberId on the
                // handler's thread.
                uiHandler.sendEmptyMessage(4097);
            }
        }
    };

    public MarriottMemberController(CtripServiceFragment fragment, BaseHotelOrderCacheBean orderCache) {
        this.fragment = fragment;
        this.orderCache = orderCache;
        memberManager = HotelThirdPartMemberManager.getNewInstance(memberInfoListener);
    }

    public void cancelPending() {
        if (ASMUtils.getInterface("49e6a356501050cff852a1e6686de96e", 1) != null) {
            ASMUtils.getInterface("49e6a356501050cff852a1e6686de96e", 1).accessFunc(1, new Object[]{}, this);
            return;
        }
        // A null token removes every pending message and callback, so a queued 4097 no longer
        // reaches fillMemberId.
        uiHandler.removeCallbacksAndMessages(null);
    }

    public void setMemberIdBar(CtripEditableInfoBar memberIdBar) {
        if (ASMUtils.getInterface("49e6a356501050cff852a1e6686de96e", 2) != null) {
            ASMUtils.getInterface("49e6a356501050cff852a1e6686de96e", 2).accessFunc(2, new Object[]{memberIdBar}, this);
            return;
        }
        this.memberIdBar = memberIdBar;
    }

    public void fillMemberId() {
        if (ASMUtils.getInterface("49e6a356501050cff852a1e6686de96e", 3) != null) {
            ASMUtils.getInterface("49e6a356501050cff852a1e6686de96e", 3).accessFunc(3, new Object[]{}, this);
            return;
        }
        // Nothing is filled once the fragment has no activity.
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        // Text the user has already typed is never overwritten; the value comes from
        // orderCache.cityName as set by onSuccess.
        if (memberIdBar != null && StringUtil.emptyOrNull(memberIdBar.getEditorText())) {
            memberIdBar.setEditorText(orderCache.cityName);
        }
    }

    public void queryMemberInfo() {
        if (ASMUtils.getInterface("49e6a356501050cff852a1e6686de96e", 4) != null) {
            ASMUtils.getInterface("49e6a356501050cff852a1e6686de96e", 4).accessFunc(4, new Object[]{}, this);
            return;
        }
        // The lookup runs when orderCache is null or isChecked is true; it is skipped only when a
        // cache exists with isChecked false.
        if (orderCache == null || orderCache.isChecked) {
            memberManager.getMarriottMemberInfo();
        }
    }

    public void saveMemberInfo() {
        if (ASMUtils.getInterface("49e6a356501050cff852a1e6686de96e", 5) != null) {
            ASMUtils.getInterface("49e6a356501050cff852a1e6686de96e", 5).accessFunc(5, new Object[]{}, this);
            return;
        }
        // Saving needs a cache with isChecked true and a non-empty contactInfo; otherwise nothing
        // is sent.
        if (orderCache != null && orderCache.isChecked) {
            if (!StringUtil.emptyOrNull(orderCache.contactInfo)) {
                memberManager.saveMarriottMemberInfo(orderCache.contactInfo);
            }
        }
    }

}
