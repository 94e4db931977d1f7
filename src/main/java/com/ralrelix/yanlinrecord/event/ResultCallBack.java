package com.ralrelix.yanlinrecord.event;

/**
 * Hands a result string, such as an access token, back to the caller.
 */
public interface ResultCallBack {
    /**
     * Receives the result string; nothing else here signals a failure.
     */
    void next(String data);
}
