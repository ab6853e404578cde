package com.melrenix.sdk.domain;

/**
 * Stand-in for the whiteboard SDK's asynchronous result.
 */
public interface Promise<T> {
    void then(T t);

    void catchEx(SDKError t);
}
