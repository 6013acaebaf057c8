/*
 * Feeds a Gallery with one cell per BaseUserEntity, each showing an editable nickname and a
 * thumbnail, and draws the cell at selectItem larger than the others. setSelectItem redraws the
 * list only when the index really changes. getView then records the photo of the selected cell in
 * selectPhoto, and getCurrentSelectPhoto returns it. Because selectPhoto is written while
 * rendering, it follows the last bind of the selected cell, not the setSelectItem call itself.
 */
package com.evsavo.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.evsavo.app.bean.BaseUserEntity;
import com.evsavo.app.util.GlideUtils;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.party3.view.ClearableEditText;
import com.tingfv.app.yidu.R;

import java.util.ArrayList;
import java.util.List;

public class galleryAdapter extends BaseAdapter {
    private List<BaseUserEntity> entities = new ArrayList<>();
    private LayoutInflater inflater;
    Context mContext;
    /**
     * Both sizes are fixed in the constructor from the given height and width; e.g. width 1080 and
     * height 1920 give small 540 x 768 and big 635 x 960 (1080/1.7 = 635.29, truncated).
     */
    final Gallery.LayoutParams SmallParams;
    final Gallery.LayoutParams BigParams;
    /**
     * Starts at 0, so the first cell is enlarged until setSelectItem picks another.
     */
    private int selectItem;
    private String selectPhoto = "";

    public galleryAdapter(List<BaseUserEntity> accessories, Context c, int height, int width) {
        this.mContext = c;
        inflater = LayoutInflater.from(mContext);
        entities = accessories;
        SmallParams = new Gallery.LayoutParams(width / 2, (int) (height / 2.5));
        BigParams = new Gallery.LayoutParams((int) (width / 1.7), (int) (height / 2.0));
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the entity; callers needing the entity must index their
        // own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setSelectItem(int selectItem) {
        if (this.selectItem != selectItem) {
            this.selectItem = selectItem;
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.activity_hospitality_item, null);
            viewHolder.et_name = (ClearableEditText) convertView.findViewById(R.id.et_name);

            viewHolder.im_hospitality = (ImageView) convertView.findViewById(R.id.im_hospitality);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final BaseUserEntity entity = entities.get(position);
        // 昵称输入框的提示语
        viewHolder.et_name.setHint("主人，请你给我取个名吧");

        if (!StringUtils.isEmpty(entity.getNickname())) {
            if (entity.getNickname().contains("(小益)")) {
                // Strips the marker from the entity itself, so the shared list is changed, not
                // only the text shown.
                entity.setNickname(entity.getNickname().replace("(小益)", ""));
            }
            viewHolder.et_name.setText(entity.getNickname());
        }

        if (!StringUtils.isEmpty(entity.getPhoto())) {
            GlideUtils.loadImageThumbnail(mContext, entity.getPhoto(), viewHolder.im_hospitality);
        }

        viewHolder.et_name.setHintTextColor(mContext.getResources().getColor(R.color.text_light));

        if (selectItem == position) {
            convertView.setLayoutParams(BigParams);
            // Only the enlarged cell writes selectPhoto, which stays "" until a selected cell with
            // a photo is bound.
            selectPhoto = entity.getPhoto();
        } else
            convertView.setLayoutParams(SmallParams);

        return convertView;
    }

    /**
     * 取得当前选中项的头像
     *
     * @return
     */
    public String getCurrentSelectPhoto() {
        return selectPhoto;
    }

    class ViewHolder {
        ClearableEditText et_name;
        ImageView im_hospitality;
    }
}
