/*
 * Reply codes exposed as methods: 200 for success and 401 for a token failure.
 */
package com.ralvatix.frame.request;

/**
 * 接口返回的code
 */
public class APICode {

    public static int SUCCESS() {
        return 200;
    }

    public static int TOKEN_ERROR() {
        return 401;
    }
}
