/*
 * Shows a single guest-name input by reusing the overseas room layout, hiding its title and
 * contact icon once at init. Call setIsH5Sytle before updateSpecailCheckinPersonName, because the
 * flag is only read when the one child is built. The focus, keyboard and edit-text accessors then
 * reach that child at index 0 and do nothing or return null before it exists. Each method first
 * checks ASMUtils for a handler under this class's key and the method's index, and forwards the
 * call to it when one is found.
 */
package ctrip.android.hotel.order.widget;

import ctrip.android.hotel.R;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.basebusiness.ui.text.CtripEditText;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.foundation.imm.CtripInputMethodManager;

/**
 * 单个入住人控件，隐藏标题栏和常用联系人icon
 */
public class OrderCheckinPersonSpecialItemView extends LinearLayout{

  /**
   * 标题
   */
  private TextView titleView;
  /**
   * 常用联系人
   */
  private SVGImageView contactListIconView;
  /**
   * 入住人列表
   */
  private LinearLayout personContainer;
  /**
   * 入住人分割线
   */
  private View divider;
  /**
   * LayoutParams
   */
  private LinearLayout.LayoutParams layoutParams;
  /**
   * 每一个细节item的LayoutInflater
   */
  private LayoutInflater inflater;
  /**
   * 参看主界面传过来的isH5Style
   */
  private boolean isH5Style;

  /**
   * Changes only rows built by later update calls; a row that already exists keeps the style it
   * was built with.
   */
  public void setIsH5Sytle(boolean isH5Style){
    if (ASMUtils.getInterface("196858d0cde06d8693fe77431859971e", 1) != null) {
      ASMUtils.getInterface("196858d0cde06d8693fe77431859971e", 1)
          .accessFunc(1, new Object[]{new Byte(isH5Style ? (byte) 1 : (byte) 0)}, this);
      return;
    }
    this.isH5Style = isH5Style;
  }

  /**
   * Both constructors run initView, so personContainer and divider are set before any other call.
   */
  public OrderCheckinPersonSpecialItemView(Context context) {
    super(context);
    initView();
  }

  public OrderCheckinPersonSpecialItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public void setShowOrderCheckinPersonDivierLine(boolean isShowDivier) {
    if (ASMUtils.getInterface("196858d0cde06d8693fe77431859971e", 2) != null) {
      ASMUtils.getInterface("196858d0cde06d8693fe77431859971e", 2)
          .accessFunc(2, new Object[]{new Byte(isShowDivier ? (byte) 1 : (byte) 0)}, this);
      return;
    }
    // GONE also removes the divider's layout space.
    if (isShowDivier) {
      divider.setVisibility(View.VISIBLE);
    } else {
      divider.setVisibility(View.GONE);
    }
  }

  /**
   * 刷新房间内的单个入住人
   */
  public void updateSpecailCheckinPersonName(CtripPassengerModel model, int indexRoomPosition) {
    if (ASMUtils.getInterface("196858d0cde06d8693fe77431859971e", 3) != null) {
      ASMUtils.getInterface("196858d0cde06d8693fe77431859971e", 3)
          .accessFunc(3, new Object[]{model, new Integer(indexRoomPosition)}, this);
      return;
    }
    // Clearing first means the container never holds more than one row, which is what the index-0
    // accessors below rely on.
    personContainer.removeAllViews();
    OrderCheckinPersonEditView orderCheckinPersonView = new OrderCheckinPersonEditView(getContext());
    orderCheckinPersonView.setTag(model);
    orderCheckinPersonView.setIsH5Style(isH5Style);
    orderCheckinPersonView.updateOverseasCheckinPersonName(model);
    // Only the room number is set; the person number is not, unlike the per-room view.
    orderCheckinPersonView.setRoomNo(indexRoomPosition);

    orderCheckinPersonView.getFirstnameEditView().getmEditText().setHintTextColor(Color.parseColor("#b3bdd4"));
    orderCheckinPersonView.getLastnameEditView().getmEditText().setHintTextColor(Color.parseColor("#b3bdd4"));
    orderCheckinPersonView.getFirstnameEditView().setCleanImg(R.drawable.ih_order_delete_gray);

    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    personContainer.addView(orderCheckinPersonView,layoutParams);
    // The row's own divider is hidden after it is added, since it is the only row.
    orderCheckinPersonView.setShowOrderCheckinPersonDivierLine(false);

  }
  // 其实是针对只有第一个入住人的才有的操作
  public CtripEditText getFirstRoomCtripEditText(){
    if (ASMUtils.getInterface("196858d0cde06d8693fe77431859971e", 4) != null) {
      return (CtripEditText) ASMUtils.getInterface("196858d0cde06d8693fe77431859971e", 4)
          .accessFunc(4, new Object[0], this);
    }
    // getChildAt returns null when there is no child, so the method returns null until the first
    // update.
    OrderCheckinPersonEditView orderCheckinPersonView = (OrderCheckinPersonEditView)personContainer.getChildAt(0);
    return orderCheckinPersonView !=null? orderCheckinPersonView.getFirstnameEditView():null;
  }
  /**
   * 让第一个入住人的姓输入框获取焦点
   */
  public void requestCheckinFocus(){
    if (ASMUtils.getInterface("196858d0cde06d8693fe77431859971e", 5) != null) {
      ASMUtils.getInterface("196858d0cde06d8693fe77431859971e", 5).accessFunc(5, new Object[0], this);
      return;
    }
    OrderCheckinPersonEditView orderCheckinPersonView = (OrderCheckinPersonEditView)personContainer.getChildAt(0);
    // Focus goes to the last-name input and is skipped when no row has been built yet.
    if(orderCheckinPersonView !=null) {
      orderCheckinPersonView.getLastnameEditView().requestFocus();
    }
  }
  /**
   * 隐藏房间所有入住人的软键盘
   */
  public void hideSoftInputboardInFirstCheckinPerson() {
    if (ASMUtils.getInterface("196858d0cde06d8693fe77431859971e", 6) != null) {
      ASMUtils.getInterface("196858d0cde06d8693fe77431859971e", 6).accessFunc(6, new Object[0], this);
      return;
    }
    // The loop runs at most once, because updateSpecailCheckinPersonName keeps a single child.
    int checkinPersonChildCount = personContainer.getChildCount();
    if (checkinPersonChildCount == 0) {
      return;
    }
    for (int index = 0; index < checkinPersonChildCount; index++) {
      OrderCheckinPersonEditView checkinPersonView =
          (OrderCheckinPersonEditView) personContainer.getChildAt(index);
      CtripEditText ctripEditTextFirst = checkinPersonView.getFirstnameEditView();
      CtripEditText ctripEditTextLast = checkinPersonView.getLastnameEditView();
      CtripInputMethodManager.hideSoftInput(ctripEditTextFirst.getmEditText());
      CtripInputMethodManager.hideSoftInput(ctripEditTextLast.getmEditText());
    }
  }

  private void initView() {
    if (ASMUtils.getInterface("196858d0cde06d8693fe77431859971e", 7) != null) {
      ASMUtils.getInterface("196858d0cde06d8693fe77431859971e", 7).accessFunc(7, new Object[0], this);
      return;
    }
    inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);// 加载布局
    // Same layout as the room view; the null root means the explicit MATCH_PARENT width and
    // WRAP_CONTENT height below apply.
    View orderCheckinPersonView = inflater.inflate(
        R.layout.order_checkin_person_overseas_layout,
        null);
    layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);// 宽高
    this.addView(orderCheckinPersonView, layoutParams);// 添加到当前view

    titleView = (TextView) orderCheckinPersonView.findViewById(R.id.order_checkin_room_title_tv);
    // The title and contact icon are hidden here, and no method in this class shows them again.
    titleView.setVisibility(View.GONE);
    contactListIconView = (SVGImageView) orderCheckinPersonView.findViewById(R.id.order_checkin_contact_list_icon);
    contactListIconView.setVisibility(View.GONE);
    personContainer = (LinearLayout) orderCheckinPersonView.findViewById(R.id.order_checkin_person_contains);
    divider = orderCheckinPersonView.findViewById(R.id.order_person_divider);
  }

}
