/*
 * Renders the Q&A block of the comment result page from a HotelCommentResultCacheBean.
 * refreshHotelQAListView hides everything when there is no Q&A list. Otherwise it fills a service
 * header with a question count and rebuilds one inflated row per list entry. The header and each
 * row's link are bound to the presenter through EventBinder and carry a parameter value or answer
 * URL as their view tag. When two adjacent entries share a hotel name, every row after the first
 * hides its hotel name.
 */
package ctrip.android.hotel.order.comment.edit.result.view;

import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ctrip.android.hotel.common.comment.cachebean.HotelCommentResultCacheBean;
import ctrip.android.hotel.model.model.ServiceExtendInformationAQ;
import ctrip.android.hotel.order.comment.mvplib.AbstractViewImpl;
import ctrip.android.hotel.order.comment.mvplib.EventBinder;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.StringUtil;

public class HotelOrderCommentQAView extends AbstractViewImpl {

    private LinearLayout serviceContainer;

    private LinearLayout listContainer;

    private View emptyView;

    @Override
    public void created() {
        serviceContainer = (LinearLayout) findViewById(990445919);
        listContainer = (LinearLayout) findViewById(990445921);
        emptyView = findViewById(906560812);
    }

    @Override
    public int getLayoutId() {
        return 990052425;
    }

    @Override
    public void bindEvent() {

    }

    public void refreshHotelQAListView(HotelCommentResultCacheBean bean) {
        // hasQAData has already checked bean, hotelQAInfoList and serviceExtendInfoList for null
        // or empty, so the else branch dereferences them directly.
        if (!hasQAData(bean)) {
            serviceContainer.setVisibility(View.GONE);
            listContainer.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            mRootView.setVisibility(View.GONE);
        } else {
            // With an empty display name the header is left as laid out. With a count of zero or
            // less, only the compound drawables are cleared: no text, click binding or tag is
            // added.
            if (!StringUtil.emptyOrNull(bean.hotelQAInfoList.serviceDisplayName)) {
                TextView textView = serviceContainer.findViewById(2131624166);
                if (bean.hotelQAInfoList.questionNum <= 0) {
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    // For example, display name "Ask" and questionNum 3 give "Ask(3)". The string
                    // is parsed as HTML, so markup inside the name is rendered.
                    String target = bean.hotelQAInfoList.serviceDisplayName + "(" + bean.hotelQAInfoList.questionNum + ")";
                    textView.setText(Html.fromHtml(target));
                    EventBinder.bind(mPresenter, serviceContainer);
                    serviceContainer.setTag(bean.hotelQAInfoList.paraValue);
                }
            }
            bindQAList(listContainer, bean);
        }
    }

    private void bindQAList(LinearLayout container, HotelCommentResultCacheBean bean) {
        // container is listContainer and the lookup uses that same id. View.findViewById returns
        // the view itself when its own id matches, so layout is normally listContainer.
        LinearLayout layout = container.findViewById(990445921);
        // Rows are cleared before rebuilding, so repeated refreshes do not stack duplicate rows.
        layout.removeAllViews();
        emptyView.setVisibility(View.VISIBLE);
        boolean hasDuplicateHotelName = hasDuplicateHotelName(bean);
        boolean first = true;
        // count holds the number of entries remaining and reaches 0 on the final entry. With 3
        // items, last turns true only on the third pass; a single item is both first and last.
        int count = bean.hotelQAInfoList.serviceExtendInfoList.size();
        boolean last = false;
        for (ServiceExtendInformationAQ item : bean.hotelQAInfoList.serviceExtendInfoList) {
            count--;
            if (count <= 0) {
                last = true;
            }
            addQAItem(layout, item, hasDuplicateHotelName, first, last, bean.commentAndOrderForAsk);
            first = false;
        }
    }

    private void addQAItem(LinearLayout container, ServiceExtendInformationAQ item, Boolean hasDuplicateName, Boolean first, Boolean last, String commentAndOrderForAsk) {
        View view = LayoutInflater.from(container.getContext()).inflate(990052426, container, false);
        View clickLink = view.findViewById(990445923);
        TextView hotelNameView = view.findViewById(990445922);
        hotelNameView.setText(Html.fromHtml(item.hotelName));
        TextView askOrderView = view.findViewById(990445925);
        askOrderView.setText(commentAndOrderForAsk);
        View split = view.findViewById(990445927);
        // When names repeat, only the first row shows its hotel name, and its separator is painted
        // white.
        if (hasDuplicateName) {
            if (!first) {
                hotelNameView.setVisibility(View.GONE);
            }
            if (first) {
                split.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        }
        // The final row never shows a separator, whatever the duplicate check found.
        if (last) {
            split.setVisibility(View.GONE);
        }
        TextView recentView = view.findViewById(990445924);
        recentView.setText(Html.fromHtml(item.hotelAQInfo));
        EventBinder.bind(mPresenter, clickLink);
        clickLink.setTag(item.hotelAnswerInfoURL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Rows after the first get a 10dp top margin, so the first row sits flush at the top.
        if (container.getChildCount() > 0) {
            layoutParams.topMargin = DeviceInfoUtil.getPixelFromDip(10.0F);
        }
        container.addView(view, layoutParams);
    }

    private boolean hasQAData(HotelCommentResultCacheBean bean) {
        return bean != null && bean.hotelQAInfoList != null && !HotelUtils.isListEmpty(bean.hotelQAInfoList.serviceExtendInfoList);
    }

    /**
     * Each name is compared only with the previous one, so duplicates must be adjacent. [A, A, B]
     * returns true, while [A, B, A] returns false. Null or empty names never count as matches.
     */
    private boolean hasDuplicateHotelName(HotelCommentResultCacheBean bean) {
        String lastName = "";
        for (ServiceExtendInformationAQ item : bean.hotelQAInfoList.serviceExtendInfoList) {
            if (!StringUtil.emptyOrNull(item.hotelName) && item.hotelName.equals(lastName)) {
                return true;
            }
            lastName = item.hotelName;
        }
        return false;
    }
}
