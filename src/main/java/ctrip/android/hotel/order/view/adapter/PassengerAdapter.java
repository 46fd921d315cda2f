/*
 * Lists insured persons for an order form. The row count is set separately and can exceed the
 * number of filled passengers; rows past the stored list show a prompt to fill in details.
 * setPassengers sets both the list and that count, while setPassengerRole and setCardType decide
 * the placeholder text and which ID document each row shows. getView binds each row and makes this
 * adapter the click and swipe-remove listener. A tap on the content reports the row position to
 * the item click listener, the open button opens the row's SlidingRemoveView, and a finished
 * removal reports the stored position to the ItemRemoveListener.
 */
package ctrip.android.hotel.order.view.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.orderfill.common.InsurancePassengerUtils;
import ctrip.android.hotel.view.common.widget.SlidingRemoveView;
import ctrip.android.personinfo.idcard.IDCardChildModel;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.StringUtil;

import java.util.List;

public class PassengerAdapter extends ArrayAdapter<CtripPassengerModel>
        implements View.OnClickListener, SlidingRemoveView.OnViewRemoveListener {
    private LayoutInflater inflater;

    /**
     * Row count returned by getCount, independent of how many passengers are stored.
     */
    private int passengerCount = 0;
    /**
     * cardType is either a '|'-separated value or a single "0" or "1"; a passengerRole equal to
     * "1" (any case) switches the placeholder prompt.
     */
    private String cardType, passengerRole;
    private ItemRemoveListener removeListener;
    private AdapterView.OnItemClickListener itemClickListener;

    public PassengerAdapter(LayoutInflater layoutInflater) {
        super(layoutInflater.getContext(), -1);
        inflater = layoutInflater;
    }

    public void setPassengers(List<CtripPassengerModel> list, int count) {
        if (ASMUtils.getInterface("a9724ec3945d5a2ac726de87967a2644", 1) != null) {
            ASMUtils.getInterface("a9724ec3945d5a2ac726de87967a2644", 1).accessFunc(1, new Object[]{list, count}, this);
            return;
        }
        // clear notifies observers before passengerCount changes. The explicit notify at the end
        // is what shows the new count, which can change even when the list does not.
        clear();
        passengerCount = count;
        if (list != null)
            addAll(list);
        notifyDataSetChanged();
    }

    public void setPassengerRole(String role) {
        if (ASMUtils.getInterface("a9724ec3945d5a2ac726de87967a2644", 2) != null) {
            ASMUtils.getInterface("a9724ec3945d5a2ac726de87967a2644", 2).accessFunc(2, new Object[]{role}, this);
            return;
        }
        passengerRole = role;
    }

    public void setCardType(String type) {
        if (ASMUtils.getInterface("a9724ec3945d5a2ac726de87967a2644", 3) != null) {
            ASMUtils.getInterface("a9724ec3945d5a2ac726de87967a2644", 3).accessFunc(3, new Object[]{type}, this);
            return;
        }
        cardType = type;
    }

    @Override
    public int getCount() {
        if (ASMUtils.getInterface("a9724ec3945d5a2ac726de87967a2644", 4) != null) {
            return (int) ASMUtils.getInterface("a9724ec3945d5a2ac726de87967a2644", 4).accessFunc(4, new Object[]{}, this);
        }
        // For example, a count of 3 with a one-element list gives rows 0 to 2, where rows 1 and 2
        // are placeholders. A count below the list size leaves the trailing items unshown.
        return passengerCount;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (ASMUtils.getInterface("a9724ec3945d5a2ac726de87967a2644", 5) != null) {
            return (View) ASMUtils.getInterface("a9724ec3945d5a2ac726de87967a2644", 5).accessFunc(5, new Object[]{position, view, parent}, this);
        }
        PassengerViewHolder holder;
        if (view == null) {
            view = inflater.inflate(ctrip.android.hotel.order.R.layout.booking_extras_insured_person_item, parent, false);
            holder = new PassengerViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (PassengerViewHolder) view.getTag();
        }

        // Stored so that onRemoveFinish, which only receives the view, can report which row was
        // removed.
        holder.position = position;

        // A recycled row may still be slid open from its previous position, so its sliding state
        // is reset before rebinding.
        holder.slidingView.reset();
        // With exactly one configured row, false is passed to setShowRemoveAnimator; any other
        // count passes true.
        holder.slidingView.setShowRemoveAnimator(passengerCount != 1);
        holder.slidingView.setOnViewRemoveListener(this);

        // Logged-out users get 10dp of right padding on the content, and members get none.
        if (CtripLoginManager.isMemberLogin()) {
            holder.contentView.setPadding(0, 0, 0, 0);
        } else {
            holder.contentView.setPadding(0, 0, DeviceInfoUtil.getPixelFromDip(10.0F), 0);
        }

        // The content's tag carries the row position and the open button's tag carries the sliding
        // view; onClick reads these back because both views share this adapter as their listener.
        holder.contentView.setTag(position);
        holder.contentView.setOnClickListener(this);

        holder.openButton.setTag(holder.slidingView);
        holder.openButton.setOnClickListener(this);

        // super.getCount is the stored list size, so any position at or beyond it has no passenger
        // and renders as a placeholder.
        if (position >= super.getCount()) { //尚未填写人员的空行
            holder.nameText.setTextColor(0xffc7c7cd);
            holder.idCardText.setTextColor(0xff384050);
            if ("1".equalsIgnoreCase(passengerRole)) {
                holder.nameText.setText("请填写取票人信息");
            } else {
                holder.nameText.setText("请填写被保人信息");
            }
            holder.idCardText.setVisibility(View.GONE);
            holder.birthGenderText.setVisibility(View.GONE);
        } else {
            CtripPassengerModel model = getItem(position);
            holder.nameText.setTextColor(0xff2b2b2b);

            String name = "";
            if (model != null) {
                // When nameEN is empty but both name parts exist, nameEN is written back into the
                // model itself. For example, lastName "Doe" and firstName "Jane" become
                // "Doe/Jane". The Chinese name still wins whenever it is set.
                boolean englishNameComplete = TextUtils.isEmpty(model.nameEN) && !TextUtils.isEmpty(model.lastName) && !TextUtils.isEmpty(model.firstName);
                if (englishNameComplete) {
                    model.nameEN = model.lastName + "/" + model.firstName;
                }
                name = (TextUtils.isEmpty(model.nameCN) ? model.nameEN : model.nameCN);
            }

            holder.nameText.setText(name);

            String idCardStr = "";
            IDCardChildModel idCard1 = null;
            IDCardChildModel idCard2 = null;

            // An empty cardType hides the ID line. A value such as "0|1" splits into two parts, so
            // the type-1 card is preferred and the type-2 card is the fallback. A single "0" or
            // "1" looks only for type 1 or type 2 respectively.
            if (!StringUtil.emptyOrNull(cardType)) {
                if (cardType.split("\\|").length > 1) {
                    idCard1 = InsurancePassengerUtils.findIdCardByType(model.iDCardOperateItemList, 1);
                    idCard2 = InsurancePassengerUtils.findIdCardByType(model.iDCardOperateItemList, 2);
                    // Whenever a type-1 card exists, it is shown whether or not a type-2 card also
                    // exists.
                    if ((idCard1 != null && idCard2 == null) || (idCard1 != null && idCard2 != null)) {
                        idCardStr = idCard1.idCardName + " " + idCard1.iDCardNo;
                    } else if (idCard2 != null && idCard1 == null) {
                        idCardStr = idCard2.idCardName + " " + idCard2.iDCardNo;
                    } else {
                        idCardStr = "";
                    }
                } else {
                    if ("0".equals(cardType)) {
                        idCard1 = InsurancePassengerUtils.findIdCardByType(model.iDCardOperateItemList, 1);
                        if (idCard1 != null) {
                            idCardStr = idCard1.idCardName + " " + idCard1.iDCardNo;
                        }
                    }
                    if ("1".equals(cardType)) {
                        idCard2 = InsurancePassengerUtils.findIdCardByType(model.iDCardOperateItemList, 2);
                        if (idCard2 != null) {
                            idCardStr = idCard2.idCardName + " " + idCard2.iDCardNo;
                        }
                    }
                }
                // The ID line stays visible even with no matching card; it then shows a prompt to
                // complete the information.
                holder.idCardText.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(idCardStr)) {
                    holder.idCardText.setTextColor(0xff808080);
                    holder.idCardText.setText(idCardStr);
                } else {
                    holder.idCardText.setText("信息不完整，请补充");
                    holder.idCardText.setTextColor(0xff384050);
                }
            } else {
                holder.idCardText.setVisibility(View.GONE);
            }
            // birthGenderText is hidden first so that a recycled row does not keep it. It is shown
            // again only when a type-2 card was found without a type-1 card, in which case the
            // name becomes nameCN and nameEN joined and trimmed.
            holder.birthGenderText.setVisibility(View.GONE);
            if (idCard1 == null && idCard2 != null) {
                String passengerCurrentCNName = (model.nameCN + " " + model.nameEN).trim();
                holder.nameText.setText(passengerCurrentCNName);
                String birthday = PassengerAdapter.formatBirthday(model.birthday);
                // A gender of 0 selects the first label, and any other value selects the second.
                String gender = (model.gender == 0 ? "女" : "男");
                holder.birthGenderText.setVisibility(View.VISIBLE);
                holder.birthGenderText.setText(birthday + " " + gender);
            }
        }
        return view;
    }

    private static class PassengerViewHolder {

        private int position;

        private SlidingRemoveView slidingView;

        private View contentView;

        private View openButton;

        private TextView nameText, idCardText, birthGenderText;

        public PassengerViewHolder(View v) {
            this.slidingView = (SlidingRemoveView) v;
            this.contentView = v.findViewById(ctrip.android.hotel.order.R.id.booking_extras_insured_content);
            this.openButton = v.findViewById(ctrip.android.hotel.order.R.id.booking_extras_insured_open);
            this.nameText = v.findViewById(ctrip.android.hotel.order.R.id.booking_extras_insured_name);
            this.idCardText = v.findViewById(ctrip.android.hotel.order.R.id.booking_extras_insured_id_card);
            this.birthGenderText = v.findViewById(ctrip.android.hotel.order.R.id.booking_extras_insured_birth_gender);
        }
    }

    /**
     * Returns the input unchanged unless it is exactly 8 characters. Those 8 characters are split
     * 4-2-2 with hyphens, so "YYYYMMDD" becomes "YYYY-MM-DD".
     */
    private static String formatBirthday(String src) {
        if (ASMUtils.getInterface("a9724ec3945d5a2ac726de87967a2644", 6) != null) {
            return (String) ASMUtils.getInterface("a9724ec3945d5a2ac726de87967a2644", 6).accessFunc(6, new Object[]{src}, null);
        }
        if (TextUtils.isEmpty(src) || src.length() != 8) {
            return src;
        }

        StringBuffer dest = new StringBuffer();
        dest.append(src.substring(0, 4))
                .append("-")
                .append(src.substring(4, 6))
                .append("-")
                .append(src.substring(6, 8));

        return dest.toString();
    }

    @Override
    public void onClick(View view) {
        if (ASMUtils.getInterface("a9724ec3945d5a2ac726de87967a2644", 7) != null) {
            ASMUtils.getInterface("a9724ec3945d5a2ac726de87967a2644", 7).accessFunc(7, new Object[]{view}, this);
            return;
        }
        switch (view.getId()) {
            case ctrip.android.hotel.order.R.id.booking_extras_insured_open:
                SlidingRemoveView slidingView = (SlidingRemoveView) view.getTag();
                slidingView.open();
                break;
            case ctrip.android.hotel.order.R.id.booking_extras_insured_content:
                if (itemClickListener != null) {
                    // The listener receives null for the parent and the view, and 0 as the id;
                    // only the position taken from the tag is meaningful.
                    int position = (Integer) view.getTag();
                    itemClickListener.onItemClick(null, null, position, 0);
                }
                break;
        }
    }

    @Override
    public void onRemoveFinish(SlidingRemoveView v) {
        if (ASMUtils.getInterface("a9724ec3945d5a2ac726de87967a2644", 8) != null) {
            ASMUtils.getInterface("a9724ec3945d5a2ac726de87967a2644", 8).accessFunc(8, new Object[]{v}, this);
            return;
        }
        // v is the row's root view, and getView stored the holder in the root's tag, so the
        // holder's position is that of the last bind.
        if (removeListener != null) {
            PassengerViewHolder holder = (PassengerViewHolder) v.getTag();
            removeListener.onItemRemoved(PassengerAdapter.this, holder.position);
        }
    }

    public void setRemoveListener(ItemRemoveListener listener) {
        if (ASMUtils.getInterface("a9724ec3945d5a2ac726de87967a2644", 9) != null) {
            ASMUtils.getInterface("a9724ec3945d5a2ac726de87967a2644", 9).accessFunc(9, new Object[]{listener}, this);
            return;
        }
        removeListener = listener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        if (ASMUtils.getInterface("a9724ec3945d5a2ac726de87967a2644", 10) != null) {
            ASMUtils.getInterface("a9724ec3945d5a2ac726de87967a2644", 10).accessFunc(10, new Object[]{listener}, this);
            return;
        }
        itemClickListener = listener;
    }

    /**
     * Receives this adapter and the position of a row whose swipe-removal finished; the adapter's
     * data is not changed by the adapter itself.
     */
    public interface ItemRemoveListener {
        void onItemRemoved(BaseAdapter adapter, int position);
    }
}
