/*
 * Builds one horizontal row for room quantity buttons, with 4dp of padding above and below; the
 * caller fills it with button views and recycles it through the view cache.
 */
package ctrip.android.hotel.view.common.view.viewholder;

import android.view.View;
import android.widget.LinearLayout;

/**
 * One row of room quantity buttons.
 */
public class RoomQuantitySelectRowViewHolder extends BaseViewHolder {

    public LinearLayout rowLayout;

    @Override
    protected View createView() {
        rowLayout = new LinearLayout(mContext);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        return rowLayout;
    }

    @Override
    protected void bindView(View view) {
        int pad = (int) (4 * view.getResources().getDisplayMetrics().density);
        view.setPadding(0, pad, 0, pad);
    }
}
