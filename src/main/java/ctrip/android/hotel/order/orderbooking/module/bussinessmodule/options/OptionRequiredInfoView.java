/*
 * Builds input rows for an option's requiredInfoList inside required_info_container. Type 1 items
 * become a titled text field, and type 2 items become counters placed side by side in one extra
 * LinearLayout. Each bind hands the previous children back to a ViewCache and builds a row for
 * each type 1 or 2 item, adding a divider after every item except the last. Typing writes
 * info.itemValue directly and removes the option from the manager's list, while counter taps pass
 * a new value to OptionSelectionManager.updateItemValue. bindView must run first to supply the
 * container and the inflater.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.options;

import ctrip.android.hotel.R;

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
 * 需要用户填写的信息
 */
public class OptionRequiredInfoView extends BaseOptionBinder<HotelOptionInformation> {

    /**
     * Created lazily from the inflater, so bindView must have run first. It supplies the rows and
     * takes back both containers' children at each bind.
     */
    private ViewCache viewCache;

    private LinearLayout containerLayout; // 总容器
    /**
     * Built when the first type 2 item appears and kept across binds; ensureCountContainer adds it
     * again whenever it has no parent.
     */
    private LinearLayout countContainer; // quantity容器

    private LayoutInflater inflater;

    /**
     * The manager is used for containsOption, getOptions and updateItemValue.
     */
    public OptionRequiredInfoView(OptionSelectionManager manager) {
        selectionManager = manager;
    }

    @Override
    public void bindView(View view) {
        if (ASMUtils.getInterface("3680a0bbc8ad19d0a149b8fc5d697adf", 1) != null) {
            ASMUtils.getInterface("3680a0bbc8ad19d0a149b8fc5d697adf", 1).accessFunc(1, new Object[]{view}, this);
            return;
        }
        super.bindView(view);
        containerLayout = (LinearLayout) view.findViewById(R.id.required_info_container);
        // bind needs this inflater to create the ViewCache, so bindView has to come first.
        inflater = LayoutInflater.from(view.getContext());
    }

    @Override
    public void bind(HotelOptionInformation data) {
        if (ASMUtils.getInterface("3680a0bbc8ad19d0a149b8fc5d697adf", 2) != null) {
            ASMUtils.getInterface("3680a0bbc8ad19d0a149b8fc5d697adf", 2).accessFunc(2, new Object[]{data}, this);
            return;
        }
        super.bind(data);
        if (viewCache == null) {
            viewCache = new ViewCache(inflater);
        }
        // Both containers are handed back to the cache before rows are built; countContainer is
        // skipped while no quantity item has created it.
        viewCache.recycleChildren(containerLayout);
        if (countContainer != null) {
            viewCache.recycleChildren(countContainer);
        }
        // Rows are still built when selectedCount is 0; they are only hidden, because the whole
        // container goes GONE.
        containerLayout.setVisibility(data.selectedCount > 0 ? View.VISIBLE : View.GONE);
        List<HotelOrderOptionRequiredInfo> requiredInfoList = data.requiredInfoList;
        int i= 0;
        // requiredInfoList must be non-null; an empty list adds nothing.
        for (HotelOrderOptionRequiredInfo info : requiredInfoList) {
            bindRequiredInfo(info);
            // Three items give two dividers. Dividers go into containerLayout, so counters that
            // share countContainer are not separated by them.
            if (i < requiredInfoList.size() - 1) {
                addDivider(containerLayout, DeviceInfoUtil.getPixelFromDip(5));
            }
            i++;
        }
    }

    private static void addDivider(ViewGroup container, int paddingLeft) {
        if (ASMUtils.getInterface("3680a0bbc8ad19d0a149b8fc5d697adf", 3) != null) {
            ASMUtils.getInterface("3680a0bbc8ad19d0a149b8fc5d697adf", 3).accessFunc(3, new Object[]{container, new Integer(paddingLeft)}, null);
            return;
        }
        View divider = new View(container.getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lp.leftMargin = paddingLeft;
        lp.topMargin = -1;
        divider.setBackgroundColor(Color.parseColor("#dddddd"));
        container.addView(divider, lp);
    }

    /**
     * itemType 1 adds a text row, itemType 2 adds a counter, and any other type adds nothing.
     * Integer.parseInt throws NumberFormatException when a quantity item's itemValue is not a
     * whole number.
     */
    private void bindRequiredInfo(final HotelOrderOptionRequiredInfo info) throws NumberFormatException {
        if (ASMUtils.getInterface("3680a0bbc8ad19d0a149b8fc5d697adf", 4) != null) {
            ASMUtils.getInterface("3680a0bbc8ad19d0a149b8fc5d697adf", 4).accessFunc(4, new Object[]{info}, this);
            return;
        }
        if (viewCache == null) {
            viewCache = new ViewCache(inflater);
        }
        if (info.itemType == 1) { // 文本
            View root = viewCache.inflate(R.layout.order_required_info_text, containerLayout);
            TextView title = (TextView) root.findViewById(R.id.item_title);
            title.setText(info.itemName);

            EditText editText = (EditText) root.findViewById(990446142);
            // The EditText's tag holds its current watcher. Removing it first stops setText below
            // from firing it, which would overwrite the old item's itemValue and drop the option
            // from the selection.
            Object oldWatcher = editText.getTag();
            if (oldWatcher instanceof InputTextWatcher) {
                editText.removeTextChangedListener((InputTextWatcher) oldWatcher);
            }

            editText.setText(info.itemValue);
            editText.setHint(info.placeHolder);
            // The row is marked selected while the manager holds this option; the watcher clears
            // the mark on the next edit.
            root.setSelected(selectionManager.containsOption(option));
            // The watcher is attached only after setText, so filling in the stored value does not
            // count as an edit.
            InputTextWatcher watcher = new InputTextWatcher(info, root);
            editText.setTag(watcher);
            editText.addTextChangedListener(watcher);
            containerLayout.addView(root);
        } else if (info.itemType == 2) {// quantity
            // The container must exist and be attached before it is passed to inflate as the
            // parent.
            ensureCountContainer();
            View root = viewCache.inflate(R.layout.order_required_info_quantity, countContainer);

            TextView title = (TextView) root.findViewById(R.id.item_title);
            TextView value = (TextView) root.findViewById(990446141);
            TextView hint = (TextView) root.findViewById(R.id.item_hint);
            // 数量
            CTHotelPlusSubView optionPlusSubView = (CTHotelPlusSubView) root.findViewById(990445654);
            optionPlusSubView.setupChildView(inflater.getContext(), 906166627);
            optionPlusSubView.setVisibility(View.VISIBLE);

            title.setText(info.itemName);
            value.setText(info.itemValue);
            optionPlusSubView.setMaxNum(info.maxValue);
            optionPlusSubView.setMinNum(info.minValue);
            // A null or empty itemValue leaves the counter's number untouched; "2" sets it to 2.
            if(!StringUtil.emptyOrNull(info.itemValue)){
                optionPlusSubView.setNum(Integer.parseInt(info.itemValue));
            }

            // Weight 1 lets each counter take an equal share of the container's spare width.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.weight = 1;
            countContainer.addView(root, lp);
            optionPlusSubView.setPlusSubCallBackListener(new CTHotelPlusSubView.PlusSubCallBackListener() {
                @Override
                public void onPlusClick() {
                    if (ASMUtils.getInterface("4d91ce185dd5acded83e8a948b1e4da8", 1) != null) {
                        ASMUtils.getInterface("4d91ce185dd5acded83e8a948b1e4da8", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    // Counts from the stored itemValue, not the control, so "2" becomes "3";
                    // an empty itemValue counts as 0. The manager stores the result.
                    int newValue = StringUtil.toInt(info.itemValue) + 1;
                    selectionManager.updateItemValue(info, newValue + "");
                }

                @Override
                public void onSubClick() {
                    if (ASMUtils.getInterface("4d91ce185dd5acded83e8a948b1e4da8", 2) != null) {
                        ASMUtils.getInterface("4d91ce185dd5acded83e8a948b1e4da8", 2).accessFunc(2, new Object[0], this);
                        return;
                    }
                    // Same path as onPlusClick but minus one, so "2" becomes "1".
                    int newValue = StringUtil.toInt(info.itemValue) - 1;
                    selectionManager.updateItemValue(info, newValue + "");
                }
            });
            // This runs after each counter is added, because adding one changes which child is
            // last.
            updateGravity();

            hint.setVisibility(TextUtils.isEmpty(info.placeHolder) ? View.GONE : View.VISIBLE);
            hint.setText(info.placeHolder);
        }
    }

    /**
     * Three counters get start, centre and end. A single counter gets start, because the
     * first-child test is checked before the last-child test.
     */
    private void updateGravity() {
        if (ASMUtils.getInterface("3680a0bbc8ad19d0a149b8fc5d697adf", 5) != null) {
            ASMUtils.getInterface("3680a0bbc8ad19d0a149b8fc5d697adf", 5).accessFunc(5, new Object[0], this);
            return;
        }
        int count = countContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            ViewGroup item = (ViewGroup) countContainer.getChildAt(i);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) item.getLayoutParams();
            if (i == 0) {
                lp.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            } else if (i == count - 1) {
                lp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            } else {
                lp.gravity = Gravity.CENTER;
            }
            item.setLayoutParams(lp);
        }
    }

    private void ensureCountContainer() {
        if (ASMUtils.getInterface("3680a0bbc8ad19d0a149b8fc5d697adf", 6) != null) {
            ASMUtils.getInterface("3680a0bbc8ad19d0a149b8fc5d697adf", 6).accessFunc(6, new Object[0], this);
            return;
        }
        if (countContainer != null) {
            // When it has no parent, it is added back at the end of containerLayout, after any
            // text rows bound before it.
            if (countContainer.getParent() == null) {
                containerLayout.addView(countContainer);
            }
        } else {
            countContainer = new LinearLayout(inflater.getContext());
            containerLayout.addView(countContainer);
        }
    }

    /**
     * One watcher per text row, tied to its item and row view; it is kept in the EditText's tag so
     * the next bind can detach it.
     */
    private class InputTextWatcher implements TextWatcher {

        private View itemView;
        private HotelOrderOptionRequiredInfo info;

        public InputTextWatcher(HotelOrderOptionRequiredInfo info, View root) {
            this.info = info;
            itemView = root;
        }

        /**
         * Does nothing unless a patch replacement is present.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (ASMUtils.getInterface("e16003e0791be991792a12b77fcc6473", 1) != null) {
                ASMUtils.getInterface("e16003e0791be991792a12b77fcc6473", 1).accessFunc(1, new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (ASMUtils.getInterface("e16003e0791be991792a12b77fcc6473", 2) != null) {
                ASMUtils.getInterface("e16003e0791be991792a12b77fcc6473", 2).accessFunc(2, new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (ASMUtils.getInterface("e16003e0791be991792a12b77fcc6473", 3) != null) {
                ASMUtils.getInterface("e16003e0791be991792a12b77fcc6473", 3).accessFunc(3, new Object[]{s}, this);
                return;
            }
            // Each edit takes option out of the list returned by getOptions and clears the row's
            // selected mark, which bindRequiredInfo set from containsOption. The text is stored as
            // typed, so clearing the field stores "".
            selectionManager.getOptions().remove(option);
            info.itemValue = s.toString();
            itemView.setSelected(false);
        }
    }
}
