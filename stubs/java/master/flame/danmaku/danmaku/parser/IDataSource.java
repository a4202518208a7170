// Stand-in for DanmakuFlameMaster: the raw danmaku data a parser reads.
package master.flame.danmaku.danmaku.parser;

public interface IDataSource<T> {
    T data();

    void release();
}
