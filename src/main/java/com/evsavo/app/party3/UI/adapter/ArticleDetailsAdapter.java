/*
 * Supplies list rows made of an avatar, a name and a content line, reusing row views through a
 * holder kept in each view's tag. Every row is filled with fixed text and a remote image rather
 * than with item data. Taps on the message area and on the avatar are forwarded to the
 * ArticleDetailsClik listener, which must be set before the first tap because the click handlers
 * call it directly.
 */
package com.evsavo.app.party3.UI.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsavo.app.party3.base.BaseCommAdapter;
import com.evsavo.app.party3.utils.LoadingImages;
import com.tingfv.app.yidu.R;

/**
 * 评价adapter【作废】
 */
@Deprecated
public class ArticleDetailsAdapter extends BaseCommAdapter<Object> {

    private LayoutInflater inflater;
    private Context mContext;

    /**
     * The context is kept as well as the inflater because getView needs it to read a dimension
     * resource for the image size.
     */
    public ArticleDetailsAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        mContext = context;

    }

    /**
     * Receives every row tap; it can be assigned directly or through setArticleDetailsClik.
     */
    public ArticleDetailsClik articleDetailsClik;

    /**
     * chckUser is called for avatar taps; comments is called for taps on the message area and
     * receives text built from the row position.
     */
    public interface ArticleDetailsClik {
        void chckUser(Object obj);

        void comments(String uid);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means a fresh row: inflate it and cache its child views in a holder
        // stored as the tag, so recycled rows skip the findViewById lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.oth_common_article_details_item, null);
            viewHolder.userImg = (ImageView) convertView.findViewById(R.id.userImg);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.content = (TextView) convertView.findViewById(R.id.content);
            viewHolder.line_message = (LinearLayout) convertView.findViewById(R.id.line_message);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The pixel size of the size_40 dimension is passed so the loader receives the avatar's
        // display size.
        LoadingImages.getInstance().loadingImages("http://pic.baomihua.com/photos/201110/m_6_634546490868593750_15193389.jpg", viewHolder.userImg, mContext.getResources().getDimensionPixelSize(R.dimen.size_40));

        viewHolder.name.setText("等待" + position);
        viewHolder.content.setText("阿斯达饿我完成是的是我  的发饿d 饿发发发发发的的的的是是是");


        //评论
        viewHolder.line_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                articleDetailsClik.comments("等待" + position);

            }
        });
        //查看用户
        viewHolder.userImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                articleDetailsClik.chckUser(new Object());
            }
        });

        return convertView;
    }


    public void setArticleDetailsClik(ArticleDetailsClik articleDetailsClik) {
        this.articleDetailsClik = articleDetailsClik;
    }

    private final class ViewHolder {

        private LinearLayout line_message;
        private ImageView userImg;
        private TextView name;
        private TextView content;


    }
}
