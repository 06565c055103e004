/*
 * Declares an empty class with no fields or methods.
 */
package com.ellafen.financialwaiter.api;

public class ReleaseApiService {
}
