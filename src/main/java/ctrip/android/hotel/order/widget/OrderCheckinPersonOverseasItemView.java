/*
 * Builds one room's block of guest-name inputs on an overseas booking form. initView inflates a
 * shared layout into this LinearLayout and caches its title views, contact icon, person container,
 * divider and margin container, which every later call relies on. updateOverseasCheckinPersonName
 * rebuilds the container with one edit view per non-null passenger and binds a callback that opens
 * the sex/adult/child-age picker through the attached host fragment, then hands the choice back to
 * the order fragment. Focus, keyboard hiding and the empty-name check then work on those children
 * by position, and the two title setters draw styled spans. Each method first asks ASMUtils for a
 * handler under this class's key and the method's index; if one exists, the call is forwarded to
 * it and the local body is skipped.
 */
package ctrip.android.hotel.order.widget;

import ctrip.android.hotel.R;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.basebusiness.ui.text.CtripEditText;
import ctrip.android.hotel.order.view.fill.HotelCheckInSexAdultChildAgeFragment;
import ctrip.android.hotel.order.view.fill.HotelOrderFragmentV2;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.imm.CtripInputMethodManager;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

/**
 * 境外酒店填写某一个房间入住人 包含标题栏（部分带有 icon常用联系人icon）+ 入住人控件
 */
public class OrderCheckinPersonOverseasItemView extends LinearLayout implements View.OnClickListener {

  /**
   * 标题
   */
  private TextView roomTitleView;
  /**
   * Title used for hot-spring hotels, with a question-mark icon and a second line; it is the only
   * view registered with onClick, so a click on it reaches clickListener.
   */
  private TextView roomTitleWithNameView;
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
   * 每一个入住人左侧margin
   */
  private LinearLayout marginContainer;
  /**
   * LayoutParams
   */
  private LinearLayout.LayoutParams itemLayoutParams;
  /**
   * 每一个细节item的LayoutInflater
   */
  private LayoutInflater inflater;
  /**
   * 宿主Fragment
   */
  private Fragment hostFragment;

  /**
   * Stored by the hot-spring title setter and read in onClick; while it is null, a click on that
   * title does nothing.
   */
  private OrderCheckinPersonView.OnQuestionMarkClickListener clickListener;


  /**
   * Both constructors run initView, so every cached view field is set before any public method can
   * use it.
   */
  public OrderCheckinPersonOverseasItemView(Context context) {
    super(context);
    initView();
  }

  public OrderCheckinPersonOverseasItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public void setShowOrderCheckinPersonDivierLine(boolean isShowDivier) {
    // When a handler is found, the boolean is packed as a Byte of 1 or 0 and the method returns at
    // once, so the divider is left untouched; the other methods use the same pattern.
    if (ASMUtils.getInterface("1c9594d42c9fae5d46924368bca6e5a1", 1) != null) {
      ASMUtils.getInterface("1c9594d42c9fae5d46924368bca6e5a1", 1)
          .accessFunc(1, new Object[]{new Byte(isShowDivier ? (byte) 1 : (byte) 0)}, this);
      return;
    }
    // GONE, unlike INVISIBLE, also frees the divider's layout space.
    if (isShowDivier) {
      divider.setVisibility(View.VISIBLE);
    } else {
      divider.setVisibility(View.GONE);
    }
  }

  /**
   * 需要绑定 HotelCheckInSexAdultChildAgeFragment的回调
   */
  private void bindSexAdultChildAgeCallback(OrderCheckinPersonEditView orderCheckinPersonEditView,
      boolean isHotsprintHotel) {
    if (ASMUtils.getInterface("1c9594d42c9fae5d46924368bca6e5a1", 2) != null) {
      ASMUtils.getInterface("1c9594d42c9fae5d46924368bca6e5a1", 2)
          .accessFunc(2, new Object[]{orderCheckinPersonEditView, new Byte(isHotsprintHotel ? (byte) 1 : (byte) 0)}, this);
      return;
    }
    // The host is read here at build time, so attachHostFragment must run before
    // updateOverseasCheckinPersonName; children built earlier get no age-picker callback.
    if (hostFragment == null) {
      return;
    }
    orderCheckinPersonEditView.setCheckInSexAdultChildAge(isHotsprintHotel,
        new OrderCheckinPersonEditView.CheckinPersonActionListener() {
          @Override
          public void onPersonAction(int indexRoomPosition, int indexCheckinPosition,
              CtripPassengerModel checkinPerson) {
            if (ASMUtils.getInterface("ce7463652876929fed6e861e72638558", 1) != null) {
              ASMUtils.getInterface("ce7463652876929fed6e861e72638558", 1)
                  .accessFunc(1, new Object[]{new Integer(indexRoomPosition), new Integer(indexCheckinPosition), checkinPerson}, this);
              return;
            }
            // The room and person indices come from the edit view, which got them from setRoomNo
            // and setPersonNo during the rebuild.
            HotelPersonEditView.displayCheckInSexAdultChildAge(hostFragment,
                indexRoomPosition,
                indexCheckinPosition,
                checkinPerson,
                new HotelCheckInSexAdultChildAgeFragment.OnSelectChildAgeFinishListener() {
                  @Override
                  public void onSelectChildAgeFinish(int indexRoomPosition, int indexCheckinPosition,
                      CtripPassengerModel checkinPerson) {
                    if (ASMUtils.getInterface("2a9bf9b1109f01e6dc08b27cbd56ca7d", 1) != null) {
                      ASMUtils.getInterface("2a9bf9b1109f01e6dc08b27cbd56ca7d", 1)
                          .accessFunc(1, new Object[]{new Integer(indexRoomPosition), new Integer(indexCheckinPosition), checkinPerson}, this);
                      return;
                    }
                    // The picker opens for any host fragment, but the result is only applied when
                    // the host is HotelOrderFragmentV2; with any other host the selection is
                    // dropped.
                    if (hostFragment instanceof HotelOrderFragmentV2) {
                      ((HotelOrderFragmentV2) hostFragment).
                          refreshPersonList(checkinPerson, indexRoomPosition, indexCheckinPosition);
                    }
                  }
                }
            );
          }
        });
  }

  /**
   * 刷新房间内的入住人列表
   */
  public void updateOverseasCheckinPersonName(
      ArrayList<CtripPassengerModel> checkPersonList, int indexRoomPosition,
      boolean isH5Style,boolean isHotSprintHotel) {
    if (ASMUtils.getInterface("1c9594d42c9fae5d46924368bca6e5a1", 3) != null) {
      ASMUtils.getInterface("1c9594d42c9fae5d46924368bca6e5a1", 3)
          .accessFunc(3, new Object[]{checkPersonList, new Integer(indexRoomPosition), new Byte(isH5Style ? (byte) 1 : (byte) 0), new Byte(isHotSprintHotel ? (byte) 1 : (byte) 0)}, this);
      return;
    }
    // Each call replaces all children instead of reusing them, so repeated refreshes never stack
    // duplicate rows; an empty list leaves the container empty.
    personContainer.removeAllViews();
    int checkinPersonSize = checkPersonList.size();
    // The hot-spring left margin is set before the rows are added; passing false leaves the
    // current margin as it is.
    setControlMarginsLeftForHotSprinitHotel(isHotSprintHotel);
    for (int i = 0; i < checkinPersonSize; i++) {
      CtripPassengerModel model = checkPersonList.get(i);
      // Null entries are skipped but i still advances, so person numbers keep list positions: for
      // [A, null, B], the rows get numbers 0 and 2.
      if (model == null) {
        continue;
      }
      OrderCheckinPersonEditView orderCheckinPersonView = new OrderCheckinPersonEditView(
          getContext());
      orderCheckinPersonView.setIsH5Style(isH5Style);
      orderCheckinPersonView.setIsHotSprintHotel(isHotSprintHotel);
      orderCheckinPersonView.setTag(model);
      orderCheckinPersonView.setRoomNo(indexRoomPosition);
      orderCheckinPersonView.setPersonNo(i);
      orderCheckinPersonView.updateOverseasCheckinPersonName(model);
      // Both name fields get the same hint colour and the same gray clear icon, so every row looks
      // alike.
      orderCheckinPersonView.getFirstnameEditView().getmEditText().setHintTextColor(
          Color.parseColor("#b3bdd4"));
      orderCheckinPersonView.getLastnameEditView().getmEditText().setHintTextColor(
          Color.parseColor("#b3bdd4"));
      orderCheckinPersonView.getFirstnameEditView().setCleanImg(R.drawable.ih_order_delete_gray);
      orderCheckinPersonView.getLastnameEditView().setCleanImg(R.drawable.ih_order_delete_gray);
      bindSexAdultChildAgeCallback(orderCheckinPersonView,isHotSprintHotel);

      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);
      // Spacing and dividers follow list positions: with three passengers, rows 0 and 1 get a 10dp
      // bottom margin, and row 2 gets no margin and has its divider hidden. If the last entry is
      // null, no added row meets the last-index test, so the final row keeps its margin and
      // divider.
      if (i < checkinPersonSize - 1) {
        layoutParams.setMargins(0, 0, 0, DeviceInfoUtil.getPixelFromDip(10));
      }
      if (i == checkinPersonSize - 1) {
        // 处理每一个入住人之间的分割线
        orderCheckinPersonView.setShowOrderCheckinPersonDivierLine(false);
      }
      personContainer.addView(orderCheckinPersonView, layoutParams);
    }
  }

  /**
   * 判断房间第一个入住人是否有填写英文名字
   */
  public boolean isHasEmptyNameCheckinPersonName(ArrayList<CtripPassengerModel> checkPersonList) {
    // In the forwarded case, the handler's result is unboxed from a Boolean.
    if (ASMUtils.getInterface("1c9594d42c9fae5d46924368bca6e5a1", 4) != null) {
      return ((Boolean) ASMUtils.getInterface("1c9594d42c9fae5d46924368bca6e5a1", 4)
          .accessFunc(4, new Object[]{checkPersonList}, this)).booleanValue();
    }
    // Only the first passenger is checked: the result is true when its nameEN is null or empty,
    // and an empty list gives false.
    boolean isHasEmptyName = false;
    if (!checkPersonList.isEmpty()) {
      CtripPassengerModel firstPerson = checkPersonList.get(0);
      isHasEmptyName = StringUtil.emptyOrNull(firstPerson.nameEN);
    }
    return isHasEmptyName;
  }

  /**
   * 隐藏房间所有入住人的软键盘
   */
  public void hideSoftInputboardInFirstCheckinPerson() {
    if (ASMUtils.getInterface("1c9594d42c9fae5d46924368bca6e5a1", 5) != null) {
      ASMUtils.getInterface("1c9594d42c9fae5d46924368bca6e5a1", 5).accessFunc(5, new Object[0], this);
      return;
    }
    // Every child is cast to OrderCheckinPersonEditView, which holds because
    // updateOverseasCheckinPersonName is the only code here that adds to personContainer.
    int checkinPersonChildCount = personContainer.getChildCount();
    if (checkinPersonChildCount == 0) {
      return;
    }
    for (int index = 0; index < checkinPersonChildCount; index++) {
      OrderCheckinPersonEditView checkinPersonView = (OrderCheckinPersonEditView) personContainer.getChildAt(
          index);
      CtripEditText ctripEditTextFirst = checkinPersonView.getFirstnameEditView();
      CtripEditText ctripEditTextLast = checkinPersonView.getLastnameEditView();
      // The keyboard is hidden for both the first-name and last-name inputs of every row, not just
      // the first row.
      CtripInputMethodManager.hideSoftInput(ctripEditTextFirst.getmEditText());
      CtripInputMethodManager.hideSoftInput(ctripEditTextLast.getmEditText());
    }
  }

  /**
   * 让第一个入住人的姓输入框获取焦点
   */
  public void requestCheckinFocus() {
    if (ASMUtils.getInterface("1c9594d42c9fae5d46924368bca6e5a1", 6) != null) {
      ASMUtils.getInterface("1c9594d42c9fae5d46924368bca6e5a1", 6).accessFunc(6, new Object[0], this);
      return;
    }
    int checkinPersonChildCount = personContainer.getChildCount();
    if (checkinPersonChildCount == 0) {
      return;
    }
    // Only the first row is used, and focus goes to its last-name edit view.
    OrderCheckinPersonEditView checkinPersonView = (OrderCheckinPersonEditView) personContainer.getChildAt(
        0);
    CtripEditText ctripEditTextLast = checkinPersonView.getLastnameEditView();
    if (ctripEditTextLast != null) {
      ctripEditTextLast.requestFocus();
    }
  }

  /**
   * 绑定宿主fragment
   */
  public void attachHostFragment(Fragment fragment) {
    if (ASMUtils.getInterface("1c9594d42c9fae5d46924368bca6e5a1", 7) != null) {
      ASMUtils.getInterface("1c9594d42c9fae5d46924368bca6e5a1", 7).accessFunc(7, new Object[]{fragment}, this);
      return;
    }
    hostFragment = fragment;
  }

  // 境外 常用联系人
  public void showCommonContactListIcon(boolean showIcon, int roomNo,
      OnClickListener onClickListener) {
    if (ASMUtils.getInterface("1c9594d42c9fae5d46924368bca6e5a1", 8) != null) {
      ASMUtils.getInterface("1c9594d42c9fae5d46924368bca6e5a1", 8)
          .accessFunc(8, new Object[]{new Byte(showIcon ? (byte) 1 : (byte) 0), new Integer(roomNo), onClickListener}, this);
      return;
    }
    // INVISIBLE, unlike GONE, keeps the icon's space, so the title row does not shift when the
    // icon is hidden.
    contactListIconView.setVisibility(showIcon ? VISIBLE : INVISIBLE);
    // A negative roomNo keeps the previous tag, and a null listener keeps the previous listener,
    // so these arguments can change one part without clearing the other.
    if (roomNo >= 0) {
      contactListIconView.setTag(roomNo);
    }
    if (onClickListener != null) {
      contactListIconView.setOnClickListener(onClickListener);
    }
  }

  /**
   * 境外填写预定人房间号标题
   */
  public void setOrderCheckinPersonOverseasRoomTitle(String title) {
    if (ASMUtils.getInterface("1c9594d42c9fae5d46924368bca6e5a1", 9) != null) {
      ASMUtils.getInterface("1c9594d42c9fae5d46924368bca6e5a1", 9).accessFunc(9, new Object[]{title}, this);
      return;
    }
    // Example: the title "1" gives "客房1（按照实际入住人填）"; the main style covers indices 0 to 3 and the
    // gray remark style covers the rest. An empty or null title hides the view.
    if (!StringUtil.emptyOrNull(title)) {
      String mainStr = String.format("客房%s", title);
      String remarkStr = "（按照实际入住人填）";
      String finalStr = mainStr + remarkStr;
      SpannableString spString = new SpannableString(finalStr);
      spString.setSpan(new TextAppearanceSpan(getContext(), R.style.text_13_14_4),
          0, mainStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      spString.setSpan(new TextAppearanceSpan(getContext(),
              R.style.text_b3bdd4_13_14_4),
          mainStr.length(), finalStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      roomTitleView.setVisibility(VISIBLE);
      roomTitleView.setText(spString);
    } else {
      roomTitleView.setVisibility(GONE);
    }
  }

  /**
   * 温泉酒店的房间标题，带问号图标和住客姓名
   */
  public void setOrderCheckinPersonOverseasHotSprintHotelRoomTitle(String title, boolean isShowIcon,OrderCheckinPersonView.OnQuestionMarkClickListener listener) {
    if (ASMUtils.getInterface("1c9594d42c9fae5d46924368bca6e5a1", 10) != null) {
      ASMUtils.getInterface("1c9594d42c9fae5d46924368bca6e5a1", 10)
          .accessFunc(10, new Object[]{title, new Byte(isShowIcon ? (byte) 1 : (byte) 0), listener}, this);
      return;
    }
    // The listener is stored even when the title is empty and the view is hidden.
    this.clickListener = listener;
    if (!StringUtil.emptyOrNull(title)) {
      // Example: the title "2" gives "房间2  " with length 5. The image span covers index 4 (the
      // second space) and draws the icon there. Appending "\n住客姓名" brings the length to 10, and
      // the blue style covers indices 5 to 10, so the name label sits on its own line.
      String mainStr = String.format("房间%s", title);
      String remarkStr = "\n住客姓名";
      SpannableStringBuilder spString;
      int DRAWABLE_RESOURCE_ID = R.drawable.order_checkin_question_mark;
      // An ImageSpan draws with the drawable's bounds, so the bounds are set here to a 19dp square
      // before wrapping it.
      Drawable drawable = getResources().getDrawable(DRAWABLE_RESOURCE_ID);
      drawable.setBounds(0, 0, DeviceInfoUtil.getPixelFromDip(19),
          DeviceInfoUtil.getPixelFromDip(19));
      ImageSpan icon = new ImageSpan(drawable);
      spString = new SpannableStringBuilder(
          mainStr + "  ");

      spString.setSpan(icon, spString.length() - 1, spString.length(),
          Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

      spString.append(remarkStr);
      spString.setSpan(new TextAppearanceSpan(getContext(), R.style.text_blue_4caff_13_17_3),
          spString.length() - remarkStr.length(), spString.length(),
          Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      roomTitleWithNameView.setText(spString);

      roomTitleWithNameView.setVisibility(VISIBLE);

    } else {
      roomTitleWithNameView.setVisibility(GONE);
    }
  }

  private void initView() {
    if (ASMUtils.getInterface("1c9594d42c9fae5d46924368bca6e5a1", 11) != null) {
      ASMUtils.getInterface("1c9594d42c9fae5d46924368bca6e5a1", 11).accessFunc(11, new Object[0], this);
      return;
    }
    // The layout is inflated with a null root, so its root layout params are dropped; the
    // MATCH_PARENT width and WRAP_CONTENT height below replace them.
    inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);// 加载布局
    View orderCheckinPersonView = inflater.inflate(R.layout.order_checkin_person_overseas_layout,
        null);
    itemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);// 宽高
    this.addView(orderCheckinPersonView, itemLayoutParams);// 添加到当前view

    roomTitleView = (TextView) orderCheckinPersonView.findViewById(
        R.id.order_checkin_room_title_tv);
    roomTitleWithNameView = (TextView) orderCheckinPersonView.findViewById(
            R.id.order_checkin_room_title_with_name_tv);
    // This view handles clicks on the with-name title through onClick below; the plain title and
    // the contact icon are not registered here.
    roomTitleWithNameView.setOnClickListener(this);
    contactListIconView = (SVGImageView) orderCheckinPersonView.findViewById(
        R.id.order_checkin_contact_list_icon);
    personContainer = (LinearLayout) orderCheckinPersonView.findViewById(
        R.id.order_checkin_person_contains);
    divider = orderCheckinPersonView.findViewById(R.id.order_person_divider);
    marginContainer = (LinearLayout) orderCheckinPersonView.findViewById(
        R.id.checkin_margin_container);
  }

  @Override public void onClick(View v) {
    if (ASMUtils.getInterface("1c9594d42c9fae5d46924368bca6e5a1", 12) != null) {
      ASMUtils.getInterface("1c9594d42c9fae5d46924368bca6e5a1", 12).accessFunc(12, new Object[]{v}, this);
      return;
    }
    // Only the with-name title's id is handled; clicks from any other view are ignored.
    switch (v.getId()) {
      case R.id.order_checkin_room_title_with_name_tv:
        if (clickListener != null) {
          clickListener.onQuestionMarkClick();
        }
        break;
    }
  }

  /**
   * 温泉酒店时调整入住人区域的左边距
   */
  private void setControlMarginsLeftForHotSprinitHotel(boolean isHotsprintHotel){
    if (ASMUtils.getInterface("1c9594d42c9fae5d46924368bca6e5a1", 13) != null) {
      ASMUtils.getInterface("1c9594d42c9fae5d46924368bca6e5a1", 13)
          .accessFunc(13, new Object[]{new Byte(isHotsprintHotel ? (byte) 1 : (byte) 0)}, this);
      return;
    }
    // The 300 is in raw pixels, and nothing here resets it, so after a hot-spring call the margin
    // stays until other code changes it. The cast assumes the layout places marginContainer inside
    // a RelativeLayout.
    if(isHotsprintHotel) {
      RelativeLayout.LayoutParams items = (RelativeLayout.LayoutParams)marginContainer.getLayoutParams();
      items.setMargins(300,0,0,0);
      marginContainer.setLayoutParams(items);
      // The person container's existing params are set again unchanged, which asks for a new
      // layout pass.
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)personContainer.getLayoutParams();
      personContainer.setLayoutParams(layoutParams);

    }
  }

}
