/*
 * Base for the app's activities: onCreate calls the subclass hooks in a fixed order, and small
 * helpers cover toasts and starting activities with extras. Subclasses must give the layout and
 * initView, while initParms, doBusiness and widgetClick have empty default bodies.
 */
package com.norsalia.users.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    protected Context mContext;

    public abstract int getLayout();
    public abstract void initView(View view);

    public void initParms(Bundle parms) {
    }

    public void doBusiness(Context mContext) {
    }

    public void widgetClick(View v) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        Bundle extras = getIntent().getExtras();
        // initParms always gets a Bundle, an empty one when the intent had no extras.
        initParms(extras == null ? new Bundle() : extras);
        View view = getLayoutInflater().inflate(getLayout(), null);
        setContentView(view);
        // Binding must follow setContentView so that ButterKnife finds the views, and must precede
        // initView, which uses the bound fields.
        ButterKnife.bind(this);
        initView(view);
        doBusiness(this);
    }

    @Override
    public void onClick(View v) {
        // Only views that were given this activity as their click listener reach widgetClick.
        widgetClick(v);
    }

    public void setSheetStatusBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public void toast(int resId) {
        toast(getString(resId));
    }

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        startActivity(new Intent(this, cls).putExtras(bundle));
    }
}
