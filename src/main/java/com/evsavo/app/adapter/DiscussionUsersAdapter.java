/*
 * Fills member cells for a group, where two special entries stand for add and remove actions.
 * convert picks one of three looks: an add icon, a subtract icon, or the member's nickname and
 * avatar thumbnail. A delete badge is shown while delete status is on, for every member except the
 * logged-in user.
 */
package com.evsavo.app.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.evsavo.app.AppContext;
import com.evsavo.app.bean.GroupUserInfoModel;
import com.evsavo.app.core.CommonAdapter;
import com.evsavo.app.core.ViewHolder;
import com.evsavo.app.util.BizCommonUtils;
import com.evsavo.app.util.GlideUtils;
import com.tingfv.app.yidu.R;

import java.util.List;

public class DiscussionUsersAdapter extends CommonAdapter<GroupUserInfoModel> {

    public DiscussionUsersAdapter(Context pContext, List<GroupUserInfoModel> datas) {
        super(pContext, R.layout.list_group_user_item, datas);
    }

    @Override
    public void convert(ViewHolder holder, final GroupUserInfoModel groupInfoModel) {

        final ImageView imgHeader = (ImageView) holder.getView(R.id.img_header);
        // Both special entries hide the name and the delete badge and show a fixed drawable
        // instead of a loaded avatar. Every branch sets each view's visibility, so reused cells
        // don't keep another entry's state.
        if (groupInfoModel.isNewItem()) {
            holder.setVisible(R.id.txt_nike_name, false);
            holder.setVisible(R.id.img_delete, false);
            imgHeader.setImageResource(R.drawable.oth_group_add);
        } else if (groupInfoModel.isDeleteItem()) {
            holder.setVisible(R.id.txt_nike_name, false);
            holder.setVisible(R.id.img_delete, false);
            imgHeader.setImageResource(R.drawable.oth_group_subtract);
        } else {
            holder.setVisible(R.id.txt_nike_name, true);

            // The logged-in user's uid is turned into a string for the comparison. For example,
            // with uid 42, a member whose userId is "42" gets no badge, while every other member
            // in delete status gets one.
            if (groupInfoModel.isDeleteStatus()
                    && !groupInfoModel.getUserId().equals(AppContext.getInstance().getLoginUser().getUid() + "") )
            {
                holder.setVisible(R.id.img_delete, true);
            } else
                holder.setVisible(R.id.img_delete, false);

            holder.setText(R.id.txt_nike_name, groupInfoModel.getNickname());
            // The photo URL is formatted for a 120 by 120 size before the thumbnail is loaded.
            GlideUtils.loadImageThumbnail(imgHeader.getContext(),
                    BizCommonUtils.fomartImageUrl(groupInfoModel.getPhoto(), 120, 120),
                    imgHeader);
        }
    }
}
