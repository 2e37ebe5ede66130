/*
 * Runs a search screen. Each edit to the search field either shows a hot-search fragment (empty
 * text) or requests suggestions from a remote endpoint and lists them in a RecyclerView that
 * covers the fragment. A search starts from the search button, the keyboard search action, a
 * suggestion tap, or a HomeHotWordsClickEvent. It saves the keyword to a history file chosen by
 * labeltype and opens HomeSearchResultAct1 with the keyword, shopType and labeltype. A
 * HomeSearchEvent from EventBus can change labeltype, shopType and the field's hint. Back presses
 * read the same state.
 */
package com.norsalia.users.activitys.ov;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norsalia.users.R;
import com.norsalia.users.adapters.HomeSearchingHintListAdapter;
import com.norsalia.users.base.BaseActivity;
import com.norsalia.users.base.BaseFragment;
import com.norsalia.users.base.ContactUtils;
import com.norsalia.users.beans.GeneralResultBean;
import com.norsalia.users.beans.HomeSearchingHint;
import com.norsalia.users.beans.HomeSearchingHintResult;
import com.norsalia.users.db.FileDbUtils;
import com.norsalia.users.event.HomeHotWordsClickEvent;
import com.norsalia.users.event.HomeSearchEvent;
import com.norsalia.users.event.HomeSearchTypeEvent;
import com.norsalia.users.exception.InterfaceFailException;
import com.norsalia.users.fragments.HomeShowHotSearchFragment1;
import com.norsalia.users.net.GeneralOnSubscribe;
import com.norsalia.users.ui.ClearEditText;
import com.norsalia.users.ui.EnterActionListener;
import com.norsalia.users.ui.ItemDecoration;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeSearchAct2 extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.search_et)
    ClearEditText searchEt;
    @BindView(R.id.search_tv)
    TextView searchTv;
    /**
     * Created once in doBusiness; showHintList, showHotWordsFragment and hideHotWordsFragment pass
     * it straight to a transaction, so they must only run after doBusiness.
     */
    private HomeShowHotSearchFragment1 showHotSearchFragment;
    private List<BaseFragment> fragments;

    @BindView(R.id.keyword_rv)
    RecyclerView keywordRv;

    private HomeSearchingHintListAdapter adapter;
    /**
     * Keyword passed in at launch; when non-empty it becomes the field's hint, which onSearchClick
     * can search without typing.
     */
    String mKeyWords = "";

    //搜索类型 0为首页搜索，1为外卖搜索，2为团购搜索，3为商城搜索，4为牌桌二手搜索，5为快驾搜索
    // 需要细分类型的搜索要传此type值
    private int labeltype = 0;

    @Override
    public void initParms(Bundle parms) {
        // A missing "keywords" extra yields "", so initView falls back to DEFAULT_SEARCH_HINT.
        mKeyWords = parms.getString("keywords", "");
        // A missing "type" extra means 0, the home search.
        labeltype =parms.getInt("type",0);
    }

    @Override
    public int getLayout() {
        return R.layout.act_home_search1;
    }

    @Override
    public void initView(View view) {
        //半透明状态栏
        setSheetStatusBar();

        // Needed for the two @Subscribe handlers below; onDestroy unregisters.
        EventBus.getDefault().register(this);

        searchTv.setText("搜索");
        searchTv.setOnClickListener(this);
        backIv.setOnClickListener(this);

        searchEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // From here on, every edit runs the watcher, which drives the hint request or the fragment
        // swap.
        searchEt.addTextChangedListener(watcher);

        //设置分割线
        keywordRv.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL, ContextCompat.getColor(mContext, R.color.color_ededed), 1));
        keywordRv.setLayoutManager(new LinearLayoutManager(this));

        // The keyboard's search action follows the same path as tapping searchTv.
        searchEt.setOnEditorActionListener(new EnterActionListener(new EnterActionListener.Callback() {
            @Override
            public void onEnter() {
                onSearchClick();
            }
        }));

        if (TextUtils.isEmpty(mKeyWords))
            searchEt.setHint(DEFAULT_SEARCH_HINT);
        else
            searchEt.setHint(mKeyWords);

    }

    /**
     * The null check keeps a second fragment from being added, and the fragment gets labeltype
     * under "type".
     */
    @Override
    public void doBusiness(Context mContext) {
        fragments = new ArrayList<>();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (showHotSearchFragment== null) {
            showHotSearchFragment = new HomeShowHotSearchFragment1();
            Bundle bundle = new Bundle();
            bundle.putInt("type",labeltype);
            showHotSearchFragment.setArguments(bundle);
            fragments.add(showHotSearchFragment);
            ft.add(R.id.search_content_ll, showHotSearchFragment, showHotSearchFragment.getClass().getName());
        }
        ft.commit();
    }

    /**
     * Falls back to the hint when the field is empty. Example: empty text with hint "pizza"
     * searches "pizza"; empty text with the default hint, or no hint, only shows a toast.
     */
    private void onSearchClick() {

        String keywords = searchEt.getText().toString();
        String hint = searchEt.getHint().toString();
        if (TextUtils.isEmpty(keywords)) {
            if (TextUtils.isEmpty(hint)) {
                toast(R.string.input_search_key);
                return;
            } else {
                if (hint.equals(DEFAULT_SEARCH_HINT)) {
                    toast(R.string.input_search_key);
                    return;
                }
                keywords = hint;
            }
        }

        // Manual searches always pass type "0" and no typeId.
        search(keywords,"0",null);
    }

    /**
     * 查询搜索联想列表, searchSign 传 "0"
     */
    private void querySearchingHintList(String searchContent) {
        // Disposes any earlier suggestion request, so a slow reply for older text cannot overwrite
        // the list for the current text.
        disposables.clear();
        HashMap<String, Object> params = new HashMap<>();
        // Without a known location, fixed fallback coordinates are sent.
        if (ContactUtils.baseLocation != null) {
            params.put("userLongitude", ContactUtils.baseLocation.getLongitude());
            params.put("userLatitude", ContactUtils.baseLocation.getLatitude());
        } else {
            // 缺省重庆
            params.put("userLongitude", 106.651362);
            params.put("userLatitude", 29.028067);
        }
        params.put("searchValue", searchContent);
        params.put("searchSign", "0");

        // The request runs on the io scheduler and its result arrives on the main thread, because
        // onNext changes views.
        Observable.create(new GeneralOnSubscribe<>(
                "http://read.example/read_interface/cmd/", "home", "mainInputSearch", params,HomeSearchingHintResult.class
        )).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneralResultBean<HomeSearchingHintResult>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Kept in disposables so the next query, a search or onDestroy can cancel
                        // it.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull GeneralResultBean<HomeSearchingHintResult> resultBean) {
                        // The list is made visible and the hot-search fragment hidden before the
                        // data is set.
                        showHintList();
                        setSearchingHintList(resultBean.getResult());
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Only network and interface failures show a toast; other errors are
                        // ignored.
                        if (e instanceof IOException) {
                            toast(R.string.bad_network);
                        } else if (e instanceof InterfaceFailException) {
                            toast(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void setSearchingHintList(HomeSearchingHintResult result) {
        // The adapter is built and bound to keywordRv only on the first result; its click handler
        // reads the adapter's current data, so later setNewData calls need no new listener.
        if (adapter == null) {
            adapter = new HomeSearchingHintListAdapter(R.layout.item_searching_hint_list);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    onHintItemClick(((HomeSearchingHintListAdapter) adapter).getData().get(position));
                }
            });
            adapter.bindToRecyclerView(keywordRv);
        }

        // With no suggestions, one placeholder of type "-1" is shown whose label holds the current
        // text. For example, typing "tea" shows 搜索“tea”.
        if (result == null || result.getList() == null || result.getList().size() == 0){
            // 显示搜索"内容"
            HomeSearchingHint searchingHint = new HomeSearchingHint();
            searchingHint.setType("-1");
            searchingHint.setName(String.format("搜索“%s”", searchEt.getText().toString()));

            List<HomeSearchingHint> list = new ArrayList<>();
            list.add(searchingHint);
            adapter.setNewData(list);
        } else{
            adapter.setNewData(result.getList());
        }


    }

    /**
     * 点击"搜索内容"或者某一项
     * type：-1=自定义搜索
     */
    private void onHintItemClick(HomeSearchingHint hint) {
        // The watcher is detached so that setText below does not start another suggestion request;
        // it is attached again at the end.
        searchEt.removeTextChangedListener(watcher);
        // For a real suggestion, the field shows its name with the cursor at the end, and its type
        // and typeId are passed on. For the "-1" placeholder, the typed text is searched with type
        // "0".
        if (!"-1".equals(hint.getType())) {
            // 显示搜索"关键词"
            searchEt.setText(hint.getName());
            searchEt.setSelection(hint.getName().length());

            // 搜索关键词
            search(hint.getName(),hint.getType(),hint.getTypeId());
        } else {
            // 搜索输入的内容
            search(searchEt.getText().toString(),"0",hint.getTypeId());
        }
        searchEt.addTextChangedListener(watcher);
    }


    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Clearing the field brings back the hot-search fragment but leaves the last
            // suggestion request running; any text starts a new request.
            if (s.length() == 0) {
                showHotWordsFragment();
            } else {
                querySearchingHintList(s.toString());
            }
        }
    };

    /**
     * 搜索. 保存搜索历史后跳转到搜索结果页
     * 热门搜索关键词：type = "", typeId =""
     */
    private void search(String keyWords,String type, String typeId) {
        // An empty keyword skips the history save but still opens the result screen. The history
        // file follows labeltype: 5, 4, 3, 2 and 1 each have their own file, and any other value,
        // such as 0 or 7, uses the home history.
        if (! TextUtils.isEmpty(keyWords)){

            if (labeltype==5){
                //快驾搜索
                FileDbUtils.getInstance().save(mContext, keyWords, "kj_search_history");
            }else if (labeltype==4){
                FileDbUtils.getInstance().save(mContext, keyWords, "pt_search_history");
            }else if (labeltype==3){
                FileDbUtils.getInstance().save(mContext, keyWords, "sc_search_history");
            }else if (labeltype==2){
                FileDbUtils.getInstance().save(mContext, keyWords, "tuangou_search_history");
            }else if (labeltype==1){
                FileDbUtils.getInstance().save(mContext, keyWords, "waimai_search_history");
            }else{
                FileDbUtils.getInstance().save(mContext, keyWords, "home_search_history");
            }

        }

        // Cancels a pending suggestion request so its result is not delivered after leaving for
        // the result screen.
        disposables.clear();
        Bundle args = new Bundle();
        args.putString("keyWords", keyWords);
        // shopType is "0" unless a HomeSearchEvent has set it.
        args.putString("shopType",shopType);
        args.putInt("type",labeltype);
        startActivity(HomeSearchResultAct1.class, args);

    }

    /**
     * Used as a sentinel: onSearchClick treats this hint as no keyword at all.
     */
    private String DEFAULT_SEARCH_HINT = "搜索宝贝、店铺";

    /**
     * Shared by querySearchingHintList, search and onDestroy; clear() disposes what it holds and
     * keeps it usable.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * INVISIBLE rather than GONE is used when hiding the list in the other methods, so keywordRv
     * keeps its layout space.
     */
    private void showHintList() {
        // 搜索联想
        keywordRv.setVisibility(View.VISIBLE);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.hide(showHotSearchFragment);
        ft.commit();
    }


    private void showHotWordsFragment() {
        keywordRv.setVisibility(View.INVISIBLE);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.show(showHotSearchFragment);
        ft.commit();
    }

    /**
     * Hides both the suggestion list and the hot-search fragment, so neither is visible.
     */
    private void hideHotWordsFragment() {
        keywordRv.setVisibility(View.INVISIBLE);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.hide(showHotSearchFragment);
        ft.commit();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                //返回
                finish();
                break;
            case R.id.search_tv:
                onSearchClick();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through finishAcivity, so it does not always close the screen.
        finishAcivity();
    }

    /**
     * On the home search (labeltype 0) with a shop type chosen, back sends a
     * HomeSearchTypeEvent(0) straight to the fragment and the screen stays open. For example,
     * shopType "2" with labeltype 0 stays; shopType "0" closes.
     */
    public void finishAcivity(){
        // 首页搜索且已选店铺类型时重置类型，否则关闭页面
        if (!"0".equals(shopType) && labeltype == 0){
            showHotSearchFragment.OnEvent(new HomeSearchTypeEvent(0));
        }else{
            finish();
        }
    }

    @Subscribe
    public void OnHomeSearchEvent(HomeSearchEvent homeSearchEvent){
        if (!TextUtils.isEmpty(homeSearchEvent.getType())){
            // typeId is parsed as an int and becomes labeltype, so a non-numeric typeId throws
            // NumberFormatException. A non-zero result also makes back close the screen.
            labeltype =Integer.parseInt(homeSearchEvent.getTypeId());
            shopType = homeSearchEvent.getType();
            searchEt.setHint(homeSearchEvent.getSearchWords());
        }
    }

    @Subscribe
    public void OnHomeHotWordsClickEvent(HomeHotWordsClickEvent homeHotWordsClickEvent){
        if (!TextUtils.isEmpty(homeHotWordsClickEvent.getWord())){
            // Hot words are searched with an empty type and typeId and saved to history like other
            // searches.
            search(homeHotWordsClickEvent.getWord(),"","");
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters and cancels any pending request before the activity is torn down, so no
        // event or result reaches its views afterwards.
        EventBus.getDefault().unregister(this);
        disposables.clear();
        super.onDestroy();
    }

    /**
     * "0" means no shop type is chosen, as tested in finishAcivity.
     */
    private String shopType = "0";

}
