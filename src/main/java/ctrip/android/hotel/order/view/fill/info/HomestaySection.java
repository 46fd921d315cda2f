/*
 * Builds a fill-form section with a homestay regulation link, an optional disclaimer link and a
 * toggle image whose selected state callers can read through isToggleSelected. createView inflates
 * the layout once and caches the root and child views. refreshView acts only when hasHomestayLink
 * passes: it binds text and a URL-opening click to the two text views, hides the disclaimer
 * container when either disclaimer field is empty, and resets the toggle to unselected. Each
 * method first asks ASMUtils for a handler under this class key and the method's own index, and
 * when one is returned its accessFunc result replaces the method body.
 */
package ctrip.android.hotel.order.view.fill.info;

import ctrip.android.hotel.order.R;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.android.hotel.order.orderbooking.view.customview.CustomViewDrawables;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.base.component.CtripServiceFragment;
import ctrip.foundation.util.StringUtil;

public class HomestaySection extends BaseFillSection implements View.OnClickListener {

    private View sectionView;
    private TextView homestayTextView;
    /**
     * Two separate views: bindLink shows or hides this text view's sibling disclaimerTextView,
     * while hideEmptyDisclaimer hides this container view.
     */
    private TextView disclaimerContainer;
    private TextView disclaimerTextView;
    private ImageView toggleView;

    /**
     * One listener instance is shared across refreshes. Each tap flips the toggle's selected
     * state, and isToggleSelected reads that state back.
     */
    private final View.OnClickListener toggleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // When ASMUtils returns a handler for this key and index, the call goes to it and the
            // local flip is skipped.
            if (ASMUtils.getInterface("451a503d6958243c4b3901925f9be00e", 1) != null) {
                ASMUtils.getInterface("451a503d6958243c4b3901925f9be00e", 1).accessFunc(1, new Object[]{view}, this);
                return;
            }
            boolean selected = toggleView.isSelected();
            toggleView.setSelected(!selected);
        }
    };

    public HomestaySection(CtripServiceFragment fragment, BaseHotelOrderCacheBean orderCache, ItemCallback callback) {
        super(fragment, orderCache, callback);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        if (ASMUtils.getInterface("57cb1f10e6bddec1dc02f3436344bf19", 1) != null) {
            return (View) ASMUtils.getInterface("57cb1f10e6bddec1dc02f3436344bf19", 1).accessFunc(1, new Object[]{inflater, container}, this);
        }
        // Returns the cached root, so repeated calls reuse the same views and keep their current
        // state; the inflater and container are ignored on those calls.
        if (sectionView != null)
            return sectionView;
        // Inflated with a null parent, so the container passed in plays no part in the layout
        // parameters.
        sectionView = inflater.inflate(R.layout.fill_section_homestay, null, false);
        homestayTextView = sectionView.findViewById(R.id.tv_homestay_regulation_text);
        disclaimerContainer = sectionView.findViewById(R.id.tv_homestay_disclaimer);
        disclaimerTextView = sectionView.findViewById(R.id.tv_homestay_disclaimer_text);
        toggleView = sectionView.findViewById(R.id.iv_homestay_regulation_toggle);
        toggleView.setVisibility(View.VISIBLE);

        // The background is a selector drawable, so the section's look follows its pressed or
        // selected state.
        Drawable drawable =CustomViewDrawables.getWhiteYellowSelector();
        sectionView.setBackground(drawable);

        return sectionView;
    }

    @Override
    public boolean hasValidData() {
        if (ASMUtils.getInterface("57cb1f10e6bddec1dc02f3436344bf19", 2) != null) {
            return (boolean) ASMUtils.getInterface("57cb1f10e6bddec1dc02f3436344bf19", 2).accessFunc(2, new Object[0], this);
        }
        // Validity is exactly hasHomestayLink; the disclaimer fields play no part in it.
        return hasHomestayLink();
    }

    @Override
    public void refreshView() {
        if (ASMUtils.getInterface("57cb1f10e6bddec1dc02f3436344bf19", 3) != null) {
            ASMUtils.getInterface("57cb1f10e6bddec1dc02f3436344bf19", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // When the data is not valid, nothing is rebound and the views keep whatever they already
        // show.
        if (hasValidData()) {
            bindLink(homestayTextView, orderCache.japanHomestayInfo.homestayText, orderCache.japanHomestayInfo.homestayUrl);

            bindLink(disclaimerTextView, orderCache.japanHomestayInfo.disclaimerText, orderCache.japanHomestayInfo
                    .disclaimerUrl);
            // This runs after bindLink because bindLink hides only the disclaimer text view. The
            // container is hidden separately here and is never made visible again.
            hideEmptyDisclaimer();

            // Called on every valid refresh, which sets the toggle back to unselected and discards
            // any earlier taps.
            bindToggle();
        }
    }

    private void bindLink(TextView target, final String text, final String url) {
        if (ASMUtils.getInterface("57cb1f10e6bddec1dc02f3436344bf19", 4) != null) {
            ASMUtils.getInterface("57cb1f10e6bddec1dc02f3436344bf19", 4).accessFunc(4, new Object[]{target, text, url}, this);
            return;
        }
        // If the text or the URL is null or empty, the target is hidden and gets no new text or
        // listener.
        if (target == null || StringUtil.emptyOrNull(text) || StringUtil.emptyOrNull(url)) {
            target.setVisibility(View.GONE);
            return;
        }
        target.setText(text);
        target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ASMUtils.getInterface("00a45e21ba9e08629831f6d93a70246a", 1) != null) {
                    ASMUtils.getInterface("00a45e21ba9e08629831f6d93a70246a", 1).accessFunc(1, new Object[]{view}, this);
                    return;
                }
                // Opens the captured URL from the inherited activity and passes the link text
                // along with it.
                CtripH5Manager.openUrl(activity, url, text);
            }
        });
        target.setVisibility(View.VISIBLE);
    }

    private void hideEmptyDisclaimer() {
        if (ASMUtils.getInterface("57cb1f10e6bddec1dc02f3436344bf19", 5) != null) {
            ASMUtils.getInterface("57cb1f10e6bddec1dc02f3436344bf19", 5).accessFunc(5, new Object[0], this);
            return;
        }
        // Either field being null or empty is enough to hide the disclaimer container.
        if (StringUtil.emptyOrNull(orderCache.japanHomestayInfo.disclaimerText)
                || StringUtil.emptyOrNull(orderCache.japanHomestayInfo.disclaimerUrl)) {
            disclaimerContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // With no handler returned, a click on the section itself does nothing.
        if (ASMUtils.getInterface("57cb1f10e6bddec1dc02f3436344bf19", 6) != null) {
            ASMUtils.getInterface("57cb1f10e6bddec1dc02f3436344bf19", 6).accessFunc(6, new Object[]{v}, this);
        }
    }

    private void bindToggle() {
        if (ASMUtils.getInterface("57cb1f10e6bddec1dc02f3436344bf19", 7) != null) {
            ASMUtils.getInterface("57cb1f10e6bddec1dc02f3436344bf19", 7).accessFunc(7, new Object[0], this);
            return;
        }

        HotelUtils.setViewVisiblity(toggleView, true);
        toggleView.setSelected(false);
        toggleView.setOnClickListener(toggleClickListener);
    }

    /**
     * Null until createView has run.
     */
    public View getRootView() {
        if (ASMUtils.getInterface("57cb1f10e6bddec1dc02f3436344bf19", 8) != null) {
            return (View) ASMUtils.getInterface("57cb1f10e6bddec1dc02f3436344bf19", 8).accessFunc(8, new Object[0], this);
        }
        return sectionView;
    }

    public ImageView getToggleView() {
        if (ASMUtils.getInterface("57cb1f10e6bddec1dc02f3436344bf19", 9) != null) {
            return (ImageView) ASMUtils.getInterface("57cb1f10e6bddec1dc02f3436344bf19", 9).accessFunc(9, new Object[0], this);
        }
        return toggleView;
    }

    /**
     * Reflects taps made since the last refresh, because bindToggle clears the selection.
     */
    public boolean isToggleSelected() {
        if (ASMUtils.getInterface("57cb1f10e6bddec1dc02f3436344bf19", 10) != null) {
            return (boolean) ASMUtils.getInterface("57cb1f10e6bddec1dc02f3436344bf19", 10).accessFunc(10, new Object[0], this);
        }
        return toggleView.isSelected();
    }

    private boolean hasHomestayLink() {
        if (ASMUtils.getInterface("57cb1f10e6bddec1dc02f3436344bf19", 11) != null) {
            return (boolean) ASMUtils.getInterface("57cb1f10e6bddec1dc02f3436344bf19", 11).accessFunc(11, new Object[0], this);
        }
        // A null orderCache short-circuits to false. Otherwise the homestay flag must be set and
        // both the homestay text and URL must be non-empty.
        return orderCache != null
                && orderCache.japanHomestayInfo.isJapanHomestay
                && !StringUtil.emptyOrNull(orderCache.japanHomestayInfo.homestayText)
                && !StringUtil.emptyOrNull(orderCache.japanHomestayInfo.homestayUrl);
    }
}
