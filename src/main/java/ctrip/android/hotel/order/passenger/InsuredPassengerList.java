/*
 * Builds one certificate form per passenger kind inside a shared parent view and shows one of them
 * at a time, switching between them through a radio group. setContainer must run before setModel,
 * because setModel builds each row's LinearLayout from rowsContainer's context and adds it there.
 * refreshRows fills every row from one CtripPassengerModel and then picks a row. selectRow copies
 * the name, contact and group-6 data0 from the visible row into the chosen one.
 * CertificateRowBuilder draws the certificate field as plain labels when there is only one row, or
 * as radios that call back into selectRow. Every method first asks ASMUtils for a replacement
 * handler and runs its own body only when none is returned.
 */
package ctrip.android.hotel.order.passenger;

import android.content.ContentValues;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.passenger.form.FieldGroup;
import ctrip.android.hotel.order.passenger.form.PassengerKind;
import ctrip.android.hotel.order.passenger.form.PassengerValues;
import ctrip.android.personinfo.idcard.IDCardChildModel;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds one PassengerFormView per PassengerKind added through setModel. Only one row is visible at
 * a time, and each row gets its own vertical LinearLayout inside rowsContainer.
 */
public class InsuredPassengerList {
    /**
     * Parent that receives one LinearLayout per row; it is read in setModel, so it must be set
     * before the first setModel call.
     */
    private ViewGroup rowsContainer;
    /**
     * Rows in the order setModel added them. Their indices are the same numbers selectRow,
     * refreshRows and the radio buttons use, so index 0 is the first kind added.
     */
    private List<PassengerFormView> rows = new ArrayList<>();

    public InsuredPassengerList() {
    }

    public void setContainer(ViewGroup container) {
        if (ASMUtils.getInterface("301190475b48a161dfa33bb28414c0a5", 1) != null) {
            ASMUtils.getInterface("301190475b48a161dfa33bb28414c0a5", 1).accessFunc(1, new Object[]{container}, this);
        } else {
            this.rowsContainer = container;
        }
    }

    /**
     * Hands the same item list to every row in turn; with no rows it does nothing.
     */
    public void highlightItems(List<Integer> items) {
        if (ASMUtils.getInterface("301190475b48a161dfa33bb28414c0a5", 2) != null) {
            ASMUtils.getInterface("301190475b48a161dfa33bb28414c0a5", 2).accessFunc(2, new Object[]{items}, this);
        } else {
            Iterator iterator = this.rows.iterator();

            while (iterator.hasNext()) {
                PassengerFormView row = (PassengerFormView) iterator.next();
                row.highlightItems(items);
            }

        }
    }

    // Shows the chosen row and carries the values filled in on the previously visible row over to it.
    public void selectRow(int which) {
        if (ASMUtils.getInterface("301190475b48a161dfa33bb28414c0a5", 3) != null) {
            ASMUtils.getInterface("301190475b48a161dfa33bb28414c0a5", 3).accessFunc(3, new Object[]{which}, this);
        } else {
            // The visible row is read before the loop below changes visibility, because the loop
            // hides it. With no visible row, both flags stay false and idNo stays null, so nothing
            // is carried over.
            PassengerFormView visible = this.getContainer();
            String name = "";
            String phone = "";
            String email = "";
            boolean hasName = false;
            boolean hasContact = false;
            String idNo = null;
            ContentValues values;
            if (visible != null) {
                // Group 1 holds the name in data0, the phone in data1 and the email in data2. They
                // are copied later only if the source row reports them as filled, so an unfilled
                // source does not blank the target.
                values = visible.getFormData().findValues(1);
                name = values.getAsString("data0");
                phone = values.getAsString("data1");
                email = values.getAsString("data2");
                hasName = visible.isBaseInfoFilled();
                hasContact = visible.isContactFilled();
            }

            if (visible != null) {
                values = visible.getFormData().findValues(6);
                if (values != null && values.containsKey("data0")) {
                    idNo = values.getAsString("data0");
                }
            }

            // Makes only row which visible. A which outside 0..size-1 hides every row, and
            // getContainer then returns null.
            for (int i = 0; i < this.rows.size(); ++i) {
                boolean selected = i == which;
                PassengerFormView row = this.rows.get(i);
                row.setVisible(selected);
                if (selected) {
                    // The radio group inside the selected row is checked at child index which, so
                    // its buttons must be in the same order as rows and it must have more than
                    // which children.
                    RadioGroup radios = (RadioGroup) row.getContainer().findViewById(ctrip.android.hotel.order.R.id.passenger_certificate_radio);
                    if (radios != null) {
                        View checked = radios.getChildAt(which);
                        radios.check(checked.getId());
                    }

                    // Values go into the target row's form data as well as its views, so later
                    // reads through getFormData see the carried values.
                    PassengerValues passengerValues = row.getFormData();
                    ContentValues baseInfo = passengerValues.findValues(1);
                    if (hasName) {
                        // A null source value is stored as an empty string in the form data, while
                        // the view setter receives the raw value.
                        baseInfo.put("data0", name != null ? name : "");
                        row.setNameText(name);
                    }

                    if (hasContact) {
                        baseInfo.put("data1", phone != null ? phone : "");
                        baseInfo.put("data2", email != null ? email : "");
                        row.setContactTexts(phone, email);
                    }

                    ContentValues single = passengerValues.findValues(6);
                    // idNo stays null when the source row has no group 6 or no data0 key. In that
                    // case the target's single field is left as it is.
                    if (single != null && idNo != null) {
                        single.put("data0", idNo);
                        row.setSingleText(idNo);
                    }
                }
            }

        }
    }

    /**
     * Returns the first row whose isVisible is true, or null when there are no rows or none is
     * visible.
     */
    public PassengerFormView getContainer() {
        if (ASMUtils.getInterface("301190475b48a161dfa33bb28414c0a5", 4) != null) {
            return (PassengerFormView) ASMUtils.getInterface("301190475b48a161dfa33bb28414c0a5", 4).accessFunc(4, new Object[0], this);
        } else {
            PassengerFormView output = null;
            Iterator iterator = this.rows.iterator();

            while (iterator.hasNext()) {
                PassengerFormView row = (PassengerFormView) iterator.next();
                if (row.isVisible()) {
                    output = row;
                    break;
                }
            }

            return output;
        }
    }

    /**
     * Each call appends one row, so the order of calls fixes the row indices. The item handler
     * gets this list so it can count rows when it draws the certificate field.
     */
    public void setModel(PassengerKind model) {
        if (ASMUtils.getInterface("301190475b48a161dfa33bb28414c0a5", 5) != null) {
            ASMUtils.getInterface("301190475b48a161dfa33bb28414c0a5", 5).accessFunc(5, new Object[]{model}, this);
        } else {
            PassengerFormView form = new PassengerFormView();
            form.setModel(model);
            form.putItemHandler(new CertificateRowBuilder(this));
            // Each row's container is a new vertical LinearLayout appended at the end of
            // rowsContainer, so rows stack on screen in setModel order.
            LinearLayout container = new LinearLayout(this.rowsContainer.getContext());
            container.setOrientation(LinearLayout.VERTICAL);
            // rows.add runs before form.setContainer. If setting the container draws the
            // certificate item, the row count it reads already includes this row.
            this.rows.add(form);
            this.rowsContainer.addView(container);
            form.setContainer(container);
        }
    }

    /**
     * Rebuilds each row's form data from the same passenger through that row's own kind, then
     * selects a row; with no rows nothing is selected. Example with two rows: empty nameCN and a
     * non-empty nameEN make needsChineseName true, so which = 1 and the second row is shown. A
     * nameCN plus a type-1 card number gives which = 0.
     */
    public void refreshRows(CtripPassengerModel model) {
        if (ASMUtils.getInterface("301190475b48a161dfa33bb28414c0a5", 6) != null) {
            ASMUtils.getInterface("301190475b48a161dfa33bb28414c0a5", 6).accessFunc(6, new Object[]{model}, this);
        } else {
            Iterator iterator = this.rows.iterator();

            while (iterator.hasNext()) {
                PassengerFormView row = (PassengerFormView) iterator.next();
                PassengerValues values = row.getModel().buildValues(model);
                row.setFormData(values);
            }

            int count = this.rows.size();
            if (count != 0) {
                boolean defaultUseUs = needsChineseName(model) || hasOnlyPassport(model);
                int which = defaultUseUs ? count - 1 : 0;
                this.selectRow(which);
            }

        }
    }

    /**
     * True when a type-2 card has a number and the type-1 card is missing or has an empty number.
     * Example: type 2 filled with no type 1 gives true; both filled gives false; no type 2 gives
     * false.
     */
    public static boolean hasOnlyPassport(CtripPassengerModel passenger) {
        if (ASMUtils.getInterface("301190475b48a161dfa33bb28414c0a5", 7) != null) {
            return (Boolean) ASMUtils.getInterface("301190475b48a161dfa33bb28414c0a5", 7)
                    .accessFunc(7, new Object[]{passenger}, (Object) null);
        } else {
            IDCardChildModel identityInfo = PassengerUtils.findIdCard(passenger, 1);
            IDCardChildModel cert = PassengerUtils.findIdCard(passenger, 2);
            return cert != null && !TextUtils.isEmpty(cert.iDCardNo) && (identityInfo == null || TextUtils.isEmpty(identityInfo.iDCardNo));
        }
    }

    /**
     * True when nameCN is empty and nameEN or lastName is not; TextUtils.isEmpty treats null as
     * empty. A passenger with no names at all gives false.
     */
    public static boolean needsChineseName(CtripPassengerModel passenger) {
        if (ASMUtils.getInterface("301190475b48a161dfa33bb28414c0a5", 8) != null) {
            return (Boolean) ASMUtils.getInterface("301190475b48a161dfa33bb28414c0a5", 8)
                    .accessFunc(8, new Object[]{passenger}, (Object) null);
        } else {
            String zhName = passenger.nameCN;
            String enName = passenger.nameEN;
            String enLastName = passenger.lastName;
            return TextUtils.isEmpty(zhName) && (!TextUtils.isEmpty(enName) || !TextUtils.isEmpty(enLastName));
        }
    }

    /**
     * Item handler that draws a row's certificate field. It keeps the owning list so it can read
     * the row count and call selectRow when a radio changes.
     */
    public static class CertificateRowBuilder extends PassengerFormView.FormItem {
        private InsuredPassengerList owner;

        public CertificateRowBuilder(InsuredPassengerList owner) {
            this.owner = owner;
        }

        @Override
        protected void renderItems() {
            if (ASMUtils.getInterface("4fc4e63880eb3881999f65c1548a52a5", 1) != null) {
                ASMUtils.getInterface("4fc4e63880eb3881999f65c1548a52a5", 1).accessFunc(1, new Object[0], this);
            } else {
                List<FieldGroup.FieldEntry> entries = this.field.getEntries();
                ViewGroup container = this.innerContainer;
                LayoutInflater inflater = LayoutInflater.from(container.getContext());
                // The row count is read at draw time. With one row there is nothing to switch to,
                // so labels are shown; otherwise each entry gets a radio group.
                if (this.owner.rows.size() == 1) {
                    this.addSingleOptions(entries, container, inflater);
                } else {
                    this.addRadioOptions(entries, container, inflater);
                }

            }
        }

        private void addSingleOptions(List<FieldGroup.FieldEntry> entries, ViewGroup output, LayoutInflater inflater) {
            if (ASMUtils.getInterface("4fc4e63880eb3881999f65c1548a52a5", 2) != null) {
                ASMUtils.getInterface("4fc4e63880eb3881999f65c1548a52a5", 2).accessFunc(2, new Object[]{entries, output, inflater}, this);
            } else {
                Iterator iterator = entries.iterator();

                while (iterator.hasNext()) {
                    FieldGroup.FieldEntry entry = (FieldGroup.FieldEntry) iterator.next();
                    ViewGroup container = (ViewGroup) inflater.inflate(ctrip.android.hotel.order.R.layout.passenger_certificate_single_item, output, false);
                    TextView nameView = (TextView) container.findViewById(ctrip.android.hotel.order.R.id.passenger_certificate_name);
                    String label = this.values.getAsString(entry.key);
                    // For field type 2 the stored value is parsed as bit flags. Bit 1 gives the
                    // identity-card label, otherwise bit 2 gives the passport label, otherwise the
                    // label is empty. Example: "3" shows the identity-card label, "2" the passport
                    // label and "4" nothing. A value that is not a number makes parseInt throw
                    // NumberFormatException.
                    if (this.field.type == 2) {
                        int idType = Integer.parseInt(label);
                        StringBuilder sb = new StringBuilder();
                        if ((idType & 1) != 0) {
                            sb.append("身份证");
                        } else if ((idType & 2) != 0) {
                            sb.append("护照");
                        }

                        label = sb.toString();
                    }

                    nameView.setText(label);
                    output.addView(container);
                }

            }
        }

        private void addRadioOptions(List<FieldGroup.FieldEntry> entries, ViewGroup output, LayoutInflater inflater) {
            if (ASMUtils.getInterface("4fc4e63880eb3881999f65c1548a52a5", 3) != null) {
                ASMUtils.getInterface("4fc4e63880eb3881999f65c1548a52a5", 3).accessFunc(3, new Object[]{entries, output, inflater}, this);
            } else {
                Iterator iterator = entries.iterator();

                while (iterator.hasNext()) {
                    final FieldGroup.FieldEntry entry = (FieldGroup.FieldEntry) iterator.next();
                    ViewGroup container = (ViewGroup) inflater.inflate(ctrip.android.hotel.order.R.layout.passenger_certificate_radio_item, output, false);
                    RadioGroup group = (RadioGroup) container.findViewById(ctrip.android.hotel.order.R.id.passenger_certificate_radio);
                    // The index of the checked child serves as both type and row index. Index 0
                    // stores 1 under the entry key and any other index stores 2, then that row is
                    // selected. If checkedId matches no child, type stays -1, 2 is stored and
                    // every row is hidden.
                    group.setOnCheckedChangeListener(new android.widget.RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            if (ASMUtils.getInterface("25be75d70c68ca54bdd0d3b2b5c349fb", 1) != null) {
                                ASMUtils.getInterface("25be75d70c68ca54bdd0d3b2b5c349fb", 1)
                                        .accessFunc(1, new Object[]{group, checkedId}, this);
                            } else {
                                int type = -1;

                                for (int i = 0; i < group.getChildCount(); ++i) {
                                    if (group.getChildAt(i).getId() == checkedId) {
                                        type = i;
                                        break;
                                    }
                                }

                                HotelActionLogUtil.logCode(
                                        type == 0 ? "c_insured_identification" : "c_insured_certificate");
                                CertificateRowBuilder.this.values.put(entry.key, type == 0 ? 1 : 2);
                                CertificateRowBuilder.this.owner.selectRow(type);
                            }
                        }
                    });
                    output.addView(container);
                    // The first check follows the stored value: 2 checks the second radio, and
                    // anything else checks the first. The listener is attached before this, so
                    // unless that button is already checked, check() runs it, which logs a code,
                    // stores the value and calls selectRow.
                    View view = group.getChildAt(2 == this.values.getAsInteger(entry.key) ? 1 : 0);
                    group.check(view.getId());
                }

            }
        }
    }
}
