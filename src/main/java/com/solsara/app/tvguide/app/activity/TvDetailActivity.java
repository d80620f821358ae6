/*
 * Shows the detail page for one TV title, identified by the int "id" extra that start() puts in
 * the launch intent. initData asks TvDetailPresenter for the detail, and replies come back through
 * requestSuccess keyed by a tag string. A "getTvDetail" reply fills the header, cast row,
 * still-image row and play-source sheet through bindDetail, and a "postCollect" reply updates the
 * collect checkbox. collected and title are shared by bindDetail, the click handler and the
 * analytics events. playSourceDialog exists only after a detail reply with at least one play
 * source. On a re-login request, the call named by the tag is sent again.
 */
package com.solsara.app.tvguide.app.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.solsara.app.tvguide.R;
import com.solsara.app.tvguide.app.presenter.TvDetailPresenter;
import com.solsara.app.tvguide.app.activity.web.AgentWebActivity;
import com.solsara.app.tvguide.app.activity.web.AgentWebFragment;
import com.solsara.app.tvguide.app.bean.ActressDetailBean;
import com.solsara.app.tvguide.app.bean.CollectBean;
import com.solsara.app.tvguide.app.bean.PreviewPhotoBean;
import com.solsara.app.tvguide.app.bean.TvDetailBean;
import com.solsara.app.tvguide.app.bean.VideoInfoBean;
import com.solsara.app.tvguide.app.dialog.VideoPlayDialog;
import com.solsara.app.tvguide.utils.EventReporter;
import com.solsara.app.tvguide.utils.ImageLoaders;
import com.ralvatix.frame.base.activity.FrameRequestActivity;
import com.ralvatix.frame.mvp.BaseModel;
import com.ralvatix.frame.mvp.BasePresenter;
import com.ralvatix.frame.mvp.bean.BaseBean;
import com.ralvatix.frame.mvp.bean.EventBean;
import com.ralvatix.frame.util.OtherUtil;
import com.ralvatix.imageloader.lib.ImageLoaderManager;
import com.ralvatix.immersionbar.lib.ImmersionBar;
import com.ralvatix.util.ActivityNavigator;
import com.ralvatix.util.TimeUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TvDetailActivity extends FrameRequestActivity {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.collect_cb)
    CheckBox collectCb;
    @BindView(R.id.cover_iv)
    ImageView coverIv;
    @BindView(R.id.director_tv)
    TextView directorTv;
    @BindView(R.id.actor_tv)
    TextView actorTv;
    @BindView(R.id.playFirstTime_tv)
    TextView playFirstTimeTv;
    @BindView(R.id.type_tv)
    TextView typeTv;
    @BindView(R.id.country_tv)
    TextView countryTv;
    @BindView(R.id.episodes_tv)
    TextView episodesTv;
    @BindView(R.id.duration_tv)
    TextView durationTv;
    @BindView(R.id.intro_etv)
    ExpandableTextView introEtv;
    @BindView(R.id.actressList_ll)
    LinearLayout actressListLl;
    @BindView(R.id.allActress_tv)
    TextView allActressTv;
    @BindView(R.id.allActressImg_tv)
    TextView allActressImgTv;
    @BindView(R.id.actressImgList_ll)
    LinearLayout actressImgListLl;
    @BindView(R.id.noticeVideoList_ll)
    LinearLayout noticeVideoListLl;
    @BindView(R.id.playSource_ll)
    LinearLayout playSourceLl;
    @BindView(R.id.playSourceList_ll)
    LinearLayout playSourceListLl;
    @BindView(R.id.actressLayout_ll)
    LinearLayout actressLayoutLl;
    @BindView(R.id.actressImgLayout_ll)
    LinearLayout actressImgLayoutLl;

    /**
     * Mirrors the server's collection flag, where 1 means collected. bindDetail and each
     * postCollect reply set it, and the click handler reads it to decide whether to report the
     * collect event.
     */
    private boolean collected = false;
    /**
     * Title of the loaded item, used as the label of both analytics events; it stays empty until
     * bindDetail runs.
     */
    private String title = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tv_detail;
    }

    /**
     * The context is cast to Activity, so callers must pass an Activity. The id goes into the "id"
     * extra, which every later request reads back with a default of 0, and the calling screen is
     * left open.
     */
    public static void start(Context context, int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        new ActivityNavigator.ActivityIntentBuilder((Activity) context)
                .setTarget(TvDetailActivity.class)
                .setExtras(bundle)
                .setFinishCurrent(false)
                .start();
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarView(R.id.statusBar_view);
    }

    @Override
    protected void initData() {
        // The detail request goes out before initView runs.
        requestDetail();
        // initView only builds the fixed notice-video row, which needs nothing from the detail
        // reply.
        initView();
    }

    @OnClick({R.id.back_iv, R.id.collect_ll, R.id.allActress_tv, R.id.allActressImg_tv, R.id.playSource_ll,
            R.id.moreActress_tv, R.id.moreActressImg_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.collect_ll:
                ((TvDetailPresenter) mPresenter).collect(String.valueOf(getIntent().getIntExtra("id", 0)));
                // collected still holds the state from the last detail or collect reply, so the
                // event labelled with the title is reported only when that state was not
                // collected.
                if (!collected) {
                    EventReporter.reportEventWithLabel(mContext, "USER_004", this.title);
                }
                break;
            case R.id.allActress_tv:
            case R.id.moreActress_tv:
                ActressListActivity.start(mContext, getIntent().getIntExtra("id", 0));
                break;
            case R.id.allActressImg_tv:
            case R.id.moreActressImg_tv:
                ActressImgActivity.start(mContext, getIntent().getIntExtra("id", 0));
                break;
            case R.id.playSource_ll:
                // bindDetail builds playSourceDialog, and makes playSource_ll visible, only when
                // the reply has play sources.
                playSourceDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Created on the first bindDetail that has play sources and reused afterwards. onViewClicked
     * and PlaySourceClickListener both call show() on it and expect it to be non-null.
     */
    BottomSheetDialog playSourceDialog;

    /**
     * Builds one row per entry of dataBean.ep inside a newly inflated sheet layout and installs
     * that layout as the dialog content, so a later call replaces the rows instead of adding to
     * them. The caller must pass a non-null, non-empty ep list.
     */
    private void buildPlaySourceDialog(TvDetailBean.DataBean dataBean) {
        View contentView = View.inflate(this, R.layout.bottomdialog_play_source, null);
        // This local lookup shadows the activity's playSourceListLl field, so rows go into the
        // sheet's own list and not into the one bound in the page layout.
        LinearLayout playSourceListLl = contentView.findViewById(R.id.playSourceList_ll);
        playSourceListLl.removeAllViews();
        for (int i = 0; i < dataBean.ep.size(); i++) {
            LinearLayout sourceLayout =
                    (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_play_source_info, null);
            ImageView iconIv = sourceLayout.findViewById(R.id.icon_iv);
            iconIv.setVisibility(View.GONE);
            TextView nameTv = sourceLayout.findViewById(R.id.name_tv);
            nameTv.setText(dataBean.ep.get(i).platform);
            // Copied to a final local so each row's listener keeps its own index.
            final int position = i;
            sourceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is dismissed before the web page opens. The page gets the chosen
                    // entry's URL, and showTitleArg set to true asks it to show its title bar.
                    playSourceDialog.dismiss();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean(AgentWebFragment.showTitleArg, true);
                    AgentWebActivity.open(mContext, dataBean.ep.get(position).url, bundle);
                    // Label has the form #platform#title; for example, platform A and title B give
                    // "#A#B".
                    StringBuilder sb = new StringBuilder();
                    sb.append("#");
                    sb.append(dataBean.ep.get(position).platform);
                    sb.append("#");
                    sb.append(title);
                    EventReporter.reportEventWithLabel(mContext, "USER_005", sb.toString());
                }
            });
            playSourceListLl.addView(sourceLayout);
        }
        // The dialog is created only once; later builds only swap its content view.
        if (playSourceDialog == null)
            playSourceDialog = new BottomSheetDialog(mContext);
        playSourceDialog.setContentView(contentView);
        // Makes the bottom-sheet container transparent so the inflated layout's own background is
        // what shows.
        playSourceDialog.getDelegate().findViewById(R.id.design_bottom_sheet)
                .setBackgroundColor(OtherUtil.getResInt(android.R.color.transparent));
    }

    private void initView() {
        showNoticeVideos();
    }


    /**
     * 显示演员列表
     */
    private void showActressList(TvDetailBean.DataBean dataBean) {
        // Directors come first, then actors, each in server order. Entries with an empty name are
        // skipped, so fewer rows than actorC can appear. dataBean.director and dataBean.actor are
        // iterated directly, so both must be non-null.
        List<ActressDetailBean> actressList = new ArrayList<>();
        for (int i = 0; i < dataBean.director.size(); i++) {
            if (TextUtils.isEmpty(dataBean.director.get(i).name))
                continue;
            // Directors get the fixed director role label and an empty player field, so their
            // second line always shows that label.
            actressList.add(new ActressDetailBean(dataBean.director.get(i).id, dataBean.director.get(i).person_id,
                    dataBean.director.get(i).name, dataBean.director.get(i).gname, "导演",
                    dataBean.director.get(i).cover, ""));
        }
        for (int i = 0; i < dataBean.actor.size(); i++) {
            if (TextUtils.isEmpty(dataBean.actor.get(i).name))
                continue;
            // Actors keep their player field, which decides below whether the second line shows
            // the character name instead of the role label.
            actressList.add(new ActressDetailBean(dataBean.actor.get(i).id, dataBean.actor.get(i).person_id,
                    dataBean.actor.get(i).name, dataBean.actor.get(i).gname, "演员", dataBean.actor.get(i).cover,
                    dataBean.actor.get(i).player));
        }

        // The whole cast section is hidden when no entry survives the name filter.
        if (actressList.size() == 0)
            actressLayoutLl.setVisibility(View.GONE);
        else
            actressLayoutLl.setVisibility(View.VISIBLE);
        for (int i = 0; i < actressList.size(); i++) {
            LinearLayout actressLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_actress,
                    null);
            ImageView coverIv = actressLayout.findViewById(R.id.cover_iv);
            TextView actressTv = actressLayout.findViewById(R.id.actress_tv);
            TextView roleTv = actressLayout.findViewById(R.id.role_tv);

            // Covers load sized to 75×95 dp.
            ImageLoaderManager.getInstance()
                    .load(mContext, ImageLoaders.loadImageSized(actressList.get(i).cover, coverIv, SizeUtils.dp2px(75.0F),
                            SizeUtils.dp2px(95.0F)));
            // Names longer than 6 characters go through splitStrToPoint with a limit of 6. A
            // 6-character name is shown unchanged, and a 7-character one is passed through.
            if (actressList.get(i).name.length() > 6) {
                actressTv.setText(OtherUtil.splitStrToPoint(actressList.get(i).name, 6));
            } else {
                actressTv.setText(actressList.get(i).name);
            }
            // An empty player shows the role label. Otherwise the player text gets the prefix and
            // goes through splitStrToPoint when it is longer than 9 characters.
            if (TextUtils.isEmpty(actressList.get(i).player)) {
                roleTv.setText(actressList.get(i).role);
            } else {
                if (actressList.get(i).player.length() > 9) {
                    roleTv.setText("饰 " + OtherUtil.splitStrToPoint(actressList.get(i).player, 9));
                } else {
                    roleTv.setText("饰 " + actressList.get(i).player);
                }
            }

            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The first item gets a 13 dp left inset and the others 6 dp on both sides, so
            // neighbouring items sit 12 dp apart.
            if (i == 0) {
                layoutParams.setMargins(SizeUtils.dp2px(13.0F), 0, SizeUtils.dp2px(6.0F), 0);
            } else {
                layoutParams.setMargins(SizeUtils.dp2px(6.0F), 0, SizeUtils.dp2px(6.0F), 0);
            }
            actressLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            actressListLl.addView(actressLayout, layoutParams);
        }
    }

    /**
     * 显示剧照
     */
    private void showActressImages(TvDetailBean.DataBean dataBean) {
        // Only each image's URL is kept. This same list is handed to the preview, so preview
        // positions index into it.
        List<String> imgList = new ArrayList<>();
        for (int i = 0; i < dataBean.images.size(); i++) {
            imgList.add(dataBean.images.get(i).url);
        }

        if (imgList.size() == 0)
            actressImgLayoutLl.setVisibility(View.GONE);
        else
            actressImgLayoutLl.setVisibility(View.VISIBLE);
        // Image views are collected in creation order. A view's index here is the image index it
        // is loaded with below and opened at in the preview.
        List<ImageView> actressImgViewList = new ArrayList<>();
        for (int i = 0; i < imgList.size(); i++) {
            LinearLayout actressImgLayout;
            LinearLayout.LayoutParams layoutParams;
            // Indices 0 and 1 each add a one-image layout, indices 2 and 3 each add a two-image
            // layout, and the loop stops at 4. So at most 4 layouts and 6 image views are made;
            // for example, 10 images give views for images 0 to 5.
            if (i < 2) {
                actressImgLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_actress_img1,
                        null);
                ImageView coverIv = actressImgLayout.findViewById(R.id.img_iv);
                actressImgViewList.add(coverIv);
                // One view has been added per earlier index, so the loop index equals the view
                // index here.
                final int position = i;
                coverIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPhotoPreview(imgList, position);
                    }
                });
                layoutParams =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i == 0) {
                    layoutParams.setMargins(SizeUtils.dp2px(13.0F), 0, SizeUtils.dp2px(2.0F), 0);
                } else {
                    layoutParams.setMargins(SizeUtils.dp2px(0.0F), 0, SizeUtils.dp2px(2.0F), 0);
                }
            } else if (i <= 3) {
                actressImgLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_actress_img2,
                        null);
                ImageView coverIv1 = actressImgLayout.findViewById(R.id.img1_iv);
                ImageView coverIv2 = actressImgLayout.findViewById(R.id.img2_iv);
                actressImgViewList.add(coverIv1);
                actressImgViewList.add(coverIv2);
                // Index of the first of the two views just added. At i=2 the list holds 4 views,
                // giving positions 2 and 3; at i=3 it holds 6, giving 4 and 5.
                final int position = actressImgViewList.size() - 2;
                coverIv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPhotoPreview(imgList, position);
                    }
                });
                coverIv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPhotoPreview(imgList, position + 1);
                    }
                });
                // Two-image layouts get only a 2 dp right margin and no left inset.
                layoutParams =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i == 0) {
                    layoutParams.setMargins(0, 0, SizeUtils.dp2px(2.0F), 0);
                } else {
                    layoutParams.setMargins(0, 0, SizeUtils.dp2px(2.0F), 0);
                }
            } else {
                // At most four layouts are added; the remaining images are still reachable through
                // the preview, which receives the full list.
                break;
            }
            actressImgListLl.addView(actressImgLayout, layoutParams);
        }
        // Two-image layouts can create more views than there are images
        for (int i = 0; i < actressImgViewList.size() && i < imgList.size(); i++) {
            // The loop stops at the shorter of the two lists. With 3 images, i=2 creates views 2
            // and 3, only views 0 to 2 get an image, and view 3 stays empty. Images load sized to
            // 210×132 dp.
            ImageLoaderManager.getInstance().load(mContext,
                    ImageLoaders.loadImageSized(imgList.get(i), actressImgViewList.get(i), SizeUtils.dp2px(210.0F),
                            SizeUtils.dp2px(132.0F)));
        }
    }

    /**
     * Wraps every URL in a PreviewPhotoBean with an empty first field and opens the preview at the
     * given index of the full list.
     */
    private void showPhotoPreview(List<String> imgList, int position) {
        ArrayList<PreviewPhotoBean> previewList = new ArrayList<>();
        for (int i = 0; i < imgList.size(); i++) {
            previewList.add(new PreviewPhotoBean("", imgList.get(i)));
        }
        PreviewPhotoActivity.start(mContext, previewList, position);
    }

    /**
     * Always adds three items, independent of the detail reply.
     */
    private void showNoticeVideos() {
        for (int i = 0; i < 3; i++) {
            FrameLayout videoLayout = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.item_notice_video,
                    null);

            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The outer items get 13 dp on their outside edge and 6 dp inside. The row therefore
            // has 13 dp insets at both ends and 12 dp between items.
            if (i == 0) {
                layoutParams.setMargins(SizeUtils.dp2px(13.0F), 0, SizeUtils.dp2px(6.0F), 0);
            } else if (i == 2) {
                layoutParams.setMargins(SizeUtils.dp2px(6.0F), 0, SizeUtils.dp2px(13.0F), 0);
            } else {
                layoutParams.setMargins(SizeUtils.dp2px(6.0F), 0, SizeUtils.dp2px(6.0F), 0);
            }
            videoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every item opens the same fixed VideoInfoBean, and each click creates a new
                    // VideoPlayDialog.
                    VideoInfoBean videoInfoBean = new VideoInfoBean(
                            "艺术人生",
                            "http://img.example/jzvd-pic/1bb2ebbe-140d-4e2e-abd2-9e7e564f71ac.png",
                            "http://video.example/342a5f7ef6124a4a8faf00e738b8bee4/cf6d9db0bd4d41f59d09ea0a81e918fd-5287d2089db37e62345123a1be272f8b.mp4");
                    VideoPlayDialog videoPlayDialog =
                            new VideoPlayDialog(mContext);
                    videoPlayDialog.bindVideo(videoInfoBean);
                    videoPlayDialog.show();
                }
            });
            noticeVideoListLl.addView(videoLayout, layoutParams);
        }
    }

    @Override
    protected BasePresenter setPresenter() {
        return createPresenter();
    }

    /**
     * Every cast of mPresenter to TvDetailPresenter in this class depends on this factory, so an
     * override must still return a TvDetailPresenter.
     */
    protected TvDetailPresenter createPresenter() {
        return new TvDetailPresenter(this);
    }

    @Override
    protected void reRequest() {
        // Retries only the detail load, not a collect request.
        requestDetail();
    }

    @Override
    public void requestSuccess(BaseBean bean, BaseModel.LoadMode loadMode, Object tag, int page) {
        // Replies are routed by tag string, and unknown tags are ignored. tag must be non-null
        // because toString is called on it.
        switch (tag.toString()) {
            case "getTvDetail":
                TvDetailBean tvDetailBean = (TvDetailBean) bean;
                // A reply without data shows the empty view and leaves the page unbound.
                if (tvDetailBean.data != null) {
                    bindDetail(tvDetailBean);
                } else {
                    showEmptyView(true);
                }
                break;
            case "postCollect":
                CollectBean collectBean = (CollectBean) bean;
                if (collectBean.data != null) {
                    // A collection value of 1 means collected; any other value clears the
                    // checkbox.
                    collected = collectBean.data.collection == 1;
                    collectCb.setChecked(collected);
                    // Posts EventBean(1) on the default EventBus after every collect reply that
                    // has data, whichever way the state went.
                    EventBus.getDefault().post(new EventBean(1));
                }
                break;
        }
    }

    @Override
    public void needResertLogin(int errorCode, Object tag) {
        // After the base handling, the request named by the tag is sent again with the same id
        // from the intent.
        super.needResertLogin(errorCode, tag);
        switch (tag.toString()) {
            case "getTvDetail":
                requestDetail();
                break;
            case "postCollect":
                ((TvDetailPresenter) mPresenter).collect(String.valueOf(getIntent().getIntExtra("id", 0)));
                break;
        }
    }

    /**
     * The id comes from the launch extra; without it, id 0 is requested.
     */
    private void requestDetail() {
        ((TvDetailPresenter) mPresenter).loadTvDetail(getIntent().getIntExtra("id", 0));
    }

    private void bindDetail(TvDetailBean tvDetailBean) {
        // collected and title are refreshed here, so the click handler and the events use this
        // reply's values.
        collected = tvDetailBean.data.collection == 1;
        collectCb.setChecked(collected);
        title = tvDetailBean.data.title;
        ImageLoaderManager.getInstance()
                .load(mContext,
                        ImageLoaders.loadImageRounded(tvDetailBean.data.cover, coverIv, SizeUtils.dp2px(120.0F), SizeUtils.dp2px(160.0F)));
        titleTv.setText(title);
        directorTv.setText(tvDetailBean.data.getDirector());
        actorTv.setText(tvDetailBean.data.getActor());
        // p_time is treated as seconds. Multiplying by 1000L gives milliseconds as a long, so a
        // value such as 3,000,000 yields 3,000,000,000 without int wrap-around.
        playFirstTimeTv.setText("首播：" + TimeUtil.formatTime(tvDetailBean.data.p_time * 1000L, "yyyy年MM月dd日"));
        typeTv.setText(tvDetailBean.data.getGenre());
        countryTv.setText("地区：" + tvDetailBean.data.country);
        // A zero or negative episode count shows the unknown-count label.
        if (tvDetailBean.data.episodes > 0)
            episodesTv.setText("集数：" + tvDetailBean.data.episodes + "集");
        else
            episodesTv.setText("集数：未知");
        if (tvDetailBean.data.duration > 0) {
            durationTv.setVisibility(View.VISIBLE);
            durationTv.setText("每集：" + tvDetailBean.data.duration + "分钟");
        } else {
            // INVISIBLE rather than GONE keeps the duration slot's space in the layout.
            durationTv.setVisibility(View.INVISIBLE);
        }
        introEtv.setContent(tvDetailBean.data.summary);
        // actorC and imageC are server totals shown on the links to the full lists. They can
        // exceed the number of rows built below, which skips unnamed entries and caps images at
        // six.
        allActressTv.setText("全部(" + tvDetailBean.data.actorC + ")");
        showActressList(tvDetailBean.data);
        allActressImgTv.setText("全部(" + tvDetailBean.data.imageC + ")");
        showActressImages(tvDetailBean.data);
        // The null and empty checks here are the only guard for buildPlaySourceDialog, which
        // iterates ep directly.
        if (tvDetailBean.data.ep != null && tvDetailBean.data.ep.size() > 0) {
            playSourceLl.setVisibility(View.VISIBLE);
            buildPlaySourceDialog(tvDetailBean.data);
        } else {
            playSourceLl.setVisibility(View.GONE);
        }
    }
}
