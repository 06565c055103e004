/*
 * Gson target for the quick reply list: a code plus entries, each an id and its text. An absent
 * list leaves data null rather than empty, so callers check before iterating.
 */
package com.ellafen.financialwaiter.bean.release;

import java.util.List;

/**
 * 快捷回复列表
 */
public class ChatReplayResponse {

    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String content;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }
    }
}
