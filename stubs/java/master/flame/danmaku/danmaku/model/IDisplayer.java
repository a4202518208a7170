// Stand-in for DanmakuFlameMaster: the screen a parser's danmakus are shown on.
package master.flame.danmaku.danmaku.model;

public interface IDisplayer {
    /** Display density (pixels per dp). */
    float getDensity();
}
