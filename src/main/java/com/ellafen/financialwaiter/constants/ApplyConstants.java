/*
 * Integer codes for an application's status, its interview result and its sign review, plus
 * predicates that compare a status code with one constant. The status codes 0 to 7 are all
 * distinct. The interview and sign groups both reuse 1 and 2 as separate sets of values.
 */
package com.ellafen.financialwaiter.constants;

public class ApplyConstants {
    public static final int APPLY_STATUS_INIT = 0 ;
    public static final int APPLY_STATUS_WAIT_SIGN = 1 ;
    public static final int APPLY_STATUS_LOANED = 2 ;
    public static final int APPLY_STATUS_REVIEW_REJECT = 3 ;
    public static final int APPLY_STATUS_SIGN_REJECT = 4 ;
    public static final int APPLY_STATUS_SEND_PROFIT = 5 ;
    public static final int APPLY_STATUS_FINISHED = 6 ;
    public static final int APPLY_STATUS_OVERDUE_SETTLE = 7 ;

    /** 面试是否通过 1=通过 2=失败 */
    public static final int INTERVIEW_STATUS_PASS = 1 ;
    public static final int INTERVIEW_STATUS_REJECT = 2 ;

    /** 签单审核通过 1=通过 2=未通过 */
    public static final int SIGN_PASS = 1;
    public static final int SIGN_REJECT = 2;

    /**
     * True only for code 0. Any other integer gives false, including a code outside the defined
     * range.
     */
    public static boolean isApplyInit(int applyStatus){
        return applyStatus==APPLY_STATUS_INIT;
    }

    /**
      * 等待签单
      */
    public static boolean isAwaitSign(int applyStatus){
         return applyStatus==APPLY_STATUS_WAIT_SIGN;
    }

    /**
      * 是否已经放款
      */
    public static boolean isLoaned(int applyStatus){
        return applyStatus==APPLY_STATUS_LOANED;
    }
}
