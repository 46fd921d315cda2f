/*
 * Shows a homestay notice row on the order booking page, with a tappable text link, an optional
 * disclaimer link and a checkbox, and checks it through a SpecialRequirementVerifier when the
 * notice applies. setModel must run first: it builds the verifier and fetches the
 * SpecialRequirementViewModel that the other methods read. createView inflates the row once and
 * caches it, and the row is filled only when onDataChanged receives the pair 2001 and 2. Every
 * method first asks ASMUtils.getInterface for a replacement handler keyed by a string and an
 * index, and runs its own body only when none is returned.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.homestay;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.sotp.models.DataVeryResult;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.hotel.order.orderbooking.model.OrderBookingContext;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.serviceinfo.SpecialRequirementViewModel;
import ctrip.android.hotel.order.orderbooking.module.OrderBookingModule;
import ctrip.android.hotel.order.orderbooking.module.Validator;
import ctrip.android.hotel.order.orderbooking.view.customview.CustomViewDrawables;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.foundation.util.StringUtil;

public class JapanHomestayModule extends OrderBookingModule implements Validator {

    private TextView homestayTextView;
    private TextView disclaimerTextView;
    private TextView disclaimerLinkView;
    private ImageView homestayCheckBox;
    private View rootView;
    private SpecialRequirementViewModel requirementViewModel;
    /**
     * Created in setModel with resultListener, so a failed verify reports its text back through
     * showMessage.
     */
    private SpecialRequirementVerifier homestayValidator;

    /**
     * Receives the verifier's error text; showMessage drops it until setModel has set
     * requirementViewModel.
     */
    private final SpecialRequirementVerifier.ErrorCallback resultListener = new SpecialRequirementVerifier.ErrorCallback() {
        @Override
        public void onError(String message) {
            if (ASMUtils.getInterface("7f730304b77ea0538e2b3e3a79e0665b", 1) != null) {
//            if hit
                ASMUtils.getInterface("7f730304b77ea0538e2b3e3a79e0665b", 1).accessFunc(1, new Object[]{message}, this);
            } else {
                showMessage(message);
            }
        }
    };

    private final View.OnClickListener checkBoxClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ASMUtils.getInterface("f407fe10022c099a1b29a077e38c9dc4", 1) != null) {
//            if hit
                ASMUtils.getInterface("f407fe10022c099a1b29a077e38c9dc4", 1).accessFunc(1, new Object[]{v}, this);
            } else {
                // The view's selected flag is the source of truth here: its negation is written to
                // both the view and the view model, e.g. an unselected box becomes selected and
                // setHomestayChecked(true) is called.
                boolean isChecked = homestayCheckBox.isSelected();

                homestayCheckBox.setSelected(!isChecked);

                requirementViewModel.setHomestayChecked(!isChecked);
            }
        }
    };


    @Override
    protected boolean canAttachView() {
        if (ASMUtils.getInterface("91bfba8bf1982a221641411fe28de2ad", 1) != null) {
//            if hit
            return (boolean) ASMUtils.getInterface("91bfba8bf1982a221641411fe28de2ad", 1).accessFunc(1, new Object[]{}, this);
        }
        // The row attaches only when hasHomestayInfo holds, so with no homestay text or URL the
        // module shows nothing.
        return hasHomestayInfo();
    }

    @Override
    public void setModel(OrderBookingContext model) {
        if (ASMUtils.getInterface("91bfba8bf1982a221641411fe28de2ad", 2) != null) {
//            if hit
            ASMUtils.getInterface("91bfba8bf1982a221641411fe28de2ad", 2).accessFunc(2, new Object[]{model}, this);
        } else {
            super.setModel(model);
            // Both fields are replaced on each call, so a new model gets a fresh verifier bound to
            // the same resultListener.
            homestayValidator = new SpecialRequirementVerifier(model, resultListener);
            requirementViewModel = getViewModel().getSpecialRequirementModel();
        }
    }

    @Override
    protected View createView() {
        if (ASMUtils.getInterface("91bfba8bf1982a221641411fe28de2ad", 3) != null) {
//            if hit
            return (View) ASMUtils.getInterface("91bfba8bf1982a221641411fe28de2ad", 3).accessFunc(3, new Object[]{}, this);
        } else {
            // Repeated calls return the cached root, keeping the found child views and any
            // listeners already set on them.
            if (rootView != null) {
                return rootView;
            }

            // Inflated without a parent and not attached; the caller places the returned view.
            rootView = getInflater().inflate(ctrip.android.hotel.order.R.layout.booking_extras_homestay, null, false);

            homestayTextView = rootView.findViewById(ctrip.android.hotel.order.R.id.booking_extras_homestay_text);
            disclaimerTextView = rootView.findViewById(ctrip.android.hotel.order.R.id.booking_extras_homestay_disclaimer);
            disclaimerLinkView = rootView.findViewById(ctrip.android.hotel.order.R.id.booking_extras_homestay_disclaimer_link);
            homestayCheckBox = rootView.findViewById(ctrip.android.hotel.order.R.id.booking_extras_homestay_check);

            // The checkbox is made visible here, and setupCheckBox shows it again once info
            // arrives.
            homestayCheckBox.setVisibility(View.VISIBLE);
            Drawable homestaySelector = CustomViewDrawables.getWhiteOrangeSelector();
            rootView.setBackground(homestaySelector);
            return rootView;
        }
    }

    @Override
    public DataVeryResult getValidationResult() {
        if (ASMUtils.getInterface("91bfba8bf1982a221641411fe28de2ad", 4) != null) {
//            if hit
            return (DataVeryResult) ASMUtils.getInterface("91bfba8bf1982a221641411fe28de2ad", 4).accessFunc(4, new Object[]{}, this);
        } else {
            // Verification runs only when homestay info is present; otherwise the result is marked
            // as passed and to be executed.
            if (hasHomestayInfo()) {
                return homestayValidator.verify();
            }

            DataVeryResult defaultResult = new DataVeryResult();

            defaultResult.setVarifyPass(true);
            defaultResult.setShouldExcute(true);

            return defaultResult;
        }
    }

    @Override
    public void onDataChanged(int dataValue, int data) {
        if (ASMUtils.getInterface("91bfba8bf1982a221641411fe28de2ad", 5) != null) {
//            if hit
            ASMUtils.getInterface("91bfba8bf1982a221641411fe28de2ad", 5).accessFunc(5, new Object[]{dataValue, data}, this);

        } else {
            // Only the pair dataValue 2001 with data 2 fills the row; any other pair is ignored.
            if (dataValue == 2001) {
                if (data == 2) {
                    showHomestayInfo();
                }
            }
        }
    }

    private void showMessage(String msg) {
        if (ASMUtils.getInterface("91bfba8bf1982a221641411fe28de2ad", 6) != null) {
//            if hit
            ASMUtils.getInterface("91bfba8bf1982a221641411fe28de2ad", 6).accessFunc(6, new Object[]{msg}, this);
        } else {
            // Before setModel there is no view model, so the error is dropped without a toast.
            if (requirementViewModel == null) {
                return;
            }

            // A null or empty message becomes an empty toast text rather than null.
            CommonUtil.showToast(StringUtil.emptyOrNull(msg) ? "" : msg);

            if (rootView != null) {
                // The root uses the white/orange selector background, so marking it selected
                // highlights the row while the checkbox is cleared below, showing the failed check
                // as an unticked, highlighted row.
                rootView.setSelected(true);
            }


            if (homestayCheckBox != null) {
                homestayCheckBox.setSelected(false);
            }
        }
    }

    private void showHomestayInfo() {
        if (ASMUtils.getInterface("91bfba8bf1982a221641411fe28de2ad", 7) != null) {
//            if hit
            ASMUtils.getInterface("91bfba8bf1982a221641411fe28de2ad", 7).accessFunc(7, new Object[]{}, this);
        } else {
            // The main text and the disclaimer link go through the same binding, so each is hidden
            // on its own when its text or URL is missing.
            bindLinkText(homestayTextView, requirementViewModel.mhotelReservationJapanHomestayInfo.homestayText,
                    requirementViewModel.mhotelReservationJapanHomestayInfo.homestayUrl);

            bindLinkText(disclaimerLinkView, requirementViewModel.mhotelReservationJapanHomestayInfo.disclaimerText,
                    requirementViewModel.mhotelReservationJapanHomestayInfo.disclaimerUrl);

            hideEmptyDisclaimer();
            setupCheckBox();
        }
    }

    private void bindLinkText(TextView textView, final String strToShow, final String url) {
        if (ASMUtils.getInterface("91bfba8bf1982a221641411fe28de2ad", 8) != null) {
//            if hit
            ASMUtils.getInterface("91bfba8bf1982a221641411fe28de2ad", 8).accessFunc(8, new Object[]{textView, strToShow, url}, this);
        } else {
            // A missing view, text or URL hides the view (when it exists) and attaches no click
            // listener; e.g. text "Notice" with a null URL leaves the view GONE.
            if (textView == null || StringUtil.emptyOrNull(strToShow) || StringUtil.emptyOrNull(url)) {
                if (textView != null) {
                    textView.setVisibility(View.GONE);
                }
            } else {
                textView.setText(strToShow);

                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ASMUtils.getInterface("5dbbc8762c9fa884af888b5619c6ee93", 1) != null) {
//            if hit
                            ASMUtils.getInterface("5dbbc8762c9fa884af888b5619c6ee93", 1).accessFunc(1, new Object[]{v}, this);
                        } else {
                            // The tap opens the bound URL in an H5 page, passing the shown text
                            // along.
                            CtripH5Manager.openUrl(getActivity(), url, strToShow);
                        }
                    }
                });

                // Set explicitly so a view hidden by an earlier call with empty data reappears
                // once both values are present.
                textView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void hideEmptyDisclaimer() {
        if (ASMUtils.getInterface("91bfba8bf1982a221641411fe28de2ad", 9) != null) {
//            if hit
            ASMUtils.getInterface("91bfba8bf1982a221641411fe28de2ad", 9).accessFunc(9, new Object[]{}, this);
        } else {
            // Uses the same test as bindLinkText on the disclaimer link, so the separate
            // disclaimer text view hides exactly when that link does; nothing here makes it
            // visible again.
            if (StringUtil.emptyOrNull(requirementViewModel.mhotelReservationJapanHomestayInfo.disclaimerText)
                    || StringUtil.emptyOrNull(requirementViewModel.mhotelReservationJapanHomestayInfo.disclaimerUrl)) {

                disclaimerTextView.setVisibility(View.GONE);
            }
        }
    }

    private void setupCheckBox() {
        if (ASMUtils.getInterface("91bfba8bf1982a221641411fe28de2ad", 10) != null) {
//            if hit
            ASMUtils.getInterface("91bfba8bf1982a221641411fe28de2ad", 10).accessFunc(10, new Object[]{}, this);
        } else {
            // The checkbox starts unticked each time info is shown, and its click listener is
            // attached only here, so taps before the info arrives do nothing.
            HotelUtils.setViewVisiblity(homestayCheckBox, true);

            homestayCheckBox.setSelected(false);
            homestayCheckBox.setOnClickListener(checkBoxClickListener);
        }
    }

    private boolean hasHomestayInfo() {
        if (ASMUtils.getInterface("91bfba8bf1982a221641411fe28de2ad", 11) != null) {
//            if hit
            return (boolean) ASMUtils.getInterface("91bfba8bf1982a221641411fe28de2ad", 11).accessFunc(11, new Object[]{}, this);
        } else {
            // All four conditions must hold: with isJapanHomestay true but an empty homestayUrl
            // the result is false, so the row never attaches and getValidationResult returns the
            // default passing result.
            return requirementViewModel != null
                    && requirementViewModel.mhotelReservationJapanHomestayInfo.isJapanHomestay
                    && !StringUtil.emptyOrNull(requirementViewModel.mhotelReservationJapanHomestayInfo.homestayText)
                    && !StringUtil.emptyOrNull(requirementViewModel.mhotelReservationJapanHomestayInfo.homestayUrl);
        }
    }
}
