// Stand-in for cube-sdk's LoadMoreListViewContainer: the served cube-sdk 1.0.44 has this class
// without loadMoreError(int, String), which the app's list screens call. This copy replaces the
// library's class in the build and adds that method.
package in.srain.cube.views.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import in.srain.cube.R;

public class LoadMoreListViewContainer extends LoadMoreContainerBase {

    private ListView mListView;
    private View mFooterView;

    public LoadMoreListViewContainer(Context context) {
        super(context);
    }

    public LoadMoreListViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setLoadMoreView(View view) {
        super.setLoadMoreView(view);
        mFooterView = view;
    }

    @Override
    protected void addFooterView(View view) {
        mListView.addFooterView(view);
    }

    @Override
    protected void removeFooterView(View view) {
        mListView.removeFooterView(view);
    }

    @Override
    protected AbsListView retrieveAbsListView() {
        mListView = (ListView) getChildAt(0);
        return mListView;
    }

    /**
     * A page failed to load: loading stops with more still to come, so the next scroll or tap
     * on the footer loads again, and the footer shows the message.
     */
    public void loadMoreError(int errorCode, String errorMessage) {
        loadMoreFinish(false, true);
        if (mFooterView != null) {
            TextView textView = (TextView) mFooterView.findViewById(R.id.cube_views_load_more_default_footer_text_view);
            if (textView != null) {
                textView.setText(errorMessage);
            }
        }
    }
}
