/*
 * Hosts a React Native option-selection sheet inside a fragment and connects its event-center
 * messages to native passenger pick and edit screens. The shared map passengersByOption goes from
 * an option id to its passenger list. It starts from JSON passed in the intent, changes on pick
 * and edit results and on delete messages, and is sent back to the page as owner models under
 * "setPersonState". Edit and pick messages set optionId and maxTicketCount before a screen is
 * launched, and handleSelectionResult later reads both, so a result is applied to the option named
 * by the latest message. A selection message stores x_product JSON and the serialized map as the
 * activity result, while back or a close message unregisters listeners and finishes without a
 * transition animation.
 */
package ctrip.android.hotel.order.detail2;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.bus.Bus;
import ctrip.android.hotel.model.basicModel.BasicTravelOwnerTypeModel;
import ctrip.android.hotel.model.model.HotelOrderOptionRequiredInfoModel;
import ctrip.android.hotel.order.common.IDCardFinder;
import ctrip.android.hotel.order.orderfill.sender.OrderRequestBuilder;
import ctrip.android.hotel.order.view.holder.HolderTypeConverter;
import ctrip.android.hotel.storage.session.Session;
import ctrip.android.hotel.viewmodel.utils.JsonUtil;
import ctrip.android.personinfo.idcard.IDCardChildModel;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.android.reactnative.CRNBaseFragment;
import ctrip.foundation.imm.CtripInputMethodManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class HotelOrderOptionInformationWithRNActivity extends ctrip.android.basebusiness.activity.CtripBaseActivity implements ctrip.android.reactnative.CRNBaseFragment.OnLoadRNErrorListener, ctrip.android.reactnative.CRNBaseFragment.OnReactViewDisplayListener {

    /**
     * Default page URL; onCreate replaces it with the "target" extra when that extra is non-empty,
     * and loadRnFragment passes it to the fragment under "CRNURLKey".
     */
    String rnUrl = "/rn_orderDetailCompoment/main.js?CRNModuleName=orderDetail_Compoment&CRNType=1&inavbarhidden=1&ishidenavbar=yes&initial_page=HotelOrderDetailOperSelectSheet";
    /**
     * Current page fragment, passed to Bus.callData with the edit and pick requests;
     * loadRnFragment replaces it on every call.
     */
    private CRNBaseFragment rnFragment;
    /**
     * Raw screen coordinates of the last ACTION_DOWN (downX, downY) and of the latest touch event
     * (rawX, rawY), all written by dispatchTouchEvent.
     */
    float downX;
    float downY;
    float rawX;
    float rawY;
    private RelativeLayout fragmentContainer;
    private ctrip.base.ui.loadinglayout.CtripLoadingLayout loadingLayout;
    /**
     * Option id from the latest edit, pick or delete message; handleSelectionResult uses it as the
     * map key, so a result lands on whichever option last sent a message.
     */
    private String optionId;
    /**
     * Holder limit computed by the edit and pick handlers; in an edit result, a passenger beyond
     * the stored list is appended only while the list is shorter than this value.
     */
    private int maxTicketCount;

    /**
     * Maps the holder's supportType string to the passenger type sent as the "type" extra to the
     * pick and edit screens.
     */
    public static int ticketTypeOf(String supportType) {
        return HolderTypeConverter.toPassengerType(supportType);
    }

    /**
     * Passenger lists keyed by option id; starts empty and is replaced in onCreate when
     * "selectedLinkedMap" holds fastjson text of the same map shape.
     */
    private HashMap<String, ArrayList<ctrip.android.personinfo.passenger.model.CtripPassengerModel>> passengersByOption = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ctrip.android.hotel.R.layout.hotel_order_option_rn_view_container_layout);
        // The "target" extra overrides rnUrl; an empty or missing extra keeps the default.
        String target = getIntent().getStringExtra("target");
        getIntent().getStringExtra("optionID");
        String existingPassengerInfo = getIntent().getStringExtra("selectedLinkedMap");
        if (!TextUtils.isEmpty(target)) {
            rnUrl = target;
        }
        // With no prior selection the map stays the empty HashMap from its initializer, so later
        // get calls return null rather than throwing.
        if (!TextUtils.isEmpty(existingPassengerInfo)) {
            passengersByOption = com.alibaba.fastjson.JSON.parseObject(existingPassengerInfo, new com.alibaba.fastjson.TypeReference<HashMap<String, ArrayList<ctrip.android.personinfo.passenger.model.CtripPassengerModel>>>() {
            });
        }
        fragmentContainer = (RelativeLayout) findViewById(906559542);
        loadingLayout = (ctrip.base.ui.loadinglayout.CtripLoadingLayout) findViewById(ctrip.android.hotel.R.id.loading_layout);
        // removeProcess is called here and again in reactViewDisplayed.
        loadingLayout.removeProcess();
        //关闭popupView
        CtripEventCenter.getInstance().register("HOTEL_DETAIL_ROOM_DIALOG_MSG_FROM_RN_ID", "HOTEL_DETAIL_ROOM_DIALOG_CLOSE_MSG_TAG", new CtripEventCenter.OnInvokeResponseCallback() {
            @Override
            public void invokeResponseCallback(String topic, JSONObject object) {
                // Each handler posts its work with runOnUiThread, so finish, activity launches and
                // map changes run on the main thread whatever thread delivers the message.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The close message unregisters itself and the edit, pick and delete
                        // topics before finishing; the selection-result topic is not unregistered
                        // here.
                        CtripEventCenter.getInstance().unregister("HOTEL_DETAIL_ROOM_DIALOG_MSG_FROM_RN_ID", "HOTEL_DETAIL_ROOM_DIALOG_CLOSE_MSG_TAG");
                        CtripEventCenter.getInstance().unregister("HOTEL_DETAIL_ROOM_DIALOG_MSG_FROM_RN_ID", "REQUEST_CODE_TICKET_LINKED_PERSON_EDIT");
                        CtripEventCenter.getInstance().unregister("HOTEL_DETAIL_ROOM_DIALOG_MSG_FROM_RN_ID", "REQUEST_CODE_TICKET_LINKED_PERSON_PICK");
                        CtripEventCenter.getInstance().unregister("HOTEL_DETAIL_ROOM_DIALOG_MSG_FROM_RN_ID", "REQUEST_CODE_TICKET_LINKED_PERSON_DEL");
                        finish();
                    }
                });
            }
        });

        //编辑状态
        CtripEventCenter.getInstance().register("HOTEL_DETAIL_ROOM_DIALOG_MSG_FROM_RN_ID", "REQUEST_CODE_TICKET_LINKED_PERSON_EDIT", new CtripEventCenter.OnInvokeResponseCallback() {
            @Override
            public void invokeResponseCallback(String topic, final JSONObject json) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != json) {
                            String jsonString = json.toString();
                            HotelOrderOptionRequiredInfoModel holderInfo = null;
                            int totalCount = 0;
                            int position = 0;
                            try {
                                // The message is nested: the outer object's "param" is a JSON
                                // string, and its "data" field is itself a JSON string parsed into
                                // the holder model. If parsing throws, holderInfo stays null and
                                // no screen opens, though optionId may already have been
                                // overwritten.
                                JSONObject messageJson = new JSONObject(jsonString);
                                String paramStr = messageJson.optString("param");
                                JSONObject paramObj = new JSONObject(paramStr);
                                String infoData = paramObj.optString("data");
                                optionId = paramObj.optString("optionID");
                                totalCount = paramObj.optInt("totalSelectCount");
                                position = paramObj.optInt("index");
                                holderInfo = (HotelOrderOptionRequiredInfoModel) JsonUtil.jsonToSimpleObject(new JSONObject(infoData), HotelOrderOptionRequiredInfoModel.class);
                            } catch (JSONException ignored) {
                            }

                            // Nothing is launched unless the payload carries a holder, since
                            // supportType and ticketNumPerHolder come from it.
                            if (holderInfo != null && holderInfo.holder != null) {
                                String supportType = holderInfo.holder.supportType;
                                int ticketNumPerHolder = holderInfo.holder.ticketNumPerHolder;
                                int ticketType = ticketTypeOf(supportType);

                                ArrayList<CtripPassengerModel> ctripPassengers = passengersByOption.get(optionId);
                                // Ceiling division gives the number of holders needed, for example
                                // totalCount 5 with ticketNumPerHolder 2 gives (5 + 1) / 2 = 3.
                                maxTicketCount = (totalCount + ticketNumPerHolder - 1) / ticketNumPerHolder;
                                Intent editIntent = new Intent();
                                Bundle cookieBundle = new Bundle();
                                // editedPosition is the list index being edited;
                                // handleSelectionResult reads it back from the result's "cookie"
                                // bundle to decide between replacing and appending.
                                cookieBundle.putInt("editedPosition", position);
                                cookieBundle.putInt("ticketPosition", 1);
                                editIntent.putExtra("cookie", cookieBundle);
                                editIntent.putExtra("type", ticketType);
                                // A stored passenger is attached only when index falls inside the
                                // option's list; otherwise the screen opens empty and its result
                                // is treated as a new entry.
                                if (ctripPassengers != null && ctripPassengers.size() > 0 && position < ctripPassengers.size()) {
                                    editIntent.putExtra("passenger", (Serializable) ctripPassengers.get(position));
                                }
                                // Request code 106 is what onActivityResult routes to the edit
                                // branch of handleSelectionResult.
                                Bus.callData(HotelOrderOptionInformationWithRNActivity.this, "hotel_passenger/edit", rnFragment, 106, editIntent);
                            }
                        }
                    }
                });
            }
        });
        //订单填写选择选择常用取票人
        CtripEventCenter.getInstance().register("HOTEL_DETAIL_ROOM_DIALOG_MSG_FROM_RN_ID", "REQUEST_CODE_TICKET_LINKED_PERSON_PICK", new CtripEventCenter.OnInvokeResponseCallback() {
            @Override
            public void invokeResponseCallback(String topic, final JSONObject json) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != json) {
                            String jsonString = json.toString();
                            HotelOrderOptionRequiredInfoModel holderInfo = null;
                            int position = 0;
                            int totalCount = 0;
                            try {
                                JSONObject messageJson = new JSONObject(jsonString);
                                String paramStr = messageJson.optString("param");
                                JSONObject paramObj = new JSONObject(paramStr);
                                String infoData = paramObj.optString("data");
                                optionId = paramObj.optString("optionID");
                                totalCount = paramObj.optInt("totalSelectCount");
                                position = paramObj.optInt("index");
                                holderInfo = (HotelOrderOptionRequiredInfoModel) JsonUtil.jsonToSimpleObject(new JSONObject(infoData), HotelOrderOptionRequiredInfoModel.class);
                            } catch (JSONException ignored) {
                            }

                            if (holderInfo != null && holderInfo.holder != null) {
                                String supportType = holderInfo.holder.supportType;
                                int ticketNumPerHolder = holderInfo.holder.ticketNumPerHolder;
                                int ticketType = ticketTypeOf(supportType);
                                // Same ceiling count as the edit handler; here it is also sent as
                                // "max_count" to bound how many passengers the picker returns.
                                maxTicketCount = (totalCount + ticketNumPerHolder - 1) / ticketNumPerHolder;
                                Intent pickIntent = new Intent();
                                Bundle cookieBundle = new Bundle();
                                cookieBundle.putInt("ticketPosition", position);
                                pickIntent.putExtra("cookie", cookieBundle);
                                pickIntent.putExtra("max_count", maxTicketCount);
                                // The option's current list is passed as "state", or null when the
                                // option has none yet; the 105 result replaces the list with the
                                // returned "state".
                                pickIntent.putExtra("state", passengersByOption.get(optionId));
                                pickIntent.putExtra("type", ticketType);
                                // Request code 105 selects the pick branch of
                                // handleSelectionResult.
                                Bus.callData(HotelOrderOptionInformationWithRNActivity.this, "hotel_passenger/pick", rnFragment, 105, pickIntent);
                            }
                        }
                    }
                });
            }
        });

        //选择选项后 提交
        CtripEventCenter.getInstance().register("HOTEL_DETAIL_ROOM_DIALOG_MSG_FROM_RN_ID", "HOTEL_DETAIL_ROOM_X_PRODUCT_OPTION_SELECTED_RESULT", new CtripEventCenter.OnInvokeResponseCallback() {
            @Override
            public void invokeResponseCallback(String topic, final JSONObject json) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This handler unregisters its own topic and stores the result but does
                        // not finish; closing is left to the close message or the back key.
                        CtripEventCenter.getInstance().unregister("HOTEL_DETAIL_ROOM_DIALOG_MSG_FROM_RN_ID", "HOTEL_DETAIL_ROOM_X_PRODUCT_OPTION_SELECTED_RESULT");
                        Intent resultIntent = new Intent();
                        String passengersJson = "";
                        // An empty map is sent as an empty string rather than "{}".
                        if (passengersByOption != null && passengersByOption.size() > 0) {
                            passengersJson = com.alibaba.fastjson.JSON.toJSONString(passengersByOption);
                        }
                        // The page's message is passed through unchanged as "x_product", next to
                        // the passenger map as fastjson text under "ctrippassgers".
                        resultIntent.putExtra("x_product", json.toString());
                        resultIntent.putExtra("ctrippassgers", passengersJson);
                        setResult(Activity.RESULT_OK, resultIntent);
                    }
                });
            }
        });

        //删除
        CtripEventCenter.getInstance().register("HOTEL_DETAIL_ROOM_DIALOG_MSG_FROM_RN_ID", "REQUEST_CODE_TICKET_LINKED_PERSON_DEL", new CtripEventCenter.OnInvokeResponseCallback() {
            @Override
            public void invokeResponseCallback(String topic, final JSONObject json) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != json) {
                            String jsonString = json.toString();
                            int position = 0;
                            ArrayList<CtripPassengerModel> ctripPassengers = new ArrayList<>();
                            try {
                                JSONObject messageJson = new JSONObject(jsonString);
                                String paramStr = messageJson.optString("param");
                                JSONObject paramObj = new JSONObject(paramStr);
                                String infoData = paramObj.optString("data");
                                optionId = paramObj.optString("optionID");
                                position = paramObj.optInt("index");
                                // The entry is removed only when index is inside the option's
                                // list. The map entry is then written back, which stores null when
                                // the option had no list.
                                if (passengersByOption != null && passengersByOption.size() > 0) {
                                    ArrayList<ctrip.android.personinfo.passenger.model.CtripPassengerModel> opts = passengersByOption.get(optionId);
                                    if (opts != null && position >= 0 && position < opts.size()) {
                                        opts.remove(position);
                                    }
                                passengersByOption.put(optionId, opts);
                                }
                            } catch (JSONException ignored) {
                            }

                        }

                    }
                });
            }
        });

        // Called after every topic is registered, so all listeners are in place before the page
        // fragment is added.
        loadRnFragment();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 105: passenger picked, 106: passenger edited
            switch (requestCode & 0xffff) {
                case 105:
                    handleSelectionResult(data, 105);
                    break;
                case 106:
                    handleSelectionResult(data, 106);
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * For 106, the returned passenger replaces or extends the option's stored list. For 105, the
     * list is replaced by the picker's "state". In both cases the owners are sent to React Native
     * as "setPersonState".
     */
    private void handleSelectionResult(Intent data, int requestCode) {
        // The "cookie" bundle put on the outgoing intent is expected back on the result;
        // ticketPosition and editedPosition default to 0 when absent.
        Bundle cookie = data.getBundleExtra("cookie");
        int ticketPosition = cookie.getInt("ticketPosition", 0);

        if (106 == requestCode) {
            int editPosition = cookie.getInt("editedPosition", 0);

            CtripPassengerModel editedPassenger;
            editedPassenger = (CtripPassengerModel) data.getSerializableExtra("passenger");
            // Works on a copy of the option's list, which is then stored under optionId in place
            // of the old one.
            ArrayList<CtripPassengerModel> existingPassengers = new ArrayList<>();
            if (passengersByOption.get(optionId) != null) {
                existingPassengers.addAll(passengersByOption.get(optionId));
            }
            if (editedPassenger != null && editPosition >= 0) {
                // With a stored list of 2 and maxTicketCount 3, editPosition 1 replaces the second
                // entry and editPosition 2 appends a third; with maxTicketCount 2 the append is
                // skipped, but the unchanged list is still stored and sent.
                if (editPosition < existingPassengers.size()) {
                    //修改
                    existingPassengers.remove(editPosition);
                    existingPassengers.add(editPosition, editedPassenger);
                } else if (existingPassengers.size() < maxTicketCount) {
                    //新增
                    existingPassengers.add(editedPassenger);
                }
            }

            passengersByOption.put(optionId, existingPassengers);

            CtripPassengerModel passengerModel = null;
            ArrayList<BasicTravelOwnerTypeModel> owners = new ArrayList<>();
            // The page receives the full list, not just the edited passenger, converted one by one
            // in list order.
            for (CtripPassengerModel existingPassenger : existingPassengers) {
                owners.add(toOwnerModel(existingPassenger));
            }

            passengerModel = editedPassenger;
            BasicTravelOwnerTypeModel basicTravelOwnerTypeModel = toOwnerModel(passengerModel);
            try {

                String ownersJson = com.alibaba.fastjson.JSON.toJSONString(owners);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("data", ownersJson);
                // "data" carries the owners array as a JSON string inside the message object, for
                // example {"data":"[...]"}.
                CtripEventCenter.getInstance().sendMessage("setPersonState", jsonObject);
            } catch (JSONException ignored) {
            }
            // The soft keyboard is hidden only after an edit result, not after a pick result.
            CtripInputMethodManager.hideSoftInput(HotelOrderOptionInformationWithRNActivity.this);
        } else if (105 == requestCode) {
            ArrayList<ctrip.android.personinfo.passenger.model.CtripPassengerModel> existingPassengers =
                    (ArrayList<ctrip.android.personinfo.passenger.model.CtripPassengerModel>) data.getSerializableExtra("state");
            // The picker's "state" replaces the option's list wholesale; when it is null the
            // option maps to null and the page receives an empty array.
            passengersByOption.put(optionId, existingPassengers);

            ArrayList<BasicTravelOwnerTypeModel> owners = new ArrayList<>();
            if (existingPassengers != null && existingPassengers.size() > 0) {
                Iterator<CtripPassengerModel> iterator = existingPassengers.iterator();
                while (iterator.hasNext()) {
                    CtripPassengerModel passengerModel = iterator.next();
                    owners.add(toOwnerModel(passengerModel));
                }
            }
            try {
                String ownersJson = com.alibaba.fastjson.JSON.toJSONString(owners);

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("data", ownersJson);
                CtripEventCenter.getInstance().sendMessage("setPersonState", jsonObject);
            } catch (JSONException ignored) {
            }
        }
    }

    @NonNull
    private BasicTravelOwnerTypeModel toOwnerModel(CtripPassengerModel passengerModel) {
        BasicTravelOwnerTypeModel basicTravelOwnerTypeModel = new BasicTravelOwnerTypeModel();
        basicTravelOwnerTypeModel.mobile = passengerModel.mobilephone;

        IDCardChildModel chineseIdCard = IDCardFinder.findByType(passengerModel.iDCardOperateItemList, 1);
        IDCardChildModel passportIdCard = IDCardFinder.findByType(passengerModel.iDCardOperateItemList, 2);

        if (chineseIdCard != null) {
            basicTravelOwnerTypeModel.cardNo = chineseIdCard.iDCardNo;
            basicTravelOwnerTypeModel.cardType = 0;
            basicTravelOwnerTypeModel.name = passengerModel.nameCN;
            // Sex comes from the ID number itself: a getGenderFromIDCard result of 0 maps to "F",
            // anything else to "M".
            basicTravelOwnerTypeModel.sex = ctrip.android.personinfo.passenger.PersonUtil.getGenderFromIDCard(chineseIdCard.iDCardNo) == 0 ? "F" : "M";
            basicTravelOwnerTypeModel.birthday = ctrip.android.personinfo.passenger.PersonUtil.getBirthdayFromIDCard(chineseIdCard.iDCardNo);
        } else {
            if (passportIdCard != null) {
                basicTravelOwnerTypeModel.cardNo = passportIdCard.iDCardNo;
                basicTravelOwnerTypeModel.cardType = 1;
                // Both names are joined and trimmed, so an empty nameCN with nameEN "SMITH/ANNA"
                // gives "SMITH/ANNA" rather than a leading space.
                basicTravelOwnerTypeModel.name = (passengerModel.nameCN + " " + passengerModel.nameEN).trim();
                basicTravelOwnerTypeModel.sex = passengerModel.gender == 0 ? "F" : "M";
                basicTravelOwnerTypeModel.birthday = passengerModel.birthday;
            } else {
                // chooseNonEmpty decides between nameCN and nameEN.
                basicTravelOwnerTypeModel.name = OrderRequestBuilder.chooseNonEmpty(passengerModel.nameCN, passengerModel.nameEN);
            }
        }
        return basicTravelOwnerTypeModel;
    }

    public void loadRnFragment() {
        // A fragment already registered under this tag, for example after recreation, is removed
        // and a new one, with its listeners, is added with the current rnUrl.
        rnFragment = (CRNBaseFragment) getSupportFragmentManager().findFragmentByTag(CRNBaseFragment.class.getName());
        if (rnFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(rnFragment).commitAllowingStateLoss();
            rnFragment = null;
        }
        if (rnFragment == null) {
            // Both listeners are set on the new fragment, so load errors reach
            // onErrorBrokeCallback and the first display reaches reactViewDisplayed.
            rnFragment = new CRNBaseFragment();
            rnFragment.setLoadRNErrorListener(this);
            rnFragment.setReactViewDisplayListener(this);
        }
        try {
            Bundle bundle = new Bundle();
            bundle.putString("CRNURLKey", rnUrl);
            rnFragment.setArguments(bundle);
        } catch (Exception e) {
        }

        getSupportFragmentManager().beginTransaction().add(ctrip.android.hotel.R.id.rn_fragment_container, rnFragment, CRNBaseFragment.class.getName()).commitAllowingStateLoss();
        // The loading layout slides from FAKE_CARD_H dp below its place up to 0 over 500 ms. For
        // example, 400 dp at a density of 2 would start 800 px down, with getPixelFromDip doing
        // the conversion.
        final int cardLayoutH = ctrip.business.util.DeviceInfoUtil.getPixelFromDip(FAKE_CARD_H);
        final View userInfoLayout = findViewById(ctrip.android.hotel.R.id.loading_layout);
        ObjectAnimator animator = ObjectAnimator.ofFloat(userInfoLayout, "translationY",
                cardLayoutH, 0);
        animator.setDuration(500);
        animator.start();
    }

    @Override
    public void onErrorBrokeCallback(int jsErrorCode, String errorMsg) {
        // A page load error switches the loading layout to its error state; the activity stays
        // open.
        if (loadingLayout != null) {
            loadingLayout.showError();
        }
    }

    @Override
    public void reactViewDisplayed() {
        // Once the React view is shown, the loading layout's progress is removed; the null check
        // covers a callback arriving before onCreate has bound the view.
        if (loadingLayout != null) {
            loadingLayout.removeProcess();
        }
    }

    /**
     * Start offset in dp for the slide-in animation in loadRnFragment.
     */
    private final static int FAKE_CARD_H = 400;

    /**
     * super.finish is followed by overridePendingTransition(0, 0), so the activity closes with no
     * exit animation.
     */
    private void finishWithoutAnimation() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        finishWithoutAnimation();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled (repeat count 0). It clears the session's
        // "hotelOrderDetailResponse", unregisters all five topics, finishes and consumes the key;
        // other keys go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {

            Session.getSessionInstance().removeAttribute("hotelOrderDetailResponse");
            CtripEventCenter.getInstance().unregister("HOTEL_DETAIL_ROOM_DIALOG_MSG_FROM_RN_ID", "HOTEL_DETAIL_ROOM_DIALOG_CLOSE_MSG_TAG");
            CtripEventCenter.getInstance().unregister("HOTEL_DETAIL_ROOM_DIALOG_MSG_FROM_RN_ID", "REQUEST_CODE_TICKET_LINKED_PERSON_EDIT");
            CtripEventCenter.getInstance().unregister("HOTEL_DETAIL_ROOM_DIALOG_MSG_FROM_RN_ID", "REQUEST_CODE_TICKET_LINKED_PERSON_PICK");
            CtripEventCenter.getInstance().unregister("HOTEL_DETAIL_ROOM_DIALOG_MSG_FROM_RN_ID", "REQUEST_CODE_TICKET_LINKED_PERSON_DEL");
            CtripEventCenter.getInstance().unregister("HOTEL_DETAIL_ROOM_DIALOG_MSG_FROM_RN_ID", "HOTEL_DETAIL_ROOM_X_PRODUCT_OPTION_SELECTED_RESULT");
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Records raw coordinates for every event, and the down position only on ACTION_DOWN. The
        // event is always passed on to super, so normal touch handling is unchanged.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        rawX = event.getRawX();
        rawY = event.getRawY();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = rawX;
            downY = rawY;
        }
        return super.dispatchTouchEvent(event);
    }

}
