/*
 * Shows an order's FAQ list below a header of hotel name, check-in date and room name, all read
 * from the launching intent. onCreate must call readIntent before initViews, because the adapter
 * is given the FAQ items and order id there, and initViews before bindData, which writes into the
 * header views. When the adapter reports a position, the activity stores a scroll task rather than
 * scrolling at once. onChildrenLayout posts that task after the list lays out its children, and
 * the task scrolls the item up only if its bottom is cut off by the list's lower edge.
 */
package ctrip.android.hotel.order.view.detail;

import ctrip.android.hotel.order.R;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.ui.text.CtripTextView;
import ctrip.android.hotel.order.bean.viewmodel.HotelFaqItemViewModel;
import ctrip.android.hotel.order.view.detail.faq.FaqListAdapter;
import ctrip.android.hotel.view.common.widget.ChildrenLayoutObservableListView;
import ctrip.foundation.util.DateUtil;

import java.util.List;

public class HotelOrderDetailQuestionActivity extends CtripBaseActivity implements View.OnClickListener, ChildrenLayoutObservableListView.OnChildrenLayoutListener {

    /**
     * Created with the activity, so it posts to the looper of the thread constructing it and runs
     * scroll tasks on that thread.
     */
    private Handler handler = new Handler();

    private List<HotelFaqItemViewModel> faqItems;
    private long orderId;
    private String hotelName;
    private String checkInDate;
    private String roomName;
    private CtripTextView backButton;
    private TextView hotelNameView;
    private TextView dateView;
    private TextView roomNameView;
    private ChildrenLayoutObservableListView faqListView;
    private FaqListAdapter faqAdapter;
    /**
     * Filled by the adapter listener and consumed, then cleared, by onChildrenLayout; null means
     * no scroll is waiting.
     */
    private HotelOrderDetailQuestionActivity.ScrollToPositionTask pendingScroll;

    private FaqListAdapter.OnFaqPositionListener listener = new FaqListAdapter.OnFaqPositionListener() {

        @Override
        public void onPositionChanged(BaseAdapter adapter, int position) {
            // A newer position replaces any task not yet run, so only the latest request is
            // carried out.
            pendingScroll = new HotelOrderDetailQuestionActivity.ScrollToPositionTask(position);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.detaildata_question);

        readIntent();
        PageCode = "hotel_common_problem";
        initViews();

        bindData();
    }

    private void readIntent() {
        Intent intent = getIntent();
        hotelName = intent.getStringExtra("hotel_name");
        roomName = intent.getStringExtra("room_name");
        checkInDate = intent.getStringExtra("check_in_date");
        // Defaults to 0 when the intent has no order id.
        orderId = intent.getLongExtra("order_id", 0L);
        faqItems = (List<HotelFaqItemViewModel>) intent.getSerializableExtra("faq_item_list");
    }

    private void bindData() {
        // Parses the check-in string into a calendar and re-formats it with DateUtil's format code
        // 7.
        String dateText = DateUtil.getCalendarStrBySimpleDateFormat(DateUtil.getCalendarByDateStr(checkInDate), 7);
        hotelNameView.setText(hotelName);
        dateView.setText(dateText);
        setRoomName(roomName);
    }

    private void setRoomName(String name) {
        roomNameView.setText("入住" + name);
    }

    private void initViews() {
        hotelNameView = (TextView) findViewById(R.id.tv_hotel_name);
        dateView = (TextView) findViewById(R.id.tv_date);
        roomNameView = (TextView) findViewById(R.id.tv_room);
        backButton = (CtripTextView) findViewById(R.id.ctv_back);
        backButton.setOnClickListener(this);

        faqListView = (ChildrenLayoutObservableListView) findViewById(R.id.hotel_order_detail_question_list);
        faqListView.hideDefaultFooterView();
        faqListView.setOnChildrenLayoutListener(this);
        faqAdapter = new FaqListAdapter(this);
        faqAdapter.setOnFaqPositionListener(listener);
        faqAdapter.setFaqItems(faqItems);
        faqAdapter.setOrderId(orderId);
        faqListView.setAdapter(faqAdapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ctv_back) {
            goBack();
        }
    }

    private void goBack() {
        // Sends a synthetic back-key press through onKeyDown so the on-screen button takes the
        // same path as the hardware back key.
        onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Override
    public void onChildrenLayout(ListView view) {
        if (pendingScroll != null) {
            // Posting rather than running inline lets the scroll happen after the current layout
            // pass, when child positions are final; clearing the field makes each request run
            // once.
            handler.post(pendingScroll);
            pendingScroll = null;
        }
    }

    // Scrolls the list so that the item at the given position is fully visible
    private class ScrollToPositionTask implements Runnable {

        private int position;

        public ScrollToPositionTask(int position) {
            this.position = position;
        }

        @Override
        public void run() {
            int firstPosition = faqListView.getFirstVisiblePosition();
            int lastPosition = faqListView.getLastVisiblePosition();

            // Positions outside the visible range are ignored, since only on-screen items have a
            // child view to measure.
            if (position >= firstPosition && position <= lastPosition) {
                int indexInScreen = position - firstPosition;
                // Children are indexed from the first visible item, e.g. first visible 3 and
                // position 5 give child 2.
                View target = faqListView.getChildAt(indexInScreen);

                // Only an item whose bottom extends past the list's bottom edge is scrolled; fully
                // visible items stay put.
                if (target.getBottom() > faqListView.getHeight()) {
                    // This offset puts the item's bottom on the list's bottom edge, e.g. list
                    // height 1000 and item height 300 place its top at 700.
                    int topOffset = faqListView.getHeight() - target.getHeight();
                    faqListView.smoothScrollToPositionFromTop(position, topOffset);
                }
            }
        }
    }

}
