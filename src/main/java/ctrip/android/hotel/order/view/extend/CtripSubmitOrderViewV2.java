/*
 * Variant of the submit bar with a white background. The left three quarters is a RelativeLayout
 * holding a title, a separate price view and a detail label, and the right quarter is the
 * inherited submit button. Tapping the left container calls a CostDetailCallBack, while submit
 * taps still go through the superclass listener. The overrides of setupChildViews, setPrice,
 * setPriceForSpannable and setSubmitTitle send the title to mTextViewInfo and the currency and
 * amount to mTextViewPrice. The superclass constructor calls the overridden setupChildViews, so
 * these views are built before this class's constructor body runs.
 */
package ctrip.android.hotel.order.view.extend;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.text.CtripTextView;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.StringUtil;

public class CtripSubmitOrderViewV2 extends CtripSubmitOrderView implements View.OnClickListener  {

	/**
	 * These view fields are assigned inside setupChildViews while the superclass constructor runs;
	 * an initializer here would overwrite those views once that constructor returns.
	 */
	private TextView mTextViewPrice;
	private TextView mCostDetailBtn;
	private final int mViewType = 1;	
	private RelativeLayout mLayoutContainer;
	private CostDetailCallBack mCostDetailCallBack;
	/**
	 * Called by onClick for taps on the left container.
	 */
	public interface CostDetailCallBack {
		void onDetailClick();
	}
	public CtripSubmitOrderViewV2(Context context) {
		super(context);
	}
	
	public CtripSubmitOrderViewV2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setupChildViews(final Context context) {
		if (ASMUtils.getInterface("da97c5b111d5da723da11466e76c1eca", 1) != null) {
			ASMUtils.getInterface("da97c5b111d5da723da11466e76c1eca", 1).accessFunc(1, new Object[] { context }, this);
			return;
		}

		if (!isInEditMode()) {
			this.setOrientation(LinearLayout.HORIZONTAL);
			this.setGravity(Gravity.CENTER_VERTICAL);
			// A plain white background replaces the nBarBg drawable, and the 21dp left padding
			// from the superclass is not applied.
			this.setBackgroundColor(Color.parseColor("#ffffff"));

			// Weights 3 and 1 give the container 3/4 of the bar width and the submit button 1/4.
			final LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 3.0f);
			mLayoutContainer = new RelativeLayout(context);
			mTextViewInfo = new CtripTextView(context);
			mTextViewInfo.setGravity(Gravity.CENTER_VERTICAL);
			RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			rl.setMargins(DeviceInfoUtil.getPixelFromDip(15), 0, 0, 0);
			rl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			mTextViewInfo.setLayoutParams(rl);
			mTextViewInfo.setTextAppearance(context, 2131428503);
			mTextViewInfo.setText(mTitleValue);
			// The id lets the price view be placed RIGHT_OF the title, since RelativeLayout rules
			// refer to siblings by id.
			mTextViewInfo.setId(1);
			mLayoutContainer.addView(mTextViewInfo);
			
			mTextViewPrice = new TextView(context);
			mTextViewPrice.setGravity(Gravity.CENTER_VERTICAL);
			rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			rl.setMargins(DeviceInfoUtil.getPixelFromDip(5), 0, 0, 0);
			rl.addRule(RelativeLayout.RIGHT_OF, mTextViewInfo.getId());
			mTextViewPrice.setLayoutParams(rl);
			// A minimum width of 95dp keeps room for the price even while it is empty.
			mTextViewPrice.setMinWidth(DeviceInfoUtil.getPixelFromDip(95));
			mLayoutContainer.addView(mTextViewPrice);
			
			mCostDetailBtn = new TextView(context);
			mCostDetailBtn.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
			rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rl.setMargins(0, 0, DeviceInfoUtil.getPixelFromDip(10), 0);
			mCostDetailBtn.setLayoutParams(rl);
			mCostDetailBtn.setTextAppearance(context, 2131428441);
			mCostDetailBtn.setSingleLine();
			mCostDetailBtn.setText("\u8d39\u7528\u9910\u98df\u660e\u7ec6");
			// INVISIBLE keeps the label's space in the layout; setCostDetailBtnGone switches it
			// between GONE and VISIBLE.
			mCostDetailBtn.setVisibility(View.INVISIBLE);
			Drawable rightDrawable = getResources().getDrawable(2130838272);
			rightDrawable.setBounds( 0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight()) ;
			mLayoutContainer.addView(mCostDetailBtn);
			
			// With an empty value the overridden setPrice does nothing, so the price view starts
			// blank.
			this.setPrice("");
			// This object is the container's listener, and its onClick forwards to
			// mCostDetailCallBack.
			this.mLayoutContainer.setOnClickListener(this);
			this.addView(mLayoutContainer, infoParams);

			final LinearLayout.LayoutParams submitParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
			mTextViewSubmit = new CtripTextView(context);
			mTextViewSubmit.setGravity(Gravity.CENTER);
			mTextViewSubmit.setText(mTextSubmitValue);
			mTextViewSubmit.setBackgroundResource(2130837955);
			mTextViewSubmit.setTextAppearance(getContext(),nTextSubmitStyle);
		
			// Submit taps still go through the superclass mClickListener and its external
			// listener.
			mTextViewSubmit.setOnClickListener(mClickListener);
			this.addView(mTextViewSubmit, submitParams);
		}
	}
	
	public void setCostDetailCallBackListener(CostDetailCallBack listener) {
		if (ASMUtils.getInterface("da97c5b111d5da723da11466e76c1eca", 2) != null) {
			ASMUtils.getInterface("da97c5b111d5da723da11466e76c1eca", 2).accessFunc(2, new Object[] { listener }, this);
			return;
		}

		mCostDetailCallBack = listener;
	}
	
	@Override
	public void onClick(View arg0) {
		if (ASMUtils.getInterface("da97c5b111d5da723da11466e76c1eca", 3) != null) {
			ASMUtils.getInterface("da97c5b111d5da723da11466e76c1eca", 3).accessFunc(3, new Object[] { arg0 }, this);
			return;
		}

		// With no callback registered, container taps are ignored.
		if (mCostDetailCallBack != null)
			mCostDetailCallBack.onDetailClick();
	}

	public void setCostDetailBtnGone(boolean isGone) {
		if (ASMUtils.getInterface("da97c5b111d5da723da11466e76c1eca", 4) != null) {
			ASMUtils.getInterface("da97c5b111d5da723da11466e76c1eca", 4).accessFunc(4, new Object[] { (byte) (isGone ? 1 : 0) }, this);
			return;
		}

		if (isGone) {
			mCostDetailBtn.setVisibility(View.GONE);
		} else {
			mCostDetailBtn.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void setPriceForSpannable(SpannableStringBuilder value) {
		if (ASMUtils.getInterface("da97c5b111d5da723da11466e76c1eca", 5) != null) {
			ASMUtils.getInterface("da97c5b111d5da723da11466e76c1eca", 5).accessFunc(5, new Object[] { value }, this);
			return;
		}

		// Writes to the price view, not to the info view that the superclass method uses.
		this.mTextViewPrice.setText(value);
	}
	
	@Override
	public void setPrice(String value) {
		if (ASMUtils.getInterface("da97c5b111d5da723da11466e76c1eca", 6) != null) {
			ASMUtils.getInterface("da97c5b111d5da723da11466e76c1eca", 6).accessFunc(6, new Object[] { value }, this);
			return;
		}

		// If either the currency or the value is empty, the price view keeps whatever it showed
		// before.
		if (!StringUtil.emptyOrNull(mCurrencyValue) && !StringUtil.emptyOrNull(value)) {
			StringBuilder str = new StringBuilder(mCurrencyValue);
			str.append(value);
			SpannableStringBuilder builder = new SpannableStringBuilder(str);

			if (!StringUtil.emptyOrNull(str.toString())) {

				// Example: currency "$" and value "99" give "$99" with spans 0..1 and 1..3; both
				// spans use the same style resource.
				builder.setSpan(new TextAppearanceSpan(getContext(), 2131429069), 0,
						mCurrencyValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				builder.setSpan(new TextAppearanceSpan(getContext(), 2131429069), mCurrencyValue.length(),
						str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				this.mTextViewPrice.setText(builder);
			}
		}
	}
	
	@Override
	public void setSubmitTitle(String title) {
		if (ASMUtils.getInterface("da97c5b111d5da723da11466e76c1eca", 7) != null) {
			ASMUtils.getInterface("da97c5b111d5da723da11466e76c1eca", 7).accessFunc(7, new Object[] { title }, this);
			return;
		}

		// Shows the title at once without storing it, so mTitleValue keeps its attribute value.
		this.mTextViewInfo.setText(title);
	}
}
