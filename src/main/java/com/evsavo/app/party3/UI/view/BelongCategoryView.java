/*
 * Shows a non-cancelable dialog with a grid of category labels, lets the user select one, and
 * reports the chosen label to a TypeOnClickListener when the confirm button is tapped. The
 * constructor picks the label set, initView inflates the layout into the dialog, and showDiaolge
 * fills the grid, wires the listeners and shows the dialog. Picking the entry 其他 instead opens
 * EditTypeActivity for a result and closes the dialog without calling the listener.
 */
package com.evsavo.app.party3.UI.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsavo.app.party3.UI.EditTypeActivity;
import com.evsavo.app.party3.UI.adapter.BelongCategoryAdapter;
import com.evsavo.app.party3.UI.model.BelongCategoryModel;
import com.tingfv.app.yidu.R;

import java.util.ArrayList;
import java.util.List;

public class BelongCategoryView extends Dialog {

    private Context mContext;

    private GridView gridView;

    private ImageView close;
    private TextView determine;

    private BelongCategoryAdapter belongCategoryAdapter;

    /**
     * Holds the label last picked in the grid. It starts empty, so confirming without a pick
     * reports an empty string, and it is not reset between showings.
     */
    private String type = "";

    /**
     * These constructor flags choose the label set, and any value other than YXTK gets the longer
     * list.
     */
    public final static int YXTK = 0;
    public final static int MARKET = 1;

    private String[] types;

    /**
     * initView runs before mContext is assigned, so it may only use its context argument. YXTK
     * gives nine labels and any other value gives fifteen, and both lists end with 其他.
     */
    public BelongCategoryView(Context context, int mUseType) {
        super(context);
        initView(context);
        mContext = context;
        if (mUseType == YXTK) {
            types = new String[]{"美食", "创意", "颜值", "漫画", "音乐", "搞笑", "摄影", "图趣", "其他"};
        } else {
            types = new String[]{"服饰", "美食", "旅游", "美妆", "游戏", "技能", "数码", "娱乐", "汽车", "跨境", "养生", "房产", "百货", "定制", "其他"};
        }

    }

    public void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.oth_common_type_diaolge, null);
        close = (ImageView) view.findViewById(R.id.close);
        gridView = (GridView) view.findViewById(R.id.gridView);
        determine = (TextView) view.findViewById(R.id.determine);

        //将布局设置给Dialog
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.addContentView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Builds a fresh model list and adapter on every call, so an earlier grid selection is cleared
     * while the stored type is kept. Because of setCancelable(false), the back key does not close
     * the dialog; only close, confirm or the 其他 entry do.
     */
    public void showDiaolge() {
        List<BelongCategoryModel> list = new ArrayList<BelongCategoryModel>();
        for (int i = 0; i < types.length; i++) {
            BelongCategoryModel belongCategoryModel = new BelongCategoryModel();
            belongCategoryModel.setTitle(types[i]);
            list.add(belongCategoryModel);
        }

        belongCategoryAdapter = new BelongCategoryAdapter(getContext());
        gridView.setAdapter(belongCategoryAdapter);
        belongCategoryAdapter.setList(list);

        setCancelable(false);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every flag and then sets the tapped one, keeping a single selection.
                // Tapping index 3 after index 1 leaves only index 3 marked.
                for (int i = 0; i < belongCategoryAdapter.getListData().size(); i++) {
                    belongCategoryAdapter.getListData().get(i).setSelect(false);
                }
                belongCategoryAdapter.getListData().get(position).setSelect(true);
                belongCategoryAdapter.notifyDataSetChanged();

                if (belongCategoryAdapter.getListData().get(position).getTitle().equals("其他")) {
                    // mContext must be an Activity for this cast. The result comes back to that
                    // Activity with request code 2, not through this dialog.
                    Intent intent = new Intent(mContext, EditTypeActivity.class);
                    ((Activity) mContext).startActivityForResult(intent, 2);
                    ((Activity) mContext).overridePendingTransition(R.anim.oth_push_left_in,R.anim.oth_push_out);
                    dismiss();
                } else {
                    type = belongCategoryAdapter.getListData().get(position).getTitle();
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BelongCategoryView.this.dismiss();
                // typeOnClickListener must be set before confirm is tapped, since it is called
                // without a null check. It runs after the dialog is dismissed.
                typeOnClickListener.getType(type);
            }
        });
        show();
    }

    public interface TypeOnClickListener {
        public void getType(String type);
    }

    public TypeOnClickListener typeOnClickListener;

    public void setTypeOnClickListener(TypeOnClickListener typeOnClickListener) {
        this.typeOnClickListener = typeOnClickListener;
    }
}
