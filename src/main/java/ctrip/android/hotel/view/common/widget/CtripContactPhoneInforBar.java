/*
 * Builds in code a row of the tappable country code and the phone editor, plus a hidden hint line
 * below it. It keeps two stored numbers, inland and overseas; before any change of region the
 * editor text is saved into the current region's slot, then the other slot is put in the editor.
 * Numbers are written with the host's text watcher detached, so only the user's typing reaches it.
 * A code picked through Bus goes through the same save-and-swap path before the select callback is
 * told.
 */
package ctrip.android.hotel.view.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import ctrip.android.basebusiness.ui.CtripEditableInfoBar;
import ctrip.android.bus.Bus;
import ctrip.business.country.GetCountryCode;
import ctrip.business.login.CtripLoginManager;

/**
 * The contact phone field: a country code title ("+86") the user taps to pick another country
 * through the host's picker, and the number. Inland numbers (+86) and overseas ones are kept apart,
 * so switching back and forth restores each.
 */
public class CtripContactPhoneInforBar extends LinearLayout {

    /** Told the picked country code and the number kept for it. */
    public interface PhoneTitleOnSelectCallBack {
        void onTitleSelect(int countryCode, String phoneNumber);
    }

    /**
     * The only code treated as inland; every other code counts as overseas.
     */
    private static final int INLAND_CODE = 86;

    private final TextView phoneTitle;
    private final CtripEditableInfoBar phoneText;
    private final LinearLayout branchView;
    private final TextView overseaHint;
    private boolean inland = true;
    private int countryCode = INLAND_CODE;
    private String inlandPhone = "";
    private String overseaPhone = "";
    private TextWatcher editorWatcher;
    private PhoneTitleOnSelectCallBack titleCallBack;

    public CtripContactPhoneInforBar(Context context) {
        this(context, null);
    }

    public CtripContactPhoneInforBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        branchView = new LinearLayout(context);
        branchView.setOrientation(HORIZONTAL);
        branchView.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        branchView.setPadding(pad, 0, 0, 0);
        phoneTitle = new TextView(context);
        phoneTitle.setTextColor(Color.parseColor("#0086F6"));
        phoneTitle.setPadding(0, 0, pad, 0);
        phoneText = new CtripEditableInfoBar(context);
        // The phone input type brings up the phone keypad.
        phoneText.getmEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        branchView.addView(phoneTitle);
        // Zero width with weight 1 lets the editor take the width the title leaves.
        branchView.addView(phoneText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(branchView);
        overseaHint = new TextView(context);
        overseaHint.setText("请填写可在当地使用的手机号");
        overseaHint.setTextColor(Color.GRAY);
        overseaHint.setPadding(pad, 0, pad, 0);
        overseaHint.setVisibility(GONE);
        addView(overseaHint);
        phoneTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pickCountry();
            }
        });
        showCode();
    }

    private void pickCountry() {
        GetCountryCode.CountryCodeInfoModel current = new GetCountryCode.CountryCodeInfoModel();
        current.code = countryCode;
        Bus.callData(getContext(), "login/selectCountryCode", current, new CtripLoginManager.CountryCodeSelCallBack() {
            @Override
            public void onItemClick(GetCountryCode.CountryCodeInfoModel model) {
                // Saved before countryCode and inland change, because keepTypedNumber picks the
                // slot from inland; done after, it would file the text under the new region.
                keepTypedNumber();
                countryCode = model.code;
                inland = model.code == INLAND_CODE;
                // Moving between two overseas codes, e.g. 852 to 853, reads back the overseas slot
                // just saved, so the editor keeps what was typed.
                String number = inland ? inlandPhone : overseaPhone;
                showCode();
                showNumber(number);
                if (titleCallBack != null) {
                    // The callback gets the number now shown for the new region, not the one typed
                    // before the switch.
                    titleCallBack.onTitleSelect(countryCode, number);
                }
            }
        });
    }

    private void keepTypedNumber() {
        if (inland) {
            inlandPhone = getPhoneText();
        } else {
            overseaPhone = getPhoneText();
        }
    }

    private void showCode() {
        phoneTitle.setText("+" + countryCode);
    }

    private void showNumber(String number) {
        // The watcher is taken off while the text is set and put back after, so programmatic swaps
        // do not reach it; a null number shows as empty.
        if (editorWatcher != null) {
            phoneText.getmEditText().removeTextChangedListener(editorWatcher);
        }
        phoneText.setEditorText(number == null ? "" : number);
        if (editorWatcher != null) {
            phoneText.getmEditText().addTextChangedListener(editorWatcher);
        }
    }

    public void setIsInland(boolean inland) {
        // Saves under the old region first. Going overseas leaves countryCode as it was; only
        // going inland resets it to 86.
        keepTypedNumber();
        this.inland = inland;
        if (inland) {
            countryCode = INLAND_CODE;
        }
        showCode();
        showNumber(inland ? inlandPhone : overseaPhone);
    }

    public boolean isInland() {
        return inland;
    }

    public void setInlandPhone(String phone) {
        inlandPhone = phone == null ? "" : phone;
        // Updates the editor only while inland is current; otherwise the value waits in its slot
        // until a switch.
        if (inland) {
            showNumber(inlandPhone);
        }
    }

    public void setOverseaPhoneCode(String phone) {
        overseaPhone = phone == null ? "" : phone;
        if (!inland) {
            showNumber(overseaPhone);
        }
    }

    /** Sets the country code ("852"); an empty or unreadable code keeps the current one. */
    public void setCountryCode(String code) {
        try {
            // Parsing comes first, so an unreadable code changes nothing; null fails at trim and
            // is caught below. Example: "852" while inland saves the inland text, marks overseas
            // and shows the overseas slot; "853" while at 852 only changes the title.
            int parsed = Integer.parseInt(code.trim());
            keepTypedNumber();
            boolean wasInland = inland;
            countryCode = parsed;
            inland = countryCode == INLAND_CODE;
            showCode();
            if (inland != wasInland) {
                showNumber(inland ? inlandPhone : overseaPhone);
            }
        } catch (NumberFormatException | NullPointerException e) {
            // Redraws the current code unchanged.
            showCode();
        }
    }

    public int getCountryCode() {
        return countryCode;
    }

    public void setPhoneHint(String hint) {
        phoneText.setEditorHint(hint);
    }

    public String getPhoneText() {
        return phoneText.getEditorText();
    }

    public CtripEditableInfoBar getPhoneTextView() {
        return phoneText;
    }

    public TextView getPhoneTitle() {
        return phoneTitle;
    }

    public View getBranchView() {
        return branchView;
    }

    public void setTitleStyle(int styleId) {
        phoneTitle.setTextAppearance(getContext(), styleId);
    }

    /** Watches the number; fireNow also tells the watcher the current text at once. */
    public void setEditorWatchListener(TextWatcher watcher, boolean fireNow) {
        // Holds one watcher at a time: the old one is removed before the new one is added.
        if (editorWatcher != null) {
            phoneText.getmEditText().removeTextChangedListener(editorWatcher);
        }
        editorWatcher = watcher;
        if (watcher != null) {
            phoneText.getmEditText().addTextChangedListener(watcher);
            if (fireNow) {
                // afterTextChanged gets the editor's live text, so the watcher can check an
                // already filled number at once.
                watcher.afterTextChanged(phoneText.getmEditText().getText());
            }
        }
    }

    public void setPhoneTitleOnSelectCallBack(PhoneTitleOnSelectCallBack callBack) {
        titleCallBack = callBack;
    }

    /** Shows the hint that an overseas number must work locally. */
    public void setVisibleOverseaLayout(boolean visible) {
        overseaHint.setVisibility(visible ? VISIBLE : GONE);
    }

    public void hideInputMethod() {
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // Hides the keyboard tied to the editor's window.
            manager.hideSoftInputFromWindow(phoneText.getmEditText().getWindowToken(), 0);
        }
    }
}
