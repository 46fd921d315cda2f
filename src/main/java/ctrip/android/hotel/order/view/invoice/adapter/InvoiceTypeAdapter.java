package ctrip.android.hotel.order.view.invoice.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ctrip.android.hotel.model.model.InvoiceInformationModel;
import ctrip.android.hotel.order.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The cells of an invoice type grid. Each cell carries its model as tag. invoiceTypeStatus 2 marks
 * the selected cell, 1 a cell that cannot be chosen.
 */
public class InvoiceTypeAdapter extends BaseAdapter {
    /** Cells show the model's title (the title-type picker) instead of its type description. */
    public static final int DISPLAY_TITLE = 1;

    private final List<InvoiceInformationModel> data = new ArrayList<>();
    private int displayMode;

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public void setData(List<InvoiceInformationModel> models) {
        data.clear();
        data.addAll(models);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public InvoiceInformationModel getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        InvoiceInformationModel model = data.get(position);
        cell.setGravity(Gravity.CENTER);
        cell.setTextColor(parent.getContext().getResources().getColorStateList(R.color.choice_text, null));
        cell.setText(displayMode == DISPLAY_TITLE ? model.title : model.invoiceTypeDesc);
        cell.setSelected(model.invoiceTypeStatus == 2);
        cell.setEnabled(model.invoiceTypeStatus != 1);
        cell.setTag(model);
        return cell;
    }
}
