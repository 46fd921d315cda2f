/*
 * Shows the stay purposes from the comment list as centred text rows, one per entry. Each row's
 * selected state comes from its model's isSelected flag. setCommentList swaps the list and
 * redraws. reset only clears the flags and leaves the redraw to the next getView.
 */
package ctrip.android.hotel.common.comment.adpter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ctrip.android.hotel.order.R;

import java.util.ArrayList;

import ctrip.android.hotel.model.model.comment.CommentSubmitViewModel;

/**
 * The traveller identities (purposes of the stay) the user picks one of on the comment page; the
 * picked one shows selected.
 */
public class CommentPurposeAdapter extends BaseAdapter {

    private final Context context;
    private ArrayList<CommentSubmitViewModel> commentList;

    public CommentPurposeAdapter(Context context, ArrayList<CommentSubmitViewModel> commentList) {
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 and getItem is never reached.
        this.commentList = commentList == null ? new ArrayList<CommentSubmitViewModel>() : commentList;
    }

    public void setCommentList(ArrayList<CommentSubmitViewModel> commentList) {
        this.commentList = commentList == null ? new ArrayList<CommentSubmitViewModel>() : commentList;
        // Tells the list view to call getView again for the new entries.
        notifyDataSetChanged();
    }

    /** Unselects every identity of the list. */
    public void reset(ArrayList<CommentSubmitViewModel> list) {
        // Works on the list it is given, which need not be the shown one, and does not notify; a
        // null list throws a NullPointerException.
        for (CommentSubmitViewModel item : list) {
            item.isSelected = false;
        }
    }

    @Override
    public int getCount() {
        return commentList.size();
    }

    @Override
    public CommentSubmitViewModel getItem(int position) {
        return commentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a TextView; otherwise a new one is built.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        CommentSubmitViewModel item = getItem(position);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(context.getResources().getColorStateList(R.color.choice_text, null));
        view.setText(item.dataName);
        // The selected state lets the colour state list set above pick the colour of the chosen
        // purpose.
        view.setSelected(item.isSelected);
        return view;
    }
}
