/*
 * Backs a list view of passengers. setPassengers copies the given passengers into the adapter's
 * own list, and each row is drawn by a PassengerViewHolder from the ViewHolderFactory. The holder
 * receives the row's passenger, the shared SelectedPassengers, the listener holder and the
 * selected list. Setting either list calls notifyDataSetChanged so the view redraws. Each method
 * first asks ASMUtils for a replacement handler and otherwise runs its own body.
 */
package ctrip.android.hotel.order.passenger;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.passenger.holder.PassengerViewHolder;
import ctrip.android.hotel.order.passenger.holder.ViewHolderFactory;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;

import java.util.ArrayList;
import java.util.List;

public class PassengerAdapter extends BaseAdapter {
    /**
     * The adapter's own list; setPassengers replaces its contents and keeps the same list object.
     */
    private List<CtripPassengerModel> passengers = new ArrayList<>(0);
    /**
     * Unlike passengers, this keeps the caller's list reference, so the caller's later changes to
     * it show on the next redraw.
     */
    private List<CtripPassengerModel> selectedPassengers = new ArrayList<>();
    private SelectedPassengers passengerSelection;
    private ListenerHolder listenerHolder;
    private LayoutInflater inflater;
    private ViewHolderFactory optionHandler;

    public PassengerAdapter(SelectedPassengers selectedPassengers, ListenerHolder listenerHolder, ViewHolderFactory optionHandler) {
        this.passengerSelection = selectedPassengers;
        this.listenerHolder = listenerHolder;
        this.optionHandler = optionHandler;
    }

    public void setSelectedPassengers(final List<CtripPassengerModel> selectedPassengers) {
        if (ASMUtils.getInterface("caf8170f88728c633a1771ee5255b44b", 1) != null) {
            ASMUtils.getInterface("caf8170f88728c633a1771ee5255b44b", 1).accessFunc(1, new Object[]{selectedPassengers}, this);
        } else {
            this.selectedPassengers = selectedPassengers;
            this.notifyDataSetChanged();
        }
    }

    public void setPassengers(final List<CtripPassengerModel> passengers) {
        if (ASMUtils.getInterface("caf8170f88728c633a1771ee5255b44b", 2) != null) {
            ASMUtils.getInterface("caf8170f88728c633a1771ee5255b44b", 2).accessFunc(2, new Object[]{passengers}, this);
        } else {
            // Clearing and refilling keeps this list separate from the caller's. A null argument
            // fails at addAll after the old contents have already been cleared.
            this.passengers.clear();
            this.passengers.addAll(passengers);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        if (ASMUtils.getInterface("caf8170f88728c633a1771ee5255b44b", 3) != null) {
            return (Integer) ASMUtils.getInterface("caf8170f88728c633a1771ee5255b44b", 3).accessFunc(3, new Object[0], this);
        } else {
            return passengers.size();
        }
    }

    public CtripPassengerModel getPassenger(int position) {
        if (ASMUtils.getInterface("caf8170f88728c633a1771ee5255b44b", 4) != null) {
            return (CtripPassengerModel) ASMUtils.getInterface("caf8170f88728c633a1771ee5255b44b", 4)
                    .accessFunc(4, new Object[]{position}, this);
        } else {
            return passengers.get(position);
        }
    }

    @Override
    public Object getItem(int position) {
        return this.getPassenger(position);
    }

    @Override
    public long getItemId(int position) {
        if (ASMUtils.getInterface("caf8170f88728c633a1771ee5255b44b", 5) != null) {
            return (Long) ASMUtils.getInterface("caf8170f88728c633a1771ee5255b44b", 5)
                    .accessFunc(5, new Object[]{position}, this);
        } else {
            // Item ids are the passengers' inforID values, so rows with equal inforID share an id.
            return this.getPassenger(position).inforID;
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (ASMUtils.getInterface("caf8170f88728c633a1771ee5255b44b", 6) != null) {
            return (View) ASMUtils.getInterface("caf8170f88728c633a1771ee5255b44b", 6)
                    .accessFunc(6, new Object[]{position, view, parent}, this);
        } else {
            // The inflater is created once from the first parent's context and then reused.
            if (this.inflater == null) {
                this.inflater = LayoutInflater.from(parent.getContext());
            }

            // A new row view gets a fresh holder. holder.bind(view) has to store the holder as the
            // view's tag, because the tag is read back below for both new and recycled views.
            if (view == null) {
                view = this.inflater.inflate(ctrip.android.hotel.order.R.layout.passenger_list_item, parent, false);
                PassengerViewHolder holder = this.optionHandler.create();
                holder.bind(view);
            }

            PassengerViewHolder holder = (PassengerViewHolder) view.getTag();
            holder.bindData(this.getPassenger(position), this.passengerSelection, this.listenerHolder, this.selectedPassengers);
            return view;
        }
    }
}
