/*
 * Combines several fill sections into one, forwarding binding, refresh, display and lifecycle
 * calls to each child in list order. Its own view is a vertical LinearLayout, which showIn passes
 * to the children as their parent, so the base showIn must run before the children are shown. The
 * group reports valid data only when a callback exists, its loading state is not visible, and at
 * least one child has valid data.
 */
package ctrip.android.hotel.order.view.fill.info;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.android.hotel.order.view.fill.HotelOrderFragmentV2;
import ctrip.base.component.CtripServiceFragment;

import java.util.ArrayList;

public class RemarkSectionGroup extends BaseFillSection {


    /**
     * A null list leaves children as it was; otherwise it is replaced by the given sections in
     * order.
     */
    public RemarkSectionGroup(ArrayList<BaseFillSection> sections) {
        if (sections != null) {
            this.children.clear();
            this.children.addAll(sections);
        }
    }

    @Override
    public void bind(CtripServiceFragment fragment, BaseHotelOrderCacheBean orderCache, ItemCallback callback, HotelOrderFragmentV2.OrderFillBridge bridge) {
        // The group binds itself first so its own callback is set for hasValidData, then hands
        // every child the same arguments.
        super.bind(fragment, orderCache, callback, bridge);
        for (BaseFillSection section : this.children){
            section.bind(fragment, orderCache, callback, bridge);
        }
    }

    @Override
    public boolean hasValidData() {
        // While loading is visible the whole group is treated as having no data, whatever the
        // children hold.
        if(callback == null || callback.isLoadingVisible()){
            return false;
        }
        for(BaseFillSection section : children){
            if(section != null && section.hasValidData()){
                return true;
            }
        }
        return false;
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup parent) {
        // Without a parent there is no context to build the container, so no view is returned.
        if (parent == null) {
            return null;
        }
        // This is an empty vertical container. In showIn each child adds its own view to it.
        LinearLayout layout = new LinearLayout(parent.getContext());
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    @Override
    public void refreshView() {
        for(BaseFillSection section : children){
            section.refreshView();
        }
    }

    @Override
    public void showIn(ViewGroup parent) {
        super.showIn(parent);
        // If the base step produced no ViewGroup, the children are not shown at all.
        if(!(this.contentView instanceof  ViewGroup)){
            return;
        }
        ViewGroup parentGroup = (ViewGroup) this.contentView;
        for(BaseFillSection section : children){
            if(section != null){
                section.showIn(parentGroup);
            }
        }
    }

    @Override
    public void onResume() {
        for (BaseFillSection section : children) {
            if (section != null) {
                section.onResume();
            }
        }
    }

    @Override
    public void onPause() {
        for (BaseFillSection section : children) {
            if (section != null) {
                section.onPause();
            }
        }
    }


}
