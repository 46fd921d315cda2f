/*
 * Shows each staff member of a session as a row with avatar and name, and marks the ones already
 * rated so they can't be picked. The page hands in the staff list, a map from opUserId to
 * can-comment flags, and a click listener. getView binds each row from that data. A row that can
 * be picked passes its own view to the listener, and the view's tag holds the HotelOpInfo, so the
 * receiver reads the chosen staff member from the tag.
 */
package ctrip.android.hotel.order.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ctrip.android.asyncimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.model.model.HotelOpInfo;

/**
 * The staff of a session to pick one to rate: avatar and name. Staff the rating status marks as
 * rated (false) are shown disabled and cannot be picked. Each item carries its HotelOpInfo as tag.
 */
public class OpInfoAdapter extends BaseAdapter {

    public interface OnOpInfoClickListener {
        void onOpInfoClick(View view);
    }

    private final Context context;
    private List<HotelOpInfo> opInfoList = new ArrayList<>();
    /**
     * Keyed by opUserId: false means already rated, while true or a missing key leaves the row
     * pickable.
     */
    private HashMap<String, Boolean> canCommentList = new HashMap<>();
    private OnOpInfoClickListener listener;

    public OpInfoAdapter(Context context) {
        this.context = context;
    }

    public void setOpInfoList(List<HotelOpInfo> opInfoList) {
        this.opInfoList = opInfoList;
    }

    public void setCanCommentList(HashMap<String, Boolean> canCommentList) {
        // Null is replaced by an empty map, so the lookup in getView never fails and every row
        // starts out pickable.
        this.canCommentList = canCommentList == null ? new HashMap<String, Boolean>() : canCommentList;
    }

    public void setOnOpInfoClickListener(OnOpInfoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return opInfoList.size();
    }

    @Override
    public HotelOpInfo getItem(int position) {
        return opInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is rebound in full below (image, name, enabled state, tag, listener), so
        // nothing is kept from the staff member it showed before.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.chat_item_op_info, parent, false);
        HotelOpInfo opInfo = getItem(position);
        ImageLoader.getInstance().displayImage(opInfo.avatar, (ImageView) view.findViewById(R.id.chat_op_avatar));
        ((TextView) view.findViewById(R.id.chat_op_name)).setText(opInfo.nickName);
        // equals on Boolean.FALSE treats a missing key (null) as not rated. With the map {a:
        // false, b: true}, a is rated, while b and an absent c are pickable.
        boolean rated = Boolean.FALSE.equals(canCommentList.get(opInfo.opUserId));
        view.setEnabled(!rated);
        view.setTag(opInfo);
        // A rated row gets a null listener, which also drops any listener a recycled row still
        // held.
        view.setOnClickListener(rated ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after the rows were bound is
                // still used.
                if (listener != null) {
                    listener.onOpInfoClick(v);
                }
            }
        });
        return view;
    }
}
