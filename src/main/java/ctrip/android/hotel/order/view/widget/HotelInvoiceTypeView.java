/*
 * Shows a titled section of invoice type choices. They appear either as a grid filled from a
 * ListAdapter or, for a single choice plus an extra view, in a separate container. The constructor
 * reads the title attributes and inflates the layout into itself. onFinishInflate then binds the
 * title, grid and tip views, and the grid methods do nothing while the grid is still null.
 */
package ctrip.android.hotel.order.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import ctrip.android.basebusiness.ui.text.CtripTextView;
import ctrip.android.hotel.order.R;
import ctrip.android.hotel.view.common.tools.HotelViewHolder;
import ctrip.android.hotel.view.common.widget.recyclable.RecycleBaseLayout;
import ctrip.android.hotel.view.common.widget.recyclable.RecycleGridLayout;

/**
 * 发票配置的view
 * st="990052509"
 */
public class HotelInvoiceTypeView extends LinearLayout {

    private CtripTextView mTitleView;
    private RecycleGridLayout mRecycleGridLayout;
    private LinearLayout mExtraContainer;
    private String mTitle;
    private int mTitleAppearance;
    private LinearLayout mTitleContainer;
    private TextView mTipView;
    private Context mContext;

    public HotelInvoiceTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = getContext().obtainStyledAttributes(
                attrs, R.styleable.invoiceTypeView);
        mTitle = array.getString(0);
        mTitleAppearance = array.getResourceId(
                1, 0);
        array.recycle();
        initView(context);
    }

    public void initView(Context mContext) {
        // mContext is stored here before onFinishInflate uses it for the title appearance.
        this.mContext = mContext;
        LayoutInflater.from(mContext).inflate(R.layout.hotel_invoicetype_view, this);
        mExtraContainer = (LinearLayout) findViewById(R.id.invoice_extra_select_container);
    }

    @Override
    protected void onFinishInflate() {
        // The children already exist here because the constructor inflated the layout into this
        // view.
        mTitleView = (CtripTextView) findViewById(R.id.invoice_type_title);
        mTitleView.setText(mTitle);
        mTitleView.setTextAppearance(mContext, mTitleAppearance);
        mTitleContainer = (LinearLayout) findViewById(R.id.invoice_type_title_container);
        mRecycleGridLayout = (RecycleGridLayout) findViewById(R.id.invoice_selector_type_default_gridview);
        mTipView = (TextView) findViewById(R.id.invoice_view_tip_status);
        super.onFinishInflate();
    }

    public void setColumns(int nums) {
        if (mRecycleGridLayout != null) {
            mRecycleGridLayout.setColumnCount(nums);
        }
    }

    /**
     * 如果除了Grid之外还有其他的Type View ，则使用另外一个容器填充
     *
     * @param adapter       Grid使用到的adpter
     * @param addtionalView 除了Grid之外的其他View
     */
    public void setAdapter(ListAdapter adapter, View addtionalView) {
        boolean showGridView = true;
        if (mRecycleGridLayout != null) {
            // The grid is hidden only when an extra view is given and the adapter has at most one
            // item. For example, one item plus an extra view shows the container, while three
            // items show the grid. The adapter is read here only when an extra view is given.
            if (addtionalView != null && adapter.getCount() <= 1) {
                showGridView = false;
            }
            mRecycleGridLayout
                    .setVisibility(showGridView ? View.VISIBLE : View.GONE);
            mExtraContainer
                    .setVisibility(showGridView ? View.GONE : View.VISIBLE);
            // The container is emptied and refilled on each call, so an earlier extra view is
            // dropped; the new one is added even while the container is hidden.
            mExtraContainer.removeAllViews();
            if (addtionalView != null) {
                mExtraContainer.addView(addtionalView);
            }
            mRecycleGridLayout.setAdapter(adapter);
        }
    }

    public void setOnItemClickListener(RecycleBaseLayout.OnItemClickListener listener) {
        if (mRecycleGridLayout != null) {
            mRecycleGridLayout.setOnItemClickListener(listener);
        }
    }

    public void setTipText(String tip) {
        HotelViewHolder.showText(mTipView, tip);
    }

    public RecycleGridLayout getRecycleGridLayout() {
        return mRecycleGridLayout;
    }
}
