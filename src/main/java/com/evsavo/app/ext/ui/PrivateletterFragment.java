/*
 * Shows the private-letter screen as a fragment whose own header replaces the host activity's
 * title bar. onViewCreated wires a back button, a compose button that opens PersonalLetterDialog,
 * and two rows that open the mailbox at different positions through the shared onClick. An overlay
 * mask is shown while the static MainFrameActivity.firstStartPrivateLetter is true. Tapping the
 * mask or destroying the fragment clears that flag, so later instances skip the mask.
 */
package com.evsavo.app.ext.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.evsavo.app.AppManager;
import com.evsavo.app.core.BaseFragment;
import com.evsavo.app.ext.MainFrameActivity;
import com.evsavo.app.im.widget.PersonalLetterDialog;
import com.evsavo.app.util.EventUtils;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

public class PrivateletterFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Bound from rl_mask by the injector and used only by displayMask, which needs it set before
     * it runs.
     */
    @InjectView(R.id.rl_mask)
    View mRlMask;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_private_letter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host activity's title bar is hidden because this layout carries its own tvTitle,
        // imgLeft and imgRight2 header.
        getActivity().findViewById(R.id.titleBar).setVisibility(View.GONE);
        view.findViewById(R.id.ll_inbox).setOnClickListener(this);
        view.findViewById(R.id.ll_send_mail).setOnClickListener(this);

        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("私信");

        ImageView imgLeft = (ImageView) view.findViewById(R.id.imgLeft);
        imgLeft.setVisibility(View.VISIBLE);
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastDoubleClick guards each handler here, so a quick second tap does not
                // finish the activity twice or open a second dialog.
                if (!EventUtils.isFastDoubleClick()) {
                    AppManager.getAppManager().finishActivity(getActivity());
                }
            }
        });

        ImageView imgRight2 = (ImageView) view.findViewById(R.id.imgRight2);
        imgRight2.setVisibility(View.VISIBLE);
        imgRight2.setImageResource(R.drawable.ic_write_letters);
        imgRight2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!EventUtils.isFastDoubleClick()) {
                    PersonalLetterDialog dialog = new PersonalLetterDialog(v.getContext());
                    dialog.show();
                }
            }
        });

        if(MainFrameActivity.firstStartPrivateLetter){
            displayMask();
        }
    }

    private void displayMask() {
        mRlMask.setVisibility(View.VISIBLE);
        mRlMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRlMask.setVisibility(View.GONE);
                MainFrameActivity.firstStartPrivateLetter = false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Position 0 opens the mailbox for the inbox row and 1 for the send-mail row; clicks from
        // any other view fall through the switch unhandled.
        if (!EventUtils.isFastDoubleClick()) {
            switch (view.getId()) {
                case R.id.ll_inbox:
                    UIHelper2.showMailbox(getActivity(), 0);
                    break;
                case R.id.ll_send_mail:
                    UIHelper2.showMailbox(getActivity(), 1);
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Clearing the flag here means the mask is not shown again even if the user left without
        // tapping it.
        MainFrameActivity.firstStartPrivateLetter = false;
        super.onDestroy();
    }
}
