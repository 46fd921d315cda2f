/*
 * Shows FAQ rows inflated from detail_faq_item, each with a question and an answer that is visible
 * only while the item's isExpanded flag is set. Tapping a question flips that flag on the model
 * itself, so the open state lives in the models and survives row recycling; then the list redraws.
 * On opening, it logs a c_faq_question event carrying the order id from setOrderId and the
 * question text, and reports the row's position to the listener.
 */
package ctrip.android.hotel.order.view.detail.faq;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.bean.viewmodel.HotelFaqItemViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The order's frequently asked questions: a tap on a question opens or closes its answer, and an
 * opened question tells the listener its position so the list can scroll it into view.
 */
public class FaqListAdapter extends BaseAdapter {

    /**
     * Called with this adapter and the position of the question that was just opened, never when
     * one closes.
     */
    public interface OnFaqPositionListener {
        void onPositionChanged(BaseAdapter adapter, int position);
    }

    private final LayoutInflater inflater;
    private List<HotelFaqItemViewModel> faqItems = new ArrayList<>();
    private OnFaqPositionListener positionListener;
    /**
     * Stays zero until setOrderId runs, and the logged event then carries 0.
     */
    private long orderId;

    public FaqListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setOnFaqPositionListener(OnFaqPositionListener listener) {
        positionListener = listener;
    }

    public void setFaqItems(List<HotelFaqItemViewModel> items) {
        // Kept by reference, because the adapter toggles isExpanded directly on the caller's
        // models.
        faqItems = items == null ? new ArrayList<HotelFaqItemViewModel>() : items;
        notifyDataSetChanged();
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    @Override
    public int getCount() {
        return faqItems.size();
    }

    @Override
    public HotelFaqItemViewModel getItem(int position) {
        return faqItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.detail_faq_item, parent, false);
        }
        final HotelFaqItemViewModel item = getItem(position);
        TextView questionView = (TextView) convertView.findViewById(R.id.detail_faq_question);
        TextView answerView = (TextView) convertView.findViewById(R.id.detail_faq_answer);
        questionView.setText(item.question);
        answerView.setText(item.answer);
        answerView.setVisibility(item.isExpanded ? View.VISIBLE : View.GONE);
        // A new listener is set on every bind, so a recycled row's question toggles the item now
        // at that position, not the one it showed before.
        questionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.isExpanded = !item.isExpanded;
                notifyDataSetChanged();
                if (item.isExpanded) {
                    Map<String, Object> data = new HashMap<>();
                    data.put("orderid", orderId);
                    data.put("question", item.question);
                    HotelActionLogUtil.logCode("c_faq_question", data);
                    if (positionListener != null) {
                        positionListener.onPositionChanged(FaqListAdapter.this, position);
                    }
                }
            }
        });
        return convertView;
    }
}
