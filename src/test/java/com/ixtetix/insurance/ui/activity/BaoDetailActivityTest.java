package com.ixtetix.insurance.ui.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixtetix.insurance.R;
import com.ixtetix.insurance.ServerRule;
import com.ixtetix.insurance.constant.AppConstants;
import com.ixtetix.insurance.model.bean.ItemBao;
import com.ixtetix.insurance.ui.activity.bao.BaoDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.ixtetix.insurance.ServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaoDetailActivityTest {
    @Rule
    public ServerRule api = new ServerRule();

    private BaoDetailActivity open() {
        ItemBao item = new ItemBao();
        item.setId("102");
        item.setUrl(api.server.baseUrl() + "article/102.html");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaoDetailActivity.class)
                .putExtra(AppConstants.argId, item).putExtra(AppConstants.argTitle, "文章");
        return Robolectric.buildActivity(BaoDetailActivity.class, intent).setup().get();
    }

    @Test
    public void showsTitleLoadsPageAndShowsFetchedDetail() throws Exception {
        BaoDetailActivity detail = open();
        final TextView title = detail.findViewById(R.id.tv_detail_title);
        assertEquals("文章", title.getText().toString());
        assertEquals(api.server.baseUrl() + "article/102.html", shadowOf((WebView) detail.findViewById(R.id.nswv_detail_content)).getLastLoadedUrl());
        await(() -> title.getText().toString().equals("先买哪种保险"));
    }

    @Test
    public void failedFetchShowsNetworkError() throws Exception {
        api.server.stop();
        open();
        await(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
    }
}
