/*
 * Binds an option group to a horizontal RecyclerView of its child options and turns taps into
 * selection changes. bindView must run before bindOptions, because it creates the list and its
 * layout manager and stores the context the adapter and popup need. bindOptions shows the list for
 * group types 1 and 3, normalizes selection for type 1, and builds a new OptionAdapter wired to
 * this class's listeners. Row taps and popup results both end in selectionManager updates followed
 * by an adapter refresh. Type 1 acts as single choice, while other types toggle each child
 * independently.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.options;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.HotelOptionInformation;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.options.adapter.OptionAdapter;
import ctrip.android.hotel.order.view.widget.HotelOptionDescriptionPopup;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.foundation.util.StringUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OptionSelectorView extends BaseOptionBinder<HotelOptionInformation> {

    private RecyclerView recyclerView;

    private OptionAdapter adapter;
    private List<HotelOptionInformation> childOptions;
    private int displayMode;
    private int groupType;
    public Context context;


    /**
     * The second argument is kept as displayMode and handed to every OptionAdapter built in
     * bindOptions.
     */
    public OptionSelectorView(OptionSelectionManager optionSelectionManager, int enoughRoomNum) {
        super();
        this.selectionManager = optionSelectionManager;
        this.displayMode = enoughRoomNum;
    }


    public void bindOptions(HotelOptionInformation optionInformation) {
        // When ASMUtils returns a handler for index 1, the call is forwarded to it and nothing
        // below runs; every method in this file follows the same pattern with its own index.
        if (ASMUtils.getInterface("82d6e3df58816fbcccd70f173d853296", 1) != null) {
            ASMUtils.getInterface("82d6e3df58816fbcccd70f173d853296", 1).accessFunc(1, new Object[]{optionInformation}, this);
            return;
        }
        super.bind(optionInformation);

        // Child options are shown for a selected group of type 1 or for any group of type 3
        boolean show = (optionInformation.selectedCount > 0 && optionInformation.groupType == 1
                || optionInformation.groupType == 3)
                && !HotelUtils.isListEmpty(optionInformation.childOptionInfoList);
        // Set group type
        groupType = optionInformation.groupType;
        // Display option list
        recyclerView.setVisibility(show ? View.VISIBLE : View.GONE);
        // The adapter is rebuilt for type 1 or 3 with children even when the list is hidden, for
        // example a type 1 parent with selectedCount 0. For any other type the previous adapter
        // and childOptions are left in place.
        if (!HotelUtils.isListEmpty(optionInformation.childOptionInfoList) &&
                (optionInformation.groupType == 1
                        || optionInformation.groupType == 3)) {
            childOptions = optionInformation.childOptionInfoList;
            // Runs before the adapter is created, so the adapter sees the corrected selectedCount
            // values; the child objects are changed in place.
            resetChildSelection(childOptions, optionInformation);

            // A new adapter on every bind, with listeners and view model attached again;
            // OptionLayoutManager.onMeasure reads this field's item count.
            adapter = new OptionAdapter(context, optionInformation, displayMode);
            adapter.setOptionSelectListener(optionSelectListener);
            adapter.setDetailClickListener(descClickListener);
            adapter.setBookingViewModel(viewModel);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Determine the selection state of child options in a single-selection group. If the parent is not selected,
     * all child options are cleared; otherwise the first child is selected when none is.
     */
    private void resetChildSelection(List<HotelOptionInformation> childOptions, HotelOptionInformation optionInformation) {
        if (ASMUtils.getInterface("82d6e3df58816fbcccd70f173d853296", 2) != null) {
            ASMUtils.getInterface("82d6e3df58816fbcccd70f173d853296", 2).accessFunc(2, new Object[]{childOptions, optionInformation}, this);
            return;
        }
        // Only single-selection groups are normalized
        if (optionInformation.groupType == 1) {
            // Example: a parent with selectedCount 0 sets every child to 0. A parent with
            // selectedCount 2 whose children are all 0 gets its first child set to 1. Any other
            // state is left as is.
            boolean isSelected = optionInformation.selectedCount > 0;
            if (!isSelected) {
                for (HotelOptionInformation option : childOptions) {
                    option.selectedCount = 0;
                }
            } else {
                // If none are selected, then the first one is selected by default.
                boolean isNoneSelected = noneSelected(childOptions);
                // The size check keeps get(0) from failing on an empty list.
                if (isNoneSelected && childOptions.size() > 0) {
                    childOptions.get(0).selectedCount = 1;
                }
            }
        }
    }

    /**
     * Returns true for an empty list, since the loop never finds a selected child.
     */
    private boolean noneSelected(List<HotelOptionInformation> childOptions) {
        if (ASMUtils.getInterface("82d6e3df58816fbcccd70f173d853296", 3) != null) {
            return (Boolean) ASMUtils.getInterface("82d6e3df58816fbcccd70f173d853296", 3).accessFunc(3, new Object[]{childOptions}, this);
        }
        for (HotelOptionInformation child : childOptions) {
            if (child.selectedCount > 0) {
                return false;
            }
        }
        return true;
    }


    @Override
    public void bindView(View view) {
        if (ASMUtils.getInterface("82d6e3df58816fbcccd70f173d853296", 4) != null) {
            ASMUtils.getInterface("82d6e3df58816fbcccd70f173d853296", 4).accessFunc(4, new Object[]{view}, this);
            return;
        }
        super.bindView(view);
        this.view = view;
        // This context is later passed to OptionAdapter and HotelOptionDescriptionPopup, which is
        // why bindView has to precede bindOptions and the popup.
        this.context = view.getContext();

        // recyclerview
        recyclerView = (RecyclerView) view.findViewById(ctrip.android.hotel.order.R.id.b12e_option_selector_list);
        OptionLayoutManager optionLayoutManager = new OptionLayoutManager(context);
        // Horizontal
        optionLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(optionLayoutManager);
        // Tells RecyclerView that adapter content changes do not alter its own size.
        recyclerView.setHasFixedSize(true);
    }

    /**
     * Inner class, so it reads the enclosing view's adapter field while measuring.
     */
    class OptionLayoutManager extends LinearLayoutManager {

        public OptionLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec,
                              int heightSpec) {
            if (ASMUtils.getInterface("669bd55bec0cb5451df587418e8a7de2", 1) != null) {
                ASMUtils.getInterface("669bd55bec0cb5451df587418e8a7de2", 1).accessFunc(1, new Object[]{recycler, state, new Integer(widthSpec), new Integer(heightSpec)}, this);
                return;
            }
            // Height is the tallest child; falls back to the default measurement when nothing was measured
            int height = 0;
            // Loops over the state's item count but only measures positions that are also within
            // the adapter's count.
            final int itemCount = state.getItemCount();
            for (int i = 0; i < itemCount; i++) {
                int adapterCount = adapter.getItemCount();
                if (i < adapterCount) {
                    // Each item view is taken from the recycler and measured against the parent's
                    // width and height specs.
                    View itemView = recycler.getViewForPosition(i);
                    if (itemView != null) {
                        measureChild(itemView, widthSpec, heightSpec);
                        int measuredHeight = itemView.getMeasuredHeight();
                        if (height < measuredHeight) {
                            height = measuredHeight;
                        }
                    }
                }
            }
            // Example: items measuring 40, 56 and 48 give height 56, with width taken from
            // widthSpec's size; with no measured height the default LinearLayoutManager
            // measurement is used.
            if (height == 0) {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
            } else {
                setMeasuredDimension(View.MeasureSpec.getSize(widthSpec), height);
            }
        }
    }

    /**
     * Selection callback of each option
     */
    public OptionAdapter.OptionSelectListener optionSelectListener = new OptionAdapter.OptionSelectListener() {
        @Override
        public void onOptionSelected(View view, HotelOptionInformation child) {
            if (ASMUtils.getInterface("08bba091291279c2467c937ccae7fdc5", 1) != null) {
                ASMUtils.getInterface("08bba091291279c2467c937ccae7fdc5", 1).accessFunc(1, new Object[]{view, child}, this);
                return;
            }
            // Logged on every tap, before any selection changes.
            HotelActionLogUtil.logCode("c_option_select");
            if (groupType == 1) {
                selectSingle(child);
            } else {
                // The selectedCount check runs before the update, so the trace is logged only when
                // a type 3 child goes from unselected to selected.
                if (3 == groupType && child.selectedCount == 0) {
                    logSpecialCombination(child);
                }
                // Toggle for non-single groups: a count of 0 becomes 1, and any nonzero count
                // becomes 0.
                if (child.selectedCount == 0) {
                    selectionManager.updateSelectedCount(child, 1);
                    adapter.notifyDataSetChanged();
                } else {
                    // Uncheck
                    selectionManager.updateSelectedCount(child, 0);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };


    /**
     * Callback for clicking on option details
     */
    public View.OnClickListener descClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ASMUtils.getInterface("a3b3a654e9403e2bc6d7ef99d58eec3e", 1) != null) {
                ASMUtils.getInterface("a3b3a654e9403e2bc6d7ef99d58eec3e", 1).accessFunc(1, new Object[]{v}, this);
                return;
            }
            // Expects the clicked view's tag to hold the option it belongs to.
            HotelOptionInformation child = (HotelOptionInformation) v.getTag();
            // Check if it is a remote detail page
            if (!StringUtil.emptyOrNull(child.descUrl)) {
                // Remote details
                showSelectDialog(child, false);
            } else if (!StringUtil.emptyOrNull(child.hotelDescription)) {
                // Local option details
                HotelOptionUtil.openOptionFloatLayer(OptionSelectorView.this.activity, child);
            }

        }
    };

    private void logSpecialCombination(HotelOptionInformation child) {
        if (ASMUtils.getInterface("82d6e3df58816fbcccd70f173d853296", 5) != null) {
            ASMUtils.getInterface("82d6e3df58816fbcccd70f173d853296", 5).accessFunc(5, new Object[]{child}, this);
            return;
        }
        // Trace payload: subtab marks the order as overseas or inland, and the second entry
        // carries the option's name.
        Map map = new HashMap<>(3);
        map.put("subtab", viewModel.isOverseasOrder() ? "oversea" : "inland");
        map.put("isspecial comb", child.optionName);
        HotelActionLogUtil.logTrace("htl_dtl_orderspecial_trace", map);
    }

    private void showSelectDialog(HotelOptionInformation optionInformation, boolean standalone) {
        if (ASMUtils.getInterface("82d6e3df58816fbcccd70f173d853296", 6) != null) {
            // The boolean is passed to the handler as a Byte, 1 for true and 0 for false.
            ASMUtils.getInterface("82d6e3df58816fbcccd70f173d853296", 6).accessFunc(6, new Object[]{optionInformation, new Byte(standalone ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Called from descClickListener with standalone false.
        final HotelOptionDescriptionPopup dialog = new HotelOptionDescriptionPopup(context, optionInformation, standalone);
        dialog.setListener(new HotelOptionDescriptionPopup.OptionSelectListener() {

            @Override
            public void onOptionSelected(HotelOptionInformation child, int selected) {
                if (ASMUtils.getInterface("40ed90afcef20de73e249a3b63ea3747", 1) != null) {
                    ASMUtils.getInterface("40ed90afcef20de73e249a3b63ea3747", 1).accessFunc(1, new Object[]{child, new Integer(selected)}, this);
                    return;
                }
                // 0 means no change
                if (selected != 0) {
                    if (selected == 1) {

                        if (groupType == 1) {
                            selectSingle(child);
                        } else {
                            selectionManager.updateSelectedCount(child, 1);
                        }

                    } else if (selected == -1) {
                        // Uncheck
                        selectionManager.updateSelectedCount(child, 0);

                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Shown against the view saved in bindView.
        dialog.show(view);
    }

    /**
     * Single-selection group: clears the other children and selects the given one
     */
    private void selectSingle(HotelOptionInformation child) {
        if (ASMUtils.getInterface("82d6e3df58816fbcccd70f173d853296", 7) != null) {
            ASMUtils.getInterface("82d6e3df58816fbcccd70f173d853296", 7).accessFunc(7, new Object[]{child}, this);
            return;
        }
        // Clears every child from the last bindOptions directly, without selectionManager, and
        // then the given child is set to 1 through selectionManager. For example, with children A
        // selected and B tapped, A becomes 0 and B becomes 1.
        if (groupType == 1) {
            for (HotelOptionInformation option : childOptions) {
                option.selectedCount = 0;
            }
        }
        selectionManager.updateSelectedCount(child, 1);
        adapter.notifyDataSetChanged();
    }
}
