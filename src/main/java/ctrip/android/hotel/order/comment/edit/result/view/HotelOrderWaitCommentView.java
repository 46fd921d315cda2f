/*
 * Renders the pending-review panel, which has a list of hotels awaiting a first review and a
 * separate block of up to three reviews awaiting an addition. The presenter bases inflate the
 * layout and call created() to look up views. The caller must then supply the activity or fragment
 * before refreshWaitCommentListView fills both sections, removes the loading spinner and sets
 * visibility from list contents and two A/B test flags. Taps open H5 pages, a hotel detail page,
 * or the append-review page through Bus.
 */
package ctrip.android.hotel.order.comment.edit.result.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import ctrip.android.hotel.order.R;
import ctrip.android.bus.Bus;
import ctrip.android.hotel.model.model.HotelAppendCommentInfo;
import ctrip.android.hotel.model.model.HotelWaitCommentInfo;
import ctrip.android.hotel.order.comment.adapters.HotelOrderWaitCommentAdapter;
import ctrip.android.hotel.order.comment.mvplib.AbstractViewImpl;
import ctrip.android.hotel.order.comment.mvplib.EventBinder;
import ctrip.android.hotel.view.UI.abt.HotelABTMaping;
import ctrip.android.hotel.view.common.constant.HotelConstant;
import ctrip.android.hotel.view.common.tools.HotelBusinessUtils;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.base.component.CtripBaseFragment;
import ctrip.base.ui.loadinglayout.CtripLoadingLayout;
import ctrip.foundation.util.StringUtil;

import java.util.List;

public class HotelOrderWaitCommentView extends AbstractViewImpl {

    private TextView titleView;
    private TextView appendTitleView;

    private ListView waitCommentListView;

    private LinearLayout appendContainer;

    private CtripLoadingLayout loadingLayout;

    /**
     * Null until setActivity or setFragment runs, so the title and hotel-detail click handlers
     * check it before navigating.
     */
    private Activity activity;
    private CtripBaseFragment fragment;

    private LinearLayout listContainer;
    private LinearLayout appendListContainer;

    /**
     * Read once when this view object is constructed, so a later flag change has no effect on this
     * instance; it gates the divider and the adapter mode.
     */
    private boolean isAbtHit = HotelABTMaping.ABT_HOD_ZJXDP.isHitB();

    /**
     * Runs from AbstractViewImpl.create right after inflation, so every field looked up here is
     * valid for the rest of the view's life.
     */
    public void created() {
        loadingLayout = (CtripLoadingLayout) findViewById(R.id.layout_loading_view);
        titleView = (TextView) findViewById(R.id.comment_wait_comment_title);
        waitCommentListView = (ListView) findViewById(R.id.comment_wait_comment_listview);

        appendTitleView = (TextView) findViewById(R.id.comment_append_wait_comment_title);
        appendContainer = (LinearLayout) findViewById(R.id.layout_append_wait_comment_container);

        listContainer = (LinearLayout) findViewById(R.id.layout_comment_wait_comment_container);
        appendListContainer = (LinearLayout) findViewById(R.id.layout_append_wait_comment);
    }

    public int getLayoutId() {
        return R.layout.hotel_order_comment_wait_comment_layout;
    }

    /**
     * Both presenter bases call this after bindPresenter, so mPresenter is already set here.
     */
    public void bindEvent() {
        EventBinder.bind(mPresenter, titleView);
    }

    /**
     * Single entry point that fills the panel; it can be called again, because the list adapter is
     * replaced and the append rows are cleared before they are rebuilt.
     */
    public void refreshWaitCommentListView(String waitCommentTitle, List<HotelWaitCommentInfo> waitCommentInfoList, boolean fromCommentResult,
                                           String appendWaitCommentTitle, List<HotelAppendCommentInfo> appendWaitCommentInfoList,
                                           PopupWindow.OnDismissListener onDismissListener, int commentPageMode) {

        // The spinner is removed first, so the panel leaves the loading state even when both lists
        // turn out empty.
        loadingLayout.removeProcess();

        // A null or empty title falls back to a fixed default text.
        titleView.setText(StringUtil.emptyOrNull(waitCommentTitle) ? "全部待点评" : waitCommentTitle);
        TextPaint waitCommentPaint = titleView.getPaint();
        // Bolds the text through the paint, so no bold typeface resource is needed.
        waitCommentPaint.setFakeBoldText(true);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activity != null) {
                    HotelBusinessUtils.jumpToMyCommentH5Page(activity, 0, true);
                }
            }
        });

        appendTitleView.setText(StringUtil.emptyOrNull(appendWaitCommentTitle) ? "全部待追加点评" : appendWaitCommentTitle);
        TextPaint appendWaitCommentPaint = appendTitleView.getPaint();
        appendWaitCommentPaint.setFakeBoldText(true);
        appendTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HotelUtils.goHotelH5Page(activity, "http://m.travel.example/webapp/hotel/faketab?tab=1");
            }
        });

        View line = findViewById(R.id.order_comment_wait_comment_divider);
        // The divider shows only on the non-result page with the A/B flag hit and at least one
        // pending item; a null list counts as empty.
        if (!fromCommentResult && isAbtHit && !HotelUtils.isListEmpty(waitCommentInfoList)) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }

        // The adapter flag uses the same condition as the divider but ignores whether the list is
        // empty.
        HotelOrderWaitCommentAdapter waitCommentAdapter = new HotelOrderWaitCommentAdapter(mRootView.getContext(),
                fragment,
                waitCommentInfoList,
                !fromCommentResult && isAbtHit,
                onDismissListener);
        // The page mode is set before the adapter is attached, so the first rows are built with
        // it.
        waitCommentAdapter.setCommentPageMode(commentPageMode);
        waitCommentAdapter.notifyDataSetChanged();
        waitCommentListView.setAdapter(waitCommentAdapter);

        // A null or empty list hides the whole container, and the height cap is only computed when
        // there are rows to measure.
        if (waitCommentInfoList == null || waitCommentInfoList.size() == 0) {
            listContainer.setVisibility(View.GONE);
        } else {
            listContainer.setVisibility(View.VISIBLE);
            limitListHeight(waitCommentListView);
        }

        // This second A/B flag is read on every refresh, unlike isAbtHit. The append block needs
        // both a non-empty list and a hit.
        if (!HotelUtils.isListEmpty(appendWaitCommentInfoList) && HotelABTMaping.ABT_HOD_DPZJ.isHitB()) {
            appendListContainer.setVisibility(View.VISIBLE);
            showAppendComments(appendWaitCommentInfoList);
        } else {
            appendListContainer.setVisibility(View.GONE);
        }
    }

    // Sizes the list to show at most three items
    private void limitListHeight(ListView listView) {
        // Adds up the measured heights of the first min(count, 3) rows plus the dividers between
        // them. For example, five 100px rows with a 2px divider give 3*100 + 2*2 = 304, and two
        // rows give 202.
        int totalHeight = 0;
        final int VISIBLE_ITEMS_COUNT = 3;
        ListAdapter adapter = listView.getAdapter();
        if (adapter != null && adapter.getCount() != 0) {
            int count = adapter.getCount() < VISIBLE_ITEMS_COUNT ? adapter.getCount() : VISIBLE_ITEMS_COUNT;
            for (int i = 0; i < count; i++) {
                View listItem = adapter.getView(i, null, listView);
                // UNSPECIFIED specs let each freshly built row report its natural height without a
                // parent constraint.
                listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                totalHeight += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            int dividerHeight = listView.getDividerHeight();
            // Only count-1 dividers are added, because dividers sit between rows and not after the
            // last one.
            params.height = totalHeight + (count - 1) * dividerHeight;

            listView.setLayoutParams(params);
            listView.requestLayout();
        }

    }

    /**
     * Builds the append rows by hand into a LinearLayout instead of using an adapter, capped at
     * three entries.
     */
    private void showAppendComments(List<HotelAppendCommentInfo> appendCommentInfoList) {
        if (mRootView.getContext() == null || HotelUtils.isListEmpty(appendCommentInfoList)) {
            return;
        }

        final int maxShowCount = 3;
        int showCount = Math.min(appendCommentInfoList.size(), maxShowCount);
        // Clearing old rows first stops a repeated refresh from stacking duplicate entries.
        appendContainer.removeAllViews();

        for (int i = 0; i < showCount; i++) {
            final HotelAppendCommentInfo commentInfo = appendCommentInfoList.get(i);
            // Inflated with attachToRoot false so that it takes the container's layout params; the
            // row is added explicitly at the end of the loop.
            View appendCommentItem = LayoutInflater.from(mRootView.getContext()).inflate(R.layout.hotel_order_comment_append_comment_layout, appendContainer, false);
            LinearLayout container = (LinearLayout) appendCommentItem.findViewById(R.id.layout_append_item_container);
            View diverLine = appendCommentItem.findViewById(R.id.append_comment_divider_view);
            TextView commentHotelNameView = (TextView) appendCommentItem.findViewById(R.id.order_comment_hotel_name_view);
            TextView commentDateView = (TextView) appendCommentItem.findViewById(R.id.order_comment_date_view);
            TextView commentContentView = (TextView) appendCommentItem.findViewById(R.id.order_comment_content_view);
            TextView commentInspiredContentView = (TextView) appendCommentItem.findViewById(R.id.order_comment_inspired_content_view);
            TextView appendCommentBtn = (TextView) appendCommentItem.findViewById(R.id.btn_append_comment);
            // The first row hides its top divider, so the dividers only separate rows.
            if (i == 0) {
                diverLine.setVisibility(View.GONE);
            }

            // A tap on the row body opens the hotel detail page, while the button below opens the
            // append-review page.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    jumpToHotelDetail(commentInfo);
                }
            });

            // Each optional text is hidden when null or empty, so a missing field leaves no blank
            // gap in the row.
            if (!StringUtil.emptyOrNull(commentInfo.hotelName)) {
                commentHotelNameView.setVisibility(View.VISIBLE);
                commentHotelNameView.setText(commentInfo.hotelName);
            } else {
                commentHotelNameView.setVisibility(View.GONE);
            }
            if (!StringUtil.emptyOrNull(commentInfo.writingDate)) {
                commentDateView.setVisibility(View.VISIBLE);
                commentDateView.setText(commentInfo.writingDate);
            } else {
                commentDateView.setVisibility(View.GONE);
            }
            if (!StringUtil.emptyOrNull(commentInfo.content)) {
                commentContentView.setVisibility(View.VISIBLE);
                commentContentView.setText(commentInfo.content);
            } else {
                commentContentView.setVisibility(View.GONE);
            }
            if (!StringUtil.emptyOrNull(commentInfo.inspireContent)) {
                commentInspiredContentView.setVisibility(View.VISIBLE);
                commentInspiredContentView.setText(commentInfo.inspireContent);
            } else {
                commentInspiredContentView.setVisibility(View.GONE);
            }
            appendCommentBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    jumpToCommentResult(commentInfo);
                }
            });


            appendContainer.addView(appendCommentItem);
        }
    }

    /**
     * Packs the hotel id, order id, name and comment id into an Intent and hands it, with
     * HotelConstant.REQUESTCODE, to the append route through Bus.
     */
    private void jumpToCommentResult(HotelAppendCommentInfo commentInfo) {
        int pageType = HotelConstant.REQUESTCODE;
        int hotelId = commentInfo.hotelId;
        long orderId = commentInfo.orderId;
        String hotelName = commentInfo.hotelName;
        // Converted by string concatenation, so the extra named "commentId" is a String even
        // though the source field is not.
        String commitId = commentInfo.commitId + "";
        Intent intent = new Intent();
        intent.putExtra("hotelId", hotelId);
        intent.putExtra("orderId", orderId);
        intent.putExtra("hotelName", hotelName);
        intent.putExtra("commentId", commitId);
        intent.putExtra("pageId", "hotel_comment_result");
        Bus.callData(mRootView.getContext(), "hotel_order/append", new Object[]{null, pageType, intent});
    }

    private void jumpToHotelDetail(HotelAppendCommentInfo commentInfo) {
        // Without an activity there is nothing to start the page from, so the tap is ignored.
        if (commentInfo == null || activity == null) {
            return;
        }

        final int OVER_SEA = 2;
        final int IN_LAND = 1;

        // hotelDataType is 2 for overseas hotels and 1 otherwise. For example, overseas hotel 123
        // yields hotelId=123 and hotelDataType=2 in the query.
        String url = String.format("travelapp://wireless/InlandHotel?&hotelId=%s&hotelDataType=%s",
                commentInfo.hotelId, commentInfo.isOverseas ? OVER_SEA : IN_LAND);
        HotelUtils.goHotelH5Page(activity, url);
    }

    public void showProcessView() {
        loadingLayout.showProcess();
    }

    /**
     * This also hides the whole root, so calling it removes the panel entirely and does not just
     * stop the spinner.
     */
    public void removeProcessView() {
        loadingLayout.removeProcess();
        mRootView.setVisibility(View.GONE);
    }


    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * The fragment must be non-null. The activity is taken from it and replaces any earlier
     * setActivity value, and it stays null if the fragment is not attached yet.
     */
    public void setFragment(CtripBaseFragment fragment) {
        this.fragment = fragment;
        this.activity = this.fragment.getActivity();
    }
}
