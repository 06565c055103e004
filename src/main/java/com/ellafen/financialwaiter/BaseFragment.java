/*
 * Gives fragments the same three-step setup as the activity base. onCreateView calls initView,
 * setListener and processLogic in order, then returns mContentView, so initView must assign
 * mContentView or the fragment gets no view.
 */
package com.ellafen.financialwaiter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    protected final String TAG = getClass().getSimpleName();
    protected View mContentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView(savedInstanceState);
        setListener();
        processLogic(savedInstanceState);
        return mContentView;
    }

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void setListener();

    protected abstract void processLogic(Bundle savedInstanceState);
}
