// Stand-in for cube-sdk's LoadMoreGridViewContainer: the served cube-sdk 1.0.44 has this class
// without loadMoreError(int, String), which the app's grid screens call. This copy replaces the
// library's class in the build and adds that method.
package in.srain.cube.views.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import in.srain.cube.R;
import in.srain.cube.views.GridViewWithHeaderAndFooter;

public class LoadMoreGridViewContainer extends LoadMoreContainerBase {

    private GridViewWithHeaderAndFooter mGridView;
    private View mFooterView;

    public LoadMoreGridViewContainer(Context context) {
        super(context);
    }

    public LoadMoreGridViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setLoadMoreView(View view) {
        super.setLoadMoreView(view);
        mFooterView = view;
    }

    @Override
    protected void addFooterView(View view) {
        mGridView.addFooterView(view);
    }

    @Override
    protected void removeFooterView(View view) {
        mGridView.removeFooterView(view);
    }

    @Override
    protected AbsListView retrieveAbsListView() {
        mGridView = (GridViewWithHeaderAndFooter) getChildAt(0);
        return mGridView;
    }

    /** As LoadMoreListViewContainer.loadMoreError. */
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
