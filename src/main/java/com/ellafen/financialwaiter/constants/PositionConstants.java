/*
 * Role names and set-membership predicates that decide what a user holding a set of positions may
 * do. SERVICE_CENTER satisfies every predicate.
 */
package com.ellafen.financialwaiter.constants;

import java.util.Set;

public class PositionConstants {
    /** 产品和报价经理 */
    public static final String CHANNEL_MANAGER = "channel_manager";
    /** 申请经理 */
    public static final String APPLICATION = "application";
    /** 财务 */
    public static final String FINANCE = "finance";
    /** 客服 */
    public static final String CUSTOMER_SERVICE = "customer_service";
    /** 客服主管 */
    public static final String RECEPTION_SUPERVISOR = "reception_supervisor";
    /** 客服经理 */
    public static final String RECEPTION_MANAGER = "reception_manager";
    /** 接单员 */
    public static final String RECEPTION_MAN = "reception_man";
    /** 服务中心 */
    public static final String SERVICE_CENTER = "service_center";

    /**
     * True when the set holds any of service center, reception manager, reception supervisor or
     * reception man. For example, {finance} gives false and an empty set also gives false. The set
     * must be non-null.
     */
    public static boolean isManager(Set<String> position){
        if(position.contains(SERVICE_CENTER) ||  position.contains(RECEPTION_MANAGER)
                || position.contains(RECEPTION_SUPERVISOR)
                || position.contains(RECEPTION_MAN)) return true;
        return false;
    }

    public static boolean isReceptionMan(Set<String> position){
        return position.contains(RECEPTION_MAN) || position.contains(SERVICE_CENTER);
    }

    /**
     * For example, {service_center} gives true here and also in isReceptionMan.
     */
    public static boolean isFinance(Set<String> position){
        return position.contains(FINANCE) || position.contains(SERVICE_CENTER);
    }
}
