/*
 * Opens real list screens against the server. MyVideoActivity is checked with 12 seeded videos:
 * the adapter first holds a page of 10, and all 12 once the list is scrolled to its last row. The
 * footer then reads 没有更多了. MyFocusActivity is checked for an account with no follows: the empty
 * view shows and the footer text does not. When videos are present, the adapter's entities hold
 * one leading entry before them, hence the 1 + n counts.
 */
package cn.evmerix.data.BaseLoadMore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.evmerix.base.R;
import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.data.data.bean.video.VideoShowBean;
import cn.evmerix.data.data.bean.video.postBean.VideoShowPostBean;
import cn.evmerix.data.data.provider.Await;
import cn.evmerix.data.data.provider.video.VideoRepository;
import cn.evmerix.xiaoliao.host.AppTest;
import cn.evmerix.xiaoliao.ui.mine.MyFocusActivity;
import cn.evmerix.xiaoliao.ui.mine.video.MyVideoActivity;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

/** Paging of the list screens: first page, the next page when the footer shows, last page, empty list. */
public class BaseListLoadMoreActivityTest extends AppTest {

    /**
     * Looks the list up again on each call and casts its adapter. The cast fails if the screen
     * uses a different adapter type.
     */
    private RecyclerLoadMoreBaseAdapter<?> adapter() {
        return (RecyclerLoadMoreBaseAdapter<?>) ((RecyclerView) driver.find("recycler_view", 0)).getAdapter();
    }

    @Test
    public void myVideosLoadTenThenTheRestWhenScrolledToTheFooter() {
        UserBean user = Await.freshUser(driver, server);
        VideoRepository videos = new VideoRepository();
        // Twelve videos are more than one page of 10, so a second page of 2 is needed. Each push
        // is awaited before the screen opens.
        for (int i = 0; i < 12; i++) {
            VideoShowPostBean post = new VideoShowPostBean();
            post.userId = user.id;
            post.title = "v" + i;
            post.url = "upload/" + user.id + "/v" + i + ".mp4";
            post.preview = "upload/" + user.id + "/v" + i + ".jpg";
            Await.One<VideoShowBean> pushed = new Await.One<>();
            videos.pushVideoShow(post, pushed);
            Await.on(driver, pushed);
        }

        driver.start(new Intent(driver.app, MyVideoActivity.class));
        driver.settle(800);
        assertEquals(1 + 10, adapter().entities.size());

        RecyclerView list = (RecyclerView) driver.find("recycler_view", 0);
        // Scrolls to the last row up to 20 times, 250 ms apart, stopping once 13 entries (1 + 12)
        // are present. This caps the wait at about 5 s.
        for (int i = 0; i < 20 && adapter().entities.size() < 13; i++) {
            list.scrollToPosition(adapter().getItemCount() - 1);
            driver.settle(250);
        }
        assertEquals(1 + 12, adapter().entities.size());
        Set<Integer> ids = new HashSet<>();
        // Twelve distinct ids across both pages show that no video was loaded twice.
        for (Object v : adapter().entities.subList(1, 13)) {
            ids.add(((VideoShowBean) v).id);
        }
        assertEquals(12, ids.size());
        // One more scroll so the footer row is laid out. findViewHolderForAdapterPosition returns
        // null for a row that is not laid out.
        list.scrollToPosition(adapter().getItemCount() - 1);
        driver.settle(300);
        View footer = list.findViewHolderForAdapterPosition(adapter().getItemCount() - 1).itemView;
        assertEquals("没有更多了", ((TextView) footer.findViewById(R.id.base_footer_text)).getText().toString());
    }

    @Test
    public void emptyFirstPageShowsTheEmptyView() {
        Await.freshUser(driver, server);
        driver.start(new Intent(driver.app, MyFocusActivity.class));
        driver.settle(800);
        // An empty first page leaves no entries at all, not even the leading one.
        assertEquals(0, adapter().entities.size());
        String screen = driver.dump();
        assertTrue(screen.contains("暂无数据"));
        assertFalse(screen.contains("没有更多了"));
    }
}
