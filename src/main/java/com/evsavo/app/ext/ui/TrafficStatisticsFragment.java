/*
 * Shows how many bytes this app's own uid has received and sent, converted to megabytes.
 * onCreateView inflates the layout, binds the two labels and then calls statistics. Any exception
 * there is only printed, so the view is still returned, with the labels unfilled.
 */
package com.evsavo.app.ext.ui;

import android.net.TrafficStats;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evsavo.app.ext.core.base.BaseExtFragment;
import com.tingfv.app.yidu.R;

public class TrafficStatisticsFragment extends BaseExtFragment {

    @InjectView(R.id.txt_accept_count)
    TextView txtAcceptCount;
    @InjectView(R.id.txt_send_count)
    TextView txtSendCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_traffic_statistics, container, false);
        ButterKnife.inject(this, view);

        try {
            statistics(android.os.Process.myUid());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    private void statistics(int uid) {
        long rev;
        long trans;
        // TrafficStats returns UNSUPPORTED when per-uid counts are unavailable, and that case is
        // shown as 0 rather than the sentinel value.
        if (TrafficStats.getUidRxBytes(uid) == TrafficStats.UNSUPPORTED) {
            rev = 0;
        } else {
            rev = (TrafficStats.getUidRxBytes(uid));
        }
        if (TrafficStats.getUidTxBytes(uid) == TrafficStats.UNSUPPORTED) {
            trans = 0;
        } else {
            trans = (TrafficStats.getUidTxBytes(uid));
        }

        // Multiplying twice by about 1/1024 turns bytes into megabytes, so 1048576 bytes prints
        // roughly 1.00008MB. The double is concatenated without rounding.
        txtAcceptCount.setText("总接收量：" + rev * 0.0009766 * 0.0009766 + "MB");
        txtSendCount.setText("总发送量：" + trans * 0.0009766 * 0.0009766 + "MB");
    }
}
