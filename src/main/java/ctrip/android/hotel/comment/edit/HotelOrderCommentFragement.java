/*
 * Runs the screen where a user rates a hotel stay and writes or appends a review. onCreate builds
 * the shared CommentBean (commentData) from a launch URI, view data, a JSON or Bundle intent, or a
 * push message; onCreateView then inflates a slider or star layout based on flags stored on that
 * bean, binds its views and starts the tag, photo-tip, image-category and question requests. The
 * user sets four scores, one trip purpose, text and up to nine images. imageEditResults holds nine
 * slots and selectedImageResults the filled ones. On submit, the images go through fileUploader on
 * a background thread, then the comment is sent through CommentManager and a result page opens.
 * Network, upload and picker callbacks may run off the main thread, so view changes are posted
 * through uiHandler.
 */
package ctrip.android.hotel.comment.edit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ctrip.android.asyncimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.ctrip.android.asyncimageloader.core.DisplayImageOptions;
import com.ctrip.android.asyncimageloader.core.ImageLoader;
import com.ctrip.android.asyncimageloader.core.assist.FailReason;
import com.ctrip.android.asyncimageloader.core.listener.ImageLoadingListener;
import com.ctrip.android.asyncimageloader.utils.DiskCacheUtils;
import com.ctrip.android.asyncimageloader.utils.StorageUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.permission.PermissionListener;
import ctrip.android.basebusiness.permission.PermissionsDispatcher;
import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.SenderCallBack;
import ctrip.android.basebusiness.sotp.SenderTask;
import ctrip.android.basebusiness.sotp.ThreadPool;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.basebusiness.ui.text.CtripTitleView;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.hotel.R;
import ctrip.android.hotel.bus.HotelDetailBusProxy;
import ctrip.android.hotel.dispatch.url.HotelUrlHandler;
import ctrip.android.hotel.comment.HotelCommentPushReceiver;
import ctrip.android.hotel.comment.adapters.SubmitOptionAdapter;
import ctrip.android.hotel.comment.bean.CommentBean;
import ctrip.android.hotel.comment.bean.HotelCommentResultCacheBean;
import ctrip.android.hotel.comment.bean.viewmodel.CommentSubmitViewModel;
import ctrip.android.hotel.comment.bean.viewmodel.HotelCommentImageViewModel;
import ctrip.android.hotel.comment.bean.viewmodel.HotelCommentViewModel;
import ctrip.android.hotel.comment.edit.result.HotelOrderCommentResultActivity;
import ctrip.android.hotel.comment.edit.result.adapter.ResultGridAdapter;
import ctrip.android.hotel.comment.edit.result.adapter.ResultImageAdapter;
import ctrip.android.hotel.comment.edit.result.model.HotelCommentResultStore;
import ctrip.android.hotel.comment.manager.CommentEventManager;
import ctrip.android.hotel.comment.manager.CommentManager;
import ctrip.android.hotel.comment.manager.task.CommentSearchTask;
import ctrip.android.hotel.comment.manager.task.CommentSegmentTask;
import ctrip.android.hotel.comment.model.HotelCommentSearchRequest;
import ctrip.android.hotel.comment.model.HotelCommentSearchResponse;
import ctrip.android.hotel.common.SharedUtils;
import ctrip.android.hotel.model.HotelPhotoUploadInfoResponse;
import ctrip.android.hotel.model.model.HotelCommentUploadImageInformationModel;
import ctrip.android.hotel.model.model.HotelImageSubCategory;
import ctrip.android.hotel.model.model.TitleItem;
import ctrip.android.hotel.storage.database.HotelDBUtils;
import ctrip.android.hotel.sender.hotel.HotelPushServiceSender;
import ctrip.android.hotel.sender.image.upload.HotelPicUploadSender;
import ctrip.android.hotel.sender.segmentLoad.HotelSegmentLoadSender;
import ctrip.android.hotel.view.UI.abt.HotelABTMaping;
import ctrip.android.hotel.view.UI.image.HotelImageEditListActvity;
import ctrip.android.hotel.view.UI.image.HotelImageSourceActivity;
import ctrip.android.hotel.view.UI.image.ImagePreviewFragment;
import ctrip.android.hotel.view.common.constant.HotelConstant;
import ctrip.android.hotel.view.common.tools.HotelPerformanceStatisticsHelper;
import ctrip.android.hotel.view.common.tools.HotelPermissionUtils;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.storage.session.Session;
import ctrip.android.hotel.view.common.widget.CtripGridView;
import ctrip.android.hotel.view.common.widget.CustomGridAutoLayout;
import ctrip.android.hotel.view.common.widget.HotelCustomCommentRatingBar;
import ctrip.android.hotel.view.common.widget.HotelNonFocusingScrollView;
import ctrip.android.hotel.view.common.widget.ImageEditor;
import ctrip.android.hotel.view.common.widget.ImageListEditor;
import ctrip.android.hotel.viewmodel.comment.viewmodel.HotelCommentEncourageInfoV2ViewModel;
import ctrip.android.hotel.viewmodel.hotel.HotelPushServiceCacheBean;
import ctrip.android.hotel.viewmodel.image.upload.HotelPicUploadCacheBean;
import ctrip.android.hotel.viewmodel.utils.HotelUtil;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.base.component.CtripBaseApplication;
import ctrip.base.component.CtripBaseFragment;
import ctrip.base.component.CtripServiceFragment;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.component.dialog.CtripSingleDialogFragmentCallBack;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.login.CtripLoginModel;
import ctrip.business.pic.picupload.CtripFileUploader;
import ctrip.business.pic.picupload.ImagePicker;
import ctrip.business.pic.picupload.ImagePickerCallback;
import ctrip.business.schema.IntentHandlerUtil;
import ctrip.business.sotp.CtripBussinessExchangeModel;
import ctrip.business.sotp.CtripServerManager;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.business.util.CheckDoubleClick;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.Cloner;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own permission listener and dialog callback, so every dialog opened here
 * reports back through onPositiveBtnClick and onNegtiveBtnClick, which tell the dialogs apart by
 * the tag string given when each one was built.
 */
public class HotelOrderCommentFragement extends CtripServiceFragment implements PermissionListener, CtripCustomerFragmentCallBack, CtripHandleDialogFragmentEvent, CtripSingleDialogFragmentCallBack {
    public static final String COMMENT_SOURCE = "o_hotel_inland_comment_source";
    public static final String COMMENT_STATUS = "o_hotel_inland_comment_status";
    public static final String APP_PUSH_PAGE_ID = "hotel_comment_apppush";
    public static final String KEY_COMMENTID = "commentid";
    public static final String KEY_ORDERID = "orderid";
    public static final String KEY_PAGE = "page";
    public static final String KEY_STATUS = "status";
    /**
     * Request code for HotelImageSourceActivity. onActivityResult sends this code to
     * refreshImageListAfterSource and the literal 4098 (used by openImageEditor) to
     * refreshImageListAfterEdit.
     */
    public static final int REQUEST_CODE_FROM_IMAGE_SOURCE = 4097;
    /**
     * Slot count for imageEditResults and the ceiling on picks: choosePicture asks the picker for
     * maxImageCount minus the current selection, so with 4 images already chosen it offers 5 more.
     */
    public static final int maxImageCount = 9;
    /**
     * The mode starts as MODE_CREATE. Only the append action in parseLaunchIntent switches it to
     * MODE_APPEND, and isExistingComment counts that as an existing comment even before
     * masterComment is loaded.
     */
    public static final int MODE_CREATE = 0;
    public static final int MODE_APPEND = 1;
    public static final String HOTEL_IMAGE_LIST_KEY = "image_list";
    /**
     * The three dialog tags that the button callbacks compare against: append failure (retry or
     * close), leaving the page (save a draft and finish) and image upload failure (resubmit or
     * give up).
     */
    public static final String DIALOG_TAG_APPEND_ERROR = "append_error";
    public static final String DIALOG_TAG_LEAVE_ALERT = "leave_alert";
    public static final String DIALOG_TAG_UPLOAD_ERROR = "upload_error";
    public final static String TAG = HotelOrderCommentFragement.class.getName();
    public final static String RESULTKEY = "resultcomment";
    /**
     * Read only by isExistingComment. It is not saved across fragment re-creation, so an append
     * launch gets its mode back only because parseLaunchIntent runs again.
     */
    private int mode = MODE_CREATE;
    private long orderId;
    private int hotelId;
    private String commentId;
    private String supplementTitle = "";
    private String h5Url = "";
    private String hotelName;
    /**
     * Filled from tip type 107 in photoInfoCallBack by splitting the title on commas.
     * updateSpecialOfferText takes up to three entries from it to fill the offer text.
     */
    private List<String> selectedAims = new ArrayList<>();
    /**
     * Public flag that submitCommentData copies into commentData.saveDraft. onNegtiveBtnClick
     * cancels running uploads only while it is false.
     */
    public boolean mSaveDraft = false;
    private CtripFileUploader fileUploader = new CtripFileUploader();
    /**
     * Exactly maxImageCount slots once fillEmptyImageSlots has run. A slot with an empty path is
     * free. Deleting an image removes its slot and appends a blank one, so the count stays at nine
     * and the filled slots stay first.
     */
    private ArrayList<ImageEditor.EditResult> imageEditResults = new ArrayList<>(maxImageCount);
    /**
     * Only the filled images, in display order. This list drives the upload, the grid's split
     * between open-editor and add-image clicks, and the offer-text count. addPickedPaths and
     * setEditResults put the same objects here and in imageEditResults; choosePicture and
     * startUpCamera add separate objects with the same path.
     */
    private ArrayList<ImageEditor.EditResult> selectedImageResults = new ArrayList<>();
    /**
     * Local cache files for draft images that have finished loading. loadCommentImages hands them
     * to onImagesLoaded only when this count reaches the number of draft images, so if any image
     * fails to load or to be found, none of them are shown.
     */
    private ArrayList<String> downloadedImagePaths = new ArrayList<>();
    /**
     * The image-category request in onCreateView fills this list, and categoryCallBack flattens it
     * into the two parallel lists below.
     */
    private ArrayList<HotelImageSubCategory> imageCategories = new ArrayList<>();
    /**
     * Index i in imageCategoryNames and imageCategoryIds describes the same category.
     * getCategoryName and getCategoryId rely on this to translate between a stored id and the tag
     * shown in the editor.
     */
    private ArrayList<String> imageCategoryNames = new ArrayList<>();
    private ArrayList<Integer> imageCategoryIds = new ArrayList<>();
    private View supplementContainer;
    private TextView supplementTextView;
    private CommentBean commentData;
    private ImageLoader imageLoader;
    private ImagePicker imagePicker;
    private Button submitButton;
    private SubmitOptionAdapter submitOptionAdapter;
    private TextView overallScoreText;
    private TextView environmentScoreText;
    private TextView serviceScoreText;
    View placeholderView;
    private LoadingDialog loadingDialog;
    private TextView facilitiesScoreText;
    private TextView displayMessageView;
    private TextView bottomTipView;
    private ViewGroup contentParent;
    private HotelCommentEncourageInfoV2ViewModel encourageInfo;
    private CtripGridView resultImageGrid;
    private ResultImageAdapter resultImageAdapter;
    private TextView specialOfferText;
    private RelativeLayout resultImageArea;
    private RelativeLayout loadingLayout;
    private Animation loadingAnimation;
    private RelativeLayout bottomPromoLayout;
    private LinearLayout promoLayout;
    /**
     * Set by the lucky-draw callback in submitCallBack just before finishWithResult, so
     * openResultPage can copy it into the result cache bean. It stays empty when no lucky draw was
     * requested.
     */
    private String luckDrawUrl = "";
    /**
     * Counts taps on the refresh button. showQuestions multiplies it by two to choose which pair
     * of questions to show, and it is never reset.
     */
    private int clickCount = 0;
    private int categoryCount = 0;
    private TextView refreshButton;
    /**
     * The what value of the refresh message. UiMessageHandler acts only on this code.
     */
    private final int messageCode = 256;
    private LinearLayout bottomLayout;
    private LinearLayout promoContainer;
    /**
     * ImagePreviewFragment's manager calls notify with a key that is compared to the hash code of
     * each slot's path. When any slot matches, the result grid redraws so a finished preview image
     * appears. The notifier is registered in onCreateView and openImageSource and removed in
     * onDestroy.
     */
    private ImagePreviewFragment.ImageManager.Notifier imageNotifier = new ImagePreviewFragment.ImageManager.Notifier() {
        @Override
        public void notify(int key) {
            if (!HotelUtils.isListEmpty(imageEditResults)) {
                for (ImageEditor.EditResult result : imageEditResults) {
                    if (result.getPath() != null && result.getPath().hashCode() == key) {
                        if (resultImageAdapter != null) {
                            resultImageAdapter.notifyDataSetChanged();
                        }
                    }

                }
            }

        }
    };

    /**
     * When the comment box gains focus, this listener re-requests focus and sets focusOnEdit, so
     * later layout passes (updateEditFocus) and text changes keep focus there. When the box loses
     * focus, it only clears focus and leaves the flag as it is.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                requestViewFocus(commentEditText);
                focusOnEdit = true;
            } else {
                commentEditText.clearFocus();
            }
        }
    };


    private String tipTitle = "";
    private String specialOfferId = "";

    /**
     * Runs once the image-category request succeeds. Both parallel lists are rebuilt before the
     * draft images load, because restoreImageDescriptions maps each stored category id back to a
     * name through them.
     */
    private HotelUtils.SafeServerCallBack categoryCallBack = new HotelUtils.SafeServerCallBack(this) {
        @Override
        public void safeBussinessSuccess(String tag, ResponseModel responseModel, boolean isFromCache) {
            imageCategoryNames.clear();
            imageCategoryIds.clear();
            for (HotelImageSubCategory category : imageCategories) {
                imageCategoryIds.add(category.iD);
                imageCategoryNames.add(category.name);
            }

            // The loading overlay is hidden only when at least one category came back; with an
            // empty list it stays visible.
            if (!HotelUtils.isListEmpty(imageCategories)) {
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.GONE);
                }
            }

            loadCommentImages(commentData);
        }
    };


    public static HotelOrderCommentFragement newInstance(Bundle bundle) {
        HotelOrderCommentFragement fragment = new HotelOrderCommentFragement();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageCode = "hotel_inland_comment";
        // ADJUST_RESIZE shrinks the window when the keyboard opens. That shrink is what
        // layoutChangeListener measures to decide that the keyboard is up.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.imageLoader = ImageLoader.getInstance();
        Uri uriFormActivity = HotelUrlHandler.getUriFormActivity(getActivity());
        if (uriFormActivity != null) {
            commentData = new CommentBean();
            CommentManager.getInstance().parseUri(commentData, uriFormActivity);
        } else {
            if (mViewData != null) {
                commentData = (CommentBean) mViewData;
                if (commentData == null) commentData = new CommentBean();
            } else parseLaunchIntent();
        }

        // parseLaunchIntent leaves commentData null when the intent has no matching action and no
        // extras, or when the JSON extra fails to parse. The fragment cannot run without the bean.
        if (commentData == null) {
            finishWithDataError();
            return;
        }
        // hotelDataType 2 switches the page code used for tracing. logSourceTrace and
        // addTraceSubmitStatus compare the source page against this code.
        if (commentData.hotelDataType == 2)
            PageCode = "hotel_oversea_comment";
        initAdapter();
        commentData.useSliderRating = HotelABTMaping.ABT_HOD_SJGB.isHitB();
        commentData.showQuestionGuide = HotelABTMaping.ABT_HOD_DPYD.isHitB();
        encourageInfo = HotelCommentEncourageInfoV2ViewModel.parseFromJson();
    }

    private void initAdapter() {
        submitOptionAdapter = new SubmitOptionAdapter(getActivity(), commentData.purposeOptions);
    }

    @Override
    public void onResume() {
        super.onResume();
        logPageTrace();
        if (!StringUtil.emptyOrNull(commentData.sourcePage) && "hotel_comment_popupwindow".equals(commentData.sourcePage) && !popupShown) {
            popupShown = true;
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestViewFocus(commentEditText);
                    InputMethodManager inputManager = (InputMethodManager) commentEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(commentEditText, 0);
                    scrollView.scrollTo(0, contentLayout.getMeasuredHeight());
                }
            }, 500);
        }
    }

    //追评接口
    private void requestAppendComment() {
        // Looks up the existing review by hotelId and orderId. Results and the status code come
        // from the superclass's handling, which fills comments. On a 200 with at least one result,
        // the first comment becomes masterComment. Otherwise the page still draws the placeholder
        // masterComment and opens the retry dialog, whose positive button calls this method again.
        CommentSearchTask searchTask = new CommentSearchTask(hotelId, orderId) {
            @Override
            protected void onSearchResponse(HotelCommentSearchRequest request, final HotelCommentSearchResponse response) {
                super.onSearchResponse(request, response);
                if (comments.size() > 0 && response.result == 200) {
                    commentData.masterComment = comments.get(0);
                    // The search response may arrive off the main thread, so every view change is
                    // posted through uiHandler.
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showExistingComment(getView(), commentData.masterComment);
                        }
                    });
                } else {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (getView() != null)
                                showExistingComment(getView(), commentData.masterComment);
                        }
                    });
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showAppendErrorIfActive(response.resultMessage);
                        }
                    });
                }
            }
        };
        SenderResultModel senderResultModel = HotelSegmentLoadSender.getInstance().sendSingleTask(searchTask);
        // Cancels the other requests under this fragment's TAG, other than the new token, so
        // repeated retries from the append-error dialog leave one search running.
        cancelOtherSession(TAG, senderResultModel.getToken());
        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(senderResultModel);
        builder.addServerInterface(errorCallBack);
        CtripServerManager.getTargetNow(builder.create(), this, (CtripBaseActivity) getActivity());
    }

    /**
     * Network callbacks can outlive the fragment's attachment. The dialog needs the activity's
     * fragment manager, so it is skipped once getActivity is null.
     */
    private void showAppendErrorIfActive(String msgInfo) {
        if (getActivity() != null)
            showAppendErrorDialog(msgInfo);
    }


    /**
     * There are three launch shapes. The push action gives an empty bean, which handlePushIntent
     * fills later. The append action sets MODE_APPEND, copies ids from the extras and starts the
     * search. Any other intent with extras is parsed from a jsonData string or from the Bundle. A
     * JSONException is swallowed, which leaves commentData null.
     */
    private void parseLaunchIntent() {
        Intent intent = getActivity().getIntent();
        Bundle extras = intent.getExtras();
        String action = intent.getAction();
        if ("hotel_message_push_action".equals(action)) commentData = new CommentBean();
        else if ("ctrip.android.view.hotel.order.intent.ACTION_APPEND".equals(action)) {
            commentData = new CommentBean();
            mode = MODE_APPEND;
            hotelId = extras.getInt("hotelId");
            orderId = extras.getLong("orderId");
            commentId = extras.getString("commentId");
            hotelName = extras.getString("hotelName");
            commentData.hotelId = hotelId;
            // A placeholder masterComment makes isExistingComment true right away, so the layout
            // is built for appending before the search returns.
            commentData.masterComment = new HotelCommentViewModel();
            commentData.initRate = (int) extras.getFloat("initRate");
            // commentId must be a decimal integer string here, because Integer.parseInt throws
            // NumberFormatException for anything else.
            if (!StringUtil.emptyOrNull(commentId)) commentData.masterComment.commentId = Integer.parseInt(commentId);
            // A commentId of "0" is traced as an empty id, the same as a missing one.
            logSourceTrace(extras.getString("pageId"), "0".equals(commentId) ? "" : commentId, orderId);
            requestAppendComment();
        } else if (extras != null) {
            if (extras.containsKey("jsonData")) {
                CommentBean bean = new CommentBean();
                String jsonStr = extras.getString("jsonData");
                try {
                    parseIncomingDataWithJSON(bean, jsonStr);
                    commentData = bean;
                } catch (JSONException e) {
                }
            } else {
                CommentBean bean = new CommentBean();
                parseIncomingDataWithBundle(bean, extras);
                commentData = bean;
            }
        }
    }

    /**
     * A positive initRate, capped at 5, overrides all four scores. For example, initRate 4 writes
     * "4" into each score and every label reads "4分/好". Otherwise each stored score string is
     * parsed with Float.valueOf and capped at 5, so the scores must be numeric strings or this
     * throws. Labels are set only for scores above zero.
     */
    private void applyRatings(CommentBean bean) {
        if (bean != null) {
            int fixedRating = Math.min(bean.initRate, 5);
            float overall;
            float environment;
            float service;
            float facilities;
            if (fixedRating > 0) {
                String scoreText = String.valueOf(fixedRating);
                bean.overallScore = scoreText;
                bean.environmentScore = scoreText;
                bean.facilityScore = scoreText;
                bean.serviceScore = scoreText;
                overall = environment = service = facilities = fixedRating;
            } else {
                overall = Math.min(Float.valueOf(bean.overallScore), 5);
                environment = Math.min(Float.valueOf(bean.environmentScore), 5);
                facilities = Math.min(Float.valueOf(bean.facilityScore), 5);
                service = Math.min(Float.valueOf(bean.serviceScore), 5);
            }

            overallScoreText.setVisibility(View.VISIBLE);
            facilitiesScoreText.setVisibility(View.VISIBLE);
            serviceScoreText.setVisibility(View.VISIBLE);
            environmentScoreText.setVisibility(View.VISIBLE);

            if (overall > 0)
                overallScoreText.setText(bean.overallScore + "分/" + getEvaluate((int) overall));

            if (environment > 0)
                environmentScoreText.setText(bean.environmentScore + "分/" + getEvaluate((int) environment));
            if (service > 0)
                serviceScoreText.setText(bean.serviceScore + "分/" + getEvaluate((int) service));
            if (facilities > 0)
                facilitiesScoreText.setText(bean.facilityScore + "分/" + getEvaluate((int) facilities));

            // The slider bars take whole ratings, so 4.5 becomes 4. The star bars keep the
            // fraction.
            if (commentData.useSliderRating) {
                overallRatingBar.setRating((int) overall);
                environmentRatingBar.setRating((int) environment);
                serviceRatingBar.setRating((int) service);
                facilitiesRatingBar.setRating((int) facilities);
            } else {
                overallStarBar.setRating(overall);
                environmentStarBar.setRating(environment);
                serviceStarBar.setRating(service);
                facilitiesStarBar.setRating(facilities);
            }
        }
    }

    private void finishWithDataError() {
        Toast.makeText(getActivity(), "request data is error", Toast.LENGTH_SHORT).show();
        getActivity().finish();
    }

    /**
     * Fills the bean only when both hotelid and commentid are positive. optInt returns 0 for a
     * missing key, so a JSON without ids leaves masterComment null and the page opens as a new
     * review. The image field is a "|"-separated list of URLs, each becoming one small image. Any
     * hoteltype other than 2 is stored as 1. Malformed JSON throws to the caller.
     */
    public static void parseIncomingDataWithJSON(CommentBean commentBean, String jsonString) throws JSONException {
        if (!StringUtil.isEmpty(jsonString)) {
            JSONObject json = new JSONObject(jsonString);
            int hotelID = json.optInt("hotelid");
            int commentID = json.optInt("commentid");
            if (hotelID > 0 && commentID > 0) {
                int hotelType = json.optInt("hoteltype");
                String hotelName = json.optString("hotelname");
                String roomName = json.optString("roomname");
                String content = json.optString("content");
                String createDate = json.optString("createdate");
                String imagesStr = json.optString("image");
                String[] imagesArray = null;
                // split takes a regular expression, so the pipe is escaped. "a|b|c" gives three
                // URLs.
                if (!StringUtil.emptyOrNull(imagesStr)) imagesArray = imagesStr.split("\\|");
                HotelCommentViewModel comment = new HotelCommentViewModel();
                comment.hotelID = hotelID;
                comment.commentId = commentID;
                comment.hotelName = hotelName;
                comment.roomName = roomName;
                comment.createDate = createDate;
                comment.content = content;
                comment.hotelType = hotelType == 2 ? 2 : 1;
                if (imagesArray != null && imagesArray.length > 0) {
                    for (String imgUrl : imagesArray) {
                        HotelCommentImageViewModel commentImage = new HotelCommentImageViewModel();
                        commentImage.smallImage.imageUrl = imgUrl;
                        comment.imageInfosList.add(commentImage);
                    }
                }
                commentBean.masterComment = comment;
                commentBean.hotelId = comment.hotelID;
                commentBean.hotelName = comment.hotelName;
            }
        }
    }


    private void logPageTrace() {
        if (commentData != null) {
            // The comment id is traced only when it is positive and the page is showing an
            // existing comment; otherwise an empty string is sent.
            String commentId = commentData.commentId > 0 && isExistingComment() ? String.valueOf(commentData.commentId) : "";
            logSourceTrace(commentData.sourcePage, commentId, commentData.orderId);
        }
    }

    /**
     * No trace is logged when the source page is empty or equals this fragment's own PageCode, so
     * only arrivals from other pages are recorded. An orderId of zero or less is sent as an empty
     * string.
     */
    private void logSourceTrace(String page, String commentId, long orderId) {
        if (!StringUtil.emptyOrNull(page)) {
            if (!page.equals(PageCode)) {
                String orderIdStr = orderId > 0 ? String.valueOf(orderId) : "";
                HashMap<String, Object> traceData = new HashMap<>();
                traceData.put(KEY_PAGE, page);
                traceData.put(KEY_COMMENTID, commentId);
                traceData.put(KEY_ORDERID, orderIdStr);
                CtripActionLogUtil.logTrace(COMMENT_SOURCE, traceData);
            }
        }
    }

    /**
     * Copies ids, hotel name and source page from the Bundle. initRate arrives as a string and is
     * parsed as a float then truncated, so "4.5" becomes 4. An empty string leaves it at 0, but a
     * non-numeric string makes Float.parseFloat throw. ruleUserCommentStatus defaults to the
     * sentinel -1, which leaves the bean's existing status untouched.
     */
    public static void parseIncomingDataWithBundle(CommentBean commentBean, Bundle bundle) {
        int hotelId = bundle.getInt("hotelId");
        long orderId = bundle.getLong("orderId");
        String hotelName = bundle.getString("hotelName");
        int userCommentStatus = bundle.getInt("ruleUserCommentStatus", -1);
        String displayMessage = bundle.getString("ruleDisplayMessage");
        String ratingStr = bundle.getString("initRate");
        float overall = 0.0f;
        if (!StringUtil.emptyOrNull(ratingStr)) overall = Float.parseFloat(ratingStr);
        String pageId = bundle.getString("pageId");
        commentBean.masterComment = (HotelCommentViewModel) bundle.getSerializable("master_comment");
        commentBean.orderId = orderId;
        commentBean.masterHotelId = hotelId;
        commentBean.hotelId = hotelId;
        commentBean.hotelName = hotelName;
        commentBean.sourcePage = pageId;
        commentBean.initRate = (int) overall;

        // && binds tighter than ||, so preset scores and purpose are read when the source is the
        // popup, or whenever purposes is "-1" whatever the page.
        if (!StringUtil.emptyOrNull(pageId) && "hotel_comment_popupwindow".equals(pageId) || "-1".equals(bundle.getString("purposes"))) {
            commentBean.overallScore = bundle.getString("ratPoint");
            commentBean.environmentScore = bundle.getString("raAtPoint");
            commentBean.serviceScore = bundle.getString("servPoint");
            commentBean.facilityScore = bundle.getString("faclPoint");
            String purposes = bundle.getString("purposes");
            // A purpose is preselected only for a non-empty value whose integer reading is zero or
            // more. "-1" passes the outer test but creates no selection.
            if (!StringUtil.emptyOrNull(purposes) && StringUtil.toInt(purposes) >= 0) {
                commentBean.selectedPurpose = new CommentSubmitViewModel();
                commentBean.selectedPurpose.dataValue = purposes;
            }
        }
        if (userCommentStatus != -1) commentBean.commentStatus.userCommentStatus = userCommentStatus;
        if (!TextUtils.isEmpty(displayMessage)) commentBean.commentStatus.displayMessage = displayMessage;
    }

    /**
     * isActive is checked first so that hideSoftInputFromWindow is called only while the input
     * method is active.
     */
    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Inflates the slider or star layout by useSliderRating. Both layouts use the same view ids,
     * but the bars have different types, so only one set of bar fields is bound and the other
     * stays null. After binding, it restores the push or draft state, then starts the tag,
     * photo-tip and image-category requests, plus the question segments when the guide applies.
     */
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentParent = container;
        View view;
        if (commentData.useSliderRating)
            view = LayoutInflater.from(getActivity()).inflate(R.layout.control_hotel_order_comment, null);
        else
            view = LayoutInflater.from(getActivity()).inflate(R.layout.control_hotel_order_comment_starversion, null);
        scrollView = (HotelNonFocusingScrollView) view.findViewById(R.id.scroll);
        // ACTION_DOWN hides the keyboard. The listener returns false so the scroll view still
        // handles the touch and scrolls.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        hideKeyboard(commentEditText);
                        break;
                    case MotionEvent.ACTION_UP:
                        view.performClick();
                        break;
                    default:
                        break;
                }

                return false;
            }
        });
        scrollView.setOnScrollChangeListener(new HotelNonFocusingScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChanged(View scrollV, int x, int y) {
                // The check is posted so it runs after the current scroll step. scrollEnd is
                // recomputed each time from contentLayout's height, and being scrolled exactly to
                // it counts as reaching the bottom.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        final int scrollEnd = HotelUtil.caculateViewHeightLinearLayout(getActivity(), contentLayout);
                        // The question guide needs slider mode, the guide flag and a new review.
                        // At the bottom it shows the questions when the static
                        // CommentBean.questionInfos list has entries, and falls back to the bottom
                        // promo when it does not.
                        if (commentData.showQuestionGuide && commentData.useSliderRating && !isExistingComment()) {
                            if (scrollView.getScrollY() == scrollEnd) {
                                if (!HotelUtils.isListEmpty(CommentBean.questionInfos)) {
                                    // The extra container appears only with more than two
                                    // questions. With exactly two, showQuestions always shows
                                    // indices 0 and 1, whatever clickCount is.
                                    if (CommentBean.questionInfos.size() > 2)
                                        promoContainer.setVisibility(View.VISIBLE);
                                    promoLayout.setVisibility(View.VISIBLE);
                                    //处理问券
                                    showQuestions();
                                    bottomPromoLayout.setVisibility(View.GONE);
                                } else {
                                    bottomPromoLayout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                commentEditText.setHint("");
                                promoLayout.setVisibility(View.GONE);
                                bottomPromoLayout.setVisibility(View.GONE);
                            }
                        } else {
                            if (scrollView.getScrollY() == scrollEnd) {
                                commentEditText.setHint("");
                            } else {
                                if (commentData.useSliderRating)
                                    bottomPromoLayout.setVisibility(View.GONE);
                                else
                                    bottomTipView.setVisibility(View.GONE);
                                commentEditText.setHint(defaultHint);
                                commentEditText.clearFocus();
                            }
                        }

                        // layoutChangeListener sets keyboardShown when the keyboard opens and
                        // jumps to the top. Reaching the top in that state scrolls back down by
                        // scrollEnd and brings the promo or tip back. The flag is cleared first,
                        // so this happens once per keyboard opening.
                        if (scrollView.getScrollY() <= 0 && keyboardShown && scrollEnd > 0) {
                            keyboardShown = false;
                            scrollView.scrollBy(0, scrollEnd);
                            if (commentData.useSliderRating) {
                                if (commentData.showQuestionGuide)
                                    promoLayout.setVisibility(View.VISIBLE);
                                else
                                    bottomPromoLayout.setVisibility(View.VISIBLE);
                            } else
                                bottomTipView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
        contentLayout = (LinearLayout) view.findViewById(R.id.contentLayout);
        titleView = (CtripTitleView) view.findViewById(R.id.title);
        titleView.setOnTitleClickListener(titleClickListener);
        placeholderView = view.findViewById(R.id.place_holder);
        hotelNameView = (TextView) view.findViewById(R.id.hotelNameView);
        // The placeholder back button sends a synthetic ACTION_DOWN back key to the decor view, so
        // the activity handles it the same way as the hardware back key.
        view.findViewById(R.id.place_holder_title_left_imagebutton).setOnClickListener(
          new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
                  getActivity().getWindow().getDecorView().dispatchKeyEvent(event);
              }
          });
        headerTextView = (TextView) view.findViewById(R.id.headerTextView);
        hotelNameTextView = (TextView) view.findViewById(R.id.hotelTextView);
        // Which bar set is bound here decides which listener writes the scores:
        // customRatingListener for sliders, ratingBarListener for star bars. The promo, refresh
        // and question views exist only in the slider layout.
        if (commentData.useSliderRating) {
            overallRatingBar = (HotelCustomCommentRatingBar) view.findViewById(R.id.first_rating_bar);
            environmentRatingBar = (HotelCustomCommentRatingBar) view.findViewById(R.id.second_rating_bar);
            serviceRatingBar = (HotelCustomCommentRatingBar) view.findViewById(R.id.third_rating_bar);
            facilitiesRatingBar = (HotelCustomCommentRatingBar) view.findViewById(R.id.fourth_rating_bar);
            overallRatingBar.setOnRatingSliderChangeListener(customRatingListener);
            environmentRatingBar.setOnRatingSliderChangeListener(customRatingListener);
            serviceRatingBar.setOnRatingSliderChangeListener(customRatingListener);
            facilitiesRatingBar.setOnRatingSliderChangeListener(customRatingListener);
            bottomPromoLayout = (RelativeLayout) view.findViewById(R.id.comment_promo_container);
            promoLayout = (LinearLayout) view.findViewById(R.id.comment_promo_layout);
            promoContainer = (LinearLayout) view.findViewById(R.id.comment_promo_info);
            bottomLayout = (LinearLayout) view.findViewById(R.id.llayout_comment_bottom_container);
            refreshButton = (TextView) view.findViewById(R.id.tv_comment_refreshing);
            refreshButton.setOnClickListener(clickListener);
            questionLayoutOne = (LinearLayout) view.findViewById(R.id.comment_question_layout_one);
            questionTextOne = (TextView) view.findViewById(R.id.comment_question_text_one);
            questionLayoutTwo = (LinearLayout) view.findViewById(R.id.comment_question_layout_two);
            questionTextTwo = (TextView) view.findViewById(R.id.comment_question_text_two);
            questionDivider = view.findViewById(R.id.comment_question_divider);
        } else {
            overallStarBar = (RatingBar) view.findViewById(R.id.first_rating_bar);
            environmentStarBar = (RatingBar) view.findViewById(R.id.second_rating_bar);
            serviceStarBar = (RatingBar) view.findViewById(R.id.third_rating_bar);
            facilitiesStarBar = (RatingBar) view.findViewById(R.id.fourth_rating_bar);
            overallStarBar.setOnRatingBarChangeListener(ratingBarListener);
            environmentStarBar.setOnRatingBarChangeListener(ratingBarListener);
            serviceStarBar.setOnRatingBarChangeListener(ratingBarListener);
            facilitiesStarBar.setOnRatingBarChangeListener(ratingBarListener);
        }

        overallScoreText = (TextView) view.findViewById(R.id.fist_rating_score);
        environmentScoreText = (TextView) view.findViewById(R.id.second_rating_score);
        serviceScoreText = (TextView) view.findViewById(R.id.third_rating_score);
        facilitiesScoreText = (TextView) view.findViewById(R.id.fourth_rating_score);
        // Labels start empty and are filled only by applyRatings or a rating listener once a score
        // is above zero.
        overallScoreText.setText("");
        environmentScoreText.setText("");
        serviceScoreText.setText("");
        facilitiesScoreText.setText("");
        ratingPanel = view.findViewById(R.id.scorepanel);
        tagsGrid = (CustomGridAutoLayout) view.findViewById(R.id.tags_grid);
        commentEditText = (EditText) view.findViewById(R.id.comment_edittext);
        wordCountText = (TextView) view.findViewById(R.id.comment_wordcount_text);
        submitButton = (Button) view.findViewById(R.id.bt_commit);

        commentEditText.setOnFocusChangeListener(focusChangeListener);
        commentEditText.addTextChangedListener(commentTextWatcher);
        bottomTipView = (TextView) view.findViewById(R.id.prompt_text);
        // The listener is attached to the container passed in by the host, not to this fragment's
        // own view. The keyboard check therefore measures the container's height change.
        contentParent.addOnLayoutChangeListener(layoutChangeListener);
        if (isExistingComment()) {
            submitButton.setText("\u63d0\u4ea4");
        }
        submitButton.setOnClickListener(clickListener);
        displayMessageView = (TextView) view.findViewById(R.id.display_message_nav_bar);
        // Shows the server's rule message from the bean's comment status above the form, or hides
        // the bar when there is none.
        if (commentData != null)
            showDisplayMessage(commentData.commentStatus.displayMessage);
        // Existing or appended comments show the old review and hide the append title block. New
        // reviews show the placeholder header in place of the title view.
        if (isExistingComment()) {
            if (commentData != null)
                showExistingComment(view, commentData.masterComment);
            (view.findViewById(R.id.append_title_layout)).setVisibility(View.GONE);
        } else {
            placeholderView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.GONE);
        }
        initImageListEditor(view);
        imagePicker = new ImagePicker(getActivity());
        Session.getSessionInstance().putAttribute("image_picker", imagePicker);
        // The notifier is registered here and again in openImageSource, and onDestroy removes it.
        ImagePreviewFragment.ImageManager.getImageManager().addNotifier(imageNotifier);

        mImageListEditor.setVisibility(View.VISIBLE);
        // Every way the dialog closes (cancel button, success, failure) runs this listener, which
        // turns the submit button back on.
        loadingDialog = new LoadingDialog(getActivity(), R.style.CtripLoadingDialogStyle_hybrid, contentParent);
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                setSubmitEnabled(true);
            }
        });
        // The push check's start callback disables the rating bars right away, so this must run
        // after the bars are bound above.
        handlePushIntent();

        loadCommentData();
        initSupplementView(view);

        tagsGrid.setAdapter(submitOptionAdapter);
        // Only one purpose can be selected: the adapter clears every option before the tapped one
        // is marked and stored as selectedPurpose.
        tagsGrid.setOnItemClickListener(new CustomGridAutoLayout.OnItemClickListener() {
            @Override
            public void onItemClick(BaseAdapter adapter, View view, int position) {
                submitOptionAdapter.clearSelection(commentData.purposeOptions);
                CommentSubmitViewModel model = commentData.purposeOptions.get(position);
                model.isSelected = true;
                commentData.selectedPurpose = model;
                submitOptionAdapter.notifyDataSetChanged();

                HashMap<String, Object> extData = new HashMap<>();
                extData.put("name", model.dataName);

                CtripActionLogUtil.logCode("c_choose_comment_travel", extData);
            }
        });
        // Must run after commentEditText is bound, because updateHint takes the layout's own hint
        // as defaultHint before replacing it.
        updateHint();
        initResultImageGrid(view);

        // With no draft and no popup launch, only a positive initRate is applied to the bars. A
        // draft or a popup launch goes through restoreSelection, which also restores the purpose
        // and the text.
        if (StringUtil.emptyOrNull(commentData.draftData) && !"hotel_comment_popupwindow".equals(commentData.sourcePage)) {
            if (commentData.initRate > 0)
                applyRatings(commentData);
        } else {
            restoreSelection(commentData);
        }

        // Uses the hotelId field, which only the append branch of parseLaunchIntent assigns,
        // rather than commentData.hotelId. The request is neither cancellable nor jump-first. The
        // sender fills imageCategories and categoryCallBack takes over from there.
        HotelPicUploadCacheBean cacheBean = new HotelPicUploadCacheBean();
        cacheBean.commentCityId = commentData.cityId;
        cacheBean.commentHotelId = hotelId;
        cacheBean.hotelDataType = commentData.hotelDataType == 2 ? 2 : 1;
        SenderResultModel senderResultModel = HotelPicUploadSender.getInstance().sendHotelImageCategoryInfos(cacheBean, imageCategories);
        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(senderResultModel);
        builder.setbIsCancleable(false).setJumpFirst(false);
        CtripBussinessExchangeModel model = builder.create();
        model.addServerInterface(categoryCallBack.getBaseServerInterface());
        CtripServerManager.getTargetNow(model, this, getActivity());

        // The pulsing loading area is started only for new reviews in slider mode. This is the
        // only place loadingLayout is assigned, so in other modes it stays null.
        if (commentData.useSliderRating && !isExistingComment())
            startLoadingAnimation(view);

        if (commentData.useSliderRating && commentData.showQuestionGuide && !isExistingComment()) {
            loadCommentSegments();
        }
        return view;
    }

    /**
     * Sends the question-segment request for new reviews in slider mode with the guide on. The
     * callback registered here only checks that the activity still exists. showQuestions reads the
     * static CommentBean.questionInfos list.
     */
    private void loadCommentSegments() {
        CommentSegmentTask segmentTask = new CommentSegmentTask(commentData);
        SenderResultModel result = HotelSegmentLoadSender.getInstance().sendSingleTask(segmentTask);
        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(result);
        builder.setJumpFirst(false).setbIsCancleable(false);
        CtripBussinessExchangeModel model = builder.create();
        model.addServerInterface(new BaseServerInterface() {
            @Override
            public void bussinessStar(SenderResultModel senderResultModel) {

            }

            @Override
            public void bussinessSuccess(String tag, ResponseModel responseModel, boolean isFromCache) {
                if (getActivity() == null) return;
            }

            @Override
            public void bussinessFail(String tag, ResponseModel responseModel, boolean isFromCache) {

            }

            @Override
            public void bussinessCancel(String tag, ResponseModel responseModel) {

            }
        });

        CtripServerManager.getTargetNow(model, this, getActivity());
    }

    View questionDivider;
    LinearLayout questionLayoutOne;
    LinearLayout questionLayoutTwo;
    TextView questionTextOne;
    TextView questionTextTwo;


    /**
     * Shows one or two questions from the static list. With two or more, the pair is (2c mod n,
     * 2c+1 mod n) for c = clickCount. With five questions, taps 0, 1 and 2 show indices 0/1, 2/3
     * and 4/0.
     */
    private void showQuestions() {
        if (!HotelUtils.isListEmpty(CommentBean.questionInfos)) {
            categoryCount = CommentBean.questionInfos.size();
            questionDivider.setVisibility(View.VISIBLE);
            if (CommentBean.questionInfos.size() == 1) {
                questionLayoutOne.setVisibility(View.VISIBLE);
                questionTextOne.setText(CommentBean.questionInfos.get(0).hotelAQInfo);
            }
            if (CommentBean.questionInfos.size() > 1) {
                questionLayoutOne.setVisibility(View.VISIBLE);
                questionLayoutTwo.setVisibility(View.VISIBLE);
                questionTextOne.setText(CommentBean.questionInfos.get((clickCount * 2) % categoryCount).hotelAQInfo);
                questionTextTwo.setText(CommentBean.questionInfos.get((clickCount * 2 + 1) % categoryCount).hotelAQInfo);
            }
        }
    }

    /**
     * Assigns loadingLayout and starts an animation that repeats forever in reverse.
     * refreshCommentImageArea stops it once images are shown.
     */
    private void startLoadingAnimation(View view) {
        loadingLayout = (RelativeLayout) view.findViewById(R.id.comment_image_area_loading);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.hotel_anim_loading_hotel_comment_image);
        loadingLayout.startAnimation(loadingAnimation);
        loadingAnimation.setRepeatCount(Animation.INFINITE);
        loadingAnimation.setRepeatMode(Animation.REVERSE);
    }

    /**
     * Applies the scores, then marks the purpose option whose dataValue matches the saved one,
     * where "-1" means none chosen. The loop stops at the first match. Setting the text fires
     * commentTextWatcher, which updates the word counter and stores the text back into
     * commentData.
     */
    private void restoreSelection(CommentBean bean) {
        applyRatings(bean);
        if (bean.selectedPurpose != null && !("-1").equals(bean.selectedPurpose.dataValue)) {
            String targetValue = bean.selectedPurpose.dataValue;
            for (CommentSubmitViewModel target : bean.purposeOptions) {
                if (target.dataValue.equals(targetValue)) {
                    target.isSelected = true;
                    commentData.selectedPurpose = target;
                    submitOptionAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }

        if (!StringUtil.emptyOrNull(bean.commentContent)) commentEditText.setText(bean.commentContent);
    }


    /**
     * Each draft image URL is loaded with memory and disk caching. Its cached file is then looked
     * up in the app's own cache directory under an unlimited disk cache. Only files found on disk
     * are collected, and the whole set goes to onImagesLoaded once the count matches the draft
     * size.
     */
    private void loadCommentImages(final CommentBean bean) {
        if (bean.uploadImages.size() > 0) {
            DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
              .cacheOnDisk(true).cacheInMemory(true)
              .build();

            for (HotelCommentUploadImageInformationModel imageModel : bean.uploadImages) {
                imageLoader.loadImage(imageModel.imageUrl, displayImageOptions, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (loadedImage != null) {
                            File dir = StorageUtils.getOwnCacheDirectory(CtripBaseApplication.getInstance(), "/Ctrip/cache");
                            File imageFile = null;
                            if (dir != null)
                                imageFile = DiskCacheUtils.findInCache(imageUri, new UnlimitedDiskCache(dir));

                            if (imageFile != null && imageFile.exists())
                                downloadedImagePaths.add(imageFile.getAbsolutePath());

                            if (downloadedImagePaths.size() == bean.uploadImages.size()) {
                                onImagesLoaded(downloadedImagePaths, imageEditResults, true);
                            }
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
            }
        }
    }

    /**
     * Puts new paths into free slots. When reset is true, draft titles and categories are copied
     * onto the slots. The adapter is then refreshed. Passing true to refreshCommentImageArea skips
     * its auto-scroll.
     */
    private void onImagesLoaded(ArrayList<String> pickedPaths, ArrayList<ImageEditor.EditResult> results, boolean reset) {
        addPickedPaths(pickedPaths);
        if (reset)
            restoreImageDescriptions(results);
        resultImageAdapter.setData(results);
        refreshCommentImageArea(true);
    }

    /**
     * Sets up the result grid over the nine-slot list. Tapping a filled position opens the editor
     * at that index. A blank position opens the image source, logged as a first add when it is
     * position 0 (no images yet) and as a supplement otherwise.
     */
    private void initResultImageGrid(View view) {
        resultImageArea = (RelativeLayout) view.findViewById(R.id.image_result_area);
        resultImageGrid = (CtripGridView) view.findViewById(R.id.result_image_grid);
        specialOfferText = (TextView) view.findViewById(R.id.special_offer_text);
        resultImageAdapter = new ResultImageAdapter(getActivity());
        resultImageAdapter.setCommentBean(commentData);
        resultImageGrid.setAdapter(resultImageAdapter);
        // The slots are created here, so imageEditResults is empty until this method runs.
        fillEmptyImageSlots();
        resultImageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < selectedImageResults.size()) {
                    onImageClicked(position);
                } else {
                    if (position == 0)
                        CtripActionLogUtil.logCode("c_add_picture");
                    else
                        CtripActionLogUtil.logCode("c_supplement_add");
                    openImageSource();
                }
            }
        });

        // The preview cache entry is recycled by the result's own hashCode. The matching slot is
        // found by path, removed, and replaced by a blank at the end, so the filled slots stay
        // first and the total stays at nine. The break right after each remove ends the loop
        // before the iterator moves again.
        resultImageAdapter.setOnDeleteListener(new ResultImageAdapter.OnDeleteListener() {
            @Override
            public void onDelete(ImageEditor.EditResult result) {
                ImagePreviewFragment.ImageManager.getImageManager().recycle(result.hashCode());
                for (ImageEditor.EditResult savedResult : imageEditResults) {
                    if (result.getPath().equals(savedResult.getPath())) {
                        imageEditResults.remove(savedResult);
                        ImageEditor.EditResult blankResult = new ImageEditor.EditResult();
                        imageEditResults.add(blankResult);
                        break;
                    }
                }
                for (ImageEditor.EditResult savedResult : selectedImageResults) {
                    if (result.getPath().equals(savedResult.getPath())) {
                        selectedImageResults.remove(savedResult);
                        break;
                    }
                }
                resultImageAdapter.setData(imageEditResults);
                resultImageAdapter.notifyDataSetChanged();
                refreshCommentImageArea(false);
            }
        });
    }

    private void fillEmptyImageSlots() {
        for (int i = 0; i < maxImageCount; i++) {
            ImageEditor.EditResult result = new ImageEditor.EditResult();
            imageEditResults.add(result);
        }
    }

    String defaultHint = "";

    /**
     * defaultHint first takes the layout's hint. When encouragement applies, the counter shows
     * "至少N个字" with N bold from offset 2, after the two leading characters. For example, typeMin 15
     * gives "至少15个字" with the span from 2 to 4. The hint then changes to the guide text or the
     * string resource, and defaultHint follows it.
     */
    private void updateHint() {
        defaultHint = commentEditText.getHint().toString();
        if (canShowEncourage()) {
            if (wordCountText != null && encourageInfo.typeMin > 0) {
                String hint = String.format(Locale.CHINESE, "至少%d个字", encourageInfo.typeMin);
                final String boldString = String.valueOf(encourageInfo.typeMin);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hint);
                spannableStringBuilder.setSpan(new TextAppearanceSpan(getActivity(), R.style.hotel_orincolor_boldtext), 2, 2 + boldString.length(),
                  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                wordCountText.setText(spannableStringBuilder);
                wordCountText.setTextColor(Color.parseColor("#ff6000"));
            }
            if (commentEditText != null) {
                if (commentData.useSliderRating && commentData.showQuestionGuide) {
                    commentEditText.setHint("留下点评,帮助更多人,还有机会住豪华酒店,分享下您的入住体验吧～");
                    defaultHint = "留下点评,帮助更多人,还有机会住豪华酒店,分享下您的入住体验吧～";
                } else {
                    commentEditText.setHint(R.string.hotel_comment_tip);
                    defaultHint = getResources().getString(R.string.hotel_comment_tip);
                }
            }
        }
    }

    /**
     * keyboardShown is set by layoutChangeListener after a large height drop and cleared by the
     * scroll listener. lastContentHeight is the container height from the previous layout pass.
     */
    boolean keyboardShown = false;
    int lastContentHeight;

    /**
     * Every layout pass clears keyboardShown and reapplies focus. The first pass, with no previous
     * height, seeds the value, so a drop is measured only from the second pass on.
     */
    private View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            final int contentHeight = bottom - top;//获取底部距顶部的高度
            keyboardShown = false;
            //开始显示时由于还没展示第一层，导致高度为0，直接赋值给它
            if (lastContentHeight == 0) lastContentHeight = contentHeight;
            updateEditFocus();
            Log.e("tag", "mLastContentHeight" + lastContentHeight);
            Log.e("tag", "height" + contentHeight);
            if ((lastContentHeight - contentHeight) > 200) {//假如高度差超过200，判断键盘已弹起
                // For example, a height going from 1800 to 1000 is a drop of 800 px. The posted
                // runnable marks the keyboard as shown, scrolls to the top and makes the scroll
                // view non-focusable.
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        keyboardShown = true;
                        scrollView.fullScroll(View.FOCUS_UP);
                        scrollView.setFocusable(false);
                    }
                }, 0);
            }

            lastContentHeight = contentHeight;
        }
    };


    private boolean focusOnEdit = true;

    /**
     * Layout passes can move focus, so each pass puts focus back on the comment box or clears it,
     * according to focusOnEdit.
     */
    private void updateEditFocus() {
        if (focusOnEdit) {
            requestViewFocus(commentEditText);
        } else {
            commentEditText.clearFocus();
        }
    }

    public Fragment mPreviewFragment = new ImagePreviewFragment();

    /**
     * Sets up the empty-state image adder and its hint texts. The rule link is shown only for new
     * reviews and opens pointRuleUrl when encourageInfo carries one. Image taps are ignored while
     * uploading is true.
     */
    private void initImageListEditor(View view) {
        mImageListEditor = (ImageListEditor) view.findViewById(R.id.image_list_editor);
        mImageListEditor.initPerfectCommentAdder(true);
        TextView addImageTextView = (TextView) view.findViewById(R.id.export_rule_text);
        mImageListEditor.setMainHint("传图抽奖");
        mImageListEditor.setSubHint("建议上传房间设施、周边环境、酒店外观等细节,最多9张");
        mImageListEditor.setHintSize(DeviceInfoUtil.getPixelFromDip(16));
        mImageListEditor.setHintColor(Color.parseColor("#333333"));
        mImageListEditor.setSubHintSize(DeviceInfoUtil.getPixelFromDip(11));
        mImageListEditor.setSubHintColor(Color.parseColor("#999999"));

        if (isExistingComment()) {
            addImageTextView.setVisibility(View.GONE);
        } else {
            addImageTextView.setVisibility(View.VISIBLE);
        }
        addImageTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (encourageInfo != null && !StringUtil.emptyOrNull(encourageInfo.pointRuleUrl))
                    IntentHandlerUtil.jumpByUrl(encourageInfo.pointRuleUrl);
            }
        });
        mImageListEditor.setOnImageClickListener(new ImageListEditor.OnImageClickListener() {
            @Override
            public void onClick(View v, int index) {
                if (!uploading) {
                    // Any accepted tap shows the loading area without its animation. The null
                    // check covers modes where startLoadingAnimation never ran.
                    if (loadingLayout != null) {
                        loadingLayout.setVisibility(View.VISIBLE);
                        loadingLayout.clearAnimation();
                    }
                    List<ImageEditor> editors = mImageListEditor.getImageEditors();

                    // An index past the editor list, or an editor with an empty path, counts as
                    // adding a picture. Only a filled editor opens the image editor.
                    if (index >= editors.size()) {
                        if (index == 0 && editors.size() == 0) {
                            CtripActionLogUtil.logCode("c_add_picture");
                        } else {
                            CtripActionLogUtil.logCode("c_supplement_add_old");
                        }
                        openImageSource();
                    } else if (TextUtils.isEmpty(editors.get(index).getEditResult().getPath())) {
                        CtripActionLogUtil.logCode("c_supplement_add_old");
                        openImageSource();
                    } else{
                        onImageClicked(index);
                    }
                }
            }
        });
    }


    private void onImageClicked(int index) {
        CtripActionLogUtil.logCode("c_watch_picture");
        openImageEditor(index);
    }


    /**
     * Rebuilds both lists from the editor screen's result. Each returned item goes into both
     * lists, then blank slots are added up to nine: three results give three shared items plus six
     * blanks. A null or empty result leaves no selection and nine blanks. More than nine results
     * gives a list longer than nine.
     */
    private void setEditResults(ArrayList<ImageEditor.EditResult> results) {
        selectedImageResults.clear();
        imageEditResults.clear();
        if (results != null && results.size() > 0) {
            for (ImageEditor.EditResult result : results) {
                imageEditResults.add(result);
                selectedImageResults.add(result);
            }
            if (maxImageCount - results.size() > 0) {
                for (int i = results.size(); i < maxImageCount; i++) {
                    ImageEditor.EditResult blankResult = new ImageEditor.EditResult();
                    imageEditResults.add(blankResult);
                }
            }
        } else {
            for (int i = 0; i < maxImageCount; i++) {
                ImageEditor.EditResult blankResult = new ImageEditor.EditResult();
                imageEditResults.add(blankResult);
            }
        }
    }


    /**
     * Sends a Cloner copy of the selection together with the hotel, city, data type and starting
     * index to HotelImageEditListActvity. The result comes back under request code 4098 and
     * replaces both lists.
     */
    private void openImageEditor(int index) {
        Cloner cloner = new Cloner();
        ArrayList<ImageEditor.EditResult> list = (ArrayList<ImageEditor.EditResult>) cloner.clone(selectedImageResults);
        Intent intent = new Intent();
        intent.putExtra("hotelIdComment", commentData.hotelId);
        intent.putExtra("cityID", commentData.cityId);
        intent.putExtra("hotelDataType", commentData.hotelDataType);
        intent.putExtra("index", index);
        intent.putExtra("imageDataList", list);
        intent.setClass(getActivity(), HotelImageEditListActvity.class);
        startActivityForResult(intent, 4098);
    }

    /**
     * True once a master comment exists or the page was opened to append. This decides the layout,
     * which validation runs on submit, whether encouragement shows, and how submitCallBack
     * finishes.
     */
    private boolean isExistingComment() {
        return commentData.masterComment != null || mode == MODE_APPEND;
    }

    /**
     * Sets the title even when the view or model is null. With both present, it hides the rating
     * panel and shows the old text, with "<br/>" turned into line breaks. It also shows the
     * formatted date and room name. The hotel name is read from commentData.masterComment rather
     * than from the model argument.
     */
    private void showExistingComment(View v, HotelCommentViewModel model) {
        titleView.setTitleText(R.string.hotel_comment_show_title_hotel_comment_was_created);
        if (v != null && model != null) {
            if (ratingPanel != null) {
                ratingPanel.setVisibility(View.GONE);
            }


            v.findViewById(R.id.empty_view).setVisibility(View.GONE);
            v.findViewById(R.id.existingCommentLayout).setVisibility(View.VISIBLE);
            TextView contentView = (TextView) v.findViewById(R.id.commentContentView);
            TextView timeView = (TextView) v.findViewById(R.id.commentTimeView);
            TextView roomView = (TextView) v.findViewById(R.id.commentRoomNameView);

            GridView imageGrid = (GridView) v.findViewById(R.id.imageGrid);

            // The image grid stays hidden unless the old comment has images, but its adapter is
            // filled either way.
            if (model != null && !model.imageInfosList.isEmpty()) {
                imageGrid.setVisibility(View.VISIBLE);
            }

            ResultGridAdapter adapter = new ResultGridAdapter(getActivity());
            imageGrid.setAdapter(adapter);
            adapter.setCommentBean(commentData);
            adapter.setImages(model.imageInfosList);

            String commentContent = model.content;

            if (!StringUtil.emptyOrNull(commentContent))
                commentContent = commentContent.replace("<br/>", "\n");

            contentView.setText(commentContent);
            timeView.setText(DateUtil.getCalendarStrBySimpleDateFormat(DateUtil.getCalendarByDateStr(model.createDate), 7));
            roomView.setVisibility(StringUtil.emptyOrNull(model.roomName) ? View.GONE : View.VISIBLE);
            roomView.setText(model.roomName);

            hotelNameTextView.setVisibility(StringUtil.emptyOrNull(commentData.masterComment.hotelName) ? View.GONE : View.VISIBLE);
            hotelNameTextView.setText(commentData.masterComment.hotelName);

        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // PermissionsDispatcher calls back into this fragment's PermissionListener methods below.
        PermissionsDispatcher.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onPermissionsGranted(int requestCode, int[] grantedResults, String... grantedPermissions) {
        // Request code 100 leads to the camera and 101 to the gallery. Each checks that the whole
        // permission list is granted before going on, so a partial grant does nothing.
        switch (requestCode) {
            case 100:
                if (HotelPermissionUtils.isAllPermissionGrantedByList(getActivity(), HotelPermissionUtils.sCameraPermissionLIst)) {
                    startUpCamera();
                }
                break;
            case 101:
                if (HotelPermissionUtils.isAllPermissionGrantedByList(getActivity(), HotelPermissionUtils.sPicturePermissionList)) {
                    choosePicture();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, int[] grantedResults, String... deniedPermissions) {

    }

    @Override
    public void onShowRequestPermissionRationale(int requestCode, boolean alwaysRefuse, String... permissions) {
        // When a rationale would be shown, the same permissions are requested again straight away,
        // with no explanation shown first.
        if (permissions != null && permissions.length > 0) {
            PermissionsDispatcher.requestPermissionsByFragment(this, requestCode, permissions);
        }
    }

    @Override
    public void onPermissionsError(int requestCode, int[] results, String message, String... errorPermissions) {

    }

    /**
     * Sends the comment-tag request for commentData. Nothing is sent once the fragment is
     * destroyed or the activity is finishing. getActivity must be non-null at this point.
     */
    private void loadCommentData() {
        SenderResultModel senderResultModel = CommentManager.getInstance().sendCommentTags(commentData);
        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(senderResultModel);
        CtripBussinessExchangeModel model = builder.create();
        model.addServerInterface(updateCallBack);
        if (!destroyed && !getActivity().isFinishing())
            CtripServerManager.getTargetNow(model, null, (CtripBaseActivity) getActivity());
    }


    /**
     * Stores the text in commentData and updates the counter. When encouragement applies, the
     * plain count is replaced by a target message whose number spans sit after fixed-length
     * prefixes. With typeMin 20, typeMax 100, pointMax 5 and pointOther 10, eight characters give
     * "加油！再写12个字就可以得5积分", with "12" bold at 5 to 7 and "5" bold at 13 to 14.
     */
    private void onCommentTextChanged(String text) {
        wordCountText.setVisibility(View.VISIBLE);
        if (!StringUtil.emptyOrNull(text)) {
            // "已输入" is three characters, so the count is bolded from offset 3.
            showWordCountHint("已输入%d个字", text.length(), 3);
        } else {
            wordCountText.setText("");
        }

        if (commentData != null) commentData.commentContent = text;

        if (canShowEncourage() && text != null) {
            if (text.length() == 0)
                showWordCountHint("至少%d个字", encourageInfo.typeMin, 2);
            else if (text.length() < encourageInfo.typeMin) {
                String hint = String.format(Locale.CHINESE, "加油！再写%d个字就可以得%d积分", encourageInfo.typeMin - text.length(), encourageInfo.pointMax);
                final String boldString = String.valueOf(encourageInfo.typeMin - text.length());
                final String boldString2 = String.valueOf(encourageInfo.pointMax);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hint);
                spannableStringBuilder.setSpan(new TextAppearanceSpan(getActivity(), R.style.hotel_orincolor_boldtext), 5, 5 + boldString.length(),
                  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new TextAppearanceSpan(getActivity(), R.style.hotel_orincolor_boldtext), 5 + boldString.length() + 6, 5 + boldString.length() + 6 + boldString2.length(),
                  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                wordCountText.setText(spannableStringBuilder);
            } else if (text.length() < encourageInfo.typeMax) {
                String hint = String.format(Locale.CHINESE, "太棒了！再写%d个字就可以获得%d积分", encourageInfo.typeMax - text.length(), encourageInfo.pointOther);
                final String boldString = String.valueOf(encourageInfo.typeMax - text.length());
                final String boldString2 = String.valueOf(encourageInfo.pointOther);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hint);
                spannableStringBuilder.setSpan(new TextAppearanceSpan(getActivity(), R.style.hotel_orincolor_boldtext), 6, 6 + boldString.length(),
                  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new TextAppearanceSpan(getActivity(), R.style.hotel_orincolor_boldtext), 6 + boldString.length() + 7, 6 + boldString.length() + 7 + boldString2.length(),
                  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                wordCountText.setText(spannableStringBuilder);
            } else showWordCountHint("棒极了，提交即可获得%d积分", encourageInfo.pointOther, 10);
            wordCountText.setTextColor(Color.parseColor("#ff6000"));
        }
    }

    /**
     * Formats the template with a single integer and bolds that number. start must equal the
     * number of characters before %d in the template, or the span will cover the wrong text.
     */
    private void showWordCountHint(String messageResource, int replaceNum, int start) {

        String hint = String.format(Locale.CHINESE, messageResource, replaceNum);
        final String boldString = String.valueOf(replaceNum);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hint);
        spannableStringBuilder.setSpan(new TextAppearanceSpan(getActivity(), R.style.hotel_orincolor_boldtext), start, start + boldString.length(),
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        wordCountText.setText(spannableStringBuilder);
        wordCountText.setTextColor(Color.parseColor("#ff6000"));
    }


    /**
     * Both focusable flags are set so that requestFocus also works in touch mode.
     */
    private void requestViewFocus(View v) {
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        v.requestFocus();
    }

    /**
     * Maps whole scores 1 to 5 to their labels. Any other value, including 0 and anything over 5,
     * returns an empty string.
     */
    public static String getEvaluate(int score) {
        String evaluation;
        if (score == 5) evaluation = "很好";
        else if (score == 4) evaluation = "好";
        else if (score == 3) evaluation = "一般";
        else if (score == 2) evaluation = "差";
        else if (score == 1) evaluation = "很差";
        else evaluation = "";

        return evaluation;
    }

    private void onSubmitClicked() {
        // New reviews go through full validation. Appended comments only need some text.
        if (!isExistingComment()) validateNewComment();
        else checkEmptyComment();
    }

    /**
     * Submission stops only when the main text, facility comment and room comment are all blank.
     * Any one non-blank field is enough.
     */
    private void checkEmptyComment() {
        boolean isHotelCommentEmpty = StringUtil.isBlank(commentData.commentContent);
        boolean isHotelFacilityEmpty = StringUtil.isBlank(commentData.facilityComment);
        boolean isHotelRoomEmpty = StringUtil.isBlank(commentData.roomComment);
        if (isHotelCommentEmpty && isHotelFacilityEmpty && isHotelRoomEmpty) {
            showDialog(CtripDialogType.SINGLE,
              "emptycommnet_error",
              getString(R.string.hotel_common_hint),
              "",
              HotelUtils.getStringFromId(R.string.hotel_comment_empty_text_alert),
              CtripBaseApplication.getInstance().getString(906625719),
              true, true);
        } else submitComment();
    }

    /**
     * Marks the image editor as uploading, disables submit, builds editors from the current
     * selection and starts the background upload. That upload calls submitCommentData only if
     * every image succeeds. A trace records whether the scores differ from the uniform starting
     * scores.
     */
    private void submitComment() {
        if (!isExistingComment())
            HotelPerformanceStatisticsHelper.getInstance("o_hotel_comment_to_success").addEvent("click");

        mImageListEditor.startUploading();
        setSubmitEnabled(false);
        List<ImageEditor> editors = buildCurrentEditors();
        uploadImagesWithDialog(editors);
        HashMap<String, Object> map = new HashMap<>();
        map.put("hotelid", commentData.masterHotelId);
        if (isScoreUnchanged(commentData)) {
            map.put("ischanged", 0);
        } else map.put("ischanged", 1);
        CtripActionLogUtil.logTrace("o_hotel_submitcomment_changescore", map);
    }

    /**
     * True when every score string equals overallScore and, if an initial rating was given, the
     * truncated overall score equals it. All "4" with initRate 4 gives true; all "4" with initRate
     * 5 gives false; overall "4" with environment "3" gives false. overallScore must parse as a
     * float.
     */
    private boolean isScoreUnchanged(CommentBean commentBean) {
        String overallScore = commentBean.overallScore;
        int score = (int) Float.valueOf(overallScore).floatValue();
        return overallScore.equals(commentBean.environmentScore) && overallScore.equals(commentBean.overallScore) && overallScore.equals(commentBean.facilityScore)
          && overallScore.equals(commentBean.serviceScore) && !(commentBean.initRate > 0 && score != commentBean.initRate);
    }

    /**
     * Runs on a pool thread after a quiet upload from the leave dialog. It turns editors whose
     * result has an mImageId other than -1 into upload records, taking the title from
     * getDescription and the category from getCategoryId. It marks the bean as a draft and fills
     * the "-1" purpose when none was chosen. It then sends the comment without a result callback.
     */
    private void prepareCommentData(CommentBean bean, List<ImageEditor> editors) {
        if (isExistingComment() && !bean.saveDraft)
            HotelPerformanceStatisticsHelper.getInstance("o_hotel_comment_to_success").addEvent("click");


        bean.uploadImages.clear();
        for (ImageEditor editor : editors) {

            if (editor.getEditResult().mImageId != -1) {
                HotelCommentUploadImageInformationModel model = new HotelCommentUploadImageInformationModel();
                model.imageId = editor.getEditResult().mImageId;
                model.imageTitle = editor.getEditResult().getDescription();
                model.imageUrl = editor.getEditResult().getRemoteUrl();
                String imageTag = editor.getEditResult().getTag();
                if (!TextUtils.isEmpty(imageTag)) model.imageCategory = getCategoryId(imageTag);
                bean.uploadImages.add(model);
            }
        }

        bean.saveDraft = true;

        if (bean.selectedPurpose == null) {
            bean.selectedPurpose = new CommentSubmitViewModel();
            bean.selectedPurpose.dataValue = "-1";
        }
        CommentManager manager = CommentManager.getInstance();
        manager.setCategoryIds(imageCategoryIds);
        manager.setCategoryNames(imageCategoryNames);
        manager.sendSubmitComment(bean);

        // If the activity is already gone when this background work finishes, the bean, the picker
        // and the picker's temporary folder are cleaned up here.
        if (getActivity() == null) {
            commentData.cleanup();
            imagePicker.cleanUp();
            String tempPickerFolder = FileUtil.FOLDER + "/pickertemp/";
            File dir = new File(tempPickerFolder);
            if (dir.exists()) {
                FileUtil.deleteFolderAndFile(dir);
            }
        }
    }

    private List<ImageEditor> buildCurrentEditors() {
        return buildEditors(selectedImageResults);
    }


    /**
     * Runnable used by the leave dialog on the thread pool. It uploads the images without a dialog
     * and, only if they all succeed, prepares and sends the comment as a draft.
     */
    public class UploadTask implements Runnable {
        List<ImageEditor> editors;
        CommentBean commentBean;

        UploadTask(List<ImageEditor> editors, CommentBean bean) {
            this.editors = editors;
            commentBean = bean;
        }

        @Override
        public void run() {
            uploadImagesQuietly(editors, new Runnable() {
                @Override
                public void run() {
                    prepareCommentData(commentBean, editors);
                }
            });
        }
    }

    /**
     * Creates a new ImageEditor view for each result. This needs an attached activity for its
     * context. The edit label and delete button are shown only for results that have a path.
     */
    private List<ImageEditor> buildEditors(ArrayList<ImageEditor.EditResult> selectedResults) {
        List<ImageEditor> editors = new ArrayList<>();
        for (ImageEditor.EditResult result : selectedResults) {
            ImageEditor editor = new ImageEditor(getActivity());
            editor.setEditResult(result);
            editor.setEditTvVisible(!StringUtil.isEmpty(result.getPath()));
            editor.setDeleteBtnVisiblity(!StringUtil.isEmpty(result.getPath()));
            editors.add(editor);
        }
        return editors;
    }


    /**
     * Posted to the main thread after all uploads succeed. It checks again that the activity is
     * alive, because the upload may have outlasted it. Upload records take their title from
     * getTitle and their category from commentData.findCategoryId. submitCallBack handles the
     * outcome.
     */
    private void submitCommentData() {
        Activity activity = getActivity();
        if (activity == null) return;
        if (activity.isFinishing() || destroyed) return;

        List<ImageEditor> editors = buildCurrentEditors();
        commentData.uploadImages.clear();
        for (ImageEditor editor : editors) {

            if (editor.getEditResult().mImageId != -1) {
                HotelCommentUploadImageInformationModel model = new HotelCommentUploadImageInformationModel();
                model.imageId = editor.getEditResult().mImageId;
                model.imageTitle = editor.getEditResult().getTitle();
                model.imageUrl = editor.getEditResult().getRemoteUrl();
                String imageTag = editor.getEditResult().getTag();
                if (!TextUtils.isEmpty(imageTag)) model.imageCategory = commentData.findCategoryId(imageTag);
                commentData.uploadImages.add(model);
            }
        }

        commentData.saveDraft = mSaveDraft;
        SenderResultModel result = CommentManager.getInstance().sendSubmitComment(commentData);
        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(result);
        loadingDialog.setMessage("提交点评中...");
        CtripBussinessExchangeModel model = builder.create();
        model.addServerInterface(submitCallBack);
        if (!activity.isFinishing() && !destroyed)
            CtripServerManager.getTargetNow(model, null, (CtripBaseActivity) getActivity());
    }


    private void sendTagUpdatedBroadcast() {
        Intent intent = new Intent("ctrip.android.view.action.TAG_UPDATED");
        // setPackage keeps the broadcast inside this app's own package.
        intent.setPackage(CtripBaseApplication.getInstance().getPackageName());
        getActivity().sendBroadcast(intent);
    }

    /**
     * Logs the submit outcome ("T" on success, the error text on failure) only when the source
     * page is set and differs from the fragment's page code. The shared page code is refreshed
     * before logging.
     */
    public static void addTraceSubmitStatus(CommentBean Bean, CtripBaseFragment fragment, String message) {
        if (fragment != null && Bean != null) {
            if (!StringUtil.emptyOrNull(Bean.sourcePage) && !Bean.sourcePage.equals(fragment.getPageCode())) {
                String commentId = Bean.commentId > 0 ? String.valueOf(Bean.commentId) : "";
                String orderId = Bean.orderId > 0 ? String.valueOf(Bean.orderId) : "";
                HashMap<String, Object> traceData = new HashMap<>();
                traceData.put(KEY_PAGE, Bean.sourcePage);
                traceData.put(KEY_COMMENTID, commentId);
                traceData.put(KEY_ORDERID, orderId);
                traceData.put(KEY_STATUS, message);
                SharedUtils.refreshPageCode(fragment.getPageCode());
                CtripActionLogUtil.logTrace(COMMENT_STATUS, traceData);
            }
        }
    }

    private boolean canShowEncourage() {
        // All five must hold: the encouragement test result, parsed encourage info, a new review,
        // a bean, and a positive orderId.
        return HotelCommentEncourageInfoV2ViewModel.getABTestingResult2() && encourageInfo != null && !isExistingComment() && commentData != null && commentData.orderId > 0;
    }

    /**
     * Opens the result page before this activity finishes, notifies H5 pages, returns RESULT_OK
     * and cleans up the bean and the picker.
     */
    private void finishWithResult() {
        if (getActivity() != null) {
            openResultPage();
            CtripH5Manager.notifyHTML5(getActivity());
            dismissLoading();
            getActivity().setResult(Activity.RESULT_OK);
            if (commentData != null) {
                commentData.cleanup();
                imagePicker.cleanUp();
            }
            getActivity().finish();
        }
    }

    /**
     * Checks run in order and the first failure shows one dialog and stops: overall, environment,
     * service and facility scores must be above zero, then a purpose other than "-1", then some
     * text. For example, overall "4" with environment "0.0" shows only the environment dialog.
     */
    private void validateNewComment() {
        String hintOkString = HotelUtils.getStringFromId(R.string.hotel_comment_rateitem_hint);

        if (!(StringUtil.toFloat(commentData.overallScore) > 0)) {
            showDialog(CtripDialogType.SINGLE,
              "commentrate_error",
              getString(R.string.hotel_common_hint),
              "",
              hintOkString,
              CtripBaseApplication.getInstance().getString(906625719),
              true, true);
        } else if (!(StringUtil.toFloat(commentData.environmentScore) > 0)) {
            showDialog(CtripDialogType.SINGLE,
              "enviormentrate_error",
              getString(R.string.hotel_common_hint),
              "",
              hintOkString,
              CtripBaseApplication.getInstance().getString(906625719),
              true, true);
        } else if (!(StringUtil.toFloat(commentData.serviceScore) > 0)) {
            showDialog(CtripDialogType.SINGLE,
              "server_error",
              getString(R.string.hotel_common_hint),
              "",
              hintOkString,
              CtripBaseApplication.getInstance().getString(906625719),
              true, true);
        } else if (!(StringUtil.toFloat(commentData.facilityScore) > 0)) {
            showDialog(CtripDialogType.SINGLE,
              "hardware_error",
              getString(R.string.hotel_common_hint),
              "",
              hintOkString,
              CtripBaseApplication.getInstance().getString(906625719),
              true, true);
        } else if (commentData.selectedPurpose == null || ("-1").equals(commentData.selectedPurpose.dataValue)) {
            showDialog(CtripDialogType.SINGLE,
              "selectaim_error",
              getString(R.string.hotel_common_hint),
              "",
              HotelUtils.getStringFromId(R.string.hotel_comment_purpose_alert),
              CtripBaseApplication.getInstance().getString(906625719),
              true, true);
        } else {
            boolean isHotelCommentEmpty = StringUtil.isBlank(commentData.commentContent);
            boolean isHotelFacilityEmpty = StringUtil.isBlank(commentData.facilityComment);
            boolean isHotelRoomEmpty = StringUtil.isBlank(commentData.roomComment);
            if (isHotelCommentEmpty && isHotelFacilityEmpty && isHotelRoomEmpty) {
                showDialog(CtripDialogType.SINGLE,
                  "emptycommnet_error",
                  getString(R.string.hotel_common_hint),
                  "",
                  HotelUtils.getStringFromId(R.string.hotel_comment_empty_text_alert),
                  CtripBaseApplication.getInstance().getString(906625719),
                  true, true);
            } else submitComment();
        }
    }

    /**
     * True when any score is above zero, a real purpose is chosen, the text is not blank, or any
     * image editor exists. The leave dialog uses this to decide whether to save a draft.
     */
    private boolean hasUnsavedContent(List<ImageEditor> currentImageList) {
        return StringUtil.toFloat(commentData.overallScore) > 0 || StringUtil.toFloat(commentData.environmentScore) > 0 ||
          StringUtil.toFloat(commentData.serviceScore) > 0
          || StringUtil.toFloat(commentData.facilityScore) > 0 || (commentData.selectedPurpose != null && !("-1").equals(commentData.selectedPurpose.dataValue)) ||
          !StringUtil.isBlank(commentData.commentContent) || (currentImageList != null && currentImageList.size() > 0);
    }

    /**
     * The positive and negative texts are applied only for EXCUTE dialogs. SINGLE dialogs, as used
     * by validation, ignore them. The title argument is shown as the dialog title and content as
     * its body.
     */
    private void showDialog(CtripDialogType type, String tag, String negativeText, String positiveText, String content, String title, boolean backable, boolean spaceable) {
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(type, tag);
        if (type == CtripDialogType.EXCUTE) {
            builder.setPostiveText(positiveText).setNegativeText(negativeText);
        }
        builder.setDialogContext(content);
        builder.setDialogTitle(title).setBackable(backable).setSpaceable(spaceable);
        CtripDialogExchangeModel dialogModel = builder.creat();
        CtripDialogManager.showDialogFragment(getActivity().getSupportFragmentManager(), dialogModel, this,
          (CtripBaseActivity) getActivity());
    }

    /**
     * The extras are written onto the activity's own launch intent object, which is then pointed
     * at HotelImageSourceActivity and started. The current paths go along so the source screen
     * knows what is already chosen.
     */
    private void openImageSource() {
        CtripActionLogUtil.logCode("c_add_picture");
        CtripActionLogUtil.logCode("c_picture_add");
        ImagePreviewFragment.ImageManager.getImageManager().addNotifier(imageNotifier);
        Intent intent = getActivity().getIntent();
        intent.putExtra("is_directly_finish_activity", true);
        intent.putExtra("Source_Page_Name", "hotel_comment");
        intent.putExtra("Is_Overseas_Key", commentData.hotelDataType == 2);
        intent.putExtra("Hotel_Id_Key", commentData.masterHotelId);
        intent.putStringArrayListExtra(HOTEL_IMAGE_LIST_KEY, getSelectedPaths());
        intent.setClass(getActivity(), HotelImageSourceActivity.class);
        startActivityForResult(intent, REQUEST_CODE_FROM_IMAGE_SOURCE);
    }

    private ArrayList<String> getSelectedPaths() {
        ArrayList<String> paths = new ArrayList<>();
        for (ImageEditor.EditResult result : selectedImageResults) {
            paths.add(result.getPath());
        }
        return paths;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_FROM_IMAGE_SOURCE) {
            refreshImageListAfterSource(resultCode, data);
        } else if (requestCode == 4098) {
            refreshImageListAfterEdit(resultCode, data);
        }
    }

    private boolean containsIgnoreCase(List<String> list, String target) {
        for (String item : list) {
            if (item.equalsIgnoreCase(target)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks up the offer JSON for specialOfferId. Its keys are image counts given as strings. A
     * missing id gives an empty string, the JSONException leaves offers null, and nothing changes.
     * For three or four images, every "key" in the text is replaced by three comma-joined aims.
     */
    private void updateSpecialOfferText() {
        String offerJson = !StringUtil.isEmpty(specialOfferId) ? HotelDBUtils.getRemarkSpecialOfferByID(StringUtil.toInt(specialOfferId), true) : "";
        JSONObject offers;
        try {
            offers = new JSONObject(offerJson);
        } catch (JSONException e) {
            e.printStackTrace();
            offers = null;
        }
        if (offers != null) {
            String countKey = String.valueOf(selectedImageResults.size());
            String offerText;
            if (selectedImageResults.size() > 2 && selectedImageResults.size() < 5) {
                ArrayList<String> defaultAims = new ArrayList<>();
                defaultAims.add("房间");
                defaultAims.add("外观");
                defaultAims.add("周边");
                defaultAims.add("公共区域");
                String first;
                String second;
                String third;
                if (HotelUtils.isListEmpty(selectedAims)) {
                    first = defaultAims.get(0);
                    second = defaultAims.get(1);
                    third = defaultAims.get(2);
                } else if (selectedAims.size() == 1) {
                    first = selectedAims.get(0);
                    if (containsIgnoreCase(defaultAims, first)) {
                        for (int i = 0; i < defaultAims.size(); i++) {
                            if (defaultAims.get(i).equalsIgnoreCase(first)) {
                                defaultAims.remove(i);
                                break;
                            }
                        }
                        second = defaultAims.get(0);
                        third = defaultAims.get(1);
                    } else {
                        second = defaultAims.get(0);
                        third = defaultAims.get(1);
                    }
                } else if (selectedAims.size() == 2) {
                    first = selectedAims.get(0);
                    second = selectedAims.get(1);
                    // first default aim the user has not picked yet
                    third = "";
                    for (String aim : defaultAims) {
                        if (!containsIgnoreCase(selectedAims, aim)) {
                            third = aim;
                            break;
                        }
                    }
                } else {
                    first = selectedAims.get(0);
                    second = selectedAims.get(1);
                    third = selectedAims.get(2);
                }
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(first).append(",").append(second).append(",").append(third);
                offerText = offers.optString(countKey).replace("key", builder);
            } else {
                offerText = offers.optString(countKey);
            }
            specialOfferText.setText(offerText);
            specialOfferText.setTextColor(Color.parseColor("#ff6000"));
        }
    }

    /**
     * With images chosen, it shows the result grid and offer text, hides the adder and the loading
     * area, and sets the lottery submit label. With none, it does the reverse. Unless called with
     * fromRestore, it scrolls down by the window height after adding images.
     */
    public void refreshCommentImageArea(boolean fromRestore) {
        if (!HotelUtils.isListEmpty(selectedImageResults)) {
            updateSpecialOfferText();
            resultImageArea.setVisibility(View.VISIBLE);
            if (commentData.useSliderRating && !isExistingComment()) {
                loadingLayout.setVisibility(View.GONE);
                loadingLayout.clearAnimation();
            }
            mImageListEditor.setVisibility(View.GONE);
            submitButton.setText("提交抽奖");
            if (!fromRestore) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.scrollTo(0, DeviceUtil.getWindowHeight());
                    }
                });
            }
        } else {
            submitButton.setText("提交");
            if (commentData.useSliderRating && !isExistingComment()) {
                loadingLayout.setVisibility(View.VISIBLE);
                loadingLayout.clearAnimation();
            }
            mImageListEditor.setVisibility(View.VISIBLE);
            resultImageArea.setVisibility(View.GONE);
        }
    }

    /**
     * The edit screen returns the full list under dataList. With the result grid present, both
     * slot lists are rebuilt and the area refreshed. Otherwise the list goes straight to
     * mImageListEditor.
     */
    public void refreshImageListAfterEdit(int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK && intent != null) {
            ArrayList<ImageEditor.EditResult> dataList = (ArrayList<ImageEditor.EditResult>) intent.getSerializableExtra("dataList");
            if (resultImageGrid != null && resultImageAdapter != null) {
                setEditResults(dataList);
                resultImageAdapter.setData(imageEditResults);
                resultImageAdapter.notifyDataSetChanged();
                refreshCommentImageArea(false);
                hideKeyboard(resultImageGrid);
            } else {
                mImageListEditor.setEditItems(dataList);
            }
        }
    }

    /**
     * The image source returns its paths under HOTEL_IMAGE_LIST_KEY. reset is false, so no draft
     * descriptions are copied onto fresh picks.
     */
    public void refreshImageListAfterSource(int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK && intent != null) {
            onImagesLoaded((ArrayList<String>) intent.getSerializableExtra(HOTEL_IMAGE_LIST_KEY), imageEditResults, false);
        }
    }

    /**
     * Each path not already in a slot goes into the first free slot, which is also added to the
     * selection. A path that is already present is skipped, and a path with no free slot left is
     * dropped. With three filled slots, picks [a, existing] put a into the fourth slot.
     */
    private void addPickedPaths(ArrayList<String> paths) {
        for (String path : paths) {
            if (!containsPath(path)) {
                for (ImageEditor.EditResult result : imageEditResults) {
                    if (StringUtil.emptyOrNull(result.getPath())) {
                        result.setPath(path);
                        selectedImageResults.add(result);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Walks the draft images in order and copies each non-empty title and its category name onto
     * the next result slot. Untitled images do not advance the slot index, so titles pack into the
     * leading slots. A draft of [titled A, untitled, titled C] puts A on slot 0 and C on slot 1.
     */
    private void restoreImageDescriptions(ArrayList<ImageEditor.EditResult> results) {
        int size = commentData.uploadImages.size();
        int index = 0;
        for (HotelCommentUploadImageInformationModel model : commentData.uploadImages) {
            if (!StringUtil.emptyOrNull(model.imageTitle) && index < size) {
                ImageEditor.EditResult result = results.get(index);
                result.setDescription(model.imageTitle);
                result.setTag(getCategoryName(model.imageCategory));
                index++;
            }
        }
    }

    /**
     * Returns an empty string when the id is not among the loaded categories, for example before
     * categoryCallBack has run.
     */
    private String getCategoryName(int categoryId) {
        String name;
        if (imageCategoryIds != null && imageCategoryNames != null) {
            int index = imageCategoryIds.indexOf(categoryId);
            name = index >= 0 && index < imageCategoryIds.size() ? imageCategoryNames.get(index) : "";
        } else {
            name = "";
        }
        return name;
    }

    /**
     * Returns 0 when the name is not among the loaded categories.
     */
    private int getCategoryId(String categoryName) {
        int categoryId = 0;
        if (imageCategoryIds != null && imageCategoryNames != null) {
            int index = imageCategoryNames.indexOf(categoryName);
            if (index >= 0 && index < imageCategoryNames.size()) {
                categoryId = imageCategoryIds.get(index);
            }
        }
        return categoryId;
    }

    /**
     * Compares exact paths across all nine slots, including blanks.
     */
    private boolean containsPath(String path) {
        for (ImageEditor.EditResult result : imageEditResults) {
            if (path.equals(result.getPath())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Runs the push flow again after login. The member check in handlePushIntent then passes and
     * the push service check is sent.
     */
    public void handleLoginActionOnSuccess() {
        handlePushIntent();
    }

    private void showDisplayMessage(String displayMessage) {
        if (!StringUtil.emptyOrNull(displayMessage)) {
            displayMessageView.setVisibility(View.VISIBLE);
            displayMessageView.setText(displayMessage);
        } else {
            displayMessageView.setVisibility(View.GONE);
        }
    }

    /**
     * Existing comments show the master comment's hotel name. New reviews show the resolved name
     * and the tip title, which may still be empty here. loadPhotoUploadInfo's success handler sets
     * the header again once the tips arrive.
     */
    @Override
    public void onStart() {
        super.onStart();
        final String hotelName = getHotelName();
        if (isExistingComment()) {
            hotelNameTextView.setVisibility(StringUtil.emptyOrNull(commentData.masterComment.hotelName) ? View.GONE : View.VISIBLE);
            hotelNameTextView.setText(commentData.masterComment.hotelName);
        } else {
            setHotelNameText(hotelName);
            headerTextView.setVisibility(StringUtil.emptyOrNull(tipTitle) ? View.GONE : View.VISIBLE);
            headerTextView.setText(tipTitle);
        }
    }

    /**
     * Prefers the bean's hotel name and falls back to the one from the append extras. Returns an
     * empty string when neither is set.
     */
    private String getHotelName() {
        String hotelName = "";
        if (commentData != null && !StringUtil.emptyOrNull(commentData.hotelName))
            hotelName = commentData.hotelName;
        else if (!StringUtil.emptyOrNull(this.hotelName))
            hotelName = this.hotelName;
        return hotelName;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        ImagePreviewFragment.ImageManager.getImageManager().clean();
    }

    /**
     * Shows the loading dialog once, unless it is already showing. Its cancel button cancels every
     * upload and re-enables submit. The upload itself starts on a new thread. When uploadImages
     * returns, the button state follows uploading, so submit stays off while the uploader is still
     * running.
     */
    private void uploadImagesWithDialog(final List<ImageEditor> editors) {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelListener(new CancelCallBack() {
                @Override
                public void onCancel() {
                    dismissLoading();
                    fileUploader.cancelAll();
                    setSubmitEnabled(true);
                }
            });
        }
        new Thread() {
            public void run() {
                if (getActivity() == null) return;
                setSubmitEnabled(false);
                uploadImages(editors, new Runnable() {
                    @Override
                    public void run() {
                        submitCommentData();
                    }
                });
                setSubmitEnabled(!uploading);
            }
        }.start();
    }


    /**
     * Posted to the main thread because upload callbacks update the count. With two of five done,
     * the text reads "图片上传中(2/5)".
     */
    private void updateUploadProgress() {

        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                loadingDialog.setMessage("图片上传中(" + uploadedCount + "/" + selectedImageResults.size() + ")");
            }
        });
    }

    /**
     * uploadFailed, uploading and uploadedCount are shared by both upload routines and reset at
     * the start of each run.
     */
    boolean uploadFailed;
    private boolean uploading = false;
    int uploadedCount = 0;


    /**
     * Editors already at progress 100 are counted as done and not sent again; null editors are
     * neither sent nor counted. If two of five editors are done, three files are queued and the
     * dialog starts at (2/5). onComplete runs on the main thread only after every editor reaches
     * 100.
     */
    private void uploadImages(final List<ImageEditor> editors, final Runnable onComplete) {
        uploadFailed = false;
        uploadedCount = 0;
        ArrayList<CtripFileUploader.ImageUploadOption> options = new ArrayList<>();
        for (ImageEditor editor : editors) {
            if (getActivity() == null) return;
            if (editor == null || editor.mProgress != 100) {
                if (editor != null) {
                    CtripFileUploader.ImageUploadOption option = new CtripFileUploader.ImageUploadOption();
                    option.channel = "hotelcomment";
                    option.isPublic = true;
                    option.filePath = editor.getEditResult().getPath();
                    options.add(option);
                }

            } else uploadedCount++;
        }
        updateUploadProgress();
        setSubmitEnabled(false);
        uploading = true;

        fileUploader.uploadImageFileList(options, null, new CtripFileUploader.UploadFileListCallBack() {
            @Override
            public void process(CtripFileUploader.UploadResultInfo info) {
                // Upload results are matched to editors by local file path. A result with no
                // matching editor still updates the counters.
                ImageEditor tempEditor = null;
                for (ImageEditor editor : editors) {
                    if (info.localFilePath.equals(editor.getEditResult().getPath())) {
                        tempEditor = editor;
                        break;
                    }
                }
                if (info.uploadResult == true) {
                    if (tempEditor != null) {
                        tempEditor.setDisplayProgressBar(false);
                        tempEditor.updateProgress(100);
                        tempEditor.getEditResult().setRemoteUrl(info.remoteFileName);
                    }
                    uploadedCount++;
                    updateUploadProgress();
                    SharedUtils.traceHotelUploadImageStatusLog(true, "");
                } else { // upload failed
                    if (tempEditor != null) tempEditor.updateProgress(-1);
                    uploadFailed = true;
                    fileUploader.cancelAll();
                    uploading = false;
                    SharedUtils.traceHotelUploadImageStatusLog(false, "");
                }

                final ImageEditor finalTempEditor = tempEditor;
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (finalTempEditor != null)
                            finalTempEditor.finishUpload();
                    }
                });
            }

            @Override
            public void complete(ArrayList<CtripFileUploader.UploadResultInfo> uploadResultInfos) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() { setSubmitEnabled(true);}
                });
                for (ImageEditor editor : editors) {
                    if (editor.mProgress != 100) {
                        uploadFailed = true;
                        break;
                    }
                }
                if (uploadFailed && getActivity() != null) {
                    dismissLoading();
                    CtripDialogExchangeModel dialogModel = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
                      CtripDialogType.EXCUTE,
                      DIALOG_TAG_UPLOAD_ERROR
                    ).setPostiveText(HotelUtils.getStringFromId(R.string.hotel_comment_upload_image_fail_reupload))
                      .setNegativeText(HotelUtils.getStringFromId(R.string.hotel_comment_upload_image_fail_give_up))
                      .setDialogContext(HotelUtils.getStringFromId(R.string.hotel_comment_upload_image_fail))
                      .setBackable(true).setSpaceable(true)
                      .setDialogTitle(HotelUtils.getStringFromId(R.string.hotel_common_toast_title)).creat();
                    CtripDialogManager.showDialogFragment(
                      getActivity().getSupportFragmentManager(),
                      dialogModel,
                      HotelOrderCommentFragement.this,
                      (CtripBaseActivity) getActivity()
                    );
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() { setSubmitEnabled(true); }
                    });
                } else {
                    if (onComplete != null) uiHandler.post(onComplete);
                }
                uploading = false;
            }
        });
    }


    /**
     * Same file selection as uploadImages, but with no dialog, no progress text and no main-thread
     * view updates. On full success onComplete runs on the shared ThreadPool, not the main thread.
     * On failure nothing more happens.
     */
    private void uploadImagesQuietly(final List<ImageEditor> editors, final Runnable onComplete) {
        uploadFailed = false;
        uploadedCount = 0;
        ArrayList<CtripFileUploader.ImageUploadOption> options = new ArrayList<>();
        for (ImageEditor editor : editors) {
            if (editor == null || editor.mProgress != 100) {
                if (editor != null) {
                    CtripFileUploader.ImageUploadOption option = new CtripFileUploader.ImageUploadOption();
                    option.channel = "hotelcomment";
                    option.isPublic = true;
                    option.filePath = editor.getEditResult().getPath();
                    options.add(option);
                }
            } else uploadedCount++;
        }
        uploading = true;
        fileUploader.uploadImageFileList(options, null, new CtripFileUploader.UploadFileListCallBack() {
            @Override
            public void process(CtripFileUploader.UploadResultInfo info) {
                ImageEditor tempEditor = null;
                for (ImageEditor editor : editors) {
                    if (info.localFilePath.equals(editor.getEditResult().getPath())) {
                        tempEditor = editor;
                        break;
                    }
                }
                if (info.uploadResult == true) {
                    if (tempEditor != null) {
                        tempEditor.updateProgress(100);
                        tempEditor.getEditResult().setRemoteUrl(info.remoteFileName);
                    }
                    SharedUtils.traceHotelUploadImageStatusLog(true, "");
                } else { // upload failed
                    if (tempEditor != null) tempEditor.updateProgress(-1);
                    uploadFailed = true;
                    fileUploader.cancelAll();
                    uploading = false;
                    SharedUtils.traceHotelUploadImageStatusLog(false, "");
                }
            }

            @Override
            public void complete(ArrayList<CtripFileUploader.UploadResultInfo> uploadResultInfos) {
                for (ImageEditor editor : editors) {
                    if (editor.mProgress != 100) {
                        uploadFailed = true;
                        break;
                    }
                }
                if (!uploadFailed && onComplete != null) {
                    ThreadPool.getInstance().execute(onComplete);
                }
            }
        });
    }

    /**
     * Opens the H5 page only when photoInfoCallBack supplied a URL.
     */
    private void openSpecialOfferPage() {
        if (!StringUtil.emptyOrNull(h5Url))
            HotelUtils.goHotelH5Page(getActivity(), h5Url);
    }

    /**
     * Sends the photo-upload-info request. photoInfoCallBack parses the tips into fields, and this
     * success handler then shows the header tip for new reviews. The supplement entry appears only
     * when both its URL and its title are present.
     */
    private void loadPhotoUploadInfo() {
        SenderResultModel senderResultModel = HotelDetailBusProxy.sendPhotoUploadInfoService(this, commentData.cityId, commentData.hotelDataType, commentData.hotelId, 0, 3, 0, photoInfoCallBack);
        CtripBussinessExchangeModel model = new CtripBussinessExchangeModel.BussinessSendModelBuilder(senderResultModel).create();
        model.addServerInterface(new BaseServerInterface() {
            @Override
            public void bussinessStar(SenderResultModel senderResultModel) {

            }

            @Override
            public void bussinessSuccess(String tag, ResponseModel responseModel, boolean isFromCache) {
                if (getActivity() == null) return;
                if (!isExistingComment()) {
                    headerTextView.setVisibility(StringUtil.emptyOrNull(tipTitle) ? View.GONE : View.VISIBLE);
                    headerTextView.setText(tipTitle);
                }
                if (!StringUtil.emptyOrNull(h5Url) && !StringUtil.emptyOrNull(supplementTitle)) {
                    supplementTextView.setText(supplementTitle);
                    supplementContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void bussinessFail(String tag, ResponseModel responseModel, boolean isFromCache) {

            }

            @Override
            public void bussinessCancel(String tag, ResponseModel responseModel) {

            }
        });
        CtripServerManager.getTargetNow(model, null, getActivity());
    }

    /**
     * Reads tip types 100, 105, 106 and 107: the supplement link and title, the header tip, the
     * special-offer id used as a database key, and a comma list of aims. Aims "房间,外观" become two
     * entries, and an empty title clears the list. It returns false once the activity is gone.
     */
    private final SenderCallBack photoInfoCallBack = new SenderCallBack() {
        @Override
        public boolean senderSuccess(SenderTask task, int taskIndex) {
            if (getActivity() == null) return false;
            HotelPhotoUploadInfoResponse response =
              (HotelPhotoUploadInfoResponse) task.getResponseEntityArr()[taskIndex].getResponseBean();
            ArrayList<TitleItem> tipItems = response.tipList;
            for (TitleItem item : tipItems) {
                if (item.type == 100) {//补充信息
                    h5Url = item.url;//跳转链接
                    supplementTitle = item.title;//标题
                } else if (item.type == 105) { // hotel title
                    tipTitle = item.title;
                } else if (item.type == 106) {
                    specialOfferId = item.title;
                } else if (item.type == 107) {
                    selectedAims.clear();
                    if (!StringUtil.emptyOrNull(item.title)) {
                        String[] tempAims = (item.title.split(","));
                        for (String temp : tempAims)
                            selectedAims.add(temp);
                    }
                }
            }
            return true;
        }

        @Override
        public boolean senderFail(SenderTask task, int taskIndex) {
            return false;
        }
    };

    private boolean popupShown = false;

    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that builds the fragment. The refresh button's message redraws the question pair through it.
     */
    class UiMessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == messageCode) {
                showQuestions();
            }
        }
    }

    private UiMessageHandler uiHandler = new UiMessageHandler();

    /**
     * Fast double taps are dropped. The submit button starts submission. The refresh button
     * increments clickCount before sending the message, so showQuestions moves on to the next
     * pair.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (CheckDoubleClick.isFastDoubleClick()) return;
            if (v.getId() == R.id.bt_commit) {
                CtripActionLogUtil.logCode("c_submit");
                onSubmitClicked();

            }
            if (v.getId() == R.id.tv_comment_refreshing) {
                clickCount++;
                Message message = new Message();
                message.what = messageCode;
                uiHandler.sendMessage(message);
            }
        }
    };


    private CtripTitleView.SimpleTitleClickListener titleClickListener = new CtripTitleView.SimpleTitleClickListener() {
        @Override
        public void onButtonClick(View v) {
            if (CheckDoubleClick.isFastDoubleClick()) return;
            onSubmitClicked();
        }
    };


    private boolean destroyed = false;

    /**
     * destroyed is set so that loadCommentData and submitCommentData stop sending requests after
     * teardown.
     */
    @Override
    public void onDestroy() {
        if (commentData != null) {
        }
        ImagePreviewFragment.ImageManager.getImageManager().removeNotifier(imageNotifier);
        ImagePreviewFragment.ImageManager.getImageManager().clean();
        destroyed = true;
        super.onDestroy();
    }

    /**
     * On success, stores commentData.tags on the activity's intent under "tags" and broadcasts the
     * update within the app's package.
     */
    private BaseServerInterface updateCallBack = new BaseServerInterface() {
        @Override
        public void bussinessStar(SenderResultModel senderResultModel) {

        }

        @Override
        public void bussinessSuccess(String tag, ResponseModel responseModel, boolean isFromCache) {
            if (getActivity() != null) {
                getActivity().getIntent().putExtra("tags", commentData.tags);
                sendTagUpdatedBroadcast();
            }
        }

        @Override
        public void bussinessFail(String tag, ResponseModel responseModel, boolean isFromCache) {

        }

        @Override
        public void bussinessCancel(String tag, ResponseModel responseModel) {

        }
    };

    /**
     * Only failures matter here: a failed append search opens the same retry dialog as an empty
     * search result.
     */
    private BaseServerInterface errorCallBack = new BaseServerInterface() {
        @Override
        public void bussinessStar(SenderResultModel senderResultModel) {

        }

        @Override
        public void bussinessSuccess(String tag, ResponseModel responseModel, boolean isFromCache) {

        }

        @Override
        public void bussinessFail(String tag, ResponseModel responseModel, boolean isFromCache) {
            showAppendErrorIfActive(responseModel.getErrorInfo());
        }

        @Override
        public void bussinessCancel(String tag, ResponseModel responseModel) {

        }
    };

    /**
     * A new review with encouragement and a positive event id first asks for a lucky-draw URL and
     * finishes from that callback. Other new reviews finish straight away through
     * finishWithResult. An appended comment shows a toast, returns the master comment id under
     * key_commentId and finishes. Any exception is caught and printed so the callback does not
     * throw.
     */
    private BaseServerInterface submitCallBack = new BaseServerInterface() {
        @Override
        public void bussinessSuccess(String tag, ResponseModel responseModel, boolean isFromCache) {
            FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof CtripBaseActivity) {
                try {
                    if (!isExistingComment()) {
                        if (canShowEncourage()) {
                            int commentEventId = encourageInfo.commentEventId;
                            if (commentEventId > 0) {
                                CommentEventManager.getInstance().requestLuckDrawUrl(new CommentEventManager.LuckDrawCallBack() {
                                    @Override
                                    public void onResult(String url) {
                                        luckDrawUrl = url;
                                        finishWithResult();
                                    }
                                }, commentEventId);
                            } else {
                                finishWithResult();
                            }
                        } else {
                            finishWithResult();
                        }
                    } else {
                        TextView toastView = new TextView(getActivity());
                        toastView.setText(HotelUtils.getStringFromId(906625717));
                        toastView.setGravity(Gravity.CENTER);
                        Toast toast = new Toast(getActivity());
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setView(toastView);
                        toast.show();
                        Intent intent = new Intent();
                        intent.putExtra("key_commentId", commentData.masterComment.commentId);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }
                    addTraceSubmitStatus(commentData, HotelOrderCommentFragement.this, "T");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void bussinessStar(SenderResultModel senderResultModel) {

        }

        @Override
        public void bussinessFail(String tag, ResponseModel responseModel, boolean isFromCache) {
            if (getActivity() != null) {
                // Falls back to "网络连接失败" when the response gives no error text. That text is both
                // traced and shown, and submit is turned back on.
                String errorInfo = responseModel != null && !StringUtil.emptyOrNull(responseModel.getErrorInfo()) ? responseModel.getErrorInfo()
                  : "网络连接失败";
                addTraceSubmitStatus(commentData, HotelOrderCommentFragement.this, errorInfo);
                setSubmitEnabled(true);
                HotelUtils.setLoadingLayoutError(responseModel, getString(906625357), null);
                HotelUtils.showErrorDialog(getActivity().getSupportFragmentManager(),
                  HotelOrderCommentFragement.this,
                  (CtripBaseActivity) getActivity(), responseModel, true,
                  "comment_error");
                dismissLoading();
            }
        }

        @Override
        public void bussinessCancel(String tag, ResponseModel responseModel) {
            setSubmitEnabled(true);
        }
    };


    /**
     * Acts only when the intent has the push flag. The push payload is parsed into hotel and order
     * ids and stored on the bean. A logged-in member triggers the service check; anyone else is
     * sent to login, and handleLoginActionOnSuccess repeats this method. The app-push trace is
     * logged even without a payload, with an empty order id.
     */
    private void handlePushIntent() {
        Intent intent = getActivity().getIntent();
        if (intent != null && intent.getBooleanExtra(HotelCommentPushReceiver.KEY_FROM_PUSH, false)) {
            String action = intent.getStringExtra("PARAM_PUSH_MSG_EXT");
            long[] pushIds;
            int hotelIdValue = 0;
            long orderIdValue = 0;
            if (!TextUtils.isEmpty(action)) {
                pushIds = HotelCommentPushReceiver.parseHotelAndOrderId(action);
                hotelIdValue = (int) pushIds[0];
                orderIdValue = pushIds[1];
                if (commentData != null) {
                    commentData.hotelId = hotelIdValue;
                    commentData.orderId = orderIdValue;
                }
                if (CtripLoginManager.isMemberLogin()) {
                    loadPushServiceCheck(hotelIdValue, orderIdValue);
                } else {
                    CtripLoginModel model = new CtripLoginModel.LoginModelBuilder(2, "TAG_LOGIN_BEFORE_Comment").creat();
                    CtripLoginManager.goLogin(model, (CtripBaseActivity) getActivity());
                }
            }
            //记录apppush进入的traceLog,orderId存在时生成orderId，否则为空
            logSourceTrace(APP_PUSH_PAGE_ID, "", orderIdValue);
        }
    }

    /**
     * The rating bars stay disabled while the request runs. On success commentData is reset to a
     * blank review for the pushed hotel and order, with scores "0.0", empty text and the app-push
     * source page, and the bars are turned back on. On failure the error is shown as a toast and
     * the page goes home and finishes.
     */
    private void loadPushServiceCheck(int hotelID, long orderID) {
        if (CtripLoginManager.isMemberLogin()) {
            final HotelPushServiceCacheBean bean = new HotelPushServiceCacheBean();
            bean.orderID = orderID;
            bean.hotelID = hotelID;
            SenderResultModel senderResultModel = HotelPushServiceSender.getInstance().sendGetPushServiceCheck(bean);
            CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(senderResultModel);
            builder.setbIsCancleable(true).setbIsShowErrorInfo(true).setJumpFirst(false).setbShowCover(true).setProcessText("请稍候..");
            builder.addServerInterface(new BaseServerInterface() {
                @Override
                public void bussinessStar(SenderResultModel senderResultModel) {
                    if (commentData.useSliderRating) {
                        overallRatingBar.setEnabled(false);
                        environmentRatingBar.setEnabled(false);
                        serviceRatingBar.setEnabled(false);
                        facilitiesRatingBar.setEnabled(false);
                    } else {
                        overallStarBar.setEnabled(false);
                        environmentStarBar.setEnabled(false);
                        serviceStarBar.setEnabled(false);
                        facilitiesStarBar.setEnabled(false);
                    }
                }

                @Override
                public void bussinessSuccess(String token, ResponseModel responseModel, boolean isFromCache) {
                    if (commentData == null) {
                        commentData = new CommentBean();
                    }

                    commentData.hotelId = bean.hotelID;
                    commentData.hotelName = bean.hotelName;
                    commentData.masterHotelId = bean.hotelID;
                    commentData.overallScore = "0.0";
                    commentData.environmentScore = "0.0";
                    commentData.serviceScore = "0.0";
                    commentData.facilityScore = "0.0";
                    commentData.remark = "";
                    commentData.commentContent = "";
                    commentData.commentId = 0;
                    commentData.hotelDataType = 0;
                    commentData.extraInfo = "";
                    if (commentData != null)
                        submitOptionAdapter.setData(commentData.purposeOptions);

                    commentData.sourcePage = APP_PUSH_PAGE_ID;
                    commentData.orderId = bean.orderID;

                    if (isExistingComment()) {
                        hotelNameTextView.setVisibility(StringUtil.emptyOrNull(commentData.hotelName) ? View.GONE : View.VISIBLE);
                        hotelNameTextView.setText(commentData.hotelName);
                    } else {
                        setHotelNameText(commentData.hotelName);
                        headerTextView.setVisibility(StringUtil.emptyOrNull(tipTitle) ? View.GONE : View.VISIBLE);
                        headerTextView.setText(tipTitle);
                    }
                    if (commentData.useSliderRating) {
                        overallRatingBar.setEnabled(true);
                        environmentRatingBar.setEnabled(true);
                        serviceRatingBar.setEnabled(true);
                        facilitiesRatingBar.setEnabled(true);
                    } else {
                        overallStarBar.setEnabled(true);
                        environmentStarBar.setEnabled(true);
                        serviceStarBar.setEnabled(true);
                        facilitiesStarBar.setEnabled(true);
                    }
                }

                @Override
                public void bussinessFail(String token, ResponseModel responseModel, boolean isFromCache) {
                    if (getActivity() != null) {
                        CommonUtil.showToast(responseModel.getErrorInfo());
                        goHome(0);
                        ((CtripBaseActivity) getActivity()).finishCurrentActivity();
                    }

                }

                @Override
                public void bussinessCancel(String token, ResponseModel responseModel) {

                }
            });

            CtripServerManager.getTargetNow(builder.create(), null, (CtripBaseActivity) getActivity());
        }
    }

    /**
     * The dialog cannot be dismissed with back, so the user must choose retry (search again) or
     * cancel (finish the page).
     */
    private void showAppendErrorDialog(String message) {
        CtripDialogExchangeModel dialogModel = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
                CtripDialogType.EXCUTE,
                DIALOG_TAG_APPEND_ERROR
        ).setPostiveText(getString(R.string.common_retry_uppercase))
                .setNegativeText(getString(R.string.common_cancel_uppercase))
                .setDialogContext(getString(R.string.hotel_append_comment_fail))
                .setBackable(false).setSpaceable(true)
                .creat();
        CtripDialogManager.showDialogFragment(
                getActivity().getSupportFragmentManager(),
                dialogModel,
                HotelOrderCommentFragement.this,
                (CtripBaseActivity) getActivity()
        );
    }

    @Override
    public View getCustomerView(String tag) {
        return new View(getContext());
    }

    @Override
    public void onSingleBtnClick(String tag) {

    }

    /**
     * Writes the URI string into the first slot whose path is exactly "", unless an earlier slot
     * already holds it. Only imageEditResults and the adapter are updated; the selection list is
     * left as it is.
     */
    public void handleImageListEditorValue(Intent intent) {

        if (intent != null) {
            Uri uri = intent.getData();
            if (resultImageAdapter != null) {
                for (ImageEditor.EditResult result : imageEditResults) {
                    if (uri.toString().equals(result.getPath())) {
                        break;
                    } else if ("".equals(result.getPath())) {
                        result.setPath(uri.toString());
                        break;
                    }
                }
                resultImageAdapter.setData(imageEditResults);
                resultImageAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Append error: search again. Upload error: resubmit. Leave alert: for a new review with any
     * content, saves a draft in the background through UploadTask, then finishes. The finish does
     * not wait for that upload.
     */
    @Override
    public void onPositiveBtnClick(String tag) {
        if (DIALOG_TAG_APPEND_ERROR.equals(tag)) {
            requestAppendComment();
        } else if (DIALOG_TAG_UPLOAD_ERROR.equals(tag)) submitComment();
        else if (DIALOG_TAG_LEAVE_ALERT.equals(tag)) {
            CtripActionLogUtil.logCode("c_hotel_comment_leave");
            dismissLoading();
            if (!isExistingComment()) {
                mImageListEditor.startUploading();
                List<ImageEditor> editors = buildCurrentEditors();
                if (!CheckDoubleClick.isFastDoubleClick()) {
                    if (hasUnsavedContent(editors))
                        ThreadPool.getInstance().execute(new UploadTask(editors, commentData));
                }
            }
            getActivity().finish();
        }
    }

    /**
     * The append-error negative button closes the page. Any other negative button closes the
     * loading dialog, cancels uploads unless mSaveDraft is set, and re-enables submit once nothing
     * is uploading.
     */
    @Override
    public void onNegtiveBtnClick(String tag) {
        if (DIALOG_TAG_APPEND_ERROR.equals(tag)) {
            if (getActivity() != null) getActivity().finish();
        } else {
            dismissLoading();
            if (!mSaveDraft) fileUploader.cancelAll();
            if (!uploading) setSubmitEnabled(true);
        }
    }

    private void dismissLoading() {
        // Dismisses only while the dialog is showing and the activity is alive and not finishing.
        if (getActivity() != null && loadingDialog.isShowing() && !getActivity().isFinishing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Pops this fragment manager's back stack when it has entries. Otherwise it asks through the
     * leave dialog before closing.
     */
    public void handleBackAction() {
        if (getFragmentManager().getBackStackEntryCount() > 0)
            getFragmentManager().popBackStack();
        else {
            CtripDialogExchangeModel dialogModel = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
                    CtripDialogType.EXCUTE,
                    DIALOG_TAG_LEAVE_ALERT
            ).setPostiveText(HotelUtils.getStringFromId(R.string.hotel_comment_upload_image_fail_leave))
                    .setNegativeText(HotelUtils.getStringFromId(R.string.hotel_comment_upload_image_fail_give_up))
                    .setDialogContext(HotelUtils.getStringFromId(R.string.hotel_comment_upload_alert))
                    .setBackable(true).setSpaceable(true)
                    .creat();
            CtripDialogManager.showDialogFragment(
                    getActivity().getSupportFragmentManager(),
                    dialogModel,
                    HotelOrderCommentFragement.this,
                    (CtripBaseActivity) getActivity());
        }
    }

    /**
     * Posted through uiHandler, so upload threads and callbacks can call it. Skipped when the
     * activity or its window is gone.
     */
    private void setSubmitEnabled(final boolean enabled) {
        if (getActivity() != null && (getActivity().getWindow() != null)) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (submitButton != null) {
                        submitButton.setEnabled(enabled);
                    }

                }
            });

        }
    }


    private LinearLayout contentLayout;
    public ImageListEditor mImageListEditor;


    private HotelNonFocusingScrollView scrollView;
    private View ratingPanel;
    private TextView headerTextView;
    CtripTitleView titleView;


    private TextView hotelNameTextView;
    TextView hotelNameView;
    private HotelCustomCommentRatingBar overallRatingBar;
    private HotelCustomCommentRatingBar environmentRatingBar;
    private HotelCustomCommentRatingBar serviceRatingBar;
    private HotelCustomCommentRatingBar facilitiesRatingBar;
    private RatingBar overallStarBar;
    private RatingBar environmentStarBar;
    private RatingBar serviceStarBar;
    private RatingBar facilitiesStarBar;
    private CustomGridAutoLayout tagsGrid;
    private EditText commentEditText;
    private TextView wordCountText;


    /**
     * Each slider's whole rating, capped at 5, is stored as its score string, and the matching
     * label is updated. A rating of 3 stores "3" and shows "3分/一般"; a rating of 0 hides the label.
     */
    private HotelCustomCommentRatingBar.OnRatingSliderChangeListener customRatingListener = new HotelCustomCommentRatingBar.OnRatingSliderChangeListener() {
        @Override
        public void onBeginRating(HotelCustomCommentRatingBar ratingSlider, int newRating) {
            newRating = Math.min(newRating, 5);
            String scoreText = String.valueOf(newRating);
            float newNum = Float.parseFloat(scoreText);
            if (ratingSlider.equals(overallRatingBar)) {
                commentData.overallScore = scoreText;
                overallScoreText.setVisibility((int) newNum <= 0 ? View.GONE : View.VISIBLE);
                overallScoreText.setText(((int) newNum) + "分" + "/" + HotelOrderCommentFragement.getEvaluate((int) newNum));
            } else if (ratingSlider.equals(environmentRatingBar)) {
                commentData.environmentScore = scoreText;
                environmentScoreText.setVisibility((int) newNum <= 0 ? View.GONE : View.VISIBLE);
                environmentScoreText.setText(((int) newNum) + "分" + "/" + HotelOrderCommentFragement.getEvaluate((int) newNum));
            } else if (ratingSlider.equals(serviceRatingBar)) {
                commentData.serviceScore = scoreText;
                serviceScoreText.setVisibility((int) newNum <= 0 ? View.GONE : View.VISIBLE);
                serviceScoreText.setText(((int) newNum) + "分" + "/" + HotelOrderCommentFragement.getEvaluate((int) newNum));
            } else if (ratingSlider.equals(facilitiesRatingBar)) {
                commentData.facilityScore = scoreText;
                facilitiesScoreText.setVisibility((int) newNum <= 0 ? View.GONE : View.VISIBLE);
                facilitiesScoreText.setText(((int) newNum) + "分" + "/" + HotelOrderCommentFragement.getEvaluate((int) newNum));
            }
        }

        @Override
        public void onFinishRating(HotelCustomCommentRatingBar ratingSlider, int newRating) {

        }

        @Override
        public void onCancelRating() {

        }
    };

    /**
     * Star ratings are stored as float strings, so 4 stores "4.0" and 3.5 stores "3.5". The label
     * truncates, so 3.5 shows "3分/一般". A rating of 0 hides the label.
     */
    private RatingBar.OnRatingBarChangeListener ratingBarListener = new RatingBar.OnRatingBarChangeListener() {
        @Override
        public void onRatingChanged(RatingBar ratingBar, float newRating, boolean fromUser) {
            String scoreText = String.valueOf(Math.min(newRating, 5));
            float newNum = Float.parseFloat(scoreText);
            if (ratingBar.equals(overallStarBar)) {
                commentData.overallScore = scoreText;
                overallScoreText.setVisibility((int) newNum <= 0 ? View.GONE : View.VISIBLE);
                overallScoreText.setText(((int) newNum) + "分" + "/" + HotelOrderCommentFragement.getEvaluate((int) newNum));
            } else if (ratingBar.equals(environmentStarBar)) {
                commentData.environmentScore = scoreText;
                environmentScoreText.setVisibility((int) newNum <= 0 ? View.GONE : View.VISIBLE);
                environmentScoreText.setText(((int) newNum) + "分" + "/" + HotelOrderCommentFragement.getEvaluate((int) newNum));
            } else if (ratingBar.equals(serviceStarBar)) {
                commentData.serviceScore = scoreText;
                serviceScoreText.setVisibility((int) newNum <= 0 ? View.GONE : View.VISIBLE);
                serviceScoreText.setText(((int) newNum) + "分" + "/" + HotelOrderCommentFragement.getEvaluate((int) newNum));
            } else if (ratingBar.equals(facilitiesStarBar)) {
                commentData.facilityScore = scoreText;
                facilitiesScoreText.setVisibility((int) newNum <= 0 ? View.GONE : View.VISIBLE);
                facilitiesScoreText.setText(((int) newNum) + "分" + "/" + HotelOrderCommentFragement.getEvaluate((int) newNum));
            }
        }
    };

    /**
     * Each change keeps focus on the box while focusOnEdit holds. afterTextChanged sends the full
     * text to onCommentTextChanged.
     */
    private TextWatcher commentTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            if (focusOnEdit) {
                requestViewFocus(commentEditText);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String text = editable.toString();
            onCommentTextChanged(text);
        }
    };

    /**
     * 加载中的自定义Dialog
     */
    public static class LoadingDialog extends Dialog {
        /**
         * Views of the loading dialog's inflated content. cancelListener is called when the cancel
         * button is pressed.
         */
        private TextView messageView;
        private Button cancelButton;
        private CancelCallBack cancelListener;
        private Context context;
        private ViewGroup parentView;

        /**
         * The content is inflated against parentView for layout parameters but not attached to it,
         * and then set as the dialog's content.
         */
        public LoadingDialog(Context context, int resourceId, ViewGroup parentView) {
            super(context, resourceId);
            this.context = context;
            this.parentView = parentView;
            initView();
        }

        public void setCancelListener(CancelCallBack listener) {
            this.cancelListener = listener;
        }

        public void initView() {
            View view = LayoutInflater.from(context)
              .inflate(R.layout.control_order_comment_loading, parentView, false);
            messageView = (TextView) view
              .findViewById(R.id.loading_message_text);
            cancelButton = (Button) view.findViewById(R.id.cancel_button);
            if (cancelButton != null) {
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cancelListener != null) {
                            cancelListener.onCancel();
                        }
                    }
                });
            }
            setContentView(view);
        }

        /**
         * The message is skipped once an activity context is finishing, or when the text view is
         * missing from the layout.
         */
        public void setMessage(String message) {
            if (context != null && !(context instanceof Activity && ((Activity) context).isFinishing())
              && messageView != null) {
                messageView.setText(message);
            }
        }
    }

    /**
     * Called by LoadingDialog's cancel button. uploadImagesWithDialog uses it to cancel all
     * uploads and re-enable submit.
     */
    public interface CancelCallBack {
        void onCancel();
    }


    /**
     * Asks the picker for as many images as slots remain. Picked paths are written into
     * imageEditResults from the current selection size onward: with two selected and three picked,
     * slots 2, 3 and 4 fill. The selection gets new EditResult objects with those paths.
     */
    public void choosePicture() {
        int choiceCount = maxImageCount - selectedImageResults.size();
        imagePicker.openImagePicker(choiceCount, new ImagePickerCallback() {
            @Override
            public void onPickSuccess(final ArrayList<ImagePicker.ImageInfo> infos) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        int index = selectedImageResults.size();
                        for (ImagePicker.ImageInfo info : infos) {
                            imageEditResults.get(index).setPath(info.imagePath);
                            ImageEditor.EditResult result = new ImageEditor.EditResult();
                            result.setPath(info.imagePath);
                            selectedImageResults.add(result);
                            index++;
                        }
                        resultImageAdapter.setData(imageEditResults);
                        resultImageAdapter.notifyDataSetChanged();
                    }
                });

            }

            @Override
            public void onPickCancel() {

            }
        });
    }

    /**
     * Same slot filling as choosePicture, one slot for each captured image, posted to the main
     * thread.
     */
    public void startUpCamera() {
        imagePicker.openCamera(false, new ImagePickerCallback() {
            @Override
            public void onPickSuccess(final ArrayList<ImagePicker.ImageInfo> infos) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        int index = selectedImageResults.size();
                        for (ImagePicker.ImageInfo info : infos) {
                            imageEditResults.get(index).setPath(info.imagePath);
                            ImageEditor.EditResult result = new ImageEditor.EditResult();
                            result.setPath(info.imagePath);
                            selectedImageResults.add(result);
                            index++;
                        }
                        resultImageAdapter.setData(imageEditResults);
                        resultImageAdapter.notifyDataSetChanged();
                    }
                });

            }

            @Override
            public void onPickCancel() {

            }
        });
    }


    /**
     * Text of 30 characters or more marks the review as high quality. The cache bean is filled
     * from commentData with the lucky-draw URL, stored in HotelCommentResultStore and passed in
     * the intent to the result activity.
     */
    private void openResultPage() {
        HotelCommentResultCacheBean cacheBean = new HotelCommentResultCacheBean();
        if (!StringUtil.emptyOrNull(commentData.commentContent) && commentData.commentContent.length() >= 30)
            cacheBean.isHighQualityComment = true;
        CtripBussinessExchangeModel.BussinessSendModelBuilder bussinessSendModelBuilder = new CtripBussinessExchangeModel.BussinessSendModelBuilder();
        Bundle extraData = new Bundle();
        extraData.putInt("hotelid", commentData.masterHotelId);
        bussinessSendModelBuilder.setExtraData(extraData);
        bussinessSendModelBuilder.setRequestCode(HotelConstant.REQUESTCODE);
        commentData.fillResultCacheBean("hotel_inland_comment#hotel_ordercomment_result#hotel_inland_comment", cacheBean);
        cacheBean.hotelLuckDrawUrl = luckDrawUrl;
        HotelCommentResultStore.getInstance().setCacheBean(cacheBean);
        Intent intent = new Intent(getActivity(), HotelOrderCommentResultActivity.class);
        intent.putExtra("cache_bean", cacheBean);
        startActivity(intent);
    }


    /**
     * The supplement entry starts hidden and its click opens h5Url. The photo-info request is sent
     * only when the layout has this container.
     */
    private void initSupplementView(View view) {
        supplementContainer = view.findViewById(R.id.supplement_container);
        if (supplementContainer != null) {
            supplementContainer.setVisibility(View.GONE);
            supplementTextView = (TextView) supplementContainer.findViewById(R.id.supplement_text_view);
            supplementContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSpecialOfferPage();
                }
            });
            loadPhotoUploadInfo();
        }
    }

    /**
     * In slider layout the measured text width chooses the style. With 92dp at 276 px on a 1080 px
     * screen, a name wider than 1608 px gets the 14 style and a shorter one the 15 style.
     */
    private void setHotelNameText(final String hotelName) {
        hotelNameView.setText(hotelName);
        if (commentData.useSliderRating) {
            Rect rect = new Rect();
            hotelNameView.getPaint().getTextBounds(hotelName, 0, hotelName.length(), rect);
            if (rect.width() + DeviceInfoUtil.getPixelFromDip(92f) * 2 > DeviceUtil.getScreenWidth() * 2) {
                hotelNameView.setTextAppearance(getActivity(), R.style.hotel_font_text_white_14);
            } else {
                hotelNameView.setTextAppearance(getActivity(), R.style.hotel_font_text_white_15);
            }
        }
    }

}
