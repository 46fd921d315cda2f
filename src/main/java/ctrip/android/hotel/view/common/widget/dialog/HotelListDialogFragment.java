/*
 * Abstract base for a dialog built in code: a centred title text over a list view. onCreateView
 * creates both views, then onViewCreated sets getAdapter's result on the list and this fragment as
 * its row-click listener. Subclasses fill mTitleText, supply the rows and receive taps in
 * onItemClick.
 */
package ctrip.android.hotel.view.common.widget.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A dialog with a title (mTitleText) over a list; subclasses give the list's adapter and handle
 * taps on its rows.
 */
public abstract class HotelListDialogFragment extends DialogFragment implements AdapterView.OnItemClickListener {

    /**
     * Both fields are null until onCreateView runs, so subclasses can use them only after that.
     */
    protected TextView mTitleText;
    protected ListView mListView;

    /**
     * Called from onViewCreated each time the view is created; the adapter returned is what the
     * list shows.
     */
    public abstract BaseAdapter getAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog is null when the fragment is embedded rather than shown as a dialog. The
        // no-title feature must be requested before the dialog gets its content, which is why it
        // happens here.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // Sixteen dp in pixels, used as the title's padding on every side.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        mTitleText = new TextView(getActivity());
        mTitleText.setTextSize(17);
        mTitleText.setTextColor(Color.BLACK);
        mTitleText.setGravity(Gravity.CENTER);
        mTitleText.setPadding(pad, pad, pad, pad);
        root.addView(mTitleText);
        mListView = new ListView(getActivity());
        root.addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView.setAdapter(getAdapter());
        mListView.setOnItemClickListener(this);
    }
}
