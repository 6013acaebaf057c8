/*
 * Shares one item to IM friends as a custom private message. onCreate reads the item type, title,
 * text, thumbnail, id, price and media link from Intent extras. Tapping the share_yx button opens
 * a friend list through UIHelper, and the cancel button closes the screen. When a result with code
 * 15 returns, the selected friend ids are split and one message is sent per friend through RongIM,
 * with the message class chosen by the share type. Empty titles and descriptions fall back to the
 * two default strings.
 */
package com.evsavo.app.ext.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evsavo.app.ext.core.base.BaseExtActivity;
import com.evsavo.app.im.message.YDJoyMessage;
import com.evsavo.app.im.message.YDMarketMessage;
import com.evsavo.app.im.message.YDWorkMessage;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.UIHelper;
import com.tingfv.app.yidu.R;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

@Deprecated
public class ShareFriendsActivity extends BaseExtActivity implements View.OnClickListener {

	/**
	 * Share type values are read from EXTRA_SHARE_TYPE, and they choose which message class
	 * onActivityResult builds.
	 */
	public static final int MARKET = 0;
	public static final int VIDOE = 1;
	public static final int JOKE = 2;
	public static final int PICTURE = 3;
	public static final int PICTURE_TEXT = 4;

	public final String DEFUALT_SHARE_TITLE = "益想天开，无限精彩";
	public final String DEFUALT_SHARE_CONTENT = "查看更多内容，尽在益想天开APP";

	@InjectView(R.id.share_wx_button)
	LinearLayout shareWxButton;
	@InjectView(R.id.share_pyq_button)
	LinearLayout sharePyqButton;
	@InjectView(R.id.share_wb_button)
	LinearLayout shareWbButton;
	@InjectView(R.id.share_qq_button)
	LinearLayout shareQqButton;
	@InjectView(R.id.share_yx_button)
	LinearLayout shareYxButton;
	@InjectView(R.id.btn_cancel)
	ImageView btnCancel;

	/**
	 * The type defaults to MARKET when the Intent carries none.
	 */
	private int mShareType = MARKET;

	private String mShareTitle = "";
	private String mShareContent = "";
	private String mShareUrl = "";
	private String mShareThumbUrl = "";

	private String mMarketId = "";
	private String mMarketPrice = "";
	private String mMediaUrl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.share_friends_activity);
		ButterKnife.inject(this);

		mShareType = getIntent().getIntExtra("EXTRA_SHARE_TYPE", MARKET);

		// getStringExtra yields null for a missing key, which replaces the "" defaults. Title and
		// content go through StringUtils.isEmpty before use, while the other fields are passed on
		// as read.
		mShareTitle = getIntent().getStringExtra("EXTRA_SHARE_TITLE");
		mShareContent = getIntent().getStringExtra("EXTRA_SHARE_CONTENT");
		mShareUrl = getIntent().getStringExtra("EXTRA_SHARE_URL");
		mShareThumbUrl = getIntent().getStringExtra("EXTRA_THUMB_URL");
		mMarketId = getIntent().getStringExtra("EXTRA_MARKET_ID");
		mMarketPrice = getIntent().getStringExtra("EXTRA_MARKET_PRICE");
		mMediaUrl = getIntent().getStringExtra("EXTRA_MEDIA_URL");

		initShareSDK();

		shareWxButton.setOnClickListener(this);
		sharePyqButton.setOnClickListener(this);
		shareWbButton.setOnClickListener(this);
		shareQqButton.setOnClickListener(this);
		shareYxButton.setOnClickListener(this);
		btnCancel.setOnClickListener(this);

	}

	private void initShareSDK() {
	}

	/**
	 * 回调分享
	 *
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Only result code 15 is handled, and the request code is not checked.
		if (resultCode == 15) {
			if (data != null) {
				String retid = data.getStringExtra("RETIDS");
				// The ids arrive as one pipe-separated string, and the pipe is escaped because
				// split takes a regex. For example, "u1|u2" gives ["u1","u2"] and two messages.
				String[] ids = retid.split("\\|");

				// MARKET sends a YDMarketMessage carrying mMarketId and the price.
				if (mShareType == MARKET) {

					for (int i = 0; i < ids.length; i++) {
						YDMarketMessage myTextMessage = new YDMarketMessage();

						myTextMessage.setObjID(mMarketId);
						myTextMessage.setTitle(!StringUtils.isEmpty(mShareTitle) ? mShareTitle : DEFUALT_SHARE_TITLE);
						myTextMessage.setDesc(!StringUtils.isEmpty(mShareContent) ? mShareContent : DEFUALT_SHARE_CONTENT);
						myTextMessage.setThumbUrl(mShareThumbUrl);
						myTextMessage.setPrice(mMarketPrice);

						// Each message goes to a private conversation whose target is that friend
						// id.
						RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, ids[i], myTextMessage, "", "", null, null);
					}
				} else if (mShareType == VIDOE) {
					for (int i = 0; i < ids.length; i++) {
						YDJoyMessage myTextMessage = new YDJoyMessage();

						myTextMessage.setJoyType(mShareType==VIDOE?1:3);
						myTextMessage.setTitle(!StringUtils.isEmpty(mShareTitle) ? mShareTitle : DEFUALT_SHARE_TITLE);
						myTextMessage.setDesc(!StringUtils.isEmpty(mShareContent) ? mShareContent : DEFUALT_SHARE_CONTENT);
						myTextMessage.setThumbUrl(mShareThumbUrl);
						if(mShareType==VIDOE){
							myTextMessage.setMediaUrl(mMediaUrl);
						}

						RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, ids[i], myTextMessage, "", "", null, null);
					}
				} else if (mShareType == PICTURE || mShareType == PICTURE_TEXT || mShareType == JOKE) {
					for (int i = 0; i < ids.length; i++) {
						YDWorkMessage myTextMessage = new YDWorkMessage();

						myTextMessage.setTitle(!StringUtils.isEmpty(mShareTitle) ? mShareTitle : DEFUALT_SHARE_TITLE);
						myTextMessage.setDesc(!StringUtils.isEmpty(mShareContent) ? mShareContent : DEFUALT_SHARE_CONTENT);
						myTextMessage.setThumbUrl(mShareThumbUrl);
						myTextMessage.setWorkId(mMarketId);

						RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, ids[i], myTextMessage, "", "", null, null);
					}
				}

			}
			toast("分享成功");
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.share_yx_button:
				// The share_yx button opens the friend list through UIHelper, passing 16 and an
				// empty string.
				UIHelper.showShareFriendList(this, 16, "");
				break;
			case R.id.btn_cancel:
				finish();
				break;
		}
	}

}
