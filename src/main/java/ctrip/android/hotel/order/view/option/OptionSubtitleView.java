/*
 * Holds the title and subtitle TextViews of an option's tag title region, which setRootView looks
 * up. setItem only passes the item to OptionBaseView and sets no text on either view. Both methods
 * first try an ASMUtils.getInterface handler keyed by this class and the method's index.
 */
package ctrip.android.hotel.order.view.option;

import ctrip.android.hotel.order.R;
import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.HotelOptionInformation;

public class OptionSubtitleView extends OptionBaseView<HotelOptionInformation> {
    private TextView subtitleView;
    private TextView titleView;
    @Override
    public void setRootView(View v) {
        if (ASMUtils.getInterface("0a4a60e4e5caf430aa0fa13fdb807ed9", 1) != null) {
            ASMUtils.getInterface("0a4a60e4e5caf430aa0fa13fdb807ed9", 1).accessFunc(1, new Object[]{v}, this);
            return;
        }
        super.setRootView(v);
        titleView=(TextView)v.findViewById(R.id.book_option_title);
        subtitleView = (TextView) v.findViewById(R.id.book_option_subtitle);
    }

    @Override
    public void setItem(HotelOptionInformation data) {
        if (ASMUtils.getInterface("0a4a60e4e5caf430aa0fa13fdb807ed9", 2) != null) {
            ASMUtils.getInterface("0a4a60e4e5caf430aa0fa13fdb807ed9", 2).accessFunc(2, new Object[]{data}, this);
            return;
        }
        super.setItem(data);
    }
}
