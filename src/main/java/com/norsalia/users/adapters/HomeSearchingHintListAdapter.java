/*
 * Binds each HomeSearchingHint to one row of the given layout and shows only its name.
 */
package com.norsalia.users.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norsalia.users.R;
import com.norsalia.users.beans.HomeSearchingHint;

public class HomeSearchingHintListAdapter extends BaseQuickAdapter<HomeSearchingHint, BaseViewHolder> {

    /**
     * The row layout given here must contain a TextView with the id name_tv.
     */
    public HomeSearchingHintListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeSearchingHint item) {
        helper.setText(R.id.name_tv, item.getName());
    }
}
