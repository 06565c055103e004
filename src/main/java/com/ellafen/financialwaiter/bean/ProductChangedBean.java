/*
 * Holds a reply carrying a product's changed details: a numeric code and one DataBean of public
 * fields matching the sample reply above.
 */
package com.ellafen.financialwaiter.bean;

/**
 * 用户获取修改后的产品信息
 */
public class ProductChangedBean {


    /**
     * code : 200
     * data : {"advanceContent":"无","advanceTime":2,"applyCount":1,"avatar":"","borrowDuration":"1年","firstType":"个人贷款","paymentType":"固定","productId":"12","productName":"Ysssssa","productType":"一般贷款","progress":21,"quantity":"36万","rate":"人民银行基准利率","rebateContent":"无","secondType":"房抵贷"}
     */

    public int code;
    public DataBean data;



    public static class DataBean {
        public String advanceContent;//预提还款费
        /**
         * Declared as a String although the sample reply gives a number here.
         */
        public String advanceTime;//"advanceTime":2, //提前还款时间
        public int applyCount;//1, 申请次数
        public String avatar;// 头像
        public String borrowDuration;//"1年",//借款期限
        public String firstType;//"个人贷款",//一级产品类型
        public String paymentType;//"固定",//还款方式
        public String productId;//"12"  //产品ID
        public String productName;//"Ysssssa",//产品名称
        public String productType;//"一般贷款", //二级产品类型
        /**
         * An int, matching the sample value 21, unlike the other numeric-looking fields, which
         * keep text such as "36万".
         */
        public int progress;//"progress":21, //完成度
        public String quantity;//"36万",//申请量
        public String rate;//"人民银行基准利率",//利率
        public String rebateContent;//"无",
        public String secondType;//"房抵贷"

    }
}
