/*
 * Builds the extra-info rows an option needs: text input rows for itemType 1, and counter rows for
 * itemType 2 placed side by side in a nested LinearLayout. setRootView must run first to find the
 * container and create the inflater; each setItem moves the previous rows into a ViewCache and
 * inflates the new rows through it. Typing into a text row stores the text in its info and removes
 * the option from the controller's option list. Counter clicks send the new value as text to
 * controller.setRequiredItemValue.
 */
package ctrip.android.hotel.order.view.option;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.HotelOptionInformation;
import ctrip.android.hotel.model.model.HotelOrderOptionRequiredInfo;
import ctrip.android.hotel.view.common.widget.CTHotelPlusSubView;
import ctrip.android.hotel.view.common.widget.ViewCache;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.StringUtil;

import java.util.List;

/**
 * @Title: OptionRequiredInfoView
 * @Package ctrip.android.hotel.order.view.option
 */
public class OptionRequiredInfoView extends OptionBaseView<HotelOptionInformation> {

    /**
     * Created lazily from inflater and kept across setItem calls, so views inflated for one item
     * can be reused for the next.
     */
    private ViewCache viewCache;
    private LayoutInflater inflater;
    private LinearLayout container;
    /**
     * Holds the counter rows; it is created once and added back to container whenever it has no
     * parent.
     */
    private LinearLayout subContainer;

    public OptionRequiredInfoView(OptionDataManager manager) {
        controller = manager;
    }

    @Override
    public void setRootView(View rootView) {
        if (ASMUtils.getInterface("88337e6f159a5b92a455a1026a05c522", 1) != null) {
            ASMUtils.getInterface("88337e6f159a5b92a455a1026a05c522", 1).accessFunc(1, new Object[]{rootView}, this);
            return;
        }
        super.setRootView(rootView);
        container = (LinearLayout) rootView.findViewById(ctrip.android.hotel.order.R.id.f9add_option_required_container);
        inflater = LayoutInflater.from(rootView.getContext());
    }

    @Override
    public void setItem(final HotelOptionInformation option) {
        if (ASMUtils.getInterface("88337e6f159a5b92a455a1026a05c522", 2) != null) {
            ASMUtils.getInterface("88337e6f159a5b92a455a1026a05c522", 2).accessFunc(2, new Object[]{option}, this);
            return;
        }
        super.setItem(option);
        // Both containers are emptied into the cache before rebuilding, so rows do not pile up
        // across repeated setItem calls.
        if (viewCache == null) {
            viewCache = new ViewCache(inflater);
        }
        viewCache.recycleChildren(container);
        if (subContainer != null) {
            viewCache.recycleChildren(subContainer);
        }
        // Rows are still built when the count is 0; the container is only hidden.
        container.setVisibility(option.selectedCount > 0 ? View.VISIBLE : View.GONE);

        List<HotelOrderOptionRequiredInfo> requiredInfoList = option.requiredInfoList;
        // A divider follows every row except the last, so three infos give two dividers. Dividers
        // always go into container, even between counter rows, which live in subContainer.
        for (int i = 0, len = requiredInfoList.size(); i < len; i++) {
            addRequiredRow(requiredInfoList.get(i));
            if (i < requiredInfoList.size() - 1) {
                addDivider(container, DeviceInfoUtil.getPixelFromDip(5.0F));
            }
        }

    }

    /**
     * Adds a 1-pixel, full-width line in a fixed gray, indented on the left by margin. The top
     * margin of -1 pulls it up one pixel onto the bottom of the row above.
     */
    private static void addDivider(ViewGroup container, int margin) {
        if (ASMUtils.getInterface("88337e6f159a5b92a455a1026a05c522", 3) != null) {
            ASMUtils.getInterface("88337e6f159a5b92a455a1026a05c522", 3).accessFunc(3, new Object[]{container, margin}, null);
            return;
        }
        View divider = new View(container.getContext());
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        dividerParams.leftMargin = margin;
        dividerParams.topMargin = -1;
        divider.setBackgroundColor(Color.parseColor("#dddddd"));
        container.addView(divider, dividerParams);
    }

    private void addRequiredRow(final HotelOrderOptionRequiredInfo info) throws NumberFormatException {
        if (ASMUtils.getInterface("88337e6f159a5b92a455a1026a05c522", 4) != null) {
            ASMUtils.getInterface("88337e6f159a5b92a455a1026a05c522", 4).accessFunc(4, new Object[]{info}, this);
            return;
        }
        // Also created here in case this method runs before setItem has made the cache.
        if (viewCache == null) {
            viewCache = new ViewCache(inflater);
        }
        // Any itemType other than 1 or 2 adds no row.
        if (info.itemType == 1) {
            View childView = viewCache.inflate(990052514, container);
            TextView titleText = (TextView) childView.findViewById(906561049);
            titleText.setText(info.itemName);
            EditText nameEdit = (EditText) childView.findViewById(990446142);
            // A cached view can still carry the watcher of the info it showed before. Removing it
            // before setText stops that old watcher from writing this value into the wrong info
            // and removing the option. The new watcher is added only after setText, so the initial
            // value does not trigger it either.
            Object oldWatcher = nameEdit.getTag();
            if (oldWatcher instanceof RequiredInfoWatcher) {
                nameEdit.removeTextChangedListener((RequiredInfoWatcher) oldWatcher);
            }
            nameEdit.setText(info.itemValue);
            nameEdit.setHint(info.placeHolder);
            // The row looks selected when the controller holds the current option; editing the
            // text clears this again.
            childView.setSelected(controller.containsOption(item));
            RequiredInfoWatcher watcher = new RequiredInfoWatcher(info, childView);
            nameEdit.setTag(watcher);
            nameEdit.addTextChangedListener(watcher);
            container.addView(childView);
        } else if (info.itemType == 2) {
            // subContainer must be in place under container before counter rows are inflated into
            // it.
            ensureSubContainer();
            View childView = viewCache.inflate(990052513, subContainer);
            TextView titleText = (TextView) childView.findViewById(906561049);
            TextView subTitleText = (TextView) childView.findViewById(990446141);
            TextView hintText = (TextView) childView.findViewById(2131624318);
            CTHotelPlusSubView plusSubView = (CTHotelPlusSubView) childView.findViewById(990445654);
            plusSubView.setupChildView(inflater.getContext(), 906166627);
            plusSubView.setVisibility(View.VISIBLE);

            titleText.setText(info.itemName);
            subTitleText.setText(info.itemName);
            plusSubView.setMaxNum(info.maxValue);
            plusSubView.setMinNum(info.minValue);
            if (!StringUtil.emptyOrNull(info.itemValue)) {
                // itemValue holds the count as text. An empty value leaves the counter as it is,
                // and a non-numeric one throws NumberFormatException.
                plusSubView.setNum(Integer.parseInt(info.itemValue));
            }
            LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Weight 1 with wrap-content width shares the spare width of subContainer evenly among
            // the counters.
            childParams.weight = 1;
            subContainer.addView(childView, childParams);

            plusSubView.setPlusSubCallBackListener(new CTHotelPlusSubView.PlusSubCallBackListener() {
                @Override
                public void onPlusClick() {
                    if (ASMUtils.getInterface("e0bcc7c16df0e87f60857a7dab7216ef", 1) != null) {
                        ASMUtils.getInterface("e0bcc7c16df0e87f60857a7dab7216ef", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    // The counter view is not changed here. controller gets itemValue plus one as
                    // text, for example "3" is sent as "4"; an empty itemValue counts as 0.
                    String newValue = "" + (StringUtil.toInt(info.itemValue) + 1);
                    controller.setRequiredItemValue(info, newValue);
                }

                @Override
                public void onSubClick() {
                    if (ASMUtils.getInterface("e0bcc7c16df0e87f60857a7dab7216ef", 2) != null) {
                        ASMUtils.getInterface("e0bcc7c16df0e87f60857a7dab7216ef", 2).accessFunc(2, new Object[0], this);
                        return;
                    }
                    // Sends itemValue minus one as text, so "3" is sent as "2"; the counter view
                    // is not changed here.
                    String newValue = "" + (StringUtil.toInt(info.itemValue) - 1);
                    controller.setRequiredItemValue(info, newValue);
                }
            });

            // Gravity is recomputed for every counter after each one is added, because the
            // previous last child stops being last.
            updateRowGravity();

            hintText.setVisibility(TextUtils.isEmpty(info.placeHolder) ? View.GONE : View.VISIBLE);
            hintText.setText(info.placeHolder);
        }
    }

    /**
     * Aligns the counters across subContainer: the first to start, the last to end, and any in
     * between centred. Two counters give start and end; three give start, centre and end. A single
     * counter takes start because the first check wins. Each child must be a ViewGroup with
     * LinearLayout params.
     */
    private void updateRowGravity() {
        if (ASMUtils.getInterface("88337e6f159a5b92a455a1026a05c522", 5) != null) {
            ASMUtils.getInterface("88337e6f159a5b92a455a1026a05c522", 5).accessFunc(5, new Object[0], this);
            return;
        }
        int count = subContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            ViewGroup child = (ViewGroup) subContainer.getChildAt(i);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
            if (i == 0) {
                lp.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            } else if (i == count - 1) {
                lp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            } else {
                lp.gravity = Gravity.CENTER;
            }
            child.setLayoutParams(lp);
        }
    }

    private void ensureSubContainer() {
        if (ASMUtils.getInterface("88337e6f159a5b92a455a1026a05c522", 6) != null) {
            ASMUtils.getInterface("88337e6f159a5b92a455a1026a05c522", 6).accessFunc(6, new Object[0], this);
            return;
        }
        // An existing subContainer is added back only when it has no parent, because adding a view
        // that already has a parent throws.
        if (subContainer != null) {
            if (subContainer.getParent() == null) {
                container.addView(subContainer);
            }
        } else {
            subContainer = new LinearLayout(inflater.getContext());
            container.addView(subContainer);
        }
    }

    /**
     * Bound to one info and one row view, and stored in the EditText's tag so the next bind can
     * find and remove it.
     */
    private class RequiredInfoWatcher implements TextWatcher {

        private HotelOrderOptionRequiredInfo info;
        private View view;

        public RequiredInfoWatcher(HotelOrderOptionRequiredInfo info, View view) {
            this.info = info;
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (ASMUtils.getInterface("03d1ecbe1e13098d67016026d588429a", 1) != null) {
                ASMUtils.getInterface("03d1ecbe1e13098d67016026d588429a", 1).accessFunc(1, new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this);
                return;
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (ASMUtils.getInterface("03d1ecbe1e13098d67016026d588429a", 2) != null) {
                ASMUtils.getInterface("03d1ecbe1e13098d67016026d588429a", 2).accessFunc(2, new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this);
                return;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (ASMUtils.getInterface("03d1ecbe1e13098d67016026d588429a", 3) != null) {
                ASMUtils.getInterface("03d1ecbe1e13098d67016026d588429a", 3).accessFunc(3, new Object[]{s}, this);
                return;
            }
            // Any edit removes the current option from the controller's option list, stores the
            // full text as the info's value and clears the row's selected look.
            controller.getOptions().remove(item);
            info.itemValue = s.toString();
            view.setSelected(false);
        }
    }
}
