/*
 * Binds each GroupMemterModel to a list_discussion_item row by setting the row's discussion-name
 * text to the model's group name. The layout id and data list are passed up to CommonAdapter in
 * the constructor.
 */
package com.evsavo.app.adapter;

import android.content.Context;

import com.evsavo.app.bean.GroupMemterModel;
import com.evsavo.app.core.CommonAdapter;
import com.evsavo.app.core.ViewHolder;
import com.tingfv.app.yidu.R;

import java.util.List;

public class DiscussionAdapter extends CommonAdapter<GroupMemterModel>
{
    public DiscussionAdapter(Context pContext, List<GroupMemterModel> datas)
    {
        super(pContext, R.layout.list_discussion_item, datas);
    }

    @Override
    public void convert(ViewHolder holder, final GroupMemterModel groupMemterModel)
    {
        holder.setText(R.id.txt_discussion_name, groupMemterModel.getGroupName());
    }
}
