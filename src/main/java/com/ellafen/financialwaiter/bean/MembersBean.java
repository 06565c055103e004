/*
 * Plain holder for a group member reply: a code and a list of members, each with a manager flag,
 * phone, position, user ids, type and avatar.
 */
package com.ellafen.financialwaiter.bean;

import java.util.List;

/**
 * 群成员
 */
public class MembersBean {

    public int code;
    public List<DataBean> data;



    public static class DataBean {
        public  boolean  isManager;

        public  String  phoneNum;

        public  String  positionName;

        public  String  userId;

        public  String  userName;

        public int userType;

        public String avatar;
    }
}
