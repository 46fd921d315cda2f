/*
 * Shows hotel orders awaiting a review as list rows and sends taps to a comment editor, either a
 * full page reached through the Bus or a popup over the fragment's window, as popupMode chooses.
 * The ABT_HOD_DPRKW experiment picks each row's entry control: in group B a rating bar whose first
 * touch opens the editor with that score, otherwise a button that opens it with no score. Each
 * entry control holds its HotelWaitCommentInfoModel in its tag for the click handlers to read
 * back, and savedRatings keeps the score per position so recycled rows redraw it.
 */
package ctrip.android.hotel.comment.adapters;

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

import ctrip.android.bus.Bus;
import ctrip.android.hotel.R;
import ctrip.android.hotel.comment.edit.result.view.HotelCommentResultPopup;
import ctrip.android.hotel.model.model.HotelWaitCommentInfoModel;
import ctrip.android.hotel.view.UI.abt.HotelABTMaping;
import ctrip.android.hotel.view.common.tools.HotelViewHolder;
import ctrip.android.hotel.view.common.view.HotelCustomRatingBar;
import ctrip.android.hotel.view.common.widget.HotelCustomCommentRatingBar;
import ctrip.android.hotel.viewmodel.comment.viewmodel.HotelCommentEncourageInfoV2ViewModel;
import ctrip.base.component.CtripBaseFragment;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.business.util.CheckDoubleClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HotelOrderWaitCommentAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private CtripBaseFragment fragment;
    private PopupWindow.OnDismissListener dismissListener;
    private LayoutInflater layoutInflater;
    /**
     * The constructor overwrites this with the caller's list, which may be null; getCount and
     * getItem treat null like an empty list.
     */
    private List<HotelWaitCommentInfoModel> waitCommentInfoList = new ArrayList<>(10);
    private HotelCommentEncourageInfoV2ViewModel encourageViewModel;
    private Boolean pointAdditionEnabled;
    private boolean popupMode = false;
    /**
     * One score per row, sized from getCount() when the adapter is built; zero means no score has
     * been picked for that row yet.
     */
    private int[] savedRatings;

    public HotelOrderWaitCommentAdapter(Context context, CtripBaseFragment fragment,
                                        List<HotelWaitCommentInfoModel> waitCommentInfoModelList, boolean popupMode,
                                        PopupWindow.OnDismissListener dismissListener) {
        this.context = context;
        this.fragment = fragment;
        layoutInflater = LayoutInflater.from(this.context);
        this.waitCommentInfoList = waitCommentInfoModelList;
        // Must come after the list is assigned, since getCount reads it; with a null or empty list
        // this is a zero-length array.
        savedRatings = new int[this.getCount()];
        encourageViewModel = HotelCommentEncourageInfoV2ViewModel.parseFromJson();
        // True only when the encourage view model parsed, its pointAddition2 is positive and the
        // ABT_DPFG experiment is in group B; short-circuiting skips the experiment lookup when an
        // earlier test fails.
        pointAdditionEnabled = encourageViewModel != null && encourageViewModel.pointAddition2 > 0 &&
                HotelABTMaping.ABT_DPFG.isHitB();
        this.dismissListener = dismissListener;
        this.popupMode = popupMode;
    }

    @Override
    public int getCount() {
        // Null and empty lists both report zero rows.
        if (waitCommentInfoList != null && !waitCommentInfoList.isEmpty()) {
            return waitCommentInfoList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (waitCommentInfoList != null && !waitCommentInfoList.isEmpty()) {
            return waitCommentInfoList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int id) {
        // The row position doubles as its id.
        return id;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are inflated once and reused afterwards, so each bind below resets the tags,
        // listeners, ratings and visibility it relies on.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.hotel_order_wait_comment_item,
                    parent, false);
        }
        // The layout's name view has to be a MultiLineTextView, or this cast throws
        // ClassCastException.
        TextView tvHotelName = (MultiLineTextView) HotelViewHolder.requestView(convertView, R.id.hotelname_field);
        TextView tvOrderTime = (TextView) HotelViewHolder.requestView(convertView, R.id.hotel_order_time_txt);
        TextView hotelCommentTipTextView = (TextView) HotelViewHolder.requestView(convertView, R.id.hotel_comment_uncomment_order_tip);

        final HotelWaitCommentInfoModel hotelCommentInfoModel = waitCommentInfoList.get(position);
        // Group B shows the rating bar; the other group shows the comment button and hides its
        // indicator.
        if (HotelABTMaping.ABT_HOD_DPRKW.isHitB()) {
            final HotelCustomCommentRatingBar commentRatingBar = (HotelCustomCommentRatingBar) HotelViewHolder
                    .requestView(convertView, R.id.hotel_comment_rating_bar);
            hotelCommentTipTextView.setGravity(Gravity.CENTER_HORIZONTAL);

            HotelCustomCommentRatingBar.OnRatingSliderChangeListener onRatingSliderChangeListener =
                    new HotelCustomCommentRatingBar.OnRatingSliderChangeListener() {

                        @Override
                        public void onBeginRating(HotelCustomCommentRatingBar ratingBar, int value) {
                            // The model is read back from the bar's tag set further down in
                            // getView, so it follows whichever item the recycled bar is currently
                            // bound to.
                            HotelWaitCommentInfoModel targetHotelCommentInfoModel =
                                    (HotelWaitCommentInfoModel) ratingBar.getTag();

                            if (popupMode) {
                                openCommentPopup(targetHotelCommentInfoModel, value, fragment);
                            } else {
                                openCommentPage(targetHotelCommentInfoModel, value);
                            }

                            // Negative values are stored as 0, which the rebinding code treats as
                            // no score; a value of 4 stores 4, and the next bind of this position
                            // restores four stars.
                            savedRatings[position] = value > 0 ? value : 0;
                        }

                        @Override
                        public void onFinishRating(HotelCustomCommentRatingBar ratingBar, int value) {

                        }

                        @Override
                        public void onCancelRating() {

                        }
                    };
            // The tag and listener are replaced on every bind, so a recycled bar opens the editor
            // for the row it now shows.
            commentRatingBar.setTag(hotelCommentInfoModel);
            commentRatingBar.setOnRatingSliderChangeListener(onRatingSliderChangeListener);
            commentRatingBar.setEnabled(true);
            //保留评分状态
            if (savedRatings[position] > 0) {
                commentRatingBar.setRating(savedRatings[position]);
            } else {
                // Clearing to 0 when nothing is saved keeps a recycled bar from showing another
                // row's score.
                commentRatingBar.setRating(0);
            }
            commentRatingBar.setVisibility(View.VISIBLE);
            // In group B the whole row also receives clicks; onClick acts on them only when the
            // view's id matches its second constant.
            convertView.setOnClickListener(this);
        } else {
            final Button btnCommentEntry = (Button) HotelViewHolder.requestView(convertView,R.id.comment_entry_btn);
            btnCommentEntry.setTag(hotelCommentInfoModel);
            btnCommentEntry.setOnClickListener(this);
            btnCommentEntry.setVisibility(View.VISIBLE);
            ImageView imageView = (ImageView)HotelViewHolder.requestView(convertView,R.id.comment_entry_indicator);
            // The indicator may be absent from the layout, hence the null check.
            if (imageView != null)
                imageView.setVisibility(View.GONE);
        }
        // Only the final row hides its bottom spacer; the others show it again because the view
        // may come from a former last row.
        if (position == getCount() - 1) {
            HotelViewHolder.requestView(convertView,R.id.hotel_order_item_last_spacing).setVisibility(View.GONE);
        } else {
            HotelViewHolder.requestView(convertView,R.id.hotel_order_item_last_spacing).setVisibility(View.VISIBLE);
        }

        tvHotelName.setText(hotelCommentInfoModel.hotelName);
        tvOrderTime.setText(hotelCommentInfoModel.timeDesc);

        // A '|' in the tip splits a highlighted prefix from the rest: for "abc|def" the index is
        // 3, characters 0 to 3 turn blue and the bar is replaced by a space, giving "abc def" with
        // "abc" coloured. Without a '|' the text is shown unchanged.
        SpannableStringBuilder style = new SpannableStringBuilder(hotelCommentInfoModel.comentTip);
        int index = hotelCommentInfoModel.comentTip.indexOf("|");
        if(index >= 0){
            style.setSpan(new ForegroundColorSpan(Color.rgb(66, 137, 255)), 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.replace(index,index+1," ");
        }
        hotelCommentTipTextView.setText(style);
        // Visibility follows a static experiment flag and is the same for every row.
        hotelCommentTipTextView.setVisibility(HotelCommentEncourageInfoV2ViewModel.getABTestingResult2() ? View.VISIBLE : View.GONE);

        tvHotelName.setTag(hotelCommentInfoModel);
        // Tapping the name goes through the same onClick, which acts only when the view id matches
        // one of its two constants.
        tvHotelName.setOnClickListener(this);//酒店名称点击事件

        return convertView;
    }


    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Taps that CheckDoubleClick reports as coming too soon after the previous one are dropped
        // before any id check.
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        //点评按钮入口，从按钮的tag取得酒店Model
        if (!HotelABTMaping.ABT_HOD_DPRKW.isHitB() && 990446226 == viewId) {
            HotelWaitCommentInfoModel targetHotelCommentInfoModel;
            Object object = view.getTag();
            if (object != null && object instanceof HotelWaitCommentInfoModel) {
                targetHotelCommentInfoModel = (HotelWaitCommentInfoModel) object;
                // The button path passes -1, which both open methods read as no initial rating, so
                // the editor starts unscored.
                if (popupMode) {
                    openCommentPopup(targetHotelCommentInfoModel, -1, fragment);
                } else {
                    openCommentPage(targetHotelCommentInfoModel, -1);
                }
            }
        }
        //点评入口B，需要从RatingBar里面dig到hotel Model
        if (HotelABTMaping.ABT_HOD_DPRKW.isHitB() && 990446225 == viewId) {
            // This path always opens the full page, even in popupMode, and only when a model can
            // be dug out of the view's tag.
            HotelWaitCommentInfoModel targetHotelCommentInfoModel = getModelFromView(view);
            if (targetHotelCommentInfoModel != null) {
                openCommentPage(targetHotelCommentInfoModel, -1);
            }

        }
    }

    /**
     * 根据点评入口的view找到对应的的酒店信息
     * @param view
     * @return
     */
    private HotelWaitCommentInfoModel getModelFromView(View view ) {
        // The view's tag must be a SparseArray holding, under the fixed key, a
        // HotelCustomRatingBar whose own tag is the model; any missing or mistyped link returns
        // null.
        Object object = view.getTag();
        if (object != null && object instanceof SparseArray<?>) {
            SparseArray array = (SparseArray)object;
            Object ratingView = array.get(906560119);
            if(ratingView!=null && ratingView instanceof HotelCustomRatingBar){
                HotelCustomRatingBar ratingBar = (HotelCustomRatingBar)ratingView;
                Object tag = ratingBar.getTag();
                if(tag!=null && tag instanceof HotelWaitCommentInfoModel){
                    return (HotelWaitCommentInfoModel) tag;
                }
            }
        }
        return null;
    }


    /**
     * 打开点评页面
     * @param commentModel
     * @param initRate
     */
    private void openCommentPage(HotelWaitCommentInfoModel commentModel,
                                 float initRate ) {

        //Ctrip UBT call
        HashMap<String, String> commentUbtTrace_map = new HashMap<String, String>();
        // Two UBT events are logged, one carrying the hotel name and one naming the result page,
        // before the intent is handed to the Bus.
        commentUbtTrace_map.put("hotelname", commentModel.hotelName);
        CtripActionLogUtil.logCode("c_click_comment", commentUbtTrace_map);

        Intent intent = new Intent();
        intent.putExtra("hotelId", commentModel.hotelId);
        intent.putExtra("orderId", commentModel.orderId);
        intent.putExtra("hotelName", commentModel.hotelName);
        // A negative initRate means no score: onClick passes -1 and the extra is left off, while
        // the rating bar passes its value, so 4 is put as the float 4.0.
        if (initRate >= 0) {
            intent.putExtra("initRate", initRate);
        }

        //ctrip ubt log page id
        intent.putExtra("pageId", "hotel_comment_newresult");
        HashMap<String,String> commentResultMap = new HashMap<String,String>();
        commentResultMap.put("pageName", "hotel_comment_result");
        CtripActionLogUtil.logCode("c_grade_entry", commentResultMap);
        //Ctrip Bus call
        Bus.callData(this.context, "hotel_order/edit", new Object[]{null, -1,intent});
    }

    /**
     * Builds the same intent extras as openCommentPage but with a popup page id and no UBT
     * logging, then shows HotelCommentResultPopup over the fragment's window with the adapter's
     * dismissListener; the fragment must be attached, since getActivity() feeds getWindow().
     */
    private void openCommentPopup(HotelWaitCommentInfoModel commentModel,  float initRate,
                                  final CtripBaseFragment fragment){
        Intent intent = new Intent();
        intent.putExtra("hotelId", commentModel.hotelId);
        intent.putExtra("orderId", commentModel.orderId);
        intent.putExtra("hotelName", commentModel.hotelName);
        if(initRate >=0){
            intent.putExtra("initRate", initRate);
        }
        //ctrip ubt log page id
        intent.putExtra("pageId", "hotel_comment_popupwindow");

        //显示点评浮层页面
        HotelCommentResultPopup commentResultPopup = new HotelCommentResultPopup(fragment,intent,dismissListener);
        commentResultPopup.show(fragment.getActivity().getWindow());

    }

    /**
     * 测量多行文本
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
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // getLayout() is null before the text has been laid out, in which case the size from
            // super stands.
            if (null != this.getLayout()) {
                String indexHotelName = this.getText().toString();
                //label实际的高度
                float heightScreenFloat = this.measureTextHeight(indexHotelName) + this.getCompoundPaddingTop() + this.getCompoundPaddingBottom();
                // Only the height is replaced, rounded up to whole pixels; the width measured by
                // super is kept.
                int heightItemInt = (int) Math.ceil(heightScreenFloat);
                setMeasuredDimension(getMeasuredWidth(), heightItemInt);
            }
        }

        /**
         * Estimates the height by dividing the text's single-line width by the screen width less
         * the parent's horizontal padding, rounding up to a line count, then multiplying by the
         * font's descent minus ascent. For example, 1500 px of text on a 1080 px screen with 40 px
         * of padding gives 1500/1040 ≈ 1.44, so 2 lines. The context must be an Activity and the
         * parent a RelativeLayout, or the casts throw.
         */
        private float measureTextHeight(String content) {

            float widthScreenFloat = ((Activity) (this.getContext())).getWindowManager().getDefaultDisplay().getWidth();
            float widthContentFloat = ((RelativeLayout) (this.getParent())).getPaddingLeft() + ((RelativeLayout) (this.getParent())).getPaddingRight();
            float heightScreenFloat = 0;
            float widthTextFloat = this.getPaint().measureText(content);

            heightScreenFloat = (int) Math.ceil(widthTextFloat / (widthScreenFloat - widthContentFloat)) * (this.getPaint().getFontMetrics().descent - this.getPaint().getFontMetrics().ascent);
            return heightScreenFloat;
        }
    }

}
