/*
 * Shows one full-size image. initView makes a bare ImageView the whole content, and processLogic,
 * which the base class runs after it, loads the imageUrl extra into that view with Picasso.
 */
package com.ellafen.financialwaiter;

import android.os.Bundle;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * 二维码大图
 */
public class MyCodeComposeActivity extends BaseActivity {

    ImageView imageView;

    @Override
    protected void initView(Bundle savedInstanceState) {
        imageView = new ImageView(this);
        setContentView(imageView);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        Picasso.with(this).load(getIntent().getStringExtra("imageUrl")).into(imageView);
    }
}
