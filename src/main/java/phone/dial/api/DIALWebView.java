/*
 * Wraps the WebView in a vertical LinearLayout with a header above it and a footer below it. A
 * negative top margin puts the header just above the visible area. onInterceptTouchEvent takes
 * over a gesture only when the enabled mode allows the drag direction and the WebView cannot
 * scroll further that way. onTouchEvent then scrolls the whole layout by half the finger's travel
 * and updates the indicator text. Releasing past the indicator height starts a refresh: it holds
 * the indicator open, blocks new pulls and sends the direction to the stored callback.
 * setRefreshComplete, called from the fragment, scrolls back and clears that state.
 */
package phone.dial.api;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import phone.dial.router.action.PullRefreshRouterAction;

/**
 * The hybrid page's web view: a vertical LinearLayout holding the WebView between a pull-down
 * header and a pull-up footer, for the page's pull to refresh (see PullRefreshRouterAction).
 */
public class DIALWebView extends LinearLayout {

    /** pull modes (bits): 0 off, 1 pull down, 2 pull up, 3 both; the callback's "dirction" is 1 or 2 */
    private static final int PULL_DOWN = 1;
    /**
     * Bit flags tested against mMode, which also serve as the direction value sent to the page.
     */
    private static final int PULL_UP = 2;

    private final WebView mWebView;
    /** drawables: up arrow, down arrow */
    private final int[] mIconIds;
    /** strings: pull, release, refreshing, no more data */
    private final int[] mTitleIds;
    private final ImageView mHeaderIcon;
    private final TextView mHeaderTitle;
    private final ImageView mFooterIcon;
    private final TextView mFooterTitle;
    /**
     * 60dp in pixels, e.g. 180px at density 3; it is both the indicator height and the pull
     * distance that triggers a refresh.
     */
    private final int mIndicatorHeight;
    /**
     * A drag must move beyond this distance before it counts as a pull.
     */
    private final int mTouchSlop;

    /**
     * 0 by default, so pulls stay off until setPullRefresh is called.
     */
    private int mMode;
    private DIALBridgeCallback mPullCallback;
    private boolean mNoData;
    /**
     * While true, touches are not intercepted, so no second refresh can start before
     * setRefreshComplete.
     */
    private boolean mRefreshing;
    /** the direction being pulled, 0 when none */
    private int mPulling;
    private float mDownY;

    DIALWebView(Context context, int[] iconIds, int[] titleIds) {
        super(context);
        setOrientation(VERTICAL);
        mIconIds = iconIds;
        mTitleIds = titleIds;
        mIndicatorHeight = (int) (60 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        LinearLayout header = indicator(context);
        mHeaderIcon = (ImageView) header.getChildAt(0);
        mHeaderTitle = (TextView) header.getChildAt(1);
        LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, mIndicatorHeight);
        // Sits fully above the top edge; scrolling to a negative y brings it into view.
        headerParams.topMargin = -mIndicatorHeight;
        addView(header, headerParams);

        mWebView = new WebView(context);
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout footer = indicator(context);
        mFooterIcon = (ImageView) footer.getChildAt(0);
        mFooterTitle = (TextView) footer.getChildAt(1);
        // Sits below the WebView; scrolling to a positive y brings it into view.
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, mIndicatorHeight));
    }

    public WebView getWebView() {
        return mWebView;
    }

    void setPullRefresh(int mode, DIALBridgeCallback bridgeCallback) {
        mMode = mode;
        mPullCallback = bridgeCallback;
    }

    /**
     * Also ends a pull released too early, since onTouchEvent calls it for that case.
     */
    void setRefreshComplete() {
        mRefreshing = false;
        mPulling = 0;
        scrollTo(0, 0);
    }

    /** with no more data, pulling up shows so and loads nothing */
    void setPullRefreshNoData(boolean noData) {
        mNoData = noData;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With pulls off or a refresh running, every event goes straight to the WebView.
        if (mMode == 0 || mRefreshing) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returns false afterwards, so the WebView still gets the start of the gesture.
                mDownY = ev.getY();
                mPulling = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // A pull down needs the WebView at its top, and a pull up needs it at its bottom.
                // For example, with a slop of 24, a 30px drag down on a page at its top with mode
                // 1 or 3 starts a pull down.
                if (dy > mTouchSlop && (mMode & PULL_DOWN) != 0 && !mWebView.canScrollVertically(-1)) {
                    mPulling = PULL_DOWN;
                } else if (dy < -mTouchSlop && (mMode & PULL_UP) != 0 && !mWebView.canScrollVertically(1)) {
                    mPulling = PULL_UP;
                }
                // Once mPulling is set it stays set for the gesture, so the rest of the events
                // come to onTouchEvent.
                return mPulling != 0;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // No pull is running, so the event gets the normal LinearLayout handling.
        if (mPulling == 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // half the finger's way, and only in the pulled direction
                int offset = (int) ((ev.getY() - mDownY) / 2);
                // For example, a 300px drag down gives 150 and scrollTo(0,-150); dragging back
                // above the start clamps to 0 instead of showing the footer.
                offset = mPulling == PULL_DOWN ? Math.max(offset, 0) : Math.min(offset, 0);
                scrollTo(0, -offset);
                // Switches to the release text once the offset reaches mIndicatorHeight, i.e.
                // after twice that drag distance.
                showPullState(Math.abs(offset) >= mIndicatorHeight);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A pull up with no more data never starts a refresh and always springs back.
                boolean noMore = mPulling == PULL_UP && mNoData;
                if (Math.abs(getScrollY()) >= mIndicatorHeight && !noMore) {
                    startRefresh();
                } else {
                    setRefreshComplete();
                }
                break;
        }
        // Consumes every event while a pull is running.
        return true;
    }

    private void showPullState(boolean release) {
        if (mPulling == PULL_DOWN) {
            // Pulling down shows the down arrow with the pull text, and past the threshold the up
            // arrow with the release text; the footer below uses the opposite arrows, and with no
            // more data it shows no icon and the fourth title.
            show(mHeaderIcon, mHeaderTitle, release ? 0 : 1, release ? 1 : 0);
        } else if (mNoData) {
            show(mFooterIcon, mFooterTitle, -1, 3);
        } else {
            show(mFooterIcon, mFooterTitle, release ? 1 : 0, release ? 1 : 0);
        }
    }

    /** holds the indicator open and tells the page which way it was pulled */
    private void startRefresh() {
        mRefreshing = true;
        // Holds the indicator open at exactly its own height, above or below the WebView.
        scrollTo(0, mPulling == PULL_DOWN ? -mIndicatorHeight : mIndicatorHeight);
        if (mPulling == PULL_DOWN) {
            show(mHeaderIcon, mHeaderTitle, -1, 2);
        } else {
            show(mFooterIcon, mFooterTitle, -1, 2);
        }
        if (mPullCallback != null) {
            JSONObject responseJson = new JSONObject();
            try {
                // Sends mPulling, 1 for down or 2 for up, under PULL_REFRESH_DIRCTION_CALLBACK.
                responseJson.put(PullRefreshRouterAction.PULL_REFRESH_DIRCTION_CALLBACK, mPulling);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The layout stays open, with interception off, until the page leads to
            // setRefreshComplete.
            mPullCallback.callback(responseJson.toString());
        }
    }

    /** iconIndex -1 hides the icon */
    private void show(ImageView icon, TextView title, int iconIndex, int titleIndex) {
        // The bounds check hides the icon when the index is -1 or the array is shorter, including
        // the empty arrays used without a tagged field.
        if (iconIndex >= 0 && iconIndex < mIconIds.length) {
            icon.setImageResource(mIconIds[iconIndex]);
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }
        // A title index beyond the array gives empty text; callers pass only 0 to 3.
        title.setText(titleIndex < mTitleIds.length ? getResources().getString(mTitleIds[titleIndex]) : "");
    }

    private static LinearLayout indicator(Context context) {
        LinearLayout indicator = new LinearLayout(context);
        indicator.setGravity(Gravity.CENTER);
        indicator.addView(new ImageView(context));
        // The icon comes first and the title second; the constructor reads them back by these
        // child indexes.
        indicator.addView(new TextView(context));
        return indicator;
    }
}
