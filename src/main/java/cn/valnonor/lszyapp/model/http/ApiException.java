/*
 * Unchecked exception that carries a server error code and message; the exception message joins
 * them as code:msg, e.g. 500:error.
 */
package cn.valnonor.lszyapp.model.http;

/**
 * 服务器返回的 code 不是 200 时抛出, 带 code 和 msg
 */
public class ApiException extends RuntimeException {
    private final int code;
    private final String msg;

    public ApiException(int code, String msg) {
        super(code + ":" + msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
