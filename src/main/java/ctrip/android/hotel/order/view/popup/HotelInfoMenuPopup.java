/*
 * Fills the chat menu with hotel questions grouped by section. Each section gets an untagged title
 * row followed by one row per question, tagged with its model so the shared click listener can
 * tell which question was chosen.
 */
package ctrip.android.hotel.order.view.popup;

import android.app.Activity;
import android.widget.TextView;

import java.util.List;

import ctrip.android.hotel.model.model.HotelBasicItemSettingModel;
import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.model.model.QuestionSection;

/**
 * Questions about the hotel, by section; each question carries its model and is marked as a
 * hotel question.
 */
public class HotelInfoMenuPopup extends ChatMenuPopup {

    public HotelInfoMenuPopup(Activity activity) {
        super(activity);
    }

    public void setData(List<QuestionSection> sections) {
        // Clears earlier rows, so each call replaces the whole list.
        itemsView.removeAllViews();
        for (QuestionSection section : sections) {
            TextView title = (TextView) activity.getLayoutInflater().inflate(R.layout.chat_item_section_title, itemsView, false);
            title.setText(section.title);
            itemsView.addView(title);
            for (HotelBasicItemSettingModel question : section.questionList) {
                TextView item = (TextView) activity.getLayoutInflater().inflate(R.layout.chat_item_question, itemsView, false);
                item.setText(question.itemName);
                item.setTag(question);
                // The content description marks these items as hotel questions for whoever reads
                // the clicked view.
                item.setContentDescription("chat_hotel_question");
                // Uses the listener set so far; one set later is applied by setItemClickListener
                // because these rows are tagged.
                item.setOnClickListener(itemClickListener);
                itemsView.addView(item);
            }
        }
    }
}
