/*
 * Robolectric tests of HomeSearchAct2 against the local ReadInterfaceServer, reached by routing
 * the JVM's HTTP through it as a proxy. launch records each controller so that @After destroys
 * every activity. await polls a condition while it drains the main looper. The tests cover the
 * hint list while typing, the history kept for each type, and a shop type that holds until back.
 */
package com.norsalia.users.activitys.ov;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.norsalia.users.R;
import com.norsalia.users.event.HomeSearchEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import readinterface.ReadInterfaceServer;

@RunWith(RobolectricTestRunner.class)
public class HomeSearchAct2Test {

    static final List<ActivityController<HomeSearchAct2>> launched = new ArrayList<>();

    @BeforeClass
    public static void serve() throws Exception {
        System.setProperty("http.proxyHost", "127.0.0.1");
        // Port 0 lets the OS pick a free port, and the server's real port becomes the proxy port.
        System.setProperty("http.proxyPort", "" + ReadInterfaceServer.start(0).getAddress().getPort());
    }

    @After
    public void destroy() { // EventBus outlives them
        launched.forEach(ActivityController::destroy);
        launched.clear();
    }

    public static HomeSearchAct2 launch(Intent intent) {
        launched.add(Robolectric.buildActivity(HomeSearchAct2.class, intent).setup());
        return launched.get(launched.size() - 1).get();
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 25 ms, about 5 s; a timeout falls through, so the assertions that
        // follow must catch it.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static String searched(HomeSearchAct2 activity) {
        // Consumes the most recent started intent, so each call reads the latest search.
        return shadowOf(activity).getNextStartedActivity().getStringExtra("keyWords");
    }

    @Test
    public void typingListsHintsAndATapSearchesOne() throws Exception {
        HomeSearchAct2 activity = launch(new Intent().putExtra("keywords", "奶茶"));
        EditText field = activity.searchEt;
        ViewGroup list = activity.keywordRv;
        assertEquals("奶茶", field.getHint());
        field.setText("火锅");
        // "火锅" is part of two catalogue names, and tapping the second row should search "火锅底料".
        await(() -> list.getChildCount() == 2);
        list.getChildAt(1).performClick();
        assertEquals("火锅底料", searched(activity));
        field.setText("无此物");
        // No name contains "无此物", yet one row should appear, and tapping it searches the typed
        // word.
        await(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        assertEquals("无此物", searched(activity));
        field.setText("");
        await(() -> true);
        assertFalse(list.isShown());

        field.setText(" ");
        // A blank value trims to empty on the server, and its code-1 reply should show up as a
        // toast of msg.
        await(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("searchValue is required", ShadowToast.getTextOfLatestToast());
        field.setText("奶");
        // The activity is destroyed while the "奶" request is pending, so the list must stay
        // INVISIBLE and await is expected to time out.
        launched.remove(0).destroy();
        await(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, list.getVisibility());
    }

    @Test
    public void aSearchIsSavedInTheHistoryOfItsType() {
        HomeSearchAct2 activity = launch(new Intent().putExtra("type", 5));
        activity.searchTv.performClick();
        assertEquals(activity.getString(R.string.input_search_key), ShadowToast.getTextOfLatestToast());
        // The repeated "奶茶" should move to the front of the history, leaving two entries.
        for (String word : new String[] {"奶茶", "代驾", "奶茶"}) {
            activity.searchEt.setText(word);
            activity.searchEt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        Intent intent = shadowOf(activity).getNextStartedActivity();
        HomeSearchResultAct1 result = Robolectric.buildActivity(HomeSearchResultAct1.class, intent).setup().get();
        assertEquals("奶茶", result.keywordTv.getText().toString());

        // Pause and resume make the fragment reload the history, with "奶茶" first.
        launched.get(0).pause().resume();
        ViewGroup history = activity.findViewById(R.id.history_ll);
        assertEquals(2, history.getChildCount());
        history.getChildAt(0).performClick();
        assertEquals("奶茶", searched(activity));
    }

    @Test
    public void aShopTypeHoldsUntilTheBackKey() {
        HomeSearchAct2 activity = launch(new Intent());
        ((ViewGroup) activity.findViewById(R.id.type_ll)).getChildAt(2).performClick();
        // This stray event should not replace the chosen type: the search still carries "团购" and
        // shopType "2".
        EventBus.getDefault().post(new HomeSearchEvent("", "3", "x"));
        activity.searchTv.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("团购", intent.getStringExtra("keyWords"));
        assertEquals("2", intent.getStringExtra("shopType"));

        // The first back press should drop the type and bring back the default hint, and only the
        // second should finish.
        activity.onBackPressed();
        assertEquals("搜索宝贝、店铺", activity.searchEt.getHint());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
