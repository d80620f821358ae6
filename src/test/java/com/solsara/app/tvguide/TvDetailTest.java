/*
 * Robolectric tests of the TV detail screen and the screens it opens. Each screen test starts from
 * a plain host activity, opens a show's detail through TvDetailActivity.start and waits until the
 * title text equals the show's title, then checks the views, the next started activity or the
 * latest dialog. click taps a view and idles the main looper, so started activities and shown
 * dialogs exist before the next assertion. texts flattens the visible, non-empty TextViews of a
 * subtree into one list in tree order, so a whole row can be compared at once. The last test
 * checks TvDetailBean.DataBean's text formatting straight from JSON, with no screen.
 */
package com.solsara.app.tvguide;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsara.app.tvguide.app.activity.ActressImgActivity;
import com.solsara.app.tvguide.app.activity.ActressListActivity;
import com.solsara.app.tvguide.app.activity.PreviewPhotoActivity;
import com.solsara.app.tvguide.app.activity.TvDetailActivity;
import com.solsara.app.tvguide.app.activity.web.AgentWebActivity;
import com.solsara.app.tvguide.app.activity.web.AgentWebFragment;
import com.solsara.app.tvguide.app.bean.TvDetailBean;
import com.solsara.app.tvguide.app.dialog.VideoPlayDialog;
import com.ralvatix.imageloader.lib.BaseRequest;
import com.ralvatix.imageloader.lib.ImageLoaderManager;
import com.ralvatix.imageloader.lib.api.Loader;
import com.ralvatix.util.JsonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The TV detail (show 1 of the server's data: 山河旧梦), its full cast, its stills, the
 * photo preview, the play-source sheet and the trailer row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TvDetailTest {

    /**
     * The caller every test opens the detail from; its display density also turns the video
     * dialog's pixel width into dp.
     */
    private Activity host;

    /**
     * Runs before each test, so every test gets the server, a reset app state and a fresh host, in
     * that order.
     */
    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        AppTestSupport.resetAppState();
        host = AppTestSupport.launch(Activity.class, new Intent());
    }

    /** Opens the detail of show id as the lists do and waits for the server's answer. */
    private TvDetailActivity openDetail(int id, String title) {
        TvDetailActivity.start(host, id);
        TvDetailActivity detail = AppTestSupport.startNext(TvDetailActivity.class);
        TextView titleTv = detail.findViewById(R.id.title_tv);
        // An exact title match, not just a non-empty one, is the sign that the detail request
        // finished and that the screen shows this show rather than an earlier one.
        AppTestSupport.waitFor("the detail of " + title, () -> title.equals(titleTv.getText().toString()), 15000);
        return detail;
    }

    /**
     * The tall screen lets the full-cast RecyclerView lay out all of its rows at once, because a
     * RecyclerView only creates children for the rows that fit; the wait for nine or more children
     * below depends on it.
     */
    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void detailShowsInfoAndCastAndOpensFullCastGroupedByJob() {
        TvDetailActivity detail = openDetail(1, "山河旧梦");
        assertEquals("导演：周启明", text(detail, R.id.director_tv));
        assertEquals("主演：林晚、陈屿、孟子谦", text(detail, R.id.actor_tv));
        assertEquals("类型：古装/剧情", text(detail, R.id.type_tv));
        assertEquals("地区：中国大陆", text(detail, R.id.country_tv));
        assertEquals("集数：40集", text(detail, R.id.episodes_tv));
        assertEquals("每集：45分钟", text(detail, R.id.duration_tv));
        // Six people in all: the job headers below count 1 director, 1 writer and 4 actors, while
        // the row above leaves the writer out.
        assertEquals("全部(6)", text(detail, R.id.allActress_tv));
        // The cast row: the director first, then the four actors with their roles (the writer is
        // not in it).
        List<String> row = texts(detail.findViewById(R.id.actressList_ll));
        // Each cast cell gives two texts, the name and then its job or role line, so the list
        // alternates between the two.
        assertEquals(List.of("周启明", "导演", "林晚", "饰 沈青禾", "陈屿", "饰 萧景行", "孟子谦", "饰 魏长风",
                "白芷晴", "饰 阿月"), row);

        click(detail.findViewById(R.id.allActress_tv));
        ActressListActivity cast = AppTestSupport.startNext(ActressListActivity.class);
        // The cast screen gets the show through the "id" int extra; 0 is only the default
        // getIntExtra returns when the extra is missing.
        assertEquals(1, cast.getIntent().getIntExtra("id", 0));
        RecyclerView list = cast.findViewById(R.id.frame_recycleView);
        // Nine is the least that holds three job headers plus the six people.
        AppTestSupport.waitFor("the full cast", () -> list.getChildCount() >= 9, 15000);
        List<String> shown = texts(list);
        // Each job has a header with its count, followed by its people.
        int director = shown.indexOf("导演   1");
        int writer = shown.indexOf("编剧   1");
        int actors = shown.indexOf("演员   4");
        assertTrue(shown.toString(), director >= 0 && writer >= 0 && actors >= 0);
        assertEquals("周启明", shown.get(director + 1));
        assertEquals("方知远", shown.get(writer + 1));
        // The first actor's entry spans three texts, and its second text is not checked, so actors
        // + 3 is its job-and-role line and actors + 4 is the next actor's name.
        assertEquals(List.of("林晚", "演员（饰 沈青禾）", "陈屿"), List.of(shown.get(actors + 1), shown.get(actors + 3),
                shown.get(actors + 4)));
    }

    @Test
    public void allStillsShowOneTabPerGroupAndOpenThePreview() {
        TvDetailActivity detail = openDetail(1, "山河旧梦");
        // Eight stills in two groups: the 剧照 tab holds 6 of them, which leaves 2 for 海报.
        assertEquals("全部(8)", text(detail, R.id.allActressImg_tv));
        // The count is read from one view and the tap goes to a separate "more" view.
        click(detail.findViewById(R.id.moreActressImg_tv));
        ActressImgActivity stills = AppTestSupport.startNext(ActressImgActivity.class);
        TextView title = stills.findViewById(R.id.title_tv);
        AppTestSupport.waitFor("the stills", () -> "全部剧照(8)张".equals(title.getText().toString()), 15000);
        // The tab view's first child holds one child per tab, so texts over it gives the tab
        // titles in tab order.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) stills.findViewById(R.id.actress_tab)).getChildAt(0);
        List<String> tabTitles = texts(tabs);
        assertEquals(2, tabTitles.size());
        // containsAll leaves the tab order open, so the position of 剧照 is looked up below wherever
        // it lands.
        assertTrue(tabTitles.toString(), tabTitles.containsAll(List.of("剧照", "海报")));

        // The user picks the 剧照 tab (6 pictures) and taps its third picture.
        click(tabs.getChildAt(tabTitles.indexOf("剧照")));
        ViewPager pager = stills.findViewById(R.id.actress_vp);
        assertEquals(tabTitles.indexOf("剧照"), pager.getCurrentItem());
        // findGrid also needs the six children laid out, so the tap below hits a real item view.
        AppTestSupport.waitFor("the grid of 剧照", () -> findGrid(pager, 6) != null, 5000);
        click(findGrid(pager, 6).getChildAt(2));
        PreviewPhotoActivity preview = AppTestSupport.startNext(PreviewPhotoActivity.class);
        // The third picture is index 2, shown 1-based against the group's six pictures, which
        // gives 3/6.
        assertEquals("3/6", text(preview, R.id.title_tv));
    }

    @Test
    public void twoPictureStillRowOpensTheTappedPictureAndPreviewSwipesAndToggles() {
        TvDetailActivity detail = openDetail(1, "山河旧梦");
        // Rows: one picture, one picture, two pictures (3rd, 4th), two pictures (5th, 6th).
        LinearLayout row = detail.findViewById(R.id.actressImgList_ll);
        // Four row views hold the six pictures, as the comment above lays out.
        assertEquals(4, row.getChildCount());
        click(row.getChildAt(2).findViewById(R.id.img2_iv));
        PreviewPhotoActivity preview = AppTestSupport.startNext(PreviewPhotoActivity.class);
        ViewPager pager = preview.findViewById(R.id.photo_vp);
        // img2 of the third row is the fourth picture: index 3 in the pager, and 4/6 in the title.
        assertEquals(3, pager.getCurrentItem());
        assertEquals("4/6", text(preview, R.id.title_tv));

        // Paging in code must update the title as a swipe would: index 4 gives 5/6.
        pager.setCurrentItem(4);
        assertEquals("5/6", text(preview, R.id.title_tv));

        View bar = preview.findViewById(R.id.topLayout_ll);
        // The top bar starts hidden, and each tap on the photo toggles it.
        assertEquals(View.GONE, bar.getVisibility());
        View photo = pager.findViewById(R.id.preview_pv);
        click(photo);
        assertEquals(View.VISIBLE, bar.getVisibility());
        click(photo);
        assertEquals(View.GONE, bar.getVisibility());

        // A recreated preview (a rotation) keeps its pictures and the page it showed.
        preview = AppTestSupport.recreate(preview);
        // The adapter count proves that the six pictures survive the recreation, and not only the
        // title text.
        assertEquals(6, ((ViewPager) preview.findViewById(R.id.photo_vp)).getAdapter().getCount());
        assertEquals("5/6", text(preview, R.id.title_tv));

        // The first picture of a two-picture row opens its own picture.
        preview.finish();
        // After the preview finishes, the detail's row views from before are tapped again; img1 of
        // the fourth row is the fifth picture, so 5/6.
        click(row.getChildAt(3).findViewById(R.id.img1_iv));
        preview = AppTestSupport.startNext(PreviewPhotoActivity.class);
        assertEquals("5/6", text(preview, R.id.title_tv));
    }

    @Test
    public void playSourceSheetOpensThePageAndTrailerOpensTheVideo() {
        TvDetailActivity detail = openDetail(1, "山河旧梦");
        click(detail.findViewById(R.id.playSource_ll));
        // getLatestDialog gives the most recently shown dialog, here the play-source sheet.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        ViewGroup sources = sheet.findViewById(R.id.playSourceList_ll);
        assertEquals(List.of("腾讯视频", "爱奇艺"), texts(sources));
        // Index 1 is 爱奇艺, the second source; choosing it must also dismiss the sheet.
        click(sources.getChildAt(1));
        assertFalse(sheet.isShowing());
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AgentWebActivity.class.getName(), web.getComponent().getClassName());
        // The URL ends in show id 1 and then the 0-based index 1 of the tapped source.
        assertEquals("http://127.0.0.1:" + AppTestSupport.server().port() + "/page/play/1/1",
                web.getStringExtra("webUrl"));
        // The web screen is asked to show its title bar through a boolean in the "bundle" extra.
        assertTrue(web.getBundleExtra("bundle").getBoolean(AgentWebFragment.showTitleArg));

        LinearLayout trailers = detail.findViewById(R.id.noticeVideoList_ll);
        assertEquals(3, trailers.getChildCount());
        // The trailer's sample addresses are not on this machine: its thumbnail is not fetched.
        final Loader real = ImageLoaderManager.getInstance().getLoader();
        ImageLoaderManager.getInstance().setLoader(new Loader<BaseRequest>() {
            @Override
            public void load(Context context, BaseRequest request) {
            }

            @Override
            public void clear(Context context, BaseRequest request) {
            }
        });
        try {
            click(trailers.getChildAt(1));
            Dialog video = ShadowDialog.getLatestDialog();
            assertTrue(video instanceof VideoPlayDialog);
            assertTrue(video.isShowing());
            // Window width in pixels divided by density gives dp; the dialog must be 280dp wide to
            // within half a dp.
            assertEquals(280f, video.getWindow().getDecorView().getWidth() / host.getResources().getDisplayMetrics().density, 0.5f);
            click(video.findViewById(R.id.dialog_close_tv));
            assertFalse(video.isShowing());
        } finally {
            // Restored in finally, so a failed assertion above still puts the real loader back for
            // the code that runs after.
            ImageLoaderManager.getInstance().setLoader(real);
        }
    }

    @Test
    public void showWithoutPlaySourceHidesTheRowAndUnknownShowIsEmpty() {
        // Show 8 has no play source, so its row must be hidden.
        TvDetailActivity detail = openDetail(8, "港湾风云");
        assertEquals(View.GONE, detail.findViewById(R.id.playSource_ll).getVisibility());

        // Started from the detail itself; id 999 matches no show, so the screen must show its
        // empty text and hide the content root.
        TvDetailActivity.start(detail, 999);
        TvDetailActivity unknown = AppTestSupport.startNext(TvDetailActivity.class);
        AppTestSupport.waitFor("the empty view", () -> texts(unknown.getWindow().getDecorView()).contains("暂无数据"), 15000);
        assertEquals(View.GONE, unknown.findViewById(R.id.frame_root_view).getVisibility());
    }

    @Test
    public void directorActorAndGenreTextsTakeTheFirstThreeAndSkipBlanks() {
        // The second director name is blank, and A and B are kept but C is not, so the first three
        // entries are taken before blanks are dropped, joined with 、; genres follow the same rule
        // with /, which gives 爱情/武侠.
        TvDetailBean.DataBean d = JsonUtil.fromJson("{\"director\":[{\"name\":\"A\"},{\"name\":\"\"},{\"name\":\"B\"},"
                + "{\"name\":\"C\"}],\"actor\":[{\"name\":\"D\"},{\"name\":\"E\"},{\"name\":\"F\"},{\"name\":\"G\"}],"
                + "\"genre\":[\"爱情\",\"\",\"武侠\",\"历史\"]}", TvDetailBean.DataBean.class);
        assertEquals("导演：A、B", d.getDirector());
        assertEquals("主演：D、E、F", d.getActor());
        assertEquals("类型：爱情/武侠", d.getGenre());

        TvDetailBean.DataBean none = JsonUtil.fromJson("{\"director\":[],\"actor\":[],\"genre\":[]}",
                TvDetailBean.DataBean.class);
        // An empty director list gives 未知, while empty actor and genre lists leave only the label.
        assertEquals("导演：未知", none.getDirector());
        assertEquals("主演：", none.getActor());
        assertEquals("类型：", none.getGenre());
        TvDetailBean.DataBean blank = JsonUtil.fromJson("{\"director\":[{\"name\":\"\"}],\"genre\":[\"\",\"剧情\"]}",
                TvDetailBean.DataBean.class);
        // A list that holds only a blank name gives an empty value, not 未知, so 未知 depends on the
        // list being empty; a missing actor key formats like an empty list.
        assertEquals("导演：", blank.getDirector());
        assertEquals("主演：", blank.getActor());
        assertEquals("类型：剧情", blank.getGenre());
    }

    /** The grid of the pager's shown page once it holds n pictures, or null. */
    private static RecyclerView findGrid(ViewPager pager, int n) {
        // Every page the ViewPager holds is scanned, including kept neighbours of the shown one,
        // and the first match wins.
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView grid = pager.getChildAt(i).findViewById(R.id.frame_recycleView);
            // Both counts must equal n, the adapter's items and the laid-out children, so a grid
            // whose data has arrived but whose items are not laid out yet does not count.
            if (grid != null && grid.getAdapter() != null && grid.getAdapter().getItemCount() == n
                    && grid.getChildCount() == n) {
                return grid;
            }
        }
        return null;
    }

    /** A tap, then the main looper runs as it would before the user's next tap. */
    static void click(View view) {
        // performClick returns false when no click listener ran, so a view that ignores taps fails
        // the test here.
        assertTrue(view.performClick());
        // Idling runs the tasks the tap posted, so started activities and shown dialogs exist
        // before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The non-empty texts of the shown TextViews under view, in view tree order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A view that is not VISIBLE cuts off its whole subtree, as it would on screen.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Empty texts are skipped, so blank views don't shift the indexes the tests compute from
        // the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
