/*
 * Builds and drives a passenger entry form inside a caller-supplied ViewGroup: a PassengerKind
 * model lists FieldGroups, and each group's type picks one FormItem handler from a fixed map that
 * inflates its rows and writes edits back. setModel and setContainer only hand each handler its
 * group. setFormData inflates a labelled wrapper per group, finds or creates that group's
 * ContentValues in PassengerValues, and binds the handler to both, so typing, date picks and radio
 * choices update the shared form data in place. Setters for name, contact and single text push
 * values into fields that are already rendered, and validate and highlightItems pass results
 * between the model and the handlers. Apart from the constructor, each method and listener first
 * asks ASMUtils.getInterface for a handler under a fixed id and index; when one comes back, the
 * call goes to its accessFunc and the body is skipped.
 */
package ctrip.android.hotel.order.passenger;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.text.CtripEditText;
import ctrip.android.basebusiness.ui.wheeldatepicker.CtripWheelDatePickDialog;
import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.passenger.form.FieldGroup;
import ctrip.android.hotel.order.passenger.form.FieldGroup.FieldEntry;
import ctrip.android.hotel.order.passenger.form.PassengerKind;
import ctrip.android.hotel.order.passenger.form.PassengerValues;
import ctrip.android.hotel.order.passenger.validator.ValidationRules;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The model, container and formData fields are state shared by every method. setFormData reads the
 * model and the container directly, so both must be set before it runs.
 */
public class PassengerFormView {

    private ViewGroup container;
    private PassengerKind model;
    private PassengerValues formData;

    /**
     * Keys are FieldGroup.type values: 1 is multi-field, 3 is plain rows, 4 is radio, 5 is date
     * and 6 is a single field. Key 2 stays empty until putItemHandler fills it. Each type has a
     * single handler, so two groups of the same type would rebind the same instance, and the later
     * group would own its field and values.
     */
    private Map<Integer, FormItem> itemViews = new HashMap<Integer, FormItem>();

    public PassengerFormView() {
        itemViews.put(1, new MultiFieldFormItem());
        itemViews.put(3, new EmptyFormItem());
        itemViews.put(4, new RadioFormItem());
        itemViews.put(5, new DateFormItem());
        itemViews.put(6, new SingleFieldFormItem());
    }

    public void setVisible(boolean visible) {
        if (ASMUtils.getInterface("43bea313e30a8e173e3a47e1f4a7d08c", 1) != null) {
            // The boolean is boxed as a Byte holding 1 or 0 for the forwarded call.
            ASMUtils.getInterface("43bea313e30a8e173e3a47e1f4a7d08c", 1).accessFunc(1, new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // GONE removes the form from layout entirely, not just from view.
        container.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public ViewGroup getContainer() {
        return ASMUtils.getInterface("43bea313e30a8e173e3a47e1f4a7d08c", 2) != null ? (ViewGroup) ASMUtils.getInterface("43bea313e30a8e173e3a47e1f4a7d08c", 2).accessFunc(2, new Object[0], this) : container;
    }

    public boolean isVisible() {
        if (ASMUtils.getInterface("43bea313e30a8e173e3a47e1f4a7d08c", 3) != null) {
            return (boolean) ASMUtils.getInterface("43bea313e30a8e173e3a47e1f4a7d08c", 3).accessFunc(3, new Object[0], this);
        }

        return container.getVisibility() == View.VISIBLE;
    }

    public boolean isBaseInfoFilled() {
        if (ASMUtils.getInterface("43bea313e30a8e173e3a47e1f4a7d08c", 4) != null) {
            return (boolean) ASMUtils.getInterface("43bea313e30a8e173e3a47e1f4a7d08c", 4).accessFunc(4, new Object[0], this);
        }

        // Only the type-1 group's data0 entry counts. hasValue is false when that group declares
        // no data0, so such a group never reports as filled.
        MultiFieldFormItem base = (MultiFieldFormItem) itemViews.get(1);
        return base.hasValue("data0");
    }

    public boolean isContactFilled() {
        if (ASMUtils.getInterface("43bea313e30a8e173e3a47e1f4a7d08c", 5) != null) {
            return (boolean) ASMUtils.getInterface("43bea313e30a8e173e3a47e1f4a7d08c", 5).accessFunc(5, new Object[0], this);
        }

        MultiFieldFormItem base = (MultiFieldFormItem) itemViews.get(1);
        // Both keys must be declared by the group and hold entered text.
        return base.hasValue("data1")
                && base.hasValue("data2");
    }

    public void setNameText(String text) {
        if (ASMUtils.getInterface("43bea313e30a8e173e3a47e1f4a7d08c", 6) != null) {
            ASMUtils.getInterface("43bea313e30a8e173e3a47e1f4a7d08c", 6).accessFunc(6, new Object[]{text}, this);
            return;
        }

        // A null text leaves the field untouched rather than clearing it.
        if (text == null) return;

        MultiFieldFormItem base = (MultiFieldFormItem) itemViews.get(1);
        base.setFirstFieldText(text);
    }

    public void setContactTexts(String contactName, String contactPhone) {
        if (ASMUtils.getInterface("43bea313e30a8e173e3a47e1f4a7d08c", 7) != null) {
            ASMUtils.getInterface("43bea313e30a8e173e3a47e1f4a7d08c", 7).accessFunc(7, new Object[]{contactName, contactPhone}, this);
            return;
        }

        // If either value is null, both fields are skipped. Empty strings are written as they are,
        // which is how a caller clears them.
        if (contactName == null || contactPhone == null) return;

        MultiFieldFormItem base = (MultiFieldFormItem) itemViews.get(1);
        base.setContactFieldTexts(contactName, contactPhone);
    }

    public void setSingleText(String text) {
        if (ASMUtils.getInterface("43bea313e30a8e173e3a47e1f4a7d08c", 8) != null) {
            ASMUtils.getInterface("43bea313e30a8e173e3a47e1f4a7d08c", 8).accessFunc(8, new Object[]{text}, this);
            return;
        }

        if (text == null) return;

        // Targets the type-6 handler, which writes into the first row built by its renderItems.
        SingleFieldFormItem nationality = (SingleFieldFormItem) itemViews.get(6);
        nationality.setSingleFieldText(text);
    }


    public void setModel(PassengerKind model) {

        if (ASMUtils.getInterface("43bea313e30a8e173e3a47e1f4a7d08c", 9) != null) {
            ASMUtils.getInterface("43bea313e30a8e173e3a47e1f4a7d08c", 9).accessFunc(9, new Object[]{model}, this);
            return;
        }

        this.model = model;

        // Rebuilding only hands groups to handlers, and only when a container is already set; the
        // visible rows appear later in setFormData.
        rebuildItems();
    }

    public PassengerValues getFormData() {
        return ASMUtils.getInterface("43bea313e30a8e173e3a47e1f4a7d08c", 10) != null ? (PassengerValues) ASMUtils.getInterface("43bea313e30a8e173e3a47e1f4a7d08c", 10).accessFunc(10, new Object[0], this) : formData;
    }

    /**
     * Highlights the form items of the given kinds.
     *
     * @param kinds list of kinds
     */
    public void highlightItems(List<Integer> kinds) {
        if (ASMUtils.getInterface("43bea313e30a8e173e3a47e1f4a7d08c", 11) != null) {
            ASMUtils.getInterface("43bea313e30a8e173e3a47e1f4a7d08c", 11).accessFunc(11, new Object[]{kinds}, this);
            return;
        }

        // Each Integer is used as a FieldGroup type key into itemViews, so callers pass group
        // types, not positions in the form.
        for (int index : kinds) {
            FormItem item = itemViews.get(index);
            item.highlight();
        }
    }

    public PassengerKind getModel() {
        return ASMUtils.getInterface("43bea313e30a8e173e3a47e1f4a7d08c", 12) != null ? (PassengerKind) ASMUtils.getInterface("43bea313e30a8e173e3a47e1f4a7d08c", 12).accessFunc(12, new Object[0], this) : model;
    }

    public void putItemHandler(FormItem itemHandler) {
        if (ASMUtils.getInterface("43bea313e30a8e173e3a47e1f4a7d08c", 13) != null) {
            ASMUtils.getInterface("43bea313e30a8e173e3a47e1f4a7d08c", 13).accessFunc(13, new Object[]{itemHandler}, this);
            return;
        }

        // The supplied handler serves type-2 groups and replaces any earlier one. It must be in
        // place before a model with type-2 groups is rebuilt or rendered, because rebuildItems and
        // setFormData look handlers up by type.
        itemViews.put(2, itemHandler);
    }


    private void rebuildItems() {
        if (ASMUtils.getInterface("43bea313e30a8e173e3a47e1f4a7d08c", 14) != null) {
            ASMUtils.getInterface("43bea313e30a8e173e3a47e1f4a7d08c", 14).accessFunc(14, new Object[0], this);
            return;
        }

        // Without a container nothing happens. With a container the model is read directly, so
        // setModel has to come before setContainer.
        if (container == null) return;

        // Drops views left by an earlier setFormData; handlers hold only their new group until
        // setFormData runs again.
        container.removeAllViews();

        List<FieldGroup> fields = model.getFieldGroups();

        for (FieldGroup field : fields) {
            FormItem item = itemViews.get(field.type);
            // setItem is private to FormItem but callable here because both are nested in the same
            // outer class.
            item.setItem(field);
        }
    }

    public void setContainer(ViewGroup container) {
        if (ASMUtils.getInterface("43bea313e30a8e173e3a47e1f4a7d08c", 15) != null) {
            ASMUtils.getInterface("43bea313e30a8e173e3a47e1f4a7d08c", 15).accessFunc(15, new Object[]{container}, this);
            return;
        }

        this.container = container;

        rebuildItems();
    }

    public void setFormData(PassengerValues formData) {
        if (ASMUtils.getInterface("43bea313e30a8e173e3a47e1f4a7d08c", 16) != null) {
            ASMUtils.getInterface("43bea313e30a8e173e3a47e1f4a7d08c", 16).accessFunc(16, new Object[]{formData}, this);
            return;
        }

        // The object is kept by reference. The ContentValues bound below live in its values list,
        // so edits land in it directly.
        this.formData = formData;

        // Each call discards the previous rows and inflates them afresh, so repeated calls do not
        // stack duplicates.
        container.removeAllViews();

        List<FieldGroup> fields = model.getFieldGroups();

        LayoutInflater inflater = LayoutInflater.from(container.getContext());

        // 15 dp converted to pixels, used as the inset of every divider except the last.
        int gap = DeviceInfoUtil.getPixelFromDip(15.0f);
        int index = 0;
        for (FieldGroup field : fields) {
            FormItem item = itemViews.get(field.type);

            ViewGroup wrapper = (ViewGroup) inflater.inflate(R.layout.cthotel_passenger_form_item, container, false);

            TextView name = (TextView) wrapper.findViewById(R.id.cthotel_combineview_text_name);
            name.setTextAppearance(container.getContext(), R.style.cthotel_name_textstyle);
            name.setText(field.label);

            // Groups are matched to stored values by type. A missing set is created with kind =
            // type and appended, so every rendered group has a backing set in formData.
            ContentValues values = formData.findValues(field.type);
            if (values == null) {
                values = new ContentValues();
                values.put("kind", field.type);
                formData.values.add(values);
            }

            // bindView must come before bindValues, because bindValues renders into the
            // innerContainer that bindView looks up inside this wrapper.
            item.bindView(wrapper);
            item.bindValues(values);

            container.addView(wrapper);
            // the last item gets a full-width divider
            int margin = index < fields.size() - 1 ? gap : 0;
            // With three groups, indices 0 and 1 get a left margin of gap and index 2 gets 0.
            addDivider(container, margin);
            index++;
        }
    }


    /**
     * Appends a View that is 1 pixel high, full width and grey; leftMargin insets its start. Both
     * the outer form and MultiFieldFormItem use this static method.
     */
    private static void addDivider(ViewGroup container, int leftMargin) {
        if (ASMUtils.getInterface("43bea313e30a8e173e3a47e1f4a7d08c", 17) != null) {
            // Being static, the forwarded call passes null as the receiver and boxes the margin as
            // an Integer.
            ASMUtils.getInterface("43bea313e30a8e173e3a47e1f4a7d08c", 17).accessFunc(17, new Object[]{container, new Integer(leftMargin)}, null);
            return;
        }

        View divider = new View(container.getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        lp.leftMargin = leftMargin;
        lp.topMargin = 0;
        divider.setBackgroundColor(Color.parseColor("#d2d2d2"));
        container.addView(divider, lp);
    }

    public boolean validate(List<String> errorMessage, List<Integer> errorNodes, List<ValidationRules> activeRules) {
        if (ASMUtils.getInterface("43bea313e30a8e173e3a47e1f4a7d08c", 18) != null) {
            return (boolean) ASMUtils.getInterface("43bea313e30a8e173e3a47e1f4a7d08c", 18).accessFunc(18, new Object[]{errorMessage, errorNodes, activeRules}, this);
        }

        // Passes the caller's three lists, along with the current formData, through to the model's
        // validate and returns its result unchanged; the form itself adds no checks.
        return model.validate(formData, errorMessage, errorNodes, activeRules);
    }


    /**
     * Base handler for one field group. field comes from setItem, itemView and innerContainer from
     * bindView, and values from bindValues; renderItems needs all of them. Subclasses override
     * renderItems to build other kinds of row.
     */
    public static class FormItem {
        protected FieldGroup field;
        protected ContentValues values;
        protected ViewGroup innerContainer;
        protected ViewGroup itemView;

        /**
         * True when the field group declares an entry with this key and that entry holds text.
         */
        public boolean hasValue(String key) {
            if (ASMUtils.getInterface("2cbff48d599ab58b841712bc86df03a3", 1) != null) {
                return (boolean) ASMUtils.getInterface("2cbff48d599ab58b841712bc86df03a3", 1).accessFunc(1, new Object[]{key}, this);
            }

            // A null or empty key never has a value.
            if (StringUtil.emptyOrNull(key)) return false;

            // The key must be declared by one of the group's entries before the stored text is
            // checked. For example, a declared data1 holding "" gives false, and so does an
            // undeclared key that has text.
            for (FieldEntry entry : field.getEntries()) {
                if (key.equals(entry.key)) return !StringUtil.emptyOrNull(values.getAsString(key));
            }

            return false;
        }

        public void highlight() {
            if (ASMUtils.getInterface("2cbff48d599ab58b841712bc86df03a3", 2) != null) {
                ASMUtils.getInterface("2cbff48d599ab58b841712bc86df03a3", 2).accessFunc(2, new Object[0], this);
                return;
            }

            // Nothing happens before bindView has found an inner container.
            if (innerContainer == null) return;

            // Tints the whole wrapper through itemView. With zero rows in innerContainer the loop
            // body never runs, and nothing changes.
            for (int i = 0; i < innerContainer.getChildCount(); i++) {
                itemView.setBackgroundColor(Color.parseColor("#fff9e6"));
            }
        }

        public void clearHighlight() {
            if (ASMUtils.getInterface("2cbff48d599ab58b841712bc86df03a3", 3) != null) {
                ASMUtils.getInterface("2cbff48d599ab58b841712bc86df03a3", 3).accessFunc(3, new Object[0], this);
                return;
            }

            // Every edit listener calls this, so typing or picking in any row of the group turns
            // the wrapper back to white.
            for (int i = 0; i < innerContainer.getChildCount(); i++) {
                itemView.setBackgroundColor(Color.WHITE);
            }
        }


        private void setItem(FieldGroup field) {
            if (ASMUtils.getInterface("2cbff48d599ab58b841712bc86df03a3", 4) != null) {
                ASMUtils.getInterface("2cbff48d599ab58b841712bc86df03a3", 4).accessFunc(4, new Object[]{field}, this);
                return;
            }

            // Only assigns the group; the views are built later, when bindValues calls
            // renderItems.
            this.field = field;
        }

        public void bindView(ViewGroup itemView) {
            if (ASMUtils.getInterface("2cbff48d599ab58b841712bc86df03a3", 5) != null) {
                ASMUtils.getInterface("2cbff48d599ab58b841712bc86df03a3", 5).accessFunc(5, new Object[]{itemView}, this);
                return;
            }

            this.itemView = itemView;
            // innerContainer is the row holder inside the wrapper inflated by setFormData; every
            // renderItems adds its rows to it.
            innerContainer = (ViewGroup) itemView.findViewById(R.id.cthotel_formitem_inner_container);
        }

        public void bindValues(ContentValues values) {
            if (ASMUtils.getInterface("2cbff48d599ab58b841712bc86df03a3", 6) != null) {
                ASMUtils.getInterface("2cbff48d599ab58b841712bc86df03a3", 6).accessFunc(6, new Object[]{values}, this);
                return;
            }

            this.values = values;

            // Rendering happens at bind time, so the rows start from the values present now.
            renderItems();
        }

        protected void renderItems() {
            if (ASMUtils.getInterface("2cbff48d599ab58b841712bc86df03a3", 7) != null) {
                ASMUtils.getInterface("2cbff48d599ab58b841712bc86df03a3", 7).accessFunc(7, new Object[0], this);
                return;
            }


            // One editable row per entry, appended after whatever innerContainer already holds.
            List<FieldEntry> entries = field.getEntries();

            LayoutInflater inflater = LayoutInflater.from(innerContainer.getContext());
            for (final FieldEntry entry : entries) {
                ViewGroup group = (ViewGroup) inflater.inflate(R.layout.cthotel_passenger_form_simple_item, innerContainer, false);
                final CtripEditText coRiderText = (CtripEditText) group.findViewById(R.id.cthotel_passenger_form_text);
                innerContainer.addView(group);

                // The text is set before the watcher is attached, so the initial fill neither
                // writes back into values nor clears the highlight.
                coRiderText.getmEditText().setText(values.getAsString(entry.key));
                coRiderText.getmEditText().setHint(entry.title);
                // The entry's required flag decides the value passed to setCtripKeyboard.
                coRiderText.setCtripKeyboard(entry.required ? true : false);

                // maxLength is used here as an input-mode code: 1 selects capitalised text, 2
                // selects numeric input, and any other value keeps the input type from the layout.
                if (entry.maxLength == 1) {
                    coRiderText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                } else if (entry.maxLength == 2) {
                    coRiderText.setInputType(InputType.TYPE_CLASS_NUMBER);
                }

                coRiderText.getmEditText().addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        if (ASMUtils.getInterface("2c25553f67203eb1ab05dbc83d6bd356", 1) != null) {
                            ASMUtils.getInterface("2c25553f67203eb1ab05dbc83d6bd356", 1).accessFunc(1, new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this);
                        }
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (ASMUtils.getInterface("2c25553f67203eb1ab05dbc83d6bd356", 2) != null) {
                            ASMUtils.getInterface("2c25553f67203eb1ab05dbc83d6bd356", 2).accessFunc(2, new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (ASMUtils.getInterface("2c25553f67203eb1ab05dbc83d6bd356", 3) != null) {
                            ASMUtils.getInterface("2c25553f67203eb1ab05dbc83d6bd356", 3).accessFunc(3, new Object[]{s}, this);
                            return;
                        }

                        // Each change stores the full current text under the entry key in the
                        // bound ContentValues, which belong to formData.
                        values.put(entry.key, s.toString());

                        clearHighlight();
                    }
                });
            }
        }
    }

    /**
     * Renders each entry as a tappable TextView. A tap opens a wheel date dialog, and the chosen
     * date is stored under the entry key.
     */
    private static class DateFormItem extends FormItem {
        @Override
        protected void renderItems() {
            if (ASMUtils.getInterface("20914a861a95c0ee6803935030ed0b50", 1) != null) {
                ASMUtils.getInterface("20914a861a95c0ee6803935030ed0b50", 1).accessFunc(1, new Object[0], this);
                return;
            }

            LayoutInflater inflater = LayoutInflater.from(innerContainer.getContext());
            for (final FieldEntry entry : field.getEntries()) {
                final TextView where = (TextView) inflater.inflate(R.layout.cthotel_passenger_form_date_item, innerContainer, false);
                final String key = entry.key;
                String value = values.getAsString(key);
                // The stored value is shown only when PassengerUtils.isDateBeforeToday accepts it.
                // Otherwise only the hint shows, although the value stays in values.
                if (PassengerUtils.isDateBeforeToday(value)) {
                    where.setText(PassengerUtils.formatDate(value));
                }
                where.setHint(entry.title);
                innerContainer.addView(where);

                where.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ASMUtils.getInterface("62a7f488897f500c476804a7837a4e4a", 1) != null) {
                            ASMUtils.getInterface("62a7f488897f500c476804a7837a4e4a", 1).accessFunc(1, new Object[]{v}, this);
                            return;
                        }

                        // The value is read at tap time, not render time, so a second tap opens on
                        // the date picked last.
                        String curValue = values.getAsString(key);
                        showDatePicker(innerContainer.getContext(), curValue, new CtripWheelDatePickDialog.OnDateChangedListener() {
                            @Override
                            public void birthDateChanged(int year, int monthofYear, int dayofMonth) {
                                if (ASMUtils.getInterface("cf7ec9676377e2eb92ef3c7e12afd8ae", 1) != null) {
                                    ASMUtils.getInterface("cf7ec9676377e2eb92ef3c7e12afd8ae", 1).accessFunc(1, new Object[]{new Integer(year), new Integer(monthofYear), new Integer(dayofMonth)}, this);
                                    return;
                                }

                                // The stored string comes from formatDateParts, and the label is
                                // formatDate applied to it, the same way render shows stored
                                // values.
                                String newValue = PassengerUtils.formatDateParts(year, monthofYear, dayofMonth);
                                values.put(key, newValue);
                                where.setText(PassengerUtils.formatDate(newValue));

                                clearHighlight();
                            }
                        });
                    }
                });
            }
        }

        /**
         * Opens the dialog at the Calendar parsed from the stored string. The listener receives
         * the year, month and day that were picked.
         */
        private void showDatePicker(Context context, String currentDate, CtripWheelDatePickDialog.OnDateChangedListener dateListener) {
            if (ASMUtils.getInterface("20914a861a95c0ee6803935030ed0b50", 2) != null) {
                ASMUtils.getInterface("20914a861a95c0ee6803935030ed0b50", 2).accessFunc(2, new Object[]{context, currentDate, dateListener}, this);
                return;
            }

            Calendar currentBirth = PassengerUtils.parseBirthCalendar(currentDate);
            CtripWheelDatePickDialog dialog = new CtripWheelDatePickDialog(context, currentBirth, dateListener);
            dialog.show();
        }
    }

    /**
     * One RadioGroup per entry. A stored 0 maps to the second button and anything else maps to the
     * first; a choice is written back with the reverse mapping.
     */
    private static class RadioFormItem extends FormItem {
        @Override
        protected void renderItems() {
            if (ASMUtils.getInterface("8861278f4654fb3f4bfa1ead1ded0469", 1) != null) {
                ASMUtils.getInterface("8861278f4654fb3f4bfa1ead1ded0469", 1).accessFunc(1, new Object[0], this);
                return;
            }

            LayoutInflater inflater = LayoutInflater.from(innerContainer.getContext());
            for (FieldEntry entry : field.getEntries()) {
                final RadioGroup sex = (RadioGroup) inflater.inflate(R.layout.cthotel_passenger_form_radio_item, innerContainer, false);
                final String key = entry.key;

                // A missing value is treated like any value other than 0.
                Integer curValue = values.getAsInteger(key);
                // A stored 0 gives checkIndex 1; a stored 1, 5 or null gives 0.
                int checkIndex = curValue != null && curValue == 0 ? 1 : 0;

                sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (ASMUtils.getInterface("88dbcaa4f02a0c0dd75fb72367c2c0df", 1) != null) {
                            ASMUtils.getInterface("88dbcaa4f02a0c0dd75fb72367c2c0df", 1).accessFunc(1, new Object[]{group, new Integer(checkedId)}, this);
                            return;
                        }

                        // Finds the position of the checked child, leaving index 0 if no child has
                        // that id. Position 0 stores 1 and any other position stores 0, so a
                        // stored 0 comes back to the second button.
                        int index = 0;
                        for (int i = 0; i < group.getChildCount(); i++) {
                            View child = group.getChildAt(i);
                            if (child.getId() == checkedId) {
                                index = i;
                                break;
                            }
                        }
                        int value = index == 0 ? 1 : 0;
                        values.put(key, value);
                    }
                });

                // The listener is attached before this check. When the check changes the
                // selection, the mapped value goes into values at once, so a missing value can
                // become 1 without user input.
                sex.check(sex.getChildAt(checkIndex).getId());

                // The group was inflated without attaching to its parent, so it is added here once
                // it is wired.
                innerContainer.addView(sex);
            }
        }
    }

    private static class SingleFieldFormItem extends FormItem {

        private void setSingleFieldText(String text) {
            if (ASMUtils.getInterface("70645239f3e8fcd6fd7b7c0ea2e3fe7c", 1) != null) {
                ASMUtils.getInterface("70645239f3e8fcd6fd7b7c0ea2e3fe7c", 1).accessFunc(1, new Object[]{text}, this);
                return;
            }

            // Writes into the first row built by the inherited renderItems, and does nothing
            // before any rows exist.
            if (innerContainer == null) return;

            if (innerContainer.getChildCount() == 0) return;

            ViewGroup parent = (ViewGroup) innerContainer.getChildAt(0);

            CtripEditText editText = (CtripEditText) parent.findViewById(R.id.cthotel_passenger_form_text);
            // setText runs only when the text differs, because it fires the row's TextWatcher,
            // which rewrites values and clears the highlight.
            if (!editText.getmEditText().getText().toString().equals(text)) {
                editText.getmEditText().setText(text);
            }
            // Moves the caret to the end; text is non-null here because setSingleText returns
            // early on null.
            editText.setSelection(text.length());
        }
    }

    /**
     * Splits a group into two areas: the data0 entry goes to the first container and every other
     * entry to the fixed container. When both areas have entries, a name-style RadioGroup switches
     * between them.
     */
    private static class MultiFieldFormItem extends FormItem {
        @Override
        protected void renderItems() {
            if (ASMUtils.getInterface("cfb5a3b797ac37ca49596527810e5a99", 1) != null) {
                ASMUtils.getInterface("cfb5a3b797ac37ca49596527810e5a99", 1).accessFunc(1, new Object[0], this);
                return;
            }

            List<FieldEntry> details = field.getEntries();
            LayoutInflater inflater = LayoutInflater.from(innerContainer.getContext());

            // Unlike the base renderItems, this clears the old rows first, so binding again never
            // duplicates the layout.
            innerContainer.removeAllViews();

            ViewGroup group = (ViewGroup) inflater.inflate(R.layout.cthotel_passenger_form_multi_item, innerContainer, false);

            List<FieldEntry> mandoryFields = new ArrayList<FieldEntry>();
            List<FieldEntry> fixedFields = new ArrayList<FieldEntry>();

            ViewGroup mandoryContainer = (ViewGroup) group.findViewById(R.id.cthotel_passenger_form_item_first_container);
            ViewGroup fixedContainer = (ViewGroup) group.findViewById(R.id.cthotel_formitem_inner_fixed_fields);

            // mode defaults to 0 when absent. It is read once and decides both where dividers go
            // and whether nameStyle appears.
            final int curMode = values.containsKey("mode") ? values.getAsInteger("mode") : 0;

            for (FieldEntry detail : details) {
                // Only data0 goes to the first area; for example, entries data0, data1 and data2
                // split into [data0] and [data1, data2].
                if ("data0".equals(detail.key)) {
                    mandoryFields.add(detail);
                } else {
                    fixedFields.add(detail);
                }
            }

            if (mandoryFields.size() > 0) {
                for (FieldEntry detail : mandoryFields) {
                    addField(inflater, detail, mandoryContainer);
                }
            }

            if (fixedFields.size() > 0) {
                // With two fixed entries, mode 0 yields field, divider, field, divider, and mode 1
                // yields divider, field, divider, field. setContactFieldTexts relies on this
                // order.
                fixedContainer.setVisibility(View.VISIBLE);
                for (FieldEntry detail : fixedFields) {
                    // mode 1 puts the divider above each field, mode 0 below it
                    if (curMode == 1) {
                        addDivider(fixedContainer, 0);
                    }

                    addField(inflater, detail, fixedContainer);

                    if (curMode == 0) {
                        addDivider(fixedContainer, 0);
                    }
                }

            }

            RadioGroup nameStyle = (RadioGroup) group.findViewById(R.id.cthotel_passenger_form_name_style);

            if (curMode == 0) {
                // The toggle is shown only when both lists are non-empty, so that each option has
                // fields behind it.
                boolean shouldShow = fixedFields.size() > 0 && mandoryFields.size() > 0;
                nameStyle.setVisibility(shouldShow ? View.VISIBLE : View.GONE);

                nameStyle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (ASMUtils.getInterface("bcb97aa14a12c4877c10d05c488e2d9b", 1) != null) {
                            ASMUtils.getInterface("bcb97aa14a12c4877c10d05c488e2d9b", 1).accessFunc(1, new Object[]{group, new Integer(checkedId)}, this);
                            return;
                        }

                        // The first button shows the data0 area and hides the fixed one, and any
                        // other button does the reverse. style records the choice as 0 or 1.
                        boolean checkFirst = group.getChildAt(0).getId() == checkedId;
                        mandoryContainer.setVisibility(checkFirst ? View.VISIBLE : View.GONE);
                        fixedContainer.setVisibility(checkFirst ? View.GONE : View.VISIBLE);

                        values.put("style", checkFirst ? 0 : 1);
                    }
                });

                String data0 = values.getAsString("data0");
                String data1 = values.getAsString("data1");
                String data2 = values.getAsString("data2");

                // Sets the initial choice. For example, data0 empty and data1 "x" picks index 1 so
                // the filled fixed fields show; a filled data0, or all three empty, picks index 0.
                // The check also fires the listener, which sets visibility and style.
                if (shouldShow) {
                    boolean showFirst = TextUtils.isEmpty(data0);

                    boolean firstIsEmpty = TextUtils.isEmpty(data1) && TextUtils.isEmpty(data2);

                    int index = 0; // first option by default
                    if (showFirst && !firstIsEmpty) {
                        index = 1;
                    }
                    nameStyle.check(nameStyle.getChildAt(index).getId());
                }
            } else {
                // In other modes the toggle is hidden, no listener is attached, and style is never
                // written here.
                nameStyle.setVisibility(View.GONE);
            }

            innerContainer.addView(group);
        }

        protected void addField(LayoutInflater inflater, final FieldEntry field, ViewGroup target) {
            if (ASMUtils.getInterface("cfb5a3b797ac37ca49596527810e5a99", 4) != null) {
                ASMUtils.getInterface("cfb5a3b797ac37ca49596527810e5a99", 4).accessFunc(4, new Object[]{inflater, field, target}, this);
                return;
            }

            // The row takes its layout params from innerContainer but is added to target, which is
            // either the data0 container or the fixed container.
            ViewGroup group = (ViewGroup) inflater.inflate(R.layout.cthotel_passenger_form_simple_item, innerContainer, false);
            CtripEditText editText = (CtripEditText) group.findViewById(R.id.cthotel_passenger_form_text);

            target.addView(group);

            // The text is filled before the watcher exists, so rendering does not write back or
            // clear the highlight.
            editText.getmEditText().setText(values.getAsString(field.key));
            editText.getmEditText().setHint(field.title);
            editText.getmEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    if (ASMUtils.getInterface("dd89b3f6dc42053ab36d969e9a76da42", 1) != null) {
                        ASMUtils.getInterface("dd89b3f6dc42053ab36d969e9a76da42", 1).accessFunc(1, new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this);
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (ASMUtils.getInterface("dd89b3f6dc42053ab36d969e9a76da42", 2) != null) {
                        ASMUtils.getInterface("dd89b3f6dc42053ab36d969e9a76da42", 2).accessFunc(2, new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (ASMUtils.getInterface("dd89b3f6dc42053ab36d969e9a76da42", 3) != null) {
                        ASMUtils.getInterface("dd89b3f6dc42053ab36d969e9a76da42", 3).accessFunc(3, new Object[]{s}, this);
                        return;
                    }

                    // Stores the text under the entry's own key, the same keys that hasValue,
                    // isBaseInfoFilled and isContactFilled read.
                    values.put(field.key, s.toString());

                    clearHighlight();
                }
            });
        }

        private void setFirstFieldText(String text) {
            if (ASMUtils.getInterface("cfb5a3b797ac37ca49596527810e5a99", 2) != null) {
                ASMUtils.getInterface("cfb5a3b797ac37ca49596527810e5a99", 2).accessFunc(2, new Object[]{text}, this);
                return;
            }

            if (innerContainer == null) return;
            if (innerContainer.getChildCount() == 0) return;

            // Child 0 is the multi-item group added by renderItems.
            ViewGroup parent = (ViewGroup) innerContainer.getChildAt(0);

            // findViewById returns the first view with the row text id inside that group.
            CtripEditText editText = (CtripEditText) parent.findViewById(R.id.cthotel_passenger_form_text);
            if (!editText.getmEditText().getText().toString().equals(text)) {
                editText.getmEditText().setText(text);
            }
            // A null text clears the field through setText and puts the caret at 0.
            editText.setSelection(text != null ? text.length() : 0);
        }

        private void setContactFieldTexts(String name, String phone) {
            if (ASMUtils.getInterface("cfb5a3b797ac37ca49596527810e5a99", 3) != null) {
                ASMUtils.getInterface("cfb5a3b797ac37ca49596527810e5a99", 3).accessFunc(3, new Object[]{name, phone}, this);
                return;
            }

            if (innerContainer == null) return;
            if (innerContainer.getChildCount() == 0) return;

            // The children of the fixed container alternate between fields and divider Views. In
            // mode 1 (divider first), positions 1 and 3 are the first and second fixed fields. In
            // mode 0 (divider after) they sit at positions 0 and 2.
            ViewGroup parent = (ViewGroup) innerContainer.findViewById(R.id.cthotel_formitem_inner_fixed_fields);
            // shift is 1 in mode 0 and 0 otherwise. In mode 0, name comes from child 2 and phone
            // from child 0; in mode 1, name comes from child 3 and phone from child 1. In both
            // modes that is the second and the first fixed field.
            int shift = (values.containsKey("mode") ? values.getAsInteger("mode") : 0) == 0 ? 1 : 0;

            View nameContainerView = parent.getChildAt(3 - shift);
            // The check skips divider Views and absent children: getChildAt gives null when out of
            // range, and null fails instanceof.
            if (nameContainerView instanceof LinearLayout) {
                CtripEditText nameEdit = (CtripEditText) nameContainerView.findViewById(R.id.cthotel_passenger_form_text);
                String editValue = nameEdit.getmEditText().getText().toString();
                // Null becomes empty so that the comparison, setText and caret position all work
                // on a string.
                name = name == null ? "" : name;
                if (!editValue.equals(name)) {
                    nameEdit.getmEditText().setText(name);
                }
                nameEdit.setSelection(name.length());
            }

            View phoneContainerView = parent.getChildAt(1 - shift);
            if (phoneContainerView instanceof LinearLayout) {
                CtripEditText phoneEdit = (CtripEditText) phoneContainerView.findViewById(R.id.cthotel_passenger_form_text);
                String editValue = phoneEdit.getmEditText().getText().toString();
                // Null becomes empty here too, for the same comparison and caret handling as the
                // name field.
                phone = phone == null ? "" : phone;
                if (!editValue.equals(phone)) {
                    phoneEdit.getmEditText().setText(phone);
                }
                phoneEdit.setSelection(phone.length());
            }
        }
    }

    /**
     * Adds nothing, so type-3 groups use FormItem's plain editable rows, including its maxLength
     * input modes and required flag.
     */
    private static class EmptyFormItem extends FormItem {
    }
}
