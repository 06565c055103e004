/*
 * Gson target for a reply whose data is a list of image URL strings; data stays null when the
 * reply has none.
 */
package com.ellafen.financialwaiter.bean;

import java.util.List;

/**
 * 某类二维码的图片地址
 */
public class CodeTypeDetailsResBean {

    private boolean success;
    private List<String> data;

    public boolean isSuccess() {
        return success;
    }

    public List<String> getData() {
        return data;
    }
}
