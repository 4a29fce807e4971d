/*
 * Exercises the home page's side screens end to end. Each test puts data into the backend's store
 * (system messages, orders, referrals, a reward campaign or case images) and logs a fresh worker
 * in. It then opens MainActivity, taps through to a screen, waits for the replies and checks both
 * the text shown and the backend state. Lists are read through adapterOf, so positions count only
 * real rows. Paging is driven by calling onPullUpToRefresh and onPullDownToRefresh directly. Store
 * edits happen inside blocks synchronized on the store, because the backend answers requests on
 * other threads.
 */
package com.valnevan.xiaogong;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valnevan.xiaogong.activity.DiscountActivity;
import com.valnevan.xiaogong.activity.MainActivity;
import com.valnevan.xiaogong.activity.MyPerformanceActivity;
import com.valnevan.xiaogong.activity.RecommendActivity;
import com.valnevan.xiaogong.activity.RewardActionActivity;
import com.valnevan.xiaogong.activity.ServiceCenterActivity;
import com.valnevan.xiaogong.activity.SystemMsgActivity;
import com.valnevan.xiaogong.activity.WebMsgActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import standin.HomeActs;
import standin.Order;
import standin.Worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page's other screens, run as a worker runs them. */
public class HomeTest extends AppTest {

    private Worker loggedIn() throws Exception {
        // The worker is logged in before any screen opens, so each screen's first request is made
        // as that worker.
        Worker w = newWorker("123456");
        logIn(w);
        return w;
    }

    /** Opens a screen from a view of the given one (the drawer's rows are in the window too). */
    private <T extends Activity> T openFrom(Activity from, int viewId, Class<T> screen) {
        from.getWindow().getDecorView().findViewById(viewId).performClick();
        return follow(from, screen);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static ListAdapter adapterOf(Activity a) {
        // The list is found by its pull-to-refresh id, so only screens with that view can be read
        // this way.
        ListAdapter adapter = ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_listview)).getRefreshableView().getAdapter();
        // the list wraps the screen's adapter with its loading header and footer
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private static View row(ListAdapter adapter, int position) {
        // Builds a new row view with no recycled view and no parent. It is enough to read the
        // row's text or click its children.
        return adapter.getView(position, null, null);
    }

    /** An order of the worker's, paid at the given time. */
    private Order paidOrder(Worker w, double income, long finishedAt) {
        // Builds a finished order for the worker. income is what the performance and campaign
        // totals add up, finished is the paid time in milliseconds, and info holds the fields the
        // lists show. total is income with two decimals; for example, income 13 gives "13.00".
        synchronized (backend.store) {
            Order o = new Order(backend.store.newId("o"), "right_now");
            o.worker = w;
            o.status = "finish";
            o.income = income;
            o.finished = finishedAt;
            o.info.addProperty("service_name", "家电清洗");
            o.info.addProperty("total", String.format("%.2f", income));
            JsonObject location = new JsonObject();
            location.addProperty("addr", "鼓楼区五一路1号");
            o.info.add("location", location);
            // Adding the order to the store's list is what lets the server's replies include it.
            backend.store.orders.add(o);
            return o;
        }
    }

    @Test
    public void systemMessagesPageOpenLinkAndStopCountingAsUnread() throws Exception {
        loggedIn();
        // Eleven plain messages plus one with a link make more than one page of 10.
        for (int i = 0; i < 11; i++) {
            HomeActs.sendSysMsg(backend, "通知" + i, "内容" + i, "", "");
        }
        HomeActs.sendSysMsg(backend, "活动上线", "点击查看", "", "http://127.0.0.8/standin");
        int total = backend.store.sysMsgs.size();
        MainActivity main = open(MainActivity.class);
        TextView badge = main.findViewById(R.id.unread_nums_tv);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        // The badge shows the unread count capped at 99; with 12 messages it reads "12".
        assertEquals(String.valueOf(Math.min(99, total)), badge.getText().toString());

        SystemMsgActivity msgs = openFrom(main, R.id.msg_ico, SystemMsgActivity.class);
        // Opening the message screen hides the badge at once, before any reply.
        assertEquals(View.GONE, badge.getVisibility());
        waitFor(() -> adapterOf(msgs).getCount() == 10);
        // The newest message, the one with the link, comes first.
        assertEquals("活动上线", ((TextView) row(adapterOf(msgs), 0).findViewById(R.id.msg_title)).getText().toString());
        // a row without a link opens nothing; the one with it opens the page
        row(adapterOf(msgs), 1).findViewById(R.id.item_msg_ly).performClick();
        // peek does not remove the intent, so an intent started by this row would still be there
        // for the follow below.
        assertNull(shadowOf(msgs).peekNextStartedActivity());
        row(adapterOf(msgs), 0).findViewById(R.id.item_msg_ly).performClick();
        WebMsgActivity web = follow(msgs, WebMsgActivity.class);
        // The web screen loads the message's link.
        assertEquals("http://127.0.0.8/standin", shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        web.findViewById(R.id.back_ico).performClick();
        assertTrue(web.isFinishing());

        // only the listed page is read: the home page counts the rest
        MainActivity again = open(MainActivity.class);
        // A new MainActivity counts unread again. Only the 10 listed rows were marked read, so 12
        // messages leave 2.
        TextView badge2 = again.findViewById(R.id.unread_nums_tv);
        waitFor(() -> badge2.getVisibility() == View.VISIBLE);
        assertEquals(String.valueOf(Math.min(99, total - 10)), badge2.getText().toString());

        // pull up page by page until the last one says so
        int pages = (total + 9) / 10;
        // (total + 9) / 10 rounds up; for example, 12 messages make 2 pages.
        for (int p = 1; p < pages; p++) {
            // Rows shown after page p+1 loads, capped at total. With 12 messages the second page
            // brings the count to 12.
            int rows = Math.min(total, (p + 1) * 10);
            msgs.onPullUpToRefresh(null);
            waitFor(() -> adapterOf(msgs).getCount() == rows);
        }
        // Clearing toasts means the wait below sees a new end-of-data toast, not an old one.
        ShadowToast.reset();
        msgs.onPullUpToRefresh(null);
        waitForToast("已无更多数据");
        assertEquals(total, adapterOf(msgs).getCount());
        // A pull-down reloads from the first page, which cuts the list back to 10 rows.
        msgs.onPullDownToRefresh(null);
        waitFor(() -> adapterOf(msgs).getCount() == 10);
    }

    @Test
    public void badgeIsCappedAtNinetyNine() throws Exception {
        loggedIn();
        // Keeps the 100 added messages so that finally can remove them from the store even if an
        // assertion fails.
        List<JsonObject> added = new ArrayList<>();
        try {
            for (int i = 0; i < 100; i++) {
                HomeActs.sendSysMsg(backend, "批量" + i, "", "", "");
                // Each new message is the last one in the store's list.
                added.add(backend.store.sysMsgs.get(backend.store.sysMsgs.size() - 1));
            }
            MainActivity main = open(MainActivity.class);
            TextView badge = main.findViewById(R.id.unread_nums_tv);
            waitFor(() -> badge.getVisibility() == View.VISIBLE);
            // 100 unread messages show as 99.
            assertEquals("99", badge.getText().toString());
        } finally {
            synchronized (backend.store) {
                backend.store.sysMsgs.removeAll(added);
            }
        }
    }

    @Test
    public void caseImagesAddSubmitLockAndPass() throws Exception {
        Worker w = loggedIn();
        MainActivity main = open(MainActivity.class);
        DiscountActivity discount = openFrom(main, R.id.discount_rly, DiscountActivity.class);
        GridView grid = discount.findViewById(R.id.grid_view);
        Button upload = discount.findViewById(R.id.upload_btn);
        // At first the grid holds only the add tile.
        waitFor(() -> grid.getAdapter().getCount() == 1);

        // add: the add tile, the picker, the upload server
        for (int i = 0; i < 2; i++) {
            int before = grid.getAdapter().getCount();
            // Here the add tile is at position 0, unlike the proof grid, where it is last.
            row(grid.getAdapter(), 0).findViewById(R.id.add_ly).performClick();
            // The dialog's first item starts the picker for a result.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            ShadowActivity.IntentForResult pick = shadowOf(discount).getNextStartedActivityForResult();
            File image = File.createTempFile("case", ".jpg");
            try (FileOutputStream out = new FileOutputStream(image)) {
                out.write(("image " + i).getBytes());
            }
            shadowOf(discount).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
            // Each upload grows the grid by one once the server has stored the file.
            waitFor(() -> grid.getAdapter().getCount() == before + 1);
        }
        String first = (String) grid.getAdapter().getItem(1);
        // The item at position 1 is a file id the store's files map knows, which shows the upload
        // reached the server.
        assertTrue(backend.store.files.containsKey(first));
        // delete one, then submit the other
        row(grid.getAdapter(), 1).findViewById(R.id.delete_ico).performClick();
        // Deleting it on the screen leaves the add tile and one image.
        waitFor(() -> grid.getAdapter().getCount() == 2);
        upload.performClick();
        // Submitting changes the button to the under-review label. The submitted list holds only
        // the remaining image, not the deleted fid.
        waitFor(() -> "审核中".equals(upload.getText().toString()));
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("audit", w.discountStatus);
        assertEquals(1, w.discounts.size());
        assertFalse(w.discounts.contains(first));

        // under audit: no delete, no add, no submit
        assertFalse(upload.isClickable());
        // Under audit the button ignores clicks, the delete icons are hidden and the add tile
        // opens no dialog.
        assertEquals(View.GONE, row(grid.getAdapter(), 1).findViewById(R.id.delete_ico).getVisibility());
        ShadowAlertDialog.reset();
        row(grid.getAdapter(), 0).findViewById(R.id.add_ly).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Passes the audit in the backend. A newly opened screen then shows the passed label and
        // keeps both grid items.
        HomeActs.auditDiscounts(backend, w.phone, true);
        DiscountActivity reopened = open(DiscountActivity.class);
        Button upload2 = reopened.findViewById(R.id.upload_btn);
        waitFor(() -> "恭喜，审核已通过".equals(upload2.getText().toString()));
        assertEquals(2, ((GridView) reopened.findViewById(R.id.grid_view)).getAdapter().getCount());
    }

    @Test
    public void caseImagesRejectedAllowNoSeventhImage() throws Exception {
        Worker w = loggedIn();
        synchronized (backend.store) {
            // Six stored images, the most the screen allows.
            for (int i = 0; i < 6; i++) {
                w.discounts.add(backend.store.putFile(new byte[]{(byte) i}));
            }
            w.discountStatus = "audit";
        }
        // A rejected audit makes the button read as a resubmit and accept clicks again.
        HomeActs.auditDiscounts(backend, w.phone, false);
        DiscountActivity discount = open(DiscountActivity.class);
        GridView grid = discount.findViewById(R.id.grid_view);
        Button upload = discount.findViewById(R.id.upload_btn);
        // Six images plus the add tile.
        waitFor(() -> grid.getAdapter().getCount() == 7);
        assertEquals("审核失败，重新提交", upload.getText().toString());
        assertTrue(upload.isClickable());
        ShadowAlertDialog.reset();
        // The add tile refuses a seventh image with a toast and opens no dialog.
        row(grid.getAdapter(), 0).findViewById(R.id.add_ly).performClick();
        waitForToast("最多仅可上传6张经典案例");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void performanceFromTheWorkersOrdersInPages() throws Exception {
        Worker w = loggedIn();
        long now = System.currentTimeMillis();
        // Twelve paid orders earning 10 to 21, one minute apart, with the smallest one the newest.
        for (int i = 0; i < 12; i++) {
            paidOrder(w, 10 + i, now - i * 60000L);
        }
        for (int i = 0; i < 3; i++) {
            // Three cancelled orders with no income: one cancelled by the user and two by the
            // worker.
            paidOrder(w, 0, 0).status = i == 0 ? "user_cancel" : "worker_cancel";
        }
        MainActivity main = open(MainActivity.class);
        MyPerformanceActivity perf = openFrom(main, R.id.my_result_rly, MyPerformanceActivity.class);
        waitFor(() -> adapterOf(perf).getCount() == 10);
        // The rate is finished orders over all orders, 12 of 15 = 80%. Income is 10 + 11 + … + 21
        // = 186, and the cancelled orders add nothing to the order count.
        assertEquals("完成率：80%", text(perf, R.id.finish_rate_tv));
        assertEquals("总收入：¥186.00", text(perf, R.id.total_income_tv));
        assertEquals("完成订单：12单", text(perf, R.id.total_order_num_tv));
        // the latest paid first
        assertEquals("¥10.00", ((TextView) row(adapterOf(perf), 0).findViewById(R.id.money_tv)).getText().toString());
        // The second page brings the other 2 orders; a third pull finds none.
        perf.onPullUpToRefresh(null);
        waitFor(() -> adapterOf(perf).getCount() == 12);
        perf.onPullUpToRefresh(null);
        waitForToast("已无更多数据");
        assertEquals(12, adapterOf(perf).getCount());
    }

    @Test
    public void recommendationsFromReferralRecords() throws Exception {
        Worker a = loggedIn();
        Worker b = newWorker("123456");
        // Two referrals by worker a: one of registered worker b and one of a phone that no worker
        // has.
        HomeActs.addReferral(backend, a.phone, b.phone);
        HomeActs.addReferral(backend, a.phone, newPhone());
        MainActivity main = open(MainActivity.class);
        RecommendActivity rec = openFrom(main, R.id.my_recommend_rly, RecommendActivity.class);
        waitFor(() -> text(rec, R.id.my_recommend_tv).contains("2"));
        assertEquals("我推荐的人数：2人", text(rec, R.id.my_recommend_tv));
        // Two referrals total ¥100.00, which is 50 each here, whether or not the referred phone
        // belongs to a worker.
        assertEquals("推荐奖励合计：¥100.00", text(rec, R.id.total_get_tv));
        assertEquals("我的推荐人：无", text(rec, R.id.its_recommend_tv));

        // Logging in as b switches the connection. b's screen then names a's phone as its referrer
        // and counts no referrals of its own.
        logIn(b);
        RecommendActivity recB = open(RecommendActivity.class);
        waitFor(() -> ("我的推荐人：" + a.phone).equals(text(recB, R.id.its_recommend_tv)));
        assertEquals("我推荐的人数：0人", text(recB, R.id.my_recommend_tv));
    }

    @Test
    public void rewardCampaignProgressFromOrdersInItsPeriod() throws Exception {
        Worker w = loggedIn();
        long now = System.currentTimeMillis();
        // A campaign running from a day before now to a day after, with times in seconds. It
        // requires 4 orders and a rating of 4.5.
        HomeActs.startCampaign(backend, "周末冲单", now / 1000 - 86400, now / 1000 + 86400, 4, "4.5");
        paidOrder(w, 30, now);
        // Three days ago is before the campaign period, so only the first order counts.
        paidOrder(w, 50, now - 3 * 86400000L);
        MainActivity main = open(MainActivity.class);
        RewardActionActivity reward = openFrom(main, R.id.action_rly, RewardActionActivity.class);
        waitFor(() -> "周末冲单".equals(text(reward, R.id.action_title_tv)));
        assertEquals("活动要求：完成4单，星级不低于4.5", text(reward, R.id.action_target_tv));
        // 1 of 4 orders is 25%, and the progress bar shows the same 25. Income counts only the 30
        // earned inside the period.
        assertEquals("我已完成：1单（25%）", text(reward, R.id.my_order_num_tv));
        assertEquals("活动期间收入：¥30.00", text(reward, R.id.my_money_tv));
        assertEquals(25, ((android.widget.ProgressBar) reward.findViewById(R.id.action_progress)).getProgress());
    }

    @Test
    public void serviceCentreDialsTheDesk() throws Exception {
        loggedIn();
        MainActivity main = open(MainActivity.class);
        ServiceCenterActivity service = openFrom(main, R.id.my_service_rly, ServiceCenterActivity.class);
        assertEquals("400-000-0000", text(service, R.id.service_phone_tv));
        service.findViewById(R.id.call_service_ly).performClick();
        Intent dial = shadowOf(service).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getData().toString());
        service.findViewById(R.id.back_ico).performClick();
        assertTrue(service.isFinishing());
    }

    @Test
    public void messageListFoldsAndBackTwiceLeaves() throws Exception {
        Worker w = loggedIn();
        synchronized (backend.store) {
            for (int i = 0; i < 3; i++) {
                // Three order-finished events for the worker, which the home page lists.
                w.event("o" + i, "order_finish", "订单" + i + "已完成");
            }
        }
        MainActivity main = open(MainActivity.class);
        android.view.ViewGroup list = main.findViewById(R.id.ell_product);
        waitFor(() -> list.getChildCount() == 3);
        // When folded, only the first row shows.
        assertEquals(View.GONE, list.getChildAt(2).getVisibility());
        main.findViewById(R.id.iv_arrow).performClick();
        // The arrow unfolds every row; a second tap folds them again.
        assertEquals(View.VISIBLE, list.getChildAt(2).getVisibility());
        main.findViewById(R.id.iv_arrow).performClick();
        assertEquals(View.GONE, list.getChildAt(1).getVisibility());

        // once shows the hint; again within 3 s leaves
        ShadowToast.reset();
        main.onBackPressed();
        waitForToast("再按一次退出程序");
        assertFalse(main.isFinishing());
        // No time passes between the two presses, well inside the window.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void updateCheckOffersANewerBuild() throws Exception {
        loggedIn();
        // nothing newer: no dialog
        ShadowAlertDialog.reset();
        // Clearing dialogs first means no earlier dialog can be mistaken for an update offer.
        open(MainActivity.class);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A system property supplies the update check's answer, with a higher version code.
        // finally clears it so later tests see no update.
        System.setProperty("pgyer.update", "{\"versionName\":\"9.0\",\"versionCode\":900,"
                + "\"releaseNote\":\"修复若干问题\",\"downloadURL\":\"http://127.0.0.8/xiaogong.apk\"}");
        try {
            MainActivity main = open(MainActivity.class);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("修复若干问题", shadowOf(dialog).getMessage().toString());
            // The negative button queues one DownloadManager request for downloadURL.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            DownloadManager dm = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
            waitFor(() -> shadowOf(dm).getRequestCount() == 1);
            assertEquals("http://127.0.0.8/xiaogong.apk", shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
            // The neutral button closes the app, which isFinishing then shows.
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            waitFor(main::isFinishing);
        } finally {
            System.clearProperty("pgyer.update");
        }
    }
}
