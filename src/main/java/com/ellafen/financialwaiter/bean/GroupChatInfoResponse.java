/*
 * Plain field holder for a group chat info reply: a numeric code and one DataBean with chat state,
 * owner and application ids, and two product descriptions. Fields are public with no accessors, so
 * they are read and filled directly. Only the two nested product types are Serializable, so they
 * can go into an Intent extra while DataBean and the outer class cannot.
 */
package com.ellafen.financialwaiter.bean;

import java.io.Serializable;

/**
 * 群聊信息
 */
public class GroupChatInfoResponse {

    public int code;
    public DataBean data;

    public static class DataBean {
        public  boolean firstChat;

        public  int position;

        public  ProductBean product;

        public  String groupOwner;

        public  int applicationId;

        public  productInfoBean productInfo;

        public  int status;

        public  String application;

        public static class productInfoBean implements Serializable{
            public String advanceContent;
            public String advanceTime;
            public int applyCount;
            public String avatar;
            public String borrowDuration;
            public String firstType;
            public int isChange;
            public String paymentType;
            public String productId;
            public String productName;
            public String productType;
            public int progress;
            public String quantity;
            public String rate;
            public String rebateContent;
            public String secondType;
        }

        /**
         * Holds numeric type ids, whereas productInfoBean keeps firstType and secondType as text,
         * so the two cannot be copied field for field.
         */
        public static class ProductBean implements Serializable{
            public int firstType;
            public int productId;
            public int productType;
            public String belongUser;
        }
    }
}
