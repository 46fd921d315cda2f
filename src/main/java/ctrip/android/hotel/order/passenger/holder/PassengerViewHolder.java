/*
 * Renders one passenger row. bind caches the row's child views; bindData then hides the detail
 * lines, fills name, ID card, birthday and gender according to the flag bits or field-code list,
 * and sets the check mark, background and action-icon click target. The fill and bind helpers read
 * the passenger set by bindData and format text in one static StringBuilder shared by all holders.
 * Missing data shows a fixed prompt, in warningText or, in flag modes, in the ID or birthday line.
 * Every method but the constructor runs an ASMUtils handler instead of its body when one is
 * registered for its index.
 */
package ctrip.android.hotel.order.passenger.holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.R;
import ctrip.android.hotel.order.passenger.ListenerHolder;
import ctrip.android.hotel.order.passenger.SelectedPassengers;
import ctrip.android.hotel.order.passenger.PassengerUtils;
import ctrip.android.personinfo.idcard.IDCardChildModel;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Common holder for passenger list items.
 *
 */
public class PassengerViewHolder {

    /**
     * Row root view; bind tags it with this holder and bindData recolours its background.
     */
    protected View rootView;

    /**
     * Selection mark; bindData picks a square or circle image by the selection limit and sets its
     * selected state.
     */
    protected ImageView checkBox;

    /**
     * Target of showIncomplete; resetViews hides it before each bind, so a prompt only shows when
     * the current passenger fails a check.
     */
    protected TextView warningText;

    /**
     * bindData stores the bound passenger as this icon's tag and attaches the ListenerHolder click
     * listener to it.
     */
    protected ImageView actionIcon;

    protected TextView nameText;

    /**
     * Shows the first-type ID card, or in the flag-based modes the incomplete prompt when no
     * usable card exists.
     */
    protected TextView firstIdText;

    protected TextView secondIdText;

    /**
     * Holds the birthday, the gender label, or both, and in fillBirthdayLine the incomplete
     * prompt.
     */
    protected TextView birthdayText;

    /**
     * Mode bits tested in bindData; bit 8 only takes effect with a non-empty filterTypes,
     * otherwise the lower bits decide.
     */
    private int flags;

    /**
     * Field codes read by applyFilters; only presence is tested, so order and duplicates make no
     * difference.
     */
    private ArrayList<Integer> filterTypes = new ArrayList<>();

    /**
     * Passenger being rendered; every fill helper reads it, so bindData or a bindX method must set
     * it before any helper runs.
     */
    protected CtripPassengerModel passenger;

    /**
     * Scratch buffer shared by all holder instances; each user clears it before appending, so
     * calls must stay on one thread and never interleave.
     */
    protected static final StringBuilder sBuilder = new StringBuilder();

    /**
     * Values normally come from PassengerHolderFactory.create, so all holders from one factory
     * share one mode and the same filter list.
     */
    public PassengerViewHolder(int flags, ArrayList<Integer> filterTypes) {
        this.flags = flags;
        this.filterTypes = filterTypes;
    }

    /**
     * Must run before bindData, since every other method dereferences the views looked up here.
     */
    public void bind(View rootView) {
        if (ASMUtils.getInterface("bfd1eeca7b3472e9720304e24576202c", 1) != null) {
            ASMUtils.getInterface("bfd1eeca7b3472e9720304e24576202c", 1).accessFunc(1, new Object[]{rootView}, this);
            return;
        }

        this.rootView = rootView;
        // Tagging the root with this holder lets code that holds only the view get the holder
        // back.
        rootView.setTag(this);
        checkBox = (ImageView) rootView.findViewById(R.id.passenger_item_select_check);
        actionIcon = (ImageView) rootView.findViewById(R.id.passenger_item_action_icon);
        nameText = (TextView) rootView.findViewById(R.id.passenger_item_name);
        firstIdText = (TextView) rootView.findViewById(R.id.passenger_item_first_id);
        secondIdText = (TextView) rootView.findViewById(R.id.passenger_item_second_id);
        birthdayText = (TextView) rootView.findViewById(R.id.passenger_item_birthday);
        warningText = (TextView) rootView.findViewById(R.id.passenger_item_warning);

        // Starts the row with all text lines hidden, so a fresh view shows only what bindData
        // later turns on.
        resetViews();

    }

    /**
     * shouldHigligthPassengers is read only for a checked passenger but must then be non-null; a
     * null selectedPassenger or listenerHolder skips the selection styling or the click hookup.
     */
    public void bindData(CtripPassengerModel passengerModel, SelectedPassengers selectedPassenger, ListenerHolder listenerHolder, List<CtripPassengerModel> shouldHigligthPassengers) {

        if (ASMUtils.getInterface("bfd1eeca7b3472e9720304e24576202c", 2) != null) {
            ASMUtils.getInterface("bfd1eeca7b3472e9720304e24576202c", 2).accessFunc(2, new Object[]{passengerModel, selectedPassenger,listenerHolder,shouldHigligthPassengers}, this);
            return;
        }

        passenger = passengerModel;

        // Hides lines left visible by an earlier passenger when the same holder is bound again.
        resetViews();

        // flag bits: 8 = custom field list, 1 = first id card, 2 = second id card, 4 = name only
        if ((flags & 8) != 0 && filterTypes != null && !filterTypes.isEmpty()) {
            // Field-code mode ignores the lower flag bits entirely.
            applyFilters(passengerModel, filterTypes);
        } else {
            // Both ID bits outrank either alone, and bits 1 and 2 outrank bit 4: flags 7 goes to
            // bindPreferred, 5 to bindPrimary, 6 to bindSecondary. Flags 9 with an empty filter
            // list also reaches bindPrimary, while 8 alone matches nothing and leaves the lines
            // hidden.
            if ((flags & 3) == 3) {
                bindPreferred(passengerModel);
            } else if ((flags & 1) != 0) {
                bindPrimary(passengerModel);
            } else if ((flags & 2) != 0) {
                bindSecondary(passengerModel);
            } else if ((flags & 4) != 0) {
                bindNameOnly(passengerModel);
            }
        }

        if (selectedPassenger != null) {
            boolean checked = selectedPassenger.containsPassenger(passengerModel);
            // Square mark for multi-select (limit above 1), circle for single-select.
            int unCheckRes = selectedPassenger.getMaxCount() > 1 ? R.drawable.passenger_uncheck_square : R.drawable.passenger_uncheck_circle;
            checkBox.setImageResource(unCheckRes);
            checkBox.setSelected(checked);
            // update background color

            int backgroundColor = Color.parseColor("#ffffff");
            // The highlight colour applies only when the passenger is both checked and listed in
            // shouldHigligthPassengers; every other row gets white, which also clears a highlight
            // left from a previous bind.
            if (checked) {
                if (shouldHigligthPassengers.contains(passengerModel)) {
                    backgroundColor = Color.parseColor("#fff9e6");
                }
            }
            rootView.setBackgroundColor(backgroundColor);
        }


        if (listenerHolder != null) {
            // The icon's tag carries the passenger, since the shared listener receives only the
            // clicked view.
            actionIcon.setTag(passengerModel);
            actionIcon.setOnClickListener(listenerHolder.clickListener);
        }

    }

    /**
     * Hides the five text lines but leaves the check mark, action icon and background alone;
     * bindData sets those only when its matching argument is non-null.
     */
    private void resetViews() {
        if (ASMUtils.getInterface("bfd1eeca7b3472e9720304e24576202c", 3) != null) {
            ASMUtils.getInterface("bfd1eeca7b3472e9720304e24576202c", 3).accessFunc(3, new Object[0], this);
            return;
        }

        nameText.setVisibility(View.GONE);
        birthdayText.setVisibility(View.GONE);
        secondIdText.setVisibility(View.GONE);
        firstIdText.setVisibility(View.GONE);
        warningText.setVisibility(View.GONE);
    }

    // field codes: 3 = combined name, 1 = Chinese name, 2 = English name, 13 = first id card,
    // 14 = second id card, 6 = birthday, 8 = gender, 11 = phone
    private void applyFilters(CtripPassengerModel passenger, ArrayList<Integer> filters) {
        if (ASMUtils.getInterface("bfd1eeca7b3472e9720304e24576202c", 4) != null) {
            ASMUtils.getInterface("bfd1eeca7b3472e9720304e24576202c", 4).accessFunc(4, new Object[]{passenger,filters}, this);
            return;
        }

        // Kept in step with the argument so the fill helpers, which read the field, see the same
        // passenger.
        this.passenger = passenger;
        boolean result = true;

        // Code 3 outranks 1 and 2; with no name code at all, no name is shown and result stays
        // true.
        if (filters.contains(3)) {
            result &= fillCombinedName();
        } else {
            if (filters.contains(1) && filters.contains(2)) {
                // Needs both names; a missing one fails the whole name step.
                result &= fillFullName();
            } else {
                if (filters.contains(1)) {
                    // noIgnore true makes an empty name a failure rather than an empty line.
                    result &= fillChineseName(true);
                } else if (filters.contains(2)) {
                    result &= fillEnglishName(true);
                }
            }
        }


        // A failed name step still writes the combined name into nameText; showIncomplete may run
        // twice here, which only reapplies the same text.
        if (!result) {
            fillCombinedName();
            showIncomplete();
        }

        // Codes 13 and 14 together need just one usable card, with the first type preferred;
        // either code alone requires that card.
        if (result && filters.contains(13) && filters.contains(14)) {
            result &= fillBothIdCards();
        } else if (result && filters.contains(13)) {
            result &= fillFirstIdCard();
        } else if (result && filters.contains(14)) {
            result &= fillSecondIdCard();
        }

        // Birthday and gender both go into birthdayText; with 6 and 8 together they share one
        // line, date first.
        if (result && filters.contains(6) && filters.contains(8)) {
            result &= fillBirthdayAndGender();
        } else if (result && filters.contains(6)) {
            result &= fillBirthday();
        } else if (result && filters.contains(8)) {
            result &= fillGender();
        }

        // Phone is checked last and only validated; no phone text is displayed.
        if (result && filters.contains(11)) {
            result &= fillPhone();
        }


    }

    /**
     * Returns false and shows the prompt when mobilephone is null or empty, otherwise true; the
     * buffer is filled and cleared without writing any view.
     */
    private boolean fillPhone() {
        if (ASMUtils.getInterface("bfd1eeca7b3472e9720304e24576202c", 5) != null) {
            return (boolean) ASMUtils.getInterface("bfd1eeca7b3472e9720304e24576202c", 5).accessFunc(5, new Object[]{}, this);
        }

        sBuilder.setLength(0);
        boolean result;
        if (TextUtils.isEmpty(passenger.mobilephone)) {
            showIncomplete();
            result = false;
        } else {
            sBuilder.append(passenger.mobilephone);
            sBuilder.setLength(0);
            result = true;
        }
        return result;
    }

    /**
     * Fails for any gender other than 0 or 1, because genderLabel returns an empty string for
     * those; on success the label goes into birthdayText.
     */
    private boolean fillGender() {
        if (ASMUtils.getInterface("bfd1eeca7b3472e9720304e24576202c", 6) != null) {
            return (boolean) ASMUtils.getInterface("bfd1eeca7b3472e9720304e24576202c", 6).accessFunc(6, new Object[]{}, this);
        }

        sBuilder.setLength(0);
        boolean result = false;
        if (TextUtils.isEmpty(genderLabel(passenger.gender))) {
            showIncomplete();
        } else {
            sBuilder.append(genderLabel(passenger.gender));
            birthdayText.setVisibility(View.VISIBLE);
            birthdayText.setText(sBuilder.toString());
            sBuilder.setLength(0);
            result = true;
        }
        return result;
    }

    /**
     * A birthday of "00010101" counts as missing; any other value is passed to
     * PassengerUtils.formatDate and shown in birthdayText.
     */
    private boolean fillBirthday() {
        if (ASMUtils.getInterface("bfd1eeca7b3472e9720304e24576202c", 7) != null) {
            return (boolean) ASMUtils.getInterface("bfd1eeca7b3472e9720304e24576202c", 7).accessFunc(7, new Object[]{}, this);
        }

        sBuilder.setLength(0);
        boolean result = false;
        if ("00010101".equals(passenger.birthday)) {
            showIncomplete();
        } else {
            sBuilder.append(PassengerUtils.formatDate(passenger.birthday));
            birthdayText.setVisibility(View.VISIBLE);
            birthdayText.setText(sBuilder.toString());
            sBuilder.setLength(0);
            result = true;
        }
        return result;
    }

    /**
     * Fails if the birthday is "00010101" or the gender has no label; on success it shows the
     * formatted date, a space and the label, for example a date followed by 男 for gender 1.
     */
    private boolean fillBirthdayAndGender() {
        if (ASMUtils.getInterface("bfd1eeca7b3472e9720304e24576202c", 8) != null) {
            return (boolean) ASMUtils.getInterface("bfd1eeca7b3472e9720304e24576202c", 8).accessFunc(8, new Object[]{}, this);
        }

        sBuilder.setLength(0);
        boolean result = false;
        if ("00010101".equals(passenger.birthday) || TextUtils.isEmpty(genderLabel(passenger.gender))) {
            showIncomplete();
        } else {
            sBuilder.append(PassengerUtils.formatDate(passenger.birthday)).append(" ").append(genderLabel(passenger.gender));
            birthdayText.setVisibility(View.VISIBLE);
            birthdayText.setText(sBuilder.toString());
            sBuilder.setLength(0);
            result = true;
        }
        return result;
    }

    /**
     * Looks up the card with iDCardType 2; succeeds only when PassengerUtils.hasIdCardNo accepts
     * it, and then writes it to secondIdText.
     */
    private boolean fillSecondIdCard() {
        if (ASMUtils.getInterface("bfd1eeca7b3472e9720304e24576202c", 9) != null) {
            return (boolean) ASMUtils.getInterface("bfd1eeca7b3472e9720304e24576202c", 9).accessFunc(9, new Object[]{}, this);
        }

        IDCardChildModel secondIdCard = findIdCardByType(2);
        boolean result = false;
        if (PassengerUtils.hasIdCardNo(secondIdCard)) {
            bindIdCardText(secondIdText, secondIdCard);
            result = true;
        } else {
            showIncomplete();
        }
        return result;
    }

    /**
     * Same as fillSecondIdCard, but for type 1 and firstIdText.
     */
    private boolean fillFirstIdCard() {
        if (ASMUtils.getInterface("bfd1eeca7b3472e9720304e24576202c", 10) != null) {
            return (boolean) ASMUtils.getInterface("bfd1eeca7b3472e9720304e24576202c", 10).accessFunc(10, new Object[]{}, this);
        }

        IDCardChildModel firstIdCard = findIdCardByType(1);
        boolean result = true;
        if (PassengerUtils.hasIdCardNo(firstIdCard)) {
            bindIdCardText(firstIdText, firstIdCard);
        } else {
            showIncomplete();
            result = false;
        }
        return result;
    }

    /**
     * Shows at most one card: type 1 when it has a number, else type 2. It fails with the prompt
     * only when neither qualifies, so a passenger with just a second-type card still passes.
     */
    private boolean fillBothIdCards() {
        if (ASMUtils.getInterface("bfd1eeca7b3472e9720304e24576202c", 11) != null) {
            return (boolean) ASMUtils.getInterface("bfd1eeca7b3472e9720304e24576202c", 11).accessFunc(11, new Object[]{}, this);
        }

        IDCardChildModel firstIdCard = findIdCardByType(1);
        IDCardChildModel secondIdCard = findIdCardByType(2);
        boolean result = false;
        if (PassengerUtils.hasIdCardNo(firstIdCard)) {
            bindIdCardText(firstIdText, firstIdCard);
            result = true;
        } else if (PassengerUtils.hasIdCardNo(secondIdCard)) {
            bindIdCardText(secondIdText, secondIdCard);
            result = true;
        } else {
            showIncomplete();
        }
        return result;
    }

    /**
     * Sets the fixed incomplete-information prompt; calling it repeatedly has the same effect as
     * calling it once.
     */
    private void showIncomplete() {
        if (ASMUtils.getInterface("bfd1eeca7b3472e9720304e24576202c", 12) != null) {
            ASMUtils.getInterface("bfd1eeca7b3472e9720304e24576202c", 12).accessFunc(12, new Object[]{}, this);
            return;
        }

        warningText.setText("信息不完整，请补充");
        warningText.setVisibility(View.VISIBLE);
    }

    /**
     * Both nameCN and nameEN must be non-empty; the displayed text is the Chinese name, a space,
     * then the English name.
     */
    private boolean fillFullName() {
        if (ASMUtils.getInterface("bfd1eeca7b3472e9720304e24576202c", 13) != null) {
            return (boolean) ASMUtils.getInterface("bfd1eeca7b3472e9720304e24576202c", 13).accessFunc(13, new Object[]{}, this);
        }

        boolean result = false;
        if (StringUtil.emptyOrNull(passenger.nameCN) || StringUtil.emptyOrNull(passenger.nameEN)) {
            showIncomplete();
        } else {
            sBuilder.setLength(0);
            sBuilder.append(passenger.nameCN).append(" ").append(passenger.nameEN);
            nameText.setText(sBuilder.toString());
            sBuilder.setLength(0);
            nameText.setVisibility(View.VISIBLE);
            result = true;
        }
        return result;
    }


    /**
     * Shows only the combined name; the ID and birthday lines stay hidden.
     */
    private void bindNameOnly(CtripPassengerModel passengerModel) {
        if (ASMUtils.getInterface("bfd1eeca7b3472e9720304e24576202c", 14) != null) {
            ASMUtils.getInterface("bfd1eeca7b3472e9720304e24576202c", 14).accessFunc(14, new Object[]{passengerModel}, this);
            return;
        }

        passenger = passengerModel;
        fillCombinedName();
        birthdayText.setVisibility(View.GONE);
        secondIdText.setVisibility(View.GONE);
        firstIdText.setVisibility(View.GONE);
    }

    /**
     * Used when both ID bits are set. A usable type-1 card shows the Chinese name and that card;
     * otherwise a usable type-2 card shows the combined name, that card and the birthday line;
     * otherwise the combined name appears with the prompt in firstIdText while warningText stays
     * hidden.
     */
    public void bindPreferred(CtripPassengerModel passenger) {
        if (ASMUtils.getInterface("bfd1eeca7b3472e9720304e24576202c", 15) != null) {
            ASMUtils.getInterface("bfd1eeca7b3472e9720304e24576202c", 15).accessFunc(15, new Object[]{passenger}, this);
            return;
        }

        this.passenger = passenger;

        IDCardChildModel firstIdCard = findIdCardByType(1);
        IDCardChildModel secondIdCard = findIdCardByType(2);
        if (PassengerUtils.hasIdCardNo(firstIdCard)) {
            // noIgnore is false here, so an empty or null Chinese name does not trigger the
            // prompt.
            bindChineseNameOnly();
            bindIdCardText(firstIdText, firstIdCard);
            birthdayText.setVisibility(View.GONE);
            secondIdText.setVisibility(View.GONE);
        } else if (PassengerUtils.hasIdCardNo(secondIdCard)) {
            fillCombinedName();
            bindIdCardText(secondIdText, secondIdCard);
            firstIdText.setVisibility(View.GONE);
            fillBirthdayLine();
        } else {
            fillCombinedName();
            // In the flag-based modes the prompt goes into the ID line instead of warningText.
            firstIdText.setVisibility(View.VISIBLE);
            firstIdText.setText("信息不完整，请补充");
            birthdayText.setVisibility(View.GONE);
            secondIdText.setVisibility(View.GONE);
        }
    }

    /**
     * Second-type-card-only variant of bindPreferred: with a usable card it shows the combined
     * name, the card and the birthday line; without one, the combined name and the prompt in
     * firstIdText.
     */
    public void bindSecondary(CtripPassengerModel passenger) {
        if (ASMUtils.getInterface("bfd1eeca7b3472e9720304e24576202c", 16) != null) {
            ASMUtils.getInterface("bfd1eeca7b3472e9720304e24576202c", 16).accessFunc(16, new Object[]{passenger}, this);
            return;
        }
        this.passenger = passenger;

        IDCardChildModel secondIdCard = findIdCardByType(2);
        if (PassengerUtils.hasIdCardNo(secondIdCard)) {
            fillCombinedName();
            bindIdCardText(secondIdText, secondIdCard);
            firstIdText.setVisibility(View.GONE);
            fillBirthdayLine();
        } else {
            fillCombinedName();
            firstIdText.setVisibility(View.VISIBLE);
            firstIdText.setText("信息不完整，请补充");
            birthdayText.setVisibility(View.GONE);
            secondIdText.setVisibility(View.GONE);
        }

    }

    /**
     * First-type-card-only variant: a usable card shows the Chinese name and the card, otherwise
     * the combined name and the prompt in firstIdText; the birthday line is never shown.
     */
    public void bindPrimary(CtripPassengerModel passenger) {
        if (ASMUtils.getInterface("bfd1eeca7b3472e9720304e24576202c", 17) != null) {
            ASMUtils.getInterface("bfd1eeca7b3472e9720304e24576202c", 17).accessFunc(17, new Object[]{passenger}, this);
            return;
        }

        this.passenger = passenger;

        IDCardChildModel firstIdCard = findIdCardByType(1);
        if (PassengerUtils.hasIdCardNo(firstIdCard)) {
            bindChineseNameOnly();
            bindIdCardText(firstIdText, firstIdCard);
            birthdayText.setVisibility(View.GONE);
            secondIdText.setVisibility(View.GONE);
        } else {
            fillCombinedName();
            firstIdText.setVisibility(View.VISIBLE);
            firstIdText.setText("信息不完整，请补充");
            birthdayText.setVisibility(View.GONE);
            secondIdText.setVisibility(View.GONE);
        }

    }

    /**
     * Always shows nameCN, a space and nameEN without checking either, and always returns true, so
     * it never fails a step in applyFilters.
     */
    private boolean fillCombinedName() {
        if (ASMUtils.getInterface("bfd1eeca7b3472e9720304e24576202c", 18) != null) {
            return (boolean) ASMUtils.getInterface("bfd1eeca7b3472e9720304e24576202c", 18).accessFunc(18, new Object[]{}, this);
        }

        sBuilder.setLength(0);
        sBuilder.append(passenger.nameCN).append(" ").append(passenger.nameEN);
        nameText.setText(sBuilder.toString());
        sBuilder.setLength(0);
        nameText.setVisibility(View.VISIBLE);
        return true;
    }

    /**
     * Shows nameCN without the emptiness check, so it cannot trigger the prompt.
     */
    private void bindChineseNameOnly() {

        if (ASMUtils.getInterface("bfd1eeca7b3472e9720304e24576202c", 19) != null) {
            ASMUtils.getInterface("bfd1eeca7b3472e9720304e24576202c", 19).accessFunc(19, new Object[]{}, this);
            return;
        }

        fillChineseName(false);

    }

    /**
     * noIgnore true turns an empty or null name into a failure with the prompt; false shows
     * whatever the field holds.
     */
    private boolean fillChineseName(boolean noIgnore) {
        if (ASMUtils.getInterface("bfd1eeca7b3472e9720304e24576202c", 20) != null) {
            return (boolean) ASMUtils.getInterface("bfd1eeca7b3472e9720304e24576202c", 20).accessFunc(20, new Object[]{new Byte(noIgnore ? (byte) 1 : (byte) 0)}, this);
        }

        return fillNameText(passenger.nameCN, noIgnore);
    }

    private boolean fillEnglishName(boolean noIgnore) {
        if (ASMUtils.getInterface("bfd1eeca7b3472e9720304e24576202c", 21) != null) {
            return (boolean) ASMUtils.getInterface("bfd1eeca7b3472e9720304e24576202c", 21).accessFunc(21, new Object[]{new Byte(noIgnore ? (byte) 1 : (byte) 0)}, this);
        }

        return fillNameText(passenger.nameEN, noIgnore);
    }

    /**
     * Example: an empty name with noIgnore true shows the prompt and returns false; with noIgnore
     * false, nameText becomes visible with that name and true is returned.
     */
    private boolean fillNameText(String name, boolean noIgnore) {
        if (ASMUtils.getInterface("bfd1eeca7b3472e9720304e24576202c", 22) != null) {
            return (boolean) ASMUtils.getInterface("bfd1eeca7b3472e9720304e24576202c", 22).accessFunc(22, new Object[]{name,
                    new Byte(noIgnore ? (byte) 1 : (byte) 0)}, this);
        }

        if (noIgnore && StringUtil.emptyOrNull(name)) {
            showIncomplete();
        } else {
            sBuilder.setLength(0);
            sBuilder.append(name);
            nameText.setText(sBuilder.toString());
            sBuilder.setLength(0);
            nameText.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    /**
     * Always makes the birthday line visible. It shows the prompt text in place of the date when
     * the birthday is "00010101" or the gender has no label; otherwise it shows the formatted
     * date, a space and the gender label. Unlike fillBirthdayAndGender, it never touches
     * warningText and returns nothing.
     */
    private void fillBirthdayLine() {
        if (ASMUtils.getInterface("bfd1eeca7b3472e9720304e24576202c", 23) != null) {
            ASMUtils.getInterface("bfd1eeca7b3472e9720304e24576202c", 23).accessFunc(23, new Object[]{}, this);
            return;
        }

        sBuilder.setLength(0);
        if ("00010101".equals(passenger.birthday)) {
            sBuilder.append("信息不完整，请补充");
        } else {
            String gender = genderLabel(passenger.gender);
            if (TextUtils.isEmpty(gender)) {
                sBuilder.append("信息不完整，请补充");
            } else {
                sBuilder.append(PassengerUtils.formatDate(passenger.birthday)).append(" ").append(gender);
            }
        }
        birthdayText.setVisibility(View.VISIBLE);
        birthdayText.setText(sBuilder.toString());
        sBuilder.setLength(0);
    }

    /**
     * A null card hides the line; otherwise the line shows the card name, a space and the number.
     * The buffer is left holding this text, and every other user clears it before appending.
     */
    private void bindIdCardText(TextView idText, IDCardChildModel model) {

        if (ASMUtils.getInterface("bfd1eeca7b3472e9720304e24576202c", 24) != null) {
            ASMUtils.getInterface("bfd1eeca7b3472e9720304e24576202c", 24).accessFunc(24, new Object[]{idText, model}, this);
            return;
        }

        idText.setVisibility(model == null ? View.GONE : View.VISIBLE);
        if (model != null) {
            sBuilder.setLength(0);
            sBuilder.append(model.idCardName).append(" ");
            sBuilder.append(model.iDCardNo);
            idText.setText(sBuilder.toString());
        }
    }

    /**
     * Scans passenger.iDCardOperateItemList and returns the first entry whose iDCardType matches,
     * or null when none does; the list itself must be non-null or the loop throws.
     */
    private IDCardChildModel findIdCardByType(int type) {

        if (ASMUtils.getInterface("bfd1eeca7b3472e9720304e24576202c", 25) != null) {
            return (IDCardChildModel) ASMUtils.getInterface("bfd1eeca7b3472e9720304e24576202c", 25).accessFunc(25, new Object[]{type}, this);
        }

        for (IDCardChildModel idModel : passenger.iDCardOperateItemList) {
            if (idModel.iDCardType == type) {
                return idModel;
            }
        }
        return null;
    }

    /**
     * Maps 0 to 女 (female) and 1 to 男 (male); every other value gives the empty string, which
     * callers treat as a missing gender. Because the method is static, its handler call passes
     * null instead of this.
     */
    private static String genderLabel(int gender) {

        if (ASMUtils.getInterface("bfd1eeca7b3472e9720304e24576202c", 26) != null) {
            return (String) ASMUtils.getInterface("bfd1eeca7b3472e9720304e24576202c", 26).accessFunc(26, new Object[]{gender}, null);
        }

        return gender == 0 ? "女" : (gender == 1 ? "男" : "");
    }

}
