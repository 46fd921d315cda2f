/*
 * Shows a list dialog of late-arrival time options, where each row gives a time abbreviation and a
 * guarantee marker that appears only for options that need a guarantee. instance stores the
 * options as a serializable argument. onViewCreated reads them back, sets the title and fills the
 * adapter that getAdapter creates on first call. onViewCreated uses the adapter field directly, so
 * getAdapter must have run before it. A tap dismisses the dialog and then passes the click, with
 * its position, to the listener set through setOnItemClickListener.
 */
package ctrip.android.hotel.order.view.detail;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.bean.viewmodel.HotelRoomGuranteeViewModel;
import ctrip.android.hotel.view.common.widget.dialog.HotelListDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class HotelDelayedArriveDialogFragment extends HotelListDialogFragment {

    /**
     * Null until getAdapter first runs, then reused for the dialog's lifetime.
     */
    private ArrivalTimeAdapter adapter;
    /**
     * May stay null, in which case a tap only dismisses the dialog.
     */
    private AdapterView.OnItemClickListener itemClickListener;

    /**
     * The list travels in the fragment arguments under "guarantee_list", so the key must match the
     * one onViewCreated reads. A null list is stored as is and later gives an empty dialog,
     * because setArrivals skips null.
     */
    public static HotelDelayedArriveDialogFragment instance(ArrayList<HotelRoomGuranteeViewModel> guarantees) {
        // When ASMUtils returns an interface for this class key and method number, the call and
        // its arguments go to accessFunc and the body below is skipped; every method in these
        // files starts with this check.
        if (ASMUtils.getInterface("b3584660dab0f3d463ab0e6314a776a3", 1) != null) {
            return (HotelDelayedArriveDialogFragment) ASMUtils.getInterface("b3584660dab0f3d463ab0e6314a776a3", 1).accessFunc(1, new Object[]{guarantees}, null);
        }
        HotelDelayedArriveDialogFragment dialog = new HotelDelayedArriveDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("guarantee_list", guarantees);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("b3584660dab0f3d463ab0e6314a776a3", 2) != null) {
            ASMUtils.getInterface("b3584660dab0f3d463ab0e6314a776a3", 2).accessFunc(2, new Object[]{view, savedInstanceState}, this);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        CtripStatusBarUtil.setStatusBarForBlueTitleBar(getActivity());
        // The cast is unchecked and only holds because instance put an ArrayList of this type
        // under the same key.
        ArrayList<HotelRoomGuranteeViewModel> guarantees = (ArrayList<HotelRoomGuranteeViewModel>) getArguments().getSerializable("guarantee_list");
        mTitleText.setText(R.string.late_arrival_title);
        adapter.setArrivals(guarantees);
    }

    public BaseAdapter getAdapter() {
        if (ASMUtils.getInterface("b3584660dab0f3d463ab0e6314a776a3", 3) != null) {
            return (BaseAdapter) ASMUtils.getInterface("b3584660dab0f3d463ab0e6314a776a3", 3).accessFunc(3, new Object[0], this);
        }
        // Lazy creation with getActivity(), so a context must be attached by the first call.
        if (adapter == null) {
            adapter = new ArrivalTimeAdapter(getActivity());
        }
        return adapter;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (ASMUtils.getInterface("b3584660dab0f3d463ab0e6314a776a3", 4) != null) {
            ASMUtils.getInterface("b3584660dab0f3d463ab0e6314a776a3", 4).accessFunc(4, new Object[]{parent, view, new Integer(position), new Long(id)}, this);
            return;
        }
        // Dismissal happens first and unconditionally; the listener then receives the original
        // position, which indexes the guarantee list given to instance.
        dismiss();
        if (itemClickListener != null) {
            itemClickListener.onItemClick(parent, view, position, id);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        if (ASMUtils.getInterface("b3584660dab0f3d463ab0e6314a776a3", 5) != null) {
            ASMUtils.getInterface("b3584660dab0f3d463ab0e6314a776a3", 5).accessFunc(5, new Object[]{itemClickListener}, this);
            return;
        }
        this.itemClickListener = itemClickListener;
    }

    /**
     * The -1 resource is never used for inflation, because getView below inflates its own row
     * layout.
     */
    private static class ArrivalTimeAdapter extends ArrayAdapter<HotelRoomGuranteeViewModel> {

        private LayoutInflater mInflater;

        public ArrivalTimeAdapter(Context context) {
            super(context, -1);
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public void setArrivals(List<HotelRoomGuranteeViewModel> arrivals) {
            if (ASMUtils.getInterface("480d954f2c2bfbb28f8927f37861a146", 1) != null) {
                ASMUtils.getInterface("480d954f2c2bfbb28f8927f37861a146", 1).accessFunc(1, new Object[]{arrivals}, this);
                return;
            }
            // Clearing first makes each call replace the rows rather than append: passing 3
            // options and then 2 leaves 2 rows.
            clear();
            if (arrivals != null) {
                // ArrayAdapter.addAll exists only from API 11, so older devices add the items one
                // at a time.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    addAll(arrivals);
                } else {
                    for (HotelRoomGuranteeViewModel arrival : arrivals) {
                        add(arrival);
                    }
                }
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (ASMUtils.getInterface("480d954f2c2bfbb28f8927f37861a146", 2) != null) {
                return (View) ASMUtils.getInterface("480d954f2c2bfbb28f8927f37861a146", 2).accessFunc(2, new Object[]{new Integer(position), convertView, parent}, this);
            }
            ArrivalItemHolder holder = null;
            // A recycled row already carries its holder in its tag, so only new rows are inflated
            // and looked up.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.late_arrival_item, parent, false);
                holder = new ArrivalItemHolder();
                holder.arrivalTimeText = (TextView) convertView.findViewById(R.id.late_arrival_time);
                holder.guaranteeText = (TextView) convertView.findViewById(R.id.late_arrival_guarantee);
                convertView.setTag(holder);
            } else {
                holder = (ArrivalItemHolder) convertView.getTag();
            }
            HotelRoomGuranteeViewModel arrival = getItem(position);
            holder.arrivalTimeText.setText(arrival.arrivalTimeAbbrText);
            // Visibility is set in both branches because a recycled row keeps whatever state the
            // previous item left on it.
            if (arrival.hasGuarantee) {
                holder.guaranteeText.setVisibility(View.VISIBLE);
            } else {
                holder.guaranteeText.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Caches the two row views so getView skips findViewById on reuse.
     */
    private static class ArrivalItemHolder {
        TextView arrivalTimeText;
        TextView guaranteeText;
    }
}
