/*
 * Shows a section of orders awaiting a review and, below it, up to three earlier reviews awaiting
 * an appended follow-up. created() looks up the widgets from the layout named by getLayoutId(),
 * bindEvent() hands the title to the presenter, and refreshWaitCommentListView() then fills both
 * sections in one pass: titles, an adapter-backed list sized to at most three rows, and inflated
 * append cards. Card clicks lead either to a hotel detail page or, through Bus, to the
 * append-comment screen. The activity used by the click handlers comes from setActivity or
 * setFragment; the title and detail handlers do nothing while it is null.
 */
package ctrip.android.hotel.comment.edit.result.view;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import ctrip.android.bus.Bus;
import ctrip.android.hotel.R;
import ctrip.android.hotel.comment.adapters.HotelOrderWaitCommentAdapter;
import ctrip.android.hotel.comment.mvplib.PresenterBinder;
import ctrip.android.hotel.comment.mvplib.ViewImpl;
import ctrip.android.hotel.model.model.HotelAppendCommentInfoModel;
import ctrip.android.hotel.model.model.HotelWaitCommentInfoModel;
import ctrip.android.hotel.view.UI.abt.HotelABTMaping;
import ctrip.android.hotel.view.common.constant.HotelConstant;
import ctrip.android.hotel.view.common.tools.HotelBusinessUtils;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.base.component.CtripBaseFragment;
import ctrip.base.ui.loadinglayout.CtripLoadingLayout;
import ctrip.foundation.util.StringUtil;

import java.util.List;

public class HotelOrderWaitCommentView extends ViewImpl {
    private CtripLoadingLayout loadingLayout;
    private TextView titleText;
    private ListView commentListView;
    private TextView appendTitleText;
    private LinearLayout appendContainer;
    private Activity activity;
    private CtripBaseFragment fragment;
    private LinearLayout waitCommentLayout;
    private LinearLayout appendLayout;

    /**
     * Read once when the view object is built, so it stays fixed for the view's lifetime; combined
     * with fromList it decides both the divider above the append title and the flag given to the
     * adapter.
     */
    private boolean zjxdpEnabled = HotelABTMaping.ABT_HOD_ZJXDP.isHitB();//总condition

    @Override
    public void created() {
        // Every later method dereferences these fields, so the refresh methods depend on created()
        // having run first.
        loadingLayout = (CtripLoadingLayout) findViewById(R.id.loading_layout);
        titleText = (TextView) findViewById(R.id.litem_title);
        commentListView = (ListView) findViewById(R.id.comment_wait_listview);
        appendTitleText = (TextView) findViewById(R.id.append_title);
        appendContainer = (LinearLayout) findViewById(R.id.append_layout);
        waitCommentLayout = (LinearLayout) findViewById(R.id.wait_comment_layout);
        appendLayout = (LinearLayout)findViewById(R.id.append_container);
    }

    @Override
    public int getLayoutId() {
        return R.layout.b_hotel_order_wait_comment_listview;
    }


    @Override
    public void bindEvent() {
        PresenterBinder.bind(mPresenter, titleText);
    }

    /**
     * fromList true turns off the divider and the adapter's extra mode; a null or empty datas
     * hides the wait section; appendDatas are shown only when non-empty and the DPZJ experiment
     * hits B. onDismissListener is only forwarded to the adapter.
     */
    public void refreshWaitCommentListView(String title, List<HotelWaitCommentInfoModel> datas, final boolean fromList,
                                           String appendTitle, List<HotelAppendCommentInfoModel> appendDatas, PopupWindow.OnDismissListener onDismissListener) {
        //更新进度条
        loadingLayout.removeProcess();
        //更新标题
        titleText.setText(StringUtil.emptyOrNull(title) ? "全部待点评" : title);
        titleText.getPaint().setFakeBoldText(true);
        // Each refresh installs a new listener that replaces the previous one, so repeated
        // refreshes do not stack handlers.
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activity != null) {
                    HotelBusinessUtils.jumpToMyCommentH5Page(activity, 0, true);
                }
            }
        });
        appendTitleText.setText(StringUtil.emptyOrNull(appendTitle) ? "全部待追加点评" : appendTitle);
        appendTitleText.getPaint().setFakeBoldText(true);

        appendTitleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HotelUtils.goHotelH5Page(activity,"http://m.travelapp.example/webapp/hotel/faketab?tab=1");
            }
        });
        View lineView = findViewById(R.id.append_title_line);
        // The divider shows only when the wait section can sit above the append section:
        // fromList=false, zjxdpEnabled=true and two pending items give VISIBLE; fromList=true
        // always gives GONE.
        if (!fromList && zjxdpEnabled && !HotelUtils.isListEmpty(datas)) {
            lineView.setVisibility(View.VISIBLE);
        } else {
            lineView.setVisibility(View.GONE);
        }

        //更新列表
        HotelOrderWaitCommentAdapter hotelOrderWaitCommentAdapter = new HotelOrderWaitCommentAdapter(mRootView.getContext(), fragment, datas, !fromList && zjxdpEnabled, onDismissListener);
        hotelOrderWaitCommentAdapter.notifyDataSetChanged();
        commentListView.setAdapter(hotelOrderWaitCommentAdapter);
        if (datas == null || datas.size() == 0) {
            waitCommentLayout.setVisibility(View.GONE);
        } else {
            waitCommentLayout.setVisibility(View.VISIBLE);
            // Runs after setAdapter because adjustListViewHeight reads the adapter back from the
            // list itself.
            adjustListViewHeight(commentListView);
        }
        if (!HotelUtils.isListEmpty(appendDatas) && HotelABTMaping.ABT_HOD_DPZJ.isHitB()) {
            appendLayout.setVisibility(View.VISIBLE);
            showAppendComments(appendDatas);
        } else {
            appendLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 动态设置ListView的高度
     * 高度为最多前三项的高度加上分隔线的高度
     */
    private void adjustListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null || listAdapter.getCount() == 0) {
            return;
        }
        int totalHeight = 0;
        int count = 3;
        if (listAdapter.getCount() < count) {
            count = listAdapter.getCount();
        }
        // Each row is built fresh with no recycled view and measured unconstrained, so the sum is
        // the rows' natural height regardless of the list's width.
        for (int i = 0; i < count; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Rows of 80, 90 and 100 px with a 2 px divider give 270 + 2*2 = 274 px; with five rows
        // only the first three are measured, so the rest scroll inside the list.
        params.height = totalHeight + listView.getDividerHeight() * (count - 1);
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    private void showAppendComments(List<HotelAppendCommentInfoModel> datas) {
        if (mRootView.getContext() == null || HotelUtils.isListEmpty(datas)) {
            return;
        }
        // Caps the cards at three: 5 models give 3 cards, 2 models give 2.
        int appendCount = datas.size() > 3 ? 3 : datas.size();
        // Clearing first keeps a repeated refresh from adding the same cards again.
        appendContainer.removeAllViews();
        for (int i = 0; i < appendCount; i++) {
            // Declared final so the two click listeners below capture this iteration's model.
            final HotelAppendCommentInfoModel model = datas.get(i);
            // Passing the container as parent with attachToRoot false gives the card proper layout
            // params; addView at the end of the loop attaches it.
            View view = LayoutInflater.from(mRootView.getContext()).inflate(R.layout.hotel_append_comment_list_item, appendContainer, false);
            LinearLayout containerLayout = (LinearLayout) view.findViewById(R.id.append_comment_container);
            View lineView = view.findViewById(R.id.head_line_view);
            TextView hotelNameText = (TextView) view.findViewById(R.id.comment_li_hotel_name);
            TextView writingDateText = (TextView) view.findViewById(R.id.append_comment_writing_date);
            TextView contentText = (TextView) view.findViewById(R.id.append_comment_content);
            TextView inspireText = (TextView) view.findViewById(R.id.inspire_text);
            TextView jumpText = (TextView) view.findViewById(R.id.jump_to_append);
            // The first card hides its top separator so the section does not open with a line.
            if (i == 0) {
                lineView.setVisibility(View.GONE);
            }
            containerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToHotelDetail(model);
                }
            });
            // Each optional text hides its view when null or empty instead of leaving a blank row.
            if (!StringUtil.emptyOrNull(model.hotelName)) {
                hotelNameText.setVisibility(View.VISIBLE);
                hotelNameText.setText(model.hotelName);
            } else {
                hotelNameText.setVisibility(View.GONE);
            }
            if (!StringUtil.emptyOrNull(model.writingDate)) {
                writingDateText.setVisibility(View.VISIBLE);
                writingDateText.setText(model.writingDate);
            } else {
                writingDateText.setVisibility(View.GONE);
            }
            if (!StringUtil.emptyOrNull(model.content)) {
                contentText.setVisibility(View.VISIBLE);
                contentText.setText(model.content);
            } else {
                contentText.setVisibility(View.GONE);
            }

            if (!StringUtil.emptyOrNull(model.inspireContent)) {
                inspireText.setVisibility(View.VISIBLE);
                inspireText.setText(model.inspireContent);
            } else {
                inspireText.setVisibility(View.GONE);
            }
            jumpText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToAppendComment(model);
                }
            });
            appendContainer.addView(view);
        }
    }

    private void jumpToAppendComment(HotelAppendCommentInfoModel model) {
        final int requestCode = HotelConstant.REQUESTCODE;
        int hotelId = model.hotelId;
        long orderId = model.orderId;
        String hotelName = model.hotelName;
        // Concatenation turns the numeric id into text, e.g. 12345 becomes "12345", so it travels
        // as a string extra while hotelId and orderId keep their numeric types.
        String commentId = "" + model.commitId;
        Intent intent = new Intent();
        intent.putExtra("hotelId", hotelId);
        intent.putExtra("orderId", orderId);
        intent.putExtra("hotelName", hotelName);
        intent.putExtra("commentId", commentId);
        intent.putExtra("pageId", "hotel_comment_result");
        // The append screen is reached by the name "hotel_order/append" with a null first
        // argument, the request code and the intent, rather than by a class reference here.
        Bus.callData(mRootView.getContext(),"hotel_order/append",new Object[]{null,requestCode,intent});
    }

    private void jumpToHotelDetail(HotelAppendCommentInfoModel model) {
        if (model != null && activity != null) {
            final int HOTEL_ORDER_TYPE_CODE = 2;//境外酒店
            // hotelDataType is 1 for a domestic hotel and 2 for an overseas one; e.g. hotelId 42
            // with isOverseas true yields hotelId=42&hotelDataType=2.
            String url = String.format("travelapp://wireless/InlandHotel?&hotelId=%s&hotelDataType=%s", model.hotelId, !model.isOverseas ? 1 : HOTEL_ORDER_TYPE_CODE);
            HotelUtils.goHotelH5Page(activity, url);
        }
    }

    public void showProcessView() {
        loadingLayout.showProcess();
    }

    public void removeProcessView() {
        loadingLayout.removeProcess();
        // Besides stopping the spinner this hides the whole root view, unlike the removeProcess
        // call at the start of a refresh, which leaves the content visible.
        mRootView.setVisibility(View.GONE);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setFragment(CtripBaseFragment fragment) {
        this.fragment = fragment;
        // The activity is taken from the fragment at call time, so a fragment not yet attached
        // stores null here; a later setActivity call overwrites it.
        this.activity = this.fragment.getActivity();
    }
}
