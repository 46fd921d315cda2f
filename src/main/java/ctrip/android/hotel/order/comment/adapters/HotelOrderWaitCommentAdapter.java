/*
 * Binds a list of orders awaiting a review into rows and sends each row's input into the
 * review-writing flow. When the DPRKW experiment hits B, every row shows a star bar. Starting a
 * drag on it opens either a popup (float mode) or the edit page with the dragged rating, and
 * stores that rating in ratings so recycled rows redraw it. Otherwise a button opens the same
 * target with no rating. Every path ends in launchCommentEdit or showCommentResultFloat, which
 * build the same core Intent extras. Only the popup reads commentPageMode, and it is 0 until
 * setCommentPageMode is called.
 */
package ctrip.android.hotel.order.comment.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ctrip.android.hotel.order.R;
import ctrip.android.bus.Bus;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.model.model.HotelWaitCommentInfo;
import ctrip.android.hotel.order.comment.edit.result.view.CommentResultPopup;
import ctrip.android.hotel.view.UI.abt.HotelABTMaping;
import ctrip.android.hotel.view.common.tools.HotelViewHolder;
import ctrip.android.hotel.view.common.view.HotelCustomRatingBar;
import ctrip.android.hotel.view.common.widget.HotelCustomCommentRatingBar;
import ctrip.android.hotel.viewmodel.comment.viewmodel.HotelCommentEncourageInfoV2ViewModel;
import ctrip.base.component.CtripBaseFragment;
import ctrip.business.util.CheckDoubleClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Title: HotelOrderWaitCommentAdapter
 * @Description: 待点评列表item的adapter
 */


public class HotelOrderWaitCommentAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private CtripBaseFragment fragment;
    private List<HotelWaitCommentInfo> waitCommentList = new ArrayList<HotelWaitCommentInfo>(10);
    private LayoutInflater inflater;
    private int commentPageMode;
    private boolean isFloatMode = false;
    private HotelCommentEncourageInfoV2ViewModel encourageInfo;
    private Boolean showPointAddition;
    private PopupWindow.OnDismissListener dismissListener;
    /**
     * Holds one entry per row, sized at construction and indexed by position: the last star count
     * dragged on that row, or 0 when none was dragged.
     */
    private int[] ratings;//记录拖动过得星星


    public HotelOrderWaitCommentAdapter(Context context, CtripBaseFragment fragment,
                                        List<HotelWaitCommentInfo> waitCommentList,
                                        boolean isFloatMode,
                                        PopupWindow.OnDismissListener dismissListener) {
        this.context = context;
        this.fragment = fragment;
        inflater = LayoutInflater.from(this.context);
        // This must run before ratings is sized: getCount() reads this list, so with the default
        // empty list the array would have length 0.
        this.waitCommentList = waitCommentList;
        this.ratings = new int[getCount()];
        this.encourageInfo = HotelCommentEncourageInfoV2ViewModel.parseFromJson();
        // True only when the encourage info parsed, its pointAddition2 is above 0 and the DPFG
        // experiment hits B.
        this.showPointAddition = encourageInfo != null && encourageInfo.pointAddition2 > 0
                && HotelABTMaping.ABT_DPFG.isHitB();
        this.dismissListener = dismissListener;
        this.isFloatMode = isFloatMode;
    }

    public void setCommentPageMode(int commentPageMode) {
        this.commentPageMode = commentPageMode;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both count as 0 rows.
        return (waitCommentList != null && !waitCommentList.isEmpty()) ? waitCommentList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list; otherwise position must be within range.
        return (waitCommentList != null && !waitCommentList.isEmpty()) ? waitCommentList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Rows are recycled, so a reused view still carries the state of its last bind; the code
        // below sets the tags, listeners and values it relies on for every bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_lv_item_order_wait_comment, parent, false);
        }

        final MultiLineTextView hotelName = HotelViewHolder.requestView(convertView,
                R.id.tv_hotel_name_for_wait_comment);
        TextView commentDate = HotelViewHolder.requestView(convertView, R.id.tv_comment_date);
        TextView commentTip = HotelViewHolder.requestView(convertView, R.id.tv_comment_tip);

        HotelWaitCommentInfo item = waitCommentList.get(position);

        if (HotelABTMaping.ABT_HOD_DPRKW.isHitB()) {
            // B版：通过评分星星进入点评

            final HotelCustomCommentRatingBar ratingBar = HotelViewHolder
                    .requestView(convertView, R.id.rb_hotel_wait_comment);
            commentTip.setGravity(Gravity.CENTER_HORIZONTAL);
            // A new listener is built on each bind so that it captures this row's position for
            // ratings.
            HotelCustomCommentRatingBar.OnRatingSliderChangeListener listener = new HotelCustomCommentRatingBar.OnRatingSliderChangeListener() {

                @Override
                public void onCancelRating() {

                }

                @Override
                public void onBeginRating(HotelCustomCommentRatingBar bar, int rating) {
                    // The order is read from the bar's tag, which is set to this row's item on
                    // every bind.
                    HotelWaitCommentInfo commentInfo = (HotelWaitCommentInfo) bar.getTag();
                    if (isFloatMode) {
                        showCommentResultFloat(commentInfo, rating, fragment, commentPageMode);
                    } else launchCommentEdit(commentInfo, rating);
                    // A negative rating is stored as 0: -1 becomes 0, and 3 stays 3.
                    ratings[position] = (rating <= 0) ? 0 : rating;
                }

                @Override
                public void onFinishRating(HotelCustomCommentRatingBar bar, int rating) {
                }
            };
            ratingBar.setTag(item);
            ratingBar.setOnRatingSliderChangeListener(listener);
            ratingBar.setEnabled(true);
            // Restores the stars the user dragged earlier, because recycling rebinds the same bar
            // to other rows. A stored 0 clears the bar.
            ratingBar.setRating(ratings[position]);
            ratingBar.setVisibility(View.VISIBLE);
            // In this mode the whole row takes clicks, and onClick acts on them when the row's id
            // is the item container.
            convertView.setOnClickListener(this);
        } else {
            // A版：通过点评按钮进入点评
            Button commentAction = HotelViewHolder.requestView(convertView, R.id.tv_comment_action);
            // The item goes into the button's tag so onClick can recover which order was tapped.
            commentAction.setTag(item);
            commentAction.setOnClickListener(this);
            commentAction.setVisibility(View.VISIBLE);
            ImageView pointAdditionIcon = HotelViewHolder.requestView(convertView, R.id.order_comment_point_addition_icon);
            // The point-addition icon is hidden in this mode whenever the lookup finds it.
            if (pointAdditionIcon != null)
                pointAdditionIcon.setVisibility(View.GONE);
        }

        View bottomSplitView = HotelViewHolder.requestView(convertView, R.id.view_bottom_split_line);
        // Only the last row hides the split line: with 3 items, position 2 gets GONE and positions
        // 0 and 1 stay VISIBLE.
        bottomSplitView.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);

        // 酒店名
        hotelName.setText(item.hotelName);
        // 时间
        commentDate.setText(item.timeDesc);

        // 点评积分及文字
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(item.comentTip);
        // The text before the first "|" is coloured and the "|" becomes a space. For "ab|cd",
        // firstPos is 2, the span covers "ab" and the row shows "ab cd". Swapping one character
        // for one keeps the span indices valid. Without a "|" the text is shown unchanged.
        int firstPos = item.comentTip.indexOf("|");
        if (firstPos >= 0) {
            ForegroundColorSpan spanColor = new ForegroundColorSpan(Color.rgb(66, 137, 255));
            spanBuilder.setSpan(spanColor, 0, firstPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanBuilder.replace(firstPos, firstPos + 1, " ");
        }

        commentTip.setText(spanBuilder);

        // Visibility follows a separate experiment flag, whatever text was set above.
        if (HotelCommentEncourageInfoV2ViewModel.getABTestingResult2())
            commentTip.setVisibility(View.VISIBLE);
        else commentTip.setVisibility(View.GONE);


        hotelName.setTag(item);
        hotelName.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {

        int resId = v.getId();

        // Taps that CheckDoubleClick reports as too fast are dropped, so a double tap cannot open
        // the writer twice.
        if (!CheckDoubleClick.isFastDoubleClick()) {
            // A版：点击点评按钮
            if (!HotelABTMaping.ABT_HOD_DPRKW.isHitB() && resId == R.id.tv_comment_action) {
                Object tag = v.getTag();
                if (tag != null && tag instanceof HotelWaitCommentInfo) {
                    HotelWaitCommentInfo info = (HotelWaitCommentInfo) tag;
                    if (isFloatMode)
                        showCommentResultFloat(info, -1, fragment, commentPageMode);
                    else launchCommentEdit(info, -1);
                }
            }

            // B版：点击整个item
            if (HotelABTMaping.ABT_HOD_DPRKW.isHitB() && resId == R.id.ll_order_wait_comment_item_container) {
                // A row click always opens the edit page, even in float mode.
                HotelWaitCommentInfo info = getCommentInfoFromView(v);
                if (info != null)
                    launchCommentEdit(info, -1);
            }
        }
    }

    /**
     * Recovers the order from a row whose tag is a SparseArray. It takes the entry stored under
     * the rating-bar id and returns that object's tag when it is a HotelWaitCommentInfo. Any other
     * shape returns null, and onClick then does nothing.
     */
    private HotelWaitCommentInfo getCommentInfoFromView(View parentView) {
        HotelWaitCommentInfo info = null;
        if (parentView.getTag() != null && parentView.getTag() instanceof SparseArray) {
            SparseArray<?> tagsArr = (SparseArray<?>) parentView.getTag();
            Object ratingBar = tagsArr.get(R.id.rb_hotel_wait_comment);
            if (ratingBar != null && ratingBar instanceof HotelCustomRatingBar) {
                Object parentTag = ((HotelCustomRatingBar) ratingBar).getTag();
                if (parentTag != null && parentTag instanceof HotelWaitCommentInfo)
                    info = (HotelWaitCommentInfo) parentTag;
            }
        }
        return info;
    }

    // 启动写点评页
    private void launchCommentEdit(HotelWaitCommentInfo dataInfo, float initRate) {

        // 启动编辑点评页
        Map<String, String> mapVal = new HashMap<>(16);
        mapVal.put("hotelname", dataInfo.hotelName);
        HotelActionLogUtil.logCode("c_click_comment", mapVal);

        Intent intent = new Intent();
        intent.putExtra("hotelId", dataInfo.hotelId);
        intent.putExtra("orderId", dataInfo.orderId);
        intent.putExtra("hotelName", dataInfo.hotelName);
        // 0 is still sent. Only negative values leave the extra out. The rating goes as a String,
        // as the write page reads it.
        if (initRate >= 0) intent.putExtra("initRate", String.valueOf(initRate));
        intent.putExtra("pageId", "hotel_comment_newresult");

        Map<String, String> logMap = new HashMap<>(4);
        logMap.put("pageName", "hotel_comment_result");
        HotelActionLogUtil.logCode("c_grade_entry", logMap);

        Bus.callData(context, "hotel_order/edit", new Object[]{null, -1, intent});
    }


    /**
     * Sends the same extras as launchCommentEdit, plus commentPageMode and its own pageId, but
     * shows them as a popup over the fragment's activity window. The fragment must be attached,
     * because getActivity() is dereferenced. dismissListener is handed on so the owner is told
     * when the popup closes.
     */
    private void showCommentResultFloat(HotelWaitCommentInfo dataInfo, float initRate,
                                        CtripBaseFragment fragment, int commentPageMode) {
        Intent intent = new Intent();
        intent.putExtra("hotelId", dataInfo.hotelId);
        intent.putExtra("orderId", dataInfo.orderId);
        intent.putExtra("hotelName", dataInfo.hotelName);
        if (initRate >= 0) intent.putExtra("initRate", String.valueOf(initRate));
        intent.putExtra("commentPageMode", commentPageMode);
        intent.putExtra("pageId", "hotel_comment_newresult_float");

        CommentResultPopup commentResultPopup = new CommentResultPopup(fragment, intent, dismissListener);
        commentResultPopup.show(fragment.getActivity().getWindow());
    }

    /**
     * A TextView whose measured height is recomputed from the full width of its text, so the hotel
     * name gets as many lines as the available width needs.
     */
    public static class MultiLineTextView extends TextView {

        public MultiLineTextView(Context context) {
            super(context);
        }

        public MultiLineTextView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public MultiLineTextView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // super runs first so getLayout() and getMeasuredWidth() are valid; only the height is
            // replaced afterwards.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            if (getLayout() != null) {
                // The height is the line count times the line height, plus the compound top and
                // bottom padding.
                int h = (int) Math.ceil(measureTextHeight(getText().toString())) + getCompoundPaddingTop()
                        + getCompoundPaddingBottom();
                setMeasuredDimension(getMeasuredWidth(), h);
            }
        }

        /**
         * Divides the text's total width by the screen width minus the parent's left and right
         * padding, then rounds up to whole lines. Example: 1800 px of text on a 1080 px screen
         * with 40 px padding on each side gives 1800/1000 = 1.8, so 2 lines; with a 50 px line it
         * returns 100. The context must be an Activity and the parent a RelativeLayout, because
         * both are cast.
         */
        private float measureTextHeight(String text) {
            float width = ((Activity) getContext()).getWindowManager().getDefaultDisplay().getWidth();

            // 父容器的左内边距。
            float paddingLeft = ((RelativeLayout) getParent()).getPaddingLeft();
            // 父容器的右内边距。
            float paddingRight = ((RelativeLayout) getParent()).getPaddingRight();
            float textLength = getPaint().measureText(text) / (width - paddingLeft - paddingRight);
            // 单行高度
            float singleLineHeight = getPaint().getFontMetrics().descent - getPaint().getFontMetrics().ascent;
            int lineNum = (int) Math.ceil(textLength);
            // 总的高度
            return lineNum * singleLineHeight;
        }
    }
}
