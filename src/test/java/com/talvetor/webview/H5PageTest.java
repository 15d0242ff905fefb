/*
 * Checks the app's web pages that wrap the hospital's H5 site: the address each entry loads, back
 * navigation, the favourite button, a page asking for a new login, and the collection lists. The
 * page's WebView is driven through Robolectric's shadow, which loads nothing itself. visit plays
 * the engine by adding history and reporting finished loads to the page's WebViewClient, and
 * script plays the page's JavaScript by calling the APPJSBridge object directly. Loaded addresses
 * are H5 + "#appBridge?" followed by parameters, which bridge turns into a Uri to read.
 */
package com.talvetor.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.talvetor.home.HomeSupport;
import com.talvetor.palm.wuhantongji.login.LoginActiviy;
import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.palmHospital.webview.MyWebViewActivtiy;
import com.talvetor.server.api.HttpService;
import com.talvetor.server.config.UrlHelper;

import java.lang.reflect.Method;

import org.junit.Test;

public class H5PageTest extends HomeSupport {

    private static final String H5 = UrlHelper.lookupUrl(H5PageTest.class, "h5");

    /** The parameters of the H5 site's bridge page that an address opens. */
    private static Uri bridge(String url) {
        // The assertion message is the address itself, so a failure shows what was actually
        // loaded.
        assertTrue(url, url.startsWith(H5 + "#appBridge?"));
        return Uri.parse("http://bridge/?" + url.substring((H5 + "#appBridge?").length()));
    }

    /**
     * Logs in, taps the rules entry on the home screen and returns the page that tap opened; the
     * cast fails if anything else opened.
     */
    private static MyWebViewActivtiy rules() throws Exception {
        Activity home = home("1001", "123456");
        tap(home, "规章制度");
        return (MyWebViewActivtiy) next(home);
    }

    private static WebView web(Activity page) {
        return (WebView) page.findViewById(R.id.webview);
    }

    /** The page's engine going to an address: it enters the history, and the page finishes loading. */
    private static void visit(WebView web, String url) {
        // History comes first, so getUrl and goBack see the new address. Then the page's own
        // WebViewClient is told the load finished, as the engine would report after a real load.
        shadowOf(web).pushEntryToHistory(url);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
    }

    /** The page's script calling the app's bridge: only methods open to JavaScript can be called. */
    private static void script(Activity page, String name, Object... args) throws Exception {
        // The object the page registered under this name with addJavascriptInterface, which is how
        // the page's script would reach it.
        Object bridge = shadowOf(web(page)).getJavascriptInterface("APPJSBridge");
        for (Method method : bridge.getClass().getMethods()) {
            // Only annotated methods count, since WebView exposes only those to script. The first
            // public method with the name is called, so args must match its parameters or invoke
            // throws.
            if (method.getName().equals(name) && method.isAnnotationPresent(JavascriptInterface.class)) {
                // The bridge's class need not be public, and a public method of a non-public class
                // cannot be invoked reflectively without this.
                method.setAccessible(true);
                // Called on the test thread. Idling the main looper then runs whatever the method
                // posted there, such as a changed title, before the test looks.
                method.invoke(bridge, args);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached when the method is missing or not annotated; in either case the page could not
        // call it.
        throw new AssertionError(name + " is not open to the page");
    }

    @Test
    public void rulesDrugDictionaryAndNoticesOpenTheirPagesWithTheSession() throws Exception {
        Activity home = home("1001", "123456");
        // Each entry holds the text tapped on the home screen, which the opened page must also
        // show, and the path under H5 that the bridge must send the page to.
        String[][] items = {{"规章制度", "/#rule"}, {"药物词典", "/#dictionary"}, {"通知公告", "/#gonggao"}};
        for (String[] item : items) {
            tap(home, item[0]);
            Activity page = next(home);
            assertTrue(texts(page).contains(item[0]));
            Uri bridge = bridge(shadowOf(web(page)).getLastLoadedUrl());
            // The to value is the full H5 route, for example H5 + "/#rule" for 规章制度.
            assertEquals(H5 + item[1], bridge.getQueryParameter("to"));
            // The token must be the session id HttpService holds after the login; needLogin, appid
            // and app-version are the same for every entry.
            assertEquals(inject(HttpService.class).getSessionId(), bridge.getQueryParameter("token"));
            assertEquals("true", bridge.getQueryParameter("needLogin"));
            assertEquals("palm-hospital", bridge.getQueryParameter("appid"));
            assertEquals("1.0", bridge.getQueryParameter("app-version"));
        }
    }

    @Test
    public void backGoesBackInThePageAndLeavesFromARootPage() throws Exception {
        MyWebViewActivtiy page = rules();
        WebView web = web(page);
        // The bridge address the page loaded is visited first, so the history becomes [bridge,
        // /#rule, /#rule/detail?id=3].
        visit(web, shadowOf(web).getLastLoadedUrl());
        visit(web, H5 + "/#rule");
        visit(web, H5 + "/#rule/detail?id=3");
        // Back from the detail page moves the WebView one step back instead of closing the page,
        // leaving /#rule current.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(page.isFinishing());
        assertEquals(H5 + "/#rule", web.getUrl());
        // The finished load of /#rule is reported as the engine would report it after going back,
        // so the page sees /#rule as current before the button is pressed.
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        // At /#rule, the action bar's home button closes the page even though the bridge address
        // is still behind it in history.
        page.getSupportActionBar().getCustomView().findViewById(R.id.actionbar_home_btn).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void favouritingFollowsThePagesAnswer() throws Exception {
        MyWebViewActivtiy page = rules();
        // true means the page says the item is already a favourite: the button offers 取消收藏, and
        // pressing it calls the page's HtmlBridge.removeCollect through a javascript: URL.
        script(page, "setFavTitle", true);
        assertTrue(texts(page).contains("取消收藏"));
        page.getSupportActionBar().getCustomView().findViewById(R.id.actionbar_next_step).performClick();
        assertEquals("javascript:HtmlBridge.removeCollect()", shadowOf(web(page)).getLastLoadedUrl());

        // false turns it back: the button shows 收藏 and calls HtmlBridge.collect.
        script(page, "setFavTitle", false);
        assertTrue(texts(page).contains("收藏"));
        page.getSupportActionBar().getCustomView().findViewById(R.id.actionbar_next_step).performClick();
        assertEquals("javascript:HtmlBridge.collect()", shadowOf(web(page)).getLastLoadedUrl());
    }

    @Test
    public void anH5PageAskingForANewLoginClearsTheSessionForTheLoginForm() throws Exception {
        MyWebViewActivtiy page = rules();
        // At H5 + "x/", the same request changes nothing: the session and the page both stay.
        visit(web(page), H5 + "x/");
        script(page, "firstPagehaha");
        assertTrue(loggedIn());
        assertFalse(page.isFinishing());

        // At H5 + "/#rule", the request logs the user out, closes the page and opens the login
        // form.
        visit(web(page), H5 + "/#rule");
        script(page, "firstPagehaha");
        assertFalse(loggedIn());
        assertTrue(page.isFinishing());
        assertEquals(LoginActiviy.class.getName(), started(page));
    }

    @Test
    public void myCollectionsOpenTheFavouriteRulesAndDrugDictionaryLists() throws Exception {
        Activity home = home("1001", "123456");
        tap(home, "个人中心");
        Activity me = next(home);
        // The personal centre's collection entry opens the collections screen; both of its rows
        // open the web page, differing only in favoriteType.
        me.findViewById(R.id.ll_my_collect).performClick();
        Activity collections = next(me);
        Object[][] rows = {{R.id.ll_rules, "规章制度", "1"}, {R.id.ll_dictionary, "药物词典", "2"}};
        for (Object[] row : rows) {
            collections.findViewById((Integer) row[0]).performClick();
            // The started intent is opened by hand, so the page is built from exactly the intent
            // the row sent.
            Intent intent = shadowOf(collections).getNextStartedActivity();
            Activity page = open(intent);
            assertTrue(texts(page).contains(row[1]));
            Uri bridge = bridge(shadowOf(web(page)).getLastLoadedUrl());
            // favoriteType 1 belongs to the rules row and 2 to the drug dictionary row, both under
            // H5 + "/#collection/list".
            assertEquals(H5 + "/#collection/list?favoriteType=" + row[2], bridge.getQueryParameter("to"));
            assertEquals(inject(HttpService.class).getSessionId(), bridge.getQueryParameter("token"));
        }
    }
}
