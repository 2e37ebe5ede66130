/*
 * Result screen that only puts the string extra "keyWords" into keywordTv when the view is set up.
 */
package com.norsalia.users.activitys.ov;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.norsalia.users.R;
import com.norsalia.users.base.BaseActivity;

public class HomeSearchResultAct1 extends BaseActivity {

    @BindView(R.id.keyword_tv)
    TextView keywordTv;

    @Override
    public int getLayout() {
        return R.layout.act_home_search_result1;
    }

    @Override
    public void initView(View view) {
        // The key is "keyWords" with a capital W, and a missing extra gives null, which TextView
        // shows as empty text.
        keywordTv.setText(getIntent().getStringExtra("keyWords"));
    }
}
