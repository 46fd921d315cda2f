/*
 * Option item editor for the name of the person who takes a car booking. setupContent inflates the
 * input and icon and wires the icon to open a passenger picker, while onItemBound fills the input
 * each time an item is bound. The entered text and any picked passengers both live on the bound
 * item's required info, read through getItem(). Typing a value different from the stored one drops
 * the stored passengers, so the field then holds free text only. fillDefaultName prefers the first
 * stored passenger's name and otherwise restores the saved text.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.options.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.bus.Bus;
import ctrip.android.hotel.R;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.options.BookingOptionHolder;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.options.OptionSelectionManager;
import ctrip.android.hotel.order.view.adapter.PassengerAdapter;
import ctrip.android.hotel.view.common.widget.DeletableEditText;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;

import java.util.ArrayList;
import java.util.List;

public class RequireInfoCarTakerEditor extends OptionItemView {
    @BindView(R.id.hotel_options_passenger_cat_taker)
    DeletableEditText mSlidingRemoveGridLayout;
    @BindView(R.id.hotel_options_passenger_icon)
    ImageView mSVGImageView;
    private PassengerAdapter passengerAdapter;

    public RequireInfoCarTakerEditor(Context context, OptionSelectionManager optionManager) {
        super(context, optionManager);
    }

    @Override
    protected void setupContent(LinearLayout container) {
        if (ASMUtils.getInterface("a257feae1966c5bf7771612829ab3932", 1) != null) {
            ASMUtils.getInterface("a257feae1966c5bf7771612829ab3932", 1).accessFunc(1, new Object[]{container}, this);
            return;
        }
        super.setupContent(container);
        // Inflates the item layout directly into container; ButterKnife then finds the two views
        // inside it, so bind must follow inflate.
        inflater.inflate(990052477, container, true);
        ButterKnife.bind(this, container);

        passengerAdapter = new PassengerAdapter(inflater);

        mSVGImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("253d4b60ad6ecd094bdd3a2e24448c02", 1) != null) {
                    ASMUtils.getInterface("253d4b60ad6ecd094bdd3a2e24448c02", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                // Logs the edit action before opening the picker.
                HotelActionLogUtil.logCode("c_ticketholder_edit");

                // The cast requires an ArrayList, which getPassengerList returns at least when
                // nothing is stored; the current list is sent under the state key.
                ArrayList<CtripPassengerModel> state = (ArrayList<CtripPassengerModel>) getPassengerList();
                Intent intent = new Intent();
                Bundle cookie = new Bundle();
                // The option id is packed into a nested Bundle under cookie, alongside the type,
                // state and max_count extras; max_count is 1.
                cookie.putInt("optionId", getItem().getOptionInfo().optionID);
                intent.putExtra("cookie", cookie);
                intent.putExtra("type", 68);
                intent.putExtra("state", state);
                intent.putExtra("max_count", 1);
                // Dispatches through the Bus to the hotel_order/passenger_pick action with a null
                // first argument, 110 and the intent; no result is read here.
                Bus.callData(context, "hotel_order/passenger_pick", new Object[]{null, 110, intent});
            }
        });
    }

    /**
     * Never returns null: with no passengers stored it returns a new empty ArrayList that is not
     * saved back, so callers can use size() and get(0) directly.
     */
    private List<CtripPassengerModel> getPassengerList() {
        if (ASMUtils.getInterface("a257feae1966c5bf7771612829ab3932", 2) != null) {
            return (List<CtripPassengerModel>) ASMUtils.getInterface("a257feae1966c5bf7771612829ab3932", 2).accessFunc(2, new Object[0], this);
        }
        List<CtripPassengerModel> passengers = BookingOptionHolder.getPassengers(getItem().getRequiredInfo());
        if (passengers == null) {
            passengers = new ArrayList<>();
        }
        return passengers;
    }

    @Override
    protected void onItemBound(BookingOptionHolder holder) {
        if (ASMUtils.getInterface("a257feae1966c5bf7771612829ab3932", 3) != null) {
            ASMUtils.getInterface("a257feae1966c5bf7771612829ab3932", 3).accessFunc(3, new Object[]{holder}, this);
            return;
        }
        super.onItemBound(holder);
        mSlidingRemoveGridLayout.setHint(holder.getRequiredInfo().placeHolder);
        // Removing before adding keeps exactly one copy of the watcher when the same view is bound
        // again.
        mSlidingRemoveGridLayout.removeTextChangedListener(textWatcher);
        mSlidingRemoveGridLayout.addTextChangedListener(textWatcher);
        // Runs after the watcher is attached, so the setText calls inside it pass through
        // onTextChanged and leave itemValue equal to the shown text.
        fillDefaultName();
    }


    /**
     * Keeps the item's itemValue in step with the input; only onTextChanged does any work.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (ASMUtils.getInterface("8377d2d238dabe6518d275e3017e3d6f", 1) != null) {
                ASMUtils.getInterface("8377d2d238dabe6518d275e3017e3d6f", 1).accessFunc(1, new Object[]{s, start, count, after}, this);
                return;
            }

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int count, int after) {
            if (ASMUtils.getInterface("8377d2d238dabe6518d275e3017e3d6f", 2) != null) {
                ASMUtils.getInterface("8377d2d238dabe6518d275e3017e3d6f", 2).accessFunc(2, new Object[]{s, start, count, after}, this);
                return;
            }
            // When the text differs from what is stored, for example after the user edits a picked
            // name, the stored passenger list is replaced with an empty one before the new text is
            // saved.
            if (!s.toString().equals(getItem().getRequiredInfo().itemValue)) {
                BookingOptionHolder.putPassengers(getItem().getRequiredInfo(), new ArrayList<CtripPassengerModel>());
            }
            getItem().getRequiredInfo().itemValue = s.toString();
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (ASMUtils.getInterface("8377d2d238dabe6518d275e3017e3d6f", 3) != null) {
                ASMUtils.getInterface("8377d2d238dabe6518d275e3017e3d6f", 3).accessFunc(3, new Object[]{s}, this);
                return;
            }

        }
    };

    private void fillDefaultName() {
        if (ASMUtils.getInterface("a257feae1966c5bf7771612829ab3932", 4) != null) {
            ASMUtils.getInterface("a257feae1966c5bf7771612829ab3932", 4).accessFunc(4, new Object[0], this);
            return;
        }
        List<CtripPassengerModel> passengerList = getPassengerList();
        // Uses the Chinese name of the first passenger and falls back to the English one when that
        // is empty.
        if (passengerList.size() > 0) {
            CtripPassengerModel passenger = passengerList.get(0);
            String name = passenger.nameCN;
            if (TextUtils.isEmpty(name)) {
                name = passenger.nameEN;
            }
            mSlidingRemoveGridLayout.setText(name);
        } else {
            mSlidingRemoveGridLayout.setText(getItem().getRequiredInfo().itemValue);
            // Moves the cursor to the end of the restored text.
            mSlidingRemoveGridLayout.setSelection(mSlidingRemoveGridLayout.length());
        }
    }
}
