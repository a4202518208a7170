package cn.evmerix.data.data.provider;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Keeps the calls a repository started so that onDestroy can cancel those still running.
 */
public class BaseRepository {
    private List<Call<?>> mCalls = new ArrayList<>();

    protected void addApiCall(Call<?> call) {
        synchronized (mCalls) {
            mCalls.add(call);
        }
    }

    /**
     * Cancels the tracked calls. Cancelled calls report nothing to their callbacks.
     */
    public void onDestroy() {
        synchronized (mCalls) {
            for (Call<?> call : mCalls) {
                if (!call.isCanceled()) {
                    call.cancel();
                }
            }
            mCalls.clear();
        }
    }
}
