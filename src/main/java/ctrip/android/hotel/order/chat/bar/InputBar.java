/*
 * Shows the questions suggested while the guest types. Each bind rebuilds the question views from
 * state.associateQuestions, and the bar hides when suggestions are turned off or there are none.
 * Each question view carries its HotelBasicItemSettingModel as tag, so the shared question
 * listener reads from the tapped view which question was picked.
 */
package ctrip.android.hotel.order.chat.bar;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ctrip.android.hotel.model.model.HotelBasicItemSettingModel;
import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.chat.callback.ChatCallbacks;
import ctrip.android.hotel.order.chat.util.ChatCacheBean;

/**
 * Above the editor: the questions suggested for what the guest is typing. Hidden while there are
 * none to show.
 */
public class InputBar extends ChatBar {
    private LinearLayout questionsView;

    public InputBar(int barId, LayoutInflater inflater, ChatCallbacks callbacks) {
        super(barId, inflater, callbacks);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_bar_input;
    }

    @Override
    protected void onViewCreated(View view) {
        questionsView = (LinearLayout) view.findViewById(R.id.chat_bar_input_questions);
        // The bar stays hidden until a bind finds questions to show.
        view.setVisibility(View.GONE);
    }

    @Override
    public void bind(ChatCacheBean state) {
        if (view == null) {
            return;
        }
        // The old questions are cleared before the checks, so they are gone even when the bar
        // hides.
        questionsView.removeAllViews();
        if (!state.showAssociate || state.associateQuestions.questionList.isEmpty()) {
            view.setVisibility(View.GONE);
            return;
        }
        for (HotelBasicItemSettingModel question : state.associateQuestions.questionList) {
            TextView questionView = (TextView) inflater.inflate(R.layout.chat_item_question, questionsView, false);
            questionView.setText(question.itemName);
            questionView.setTag(question);
            // Every question view gets the same fixed content description.
            questionView.setContentDescription("chat_asso_question");
            questionView.setOnClickListener(callbacks.questionClickListener);
            questionsView.addView(questionView);
        }
        view.setVisibility(View.VISIBLE);
    }
}
