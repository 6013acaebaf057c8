/*
 * Shows a finished-transfer screen by inflating its layout and binding txtPrompt. It also shows
 * the host activity's tvRight2 as a done button that finishes the activity and writes the amount
 * from the arguments into the prompt.
 */
package com.evsavo.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evsavo.app.AppManager;
import com.evsavo.app.base.BaseFragment;
import com.tingfv.app.yidu.R;

/**
 * CompleteWithdrawalsFragment 完成提现
 */
@Deprecated
public class CompleteWithdrawalsFragment extends BaseFragment {

    public static final String EXTRA_MONEY = "extra_money";
    @InjectView(R.id.txt_prompt)
    TextView txtPrompt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_complete_withdrawals, container, false);
        ButterKnife.inject(this, view);
        // tvRight2 is looked up in the host activity, not in this fragment's view, so the activity
        // layout must contain it.
        TextView tvRight2 = (TextView) getActivity().findViewById(R.id.tvRight2);
        tvRight2.setVisibility(View.VISIBLE);
        tvRight2.setText("完成");
        tvRight2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity(getActivity());
            }
        });

        // getDouble gives 0.0 when the key is absent; string concatenation prints the value as
        // Java does, e.g. 12.5 as "12.5" and 100 as "100.0".
        double money = getArguments().getDouble(EXTRA_MONEY);

        txtPrompt.setText("成功转出" + money + "元至现金账户。");
        return view;
    }


}
