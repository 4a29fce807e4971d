/*
 * Robolectric tests for the wallet screens: balance, locked amount and rule, the withdrawal
 * checks, the card chooser and add-card form, and the paged record list. Each test seeds a
 * worker's balance, cards or withdrawals in backend.store under its lock, then logs in and opens a
 * screen. The screens load asynchronously, so the tests poll with waitFor or waitForToast. Small
 * static helpers read views and type into them by id. withdrawScreen and moneyScreen return a
 * screen only once its data has arrived, so callers can assert straight away.
 */
package com.valnevan.xiaogong;

import android.app.Activity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valnevan.xiaogong.activity.MainActivity;
import com.valnevan.xiaogong.activity.MyMoneyActivity;
import com.valnevan.xiaogong.activity.PhaseTwo.AddBankActivity;
import com.valnevan.xiaogong.activity.PhaseTwo.NewGetMoneyActivity;
import com.valnevan.xiaogong.activity.PhaseTwo.ReplaceBankActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.MoneyActs;
import standin.Worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Money: balance and rule, withdrawal records, bank cards and withdrawals. */
public class MoneyTest extends AppTest {
    /**
     * Its last four digits, 7890, are how the screens label it, for example 工商银行(7890).
     */
    static final String CARD = "6222021234567890";

    /** A logged-in worker with this balance (as paid orders leave it) and these cards, oldest first. */
    private Worker worker(double balance, String... cards) throws Exception {
        // Cards are added in argument order; the chooser lists them newest first, so the last
        // argument appears at the top and is the one preselected.
        Worker w = newWorker("abc123");
        synchronized (backend.store) {
            w.balance = balance;
            for (String card : cards) {
                JsonObject c = new JsonObject();
                c.addProperty("acct_name", "张三");
                c.addProperty("bank_name", "工商银行");
                c.addProperty("cridit_card", card);
                w.bankCards.add(c);
            }
        }
        // Logs in only after seeding, so the first replies already carry the balance and cards.
        logIn(w);
        return w;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static BaseAdapter records(MyMoneyActivity money) {
        // ListView wraps the app's adapter in a HeaderViewListAdapter once headers or footers are
        // added, so it is unwrapped to reach the real row count and rows.
        ListAdapter a = ((PullToRefreshListView) money.findViewById(R.id.pull_refresh_listview)).getRefreshableView().getAdapter();
        return (BaseAdapter) (a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a);
    }

    /** The withdrawal screen as the money screen opens it, once its card list has come. */
    private NewGetMoneyActivity withdrawScreen(MyMoneyActivity money, String label) {
        // get_money_btn on the money screen opens the withdrawal screen; the same id is the submit
        // button there.
        click(money, R.id.get_money_btn);
        NewGetMoneyActivity get = follow(money, NewGetMoneyActivity.class);
        // The label is the add-card prompt when the worker has no cards, otherwise the preselected
        // card's bank and last four digits.
        waitFor(() -> label.equals(text(get, R.id.bank_tv)));
        return get;
    }

    private MyMoneyActivity moneyScreen(String left) {
        MyMoneyActivity money = open(MyMoneyActivity.class);
        waitFor(() -> left.equals(text(money, R.id.left_money_tv)));
        return money;
    }

    /**
     * Waiting for the toast covers both local refusals and server replies alike.
     */
    private static void withdraw(NewGetMoneyActivity get, String amount, String toast) {
        type(get, R.id.input_money_edt, amount);
        click(get, R.id.get_money_btn);
        waitForToast(toast);
    }

    @Test
    public void aWithdrawalFromACardJustAddedShowsInTheRecordsAndTheBalance() throws Exception {
        Worker w = worker(200);
        MainActivity main = open(MainActivity.class);
        click(main, R.id.my_money_rly);
        MyMoneyActivity money = follow(main, MyMoneyActivity.class);
        waitFor(() -> "200.00".equals(text(money, R.id.left_money_tv)));
        assertEquals("提现中：0.00元", text(money, R.id.lock_money_tv));
        assertTrue(text(money, R.id.rule_tv).startsWith("提现规则：单次至少10元，每日最多提现3次、共5000元"));

        NewGetMoneyActivity get = withdrawScreen(money, "添加到账银行卡");
        assertEquals("当前余额：200.00", text(get, R.id.left_money_tv));
        // With no card selected, the app refuses the withdrawal before sending anything.
        withdraw(get, "50", "当前未选择到账银行卡");
        click(get, R.id.replace_bank);
        ReplaceBankActivity replace = follow(get, ReplaceBankActivity.class);
        ListView cards = replace.findViewById(R.id.list_view);
        // The last row of the chooser is the add-card entry; with no cards it is the only row.
        cards.getAdapter().getView(cards.getCount() - 1, null, cards).performClick();
        AddBankActivity add = follow(replace, AddBankActivity.class);
        type(add, R.id.user_name_edt, "张三");
        type(add, R.id.card_nums_edt, CARD);
        type(add, R.id.open_account_edt, "工商银行");
        // The send button becomes clickable only when all three fields are filled.
        assertTrue(add.findViewById(R.id.send_btn).isClickable());
        click(add, R.id.send_btn);
        waitForToast("银行卡添加成功！");
        // A successful add closes both the form and the chooser and selects the new card on the
        // withdrawal screen.
        assertTrue(add.isFinishing() && replace.isFinishing());
        assertEquals("工商银行(7890)", text(get, R.id.bank_tv));

        // The submission closes the withdrawal screen. The balance drops from 200 to 150, and the
        // 50 is shown as locked with one record.
        withdraw(get, "50", "提现订单已提交，金额将在后转账至银行卡，请注意查收！");
        assertTrue(get.isFinishing());
        waitFor(() -> "150.00".equals(text(money, R.id.left_money_tv)) && records(money).getCount() == 1);
        assertEquals("提现中：50.00元", text(money, R.id.lock_money_tv));
        View row = records(money).getView(0, null, null);
        assertEquals("50.00元", text(row, R.id.money_tv));
        assertEquals("提现卡号：" + CARD, text(row, R.id.card_nums_tv));
        assertEquals("提现账号：张三", text(row, R.id.account_tv));

        // the back office pays it out: no longer locked
        synchronized (backend.store) {
            // Paying out by exchange_id clears the locked amount but leaves the balance at 150,
            // since the 50 was deducted at submission.
            MoneyActs.payExchange(backend, w.withdrawals.get(0).get("exchange_id").getAsString());
        }
        // Calls the pull-down listener directly to reload the first page without a gesture.
        money.onPullDownToRefresh(null);
        waitFor(() -> "提现中：0.00元".equals(text(money, R.id.lock_money_tv)));
        assertEquals("150.00", text(money, R.id.left_money_tv));
    }

    @Test
    public void theAppsOwnChecksStopAWithdrawalAndTheStandInsRefusalIsShown() throws Exception {
        Worker w = worker(6000, CARD);
        NewGetMoneyActivity get = withdrawScreen(moneyScreen("6000.00"), "工商银行(7890)");
        withdraw(get, "", "请输入提现金额");
        // Reset before expecting the same text again, so the next matching toast must be a new
        // one.
        ShadowToast.reset();
        withdraw(get, ".", "请输入提现金额");
        withdraw(get, "9.5", "至少提现10元,请重新输入");
        withdraw(get, "5000.5", "每日提现金额不得大于5000元,请重新输入");
        ShadowToast.reset();
        // Withdraw-all fills in the whole 6000 balance, which fails the 5000 daily cap.
        click(get, R.id.get_all_money_tv);
        waitForToast("每日提现金额不得大于5000元,请重新输入");
        assertTrue(w.withdrawals.isEmpty());
        // one the app lets through is refused by the stand-in with its reason; the screen stays
        synchronized (backend.store) {
            // The screen still holds 6000, so 200 passes its own checks and the refusal comes from
            // the backend, with its balance of 100.
            w.balance = 100;
        }
        withdraw(get, "200", "余额不足，当前余额100.00元");
        assertFalse(get.isFinishing());
        assertTrue(w.withdrawals.isEmpty());
    }

    @Test
    public void cardsComeNewestFirstAndABadCardOrAmountIsRefused() throws Exception {
        worker(5, "6222020000001111", CARD);
        NewGetMoneyActivity get = withdrawScreen(moneyScreen("5.00"), "工商银行(7890)");
        click(get, R.id.replace_bank);
        ReplaceBankActivity replace = follow(get, ReplaceBankActivity.class);
        ListView cards = replace.findViewById(R.id.list_view);
        assertEquals("工商银行(7890)", text(cards.getAdapter().getView(0, null, cards), R.id.bank_name_tv));
        assertEquals("工商银行(1111)", text(cards.getAdapter().getView(1, null, cards), R.id.bank_name_tv));
        // Picking the second, older card selects it and closes the chooser.
        cards.performItemClick(null, 1, 1);
        assertEquals("工商银行(1111)", text(get, R.id.bank_tv));
        assertTrue(replace.isFinishing());
        // The balance is 5, below the 10 minimum.
        click(get, R.id.get_all_money_tv); // withdraw-all keeps the minimum too
        assertEquals("至少提现10元,请重新输入", ShadowToast.getTextOfLatestToast());

        AddBankActivity add = open(AddBankActivity.class);
        // A Latin-letter name is refused locally before any request.
        type(add, R.id.user_name_edt, "Zhang San");
        type(add, R.id.card_nums_edt, CARD);
        type(add, R.id.open_account_edt, "工商银行");
        click(add, R.id.send_btn);
        assertEquals("请输入中文姓名", ShadowToast.getTextOfLatestToast());
        type(add, R.id.user_name_edt, "张三");
        click(add, R.id.send_btn);
        // A card already on the worker is refused by the backend, and the form stays open.
        waitForToast("该银行卡已添加");
        assertFalse(add.isFinishing());
        // the button is off while a field is empty
        type(add, R.id.open_account_edt, "");
        assertFalse(add.findViewById(R.id.send_btn).isClickable());
        type(add, R.id.open_account_edt, "工商银行");
        type(add, R.id.card_nums_edt, "");
        assertFalse(add.findViewById(R.id.send_btn).isClickable());
    }

    @Test
    public void theRecordsComeInPages() throws Exception {
        Worker w = worker(0);
        synchronized (backend.store) {
            // Twelve paid records worth 1 to 12; dtime is in seconds, so record i lies 13 - i days
            // back, making record 12 the newest, one day old.
            for (int i = 1; i <= 12; i++) {
                JsonObject x = new JsonObject();
                x.addProperty("acct_name", "张三");
                x.addProperty("cridit_card", CARD);
                x.addProperty("money", i + ".00");
                x.addProperty("dtime", String.valueOf(System.currentTimeMillis() / 1000 - 86400 * (13 - i)));
                x.addProperty("status", "paid");
                w.withdrawals.add(x);
            }
        }
        MyMoneyActivity money = moneyScreen("0.00");
        // The first page holds ten rows, newest first, so row 0 is 12.00.
        waitFor(() -> records(money).getCount() == 10);
        assertEquals("12.00元", text(records(money).getView(0, null, null), R.id.money_tv));
        // The next page appends the remaining two, ending with the oldest record, 1.00.
        money.onPullUpToRefresh(null);
        waitFor(() -> records(money).getCount() == 12);
        assertEquals("1.00元", text(records(money).getView(11, null, null), R.id.money_tv));
        // A third pull finds nothing; the app toasts that there is no more data and keeps the
        // twelve rows.
        money.onPullUpToRefresh(null);
        waitForToast("已无更多数据");
        assertEquals(12, records(money).getCount());
    }
}
