package com.ralnera.englishthinking.base;

/**
 * Common response wrapper: result_code "0" means success, err_msg carries the server's message
 * and result_info the typed payload. The fields are read directly, so they stay public.
 */
public class BasisEntity<T> {

    /**
     * A string, not a number, so it is compared with "0" as text.
     */
    public String result_code;
    public String err_msg;
    public T result_info;
}
