/*
 * Renders a stored HTML fragment inside a fixed page shell. setHtml and setEditorFontColor each
 * update their field and call render, which rebuilds and reloads the whole page. Either setter can
 * therefore come first, and each call causes a full reload.
 */
package com.evsavo.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that shows the HTML body of a picture-and-text work, in the text colour set with
 * setEditorFontColor; images are fitted to the width.
 */
public class YDRichEditor extends WebView {

    private int mFontColor = 0xFF333333;
    private String mHtml = "";

    public YDRichEditor(Context context) {
        super(context);
    }

    public YDRichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YDRichEditor(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setEditorFontColor(int color) {
        mFontColor = color;
        render();
    }

    public void setHtml(String html) {
        mHtml = html == null ? "" : html;
        render();
    }

    private void render() {
        // Drops the alpha and formats the RGB as six hex digits, so 0xFF333333 becomes #333333.
        String color = String.format("#%06X", mFontColor & 0xFFFFFF);
        String page = "<html><head><meta name=\"viewport\" content=\"width=device-width\">"
                + "<style>body{margin:0;color:" + color + ";word-wrap:break-word;}"
                + "img{max-width:100%;height:auto;}</style></head><body>"
                + mHtml + "</body></html>";
        // mHtml is placed in the body without escaping, so its tags render as markup.
        loadDataWithBaseURL(null, page, "text/html", "UTF-8", null);
    }
}
