/*
 * Renders the child options of one option group as horizontal RecyclerView cards. The constructor
 * puts the parent's child options into a new list, which getItemCount and bindHolder both read, so
 * later adds or removals on the source list are not seen until a new adapter is built. Each bind
 * sets the selected icon from selectedCount and fills the title, the sale-tag labels and a
 * two-style price. It shows the description marker only for parent group types 1 and 3. Radio taps
 * go to the OptionSelectListener with the bound option, while detail taps go to
 * detailClickListener, which gets the option from the view's tag.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.options.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ctrip.ubt.mobile.util.PxDipUtil;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.R;
import ctrip.android.hotel.model.model.HotelOptionInformation;
import ctrip.android.hotel.model.model.HotelTagInformation;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;
import ctrip.android.hotel.order.view.widget.HotelOptionVoucherTextView;
import ctrip.android.hotel.storage.cache.HotelCacheableDB;
import ctrip.android.hotel.view.common.drawable.FilterItemDrawable;
import ctrip.android.hotel.view.common.widget.label.HotelLabelView;
import ctrip.android.hotel.view.common.widget.label.HotelSaleTagHolder;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTagViewModel;
import ctrip.android.hotel.viewmodel.utils.HotelUtil;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.OptionViewHolder> {

    private OptionSelectListener listener;
    private View.OnClickListener detailClickListener;
    private Context context;

    private OrderBookingViewModel bookingViewModel;

    private LayoutInflater inflater;
    /**
     * Holds the same option objects as the parent's childOptionInfoList, so selectedCount changes
     * made elsewhere on those objects show up on the next bind.
     */
    private List<HotelOptionInformation> childOptions = new ArrayList<>();
    /**
     * Kept only to read groupType when deciding whether a row shows its description marker.
     */
    private HotelOptionInformation parentOption;
    private int groupIndex;

    /**
     * information and its childOptionInfoList must be non-null, because addAll reads the list
     * directly and throws on null.
     */
    public OptionAdapter(Context context, HotelOptionInformation information, int index) {
        super();
        inflater = LayoutInflater.from(context);
        this.context = context;
        parentOption = information;
        childOptions.addAll(information.childOptionInfoList);
        groupIndex = index;
    }

    public OptionViewHolder createHolder(ViewGroup parent, int viewType) {
        // When the patch dispatcher returns an implementation for this method, the arguments are
        // handed to it and its result is used instead of the body; every method below opens with
        // the same check.
        if (ASMUtils.getInterface("556ca4ae55bac3c16b71fd9c6796409b", 1) != null) {
            return (OptionViewHolder) ASMUtils.getInterface("556ca4ae55bac3c16b71fd9c6796409b", 1).accessFunc(1, new Object[]{parent, new Integer(viewType)}, this);
        }
        // Inflating against parent without attaching gives RecyclerView.LayoutParams, which the
        // cast below depends on. The 8.5dp right margin set here is overwritten by bindHolder with
        // 0dp or 5dp.
        View view = inflater.inflate(R.layout.hobk_option_item, parent, false);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        layoutParams.rightMargin = DeviceInfoUtil.getPixelFromDip(8.5f);
        view.setLayoutParams(layoutParams);
        return new OptionViewHolder(view);
    }

    public void bindHolder(OptionViewHolder holder, int position) {
        if (ASMUtils.getInterface("556ca4ae55bac3c16b71fd9c6796409b", 2) != null) {
            ASMUtils.getInterface("556ca4ae55bac3c16b71fd9c6796409b", 2).accessFunc(2, new Object[]{holder, new Integer(position)}, this);
            return;
        }
        // A null entry returns before any view is touched, so the holder keeps whatever it showed
        // in its previous binding.
        HotelOptionInformation information = childOptions.get(position);
        if (information == null) {
            return;
        }
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Only the last card loses its right margin. With three options, positions 0 and 1 get 5dp
        // and position 2 gets 0dp.
        if (childOptions.size() > 0 && position == childOptions.size() - 1) {
            layoutParams.rightMargin = DeviceInfoUtil.getPixelFromDip(0f);
        } else {
            layoutParams.rightMargin = DeviceInfoUtil.getPixelFromDip(5f);
        }
        if (information.selectedCount > 0) {
            holder.iconView.setSelected(true);
        } else {
            holder.iconView.setSelected(false);
        }
        // A new listener is attached on every bind. It reads the listener field at click time, so
        // setOptionSelectListener can be called after rows are bound, and a null listener makes
        // the tap do nothing.
        holder.selectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("a2bc46313d8bdffa152d6be72ba324e4", 1) != null) {
                    ASMUtils.getInterface("a2bc46313d8bdffa152d6be72ba324e4", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                if (null != listener) {
                    listener.onOptionSelected(v, information);
                }
            }
        });

        holder.titleView.setText(information.optionName);
        bindSaleTags(holder, information);
        bindPrice(holder, information);

        // hotelOptionalDescription must be non-null, since isEmpty is called on it whenever the
        // two strings before it are both empty.
        boolean showDescription = (!StringUtil.emptyOrNull(information.hotelDescription)
                || !StringUtil.emptyOrNull(information.descUrl)
                || !information.hotelOptionalDescription.isEmpty());
        // The content check alone is not enough: for example, a groupType 2 option with a
        // description still hides the marker.
        showDescription = showDescription && (parentOption.groupType == 3 || parentOption.groupType == 1);
        holder.descView.setVisibility(showDescription ? View.VISIBLE : View.GONE);
        // detailClickListener is read now, not at click time, so rows bound before
        // setDetailClickListener keep the old value until they are rebound.
        holder.detailView.setOnClickListener(detailClickListener);
        holder.detailView.setTag(information);
    }

    private void bindPrice(OptionAdapter.OptionViewHolder holder, HotelOptionInformation information) {
        if (ASMUtils.getInterface("556ca4ae55bac3c16b71fd9c6796409b", 3) != null) {
            ASMUtils.getInterface("556ca4ae55bac3c16b71fd9c6796409b", 3).accessFunc(3, new Object[]{holder, information}, this);
            return;
        }
        // The price span depends on information.cNYAmount, which must be non-null.
        holder.priceView.setText(buildPriceText(information));
        // The voucher line appears only when originalCNYAmount has text; the amount sits between a
        // fixed prefix and padding spaces.
        if (!StringUtil.emptyOrNull(information.originalCNYAmount)) {
            holder.originalPriceView.setText("   抵" + information.originalCNYAmount + " ");
            holder.originalPriceView.setVisibility(View.VISIBLE);
        } else {
            holder.originalPriceView.setVisibility(View.GONE);
        }
    }

    private void bindSaleTags(OptionViewHolder holder, HotelOptionInformation information) {
        if (ASMUtils.getInterface("556ca4ae55bac3c16b71fd9c6796409b", 4) != null) {
            ASMUtils.getInterface("556ca4ae55bac3c16b71fd9c6796409b", 4).accessFunc(4, new Object[]{holder, information}, this);
            return;
        }
        // The labels' old drawables go back to the shared recycle bin before the static
        // LABEL_DRAWABLE_LIST is cleared and refilled. Because that list is shared, it holds this
        // row's drawables only until the next row is bound.
        holder.labelView.recycle(HotelSaleTagHolder.getRecycleBin());
        HotelSaleTagHolder.LABEL_DRAWABLE_LIST.clear();
        List drawables = HotelSaleTagHolder.LABEL_DRAWABLE_LIST;

        List<HotelTagViewModel> viewModels = new CopyOnWriteArrayList<>();
        // sellingPointList must be non-null. Null tags, and tags for which the cache returns no
        // market model, are skipped, so the label count can be lower than the list size.
        for (HotelTagInformation hotelTagInformation : information.sellingPointList) {
            if (hotelTagInformation != null) {
                HotelTagViewModel viewModel = HotelCacheableDB.instance()
                        .getMarketTag(hotelTagInformation, "", null);
                if (viewModel != null)
                    viewModels.add(viewModel);
            }
        }
        for (HotelTagViewModel viewModel : viewModels) {
            drawables.add(HotelSaleTagHolder.createLabelDrawable(holder.labelView, viewModel));
        }

        holder.labelView.setVisibility(viewModels.size() > 0 ? View.VISIBLE : View.GONE);
        holder.labelView.refreshLeftLabelDrawables(drawables);
        // Visibility was just set from the model count. With no labels the price is centered;
        // otherwise it goes back to the gravity captured from the layout when the holder was
        // built.
        if (holder.labelView.getVisibility() == View.GONE) {
            holder.priceView.setGravity(Gravity.CENTER);
        } else {
            holder.priceView.setGravity(holder.defaultPriceGravity);
        }
    }

    /**
     * The currency symbol and the amount get two separate text appearances. For example, a
     * one-character symbol plus "128" gives a four-character string, with spans over [0,1) and
     * [1,4).
     */
    private SpannableStringBuilder buildPriceText(HotelOptionInformation information) {
        if (ASMUtils.getInterface("556ca4ae55bac3c16b71fd9c6796409b", 5) != null) {
            return (SpannableStringBuilder) ASMUtils.getInterface("556ca4ae55bac3c16b71fd9c6796409b", 5).accessFunc(5, new Object[]{information}, this);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String currency = HotelUtil.getFormatCurrency(information.currencyCode);
        String price = currency + information.cNYAmount.getPriceValueForDisplay();
        builder.append(price);
        builder.setSpan(new TextAppearanceSpan(context, R.style.hotel_order_b_ml_secondary),
                0, currency.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new TextAppearanceSpan(context, R.style.hotel_order_b_xl_secondary),
                currency.length(), price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    @Override
    public void onBindViewHolder(OptionViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        if (ASMUtils.getInterface("556ca4ae55bac3c16b71fd9c6796409b", 6) != null) {
            return (int) ASMUtils.getInterface("556ca4ae55bac3c16b71fd9c6796409b", 6).accessFunc(6, new Object[]{}, this);
        }
        // Counts the list copied in the constructor, so the row count is fixed for the life of the
        // adapter.
        return childOptions.size();
    }

    public void setBookingViewModel(OrderBookingViewModel viewModel) {
        if (ASMUtils.getInterface("556ca4ae55bac3c16b71fd9c6796409b", 7) != null) {
            ASMUtils.getInterface("556ca4ae55bac3c16b71fd9c6796409b", 7).accessFunc(7, new Object[]{viewModel}, this);
            return;
        }
        bookingViewModel = viewModel;
    }

    public void setOptionSelectListener(OptionSelectListener listener) {
        if (ASMUtils.getInterface("556ca4ae55bac3c16b71fd9c6796409b", 8) != null) {
            ASMUtils.getInterface("556ca4ae55bac3c16b71fd9c6796409b", 8).accessFunc(8, new Object[]{listener}, this);
            return;
        }
        this.listener = listener;
    }

    public void setDetailClickListener(View.OnClickListener clickListener) {
        if (ASMUtils.getInterface("556ca4ae55bac3c16b71fd9c6796409b", 9) != null) {
            ASMUtils.getInterface("556ca4ae55bac3c16b71fd9c6796409b", 9).accessFunc(9, new Object[]{clickListener}, this);
            return;
        }
        detailClickListener = clickListener;
    }

    public interface OptionSelectListener {
        void onOptionSelected(View view, HotelOptionInformation information);
    }

    /**
     * The holder is non-static because it uses the adapter's inflater context for the background
     * drawable.
     */
    public class OptionViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView priceView;
        public TextView descView;
        public View backgroundView;
        public ImageView iconView;
        public HotelLabelView labelView;
        public HotelOptionVoucherTextView originalPriceView;
        public View selectView;
        public View dividerView;
        public View detailView;
        private int defaultPriceGravity;

        public OptionViewHolder(View itemView) {
            super(itemView);
            originalPriceView = (HotelOptionVoucherTextView) itemView.findViewById(R.id.option_item_voucher_title_view);
            iconView = (ImageView) itemView.findViewById(R.id.option_item_title_image);
            titleView = (TextView) itemView.findViewById(R.id.option_item_title_text);
            labelView = (HotelLabelView) itemView.findViewById(R.id.option_item_label_view);
            priceView = (TextView) itemView.findViewById(R.id.option_item_price_view);
            // The price gravity is saved before bindSaleTags changes it, so rows that get labels
            // back can return to the layout's own gravity.
            defaultPriceGravity = priceView.getGravity();
            descView = (TextView) itemView.findViewById(R.id.option_item_desc_view);
            dividerView = itemView.findViewById(R.id.hobk_layout_ota_bottom_line);
            backgroundView = itemView.findViewById(R.id.option_item_background);
            backgroundView.setBackgroundDrawable(new FilterItemDrawable(inflater.getContext(), 3l));
            // Fixes the card background width at 110dp, converted to pixels for this device.
            backgroundView.getLayoutParams().width = PxDipUtil.dip2px(itemView.getContext(), 110);
            selectView = itemView.findViewById(R.id.option_item_radio);
            detailView = itemView.findViewById(R.id.option_item_detail);
        }
    }
}
