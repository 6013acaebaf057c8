/*
 * Displays a title and a body text passed in through the fragment's arguments. onCreateView
 * inflates fragment_joke_view, binds the two TextViews, reads EXTRA_TITLE and EXTRA_CONTENT, and
 * puts them into the views.
 */
package com.evsavo.app.ext.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evsavo.app.ext.core.base.BaseExtFragment;
import com.tingfv.app.yidu.R;

public class JokeViewFragment extends BaseExtFragment {

    @InjectView(R.id.txt_title)
    TextView txtTitle;
    @InjectView(R.id.txt_content)
    TextView txtContent;
    private String mTitle = "";
    private String mContent = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_joke_view, container, false);
        // Binding must come before the setText calls, because txtTitle and txtContent stay null
        // until then.
        ButterKnife.inject(this, view);

        // Arguments must be set before the view is created. The "" defaults are overwritten by
        // whatever the bundle holds, including null for a missing key.
        mTitle = getArguments().getString("EXTRA_TITLE");
        mContent = getArguments().getString("EXTRA_CONTENT");

        txtTitle.setText(mTitle);
        txtContent.setText(mContent);

        return view;
    }
}
