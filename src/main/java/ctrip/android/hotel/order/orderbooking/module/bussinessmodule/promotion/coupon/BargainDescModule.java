/*
 * Shows a bargain row whose title comes from the promotions model's bargain description, and
 * attaches it only when that text is non-empty. The description is a "|"-separated template.
 * createView inflates a shared promotion-row layout once a model is ready. bindBargain fills the
 * icon and styled title, but only when onDataChanged receives type 2001 with data 2. Each method
 * first defers to an ASMUtils.getInterface entry when one exists.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion.coupon;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.dispatch.url.HotelStaticUrlManager;
import ctrip.android.hotel.order.orderbooking.module.OrderBookingModule;
import ctrip.base.component.CtripBaseApplication;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.foundation.util.StringUtil;

public class BargainDescModule extends OrderBookingModule {
    private View contentView;

    public BargainDescModule() {
    }

    @Override
    protected boolean canAttachView() {
        // isModelReady is checked first so that getBargainText, which calls getViewModel directly,
        // runs only with a ready model.
        return ASMUtils.getInterface("ec54900685aefbdc264cf358d9b0fd1f", 1) != null ? ((Boolean)ASMUtils.getInterface("ec54900685aefbdc264cf358d9b0fd1f", 1).accessFunc(1, new Object[0], this)).booleanValue() : this.isModelReady() && !StringUtil.emptyOrNull(this.getBargainText());
    }

    private String getBargainText() {
        // Returns null when there is no promotions model. Both callers use emptyOrNull, so null
        // and empty text are treated alike.
        return ASMUtils.getInterface("ec54900685aefbdc264cf358d9b0fd1f", 2) != null ? (String)ASMUtils.getInterface("ec54900685aefbdc264cf358d9b0fd1f", 2).accessFunc(2, new Object[0], this) : this.getViewModel().getPromotionsModel() == null ? null : this.getViewModel().getPromotionsModel().getBargainDesc();
    }

    @Override
    protected View createView() {
        if (ASMUtils.getInterface("ec54900685aefbdc264cf358d9b0fd1f", 3) != null) {
            return (View)ASMUtils.getInterface("ec54900685aefbdc264cf358d9b0fd1f", 3).accessFunc(3, new Object[0], this);
        } else if (!this.isModelReady()) {
            // Without a ready model, the base class view is returned and contentView stays null.
            // bindBargain then does nothing until a later createView call, with a ready model,
            // inflates the row.
            return super.createView();
        } else if (this.contentView != null) {
            return this.contentView;
        } else {
            this.contentView = LayoutInflater.from(this.getActivity()).inflate(ctrip.android.hotel.order.R.layout.booking_c_promotion_block, this.getContainer(), false);
            return this.contentView;
        }
    }

    @Override
    public void onDataChanged(int type, int data) {
        if (ASMUtils.getInterface("ec54900685aefbdc264cf358d9b0fd1f", 4) != null) {
            ASMUtils.getInterface("ec54900685aefbdc264cf358d9b0fd1f", 4).accessFunc(4, new Object[]{new Integer(type), new Integer(data)}, this);
        } else {
            // Only this event pair rebinds the row. Since createView binds nothing, the title
            // stays unset until such an event arrives.
            if (type == 2001 && data == 2) {
                this.bindBargain();
            }

        }
    }

    private void bindBargain() {
        if (ASMUtils.getInterface("ec54900685aefbdc264cf358d9b0fd1f", 5) != null) {
            ASMUtils.getInterface("ec54900685aefbdc264cf358d9b0fd1f", 5).accessFunc(5, new Object[0], this);
        } else {
            if (this.contentView != null) {
                if (!StringUtil.emptyOrNull(this.getBargainText())) {
                    DisplayImageOptions options = (new DisplayImageOptions.Builder()).cacheInMemory(true).cacheOnDisk(true).build();
                    ImageView couponFan = (ImageView)this.contentView.findViewById(ctrip.android.hotel.order.R.id.booking_c_row_icon);
                    // An empty URL for the "coupon_kan" key hides the icon; the load is requested
                    // in both cases with caching in memory and on disk.
                    String imgUrl = HotelStaticUrlManager.getInstance().getUrl("coupon_kan");
                    couponFan.setVisibility(StringUtil.isEmpty(imgUrl) ? View.GONE : View.VISIBLE);
                    CtripImageLoader.getInstance().displayImage(imgUrl, couponFan, options, null);
                    TextView bargainPrice = (TextView)this.contentView.findViewById(ctrip.android.hotel.order.R.id.booking_c_row_title);
                    // The base appearance is applied to the whole title; the placeholder spans
                    // added below override it only for the inserted segments.
                    bargainPrice.setTextAppearance(CtripBaseApplication.getInstance(), ctrip.android.hotel.order.R.style.booking_c_text_coupon_label);
                    // split takes a regex, so the bar is escaped. Take "Save {0} now|¥20": it
                    // gives two segments, {0} is found at 5, characters 5 to 8 become "¥20", and
                    // the span covers 5 to 8.
                    String[] descArray = this.getBargainText().split("\\|");
                    // A description made only of bars, such as "|", splits into zero segments and
                    // leaves the title as it was.
                    if (descArray.length > 0) {
                        // The first segment holds {0}, {1}, ... placeholders that are filled with the following segments and highlighted
                        SpannableStringBuilder sp = new SpannableStringBuilder(descArray[0]);
                        int index = 1;

                        // Each placeholder is searched in the text as it stands after earlier
                        // replacements, so segment i fills {i-1}. A placeholder that is absent is
                        // skipped, and its segment is dropped. replace removes three characters,
                        // the length of {0} through {9}.
                        for(int descArrayLen = descArray.length; index < descArrayLen; ++index) {
                            String s = sp.toString();
                            String placeHolder = String.format("{%d}", index - 1);
                            int start = s.indexOf(placeHolder);
                            if (start != -1) {
                                sp.replace(start, start + 3, descArray[index]);
                                // The span covers only the inserted segment.
                                sp.setSpan(new TextAppearanceSpan(CtripBaseApplication.getInstance(), ctrip.android.hotel.order.R.style.booking_c_text_coupon_amount), start, start + descArray[index].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }

                        // The title becomes visible only after the text has been set.
                        bargainPrice.setText(sp);
                        bargainPrice.setVisibility(View.VISIBLE);
                    }

                }
            }
        }
    }
}
