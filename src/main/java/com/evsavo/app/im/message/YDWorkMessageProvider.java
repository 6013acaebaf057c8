/*
 * Renders a shared-work chat message as a bubble with a title and an optional banner image, and
 * opens that work's detail screen when tapped. newView builds the row and stores a ViewHolder with
 * its three views as the tag. bindView reads that holder back to choose the bubble background by
 * sender and fill in the title and image. onItemClick opens the detail screen with arguments
 * chosen by the message type.
 */
package com.evsavo.app.im.message;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsavo.app.AppContext;
import com.evsavo.app.im.activity.RongCloudActivity;
import com.evsavo.app.util.EventUtils;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.UIHelper2;
import com.evsavo.app.widget.BannerView;
import com.tingfv.app.yidu.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = YDWorkMessage.class, showPortrait = true,
		centerInHorizontal = false, showProgress = false,hide = false)
public class YDWorkMessageProvider extends IContainerItemProvider.MessageProvider<YDWorkMessage> {

	@Override
	public void bindView(View v, int position, YDWorkMessage content, UIMessage message) {
		ViewHolder viewHolder = (ViewHolder) v.getTag();

		// Same sender test as the red-packet providers; a non-numeric sender id throws
		// NumberFormatException here.
		if (AppContext.getInstance().getLoginUid()
				== Integer.valueOf(message.getSenderUserId())) {
			viewHolder.ll_imglist.setBackgroundResource(R.drawable.rc_ic_bubble_no_right_white);
		} else {
			viewHolder.ll_imglist.setBackgroundResource(io.rong.imkit.R.drawable.rc_ic_bubble_white);
		}
		if (content!=null) {
			// An empty or null title falls back to a string resource, so the text view always gets
			// a value when content is present.
			if (!TextUtils.isEmpty(content.getTitle())) {
				viewHolder.contentTextView.setText(content.getTitle());
			} else {
				viewHolder.contentTextView.setText(R.string.share_title);
			}
			if(!TextUtils.isEmpty(content.getThumbUrl())){
				viewHolder.imgView.setBannerUrl(content.getThumbUrl());
			}

		}
	}

	@Override
	public View newView(Context context, ViewGroup group) {
		View view = LayoutInflater.from(context).inflate(R.layout.im_message_item_work, group, false);

		ViewHolder viewHolder = new ViewHolder();
		viewHolder.imgView = (BannerView) view.findViewById(R.id.banner_view);
		viewHolder.contentTextView = (TextView) view.findViewById(R.id.tv_wb);
		viewHolder.ll_imglist = (LinearLayout) view.findViewById(R.id.ll_imglist);
		view.setTag(viewHolder);

		return view;
	}

	@Override
	public Spannable getContentSummary(YDWorkMessage data) {
		// An empty title gives a generic recommendation line; otherwise the title is appended
		// after a bracketed label.
		if(StringUtils.isEmpty(data.getTitle())){
			return new SpannableString("为您推荐了一份作品");
		}
		return new SpannableString("[作品消息]" + data.getTitle());
	}

	@Override
	public void onItemClick(View view, int position, YDWorkMessage content, UIMessage message) {
		if(!EventUtils.isFastDoubleClick()){
			// The type is compared as the string "4", so a null type takes the else branch. Type
			// "4" calls the overload that takes a source name and false; any other type calls the
			// one that takes -1 and true.
			if("4".equals(content.getType())){
				UIHelper2.showWorksDetails(view.getContext(), content.getWorkId(), RongCloudActivity.class.getSimpleName(), "YDWorkMessageProvider",false);
			}else{
				UIHelper2.showWorksDetails(view.getContext(), content.getWorkId(), RongCloudActivity.class.getSimpleName(), -1,true );
			}
		}
	}

	@Override
	public void onItemLongClick(View view, int position, YDWorkMessage content, UIMessage message) {

	}


	/**
	 * Caches the three child views of the row so bindView does not look them up again.
	 */
	class ViewHolder {
		TextView contentTextView;
		BannerView imgView;
		LinearLayout ll_imglist;
	}
}
