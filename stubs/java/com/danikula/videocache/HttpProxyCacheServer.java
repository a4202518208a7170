// Stand-in for AndroidVideoCache: no local caching proxy; the proxy URL is the URL itself.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    public HttpProxyCacheServer(Context context) {
    }

    /** Plays straight from the given URL. */
    public String getProxyUrl(String url) {
        return url;
    }
}
