/*
 * A fragment that lists a passenger's identity documents and lets the user pick one. onCreate
 * reads the arguments and builds idCardList from the passenger's operate-item list through
 * PersonUtil.getResortList, then removes every type found in cantIdCardList. onCreateView inflates
 * the page, sets the tip and calls refreshAdapter, which builds one row per card. A row tap runs
 * cardClickListener, which updates the tapped model, stores a clone on
 * passengerModel.idCardChildModel and, when a CardSelectListener is set, notifies it and dismisses
 * the fragment. onDestroyView clears the view fields, so refreshAdapter and hideInputMethod need a
 * live view.
 */
package ctrip.android.hotel.order.widget;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.CtripEditableInfoBar;
import ctrip.android.basebusiness.ui.CtripInfoBar;
import ctrip.android.basebusiness.ui.text.CtripTitleView;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.personinfo.idcard.IDCardChildModel;
import ctrip.android.personinfo.idcard.IDCardDBUtil;
import ctrip.android.personinfo.passenger.PersonUtil;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.base.component.CtripBaseApplication;
import ctrip.base.component.CtripBaseFragment;
import ctrip.foundation.util.Cloner;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

public class HotelPersonIDCardListView extends CtripBaseFragment {
    /**
     * Card types the user may not pick, read from arguments and replaced by an empty list when
     * absent, so it is non-null after onCreate with arguments; rows that isInIDcardList still
     * finds here get a different background and no click handlers.
     */
    protected ArrayList<IDCardChildModel> cantIdCardList;
    /**
     * Read from arguments with -1 when missing; it is passed to getResortList, and updateTipText
     * shows a tip only when it equals 153.
     */
    protected int businessType;
    /**
     * Rows to show, in the order getResortList returns, after onCreate has removed the blocked
     * types.
     */
    protected ArrayList<IDCardChildModel> idCardList;
    protected boolean isAdd;

    /**
     * Passenger whose cards are listed; its idCardChildModel sets which row is marked and receives
     * the clone when a row is tapped.
     */
    private CtripPassengerModel passengerModel;
    private LayoutInflater inflater;
    private LinearLayout cardContainer;
    private TextView tipText;
    protected CtripTitleView title;
    /**
     * Read from key_is_tibet; when businessType is 153 it makes updateTipText show a fixed string
     * in place of the list of names.
     */
    private boolean isTibet;
    private View rootView;

    /**
     * Picks the row mode in refreshAdapter: false shows the read-only bar with a selection marker,
     * true shows the editable bar with no marker.
     */
    protected boolean inEdit = false;
    private CardSelectListener selectListener;

    /**
     * Rebuilds every row of cardContainer from idCardList, hiding the container when the list is
     * empty; call it again after changing inEdit or the list.
     */
    public void refreshAdapter() {
        // When a replacement is registered under this key, it runs in place of the body below; the
        // same guard opens each method in these files.
        if (ASMUtils.getInterface("7eec8f978d6eddff04d76fabee222eed", 1) != null) {
            ASMUtils.getInterface("7eec8f978d6eddff04d76fabee222eed", 1).accessFunc(1, new Object[0], this);
            return;
        }

        // A null list, as after onCreate with no arguments, leaves the container untouched.
        if (idCardList == null) return;
        if (idCardList.size() > 0) {
            Resources r = getResources();
            // Converts 130dp to pixels once for both bars; at a density of 2.0 that is 260 px.
            int labelWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 130, r.getDisplayMetrics());
            cardContainer.setVisibility(View.VISIBLE);
            // Old rows are cleared first so that repeated calls do not stack duplicates.
            cardContainer.removeAllViews();
            int len = idCardList.size();
            for (int i = 0; i < len; i++) {
                IDCardChildModel card = idCardList.get(i);
                View transfer = inflater.inflate(2130903133, null);
                RelativeLayout rRelativeLayout = (RelativeLayout) transfer;
                View clickArea = rRelativeLayout.findViewById(2131624592);
                ImageView barView = (ImageView) rRelativeLayout.findViewById(2131624589);
                CtripInfoBar editor = (CtripInfoBar) rRelativeLayout.findViewById(2131624590);
                CtripEditableInfoBar cardnoInfoBar = (CtripEditableInfoBar) rRelativeLayout.findViewById(2131624591);
                if (!inEdit) {
                    // The marker compares by type only, so the row whose type matches the
                    // passenger's current card is marked; passengerModel.idCardChildModel must be
                    // non-null here.
                    if (card.iDCardType == passengerModel.idCardChildModel.iDCardType) {
                        barView.setVisibility(View.VISIBLE);
                    } else {
                        barView.setVisibility(View.INVISIBLE);
                    }
                    // Focus is cleared before hiding so that the hidden edit field does not keep
                    // input focus.
                    cardnoInfoBar.clearFocus();
                    cardnoInfoBar.setVisibility(View.GONE);
                    editor.setVisibility(View.VISIBLE);
                } else {
                    barView.setVisibility(View.GONE);
                    editor.setVisibility(View.GONE);
                    cardnoInfoBar.setVisibility(View.VISIBLE);
                }
                cardnoInfoBar.setTitleText(IDCardDBUtil.getIdCardTypeById(String.valueOf(card.iDCardType))
                        .toString());
                editor.setLabelText(IDCardDBUtil.getIdCardTypeById(String.valueOf(card.iDCardType)).toString(), false);

                // A card with operateType 2 shows an empty number in both bars; cardClickListener
                // later moves such a card to operateType 4.
                if (card.operateType == 2) {
                    cardnoInfoBar.setEditorText("");
                    editor.getmValueText().setText("");
                } else {
                    cardnoInfoBar.setEditorText(card.iDCardNo);
                    editor.getmValueText().setText(card.iDCardNo);
                }
                cardnoInfoBar.getmEditText().setGravity(Gravity.RIGHT);
                cardnoInfoBar.getmEditText().setSingleLine(true);
                cardnoInfoBar.setLabelWidth(labelWidth);
                editor.getmValueText().setEllipsize(TextUtils.TruncateAt.END);
                editor.getmValueText().setGravity(Gravity.RIGHT);
                editor.getmValueText().setSingleLine(true);
                editor.setLabelWidth(labelWidth);
                // Blocked rows get only a background and no tag or listener, so tapping them does
                // nothing; other rows tag the card on the marker and the click area, and
                // cardClickListener reads it back with getTag.
                if (PersonUtil.getInstance().isInIDcardList(cantIdCardList, card) >= 0) {
                    rRelativeLayout.setBackgroundResource(2131558897);
                } else {
                    barView.setTag(card);
                    barView.setOnClickListener(cardClickListener);
                    cardnoInfoBar.setTag(card);
                    clickArea.setTag(card);
                    clickArea.setOnClickListener(cardClickListener);
                }
                cardContainer.addView(rRelativeLayout);
                // Adds a 1 px divider between rows but not after the last, so three cards give
                // five children: row, bar, row, bar, row; hideInputMethod skips these bars because
                // they are not RelativeLayouts.
                if (i != len - 1) {
                    View bar = new View(getActivity());
                    bar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                    bar.setBackgroundColor(getResources().getColor(2131558894));
                    cardContainer.addView(bar);
                }
            }
        } else {
            cardContainer.removeAllViews();
            cardContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Handles a tap on a row by logging it, updating the tapped card's state, and storing a clone
     * on the passenger before telling the listener.
     */
    private View.OnClickListener cardClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (ASMUtils.getInterface("53b6c27ea82ceb7c344609ff5429b992", 1) != null) {
                ASMUtils.getInterface("53b6c27ea82ceb7c344609ff5429b992", 1).accessFunc(1, new Object[]{v}, this);
                return;
            }

            HotelActionLogUtil.logCode("c_item");
            // The tag is set only on rows that are not blocked in refreshAdapter, so the model
            // here is never a blocked card.
            IDCardChildModel model = (IDCardChildModel) v.getTag();
            switch (model.iDCardType) {
                case 1:
                    if (businessType == 149 || businessType == 150) {

                    } else if (businessType == 153) {

                    }
                    break;
                case 2:
                    if (businessType == 149 || businessType == 150) {

                    } else if (businessType == 153) {

                    }
                    break;
                case 4:
                    if (businessType == 149) {

                    }
                    break;
                case 7:
                    if (businessType == 149 || businessType == 150) {

                    } else if (businessType == 153) {

                    }
                    break;
                case 8:
                    if (businessType == 149 || businessType == 150) {

                    } else if (businessType == 153) {

                    }
                    break;
                case 10:
                    if (businessType == 149) {

                    } else if (businessType == 153) {

                    }
                    break;
                case 22:
                    if (businessType == 149) {

                    } else if (businessType == 153) {

                    }
                    break;
                case 25:
                    if (businessType == 149) {

                    } else if (businessType == 153) {

                    }
                    break;
                case 27:
                    if (businessType == 149) {

                    } else if (businessType == 153) {

                    }
                    break;
                case 99:
                    if (businessType == 149) {

                    } else if (businessType == 153) {

                    }
                    break;
                default:
                    break;
            }
            // An operateType 0 card with an empty number becomes operateType 1 with flag 2, an
            // operateType 2 card becomes 4, and other values stay as they are; the list entry
            // itself changes, so a later refreshAdapter sees the new value.
            if (model.operateType == 0) {
                if (StringUtil.emptyOrNull(model.iDCardNo)) {
                    model.flag = 2;
                    model.operateType = 1;
                }
            } else if (model.operateType == 2) {
                model.operateType = 4;
            }
            // The passenger gets the result of Cloner.clone, not the list entry itself.
            passengerModel.idCardChildModel = new Cloner().clone(model);
            // Without a listener the choice is stored but the fragment stays open.
            if (selectListener != null) {
                selectListener.onCardSelected();
                dismissSelf();
            }
        }
    };

    /**
     * Creates the fragment with the Bundle that onCreate reads: businessType, isAdd, PersonModel,
     * cantIdCardList and key_is_tibet.
     */
    public static HotelPersonIDCardListView getInstance(Bundle args) {
        if (ASMUtils.getInterface("7eec8f978d6eddff04d76fabee222eed", 2) != null) {
            return (HotelPersonIDCardListView) ASMUtils.getInterface("7eec8f978d6eddff04d76fabee222eed", 2).accessFunc(2, new Object[]{args}, null);
        }

        HotelPersonIDCardListView fragment = new HotelPersonIDCardListView();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("7eec8f978d6eddff04d76fabee222eed", 3) != null) {
            ASMUtils.getInterface("7eec8f978d6eddff04d76fabee222eed", 3).accessFunc(3, new Object[]{savedInstanceState}, this);
            return;
        }

        PageCode = "widget_person_license";
        super.onCreate(savedInstanceState);
        // Without arguments every list stays null and businessType stays 0, so refreshAdapter
        // returns at once and updateTipText hides the tip.
        if (getArguments() != null) {
            businessType = getArguments().getInt("businessType", -1);
            isAdd = getArguments().getBoolean("isAdd");
            passengerModel = (CtripPassengerModel) getArguments().getSerializable("PersonModel");
            cantIdCardList = (ArrayList<IDCardChildModel>) getArguments().getSerializable("cantIdCardList");
            if (cantIdCardList == null) cantIdCardList = new ArrayList<>();
            isTibet = getArguments().getBoolean("key_is_tibet");
            // PersonModel must be present in the arguments, since its operate-item list is read
            // here without a null check.
            idCardList = PersonUtil.getInstance().getResortList(passengerModel.iDCardOperateItemList, businessType, cantIdCardList);
            // Matches are collected first and removed afterwards, because removing from idCardList
            // while iterating over it would throw ConcurrentModificationException; with types [1,
            // 2, 7] and blocked [2] the list becomes [1, 7], and only the first entry of each
            // blocked type is collected.
            ArrayList<IDCardChildModel> tempList = new ArrayList<>();
            for (IDCardChildModel cantIdCardType : cantIdCardList) {
                for (IDCardChildModel idCardModel : idCardList) {
                    if (idCardModel.iDCardType == cantIdCardType.iDCardType) {
                        tempList.add(idCardModel);
                        break;
                    }
                }
            }
            idCardList.removeAll(tempList);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (ASMUtils.getInterface("7eec8f978d6eddff04d76fabee222eed", 4) != null) {
            return (View) ASMUtils.getInterface("7eec8f978d6eddff04d76fabee222eed", 4).accessFunc(4, new Object[]{inflater, container, savedInstanceState}, this);
        }

        this.inflater = inflater;
        // The layout is inflated with no parent, so the fragment container attaches the returned
        // root.
        rootView = inflater.inflate(2130903138, null);
        title = (CtripTitleView) rootView.findViewById(2131624652);
        title.setTitleText(2131232108);
        title.setTitleButtonVisible(false);
        title.setOnTitleClickListener(titleClickListener);
        cardContainer = (LinearLayout) rootView.findViewById(2131624653);
        tipText = (TextView) rootView.findViewById(2131624654);
        // The tip is set before the rows are built; both read the fields set in onCreate and the
        // views found just above.
        updateTipText();
        refreshAdapter();

        return rootView;
    }

    /**
     * The listener must be set before a tap for the tap to close the fragment.
     */
    public void setFinishSelectCard(CardSelectListener listener) {
        if (ASMUtils.getInterface("7eec8f978d6eddff04d76fabee222eed", 5) != null) {
            ASMUtils.getInterface("7eec8f978d6eddff04d76fabee222eed", 5).accessFunc(5, new Object[]{listener}, this);
            return;
        }

        selectListener = listener;
    }

    /**
     * Called after the clone has been stored on this fragment's passengerModel, and just before
     * the fragment dismisses itself.
     */
    public interface CardSelectListener {
        void onCardSelected();
    }

    private CtripTitleView.SimpleTitleClickListener titleClickListener = new CtripTitleView.SimpleTitleClickListener() {
        @Override
        public void onLogoClick(View v) {
            if (ASMUtils.getInterface("7bc8cb6d8faa154be8767b90632b0323", 1) != null) {
                ASMUtils.getInterface("7bc8cb6d8faa154be8767b90632b0323", 1).accessFunc(1, new Object[]{v}, this);
                return;
            }

            switch (businessType) {
                default:
                    break;
            }
        }
    };

    /**
     * Walks the container children, skipping the plain divider views, and for each row hides the
     * keyboard bound to its edit field and clears that field's focus; it needs an attached
     * activity and a non-null cardContainer.
     */
    protected void hideInputMethod() {
        if (ASMUtils.getInterface("7eec8f978d6eddff04d76fabee222eed", 6) != null) {
            ASMUtils.getInterface("7eec8f978d6eddff04d76fabee222eed", 6).accessFunc(6, new Object[0], this);
            return;
        }

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        int count = cardContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View item = cardContainer.getChildAt(i);
            if (item instanceof RelativeLayout) {
                CtripEditableInfoBar cardnoInfoBar = (CtripEditableInfoBar) ((RelativeLayout) item).findViewById(2131624591);
                if (cardnoInfoBar != null) {
                    imm.hideSoftInputFromWindow(cardnoInfoBar.getmEditText()
                            .getWindowToken(), 0);
                    cardnoInfoBar.getmEditText().clearFocus();
                }
            }
        }
    }

    private void updateTipText() {
        if (ASMUtils.getInterface("7eec8f978d6eddff04d76fabee222eed", 7) != null) {
            ASMUtils.getInterface("7eec8f978d6eddff04d76fabee222eed", 7).accessFunc(7, new Object[0], this);
            return;
        }

        // Only businessType 153 can show a tip; any other value hides it.
        if (businessType == 153) {
            if (isTibet) {
                tipText.setVisibility(View.VISIBLE);
                tipText.setText(CtripBaseApplication.getInstance().getString(2131231302));
            } else if (idCardList != null && idCardList.size() > 0 && cantIdCardList.size() > 0) {
                tipText.setVisibility(View.VISIBLE);
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < idCardList.size(); i++) {
                    builder.append(idCardList.get(i).idCardName);
                    if (idCardList.size() > 1) {
                        if (i < idCardList.size() - 1) {
                            builder.append(",");
                        }
                    }
                }
                tipText.setText(CtripBaseApplication.getInstance().getString(2131231301, builder.toString()));
            } else {
                tipText.setVisibility(View.GONE);
            }
        } else {
            tipText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        if (ASMUtils.getInterface("7eec8f978d6eddff04d76fabee222eed", 8) != null) {
            ASMUtils.getInterface("7eec8f978d6eddff04d76fabee222eed", 8).accessFunc(8, new Object[0], this);
            return;
        }

        // The keyboard is hidden while cardContainer is still set, because hideInputMethod walks
        // its children; after that the view fields are cleared.
        hideInputMethod();
        cardContainer = null;
        tipText = null;
        title = null;
        super.onDestroyView();
    }
}
