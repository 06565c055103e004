/*
 * Callback that receives the position of a clicked item.
 */
package com.ellafen.financialwaiter.interfaces;

public interface OnItemClickListener {
    void onItemClick(int position);
}
