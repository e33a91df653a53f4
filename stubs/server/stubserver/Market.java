// Part of the replacement server standing in for the app's backend (tests and the start):
// prices computed from the data file. Each security follows a deterministic random walk seeded
// from its id and the date: one step per weekday after the anchor day, reverting towards the
// data file's close, and within a trading session a 10-second path from the previous close to
// that day's close.
package stubserver;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

final class Market {
    static final LocalDate ANCHOR = LocalDate.of(2024, 1, 2);
    static final long STEP_MS = 10_000;
    static final LocalTime OPEN = LocalTime.of(9, 30);
    static final double REVERSION = 0.995;

    static final class Quote {
        Securities.Security security;
        /** "O" while the market is in session, "C" otherwise. */
        String status;
        long priceTime;
        double last;
        double prevClose;
        double open;
        double high;
        double low;
        double volume;

        double change() {
            return last - prevClose;
        }

        double changePct() {
            return prevClose == 0 ? 0 : change() / prevClose * 100;
        }
    }

    /** One trading day of one security, in STEP_MS steps from the open (step 0) to the close. */
    private static final class Day {
        long openMs;
        int steps;
        double[] price;
        double[] high;
        double[] low;
        double[] volume;
    }

    private final Map<String, double[]> levels = new HashMap<>();
    private final Map<String, Day> days = new HashMap<>();

    static ZoneId zone(int market) {
        return ZoneId.of(market == 1 ? "Asia/Shanghai" : market == 2 ? "Asia/Hong_Kong" : "America/New_York");
    }

    static LocalTime closeTime(int market) {
        return market == 1 ? LocalTime.of(15, 0) : LocalTime.of(16, 0);
    }

    static boolean weekday(LocalDate date) {
        return date.getDayOfWeek() != DayOfWeek.SATURDAY && date.getDayOfWeek() != DayOfWeek.SUNDAY;
    }

    static LocalDate previousWeekday(LocalDate date) {
        LocalDate day = date.minusDays(1);
        while (!weekday(day)) {
            day = day.minusDays(1);
        }
        return day;
    }

    /** The quote of the security at the given time. */
    synchronized Quote quote(Securities.Security security, long now) {
        int market = security.market();
        LocalDate date = Instant.ofEpochMilli(now).atZone(zone(market)).toLocalDate();
        Day day = weekday(date) ? day(security, date) : null;
        if (day == null || now < day.openMs) {
            date = previousWeekday(date);
            day = day(security, date);
        }
        int step = (int) Math.min(day.steps, (now - day.openMs) / STEP_MS);
        Quote quote = new Quote();
        quote.security = security;
        quote.status = step < day.steps ? "O" : "C";
        quote.priceTime = day.openMs + step * STEP_MS;
        quote.last = day.price[step];
        quote.prevClose = close(security, previousWeekday(date));
        quote.open = day.price[0];
        quote.high = day.high[step];
        quote.low = day.low[step];
        quote.volume = day.volume[step];
        return quote;
    }

    /** The closing price of a weekday (weekends repeat Friday's). */
    synchronized double close(Securities.Security security, LocalDate date) {
        return security.close * Math.exp(level(security, date.toEpochDay()));
    }

    /**
     * Log distance of a day's close from the security's reference close: a daily random step
     * that reverts towards 0 (AR(1), so prices stay near the data file's levels). 0 up to the
     * anchor day; weekends keep Friday's level.
     */
    private double level(Securities.Security security, long day) {
        long anchor = ANCHOR.toEpochDay();
        if (day <= anchor) {
            return 0;
        }
        int index = (int) (day - anchor);
        double[] levels = this.levels.get(security.secid);
        if (levels == null || levels.length <= index) {
            double[] grown = new double[index + 64];
            int from = 1;
            if (levels != null) {
                System.arraycopy(levels, 0, grown, 0, levels.length);
                from = levels.length;
            }
            for (int i = from; i < grown.length; i++) {
                long epochDay = anchor + i;
                grown[i] = weekday(LocalDate.ofEpochDay(epochDay))
                        ? REVERSION * grown[i - 1] + new Random(seed(security, epochDay, 1)).nextGaussian() * security.volatility
                        : grown[i - 1];
            }
            this.levels.put(security.secid, grown);
            levels = grown;
        }
        return levels[index];
    }

    private Day day(Securities.Security security, LocalDate date) {
        String key = security.secid + ":" + date;
        Day day = days.get(key);
        if (day != null) {
            return day;
        }
        if (days.size() > 500) {
            days.clear();
        }
        int market = security.market();
        ZoneId zone = zone(market);
        day = new Day();
        day.openMs = date.atTime(OPEN).atZone(zone).toInstant().toEpochMilli();
        long closeMs = date.atTime(closeTime(market)).atZone(zone).toInstant().toEpochMilli();
        int n = (int) ((closeMs - day.openMs) / STEP_MS);
        day.steps = n;
        double prevClose = close(security, previousWeekday(date));
        double target = Math.log(close(security, date) / prevClose);
        Random random = new Random(seed(security, date.toEpochDay(), 2));
        double gap = random.nextGaussian() * security.volatility * 0.2;
        double stepVolatility = security.volatility * 0.8 / Math.sqrt(n);
        double[] walk = new double[n + 1];
        for (int i = 1; i <= n; i++) {
            walk[i] = walk[i - 1] + random.nextGaussian() * stepVolatility;
        }
        // A bridge: starts at the opening gap and ends exactly at the day's close.
        day.price = new double[n + 1];
        day.high = new double[n + 1];
        day.low = new double[n + 1];
        day.volume = new double[n + 1];
        double dailyVolume = security.avgVolume * Math.exp(0.25 * random.nextGaussian());
        double[] weight = new double[n + 1];
        double weightSum = 0;
        for (int i = 0; i <= n; i++) {
            double f = (double) i / n;
            day.price[i] = prevClose * Math.exp(gap * (1 - f) + walk[i] - f * walk[n] + f * target);
            day.high[i] = i == 0 ? day.price[i] : Math.max(day.high[i - 1], day.price[i]);
            day.low[i] = i == 0 ? day.price[i] : Math.min(day.low[i - 1], day.price[i]);
            weight[i] = (i == 0 ? n * 0.02 : 0) + 0.5 + random.nextDouble();
            weightSum += weight[i];
        }
        double cumulative = 0;
        for (int i = 0; i <= n; i++) {
            cumulative += weight[i] / weightSum * dailyVolume;
            day.volume[i] = Math.floor(cumulative);
        }
        days.put(key, day);
        return day;
    }

    private static long seed(Securities.Security security, long epochDay, long salt) {
        return Long.parseLong(security.secid) * 1_000_003L ^ epochDay * 0x9E3779B97F4A7C15L ^ salt * 0x632BE59BD9B4E019L;
    }

    /** A price as the app shows it: two decimals, no sign. */
    static String price(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    /** A change with its sign: "+0.12", "-0.50", "0.00". */
    static String signed(double value) {
        return Math.abs(value) < 0.005 ? "0.00" : String.format(Locale.ROOT, "%+.2f", value);
    }

    /** A change in percent: "+0.98%", "-0.50%", "0.00%". */
    static String percent(double value) {
        return signed(value) + "%";
    }

    /** A volume in the units of the app's language: 万/亿, 萬/億 or K/M/B. */
    static String volumeLocal(double volume, String lang) {
        if (lang.equals("en")) {
            if (volume >= 1e9) {
                return String.format(Locale.ROOT, "%.2fB", volume / 1e9);
            } else if (volume >= 1e6) {
                return String.format(Locale.ROOT, "%.2fM", volume / 1e6);
            } else if (volume >= 1e3) {
                return String.format(Locale.ROOT, "%.2fK", volume / 1e3);
            }
            return String.format(Locale.ROOT, "%.0f", volume);
        }
        boolean traditional = lang.equals("zh_HK");
        if (volume >= 1e8) {
            return String.format(Locale.ROOT, "%.2f", volume / 1e8) + (traditional ? "億" : "亿");
        } else if (volume >= 1e4) {
            return String.format(Locale.ROOT, "%.2f", volume / 1e4) + (traditional ? "萬" : "万");
        }
        return String.format(Locale.ROOT, "%.0f", volume);
    }
}
