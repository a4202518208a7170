package cn.evmerix.data.http.apiBean;

/**
 * Envelope of a list answer: {"code":0,"info":"ok","data":{"list":[...],"page":P,"size":N,"total":T}}.
 */
public class ApiResponseListBean<T> {
    public int code;
    public String info;
    public ListData<T> data;
}
