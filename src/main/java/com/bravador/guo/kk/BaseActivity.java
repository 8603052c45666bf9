/*
 * Fixes the order of screen setup for subclasses: onCreate sets the layout from getLayoutId, then
 * runs the view, listener and data hooks, which do nothing unless overridden.
 */
package com.bravador.guo.kk;

import android.app.Activity;
import android.os.Bundle;

public abstract class BaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Views first: initListener uses the ones initView looks up.
        initView();
        initListener();
        initData();
    }

    public abstract int getLayoutId();

    public void initView() {
    }

    public void initListener() {
    }

    public void initData() {
    }
}
