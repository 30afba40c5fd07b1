/*
 * Opens MainActivity, switches the bottom navigation to the Bao tab and, in @Before, waits until
 * BaoFragment exists and its recommend strip holds three items; main and bao are then shared by
 * every test. The tests read the tab layout and the strip, and reach the two child pages,
 * BaoCustomFragment and BaoCustomTestFragment, through the fragment's child manager, checking
 * their adapter data, bound rows, started intents and the latest recorded code.
 */
package com.ixtetix.insurance.ui.fragment.bao.child;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixtetix.insurance.AppStartTest;
import com.ixtetix.insurance.R;
import com.ixtetix.insurance.ServerRule;
import com.ixtetix.insurance.model.bean.ItemBao;
import com.ixtetix.insurance.ui.activity.MainActivity;
import com.ixtetix.insurance.ui.activity.bao.BaoDetailActivity;
import com.ixtetix.insurance.ui.fragment.bao.BaoRootFragment;
import com.ixtetix.sdk.widgets.bottomNavigation.BottomNavigationViewEx;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

import static com.ixtetix.insurance.ServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Bao tab against the API stand-in: tabs, recommend strip and the two paged lists.
 */
@RunWith(RobolectricTestRunner.class)
public class BaoTabTest {
    @Rule
    public ServerRule api = new ServerRule();
    private MainActivity main;
    /**
     * Assigned inside the await probe in openBaoTab, not by the rule or the constructor.
     */
    private BaoFragment bao;

    @Before
    public void openBaoTab() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationViewEx) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_bao);
        // The fragment only exists once the tab switch has been processed, so it is looked up
        // again on each poll; && stops before the adapter is read while bao is still null.
        await(() -> (bao = main.findFragment(BaoRootFragment.class).findChildFragment(BaoFragment.class)) != null
                && bao.rvBaoMain.getAdapter().getItemCount() == 3);
    }

    /**
     * Returns the first child fragment of the given class, or null if the pager has not created it
     * yet.
     */
    private <T extends Fragment> T page(Class<T> cls) {
        for (Fragment f : bao.getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        return null;
    }

    /**
     * The cast holds only while the lists use BaseQuickAdapter; getData() gives the list the
     * adapter shows, so its size counts data rows without a load-more footer.
     */
    @SuppressWarnings("unchecked")
    private static List<ItemBao> rows(RecyclerView list) {
        return ((BaseQuickAdapter<ItemBao, ?>) list.getAdapter()).getData();
    }

    @Test
    public void tabsAndRecommendStripOpenDetailAndRecordCodes() throws Exception {
        assertEquals(2, bao.tlTabs.getTabCount());
        assertEquals("小白助手", bao.tlTabs.getTabAt(0).getText().toString());
        assertEquals("产品测评", bao.tlTabs.getTabAt(1).getText().toString());
        assertEquals(2, bao.vpFragment.getAdapter().getCount());

        // Waits until the third row is laid out and bound, so that all three holders can be read.
        await(() -> bao.rvBaoMain.findViewHolderForAdapterPosition(2) != null);
        View first = bao.rvBaoMain.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("保险是什么", ((TextView) first.findViewById(R.id.bao_name)).getText().toString());
        // Pictures of the first two rows load asynchronously, so each one is awaited separately.
        for (int i = 0; i < 2; i++) {
            final ImageView image = bao.rvBaoMain.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.bao_image);
            await(() -> image.getDrawable() != null);
        }
        // the third has no image: the placeholder
        assertEquals(R.mipmap.item_img_noral, AppStartTest.glideModel((ImageView) bao.rvBaoMain.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.bao_image)));

        // Clicking row 1 starts the detail screen with the row's ItemBao under "arg_ID" and its
        // title under "arg_title".
        bao.rvBaoMain.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(BaoDetailActivity.class.getName(), detail.getComponent().getClassName());
        ItemBao item = (ItemBao) detail.getSerializableExtra("arg_ID");
        assertEquals(item.getTitle(), detail.getStringExtra("arg_title"));
        // substring(5) drops the five characters "code=", so the row click must have recorded
        // "code=10".
        assertEquals("10", AppStartTest.lastCode().substring(5));

        // Tab 1 is selected first because tab 0 starts selected, and selecting it again would
        // count as a reselection rather than a selection.
        bao.tlTabs.getTabAt(1).select();
        assertEquals("code=13", AppStartTest.lastCode());
        bao.tlTabs.getTabAt(0).select();
        assertEquals("code=12", AppStartTest.lastCode());
    }

    @Test
    public void articleListPagesWithAdvertsRefreshesAndOpensRows() throws Exception {
        final BaoCustomFragment list = page(BaoCustomFragment.class);
        await(() -> rows(list.rvBaoCustom).size() == 6);
        // five articles of type 1, an advert after the third
        assertEquals(2, rows(list.rvBaoCustom).get(3).getBao_type());
        assertEquals("url", rows(list.rvBaoCustom).get(4).getType());

        // The second page adds two articles and then two adverts, 6 + 2 + 2 = 10 rows, with the
        // adverts at positions 8 and 9.
        list.onLoadMoreRequested();
        // two articles, then every advert of the page after them
        await(() -> rows(list.rvBaoCustom).size() == 10);
        assertEquals(2, rows(list.rvBaoCustom).get(8).getBao_type());
        assertEquals(2, rows(list.rvBaoCustom).get(9).getBao_type());
        // A third request leaves the count at 10.
        list.onLoadMoreRequested();
        await(() -> list.rvBaoCustom.getAdapter().getItemCount() == 10);

        // SwipeRefreshLayout keeps its refresh listener in the private field mListener with no
        // getter, so reflection fetches it to fire a refresh as a swipe would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.mSwipeRefreshLayout)).onRefresh();
        // Refreshing replaces the rows with the first page again, back to six.
        await(() -> rows(list.rvBaoCustom).size() == 6);

        // measure(0, 0) passes an UNSPECIFIED spec; the tall 480x4000 layout gives every row a
        // view holder to click.
        list.rvBaoCustom.measure(0, 0);
        list.rvBaoCustom.layout(0, 0, 480, 4000);
        list.rvBaoCustom.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(BaoDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("code=14", AppStartTest.lastCode());
        // the first advert of type 1 is a "show" advert: it opens nothing
        list.rvBaoCustom.findViewHolderForAdapterPosition(3).itemView.performClick();
        // The article click's intent was already taken above, so null here means the advert click
        // started nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("code=15", AppStartTest.lastCode());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void reboundRowShowsTypeIconAndPictureOfItsNewItem() throws Exception {
        final BaoCustomFragment articles = page(BaoCustomFragment.class);
        final BaoCustomTestFragment reviews = page(BaoCustomTestFragment.class);
        await(() -> rows(articles.rvBaoCustom).size() == 6 && rows(reviews.rvBaoCustom).size() == 6);
        for (RecyclerView rv : new RecyclerView[]{articles.rvBaoCustom, reviews.rvBaoCustom}) {
            rv.measure(0, 0);
            rv.layout(0, 0, 480, 4000);
            // row 0 has the type icon and a picture, row 2 neither
            RecyclerView.ViewHolder plain = rv.findViewHolderForAdapterPosition(2);
            RecyclerView.ViewHolder pictured = rv.findViewHolderForAdapterPosition(0);
            ((RecyclerView.Adapter) rv.getAdapter()).bindViewHolder(plain, 0);
            assertEquals(View.VISIBLE, plain.itemView.findViewById(R.id.iv_type_item_title).getVisibility());
            ((RecyclerView.Adapter) rv.getAdapter()).bindViewHolder(pictured, 2);
            assertEquals(R.mipmap.item_img_noral, AppStartTest.glideModel((ImageView) pictured.itemView.findViewById(R.id.image_logo)));
        }
    }

    @Test
    public void failedNextPageShowsLoadMoreFailure() throws Exception {
        final BaoCustomFragment articles = page(BaoCustomFragment.class);
        final BaoCustomTestFragment reviews = page(BaoCustomTestFragment.class);
        await(() -> rows(articles.rvBaoCustom).size() == 6 && rows(reviews.rvBaoCustom).size() == 6);
        // Stopping the server makes the next page request of both lists fail.
        api.server.stop();
        articles.onLoadMoreRequested();
        reviews.onLoadMoreRequested();
        for (final RecyclerView rv : new RecyclerView[]{articles.rvBaoCustom, reviews.rvBaoCustom}) {
            rv.measure(0, 0);
            rv.layout(0, 0, 480, 4000);
            // Layout is redone on every poll because the footer changes only after the failure
            // arrives; position 6 is the footer after the six data rows.
            await(() -> {
                rv.measure(0, 0);
                rv.layout(0, 0, 480, 4000);
                RecyclerView.ViewHolder footer = rv.findViewHolderForAdapterPosition(6);
                return footer != null && footer.itemView.findViewById(R.id.load_more_load_fail_view).getVisibility() == View.VISIBLE;
            });
        }
        assertNotNull(reviews);
    }
}
