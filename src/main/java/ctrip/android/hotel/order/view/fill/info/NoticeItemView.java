/*
 * Shows a notice row for prepaid orders. hasValidData is true only when the order cache exists and
 * is prepaid. createView inflates the row layout and keeps it in contentView. refreshView then
 * fills the row's text view from OrderFillUtils.getSpecialOfferRemark, and hides the text when
 * StringUtil.emptyOrNull reports that remark as empty. Each method first asks
 * ASMUtils.getInterface for a handler under its own index; when one is returned, the call is
 * handed to it and the body below is skipped.
 */
package ctrip.android.hotel.order.view.fill.info;

import ctrip.android.hotel.order.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.orderfill.common.OrderFillUtils;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.foundation.util.StringUtil;

public class NoticeItemView extends BaseFillSection
{
    @Override
    public boolean hasValidData()
    {
        if (ASMUtils.getInterface("b5ce937400a1dff23e20fac04c1264a6", 1) != null) {
            return (boolean) ASMUtils.getInterface("b5ce937400a1dff23e20fac04c1264a6", 1).accessFunc(1, new Object[]{}, this);
        }

        return orderCache != null && orderCache.isPrepaid;
    }


    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent)
    {
        if (ASMUtils.getInterface("b5ce937400a1dff23e20fac04c1264a6", 2) != null) {
            return (View) ASMUtils.getInterface("b5ce937400a1dff23e20fac04c1264a6", 2).accessFunc(2, new Object[]{inflater, parent}, this);
        }

        // The layout is inflated with a null root, so any layout parameters on its root view are
        // not resolved against a parent here.
        contentView = inflater.inflate(R.layout.fill_notice_item, null, false);
        return contentView;
    }

    @Override
    public void refreshView()
    {
        if (ASMUtils.getInterface("b5ce937400a1dff23e20fac04c1264a6", 3) != null) {
            ASMUtils.getInterface("b5ce937400a1dff23e20fac04c1264a6", 3).accessFunc(3, new Object[]{}, this);
            return;
        }

        // Calling refreshView before createView, or with a layout that lacks the text id, does
        // nothing.
        if (contentView == null)
        {
            return;
        }
        TextView preNoticeTextView = contentView.findViewById(R.id.fill_notice_text);
        if (preNoticeTextView == null) return;
        String preNoticeDescription = OrderFillUtils.getSpecialOfferRemark();
        if (StringUtil.emptyOrNull(preNoticeDescription))
        {
            HotelUtils.setViewVisiblity(preNoticeTextView, false);
        } else
        {
            HotelUtils.setViewVisiblity(preNoticeTextView, true);
            preNoticeTextView.setText(preNoticeDescription);
        }


    }
}
