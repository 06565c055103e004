package com.ellafen.financialwaiter.bean;

/**
 * Carries one public, mutable text field and nothing else.
 */
public class EventBusHead {

    public String message;
}
