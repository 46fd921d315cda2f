package ctrip.android.hotel.view.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a comment: an optional "add pictures" prompt (main and sub hint), a grid of
 * ImageEditors and an add cell. Its own children from the layout stay above them. A tap on a
 * picture or on the add cell tells the listener the cell's index.
 */
public class ImageListEditor extends LinearLayout {

    public interface OnImageClickListener {
        void onClick(View view, int index);
    }

    private static final int COLUMNS = 4;
    private final List<ImageEditor> editors = new ArrayList<>();
    private LinearLayout adder;
    private TextView mainHint;
    private TextView subHint;
    private GridLayout grid;
    private OnImageClickListener onImageClickListener;

    public ImageListEditor(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ImageListEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    private GridLayout grid() {
        if (grid == null) {
            grid = new GridLayout(getContext());
            grid.setColumnCount(COLUMNS);
            addView(grid);
            refreshGrid();
        }
        return grid;
    }

    /** Shows (or hides) the "add pictures" prompt. */
    public void initPerfectCommentAdder(boolean show) {
        if (adder == null) {
            adder = new LinearLayout(getContext());
            adder.setOrientation(VERTICAL);
            adder.setGravity(Gravity.CENTER);
            mainHint = new TextView(getContext());
            subHint = new TextView(getContext());
            adder.addView(mainHint);
            adder.addView(subHint);
            adder.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onImageClickListener != null) {
                        onImageClickListener.onClick(v, editors.size());
                    }
                }
            });
            addView(adder);
        }
        adder.setVisibility(show ? VISIBLE : GONE);
        grid();
    }

    public void setMainHint(String hint) {
        initPerfectCommentAdder(true);
        mainHint.setText(hint);
    }

    public void setSubHint(String hint) {
        initPerfectCommentAdder(true);
        subHint.setText(hint);
    }

    public void setHintSize(int px) {
        initPerfectCommentAdder(true);
        mainHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    public void setHintColor(int color) {
        initPerfectCommentAdder(true);
        mainHint.setTextColor(color);
    }

    public void setSubHintSize(int px) {
        initPerfectCommentAdder(true);
        subHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    public void setSubHintColor(int color) {
        initPerfectCommentAdder(true);
        subHint.setTextColor(color);
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        onImageClickListener = listener;
    }

    /** Shows these pictures (entries without a path are left out). */
    public void setEditItems(List<ImageEditor.EditResult> results) {
        editors.clear();
        if (results != null) {
            for (ImageEditor.EditResult result : results) {
                if (result != null && result.getPath() != null && !result.getPath().isEmpty()) {
                    ImageEditor editor = new ImageEditor(getContext());
                    editor.setEditResult(result);
                    editors.add(editor);
                }
            }
        }
        refreshGrid();
    }

    public List<ImageEditor> getImageEditors() {
        return editors;
    }

    /** Every picture shows its upload progress from 0. */
    public void startUploading() {
        for (ImageEditor editor : editors) {
            editor.setDisplayProgressBar(true);
            editor.updateProgress(0);
        }
    }

    private void refreshGrid() {
        GridLayout cells = grid();
        cells.removeAllViews();
        int size = getResources().getDisplayMetrics().widthPixels / (COLUMNS + 1);
        for (int i = 0; i <= editors.size(); i++) {
            final int index = i;
            View cell;
            if (i < editors.size()) {
                cell = editors.get(i);
            } else {
                TextView add = new TextView(getContext());
                add.setText("+");
                add.setTextSize(28);
                add.setGravity(Gravity.CENTER);
                add.setTextColor(Color.GRAY);
                add.setBackgroundColor(Color.parseColor("#F5F7FA"));
                cell = add;
            }
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onImageClickListener != null) {
                        onImageClickListener.onClick(v, index);
                    }
                }
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(4, 4, 4, 4);
            cells.addView(cell, params);
        }
    }
}
