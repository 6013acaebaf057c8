package com.evsavo.app.party3.UI.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 图文编辑器: a WebView holding one contenteditable block. Each edit reports the body HTML
 * through OnTextChangeListener; inserted images show the local file and carry their uploaded
 * URL, which is what the reported HTML uses.
 */
public class RichEditor extends WebView {

    /** Scheme of the page's change reports, caught in shouldOverrideUrlLoading. */
    private static final String CALLBACK_SCHEME = "re-callback://";

    private static final String EDITOR_PAGE = "<html><head>"
            + "<meta name=\"viewport\" content=\"width=device-width, user-scalable=no\">"
            + "<style>html,body{margin:0;padding:0;}"
            + "#editor{outline:0;padding:8px;word-wrap:break-word;}"
            + "#editor:empty:before{content:attr(placeholder);color:#aaaaaa;}"
            + "img{max-width:100%;height:auto;}</style></head><body>"
            + "<div id=\"editor\" contenteditable=\"true\"></div>"
            + "<script>"
            + "var RE={};"
            + "RE.editor=document.getElementById('editor');"
            // images are sent with their uploaded URL, not the local file they show
            + "RE.getHtml=function(){var c=RE.editor.cloneNode(true);var imgs=c.getElementsByTagName('img');"
            + "for(var i=0;i<imgs.length;i++){var u=imgs[i].getAttribute('data-url');"
            + "if(u){imgs[i].setAttribute('src',u);imgs[i].removeAttribute('data-url');}}return c.innerHTML;};"
            + "RE.callback=function(){window.location.href='" + CALLBACK_SCHEME + "'+encodeURIComponent(RE.getHtml());};"
            + "RE.setHtml=function(h){RE.editor.innerHTML=h;};"
            + "RE.insertImage=function(path,alt,id,url){RE.editor.focus();"
            + "var img=document.createElement('img');img.setAttribute('src',path);img.setAttribute('alt',alt);"
            + "img.setAttribute('id',id);img.setAttribute('data-url',url);"
            + "var d=document.createElement('div');d.appendChild(img);"
            + "document.execCommand('insertHTML',false,d.innerHTML+'<br>');RE.callback();};"
            + "RE.deleteImage=function(id){var e=document.getElementById(id);"
            + "if(e){e.parentNode.removeChild(e);}RE.callback();};"
            + "RE.editor.addEventListener('input',RE.callback);"
            + "</script></body></html>";

    private String mContents = "";
    private boolean isReady = false;
    /** Scripts asked for before the page has loaded; run in order once it has. */
    private final List<String> mPending = new ArrayList<String>();
    private OnTextChangeListener mTextChangeListener;

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }

    public RichEditor(Context context) {
        this(context, null);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public RichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new EditorWebViewClient());
        loadDataWithBaseURL("file:///android_asset/", EDITOR_PAGE, "text/html", "UTF-8", null);
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        mTextChangeListener = listener;
    }

    /**
     * The body as last reported by the page (or set by setHtml).
     */
    public String getHtml() {
        return mContents;
    }

    public void setHtml(String html) {
        mContents = html == null ? "" : html;
        exec("RE.setHtml(" + quote(mContents) + ");");
    }

    public void setPlaceholder(String placeholder) {
        exec("RE.editor.setAttribute('placeholder'," + quote(placeholder) + ");");
    }

    /** Minimum height of the editing block, in CSS pixels. */
    public void setEditorHeight(int px) {
        exec("RE.editor.style.minHeight='" + px + "px';");
    }

    public void setEditorFontSize(int px) {
        exec("document.body.style.fontSize='" + px + "px';");
    }

    public void setTextColor(int color) {
        exec("document.body.style.color='rgb(" + ((color >> 16) & 0xFF) + "," + ((color >> 8) & 0xFF) + ","
                + (color & 0xFF) + ")';");
    }

    /**
     * Inserts an image at the caret. path is the local file shown while editing, id names it for
     * deleteImage, and url is the uploaded address the reported HTML carries.
     */
    public void insertImage(String path, String alt, String id, String url) {
        String src = path != null && path.startsWith("/") ? "file://" + path : path;
        exec("RE.insertImage(" + quote(src) + "," + quote(alt) + "," + quote(id) + "," + quote(url) + ");");
    }

    /** Takes the image inserted under this id out of the text again. */
    public void deleteImage(String id) {
        exec("RE.deleteImage(" + quote(id) + ");");
    }

    private void exec(String script) {
        if (isReady) {
            loadUrl("javascript:" + script);
        } else {
            mPending.add(script);
        }
    }

    /** A JavaScript string literal of the value. */
    private static String quote(String value) {
        if (value == null) {
            return "''";
        }
        StringBuilder sb = new StringBuilder("'");
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                default:
                    // '%' too: a javascript: URL may be percent-decoded before it runs
                    if (c < 0x20 || c == '<' || c == '>' || c == '%' || c == '\u2028' || c == '\u2029') {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.append('\'').toString();
    }

    private class EditorWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            isReady = true;
            for (String script : mPending) {
                loadUrl("javascript:" + script);
            }
            mPending.clear();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith(CALLBACK_SCHEME)) {
                try {
                    mContents = URLDecoder.decode(url.substring(CALLBACK_SCHEME.length()), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (mTextChangeListener != null) {
                    mTextChangeListener.onTextChange(mContents);
                }
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
