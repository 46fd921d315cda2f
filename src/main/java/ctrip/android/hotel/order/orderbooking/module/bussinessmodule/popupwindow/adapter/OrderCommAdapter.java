/*
 * Shows a list of label and value text rows in a RecyclerView, one row per OrderCommViewModel
 * taken from the list handed to the constructor. RecyclerView calls getItemCount for the row
 * count, onCreateViewHolder to inflate a row, and onBindViewHolder, which passes the model at that
 * position to bindModel. In each method, a non-null object from ASMUtils.getInterface for that
 * method's index gets the arguments through accessFunc, and the body below is skipped.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.popupwindow.adapter;

import ctrip.android.hotel.R;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.monitor.HotelLogUtil;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderCommViewModel;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderCommAdapter extends RecyclerView.Adapter<OrderCommAdapter.OrderCommViewHolder> {
    protected Context context;
    /**
     * Its empty starting list is always replaced by the constructor argument, which may be null;
     * getItemCount covers that case.
     */
    private List<OrderCommViewModel> models = new ArrayList<>();

    public OrderCommAdapter(Context context, List<OrderCommViewModel> models) {
        this.context = context;
        this.models = models;
    }

    @Override
    public OrderCommViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Index 1 belongs to this method; every other method in the class checks its own index in
        // the same way before running its body.
        if (ASMUtils.getInterface("4bcd0aa6ce4139e68da8c8056faf5f20", 1) != null)
            return (OrderCommViewHolder) ASMUtils.getInterface("4bcd0aa6ce4139e68da8c8056faf5f20", 1).accessFunc(1, new Object[]{parent, viewType}, this);

        View v = LayoutInflater.from(context).inflate(R.layout.orangewhite_text_finish_order_despitem, parent, false);
        return new OrderCommViewHolder(v);
    }

    @Override
    public void onBindViewHolder(OrderCommViewHolder holder, int position) {
        if (ASMUtils.getInterface("4bcd0aa6ce4139e68da8c8056faf5f20", 2) != null) {
            ASMUtils.getInterface("4bcd0aa6ce4139e68da8c8056faf5f20", 2).accessFunc(2, new Object[]{holder, position}, this);
            return;
        }

        // The context check matches the inflation step, which also uses context; bindModel may be
        // overridden, since it is protected.
        if (getItemCount() != 0 && context != null)
            bindModel(holder, models.get(position));
    }

    protected void bindModel(OrderCommViewHolder holder, OrderCommViewModel model) {
        if (ASMUtils.getInterface("4bcd0aa6ce4139e68da8c8056faf5f20", 3) != null) {
            ASMUtils.getInterface("4bcd0aa6ce4139e68da8c8056faf5f20", 3).accessFunc(3, new Object[]{holder, model}, this);
            return;
        }

        if (model == null)
            return;

        holder.labelView.setVisibility(View.VISIBLE);
        // INVISIBLE, not GONE, keeps the value's space in the row when attribute2 is empty, so
        // labels stay in the same place from row to row.
        holder.valueView.setVisibility(StringUtil.isEmpty(model.attribute2) ? View.INVISIBLE : View.VISIBLE);
        holder.valueView.setText(model.attribute2);
        // attribute1 is parsed the same way for both views: a value such as "#ff6600" becomes an
        // ARGB int. If parsing throws, the message is logged, neither color is set, and the views
        // keep whatever colors they already had.
        try {
            holder.valueView.setTextColor(Color.parseColor(model.attribute1));
            holder.labelView.setTextColor(Color.parseColor(model.attribute1));
        } catch (Exception e) {
            HotelLogUtil.e("e", e.getMessage());
        }

    }

    @Override
    public int getItemCount() {
        if (ASMUtils.getInterface("4bcd0aa6ce4139e68da8c8056faf5f20", 4) != null)
            return (int) ASMUtils.getInterface("4bcd0aa6ce4139e68da8c8056faf5f20", 4).accessFunc(4, new Object[0], this);

        // A null list counts as zero rows, which also keeps onBindViewHolder from reading it.
        if (models != null) {
            return models.size();
        }
        return 0;
    }

    class OrderCommViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once per inflated row, so binding never searches the view tree again.
         */
        private TextView labelView, valueView;

        public OrderCommViewHolder(View itemView) {
            super(itemView);
            labelView = (TextView) itemView.findViewById(R.id.order_desc_tv);
            valueView = (TextView) itemView.findViewById(R.id.order_detail_tv);
        }
    }
}
