/*
 * Attaches an emoji picker to an input bar. Once the layout is inflated, onFinishInflate fills the
 * R.id.ll_facechoose child with a grid and a delete key, and setEditText names the field both of
 * them act on. The grid reads FaceConversionUtil's shared list at inflate time, so getFileText
 * should have loaded it first, or the grid starts empty.
 */
package com.evsavo.app.party3.UI.view.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.tingfv.app.yidu.R;

/**
 * Input bar with an emoji panel: the child R.id.ll_facechoose gets a grid of the emoji that
 * FaceConversionUtil loaded and a delete key, both working on the EditText given by setEditText.
 * The panel starts hidden; the screen shows it from its emoji button.
 */
public class FaceRelativeLayout extends RelativeLayout {

    private EditText mEditText;

    public FaceRelativeLayout(Context context) {
        super(context);
    }

    public FaceRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FaceRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View facechoose = findViewById(R.id.ll_facechoose);
        // A layout with no container under this id, or with a non-group view there, gets no panel,
        // and the bar still works without emoji.
        if (!(facechoose instanceof ViewGroup)) {
            return;
        }
        View panel = LayoutInflater.from(getContext()).inflate(R.layout.oth_common_face_panel, (ViewGroup) facechoose, true);
        GridView grid = (GridView) panel.findViewById(R.id.face_grid);
        // Resource id 0 is passed because getView inflates each cell itself. The adapter wraps the
        // shared list rather than copying it.
        final ArrayAdapter<Emojicon> adapter = new ArrayAdapter<Emojicon>(getContext(), 0,
                FaceConversionUtil.getInstace().getEmojis()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled cells are reused, and only the emoji text changes for each position.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.oth_common_face_item, parent, false);
                }
                TextView icon = (TextView) convertView.findViewById(R.id.face_icon);
                icon.setText(getItem(position).getEmoji());
                return convertView;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // input does nothing while no EditText is set
                EmojiconsFragment.input(mEditText, adapter.getItem(position));
            }
        });
        panel.findViewById(R.id.face_delete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This needs its own guard because backspace is called directly on the field.
                if (mEditText != null) {
                    EmojiconsFragment.backspace(mEditText);
                }
            }
        });
        // The panel is hidden after it is built, so the grid is ready when the screen shows it.
        facechoose.setVisibility(View.GONE);
    }

    /**
     * This may be called before or after inflation, because the listeners read the field on each
     * click.
     */
    public void setEditText(EditText editText) {
        mEditText = editText;
    }
}
