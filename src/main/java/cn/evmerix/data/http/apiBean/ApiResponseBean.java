package cn.evmerix.data.http.apiBean;

/**
 * Envelope of a single-object answer: {"code":0,"info":"ok","data":...}. data may be null.
 */
public class ApiResponseBean<T> {
    public int code;
    public String info;
    public T data;
}
