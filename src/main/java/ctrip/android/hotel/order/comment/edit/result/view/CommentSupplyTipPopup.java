/*
 * Builds a focusable popup that sits at the bottom of the window. It holds a grid of the cached
 * supply tags above a submit button. Tapping a tag flips its selected state in the adapter. Submit
 * copies the adapter's selection into the cache bean and asks HotelCommentResultManager to add
 * those tags in non-query mode. A toast reports success or failure, and the popup closes at once
 * without waiting for the answer.
 */
package ctrip.android.hotel.order.comment.edit.result.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.hotel.common.comment.cachebean.HotelCommentResultCacheBean;
import ctrip.android.hotel.order.comment.adapters.CommentTipAdapter;
import ctrip.android.hotel.order.comment.edit.result.model.HotelCommentResultManager;
import ctrip.android.hotel.view.common.widget.CustomGridAutoLayout;
import ctrip.base.component.CtripBaseFragment;

/**
 * The supply tags of the result page as a popup at the bottom: the user picks tags and submits
 * them, which adds them to the comment and closes the popup.
 */
public class CommentSupplyTipPopup extends PopupWindow {

    public CommentSupplyTipPopup(final CtripBaseFragment fragment, final HotelCommentResultCacheBean cacheBean) {
        // The new LinearLayout becomes the content view and is fetched back on the next line; the
        // final true makes the popup focusable so it receives input.
        super(new LinearLayout(fragment.getContext()), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        LinearLayout content = (LinearLayout) getContentView();
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // The adapter gets the bean's list as it is now; a later query assigns a new list to the
        // bean, so this popup keeps the tags it was built with.
        final CommentTipAdapter adapter = new CommentTipAdapter(fragment.getContext(), cacheBean.commentTipsList);
        CustomGridAutoLayout tipLayout = new CustomGridAutoLayout(fragment.getContext());
        tipLayout.setAdapter(adapter);
        tipLayout.setOnItemClickListener(new CustomGridAutoLayout.OnItemClickListener() {
            @Override
            public void onItemClick(BaseAdapter tips, View view, int position) {
                // Tapping flips the tag's state, and notifyDataSetChanged redraws it.
                adapter.setSelected(position, !adapter.isSelected(position));
                adapter.notifyDataSetChanged();
            }
        });
        content.addView(tipLayout);
        Button submit = new Button(fragment.getContext());
        submit.setText("提交");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This must come before requestSupplyTip, which reads commentTipsSelectedIndex and
                // picks tag names from commentTipsList by the same index.
                cacheBean.commentTipsSelectedIndex = adapter.getSelectedStates();
                HotelCommentResultManager.getInstance().requestSupplyTip(fragment, new HotelCommentResultManager.ResultCallback() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess() {
                        CommonUtil.showToast("提交成功");
                    }

                    @Override
                    public void onFailure() {
                        CommonUtil.showToast("提交失败");
                    }

                    @Override
                    public void onFinish() {
                    }
                }, false);
                // The popup closes right after the request is sent, so the toasts appear after it
                // is gone.
                dismiss();
            }
        });
        content.addView(submit);
        // Together with setOutsideTouchable, a non-null background lets a tap outside the popup
        // dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    public void show(View anchor) {
        // The anchor only identifies the window; the popup sits at its bottom edge with no offset.
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
