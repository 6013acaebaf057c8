/*
 * Test entry screen that opens other screens of the app. onCreate inflates the layout and
 * registers this activity as the click listener of five buttons; clicks then reach onMyClick,
 * which maps the clicked view's id to one target screen and starts it through launcherActivity
 * with a null third argument.
 */
package com.evsavo.app.party3.UI;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.evsavo.app.party3.base.BaseActivity;
import com.tingfv.app.yidu.R;

/**
 * 测试入口，跳转到各个页面
 * 
 */
@Deprecated
public class MainActivity extends BaseActivity {
	
	private Button btnPicturesReleased,btnRichTextReleased,groupInfo,btnChat,btnArticleDetails;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oth_activity_main);
		btnPicturesReleased= (Button) findViewById(R.id.btnPicturesReleased);
		btnPicturesReleased.setOnClickListener(this);
		btnRichTextReleased= (Button) findViewById(R.id.btnRichTextReleased);
		btnRichTextReleased.setOnClickListener(this);
		groupInfo= (Button) findViewById(R.id.groupInfo);
		groupInfo.setOnClickListener(this);
		btnChat= (Button) findViewById(R.id.btnChat);
		btnChat.setOnClickListener(this);
		btnArticleDetails= (Button) findViewById(R.id.btnArticleDetails);
		btnArticleDetails.setOnClickListener(this);
		
		
	}

	@Override
	public void onMyClick(View v) {
		// Each case matches one button bound in onCreate, so a new button needs both a lookup
		// there and a case here, or its clicks fall to default and do nothing.
		switch (v.getId()) {
		case R.id.btnPicturesReleased:
			launcherActivity(this, PicturesReleasedActivity.class,null);
			break;
		case R.id.btnRichTextReleased:
			launcherActivity(this, RichTextReleasedActivity.class,null);
			break;
		case R.id.groupInfo:
			launcherActivity(this, GroupInfoActivity.class,null);
			break;
		case R.id.btnChat:
			launcherActivity(this, ChatDetailsActivity.class,null);
			break;
		case R.id.btnArticleDetails:
			launcherActivity(this, ArticleDetailsActivity.class,null);
			break;
		default:
			break;
		}
		
	}
}
