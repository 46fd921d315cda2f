/*
 * Lets the user pick a listed coupon or type a coupon code for a hotel booking, has the server
 * validate the choice, and closes the host activity with RESULT_OK once it is accepted. onCreate
 * takes the shared booking model from the session, and setData splits its coupon list by property
 * bit 0x10 into received and unreceived lists for the list adapter. currentCoupon holds the
 * working choice apart from selectedCoupon, the one chosen on entry. A list tap reaches
 * useCurrentCoupon, which either swaps in the no-use item, opens a confirmation dialog for detail
 * type 3, or receives an unreceived coupon from the server before validating it through
 * verifyCoupon; the add button and clearing the text field feed typed codes into the same
 * validation. Every method, the constructor aside, first asks ASMUtils.getInterface for a handler
 * under a fixed key and index and, if one is returned, passes its arguments to accessFunc instead
 * of running its own body.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion.coupon;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.basebusiness.ui.text.CtripEditText;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.bean.viewmodel.HotelCouponItemViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelCouponsSelectorViewModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;
import ctrip.android.hotel.order.view.fill.CouponListAdapter;
import ctrip.android.hotel.sender.segmentLoad.HotelSegmentLoadSender;
import ctrip.android.hotel.sender.segmentLoad.coupon.HotelGeneralCouponReceiveTask;
import ctrip.android.hotel.storage.session.Session;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.base.component.CtripServiceFragment;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.business.sotp.CtripBussinessExchangeModel;
import ctrip.business.sotp.CtripServerManager;
import ctrip.business.util.CheckDoubleClick;
import ctrip.foundation.imm.CtripInputMethodManager;
import ctrip.foundation.util.Cloner;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HotelOrderPromotionCouponUseFragment extends CtripServiceFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, CouponListAdapter.OnCouponUseListener, CtripHandleDialogFragmentEvent {
   public static final String TAG = "HotelOrderCouponUseFragment";
   /**
    * Shared booking model read from the session in onCreate; its promotions model supplies the
    * coupon data, the maximum coupon and the room-price refresh flag. Stays null when the session
    * holds no such model.
    */
   private OrderBookingViewModel cacheBean;
   /**
    * Coupon chosen when the page opened; it decides which row the adapter marks, whether the input
    * box is prefilled, and whether a tap on the same item switches to no coupon.
    */
   private HotelCouponItemViewModel selectedCoupon;
   /**
    * Working choice that verifyCoupon sends; starts as a clone of selectedCoupon, then is replaced
    * by a tapped item, the no-use item or a clone of the input template.
    */
   private HotelCouponItemViewModel currentCoupon;
   /**
    * Item standing for using no coupon; it becomes the working choice when the entry-time
    * selection is tapped again or the typed code is cleared.
    */
   private HotelCouponItemViewModel noUseCoupon;
   /**
    * Template for typed codes; it is stored as the input view's tag and cloned on each submit, so
    * the template itself never receives a code.
    */
   private HotelCouponItemViewModel inputCoupon;
   private View rootView;
   private View panel;
   private CtripEditText couponInput;
   private TextView addButton;
   private ListView couponList;
   private CouponListAdapter adapter;
   /**
    * Full coupon list from the model; groupCoupons copies its references into the two lists below,
    * so a field changed on an item is seen through every list.
    */
   private ArrayList<HotelCouponItemViewModel> coupons;
   /**
    * The adapter is built on these two list objects, so markCouponReceived moves items between
    * them in place and then notifies it.
    */
   private ArrayList<HotelCouponItemViewModel> receivedCoupons;
   private ArrayList<HotelCouponItemViewModel> unreceivedCoupons;
   /**
    * Panel slide animators; each panel method checks whether the opposite one is running before
    * starting its own.
    */
   Animator showAnimator;
   Animator hideAnimator;
   /**
    * Click handler for the add button, created once here and attached again on every onCreateView.
    */
   private android.view.View.OnClickListener submitClickListener;

   public HotelOrderPromotionCouponUseFragment() {
      // The lists exist before any view, because groupCoupons runs from onCreate and adds to them.
      this.coupons = new ArrayList();
      this.receivedCoupons = new ArrayList();
      this.unreceivedCoupons = new ArrayList();
      this.submitClickListener = new android.view.View.OnClickListener() {
         public void onClick(View v) {
            if (ASMUtils.getInterface("ab5258b88555f0532839ff0015e3d27d", 1) != null) {
               ASMUtils.getInterface("ab5258b88555f0532839ff0015e3d27d", 1).accessFunc(1, new Object[]{v}, this);
            } else {
               // The keyboard is hidden on every click, even one that the double-click check below
               // then ignores.
               HotelOrderPromotionCouponUseFragment.this.hideInput(HotelOrderPromotionCouponUseFragment.this.couponInput);
               // Only the add button submits, and a repeat tap in quick succession is dropped by
               // CheckDoubleClick.
               if (!CheckDoubleClick.isFastDoubleClick() && v.getId() == ctrip.android.hotel.order.R.id.booking_c_coupon_add) {
                  HotelActionLogUtil.logCode("c_add_coupon");
                  HotelOrderPromotionCouponUseFragment.this.submitInputCoupon();
               }
            }
         }
      };
   }

   public void onClick(View v) {
      if (ASMUtils.getInterface("176595f125daf78f25012f5786e89ec5", 1) != null) {
         ASMUtils.getInterface("176595f125daf78f25012f5786e89ec5", 1).accessFunc(1, new Object[]{v}, this);
      } else {
         switch(v.getId()) {
         }

      }
   }

   /**
    * Without a handler from ASMUtils this listener does nothing.
    */
   public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      if (ASMUtils.getInterface("176595f125daf78f25012f5786e89ec5", 2) != null) {
         ASMUtils.getInterface("176595f125daf78f25012f5786e89ec5", 2).accessFunc(2, new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
      }
   }

   /**
    * Shows the soft keyboard for the wrapped edit text and focuses it; a null wrapper or inner
    * edit text makes it a no-op. Used after an empty submission or a failed validation of a typed
    * code.
    */
   private void showInput(CtripEditText input) {
      if (ASMUtils.getInterface("176595f125daf78f25012f5786e89ec5", 3) != null) {
         ASMUtils.getInterface("176595f125daf78f25012f5786e89ec5", 3).accessFunc(3, new Object[]{input}, this);
      } else {
         if (input != null && input.getmEditText() != null) {
            CtripInputMethodManager.showSoftInput(input.getmEditText());
            input.getmEditText().requestFocus();
            input.getmEditText().setFocusable(true);
         }

      }
   }

   /**
    * Besides hiding the keyboard, sets the wrapper's background to transparent; no-op when the
    * wrapper or its inner edit text is null.
    */
   private void hideInput(CtripEditText input) {
      if (ASMUtils.getInterface("176595f125daf78f25012f5786e89ec5", 4) != null) {
         ASMUtils.getInterface("176595f125daf78f25012f5786e89ec5", 4).accessFunc(4, new Object[]{input}, this);
      } else {
         if (input != null && input.getmEditText() != null) {
            input.setBackgroundColor(Color.TRANSPARENT);
            CtripInputMethodManager.hideSoftInput(input.getmEditText());
         }

      }
   }

   /**
    * Hides the keyboard for the input field without touching its background, unlike hideInput.
    */
   private void hideKeyboard() {
      if (ASMUtils.getInterface("176595f125daf78f25012f5786e89ec5", 5) != null) {
         ASMUtils.getInterface("176595f125daf78f25012f5786e89ec5", 5).accessFunc(5, new Object[0], this);
      } else {
         if (this.couponInput != null) {
            CtripInputMethodManager.hideSoftInput(this.couponInput.getmEditText());
         }

      }
   }

   /**
    * Sends the working choice for validation and reacts to the reply; it does nothing unless both
    * the booking model and currentCoupon are set. Success sets RESULT_OK and finishes the
    * activity, failure keeps the page open and reports the server's error.
    */
   private void verifyCoupon(final boolean useCoupon) {
      if (ASMUtils.getInterface("176595f125daf78f25012f5786e89ec5", 6) != null) {
         ASMUtils.getInterface("176595f125daf78f25012f5786e89ec5", 6).accessFunc(6, new Object[]{new Byte(useCoupon ? (byte) 1 : (byte) 0)}, this);
      } else {
         if (this.cacheBean != null && this.currentCoupon != null) {
            Cloner cloner = new Cloner();
            // The sender gets a clone, so whatever it does to its argument does not reach
            // currentCoupon or the list item that currentCoupon may point to.
            HotelCouponItemViewModel clonedCoupon = (HotelCouponItemViewModel)cloner.clone(this.currentCoupon);
            SenderResultModel senderResult = CouponValidationSender.getInstance().sendCouponValidation(this.cacheBean, clonedCoupon);
            CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(senderResult);
            // The user cannot cancel this request; it shows a progress text and a cover, and lets
            // errors be shown.
            builder.setbIsCancleable(false).setbIsShowErrorInfo(true).setJumpFirst(false).setbShowProcess(true).setProcessText("验证中…").setbShowCover(true);
            CtripBussinessExchangeModel model = builder.create();
            model.addServerInterface(new BaseServerInterface() {
               public void bussinessSuccess(String task, ResponseModel response, boolean isEmpty) {
                  if (ASMUtils.getInterface("5d2546a91228b7391e02f0bfe9879f11", 1) != null) {
                     ASMUtils.getInterface("5d2546a91228b7391e02f0bfe9879f11", 1).accessFunc(1, new Object[]{task, response, new Byte(isEmpty ? (byte) 1 : (byte) 0)}, this);
                  } else {
                     if (HotelOrderPromotionCouponUseFragment.this.getActivity() != null) {
                        // The page closes only after the server accepts the coupon.
                        HotelOrderPromotionCouponUseFragment.this.getActivity().setResult(Activity.RESULT_OK);
                        HotelOrderPromotionCouponUseFragment.this.getActivity().finish();
                     }

                  }
               }

               public void bussinessStar(SenderResultModel senderResult) {
                  if (ASMUtils.getInterface("5d2546a91228b7391e02f0bfe9879f11", 2) != null) {
                     ASMUtils.getInterface("5d2546a91228b7391e02f0bfe9879f11", 2).accessFunc(2, new Object[]{senderResult}, this);
                  }
               }

               public void bussinessFail(String task, ResponseModel response, boolean isEmpty) {
                  if (ASMUtils.getInterface("5d2546a91228b7391e02f0bfe9879f11", 3) != null) {
                     ASMUtils.getInterface("5d2546a91228b7391e02f0bfe9879f11", 3).accessFunc(3, new Object[]{task, response, new Byte(isEmpty ? (byte) 1 : (byte) 0)}, this);
                  } else {
                     // The isFinishing check keeps the error handling off an activity that is
                     // already closing.
                     if (HotelOrderPromotionCouponUseFragment.this.getActivity() != null && !HotelOrderPromotionCouponUseFragment.this.getActivity().isFinishing()) {
                        // Only a typed code reopens the keyboard so it can be corrected; a failed
                        // list coupon just gets the toast.
                        if (HotelOrderPromotionCouponUseFragment.this.currentCoupon != null && HotelOrderPromotionCouponUseFragment.this.currentCoupon.itemType == HotelCouponItemViewModel.CouponTypeEnum.CouponInput) {
                           HotelOrderPromotionCouponUseFragment.this.showInput(HotelOrderPromotionCouponUseFragment.this.couponInput);
                        }

                        // Sets the loading layout error from the response with a load-failed
                        // fallback string, then toasts the response's own error text.
                        HotelUtils.setLoadingLayoutError(response, HotelOrderPromotionCouponUseFragment.this.getResources().getString(ctrip.android.hotel.order.R.string.booking_c_load_failed), null);
                        CommonUtil.showToast(response.getErrorInfo());
                     }

                  }
               }

               public void bussinessCancel(String task, ResponseModel response) {
                  if (ASMUtils.getInterface("5d2546a91228b7391e02f0bfe9879f11", 4) != null) {
                     ASMUtils.getInterface("5d2546a91228b7391e02f0bfe9879f11", 4).accessFunc(4, new Object[]{task, response}, this);
                  }
               }
            });
            // The fragment is passed as the owner of this request, unlike receiveCoupon, which
            // passes null.
            CtripServerManager.getTargetNow(model, this, this.getActivity());
         }

      }
   }

   /**
    * Builds the view tree only on the first call and keeps it in rootView; later calls reuse it,
    * so list and input state survive view re-creation.
    */
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      if (ASMUtils.getInterface("176595f125daf78f25012f5786e89ec5", 7) != null) {
         return (View)ASMUtils.getInterface("176595f125daf78f25012f5786e89ec5", 7).accessFunc(7, new Object[]{inflater, container, savedInstanceState}, this);
      } else {
         if (this.rootView == null) {
            this.rootView = inflater.inflate(ctrip.android.hotel.order.R.layout.booking_c_coupon_list, container, false);
            this.panel = this.rootView.findViewById(ctrip.android.hotel.order.R.id.booking_c_coupon_panel);
            this.initInputView();
            this.initListView();
            // The empty-state view is shown only if the list is empty when the tree is first
            // built; it is not checked again later.
            if (this.coupons == null || this.coupons.size() == 0) {
               this.updateNoCouponRemark();
            }
         }

         // Runs on every call, after the tree exists, so the add button always carries the submit
         // listener.
         this.bindSubmitClick();
         // A reused rootView may still be attached to its former container, and Android does not
         // let a view have two parents, so it is detached before being returned.
         ViewParent parent = this.rootView.getParent();
         if (parent != null) {
            ((ViewGroup)parent).removeView(this.rootView);
         }

         return this.rootView;
      }
   }

   public void onCreate(Bundle savedInstanceState) {
      if (ASMUtils.getInterface("176595f125daf78f25012f5786e89ec5", 8) != null) {
         ASMUtils.getInterface("176595f125daf78f25012f5786e89ec5", 8).accessFunc(8, new Object[]{savedInstanceState}, this);
      } else {
         super.onCreate(savedInstanceState);
         // The order model comes from the session, not from the arguments. Without it the fragment
         // dismisses itself; its view is still built, with the overseas flag off.
         Object value = Session.getSessionInstance().getAttribute("Key_coupons_cache_bean");
         if (value instanceof OrderBookingViewModel) {
            this.cacheBean = (OrderBookingViewModel)value;
            // setData runs before onCreateView, so the view code finds the lists already grouped
            // and currentCoupon already cloned.
            this.setData(this.cacheBean.getPromotionsModel().couponsViewModel());
         } else {
            this.dismissSelf();
         }

      }
   }

   protected String generatePageCode() {
      // The page code is the fixed string hotel_coupon unless a handler supplies another.
      return ASMUtils.getInterface("176595f125daf78f25012f5786e89ec5", 9) != null ? (String)ASMUtils.getInterface("176595f125daf78f25012f5786e89ec5", 9).accessFunc(9, new Object[0], this) : "hotel_coupon";
   }

   public void onDestroy() {
      if (ASMUtils.getInterface("176595f125daf78f25012f5786e89ec5", 10) != null) {
         ASMUtils.getInterface("176595f125daf78f25012f5786e89ec5", 10).accessFunc(10, new Object[0], this);
      } else {
         super.onDestroy();
      }
   }

   /**
    * Creates the fragment and attaches the given bundle as its arguments.
    */
   public static HotelOrderPromotionCouponUseFragment newInstance(Bundle bundle) {
      if (ASMUtils.getInterface("176595f125daf78f25012f5786e89ec5", 11) != null) {
         return (HotelOrderPromotionCouponUseFragment)ASMUtils.getInterface("176595f125daf78f25012f5786e89ec5", 11).accessFunc(11, new Object[]{bundle}, null);
      } else {
         HotelOrderPromotionCouponUseFragment frag = new HotelOrderPromotionCouponUseFragment();
         frag.setArguments(bundle);
         return frag;
      }
   }

   /**
    * Copies the selector model's items into fields and groups the list; a null model leaves every
    * field as it was.
    */
   public void setData(HotelCouponsSelectorViewModel model) {
      if (ASMUtils.getInterface("176595f125daf78f25012f5786e89ec5", 12) != null) {
         ASMUtils.getInterface("176595f125daf78f25012f5786e89ec5", 12).accessFunc(12, new Object[]{model}, this);
      } else {
         if (model != null) {
            this.noUseCoupon = model.noUseCouponItem;
            this.inputCoupon = model.inputCouponItem;
            this.coupons = model.couponsList;
            this.selectedCoupon = model.selectCouponItem;
            // currentCoupon gets a clone, so edits to the working choice do not alter
            // selectedCoupon, which the deselect test compares against. With no selected coupon,
            // currentCoupon keeps its earlier value.
            if (this.selectedCoupon != null) {
               Cloner cloner = new Cloner();
               this.currentCoupon = (HotelCouponItemViewModel)cloner.clone(this.selectedCoupon);
            }

            this.groupCoupons();
         }

      }
   }

   /**
    * Splits coupons in list order; a null or empty list adds nothing. Example: properties 18
    * (binary 10010) and 2 give 18 & 16 = 16, unreceived, and 2 & 16 = 0, received.
    */
   private void groupCoupons() {
      if (ASMUtils.getInterface("176595f125daf78f25012f5786e89ec5", 13) != null) {
         ASMUtils.getInterface("176595f125daf78f25012f5786e89ec5", 13).accessFunc(13, new Object[0], this);
      } else {
         if (this.coupons != null && !this.coupons.isEmpty()) {
            Iterator iterator = this.coupons.iterator();

            while(iterator.hasNext()) {
               HotelCouponItemViewModel temp = (HotelCouponItemViewModel)iterator.next();
               // bit 0x10 marks a coupon that still has to be received before use
               if ((temp.property & 16) == 16) {
                  this.unreceivedCoupons.add(temp);
               } else {
                  this.receivedCoupons.add(temp);
               }
            }

         }
      }
   }

   /**
    * Looks up the input and add button, tags the input with the typed-code template and wires the
    * text watcher; it needs rootView, so it runs only from onCreateView.
    */
   private void initInputView() {
      if (ASMUtils.getInterface("176595f125daf78f25012f5786e89ec5", 14) != null) {
         ASMUtils.getInterface("176595f125daf78f25012f5786e89ec5", 14).accessFunc(14, new Object[0], this);
      } else {
         if (this.rootView != null) {
            this.couponInput = (CtripEditText)this.rootView.findViewById(ctrip.android.hotel.order.R.id.booking_c_coupon_input);
            this.couponInput.setTag(this.inputCoupon);
            // The field does not take focus from a touch; focus comes through showInput.
            this.couponInput.setFocusableInTouchMode(false);
            this.addButton = (TextView)this.rootView.findViewById(ctrip.android.hotel.order.R.id.booking_c_coupon_add);
            // If the entry-time choice was a typed code, that code is put back in the field and
            // the add button starts in its active look.
            if (this.selectedCoupon != null && this.selectedCoupon.itemType == HotelCouponItemViewModel.CouponTypeEnum.CouponInput) {
               this.couponInput.setEditorText(this.selectedCoupon.couponCode);
               this.addButton.setBackground(this.getResources().getDrawable(ctrip.android.hotel.order.R.drawable.booking_c_coupon_add_active));
            }

            this.couponInput.setEditorWatchListener(new TextWatcher() {
               public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                  if (ASMUtils.getInterface("eee7120714488aceaf60b0427ee26a89", 1) != null) {
                     ASMUtils.getInterface("eee7120714488aceaf60b0427ee26a89", 1).accessFunc(1, new Object[]{s, start, count, after}, this);
                  }
               }

               public void onTextChanged(CharSequence s, int start, int before, int count) {
                  if (ASMUtils.getInterface("eee7120714488aceaf60b0427ee26a89", 2) != null) {
                     ASMUtils.getInterface("eee7120714488aceaf60b0427ee26a89", 2).accessFunc(2, new Object[]{s, start, before, count}, this);
                  } else {
                     // Any edit, a deletion included, switches the add button to its active look.
                     if (HotelOrderPromotionCouponUseFragment.this.addButton != null) {
                        HotelOrderPromotionCouponUseFragment.this.addButton.setBackground(HotelOrderPromotionCouponUseFragment.this.getResources().getDrawable(ctrip.android.hotel.order.R.drawable.booking_c_coupon_add_active));
                     }

                  }
               }

               public void afterTextChanged(Editable s) {
                  if (ASMUtils.getInterface("eee7120714488aceaf60b0427ee26a89", 3) != null) {
                     ASMUtils.getInterface("eee7120714488aceaf60b0427ee26a89", 3).accessFunc(3, new Object[]{s}, this);
                  } else {
                     // Once the field is empty the button returns to its inactive look; if the
                     // working choice was a typed code it is dropped for the no-use item, which is
                     // validated at once and, on success, closes the page.
                     if (s != null && s.length() == 0 && HotelOrderPromotionCouponUseFragment.this.addButton != null) {
                        HotelOrderPromotionCouponUseFragment.this.addButton.setBackground(HotelOrderPromotionCouponUseFragment.this.getResources().getDrawable(ctrip.android.hotel.order.R.drawable.booking_c_coupon_add_inactive));
                        if (HotelOrderPromotionCouponUseFragment.this.currentCoupon != null && HotelOrderPromotionCouponUseFragment.this.currentCoupon.itemType == HotelCouponItemViewModel.CouponTypeEnum.CouponInput) {
                           HotelOrderPromotionCouponUseFragment.this.currentCoupon = HotelOrderPromotionCouponUseFragment.this.noUseCoupon;
                           HotelOrderPromotionCouponUseFragment.this.verifyCoupon(false);
                        }
                     }

                  }
               }
            });
         }

      }
   }

   private void initListView() {
      if (ASMUtils.getInterface("176595f125daf78f25012f5786e89ec5", 15) != null) {
         ASMUtils.getInterface("176595f125daf78f25012f5786e89ec5", 15).accessFunc(15, new Object[0], this);
      } else {
         // The adapter gets the two grouped lists, the overseas flag from the booking model
         // through setJtyhEnabled, and the entry-time selection; this fragment receives its
         // coupon-use callbacks.
         if (this.rootView != null) {
            this.couponList = (ListView)this.rootView.findViewById(ctrip.android.hotel.order.R.id.booking_c_coupon_list);
            this.adapter = new CouponListAdapter(this.receivedCoupons, this.unreceivedCoupons);
            this.adapter.setJtyhEnabled(this.cacheBean != null && this.cacheBean.isOverseasOrder());
            this.adapter.setSelectedCoupon(this.selectedCoupon);
            this.couponList.setAdapter(this.adapter);
            this.adapter.setOnCouponUseListener(this);
            this.couponList.setOnScrollListener(new AbsListView.OnScrollListener() {
               // State kept by the listener itself: the last reported scroll state and the
               // previous first visible row.
               int scrollState = 0;
               int lastFirstVisibleItem = 0;

               public void onScrollStateChanged(AbsListView view, int scrollState) {
                  if (ASMUtils.getInterface("a200273ee7c7d7af873225b75daaa8db", 1) != null) {
                     ASMUtils.getInterface("a200273ee7c7d7af873225b75daaa8db", 1).accessFunc(1, new Object[]{view, scrollState}, this);
                  } else {
                     this.scrollState = scrollState;
                  }
               }

               public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                  if (ASMUtils.getInterface("a200273ee7c7d7af873225b75daaa8db", 2) != null) {
                     ASMUtils.getInterface("a200273ee7c7d7af873225b75daaa8db", 2).accessFunc(2, new Object[]{view, firstVisibleItem, visibleItemCount, totalItemCount}, this);
                  } else {
                     // The panel is asked to show on every scroll callback while the top row is
                     // visible.
                     if (firstVisibleItem == 0) {
                        HotelOrderPromotionCouponUseFragment.this.showPanel();
                     }

                     // Example: the first visible row going from 0 to 1 hides the panel (1 > 0);
                     // going back from 3 to 2 does neither; only reaching row 0 shows it again.
                     if (firstVisibleItem > 0 && firstVisibleItem > this.lastFirstVisibleItem) {
                        HotelOrderPromotionCouponUseFragment.this.hidePanel();
                     }

                     this.lastFirstVisibleItem = firstVisibleItem;
                  }
               }
            });
         }

      }
   }

   /**
    * Shows the empty-state view, and the remark text under it only when that text is non-empty; it
    * needs rootView, the booking model and its coupon selector model.
    */
   private void updateNoCouponRemark() {
      if (ASMUtils.getInterface("176595f125daf78f25012f5786e89ec5", 16) != null) {
         ASMUtils.getInterface("176595f125daf78f25012f5786e89ec5", 16).accessFunc(16, new Object[0], this);
      } else {
         if (this.rootView != null) {
            View view = this.rootView.findViewById(ctrip.android.hotel.order.R.id.booking_c_coupon_empty);
            if (view != null && this.cacheBean != null && this.cacheBean.getPromotionsModel().couponsViewModel() != null) {
               view.setVisibility(View.VISIBLE);
               TextView textView = (TextView)this.rootView.findViewById(ctrip.android.hotel.order.R.id.booking_c_coupon_empty_text);
               textView.setVisibility(StringUtil.isEmpty(this.cacheBean.getPromotionsModel().couponsViewModel().noCouponRemark) ? View.GONE : View.VISIBLE);
               textView.setText(this.cacheBean.getPromotionsModel().couponsViewModel().noCouponRemark);
            }
         }

      }
   }

   /**
    * Coupons with bit 0x10 still set are received from the server first and validated only after
    * that succeeds; others go straight to validation. currentCoupon must be non-null here, which
    * its one caller checks.
    */
   private void proceedWithCurrentCoupon() {
      if (ASMUtils.getInterface("176595f125daf78f25012f5786e89ec5", 17) != null) {
         ASMUtils.getInterface("176595f125daf78f25012f5786e89ec5", 17).accessFunc(17, new Object[0], this);
      } else {
         if ((this.currentCoupon.property & 16) == 16) {
            this.receiveAndUseCurrentCoupon();
         } else {
            this.confirmCurrentCoupon();
         }

      }
   }

   /**
    * Shared step into validation with intent to use, reached from the list path, after a
    * successful receive and from the dialog's confirm button; the keyboard is hidden first.
    */
   private void confirmCurrentCoupon() {
      if (ASMUtils.getInterface("176595f125daf78f25012f5786e89ec5", 18) != null) {
         ASMUtils.getInterface("176595f125daf78f25012f5786e89ec5", 18).accessFunc(18, new Object[0], this);
      } else {
         this.hideInput(this.couponInput);
         this.verifyCoupon(true);
      }
   }

   /**
    * Builds the working choice from a clone of the input's tag template plus the typed text, then
    * validates it.
    */
   private void submitInputCoupon() {
      if (ASMUtils.getInterface("176595f125daf78f25012f5786e89ec5", 19) != null) {
         ASMUtils.getInterface("176595f125daf78f25012f5786e89ec5", 19).accessFunc(19, new Object[0], this);
      } else {
         Cloner cloner = new Cloner();
         // currentCoupon is replaced before the empty check, so an empty submission still leaves
         // an input-type item with an empty code as the working choice.
         this.currentCoupon = (HotelCouponItemViewModel)cloner.clone((HotelCouponItemViewModel)this.couponInput.getTag());
         this.currentCoupon.couponCode = this.couponInput.getEditorText();
         this.hideKeyboard();
         // An empty or null entry is not sent; a toast asks for a code and the keyboard comes
         // back.
         if (StringUtil.emptyOrNull(this.couponInput.getEditorText())) {
            CommonUtil.showToast(HotelUtils.getStringFromId(ctrip.android.hotel.order.R.string.booking_c_coupon_code_empty));
            this.showInput(this.couponInput);
         } else {
            this.verifyCoupon(true);
         }

      }
   }

   /**
    * Does nothing until initInputView has found the add button.
    */
   private void bindSubmitClick() {
      if (ASMUtils.getInterface("176595f125daf78f25012f5786e89ec5", 20) != null) {
         ASMUtils.getInterface("176595f125daf78f25012f5786e89ec5", 20).accessFunc(20, new Object[0], this);
      } else {
         if (this.addButton != null) {
            this.addButton.setOnClickListener(this.submitClickListener);
         }

      }
   }

   public ArrayList<BaseServerInterface> getServerInterfaces(String taskCode) {
      // Returns an empty list unless a handler supplies one.
      return ASMUtils.getInterface("176595f125daf78f25012f5786e89ec5", 21) != null ? (ArrayList)ASMUtils.getInterface("176595f125daf78f25012f5786e89ec5", 21).accessFunc(21, new Object[]{taskCode}, this) : new ArrayList();
   }

   /**
    * Called by the adapter when a coupon is chosen. A tap on the entry-time selection switches to
    * the no-use item, any other non-null bean becomes the working choice, and the result is logged
    * with an is-selected flag.
    */
   public void useCurrentCoupon(HotelCouponItemViewModel bean) {
      if (ASMUtils.getInterface("176595f125daf78f25012f5786e89ec5", 22) != null) {
         ASMUtils.getInterface("176595f125daf78f25012f5786e89ec5", 22).accessFunc(22, new Object[]{bean}, this);
      } else {
         Map<String, Object> bi = new HashMap();
         // Example: selected itemID A12 and tapped itemID a12 match ignoring case, so the choice
         // becomes noUseCoupon and is logged as not selected.
         if (this.selectedCoupon != null && !StringUtil.emptyOrNull(this.selectedCoupon.itemID) && bean != null && this.selectedCoupon.itemID.equalsIgnoreCase(bean.itemID)) {
            this.currentCoupon = this.noUseCoupon;
            bi.put("is selected", false);
         } else if (bean != null) {
            this.currentCoupon = bean;
            bi.put("is selected", true);
         }

         HotelActionLogUtil.logCode("c_choose_availablecoupon", bi);
         if (this.currentCoupon != null) {
            // Detail type 3 goes through a confirmation dialog whose confirm button validates
            // directly, skipping the receive step even when bit 0x10 is set.
            if (this.currentCoupon.couponDetailType == 3) {
               this.showCreditCouponAlert();
            } else {
               this.proceedWithCurrentCoupon();
            }
         }

      }
   }

   /**
    * Public entry that logs and starts receiving the working choice; nothing is sent when it is
    * null.
    */
   public void receiveAndUseCurrentCoupon() {
      if (ASMUtils.getInterface("176595f125daf78f25012f5786e89ec5", 23) != null) {
         ASMUtils.getInterface("176595f125daf78f25012f5786e89ec5", 23).accessFunc(23, new Object[0], this);
      } else {
         HotelActionLogUtil.logCode("c_receive_and_use_availablecoupon");
         if (this.currentCoupon != null) {
            this.receiveCoupon(this.currentCoupon);
         }

      }
   }

   /**
    * Asks the server to hand the coupon to the user; a reply that reports success stores its
    * coupon code and hands over to markCouponReceived, which goes on to validation.
    */
   private void receiveCoupon(final HotelCouponItemViewModel coupon) {
      if (ASMUtils.getInterface("176595f125daf78f25012f5786e89ec5", 24) != null) {
         ASMUtils.getInterface("176595f125daf78f25012f5786e89ec5", 24).accessFunc(24, new Object[]{coupon}, this);
      } else {
         // couponID is converted with StringUtil.toInt, and the category sent with it is the
         // coupon's detail type.
         final int couponID = StringUtil.toInt(coupon.couponID);
         final HotelGeneralCouponReceiveTask receiveTask = new HotelGeneralCouponReceiveTask(couponID);
         receiveTask.setCouponCategory(coupon.couponDetailType);
         SenderResultModel sendRequest = HotelSegmentLoadSender.getInstance().sendSingleTask(receiveTask);
         CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(sendRequest);
         builder.setbShowCover(true);
         builder.addServerInterface(new BaseServerInterface() {
            public void bussinessStar(SenderResultModel senderResult) {
               if (ASMUtils.getInterface("981c67aba86fc4ca10c95c10685a387e", 1) != null) {
                  ASMUtils.getInterface("981c67aba86fc4ca10c95c10685a387e", 1).accessFunc(1, new Object[]{senderResult}, this);
               }
            }

            public void bussinessSuccess(String task, ResponseModel response, boolean isEmpty) {
               if (ASMUtils.getInterface("981c67aba86fc4ca10c95c10685a387e", 2) != null) {
                  ASMUtils.getInterface("981c67aba86fc4ca10c95c10685a387e", 2).accessFunc(2, new Object[]{task, response, new Byte(isEmpty ? (byte) 1 : (byte) 0)}, this);
               } else {
                  // A success callback counts only when the task itself reports a received coupon;
                  // otherwise nothing further happens and the page stays open.
                  if (HotelOrderPromotionCouponUseFragment.this.getActivity() != null && receiveTask != null && receiveTask.isReceivedSucess()) {
                     if (!StringUtil.emptyOrNull(receiveTask.fetchResultMessage())) {
                        HotelUtils.showToast(receiveTask.fetchResultMessage(), Toast.LENGTH_SHORT, Gravity.CENTER);
                     }

                     if (receiveTask != null && coupon != null) {
                        // The code from the receive reply is written into the coupon object passed
                        // in, which is the one validated next.
                        coupon.couponCode = receiveTask.getCouponCode();
                     }

                     HotelOrderPromotionCouponUseFragment.this.markCouponReceived(coupon);
                     // The shared promotions model is flagged to refresh room prices right after
                     // the receive, regardless of how the validation that follows turns out.
                     HotelOrderPromotionCouponUseFragment.this.cacheBean.getPromotionsModel().setIsRefreshRoomPrice(true);
                  }

               }
            }

            public void bussinessFail(String task, ResponseModel response, boolean isEmpty) {
               if (ASMUtils.getInterface("981c67aba86fc4ca10c95c10685a387e", 3) != null) {
                  ASMUtils.getInterface("981c67aba86fc4ca10c95c10685a387e", 3).accessFunc(3, new Object[]{task, response, new Byte(isEmpty ? (byte) 1 : (byte) 0)}, this);
               } else {
                  // On failure the task's message, if any, is toasted, and the coupon stays in the
                  // unreceived list.
                  if (HotelOrderPromotionCouponUseFragment.this.getActivity() != null && receiveTask != null && !StringUtil.emptyOrNull(receiveTask.fetchResultMessage())) {
                     HotelUtils.showToast(receiveTask.fetchResultMessage(), Toast.LENGTH_SHORT, Gravity.CENTER);
                  }

               }
            }

            public void bussinessCancel(String task, ResponseModel response) {
               if (ASMUtils.getInterface("981c67aba86fc4ca10c95c10685a387e", 4) != null) {
                  ASMUtils.getInterface("981c67aba86fc4ca10c95c10685a387e", 4).accessFunc(4, new Object[]{task, response}, this);
               }
            }
         });
         // No fragment owner is passed for this request.
         CtripServerManager.getTargetNow(builder.create(), null, this.getActivity());
      }
   }

   /**
    * Updates local state after a receive and continues to validation; does nothing when the coupon
    * or the adapter is null.
    */
   private void markCouponReceived(HotelCouponItemViewModel coupon) {
      if (ASMUtils.getInterface("176595f125daf78f25012f5786e89ec5", 25) != null) {
         ASMUtils.getInterface("176595f125daf78f25012f5786e89ec5", 25).accessFunc(25, new Object[]{coupon}, this);
      } else {
         if (coupon != null && this.adapter != null) {
            // -17 is ~16, so this clears only bit 0x10: property 19 (binary 10011) becomes 3.
            coupon.property &= -17;
            // The coupon is taken out of the unreceived list, matched by equals, and put at the
            // head of the received list, so the adapter shows it first among received coupons.
            this.unreceivedCoupons.remove(coupon);
            this.receivedCoupons.add(0, coupon);
            this.adapter.notifyDataSetChanged();
            this.updateMaxCouponIncentive();
            // Validation is of currentCoupon, not of the argument; the receive path passes
            // currentCoupon, so they are the same object unless currentCoupon changed while the
            // request was out.
            this.confirmCurrentCoupon();
         }

      }
   }

   /**
    * Relabels coupons only when the working choice's amount equals that of the model's maximum
    * coupon. Example: maximum 50 and current 50 give every coupon worth 50 the fixed max-discount
    * label and clear it on one worth 30; a current coupon worth 30 leaves all labels unchanged.
    */
   private void updateMaxCouponIncentive() {
      if (ASMUtils.getInterface("176595f125daf78f25012f5786e89ec5", 26) != null) {
         ASMUtils.getInterface("176595f125daf78f25012f5786e89ec5", 26).accessFunc(26, new Object[0], this);
      } else {
         if (this.coupons != null && !this.coupons.isEmpty() && this.currentCoupon != null) {
            HotelCouponItemViewModel maxCoupon = this.cacheBean.getPromotionsModel().getMaxCoupon();
            if (this.currentCoupon.amount.priceValue == maxCoupon.amount.priceValue) {
               Iterator iterator = this.coupons.iterator();

               while(iterator.hasNext()) {
                  HotelCouponItemViewModel temp = (HotelCouponItemViewModel)iterator.next();
                  if (temp.amount.priceValue == maxCoupon.amount.priceValue) {
                     temp.incentiveText = "已选最大优惠";
                  } else {
                     temp.incentiveText = "";
                  }
               }
            }

         }
      }
   }

   /**
    * Makes the panel visible and slides it to offset 0 over 300 ms. A running hide is only
    * cancelled, leaving the panel visible at its partial offset until a later call animates it
    * home; a running show is left alone.
    */
   private void showPanel() {
      if (ASMUtils.getInterface("176595f125daf78f25012f5786e89ec5", 27) != null) {
         ASMUtils.getInterface("176595f125daf78f25012f5786e89ec5", 27).accessFunc(27, new Object[0], this);
      } else {
         if (this.panel != null) {
            this.panel.setVisibility(View.VISIBLE);
            if (this.hideAnimator != null && this.hideAnimator.isRunning()) {
               this.hideAnimator.cancel();
            } else if (this.showAnimator == null || !this.showAnimator.isRunning()) {
               this.showAnimator = ObjectAnimator.ofFloat(this.panel, "translationY", new float[]{this.panel.getTranslationY(), 0.0F});
               this.showAnimator.setDuration(300L);
               this.showAnimator.start();
            }
         }

      }
   }

   /**
    * Slides the panel up by its own height over 300 ms. A running show is only cancelled, and a
    * running hide is left alone.
    */
   private void hidePanel() {
      if (ASMUtils.getInterface("176595f125daf78f25012f5786e89ec5", 28) != null) {
         ASMUtils.getInterface("176595f125daf78f25012f5786e89ec5", 28).accessFunc(28, new Object[0], this);
      } else {
         if (this.panel != null) {
            if (this.showAnimator != null && this.showAnimator.isRunning()) {
               this.showAnimator.cancel();
            } else if (this.hideAnimator == null || !this.hideAnimator.isRunning()) {
               this.hideAnimator = ObjectAnimator.ofFloat(this.panel, "translationY", new float[]{this.panel.getTranslationY(), (float)(-this.panel.getHeight())});
               this.hideAnimator.addListener(new Animator.AnimatorListener() {
                  public void onAnimationStart(Animator arg0) {
                     if (ASMUtils.getInterface("3c053e45b2e99062b21ae6bd14529c7b", 1) != null) {
                        ASMUtils.getInterface("3c053e45b2e99062b21ae6bd14529c7b", 1).accessFunc(1, new Object[]{arg0}, this);
                     } else {
                        // The panel goes GONE as soon as the hide starts, while its offset keeps
                        // animating.
                        HotelOrderPromotionCouponUseFragment.this.panel.setVisibility(View.GONE);
                     }
                  }

                  public void onAnimationRepeat(Animator arg0) {
                     if (ASMUtils.getInterface("3c053e45b2e99062b21ae6bd14529c7b", 4) != null) {
                        ASMUtils.getInterface("3c053e45b2e99062b21ae6bd14529c7b", 4).accessFunc(4, new Object[]{arg0}, this);
                     }
                  }

                  public void onAnimationEnd(Animator arg0) {
                     if (ASMUtils.getInterface("3c053e45b2e99062b21ae6bd14529c7b", 2) != null) {
                        ASMUtils.getInterface("3c053e45b2e99062b21ae6bd14529c7b", 2).accessFunc(2, new Object[]{arg0}, this);
                     }
                  }

                  public void onAnimationCancel(Animator arg0) {
                     if (ASMUtils.getInterface("3c053e45b2e99062b21ae6bd14529c7b", 3) != null) {
                        ASMUtils.getInterface("3c053e45b2e99062b21ae6bd14529c7b", 3).accessFunc(3, new Object[]{arg0}, this);
                     }
                  }
               });
               this.hideAnimator.setDuration(300L);
               this.hideAnimator.start();
            }
         }

      }
   }

   /**
    * Shows a confirm/cancel dialog tagged Hotel_Credit_Coupon_Use_Alert, with this fragment
    * handling its buttons.
    */
   private void showCreditCouponAlert() {
      if (ASMUtils.getInterface("176595f125daf78f25012f5786e89ec5", 29) != null) {
         ASMUtils.getInterface("176595f125daf78f25012f5786e89ec5", 29).accessFunc(29, new Object[0], this);
      } else {
         CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, "Hotel_Credit_Coupon_Use_Alert");
         builder.setPostiveText("确认").setNegativeText("取消");
         builder.setDialogContext("使用闪住专享优惠券，需要使用闪住支付，将打开闪住支付按钮");
         CtripDialogExchangeModel model = builder.creat();
         CtripDialogManager.showDialogFragment(this.getFragmentManager(), model, this, null);
      }
   }

   /**
    * Confirms the working choice without checking the tag; this is the only dialog this fragment
    * shows.
    */
   public void onPositiveBtnClick(String tag) {
      if (ASMUtils.getInterface("176595f125daf78f25012f5786e89ec5", 30) != null) {
         ASMUtils.getInterface("176595f125daf78f25012f5786e89ec5", 30).accessFunc(30, new Object[]{tag}, this);
      } else {
         this.confirmCurrentCoupon();
      }
   }

   /**
    * Cancelling sends nothing: currentCoupon keeps the tapped item and the page stays open.
    */
   public void onNegtiveBtnClick(String tag) {
      if (ASMUtils.getInterface("176595f125daf78f25012f5786e89ec5", 31) != null) {
         ASMUtils.getInterface("176595f125daf78f25012f5786e89ec5", 31).accessFunc(31, new Object[]{tag}, this);
      }
   }
}
