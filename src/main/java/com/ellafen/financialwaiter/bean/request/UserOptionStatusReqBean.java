/*
 * Request body that adds an applicationId string to BaseRequest, whose constructor takes the
 * method name; the id is set after construction.
 */
package com.ellafen.financialwaiter.bean.request;

import com.ellafen.financialwaiter.utils.BaseRequest;

public class UserOptionStatusReqBean extends BaseRequest {


    /**
     * applicationId : 3
     */


    private String applicationId;

    public UserOptionStatusReqBean(String method) {
        super(method);
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }
}
