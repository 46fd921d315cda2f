/*
 * Shows a popup at the bottom of the screen for choosing one HotleOptionCarSelection. It opens
 * either as a titled list or, when reservePopup is set, straight on the usage-description page of
 * the entry at selectedIndex. show builds a fresh FrameLayout container, fills it with one of
 * those two views, opens the window, and lays a dark mask over the activity's decor view; the
 * dismiss listener removes the mask again. In list mode, a row's detail click stacks a usage page
 * over the list inside the same container, and that page's back control pops it off. A pick from a
 * row or from the page's button goes through selectCar, which notifies the listener and dismisses,
 * so show must have run before any of these clicks.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.options.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.HotleOptionCarSelection;
import ctrip.android.hotel.view.common.drawable.DrawableFactory;
import ctrip.foundation.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆选择弹窗
 */
public class CarSelectionPopup {
    /**
     * Taken from the anchor and used to construct every view in both modes.
     */
    private Context context;
    /**
     * Assigned only at the end of show; the close, back and select handlers all dismiss through
     * it.
     */
    private PopupWindow popupWindow;
    private ListView carListView;
    /**
     * Recreated on every show; detailClickListener adds usage pages to it so they lie over the
     * list as later children of the FrameLayout.
     */
    private FrameLayout container;
    /**
     * Reused across calls to show: it is created once, and on later calls it is detached from the
     * decor view before being added again.
     */
    private View maskView;
    /**
     * Row the adapter binds as selected, and in reserve mode the index into carList whose
     * description is shown.
     */
    private int selectedIndex;
    private View anchorView;

    /**
     * May be null; selectCar checks before calling it.
     */
    private OnCarSelectListener listener;

    public interface OnCarSelectListener {
        void onCarSelected(HotleOptionCarSelection car);
    }

    /**
     * The anchor's context must be an Activity, because show casts it to reach the window's decor
     * view.
     */
    CarSelectionPopup(View anchor, OnCarSelectListener listener) {
        this.context = anchor.getContext();
        this.anchorView = anchor;
        this.listener = listener;
    }

    /**
     * 显示弹窗
     * 
     * @param carList 车辆列表
     * @param selectedIndex 当前选中的车辆索引
     */
    public void show(
            List<HotleOptionCarSelection> carList,
            int selectedIndex,
            boolean reservePopup) {
        // When ASMUtils returns an interface for this key and index, the whole call is handed to
        // its accessFunc, with reservePopup packed as byte 1 or 0, and the body is skipped. Every
        // method and listener in this file begins with the same check under its own key and index.
        if (ASMUtils.getInterface("5e87558f350eb663344d2af0a902f87e", 1) != null) {
            ASMUtils.getInterface("5e87558f350eb663344d2af0a902f87e", 1)
                    .accessFunc(1, new Object[] {
                            carList, selectedIndex, (byte) (reservePopup ? 1 : 0)
                    }, this);
            return;
        }
        // A new container on each call, so pages stacked during an earlier show are not carried
        // over.
        container = createContainer();
        this.selectedIndex = selectedIndex;
        // In reserve mode only carList.get(selectedIndex) is read, so the index must be valid:
        // with a 3-element list, index 3 makes get throw. That page gets no select button, and its
        // back control dismisses the window.
        View carListView1 =
                !reservePopup ? createCarListView(carList)
                        : createUsageView(
                                context,
                                carList.get(selectedIndex),
                                reservePopup);
        container.addView(carListView1);
        // Height is a raw pixel count, not passed through DeviceUtil.getPixelFromDip like the
        // other sizes; width matches the parent.
        int popupHeight = 1166;
        PopupWindow window = new PopupWindow(container, ViewGroup.LayoutParams.MATCH_PARENT, popupHeight);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
        // Being focusable, with the background drawable set above, lets the window take key input,
        // so the back key dismisses it.
        window.setFocusable(true);
        window.setAnimationStyle(990380051);
        // The anchor only identifies the window; the popup is placed at the bottom edge with no
        // offset.
        window.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);

        // Throws ClassCastException if the anchor's context is not an Activity.
        final ViewGroup decorView = (ViewGroup) ((Activity) anchorView.getContext())
                .getWindow()
                .getDecorView();
        // 增加蒙层
        if (maskView == null) {
            maskView = new View(anchorView.getContext());
        } else {
            // On a repeated show the mask still has the decor view as parent, and adding a view
            // that already has a parent throws IllegalStateException, so it is detached first.
            decorView.removeView(maskView);
        }
        // ARGB color: black at alpha 0xBB (187 of 255), dimming the activity behind the popup.
        maskView.setBackgroundColor(Color.parseColor("#BB000000"));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Added over the activity content; the popup lives in its own window and so stays above
        // the mask.
        decorView.addView(maskView, layoutParams);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (ASMUtils.getInterface("c934b0845ab15be7b139e6ffe39b9ae5", 1) != null) {
                    ASMUtils.getInterface("c934b0845ab15be7b139e6ffe39b9ae5", 1).accessFunc(1, new Object[] {}, this);
                    return;
                }
                // Runs on every dismissal path (close icons, back control, selectCar, back key),
                // so the mask is always removed with the window.
                decorView.removeView(maskView);
            }
        });
        // Stored last; the handlers that read it only fire once the window is already showing.
        this.popupWindow = window;
    }

    private FrameLayout createContainer() {
        if (ASMUtils.getInterface("5e87558f350eb663344d2af0a902f87e", 2) != null) {
            return (FrameLayout) ASMUtils.getInterface("5e87558f350eb663344d2af0a902f87e", 2)
                    .accessFunc(2, new Object[] {}, this);
        }
        return new FrameLayout(context);
    }

    /**
     * Builds a vertical column of a 44dp title bar, a 32dp notice strip and the car ListView,
     * whose adapter is filled from carList.
     */
    private View createCarListView(List<HotleOptionCarSelection> carList) {
        if (ASMUtils.getInterface("5e87558f350eb663344d2af0a902f87e", 3) != null) {
            return (View) ASMUtils.getInterface("5e87558f350eb663344d2af0a902f87e", 3)
                    .accessFunc(3, new Object[] {
                            carList
                    }, this);
        }
        LinearLayout carListView1 = new LinearLayout(context);
        carListView1.setOrientation(LinearLayout.VERTICAL);
        // Kept in the field carListView, while the column returned to show is the local
        // carListView1.
        carListView = new ListView(context);
        CarListAdapter adapter = new CarListAdapter();
        adapter.setItems(carList);
        carListView.setAdapter(adapter);

        // 创建标题栏
        RelativeLayout titleBar = new RelativeLayout(context);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.getPixelFromDip(44));
        // 标题栏样式
        TextView titleText = new TextView(context);
        titleText.setText("选择车型");
        titleText.setTextSize(16);
        titleText.setTextColor(Color.parseColor("#2d2d2d"));
        RelativeLayout.LayoutParams titleTextParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleTextParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);// 控件居中
        titleBar.addView(titleText, titleTextParams);

        // 添加关闭按钮及事件
        ImageView closeButton = new ImageView(context);
        closeButton.setImageResource(906101505);
        RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(
                DeviceUtil.getPixelFromDip(25),
                DeviceUtil.getPixelFromDip(25));// 关闭按钮大小
        // The 10dp right margin keeps the 25dp close icon off the popup's edge.
        closeButtonParams.rightMargin = DeviceUtil.getPixelFromDip(10);
        // 将关闭按钮居中到标题栏右侧
        closeButtonParams
                .addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        closeButtonParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        titleBar.addView(closeButton, closeButtonParams);
        // 点击关闭弹窗
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ASMUtils.getInterface("6b3c92ccca6d5be147cba0a7e99b62b5", 1) != null) {
                    ASMUtils.getInterface("6b3c92ccca6d5be147cba0a7e99b62b5", 1)
                            .accessFunc(1, new Object[] {
                                    view
                            }, this);
                    return;
                }
                // Dismissing fires the listener set in show, which also removes the mask.
                popupWindow.dismiss();
            }
        });

        // 将标题栏加入到主容器中
        carListView1.addView(titleBar, titleParams);

        // 增加说明
        TextView description = new TextView(context);
        description.setText("不同供应商的用车说明不同，请注意查阅");
        description.setTextSize(12);
        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.getPixelFromDip(32));
        description.setGravity(Gravity.CENTER_VERTICAL);
        description.setBackgroundColor(Color.parseColor("#FEF7D3"));
        description.setPadding(DeviceUtil.getPixelFromDip(10), 0, 0, 0);

        carListView1.addView(description, descParams);

        // Added without params, so a vertical LinearLayout gives it MATCH_PARENT width and
        // WRAP_CONTENT height.
        carListView1.addView(carListView);

        // 增加监听事件
        carListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ASMUtils.getInterface("cccf2cafcbd0eeffeb21e2b5a5856c8e", 1) != null) {
                    ASMUtils.getInterface("cccf2cafcbd0eeffeb21e2b5a5856c8e", 1).accessFunc(1, new Object[] {
                            parent, view, position, id
                    }, this);
                    return;
                }
                // getItemAtPosition delegates to the adapter's getItem, so this is the car drawn
                // in the tapped row; selectCar reports it and closes the window.
                HotleOptionCarSelection car = (HotleOptionCarSelection) parent.getItemAtPosition(position);
                selectCar(car);
            }
        });
        // 禁用点击涟漪
        carListView.setCacheColorHint(0);
        carListView.setSelector(new ColorDrawable(0));
        return carListView1;
    }

    /**
     * Builds the usage page for one car. It has a 44dp header with back, title and close; the
     * car's row drawn by a CarViewHolder, unselected; a divider; and the HTML description in a
     * ScrollView. Without reservePopup a bottom bar with a select button is added, and back
     * removes only this page. With reservePopup, back closes the popup. show calls it in reserve
     * mode, and detailClickListener calls it with reservePopup false.
     */
    public View createUsageView(Context context, HotleOptionCarSelection car, boolean reservePopup) {
        if (ASMUtils.getInterface("5e87558f350eb663344d2af0a902f87e", 4) != null) {
            return (View) ASMUtils.getInterface("5e87558f350eb663344d2af0a902f87e", 4)
                    .accessFunc(4, new Object[] {
                            context, car, (byte) (reservePopup ? 1 : 0)
                    }, this);
        }
        final RelativeLayout root = new RelativeLayout(context);
        root.setClickable(true);// 将该布局设置为可点击，防止点击无响应的空白区域导致点击穿透
        // This local shadows the container field; it holds only this page's content, while the
        // field is the popup's root.
        LinearLayout container = new LinearLayout(context);
        container.setBackgroundColor(Color.WHITE);
        container.setOrientation(LinearLayout.VERTICAL);

        // 顶部栏布局
        RelativeLayout headLayout = new RelativeLayout(context);
        ImageView backView = new ImageView(context);
        backView.setImageResource(906100810);
        TextView titleView = new TextView(context);
        titleView.setText("用车说明");
        titleView.setTextColor(Color.parseColor("#2d2d2d"));
        titleView.setTextSize(16);
        ImageView closeView = new ImageView(context);
        // 添加返回按钮
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        backParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        headLayout.addView(backView, backParams);

        headLayout.setBackgroundColor(Color.parseColor("#f7f7f7"));
        // 添加标题
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        headLayout.addView(titleView, titleParams);
        // 添加关闭按钮
        closeView.setImageResource(906101505);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
                DeviceUtil.getPixelFromDip(25),
                DeviceUtil.getPixelFromDip(25));
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        closeParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        closeParams.rightMargin = DeviceUtil.getPixelFromDip(10);
        headLayout.addView(closeView, closeParams);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ASMUtils.getInterface("51b85832cbf08ba30445430ccff12461", 1) != null) {
                    ASMUtils.getInterface("51b85832cbf08ba30445430ccff12461", 1)
                            .accessFunc(1, new Object[] {
                                    view
                            }, this);
                    return;
                }
                popupWindow.dismiss();
            }
        });

        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DeviceUtil.getPixelFromDip(44));
        container.addView(headLayout, headerParams);
        // 车规格信息布局
        View itemLayout = LayoutInflater.from(context).inflate(
                990052511, container, false);
        // Created with a null listener, unlike list rows, which get detailClickListener.
        CarViewHolder holder = new CarViewHolder(null);
        holder.bindViews(itemLayout);
        // false draws this row unselected, whatever selectedIndex is.
        holder.bindSelection(car, false);
        // 设置固定高度
        LinearLayout.LayoutParams parmas = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 206);
        container.addView(itemLayout, parmas);
        // 添加分割线
        View view = new View(context);
        LinearLayout.LayoutParams paramsline = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        view.setBackgroundColor(Color.parseColor("#e5e5e5"));
        container.addView(view, paramsline);

        ScrollView scrollView = new ScrollView(context);
        TextView detailView = new TextView(context);
        // useCarDescription is parsed as HTML, so its markup shows as styled text.
        detailView.setText(Html.fromHtml(car.useCarDescription));
        detailView.setTextSize(13);
        detailView.setTextColor(Color.parseColor("#2d2d2d"));
        LinearLayout.LayoutParams detailParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        scrollView.addView(detailView);
        container.addView(scrollView, detailParams);
        // In reserve mode no button bar is added, so the ABOVE rule on the content finds no view
        // with id 1010, and the content is placed only by ALIGN_PARENT_TOP.
        if (!reservePopup) {
            // 选择按钮layout
            RelativeLayout buttonParent = new RelativeLayout(context);
            RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    DeviceUtil.getPixelFromDip(56));
            buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            TextView button = new TextView(context);
            button.setText("选择此车");
            button.setTextColor(Color.WHITE);
            button.setTextSize(17);
            button.setGravity(Gravity.CENTER);
            button.setBackground(createButtonBackground());
            RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
                    DeviceUtil.getPixelFromDip(350),
                    DeviceUtil.getPixelFromDip(39));
            buttonParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            buttonParent.addView(button, buttonParams);
            root.addView(buttonParent, buttonLayoutParams);
            // contentParams.addRule(ABOVE, 1010) refers to this id, keeping the content above the
            // 56dp bar.
            buttonParent.setId(1010);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ASMUtils.getInterface("8c8dd93e00f286be08d56f0142f3efa9", 1) != null) {
                        ASMUtils.getInterface("8c8dd93e00f286be08d56f0142f3efa9", 1)
                                .accessFunc(1, new Object[] {
                                        view
                                }, this);
                        return;
                    }
                    // car is this method's argument; choosing it notifies the listener and closes
                    // the whole popup, not only this page.
                    selectCar(car);
                }
            });
            // 添加分割线
            View lineView = new View(context);
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
            lineView.setBackgroundColor(Color.parseColor("#e5e5e5"));
            buttonParent.addView(lineView, lineParams);

        }
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        contentParams.addRule(RelativeLayout.ABOVE, 1010);
        contentParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        root.addView(container, contentParams);
        // 返回：关闭弹窗或移除用车说明视图
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ASMUtils.getInterface("99df3d1d866af7522d9d291d9cb2b14f", 1) != null) {
                    ASMUtils.getInterface("99df3d1d866af7522d9d291d9cb2b14f", 1).accessFunc(1, new Object[] {
                            view
                    }, this);
                    return;
                }
                // In reserve mode this page is the popup's only content, so back closes the
                // window. Otherwise root is stacked over the list in the container, and removing
                // it shows the list again.
                if (reservePopup) {
                    popupWindow.dismiss();
                } else {
                    ((ViewGroup) root.getParent()).removeView(root);
                }
            }
        });
        return root;
    }

    /**
     * Orange fill with 5dp radius on all four corners, built through DrawableFactory's builder for
     * the select button.
     */
    private Drawable createButtonBackground() {
        if (ASMUtils.getInterface("5e87558f350eb663344d2af0a902f87e", 5) != null) {
            return (Drawable) ASMUtils.getInterface("5e87558f350eb663344d2af0a902f87e", 5)
                    .accessFunc(5, new Object[] {}, this);
        }
        DrawableFactory.ShapeDrawableBuilder builder = new DrawableFactory.ShapeDrawableBuilder();
        builder.setBottomLeftRadius(DeviceUtil.getPixelFromDip(5));
        builder.setBottomRightRadius(DeviceUtil.getPixelFromDip(5));
        builder.setTopLeftRadius(DeviceUtil.getPixelFromDip(5));
        builder.setTopRightRadius(DeviceUtil.getPixelFromDip(5));
        builder.setSolidColor(Color.parseColor("#FF6913"));
        return builder.build();
    }

    /**
     * Reached from a list-row click and from the usage page's select button; it notifies first,
     * then dismisses, and the dismiss listener removes the mask.
     */
    private void selectCar(HotleOptionCarSelection car) {
        if (ASMUtils.getInterface("5e87558f350eb663344d2af0a902f87e", 6) != null) {
            ASMUtils.getInterface("5e87558f350eb663344d2af0a902f87e", 6)
                    .accessFunc(6, new Object[] {
                            car
                    }, this);
            return;
        }
        if (listener != null) {
            listener.onCarSelected(car);
        }
        popupWindow.dismiss();
    }

    /**
     * Keeps its own copy of the cars; rows reuse inflated views through the CarViewHolder stored
     * as each view's tag.
     */
    private class CarListAdapter extends BaseAdapter {
        private List<HotleOptionCarSelection> items = new ArrayList<>();

        public void setItems(List<HotleOptionCarSelection> items) {
            if (ASMUtils.getInterface("a927a1cdea0c567a59440d513dc8b350", 1) != null) {
                ASMUtils.getInterface("a927a1cdea0c567a59440d513dc8b350", 1)
                        .accessFunc(1, new Object[] {
                                items
                        }, this);
                return;
            }
            // Clear then addAll copies the caller's entries, so later changes to the caller's list
            // don't reach the adapter until setItems runs again.
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (ASMUtils.getInterface("a927a1cdea0c567a59440d513dc8b350", 2) != null) {
                // The hook's result is unboxed from Integer; getItemId below does the same with
                // Long.
                return ((Integer) ASMUtils.getInterface("a927a1cdea0c567a59440d513dc8b350", 2)
                        .accessFunc(2, new Object[] {}, this)).intValue();
            }
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            if (ASMUtils.getInterface("a927a1cdea0c567a59440d513dc8b350", 3) != null) {
                return ASMUtils.getInterface("a927a1cdea0c567a59440d513dc8b350", 3)
                        .accessFunc(3, new Object[] {
                                position
                        }, this);
            }
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            if (ASMUtils.getInterface("a927a1cdea0c567a59440d513dc8b350", 4) != null) {
                return ((Long) ASMUtils.getInterface("a927a1cdea0c567a59440d513dc8b350", 4)
                        .accessFunc(4, new Object[] {
                                position
                        }, this)).longValue();
            }
            // The row position doubles as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (ASMUtils.getInterface("a927a1cdea0c567a59440d513dc8b350", 5) != null) {
                return (View) ASMUtils.getInterface("a927a1cdea0c567a59440d513dc8b350", 5)
                        .accessFunc(5, new Object[] {
                                position, convertView, parent
                        }, this);
            }
            HotleOptionCarSelection car = (HotleOptionCarSelection) getItem(position);
            CarViewHolder holder;
            // Inflates only when no recycled view is offered; the holder is made once per inflated
            // view and kept in its tag, so recycled rows reuse it rather than binding views again.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(990052511, parent, false);
                holder = new CarViewHolder(detailClickListener);
                holder.bindViews(convertView);
                convertView.setTag(holder);
            } else {
                holder = (CarViewHolder) convertView.getTag();
            }

            // Only the row at selectedIndex is bound as selected: with selectedIndex 1, only the
            // second row gets true.
            holder.bindSelection(car, selectedIndex == position);
            return convertView;
        }
    }

    /**
     * Expects the clicked view's tag to hold a HotleOptionCarSelection. It builds a non-reserve
     * usage page for that car and adds it to the container, where, as the last FrameLayout child,
     * it covers the list until its back control removes it.
     */
    private View.OnClickListener detailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (ASMUtils.getInterface("87caf690d61fb444812279d7bc7d21ca", 1) != null) {
                ASMUtils.getInterface("87caf690d61fb444812279d7bc7d21ca", 1).accessFunc(1, new Object[] {
                        view
                }, this);
                return;
            }
            HotleOptionCarSelection car = (HotleOptionCarSelection) view.getTag();
            View detailView = createUsageView(view.getContext(), car, false);
            // 在容器中添加用车说明视图并切换
            container.addView(detailView);
        }
    };

}
