/*
 * Detail screen that shows a pull-to-refresh list with an emoji comment box as the list footer.
 * getFooterView inflates the input layout and assigns the panel, text field and emoji button
 * fields. onActivityCreatedCallBack then wires the title bar, adapter and click handlers onto
 * those fields, so it relies on the footer being built first. Loading fills the list through
 * baseAction.update, and doHandelData hands the data back as the list.
 */
package com.evsavo.app.party3.UI;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.party3.UI.adapter.ArticleDetailsAdapter;
import com.evsavo.app.party3.UI.view.emoji.FaceConversionUtil;
import com.evsavo.app.party3.UI.view.emoji.FaceRelativeLayout;
import com.evsavo.app.party3.base.BaseListActivity;
import com.evsavo.app.party3.pulltorefrsh.PullToRefreshBase;
import com.tingfv.app.yidu.R;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseListActivity<Object> {
	private FaceRelativeLayout layout;
	private RelativeLayout facechoose;
	private EditText edMessage;
	private ImageView showEmojii;
	@Override
	public void onActivityCreatedCallBack() {
		getTitleActionBar().setTitleBar("详情");
		getTitleActionBar().setImgLeft(R.drawable.oth_icon_back, new MyOnClickListener() {
			@Override
			public void onMyClick(View v) {
				finishactivity(MessageActivity.this);
			}
		});
		commAdapter = new ArticleDetailsAdapter(this);
		// Toggles the emoji panel: a visible panel is set to GONE, which frees its space, and any
		// other state makes it visible.
		showEmojii.setOnClickListener(new MyOnClickListener() {
			
			@Override
			public void onMyClick(View v) {
				if (facechoose.getVisibility() == View.VISIBLE) {
					facechoose.setVisibility(View.GONE);
				} else {
					facechoose.setVisibility(View.VISIBLE);
				}
			}
		});
		((ArticleDetailsAdapter)commAdapter).setArticleDetailsClik(new ArticleDetailsAdapter.ArticleDetailsClik() {
			
			@Override
			public void comments(String name) {
				edMessage.setText("");
				edMessage.setHint(name);
			}
			
			@Override
			public void chckUser(Object object) {
				
			}
		});
	}

	@Override
	public void doInbackgroundCallBack() {
		List<Object> list = new ArrayList<Object>();
		// Builds a list of 30 new Object rows, with i running from 0 to 29, and hands it to
		// baseAction.update.
		for (int i = 0; i < 30; i++) {
			Object conten ;
			conten= new Object();
			list.add(conten);
		}

		baseAction.update(list);
	}

	@Override
	public void onPreExecuteCallBack() {

	}

	@Override
	public List<Object> doHandelData(Object object) {
		// Unchecked cast: object must be a List, or a ClassCastException is thrown.
		return (List<Object>) object;
	}

	@Override
	public void onItemClickCallBack(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public View getHeadView() {
		return null;
	}

	@Override
	public View getFooterView() {
		FaceConversionUtil.getInstace().getFileText(getApplication());

		View view = LayoutInflater.from(this).inflate(R.layout.oth_common_emoji_view, null);
		facechoose= (RelativeLayout) view.findViewById(R.id.ll_facechoose);
		layout = (FaceRelativeLayout) view.findViewById(R.id.FaceRelativeLayout);
		edMessage= (EditText) view.findViewById(R.id.edMessage);
		showEmojii= (ImageView) view.findViewById(R.id.showEmojii);
		// Gives edMessage to the FaceRelativeLayout so the emoji panel is tied to this field.
		layout.setEditText(edMessage);
		return view;
	}

	@Override
	public PullToRefreshBase.Mode getListViewMode() {
		return BOTH;
	}
}
