/*
 * Shows a price-change notice from a RoomPopUpWindowViewModel that newInstance stores in the
 * arguments together with a visit count. onCreateView inflates the popup layout. onViewCreated
 * then reads the model, dismisses the fragment when the activity is gone or the info has style 0,
 * and binds the price-down layout for style 1 or the price-up layout for style 2. The two binders
 * share loadIcon, bindTitle and buildHighlightText, which styles text between "**" markers and
 * fills in the visit count. onClick logs an action code and then either dismisses the fragment or,
 * for the back button, broadcasts and finishes the activity. Each method first hands the call to
 * an ASMUtils handler registered under its key, if one exists.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.popupwindow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.HotelPriceChangeDesc;
import ctrip.android.hotel.model.model.HotelPriceChangeInfo;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.RoomPopUpWindowViewModel;
import ctrip.android.hotel.view.UI.utils.HotelDrawableUtils;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.widget.HotelCompatDrawableView;
import ctrip.base.component.CtripServiceFragment;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.util.CheckDoubleClick;
import ctrip.foundation.util.DeviceUtil;

import java.io.Serializable;

import org.jivesoftware.smack.util.StringUtils;

public class OderBookingPriceChangeFragment extends CtripServiceFragment implements View.OnClickListener {
    /**
     * Stays 0 until onViewCreated accepts a model. Afterwards 1 means price down and 2 price up,
     * and onClick uses it to choose the log code.
     */
    private int priceChangeStyle = 0;
    /**
     * Visit count taken from the arguments and substituted for "{0}" in highlighted texts.
     */
    private int currentVisit = 0;

    /**
     * The model and visit count go into the argument bundle, which the framework keeps when it
     * recreates the fragment. The model is stored as a Serializable.
     */
    public static OderBookingPriceChangeFragment newInstance(RoomPopUpWindowViewModel viewModel, int currentVisit) {
        if (ASMUtils.getInterface("39160c3592a965a1b59408348d67a634", 1) != null) {
            return (OderBookingPriceChangeFragment) ASMUtils.getInterface("39160c3592a965a1b59408348d67a634", 1).accessFunc(1, new Object[]{viewModel, currentVisit}, null);
        }

        OderBookingPriceChangeFragment fragment = new OderBookingPriceChangeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", viewModel);
        bundle.putInt("visit", currentVisit);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("39160c3592a965a1b59408348d67a634", 2) != null) {
            ASMUtils.getInterface("39160c3592a965a1b59408348d67a634", 2).accessFunc(2, new Object[]{view, savedInstanceState}, this);
            return;
        }

        super.onViewCreated(view, savedInstanceState);
        // Without arguments or a view there is nothing to bind, and the fragment is left as it is.
        if (getArguments() == null || view == null) {
            return;
        }
        Serializable data = getArguments().getSerializable("data");
        // The instanceof test also rejects a missing "data" entry.
        if (!(data instanceof RoomPopUpWindowViewModel)) {
            return;
        }
        // When the activity is gone or finishing, nothing is bound and the fragment dismisses
        // itself instead.
        if (!isAlive()) {
            dismissSelf();
            return;
        }
        RoomPopUpWindowViewModel viewModel = (RoomPopUpWindowViewModel) data;
        // Absent info or style 0 means there is no change to show.
        if (viewModel.getHotelPriceChangeInfo() == null || viewModel.getHotelPriceChangeInfo().style == 0) {
            dismissSelf();
            return;
        }

        // Read before binding, because buildHighlightText substitutes it while the rows are
        // filled.
        currentVisit = getArguments().getInt("visit");
        // Makes the root clickable so it takes taps on its background. onClick acts only on the
        // button ids it checks.
        view.setOnClickListener(this);
        priceChangeStyle = viewModel.getHotelPriceChangeInfo().style;
        View upView = view.findViewById(ctrip.android.hotel.order.R.id.booking_price_change_up);
        View downView = view.findViewById(ctrip.android.hotel.order.R.id.booking_price_change_down);
        // Exactly one layout is visible for style 1 or 2. Any other non-zero style hides both and
        // binds nothing.
        downView.setVisibility(priceChangeStyle == 1 ? View.VISIBLE : View.GONE);
        upView.setVisibility(priceChangeStyle == 2 ? View.VISIBLE : View.GONE);

        if (priceChangeStyle == 1) {
            bindPriceDown(downView, viewModel.getHotelPriceChangeInfo());
            // Only the price-down case shows the cancel view, which dismisses the fragment through
            // onClick.
            View cancelView = view.findViewById(ctrip.android.hotel.order.R.id.booking_price_change_cancel);
            cancelView.setVisibility(View.VISIBLE);
            cancelView.setOnClickListener(this);
        } else if (priceChangeStyle == 2) {
            bindPriceUp(upView, viewModel.getHotelPriceChangeInfo());
        }
    }

    /**
     * Fills the single-button price-down layout: icon, title, plain subtitle, the first type-0
     * description with highlighting, and the book button.
     */
    private void bindPriceDown(View contentView, HotelPriceChangeInfo info) {
        if (ASMUtils.getInterface("39160c3592a965a1b59408348d67a634", 3) != null) {
            ASMUtils.getInterface("39160c3592a965a1b59408348d67a634", 3).accessFunc(3, new Object[]{contentView, info}, this);
            return;
        }

        if (contentView == null || info == null || contentView.getContext() == null) {
            return;
        }

        loadIcon(contentView, info.icon);
        bindTitle(contentView, info.title);

        TextView subTitleView = (TextView) contentView.findViewById(ctrip.android.hotel.order.R.id.booking_price_change_subtitle);
        if (subTitleView != null) {
            subTitleView.setVisibility(StringUtils.isEmpty(info.subTitle) ? View.GONE : View.VISIBLE);
            subTitleView.setText(info.subTitle);
        }

        // The description row is hidden first and shown only when a non-null entry of type 0 is
        // found. The loop stops at the first such entry.
        if (!HotelUtils.isListEmpty(info.priceChangeDesc)) {
            TextView priceDescView = (TextView) contentView.findViewById(ctrip.android.hotel.order.R.id.booking_price_change_desc);
            priceDescView.setVisibility(View.GONE);
            for (HotelPriceChangeDesc priceChangeDesc : info.priceChangeDesc) {
                if (priceChangeDesc != null && priceChangeDesc.type == 0) {
                    priceDescView.setText(buildHighlightText(priceChangeDesc.desc,
                            contentView.getContext(), ctrip.android.hotel.order.R.style.booking_text_label, ctrip.android.hotel.order.R.style.booking_text_price_main));
                    priceDescView.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }

        View bottomLayout = contentView.findViewById(ctrip.android.hotel.order.R.id.booking_price_change_bottom);
        int radius = DeviceUtil.getPixelFromDip(1f);
        // White background with a 1dp radius given for the last two corner arguments.
        bottomLayout.setBackground(HotelDrawableUtils.build_solid_radius("#ffffff", 0, 0, radius, radius));

        // The label is bound only when there is exactly one. With any other count, the book button
        // keeps its layout text and gets no listener here.
        if (!HotelUtils.isListEmpty(info.btnDesc) && info.btnDesc.size() == 1) {
            TextView confirmBtn = (TextView) contentView.findViewById(ctrip.android.hotel.order.R.id.booking_price_change_book);
            confirmBtn.setText(info.btnDesc.get(0));
            confirmBtn.setOnClickListener(this);
        }
    }

    /**
     * Same steps as bindPriceDown, except that the subtitle is highlighted, a type-1 entry fills
     * the raised-price row, and two buttons are bound.
     */
    private void bindPriceUp(View contentView, HotelPriceChangeInfo info) {
        if (ASMUtils.getInterface("39160c3592a965a1b59408348d67a634", 4) != null) {
            ASMUtils.getInterface("39160c3592a965a1b59408348d67a634", 4).accessFunc(4, new Object[]{contentView, info}, this);
            return;
        }

        if (contentView == null || contentView.getContext() == null || info == null) {
            return;
        }

        loadIcon(contentView, info.icon);
        bindTitle(contentView, info.title);

        View view = contentView.findViewById(ctrip.android.hotel.order.R.id.booking_price_change_subtitle);
        // The subtitle is bound only when the view is a HotelCompatDrawableView.
        if (view instanceof HotelCompatDrawableView) {
            HotelCompatDrawableView subTitleView = (HotelCompatDrawableView) view;
            String buttonTxt = info.subTitle;
            subTitleView.setVisibility(StringUtils.isEmpty(buttonTxt) ? View.GONE : View.VISIBLE);
            subTitleView.setText(buildHighlightText(buttonTxt,
                    contentView.getContext(), ctrip.android.hotel.order.R.style.booking_text_label, ctrip.android.hotel.order.R.style.booking_text_price_main));
        }

        // Each row is hidden first and shown for the first non-null entry of its type. Type 1 goes
        // as plain text into the price row, and type 0 goes highlighted into the description.
        if (!HotelUtils.isListEmpty(info.priceChangeDesc)) {
            View upPriceLayout = contentView.findViewById(ctrip.android.hotel.order.R.id.booking_price_change_up_price_row);
            upPriceLayout.setVisibility(View.GONE);
            TextView upPriceView = (TextView) contentView.findViewById(ctrip.android.hotel.order.R.id.booking_price_change_up_price);
            for (HotelPriceChangeDesc priceChangeDesc : info.priceChangeDesc) {
                if (priceChangeDesc != null && priceChangeDesc.type == 1) {
                    upPriceView.setText(priceChangeDesc.desc);
                    upPriceLayout.setVisibility(View.VISIBLE);
                    break;
                }
            }

            TextView priceDescView = (TextView) contentView.findViewById(ctrip.android.hotel.order.R.id.booking_price_change_desc);
            priceDescView.setVisibility(View.GONE);
            for (HotelPriceChangeDesc priceChangeDesc : info.priceChangeDesc) {
                if (priceChangeDesc != null && priceChangeDesc.type == 0) {
                    priceDescView.setText(buildHighlightText(priceChangeDesc.desc,
                            contentView.getContext(), ctrip.android.hotel.order.R.style.booking_text_label, ctrip.android.hotel.order.R.style.booking_text_price_main));
                    priceDescView.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }

        View bottomLayout = contentView.findViewById(ctrip.android.hotel.order.R.id.booking_price_change_bottom);
        int radius = DeviceUtil.getPixelFromDip(1f);
        bottomLayout.setBackground(HotelDrawableUtils.build_solid_radius("#ffffff", 0, 0, radius, radius));
        // Exactly two labels are needed: the first goes to the back button, the second to the book
        // button. With any other count, neither is bound here.
        if (!HotelUtils.isListEmpty(info.btnDesc) && info.btnDesc.size() == 2) {
            HotelCompatDrawableView backBtn = (HotelCompatDrawableView) contentView.findViewById(ctrip.android.hotel.order.R.id.booking_price_change_back);
            backBtn.setText(info.btnDesc.get(0));
            backBtn.setOnClickListener(this);
            HotelCompatDrawableView continueBtn = (HotelCompatDrawableView) contentView.findViewById(ctrip.android.hotel.order.R.id.booking_price_change_book);
            continueBtn.setText(info.btnDesc.get(1));
            continueBtn.setOnClickListener(this);
        }
    }

    private void loadIcon(View contentView, String iconUrl) {
        if (ASMUtils.getInterface("39160c3592a965a1b59408348d67a634", 5) != null) {
            ASMUtils.getInterface("39160c3592a965a1b59408348d67a634", 5).accessFunc(5, new Object[]{contentView, iconUrl}, this);
            return;
        }

        ImageView iconView = (ImageView) contentView.findViewById(ctrip.android.hotel.order.R.id.booking_price_change_icon);
        if (iconView != null) {
            // Visibility follows whether the URL is empty, and loading the image is left to
            // CtripImageLoader.
            iconView.setVisibility(StringUtils.isEmpty(iconUrl) ? View.GONE : View.VISIBLE);
            CtripImageLoader.getInstance().displayImage(iconUrl, iconView);
        }
    }

    private void bindTitle(View contentView, String title) {
        if (ASMUtils.getInterface("39160c3592a965a1b59408348d67a634", 6) != null) {
            ASMUtils.getInterface("39160c3592a965a1b59408348d67a634", 6).accessFunc(6, new Object[]{contentView, title}, this);
            return;
        }

        TextView titleView = (TextView) contentView.findViewById(ctrip.android.hotel.order.R.id.booking_price_change_title);
        if (titleView != null) {
            titleView.setVisibility(StringUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            titleView.setText(title);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        return ASMUtils.getInterface("39160c3592a965a1b59408348d67a634", 8) != null ? (View) ASMUtils.getInterface("39160c3592a965a1b59408348d67a634", 8).accessFunc(8, new Object[]{inflater, container, savedInstanceState}, this) : inflater.inflate(ctrip.android.hotel.order.R.layout.booking_price_change_popup, container, false);
    }

    private boolean isAlive() {
        if (ASMUtils.getInterface("39160c3592a965a1b59408348d67a634", 10) != null) {
            return (Boolean) ASMUtils.getInterface("39160c3592a965a1b59408348d67a634", 10).accessFunc(10, new Object[0], this);
        }

        // False when the fragment has no activity or the activity is finishing. onViewCreated and
        // onClick check it before touching the activity.
        return getActivity() != null && !getActivity().isFinishing();
    }

    // The part between the first and the last "**" gets the important style, the rest the normal one
    private SpannableStringBuilder buildHighlightText(String highlightText, Context context, int nomal, int important) {
        if (ASMUtils.getInterface("39160c3592a965a1b59408348d67a634", 7) != null) {
            return (SpannableStringBuilder) ASMUtils.getInterface("39160c3592a965a1b59408348d67a634", 7).accessFunc(7, new Object[]{highlightText, context, nomal, important}, this);
        }

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // Empty text or a missing context gives an empty builder.
        if (StringUtils.isEmpty(highlightText) || context == null) {
            return spannableStringBuilder;
        }

        if (highlightText.contains("{0}")) {
            highlightText = highlightText.replace("{0}", String.valueOf(currentVisit));
        }
        int start = StringUtils.isEmpty(highlightText) ? -1 : highlightText.indexOf("**");
        int end = StringUtils.isEmpty(highlightText) ? -1 : highlightText.lastIndexOf("**");
        // A text with no markers, a single marker, or a marker at index 0 fails this test and
        // is shown as plain text.
        if (start > 0 && start + 2 <= end && end + 2 <= highlightText.length()) {
            spannableStringBuilder = new SpannableStringBuilder(highlightText.substring(0, start));
            spannableStringBuilder.setSpan(new TextAppearanceSpan(context, nomal), 0, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            // Span ranges come from the builder's length after each append, so they index the
            // output, where the markers are already gone.
            int indexStart = spannableStringBuilder.length();
            start += 2;
            spannableStringBuilder.append(highlightText.substring(start, end));
            spannableStringBuilder.setSpan(new TextAppearanceSpan(context, important), indexStart, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            int startIndex = spannableStringBuilder.length();
            end += 2;
            spannableStringBuilder.append(highlightText.substring(end, highlightText.length()));
            spannableStringBuilder.setSpan(new TextAppearanceSpan(context, nomal), startIndex, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            spannableStringBuilder = new SpannableStringBuilder(highlightText);
        }
        return spannableStringBuilder;
    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("39160c3592a965a1b59408348d67a634", 9) != null) {
            ASMUtils.getInterface("39160c3592a965a1b59408348d67a634", 9).accessFunc(9, new Object[]{v}, this);
            return;
        }

        // Fast repeat taps and clicks after the activity is gone are dropped. The isAlive check
        // also keeps getActivity non-null for the back branch.
        if (CheckDoubleClick.isFastDoubleClick() || !isAlive()) {
            return;
        }
        int id = v.getId();
        // Book and cancel only log and dismiss. Book logs by the current style, and cancel logs
        // the price-down close.
        if (id == ctrip.android.hotel.order.R.id.booking_price_change_book || id == ctrip.android.hotel.order.R.id.booking_price_change_cancel) {
            if (id == ctrip.android.hotel.order.R.id.booking_price_change_book && priceChangeStyle == 1) {
                HotelActionLogUtil.logCode("c_price_down_book");
            }
            if (id == ctrip.android.hotel.order.R.id.booking_price_change_book && priceChangeStyle == 2) {
                HotelActionLogUtil.logCode("c_price_up_book");
            }
            if (id == ctrip.android.hotel.order.R.id.booking_price_change_cancel) {
                HotelActionLogUtil.logCode("c_price_down_close");
            }
            dismissSelf();
        } else if (id == ctrip.android.hotel.order.R.id.booking_price_change_back) {
            // Back logs, sends a global broadcast through Context.sendBroadcast rather than a
            // local one, and then finishes the hosting activity, not only the popup.
            HotelActionLogUtil.logCode("c_price_up_back");
            Intent intent = new Intent();
            intent.setAction("hotelorder.pricechange.broadcast");
            getActivity().sendBroadcast(intent);
            getActivity().finish();
        }
    }
}
