/*
 * Builds a horizontal order bar with a left text view and a right submit text view. The left view
 * shows a title, a currency sign and a price as one styled string. Clicks on the submit view go to
 * a listener that callers can set at any time. The two-argument constructor reads the styled
 * attributes first and then builds the children, because both the children and setPrice use the
 * stored styles and strings. Every method first asks the patch dispatcher for a replacement; when
 * one exists, it passes the arguments to it and returns.
 */
package ctrip.android.hotel.order.view.extend;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.text.CtripTextView;
import ctrip.android.hotel.order.R;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.StringUtil;

public class CtripSubmitOrderView extends LinearLayout {
	/**
	 * Currency text placed between the title and the price; when it is empty, setPrice leaves the
	 * left text unchanged.
	 */
	protected String mCurrencyValue = "";
	protected String mTitleValue = "";
	protected CtripTextView mTextViewInfo;
	protected CtripTextView mTextViewSubmit;
	protected String mTextSubmitValue;
	/**
	 * Text-appearance resource ids for the title, currency and price spans built by setPrice and
	 * for the submit label, each filled once by loadAttributes.
	 */
	protected int nTitleStyle;
	protected int nCurrencyStyle;
	protected int nPriceStyle;
	protected int nTextSubmitStyle;
	/**
	 * Background drawable id for the whole bar, applied in setupChildViews.
	 */
	protected int nBarBg;
	/**
	 * Read at click time by mClickListener, so it can be set or replaced after the views are
	 * built; null means submit taps do nothing.
	 */
	protected OnClickListener mExternalClickListener;

	/**
	 * Reads no attributes and builds no child views, so the child view fields stay null and the
	 * style fields stay 0.
	 */
	public CtripSubmitOrderView(Context context) {
		super(context, null);
	}

	public CtripSubmitOrderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attributes must be loaded first, because setupChildViews reads nBarBg, mTextSubmitValue
		// and nTextSubmitStyle, and its setPrice call reads the title, currency and span styles.
		this.loadAttributes(context, attrs);
		this.setupChildViews(context);
	}

	/**
	 * Reads the attributes declared in R.styleable.CtripOrderSubmit. The getString/getResourceId
	 * indices are positions within that styleable array, so they must follow its declared order. A
	 * missing string attribute comes back as null and replaces the "" default, except the title,
	 * which keeps its "" default.
	 */
	private void loadAttributes(Context context, AttributeSet attrs) {
		// When the patch dispatcher returns an interface for this class key and method index, the
		// call and its arguments are passed to it and the rest of the body is skipped.
		if (ASMUtils.getInterface("6005b1708cafc156c3f3ea11cc9337b4", 1) != null) {
			ASMUtils.getInterface("6005b1708cafc156c3f3ea11cc9337b4", 1).accessFunc(1, new Object[] { context, attrs },
					this);
			return;
		}

		// The fixed last argument is the default style resource, used for any attribute the XML
		// leaves unset; the 0 means no theme attribute is consulted.
		final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CtripOrderSubmit, 0,
				2131427593);
		if (array != null) {
			mCurrencyValue = array.getString(3);
			final String title = array.getString(1);
			if (title != null) {
				mTitleValue = title;
			}
			mTextSubmitValue = array.getString(5);

			// getResourceId returns the given fallback id when the attribute is absent, so every
			// style field ends up holding some resource id.
			nTitleStyle = array.getResourceId(2, 2131429077);

			nCurrencyStyle = array.getResourceId(4, 2131428395);
			nPriceStyle = array.getResourceId(0, 2131429077);

			nTextSubmitStyle = array.getResourceId(6, 2131429077);

			nBarBg = array.getResourceId(8, 2130837958);
			// Releases the TypedArray once all values are copied into fields; it must not be read
			// after this.
			array.recycle();
		}
	}

	public void setupChildViews(final Context context) {
		if (ASMUtils.getInterface("6005b1708cafc156c3f3ea11cc9337b4", 2) != null) {
			ASMUtils.getInterface("6005b1708cafc156c3f3ea11cc9337b4", 2).accessFunc(2, new Object[] { context }, this);
			return;
		}

		// Skipped in the layout editor preview, so no children are built there.
		if (!isInEditMode()) {
			this.setOrientation(LinearLayout.HORIZONTAL);
			this.setGravity(Gravity.CENTER_VERTICAL);
			this.setBackgroundResource(nBarBg);

			// Converts 21dp to pixels for the current screen density; only the left side gets
			// padding.
			final int padding = DeviceInfoUtil.getPixelFromDip(getResources().getDisplayMetrics(), 21);
			this.setPadding(padding, 0, 0, 0);

			// Width 0 with weights splits the bar between the two children: info weight 3 against
			// submit weight 1.5 gives the info 3/4.5, two thirds of the width, and the button one
			// third.
			final LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 3);
			mTextViewInfo = new CtripTextView(context);
			mTextViewInfo.setGravity(Gravity.CENTER_VERTICAL);
			// This padding is in raw pixels, not dp.
			mTextViewInfo.setPadding(10, 0, 0, 0);
			// Runs only after mTextViewInfo exists, because setPrice writes into it; with an empty
			// price, it shows just the title, a tab and the currency.
			this.setPrice("");
			this.addView(mTextViewInfo, infoParams);

			final LinearLayout.LayoutParams submitParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.5f);
			mTextViewSubmit = new CtripTextView(context);
			mTextViewSubmit.setGravity(Gravity.CENTER);
			mTextViewSubmit.setText(mTextSubmitValue);
			mTextViewSubmit.setBackgroundResource(2130837955);
			mTextViewSubmit.setTextAppearance(getContext(),nTextSubmitStyle);
		
			// mClickListener is a field initializer, which runs after the LinearLayout constructor
			// returns but before setupChildViews is called, so it is non-null here.
			mTextViewSubmit.setOnClickListener(mClickListener);
			this.addView(mTextViewSubmit, submitParams);
		}
	}

	protected View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (ASMUtils.getInterface("6a4adf2ddbb41841d5b7e44593f86eac", 1) != null) {
				ASMUtils.getInterface("6a4adf2ddbb41841d5b7e44593f86eac", 1).accessFunc(1, new Object[] { v }, this);
				return;
			}

			if (mExternalClickListener != null) {
				mExternalClickListener.onClick(v);
			}
		}
	};

	public void setOnSubmitClickListener(final OnClickListener l) {
		if (ASMUtils.getInterface("6005b1708cafc156c3f3ea11cc9337b4", 3) != null) {
			ASMUtils.getInterface("6005b1708cafc156c3f3ea11cc9337b4", 3).accessFunc(3, new Object[] { l }, this);
			return;
		}
		mExternalClickListener = l;
	}

	public void setPrice(String value) {
		if (ASMUtils.getInterface("6005b1708cafc156c3f3ea11cc9337b4", 4) != null) {
			ASMUtils.getInterface("6005b1708cafc156c3f3ea11cc9337b4", 4).accessFunc(4, new Object[] { value }, this);
			return;
		}

		// With no currency the method returns without touching the text.
		if (!StringUtil.emptyOrNull(mCurrencyValue)) {
			// Example: title "Total", currency "$" and value "120" give "Total\t$120"; indexOf
			// finds "$" at 6, so the title style covers 0..6 including the tab, the currency style
			// 6..7 and the price style 7..10.
			StringBuilder str = new StringBuilder(mTitleValue + "\t" + mCurrencyValue);
			str.append(value);
			SpannableStringBuilder builder = new SpannableStringBuilder(str);

			if (!StringUtil.emptyOrNull(str.toString())) {

				// The first match of the currency text marks where the title span ends and the
				// currency span begins.
				int currencylength = str.indexOf(mCurrencyValue);
				if(currencylength != -1)
				{
					builder.setSpan(new TextAppearanceSpan(getContext(), nTitleStyle), 0,
							currencylength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					builder.setSpan(new TextAppearanceSpan(getContext(), nCurrencyStyle), currencylength,
							currencylength + mCurrencyValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					builder.setSpan(
							new TextAppearanceSpan(getContext(), nPriceStyle),
							currencylength + mCurrencyValue.length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}

			this.mTextViewInfo.setText(builder);
		}
	}

	/**
	 * Shows the caller's text and spans as they are, bypassing the title and currency composition
	 * in setPrice.
	 */
	public void setPriceForSpannable(SpannableStringBuilder value) {
		if (ASMUtils.getInterface("6005b1708cafc156c3f3ea11cc9337b4", 5) != null) {
			ASMUtils.getInterface("6005b1708cafc156c3f3ea11cc9337b4", 5).accessFunc(5, new Object[] { value }, this);
			return;
		}

		this.mTextViewInfo.setText(value);
	}

	public void setTitleTextStyle(final int value) {
		if (ASMUtils.getInterface("6005b1708cafc156c3f3ea11cc9337b4", 6) != null) {
			ASMUtils.getInterface("6005b1708cafc156c3f3ea11cc9337b4", 6)
					.accessFunc(6, new Object[] { value }, this);
			return;
		}

		// Applies to the whole info view, not only the title range.
		this.mTextViewInfo.setTextAppearance(getContext(), value);
	}

	public void setTitleText(final String value) {
		if (ASMUtils.getInterface("6005b1708cafc156c3f3ea11cc9337b4", 7) != null) {
			ASMUtils.getInterface("6005b1708cafc156c3f3ea11cc9337b4", 7).accessFunc(7, new Object[] { value }, this);
			return;
		}

		// Replaces the whole info text, including any price, with plain unstyled text.
		this.mTextViewInfo.setText(value);
	}

	public void setSubmitText(int value) {
		if (ASMUtils.getInterface("6005b1708cafc156c3f3ea11cc9337b4", 8) != null) {
			ASMUtils.getInterface("6005b1708cafc156c3f3ea11cc9337b4", 8).accessFunc(8, new Object[] { value }, this);
			return;
		}

		// Resolves the string resource and passes it to the String overload.
		setSubmitText(getContext().getString(value));
	}

	public void setSubmitText(String value) {
		if (ASMUtils.getInterface("6005b1708cafc156c3f3ea11cc9337b4", 9) != null) {
			ASMUtils.getInterface("6005b1708cafc156c3f3ea11cc9337b4", 9).accessFunc(9, new Object[] { value }, this);
			return;
		}

		this.mTextViewSubmit.setText(value);
	}

	public void setSubmitTitle(String title) {
		if (ASMUtils.getInterface("6005b1708cafc156c3f3ea11cc9337b4", 10) != null) {
			ASMUtils.getInterface("6005b1708cafc156c3f3ea11cc9337b4", 10).accessFunc(10, new Object[] { title }, this);
			return;
		}

		// Only stored; the new title appears on the next setPrice call.
		this.mTitleValue = title;
	}

	public void setEnable(boolean isEnable) {
		if (ASMUtils.getInterface("6005b1708cafc156c3f3ea11cc9337b4", 11) != null) {
			ASMUtils.getInterface("6005b1708cafc156c3f3ea11cc9337b4", 11)
					.accessFunc(11, new Object[] { (byte) (isEnable ? 1 : 0) }, this);
			return;
		}

		// When disabled, the label takes a fixed color resource; enabling it again reapplies the
		// full submit style, which restores its text color.
		this.mTextViewSubmit.setEnabled(isEnable);
		if(!isEnable){
			mTextViewSubmit.setTextColor(getResources().getColor(2131558597));
		}else{
			mTextViewSubmit.setTextAppearance(getContext(),nTextSubmitStyle);
		}
	}

}
