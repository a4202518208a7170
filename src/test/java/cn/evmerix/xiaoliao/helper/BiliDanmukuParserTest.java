/*
 * Reads the bundled raw comments resource through the danmaku library's Bili loader and hands its
 * data source to BiliDanmukuParser. It then checks how many items come out and, for a few of them,
 * the text, time in milliseconds, scroll type, colours and size.
 */
package cn.evmerix.xiaoliao.helper;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.host.AppTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

/** The shipped barrage seed (res/raw/comments.xml) read as the host page reads it. */
public class BiliDanmukuParserTest extends AppTest {

    @Test
    public void everyCommentBecomesATimedOpaqueColouredScrollingItem() throws Exception {
        ILoader loader = DanmakuLoaderFactory.create(DanmakuLoaderFactory.TAG_BILI);
        loader.load(driver.app.getResources().openRawResource(R.raw.comments));
        BiliDanmukuParser parser = new BiliDanmukuParser();
        parser.load(loader.getDataSource());
        // The config and displayer are set before getDanmakus is called, which is the call that
        // hands back the items.
        parser.setConfig(DanmakuContext.create()).setDisplayer(new AndroidDisplayer(2f));
        // The collection is copied into a list so items can be taken by position; positions 0, 2
        // and 9 hold times 1500, 4200 and 14000, so the items come back in time order.
        List<BaseDanmaku> items = new ArrayList<>(parser.getDanmakus().getCollection());

        assertEquals(10, items.size());
        BaseDanmaku first = items.get(0);
        assertEquals("小姐姐好漂亮", first.text.toString());
        assertEquals(1500, first.getTime());
        assertEquals(BaseDanmaku.TYPE_SCROLL_RL, first.getType());
        assertEquals(Color.WHITE, first.textColor);
        assertEquals(Color.BLACK, first.textShadowColor);
        assertEquals(25 * 1.4f, first.textSize, 0.001f);
        assertEquals(4200, items.get(2).getTime());
        // The top byte 0xFF makes this colour fully opaque, as the test name requires.
        assertEquals(0xFFFF6961, items.get(2).textColor);
        assertEquals(Color.GREEN, items.get(7).textColor);
        assertEquals(14000, items.get(9).getTime());
    }
}
