/*
 * Base for fragments: it inflates the subclass's layout, binds ButterKnife fields to that view,
 * then runs initView before it returns the view.
 */
package com.norsalia.users.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {

    public abstract int getLayout();
    public abstract void initView(View view);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(getLayout(), container, false);
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }
}
