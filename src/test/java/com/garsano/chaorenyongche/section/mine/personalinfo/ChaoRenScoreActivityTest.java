/*
 * Checks the score screen. The grade saved in preferences shows at once, and then each of the
 * ViewPager's three tabs loads its own list from the stub server; page 2 of the first list is
 * requested by calling the fragment's load-more directly. The helpers reach a tab's list through
 * the pager adapter's instantiateItem, which hands back the fragment for that page. The test ends
 * by following the explanation button and a record row into its detail and then into the photo
 * viewer.
 */
package com.garsano.chaorenyongche.section.mine.personalinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garsano.chaorenyongche.R;
import com.garsano.chaorenyongche.general.image.imageloader.PhotoViewActivity;
import com.garsano.chaorenyongche.general.util.SharedPreferencesUtil;
import com.garsano.chaorenyongche.section.home.AgreementActivity;
import com.garsano.chaorenyongche.section.mine.MineTestCase;
import com.garsano.chaorenyongche.section.mine.personalinfo.fragment.AllScoreFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ChaoRenScoreActivityTest extends MineTestCase {

    /**
     * getView() is null until the fragment's view exists, so this helper works only for pages the
     * pager has already built.
     */
    private static RecyclerView list(ViewPager pager, int page) {
        return ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, page)).getView().findViewById(R.id.recyclerView);
    }

    private static String score(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_score)).getText().toString();
    }

    /** The score, the all / added / deducted tabs (by their labels) with paging, the explanation, and a record's detail with its photos. */
    @Test
    public void scoreTabsAndDetail() {
        SharedPreferencesUtil.saveBoolean("is_login", true);
        SharedPreferencesUtil.saveLong("account_Id", 10086L);
        SharedPreferencesUtil.saveString("chaorenGrade", "650");
        ChaoRenScoreActivity score = Robolectric.buildActivity(ChaoRenScoreActivity.class).setup().get();
        assertEquals("潮人分650分", text(score, R.id.tv_zhima_score));
        ViewPager pager = score.findViewById(R.id.viewpager);
        // The first page holds three records, and the request must carry the account id saved
        // above.
        waitUntil(() -> list(pager, 0).getAdapter().getItemCount() == 3);
        assertEquals("10086", server.last("mobile/after/account/accountChaorenGrade").params.get("accountId"));

        AllScoreFragment all = (AllScoreFragment) pager.getAdapter().instantiateItem(pager, 0);
        // onLoadMore is called directly, with null instead of a refresh layout. The list grows
        // from 3 to 6 rows, and the last request asks for page 2.
        all.onLoadMore(null);
        waitUntil(() -> list(pager, 0).getAdapter().getItemCount() == 6);
        assertEquals("2", server.last("mobile/after/account/accountChaorenGrade").params.get("page"));

        // Tabs are chosen by tapping their labels: the deducted label moves the pager to page 2
        // and the added label to page 1, and each page loads its own list.
        click(score, R.id.tv_sub);
        assertEquals(2, pager.getCurrentItem());
        waitUntil(() -> list(pager, 2).getAdapter().getItemCount() == 1);
        assertEquals("20", score(list(pager, 2), 0));
        click(score, R.id.tv_add);
        assertEquals(1, pager.getCurrentItem());
        waitUntil(() -> list(pager, 1).getAdapter().getItemCount() == 2);

        // The explanation opens the agreement screen, whose type extra selects the text to show.
        click(score, R.id.ivRight);
        Intent explain = shadowOf(score).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), explain.getComponent().getClassName());
        assertEquals("TIDE_MAN", explain.getStringExtra("type"));

        click(score, R.id.tv_all);
        // Row 1 of the all list is the deducted record whose type, score and reason the detail
        // must show.
        row(list(pager, 0), 1).performClick();
        ChaoRenScoreDetailActivity detail = next(score, ChaoRenScoreDetailActivity.class);
        assertEquals("减分", text(detail, R.id.tv_type));
        assertEquals("20", text(detail, R.id.tv_score));
        assertEquals("违规停车", text(detail, R.id.tv_reson));
        RecyclerView photos = detail.findViewById(R.id.recy_photo);
        assertEquals(2, photos.getAdapter().getItemCount());
        // Tapping the second photo opens the viewer at position 1 with the whole photo list, given
        // as full URLs.
        row(photos, 1).performClick();
        PhotoViewActivity viewer = next(detail, PhotoViewActivity.class);
        assertEquals(1, viewer.getIntent().getIntExtra("position", -1));
        assertEquals("http://localhost:8089/upload/evidence2.png", viewer.getIntent().getStringArrayListExtra("photo_view").get(1));
    }
}
