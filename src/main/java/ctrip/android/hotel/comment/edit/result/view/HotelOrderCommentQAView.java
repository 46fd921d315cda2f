/*
 * Renders the hotel Q&A section of the comment result page from a HotelCommentResultCacheBean. A
 * header shows the service name with its question count and becomes clickable when there are
 * questions. Below it, each ServiceExtendInformationAQ becomes an inflated row holding a hotel
 * name, the answer text and a click tag carrying the answer URL. When consecutive entries share a
 * hotel name, only the first row shows the name and its divider is painted white. With no Q&A
 * entries, the whole section and its divider are hidden.
 */
package ctrip.android.hotel.comment.edit.result.view;

import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ctrip.android.hotel.R;
import ctrip.android.hotel.comment.bean.HotelCommentResultCacheBean;
import ctrip.android.hotel.comment.mvplib.ViewBinder;
import ctrip.android.hotel.comment.mvplib.ViewImpl;
import ctrip.android.hotel.model.model.ServiceExtendInformationAQ;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.StringUtil;

public class HotelOrderCommentQAView extends ViewImpl {

    private LinearLayout serviceTitleView;
    private LinearLayout listLayout;
    private View divider;

    @Override
    public void created() {
        serviceTitleView = (LinearLayout) findViewById(R.id.item_lbl_hotel_comment_evluate_item_center);
        listLayout = (LinearLayout) findViewById(R.id.item_ll_hotel_comment_qa);
        divider = findViewById(R.id.lbl_hotel_comment_evaluate_divider_view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_comment_qa_layout;
    }

    @Override
    public void bindEvent() {

    }

    public void refreshHotelQAListView(HotelCommentResultCacheBean cacheBean) {
        // The gate requires a non-null bean, a non-null Q&A info and a non-empty entry list.
        if (hasQaData(cacheBean)) {
            // An empty display name leaves the header as the layout defines it, though the list
            // below still renders.
            if (!StringUtil.emptyOrNull(cacheBean.hotelQAInfoList.serviceDisplayName)) {
                TextView textView = (TextView) serviceTitleView.findViewById(R.id.lbl_hotel_comment_evaluate_item_title);
                // With zero or fewer questions the header loses its compound drawables and gets no
                // text, click or tag. With, for example, 3 questions, the header reads the name
                // followed by "(3)", parsed as HTML, and its click carries paraValue.
                if(cacheBean.hotelQAInfoList.questionNum<=0){
                    textView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                }else{
                    textView.setText(Html.fromHtml(cacheBean.hotelQAInfoList.serviceDisplayName+"("+cacheBean.hotelQAInfoList.questionNum+")"));
                    ViewBinder.bindClick(mPresenter, serviceTitleView);
                    serviceTitleView.setTag(cacheBean.hotelQAInfoList.paraValue);
                }
            }

            renderQaList(listLayout, cacheBean);
        } else {
            // Hiding the root as well collapses the section even if its parent still holds space
            // for it.
            serviceTitleView.setVisibility(View.GONE);
            listLayout.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            mRootView.setVisibility(View.GONE);
        }
    }

    private void renderQaList(LinearLayout wrapContainer, HotelCommentResultCacheBean cacheBean) {
        // findViewById matches the view's own id first, so this returns listLayout itself, which
        // is the container passed in.
        LinearLayout qaContainer = (LinearLayout) wrapContainer.findViewById(R.id.item_ll_hotel_comment_qa);
        // Old rows are cleared so that a second refresh does not append duplicates.
        qaContainer.removeAllViews();
        divider.setVisibility(View.VISIBLE);
        boolean isRepeat = hasRepeatedHotelName(cacheBean);
        boolean isFirstEvaluate = true;
        boolean isLastEvaluate = false;
        // size counts down as rows are added; for 3 entries it goes 2, 1, 0, so only the third row
        // gets isLastEvaluate true and only the first gets isFirstEvaluate true.
        int size = cacheBean.hotelQAInfoList.serviceExtendInfoList.size();
        for (ServiceExtendInformationAQ serviceExtendInformationAQ : cacheBean.hotelQAInfoList.serviceExtendInfoList) {
            size--;
            if (size <= 0)isLastEvaluate = true;
            addQaItem(qaContainer, serviceExtendInformationAQ, isRepeat, isFirstEvaluate, isLastEvaluate);
            isFirstEvaluate = false;
        }
    }

    /**
     * Inflated without attaching, so the layout params chosen below are the ones that apply when
     * the row is added.
     */
    private void addQaItem(LinearLayout qaContainer, ServiceExtendInformationAQ informationAQ, Boolean isRepeat, Boolean first, Boolean isLastEvaluate) {
        View qaItem = LayoutInflater.from(qaContainer.getContext()).inflate(R.layout.item_order_comment_qa_item_layout, qaContainer, false);

        View hotelContent = qaItem.findViewById(R.id.item_ll_qa_answer);
        TextView hotelName = (TextView) qaItem.findViewById(R.id.item_lbl_order_comment_qa_hotel_name);
        hotelName.setText(Html.fromHtml(informationAQ.hotelName));
        View line = qaItem.findViewById(R.id.item_lbl_order_comment_qa_hotel_name_line_view);
        // The repeat flag applies to the whole list, so once any adjacent pair repeats, every row
        // after the first hides its name, even rows with a new name.
        if (isRepeat && !first) {
            hotelName.setVisibility(View.GONE);
        }
        if (isRepeat && first) {
            line.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // The last row drops its divider line whatever the other flags say.
        if (isLastEvaluate) {
            line.setVisibility(View.GONE);
        }

        TextView qaTitle = (TextView) qaItem.findViewById(R.id.item_lbl_order_comment_qa_answer_content);
        qaTitle.setText(Html.fromHtml(informationAQ.hotelAQInfo));

        // The presenter reads the tag to learn which answer URL was tapped.
        ViewBinder.bindClick(mPresenter, hotelContent);
        hotelContent.setTag(informationAQ.hotelAnswerInfoURL);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Every row except the first gets a 10dp top gap, because the child count is checked
        // before the row is added.
        if (qaContainer.getChildCount() > 0) {
            layoutParams.topMargin = DeviceInfoUtil.getPixelFromDip(10f);
        }
        qaContainer.addView(qaItem, layoutParams);
    }

    private boolean hasQaData(HotelCommentResultCacheBean cacheBean) {
        return cacheBean != null && cacheBean.hotelQAInfoList != null && !HotelUtils.isListEmpty(cacheBean.hotelQAInfoList.serviceExtendInfoList);
    }

    /**
     * Compares each name only with the one just before it, and empty names never count. For
     * example, names A, A, B give true, but A, B, A give false.
     */
    private boolean hasRepeatedHotelName(HotelCommentResultCacheBean cacheBeanList) {
        boolean result = false;
        String previousName = "";
        for (ServiceExtendInformationAQ serviceExtendInformationAQ : cacheBeanList.hotelQAInfoList.serviceExtendInfoList) {
            if (!serviceExtendInformationAQ.hotelName.equals("") && serviceExtendInformationAQ.hotelName.equals(previousName)) {
                result = true;
                break;
            }
            previousName = serviceExtendInformationAQ.hotelName;
        }
        return result;
    }
}
