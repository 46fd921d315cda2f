/*
 * Binds one option and its child options into a view: setRootView finds the child container and
 * cancel label, and setItem fills them, so setRootView must run first. Child rows are inflated
 * only when OrderFillUtils.isFirstChildEdited accepts the option; each row shows the child's name,
 * its price with the count, its remark and its cancel state. All clicks go through onClick: the
 * row title opens the option's description, and either cancel id marks the tagged option as
 * cancelled and rebinds its label. As elsewhere in this package, each method first defers to an
 * ASMUtils handler for its index when one exists.
 */
package ctrip.android.hotel.order.view.option;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.HotelOptionApplyCancelModel;
import ctrip.android.hotel.model.model.HotelOptionInformation;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.orderfill.common.OrderFillUtils;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.foundation.util.StringUtil;

public class OptionItemHolder extends OptionBaseView<HotelOptionInformation>
        implements View.OnClickListener {
    TextView cancelText;
    LinearLayout childContainer;

    public OptionItemHolder(OptionDataManager dataManager) {

    }

    @Override
    public void setItem(HotelOptionInformation optionItem) {
        if (ASMUtils.getInterface("", 1) != null) {
            ASMUtils.getInterface("", 1).accessFunc(1, new Object[]{optionItem}, this);
            return;
        }
        super.setItem(optionItem);
        // If setRootView has not found a container, or the item is null, only the base class is
        // updated.
        if (childContainer == null || optionItem == null) {
            return;
        }
        // 初始化
        if (cancelText != null) {
            cancelText.setOnClickListener(this);
            cancelText.setTag(optionItem);
            bindCancelState(cancelText, optionItem);
        }
        // Old rows are removed before the check, so an option that no longer qualifies keeps an
        // empty container, and its visibility is left as it was.
        this.childContainer.removeAllViews();
        if (OrderFillUtils.isFirstChildEdited(optionItem)) {
            childContainer.setVisibility(View.VISIBLE);
        } else {
            return;
        }
        // Each child gets a newly inflated row in list order; rows are not reused between calls.
        for (HotelOptionInformation in : optionItem.childOptionInfoList) {
            View view = createChildView();
            bindChildRow(view, in);
            childContainer.addView(view);
        }
    }

    private void bindChildRow(View row, HotelOptionInformation childItem) {
        if (ASMUtils.getInterface("", 2) != null) {
            ASMUtils.getInterface("", 2).accessFunc(2, new Object[]{row, childItem}, this);
            return;
        }
        // A missing name or remark hides that view, so stale text from earlier data is not left
        // showing.
        View titleView = row.findViewById(990446057);
        setTextOrHide(titleView, childItem.optionName);
        TextView priceView = (TextView) row.findViewById(990446058);
        setPriceText(priceView, childItem);
        final View hint = row.findViewById(990446059);
        setTextOrHide(hint, childItem.remarkNotice);
        // The child's own cancel label is bound with the child as its tag (status 1), so
        // cancelOption acts on the child, not the parent.
        TextView cancel = (TextView) row.findViewById(990446060);
        bindCancelState(cancel, childItem);
        (row.findViewById(990446057)).setOnClickListener(this);
        (row.findViewById(990446057)).setTag(childItem);
    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("", 3) != null) {
            ASMUtils.getInterface("", 3).accessFunc(3, new Object[]{v}, this);
            return;
        }
        // Dispatch is by view id: the first id matches the title view tagged in bindChildRow, and
        // both cancel ids reach cancelOption with the option stored as the view's tag.
        if (v.getId() == 990446057) {
            HotelActionLogUtil.logCode("c_option_detail");
            Object tag = v.getTag();
            if (tag instanceof HotelOptionInformation) {
                HotelOptionInformation info = (HotelOptionInformation) tag;
                // fragment is inherited from OptionBaseView and passed through to show the
                // description.
                OptionInfoUtil.showDescFragment(info.hotelDescription, fragment);
            }
        } else if (v.getId() == 990446060) {
            HotelActionLogUtil.logCode("option_modify_item_cancelbtn");
            cancelOption(v);
        } else if (v.getId() == 990445685) {
            HotelActionLogUtil.logCode("option_modify_item_cancelbtn");
            cancelOption(v);
        }
    }

    private void cancelOption(View v) {
        if (ASMUtils.getInterface("", 4) != null) {
            ASMUtils.getInterface("", 4).accessFunc(4, new Object[]{v}, this);
            return;
        }
        // This relies on the tag set by setItem or bindCancelState, and the clicked view must be a
        // TextView because it is rebound below.
        HotelOptionInformation info = (HotelOptionInformation) v.getTag();
        // Status 2 selects the branch of bindCancelState that disables the label and drops its
        // click listener, so a second tap cannot cancel again.
        info.cancelModel.cancelStatus = 2;
        HotelUtils.showToast(info.cancelModel.toastMsg, Toast.LENGTH_LONG);
        bindCancelState((TextView) v, info);
    }

    private void setPriceText(TextView view, HotelOptionInformation item) {
        if (ASMUtils.getInterface("", 5) != null) {
            ASMUtils.getInterface("", 5).accessFunc(5, new Object[]{view, item}, this);
            return;
        }
        String priceStr = "";
        // The text is the display price followed directly by the selected count.
        SpannableStringBuilder ssb = new SpannableStringBuilder(priceStr);
        String priceValue = item.amount.getPriceValueForDisplay();
        ssb.append(priceValue).append("").append("" + item.selectedCount);

        TextAppearanceSpan currencySpan = new TextAppearanceSpan(view.getContext(), 906690863);
        TextAppearanceSpan priceSpan = new TextAppearanceSpan(view.getContext(), 906690652);
        TextAppearanceSpan textSpan = new TextAppearanceSpan(view.getContext(), 906690822);

        // Spans are placed by offset: with a four-character price and a count of 2 the text has
        // five characters, so the three spans cover [0,1), [1,5) and [5,5).
        ssb.setSpan(currencySpan, 0, 1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(priceSpan, 1, priceValue.length() + 1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(textSpan, priceValue.length() + 1, ssb.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        view.setText(ssb);
    }

    private void bindCancelState(TextView view, HotelOptionInformation informationItem) {
        if (ASMUtils.getInterface("", 6) != null) {
            ASMUtils.getInterface("", 6).accessFunc(6, new Object[]{view, informationItem}, this);
            return;
        }
        HotelOptionApplyCancelModel cancel = informationItem.cancelModel;
        // Status 1 leaves the label clickable and tagged, status 2 disables it, and any other
        // value hides it.
        if (cancel.cancelStatus == 1) {
            setTextOrHide(view, "");
            view.setOnClickListener(this);
            view.setTag(informationItem);
            view.setEnabled(true);
        } else if (cancel.cancelStatus == 2) {
            setTextOrHide(view, "");
            view.setOnClickListener(null);
            view.setEnabled(false);
            // Only the right padding is set to zero; the left, top and bottom padding are kept.
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(),
                    0, view.getPaddingBottom());

        } else {
            view.setVisibility(View.GONE);
        }
    }

    private void setTextOrHide(View view, String str) {
        if (ASMUtils.getInterface("", 7) != null) {
            ASMUtils.getInterface("", 7).accessFunc(7, new Object[]{view, str}, this);
            return;
        }
        // A view that is not a TextView is always hidden, even when text is given, because only a
        // TextView can show it.
        if (!StringUtil.emptyOrNull(str) && view instanceof TextView) {
            view.setVisibility(View.VISIBLE);
            ((TextView) view).setText(str);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRootView(View root) {
        if (ASMUtils.getInterface("", 8) != null) {
            ASMUtils.getInterface("", 8).accessFunc(8, new Object[]{root}, this);
            return;
        }
        super.setRootView(root);
        // If the view under this id is not a LinearLayout, childContainer keeps its previous
        // value, which may be null, and setItem then skips all binding.
        View viewTemp = root.findViewById(990445686);
        root.findViewById(990445686);
        if (viewTemp instanceof LinearLayout) {
            childContainer = (LinearLayout) viewTemp;
        }
        // A missing view leaves cancelText null, and setItem then skips the cancel label.
        cancelText = (TextView) root.findViewById(990445685);
    }

    @Override
    public void setContentView(View contentView) {
        if (ASMUtils.getInterface("", 9) != null) {
            ASMUtils.getInterface("", 9).accessFunc(9, new Object[]{contentView}, this);
            return;
        }
        super.setContentView(contentView);
    }

    private View createChildView() {
        if (ASMUtils.getInterface("", 10) != null) {
            return (View) ASMUtils.getInterface("", 10).accessFunc(10, new Object[]{}, this);
        }
        // Rows are inflated without a parent, and setItem attaches each one to childContainer
        // itself.
        return View.inflate(childContainer.getContext(), 990052475, null);
    }
}
