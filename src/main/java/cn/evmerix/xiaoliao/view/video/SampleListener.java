/*
 * Do-nothing StandardVideoAllCallBack: the callbacks here have empty bodies, so a subclass
 * overrides just the ones it needs and ignores the url and extra objects in the rest.
 */
package cn.evmerix.xiaoliao.view.video;

import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;

/**
 * 播放器回调的空实现，调用方只覆写关心的回调（如 onPrepared）。
 */
public class SampleListener implements StandardVideoAllCallBack {

    @Override
    public void onPrepared(String url, Object... objects) {
    }

    @Override
    public void onClickStartIcon(String url, Object... objects) {
    }

    @Override
    public void onClickStop(String url, Object... objects) {
    }

    @Override
    public void onClickResume(String url, Object... objects) {
    }
}
