package com.evsavo.app.party3.UI.view.emoji;

import android.content.Context;

import com.rockerhieu.emojicon.emoji.Emojicon;
import com.rockerhieu.emojicon.emoji.Nature;
import com.rockerhieu.emojicon.emoji.Objects;
import com.rockerhieu.emojicon.emoji.People;
import com.rockerhieu.emojicon.emoji.Places;
import com.rockerhieu.emojicon.emoji.Symbols;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds the emoji table that FaceRelativeLayout offers. The table is the emoji library's
 * (people, nature, objects, places, symbols), so chosen emoji go into the text as their
 * unicode characters.
 */
public class FaceConversionUtil {

    private static FaceConversionUtil mFaceConversionUtil;

    private final List<Emojicon> emojis = new ArrayList<Emojicon>();

    private FaceConversionUtil() {
    }

    public static synchronized FaceConversionUtil getInstace() {
        if (mFaceConversionUtil == null) {
            mFaceConversionUtil = new FaceConversionUtil();
        }
        return mFaceConversionUtil;
    }

    /**
     * Loads the table; called before an emoji panel is inflated. Only the first call loads, later
     * ones keep it. The library's table is built in, so the context is not read.
     */
    public synchronized void getFileText(Context context) {
        if (!emojis.isEmpty()) {
            return;
        }
        emojis.addAll(Arrays.asList(People.DATA));
        emojis.addAll(Arrays.asList(Nature.DATA));
        emojis.addAll(Arrays.asList(Objects.DATA));
        emojis.addAll(Arrays.asList(Places.DATA));
        emojis.addAll(Arrays.asList(Symbols.DATA));
    }

    /** The loaded table, empty before getFileText. */
    List<Emojicon> getEmojis() {
        return emojis;
    }
}
