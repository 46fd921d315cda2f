package ctrip.android.hotel.view.common.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A full-screen panel showing a description (argument "param") placed by the argument "gravity";
 * a tap closes it (pops the back stack).
 */
public class HotelDescFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        ScrollView root = new ScrollView(getActivity());
        root.setBackgroundColor(Color.WHITE);
        root.setFillViewport(true);
        TextView text = new TextView(getActivity());
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setText(args.getString("param", ""));
        text.setGravity(args.getInt("gravity", Gravity.TOP));
        root.addView(text, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getFragmentManager() != null) {
                    getFragmentManager().popBackStack();
                }
            }
        });
        return root;
    }
}
