/*
 * Holds the chat page's listeners as public fields: the page fills them in, and the bars, the
 * message list and the editor read them when they wire their views. The bars copy a field onto
 * their views in onViewCreated. So a field has to be set before a bar's view is built or attached,
 * a value set later does not reach views already wired, and a field left null gives that view a
 * null listener.
 */
package ctrip.android.hotel.order.chat.callback;

import android.view.View;
import android.widget.RatingBar;

import ctrip.android.hotel.order.chat.adapter.ChatAdapter;
import ctrip.android.hotel.order.chat.richtext.KeyboardManager;
import ctrip.android.hotel.order.chat.richtext.RichEditText;
import ctrip.android.hotel.order.chat.richtext.RichTextEditorFragment;
import ctrip.android.hotel.view.common.widget.DragHandler;

/**
 * The chat page's listeners, shared by the editor, the message list and the bars. Unset entries
 * stay null.
 */
public class ChatCallbacks {
    public RichTextEditorFragment.MessageCallback messageCallback;
    public RichTextEditorFragment.SendCallback sendCallback;
    public RichTextEditorFragment.SendCallback pictureCallback;
    public RichEditText.FocusCallback focusCallback;
    public KeyboardManager.Listener keyboardListener;
    public ChatAdapter.ResendCallback resendCallback;
    public ChatAdapter.CommentCallback commentCallback;
    public DragHandler.OnPullStateListener pullStateListener;
    public RatingBar.OnRatingBarChangeListener ratingChangeListener;
    public View.OnClickListener clickListener;
    public View.OnClickListener scrollClickListener;
    public View.OnClickListener actionClickListener;
    public View.OnClickListener backClickListener;
    public View.OnClickListener otherOpClickListener;
    /**
     * Used by the order button whether or not the chat already has an order.
     */
    public View.OnClickListener chooseOrderClickListener;
    public View.OnClickListener rewardClickListener;
    public View.OnClickListener closeSessionClickListener;
    public View.OnClickListener sendGiftClickListener;
    /**
     * Gets the tapped question view, whose tag holds its HotelBasicItemSettingModel.
     */
    public View.OnClickListener questionClickListener;
    public View.OnClickListener retryClickListener;
    public View.OnClickListener richLinkClickListener;
    public View.OnClickListener operMenuClickListener;
    public View.OnClickListener orderCommandClickListener;
    public View.OnClickListener hotelInfoMenuClickListener;
    /**
     * Set on the title bar as a whole, while the back button and the title text have their own
     * listeners.
     */
    public View.OnClickListener hideKeyboardClickListener;
    public View.OnClickListener askClickListener;
}
