// Stand-in for DanmakuFlameMaster: the danmaku clock type named by DrawHandler.Callback.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
}
