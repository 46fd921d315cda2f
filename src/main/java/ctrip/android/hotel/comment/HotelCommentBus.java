/*
 * Dispatches hotel comment requests that arrive on the bus, matching each route by its string.
 * Most routes point a caller-supplied Intent at a comment activity and launch it through the
 * shared startActivity helper, which chooses a support fragment, a framework fragment, an activity
 * or a new task as the launcher. Two routes talk to the server first. The edit route fetches
 * comment info before opening the edit screen, and the RN submit route posts ratings and reports
 * the result to a React Native callback. Other routes relay a push as an in-app broadcast, show or
 * hide a tagged loading dialog on the UI thread, or pass data to screens through Session
 * attributes.
 */
package ctrip.android.hotel.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.ubt.mobile.util.StringUtil;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableNativeMap;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.bus.BusObject;
import ctrip.android.hotel.common.comment.cachebean.HotelCommentsSubmitCacheBean;
import ctrip.android.hotel.common.comment.sender.HotelCommentsSubmitSender;
import ctrip.android.hotel.common.hoteldetail.HotelRoomInfoWrapper;
import ctrip.android.hotel.model.HotelCommentSearchResponse;
import ctrip.android.hotel.model.model.comment.CommentSubmitViewModel;
import ctrip.android.hotel.model.model.comment.HotelCommentImageViewModel;
import ctrip.android.hotel.model.model.comment.HotelCommentViewModel;
import ctrip.android.hotel.order.comment.HotelCommentErrorActivity;
import ctrip.android.hotel.order.comment.HotelCommentListActivity;
import ctrip.android.hotel.order.comment.HotelCommentShareActivity;
import ctrip.android.hotel.order.comment.HotelPhotoViewActivity;
import ctrip.android.hotel.order.comment.HotelThirdCommentActivity;
import ctrip.android.hotel.order.comment.edit.HotelOrderCommentActivity;
import ctrip.android.hotel.order.comment.edit.HotelOrderCommentFragement;
import ctrip.android.hotel.order.comment.edit.result.HotelOrderCommentResultActivity;
import ctrip.android.hotel.order.comment.edit.result.model.CommentBizTagsSearchResponse;
import ctrip.android.hotel.order.comment.service.CommentInfoSender;
import ctrip.android.hotel.sender.HotelServiceConfigProfile;
import ctrip.android.hotel.view.UI.list.BaseServerInterfaceAdapter;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.storage.session.Session;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.business.sotp.CtripBussinessExchangeModel;
import ctrip.business.sotp.CtripServerManager;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.business.util.CheckDoubleClick;
import ctrip.crn.proxy.utils.ReactNativeJson;
import ctrip.foundation.util.CtripURLUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Routes hotel comment bus calls by nextBusName. Each route reads its arguments by position from
 * args, so callers must pass them in the order that route casts them.
 */
public class HotelCommentBus extends BusObject{
    /**
     * The show and hide methods share this fragment tag, so hideCommentLoadingDialog removes
     * exactly the dialog that showCommentLoadingDialog added.
     */
    private  static final String TAG_COMMENT_LOADING = "hotel_comment_loading_tag" ;    //  LoadingDialog 的 Tag

    public HotelCommentBus(String busName) {
        super(busName);
        // Runs in the constructor, so both response classes are registered before any route can
        // send a request.
        registerServiceResponse();
    }

    /**
     * Asynchronous data calls do nothing; every route is handled synchronously in doDataJob.
     */
    @Override
    public void doAsyncDataJob(Context context, String nextBusName, AsyncCallResultListener asyncCallResultListener, Object... args) {

    }

    @Override
    public void onBundleCreate() {

    }

    @Override
    public Object doDataJob(final Context context, final String nextBusName, Object... args) {
        // Routes match by exact string equality. An unknown nextBusName falls through every
        // branch, and the method returns null for every route.
        if ("hotel_order/view".equals(nextBusName)) {//查看
            startViewComment(context, nextBusName, args);
        } else if ("hotel_order/thirdpart/view".equals(nextBusName)) {//查看 第三方
            startViewThirdPartComment(context, nextBusName, args);
        } else if ("hotel_order/edit".equals(nextBusName)) {//发表
            startEditComment(context, nextBusName, args);
        } else if ("hotel_order/error".equals(nextBusName)) {//错误提示
            showErrorDialog(context);
        } else if ("hotel_order/comment/push".equals(nextBusName)) {//点评推送
            broadcastCommentPush(context, nextBusName, args);
        } else if ("hotel_order/append".equals(nextBusName)) {//追评
            startAppComment(context, nextBusName, args);
        }else if (("hotel_order/test").equals(nextBusName)) {//点评结果页
            // Opens the result page with no extras, starting it directly from the given context.
            Intent intent = new Intent(context,HotelOrderCommentResultActivity.class);
            context.startActivity(intent);
        }else if (("hotel_order/show_my_comment_share_dialog").equals(nextBusName)) {//分享点评
            // This route and the RN and H5 append routes cast the context unchecked, so they need
            // a CtripBaseActivity; any other context throws ClassCastException.
            showCommentShare((CtripBaseActivity)context ,args ) ;
        } else if ("hotel_comment/goToChatClick".equals(nextBusName)){
            Log.d("-----momoomom","commentClick");
            // Reads a static URL kept on HotelRoomInfoWrapper, and opens nothing while it is null
            // or empty.
            String hotelUrl = HotelRoomInfoWrapper.dumpNetHotUrl;
            if (!StringUtil.emptyOrNull(hotelUrl)) {
                HotelUtils.goHotelH5Page(context, hotelUrl);
            }
        } else if ("hotel_order/append_from_rn".equals(nextBusName)){
            startAppendCommentFormRN((CtripBaseActivity)context , args) ;
        } else if ("hotel_order/show_loading_from_rn".equals(nextBusName)) {
            // Both loading routes ignore args and return at once when the context is not a
            // CtripBaseActivity.
            showCommentLoadingDialog(context);
        } else if ("hotel_order/hide_loading_from_rn".equals(nextBusName)) {
            hideCommentLoadingDialog(context);
        } else if ("hotel_order/append_from_h5".equals(nextBusName)){
            startAppendCommentFromH5((CtripBaseActivity)context , args) ;
        } else if ("hotel_order/show_photo_brower_rn".equals(nextBusName)){
            // Expects args[0] as a String list, args[1] as an Integer (a null is unboxed and throws)
            // and args[2] as a String source. An empty or null list opens nothing.
            String commentDetailList = (String) args[0] ;
            int imageId = (Integer)args[1] ;
            String source = (String)args[2] ;
            if (!StringUtil.emptyOrNull(commentDetailList)) {
                showCommentLargeImages((Activity)context, commentDetailList, imageId, source);
            }
        } else if ("hotel_order/send_comment_service".equals(nextBusName)){
            sendHotelCommentService(context, args) ;
        }
        return null;
    }

    /**
     * Expects args[0] as an Intent carrying the ratings and ids, and args[1] as an RN Callback,
     * which may be null. The outcome goes back to the callback as {"isSuccess": true|false}.
     */
    private void sendHotelCommentService(final Context context, Object... args) {
        Intent intent = (Intent) args[0] ;
        final Callback callback = (Callback) args[1] ;

        // getExtras returns null when the Intent has no extras, so the caller must attach them. A
        // missing rating key gives null, while a missing orderId or hotelId gives 0.
        Bundle data = intent.getExtras();
        final HotelCommentsSubmitCacheBean commentBean = new HotelCommentsSubmitCacheBean();
        commentBean.ratPoint= data.getString("ratPoint");
        commentBean.raAtPoint= data.getString("raAtPoint");
        commentBean.servPoint= data.getString("servPoint");
        commentBean.faclPoint= data.getString("faclPoint");
        commentBean.orderId = data.getLong("orderId");
        commentBean.hotelId = data.getInt("hotelId");

        String purposes = data.getString("purposes") ;
        // A purpose is attached only when the string parses above zero. For example, "3" sets
        // selectIdentity.dataValue to "3", while "0" leaves selectIdentity unset.
        int  purposesVal = StringUtil.toInt(purposes) ;
        if (purposesVal > 0) {
            commentBean.selectIdentity = new CommentSubmitViewModel() ;
            commentBean.selectIdentity.dataValue = purposes ;
        }

        // The dialog is shown before the request is built, so progress is visible at once. Each of
        // the three server outcomes below dismisses it.
        final HotelOrderCommentFragement.UploadProgressDialog loadingDialog = new HotelOrderCommentFragement.UploadProgressDialog(context, 2131427595, new LinearLayout(context));
        loadingDialog.show();
        // Outside taps cannot close it, which leaves dismissal to the server callbacks.
        loadingDialog.setCanceledOnTouchOutside(false);

        // The outcome is reported through the dialogs and callback below.
        SenderResultModel resultModel = HotelCommentsSubmitSender.getInstance().sendSubmitHotelComments(commentBean) ;

        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(resultModel);
        loadingDialog.setProgressText("     提交点评中...   ");
        CtripBussinessExchangeModel exchangeModel = builder.create();
        // Each outcome dismisses the loading dialog and answers the callback once: success sends
        // true, while failure and cancel send false.
        exchangeModel.addServerInterface(new BaseServerInterface() {
            @Override
            public void bussinessStar(SenderResultModel senderResultModel) {

            }

            @Override
            public void bussinessSuccess(String token, ResponseModel responseModel, boolean isFromCache) {
                // On success a single-button dialog that cannot be closed with back confirms the
                // submission. The context is cast to both FragmentActivity and CtripBaseActivity
                // without a check.
                if (context != null) {
                    CtripDialogExchangeModel.CtripDialogExchangeModelBuilder modelBuilderLeaveSure = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.SINGLE, "comment_success");
                    modelBuilderLeaveSure.setDialogContext("点评提交成功").setBackable(false).setSpaceable(false).setSingleText("知道了").creat();
                    CtripDialogExchangeModel modelLeaveSure = new CtripDialogExchangeModel(modelBuilderLeaveSure);
                    CtripDialogManager.showDialogFragment(((FragmentActivity) context).getSupportFragmentManager(), modelLeaveSure, null, ((CtripBaseActivity)context));
                    loadingDialog.dismiss();
                    // fastjson builds {"isSuccess": true}, and ReactNativeJson turns it into a
                    // WritableNativeMap that the RN side can read.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("isSuccess",true);
                    WritableNativeMap map = ReactNativeJson.convertJsonToMap(jsonObject);
                    if (callback != null) {
                        callback.invoke(map);
                    }
                }
            }

            @Override
            public void bussinessFail(String key, ResponseModel responseModel, boolean isFromCache) {
                if (context != null) {
                    // The response's loading layout is marked as failed with a resource string.
                    // The server error dialog then appears only when the context can supply a
                    // fragment manager.
                    HotelUtils.setLoadingLayoutError(responseModel, HotelUtils.getString(906625357),null);
                    if (context instanceof FragmentActivity) {
                        HotelUtils.showErrorDialog(((FragmentActivity) context).getSupportFragmentManager(), null, (CtripBaseActivity) context, responseModel,true,"comment_error");
                    }
                    loadingDialog.dismiss();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("isSuccess",false);
                    WritableNativeMap map = ReactNativeJson.convertJsonToMap(jsonObject);
                    if (callback != null) {
                        callback.invoke(map);
                    }
                }
            }

            @Override
            public void bussinessCancel(String key, ResponseModel responseModel) {
                // Cancel skips the null-context check and shows no dialog; it only dismisses the
                // progress dialog and reports false.
                loadingDialog.dismiss();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("isSuccess",false);
                WritableNativeMap map = ReactNativeJson.convertJsonToMap(jsonObject);
                if (callback != null) {
                    callback.invoke(map);
                }

            }
        });

        // Sends the request now. The listener above handles the server's answer.
        CtripServerManager.getTargetNow(exchangeModel, null, (CtripBaseActivity) context);
    }

    private void startViewComment(Context context,String nextBusName, Object... args){
        if(args == null && args.length != 6){
            return;
        }

        // args[0] is a fragment or null, args[1] is the request code and args[2] is the caller's
        // Intent. The Intent is retargeted to the list activity and its extras are kept.
        Object fragment = args[0];
        int requestCode = (Integer) args[1];
        Intent intent = (Intent) args[2];
        // setClass replaces any component the caller set, while the extras and data stay as they
        // were.
        intent.setClass(context,HotelCommentListActivity.class);

        startActivity(context, fragment, intent, requestCode);
    }

    /**
     * 查看大图
     * @param activity
     */
    private void showCommentLargeImages(Activity activity , String commentDetailList ,  int imageId , String source) {
        // The list, image id and source travel as Session attributes under these three keys, so
        // the Intent itself carries no extras.
        Intent intent=new Intent(activity,HotelPhotoViewActivity.class);
        Session.getSessionInstance().putAttribute("commentDetailList",commentDetailList);
        Session.getSessionInstance().putAttribute("imageId",imageId);
        Session.getSessionInstance().putAttribute("source",source);
        activity.startActivity(intent);
    }

    /**
     * 追评
     * @param context
     * @param nextBusName
     * @param args
     */
    private void startAppComment(Context context,String nextBusName, Object[] args) {
        // Needs exactly three args: a fragment or null, an Integer request code and the caller's
        // Intent. Any other count returns without launching.
        if(args == null || args.length != 3){
            return;
        }

        Object fragment = args[0];
        // The Integer is unboxed when passed to startActivity, so a null request code throws
        // NullPointerException.
        Integer requestCode = (Integer) args[1];
        Intent intent = (Intent) args[2];

        // The edit route opens the same activity but keeps the caller's action, so this action is
        // what sets an append request apart.
        intent.setAction("ctrip.android.view.hotel.order.intent.ACTION_APPEND");
        intent.setClass(context,HotelOrderCommentActivity.class);
        startActivity(context, fragment, intent, requestCode);
    }

    /**
     * push广播 Action
     */
    private void broadcastCommentPush(Context context,String nextBusName, Object[] args) {
        if (args != null && args.length != 1) {
            return;
        }

        Intent targetIntent = (Intent) args[0];
        // The copy keeps the push Intent's extras and data. Once the component is cleared, the
        // broadcast is matched by this action.
        Intent commentProcess = new Intent(targetIntent);
        //清空 Component
        commentProcess.setComponent(null);
        commentProcess.setAction("ctrip.business.push.receiver.1.16");
        // setPackage limits delivery to receivers inside this app's own package.
        commentProcess.setPackage(context.getPackageName());
        context.sendBroadcast(commentProcess);
    }

    /**
     * 发表编辑
     * @param context
     * @param nextBusName
     * @param args
     */
    private void startEditComment(final Context context,String nextBusName, Object[] args) {
        if(args == null || args.length != 3){
            return;
        }

        final Object fragment = args[0];
        final Integer requestCode = (Integer) args[1];
        final Intent intent = (Intent) args[2];
        // The Intent is retargeted before the request is sent, because the failure path below
        // launches this same Intent directly.
        intent.setClass(context,HotelOrderCommentActivity.class);
        Bundle bundle = intent.getExtras();
        HotelCommentsSubmitCacheBean commentBean = new HotelCommentsSubmitCacheBean();
        // Inputs are read in priority order: a jsonData extra, then the other extras, then the
        // query parameters of the Intent's data Uri. With none of these, the bean keeps its
        // defaults.
        if (bundle != null) {
            if (bundle.containsKey("jsonData")) {
                String json = bundle.getString("jsonData");
                // A JSON parse error is swallowed, so the request is still sent with whatever the
                // bean holds after the failed parse.
                try {
                    HotelCommentViewModel.parseIncomingDataWithJSON(commentBean, json);
                } catch (JSONException e) {

                }
            } else {
                HotelCommentViewModel.parseIncomingDataWithBundle(commentBean, bundle);
            }
        }else if(intent.getData() instanceof Uri){//从 Uri 读取参数

            final Uri uri = intent.getData();
            HashMap<String, String> valueMap = CtripURLUtil.getValueMap(uri);
            commentBean.hotelId = ctrip.foundation.util.StringUtil.toInt(valueMap.get("hotelId"));
            // hotelId is copied into hotelIdComment, so both fields carry the same id from the
            // Uri.
            commentBean.hotelIdComment = commentBean.hotelId;
            commentBean.orderId = ctrip.foundation.util.StringUtil.toLong(valueMap.get("orderId"));
            commentBean.hotelNameComment = valueMap.get("hotelName");
            // The bean's existing page is replaced only when the Uri carries one.
            if (valueMap.get("pageId") != null) {
                commentBean.page = valueMap.get("pageId");
            }
        }

        // The first send runs with jumpFirst false. On success, the same exchange model is sent
        // again with jumpFirst set to true.
        SenderResultModel resultModel = CommentInfoSender.getInstance().sendGetCommentInfo(commentBean) ;
        final CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(resultModel).setViewData(commentBean).setJumpFirst(false).setJumpClass(HotelOrderCommentActivity.class) ;
        final CtripBussinessExchangeModel exchangeModel = builder.create() ;
        exchangeModel.addServerInterface(new BaseServerInterfaceAdapter((CtripBaseActivity)(context)) {
            @Override
            public void bussinessSuccessSafely(String token, ResponseModel responseModel, boolean isFromCache) {
                super.bussinessSuccessSafely(token, responseModel, isFromCache);
                builder.setJumpFirst(true);
                // The resend uses the activity returned by getContext() from the adapter, which
                // was built with the original context.
                CtripServerManager.getTargetNow(exchangeModel,null,(CtripBaseActivity)getContext()) ;
            }

            @Override
            public void bussinessFailSafely(String token, ResponseModel responseModel, boolean isFromCache) {
                // On failure, the caller's retargeted Intent is launched without the fetched data,
                // still honouring the fragment and request code.
                HotelCommentBus.this.startActivity(context, fragment, intent, requestCode);
            }
        });
        CtripServerManager.getTargetNow(exchangeModel,null,(CtripBaseActivity)(context)) ;
    }

    /**
     * 显示评论加载loading
     * @param context
     */
    private void showCommentLoadingDialog(final Context context) {
        if ( context == null || !(context instanceof CtripBaseActivity) ) {
            return;
        }

        final CtripBaseActivity activity = (CtripBaseActivity) context;
        // Dialog fragments are added and removed on the UI thread because a bus call may arrive on
        // any thread. runOnUiThread runs the block at once when it is already on that thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A call inside CheckDoubleClick's fast-click window is dropped, so two quick show
                // requests give one dialog.
                if (!CheckDoubleClick.isFastDoubleClick()) {
                    // This already runs on the UI thread, so the removal happens at once, before
                    // the new dialog is added. At most one dialog therefore carries the tag.
                    hideCommentLoadingDialog(activity);
                    if (activity.getSupportFragmentManager() != null) {
                        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.PROGRESS, TAG_COMMENT_LOADING);
                        // Unlike the submit progress dialog, this one closes with back or an
                        // outside tap.
                        builder.setBackable(true).setSpaceable(true).setDialogContext("加载中");
                        CtripDialogManager.showDialogFragment(activity.getSupportFragmentManager(), builder.creat(), null, activity);
                    }
                }
            }
        });
    }

    /**
     * 隐藏评论加载loading
     * @param context
     */
    private void hideCommentLoadingDialog(Context context) {
        if ( context == null || !(context instanceof CtripBaseActivity) ) {
            return;
        }

        final CtripBaseActivity activity = (CtripBaseActivity) context;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.getSupportFragmentManager() != null) {
                    // Looks the dialog up by the shared tag, so it removes the one that
                    // showCommentLoadingDialog added.
                    CtripFragmentExchangeController.removeFragment(activity.getSupportFragmentManager() , TAG_COMMENT_LOADING);
                }
            }

        });
    }

    /**
     * 数据错误，跳转到错误页
     */
    private void showErrorDialog(Context context) {
        // With no fragment and request code 0, the helper calls startActivity on an activity
        // context, or opens a new task for any other context.
        startActivity(context , null , new Intent(context,HotelCommentErrorActivity.class) , 0) ;
    }

    /**
     * @param context
     * @param nextBusName
     * @param args
     * 查看 第三方
     */
    private void startViewThirdPartComment(Context context,String nextBusName, Object... args){
        // Uses the same three-argument contract as the append route, but targets
        // HotelThirdCommentActivity.
        if(args == null || args.length != 3){
            return;
        }

        Object fragment = args[0];
        int requestCode = (Integer) args[1];
        Intent intent = (Intent) args[2];
        intent.setClass(context,HotelThirdCommentActivity.class);

        startActivity(context, fragment, intent, requestCode);
    }

    /** 分享点评 */
    private void showCommentShare(CtripBaseActivity context, Object[] args) {

        // Expects six String args in this order: score, hotel name, recommend remark, description,
        // web URL and image URL. Fewer args throw ArrayIndexOutOfBoundsException, and a non-String
        // throws ClassCastException.
        HashMap<String ,String > params = new HashMap<>() ;
        params.put("share_score", (String) args[0]) ;
        params.put("share_hotel_name", (String) args[1]) ;
        params.put("share_recommend_remark", (String) args[2]) ;
        params.put("share_description", (String) args[3]) ;
        params.put("share_web_url", (String) args[4]) ;
        params.put("share_image_url", (String) args[5]) ;

        HotelCommentShareActivity.shareCustom(context , params) ;
    }

    private void startAppendCommentFromH5(CtripBaseActivity context, Object[] args) {
        if(args == null && args.length != 3){
            return;
        }

        Object fragment = args[0];
        int requestCode = (Integer) args[1];
        Intent intent = (Intent) args[2];
        // Opens the same activity as the append route but sets no action, so the caller's action
        // reaches it unchanged.
        intent.setClass(context,HotelOrderCommentActivity.class);

        startActivity(context, fragment, intent, requestCode);
    }

    private void startAppendCommentFormRN(CtripBaseActivity context, Object[] args) {

        // The click code is logged before validation, so it is recorded even when the payload is
        // rejected.
        CtripActionLogUtil.logCode("c_add_more_comment");
        // args[0] must be an org.json.JSONObject, not the fastjson JSONObject imported at the top.
        org.json.JSONObject json = (org.json.JSONObject) args[0];

        int hotelId = json.optInt("HotelId");
        int commentId = json.optInt("CommentId");
        // optInt gives 0 for a missing or non-numeric key, so a payload without a positive HotelId
        // or CommentId returns here and opens nothing.
        if (!(hotelId > 0 && commentId > 0)) {
            return;
        }
        //生成模型
        int hotelType = json.optInt("HotelDataType");
        String hotelName = json.optString("HotelName");
        String roomName = json.optString("RoomName");
        String content = json.optString("Content");
        String createDate = json.optString("CreateDate");

        HotelCommentViewModel model = new HotelCommentViewModel();
        model.hotelID = hotelId;
        model.commentId = commentId;
        model.hotelName = hotelName;
        model.roomName = roomName;
        model.createDate = createDate;
        model.content = content;
        // Only HotelDataType 2 stays 2. Any other value becomes 1, including a missing key read as
        // 0.
        model.hotelType = (hotelType == 2)?2:1;

        // Each image group adds at most one image, the first item whose ImageType is 1, stored as
        // the small image URL. A group without such an item adds nothing.
        JSONArray imageInfosList = json.optJSONArray("ImageInfosList");
        if (imageInfosList != null) {
            for (int j = 0; j < imageInfosList.length(); j++) {
                // 图片集合里的一个item
                org.json.JSONObject item = (org.json.JSONObject) imageInfosList.opt(j);
                if (item != null) {
                    JSONArray imageItems = item.optJSONArray("ImageItems");
                    if (imageItems != null) {
                        for (int k = 0; k < imageItems.length(); k++) {
                            //图片的详细信息
                            org.json.JSONObject itemObj = (org.json.JSONObject) imageItems.opt(k);
                            if (itemObj != null) {
                                int itemType = itemObj.optInt("ImageType");
                                if (itemType == 1) {
                                    String imageUrl = itemObj.optString("ImageUrl");
                                    HotelCommentImageViewModel commentModel = new HotelCommentImageViewModel();
                                    commentModel.smallImage.imageUrl = imageUrl;

                                    model.imageInfosList.add(commentModel);
                                    // break ends only the inner scan, so the loop moves on to the
                                    // next image group.
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }

        Intent intent = new Intent(context , HotelOrderCommentActivity.class) ;
        intent.putExtra("hotelId", hotelId);
        intent.putExtra("hotelName", hotelName);
        intent.putExtra("master_comment", model);
        // pageId follows the same rule as hotelType: 2 selects the overseas comment search page,
        // and any other value selects the inland one.
        if (model.hotelType == 2){
            intent.putExtra("pageId", "hotel_overseas_commentsearch");
        }else{
            intent.putExtra("pageId", "hotel_inland_commentsearch");
        }
        // Started directly from the activity with no fragment or request code, so no result comes
        // back.
        context.startActivity(intent);
    }

    /**
     * 注册服务响应
     */
    public void registerServiceResponse() {
        // Pairs each service code with a response class in the shared HotelServiceConfigProfile
        // singleton.
        HotelServiceConfigProfile.getInstance().registerServiceResponse("15101601", HotelCommentSearchResponse.class);
        HotelServiceConfigProfile.getInstance().registerServiceResponse("15005521", CommentBizTagsSearchResponse.class);
    }

    /**
     * Picks the launcher in order: a support Fragment, then a framework Fragment, then the context
     * itself. Only a positive request code asks for a result. For example, requestCode 0 with an
     * Activity context calls plain startActivity, and requestCode 5 calls startActivityForResult.
     */
    private void startActivity(Context context, Object fragment, Intent intent, int requestCode) {
        if(fragment != null){
            if(fragment instanceof Fragment){
                Fragment supportFragment = (Fragment)fragment;
                if(requestCode > 0){
                    supportFragment.startActivityForResult(intent,requestCode);
                }else {
                    supportFragment.startActivity(intent);
                }

            }else if(fragment instanceof android.app.Fragment){
                android.app.Fragment frameworkFragment = (android.app.Fragment)fragment;
                if(requestCode > 0){
                    frameworkFragment.startActivityForResult(intent,requestCode);
                }else {
                    frameworkFragment.startActivity(intent);
                }
            }else {
                // Any other non-null object passed as fragment aborts the launch with a
                // RuntimeException.
                throw new RuntimeException("fragment is not Fragment");
            }
        }else{
            if(context instanceof Activity){
                Activity activity = (Activity)context;
                if(requestCode > 0){
                    activity.startActivityForResult(intent,requestCode);
                }else {
                    activity.startActivity(intent);
                }
            }else{
                // A non-activity context, such as an Application, needs FLAG_ACTIVITY_NEW_TASK to
                // start an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * This bus handles no URL jobs; doURLJob always returns null.
     */
    @Override
    public void doAsyncURLJob(Context context, String nextBusName, AsyncCallResultListener asyncCallResultListener) {

    }

    @Override
    public Object doURLJob(Context context, String nextBusName) {
        return null;
    }
}
