package ctrip.android.hotel.order.chat.richtext;

/**
 * Turns the editor's content into what a chat message carries: plain text (emoji are characters),
 * with the editor's spans dropped. Null stays null.
 */
public class RichTextConverter {

    public static CharSequence convert(CharSequence content) {
        return content == null ? null : content.toString();
    }
}
