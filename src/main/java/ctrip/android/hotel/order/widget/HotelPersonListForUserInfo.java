/*
 * Shows the passenger list inside personal info, and adds pull-to-refresh and an invite-friend
 * dialog on top of HotelPersonListBaseFragment. A pull asks CtripPassengerManager for a fresh list
 * with this fragment registered as receiver, and GetPassengerFinished later ends the refresh on
 * the UI thread. Tapping the invite row stores a new HotelPersonInviteFriendView in
 * inviteFriendView, then opens a customer dialog tagged "wx_invite_friend". The dialog framework
 * fetches that view through getCustomerView, so the field must be set before the dialog is shown.
 * When the share app is missing, a confirm dialog tagged "tag_execute_weixin" routes its positive
 * button to onPositiveBtnClick.
 */
package ctrip.android.hotel.order.widget;

import ctrip.android.hotel.R;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import ctrip.android.activity.CtripBaseActivityV2;
import ctrip.android.activity.manager.CtripDialogManager;
import ctrip.android.activity.model.CtripDialogType;
import ctrip.android.fragment.dialog.CtripCustomerFragmentCallBack;
import ctrip.android.fragment.dialog.CtripHandleDialogFragmentEvent;
import ctrip.android.fragment.helper.CtripFragmentExchangeController;
import ctrip.android.personinfo.DownloaderStateEnum;
import ctrip.android.personinfo.OperateStateEnum;
import ctrip.android.personinfo.passenger.CtripPassengerManager;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.base.logical.component.widget.CtripBottomRefreshListView;
import ctrip.base.logical.model.exchangeModel.CtripDialogExchangeModel;
import ctrip.base.logical.util.CtripActionLogUtil;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.controller.BusinessController;
import ctrip.business.controller.CacheKeyEnum;
import ctrip.business.controller.CtripConfig;
import ctrip.business.share.CTShare;
import ctrip.business.share.CTShareModel;
import ctrip.foundation.util.EncryptUtil;
import ctrip.foundation.util.StringUtil;

/**
 * @Description: 个人信息中的旅客列表视图
 */
public class HotelPersonListForUserInfo extends HotelPersonListBaseFragment implements CtripCustomerFragmentCallBack,
        CtripHandleDialogFragmentEvent {
    private static final String TAG = HotelPersonListForUserInfo.class.getName();
    /**
     * 点击邀请好友视图
     */
    protected RelativeLayout click_to_invite_friend;

    /**
     * 邀请好友弹框视图
     */
    private HotelPersonInviteFriendView inviteFriendView;


    /**
     * Factory that hands the bundle over as fragment arguments; no keys are read here.
     */
    public static HotelPersonListForUserInfo getNewInstance(Bundle bundle) {
        HotelPersonListForUserInfo personFragment = new HotelPersonListForUserInfo();
        personFragment.setArguments(bundle);
        return personFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // PageCode is set before super.onCreate runs, and showWhatName and businessType after it;
        // businessType 149 is the value later put under "BusinessType" when the edit view opens.
        PageCode = "widget_person_main";
        super.onCreate(savedInstanceState);
        showWhatName = 4;
        businessType = 149;
    }

    @Override
    protected int getLayout() {
        return 2130903395;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = super.onCreateView(inflater, container, savedInstanceState);
        person_list_data.setSupportPullToRefresh(true);
        person_list_data.setOnRefreshListener(new CtripBottomRefreshListView.IOnRefreshListener() {
            @Override
            public void OnRefresh() {
                // A refresh starts only when the manager's Read state is not isLoading, so pulls
                // made during a download are ignored.
                DownloaderStateEnum loadingState = CtripPassengerManager.getInstance().getLoadingState(OperateStateEnum.Read, null);
                if (DownloaderStateEnum.isLoading != loadingState) {
                    person_list_data.setPromptText("");
                    // The prompt text is cleared and selectionIndex goes back to 0 before new data
                    // arrives.
                    selectionIndex = 0;
                    // The manager reports isLoading only while this fragment registers as the
                    // passenger-data receiver; the state read above is put back before
                    // refreshPassengerList(false) starts the request.
                    CtripPassengerManager.getInstance().getLoadingState(OperateStateEnum.Update, DownloaderStateEnum.isLoading);
                    CtripPassengerManager.getInstance().registGetPassengerData(HotelPersonListForUserInfo.this);
                    CtripPassengerManager.getInstance().getLoadingState(OperateStateEnum.Update, loadingState);
                    CtripPassengerManager.getInstance().refreshPassengerList(false);
                }

            }
        });
        //邀请好友
        click_to_invite_friend = (RelativeLayout) view.findViewById(R.id.click_to_invite_friend);
        click_to_invite_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new invite view and replaces the field that getCustomerView
                // hands to the dialog.
                inviteFriendView = new HotelPersonInviteFriendView(getActivity());
                FrameLayout.LayoutParams paramsTmp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                inviteFriendView.setLayoutParams(paramsTmp);
                // The tag "wx_invite_friend" links three places: the builder key here, the match
                // in getCustomerView, and the fragment removal done by the close button.
                CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder =
                        new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.CUSTOMER, "wx_invite_friend");
                inviteFriendView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks in the invite view are split by child id: the close id removes
                        // the dialog fragment, the friend bar id shares, and any other id does
                        // nothing.
                        if (v.getId() == R.id.hotel_person_close) { //关闭
                            if (getFragmentManager() != null) {
                                CtripFragmentExchangeController.removeFragment(getFragmentManager(), "wx_invite_friend");
                            }
                        } else if (v.getId() == R.id.llayout_hotel_person_bottom_bar_friend) { // 微信邀请好友
                            CtripActionLogUtil.logCode("c_passenger_invite_wxfriends");
                            CTShare share = new CTShare(context, "149");
                            // Shares only when the CTShareTypeWeixinFriend target is installed;
                            // otherwise the confirm dialog offers a download.
                            if (share.isThirdAppInstallWithShareType(CTShare.CTShareType.CTShareTypeWeixinFriend)) {
                                // 微信已经安装，直接转跳到微信分享界面
                                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), 2130838759);
                                String uuid = getEncryptedUserId();
                                CTShareModel shareModel = null;
                                String url = "";
                                // In a test build the envType preference, which defaults to "UAT",
                                // picks the host: "FAT" and "UAT" each get their own, and any
                                // other value leaves url empty. Other builds use the production
                                // host. Each host gets the encrypted user id appended as c1.
                                if (CtripConfig.isTestEnv()) {
                                    String act = BusinessController.getApplication().getSharedPreferences("ConfigSetting", Context.MODE_PRIVATE).getString("envType", "UAT");
                                    if (act.equals("FAT")) {
                                        url = "https://m.fat.example/webapp/cpage/passengereditwechat?c1=" + uuid;
                                    } else if (act.equals("UAT")) {
                                        url = "https://m.uat.example/webapp/cpage/passengereditwechat?c1=" + uuid;
                                    }
                                } else {
                                    url = "https://m.app.example/webapp/cpage/passengereditwechat?c1=" + uuid;
                                }
                                shareModel = new CTShareModel("旅客信息填写表", "我正为你预定旅行产品，需要你填写信息！", url, bitmap);
                                // The result callback is empty, so neither success nor failure of
                                // the share reaches this list.
                                share.doOneShare(shareModel, CTShare.CTShareType.CTShareTypeWeixinFriend, new CTShare.CTShareResultListener() {

                                    @Override
                                    public void onShareResultBlock(CTShare.CTShareResult result, CTShare.CTShareType shareType, String errMessage) {

                                    }
                                });
                            } else {
                                // 微信未安装，提示是否去下载
                                showConfirmDialog("", "未安装微信\n是否去下载最新版微信？", "去下载", "取消", true, true, "tag_execute_weixin");
                            }
                        }
                    }
                });
                builder.setHasTitle(false);
                // The dialog is shown only while a fragment manager is available; the cast
                // requires the host activity to be a CtripBaseActivityV2.
                if (getFragmentManager() != null) {
                    CtripDialogManager.showDialogFragment(getFragmentManager(), builder.creat(), HotelPersonListForUserInfo.this, (CtripBaseActivityV2) getActivity());
                }
            }
        });
        return view;
    }

    /**
     * Builds an EXCUTE dialog that uses the tag both as builder key and through setTag, with this
     * fragment as callback, so button presses come back to onPositiveBtnClick or onNegtiveBtnClick
     * with that tag; no activity is passed.
     */
    private void showConfirmDialog(String title, String message, String postive, String negtive, boolean isSpace,
                                   boolean isbackable, String tag) {
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder =
                new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, tag);
        builder.setTag(tag);
        builder.setDialogContext(message);
        builder.setBackable(isbackable);
        builder.setDialogTitle(title);
        builder.setPostiveText(postive);
        builder.setNegativeText(negtive);
        builder.setSpaceable(isSpace);
        CtripDialogExchangeModel model = builder.creat();
        CtripDialogManager.showDialogFragment(getFragmentManager(), model, this, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //设置title
        person_list_title.setTitleText(getResources().getString(2131298911));
        // The title button is hidden, and the title and add-row texts are loaded from string
        // resources once the activity exists.
        person_list_title.setTitleButtonVisible(false);
        click_to_add_text.setText(getResources().getString(2131299653));
    }

    @Override
    protected int isThisPersonSelect(CtripPassengerModel ctripPassengerModel) {
        // Returns -1 for every passenger, whatever the model holds.
        return -1;
    }

    @Override
    protected void goToPersonEditView(CtripPassengerModel ctripPassengerModel, boolean isAdd) {
        // The edit fragment gets the passenger under "PersonModel", the add flag under "isAdd" and
        // businessType (149) under "BusinessType". This fragment becomes its target with request
        // code 0, and it is added under its own tag name.
        Bundle bundle = new Bundle();
        bundle.putSerializable("PersonModel", ctripPassengerModel);
        bundle.putBoolean("isAdd", isAdd);
        bundle.putInt("BusinessType", businessType);
        HotelPersonEditViewForUserInfoV2 editFragment = HotelPersonEditViewForUserInfoV2.getNewInstance(bundle);
        editFragment.setTargetFragment(this, 0);
        CtripFragmentExchangeController.addFragment(getFragmentManager(), editFragment, editFragment.getTagName());
    }

    @Override
    public void GetPassengerFinished(final boolean isSuccess, BusinessResponseEntity responseBean) {
        // The base class handles the data first. Ending the pull-to-refresh is posted to the UI
        // thread because the callback may arrive on another thread, and the null check covers a
        // list view that is gone.
        super.GetPassengerFinished(isSuccess, responseBean);
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                if (person_list_data != null) {
                    person_list_data.onRefreshComplete(isSuccess);
                }
            }
        });
    }

    private String getEncryptedUserId() {
        // Get uid
        String uid = BusinessController.getAttribute(CacheKeyEnum.user_id);
        // A missing or empty user id becomes "-1" before encryption.
        if (StringUtil.emptyOrNull(uid)) {
            uid = "-1";
        }
        // If encryption throws, the trace is printed and the id is returned unchanged, for example
        // "-1" for an empty id.
        try {
            uid = EncryptUtil.encrypt(uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uid;
    }

    @Override
    public View getCustomerView(String tag) {
        // Returns the invite view only for the "wx_invite_friend" tag, and only once a tap has
        // created it; any other tag, or no view yet, gives null.
        if ("wx_invite_friend".equals(tag)) {
            if (inviteFriendView != null)
                return inviteFriendView;
        }
        return null;
    }

    @Override
    public void onPositiveBtnClick(String tag) {
        // Only the download prompt's tag is handled, compared ignoring case. It opens the download
        // page with ACTION_VIEW, and any exception, such as no activity able to view the link,
        // ends the method silently.
        if ("tag_execute_weixin".equalsIgnoreCase(tag)) {
            try {
                Uri content_url = Uri.parse("http://weixin.qq.com/m");
                Intent intent = new Intent(Intent.ACTION_VIEW, content_url);
                getActivity().startActivity(intent);
            } catch (Exception e) {
                return;
            }
        }
    }

    /**
     * Declining the download prompt triggers no action here.
     */
    @Override
    public void onNegtiveBtnClick(String tag) {
    }
}
