/*
 * Shows prime benefits in a plain fragment built in code. getNewInstance stores the list in the
 * arguments, and onCreateView reads it back to fill a white, scrollable panel at the bottom of a
 * dimmed full-screen root. A click on the backdrop pops the back stack, so it closes this fragment
 * only when its own transaction is the top back-stack entry.
 */
package ctrip.android.hotel.view.common.widget;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import ctrip.android.hotel.model.model.PrimeBenefit;

/**
 * A full-screen panel listing the member's prime benefits of the order (title and description
 * each); a tap anywhere closes it (pops the back stack).
 */
public class PrimeBenefitDialogFragment extends Fragment {

    public static final String sFragmentTag = "PrimeBenefitDialogFragment";
    private static final String ARG_BENEFITS = "prime_benefits";

    public static PrimeBenefitDialogFragment getNewInstance(ArrayList<PrimeBenefit> benefits) {
        PrimeBenefitDialogFragment fragment = new PrimeBenefitDialogFragment();
        Bundle args = new Bundle();
        // A null list is stored as null and later shows an empty panel.
        args.putSerializable(ARG_BENEFITS, benefits);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        // BOTTOM gravity puts the panel at the lower edge; the rest of the screen shows the
        // half-transparent black backdrop.
        root.setGravity(Gravity.BOTTOM);
        root.setBackgroundColor(Color.parseColor("#80000000"));
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getFragmentManager is null once the fragment is detached, so a late click does
                // nothing instead of crashing.
                if (getFragmentManager() != null) {
                    getFragmentManager().popBackStack();
                }
            }
        });
        LinearLayout panel = new LinearLayout(getActivity());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        int pad = (int) (14 * getResources().getDisplayMetrics().density);
        panel.setPadding(pad, pad, pad, pad);
        // Missing arguments give a null list, which the loop skips, leaving the panel empty.
        ArrayList<PrimeBenefit> benefits = getArguments() == null ? null
                : (ArrayList<PrimeBenefit>) getArguments().getSerializable(ARG_BENEFITS);
        if (benefits != null) {
            for (PrimeBenefit benefit : benefits) {
                TextView item = new TextView(getActivity());
                item.setPadding(0, pad / 2, 0, pad / 2);
                // Title and description go on two lines of one text view; a null field prints as
                // the word null.
                item.setText(benefit.title + "\n" + benefit.desc);
                panel.addView(item);
            }
        }
        // The scroll view lets a long list fit, while WRAP_CONTENT keeps a short one only as tall
        // as its items, so it sits at the bottom.
        ScrollView scroll = new ScrollView(getActivity());
        scroll.addView(panel);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }
}
