package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in backend: the worker's money. worker/myMoney (balance, locked withdrawals,
 * the rule), worker/exchangeList (withdrawals in pages), person/bankList, person/bankAdd and
 * worker/exchange. The back office pays a withdrawal out with the world action payExchange.
 */
public final class MoneyActs {
    /**
     * The withdrawal rule, as worker/myMoney sends it: money_min (each withdrawal), day_money_max
     * (a day's total), day_exchge_max (withdrawals a day), week_day (open days, 1 = Monday ... 7),
     * start_t / end_t (open hours, HH:mm, end excluded). The back office sets it (setMoneyRule).
     */
    public static final JsonObject rule = new JsonObject();

    static {
        rule.addProperty("money_min", "10");
        rule.addProperty("day_money_max", "5000");
        rule.addProperty("day_exchge_max", "3");
        rule.addProperty("week_day", "1,2,3,4,5,6,7");
        rule.addProperty("start_t", "00:00");
        rule.addProperty("end_t", "24:00");
    }

    private MoneyActs() {
    }

    static void register(Backend b) {
        b.on("worker", "myMoney", (s, req, rep) -> {
            Worker w = Backend.me(s);
            rep.addProperty("left_money", Backend.money(w.balance));
            rep.addProperty("lock_exchge", Backend.money(locked(w)));
            rep.add("rule", rule.deepCopy());
        });

        // the withdrawals, newest first, a page at a time
        b.on("worker", "exchangeList", (s, req, rep) -> {
            List<JsonObject> all = new ArrayList<>(Backend.me(s).withdrawals);
            Collections.reverse(all);
            JsonArray result = new JsonArray();
            for (JsonObject withdrawal : Backend.page(all, req, rep, "total_page")) {
                result.add(withdrawal);
            }
            rep.add("result", result);
        });

        b.on("person", "bankList", (s, req, rep) -> {
            Worker w = Backend.me(s);
            JsonArray result = new JsonArray();
            for (int i = w.bankCards.size() - 1; i >= 0; i--) {
                result.add(w.bankCards.get(i));
            }
            rep.add("result", result);
        });

        b.on("person", "bankAdd", (s, req, rep) -> {
            Worker w = Backend.me(s);
            String name = Backend.str(req, "acct_name").trim();
            String card = Backend.str(req, "cridit_card").trim();
            String bank = Backend.str(req, "bank_name").trim();
            if (name.isEmpty() || card.isEmpty() || bank.isEmpty()) {
                throw new Backend.Refuse("请填写持卡人姓名、银行卡号和开户银行");
            }
            if (!card.matches("\\d{12,24}")) {
                throw new Backend.Refuse("银行卡号不正确");
            }
            if (card(w, card) != null) {
                throw new Backend.Refuse("该银行卡已添加");
            }
            JsonObject c = new JsonObject();
            c.addProperty("acct_name", name);
            c.addProperty("bank_name", bank);
            c.addProperty("cridit_card", card);
            w.bankCards.add(c);
        });

        b.on("worker", "exchange", (s, req, rep) -> {
            Worker w = Backend.me(s);
            JsonObject c = card(w, Backend.str(req, "cridit_card"));
            if (c == null) {
                throw new Backend.Refuse("请选择您已添加的到账银行卡");
            }
            if (!open(new Date())) {
                throw new Backend.Refuse("当前不在提现时间内（" + openText() + "）");
            }
            BigDecimal typed;
            try {
                typed = new BigDecimal(Backend.str(req, "money"));
            } catch (NumberFormatException e) {
                typed = BigDecimal.ZERO;
            }
            double amount = typed.doubleValue();
            // yuan with at most two decimals (fen)
            if (typed.signum() <= 0 || typed.stripTrailingZeros().scale() > 2) {
                throw new Backend.Refuse("提现金额不正确");
            }
            if (amount < num("money_min")) {
                throw new Backend.Refuse("单次至少提现" + Backend.str(rule, "money_min") + "元");
            }
            if (amount > w.balance + 0.001) {
                throw new Backend.Refuse("余额不足，当前余额" + Backend.money(w.balance) + "元");
            }
            int count = 0;
            double total = 0;
            String today = Store.today();
            for (JsonObject withdrawal : w.withdrawals) {
                if (Store.day(Long.parseLong(Backend.str(withdrawal, "dtime")) * 1000).equals(today)) {
                    count++;
                    total += Double.parseDouble(Backend.str(withdrawal, "money"));
                }
            }
            if (count >= num("day_exchge_max")) {
                throw new Backend.Refuse("每日最多提现" + Backend.str(rule, "day_exchge_max") + "次，请明天再来");
            }
            if (total + amount > num("day_money_max") + 0.001) {
                throw new Backend.Refuse("每日提现金额不得大于" + Backend.str(rule, "day_money_max") + "元，今日已提现" + Backend.money(total) + "元");
            }
            w.balance = Math.round((w.balance - amount) * 100) / 100.0;
            JsonObject withdrawal = c.deepCopy();
            withdrawal.addProperty("exchange_id", b.store.newId("e"));
            withdrawal.addProperty("money", Backend.money(amount));
            withdrawal.addProperty("left_money", Backend.money(w.balance));
            withdrawal.addProperty("dtime", String.valueOf(System.currentTimeMillis() / 1000));
            // lock: waiting to be paid out, paid: transferred to the card
            withdrawal.addProperty("status", "lock");
            w.withdrawals.add(withdrawal);
        });

        b.action("setBalance", new String[]{"phone", "money"}, p -> {
            Worker w = b.store.byPhone(p.get("phone"));
            if (w == null) {
                return "no such worker";
            }
            w.balance = Double.parseDouble(p.get("money"));
            return "balance " + Backend.money(w.balance);
        });
        b.action("payExchange", new String[]{"exchange_id"}, p -> payExchange(b, p.get("exchange_id")));
        b.action("setMoneyRule", new String[]{"money_min", "day_money_max", "day_exchge_max", "week_day", "start_t", "end_t"}, p -> {
            for (Map.Entry<String, String> e : p.entrySet()) {
                if (rule.has(e.getKey()) && !e.getValue().isEmpty()) {
                    rule.addProperty(e.getKey(), e.getValue());
                }
            }
            return rule.toString();
        });
    }

    /** The back office has transferred a withdrawal to its card: it is no longer locked. */
    public static String payExchange(Backend b, String exchangeId) {
        synchronized (b.store) {
            for (Worker w : b.store.workers.values()) {
                for (JsonObject withdrawal : w.withdrawals) {
                    if (Backend.str(withdrawal, "exchange_id").equals(exchangeId)) {
                        if (!"lock".equals(Backend.str(withdrawal, "status"))) {
                            return "already " + Backend.str(withdrawal, "status");
                        }
                        withdrawal.addProperty("status", "paid");
                        return "paid " + Backend.str(withdrawal, "money") + " to " + Backend.str(withdrawal, "cridit_card");
                    }
                }
            }
            return "no such withdrawal";
        }
    }

    /** What the worker's withdrawals not yet paid out hold. */
    private static double locked(Worker w) {
        double sum = 0;
        for (JsonObject withdrawal : w.withdrawals) {
            if ("lock".equals(Backend.str(withdrawal, "status"))) {
                sum += Double.parseDouble(Backend.str(withdrawal, "money"));
            }
        }
        return sum;
    }

    private static JsonObject card(Worker w, String number) {
        for (JsonObject c : w.bankCards) {
            if (Backend.str(c, "cridit_card").equals(number)) {
                return c;
            }
        }
        return null;
    }

    /** Whether withdrawing is open at this time: its week day listed, its HH:mm within the hours. */
    private static boolean open(Date when) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(when);
        int weekDay = (cal.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        String time = new SimpleDateFormat("HH:mm").format(when);
        return ("," + Backend.str(rule, "week_day").replace(" ", "") + ",").contains("," + weekDay + ",")
                && time.compareTo(Backend.str(rule, "start_t")) >= 0 && time.compareTo(Backend.str(rule, "end_t")) < 0;
    }

    private static String openText() {
        return "周" + Backend.str(rule, "week_day") + " " + Backend.str(rule, "start_t") + "-" + Backend.str(rule, "end_t");
    }

    private static double num(String key) {
        return Double.parseDouble(Backend.str(rule, key));
    }

}
