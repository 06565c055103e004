/*
 * Declares an empty class with no fields, methods or superclass.
 */
package com.ellafen.financialwaiter.jpush;

public class MeizuTestReceiver {
}
