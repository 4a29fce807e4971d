/*
 * Runs the worker's order flows end to end under Robolectric against an in-process backend, whose
 * OrderActs calls play the customer placing, cancelling and paying and other workers taking
 * orders. Each test first calls startWorker, which logs a worker in with a chosen work mode and
 * creates MsgService so pushes reach the app; stopService destroys that service after every test.
 * Screens are reached by clicking and then following the started activity, and asynchronous
 * replies are awaited with waitFor and waitForToast rather than assumed. The tests cover a pushed
 * order from offer to payment, a race between two workers, cancel reasons, bill checks, customer
 * cancels and the paged order list.
 */
package com.valnevan.xiaogong;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.mapsdk.raster.model.Marker;
import com.valnevan.xiaogong.activity.CancleOrderActivity;
import com.valnevan.xiaogong.activity.ListingDetailActivity;
import com.valnevan.xiaogong.activity.MainActivity;
import com.valnevan.xiaogong.activity.MapOrderActivity;
import com.valnevan.xiaogong.activity.OrderListActivity;
import com.valnevan.xiaogong.contacts.Contacts;
import com.valnevan.xiaogong.service.MsgService;
import com.valnevan.xiaogong.view.EndOrderView;
import com.valnevan.xiaogong.view.WaitFinishOrderView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;
import standin.Backend;
import standin.Order;
import standin.OrderActs;
import standin.Worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Orders: pushed, taken, served on the map, cancelled or billed and paid; the order list. */
public class OrderTest extends AppTest {
    /** The app's push service for this test; destroyed after it so no other test gets its pushes. */
    private ServiceController<MsgService> msgService;
    /**
     * The logged-in worker of the current test, set by startWorker; assertions compare orders'
     * worker and the worker's balance against it.
     */
    private Worker worker;

    /**
     * Must run before any screen is opened, since it creates both the session and the push service
     * the screens depend on.
     */
    private void startWorker(String workMode) throws Exception {
        worker = newWorker("123456");
        worker.workMode = workMode;
        logIn(worker);
        // Created after the log-in so the service starts with a session to receive pushes for.
        msgService = Robolectric.buildService(MsgService.class).create();
    }

    @After
    public void stopService() {
        // Null when a test failed before startWorker reached the service.
        if (msgService != null) {
            msgService.destroy();
        }
    }

    /** A customer's order, as the stand-in's placeOrder takes it. */
    private Order place(String mtype, String tip) {
        // appment_t is an epoch-seconds appointment time as the backend reads it; the latitude is
        // 0.01 degrees north of the position the first test sets for the worker.
        Map<String, String> p = new HashMap<>();
        p.put("service_name", "空调清洗");
        p.put("addr", "鼓楼区五四路1号");
        p.put("latitude", "26.09");
        p.put("longitude", "119.30");
        p.put("user_name", "王先生");
        p.put("user_phone", "13900001111");
        p.put("tip", tip);
        p.put("mtype", mtype);
        p.put("appment_t", "1900000000");
        return OrderActs.placeOrder(backend, p);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Matches on the title as well as on showing, because an earlier dialog can still be the
     * latest one while a new push is on its way.
     */
    private static AlertDialog orderDialogShowing(String title) {
        waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && title.equals(shadowOf(d).getTitle().toString());
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Clicks the right button (确定) of the latest BaseDialog. */
    private static void okLatestDialog() {
        // Relies on the latest dialog being the app's confirm dialog with a dialog_ok_tv view; a
        // different latest dialog would give a null view here.
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.dialog_ok_tv).performClick();
    }

    /**
     * Peeks without taking the intent, so a later follow can still consume it.
     */
    private static void waitForStart(android.app.Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
    }

    /** Opens the map for the worker's running order as the home page does (firstPage's runing_order). */
    private MapOrderActivity mapFromHome() {
        // The home page opens the map by itself when the worker has a running order, so this only
        // waits for that start.
        MainActivity main = open(MainActivity.class);
        waitForStart(main);
        return follow(main, MapOrderActivity.class);
    }

    @Test
    public void pushedOrderIsTakenServedAndPaid() throws Exception {
        // right_now mode is what makes the backend push an immediate order to this worker; the
        // later tests use stop_work to get no push.
        startWorker("right_now");
        Contacts.latitude = 26.08;
        Contacts.longitude = 119.30;
        MainActivity main = open(MainActivity.class);
        // Waiting for the first load ("0单", zero orders) ensures the home page is listening before
        // the order is placed and pushed.
        waitFor(() -> "0单".equals(text(main, R.id.order_nums)));
        Order o = place("right_now", "5");

        AlertDialog dialog = orderDialogShowing("立即服务订单");
        String message = shadowOf(dialog).getMessage().toString();
        // The order lies 0.01 degrees of latitude north of the worker at the same longitude; at
        // about 111 km per degree that is about 1.11 km, shown as "约1.1公里".
        assertTrue(message, message.contains("服务项目：空调清洗") && message.contains("立即上门")
                && message.contains("额外小费：5元") && message.contains("距离您：约1.1公里"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForStart(main);
        // Tapping accept makes the backend assign the order before the map opens.
        assertEquals(worker, o.worker);

        MapOrderActivity map = follow(main, MapOrderActivity.class);
        assertEquals("服务项目：空调清洗", text(map, R.id.project_tv));
        assertEquals("服务地址：鼓楼区五四路1号", text(map, R.id.address_tv));
        // The top title bar stays hidden on the map when it is opened for a running order; opened
        // from the order list it shows (see the list test).
        assertEquals(View.GONE, map.findViewById(R.id.top_title_Rly).getVisibility());
        // the worker's own marker follows each fix
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Two location updates with a 6-second idle after each let the activity's location
        // handling run; the marker must end at the second latitude, 26.082.
        for (double latitude : new double[]{26.081, 26.082}) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(latitude);
            fix.setLongitude(119.30);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(locations).simulateLocation(fix);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        }
        // myLocation is private, so the worker's marker is read by reflection.
        Field own = MapOrderActivity.class.getDeclaredField("myLocation");
        own.setAccessible(true);
        assertEquals(26.082, ((Marker) own.get(map)).getPosition().getLatitude(), 1e-9);
        click(map, R.id.call_phone_ico);
        // getNextStartedActivity consumes the dial intent, so it does not hide the bill screen
        // started later.
        Intent dial = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900001111", dial.getDataString());

        // Finishing asks for confirmation first; okLatestDialog confirms it.
        click(map, R.id.ok_tv);
        okLatestDialog();
        waitForStart(map);
        ListingDetailActivity bill = follow(map, ListingDetailActivity.class);
        // Before any price is typed, the income is only the 5-yuan tip.
        waitFor(() -> "您将收入：5元".equals(text(bill, R.id.total_money_tv)));
        ((EditText) bill.findViewById(R.id.service_price_edt)).setText("100");
        ((EditText) bill.findViewById(R.id.material_price_edt)).setText("20");
        // The cut is 15% of the service price: 100 × 0.15 = 15.0; the income is 100 + 20 + 5 − 15
        // = 110.0.
        assertEquals("15.0元", text(bill, R.id.subtract_money_tv));
        assertEquals("您将收入：110.0元", text(bill, R.id.total_money_tv));
        click(bill, R.id.submit_btn);
        waitFor(bill::isFinishing);
        // Submitting the bill moves the order to worker_finish; it is not paid until the customer
        // acts.
        assertEquals("worker_finish", o.status);

        OrderActs.customerPay(backend, o.id);
        orderDialogShowing("订单已支付");
        // After payment the worker's balance holds the 110.0 income.
        assertEquals(110.0, worker.balance, 0.001);
        MainActivity home = open(MainActivity.class);
        // The home page now counts one finished order and shows 110.00 as income.
        waitFor(() -> "1单".equals(text(home, R.id.order_nums)) && "110.00".equals(text(home, R.id.income_tv)));
        assertEquals("用户已支付订单：110.0元", text(home, R.id.msg_tv));
    }

    @Test
    public void theFirstWorkerWinsAndOthersAreRefused() throws Exception {
        // In stop_work mode the backend pushes nothing, which the empty pushedTo below confirms;
        // the push is then delivered by hand.
        startWorker("stop_work");
        MainActivity main = open(MainActivity.class);
        Order o = place("appointment", "0");
        assertTrue(o.pushedTo.isEmpty());
        // the push SDK's path: a custom message through the receiver to MainActivity
        Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        // The extra carries the same shape of JSON as a backend push: the order type and the order
        // as info.
        push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"mtype\":\"appointment\",\"info\":" + o.toJson() + "}");
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        AlertDialog dialog = orderDialogShowing("预约服务订单");
        assertTrue(shadowOf(dialog).getMessage().toString().contains("额外小费：无"));

        Worker other = newWorker("123456");
        // The second worker takes the order before this worker taps accept, so accept returns the
        // order.
        assertEquals(o, OrderActs.accept(backend, other, o.id));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The late accept is refused with a toast and starts no screen, and the order stays with
        // the first taker.
        waitForToast("该订单已被其他师傅抢走");
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(other, o.worker);
    }

    @Test
    public void aCancelKeepsEachKindOfReason() throws Exception {
        // The order is accepted directly, so the home page reopens it on the map.
        startWorker("stop_work");
        Order o = place("right_now", "0");
        OrderActs.accept(backend, worker, o.id);
        MapOrderActivity map = mapFromHome();
        click(map, R.id.cancle_tv);
        okLatestDialog();
        waitForStart(map);
        follow(map, CancleOrderActivity.class);
        // The order is cancelled as soon as the cancel is confirmed, before any reason is given.
        assertEquals("worker_cancel", o.status);

        // rows[i] and reasons[i] pair up; only the last row, "other", enables the free-text field
        // and takes its text as the note.
        int[] rows = {R.id.unconnect_user_ly, R.id.unservice_address_ly, R.id.notime_ly, R.id.other_ly};
        String[] reasons = {"联系不上用户", "找不到服务地点", "临时有事，没办法进行服务", "用户要求改天再约"};
        for (int i = 0; i < rows.length; i++) {
            // A new cancel screen each round, each sending a reason for the same order id; the
            // note is overwritten each time.
            CancleOrderActivity c = open(CancleOrderActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), CancleOrderActivity.class).putExtra("orderId", o.id));
            click(c, rows[i]);
            assertTrue(c.findViewById(R.id.other_edt).isEnabled() == (i == 3));
            ((EditText) c.findViewById(R.id.other_edt)).setText(i == 3 ? reasons[3] : "");
            click(c, R.id.upload_btn);
            waitFor(c::isFinishing);
            // After sending, the screen finishes and returns to the home page.
            assertEquals(MainActivity.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());
            assertEquals(reasons[i], o.info.get("note").getAsString());
        }
    }

    @Test
    public void billingChecksAndTruncatedTotals() throws Exception {
        startWorker("stop_work");
        // A 0.5 tip also reaches the bill through the otherMoney extra below.
        Order o = place("right_now", "0.5");
        OrderActs.accept(backend, worker, o.id);
        ListingDetailActivity bill = open(ListingDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ListingDetailActivity.class)
                        .putExtra("orderId", o.id).putExtra("otherMoney", "0.5").putExtra("serviceName", "空调清洗"));
        waitFor(() -> "您将收入：0.5元".equals(text(bill, R.id.total_money_tv)));
        EditText service = bill.findViewById(R.id.service_price_edt);
        EditText material = bill.findViewById(R.id.material_price_edt);

        // Three refusals in turn: an empty service price, a zero price, and 9.8, below the minimum
        // of more than 9.9.
        click(bill, R.id.submit_btn);
        waitForToast("服务价格不能为空");
        service.setText("0");
        click(bill, R.id.submit_btn);
        waitForToast("金额不能为0，请重新输入");
        service.setText("9.8");
        material.setText("20");
        click(bill, R.id.submit_btn);
        waitForToast("项目费必须大于9.9元，请重新填写");

        // 33.33 x 15% = 4.9995: the cut and the income are cut off at two places, not rounded,
        // also where the device writes a decimal comma
        Locale locale = Locale.getDefault();
        // Typing under a German default locale checks the totals still parse and print with a
        // decimal point; the old locale comes back in finally even if typing throws.
        Locale.setDefault(Locale.GERMANY);
        try {
            service.setText("33.33");
            material.setText("10.555");
        } finally {
            Locale.setDefault(locale);
        }
        // 33.33 × 15% = 4.9995 becomes 4.99; 33.33 + 10.555 + 0.5 − 4.99 = 39.395 becomes 39.39.
        assertEquals("4.99元", text(bill, R.id.subtract_money_tv));
        assertEquals("您将收入：39.39元", text(bill, R.id.total_money_tv));
        click(bill, R.id.submit_btn);
        waitFor(bill::isFinishing);
        // The submitted total and fee are the truncated two-place strings shown on screen.
        assertEquals("39.39", o.info.get("total").getAsString());
        assertEquals("4.99", o.info.get("platform_fee").getAsString());
    }

    @Test
    public void aCustomersCancelClosesTheOrder() throws Exception {
        // In "both" mode the immediate order is pushed to this worker, unlike in stop_work.
        startWorker("both");
        MainActivity main = open(MainActivity.class);
        Order pushed = place("right_now", "0");
        AlertDialog dialog = orderDialogShowing("立即服务订单");
        // The wake lock taken when this order's push arrived.
        PowerManager.WakeLock first = ShadowPowerManager.getLatestWakeLock();
        // the push SDK's cancel of another order leaves this one open
        Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        // A cancel for order id "other" must leave the dialog for the pushed order showing.
        push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"mtype\":\"order_cancel\",\"info\":{\"order_id\":\"other\",\"content\":\"不需要了\"}}");
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        // Runs the receiver and its main-thread work before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        // Cancelling the offered order closes its dialog and toasts the customer's reason.
        OrderActs.customerCancel(backend, pushed.id, "不需要了");
        waitFor(() -> !dialog.isShowing());
        waitForToast("不需要了");
        // each push's wake lock lets the one before go
        assertFalse(first.isHeld());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        // An accepted order the customer cancels while its map is open closes the map.
        Order taken = place("right_now", "0");
        OrderActs.accept(backend, worker, taken.id);
        MapOrderActivity map = mapFromHome();
        OrderActs.customerCancel(backend, taken.id, "临时出门");
        waitFor(map::isFinishing);
        waitForToast("临时出门");
        assertEquals("user_cancel", taken.status);
    }

    @Test
    public void theListPagesPastTheLastPage() throws Exception {
        startWorker("stop_work");
        // Twelve taken and then customer-cancelled orders fill the ended list, more than its first
        // load of ten.
        for (int i = 0; i < 12; i++) {
            Order o = place("right_now", "0");
            OrderActs.accept(backend, worker, o.id);
            OrderActs.customerCancel(backend, o.id, "");
        }
        // One accepted appointment order that is waiting for service.
        Order waiting = place("appointment", "0");
        OrderActs.accept(backend, worker, waiting.id);

        // from the home page's drawer (its firstPage reopens the running order on the map first)
        MainActivity main = open(MainActivity.class);
        waitForStart(main);
        // Takes the map start the home page makes for the running order, so the next follow sees
        // the order list.
        shadowOf(main).getNextStartedActivity();
        click(main, R.id.my_order_rly);
        OrderListActivity list = follow(main, OrderListActivity.class);
        ViewPager pager = list.findViewById(R.id.view_pager);
        // The pager holds one waiting page and one ended page; they are told apart by type, not
        // position.
        waitFor(() -> pager.getChildCount() == 2);
        WaitFinishOrderView waitView = null;
        EndOrderView endView = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page instanceof WaitFinishOrderView) {
                waitView = (WaitFinishOrderView) page;
            } else if (page instanceof EndOrderView) {
                endView = (EndOrderView) page;
            }
        }
        PullToRefreshListView ended = endView.findViewById(R.id.pull_refresh_listview);
        waitFor(() -> rows(ended) == 10);
        View endRow = adapter(ended).getView(0, null, ended.getRefreshableView());
        // Customer-cancelled orders show a note that the user has cancelled the order.
        assertEquals("备注：用户已取消订单", ((TextView) endRow.findViewById(R.id.remark_tv)).getText().toString());
        pullUpRefusedThenAgain(endView, ended, 12);
        // A further pull past the twelfth row only toasts that there is no more data.
        endView.onPullUpToRefresh(ended);
        waitForToast("已无更多数据");
        assertEquals(12, rows(ended));

        // the waiting order: seen on the map, then cancelled from the list
        PullToRefreshListView waits = waitView.findViewById(R.id.pull_refresh_listview);
        waitFor(() -> rows(waits) == 1);
        View row = adapter(waits).getView(0, null, waits.getRefreshableView());
        assertEquals("服务用户：王先生", ((TextView) row.findViewById(R.id.service_person_tv)).getText().toString());
        row.findViewById(R.id.see_order_tv).performClick();
        MapOrderActivity map = follow(list, MapOrderActivity.class);
        // Opened from the list, the map shows its top title bar.
        assertEquals(View.VISIBLE, map.findViewById(R.id.top_title_Rly).getVisibility());
        assertEquals("服务项目：空调清洗", text(map, R.id.project_tv));
        row.findViewById(R.id.cancle_order_tv).performClick();
        okLatestDialog();
        follow(list, CancleOrderActivity.class);
        // After the cancel the waiting list reloads empty, and the order is worker_cancel.
        waitFor(() -> rows(waits) == 0);
        assertEquals("worker_cancel", waiting.status);
    }

    /** A pull up that the stand-in refuses (the session logged out meanwhile) leaves its page to the next one. */
    private void pullUpRefusedThenAgain(EndOrderView view, PullToRefreshListView list, int rowsAfter) {
        // Sessions are changed under the backend store's lock, which the backend's request
        // handling also takes.
        List<Backend.Session> sessions = backend.sessionsOf(worker);
        synchronized (backend.store) {
            sessions.forEach(s -> s.worker = null);
        }
        // While no session has a worker, the backend refuses the page and the app asks for a
        // log-in.
        view.onPullUpToRefresh(list);
        waitForToast("请先登录");
        synchronized (backend.store) {
            sessions.forEach(s -> s.worker = worker);
        }
        // The retry must load the page the refused pull did not, reaching rowsAfter rows.
        view.onPullUpToRefresh(list);
        waitFor(() -> rows(list) == rowsAfter);
    }

    private static ListAdapter adapter(PullToRefreshListView view) {
        ListAdapter a = ((ListView) view.getRefreshableView()).getAdapter();
        // The pull-to-refresh list can wrap its adapter with headers, so the app's own adapter is
        // unwrapped before counting.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private static int rows(PullToRefreshListView view) {
        return adapter(view).getCount();
    }
}
