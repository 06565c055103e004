/*
 * Single-method callback that hands back a file path string; ShieldDialogFor calls it with null as
 * a bare confirmation.
 */
package com.ellafen.financialwaiter.utils;

public interface SelectorPicUrl {
    void onPicUrl(String filePath);
}
