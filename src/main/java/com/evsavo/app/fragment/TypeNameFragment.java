/*
 * Lets the user choose a type name from a fixed grid of eight labels or by typing one. The result
 * is posted as a TypeChoiceEvent and the host activity is closed. The grid is filled in
 * onViewCreated through TypeNameAdapter, whose TypeName() supplies the grid choice, and the
 * activity's tvRight2 serves as the confirm button.
 */
package com.evsavo.app.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.InjectView;

import com.evsavo.app.adapter.TypeNameAdapter;
import com.evsavo.app.core.BaseFragment;
import com.evsavo.app.ext.event.TypeChoiceEvent;
import com.evsavo.app.party3.utils.ToastUtil;
import com.tingfv.app.yidu.R;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;

public class TypeNameFragment extends BaseFragment {

    ArrayList<String> mList;
    @InjectView(R.id.mGridView)//找Gridview控件
    GridView mGridView;
    @InjectView(R.id.edType)
    EditText edType;

    String[] types = {"美食", "创意", "颜值", "漫画", "音乐", "搞笑", "摄影", "图趣"};
    TypeNameAdapter mAdapte;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView txtRight = (TextView) getActivity().findViewById(R.id.tvRight2);
        txtRight.setText("确定");
        txtRight.setVisibility(View.VISIBLE);
        txtRight.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String ed = edType.getText().toString();
                // The tap is rejected only when both the typed text and the grid choice are empty.
                if ("".equals(ed) && "".equals(mAdapte.TypeName())) {
                    ToastUtil.showCustomToast("不可为空");
                } else {
                    String type = "";
                    type=mAdapte.TypeName();
                    // When both are set, the grid choice is cleared so the typed text wins: grid
                    // "X" with typed "Y" posts "Y". When only one is set, the other is "" and the
                    // concatenation is that value alone.
                    if(!"".equals(ed) && !"".equals(mAdapte.TypeName())){
                        type="";
                    }
                    EventBus.getDefault().post(new TypeChoiceEvent(type+ed));
                    getActivity().finish();
                }
            }
        });


        // The array is copied into a list for the adapter.
        mList = new ArrayList<String>();
        for (int i = 0; i < types.length; i++) {
            mList.add(types[i]);
        }
        mAdapte = new TypeNameAdapter(mList, getActivity());
        mGridView.setAdapter(mAdapte);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_type_name;
    }

}
