/*
 * Generic server envelope where T is the payload type chosen per request. toString includes data
 * through the payload's own toString, so the payload type decides what gets logged.
 */
package cn.valnonor.lszyapp.bean;

/**
 * 服务器返回的统一结构: code 为 200 表示成功, msg 为提示信息, data 为数据
 */
public class HttpResult<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "HttpResult{code=" + code + ", msg='" + msg + "', data=" + data + "}";
    }
}
