package ctrip.android.hotel.order.view.detail.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.hotel.order.bean.viewmodel.HotelOrderDetailUserActionViewModel;

/**
 * The self-help tiles of the order page (prepay, review, sign in, book again): each tile shows its
 * title and hint and carries the action's view id, by which the page tells the tiles apart.
 */
public class UserActionAdapter extends ArrayAdapter<HotelOrderDetailUserActionViewModel> {
    private final List<HotelOrderDetailUserActionViewModel> data;
    private boolean multiLine;
    private int commentType;

    public UserActionAdapter(Context context) {
        this(context, new ArrayList<HotelOrderDetailUserActionViewModel>());
    }

    private UserActionAdapter(Context context, List<HotelOrderDetailUserActionViewModel> data) {
        super(context, 0, data);
        this.data = data;
    }

    public UserActionAdapter setMultiLine(boolean multiLine) {
        this.multiLine = multiLine;
        return this;
    }

    /** The tiles, shared with the page: it removes tiles from the same list and notifies. */
    public UserActionAdapter setData(List<HotelOrderDetailUserActionViewModel> actions) {
        data.clear();
        data.addAll(actions);
        if (actions instanceof ArrayList) {
            this.sharedList = actions;
        } else {
            this.sharedList = null;
        }
        notifyDataSetChanged();
        return this;
    }

    private List<HotelOrderDetailUserActionViewModel> sharedList;

    @Override
    public void notifyDataSetChanged() {
        if (sharedList != null && data != sharedList) {
            data.clear();
            data.addAll(sharedList);
        }
        super.notifyDataSetChanged();
    }

    /** The review state of the order (its comment type) the review tile reflects. */
    public UserActionAdapter setCommentType(int commentType) {
        this.commentType = commentType;
        return this;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tile = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
        HotelOrderDetailUserActionViewModel action = getItem(position);
        tile.setId(action.viewId);
        tile.setGravity(Gravity.CENTER);
        String hint = action.hintTitle == null || action.hintTitle.isEmpty() ? "" : (multiLine ? "\n" : " ") + action.hintTitle;
        tile.setText(action.remarkTitle + hint);
        if (action.drawableId != 0) {
            try {
                tile.setCompoundDrawablesWithIntrinsicBounds(0, action.drawableId, 0, 0);
            } catch (RuntimeException noSuchIcon) {
                // Icons of the host's package are not in this module.
            }
        }
        return tile;
    }
}
