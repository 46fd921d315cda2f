/*
 * Binds each child option of one option group into a card in a horizontal RecyclerView. The
 * constructor copies the group's childOptionInfoList into the adapter's own list, so the item
 * count is fixed from then on. The option objects themselves stay shared with the caller, and
 * their selectedCount is read again on every bind. onBindViewHolder fills in the name, the tags
 * through bindTags, the price through bindAmount and buildPriceText, and the description hint;
 * taps leave through the two listeners set after construction. Every method apart from the
 * constructors first asks ASMUtils.getInterface for a handler under its own index, and when one
 * exists it passes its arguments there and skips the local body.
 */
package ctrip.android.hotel.order.view.adapter2;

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
import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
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

/**
 * 可选项组内子选项的横向列表 adapter
 */
public class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.OptionViewHolder> {

  /**
   * Read by buildPriceText to resolve the text appearance styles of the price spans.
   */
  private Context context;
  /**
   * Also read by the inner ViewHolder constructor for the background drawable, so it is set before
   * any holder can be created.
   */
  private LayoutInflater inflater;
  /**
   * Holds the same option objects as group.childOptionInfoList; later adds or removals on the
   * group's list are not seen here, but field changes on an option are.
   */
  private List<HotelOptionInformation> options = new ArrayList<>();
  /**
   * Null until setItemClickListener is called; the select-area click checks for null before
   * forwarding.
   */
  private OnItemClickListener itemClickListener;
  private BaseHotelOrderCacheBean cacheBean;
  /**
   * Attached to every description button on bind; while null, those buttons get no listener.
   */
  private View.OnClickListener holderClickListener;
  /**
   * Its groupType decides whether the description hint is shown for any option.
   */
  private HotelOptionInformation group;
  private int mode;


  /**
   * Callback for a tap on an option's select area, given the tapped view and the option bound at
   * that position.
   */
  public interface OnItemClickListener {
    void onItemClick(View view, HotelOptionInformation item);
  }

  /**
   * Views of one option card, looked up once per inflated card and reused by RecyclerView across
   * positions.
   */
  public class OptionViewHolder extends RecyclerView.ViewHolder {
    public HotelOptionVoucherTextView voucherText;
    public ImageView icon;
    public TextView nameText;
    public HotelLabelView labelView;
    public TextView priceText;
    public int priceGravity;
    public TextView descText;
    public View divider;
    public View background;
    public View selectArea;
    public View descButton;

    public OptionViewHolder(View itemView) {
      super(itemView);
      voucherText = (HotelOptionVoucherTextView) itemView.findViewById(R.id.tv_deposit_pay);
      icon = (ImageView) itemView.findViewById(R.id.order_option_item_icon);
      nameText = (TextView) itemView.findViewById(R.id.order_option_item_name);
      labelView = (HotelLabelView) itemView.findViewById(R.id.order_option_item_labels);
      priceText = (TextView) itemView.findViewById(R.id.order_option_item_price);
      // Keeps the layout's own gravity so bindTags can restore it after centring the price for an
      // option with no tags.
      priceGravity = priceText.getGravity();
      descText = (TextView) itemView.findViewById(R.id.order_option_item_desc);
      divider = itemView.findViewById(R.id.item_divider);
      background = itemView.findViewById(R.id.order_option_item_bg);
      // Every card background gets the same drawable and a width of 110dp converted to pixels, so
      // the backgrounds all have one width whatever the content.
      background.setBackgroundDrawable(
          new FilterItemDrawable(inflater.getContext(), 3L));
      background.getLayoutParams().width = PxDipUtil.dip2px(itemView.getContext(), 110.0f);
      selectArea = itemView.findViewById(R.id.order_option_select_area);
      descButton = itemView.findViewById(R.id.order_option_item_desc_button);
    }
  }

  public OptionAdapter(Context context, HotelOptionInformation group, int mode) {
    inflater = LayoutInflater.from(context);
    this.context = context;
    this.group = group;
    options.addAll(group.childOptionInfoList);
    this.mode = mode;
  }

  @Override
  public OptionAdapter.OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if(ASMUtils.getInterface("8a4c218909e6b089ecffa85aa3d6ee88",1)!=null) {
      return (OptionAdapter.OptionViewHolder)ASMUtils.getInterface("8a4c218909e6b089ecffa85aa3d6ee88",1).accessFunc(1, new Object[]{parent, new Integer(viewType)}, this);
    }
    // Inflating with the parent but attachToRoot false gives params made by the RecyclerView,
    // which the cast below relies on.
    View optionView =
        inflater.inflate(R.layout.hotel_order_option_item_h_container, parent, false);
    RecyclerView.LayoutParams params =
        (RecyclerView.LayoutParams) optionView.getLayoutParams();
    // This 8.5dp margin is overwritten on every bind, where it becomes 0dp or 5dp.
    params.rightMargin = DeviceInfoUtil.getPixelFromDip(8.5f);
    optionView.setLayoutParams(params);
    return new OptionViewHolder(optionView);
  }

  @Override
  public void onBindViewHolder(OptionAdapter.OptionViewHolder holder, final int position) {
    if(ASMUtils.getInterface("8a4c218909e6b089ecffa85aa3d6ee88",2)!=null) {
      ASMUtils.getInterface("8a4c218909e6b089ecffa85aa3d6ee88",2).accessFunc(2, new Object[]{holder, new Integer(position)}, this);
      return;
    }
    // A null entry binds nothing, so a reused holder keeps whatever its previous option showed.
    final HotelOptionInformation option = options.get(position);
    if (option == null) {
      return;
    }
    RecyclerView.LayoutParams params =
        (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
    // Only the last card loses its right gap; with three options, positions 0 and 1 get 5dp and
    // position 2 gets 0dp.
    if (options.size() > 0 && position == options.size() - 1) {
      params.rightMargin = DeviceInfoUtil.getPixelFromDip(0.0f);
    } else {
      params.rightMargin = DeviceInfoUtil.getPixelFromDip(5.0f);
    }
    // The icon state mirrors selectedCount, so a notifyDataSetChanged after a count change redraws
    // the check mark.
    if (option.selectedCount > 0) {
      holder.icon.setSelected(true);
    } else {
      holder.icon.setSelected(false);
    }
    // A fresh listener per bind captures this position's option; it only forwards the tap, and the
    // count change is made by whoever handles onItemClick.
    holder.selectArea.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        if(ASMUtils.getInterface("950671f306585a7f5f9857bb5bc3741b",1)!=null) {
          ASMUtils.getInterface("950671f306585a7f5f9857bb5bc3741b",1).accessFunc(1, new Object[]{v}, this);
          return;
        }
        if (itemClickListener != null) {
          itemClickListener.onItemClick(v, option);
        }
      }
    });
    holder.nameText.setText(option.optionName);
    bindTags(holder, option);
    bindAmount(holder, option);

    // Any of text, a URL or a non-empty optional-description list counts; that list is
    // dereferenced without a null check, so it must not be null.
    boolean hasDescription =
        !StringUtil.emptyOrNull(option.hotelDescription)
            || !StringUtil.emptyOrNull(option.descUrl)
            || !option.hotelOptionalDescription.isEmpty();
    // The hint shows only for group types 1 and 3; for other types it stays gone even when a
    // description exists.
    boolean hasButton =
        hasDescription
            && (group.groupType == 3 || group.groupType == 1);
    holder.descText.setVisibility(hasButton ? View.VISIBLE : View.GONE);
    // Listener and tag are set even when the hint is hidden; the click handler gets the option
    // back from the view's tag.
    holder.descButton.setOnClickListener(holderClickListener);
    holder.descButton.setTag(option);
  }

  /**
   * Sets the styled price, then shows the voucher label only when originalCNYAmount has text,
   * placing the amount between the literal prefix and a trailing space.
   */
  private void bindAmount(OptionViewHolder holder, HotelOptionInformation option) {
    if(ASMUtils.getInterface("8a4c218909e6b089ecffa85aa3d6ee88",3)!=null) {
      ASMUtils.getInterface("8a4c218909e6b089ecffa85aa3d6ee88",3).accessFunc(3, new Object[]{holder, option}, this);
      return;
    }
    holder.priceText.setText(buildPriceText(option));
    if(!StringUtil.emptyOrNull(option.originalCNYAmount)){
      holder.voucherText.setText("   抵"+option.originalCNYAmount+" ");
      holder.voucherText.setVisibility(View.VISIBLE);
    }
    else{
      holder.voucherText.setVisibility(View.GONE);
    }
  }

  /**
   * Old label drawables go back to the shared recycle bin first, then the static
   * LABEL_DRAWABLE_LIST is cleared and refilled for this option alone, so it holds only this
   * option's drawables during the call.
   */
  private void bindTags(OptionViewHolder holder, HotelOptionInformation option) {

    if(ASMUtils.getInterface("8a4c218909e6b089ecffa85aa3d6ee88",4)!=null) {
      ASMUtils.getInterface("8a4c218909e6b089ecffa85aa3d6ee88",4).accessFunc(4, new Object[]{holder, option}, this);
      return;
    }
    holder.labelView.recycle(HotelSaleTagHolder.getRecycleBin());
    HotelSaleTagHolder.LABEL_DRAWABLE_LIST.clear();
    List drawables = HotelSaleTagHolder.LABEL_DRAWABLE_LIST;
    List<HotelTagViewModel> tagModels = new CopyOnWriteArrayList<>();
    // sellingPointList is iterated without a null check; null tags and tags for which getMarketTag
    // returns null are dropped.
    for (HotelTagInformation tagInfo : option.sellingPointList) {
      if (tagInfo != null) {
        HotelTagViewModel viewModel = HotelCacheableDB.instance().getMarketTag(tagInfo, "", null);
        if (viewModel != null) {
          tagModels.add(viewModel);
        }
      }
    }
    for (HotelTagViewModel viewModel : tagModels) {
      drawables.add(HotelSaleTagHolder.createLabelDrawable(holder.labelView, viewModel));
    }
    // Visibility is set before the gravity check below, which reads it back.
    holder.labelView.setVisibility(tagModels.size() > 0 ? View.VISIBLE : View.GONE);
    holder.labelView.refreshLeftLabelDrawables(drawables);
    // Gravity is set to centre only when labels are hidden; otherwise the layout's gravity is restored.
    if (holder.labelView.getVisibility()==View.GONE){
      holder.priceText.setGravity(Gravity.CENTER);
    } else {
      holder.priceText.setGravity(holder.priceGravity);
    }
  }

  /**
   * With a one-character currency and a display value of "128", the text is 4 characters: the sign
   * style covers 0 to 1 and the number style covers 1 to 4. cNYAmount must not be null.
   */
  private SpannableStringBuilder buildPriceText(HotelOptionInformation option) {
    if(ASMUtils.getInterface("8a4c218909e6b089ecffa85aa3d6ee88",5)!=null) {
      return (SpannableStringBuilder)ASMUtils.getInterface("8a4c218909e6b089ecffa85aa3d6ee88",5).accessFunc(5, new Object[]{option}, this);
    }
    SpannableStringBuilder spannableString = new SpannableStringBuilder();
    String currency = HotelUtil.getFormatCurrency(option.currencyCode);
    String priceText = currency + option.cNYAmount.getPriceValueForDisplay();

    spannableString.append(priceText);

    TextAppearanceSpan currencySpan = new TextAppearanceSpan(context, R.style.order_option_price_currency_sign);
    TextAppearanceSpan priceSpan = new TextAppearanceSpan(context, R.style.order_option_price_number);

    spannableString.setSpan(currencySpan, 0, currency.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannableString.setSpan(priceSpan, currency.length(), priceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    return spannableString;
  }

  @Override
  public int getItemCount() {
    if(ASMUtils.getInterface("8a4c218909e6b089ecffa85aa3d6ee88",6)!=null) {
      return (int)ASMUtils.getInterface("8a4c218909e6b089ecffa85aa3d6ee88",6).accessFunc(6, new Object[0], this);
    }
    // Fixed after construction, since options is filled only in the constructor.
    return options.size();
  }

  public void setCacheBean(BaseHotelOrderCacheBean cacheBean) {
    if(ASMUtils.getInterface("8a4c218909e6b089ecffa85aa3d6ee88",7)!=null) {
      ASMUtils.getInterface("8a4c218909e6b089ecffa85aa3d6ee88",7).accessFunc(7, new Object[]{cacheBean}, this);
      return;
    }
    this.cacheBean = cacheBean;
  }

  /**
   * Bound listeners read this field at click time, so setting it after binding still takes effect.
   */
  public void setItemClickListener(OnItemClickListener itemClickListener) {
    if(ASMUtils.getInterface("8a4c218909e6b089ecffa85aa3d6ee88",8)!=null) {
      ASMUtils.getInterface("8a4c218909e6b089ecffa85aa3d6ee88",8).accessFunc(8, new Object[]{itemClickListener}, this);
      return;
    }
    this.itemClickListener = itemClickListener;
  }

  /**
   * Unlike the item listener, this one is copied into each button during bind, so it must be set
   * before binding or the adapter notified afterwards.
   */
  public void setHolderClickListener(View.OnClickListener holderClickListener) {
    if(ASMUtils.getInterface("8a4c218909e6b089ecffa85aa3d6ee88",9)!=null) {
      ASMUtils.getInterface("8a4c218909e6b089ecffa85aa3d6ee88",9).accessFunc(9, new Object[]{holderClickListener}, this);
      return;
    }
    this.holderClickListener = holderClickListener;
  }
}
