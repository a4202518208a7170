package cn.evmerix.xiaoliao.helper;

import android.graphics.Color;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * 解析B站格式的弹幕XML：每条为 {@code <d p="时间(秒),类型,字号,颜色,...">内容</d>}。
 * 数据来自DanmakuLoaderFactory.TAG_BILI加载器（数据源是输入流）。
 */
public class BiliDanmukuParser extends BaseDanmakuParser {

    public BiliDanmukuParser() {
    }

    /**
     * Items whose type the factory does not know, or whose attributes cannot be read, are
     * skipped; malformed XML ends the parse with the items read so far.
     */
    @Override
    protected IDanmakus parse() {
        Danmakus danmakus = new Danmakus();
        if (mDataSource == null) {
            return danmakus;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput((InputStream) mDataSource.data(), "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG || !"d".equals(parser.getName())) {
                    continue;
                }
                String p = parser.getAttributeValue(null, "p");
                String text = parser.nextText();
                BaseDanmaku item = createItem(p, text);
                if (item != null) {
                    danmakus.addItem(item);
                }
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }
        return danmakus;
    }

    /**
     * p holds, comma separated: show time in seconds, type (1 scrolls right to left), font size
     * and the colour as a decimal RGB value.
     */
    private BaseDanmaku createItem(String p, String text) {
        if (p == null) {
            return null;
        }
        String[] values = p.split(",");
        if (values.length < 4) {
            return null;
        }
        try {
            long time = (long) (Float.parseFloat(values[0]) * 1000);
            int type = Integer.parseInt(values[1]);
            float textSize = Float.parseFloat(values[2]);
            int color = (int) ((0x00000000ff000000L | Long.parseLong(values[3])) & 0x00000000ffffffffL);
            BaseDanmaku item = mContext.mDanmakuFactory.createDanmaku(type);
            if (item == null) {
                return null;
            }
            item.setTime(time);
            item.text = text;
            item.textSize = textSize * (getDisplayer().getDensity() - 0.6f);
            item.textColor = color;
            item.textShadowColor = color <= Color.BLACK ? Color.WHITE : Color.BLACK;
            return item;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
