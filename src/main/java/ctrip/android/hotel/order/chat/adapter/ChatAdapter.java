/*
 * Backs a chat list with a BaseAdapter over one in-memory message list. Callers fill it with
 * addHeadMessages for older history at the top and appendMessage for new messages at the bottom;
 * each call refreshes the list. getView picks one of two recycled row layouts by message type:
 * types 4, 7, 11, 19 and 22 use the card layout and every other type uses the bubble layout. Taps
 * on links, actions, questions, ratings and resend go to the ChatCallbacks passed at construction.
 * The type-22 card reads its question list from the ChatCacheBean given through setChatCacheBean.
 */
package ctrip.android.hotel.order.chat.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ctrip.android.asyncimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.hotel.model.model.HotelBasicItemSettingModel;
import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.bean.viewmodel.RichLinkViewModel;
import ctrip.android.hotel.order.chat.callback.ChatCallbacks;
import ctrip.android.hotel.order.chat.richtext.ChatMessage;
import ctrip.android.hotel.order.chat.util.ChatCacheBean;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;

/**
 * The chat's messages, oldest first. Texts, pictures, voice and gifts show as bubbles (the guest's
 * on the right); notices, rating, retry and question cards as cards.
 */
public class ChatAdapter extends BaseAdapter {

    /**
     * The bubble's resend control calls callbacks.resendCallback.onResend with the failed message,
     * and only when that callback is non-null.
     */
    public interface ResendCallback {
        void onResend(ChatMessage message);
    }

    /**
     * rate is the stars given on a rating card; multi rates every op of the session.
     */
    public interface CommentCallback {
        /**
         * This adapter calls it only with multi false, and only for a rating the user makes on a
         * type-7 card that has no link.
         */
        void onComment(ChatMessage message, float rate, boolean multi);
    }

    /**
     * Row view types returned by getItemViewType. They must stay within 0 to getViewTypeCount()-1,
     * because the list recycles views per type.
     */
    private static final int VIEW_BUBBLE = 0;
    private static final int VIEW_CARD = 1;

    private final LayoutInflater inflater;
    private final ChatCallbacks callbacks;
    /**
     * Owned by the adapter. Callers change it through the add methods, or through the live list
     * from getMessages followed by notifyDataSetChanged.
     */
    private final List<ChatMessage> messages = new ArrayList<>();
    /**
     * May be null; the type-22 card then shows its title and footer but no questions.
     */
    private ChatCacheBean chatCacheBean;

    public ChatAdapter(LayoutInflater inflater, ChatCallbacks callbacks) {
        this.inflater = inflater;
        this.callbacks = callbacks;
    }

    public void setChatCacheBean(ChatCacheBean chatCacheBean) {
        this.chatCacheBean = chatCacheBean;
    }

    /** The live list: changes show after notifyDataSetChanged. */
    public List<ChatMessage> getMessages() {
        return messages;
    }

    /**
     * Inserts head before the current first message and keeps head's own order, so older history
     * loaded later lands above what is shown. For example, list [c, d] with head [a, b] becomes
     * [a, b, c, d].
     */
    public void addHeadMessages(List<ChatMessage> head) {
        messages.addAll(0, head);
        notifyDataSetChanged();
    }

    /**
     * Adds at the end, below every message already shown.
     */
    public void appendMessage(ChatMessage message) {
        messages.add(message);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public ChatMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever head messages are inserted at the
        // top.
        return position;
    }

    /**
     * Message types drawn with the card layout. Every other type, including 5 (picture) and 14
     * (voice label), uses the bubble layout.
     */
    private static boolean isCard(int type) {
        return type == 4 || type == 7 || type == 11 || type == 19 || type == 22;
    }

    @Override
    public int getViewTypeCount() {
        // Two, matching VIEW_BUBBLE and VIEW_CARD, so a recycled convertView comes from a row of
        // the same layout and the casts in the bind methods find their views.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isCard(getItem(position).getType()) ? VIEW_CARD : VIEW_BUBBLE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatMessage message = getItem(position);
        if (getItemViewType(position) == VIEW_CARD) {
            // A recycled card is reused as it is. bindCard hides its optional parts and clears its
            // items first, so nothing from an earlier card stays visible.
            View view = convertView != null ? convertView : inflater.inflate(R.layout.chat_item_card, parent, false);
            bindCard(view, message);
            return view;
        }
        // A recycled bubble is reused as it is. bindBubble sets the visibility of every part on
        // each call for the same reason.
        View view = convertView != null ? convertView : inflater.inflate(R.layout.chat_item_message, parent, false);
        bindBubble(view, message);
        return view;
    }

    /**
     * Fills a bubble row in this order: the side by sender, then the body (picture, voice label or
     * text), then the optional link, action and resend controls. Each branch sets visibility
     * explicitly, because the row may have shown a different kind of message before.
     */
    private void bindBubble(View view, final ChatMessage message) {
        LinearLayout row = (LinearLayout) view.findViewById(R.id.chat_item_row);
        TextView textView = (TextView) view.findViewById(R.id.chat_item_text);
        ImageView imageView = (ImageView) view.findViewById(R.id.chat_item_image);
        TextView linkView = (TextView) view.findViewById(R.id.chat_item_link);
        TextView actionView = (TextView) view.findViewById(R.id.chat_item_action);
        TextView resendView = (TextView) view.findViewById(R.id.chat_item_resend);
        // The guest's own messages sit at the end side, and everyone else's at the start side.
        row.setGravity(message.isSelf() ? Gravity.END : Gravity.START);

        if (message.getType() == 5) {
            textView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            String path = message.getImagePath();
            ImageLoader.getInstance().displayImage(path.startsWith("http") ? path : "file://" + path, imageView);
        } else {
            imageView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            // Type 14 shows a fixed label with the duration rounded to a whole number; a duration
            // of 3.6 shows as 4 followed by the ″ mark.
            if (message.getType() == 14) {
                textView.setText("[语音] " + Math.round(message.getDuration()) + "″");
            } else {
                textView.setText(message.getContent());
            }
        }

        // The link row appears only when the message has link text.
        if (TextUtils.isEmpty(message.getLinkText())) {
            linkView.setVisibility(View.GONE);
        } else {
            // The link fields are packed into a RichLinkViewModel and set as the view's tag. That
            // tag is the only per-message data the shared richLinkClickListener receives with the
            // clicked view.
            RichLinkViewModel link = new RichLinkViewModel();
            link.textType = message.getLinkType();
            link.text = message.getLinkText();
            link.link = message.getLink();
            link.ext = message.getLinkExt();
            linkView.setVisibility(View.VISIBLE);
            linkView.setText(message.getLinkText());
            linkView.setTag(link);
            linkView.setOnClickListener(callbacks.richLinkClickListener);
        }

        // Whether the action row shows depends on getAction, but its label comes from
        // getActionText. The action string is set as the tag for the shared actionClickListener.
        if (TextUtils.isEmpty(message.getAction())) {
            actionView.setVisibility(View.GONE);
        } else {
            actionView.setVisibility(View.VISIBLE);
            actionView.setText(message.getActionText());
            actionView.setTag(message.getAction());
            actionView.setOnClickListener(callbacks.actionClickListener);
        }

        // Resend is offered only for the guest's own messages whose send status is ERROR.
        boolean failed = message.isSelf() && message.getSendStatus() == MessageSendStatus.ERROR;
        resendView.setVisibility(failed ? View.VISIBLE : View.GONE);
        // The listener is set on every bind, even when the control is hidden, so a recycled row
        // resends the message it now shows and not an older one.
        resendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callbacks.resendCallback != null) {
                    callbacks.resendCallback.onResend(message);
                }
            }
        });
    }

    /**
     * Fills a card row. It first resets the row and sets the title to the message content, then
     * adds what the type needs. Type 22 gets a fixed heading, the common questions and an optional
     * footer; type 7 gets a rating bar; type 19 gets a link. Types 4 and 11 keep just the title.
     */
    private void bindCard(View view, final ChatMessage message) {
        TextView titleView = (TextView) view.findViewById(R.id.chat_card_title);
        LinearLayout itemsView = (LinearLayout) view.findViewById(R.id.chat_card_items);
        RatingBar ratingBar = (RatingBar) view.findViewById(R.id.chat_card_rating);
        TextView linkView = (TextView) view.findViewById(R.id.chat_card_link);
        TextView footerView = (TextView) view.findViewById(R.id.chat_card_footer);
        itemsView.removeAllViews();
        // Clears the old listener before anything else, so that setRating(0) on a recycled card
        // does not report a rating for the message that card showed before.
        ratingBar.setOnRatingBarChangeListener(null);
        ratingBar.setVisibility(View.GONE);
        linkView.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);
        // Default title; the type-22 case replaces it with a fixed heading.
        titleView.setText(message.getContent());

        switch (message.getType()) {
            case 22:
                titleView.setText("猜您想问");
                if (chatCacheBean != null) {
                    // Each question view carries its HotelBasicItemSettingModel as its tag and a
                    // fixed content description, which the shared questionClickListener receives
                    // along with the tapped view.
                    for (HotelBasicItemSettingModel question : chatCacheBean.commonQuestions.questionList) {
                        TextView questionView = (TextView) inflater.inflate(R.layout.chat_item_question, itemsView, false);
                        questionView.setText(question.itemName);
                        questionView.setTag(question);
                        questionView.setContentDescription("chat_common_question");
                        questionView.setOnClickListener(callbacks.questionClickListener);
                        itemsView.addView(questionView);
                    }
                }
                // The footer appears only when the message has footer text, and taps on it go to
                // askClickListener.
                if (!TextUtils.isEmpty(message.footerText)) {
                    footerView.setVisibility(View.VISIBLE);
                    footerView.setText(message.footerText);
                    footerView.setOnClickListener(callbacks.askClickListener);
                }
                break;
            case 7:
                ratingBar.setVisibility(View.VISIBLE);
                ratingBar.setRating(0);
                // With no link, a user rating goes straight to commentCallback with multi false.
                // With a link, the shared ratingChangeListener handles it and can read the link
                // from the bar's tag.
                if (TextUtils.isEmpty(message.getLink())) {
                    ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                        @Override
                        public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                            // fromUser filters out changes made in code, such as the setRating(0)
                            // above.
                            if (fromUser && callbacks.commentCallback != null) {
                                callbacks.commentCallback.onComment(message, rating, false);
                            }
                        }
                    });
                } else {
                    // Only the link field is filled; the rest of this RichLinkViewModel keeps its
                    // defaults.
                    RichLinkViewModel link = new RichLinkViewModel();
                    link.link = message.getLink();
                    ratingBar.setTag(link);
                    ratingBar.setOnRatingBarChangeListener(callbacks.ratingChangeListener);
                }
                break;
            case 19:
                linkView.setVisibility(View.VISIBLE);
                linkView.setText(message.getLinkText());
                linkView.setTag(message);
                // The card's link uses the click listener stored on the message itself, with the
                // message set as the view's tag.
                linkView.setOnClickListener(message.getClickListener());
                break;
            default:
                break;
        }
    }
}
