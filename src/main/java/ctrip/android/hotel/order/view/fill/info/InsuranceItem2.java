/*
 * Provides a header section for the order form that shows only when the order cache flags the
 * accident insurance module or the order requires a guarantee. createView inflates the header
 * layout and keeps its root and title views. refreshView then shows the fold marker and a fixed
 * title, so it depends on createView having run first. A click on the header flips the shared
 * order cache's isMultiRoom flag and asks the handler for a refresh. Each method first hands the
 * call to an ASMUtils interface when one is returned for its index.
 */
package ctrip.android.hotel.order.view.fill.info;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.base.component.CtripServiceFragment;

public class InsuranceItem2 extends BaseFillSection implements View.OnClickListener {

    private View headerView;
    private TextView titleView;

    public InsuranceItem2(CtripServiceFragment fragment, BaseHotelOrderCacheBean orderModel, ItemCallback handler) {
        super(fragment, orderModel, handler);
    }

    @Override
    public boolean hasValidData() {
        if (ASMUtils.getInterface("7e8610f5426752829f448e629d89a546", 1) != null) {
            return (Boolean) ASMUtils.getInterface("7e8610f5426752829f448e629d89a546", 1).accessFunc(1, new Object[0], this);
        } else if (this.orderCache.accidentInsuranceModel.showModule || this.orderCache.isGuaranteeRequired()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        if (ASMUtils.getInterface("7e8610f5426752829f448e629d89a546", 2) != null) {
            return (View) ASMUtils.getInterface("7e8610f5426752829f448e629d89a546", 2).accessFunc(2, new Object[]{inflater, container}, this);
        }
        View view = inflater.inflate(ctrip.android.hotel.order.R.layout.f9d_insurance_header, container, false);
        this.titleView = (TextView) view.findViewById(ctrip.android.hotel.order.R.id.f9d_insurance_header_title);
        // The root is kept so onClick can recognise the header by identity and refreshView can
        // find the fold marker inside it.
        this.headerView = view;
        return view;
    }

    @Override
    public void refreshView() {
        if (ASMUtils.getInterface("7e8610f5426752829f448e629d89a546", 3) != null) {
            ASMUtils.getInterface("7e8610f5426752829f448e629d89a546", 3).accessFunc(3, new Object[0], this);
            return;
        }
        this.headerView.findViewById(ctrip.android.hotel.order.R.id.f9d_insurance_header_fold).setVisibility(View.VISIBLE);
        this.titleView.setVisibility(View.VISIBLE);
        this.titleView.setText("出行保障");
    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("7e8610f5426752829f448e629d89a546", 4) != null) {
            ASMUtils.getInterface("7e8610f5426752829f448e629d89a546", 4).accessFunc(4, new Object[]{v}, this);
        } else if (v == this.headerView) {
            boolean multiRoom;
            if (this.orderCache.isMultiRoom) {
                multiRoom = false;
            } else {
                multiRoom = true;
            }
            this.orderCache.isMultiRoom = multiRoom;
            this.handler.onRefreshRequested();
        }
    }
}
