/*
 * Fixes the startup order for subclass screens: onCreate runs initView, then setListener, then
 * processLogic, so listeners can rely on views built in initView, and the logic step can rely on
 * both.
 */
package com.ellafen.financialwaiter;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(savedInstanceState);
        setListener();
        processLogic(savedInstanceState);
    }

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void setListener();

    protected abstract void processLogic(Bundle savedInstanceState);

    public void myFinish() {
        finish();
    }
}
