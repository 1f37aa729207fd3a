package com.pelnenia.net.net;

/** The API's answer: a code (200 for success), a message and the data. */
public class DataResponse<T> {
    public static final int SUCCESS = 200;
    private int code;
    private String msg;
    private T data;

    public DataResponse() {
    }

    public DataResponse(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public boolean success() {
        return code == SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
