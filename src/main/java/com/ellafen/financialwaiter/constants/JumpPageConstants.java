/*
 * String keys naming the screens and events that a jump or notification can target. Most values
 * end in Screen, but PAY_EVENT, CHAT_JUMP_EVENT and SINGLE_CHAT_JUMP_EVENT use lower-case event
 * names and a few keys are bare words. The class holds no logic, so any code that matches these
 * values as text depends on them staying unchanged.
 */
package com.ellafen.financialwaiter.constants;

/**
 * Every constant is a distinct string value even where two share the same label, as LOAN_DETAIL
 * and SERVICE_TEAM do, so match on the value and not on the label.
 */
public class JumpPageConstants {
    /** 消息 */
    public static final String MESSAGE = "Message";
    /** 跳转至IM消息列表 */
    public static final String MESSAGE_IN_PROCESS = "MessageInProcess";
    /** 进行中详情 */
    public static final String INPROCESS_DETAIL = "ApplicationDetailScreen";
    /** 等待打款签单详情 */
    public static final String AWAIT_SIGNDETAIL = "AwaitSignDetailScreen";
    /** 签单驳回 */
    public static final String SIGN_REJECT = "SignRejectScreen";
    /** 申请驳回 */
    public static final String APPLICATION_REJECT = "ApplicationRejectScreen";
    /** 发放佣金驳回 */
    public static final String COMMISSION_REJECT = "CommissionRejectScreen";
    /** 发送服务报告 */
    public static final String SERVICE_REPORT = "Report";
    /** 微信跳转 */
    public static final String PAY_EVENT = "pay_event";
    /** 公司座机位置 */
    public static final String LOCATION="location";
    /** MineEdit 详情页*/
    public static final String MINEEDIT_DETAIL = "MineEditDetail";
    /** 客调更换产品 */
    public static final String CHANGE_PRODUCT = "ChangeProductScreen";
    /** 客调跳转我的客户 */
    public static final String LOAN_DETAIL = "LoanDetailScreen";
    /** 客调跳转发送佣金 */
    public static final String SEND_COMMISSION = "SendCommissionScreen";
    /** 客服网络查看产品 */
    public static final String VIEW_PRODUCT = "ViewProduct";
    /** 客调跳转我的客户 */
    public static final String SERVICE_TEAM = "ServiceTeam";
    /** 签单通知 */
    public static final String SIGN = "ConfirmLoanScreen";
    /** 客调跳转聊天 */
    public static final String CHAT_JUMP_EVENT = "chat_jump_event";
    /** 客调跳转聊天详情 */
    public static final String SINGLE_CHAT_JUMP_EVENT = "single_chat_jump_event";

    /** 服务报告查看-申请列表 */
    public static final String SENDCOMMISSION_DETAIL = "SendCommissionDetailScreen";

    /**
     * Has no label, but its value follows the same Screen naming as the other screen targets.
     */
    public static final String SEND_INTERVIEW = "SendInterviewScreen";
}
