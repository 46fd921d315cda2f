/*
 * Shows one option group's child options as a horizontal list and applies the user's selections to
 * them. setRootView must run first, since it stores the context and sets up the RecyclerView with
 * a layout manager that sizes the list to its tallest card. setItem then decides whether the list
 * is visible, adjusts the children's selected counts and builds a new OptionAdapter. Taps come
 * back from the adapter through itemSelectListener and descClickListener. Group type 1 behaves as
 * single choice, where selecting one child clears its siblings, while other types toggle each
 * child on its own; new counts go through the inherited controller and the adapter is refreshed
 * after each change.
 */
package ctrip.android.hotel.order.view.option;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.R;
import ctrip.android.hotel.model.model.HotelOptionInformation;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.view.adapter2.OptionAdapter;
import ctrip.android.hotel.order.view.widget.HotelOptionDescriptionPopup;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.foundation.util.StringUtil;

import java.util.List;

/**
 * 可选项组View单个性质组后面的内容
 */
public class OptionGroupView extends OptionBaseView<HotelOptionInformation> {
    /**
     * Taken from the root view in setRootView and null before that; passed into each adapter and
     * popup.
     */
    public Context context;
    private RecyclerView recyclerView;
    private OptionAdapter adapter;
    /**
     * The very list from the group, so clearing counts here changes the objects the adapter
     * displays.
     */
    private List<HotelOptionInformation> childOptions;
    /**
     * Copied from the last item given to setItem; the click handlers read it to choose between
     * single choice and toggling.
     */
    private int groupType;
    /**
     * Passed unchanged to each new adapter.
     */
    private int displayMode;

    public OptionGroupView(OptionDataManager controller, int displayMode) {
        super();
        this.controller = controller;
        this.displayMode = displayMode;
    }


    @Override
    public void setItem(HotelOptionInformation item) {
        if(ASMUtils.getInterface("f16098c5f2397e28e80a244d38bea8d5",1)!=null) {
            ASMUtils.getInterface("f16098c5f2397e28e80a244d38bea8d5",1).accessFunc(1, new Object[]{item}, this);
            return;
        }
        super.setItem(item);
        boolean visible;
        //是否有选中的
        boolean hasItemSelectedAtInit = item.selectedCount > 0 && item.groupType == 1 ||
                item.groupType == 3;
        //有无子Option
        visible = hasItemSelectedAtInit && !HotelUtils.isListEmpty(item.childOptionInfoList);
        groupType = item.groupType;
        recyclerView.setVisibility(visible ? View.VISIBLE : View.GONE);

        // The adapter is built for types 1 and 3 with children even while the list is hidden; for
        // other types no adapter is built and any earlier one stays on the RecyclerView.
        boolean hasChildOptions = !HotelUtils.isListEmpty(item.childOptionInfoList) && (item.groupType == 1 || item.groupType == 3);
        if(hasChildOptions)
        {
            childOptions=item.childOptionInfoList;
            // Adjusting counts before the adapter exists means the first bind already shows the
            // adjusted state.
            syncSelection(childOptions, item);
            adapter = new OptionAdapter(context, item, displayMode);
            // Listeners are set before setAdapter so the first bind attaches descClickListener to
            // every description button.
            adapter.setItemClickListener(itemSelectListener);
            adapter.setHolderClickListener(descClickListener);
            adapter.setCacheBean(cacheBean);
            recyclerView.setAdapter(adapter);
        }

    }

    /**
     * Only type 1 is adjusted. A selected group whose children are all unselected gets its first
     * child set to 1, so counts 0,0,0 become 1,0,0; an unselected group has every child cleared.
     */
    private void syncSelection(List<HotelOptionInformation> childOptions, HotelOptionInformation groupOption) {
        if(ASMUtils.getInterface("f16098c5f2397e28e80a244d38bea8d5",2)!=null) {
            ASMUtils.getInterface("f16098c5f2397e28e80a244d38bea8d5",2).accessFunc(2, new Object[]{childOptions, groupOption}, this);
            return;
        }
        if (groupOption.groupType == 1) {
            if (groupOption.selectedCount > 0) {
                //本次未选中，报价存在选中，则默认选中第一个
                if (isAllUnselected(childOptions)) {
                    if (childOptions.size() > 0) {
                        childOptions.get(0).selectedCount = 1;
                    }
                }
            } else {
                for (HotelOptionInformation item : childOptions) {
                    //本次选中, 报价存在未选中，则清掉原来的选中状态
                    item.selectedCount = 0;
                }
            }
        }
    }

    /**
     * An empty list yields true, which is why the caller also checks the size before using index
     * 0.
     */
    private boolean isAllUnselected(List<HotelOptionInformation> options) {
        if(ASMUtils.getInterface("f16098c5f2397e28e80a244d38bea8d5",3)!=null) {
            return (boolean) ASMUtils.getInterface("f16098c5f2397e28e80a244d38bea8d5",3).accessFunc(3, new Object[]{options}, this);
        }
        for (HotelOptionInformation item : options) {
            if (item.selectedCount > 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void setRootView(View view) {
        if(ASMUtils.getInterface("f16098c5f2397e28e80a244d38bea8d5",4)!=null) {
            ASMUtils.getInterface("f16098c5f2397e28e80a244d38bea8d5",4).accessFunc(4, new Object[]{view}, this);
            return;
        }
        super.setRootView(view);
        // Kept as the anchor the description popup is shown from.
        contentView = view;
        context = view.getContext();
        recyclerView = (RecyclerView) view.findViewById(R.id.order_option_list);
        // The custom manager sizes the list itself, measuring every item, not only the visible
        // ones.
        LinearLayoutManager layoutManager = new MeasuringLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

    }

    /**
     * The popup reports a count: 1 selects, through selectOption for type 1 or a count of 1
     * otherwise; -1 clears; 0 does nothing; any other non-zero value changes no count but still
     * refreshes the adapter.
     */
    private void showOptionPopup(HotelOptionInformation option, boolean isAddOn) {
        if(ASMUtils.getInterface("f16098c5f2397e28e80a244d38bea8d5",5)!=null) {
            ASMUtils.getInterface("f16098c5f2397e28e80a244d38bea8d5",5).accessFunc(5, new Object[]{option, new Byte(isAddOn ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        HotelOptionDescriptionPopup popup = new HotelOptionDescriptionPopup(context, option, isAddOn);
        popup.setListener(new HotelOptionDescriptionPopup.OptionSelectListener() {
            @Override
            public void onOptionSelected(HotelOptionInformation item, int count) {
                if (ASMUtils.getInterface("479f22b18b821f83ccda5516ded0362b", 1) != null) {
                    ASMUtils.getInterface("479f22b18b821f83ccda5516ded0362b", 1)
                            .accessFunc(1, new Object[]{item, new Integer(count)}, this);
                } else if (count != 0) {
                    if (count == 1) {
                        if (groupType == 1) {
                            selectOption(item);
                        } else {
                            controller.setSelectedCount(item, 1);
                        }
                    } else if (count == -1) {
                        controller.setSelectedCount(item, 0);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        popup.show(contentView);
    }

    /**
     * For type 1, siblings are zeroed directly before the controller sets this option to 1; the
     * adapter must already exist, so setItem must have built it.
     */
    private void selectOption(HotelOptionInformation optionInfo) {
        if(ASMUtils.getInterface("f16098c5f2397e28e80a244d38bea8d5",6)!=null) {
            ASMUtils.getInterface("f16098c5f2397e28e80a244d38bea8d5",6).accessFunc(6, new Object[]{optionInfo}, this);
            return;
        }
        if (groupType == 1) {
            for (HotelOptionInformation option : childOptions) {
                option.selectedCount = 0;
            }
        }
        controller.setSelectedCount(optionInfo, 1);
        adapter.notifyDataSetChanged();
    }


    /**
     * Uses the tallest item as the list's height and the spec's full size as its width; cards
     * 120px and 140px high give a 140px list. With no items, or only zero-height ones, it falls
     * back to the default measurement.
     */
    class MeasuringLayoutManager extends LinearLayoutManager {
        public MeasuringLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
            if(ASMUtils.getInterface("bfd00cf2c3f93e16e41c45361241bcf2",1)!=null) {
                ASMUtils.getInterface("bfd00cf2c3f93e16e41c45361241bcf2",1).accessFunc(1, new Object[]{recycler, state, new Integer(widthSpec), new Integer(heightSpec)}, this);
                return;
            }
            int maxHeight = 0;
            for (int i = 0; i < state.getItemCount(); i++) {
                // Positions past the adapter's count are skipped, so a state reporting more items
                // never asks the recycler for them.
                if (i < adapter.getItemCount()) {
                    View view = recycler.getViewForPosition(i);
                    if (view != null) {
                        measureChild(view, widthSpec, heightSpec);
                        int height = view.getMeasuredHeight();
                        if (maxHeight < height) {
                            maxHeight = height;
                        }
                    }
                }
            }

            if (maxHeight == 0) {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
            } else {
                int width = View.MeasureSpec.getSize(widthSpec);
                setMeasuredDimension(width, maxHeight);
            }
        }

    }

    /**
     * Logs the tap; type 1 goes through selectOption, while other types flip the count between 0
     * and 1, so a second tap deselects.
     */
    public OptionAdapter.OnItemClickListener itemSelectListener = new OptionAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, HotelOptionInformation item) {
            if(ASMUtils.getInterface("82ba7aed5ca55ad89d612e0f80733089",1)!=null) {
                ASMUtils.getInterface("82ba7aed5ca55ad89d612e0f80733089",1).accessFunc(1, new Object[]{view, item}, this);
                return;
            }
            HotelActionLogUtil.logCode("c_option_select");
            if (groupType == 1) {
                selectOption(item);
            } else {
                if (item.selectedCount == 0) {
                    controller.setSelectedCount(item, 1);
                    adapter.notifyDataSetChanged();
                } else {
                    controller.setSelectedCount(item, 0);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Reads the option from the tag set during bind. A description URL wins and opens the popup;
     * otherwise text or an optional-description list opens the detail through the inherited
     * fragment; with neither, nothing happens.
     */
    public View.OnClickListener descClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(ASMUtils.getInterface("49f2a0f23c31b317ca838327eff0e0e2",1)!=null) {
                ASMUtils.getInterface("49f2a0f23c31b317ca838327eff0e0e2",1).accessFunc(1, new Object[]{v}, this);
                return;
            }
            HotelOptionInformation option = (HotelOptionInformation) v.getTag();
            if (!StringUtil.emptyOrNull(option.descUrl)) {
                showOptionPopup(option, false);
            } else if (!StringUtil.emptyOrNull(option.hotelDescription) || !option.hotelOptionalDescription.isEmpty()) {
                OptionInfoUtil.showOptionDetail(fragment, option);
            }
        }
    };
}
