/*
 * Shows a dialog where the user rates a chat service operator with stars, tags, free text, a
 * favourite toggle and a recommend choice, then hands the result to a registered callback.
 * Arguments supply the operator list, rating, session id and per-operator comment status. With one
 * operator the rating form opens directly; with several, a grid lets the user pick one first.
 * Picking an operator starts a two-step chain on CommentHandler: the detail reply (message 212)
 * updates the favourite flag and sends the tags request, and the tags reply (message 209) fills
 * tagList and commentDescs and redraws the form. OpCommentModel collects the user's input until
 * submit.
 */
package ctrip.android.hotel.order.chat;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ctrip.android.asyncimageloader.core.DisplayImageOptions;
import com.ctrip.android.asyncimageloader.core.ImageLoader;

import ctrip.android.hotel.model.basicModel.BasicItemSettingModel;
import ctrip.android.hotel.model.model.HotelBasicItemSettingModel;
import ctrip.android.hotel.order.detail2.chat.ChatCommentRequest;
import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.chat.adapter.OpInfoAdapter;
import ctrip.android.hotel.order.chat.model.OpCommentModel;
import ctrip.android.hotel.order.chat.richtext.DisplayUtil;
import ctrip.android.hotel.order.model.HotelGetOpRedDetailResponse;
import ctrip.android.hotel.order.model.HotelOpRedAvailableTagsResponse;
import ctrip.android.hotel.order.model.model.HotelOpInfo;
import ctrip.android.hotel.order.model.model.HotelOpRedTagInfo;
import ctrip.android.hotel.order.model.model.OpRedUserValue;
import ctrip.android.hotel.order.sender.NetStarSender;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.widget.FilterLayout;
import ctrip.android.hotel.view.common.widget.recyclable.RecycleGridLayout;
import ctrip.base.ui.image.CtripCircleImageView;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Dialog for rating the chat service staff
 */
public class HotelChatCommentFragment extends DialogFragment implements DialogInterface.OnClickListener {
    /**
     * Bundle keys under which onCreate and reloadArguments read the operator list, user value,
     * rate, session id and status map.
     */
    public static final String COMMENT_OPINFO_LIST = "commentOpInfoList";
    public static final String COMMENT_TAGS = "commentTags";
    public static final String COMMENT_DESCS = "commentDescs";
    public static final String COMMENT_OPINFO = "commentOpInfo";
    public static final String COMMENT_RATE = "commentRate";
    public static final String OPRED_USER_VALUE = "OPRED_USER_VALUE";
    public static final String COMMENT_SESSION_ID = "commmentsessionid";
    public static final String COMMENT_TYPE_EDIT = "edit";

    public static final String COMMENT_STATUS_LIST = "commentstatuslist";
    /**
     * The callback of comment submission
     */
    private OnCommentEditEndCallback commentCallback;
    /**
     * dismiss callback
     */
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * Accumulates the user's input (score, tags, low-score text, favourite flag and operator id)
     * and is passed to the callback on submit.
     */
    private OpCommentModel commentModel = new OpCommentModel();
    /**
     * Each tags response replaces this list rather than refilling it, and populateTags builds one
     * selectable label per entry.
     */
    private List<HotelOpRedTagInfo> tagList = new ArrayList<>(0);
    private List<HotelOpInfo> opInfoList = new ArrayList<>();
    private OpRedUserValue userValue = new OpRedUserValue();
    /**
     * Initial star value, applied to the rating bar and the model only when exactly one operator
     * is passed.
     */
    private float rate;
    /**
     * session Id
     */
    private long sessionId = 0;
    /**
     * Descriptions for each score, returned together with the available tags
     */
    private ArrayList<BasicItemSettingModel> commentDescs = new ArrayList<>();

    private RecycleGridLayout gridLayout;
    private RelativeLayout multiLayout, singleLayout;
    private LinearLayout contentLayout;
    private OpInfoAdapter opAdapter;
    /**
     * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructs the fragment. Network replies arrive through messages obtained from it.
     */
    private CommentHandler messageHandler = new CommentHandler();

    /**
     * Starts as an empty placeholder and is replaced by the chosen operator. The detail reply
     * overwrites its isFav before the tags are loaded.
     */
    private HotelOpInfo selectedOpInfo = new HotelOpInfo();

    private RatingBar ratingBar;
    private FilterLayout filterLayout;
    private CtripCircleImageView avatarView;
    private TextView titleText, scoreLevelText, scoreDescText, lowScoreText,favLabel;
    private EditText commentEditText;
    private CheckBox favCheckBox;
    private View cancelButton, submitButton, highScoreSection, lowScoreSection, scoreTipView;
    private TextView recommendOption,notRecommendOption;
    private LinearLayout favLayout;
    /**
     * Per-operator flag map from the arguments, handed to the grid adapter.
     */
    public HashMap<String, Boolean> mCanCommentList = new HashMap<>();
    /**
     * Copied from arg1 of the tags reply (1 or 0) and forwarded to the callback on submit.
     */
    public int isShowGiftToat=0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives the dialog window a frameless style with no title.
        setStyle(STYLE_NO_TITLE, R.style.common_dialog_with_no_frametheme);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // userValue is read only here; reloadArguments rereads the other values but not this
            // one.
            opInfoList = (List<HotelOpInfo>) bundle.getSerializable(COMMENT_OPINFO_LIST);
            userValue = (OpRedUserValue) bundle.getSerializable(OPRED_USER_VALUE);
            rate = bundle.getFloat(COMMENT_RATE);
            sessionId = bundle.getLong(COMMENT_SESSION_ID);
            mCanCommentList = (HashMap<String, Boolean>) bundle.getSerializable(COMMENT_STATUS_LIST);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
        savedInstanceState) {
        return inflater.inflate(R.layout.chat_comment_layout, container, false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Tapping outside dismisses the dialog, which runs onDismiss and the external dismiss
        // listener.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before setupContent, which reads the rating bar, the layouts and the
        // option views.
        bindViews(view);
        reloadArguments();
        setupContent(view);
    }

    private void setupContent(View view) { //根据传入的opInfoList是否为空来决定是否评论
        // An empty operator list closes the dialog at once, and no listeners are attached.
        if (opInfoList.size() == 0) {
            dismiss();
        } else {
            if (opInfoList.size() == 1) {
                //非多人在线，直接进入二级页面
                selectedOpInfo = opInfoList.get(0);
                // Starts the detail-then-tags chain. refreshUi below draws the form right away
                // with no tags and with fallback descriptions, and the form is redrawn when the
                // tags reply arrives.
                sendGetOpRedDetailService(selectedOpInfo.opUserId, 212);
                singleLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.VISIBLE);
                // The rating is set before the change listener is attached below, so this initial
                // value is not logged as a star tap.
                ratingBar.setRating(rate);
                commentModel.score = rate;
                refreshUi();
            } else {
                multiLayout.setVisibility(View.VISIBLE);
                // With several operators nothing is preselected, and the form stays hidden until a
                // grid item is chosen and its tags reply arrives.
                commentModel.score = 0;
                setupGridLayout(view);
            }
            ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    CtripActionLogUtil.logCode("c_chatcomment_star");
                    applyScore(rating);
                }
            });
            //init the button from the view
            cancelButton = view.findViewById(R.id.cancel_button);
            submitButton = view.findViewById(R.id.submit_button);

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CtripActionLogUtil.logCode("c_chatcomment_cancel");
                    // Both buttons route through onClick(DialogInterface, int), so cancel and
                    // submit share one decision path.
                    HotelChatCommentFragment.this.onClick(getDialog(), DialogInterface.BUTTON_NEGATIVE);
                }
            });
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CtripActionLogUtil.logCode("c_chatcomment_submit");
                    HotelChatCommentFragment.this.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
                }
            });
            //为推荐选项绑定点击选中事件
            recommendOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a selected option clears it, and selecting one clears the other, so
                    // at most one option is selected, or none.
                    if (recommendOption.isSelected()){
                        recommendOption.setSelected(false);
                    }else {
                        recommendOption.setSelected(true);
                        //两个选项互斥，取消不推荐选项
                        if (notRecommendOption.isSelected()){
                            notRecommendOption.setSelected(false);
                        }
                    }
                }
            });
            //为不推荐选项绑定点击选中事件
            notRecommendOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (notRecommendOption.isSelected()){
                        notRecommendOption.setSelected(false);
                    }else {
                        notRecommendOption.setSelected(true);
                        //反向逻辑相同
                        if (recommendOption.isSelected()){
                            recommendOption.setSelected(false);
                        }
                    }
                }
            });

        }
    }

    private void bindViews(View view) {
        multiLayout = view.findViewById(R.id.talents_comment_layout);
        singleLayout = view.findViewById(R.id.single_comment_layout);
        contentLayout = view.findViewById(R.id.chat_comment_layout);
        ratingBar = view.findViewById(R.id.comment_rating_bar);
        avatarView = view.findViewById(R.id.comment_avatar);
        highScoreSection = view.findViewById(R.id.high_score_layout);
        lowScoreSection = view.findViewById(R.id.low_score_layout);
        filterLayout = view.findViewById(R.id.commont_filter_layout);
        titleText = view.findViewById(R.id.comment_title);
        favCheckBox = view.findViewById(R.id.favorite_checkbox);
        favLabel = view.findViewById(R.id.favorite_label);
        scoreDescText = view.findViewById(R.id.score_describe);
        commentEditText = view.findViewById(R.id.comment_edittext);
        lowScoreText = view.findViewById(R.id.low_score_describe);
        // Caps the comment text at 200 characters.
        commentEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        favLayout = view.findViewById(R.id.comment_favorite);
        scoreLevelText = view.findViewById(R.id.score_level);
        scoreTipView = view.findViewById(R.id.score_tip_label);
        //推荐，不推荐选项控件绑定
        recommendOption = view.findViewById(R.id.goodVerpic);
        notRecommendOption = view.findViewById(R.id.badVerpic);


        commentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                CtripActionLogUtil.logCode("c_chatcomment_advice");
                // The text is stored on every change; on submit it is discarded when the score is
                // above 3.
                commentModel.lowComment = s.toString();
            }
        });
    }

    /**
     * Runs after bindViews and before setupContent, so setupContent sees the operator list, rate,
     * session id and status map from the arguments.
     */
    private void reloadArguments() {
        Bundle bundle = getArguments();
        opInfoList = (List<HotelOpInfo>) bundle.getSerializable(COMMENT_OPINFO_LIST);
        rate = bundle.getFloat(COMMENT_RATE);
        sessionId = bundle.getLong(COMMENT_SESSION_ID);
        mCanCommentList = (HashMap<String, Boolean>) bundle.getSerializable(COMMENT_STATUS_LIST);
    }

    private void setupGridLayout(View view) { //多个服务人员时以网格展示供用户选择
        gridLayout = view.findViewById(R.id.talents_grid_1);
        opAdapter = new OpInfoAdapter(getActivity());
        // Allows at most three columns: five operators give 3 columns, and two operators give 2.
        if (opInfoList.size() > 3) {
            gridLayout.setColumnCount(3);
        } else {
            gridLayout.setColumnCount(opInfoList.size());
        }
        opAdapter.setOpInfoList(opInfoList);
        opAdapter.setCanCommentList(mCanCommentList);
        gridLayout.setAdapter(opAdapter);
        opAdapter.setOnOpInfoClickListener(new OpInfoAdapter.OnOpInfoClickListener() {
            @Override
            public void onOpInfoClick(View view) {
                //请求接口
                selectedOpInfo = (HotelOpInfo) view.getTag();
                sendGetOpRedDetailService(selectedOpInfo.opUserId, 212);
            }
        });
    }

    public void sendGetOpRedDetailService(String opUserId,int requestTypeGetOpRedDetail) { //用户选中后请求下一阶段评论的数据
        // The message's what value selects the handler branch that processes the reply; both
        // callers pass 212.
        Message msg = messageHandler.obtainMessage(requestTypeGetOpRedDetail);

        NetStarSender.getInstance().sendGetOpRedDetail(opUserId, userValue, msg);
    }

    private void refreshUi() {
        // Skips the redraw when the host activity is gone or finishing, which can happen before
        // the delayed redraw after the tags reply runs.
        if (getActivity() != null && !getActivity().isFinishing()) {
            // Re-applies the bar's current rating so the score descriptions refresh once
            // commentDescs has arrived.
            applyScore(ratingBar.getRating());
            bindAvatarAndTitle();
            populateTags(filterLayout);
            bindFavState();
        }
    }

    private CompoundButton.OnCheckedChangeListener favChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            commentModel.isFav = isChecked;
        }
    };

    private void bindFavState() {
        // Hides the checkbox and its label for operators who are already favourites. Either way,
        // the model starts from the operator's current flag.
        if (selectedOpInfo.isFav) {
            favCheckBox.setVisibility(View.GONE);
            favLabel.setVisibility(View.GONE);
        }
        commentModel.isFav = selectedOpInfo.isFav;
        commentModel.opUserID = selectedOpInfo.opUserId;

        favCheckBox.setOnCheckedChangeListener(favChangeListener);
        favLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row flips the model and mirrors the new value on the checkbox, whose
                // listener then writes the same value again.
                commentModel.isFav = !commentModel.isFav;
                favCheckBox.setChecked(commentModel.isFav);
            }
        });
    }

    public void sendOpRedAvailableTagsResponseService(boolean isShowGiftToat) {
        // arg1 carries the gift-toast flag through the request, so the reply handler can store it
        // in isShowGiftToat.
        Message msg = messageHandler.obtainMessage(209);
        msg.arg1 = isShowGiftToat ? 1:0;


        ChatCommentRequest request = new ChatCommentRequest();
        // The request targets the selected operator within the current session.
        request.opUserInfo.opUserId = selectedOpInfo.opUserId;
        request.sessionInfo.sessionId = sessionId;
        NetStarSender.getInstance().sendGetOpRedAvailableTags(request, msg);
    }

    private void applyScore(float starPoint) {
        int highVisibility = View.VISIBLE;
        int lowVisibility = View.GONE;
        // The tip label appears for any score above 0.
        scoreTipView.setVisibility(starPoint > 0 ? View.VISIBLE : View.GONE);
        // Scores of 4 and up show the high section, with a description in which "{0}" is replaced
        // by a pronoun chosen from selectedOpInfo.sex (1 picks one, any other value the other).
        // Scores 1 to 3 show the low section, and 0 hides both sections.
        if (starPoint >= 4) {
            // Half stars are truncated: 4.5 looks up description 4, but the exact-match title
            // chain below matches no level, so the title is empty and keeps the default style.
            String tip = getItemDescription((int) starPoint);
            if (tip.contains("{0}")) {
                tip = tip.replace("{0}", selectedOpInfo.sex == 1?"他":"她");
            }
            scoreDescText.setText(tip);
        } else {
            if (starPoint == 0) {
                highVisibility = View.GONE;
                lowVisibility = View.GONE;
            } else {
                highVisibility = View.GONE;
                lowVisibility = View.VISIBLE;
                lowScoreText.setText(getItemDescription((int) starPoint));
            }
        }

        // The model score follows the latest applied rating, and submit checks it for 0.
        commentModel.score = starPoint;
        highScoreSection.setVisibility(highVisibility);
        lowScoreSection.setVisibility(lowVisibility);
        String title = "";
        // Levels 1 to 3 keep this default style; levels 4 and 5 switch to the other style.
        int textAppearance = R.style.orderdetail_chat_text_level_unsatisfied;
        if (starPoint == 1) {
            title = "很不满意";
        } else if (starPoint == 2) {
            title = "不满意";
        } else if (starPoint == 3) {
            title = "一般";
        } else if (starPoint == 4) {
            title = "满意";
            textAppearance = R.style.orderdetail_chat_text_level_satisfied;
        } else if (starPoint == 5) {
            title = "很满意";
            textAppearance = R.style.orderdetail_chat_text_level_satisfied;
        }
        scoreLevelText.setTextAppearance(getContext(), textAppearance);
        scoreLevelText.setText(title);
    }

    private String getItemDescription(int itemType) {
        // Returns the first entry whose itemType matches. If that entry's value is empty or null,
        // the loop stops and the fallback prompt is returned without checking later entries; for
        // example, before any descriptions load, every score gets the fallback.
        for (BasicItemSettingModel model : commentDescs) {
            if (model.itemType == itemType) {
                if (!StringUtil.emptyOrNull(model.itemValue)) {
                    return model.itemValue;
                } else
                    break;
            }
        }
        return "请提出您的意见和建议";
    }


    private void bindAvatarAndTitle() {
        if (selectedOpInfo != null) {
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            // An empty or failed avatar URL falls back to the default header drawable.
            builder.showImageForEmptyUri(R.drawable.header);
            builder.showImageOnFail(R.drawable.header);
            ImageLoader.getInstance().displayImage(selectedOpInfo.avatar, avatarView,
                    builder.build());
            titleText.setText("请对" + selectedOpInfo.nickName + "本次服务进行评价");
        }
    }

    private void populateTags(FilterLayout filters) {
        // Removes the old labels so that loading tags for another operator does not stack them.
        filters.removeAllViews();
        for (HotelOpRedTagInfo tag : tagList) {
            TextView textView = new TextView(getActivity());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            textView.setTextColor(getResources().getColorStateList(R.color.chat_commet_tab_text_color));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CtripActionLogUtil.logCode("c_chatcommenttag_choose");
                    // The view's selection state and the tag's membership in commentModel are
                    // toggled together, so they stay in step.
                    v.setSelected(!v.isSelected());
                    commentModel.toggle(tag);
                }
            });
            textView.setText(tag.tagContent);
            textView.setTag(tag);
            // Sets 10dp horizontal and 5dp vertical padding, converted to pixels.
            int pd = DisplayUtil.dp(getActivity(), 10);
            int pdv = DisplayUtil.dp(getActivity(), 5);
            textView.setPadding(pd, pdv, pd, pdv); //上下左右
            textView.setBackgroundResource(
                R.drawable.chatout_orderlistpage_summitcomment_tagbg); //标签的背景
            filters.addView(textView);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancel dismisses the dialog; submit does nothing while no callback is set.
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            dismiss();
        } else if (commentCallback != null) {
            // A zero score keeps the dialog open and shows a prompt toast.
            if(commentModel.score==0){
                HotelUtils.showToast("请选择评价星级",0);
            }else {
                    // Only one kind of feedback is kept: a score above 3 keeps the tags and drops
                    // the text, and a score of 3 or less keeps the text and drops the tags.
                    if (commentModel.score > 3) {
                        commentModel.lowComment = "";
                    } else {
                        commentModel.tags.clear();
                    }
                int op = -1;
                boolean recommendSelected = recommendOption.isSelected();
                boolean notRecommendSelected = notRecommendOption.isSelected();
                // The recommendation value is 0 when "not recommend" is selected, 1 when only
                // "recommend" is selected, and -1 when neither is.
                if (!notRecommendSelected){
                    if(recommendSelected){
                        op = 1;
                    }else {
                        op = -1;
                    }
                }else {
                    op = 0;
                }

                commentCallback.onCommentEditEnd(commentModel,this.isShowGiftToat,selectedOpInfo,op);
                dismiss();
            }

        }
    }


    public void setOnCommentEditEndCallback(OnCommentEditEndCallback callback) {
        commentCallback = callback;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending replies so the handler does not update views after the fragment is
        // destroyed.
        messageHandler.removeMessages(212);
        messageHandler.removeMessages(209);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Forwards to the external listener after the framework's own dismiss handling.
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    private class CommentHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 212 is the detail reply and 209 the tags reply. -209 carries a
            // BusinessResponseEntity whose error text is shown as a toast.
            switch (msg.what) {
                case 212:
                    HotelGetOpRedDetailResponse detailResponse = (HotelGetOpRedDetailResponse) msg.obj;
                    selectedOpInfo.isFav = detailResponse.hotelOpInfo.isFav;

                    // Passes true, so this path stores isShowGiftToat as 1.
                    sendOpRedAvailableTagsResponseService(true);
                    break;
                case 209:
                    HotelOpRedAvailableTagsResponse tagsResponse = (HotelOpRedAvailableTagsResponse) msg.obj;
                    isShowGiftToat = msg.arg1;
                    handleTagsResponse(tagsResponse);
                    break;
                case -209:
                    //报错
                    BusinessResponseEntity responseEntity = (BusinessResponseEntity) msg.obj;
                    HotelUtils.showToast(responseEntity.getErrorInfo(),0);
                    break;
            }
        }

        private void handleTagsResponse(HotelOpRedAvailableTagsResponse response) {
            /**
             * 先简单地认为，请求得到的响应都返回成功
             */
            tagList.clear();
            // The old list is cleared and then replaced by the response's list, and commentDescs
            // is replaced as well.
            tagList = response.tagsList;
            commentDescs = response.commentDescs;

            // Switches from the grid to the single-operator form after 200 ms on a new Handler.
            // refreshUi's activity check covers an activity that finishes in the meantime.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    multiLayout.setVisibility(View.GONE);
                    singleLayout.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.VISIBLE);
                    refreshUi();
                }
            }, 200);
        }
    }

    public interface OnCommentEditEndCallback {
        /**
         * recType takes the 1, 0 or -1 value computed in onClick.
         */
        void onCommentEditEnd(OpCommentModel model, int isShowGiftToat, HotelOpInfo opInfo,int recType);
    }
}
