package com.pelnenia.perbest.event;

import com.pelnenia.net.net.DataResponse;

/** A result posted on EventBus: whether it succeeded, the API response, and any other result. */
public class BaseMessageEvent<T> {
    public boolean success;
    public DataResponse<T> response;
    public Object result;
}
