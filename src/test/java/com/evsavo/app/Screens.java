package com.evsavo.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import io.rong.imlib.RongIMClient;

/**
 * Test support: screens opened as the app opens them (the Intent that UIHelper / UIHelper2 or a
 * screen started), the main looper's clock run on in steps, and the text that a screen shows.
 * Call closeAll() after each test: AppManager, EventBus and the IM client outlive a test.
 */
public final class Screens {

    private static final List<ActivityController<? extends Activity>> OPENED = new ArrayList<>();
    /** The list and position of each row that find() drew. */
    private static final Map<View, AdapterView<?>> ROW_LISTS = new WeakHashMap<>();
    private static final Map<View, Integer> ROW_POSITIONS = new WeakHashMap<>();

    private Screens() {
    }

    /** Opens the screen that an Intent names (or that the manifest resolves it to), through onCreate, onStart and onResume. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            ComponentName name = intent.getComponent() != null ? intent.getComponent()
                    : intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(name.getClassName());
            settle();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
            OPENED.add(controller);
            idle();
            return (T) controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the screen that the app started last (from the Application's or from an activity's context), once it starts. */
    public static <T extends Activity> T openNext() {
        Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The page a SimpleBackActivity / SimpleBackActivity2 / MainFrameActivity shows. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T page(Activity activity) {
        List<Fragment> shown = visibleFragments(activity);
        if (shown.isEmpty()) {
            fail("no page shown in " + activity.getClass().getSimpleName());
        }
        return (T) shown.get(0);
    }

    public static List<Fragment> visibleFragments(Activity activity) {
        List<Fragment> out = new ArrayList<>();
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f != null && f.isVisible()) {
                    out.add(f);
                }
            }
        }
        return out;
    }

    /**
     * Runs the main looper for 100 ms of its clock (layout frames and posted steps included). As on
     * a device, time passes while tasks run, 1 ms each: the pull-to-refresh header's scroll reposts
     * itself with no delay until its time is up, which idleFor would never see.
     */
    public static void idle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + 100;
        for (long next = looper.getNextScheduledTaskTime().toMillis(); next != 0 && next <= end;
                next = looper.getNextScheduledTaskTime().toMillis()) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(next - SystemClock.uptimeMillis(), 1)));
            looper.runOneTask();
        }
        ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(end - SystemClock.uptimeMillis(), 0)));
    }

    /**
     * Runs the main looper until no task is due now, so a running pull-to-refresh scroll ends: an
     * activity controller's steps run the looper without its clock moving.
     */
    private static void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (looper.getNextScheduledTaskTime().toMillis() != 0
                && looper.getNextScheduledTaskTime().toMillis() <= SystemClock.uptimeMillis()) {
            idle();
        }
    }

    /** Waits until the screen shows text (the main looper's clock runs on, so views lay out). */
    public static void awaitShown(Activity activity, String text) {
        Backend.await(() -> {
            idle();
            return find(activity.getWindow().getDecorView(), text) != null;
        });
    }

    /** Taps the shown view whose text has text: see tap(). */
    public static void click(Activity activity, String text) {
        awaitShown(activity, text);
        click(activity.getWindow().getDecorView(), text);
    }

    /** The same in the views of root, e.g. a dialog's window. */
    public static void click(View root, String text) {
        tap(find(root, text));
    }

    /** Taps a view (one that shows no text, an image), or the list row find() drew (its own listener, else the list's). */
    public static void tap(View view) {
        long from = System.currentTimeMillis(); // the test's own taps count too
        Backend.await(() -> System.currentTimeMillis() > from + 500);
        if (view.getParent() == null && !view.hasOnClickListeners()) {
            AdapterView<?> list = ROW_LISTS.get(view);
            int position = ROW_POSITIONS.get(view);
            View shown = list.getChildAt(position - list.getFirstVisiblePosition());
            if (shown != null && shown.hasOnClickListeners()) {
                shown.performClick();
            } else {
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
            }
        } else {
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            view.performClick();
        }
        idle();
    }

    /** The text of the last toast shown (ToastUtil's own view, or a plain toast), or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast != null && toast.getView() instanceof TextView
                ? ((TextView) toast.getView()).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** The shown view with text; a list's rows are those its adapter draws (as when scrolled to). */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            Adapter rows = list.getAdapter();
            for (int i = 0; rows != null && i < rows.getCount(); i++) {
                View row = rows.getView(i, null, list);
                View found = find(row, text);
                if (found != null && row.getParent() != null) {
                    return found; // a header the list shows itself
                } else if (found != null) {
                    ROW_LISTS.put(row, list);
                    ROW_POSITIONS.put(row, i);
                    return row;
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Hands the result of a finished screen that was opened for result to the screen that opened it. */
    public static void returnResult(Activity opener, Activity opened) {
        shadowOf(opener).receiveResult(opened.getIntent(), shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
        idle();
    }

    /** Puts count PNG pictures on the device, listed by the media store as the image pickers read it; their file names. */
    public static List<String> devicePictures(int count) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        List<String> paths = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File file = new File(dir, "IMG_" + System.nanoTime() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(file.getPath());
            names.add(file.getName());
        }
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
                MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
                for (String path : paths) {
                    rows.addRow(new Object[]{path});
                }
                return rows;
            }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String where, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
        });
        return names;
    }

    /** Closes the screens a test opened, and the IM session. */
    public static void closeAll() {
        settle();
        for (ActivityController<? extends Activity> screen : OPENED) {
            screen.pause().stop().destroy();
            AppManager.getAppManager().removeActivity(screen.get());
        }
        OPENED.clear();
        RongIMClient.getInstance().logout();
    }
}
