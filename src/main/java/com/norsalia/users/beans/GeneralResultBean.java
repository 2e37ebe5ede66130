/*
 * Gson-filled reply envelope; GeneralOnSubscribe treats any code other than 0 as a failure that
 * carries msg.
 */
package com.norsalia.users.beans;

public class GeneralResultBean<T> {

    private int code;
    private String msg;
    private T result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }
}
