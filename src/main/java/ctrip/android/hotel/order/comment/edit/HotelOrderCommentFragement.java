/*
 * Runs the screen where a user writes a new hotel review or adds to an earlier one, with all form
 * state held in one submit cache bean. onCreate fills that bean from a deep-link URI, handed-over
 * view data or the launching intent, and onCreateView binds the rating bars, identity grid, text
 * box and media grid, then starts server requests for comment info, hotel detail, image
 * categories, photo tips and optional Q&A. Submitting validates the form, shows a progress dialog,
 * uploads pending photos through the file uploader from a thread pool, and only after every upload
 * succeeds posts the submit request, whose callback finishes the activity or opens the result
 * page. editResults (the media slots), the upload flags and the bean are shared between the UI
 * thread, uploader callbacks and pool threads, so view changes from those threads go through
 * messageHandler. Leaving through the leave alert can upload photos and save a draft in the
 * background after the activity is finished.
 */
package ctrip.android.hotel.order.comment.edit;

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
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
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

import ctrip.android.basebusiness.activity.ActivityStack;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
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
import ctrip.android.bus.Bus;
import ctrip.android.hotel.bus.HotelDetailBusProxy;
import ctrip.android.hotel.dispatch.url.HotelUrlHandler;
import ctrip.android.hotel.common.SharedUtils;
import ctrip.android.hotel.common.comment.HotelCommentHelper;
import ctrip.android.hotel.common.comment.adpter.CommentPurposeAdapter;
import ctrip.android.hotel.common.comment.cachebean.HotelCommentResultCacheBean;
import ctrip.android.hotel.common.comment.cachebean.HotelCommentsSubmitCacheBean;
import ctrip.android.hotel.common.comment.sender.HotelCommentsSubmitSender;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.common.rn.HotelRNHostUtil;
import ctrip.android.hotel.model.HotelCommentSearchRequest;
import ctrip.android.hotel.model.HotelCommentSearchResponse;
import ctrip.android.hotel.model.HotelPhotoUploadInfoResponse;
import ctrip.android.hotel.model.model.HotelCommentUploadImageInformation;
import ctrip.android.hotel.model.model.HotelCommentUploadVideoInformation;
import ctrip.android.hotel.model.model.HotelImageSubCategory;
import ctrip.android.hotel.model.model.TitleItem;
import ctrip.android.hotel.model.model.comment.CommentSubmitViewModel;
import ctrip.android.hotel.model.model.comment.HotelCommentViewModel;
import ctrip.android.hotel.order.comment.HotelCommentPushReceiver;
import ctrip.android.hotel.order.comment.edit.result.HotelOrderCommentResultActivity;
import ctrip.android.hotel.order.comment.edit.result.adapter.CommentAppendImageAdapter;
import ctrip.android.hotel.order.comment.edit.result.adapter.CommentImageAdapter;
import ctrip.android.hotel.order.comment.edit.result.model.HotelCommentResultManager;
import ctrip.android.hotel.order.comment.service.CommentInfoSender;
import ctrip.android.hotel.order.comment.service.CommentLuckDrawManager;
import ctrip.android.hotel.order.comment.service.task.CommentQATask;
import ctrip.android.hotel.order.comment.service.task.CommentSearchTask;
import ctrip.android.hotel.storage.database.HotelDBUtils;
import ctrip.android.hotel.sender.hotel.HotelPushServiceSender;
import ctrip.android.hotel.sender.image.upload.HotelPicUploadSender;
import ctrip.android.hotel.sender.segmentLoad.HotelSegmentLoadSender;
import ctrip.android.hotel.view.UI.abt.HotelABTMaping;
import ctrip.android.hotel.view.UI.image.HotelImageSourceActivity;
import ctrip.android.hotel.view.UI.image.ImagePreviewFragment;
import ctrip.android.hotel.view.UI.list.BaseServerInterfaceAdapter;
import ctrip.android.hotel.view.UI.utils.HotelSpannedUtils;
import ctrip.android.hotel.view.UI.video.helper.Config;
import ctrip.android.hotel.view.UI.video.select.HotelVideoSelectActvity;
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
import ctrip.android.hotel.viewmodel.comment.viewmodel.HotelCommentEncourageInfoV2ViewModel;
import ctrip.android.hotel.viewmodel.hotel.HotelPushServiceCacheBean;
import ctrip.android.hotel.viewmodel.image.upload.HotelPicUploadCacheBean;
import ctrip.android.hotel.viewmodel.utils.HotelUtil;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.base.component.CtripBaseApplication;
import ctrip.base.component.CtripServiceFragment;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.component.dialog.CtripSingleDialogFragmentCallBack;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.login.CtripLoginModel;
import ctrip.business.page.CtripPageManager;
import ctrip.business.page.OnPopPageCallback;
import ctrip.business.pic.picupload.CtripFileUploader;
import ctrip.business.pic.picupload.ImagePicker;
import ctrip.business.pic.picupload.ImagePickerCallback;
import ctrip.business.schema.IntentHandlerUtil;
import ctrip.business.sotp.CtripBussinessExchangeModel;
import ctrip.business.sotp.CtripServerManager;
import ctrip.business.util.CheckDoubleClick;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.Cloner;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own listener for touch, permission and dialog events; every dialog it shows
 * passes this fragment as the callback, and onPositiveBtnClick and onNegtiveBtnClick tell dialogs
 * apart by the tag constants declared below.
 */
public class HotelOrderCommentFragement extends CtripServiceFragment implements View.OnTouchListener, PermissionListener, CtripCustomerFragmentCallBack, CtripHandleDialogFragmentEvent, CtripSingleDialogFragmentCallBack {
    /**
     * Page source used for tracing when the screen is opened from a push, and written into
     * submitCacheBean.page once the push service check succeeds.
     */
    public static final String APP_PUSH_PAGE_ID = "hotel_comment_apppush";
    public static final String HOTEL_IMAGE_LIST_KEY = "image_list";
    /**
     * Upper bound on media slots: setEditResults pads editResults up to this count with empty
     * entries, and choosePicture asks the picker for this count minus the current size.
     */
    public static final int MAX_IMAGE_COUNT = 9;
    /**
     * Append mode is chosen by the append intent action or by an "appendComment" extra equal to
     * "1"; it makes isViewingExistingComment return true even before any earlier comment is
     * loaded.
     */
    public static final int MODE_APPEND = 1;
    public static final int MODE_CREATE = 0;
    public static final String RESULTKEY = "resultcomment";
    /**
     * Tag of the dialog shown when a photo upload fails; its positive button calls submitComment
     * again and its negative button falls into the generic dismiss branch.
     */
    public static final String DIALOG_TAG_UPLOAD_ERROR = "upload_error";
    /**
     * Tag of the dialog shown when loading the earlier comment fails; positive retries
     * searchAppendComments and negative finishes the activity.
     */
    public static final String DIALOG_TAG_APPEND_ERROR = "append_error";
    /**
     * Tag of the confirmation shown before a video slot is removed; the entry to remove waits in
     * pendingDeleteResult until the positive button is pressed.
     */
    public static final String DIALOG_TAG_DELETE_UPLOAD = "delete_video";
    /**
     * Tag of the no-permission dialog; loadCommentInfo removes any fragment with this tag before
     * asking the server again, so a retry does not stack dialogs.
     */
    public static final String DIALOG_TAG_AUTHENTICATION_ERROR = "authentication_error";
    /**
     * Tag of the leave alert shown by handleBackAction; its positive button may start
     * SaveDraftTask and then finishes the activity.
     */
    public static final String DIALOG_TAG_LEAVE_ALERT = "leave_alert";
    public static final String TAG = HotelOrderCommentFragement.class.getName();
    /**
     * Request code for HotelImageSourceActivity; onActivityResult routes it to
     * refreshImageListAfterSource, while the code 4098 is routed to refreshImageListAfterEdit.
     */
    public static final int REQUEST_CODE_FROM_IMAGE_SOURCE = 4097;
    public View mHotelCameraUploadTv;
    public View mHotelVideoUploadTv;
    public View mImageListEditor;
    /**
     * Copied into submitCacheBean.isDraft by submitCommentRequest; while it is false the negative
     * button of the generic dialogs also cancels every running upload.
     */
    public boolean mSaveDraft = false;
    View commentHeaderView;
    TextView hotelNameTitleView;
    CtripTitleView titleView;
    /**
     * Height of the container at the last layout pass; 0 means no pass has been seen yet, and the
     * first pass stores its own height so the first difference is zero.
     */
    int mLastContentHeight;
    public Fragment mPreviewFragment = new ImagePreviewFragment();
    /**
     * Entry chosen for deletion by the grid's delete button; for videos it is held here until the
     * confirm dialog's positive button calls removeImage with it.
     */
    ImageEditor.EditResult pendingDeleteResult;
    /**
     * Set when the layout listener sees the keyboard open and scrolls to the top; the scroll
     * listener consumes it to scroll the content down to the comment box and clears it.
     */
    boolean mScrollPending;
    /**
     * Number of photos already on the server in the current upload round, counted both for entries
     * skipped as done and for each successful transfer; shown as the numerator of the progress
     * text.
     */
    int mUploadedCount;
    /**
     * Raised by any failed transfer or by an editor left below 100 percent at completion; reset at
     * the start of each upload round and checked before the follow-up action runs.
     */
    boolean mUploadFailed;
    private int hotelId;
    private long orderId;
    private String hotelName;
    private String commentIdText;
    /**
     * Starts as MODE_CREATE and becomes MODE_APPEND only in parseIntentArguments.
     */
    private int commentMode = MODE_CREATE;
    private String photoTipUrl = "";
    private String photoTipTitle = "";
    private String luckDrawUrl = "";
    private String reviewTipTitle = "";
    private String reviewTipContent = "";
    private String commentHintText = "";
    /**
     * Tag names from the photo-tip response item of type 107, split on commas; buildTagsText fills
     * up to three names from here before using its built-in defaults.
     */
    private List<String> tagNameList = new ArrayList<>();
    private RelativeLayout imageAreaLayout;
    private TextView extraHintView;
    private TextView imageTipText;
    private CtripGridView imageGridView;
    private RelativeLayout shareGuideLayout;
    private Animation guideAnimation;
    private ViewGroup rootGroup;
    private HotelNonFocusingScrollView scrollView;
    private RelativeLayout qaHintLayout;
    private LinearLayout qaContainer;
    private LinearLayout qaMoreLayout;
    private TextView qaRefreshButton;
    private LinearLayout qaItemOneLayout;
    private LinearLayout qaItemTwoLayout;
    private TextView qaItemOneText;
    private TextView qaItemTwoText;
    private TextView ratPointScoreText;
    private TextView raAtPointScoreText;
    private TextView servPointScoreText;
    private View qaSectionView;
    private TextView faclPointScoreText;
    private LinearLayout contentLayout;
    private TextView hotelNameText;
    private TextView commentHotelNameText;
    private View ratingHintLayout;
    private View photoTipLayout;
    private TextView photoTipText;
    private HotelCustomCommentRatingBar ratPointBar;
    private HotelCustomCommentRatingBar raAtPointBar;
    private HotelCustomCommentRatingBar servPointBar;
    private HotelCustomCommentRatingBar faclPointBar;
    private CustomGridAutoLayout identityGridLayout;
    private CommentPurposeAdapter purposeAdapter;
    private EditText commentEditText;
    private TextView commentCountText;
    private Button submitButton;
    private TextView ruleMessageText;
    private TextView templateText;
    private HotelCommentsSubmitCacheBean submitCacheBean;
    private CtripFileUploader fileUploader = new CtripFileUploader();
    /**
     * Media slots shown in the grid, photos with type 1 and videos with type 2; copy-on-write lets
     * the UI thread change the list while uploader callbacks and pool threads iterate snapshots of
     * it without a ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<ImageEditor.EditResult> editResults = new CopyOnWriteArrayList<>();
    private ImagePicker imagePicker;
    private UploadProgressDialog uploadDialog;
    private CommentImageAdapter imageListAdapter;
    /**
     * Local disk-cache files of draft images gathered by loadImages; the list is handed to
     * addImagePaths only once its size equals the number of draft images.
     */
    private ArrayList<String> cachedImagePaths = new ArrayList<>();
    /**
     * Filled by the image category request started in onCreateView; imageCategoryCallBack then
     * copies ids and names into the two lists below, which share indexes, so the id at index i
     * pairs with the name at index i.
     */
    private ArrayList<HotelImageSubCategory> imageCategories = new ArrayList<>();
    private ArrayList<String> imageCategoryNames = new ArrayList<>();
    private ArrayList<Integer> imageCategoryIds = new ArrayList<>();
    private ImageLoader imageLoader;
    /**
     * Guards the delayed focus-and-scroll in onResume so it runs on the first resume only, not on
     * every return to the screen.
     */
    private boolean mFloatScrollDone = false;
    /**
     * Grows by one on every Q&A refresh click; refreshQaContent turns it into the pair of
     * questions to show, wrapping around the list.
     */
    private int qaPageIndex = 0;
    private int qaCount = 0;
    /**
     * Message code that RefreshHandler answers by calling refreshQaContent.
     */
    private final int refreshMessageWhat = 256;
    /**
     * Parsed in onCreate; while it is null shouldShowPointHint returns false and the point-earning
     * counter texts are not shown.
     */
    private HotelCommentEncourageInfoV2ViewModel encourageInfo;
    /**
     * Set when a login is started from checkLogin or the re-login button, so that
     * handleLoginActionOnSuccess runs checkLogin again after a successful real-name check.
     */
    private boolean mNeedRefreshAfterLogin;
    /**
     * Registered with the shared image preview manager; when told a value, it refreshes the grid
     * if any entry's path hashCode equals that value.
     */
    private ImagePreviewFragment.ImageManager.Notifier imageNotifier = new ImagePreviewFragment.ImageManager.Notifier() {
        @Override
        public void notify(int position) {
            if (!HotelUtils.isListEmpty(editResults)) {
                for (ImageEditor.EditResult result : editResults) {
                    if (result.getPath() != null
                            && result.getPath().hashCode() == position) {
                        if (imageListAdapter != null) {
                            imageListAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    };
    /**
     * Gaining focus re-runs focusView and re-allows focus after text changes; losing focus clears
     * focus from the comment box explicitly.
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                focusView(commentEditText);
                mFocusInputEnabled = true;
            } else {
                commentEditText.clearFocus();
            }
        }
    };
    /**
     * One listener serves the submit button, the Q&A refresh button and the template entry, with
     * fast double taps dropped for all three.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!CheckDoubleClick.isFastDoubleClick()) {
                if (view.getId() == ctrip.android.hotel.order.R.id.comment_submit) {
                    HotelActionLogUtil.logCode("c_submit");
                    onSubmitClick();
                } else if (view.getId() == ctrip.android.hotel.order.R.id.comment_qa_refresh) {
                    // The page index goes up before the message is sent, so the handler shows the
                    // next pair of questions, wrapped by refreshQaContent.
                    qaPageIndex++;
                    Message message = new Message();
                    message.what = refreshMessageWhat;
                    messageHandler.sendMessage(message);
                } else if (view.getId() == ctrip.android.hotel.order.R.id.comment_template) {
                    HotelActionLogUtil.logCode("c_comment_templet");
                    HashMap<String, String> params = new HashMap<String, String>(4);
                    // The template page is opened by URL with an empty parameter map, so the
                    // result of getUrl rests only on the fixed path and query given here.
                    String url = HotelRNHostUtil.Companion.getUrl("/rn_hotelResource/main.js?CRNModuleName=hotelResource&initialPage=PageCommentInputTemplate&CRNType=1&isHideNavBar=YES&hideDefaultLoading=YES", params);
                    CtripH5Manager.openUrl(getActivity(), url, "");
                }

            }
        }
    };
    /**
     * The category request fills imageCategories before this callback runs; the parallel id and
     * name lists are rebuilt first because loadImages leads to applyImageDescriptions, which maps
     * a draft image's category id to its name through these lists.
     */
    private HotelUtils.SafeServerCallBack imageCategoryCallBack = new HotelUtils.SafeServerCallBack(this) {
        @Override
        public void safeBussinessSuccess(String flag, ResponseModel responseModel, boolean isSucess) {
            imageCategoryNames.clear();
            imageCategoryIds.clear();
            for (HotelImageSubCategory category : imageCategories) {
                imageCategoryIds.add(category.iD);
                imageCategoryNames.add(category.name);
            }
            // A non-empty category list hides the share guide bubble here; refreshCommentImageArea
            // can show it again when the media list becomes empty.
            if (!HotelUtils.isListEmpty(imageCategories) && shareGuideLayout != null) {
                shareGuideLayout.setVisibility(View.GONE);
            }
            // Draft images are only restored after categories arrive, so a failed category request
            // also leaves draft images unloaded.
            loadImages(submitCacheBean);
        }
    };
    /**
     * Attached to the parent container, which shrinks under SOFT_INPUT_ADJUST_RESIZE when the
     * keyboard opens; a drop of more than 200 pixels between passes counts as the keyboard
     * appearing, for example 1800 to 1000 gives 800.
     */
    private View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            int height = bottom - top;
            // Any layout pass cancels a pending scroll; only a pass that detects the keyboard arms
            // it again inside the posted runnable.
            mScrollPending = false;
            if (mLastContentHeight == 0) {
                mLastContentHeight = height;
            }
            // Re-applies or clears focus on every layout pass so the comment box keeps the state
            // chosen by mFocusInputEnabled after a resize.
            updateInputFocus();
            Log.e("tag", "mLastContentHeight" + mLastContentHeight);
            Log.e("tag", "height" + height);
            // 内容高度明显变小时（软键盘弹出）滚动到顶部
            if (mLastContentHeight - height > 200) {
                // Posted with no delay so the scroll happens after the current layout pass has
                // finished; the flag set here lets the scroll listener follow up by scrolling down
                // to the comment box.
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mScrollPending = true;
                        scrollView.fullScroll(View.FOCUS_UP);
                        scrollView.setFocusable(false);
                    }
                }, 0L);
            }
            // Stored on every pass, so a second shrink is measured against the already smaller
            // height and a growing height never triggers the scroll.
            mLastContentHeight = height;
        }
    };
    /**
     * While true, focus is forced back to the comment box on each text change and layout pass; the
     * focus listener sets it back to true whenever the box gains focus.
     */
    private boolean mFocusInputEnabled = true;
    /**
     * True from the moment uploadAndRun or uploadThenRun requests transfers until a transfer fails
     * or the uploader reports completion; startUpload and the negative dialog button read it to
     * decide whether to re-enable submit.
     */
    private boolean mUploading;

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // Each keystroke keeps the comment box focused, which stops the resize and scroll handling
        // above from moving focus elsewhere while typing.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (mFocusInputEnabled) {
                focusView(commentEditText);
            }
        }

        // Runs after every edit, including restoreDraft's setText, so the counter text and
        // submitCacheBean.content always track what the box shows.
        @Override
        public void afterTextChanged(Editable s) {
            updateContentCount(s.toString());
        }
    };
    /**
     * Sliding and releasing any rating bar go through the same logic: the bar is matched by
     * identity, its score string is stored in the bean field of the same name, and its score label
     * is hidden for zero or filled by the bean's doubleFloatScore.
     */
    private HotelCustomCommentRatingBar.OnRatingSliderChangeListener ratingChangeListener = new HotelCustomCommentRatingBar.OnRatingSliderChangeListener() {
        @Override
        public void onBeginRating(HotelCustomCommentRatingBar ratingBar, int newRating) {
            // The bar value is capped at 5 and stored as an integer string, so a value of 7
            // becomes "5" and a value of 3 becomes "3".
            String score = String.valueOf(Math.min(newRating,5));
            if (ratingBar.equals(ratPointBar)) {
                submitCacheBean.ratPoint = score;
                ratPointScoreText.setVisibility(Float.parseFloat(score) <= 0 ? View.GONE : View.VISIBLE);
                ratPointScoreText.setText(submitCacheBean.doubleFloatScore(Float.parseFloat(score),submitCacheBean.commentModel));
            } else if (ratingBar.equals(raAtPointBar)) {
                submitCacheBean.raAtPoint = score;
                raAtPointScoreText.setVisibility(Float.parseFloat(score) <= 0 ? View.GONE : View.VISIBLE);
                raAtPointScoreText.setText(submitCacheBean.doubleFloatScore(Float.parseFloat(score),submitCacheBean.commentModel));
            } else if (ratingBar.equals(servPointBar)) {
                submitCacheBean.servPoint = score;
                servPointScoreText.setVisibility(Float.parseFloat(score) <= 0 ? View.GONE : View.VISIBLE);
                servPointScoreText.setText(submitCacheBean.doubleFloatScore(Float.parseFloat(score),submitCacheBean.commentModel));
            } else if (ratingBar.equals(faclPointBar)) {
                submitCacheBean.faclPoint = score;
                faclPointScoreText.setVisibility(Float.parseFloat(score) <= 0 ? View.GONE : View.VISIBLE);
                faclPointScoreText.setText(submitCacheBean.doubleFloatScore(Float.parseFloat(score),submitCacheBean.commentModel));
            }
        }

        // Release repeats the same update as slide start so the stored score and the label end on
        // the value where the slider stopped.
        @Override
        public void onFinishRating(HotelCustomCommentRatingBar ratingBar, int newRating) {
            String score = String.valueOf(Math.min(newRating, 5));
            if (ratingBar.equals(ratPointBar)) {
                submitCacheBean.ratPoint = score;
                ratPointScoreText.setVisibility(Float.parseFloat(score) <= 0 ? View.GONE : View.VISIBLE);
                ratPointScoreText.setText(submitCacheBean.doubleFloatScore(Float.parseFloat(score),submitCacheBean.commentModel));
            } else if (ratingBar.equals(raAtPointBar)) {
                submitCacheBean.raAtPoint = score;
                raAtPointScoreText.setVisibility(Float.parseFloat(score) <= 0 ? View.GONE : View.VISIBLE);
                raAtPointScoreText.setText(submitCacheBean.doubleFloatScore(Float.parseFloat(score),submitCacheBean.commentModel));
            } else if (ratingBar.equals(servPointBar)) {
                submitCacheBean.servPoint = score;
                servPointScoreText.setVisibility(Float.parseFloat(score) <= 0 ? View.GONE : View.VISIBLE);
                servPointScoreText.setText(submitCacheBean.doubleFloatScore(Float.parseFloat(score),submitCacheBean.commentModel));
            } else if (ratingBar.equals(faclPointBar)) {
                submitCacheBean.faclPoint = score;
                faclPointScoreText.setVisibility(Float.parseFloat(score) <= 0 ? View.GONE : View.VISIBLE);
                faclPointScoreText.setText(submitCacheBean.doubleFloatScore(Float.parseFloat(score),submitCacheBean.commentModel));
            }

        }

        @Override
        public void onCancelRating() {

        }
    };
    /**
     * The title bar's button submits the same way as the submit button, with the same fast double
     * tap filter.
     */
    private CtripTitleView.SimpleTitleClickListener titleClickListener = new CtripTitleView.SimpleTitleClickListener() {
        @Override
        public void onButtonClick(View v) {
            if (!CheckDoubleClick.isFastDoubleClick()) {
                onSubmitClick();
            }
        }
    };
    /**
     * Set in onDestroy; loadHotelDetail and submitCommentRequest check it so no request starts
     * after the fragment is destroyed.
     */
    private boolean mDestroyed = false;
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * builds the fragment; uploader, pool and task callbacks reach the views through it.
     */
    private RefreshHandler messageHandler = new RefreshHandler();
    /**
     * After hotel detail loads, the bean's image tag is written into the activity intent under
     * "tags" and a tag-updated broadcast is sent; nothing happens if the fragment is detached.
     */
    private BaseServerInterface hotelDetailCallBack = new BaseServerInterface() {
        @Override
        public void bussinessStar(SenderResultModel senderResultModel) {

        }

        @Override
        public void bussinessSuccess(String busstype, ResponseModel responseModel, boolean tag) {
            if (getActivity() != null) {
                getActivity().getIntent().putExtra("tags", submitCacheBean.imageTag);
                sendTagUpdatedBroadcast();
            }

        }

        @Override
        public void bussinessFail(String busstype, ResponseModel responseModel, boolean tag) {

        }

        @Override
        public void bussinessCancel(String busstype, ResponseModel responseModel) {

        }
    };
    /**
     * Used by searchAppendComments; only a failure has an effect here, opening the append error
     * dialog with its retry button.
     */
    private BaseServerInterface searchCallBack = new BaseServerInterface() {
        @Override
        public void bussinessStar(SenderResultModel senderResultModel) {

        }

        @Override
        public void bussinessSuccess(String busstype, ResponseModel responseModel, boolean tag) {
        }

        @Override
        public void bussinessFail(String busstype, ResponseModel responseModel, boolean tag) {
            showSearchError(responseModel.getErrorInfo());
        }

        @Override
        public void bussinessCancel(String busstype, ResponseModel responseModel) {

        }
    };
    /**
     * Result of the final submit request; for an append it shows a toast, returns RESULT_OK with
     * the comment id and finishes, and for a new comment it goes through finishWithResult,
     * possibly after fetching a prize draw URL.
     */
    private BaseServerInterface submitCallBack = new BaseServerInterface() {
        @Override
        public void bussinessStar(SenderResultModel senderResultModel) {

        }

        @Override
        public void bussinessSuccess(String busstype, ResponseModel responseModel, boolean tag) {
            FragmentActivity activity = getActivity();

            // The cast to the base activity type is needed later by the error dialog helper, so
            // both branches require it.
            if (activity != null && (activity instanceof CtripBaseActivity)) {
                try {
                    if (isViewingExistingComment()) {
                        // The toast is built around a plain centered TextView instead of
                        // Toast.makeText so the message is centered.
                        TextView textView = new TextView(getActivity());
                        textView.setText(HotelUtils.getStringFromId(ctrip.android.hotel.order.R.string.comment_append_submitted));
                        textView.setGravity(Gravity.CENTER);
                        Toast toast = new Toast(getActivity());
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setView(textView);
                        toast.show();
                        Intent data = new Intent();
                        // The caller receives the id of the comment that was added to under
                        // "key_commentId".
                        data.putExtra("key_commentId", submitCacheBean.masterCommentViewModel.commentId);
                        getActivity().setResult(Activity.RESULT_OK, data);
                        getActivity().finish();
                    } else {
                        // When point hints apply and the encourage info has a positive event id,
                        // the prize draw URL is requested first and finishWithResult runs in its
                        // callback, so openResultPage can pass luckDrawUrl on; otherwise the
                        // screen finishes at once.
                        if (shouldShowPointHint()) {
                            int eventId = encourageInfo.commentEventId;
                            if (eventId > 0) {
                                CommentLuckDrawManager.getInstance().requestLuckDrawUrl(new CommentLuckDrawManager.LuckDrawCallback() {
                                    @Override
                                    public void onLuckDrawUrl(String url) {
                                        luckDrawUrl = url;
                                        finishWithResult();
                                    }
                                }, eventId);
                            } else
                                finishWithResult();
                        } else
                            finishWithResult();
                    }
                    // The success trace is written after the branch above, so with the prize draw
                    // path it can be written before the callback has finished the activity.
                    HotelCommentHelper.addTraceSubmitStatus(submitCacheBean, HotelOrderCommentFragement.this, "T");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // On failure the server message replaces the default error text when present; submit is
        // enabled again, an error dialog tagged "comment_error" appears and the progress dialog is
        // closed.
        @Override
        public void bussinessFail(String busstype, ResponseModel responseModel, boolean tag) {
            if (getActivity() != null) {
                String error = "网络连接失败";
                if (responseModel != null && !StringUtil.emptyOrNull(responseModel.getErrorInfo())) {
                    error = responseModel.getErrorInfo();
                }
                HotelCommentHelper.addTraceSubmitStatus(submitCacheBean, HotelOrderCommentFragement.this, error);
                setSubmitEnabled(true);
                HotelUtils.setLoadingLayoutError(responseModel, getString(ctrip.android.hotel.order.R.string.comment_submit_failed), null);
                HotelUtils.showErrorDialog(getActivity().getSupportFragmentManager(), HotelOrderCommentFragement.this, (CtripBaseActivity) getActivity(), responseModel, true, "comment_error");
                dismissUploadDialog();
            }

        }

        // A cancelled submit only re-enables the button; the progress dialog is left as it is.
        @Override
        public void bussinessCancel(String busstype, ResponseModel responseModel) {
            setSubmitEnabled(true);
        }
    };
    /**
     * Reads the photo-tip response by item type: 100 fills the photo tip link and title, 105 the
     * review tip title, 106 the review tip content later used as a lookup id by refreshImageTip,
     * and 107 the comma-separated tag names.
     */
    private final SenderCallBack photoUploadCallBack = new SenderCallBack() {
        @Override
        public boolean senderSuccess(SenderTask task, int runningtask) {
            // Returning false when detached stops the fields from being filled once the screen is
            // gone.
            if (getActivity() == null) {
                return false;
            }
            HotelPhotoUploadInfoResponse model = (HotelPhotoUploadInfoResponse) task.getResponseEntityArr()[runningtask].getResponseBean();
            for (TitleItem item : model.tipList) {
                if (item.type == 100) {
                    photoTipUrl = item.url;
                    photoTipTitle = item.title;
                } else if (item.type == 105) {
                    reviewTipTitle = item.title;
                } else if (item.type == 106) {
                    reviewTipContent = item.title;
                } else if(item.type == 107) {
                    // Cleared before splitting so a repeated response replaces the tags instead of
                    // adding to them; a title of "a,b" gives two tags, and an empty title leaves
                    // the list empty.
                    tagNameList.clear();
                    if (!StringUtil.emptyOrNull(item.title)) {
                        for (String it : item.title.split(",")) {
                            tagNameList.add(it);
                        }
                    }
                }
            }
            return true;
        }

        @Override
        public boolean senderFail(SenderTask task, int runningtask) {
            return false;
        }
    };

    /**
     * Arguments are only stored here; onCreate reads the data from the activity intent, URI or
     * view data instead.
     */
    public static HotelOrderCommentFragement newInstance(Bundle args) {
        HotelOrderCommentFragement commentFragement = new HotelOrderCommentFragement();
        commentFragement.setArguments(args);
        return commentFragement;
    }

    /**
     * The bean is chosen in priority order: a URI on the activity, then view data handed to the
     * fragment, then parseIntentArguments; if none yields a bean the screen shows an error toast
     * and finishes, but an empty bean is still created so the remaining setup has one to read.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // For push launches a real-name check runs first; a status of 1 backs out of the screen.
        if (isFromPush()) {
            checkRealName();
        }
        PageCode = "hotel_inland_comment";
        // Adjust-resize is what makes the container shrink when the keyboard opens, which the
        // layout listener relies on; the keyboard starts hidden.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        imageLoader = ImageLoader.getInstance();
        Uri data = HotelUrlHandler.getUriFormActivity(getActivity());
        if (data != null) {
            submitCacheBean = new HotelCommentsSubmitCacheBean();
            // The submit sender fills the new bean from the URI and the launching intent.
            HotelCommentsSubmitSender.getInstance().sendSubmitHotelCommentsFromUrl(submitCacheBean, data, getActivity().getIntent());

        } else {
            if (mViewData != null) {
                submitCacheBean = (HotelCommentsSubmitCacheBean) mViewData;
                if (submitCacheBean == null) {
                    submitCacheBean = new HotelCommentsSubmitCacheBean();
                }
            } else {
                parseIntentArguments();
            }
        }
        if (submitCacheBean == null) {
            finishWithRequestError();
            submitCacheBean = new HotelCommentsSubmitCacheBean();
        }
        // A hotel data type of 2 switches the page code; the same value is sent as the overseas
        // flag to the image source screen and as type 2 to the category request.
        if (submitCacheBean.hotelDataType == 2) {
            PageCode = "hotel_oversea_comment";
        }
        // The adapter wraps the bean's identity list, so it has to be built after the bean is
        // settled; later responses update that list in place and call notifyDataSetChanged.
        createPurposeAdapter();
        // The Q&A section depends on this experiment flag, stored on the bean so the scroll
        // listener and initHintText read the same value.
        submitCacheBean.isHitCommentQA = HotelABTMaping.ABT_HOD_DPYD.isHitB();
        encourageInfo = HotelCommentEncourageInfoV2ViewModel.parseFromJson();
        registerActivityId();
    }

    private void createPurposeAdapter() {
        purposeAdapter = new CommentPurposeAdapter(getActivity(), submitCacheBean.userIdentityListForDisplay);
    }

    /**
     * Tracing runs on every resume; for the "hotel_comment_newresult_float" page, the first resume
     * also focuses the comment box, opens the keyboard and scrolls past the content block after
     * 500 ms so layout has settled.
     */
    @Override
    public void onResume() {
        super.onResume();
        addTraceSource();
        if (!StringUtil.emptyOrNull(submitCacheBean.page) && "hotel_comment_newresult_float".equals(submitCacheBean.page) && !mFloatScrollDone) {
            mFloatScrollDone = true;
            messageHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    focusView(commentEditText);
                    InputMethodManager inputMethodManager = (InputMethodManager) commentEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(commentEditText, 0);
                    scrollView.scrollTo(0, contentLayout.getMeasuredHeight());
                }
            }, 500);
        }
    }

    /**
     * The activity is registered under a fixed id, the same key openVideoSelect uses for its page
     * callback.
     */
    private void registerActivityId() {
        ActivityStack.setActivityID(getActivity(), "HotelOrderCommentActivity");
    }

    /**
     * Removes the activity from the stack and drops the video page callback so nothing calls back
     * into a destroyed fragment.
     */
    private void unregisterActivity() {
        ActivityStack.removeActivity((CtripBaseActivity) getActivity());
        CtripPageManager.instance().removePageCallback("HotelOrderCommentActivity");
    }

    /**
     * Loads the comment being added to; when the task's list is non-empty and the result code is
     * 200 the first entry becomes the master comment, otherwise the placeholder master is shown
     * and an error dialog with retry follows.
     */
    private void searchAppendComments() {
        CommentSearchTask task = new CommentSearchTask(hotelId, orderId) {
            @Override
            protected void onResponse(HotelCommentSearchRequest request, final HotelCommentSearchResponse response) {
                super.onResponse(request, response);
                if (commentList.size() > 0 && response.result == 200) {
                    submitCacheBean.masterCommentViewModel = commentList.get(0);
                    // The view work is posted to messageHandler so it runs on the handler's
                    // thread, not the thread the task responds on.
                    messageHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showExistingComment(HotelOrderCommentFragement.this.getView(), submitCacheBean.masterCommentViewModel);
                        }
                    });
                } else {
                    messageHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (HotelOrderCommentFragement.this.getView() != null) {
                                showExistingComment(HotelOrderCommentFragement.this.getView(), submitCacheBean.masterCommentViewModel);
                            }
                        }
                    });
                    messageHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showSearchError(response.resultMessage);
                        }
                    });

                }
            }
        };
        SenderResultModel model = HotelSegmentLoadSender.getInstance().sendSingleTask(task);
        // Cancelling other sessions under this fragment's TAG with the new token keeps a retry
        // from racing an earlier search.
        cancelOtherSession(TAG, model.getToken());
        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(model);
        builder.addServerInterface(searchCallBack);
        CtripServerManager.getTargetNow(builder.create(), this, (CtripBaseActivity) getActivity());

    }

    /**
     * The error dialog needs an attached activity, so nothing is shown after detach.
     */
    private void showSearchError(String message) {
        if (getActivity() != null) {
            showAppendErrorDialog(message);
        }
    }

    /**
     * Three launch forms are handled: the push action starts with an empty bean, the append action
     * reads ids from extras and searches for the earlier comment, and any other bundle is parsed
     * as JSON or as plain extras; with no bundle and another action the bean stays null and
     * onCreate finishes the screen.
     */
    private void parseIntentArguments() {
        Intent activityIntent = getActivity().getIntent();
        Bundle bundle = activityIntent.getExtras();
        String action = activityIntent.getAction();
        if ("hotel_message_push_action".equals(action)) {
            submitCacheBean = new HotelCommentsSubmitCacheBean();
        } else if ("ctrip.android.view.hotel.order.intent.ACTION_APPEND".equals(action)) {
            submitCacheBean = new HotelCommentsSubmitCacheBean();
            commentMode = MODE_APPEND;
            hotelId = bundle.getInt("hotelId");
            orderId = bundle.getLong("orderId");
            commentIdText = bundle.getString("commentId");
            hotelName = bundle.getString("hotelName");
            submitCacheBean.hotelIdComment = hotelId;
            submitCacheBean.hotelId = hotelId;
            submitCacheBean.orderId = orderId;
            submitCacheBean.masterCommentViewModel = new HotelCommentViewModel();
            // The float rate is truncated, so 4.5 becomes 4; applyRatings later caps it at 5.
            submitCacheBean.initRate = (int) bundle.getFloat("initRate");
            // A numeric commentId becomes the placeholder master's id; a non-numeric value makes
            // parseInt throw.
            if (!StringUtil.emptyOrNull(commentIdText)) {
                submitCacheBean.masterCommentViewModel.commentId = Integer.parseInt(commentIdText);
            }
            // A commentId of "0" is traced as an empty data id.
            HotelCommentHelper.addTraceSourceInfo(bundle.getString("pageId"), "0".equals(commentIdText) ? "" : commentIdText, orderId, PageCode);
            searchAppendComments();
        } else if (bundle != null) {
            // Only the exact string "1" selects append mode; the bean itself still comes from the
            // JSON or bundle parsing below.
            if ("1".equals(bundle.getString("appendComment"))) {
                commentMode = MODE_APPEND;
            }
            if (bundle.containsKey("jsonData")) {
                HotelCommentsSubmitCacheBean cacheBean = new HotelCommentsSubmitCacheBean();
                String jsonData = bundle.getString("jsonData");
                // A parse failure is only printed, so the bean keeps whatever fields were set
                // before the error and is used as is.
                try {
                    HotelCommentViewModel.parseIncomingDataWithJSON(cacheBean, jsonData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                submitCacheBean = cacheBean;
            } else {
                HotelCommentsSubmitCacheBean cacheBean = new HotelCommentsSubmitCacheBean();
                HotelCommentViewModel.parseIncomingDataWithBundle(cacheBean, bundle);
                submitCacheBean = cacheBean;
            }
        }
    }

    /**
     * A positive initial rate overrides all four scores and is written back to the bean; otherwise
     * the stored score strings are parsed, and Float.valueOf throws if any of them is null or not
     * a number.
     */
    private void applyRatings(HotelCommentsSubmitCacheBean cacheBean) {
        if (cacheBean != null) {
            float rat, raAt, serv, facl;
            // Capped so an initial rate of 7 is treated as 5 and copied to every bar.
            int initRate = Math.min(cacheBean.initRate, 5);
            if (initRate > 0) {
                rat = raAt = serv = facl = initRate;
                String score = String.valueOf(initRate);
                cacheBean.ratPoint = score;
                cacheBean.raAtPoint = score;
                cacheBean.faclPoint = score;
                cacheBean.servPoint = score;
            } else {
                rat = Math.min(Float.valueOf(cacheBean.ratPoint), 5);
                raAt = Math.min(Float.valueOf(cacheBean.raAtPoint), 5);
                facl = Math.min(Float.valueOf(cacheBean.faclPoint), 5);
                serv = Math.min(Float.valueOf(cacheBean.servPoint), 5);
            }

            // All four labels are made visible, but text is set only for positive scores, so zero
            // scores keep the empty text set in onCreateView.
            ratPointScoreText.setVisibility(View.VISIBLE);
            faclPointScoreText.setVisibility(View.VISIBLE);
            servPointScoreText.setVisibility(View.VISIBLE);
            raAtPointScoreText.setVisibility(View.VISIBLE);
            if (rat > 0) {
                // In double-score mode the label shows formatScore of the stored string, otherwise
                // the string followed by a points suffix and the bean's word for the integer
                // score.
                ratPointScoreText.setText(cacheBean.isShowDoubleComment(cacheBean.commentModel) ?  formatScore(cacheBean.ratPoint) :  cacheBean.ratPoint+"分/" + submitCacheBean.getEvaluate((int) rat));
            }
            if (raAt > 0) {
                raAtPointScoreText.setText(cacheBean.isShowDoubleComment(cacheBean.commentModel) ?  formatScore(cacheBean.raAtPoint) :  cacheBean.raAtPoint+"分/" + submitCacheBean.getEvaluate((int) raAt));
            }
            if (serv > 0) {
                servPointScoreText.setText(cacheBean.isShowDoubleComment(cacheBean.commentModel) ?  formatScore(cacheBean.servPoint) :  cacheBean.servPoint+"分/" + submitCacheBean.getEvaluate((int) serv));
            }
            if (facl > 0) {
                faclPointScoreText.setText(cacheBean.isShowDoubleComment(cacheBean.commentModel) ?  formatScore(cacheBean.faclPoint) :  cacheBean.faclPoint+"分/" + submitCacheBean.getEvaluate((int) facl));
            }
            // Bars take integers, so a stored 3.5 shows as 3 while the label keeps the stored
            // string.
            ratPointBar.setRating((int) rat);
            raAtPointBar.setRating((int) raAt);
            servPointBar.setRating((int) serv);
            faclPointBar.setRating((int) facl);
        }

    }

    /**
     * Doubles an integer score string, with 0 passed to toInt as the fallback: "4" becomes "8";
     * null or empty becomes "".
     */
    private String formatScore(String score) {
        return StringUtil.emptyOrNull(score) ? "" : String.valueOf(StringUtil.toInt(score, 0) * 2);
    }

    /**
     * Reached when no source produced a bean; the toast text is fixed English and the activity
     * finishes right away.
     */
    private void finishWithRequestError() {
        CommonUtil.showToast("request data is error");
        getActivity().finish();
    }

    private void addTraceSource() {
        if (submitCacheBean != null) {
            // The comment id is reported only when it is positive and the screen shows an existing
            // comment; otherwise an empty id is traced.
            String dataId = (submitCacheBean.commentId > 0 && isViewingExistingComment()) ? String.valueOf(submitCacheBean.commentId) : "";
            HotelCommentHelper.addTraceSourceInfo(submitCacheBean.page, dataId, submitCacheBean.orderId, PageCode);
        }
    }

    /**
     * The keyboard is hidden only while the input method manager reports itself active.
     */
    private void hideKeyboard(View v) {
        InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im.isActive()) {
            im.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The container is kept as the parent for the upload dialog's layout and receives the
        // layout listener that detects the keyboard.
        rootGroup = container;
        View view = LayoutInflater.from(getActivity()).inflate(ctrip.android.hotel.order.R.layout.comment_order_edit, null);
        scrollView = (HotelNonFocusingScrollView) view.findViewById(ctrip.android.hotel.order.R.id.comment_scroll);
        // Touching the scroll view hides the keyboard on press and performs a click on release for
        // accessibility; returning false lets the scroll view still handle the gesture.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        hideKeyboard(commentEditText);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.performClick();
                        break;
                }
                return false;
            }
        });
        scrollView.setOnScrollChangeListener(new HotelNonFocusingScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChanged(View scrollView, int scrollX, int scrollY) {
                // Posted so the content height and scroll position are read after the scroll has
                // been applied.
                HotelOrderCommentFragement.this.scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        int contentHeight = 0;
                        if (getActivity() != null) {
                            contentHeight = HotelUtil.caculateViewHeightLinearLayout(getActivity(), contentLayout);
                        }

                        // With the Q&A experiment on a new comment, reaching a scroll position
                        // equal to the content height shows up to two questions or, with none
                        // loaded, the Q&A hint; any other position clears the hint and hides both.
                        if (submitCacheBean.isHitCommentQA && !isViewingExistingComment()) {
                            if (HotelOrderCommentFragement.this.scrollView.getScrollY() == contentHeight) {

                                if (!HotelUtils.isListEmpty(submitCacheBean.mHotelQAInfoList)) {
                                    // Only two questions show at a time, so the refresh control
                                    // appears only when there are more than two.
                                    if (submitCacheBean.mHotelQAInfoList.size() > 2) {
                                        qaMoreLayout.setVisibility(View.VISIBLE);
                                    }
                                    qaContainer.setVisibility(View.VISIBLE);
                                    refreshQaContent();
                                    qaHintLayout.setVisibility(View.GONE);
                                } else {
                                    qaHintLayout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                commentEditText.setHint("");
                                qaContainer.setVisibility(View.GONE);
                                qaHintLayout.setVisibility(View.GONE);
                            }

                        } else {
                            // Without Q&A, leaving that position restores the saved hint and drops
                            // focus, while reaching it clears the hint.
                            if (HotelOrderCommentFragement.this.scrollView.getScrollY() != contentHeight) {
                                qaHintLayout.setVisibility(View.GONE);
                                commentEditText.setHint(commentHintText);
                                commentEditText.clearFocus();
                            } else {
                                commentEditText.setHint("");
                            }
                        }

                        // 获取焦点后滚动到包含评论输入框的位置
                        if (HotelOrderCommentFragement.this.scrollView.getScrollY() <= 0 && mScrollPending && contentHeight > 0) {
                            mScrollPending = false;
                            HotelOrderCommentFragement.this.scrollView.scrollBy(0, contentHeight);
                            if (submitCacheBean.isHitCommentQA) {
                                qaContainer.setVisibility(View.VISIBLE);
                            } else {
                                qaHintLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                });
            }
        });
        contentLayout = (LinearLayout) view.findViewById(ctrip.android.hotel.order.R.id.comment_content);
        titleView = (CtripTitleView) view.findViewById(ctrip.android.hotel.order.R.id.comment_title);
        titleView.setOnTitleClickListener(titleClickListener);


        commentHeaderView = view.findViewById(ctrip.android.hotel.order.R.id.comment_header);
        hotelNameTitleView = (TextView) view.findViewById(ctrip.android.hotel.order.R.id.comment_header_name);
        // Back is sent as a key event to the window so it takes the same path as the hardware back
        // key.
        view.findViewById(ctrip.android.hotel.order.R.id.comment_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
                getActivity().getWindow().getDecorView().dispatchKeyEvent(keyEvent);
            }
        });
        hotelNameText = (TextView) view.findViewById(ctrip.android.hotel.order.R.id.comment_hotel_name);
        commentHotelNameText = (TextView) view.findViewById(ctrip.android.hotel.order.R.id.comment_hotel_name_small);
        ratPointBar = (HotelCustomCommentRatingBar) view.findViewById(ctrip.android.hotel.order.R.id.comment_rat_bar);
        raAtPointBar = (HotelCustomCommentRatingBar) view.findViewById(ctrip.android.hotel.order.R.id.comment_raat_bar);
        servPointBar = (HotelCustomCommentRatingBar) view.findViewById(ctrip.android.hotel.order.R.id.comment_serv_bar);
        faclPointBar = (HotelCustomCommentRatingBar) view.findViewById(ctrip.android.hotel.order.R.id.comment_facl_bar);
        ratPointBar.setOnRatingSliderChangeListener(ratingChangeListener);
        raAtPointBar.setOnRatingSliderChangeListener(ratingChangeListener);
        servPointBar.setOnRatingSliderChangeListener(ratingChangeListener);
        faclPointBar.setOnRatingSliderChangeListener(ratingChangeListener);
        qaHintLayout = view.findViewById(ctrip.android.hotel.order.R.id.comment_qa_hint);
        qaContainer = view.findViewById(ctrip.android.hotel.order.R.id.comment_qa_container);
        qaMoreLayout = view.findViewById(ctrip.android.hotel.order.R.id.comment_qa_more);
        qaRefreshButton = view.findViewById(ctrip.android.hotel.order.R.id.comment_qa_refresh);
        qaRefreshButton.setOnClickListener(clickListener);

        qaItemOneLayout = view.findViewById(ctrip.android.hotel.order.R.id.comment_qa_one);
        qaItemOneText = view.findViewById(ctrip.android.hotel.order.R.id.comment_qa_one_text);
        qaItemTwoLayout = view.findViewById(ctrip.android.hotel.order.R.id.comment_qa_two);
        qaItemTwoText = view.findViewById(ctrip.android.hotel.order.R.id.comment_qa_two_text);
        qaSectionView = view.findViewById(ctrip.android.hotel.order.R.id.comment_qa_section);

        ratPointScoreText = (TextView) view.findViewById(ctrip.android.hotel.order.R.id.comment_rat_score);
        raAtPointScoreText = (TextView) view.findViewById(ctrip.android.hotel.order.R.id.comment_raat_score);
        servPointScoreText = (TextView) view.findViewById(ctrip.android.hotel.order.R.id.comment_serv_score);
        faclPointScoreText = (TextView) view.findViewById(ctrip.android.hotel.order.R.id.comment_facl_score);
        // Labels start empty; applyRatings and the rating listener fill them only for positive
        // scores.
        ratPointScoreText.setText("");
        raAtPointScoreText.setText("");
        servPointScoreText.setText("");
        faclPointScoreText.setText("");

        ratingHintLayout = view.findViewById(ctrip.android.hotel.order.R.id.comment_rating_hint);

        identityGridLayout = (CustomGridAutoLayout) view.findViewById(ctrip.android.hotel.order.R.id.comment_identity_grid);
        commentEditText = (EditText) view.findViewById(ctrip.android.hotel.order.R.id.comment_edit);
        // The fragment's onTouch lets the comment box scroll its own text without the outer scroll
        // view taking the gesture.
        commentEditText.setOnTouchListener(this);
        templateText = (TextView) view.findViewById(ctrip.android.hotel.order.R.id.comment_template);
        commentCountText = (TextView) view.findViewById(ctrip.android.hotel.order.R.id.comment_count);
        submitButton = (Button) view.findViewById(ctrip.android.hotel.order.R.id.comment_submit);
        commentEditText.setOnFocusChangeListener(focusListener);
        commentEditText.addTextChangedListener(textWatcher);
        extraHintView = (TextView) view.findViewById(ctrip.android.hotel.order.R.id.comment_extra_hint);
        // The listener goes on the parent container rather than the inflated view, because that
        // container changes height when the keyboard resizes the window.
        container.addOnLayoutChangeListener(layoutChangeListener);
        // Append mode only relabels the button; refreshCommentImageArea can relabel it again when
        // media changes.
        if (isViewingExistingComment()) {
            submitButton.setText("提交");
        }
        submitButton.setOnClickListener(clickListener);
        ruleMessageText = (TextView) view.findViewById(ctrip.android.hotel.order.R.id.comment_rule_message);
        if (submitCacheBean != null) {
            // The rule message comes from the bean's rule model, so that model has to be present
            // when the view is created.
            setRuleMessage(submitCacheBean.commentRuleModel.displayMessage);
        }
        // Viewing an existing comment shows it read-only and hides the identity choice; a new
        // comment uses the custom header instead of the title bar.
        if (isViewingExistingComment()) {
            if (submitCacheBean != null) {
                showExistingComment(view, submitCacheBean.masterCommentViewModel);
            }
            view.findViewById(ctrip.android.hotel.order.R.id.comment_identity_area).setVisibility(View.GONE);
        } else {
            commentHeaderView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.GONE);
        }
        initMediaButtons(view);

        imagePicker = new ImagePicker(getActivity());
        // The picker is also stored in the session under "image_picker" so other screens can reach
        // the same instance.
        Session.getSessionInstance().putAttribute("image_picker", imagePicker);
        ImagePreviewFragment.ImageManager.getImageManager().addNotifier(imageNotifier);
        // The theme is given as a raw resource id; closing the dialog by any route re-enables
        // submit.
        uploadDialog = new UploadProgressDialog(getActivity(), 2131427602, rootGroup);
        uploadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setSubmitEnabled(true);
            }
        });
        // Push data is applied before checkLogin and the network requests so they use the ids from
        // the push.
        if (isFromPush()) {
            handlePushIntent();
        }
        checkLogin();
        loadHotelDetail();
        initPhotoTipLayout(view);
        identityGridLayout.setAdapter(purposeAdapter);
        // Identity choice is single-select: reset clears every mark, then the tapped entry is
        // marked and stored as the bean's selected identity.
        identityGridLayout.setOnItemClickListener(new CustomGridAutoLayout.OnItemClickListener() {
            @Override
            public void onItemClick(BaseAdapter adapter, View view, int position) {
                purposeAdapter.reset(submitCacheBean.userIdentityListForDisplay);
                CommentSubmitViewModel selectIdentity = submitCacheBean.userIdentityListForDisplay.get(position);
                selectIdentity.isSelected = true;
                submitCacheBean.selectIdentity = selectIdentity;
                purposeAdapter.notifyDataSetChanged();
                HashMap<String, Object> map = new HashMap<String, Object>(4);
                map.put("name", selectIdentity.dataName);
                HotelActionLogUtil.logCode("c_choose_comment_travel", map);
            }
        });
        initHintText();
        initImageList(view);
        // The category request sends the comment's city and hotel, a data type of 2 for 2 and 1
        // for any other value, and fills imageCategories for imageCategoryCallBack.
        final HotelPicUploadCacheBean cacheBean = new HotelPicUploadCacheBean();
        cacheBean.commentCityId = submitCacheBean.cityID;
        cacheBean.commentHotelId = submitCacheBean.hotelId;
        cacheBean.hotelDataType = submitCacheBean.hotelDataType == 2 ? 2 : 1;
        SenderResultModel senderResultModel = HotelPicUploadSender.getInstance().sendHotelImageCategoryInfos(cacheBean, imageCategories);
        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(senderResultModel);
        // The request cannot be cancelled by the user and does not jump to another page first.
        builder.setbIsCancleable(false).setJumpFirst(false);
        CtripBussinessExchangeModel bussinessExchangeModel = builder.create();
        bussinessExchangeModel.addServerInterface(imageCategoryCallBack.getBaseServerInterface());
        CtripServerManager.getTargetNow(bussinessExchangeModel, this, getActivity());
        startGuideAnimation(view);

        updateImageTips(view);

        // Questions are only requested for new comments under the Q&A experiment, matching the
        // checks in the scroll listener.
        if (submitCacheBean.isHitCommentQA && !isViewingExistingComment()) {
            requestQaList();
        }

        // The template entry is shown only for new comments under its experiment and is hidden
        // otherwise.
        if (HotelABTMaping.ABT_HOD_DPMB.isHitB() && !isViewingExistingComment()) {
            templateText.setVisibility(View.VISIBLE);
            templateText.setOnClickListener(clickListener);
        } else
            templateText.setVisibility(View.GONE);
        return view;
    }

    /**
     * Only new comments need a signed-in member: with one, comment info loads at once; without
     * one, a login starts and handleLoginActionOnSuccess calls this again.
     */
    private void checkLogin() {
        if (!isViewingExistingComment()) {
            if (CtripLoginManager.isMemberLogin()) {
                loadCommentInfo();
            } else {
                mNeedRefreshAfterLogin = true;
                CtripLoginManager.goLogin(new CtripLoginModel.LoginModelBuilder(2, "TAG_LOGIN_BEFORE_Comment").creat(), (CtripBaseActivity) getActivity());
            }
        }
    }

    /**
     * Loads the form data such as identities and rules into the bean; on success it restores a
     * draft, unless there is no draft id and the page is neither float page, in which case it only
     * pre-fills ratings when an initial rate or the inquire flag is present.
     */
    private void loadCommentInfo() {
        CtripFragmentExchangeController.removeFragment(getFragmentManager(), DIALOG_TAG_AUTHENTICATION_ERROR);
        SenderResultModel model = CommentInfoSender.getInstance().sendGetCommentInfo(submitCacheBean);
        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(model);
        builder.setbIsCancleable(false).setJumpFirst(false);
        CtripBussinessExchangeModel bussinessExchangeModel = builder.create();
        bussinessExchangeModel.addServerInterface(new BaseServerInterfaceAdapter((CtripBaseActivity) getActivity()) {
            @Override
            public void bussinessSuccessSafely(String tag, ResponseModel responseModel, boolean isFromCache) {
                super.bussinessSuccessSafely(tag, responseModel, isFromCache);
                purposeAdapter.notifyDataSetChanged();
                // A draft id or either float page selects restoreDraft, which also restores
                // identity and text.
                if (StringUtil.emptyOrNull(submitCacheBean.draftId) && !"hotel_comment_newresult_float".equals(submitCacheBean.page) && !"hotel_orderdetail_commentfloat".equals(submitCacheBean.page)) {
                    if (submitCacheBean.initRate > 0 || submitCacheBean.isFromInquireComment) {
                        applyRatings(submitCacheBean);
                    }
                } else {
                    restoreDraft(submitCacheBean);
                }
            }

            @Override
            public void bussinessFailSafely(String tag, ResponseModel responseModel, boolean isFromCache) {
                // On failure the no-permission dialog appears only when the bean reports that
                // authentication did not pass; other failures show nothing here.
                if (!submitCacheBean.userAuthenticationPass) {
                    showAuthenticationError();
                }
            }
        });
        CtripServerManager.getTargetNow(bussinessExchangeModel, this, getActivity());
    }

    /**
     * 问大家
     */
    private void requestQaList() {
        // The task is handed the same bean that refreshQaContent and the scroll listener later
        // read mHotelQAInfoList from.
        CommentQATask task = new CommentQATask(submitCacheBean);
        SenderResultModel senderResultModel = HotelSegmentLoadSender.getInstance().sendSingleTask(task);
        CtripBussinessExchangeModel.BussinessSendModelBuilder builder =
                new CtripBussinessExchangeModel.BussinessSendModelBuilder(senderResultModel);
        builder.setJumpFirst(false).setbIsCancleable(false);
        CtripBussinessExchangeModel bussinessExchangeModel = builder.create();
        bussinessExchangeModel.addServerInterface(new BaseServerInterface() {
            @Override
            public void bussinessStar(SenderResultModel senderResultModel) {

            }

            @Override
            public void bussinessSuccess(String tag, ResponseModel responseModel, boolean isFromCache) {
                if (getActivity() == null) {
                    return;
                }
            }

            @Override
            public void bussinessFail(String tag, ResponseModel responseModel, boolean isFromCache) {

            }

            @Override
            public void bussinessCancel(String tag, ResponseModel responseModel) {

            }
        });
        CtripServerManager.getTargetNow(bussinessExchangeModel, this, getActivity());
    }

    /**
     * Shows questions two at a time, wrapping around the list: with 5 questions and page index 2,
     * the indexes are 4 and 0; a single question shows only the first slot.
     */
    private void refreshQaContent() {
        if (!HotelUtils.isListEmpty(submitCacheBean.mHotelQAInfoList)) {
            qaCount = submitCacheBean.mHotelQAInfoList.size();
            qaSectionView.setVisibility(View.VISIBLE);
            if (submitCacheBean.mHotelQAInfoList.size() == 1) {
                qaItemOneLayout.setVisibility(View.VISIBLE);
                qaItemOneText.setText(submitCacheBean.mHotelQAInfoList.get(0).hotelAQInfo);
            }
            if (submitCacheBean.mHotelQAInfoList.size() > 1) {
                qaItemOneLayout.setVisibility(View.VISIBLE);
                qaItemTwoLayout.setVisibility(View.VISIBLE);
                qaItemOneText.setText(submitCacheBean.mHotelQAInfoList.get((qaPageIndex * 2) % qaCount).hotelAQInfo);
                qaItemTwoText.setText(submitCacheBean.mHotelQAInfoList.get((qaPageIndex * 2 + 1) % qaCount).hotelAQInfo);

            }

        }
    }

    /**
     * The new-hint experiment picks a different bubble layout and text; the animation repeats
     * forever in reverse and the bubble is hidden for existing comments.
     */
    private void startGuideAnimation(View view) {
        shareGuideLayout = view.findViewById(isNewHintExperiment() ? ctrip.android.hotel.order.R.id.comment_share_guide_new : ctrip.android.hotel.order.R.id.comment_share_guide);
        TextView shareTextView = shareGuideLayout.findViewById(ctrip.android.hotel.order.R.id.comment_share_guide_text);
        shareTextView.setText(isNewHintExperiment() ? "试试新功能～" : "记得晒图哦～");
        guideAnimation = AnimationUtils.loadAnimation(getActivity(), ctrip.android.hotel.order.R.anim.comment_share_guide);
        shareGuideLayout.startAnimation(guideAnimation);
        guideAnimation.setRepeatCount(Animation.INFINITE);
        guideAnimation.setRepeatMode(Animation.REVERSE);
        shareGuideLayout.setVisibility(isViewingExistingComment() ? View.GONE : View.VISIBLE);
    }

    /**
     * The tip text depends on the new-hint experiment, and for existing comments the left tip is
     * hidden and the right tip is hidden.
     */
    private void updateImageTips(View view) {
        TextView leftTextView = view.findViewById(ctrip.android.hotel.order.R.id.comment_image_tip_left);
        TextView rightTextView = view.findViewById(ctrip.android.hotel.order.R.id.comment_image_tip_right);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(HotelSpannedUtils.getSpannable(isNewHintExperiment() ? "30字+图片或15秒视频,您的点评将有机会被置顶" : "建议上传房间设施、周边环境、酒店外观等细节,最多9张", 11, "#999999", false));
        rightTextView.setText(builder);
        leftTextView.setVisibility(isViewingExistingComment() ? View.GONE : View.VISIBLE);
        rightTextView.setVisibility(!isViewingExistingComment() ? View.VISIBLE : View.GONE);

    }

    /**
     * Restores a draft into the views: ratings first, then the stored identity matched by
     * dataValue where "-1" means none chosen, then the text with the cursor at its end.
     */
    private void restoreDraft(HotelCommentsSubmitCacheBean cacheBean) {
        applyRatings(cacheBean);
        if (cacheBean.selectIdentity != null && !"-1".equals(cacheBean.selectIdentity.dataValue)) {
            String dataValue = cacheBean.selectIdentity.dataValue;
            for (CommentSubmitViewModel identity : cacheBean.userIdentityListForDisplay) {
                if (identity.dataValue.equals(dataValue)) {
                    identity.isSelected = true;
                    submitCacheBean.selectIdentity = identity;
                    purposeAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
        if (!StringUtil.emptyOrNull(cacheBean.content)) {
            // setText goes through the text watcher, which updates the counter and writes the same
            // text back into submitCacheBean.content.
            commentEditText.setText(cacheBean.content);
            commentEditText.setSelection(cacheBean.content.length());
        }
    }

    /**
     * Draft images arrive as remote URLs, so each is loaded to disk and its cached file path
     * collected; once every image has a path they are added to the grid with their stored
     * descriptions.
     */
    private void loadImages(final HotelCommentsSubmitCacheBean cacheBean) {
        if (cacheBean.imageInfoList.size() > 0) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheOnDisk(true)
                    .cacheInMemory(true)
                    .build();
            for (HotelCommentUploadImageInformation information : cacheBean.imageInfoList) {
                imageLoader.loadImage(information.imageUrl, options, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (loadedImage != null) {
                            UnlimitedDiskCache cache = null;
                            File imageFile = null;

                            File cacheDir;
                            // The file is looked up in the app's own cache directory through a
                            // disk cache wrapper, by the same URI the loader used.
                            cacheDir = StorageUtils.getOwnCacheDirectory(CtripBaseApplication.getInstance(), "/Ctrip/cache");
                            if (cacheDir != null) {
                                cache = new UnlimitedDiskCache(cacheDir);
                                imageFile = DiskCacheUtils.findInCache(imageUri, cache);
                            }
                            if (imageFile != null && imageFile.exists()) {
                                cachedImagePaths.add(imageFile.getAbsolutePath());
                            }

                            // If any image fails to load or is missing from the cache, the count
                            // never reaches the list size and none of the draft images are added.
                            if (cachedImagePaths.size() == cacheBean.imageInfoList.size()) {
                                addImagePaths(cachedImagePaths, true, 1);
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
     * Adds paths as grid entries of the given type, applies stored descriptions only for draft
     * images, then refreshes the adapter and the image area; show set to true skips the scroll to
     * the bottom.
     */
    private void addImagePaths(List<String> paths, boolean editExistingData, int type) {
        addEditResults(paths, type);
        if (editExistingData) {
            applyImageDescriptions(editResults);
        }
        imageListAdapter.setData(editResults);
        refreshCommentImageArea(true);

    }

    private void initImageList(View view) {
        imageAreaLayout = (RelativeLayout) view.findViewById(ctrip.android.hotel.order.R.id.comment_image_area);
        imageGridView = (CtripGridView) view.findViewById(ctrip.android.hotel.order.R.id.comment_image_grid);
        imageTipText = (TextView) view.findViewById(ctrip.android.hotel.order.R.id.comment_image_tip);
        imageListAdapter = new CommentImageAdapter(getActivity());
        imageListAdapter.setNewHintStyle(isNewHintExperiment());
        // Four columns share the window width minus 60 dp: on a 1080 px screen at three pixels per
        // dp that is (1080 - 180) / 4 = 225 px per item.
        int itemWidth = (DeviceUtil.getWindowWidth() - DeviceUtil.getPixelFromDip(60)) / 4;
        imageListAdapter.setItemWidth(itemWidth);
        imageListAdapter.setCacheBean(submitCacheBean);
        imageGridView.setAdapter(imageListAdapter);
        // An empty slot of type 1 opens the image source screen and an empty slot of type 2 starts
        // video recording; tapping a filled slot is only logged.
        imageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageEditor.EditResult result = (ImageEditor.EditResult) imageListAdapter.getItem(position);
                if (StringUtil.emptyOrNull(result.getPath())
                        && result.getType() == 1) {
                    openImageSource();
                    HotelActionLogUtil.logCode("c_add_picture");
                } else if (StringUtil.emptyOrNull(result.getPath())
                        && result.getType() == 2) {
                    requestVideoRecord();
                } else {
                    HotelActionLogUtil.logCode("c_supplement_add");
                }
            }
        });
        // The tapped entry is matched by path against editResults; photos are removed at once,
        // while videos wait for a confirm dialog and are removed by onPositiveBtnClick.
        imageListAdapter.setOnDeleteListener(new CommentImageAdapter.OnDeleteListener() {
            @Override
            public void onDelete(final ImageEditor.EditResult result) {
                pendingDeleteResult = null;
                // The preview manager is told to recycle by the hashCode of the adapter's result
                // object.
                ImagePreviewFragment.ImageManager.getImageManager().recycle(result.hashCode());
                for (ImageEditor.EditResult editResult : editResults) {
                    if (result.getPath().equals(editResult.getPath())) {
                        pendingDeleteResult = editResult;
                        break;
                    }
                }

                if (pendingDeleteResult != null) {
                    if (pendingDeleteResult.getType() == 1) {
                        removeImage(pendingDeleteResult);
                    } else if (pendingDeleteResult.getType() == 2) {
                        CtripDialogExchangeModel model = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, DIALOG_TAG_DELETE_UPLOAD)
                                .setPostiveText("确定")
                                .setNegativeText(getString(990183464))
                                .setDialogContext("是否删除该视频")
                                .setBackable(false)
                                .setSpaceable(true)
                                .creat();
                        CtripDialogManager.showDialogFragment(getActivity().getSupportFragmentManager(), model, HotelOrderCommentFragement.this, (CtripBaseActivity) getActivity());
                    }
                }
            }
        });
    }

    /**
     * remove returns false for an entry that is not in the list, so nothing is refreshed then;
     * with show false the refresh scrolls to the bottom.
     */
    private void removeImage(ImageEditor.EditResult result) {
        if (result != null && editResults.remove(result)) {
            imageListAdapter.setData(editResults);
            refreshCommentImageArea(false);
        }
    }

    /**
     * The layout's hint is saved first so the scroll listener can restore it; with point hints on,
     * the counter shows the minimum length, bold from index 2 because the prefix before the number
     * is two characters, so a minimum of 15 spans 2 to 4.
     */
    private void initHintText() {
        commentHintText = commentEditText.getHint().toString();
        if (shouldShowPointHint()) {
            if (commentCountText != null && encourageInfo.typeMin > 0) {
                String hintTmpl = String.format(Locale.CHINESE, "至少%d个字", encourageInfo.typeMin);
                String boldText = String.valueOf(encourageInfo.typeMin);
                SpannableStringBuilder spannableStrBuilder = new SpannableStringBuilder(hintTmpl);
                spannableStrBuilder.setSpan(new TextAppearanceSpan(getActivity(), 906690895), 2, boldText.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                commentCountText.setText(spannableStrBuilder);
                commentCountText.setTextColor(Color.parseColor("#ff6000"));
            }
            if (commentEditText != null) {
                // With Q&A the hint is a fixed string, otherwise a string resource;
                // commentHintText follows so the scroll listener restores the same hint.
                if (submitCacheBean.isHitCommentQA) {
                    commentEditText.setHint("留下点评,帮助更多人,还有机会住豪华酒店,分享下您的入住体验吧～");
                    commentHintText = "留下点评,帮助更多人,还有机会住豪华酒店,分享下您的入住体验吧～";
                } else {
                    commentEditText.setHint(ctrip.android.hotel.order.R.string.comment_point_hint);
                    commentHintText = getResources().getString(ctrip.android.hotel.order.R.string.comment_point_hint);
                }

            }
        }
    }

    /**
     * Applied on every layout pass so a resize neither steals focus from the box nor gives it back
     * once cleared.
     */
    private void updateInputFocus() {
        if (mFocusInputEnabled) {
            focusView(commentEditText);
        } else {
            commentEditText.clearFocus();
        }
    }

    /**
     * The video button shows only under the new-hint experiment; the camera button opens the image
     * source screen, and the points link is hidden for existing comments.
     */
    private void initMediaButtons(View view) {
        mImageListEditor = view.findViewById(ctrip.android.hotel.order.R.id.comment_media_buttons);
        mHotelVideoUploadTv = mImageListEditor.findViewById(ctrip.android.hotel.order.R.id.comment_upload_video);
        mHotelCameraUploadTv = mImageListEditor.findViewById(ctrip.android.hotel.order.R.id.comment_upload_camera);
        mHotelVideoUploadTv.setVisibility(isNewHintExperiment() ? View.VISIBLE : View.GONE);
        mHotelVideoUploadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestVideoRecord();
            }
        });
        mHotelCameraUploadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImageSource();
            }
        });
        TextView aquirePointTextView = (TextView) view.findViewById(ctrip.android.hotel.order.R.id.comment_acquire_point);
        if (isViewingExistingComment()) {
            aquirePointTextView.setVisibility(View.GONE);
        } else {
            aquirePointTextView.setVisibility(View.VISIBLE);
        }
        aquirePointTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The points rule page opens only when the encourage info supplies a non-empty
                // URL.
                if (encourageInfo != null && !StringUtil.emptyOrNull(encourageInfo.pointRuleUrl)) {
                    IntentHandlerUtil.jumpByUrl(encourageInfo.pointRuleUrl);
                }
            }
        });
    }

    /**
     * Rebuilds editResults from the edited list and pads with empty entries up to MAX_IMAGE_COUNT:
     * 4 results plus 5 empties make 9, and null or empty input gives 9 empties.
     */
    private void setEditResults(ArrayList<ImageEditor.EditResult> newResults) {
        editResults.clear();
        if (newResults != null && newResults.size() > 0) {
            for (ImageEditor.EditResult result : newResults) {
                editResults.add(result);
            }
            if ((MAX_IMAGE_COUNT - newResults.size()) > 0) {
                for (int i = newResults.size(); i < MAX_IMAGE_COUNT; i++) {
                    ImageEditor.EditResult result = new ImageEditor.EditResult();
                    editResults.add(result);
                }
            }
        } else {
            for (int i = 0; i < MAX_IMAGE_COUNT; i++) {
                ImageEditor.EditResult result = new ImageEditor.EditResult();
                editResults.add(result);
            }
        }
    }

    /**
     * True once a master comment exists or the mode is append, whichever came first; many view and
     * submit decisions branch on this.
     */
    private boolean isViewingExistingComment() {
        return (submitCacheBean.masterCommentViewModel != null || commentMode == MODE_APPEND);
    }

    /**
     * The append title is set even when view or model is missing; the rest hides the rating area
     * and fills the read-only block with text, date, room, images and hotel name.
     */
    private void showExistingComment(View view, HotelCommentViewModel model) {
        titleView.setTitleText(ctrip.android.hotel.order.R.string.comment_append_title);
        if (view != null && model != null) {
            if (ratingHintLayout != null)
                ratingHintLayout.setVisibility(View.GONE);
            view.findViewById(ctrip.android.hotel.order.R.id.comment_rating_area).setVisibility(View.GONE);
            view.findViewById(ctrip.android.hotel.order.R.id.comment_existing).setVisibility(View.VISIBLE);
            TextView content = (TextView) view.findViewById(ctrip.android.hotel.order.R.id.comment_existing_content);
            TextView date = (TextView) view.findViewById(ctrip.android.hotel.order.R.id.comment_existing_date);
            TextView roomName = (TextView) view.findViewById(ctrip.android.hotel.order.R.id.comment_existing_room);
            GridView imageList = (GridView) view.findViewById(ctrip.android.hotel.order.R.id.comment_existing_images);
            if (model != null && !model.imageInfosList.isEmpty()) {
                imageList.setVisibility(View.VISIBLE);
            }
            CommentAppendImageAdapter imageinfoAdapter = new CommentAppendImageAdapter(getActivity());
            imageList.setAdapter(imageinfoAdapter);
            imageinfoAdapter.setCacheBean(submitCacheBean);
            imageinfoAdapter.setData(model.imageInfosList);

            String contentStr = model.content;
            // Non-empty text has each "<br/>" turned into a newline; null or empty text is set as
            // it is.
            content.setText(StringUtil.emptyOrNull(contentStr) ? contentStr : contentStr.replace("<br/>", "\n"));
            // The creation date string is parsed to a calendar and formatted with format code 7 of
            // the date utility.
            date.setText(DateUtil.getCalendarStrBySimpleDateFormat(DateUtil.getCalendarByDateStr(model.createDate), 7));
            roomName.setVisibility(StringUtil.emptyOrNull(model.roomName) ? View.GONE : View.VISIBLE);
            roomName.setText(model.roomName);
            commentHotelNameText.setVisibility(StringUtil.emptyOrNull(submitCacheBean.masterCommentViewModel.hotelName) ? View.GONE : View.VISIBLE);
            commentHotelNameText.setText(submitCacheBean.masterCommentViewModel.hotelName);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Results go to the dispatcher, which calls back into the permission methods below.
        PermissionsDispatcher.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, int[] grantResults, String... permissions) {
        // Each request code runs its own action only if its whole permission list is now granted:
        // 101 opens the picker, 100 the camera and 102 video selection.
        if (requestCode == 101 && HotelPermissionUtils.isAllPermissionGrantedByList(getActivity(), HotelPermissionUtils.sPicturePermissionList)) {
            choosePicture();
        } else if (requestCode == 100 && HotelPermissionUtils.isAllPermissionGrantedByList(getActivity(), HotelPermissionUtils.sCameraPermissionLIst)) {
            startUpCamera();
        } else if (requestCode == 102 && HotelPermissionUtils.isAllPermissionGrantedByList(getActivity(),HotelPermissionUtils.sVideoRecordPermissionList)) {
            openVideoSelect();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, int[] grantResults, String... permissions) {

    }


    @Override
    public void onShowRequestPermissionRationale(int requestCode, boolean monkeyPermission, String... permissions) {
        // When a rationale is due, the same permissions are simply requested again through the
        // fragment.
        if (permissions != null && permissions.length > 0) {
            PermissionsDispatcher.requestPermissionsByFragment(this, requestCode, permissions);
        }
    }

    @Override
    public void onPermissionsError(int requestCode, int[] grantResults, String message, String... permissions) {

    }

    private void loadHotelDetail() {
        SenderResultModel senderResultModel = HotelCommentsSubmitSender.getInstance().sendGetHotelDetail(submitCacheBean);
        CtripBussinessExchangeModel bussinessExchangeModel = new CtripBussinessExchangeModel.BussinessSendModelBuilder(senderResultModel).create();
        bussinessExchangeModel.addServerInterface(hotelDetailCallBack);
        // The request is only sent while the fragment is alive and the activity is not finishing.
        if (!mDestroyed && !getActivity().isFinishing()) {
            CtripServerManager.getTargetNow(bussinessExchangeModel, null, (CtripBaseActivity) getActivity());
        }
    }

    /**
     * Shows the typed length and stores the text in the bean; with point hints on, the counter
     * then tells how many characters remain to earn points, or that the next tier or the full
     * amount is reached.
     */
    private void updateContentCount(String s) {
        commentCountText.setVisibility(View.VISIBLE);
        if (!StringUtil.emptyOrNull(s)) {
            showCountText("已输入%d个字", s.length(), 3);
        } else {
            commentCountText.setText("");
        }
        if (submitCacheBean != null) {
            submitCacheBean.content = s;
        }
        if (shouldShowPointHint() && s != null) {
            if (s.length() == 0) {
                showCountText("至少%d个字", encourageInfo.typeMin, 2);
            } else if (s.length() < encourageInfo.typeMin) {
                // Bold spans are placed by counting characters: the text before the first number
                // is five characters, and six more follow it, so with a minimum of 15 and 10
                // typed, "5" spans 5 to 6 and the points start at 1 + 11 = 12.
                String hintTmpl = String.format(Locale.CHINESE, "加油！再写%d个字就可以得%d积分", encourageInfo.typeMin - s.length(), encourageInfo.pointMax);
                String boldText1 = String.valueOf(encourageInfo.typeMin - s.length());
                String boldText2 = String.valueOf(encourageInfo.pointMax);

                SpannableStringBuilder spannableStrBuilder = new SpannableStringBuilder(hintTmpl);
                spannableStrBuilder.setSpan(new TextAppearanceSpan(getActivity(), 906690895), 5, boldText1.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStrBuilder.setSpan(new TextAppearanceSpan(getActivity(), 906690895), boldText1.length() + 11, boldText1.length() + 11 + boldText2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                commentCountText.setText(spannableStrBuilder);
            } else if (s.length() < encourageInfo.typeMax) {
                String hintTmpl = String.format(Locale.CHINESE, "太棒了！再写%d个字就可以获得%d积分", encourageInfo.typeMax - s.length(), encourageInfo.pointOther);
                String boldText1 = String.valueOf(encourageInfo.typeMax - s.length());
                String boldText2 = String.valueOf(encourageInfo.pointOther);

                SpannableStringBuilder spannableStrBuilder = new SpannableStringBuilder(hintTmpl);
                spannableStrBuilder.setSpan(new TextAppearanceSpan(getActivity(), 906690895), 6, boldText1.length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStrBuilder.setSpan(new TextAppearanceSpan(getActivity(), 906690895), boldText1.length() + 13, boldText1.length() + 13 + boldText2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                commentCountText.setText(spannableStrBuilder);
            } else {
                // At or past the maximum the full point value is shown, bold from index 10, the
                // length of the text before it.
                showCountText("棒极了，提交即可获得%d积分", encourageInfo.pointOther, 10);
            }
            commentCountText.setTextColor(Color.parseColor("#ff6000"));
        }
    }

    /**
     * Formats one number into the template and bolds it starting at pos, which callers set to the
     * template's character count before %d.
     */
    private void showCountText(String hintTmpl, int count, int pos) {
        hintTmpl = String.format(Locale.CHINESE, hintTmpl, count);
        String boldText = String.valueOf(count);
        SpannableStringBuilder spannableStrBuilder = new SpannableStringBuilder(hintTmpl);
        spannableStrBuilder.setSpan(new TextAppearanceSpan(getActivity(), 906690895), pos, boldText.length() + pos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        commentCountText.setText(spannableStrBuilder);
        commentCountText.setTextColor(Color.parseColor("#ff6000"));
    }

    /**
     * Makes the view focusable in touch mode before asking for focus, which requestFocus needs to
     * succeed on touch screens.
     */
    private void focusView(View v) {
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        v.requestFocus();
    }

    private void checkRealName() {
        // A real-name check through the event bus: status 1 backs out of the screen and status -1
        // shows a network error toast.
        Bus.callData(getContext(), "login/checkRealName", new Object[]{new CtripLoginManager.CheckRealNameCallBack() {
            @Override
            public void onCheckResult(int checkStatus, String msg) {
                if (checkStatus == 1) {
                    try {
                        getActivity().onBackPressed();
                    } catch (Exception e) {
                    }
                } else if (checkStatus == -1) {
                    HotelUtils.showToast("网络异常");
                }
            }
        }, false, true, false});
    }

    /**
     * New comments check ratings and identity first; existing comments only need some text.
     */
    private void onSubmitClick() {
        if (!isViewingExistingComment()) {
            checkRatingsAndSubmit();
        } else {
            checkContentBeforeSubmit();
        }
    }

    /**
     * When appending, one non-blank text among main content, advantages and disadvantages is
     * enough; otherwise a single-button missing-content dialog is shown.
     */
    private void checkContentBeforeSubmit() {
        boolean contentIsEmpty = StringUtil.isBlank(submitCacheBean.content);
        boolean advantageContentEmpty = StringUtil.isBlank(submitCacheBean.advantageContent);
        boolean disadvantageContentEmpty = StringUtil.isBlank(submitCacheBean.disAdvantageContent);
        if (contentIsEmpty && advantageContentEmpty && disadvantageContentEmpty) {
            showDialog(CtripDialogType.SINGLE, "emptycommnet_error", getString(ctrip.android.hotel.order.R.string.comment_check_ok), "", HotelUtils.getStringFromId(ctrip.android.hotel.order.R.string.comment_check_content_missing), CtripBaseApplication.getInstance().getString(ctrip.android.hotel.order.R.string.comment_check_title), true, true);
        } else {
            submitComment();
        }
    }

    @Override
    public void onDestroy() {
        if (submitCacheBean != null) {
        }
        // The notifier is removed and the preview manager's images cleaned so the shared manager
        // stops referring to this fragment.
        ImagePreviewFragment.ImageManager.getImageManager().removeNotifier(imageNotifier);
        ImagePreviewFragment.ImageManager.getImageManager().clean();
        mDestroyed = true;
        unregisterActivity();
        super.onDestroy();
    }

    /**
     * Reads hotel and order ids from the push extra, copies them into the bean, then checks the
     * push service when signed in or starts a login otherwise; with no extra text the trace still
     * runs with order 0.
     */
    private void handlePushIntent() {
        Intent intent = getActivity().getIntent();
        if (intent != null && intent.getBooleanExtra(HotelCommentPushReceiver.fromPushIntent, false)) {
            String message = intent.getStringExtra("PARAM_PUSH_MSG_EXT");
            long orderID = 0;
            if (!TextUtils.isEmpty(message)) {
                // The parsed array holds the hotel id at index 0 and the order id at index 1.
                long[] ids = HotelCommentPushReceiver.parseHotelOrderIds(message);
                int hotelID = (int) ids[0];
                orderID = ids[1];
                if (submitCacheBean != null) {
                    submitCacheBean.hotelIdComment = hotelID;
                    submitCacheBean.hotelId = hotelID;
                    submitCacheBean.orderId = orderID;
                }
                if (CtripLoginManager.isMemberLogin()) {
                    sendPushServiceCheck(hotelID, orderID);
                } else {
                    CtripLoginManager.goLogin(new CtripLoginModel.LoginModelBuilder(2, "TAG_LOGIN_BEFORE_Comment").creat(), (CtripBaseActivity) getActivity());
                }
            }
            HotelCommentHelper.addTraceSourceInfo(APP_PUSH_PAGE_ID, "", orderID, PageCode);
        }
    }

    private boolean isFromPush() {
        Intent intent = getActivity().getIntent();
        return intent != null && intent.getBooleanExtra(HotelCommentPushReceiver.fromPushIntent, false);
    }

    /**
     * Asks the push service whether this hotel and order can be reviewed, keeping the rating bars
     * disabled until the answer arrives.
     */
    private void sendPushServiceCheck(final int hotelID, long orderID) {
        if (CtripLoginManager.isMemberLogin()) {
            final HotelPushServiceCacheBean cacheBean = new HotelPushServiceCacheBean();
            cacheBean.orderID = orderID;
            cacheBean.hotelID = hotelID;
            SenderResultModel senderResultModel = HotelPushServiceSender.getInstance().sendGetPushServiceCheck(cacheBean);
            CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(senderResultModel);
            builder.setbIsCancleable(true).setbIsShowErrorInfo(true).setJumpFirst(false).setbShowCover(true).setProcessText("请稍候..");
            builder.addServerInterface(new BaseServerInterface() {
                @Override
                public void bussinessStar(SenderResultModel senderResultModel) {
                    ratPointBar.setEnabled(false);
                    raAtPointBar.setEnabled(false);
                    servPointBar.setEnabled(false);
                    faclPointBar.setEnabled(false);
                }

                @Override
                public void bussinessSuccess(String tag, ResponseModel responseModel, boolean isFromCache) {

                    if (submitCacheBean == null) {
                        submitCacheBean = new HotelCommentsSubmitCacheBean();
                    }
                    // On success the bean is reset to a fresh review for the returned hotel:
                    // scores "0.0", empty texts, comment id 0, data type 0 and the push page id.
                    submitCacheBean.hotelIdComment = cacheBean.hotelID;
                    submitCacheBean.hotelNameComment = cacheBean.hotelName;
                    submitCacheBean.hotelId = cacheBean.hotelID;
                    submitCacheBean.ratPoint = "0.0";
                    submitCacheBean.raAtPoint = "0.0";
                    submitCacheBean.servPoint = "0.0";
                    submitCacheBean.faclPoint = "0.0";
                    submitCacheBean.subject = "";
                    submitCacheBean.content = "";
                    submitCacheBean.commentId = 0;
                    submitCacheBean.hotelDataType = 0;
                    submitCacheBean.resultMessage = "";

                    if (submitCacheBean != null) {
                        purposeAdapter.setCommentList(submitCacheBean.userIdentityListForDisplay);
                    }
                    submitCacheBean.page = APP_PUSH_PAGE_ID;
                    submitCacheBean.orderId = cacheBean.orderID;
                    // The hotel name goes to the small name label for existing comments and to the
                    // header title with the review tip for new ones.
                    if (isViewingExistingComment()) {
                        commentHotelNameText.setVisibility(StringUtil.emptyOrNull(submitCacheBean.hotelNameComment) ? View.GONE : View.VISIBLE);
                        commentHotelNameText.setText(submitCacheBean.hotelNameComment);
                    } else {
                        setHotelNameTitle(submitCacheBean.hotelNameComment);
                        hotelNameText.setVisibility(StringUtil.emptyOrNull(reviewTipTitle) ? View.GONE : View.VISIBLE);
                        hotelNameText.setText(reviewTipTitle);
                    }
                    ratPointBar.setEnabled(true);
                    raAtPointBar.setEnabled(true);
                    servPointBar.setEnabled(true);
                    faclPointBar.setEnabled(true);
                }

                // A failed check shows the server message, goes home and finishes the activity.
                @Override
                public void bussinessFail(String busstype, ResponseModel responseModel, boolean tag) {
                    if (getActivity() != null) {
                        CommonUtil.showToast(responseModel.getErrorInfo());
                        goHome(0);
                        ((CtripBaseActivity) getActivity()).finishCurrentActivity();
                    }
                }

                @Override
                public void bussinessCancel(String busstype, ResponseModel responseModel) {

                }
            });
            CtripServerManager.getTargetNow(builder.create(), null, (CtripBaseActivity) getActivity());
        }
    }

    /**
     * After login the real-name check decides what follows: 0 resumes push handling and the
     * pending checkLogin, -1 shows a network toast, and 1 asks for real-name verification and
     * backs out.
     */
    @Override
    public void handleLoginActionOnSuccess() {
        Bus.callData(getContext(), "login/checkRealName", new Object[]{new CtripLoginManager.CheckRealNameCallBack() {
            @Override
            public void onCheckResult(int checkStatus, String msg) {
                if (checkStatus == 0) {
                    if (isFromPush()) {
                        handlePushIntent();
                    }
                    if (mNeedRefreshAfterLogin) {
                        checkLogin();
                    }
                } else if (checkStatus == -1) {
                    HotelUtils.showToast("网络异常");
                } else if (checkStatus == 1) {
                    HotelUtils.showToast("请进行实名认证");
                    try {
                        getActivity().onBackPressed();
                    } catch (Exception e) {
                    }
                }
            }
        }, false, true, false});
    }

    /**
     * An empty message hides the rule line rather than leaving a blank gap.
     */
    private void setRuleMessage(String message) {
        if (!StringUtil.emptyOrNull(message)) {
            ruleMessageText.setVisibility(View.VISIBLE);
            ruleMessageText.setText(message);
        } else {
            ruleMessageText.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on every start so the title catches up with a name that arrived while the screen was
     * stopped.
     */
    @Override
    public void onStart() {
        super.onStart();
        String name = getHotelNameForTitle();
        if (isViewingExistingComment()) {
            commentHotelNameText.setVisibility(StringUtil.emptyOrNull(submitCacheBean.masterCommentViewModel.hotelName) ? View.GONE : View.VISIBLE);
            commentHotelNameText.setText(submitCacheBean.masterCommentViewModel.hotelName);
        } else {
            setHotelNameTitle(name);
            hotelNameText.setVisibility(StringUtil.emptyOrNull(reviewTipTitle) ? View.GONE : View.VISIBLE);
            hotelNameText.setText(reviewTipTitle);
        }
    }

    /**
     * The bean's hotel name wins over the name from the append intent; with neither, the title
     * stays empty.
     */
    private String getHotelNameForTitle() {
        String name = "";
        if (submitCacheBean != null && !StringUtil.emptyOrNull(submitCacheBean.hotelNameComment)) {
            name = submitCacheBean.hotelNameComment;
        } else if (!StringUtil.emptyOrNull(hotelName)) {
            name = hotelName;
        }
        return name;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // On low memory the preview manager's images are released.
        ImagePreviewFragment.ImageManager.getImageManager().clean();
    }

    /**
     * Shows the progress dialog once with a cancel action, then uploads from a pool thread; the
     * submit request is posted only after every photo uploads.
     */
    private void startUpload() {
        if (!uploadDialog.isShowing()) {
            uploadDialog.show();
            uploadDialog.setCanceledOnTouchOutside(false);
            uploadDialog.setCancelCallback(new CancelListener() {
                @Override
                public void onCancel() {
                    // Cancel closes the dialog, stops all transfers and re-enables submit without
                    // sending anything.
                    dismissUploadDialog();
                    fileUploader.cancelAll();
                    setSubmitEnabled(true);
                }
            });
        }
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    setSubmitEnabled(false);
                    uploadAndRun(new Runnable() {
                        @Override
                        public void run() {
                            submitCommentRequest();
                        }
                    });
                    // Read right after uploadAndRun returns; it is left true there and cleared by
                    // the uploader's failure or completion callbacks, so the button stays off
                    // while transfers are outstanding.
                    setSubmitEnabled(!mUploading);
                }
            }
        });
    }

    /**
     * Photo editors are rebuilt from editResults each time, and the text shows done over total,
     * for example 2 done of 5 photos gives (2/5).
     */
    private void updateUploadProgress() {
        final List<ImageEditor> list = filterEditorsByType(editResults, 1);
        if (!HotelUtils.isListEmpty(list)) {
            messageHandler.post(new Runnable() {
                @Override
                public void run() {
                    uploadDialog.setProgressText("图片上传中(" + mUploadedCount + "/" + list.size() + ")");
                }
            });
        }
    }

    /**
     * Finds the editor by local path; success stores the remote file name and sets progress to
     * 100, failure sets progress to -1.
     */
    private void updateEditorUploadStatus(List<ImageEditor> editors, CtripFileUploader.UploadResultInfo resultInfo) {
        ImageEditor foundEditor = null;
        for (ImageEditor editor : editors) {
            String path = editor.getEditResult().getPath();
            if (resultInfo.localFilePath.equals(path)) {
                foundEditor = editor;
                break;
            }
        }
        if (foundEditor != null) {
            if (resultInfo.uploadResult) {
                foundEditor.setDisplayProgressBar(false);
                foundEditor.updateProgress(100);
                foundEditor.getEditResult().setRemoteUrl(resultInfo.remoteFileName);
            } else {
                foundEditor.updateProgress(-1);
            }
        }
    }

    /**
     * Each finished transfer updates its editor; a success counts toward progress, while the first
     * failure cancels the rest and clears mUploading; completion treats any editor below 100
     * percent as failed and then shows the error dialog or calls the listener.
     */
    private void uploadImages(final List<ImageEditor> editors, ArrayList<CtripFileUploader.ImageUploadOption> optionList, final UploadCompleteListener listener) {
        CtripFileUploader.ExtraConfig extra = new CtripFileUploader.ExtraConfig();
        extra.ubtMap = new HashMap<>();
        HashMap<String, String> map = new HashMap<>();
        String pageCode = "hotel_inland_comment";
        map.put("pageCode", pageCode);

        fileUploader.uploadImageFileList(optionList, extra, new CtripFileUploader.UploadFileListCallBack() {
            @Override
            public void process(CtripFileUploader.UploadResultInfo uploadResultInfo) {
                updateEditorUploadStatus(editors, uploadResultInfo);
                if (uploadResultInfo.uploadResult) {
                    mUploadedCount++;
                    updateUploadProgress();
                    SharedUtils.traceHotelUploadImageStatusLog(true, "");
                } else {
                    mUploadFailed = true;
                    fileUploader.cancelAll();
                    mUploading = false;
                    SharedUtils.traceHotelUploadImageStatusLog(false, "");
                }
            }

            @Override
            public void complete(ArrayList<CtripFileUploader.UploadResultInfo> uploadResultInfos) {
                // The button is re-enabled through the handler because the uploader may call back
                // off the UI thread.
                messageHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        setSubmitEnabled(true);
                    }
                });
                for (ImageEditor editor : editors) {
                    if (editor.mProgress != 100) {
                        mUploadFailed = true;
                        break;
                    }
                }
                if (mUploadFailed && getActivity() != null) {
                    showUploadErrorDialog();
                } else if (!mUploadFailed && getActivity() != null && listener != null) {
                    listener.onComplete();
                }
                mUploading = false;
            }
        });
    }

    /**
     * The progress dialog is closed first so the two dialogs do not overlap; retry runs
     * submitComment again from the start.
     */
    private void showUploadErrorDialog() {
        dismissUploadDialog();
        CtripDialogExchangeModel model = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, DIALOG_TAG_UPLOAD_ERROR)
                .setPostiveText(HotelUtils.getStringFromId(ctrip.android.hotel.order.R.string.comment_upload_retry))
                .setNegativeText(HotelUtils.getStringFromId(ctrip.android.hotel.order.R.string.comment_give_up))
                .setDialogContext(HotelUtils.getStringFromId(ctrip.android.hotel.order.R.string.comment_upload_failed))
                .setBackable(true)
                .setSpaceable(true)
                .setDialogTitle(HotelUtils.getStringFromId(ctrip.android.hotel.order.R.string.comment_check_title))
                .creat();
        CtripDialogManager.showDialogFragment(getActivity().getSupportFragmentManager(), model, HotelOrderCommentFragement.this, (CtripBaseActivity) getActivity());
    }

    /**
     * Resets the round's counters, queues every photo not already at 100 percent, counts the rest
     * as done, then starts the transfers; on full success callback is posted to messageHandler.
     */
    private void uploadAndRun(final Runnable callback) {
        if (getActivity() != null) {
            mUploadFailed = false;
            mUploadedCount = 0;
            ArrayList<CtripFileUploader.ImageUploadOption> optionList = new ArrayList<>();
            List<ImageEditor> photoEditors = filterEditorsByType(editResults, 1);
            for (ImageEditor editor : photoEditors) {
                if (editor != null) {
                    // Photos finished in an earlier round are not sent again but still count, so
                    // the progress total stays the full photo count.
                    if (!(editor.mProgress == 100)) {
                        CtripFileUploader.ImageUploadOption option = new CtripFileUploader.ImageUploadOption();
                        option.channel = "hotelcomment";
                        option.isPublic = true;
                        option.filePath = editor.getEditResult().getPath();
                        optionList.add(option);

                    } else {
                        mUploadedCount++;
                    }
                }
            }
            // Set before the transfers are requested. The process and complete callbacks clear it
            // again.
            mUploading = true;
            uploadImages(photoEditors, optionList, new UploadCompleteListener() {
                @Override
                public void onComplete() {
                    messageHandler.post(callback);
                }
            });
            // Progress is shown right away so the count from already uploaded photos appears
            // before any new transfer ends.
            updateUploadProgress();
            setSubmitEnabled(false);
        }

    }

    // 上传未完成的图片，全部成功后在线程池中执行 callback
    private void uploadThenRun(final List<ImageEditor> editors, final Runnable callback) {
        mUploadFailed = false;
        mUploadedCount = 0;
        ArrayList<CtripFileUploader.ImageUploadOption> optionList = new ArrayList<>();
        for (ImageEditor editor : editors) {
            if (editor != null && editor.mProgress == 100) {
                mUploadedCount++;
            } else if (editor != null) {
                CtripFileUploader.ImageUploadOption option = new CtripFileUploader.ImageUploadOption();
                option.channel = "hotelcomment";
                option.isPublic = true;
                option.filePath = editor.getEditResult().getPath();
                optionList.add(option);
            }
        }
        mUploading = true;
        fileUploader.uploadImageFileList(optionList, null, new CtripFileUploader.UploadFileListCallBack() {
            @Override
            public void process(CtripFileUploader.UploadResultInfo uploadResultInfo) {
                String localPath = uploadResultInfo.localFilePath;
                ImageEditor foundEditor = null;
                for (ImageEditor editor : editors) {
                    // An empty local path from the uploader matches no editor, so only the success
                    // or failure flags are updated for it.
                    if (!TextUtils.isEmpty(localPath)
                            && localPath.equals(editor.getEditResult().getPath())) {
                        foundEditor = editor;
                        break;
                    }
                }
                if (uploadResultInfo.uploadResult) {
                    if (foundEditor != null) {
                        foundEditor.updateProgress(100);
                        foundEditor.getEditResult().setRemoteUrl(uploadResultInfo.remoteFileName);
                    }
                    SharedUtils.traceHotelUploadImageStatusLog(true, "");
                } else {
                    if (foundEditor != null) {
                        foundEditor.updateProgress(-1);
                    }
                    mUploadFailed = true;
                    fileUploader.cancelAll();
                    mUploading = false;
                    SharedUtils.traceHotelUploadImageStatusLog(false, "");
                }
            }

            @Override
            public void complete(ArrayList<CtripFileUploader.UploadResultInfo> uploadResultInfos) {
                for (ImageEditor editor : editors) {
                    if (editor.mProgress != 100) {
                        mUploadFailed = true;
                        break;
                    }
                }
                if (!mUploadFailed && callback != null) {
                    ThreadPool.getInstance().execute(callback);
                }
            }
        });
    }

    /**
     * While the comment box can scroll its own text, the parent is told not to intercept touches
     * until the finger lifts, so dragging inside the box scrolls the text instead of the page.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //点评文输入框可滑动滚动后，解决ScrollView的滑动事件被拦截的问题
        if (v.getId() == ctrip.android.hotel.order.R.id.comment_edit && isTextScrollable(commentEditText)) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }

    /**
     * Compares the text layout height with the box's visible height: layout 800 and visible 300
     * leave a range of 500, so the box can scroll when scrollY is above 0 or below 499; a shorter
     * layout such as 200 against 300 gives -100 and returns false at scrollY 0.
     */
    private boolean isTextScrollable(EditText target) {
        if (target == null || target.getLayout() == null)
            return false;

        final int scrollY = target.getScrollY();
        final int scrollRange = target.getLayout().getHeight();
        final int scrollExtent = target.getHeight()
                - target.getCompoundPaddingTop() - target.getCompoundPaddingBottom();
        final int scrollDifference = scrollRange - scrollExtent;

        if (scrollDifference == 0) {
            return false;
        }

        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    /**
     * Counts a click for new comments, disables submit, starts uploads, and logs whether all four
     * scores are still equal to the initial rate.
     */
    private void submitComment() {
        if (!isViewingExistingComment()) {
            HotelPerformanceStatisticsHelper.getInstance("o_hotel_comment_to_success").addEvent("click");
        }
        setSubmitEnabled(false);
        startUpload();

        HashMap<String, Object> map = new HashMap<String, Object>(4);
        map.put("hotelid", submitCacheBean.hotelId);
        if (isScoreUnchanged(submitCacheBean)) {
            map.put("ischanged", 0);
        } else {
            map.put("ischanged", 1);
        }
        HotelActionLogUtil.logTrace("o_hotel_submitcomment_changescore", map);
    }

    /**
     * Unchanged means all four score strings equal the overall score and, unless the comment came
     * from an inquiry, a positive initial rate matches its integer value: with initial rate 4 and
     * every score "4", the result is true.
     */
    private boolean isScoreUnchanged(HotelCommentsSubmitCacheBean bean) {
        String rating = bean.ratPoint;
        Float ratFloat = Float.valueOf(rating);
        int rat = ratFloat.intValue();
        return rating.equals(bean.raAtPoint)
                && rating.equals(bean.ratPoint)
                && rating.equals(bean.faclPoint)
                && rating.equals(bean.servPoint)
                && (bean.isFromInquireComment || !((bean.initRate > 0 && rat != bean.initRate)));
    }

    /**
     * Builds the draft from photo editors whose image id is not -1, converts tag names to category
     * ids, marks the bean as draft with "-1" as a placeholder identity, and sends it without
     * waiting for a reply.
     */
    private void saveDraft(final HotelCommentsSubmitCacheBean cacheBean, List<ImageEditor> imageEditors) {
        if (isViewingExistingComment() && !cacheBean.isDraft) {
            HotelPerformanceStatisticsHelper.getInstance("o_hotel_comment_to_success").addEvent("click");
        }
        cacheBean.imageInfoList.clear();
        for (ImageEditor editor : imageEditors) {
            if (editor.getEditResult().mImageId != -1) {
                HotelCommentUploadImageInformation imageInfo = new HotelCommentUploadImageInformation();
                imageInfo.imageId = editor.getEditResult().mImageId;
                imageInfo.imageTitle = editor.getEditResult().getDescription();
                imageInfo.imageUrl = editor.getEditResult().getRemoteUrl();
                String tag = editor.getEditResult().getTag();
                if (!TextUtils.isEmpty(tag))
                    imageInfo.imageCategory = getImageTagId(tag);
                cacheBean.imageInfoList.add(imageInfo);
            }
        }
        cacheBean.isDraft = true;
        if (cacheBean.selectIdentity == null) {
            cacheBean.selectIdentity = new CommentSubmitViewModel();
            cacheBean.selectIdentity.dataValue = "-1";
        }
        HotelCommentsSubmitSender instance = HotelCommentsSubmitSender.getInstance();
        // The sender receives both parallel category lists so it can map tags itself.
        instance.setImageTagIDs(imageCategoryIds);
        instance.setImageTags(imageCategoryNames);
        instance.sendSubmitHotelComments(cacheBean).send();
        // Only when the fragment is detached by the time the draft is sent, the bean's comment
        // data, the picker and the picker's temporary folder are cleared.
        if (getActivity() == null) {

            submitCacheBean.cleanCommentDate();
            imagePicker.cleanUp();
            String filepath = FileUtil.FOLDER + "/pickertemp/";
            File file = new File(filepath);
            if (file.exists()) {
                FileUtil.deleteFolderAndFile(new File(filepath));
            }
        }
    }

    /**
     * @param type 1为图片，2为视频
     */
    private List<ImageEditor> filterEditorsByType(List<ImageEditor.EditResult> editResults, int type) {
        List<ImageEditor> autoEditors = new ArrayList<>();
        for (ImageEditor.EditResult value : editResults) {
            if (!StringUtil.emptyOrNull(value.getPath())
                    && value.getType() == type) {
                ImageEditor editor = new ImageEditor(getActivity());
                editor.setEditResult(value);
                editor.setEditTvVisible(!StringUtil.isEmpty(value.getPath()));
                editor.setDeleteBtnVisiblity(!StringUtil.isEmpty(value.getPath()));
                autoEditors.add(editor);
            }
        }
        return autoEditors;
    }

    /**
     * Rebuilds the bean's image list from photo editors with an image id other than -1, using each
     * result's title and the bean's own tag-to-id lookup.
     */
    private void collectImageInfos() {
        List<ImageEditor> photoEditors = filterEditorsByType(editResults, 1);
        submitCacheBean.imageInfoList.clear();
        for (ImageEditor editor : photoEditors) {
            if (editor.getEditResult().mImageId != -1 && editor.getEditResult().getType() != 2) {
                HotelCommentUploadImageInformation imageInfo = new HotelCommentUploadImageInformation();
                imageInfo.imageId = editor.getEditResult().mImageId;
                imageInfo.imageTitle = editor.getEditResult().getTitle();
                imageInfo.imageUrl = editor.getEditResult().getRemoteUrl();
                String tag = editor.getEditResult().getTag();
                if (!TextUtils.isEmpty(tag))
                    imageInfo.imageCategory = submitCacheBean.getImageTagIdBy(tag);
                submitCacheBean.imageInfoList.add(imageInfo);
            }
        }
    }

    /**
     * Only one video is kept; a new selection replaces any earlier one.
     */
    private void setVideoInfo(HotelCommentUploadVideoInformation info) {
        submitCacheBean.videoInfoList.clear();
        submitCacheBean.videoInfoList.add(info);
    }

    /**
     * Called on the handler after uploads succeed; it checks again that the activity is alive,
     * gathers image info, copies the draft flag and sends the request with submitCallBack.
     */
    private void submitCommentRequest() {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing() && !mDestroyed) {
            collectImageInfos();
            submitCacheBean.isDraft = mSaveDraft;
            SenderResultModel senderResultModel = HotelCommentsSubmitSender.getInstance().sendSubmitHotelComments(submitCacheBean);
            CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(senderResultModel);
            uploadDialog.setProgressText("提交点评中...");
            CtripBussinessExchangeModel bussinessExchangeModel = builder.create();
            bussinessExchangeModel.addServerInterface(submitCallBack);
            // Checked a second time because gathering image info and building the request happen
            // in between.
            if (!activity.isFinishing() && !mDestroyed) {
                CtripServerManager.getTargetNow(bussinessExchangeModel, null, (CtripBaseActivity) getActivity());
            }
        }
    }

    private void sendTagUpdatedBroadcast() {
        Intent intent = new Intent("ctrip.android.view.action.TAG_UPDATED");
        // Setting the package keeps the broadcast inside this app.
        intent.setPackage(CtripBaseApplication.getInstance().getPackageName());
        getActivity().sendBroadcast(intent);
    }

    /**
     * Point hints need the experiment result, parsed encourage info, a new comment and a positive
     * order id; missing any one hides them.
     */
    private boolean shouldShowPointHint() {
        return HotelCommentEncourageInfoV2ViewModel.getABTestingResult2()
                && encourageInfo != null
                && !isViewingExistingComment()
                && submitCacheBean != null
                && submitCacheBean.orderId > 0;
    }

    /**
     * The result page opens before the activity finishes; the bean's comment data and the picker's
     * files are cleared only when the bean exists.
     */
    private void finishWithResult() {
        if (getActivity() != null) {
            openResultPage();
            CtripH5Manager.notifyHTML5(getActivity());
            dismissUploadDialog();
            getActivity().setResult(Activity.RESULT_OK);
            if (submitCacheBean != null) {
                submitCacheBean.cleanCommentDate();
                imagePicker.cleanUp();
            }
            getActivity().finish();
        }
    }

    /**
     * Checks overall, location, service and facility scores in that order, then the identity, then
     * any text, showing the first failing check's dialog with its own tag and submitting only when
     * all pass.
     */
    private void checkRatingsAndSubmit() {
        if (!(StringUtil.toFloat(submitCacheBean.ratPoint) > 0)) {
            showDialog(CtripDialogType.SINGLE, "commentrate_error", getString(ctrip.android.hotel.order.R.string.comment_check_ok), "", HotelUtils.getStringFromId(ctrip.android.hotel.order.R.string.comment_check_rating_missing), CtripBaseApplication.getInstance().getString(ctrip.android.hotel.order.R.string.comment_check_title), true, true);
        } else if (!(StringUtil.toFloat(submitCacheBean.raAtPoint) > 0)) {
            showDialog(CtripDialogType.SINGLE, "enviormentrate_error", getString(ctrip.android.hotel.order.R.string.comment_check_ok), "", HotelUtils.getStringFromId(ctrip.android.hotel.order.R.string.comment_check_rating_missing), CtripBaseApplication.getInstance().getString(ctrip.android.hotel.order.R.string.comment_check_title), true, true);
        } else if (!(StringUtil.toFloat(submitCacheBean.servPoint) > 0)) {
            showDialog(CtripDialogType.SINGLE, "server_error", getString(ctrip.android.hotel.order.R.string.comment_check_ok), "", HotelUtils.getStringFromId(ctrip.android.hotel.order.R.string.comment_check_rating_missing), CtripBaseApplication.getInstance().getString(ctrip.android.hotel.order.R.string.comment_check_title), true, true);
        } else if (!(StringUtil.toFloat(submitCacheBean.faclPoint) > 0)) {
            showDialog(CtripDialogType.SINGLE, "hardware_error", getString(ctrip.android.hotel.order.R.string.comment_check_ok), "", HotelUtils.getStringFromId(ctrip.android.hotel.order.R.string.comment_check_rating_missing), CtripBaseApplication.getInstance().getString(ctrip.android.hotel.order.R.string.comment_check_title), true, true);
        } else if (( submitCacheBean.selectIdentity == null || "-1".equals(submitCacheBean.selectIdentity.dataValue))) {
            showDialog(CtripDialogType.SINGLE, "selectaim_error", getString(ctrip.android.hotel.order.R.string.comment_check_ok), "", HotelUtils.getStringFromId(ctrip.android.hotel.order.R.string.comment_check_identity_missing), CtripBaseApplication.getInstance().getString(ctrip.android.hotel.order.R.string.comment_check_title), true, true);
        } else {
            boolean contentIsEmpty = StringUtil.isBlank(submitCacheBean.content);
            boolean advantageContentEmpty = StringUtil.isBlank(submitCacheBean.advantageContent);
            boolean disadvantageContentEmpty = StringUtil.isBlank(submitCacheBean.disAdvantageContent);
            if (contentIsEmpty && advantageContentEmpty && disadvantageContentEmpty) {
                showDialog(CtripDialogType.SINGLE, "emptycommnet_error", getString(ctrip.android.hotel.order.R.string.comment_check_ok), "", HotelUtils.getStringFromId(ctrip.android.hotel.order.R.string.comment_check_content_missing), CtripBaseApplication.getInstance().getString(ctrip.android.hotel.order.R.string.comment_check_title), true, true);
            } else {
                submitComment();
            }
        }
    }

    /**
     * True when any score is positive, an identity is chosen, text is present or at least one
     * photo editor exists; the leave handler saves a draft only then.
     */
    private boolean hasUnsavedContent(List<ImageEditor> imageEditors) {
        return StringUtil.toFloat(submitCacheBean.ratPoint) > 0
                || StringUtil.toFloat(submitCacheBean.raAtPoint) > 0
                || StringUtil.toFloat(submitCacheBean.servPoint) > 0
                || StringUtil.toFloat(submitCacheBean.faclPoint) > 0
                || (submitCacheBean.selectIdentity != null && !"-1".equals(submitCacheBean.selectIdentity.dataValue))
                || (!StringUtil.isBlank(submitCacheBean.content))
                || (imageEditors != null && imageEditors.size() > 0);
    }

    /**
     * Positive and negative texts are applied only for two-button dialogs; the single-button calls
     * in this class pass their button text as negativeText, which this method does not apply.
     */
    private void showDialog(CtripDialogType type, String tag, String negativeText, String postiveText, String content, String dialogTitle, boolean isBackable, boolean isTouchable) {
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(type, tag);
        if (type == CtripDialogType.EXCUTE) {
            builder.setPostiveText(postiveText).setNegativeText(negativeText);
        }
        builder.setDialogContext(content);
        builder.setDialogTitle(dialogTitle).setBackable(isBackable).setSpaceable(isTouchable);
        CtripDialogExchangeModel model = builder.creat();
        CtripDialogManager.showDialogFragment(getActivity().getSupportFragmentManager(), model, HotelOrderCommentFragement.this, (CtripBaseActivity) getActivity());
    }

    /**
     * The image source screen receives the path of every entry in editResults, including empty
     * slots, plus the hotel id and overseas flag; its result returns under
     * REQUEST_CODE_FROM_IMAGE_SOURCE.
     */
    private void openImageSource() {
        HotelActionLogUtil.logCode("c_add_picture");
        HotelActionLogUtil.logCode("c_picture_add");
        ImagePreviewFragment.ImageManager.getImageManager().addNotifier(imageNotifier);
        Intent imageSourceIntent = new Intent();
        imageSourceIntent.putExtra("is_directly_finish_activity", true);
        imageSourceIntent.putExtra("Source_Page_Name", "hotel_comment");
        imageSourceIntent.putExtra("Is_Overseas_Key", submitCacheBean.hotelDataType == 2);
        imageSourceIntent.putExtra("Hotel_Id_Key", submitCacheBean.hotelId);
        imageSourceIntent.putStringArrayListExtra(HOTEL_IMAGE_LIST_KEY, getImagePaths());
        imageSourceIntent.setClass(getActivity(), HotelImageSourceActivity.class);
        startActivityForResult(imageSourceIntent, REQUEST_CODE_FROM_IMAGE_SOURCE);

    }

    /**
     * Video recording needs its whole permission list; if any is missing the request uses code
     * 102, which onPermissionsGranted maps back to openVideoSelect.
     */
    private void requestVideoRecord() {
        if (!HotelPermissionUtils.isAllPermissionGrantedByList(getContext(), HotelPermissionUtils.sVideoRecordPermissionList)) {
            HotelPermissionUtils.requestPermissionsByFragment(this, this, 102, HotelPermissionUtils.sVideoRecordPermissionList);
        } else {
            openVideoSelect();
        }
    }

    private void openVideoSelect() {
        HotelActionLogUtil.logCode("c_add_video");
        // Any earlier page callback under this key is removed first so only one is registered; the
        // video screen returns through it with a JSON object handled by refreshVideoAfterSource.
        CtripPageManager.instance().removePageCallback("HotelOrderCommentActivity");
        CtripPageManager.instance().addNativePage("HotelOrderCommentActivity", new OnPopPageCallback() {
            @Override
            public void popPageWithParamters(JSONObject jsonObject) {
                refreshVideoAfterSource(jsonObject);
            }
        });
        Intent intent = new Intent();
        intent.setClass(getActivity(), HotelVideoSelectActvity.class);
        startActivity(intent);
    }

    private ArrayList<String> getImagePaths() {
        ArrayList<String> paths = new ArrayList<>();
        for (ImageEditor.EditResult result : editResults) {
            paths.add(result.getPath());
        }
        return paths;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from the image source screen add paths, while code 4098 replaces the whole list
        // with edited results.
        if (requestCode == REQUEST_CODE_FROM_IMAGE_SOURCE) {
            refreshImageListAfterSource(resultCode, data);
        } else if(requestCode == 4098) {
            refreshImageListAfterEdit(resultCode,data);
        }
    }

    /**
     * Case-insensitive membership test used by buildTagsText to skip defaults already named by the
     * server.
     */
    private boolean containsIgnoreCase(List<String> list, String tag) {
        for (String item : list) {
            if (item.equalsIgnoreCase(tag)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The review tip content is a numeric id; the matching database text must be JSON keyed by
     * entry count, so with 3 entries key "3" is read and, for 3 or 4 entries, the word "key" is
     * replaced by the tags text; text that is not JSON only prints the exception and leaves the
     * tip unchanged.
     */
    private void refreshImageTip() {
        String textCommentPhotoNumTips = "";
        if (!StringUtil.isEmpty(reviewTipContent)) {
            textCommentPhotoNumTips = HotelDBUtils.getRemarkSpecialOfferByID(StringUtil.toInt(reviewTipContent), true);
        }
        JSONObject commentPhotoJsonObj = null;
        try {
            commentPhotoJsonObj = new JSONObject(textCommentPhotoNumTips);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (commentPhotoJsonObj != null) {
            String tag = String.valueOf(editResults.size());
            String tagsContent;
            if (editResults.size() > 2 && editResults.size() < 5) {
                String tags = buildTagsText();
                tagsContent = commentPhotoJsonObj.optString(tag).replace("key", tags);
            } else {
                tagsContent = commentPhotoJsonObj.optString(tag);
            }
            imageTipText.setText(tagsContent);
            imageTipText.setTextColor(Color.parseColor("#ff6000"));
        }
    }

    /**
     * Picks the media tip from photo and video counts, naming video only while none is attached:
     * with one video and three photos the tags tier is used without mentioning video.
     */
    private void refreshImageTipText() {
        String text = "";
        if (countMedia(2) == 0 && countMedia(1) == 0) {
            text = "30字+图片或15秒视频，您的点评将有机会被置顶";
        } else if (countMedia(1) <= 2 && countMedia(1) >= 0) {
            text = String.format("上传%s超过两张图片，中奖几率翻倍", countMedia(2) != 0 ? "" : "15秒视频或");
        } else if (countMedia(1) <= 6 && countMedia(1) >= 5) {
            text = String.format("上传%s更多图片，您的点评即有机会被置顶", countMedia(2) != 0 ? "" : "15秒视频或");
        } else if (countMedia(1) <= 8 && countMedia(1) >= 7) {
            text = countMedia(2) != 0 ? "棒极了，提交即可分享您的入住体验" : "已击败95%的点评用户，再上传15秒视频吧";
        } else if (countMedia(1) <= 4 && countMedia(1) >= 3) {

            text = String.format("用户想看{}，期待您的图片%s", countMedia(2) != 0 ? "" : "和视频").replace("{}", buildTagsText());
        } else if (countMedia(1) == MAX_IMAGE_COUNT) {
            text = "棒极了，提交即可分享您的入住体验";
        }
        imageTipText.setText(text);
        imageTipText.setTextColor(Color.parseColor("#ff6000"));
    }

    /**
     * Always returns three names joined by commas, preferring server tags and filling the rest
     * from four built-in defaults in order.
     */
    private String buildTagsText() {
        String tagText;
        String tag1;
        String tag2;
        String tag3;
        ArrayList<String> tags = new ArrayList<>();

        tags.add("房间");
        tags.add("外观");
        tags.add("周边");
        tags.add("公共区域");
        if (HotelUtils.isListEmpty(tagNameList)) {
            tag1 = tags.get(0);
            tag2 = tags.get(1);
            tag3 = tags.get(2);
        } else {
            // With one server tag that matches a default, the two remaining slots take the first
            // two defaults after removing that match from a copy of the defaults; with no match
            // they take the first two defaults.
            if (tagNameList.size() == 1) {
                tag1 = tagNameList.get(0);
                if (containsIgnoreCase(tags, tag1)) {
                    int index = tags.indexOf(tag1);
                    ArrayList<String> cloneTags = (ArrayList<String>) new Cloner().clone(tags);
                    cloneTags.remove(index);
                    tag2 = cloneTags.get(0);
                    tag3 = cloneTags.get(1);
                } else {
                    tag2 = tags.get(0);
                    tag3 = tags.get(1);
                }
            } else if (tagNameList.size() == 2) {
                tag1 = tagNameList.get(0);
                tag2 = tagNameList.get(1);
                tag3 = "";
                for (String tag : tags) {
                    if (!containsIgnoreCase(tagNameList, tag)) {
                        tag3 = tag;
                        break;
                    }
                }
            } else {
                tag1 = tagNameList.get(0);
                tag2 = tagNameList.get(1);
                tag3 = tagNameList.get(2);
            }
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(tag1).append(",").append(tag2).append(",").append(tag3);
        tagText = builder.toString();
        return tagText;
    }

    /**
     * Photos are counted as all entries minus videos, floored at 0, while videos come from the
     * bean's video list: 4 entries and 1 video give 3 photos.
     */
    private int countMedia(int type) {
        int result = 0;
        int videoSize = HotelUtils.isListEmpty(submitCacheBean.videoInfoList) ? 0 : submitCacheBean.videoInfoList.size();
        int imageSize = HotelUtils.isListEmpty(editResults) ? 0 : editResults.size();
        if (type == 2) {
            result = videoSize;
        } else {
            result = imageSize - videoSize > 0 ? imageSize - videoSize : 0;
        }
        return result;
    }

    /**
     * With media present the tip is refreshed by the active experiment's method, the image area
     * replaces the upload buttons and the button changes to the prize draw label; with none it
     * returns to the upload buttons and plain submit text.
     */
    public void refreshCommentImageArea(boolean show) {
        if (!HotelUtils.isListEmpty(editResults)) {
            if (isNewHintExperiment()) {
                refreshImageTipText();
            } else {
                refreshImageTip();
            }
            imageAreaLayout.setVisibility(View.VISIBLE);
            if (!isViewingExistingComment()) {
                shareGuideLayout.setVisibility(View.GONE);
                shareGuideLayout.clearAnimation();
            }
            //隐藏图片编辑区域
            mImageListEditor.setVisibility(View.GONE);
            submitButton.setText("提交抽奖");
            // show false means media was just removed or replaced, so the view is scrolled to the
            // bottom after layout through the handler.
            if (!show) {
                messageHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.scrollTo(0, DeviceUtil.getWindowHeight());
                    }
                });
            }
        } else {
            submitButton.setText("提交");
            if (!isViewingExistingComment()) {
                shareGuideLayout.setVisibility(View.VISIBLE);
                shareGuideLayout.clearAnimation();
            }
            mImageListEditor.setVisibility(View.VISIBLE);
            imageAreaLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The edit screen returns the full list, which replaces editResults padded with empty slots
     * before the grid and tip refresh.
     */
    public void refreshImageListAfterEdit(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<ImageEditor.EditResult> newResults = (ArrayList<ImageEditor.EditResult>) data.getSerializableExtra("dataList");
            if (imageGridView != null && imageListAdapter != null) {
                setEditResults(newResults);
                imageListAdapter.setData(editResults);
                refreshCommentImageArea(false);
                hideKeyboard(imageGridView);
            }
        }
    }

    /**
     * The video screen returns a local file path and an info model; both must be present before
     * the video is recorded in the bean and placed in the grid.
     */
    public void refreshVideoAfterSource(JSONObject jsonObject) {
        if (jsonObject != null) {
            String videoUrl = jsonObject.optString(Config.MEDIA_VIDEO_COMPRESS_BACK_LOCAL_PATH);
            HotelCommentUploadVideoInformation info = (HotelCommentUploadVideoInformation) jsonObject.opt(Config.MEDIA_VIDEO_COMPRESS_BACK_INFO_MODEL);
            if (!StringUtil.emptyOrNull(videoUrl) && info != null) {
                setVideoInfo(info);
                addImagePaths(Arrays.asList(videoUrl), false, 2);
            }
        }
    }

    public void refreshImageListAfterSource(int resultCode, Intent data) {
        if (data != null && resultCode == Activity.RESULT_OK) {
            addImagePaths((ArrayList<String>) data.getSerializableExtra("image_list"), false, 1);
        }
    }

    /**
     * Paths already present are skipped, so a repeated pick adds nothing; videos go to index 0 so
     * they lead the grid, photos go to the end.
     */
    private void addEditResults(List<String> paths, int type) {
        for (String path : paths) {
            if (!containsImagePath(path)) {
                ImageEditor.EditResult result = new ImageEditor.EditResult();
                result.setPath(path);
                result.setType(type);
                if (type == 2) {
                    editResults.add(0, result);
                } else {
                    editResults.add(result);
                }
            }
        }
    }

    /**
     * Gives stored titles and tag names to grid entries in order, advancing only on titled draft
     * images: titles on draft images 0 and 2 go to entries 0 and 1.
     */
    private void applyImageDescriptions(List<ImageEditor.EditResult> autoEdtiResutl) {
        int count = 0;
        int size = submitCacheBean.imageInfoList.size();
        for (HotelCommentUploadImageInformation information : submitCacheBean.imageInfoList) {
            String description = information.imageTitle;
            if (!StringUtil.emptyOrNull(description) && count < size) {
                ImageEditor.EditResult result = autoEdtiResutl.get(count);
                result.setDescription(description);
                String tag = getImageTagName(information.imageCategory);
                result.setTag(tag);
                count++;
            }
        }
    }

    /**
     * Finds the category name at the same index as the id; an unknown id gives an empty name.
     */
    private String getImageTagName(int id) {
        String result = "";
        if (imageCategoryIds != null && imageCategoryNames != null) {
            int index = imageCategoryIds.indexOf(id);
            if (index >= 0 && index < imageCategoryIds.size()) {
                result = imageCategoryNames.get(index);
            }
        }
        return result;
    }

    /**
     * Reverse of getImageTagName; an unknown name gives id 0.
     */
    private int getImageTagId(String name) {
        int result = 0;
        if (imageCategoryIds != null && imageCategoryNames != null) {
            int index = imageCategoryNames.indexOf(name);
            if (index >= 0 && index < imageCategoryNames.size()) {
                result = imageCategoryIds.get(index);
            }
        }
        return result;
    }

    /**
     * Duplicate check by exact path, used by addEditResults.
     */
    private boolean containsImagePath(String path) {
        for (ImageEditor.EditResult result : editResults) {
            if (path.equals(result.getPath())) {
                return true;
            }
        }
        return false;
    }

    public void startUpCamera() {
        // Camera results are posted to the handler so the grid updates on its thread.
        imagePicker.openCamera(false, new ImagePickerCallback() {
            @Override
            public void onPickSuccess(final ArrayList<ImagePicker.ImageInfo> images) {
                messageHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<String> paths = new ArrayList<>();
                        for (ImagePicker.ImageInfo image : images) {
                            paths.add(image.imagePath);
                        }
                        addImagePaths(paths, false, 1);
                    }
                });
            }

            @Override
            public void onPickCancel() {
            }

        });
    }

    public void choosePicture() {
        // The picker may return as many images as slots remain: with 3 entries it allows 6.
        int maxToPick = MAX_IMAGE_COUNT - editResults.size();
        imagePicker.openImagePicker(maxToPick, new ImagePickerCallback() {
            @Override
            public void onPickSuccess(final ArrayList<ImagePicker.ImageInfo> images) {
                messageHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<String> paths = new ArrayList<>();
                        for (ImagePicker.ImageInfo image : images) {
                            paths.add(image.imagePath);
                        }
                        addImagePaths(paths, false, 1);
                    }
                });
            }

            @Override
            public void onPickCancel() {
            }
        });
    }

    /**
     * Builds the result page's data: a comment of 30 or more characters is marked high quality, so
     * 29 characters is not; the prize draw URL fetched earlier is attached.
     */
    private void openResultPage() {
        HotelCommentResultCacheBean cacheBean = new HotelCommentResultCacheBean();
        if (!(StringUtil.emptyOrNull(submitCacheBean.content) || submitCacheBean.content.length() < 30)) {
            cacheBean.isHighQualityComment = true;
        }
        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder();
        Bundle bundle = new Bundle();
        bundle.putInt("hotelid", submitCacheBean.hotelId);
        builder.setExtraData(bundle);
        builder.setRequestCode(HotelConstant.REQUESTCODE);
        // The bean saves the result data under a fixed key and the result manager also keeps it,
        // while the intent carries it too together with the inquire flag.
        submitCacheBean.saveViewData("hotel_inland_comment#hotel_ordercomment_result#hotel_inland_comment", cacheBean);
        cacheBean.hotelLuckDrawUrl = luckDrawUrl;
        HotelCommentResultManager.getInstance().setResultCacheBean(cacheBean);
        Intent intent = new Intent(getActivity(), HotelOrderCommentResultActivity.class);
        intent.putExtra("cache_bean", cacheBean);
        intent.putExtra("isFromInquireComment", submitCacheBean.isFromInquireComment);
        startActivity(intent);
    }

    @Override
    public View getCustomerView(String tag) {
        // No custom dialog body is supplied; every request gets a blank view.
        return new View(getContext());
    }

    @Override
    public void onSingleBtnClick(String tag) {

    }

    /**
     * Puts the returned URI into the first entry whose path is the empty string, unless an earlier
     * entry already holds the same URI.
     */
    public void handleImageListEditorValue(Intent data) {
        if (data != null) {
            Uri mUri = data.getData();
            if (imageListAdapter != null) {
                for (ImageEditor.EditResult result : editResults) {
                    if (mUri.toString().equals(result.getPath())) {
                        break;
                    } else if ("".equals(result.getPath())) {
                        result.setPath(mUri.toString());
                        break;
                    }
                }
                imageListAdapter.setData(editResults);
            }
        }
    }

    @Override
    public void onPositiveBtnClick(String tag) {
        // Positive buttons: retry the earlier comment search, delete the pending video and its
        // info, retry the whole upload and submit, sign out and log in again, or leave the screen.
        if (DIALOG_TAG_APPEND_ERROR.equals(tag)) {
            searchAppendComments();
        } else if (DIALOG_TAG_DELETE_UPLOAD.equals(tag)) {
            HotelActionLogUtil.logCode("c_comment_video_delete");
            submitCacheBean.videoInfoList.clear();
            removeImage(pendingDeleteResult);
        } else if (DIALOG_TAG_UPLOAD_ERROR.equals(tag)) {
            submitComment();
        } else if (DIALOG_TAG_AUTHENTICATION_ERROR.equals(tag)) {
            HotelActionLogUtil.logCode("c_relog");
            mNeedRefreshAfterLogin = true;
            Bus.callData(getActivity(), "login/logOutByLoginCheck", new Object[0]);
            CtripLoginManager.goLogin(new CtripLoginModel.LoginModelBuilder(2, "TAG_LOGIN_BEFORE_Comment").creat(), (CtripBaseActivity) getActivity());
        } else if (DIALOG_TAG_LEAVE_ALERT.equals(tag)) {
            HotelActionLogUtil.logCode("c_hotel_comment_leave");
            dismissUploadDialog();
            // Leaving saves a draft only for new comments with something entered, filtered by the
            // fast double tap check; the activity finishes right away while SaveDraftTask uploads
            // and saves on the pool.
            if (!isViewingExistingComment()) {
                List<ImageEditor> imageEditors = filterEditorsByType(editResults, 1);
                if (!CheckDoubleClick.isFastDoubleClick() && hasUnsavedContent(imageEditors)) {
                    ThreadPool.getInstance().execute(new SaveDraftTask(imageEditors, submitCacheBean));
                }
            }
            getActivity().finish();
        }
    }

    @Override
    public void onNegtiveBtnClick(String tag) {
        // Negative buttons: close the screen after a failed search, or open the list of orders
        // awaiting review after a permission error.
        if (DIALOG_TAG_APPEND_ERROR.equals(tag)) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (DIALOG_TAG_AUTHENTICATION_ERROR.equals(tag)) {
            HotelActionLogUtil.logCode("c_myctrip_waitcommentlist");
            Bus.callData(getActivity(), "myctrip/gotoUncommentsList", new Object[0]);
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else {
            // Any other dialog's negative button closes the progress dialog, cancels uploads
            // unless in draft mode, and re-enables submit when no upload is still running.
            dismissUploadDialog();
            if (!mSaveDraft) {
                fileUploader.cancelAll();
            }
            if (!mUploading) {
                setSubmitEnabled(true);
            }
        }
    }

    private void dismissUploadDialog() {
        // Dismissing is skipped when detached, already hidden or finishing.
        if (getActivity() != null && uploadDialog.isShowing() && !getActivity().isFinishing()) {
            uploadDialog.dismiss();
        }
    }

    /**
     * A fragment on the back stack is popped first; only with an empty stack does back ask whether
     * to leave.
     */
    public void handleBackAction() {
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else {
            CtripDialogExchangeModel model = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, DIALOG_TAG_LEAVE_ALERT)
                    .setPostiveText(HotelUtils.getStringFromId(ctrip.android.hotel.order.R.string.comment_leave))
                    .setNegativeText(HotelUtils.getStringFromId(ctrip.android.hotel.order.R.string.comment_give_up))
                    .setDialogContext(HotelUtils.getStringFromId(ctrip.android.hotel.order.R.string.comment_leave_alert))
                    .setBackable(true)
                    .setSpaceable(true)
                    .creat();
            CtripDialogManager.showDialogFragment(getActivity().getSupportFragmentManager(), model, HotelOrderCommentFragement.this, (CtripBaseActivity) getActivity());
        }
    }

    /**
     * Safe to call from any thread, since the change is posted to the handler; it does nothing
     * when detached or without a window.
     */
    private void setSubmitEnabled(final boolean enabled) {
        if (getActivity() != null && getActivity().getWindow() != null) {
            messageHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (submitButton != null) {
                        submitButton.setEnabled(enabled);
                    }
                }
            });
        }
    }

    /**
     * The dialog's texts come from raw string resource ids; it cannot be closed with back, so the
     * user has to retry or leave.
     */
    private void showAppendErrorDialog(String message) {
        CtripDialogExchangeModel model = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, DIALOG_TAG_APPEND_ERROR)
                .setPostiveText(getString(990183463))
                .setNegativeText(getString(990183464))
                .setDialogContext(getString(990183462))
                .setBackable(false)
                .setSpaceable(true)
                .creat();
        CtripDialogManager.showDialogFragment(getActivity().getSupportFragmentManager(), model, HotelOrderCommentFragement.this, (CtripBaseActivity) getActivity());

    }

    /**
     * The tip stays hidden until loadPhotoUploadInfo returns both a link and a title; without the
     * layout, the tip info is not requested.
     */
    private void initPhotoTipLayout(View view) {
        photoTipLayout = view.findViewById(990445907);
        if (photoTipLayout != null) {
            photoTipLayout.setVisibility(View.GONE);
            photoTipText = (TextView) photoTipLayout.findViewById(990445908);
            photoTipLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPhotoTip();
                }
            });
            loadPhotoUploadInfo();
        }
    }

    /**
     * Neither back nor an outside tap closes this dialog, so the user must log in again or move on
     * to another order.
     */
    private void showAuthenticationError() {
        CtripDialogExchangeModel model = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, DIALOG_TAG_AUTHENTICATION_ERROR)
                .setPostiveText("重新登录")
                .setNegativeText("点评其他订单")
                .setDialogContext("当前登录账号没有权限点评此订单")
                .setBackable(false)
                .setSpaceable(false)
                .creat();
        CtripDialogManager.showDialogFragment(getActivity().getSupportFragmentManager(), model, HotelOrderCommentFragement.this, (CtripBaseActivity) getActivity());
    }

    /**
     * An empty link makes the tip tap do nothing.
     */
    private void openPhotoTip() {
        if (!StringUtil.emptyOrNull(photoTipUrl)) {
            HotelUtils.goHotelH5Page(getActivity(), photoTipUrl);
        }
    }

    /**
     * The response is read first by photoUploadCallBack, which fills the tip fields; this callback
     * then shows the review tip for new comments and the photo tip when both link and title are
     * present.
     */
    private void loadPhotoUploadInfo() {
        SenderResultModel senderResultModel = HotelDetailBusProxy.sendPhotoUploadInfoService(HotelOrderCommentFragement.this, submitCacheBean.cityID, submitCacheBean.hotelDataType, submitCacheBean.hotelIdComment, 0, 3, 0, photoUploadCallBack);
        CtripBussinessExchangeModel model = new CtripBussinessExchangeModel.BussinessSendModelBuilder(senderResultModel).create();
        model.addServerInterface(new BaseServerInterface() {
            @Override
            public void bussinessStar(SenderResultModel senderResultModel) {
            }

            @Override
            public void bussinessSuccess(String tag, ResponseModel responseModel, boolean isRS) {
                if (getActivity() != null) {
                    if (!isViewingExistingComment()) {
                        hotelNameText.setVisibility(StringUtil.emptyOrNull(reviewTipTitle) ? View.GONE : View.VISIBLE);
                        hotelNameText.setText(reviewTipTitle);
                    }

                    if (!StringUtil.emptyOrNull(photoTipUrl) && !StringUtil.emptyOrNull(photoTipTitle)) {
                        photoTipText.setText(photoTipTitle);
                        photoTipLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void bussinessFail(String busstype, ResponseModel responseModel, boolean tag) {

            }

            @Override
            public void bussinessCancel(String busstype, ResponseModel responseModel) {

            }
        });
        CtripServerManager.getTargetNow(model, null, getActivity());
    }

    /**
     * Measures the name in the title paint and picks a text style by comparing its width plus
     * twice 92 dp with twice the screen width: on a 1080 px screen at three pixels per dp, the
     * first style applies when the width exceeds 2160 - 552 = 1608 px.
     */
    private void setHotelNameTitle(String name) {
        if (!StringUtil.emptyOrNull(name)) {
            hotelNameTitleView.setText(name);
            hotelNameTitleView.setTextSize(15);
            Rect rect = new Rect();
            TextPaint paint = hotelNameTitleView.getPaint();
            paint.getTextBounds(name, 0, name.length() - 1, rect);
            if (rect.width() + DeviceInfoUtil.getPixelFromDip(92) * 2 > DeviceUtil.getScreenWidth() * 2) {
                hotelNameTitleView.setTextAppearance(getActivity(), 906690571);
            } else {
                hotelNameTitleView.setTextAppearance(getActivity(), 906690576);
            }
        }
    }

    /**
     * The new-hint experiment applies only to new comments, so existing comments always use the
     * older tips.
     */
    private boolean isNewHintExperiment() {
        return (!isViewingExistingComment()) && HotelABTMaping.ABT_HOD_DPCSP.isHitB();
    }

    /**
     * Called by uploadImages only when every photo reached 100 percent.
     */
    public interface UploadCompleteListener {
        void onComplete();
    }

    /**
     * Called from the progress dialog's confirm button.
     */
    public interface CancelListener {
        void onCancel();
    }

    /**
     * Progress dialog whose body is inflated against the fragment's container for layout params
     * without being attached to it; its confirm button runs the cancel callback set by
     * startUpload.
     */
    public static class UploadProgressDialog extends Dialog {
        private Context context;
        private ViewGroup parentView;
        private TextView messageText;
        private Button confirmButton;
        private CancelListener cancelCallback;

        public UploadProgressDialog(Context context, int theme, ViewGroup parent) {
            super(context, theme);
            this.context = context;
            parentView = parent;
            initContentView();
        }

        public void setCancelCallback(CancelListener cancelCallback) {
            this.cancelCallback = cancelCallback;
        }

        public void initContentView() {
            View view = LayoutInflater.from(context).inflate(ctrip.android.hotel.order.R.layout.comment_upload_progress, parentView, false);
            messageText = (TextView) view.findViewById(ctrip.android.hotel.order.R.id.comment_upload_message);
            confirmButton = (Button) view.findViewById(ctrip.android.hotel.order.R.id.comment_upload_confirm);
            if (confirmButton != null) {
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cancelCallback != null) {
                            cancelCallback.onCancel();
                        }
                    }
                });
            }
            setContentView(view);
        }

        /**
         * Text is only changed while the owning activity is not finishing, so late upload
         * callbacks do not touch a closing window.
         */
        public void setProgressText(String str) {
            if (context != null && (!(context instanceof Activity) || !((Activity) context).isFinishing())
                    && messageText != null) {
                messageText.setText(str);
            }
        }
    }

    /**
     * Holds the photo editors and bean captured when leaving, so the draft uses the state at that
     * moment even after the fragment is destroyed.
     */
    public class SaveDraftTask implements Runnable {
        List<ImageEditor> imageEditors;
        HotelCommentsSubmitCacheBean submitCacheBean;

        SaveDraftTask(List<ImageEditor> imageEditors, HotelCommentsSubmitCacheBean submitCacheBean) {
            this.imageEditors = imageEditors;
            this.submitCacheBean = submitCacheBean;
        }

        @Override
        public void run() {
            // Uploads pending photos first; saveDraft runs on the pool only when every photo
            // succeeded.
            uploadThenRun(imageEditors, new Runnable() {
                @Override
                public void run() {
                    saveDraft(submitCacheBean, imageEditors);
                }
            });
        }
    }

    /**
     * Handles the Q&A refresh message on the handler's thread; other messages only reach the base
     * handler.
     */
    class RefreshHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == refreshMessageWhat) {
                refreshQaContent();
            }

        }
    }

}
