package com.ellafen.financialwaiter;

import com.facebook.react.ReactActivity;

/**
 * 启动页，承载RN页面
 */
public class MainActivity extends ReactActivity {
}
