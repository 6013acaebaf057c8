/*
 * Adapter on the Rong IM kit's BaseAdapter that shows UIMessage rows by handing each row to the
 * message provider registered for its content class. newView inflates a row holding a
 * ProviderContainerView and keeps it in a ViewHolder tag. bindView inflates the provider's view
 * into that container and lets the provider bind it. It then applies a robot background for three
 * custom message types and routes clicks back to the provider.
 */
package com.evsavo.app.im.robot.robot;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evsavo.app.im.message.YDJoyMessage;
import com.evsavo.app.im.message.YDJoyMessageProvider;
import com.evsavo.app.im.message.YDMarketMessage;
import com.evsavo.app.im.message.YDMarketMessageProvider;
import com.evsavo.app.im.message.YDProductMessage;
import com.evsavo.app.im.message.YDProductMessageProvider;
import com.evsavo.app.interf.MyOnClickListener;
import com.tingfv.app.yidu.R;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.ProviderContainerView;
import io.rong.imkit.widget.adapter.BaseAdapter;
import io.rong.imkit.widget.provider.IContainerItemProvider;

public class RCMessageListAdapter extends BaseAdapter<UIMessage> {

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so item ids do not tell rows apart.
        return 0;
    }

    Context mContext;

    LayoutInflater mLayoutInflater;

    public RCMessageListAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    protected View newView(Context context, final int position, ViewGroup viewGroup) {
        final View view = mLayoutInflater.inflate(R.layout.list_rc_message_item, null);
        ViewHolder holder = new ViewHolder();
        holder.rcContent = (ProviderContainerView) view.findViewById(R.id.rc_content);
        view.setTag(holder);
        return view;
    }

    /**
     * 绑定消息视图
     *
     * @param view 待绑定的消息项视图
     * @param position 待绑定的消息项所在的列表的位置，头部位置为0，依次加1。
     * @param message 待绑定的消息实体。
     */
    @Override
    protected void bindView(View view, final int position, final UIMessage message) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // Looks up the provider by the content's runtime class, so each content type shown here
        // needs a registered message template.
        final IContainerItemProvider.MessageProvider provider = RongContext.getInstance().getMessageTemplate(message.getContent().getClass());
        final View containerView = holder.rcContent.inflate(provider);
        provider.bindView(containerView, position, message);
        // The casts rely on the provider registered for each of these content classes being that
        // class's own provider. This step runs after provider.bindView, so its change is applied
        // last.
        if(message.getContent() instanceof YDJoyMessage){
            ((YDJoyMessageProvider)provider).changeBackgroundByRobot(containerView);
        }else if(message.getContent() instanceof  YDMarketMessage){
            ((YDMarketMessageProvider)provider).changeBackgroundByRobot(containerView);
        }else if(message.getContent() instanceof  YDProductMessage){
            ((YDProductMessageProvider)provider).changeBackgroundByRobot(containerView);
        }
        // The listener is replaced on every bind, so a reused row always forwards clicks for the
        // message it currently shows.
        holder.rcContent.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                provider.onItemClick(containerView, position, message.getContent(), message);
            }
        });
    }

    class ViewHolder {
        ProviderContainerView rcContent;

    }

}
