/*
 * Shows a price breakdown as a fragment. A static factory builds PriceDetailSections from a room
 * price model, a context and a type. Once the view exists, the visible section views are stacked
 * into a vertical container with thin dividers between them. Bottom padding taken from
 * setBottomHeight is applied to a RelativeLayout root when the view is created, so the height must
 * be set before the view is made. Taps on the root or the container remove the fragment, but only
 * when the manager holds a fragment tagged S_TAG. Every method first asks ASMUtils for a handler
 * under its index and, if one is returned, hands the call to it instead of running its own body.
 */
package ctrip.android.hotel.order.view.pricedetaildialog;

import ctrip.android.hotel.order.R;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.hotel.order.view.HotelPriceDetailDialog;
import ctrip.android.hotel.view.common.view.HotelFragmentBackable;
import ctrip.business.util.DeviceInfoUtil;

import java.util.ArrayList;

public class HotelOrderPriceDetailFragment extends Fragment implements View.OnClickListener, HotelFragmentBackable {
    /**
     * Tag that dismiss looks up; the fragment must be added under this tag, or dismiss does
     * nothing.
     */
    public static final String S_TAG = HotelOrderPriceDetailFragment.class.getSimpleName();
    private LinearLayout container;
    /**
     * Bottom padding in pixels for the root view; it stays 0 until setBottomHeight stores a
     * non-negative value.
     */
    private int bottomHeight;
    /**
     * Built by getNewInstance; when it is null, addPriceViews leaves the container empty.
     */
    private PriceDetailSections priceDetail;

    private void dismiss() {
        if (ASMUtils.getInterface("63e81f3e892b303f51e5cc2b37800b07", 1) != null) {
            ASMUtils.getInterface("63e81f3e892b303f51e5cc2b37800b07", 1).accessFunc(1, new Object[0], this);
            return;
        }
        // Skipped once the fragment is detached from its activity, and also when the manager is
        // missing or holds nothing tagged S_TAG, so a repeated dismiss does nothing.
        if (getActivity() != null) {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager == null) {
                return;
            }
            Fragment fragment = fragmentManager.findFragmentByTag(S_TAG);
            if (fragment == null) {
                return;
            }
            // Removes this instance, not the one found by tag; the lookup only confirms that
            // something tagged S_TAG is present.
            CtripFragmentExchangeController.removeFragment(fragmentManager, this);
        }
    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("63e81f3e892b303f51e5cc2b37800b07", 2) != null) {
            ASMUtils.getInterface("63e81f3e892b303f51e5cc2b37800b07", 2).accessFunc(2, new Object[]{v}, this);
            return;
        }
        if (v == null) {
            return;
        }

        // Only the root and the container itself dismiss. A tap on a row that is not clickable
        // falls through to the container and dismisses too, while rows with their own click
        // listeners keep the sheet open.
        if (v == getView() || container == v) {
            dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        if (ASMUtils.getInterface("63e81f3e892b303f51e5cc2b37800b07", 3) != null) {
            ASMUtils.getInterface("63e81f3e892b303f51e5cc2b37800b07", 3).accessFunc(3, new Object[0], this);
        }
    }

    /**
     * Sections are built right away from the given context, price model and type and stored in a
     * field, so they exist before onViewCreated reads them.
     */
    public static HotelOrderPriceDetailFragment getNewInstance(HotelPriceDetailDialog.RoomPriceModel priceInfo, Context context, int type) {
        if (ASMUtils.getInterface("63e81f3e892b303f51e5cc2b37800b07", 4) != null) {
            return (HotelOrderPriceDetailFragment) ASMUtils.getInterface("63e81f3e892b303f51e5cc2b37800b07", 4).accessFunc(4, new Object[]{priceInfo,context,type}, null);
        }
        HotelOrderPriceDetailFragment fragment = new HotelOrderPriceDetailFragment();
        PriceDetailSections.Builder builder = new PriceDetailSections.Builder();
        builder.setContext(context)
                .setDialogInfo(priceInfo)
                .setType(type);
        fragment.priceDetail = builder.build();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("63e81f3e892b303f51e5cc2b37800b07", 5) != null) {
            return (View) ASMUtils.getInterface("63e81f3e892b303f51e5cc2b37800b07", 5).accessFunc(5, new Object[]{inflater,container,savedInstanceState}, this);
        }
        // Inflated without a parent, so no parent layout params are applied to the root.
        return inflater.inflate(R.layout.layout_hotel_order_price_detail, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("63e81f3e892b303f51e5cc2b37800b07", 6) != null) {
            ASMUtils.getInterface("63e81f3e892b303f51e5cc2b37800b07", 6).accessFunc(6, new Object[]{view,savedInstanceState}, this);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        container = (LinearLayout) view.findViewById(R.id.container);
        // Padding is applied only here, so a later setBottomHeight changes the field but not the
        // view that is already laid out.
        updatePadding();
        // Both listeners route to onClick, which dismisses for either view.
        view.setOnClickListener(this);
        container.setOnClickListener(this);
        addPriceViews();
    }

    public void setBottomHeight(int bottomHeight) {
        if (ASMUtils.getInterface("63e81f3e892b303f51e5cc2b37800b07", 7) != null) {
            ASMUtils.getInterface("63e81f3e892b303f51e5cc2b37800b07", 7).accessFunc(7, new Object[]{bottomHeight}, this);
            return;
        }
        // Negative heights are ignored and the previous value is kept; for example, -1 on a fresh
        // instance leaves 0 in place.
        if (bottomHeight >= 0) {
            this.bottomHeight = bottomHeight;
        }
    }

    private void addPriceViews() {
        if (ASMUtils.getInterface("63e81f3e892b303f51e5cc2b37800b07", 8) != null) {
            ASMUtils.getInterface("63e81f3e892b303f51e5cc2b37800b07", 8).accessFunc(8, new Object[0], this);
            return;
        }
        if (priceDetail == null || container == null) {
            return;
        }
        // Clears old children first, so a repeated call does not stack duplicate rows and
        // dividers.
        container.removeAllViews();
        ArrayList<View> priceViews = priceDetail.getVisibleViews();
        if (priceViews != null) {
            for (View view : priceViews) {
                if (view == null) {
                    continue;
                }

                LinearLayout.LayoutParams params;
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                // Every view after the first gets a divider before it and a 12dp top margin. For
                // example, views A, B and C give five children: A, divider, B, divider, C. Null
                // entries are skipped before this check, so they leave no stray divider.
                if (container.getChildCount() > 0) {
                    addDivider();
                    params.topMargin = DeviceInfoUtil.getPixelFromDip(12.0f);
                }
                container.addView(view, params);
            }
        }
    }

    private void addDivider() {
        if (ASMUtils.getInterface("63e81f3e892b303f51e5cc2b37800b07", 9) != null) {
            ASMUtils.getInterface("63e81f3e892b303f51e5cc2b37800b07", 9).accessFunc(9, new Object[0], this);
            return;
        }
        // The divider is one pixel tall and full width, with a 5dp top margin and a fixed colour.
        if (container != null) {
            View divider = new View(container.getContext());
            divider.setBackgroundColor(Color.parseColor("#f0f1f4"));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    1);
            params.topMargin = DeviceInfoUtil.getPixelFromDip(5.0f);
            container.addView(divider, params);
        }
    }

    private void updatePadding() {
        if (ASMUtils.getInterface("63e81f3e892b303f51e5cc2b37800b07", 10) != null) {
            ASMUtils.getInterface("63e81f3e892b303f51e5cc2b37800b07", 10).accessFunc(10, new Object[0], this);
            return;
        }
        // Only a RelativeLayout root receives the padding; with any other root type, bottomHeight
        // has no effect.
        if (getView() instanceof RelativeLayout) {
            ((RelativeLayout) getView()).setPadding(0, 0, 0, bottomHeight);
        }
    }
}
