/*
 * Shows a dialog after a comment is submitted, in which the user can pick gifts for the staff
 * member and have them reported through a callback. onCreate reads the gift list, score and gender
 * from the arguments, and onCreateView uses the score to choose between the gift layout and the
 * result layout. onViewCreated builds a GiftPanel around giftSelection and wires the buttons to
 * onClick, which reads that same selection when the user sends. Texts use 他 when gender is 1 and 她
 * otherwise. Every dismissal is forwarded to the optional dismiss listener.
 */
package ctrip.android.hotel.order.chat;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.chat.bar.GiftPanel;
import ctrip.android.hotel.order.chat.richtext.DisplayUtil;
import ctrip.android.hotel.order.model.model.HotelOpRedGiftModel;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.business.util.CheckDoubleClick;

import java.util.ArrayList;
import java.util.List;

/**
 * gift picker for comment result
 */
public class HotelChatCommentResultFragment extends DialogFragment
        implements DialogInterface.OnClickListener {
    @Nullable
    private LinearLayout giftContainer;
    @Nullable
    private TextView sendView;
    @Nullable
    private ArrayList<HotelOpRedGiftModel> gifts;
    private TextView giftHintView, adviceView;
    private double score;
    private int gender;
    private View cancelView;
    /**
     * Passed to the GiftPanel built in onViewCreated. onClick reads getSelected() from this
     * object, so the send check and the callback see what the user picked in the panel.
     */
    private GiftPanel.Selection<HotelOpRedGiftModel> giftSelection =
            new GiftPanel.Selection<>();

    /**
     * dismiss callback
     */
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * Null until setOnGiftPickedCallback is called. While it is null, a send that passes both
     * checks only dismisses the dialog.
     */
    private OnGiftPickedCallback pickedListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NO_TITLE, R.style.common_dialog_with_no_frametheme);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A bundle without "gifts" leaves gifts null. onViewCreated then hides the gift
            // container and never looks up the hint view.
            gifts = (ArrayList<HotelOpRedGiftModel>) bundle.getSerializable("gifts");
            // A missing score defaults to 0, which selects the result layout.
            score = bundle.getDouble("score", 0);
            // A missing gender reads as 0, so the 她 texts are used.
            gender = bundle.getInt("gender");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // Above 3 the gift layout is used; otherwise the result layout. Views may be absent from
        // either layout, hence the null checks below.
        return score > 3 ?
                inflater.inflate(R.layout.order_chat_gift_layout, container, false)
                : inflater.inflate(R.layout.order_chat_result_layout, container, false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //bind the data
        giftContainer = view.findViewById(R.id.gift_layout);
        if (gifts != null) {
            // More than 4 gifts gives count 2 and a 200dp height; otherwise count 1 and 100dp. For
            // example, 6 gifts get 200dp.
            int count = gifts.size() > 4 ? 2 : 1;
            int h = DisplayUtil.dp(getActivity(), gifts.size() > 4 ? 200 : 100); //高度
            // The panel records taps in giftSelection. The count value set above is passed along
            // with the gift list.
            View v =
                    new GiftPanel(giftSelection).createPagerView(getContext(), gifts,
                            count);//构造了一个列表
            // If the inflated layout has no gift_layout, the panel is built but never attached.
            if (giftContainer != null) {
                ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, h);

                giftContainer.addView(v, layoutParams);
            }
            // The hint view is only looked up when gifts exist, so its text is set only then.
            giftHintView = view.findViewById(R.id.gift_tip);
        } else {
            if (giftContainer != null)
                giftContainer.setVisibility(View.GONE);
        }

        cancelView = view.findViewById(R.id.cancel_button);
        sendView = view.findViewById(R.id.submit_button);
        // Unlike the cancel and send lookups, the label and listener here depend only on sendView
        // being found, not on gifts being present.
        if (sendView != null)
        sendView.setText(gender == 1 ? "送给他" : "送给她");
        if (giftHintView != null)
            giftHintView.setText(gender == 1 ?
                    "送人玫瑰手留余香，送他礼物给他鼓励" : "送人玫瑰手留余香，送她礼物给她鼓励");

        if (cancelView != null)
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CtripActionLogUtil.logCode("c_chatcomment_submitsuccess_gift_cancel");
                HotelChatCommentResultFragment.this.onClick(getDialog(), DialogInterface.BUTTON_NEGATIVE);
            }
        });
        if (sendView != null)
        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CtripActionLogUtil.logCode("c_chatcomment_submitsuccess_gift_send");
                HotelChatCommentResultFragment.this.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
            }
        });
        adviceView = view.findViewById(R.id.comment_advise);
        // Only a score of exactly 3 replaces the advice text. Other scores keep whatever text the
        // layout defines.
        if (adviceView != null)
            if (score == 3) {//一般不需要赠送礼物，提示用户服务的价值
                adviceView.setText("我们会根据您的意见完善我们的服务，提高我们的服务质量。");
            }
    }

    /**
     * Must be set before the user taps send, or the selection is not reported.
     */
    public void setOnGiftPickedCallback(OnGiftPickedCallback listener) {
        pickedListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // A fast repeat tap is ignored without dismissing.
            if(CheckDoubleClick.isFastDoubleClick()) return;//屏蔽重复点击
            // An empty selection shows a toast and keeps the dialog open.
            if (giftSelection.getSelected().size() == 0) {
                // Returns before dismiss, so the user can still pick a gift.
                HotelUtils.showToast("请选择礼物", 2000);
                return;
            }
            if (pickedListener != null) {
                CtripActionLogUtil.logCode("c_chatcomment_submitsuccess_gift");
                pickedListener.onGiftPicked(giftSelection.getSelected());
            }
        }
        // Cancel and a valid send both dismiss. With no listener, send dismisses without reporting
        // the selection.
        dismiss();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after the superclass handling, for cancel, send, outside taps and the dismiss calls
        // in onClick.
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    public interface OnGiftPickedCallback {
        /**
         * Gets giftSelection.getSelected() directly, and onClick has already checked that it is
         * not empty.
         */
        void onGiftPicked(List<HotelOpRedGiftModel> selected);
    }
}
