/*
 * Builds two lists of tappable TextViews: shop types from a string array, built once, and the
 * search history for this fragment's type, rebuilt from FileDbUtils on each resume. One listener
 * serves both lists, so a shop-type tap greys that type out and posts a HomeSearchEvent, while a
 * history tap posts its word as a HomeHotWordsClickEvent. The arguments must be set, because
 * onResume and OnEvent read an int "type" from them.
 */
package com.norsalia.users.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.norsalia.users.R;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.db.FileDbUtils;
import com.norsalia.users.event.HomeHotWordsClickEvent;
import com.norsalia.users.event.HomeSearchEvent;
import com.norsalia.users.event.HomeSearchTypeEvent;

import org.greenrobot.eventbus.EventBus;

public class HomeShowHotSearchFragment1 extends BaseFragment implements View.OnClickListener {

    // HomeSearchAct2.search()'s keys by type; other types use the home key
    private static final String[] HISTORY_KEYS = {"home_search_history", "waimai_search_history",
            "tuangou_search_history", "sc_search_history", "pt_search_history", "kj_search_history"};

    @BindView(R.id.type_ll)
    LinearLayout typeLl;
    @BindView(R.id.history_ll)
    LinearLayout historyLl;

    @Override
    public int getLayout() {
        return R.layout.frag_home_show_hot_search1;
    }

    @Override
    public void initView(View view) {
        for (String name : getResources().getStringArray(R.array.shop_types)) {
            typeLl.addView(newItem(name));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing first stops each resume from stacking a second copy of the history.
        historyLl.removeAllViews();
        int type = getArguments().getInt("type");
        // For example, type 2 reads "tuangou_search_history", and type 9 or -1 reads
        // "home_search_history".
        String key = HISTORY_KEYS[type > 0 && type < HISTORY_KEYS.length ? type : 0];
        for (String word : FileDbUtils.getInstance().get(getContext(), key)) {
            historyLl.addView(newItem(word));
        }
    }

    private TextView newItem(String text) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setPadding(8, 16, 8, 16);
        item.setOnClickListener(this);
        return item;
    }

    @Override
    public void onClick(View v) {
        // Shop types are direct children of typeLl, so any other view here is a history row.
        if (v.getParent() == typeLl) {
            OnEvent(new HomeSearchTypeEvent(typeLl.indexOfChild(v)));
        } else {
            EventBus.getDefault().post(new HomeHotWordsClickEvent(((TextView) v).getText().toString()));
        }
    }

    /**
     * Disables the chosen child and posts the search. Tapping index 2 with argument type 5 posts
     * type "2", typeId "5" and that item's text, so the child order of typeLl sets the type
     * numbers.
     */
    public void OnEvent(HomeSearchTypeEvent event) {
        for (int i = 0; i < typeLl.getChildCount(); i++) {
            typeLl.getChildAt(i).setEnabled(i != event.getType()); // the chosen one greys out
        }
        // type 0, all, gives back the placeholder, which is no keyword
        String words = event.getType() == 0 ? getString(R.string.search_placeholder)
                : ((TextView) typeLl.getChildAt(event.getType())).getText().toString();
        EventBus.getDefault().post(new HomeSearchEvent("" + event.getType(), "" + getArguments().getInt("type"), words));
    }
}
