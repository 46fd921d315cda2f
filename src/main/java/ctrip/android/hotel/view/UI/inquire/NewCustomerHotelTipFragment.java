/*
 * Lays out a white, padded column with a title and a text for each HotelTipEntry, then a last
 * button that pops the fragment manager's back stack. Entries come in through newInstance, which
 * stores them as a Serializable list in the fragment arguments, so they are still there when the
 * fragment is recreated. onCreateView reads them back from there. HotelTipEntry.parseList turns a
 * JSON array into entries for newInstance.
 */
package ctrip.android.hotel.view.UI.inquire;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The tips for a new customer's first hotel stay, over the page: one title and text per entry, and a
 * button that closes them (pops the back stack).
 */
public class NewCustomerHotelTipFragment extends Fragment {

    /**
     * Argument key shared by newInstance and onCreateView.
     */
    private static final String ARG_ENTRIES = "tip_entries";

    /** One tip. */
    public static class HotelTipEntry implements Serializable {
        /**
         * Empty defaults mean a JSON object missing a field shows empty text instead of null.
         */
        public String title = "";
        public String content = "";

        /** The entries of a JSON array [{title, content}], or null when the text is none. */
        public static List<HotelTipEntry> parseList(String json) {
            // Null, empty and whitespace-only text all give null, and so does malformed JSON,
            // which is caught below. newInstance copies the list it gets, so the caller must check
            // for null before passing the result on.
            if (json == null || json.trim().isEmpty()) {
                return null;
            }
            try {
                return JSON.parseArray(json, HotelTipEntry.class);
            } catch (RuntimeException e) {
                return null;
            }
        }
    }

    public static NewCustomerHotelTipFragment newInstance(List<HotelTipEntry> entries) {
        NewCustomerHotelTipFragment fragment = new NewCustomerHotelTipFragment();
        Bundle args = new Bundle();
        // Copied into an ArrayList because the Bundle needs a Serializable value. Adding or
        // removing entries in the caller's list afterwards does not change the fragment.
        args.putSerializable(ARG_ENTRIES, new ArrayList<>(entries));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // 16dp in pixels, used for the outer padding and as the gap under each content text.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        // With no arguments or no list, the screen shows only the close button.
        List<HotelTipEntry> entries = getArguments() == null ? null
                : (List<HotelTipEntry>) getArguments().getSerializable(ARG_ENTRIES);
        if (entries != null) {
            for (HotelTipEntry entry : entries) {
                TextView title = new TextView(getActivity());
                title.setText(entry.title);
                title.setTextColor(Color.BLACK);
                title.setTextSize(16);
                root.addView(title);
                TextView content = new TextView(getActivity());
                content.setText(entry.content);
                content.setPadding(0, 0, 0, pad);
                root.addView(content);
            }
        }
        TextView close = new TextView(getActivity());
        close.setText("知道了");
        close.setTextColor(Color.parseColor("#0086F6"));
        close.setGravity(Gravity.CENTER);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getFragmentManager() != null) {
                    // Closing depends on the fragment having been shown through a back-stack
                    // transaction, since popBackStack reverses the topmost one.
                    getFragmentManager().popBackStack();
                }
            }
        });
        root.addView(close);
        return root;
    }
}
