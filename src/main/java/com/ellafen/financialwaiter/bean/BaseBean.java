/*
 * Holds a response code and message plus a public isPopup string; only the code can be read and
 * only the message set.
 */
package com.ellafen.financialwaiter.bean;

public class BaseBean {

    private int code;

    public String isPopup;

    private String msg;

    public int getCode() {
        return code;
    }

    public void setMsg( String msg) {
        this.msg = msg;
    }


}
