/*
 * Binds each view field of NewWorksAdapter.ViewHolder to the view with the matching id inside one
 * inflated row, and can clear those fields again. The ViewHolder constructor calls
 * ButterKnife.inject, which locates this class by its name and runs inject with the row view as
 * the source. reset nulls the same 29 fields that inject fills. The fields fall into the four row
 * sections that getView switches between: news, picture gallery, 颜值 and 段子.
 */
package com.evsavo.app.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class NewWorksAdapter$ViewHolder$$ViewInjector {
    /**
     * Every lookup goes through findRequiredView, which throws an exception naming the quoted
     * field when the id is absent from the source, so each id here must exist in
     * list_item_work_photos2. The quoted string only feeds that message; for example, the
     * txt_news_description lookup names txt_description, the field it fills. Each cast throws
     * ClassCastException if the layout declares a different widget type for that id.
     */
    public static void inject(ButterKnife.Finder finder, final NewWorksAdapter.ViewHolder target, Object source) {
        View view;
        // 新闻
        view = finder.findRequiredView(source, R.id.news_container, "field 'news_container'");
        // The section containers stay typed as plain View because getView only toggles their
        // visibility.
        target.news_container = view;

        view = finder.findRequiredView(source, R.id.img_news_logo, "field 'img_news_logo'");
        target.img_news_logo = (ImageView) view;

        view = finder.findRequiredView(source, R.id.txt_news_title, "field 'txt_news_title'");
        target.txt_news_title = (TextView) view;

        view = finder.findRequiredView(source, R.id.txt_news_from, "field 'txt_news_from'");
        target.txt_news_from = (TextView) view;

        view = finder.findRequiredView(source, R.id.txt_news_date, "field 'txt_news_date'");
        target.txt_news_date = (TextView) view;

        view = finder.findRequiredView(source, R.id.txt_news_description, "field 'txt_description'");
        target.txt_description = (TextView) view;
        // 图集
        view = finder.findRequiredView(source, R.id.picture_news_container, "field 'pictureNewsContainer'");
        target.pictureNewsContainer = view;

        view = finder.findRequiredView(source, R.id.txt_picture_news_title, "field 'txtPictureNewsTitle'");
        target.txtPictureNewsTitle = (TextView) view;

        view = finder.findRequiredView(source, R.id.txt_picture_news_source, "field 'txtPictureNewsSource'");
        target.txtPictureNewsSource = (TextView) view;

        view = finder.findRequiredView(source, R.id.txt_picture_news_date, "field 'txtPictureNewsDate'");
        target.txtPictureNewsDate = (TextView) view;

        view = finder.findRequiredView(source, R.id.picture_news_gridview, "field 'pictureNewsGridview'");
        target.pictureNewsGridview = (GridView) view;
        // 颜值
        view = finder.findRequiredView(source, R.id.face_score_container, "field 'face_scoreContainer'");
        target.face_scoreContainer = view;

        // container is the wrapper whose measured width getView uses to compute the height of the
        // 颜值 image.
        view = finder.findRequiredView(source, R.id.container, "field 'container'");
        target.container = view;

        view = finder.findRequiredView(source, R.id.tv_face_score_title, "field 'tvface_scoreTitle'");
        target.tvface_scoreTitle = (TextView) view;

        view = finder.findRequiredView(source, R.id.img_face_score, "field 'imgface_score'");
        target.imgface_score = (ImageView) view;

        view = finder.findRequiredView(source, R.id.img_face_score_love, "field 'imgface_scoreLove'");
        target.imgface_scoreLove = (ImageView) view;

        view = finder.findRequiredView(source, R.id.tv_face_score_love_sun, "field 'tvface_scoreLoveSun'");
        target.tvface_scoreLoveSun = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_face_score_comment_sun, "field 'tvface_scoreCommentSun'");
        target.tvface_scoreCommentSun = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_face_score_time, "field 'tvface_scoreTime'");
        target.tvface_scoreTime = (TextView) view;

        // The LinearLayout fields are the tap targets where getView attaches the love toggle for
        // the 颜值 and 段子 sections.
        view = finder.findRequiredView(source, R.id.ll_face_score_love, "field 'll_face_score_love'");
        target.ll_face_score_love = (LinearLayout) view;
        // 段子
        view = finder.findRequiredView(source, R.id.satin_container, "field 'satinContainer'");
        target.satinContainer = view;

        view = finder.findRequiredView(source, R.id.tv_satin_title, "field 'tvSatinTitle'");
        target.tvSatinTitle = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_satin_content, "field 'tvSatinContent'");
        target.tvSatinContent = (TextView) view;

        view = finder.findRequiredView(source, R.id.img_satin, "field 'imgSatin'");
        target.imgSatin = (ImageView) view;

        view = finder.findRequiredView(source, R.id.img_satin_love, "field 'imgSatinLove'");
        target.imgSatinLove = (ImageView) view;

        view = finder.findRequiredView(source, R.id.tv_satin_love_sun, "field 'tvSatinLoveSun'");
        target.tvSatinLoveSun = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_satin_comment_sun, "field 'tvSatinCommentSun'");
        target.tvSatinCommentSun = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_satin_time, "field 'tvSatinTime'");
        target.tvSatinTime = (TextView) view;

        view = finder.findRequiredView(source, R.id.ll_satin_love, "field 'll_satin_love'");
        target.ll_satin_love = (LinearLayout) view;
    }

    /**
     * Clears exactly the fields that inject assigns. A holder cleared this way must be injected
     * again before getView binds it, because every bind dereferences these fields without a null
     * check.
     */
    public static void reset(NewWorksAdapter.ViewHolder target) {
        target.news_container = null;
        target.img_news_logo = null;
        target.txt_news_title = null;
        target.txt_news_from = null;
        target.txt_news_date = null;
        target.txt_description = null;
        target.pictureNewsContainer = null;
        target.txtPictureNewsTitle = null;
        target.txtPictureNewsSource = null;
        target.txtPictureNewsDate = null;
        target.pictureNewsGridview = null;
        target.face_scoreContainer = null;
        target.container = null;
        target.tvface_scoreTitle = null;
        target.imgface_score = null;
        target.imgface_scoreLove = null;
        target.tvface_scoreLoveSun = null;
        target.tvface_scoreCommentSun = null;
        target.tvface_scoreTime = null;
        target.ll_face_score_love = null;
        target.satinContainer = null;
        target.tvSatinTitle = null;
        target.tvSatinContent = null;
        target.imgSatin = null;
        target.imgSatinLove = null;
        target.tvSatinLoveSun = null;
        target.tvSatinCommentSun = null;
        target.tvSatinTime = null;
        target.ll_satin_love = null;
    }
}
