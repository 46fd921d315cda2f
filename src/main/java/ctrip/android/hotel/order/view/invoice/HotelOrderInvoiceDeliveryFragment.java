/*
 * Shows a list of invoice delivery modes for a hotel order, ticks the one matching the preselected
 * mode, and reports the user's pick through a callback before closing itself. The host supplies
 * the list, the current selection and the callback through setInvoiceDelivery and
 * setInvoiceDeliveryCallBack. These only set fields that the inner adapter reads each time a row
 * is drawn, so they are expected before the list is shown. A row tap reads the mode stored in that
 * row's tag, keeps it as the selection, calls the callback and dismisses the fragment registered
 * under TAG.
 */
package ctrip.android.hotel.order.view.invoice;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import ctrip.android.fragment.CtripBaseFragmentV2;
import ctrip.android.fragment.CtripServiceFragment;
import ctrip.android.hotel.model.model.HotelInvoiceDeliveryModeInformationModel;
import ctrip.android.hotel.order.R;
import ctrip.base.logical.component.widget.CtripTitleView;
import ctrip.base.logical.util.CtripActionLogUtil;
import ctrip.business.util.DeviceInfoUtil;

import java.util.ArrayList;

/**
 * 酒店订单_发票_快递方式
 */
public class HotelOrderInvoiceDeliveryFragment extends CtripServiceFragment implements AdapterView.OnItemClickListener, CtripTitleView.OnTitleClickListener {
    /**
     * Dismissal in onItemClick looks the fragment up by this tag, so it is expected to be added to
     * the fragment manager under it.
     */
    public static final String TAG = "hotel_order_invoice_delivery";

    /**
     * Row view most recently created or recycled by getView; it is overwritten for every row, so
     * it only refers to the row being bound at that moment.
     */
    private CheckedTextView currentItemView;
    /**
     * Mode whose iD decides which row is ticked; set by setInvoiceDelivery and replaced on each
     * row tap. When null, no row is ticked.
     */
    private HotelInvoiceDeliveryModeInformationModel selectedDelivery;
    private InvoiceDeliveryCallback callback;
    private ListView deliveryList;
    /**
     * Backing data for the adapter; starts empty and is replaced by the caller's own list
     * reference when setInvoiceDelivery gets a non-null list.
     */
    private ArrayList<HotelInvoiceDeliveryModeInformationModel> deliveryModes = new ArrayList<>();
    private CtripTitleView titleView;

    /**
     * Draws each delivery mode as a checkable text row, with separate text styles for the name,
     * currency sign, price and description.
     */
    public class DeliveryModeAdapter extends BaseAdapter {

        public int getCount() {
            return deliveryModes.size();
        }

        public Object getItem(int position) {
            return deliveryModes.get(position);
        }

        /**
         * The position itself serves as the item id.
         */
        public long getItemId(int id) {
            return id;
        }

        /**
         * Builds or reuses a CheckedTextView, stores the mode in its tag for onItemClick, sets the
         * list's checked state for this position and fills in the styled text.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            // A new row gets 10dp padding on every side, the check mark drawable, vertical
            // centering and the base text style; a recycled row already carries these.
            if (convertView == null) {
                currentItemView = new CheckedTextView(getActivity());
                currentItemView.setBackgroundResource(R.drawable.f9c_row_bg);
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
                currentItemView.setPadding(DeviceInfoUtil.getPixelFromDip(10.0f), DeviceInfoUtil.getPixelFromDip(10.0f), DeviceInfoUtil.getPixelFromDip(10.0f), DeviceInfoUtil.getPixelFromDip(10.0f));
                currentItemView.setLayoutParams(params);
                currentItemView.setCheckMarkDrawable(2130838164);
                currentItemView.setGravity(Gravity.CENTER_VERTICAL);
                currentItemView.setTextAppearance(getActivity(), R.style.fill_style_048e);
                view = currentItemView;
            } else {
                currentItemView = (CheckedTextView) convertView;
                view = convertView;
            }
            HotelInvoiceDeliveryModeInformationModel mode = deliveryModes.get(position);
            currentItemView.setTag(mode);
            // The checked state is set on the ListView, not the row view, and is matched by iD, so
            // a different object with the same id still counts as selected. With no selection,
            // every row is cleared.
            if (selectedDelivery == null || mode.iD != selectedDelivery.iD) {
                deliveryList.setItemChecked(position, false);
            } else {
                deliveryList.setItemChecked(position, true);
            }
            String modePayDesPrefix;
            String modePrice;
            String modeDesPostfix;
            // Only modes with postPayType 1 and postType 1 show a price. The text is the name, a
            // full-width colon and space, the yen sign, the price, then the description. Example:
            // name "A", price "10", description "X" gives "A： ￥10X", with spans at 0-3 on "A： ",
            // 3-4 on the sign, 4-6 on the price and 6-7 on the description.
            if (1 == mode.postPayType && 1 == mode.postType) {
                StringBuilder modeDes = new StringBuilder();
                modePayDesPrefix = mode.name + "： ";
                modePrice = mode.value.getPriceValueForDisplay();
                modeDesPostfix = mode.hotelDescription;
                modeDes.append(modePayDesPrefix).append("￥").append(modePrice).append(modeDesPostfix);
                SpannableStringBuilder modeDesBuilder = new SpannableStringBuilder(modeDes);
                modeDesBuilder.setSpan(new TextAppearanceSpan(getActivity(), R.style.fill_style_048e), 0, modePayDesPrefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                modeDesBuilder.setSpan(new TextAppearanceSpan(getActivity(), R.style.fill_style_03c8), modePayDesPrefix.length(), modePayDesPrefix.length() + "￥".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                modeDesBuilder.setSpan(new TextAppearanceSpan(getActivity(), R.style.fill_style_04e2), modePayDesPrefix.length() + "￥".length(), (modePayDesPrefix.length() + "￥".length()) + modePrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The last span runs to the end of the whole text, so it covers the description
                // whatever its length.
                modeDesBuilder.setSpan(new TextAppearanceSpan(getActivity(), R.style.fill_style_02ed), (modePayDesPrefix.length() + "￥".length()) + modePrice.length(), modeDes.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                currentItemView.setText(modeDesBuilder);
            } else {
                // Other modes show only the name and description, with one style over the whole
                // string.
                modePayDesPrefix = String.format("%s： %s", mode.name, mode.hotelDescription);
                SpannableStringBuilder modeDes = new SpannableStringBuilder(modePayDesPrefix);
                modeDes.setSpan(new TextAppearanceSpan(getActivity(), R.style.fill_style_048e), 0, modePayDesPrefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                currentItemView.setText(modeDes);
            }

            return view;
        }
    }

    public interface InvoiceDeliveryCallback {
        void onDeliverySelected(HotelInvoiceDeliveryModeInformationModel hotelInvoiceDeliveryModeInformationModel);
    }

    /**
     * Creates the fragment with the given arguments. The list, selection and callback still have
     * to be set through the setters.
     */
    public static HotelOrderInvoiceDeliveryFragment getInstance(Bundle bundle) {
        HotelOrderInvoiceDeliveryFragment fragment = new HotelOrderInvoiceDeliveryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sets the page code and inflates the layout. It connects the list to a new adapter with this
     * fragment as the click listener, and connects the title bar to this fragment's title
     * handlers.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PageCode = "hotel_invoice_distribution";
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.hotel_order_invoice_delivery, container, false);
        this.deliveryList = (ListView) rootView.findViewById(R.id.dilivery_list);
        // Single-choice mode lets setItemChecked in getView mark exactly one row.
        this.deliveryList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        this.deliveryList.setAdapter(new DeliveryModeAdapter());
        this.deliveryList.setOnItemClickListener(this);
        this.titleView = (CtripTitleView) rootView.findViewById(R.id.hotel_order_invice_delivery_title);
        this.titleView.setOnTitleClickListener(this);
        return rootView;
    }

    /**
     * Handles a row tap: logs the click, takes the mode from the row's tag, passes it to the
     * callback, then closes the fragment.
     */
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        CtripActionLogUtil.logCode("c_item");
        // The tag's type is checked before the cast. If the tag is absent, the earlier selection
        // stays and is what gets reported.
        if (((CheckedTextView) view).getTag() != null && (((CheckedTextView) view).getTag() instanceof HotelInvoiceDeliveryModeInformationModel)) {
            this.selectedDelivery = (HotelInvoiceDeliveryModeInformationModel) ((CheckedTextView) view).getTag();
        }
        // The callback runs only when some mode is selected, either by this tap or by
        // setInvoiceDelivery earlier.
        if (this.selectedDelivery != null) {
            this.callback.onDeliverySelected(this.selectedDelivery);
        }
        // Dismissal is skipped when the fragment has no activity or no fragment manager.
        if (getActivity() != null) {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                ((CtripBaseFragmentV2) fragmentManager.findFragmentByTag(TAG)).dismissSelf();
            }
        }
    }

    /**
     * The three title bar handlers are required by OnTitleClickListener and do nothing here.
     */
    public void onLogoClick(View view) {
    }

    public void onTitleClick(View view) {
    }

    public void onButtonClick(View view) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * A null list keeps the current one, but the selection is always replaced, so a null
     * selectModel clears the tick. Nothing refreshes the adapter here; rows pick up the new values
     * when they are next drawn.
     */
    public void setInvoiceDelivery(ArrayList<HotelInvoiceDeliveryModeInformationModel> modeList, HotelInvoiceDeliveryModeInformationModel selectModel) {
        if (modeList != null) {
            this.deliveryModes = modeList;
        }
        this.selectedDelivery = selectModel;
    }

    /**
     * Receives the mode chosen in onItemClick.
     */
    public void setInvoiceDeliveryCallBack(InvoiceDeliveryCallback callBack) {
        this.callback = callBack;
    }
}
