/*
 * Generic result wrapper pairing a string code with a message and a data payload. Factories build
 * success results with code "200", default failures with "20000" and token failures with "3000".
 * The ok and error factories call constructors and return raw types, while createSuccess and
 * createFail go through create and keep the type parameter. isSuccess compares the code with
 * "200"; the activity fills this class from server JSON with Gson and checks the same code.
 */
package com.ellafen.financialwaiter.bean;

/**
 * <p/>
 * Description：结果模组
 */
public class BizResult<T> {

    /**
     * 成功代码
     */
    public static final String SUCCESS_CODE = "200";
    /**
     * 失败代码
     */
    public static final String DEFAULT_FAIL_CODE = "20000";

    /**
     * The code errorToken uses, kept apart from the default failure code.
     */
    public static final String ACCESS_TOKEN_CODE = "3000";

    /**
     * 二等失败单提
     */
    public static final String FAIL_ALERT_ONE = "alert_one";
    public static final String FAIL_ALERT_TWO = "alert_two";



    /**
     * 提交结果代码
     */
    private String code;

    /**
     * 提交消息信息内容
     */
    private String message;

    /**
     * 提交数据内容
     */
    private T data;


    public BizResult() {
    }


    public BizResult(String code) {
        this.code = code;
    }

    public BizResult(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public static BizResult error(String code, String message) {
        return new BizResult<>(code, message);
    }

    public static BizResult error(String message) {
        return new BizResult<>(DEFAULT_FAIL_CODE, message);
    }

    public static BizResult errorToken(String message) {
        return new BizResult<>(ACCESS_TOKEN_CODE, message);
    }

    /**
     * Always uses the fixed message "成功"; the raw return type drops T for the caller.
     */
    public static <T> BizResult ok(T data) {
        return new BizResult<T>(SUCCESS_CODE, "成功", data);
    }

    /**
     * Requires a non-null code, for example one set by a constructor or read from JSON, since
     * equals is called on it.
     */
    public boolean isSuccess() {
        return code.equals(SUCCESS_CODE);
    }

    public static <T> BizResult ok() {
        return new BizResult<T>(SUCCESS_CODE, "成功", null);
    }

    /**
     * 成功提交返回 data lass
     *
     * @param code
     * @param message
     * @param data
     */
    public BizResult(String code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;

    }


    public BizResult(String code, T data) {
        this.code = code;
        this.data = data;

    }


    /**
     * 获得提交结果代码
     *
     * @return
     */
    public String getCode() {
        return code;
    }

    /**
     * 设置提交结果代码
     *
     * @param code
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * 获取消息信息内容
     *
     * @return
     */
    public String getMessage() {
        return message;
    }

    /**
     * 设置消息信息内容
     *
     * @param message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 获取提交数据内容
     *
     * @return
     */
    public T getData() {
        return data;
    }

    /**
     * 设置提交数据内容
     *
     * @param data
     */
    public void setData(T data) {
        this.data = data;
    }

    /**
     * Builds through the no-argument constructor and setters; every createSuccess and createFail
     * overload ends here.
     */
    private static <T> BizResult<T> create(String code, String message, T content) {
        BizResult<T> result = new BizResult<T>();
        result.setCode(code);
        result.setMessage(message);
        result.setData(content);
        return result;
    }

    public static <T> BizResult<T> createSuccess(String msg) {
        return create(SUCCESS_CODE, msg, null);
    }

    public static <T> BizResult<T> createSuccess(String msg, T content) {
        return create(SUCCESS_CODE, msg, content);
    }


    public static <T> BizResult<T> createFail(String msg) {
        return create(DEFAULT_FAIL_CODE, msg, null);
    }

    public static <T> BizResult<T> createFail(String msg, T content) {
        return create(DEFAULT_FAIL_CODE, msg, content);
    }

    /**
     * Two String arguments select this overload rather than createFail(msg, content), so
     * createFail("3000", "x") gives code "3000" and message "x".
     */
    public static <T> BizResult<T> createFail(String code, String msg) {
        return create(code, msg, null);
    }

    public static <T> BizResult<T> createFail(String code, String msg, T content) {
        return create(code, msg, content);
    }
}
