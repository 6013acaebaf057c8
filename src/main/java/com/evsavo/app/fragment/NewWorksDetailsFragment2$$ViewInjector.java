/*
 * Binds this fragment's view fields to the views in a layout source, and clears them again. inject
 * first runs the base class's injector so inherited fields are bound. It then looks up each id
 * with the finder, casts the view to the field's declared type and stores it on the target. The
 * img_video_return view also gets a click listener that forwards to videoReturnOnClick. reset
 * follows the same pattern in reverse: base reset first, then it nulls every field that inject
 * set. inject must run before the fragment touches these fields.
 */
package com.evsavo.app.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evsavo.app.core.BaseScrollLoadMoreFragment$$ViewInjector;
import com.evsavo.app.widget.CustomMediaPlayer;
import com.evsavo.app.widget.YDRichEditor;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.tingfv.app.yidu.R;

public class NewWorksDetailsFragment2$$ViewInjector {
    /**
     * findRequiredView fails with an exception that quotes the given description when the id is
     * not present in source. So a layout missing any of these ids stops injection at that view,
     * and later fields stay unset.
     */
    public static void inject(ButterKnife.Finder finder, final com.evsavo.app.fragment.NewWorksDetailsFragment2 target, Object source) {
        // Inherited fields are bound before this class's own fields, so the base part of the
        // target is complete even if a lookup below fails.
        BaseScrollLoadMoreFragment$$ViewInjector.inject(finder, target, source);
        // One local is reused for every lookup; each found view is assigned to its field right
        // away.
        View view;
        view = finder.findRequiredView(source, R.id.follow_button, "field 'followButton'");
        // The cast checks the layout's real view type; a layout that puts a different widget under
        // this id throws ClassCastException here.
        target.followButton = (ImageView) view;
        view = finder.findRequiredView(source, R.id.comments_button, "field 'commentsButton'");
        // Fields declared as plain View are stored uncast, so any widget type may sit under these
        // ids.
        target.commentsButton = view;
        view = finder.findRequiredView(source, R.id.love_button, "field 'loveButton'");
        target.loveButton = view;
        view = finder.findRequiredView(source, R.id.img_love, "field 'imgLove'");
        target.imgLove = (ImageView) view;
        view = finder.findRequiredView(source, R.id.img_header, "field 'imageHeader'");
        target.imageHeader = (ImageView) view;
        view = finder.findRequiredView(source, R.id.txt_nike_name, "field 'txtNikeName'");
        target.txtNikeName = (TextView) view;
        view = finder.findRequiredView(source, R.id.txt_date, "field 'txtDate'");
        target.txtDate = (TextView) view;
        view = finder.findRequiredView(source, R.id.txt_label, "field 'txtLabel'");
        target.txtLabel = (TextView) view;
        view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
        target.txtTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.txt_desc, "field 'txtDesc'");
        // Cast to the emoji-capable text view, because the fragment sets the work description text
        // through this type.
        target.txtDesc = (EmojiconTextView) view;
        view = finder.findRequiredView(source, R.id.img_single, "field 'imgSingle'");
        target.imgSingle = (ImageView) view;
        view = finder.findRequiredView(source, R.id.container, "field 'container'");
        target.container = view;
        view = finder.findRequiredView(source, R.id.two_photos_container, "field 'twoPhotosContainer'");
        target.twoPhotosContainer = view;
        view = finder.findRequiredView(source, R.id.img_one, "field 'imgOne'");
        target.imgOne = (ImageView) view;
        view = finder.findRequiredView(source, R.id.img_two, "field 'imgTwo'");
        target.imgTwo = (ImageView) view;
        view = finder.findRequiredView(source, R.id.txt_jokes_desc, "field 'txtJokesDesc'");
        target.txtJokesDesc = (TextView) view;
        view = finder.findRequiredView(source, R.id.comments_list_button, "field 'commentsListButton'");
        target.commentsListButton = (TextView) view;
        view = finder.findRequiredView(source, R.id.loves_list_button, "field 'lovesListButton'");
        target.lovesListButton = (TextView) view;
        view = finder.findRequiredView(source, R.id.comments_list_line, "field 'commentsListLine'");
        target.commentsListLine = view;
        view = finder.findRequiredView(source, R.id.loves_list_line, "field 'lovesListLine'");
        target.lovesListLine = view;
        view = finder.findRequiredView(source, R.id.media_player, "field 'mediaPlayer'");
        // Cast to the app's own player widget; the fragment calls its playback methods directly on
        // this field.
        target.mediaPlayer = (CustomMediaPlayer) view;
        view = finder.findRequiredView(source, R.id.sgv_photos, "field 'sgvPhotos'");
        target.sgvPhotos = (GridView) view;
        view = finder.findRequiredView(source, R.id.chat_action_button, "field 'chatActionButton'");
        target.chatActionButton = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.mEditor, "field 'mEditor'");
        // The rich editor shows HTML content for picture-text works.
        target.mEditor = (YDRichEditor) view;
        view = finder.findRequiredView(source, R.id.catalog_flag, "field 'catalogFlag'");
        target.catalogFlag = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.txt_location, "field 'txtLocation'");
        target.txtLocation = (TextView) view;
        view = finder.findRequiredView(source, R.id.location_container, "field 'locationContainer'");
        target.locationContainer = view;
        view = finder.findRequiredView(source, R.id.ltv_display_items, "field 'mListView'");
        target.mListView = (ListView) view;
        view = finder.findRequiredView(source, R.id.empty_container, "field 'emptyContainer'");
        target.emptyContainer = (TextView) view;
        // The description names both the field and the click method, so a missing view is reported
        // against both.
        view = finder.findRequiredView(source, R.id.img_video_return, "field 'imgVideoReturn' and method 'videoReturnOnClick'");
        target.imgVideoReturn = (ImageView) view;
        // The listener captures the final target parameter. A click on the return icon calls the
        // fragment's videoReturnOnClick, which is why that method needs no listener wiring in the
        // fragment itself.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.videoReturnOnClick();
            }
        });
        // Only the return icon gets a listener here; the fragment sets the share icon's listener
        // itself in onViewCreated.
        view = finder.findRequiredView(source, R.id.img_share, "field 'imgShare'");
        target.imgShare = (ImageView) view;
        view = finder.findRequiredView(source, R.id.ll_name, "field 'll_name'");
        target.ll_name = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.picture_text_container, "field 'picture_text_container'");
        target.picture_text_container = view;
        view = finder.findRequiredView(source, R.id.img_logo, "field 'img_logo'");
        target.img_logo = (ImageView) view;
        view = finder.findRequiredView(source, R.id.txt_word_title, "field 'txt_word_title'");
        target.txt_word_title = (TextView) view;
        view = finder.findRequiredView(source, R.id.txt_description, "field 'txt_description'");
        target.txt_description = (TextView) view;
        view = finder.findRequiredView(source, R.id.img_video_play, "field 'img_video_play'");
        target.img_video_play = (ImageView) view;
        view = finder.findRequiredView(source, R.id.rl_share_icon, "field 'rl_share_icon'");
        target.rl_share_icon = view;
    }

    /**
     * Undoes inject for the same target, so the fragment keeps no references to the old view tree.
     * After this call, every view field listed here is null until inject runs again.
     */
    public static void reset(com.evsavo.app.fragment.NewWorksDetailsFragment2 target) {
        // The base fields are cleared first, in the same order that inject bound them.
        BaseScrollLoadMoreFragment$$ViewInjector.reset(target);
        target.followButton = null;
        target.commentsButton = null;
        target.loveButton = null;
        target.imgLove = null;
        target.imageHeader = null;
        target.txtNikeName = null;
        target.txtDate = null;
        target.txtLabel = null;
        target.txtTitle = null;
        target.txtDesc = null;
        target.imgSingle = null;
        target.container = null;
        target.twoPhotosContainer = null;
        target.imgOne = null;
        target.imgTwo = null;
        target.txtJokesDesc = null;
        target.commentsListButton = null;
        target.lovesListButton = null;
        target.commentsListLine = null;
        target.lovesListLine = null;
        target.mediaPlayer = null;
        target.sgvPhotos = null;
        target.chatActionButton = null;
        target.mEditor = null;
        target.catalogFlag = null;
        target.txtLocation = null;
        target.locationContainer = null;
        target.mListView = null;
        target.emptyContainer = null;
        target.imgVideoReturn = null;
        target.imgShare = null;
        target.ll_name = null;
        target.picture_text_container = null;
        target.img_logo = null;
        target.txt_word_title = null;
        target.txt_description = null;
        target.img_video_play = null;
        target.rl_share_icon = null;
    }
}
