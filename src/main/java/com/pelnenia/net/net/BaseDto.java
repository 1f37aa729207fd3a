package com.pelnenia.net.net;

/** Request body of the API; requests with no parameters send it empty. */
public class BaseDto {
}
