// Part of the replacement server standing in for the app's backend (tests and the start):
// a signed-in user's notifications: history pages (also the unread badge, page 1 of size 1), mark
// read, mark all read and delete. A new account gets a welcome notice quoting its market's main
// index; the latest breakout day of each market the user follows (primary market, watchlists)
// gives a breakout notice, and each watched stock among its breakouts a stock notice. The
// operator's push of any other notice is test code only (src/test/java/stubserver/Notices).
package stubserver;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

final class NotificationApi implements Router.Api {
    /** notificationDateTime is UTC, "yyyy-MM-dd HH:mm:ss". */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);

    private final State state;
    private final Securities securities;
    private final Market market;
    private final Breakouts breakouts;

    NotificationApi(State state, Securities securities, Market market, Breakouts breakouts) {
        this.state = state;
        this.securities = securities;
        this.market = market;
        this.breakouts = breakouts;
    }

    @Override
    public void routes(Router router) {
        router.add("GET", "/api/v3/ch/us/nfh", Router.Access.USER, this::history);
        router.add("POST", "/api/v3/ch/us/nfmr", Router.Access.USER, this::markRead);
        router.add("POST", "/api/v3/ch/us/nfmac", Router.Access.USER, this::markAllRead);
        router.add("POST", "/api/v3/ch/MSGlobal/user/notificationDelete", Router.Access.USER, this::delete);
    }

    /**
     * q:lang, q:pageNumber (from 1), q:entriesPerPage, q:category: "ALL" or an intent type such
     * as "BREAKOUT". Newest first; totalUnread counts all the user's unread notices.
     */
    private Reply history(Request request) {
        State.User user = request.session.user;
        breakoutNotices(user, request.lang());
        int page = Math.max(1, request.intParam("pageNumber", 1));
        int size = Math.max(1, request.intParam("entriesPerPage", 10));
        String category = request.text("category");
        List<State.Notice> matching = new ArrayList<>();
        int unread = 0;
        for (int i = user.notices.size() - 1; i >= 0; i--) {
            State.Notice notice = user.notices.get(i);
            if (!notice.read) {
                unread++;
            }
            if (category == null || category.equalsIgnoreCase("ALL") || category.equalsIgnoreCase(notice.intentUri)) {
                matching.add(notice);
            }
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(matching.size(), page * size); i++) {
            State.Notice notice = matching.get(i);
            data.add(Reply.map(
                    "notificationId", notice.id,
                    "notificationDateTime", TIME.format(Instant.ofEpochMilli(notice.time)),
                    "notificationTitle", notice.title,
                    "notificationContent", notice.content,
                    "notificationIntentUri", notice.intentUri,
                    "notificationHasRead", notice.read ? 1 : 0,
                    "notificationActionValue", notice.actionValue));
        }
        return Reply.ok(Reply.map("data", data, "endOfData", page * size >= matching.size(), "totalUnread", unread));
    }

    /** f:notificationId. */
    private Reply markRead(Request request) {
        String id = request.text("notificationId");
        for (State.Notice notice : request.session.user.notices) {
            if (String.valueOf(notice.id).equals(id)) {
                notice.read = true;
                return Reply.ok();
            }
        }
        return Reply.error(Reply.BAD_REQUEST);
    }

    private Reply markAllRead(Request request) {
        request.session.user.notices.forEach(notice -> notice.read = true);
        return Reply.ok();
    }

    /** f:notificationIdList: ids joined with ",". */
    private Reply delete(Request request) {
        String ids = request.text("notificationIdList");
        if (ids == null) {
            return Reply.error(Reply.BAD_REQUEST);
        }
        List<String> list = Arrays.asList(ids.split("\\s*,\\s*"));
        request.session.user.notices.removeIf(notice -> list.contains(String.valueOf(notice.id)));
        return Reply.ok();
    }

    /** Adds, once each, the notices of the latest breakout day of the markets the user follows. */
    private void breakoutNotices(State.User user, String lang) {
        long now = System.currentTimeMillis();
        Set<String> watched = new HashSet<>();
        Set<Integer> markets = new TreeSet<>();
        markets.add(primaryMarket(user));
        for (State.CustomList list : user.lists) {
            for (String secid : list.secids) {
                watched.add(secid);
                markets.add(secid.charAt(0) - '0');
            }
        }
        boolean en = lang.equals("en");
        for (int marketDigit : markets) {
            LocalDate day = breakouts.latest(marketDigit, now);
            if (day == null || !user.events.add(marketDigit + ":" + day)) {
                continue;
            }
            List<Breakouts.Breakout> found = breakouts.on(marketDigit, day, now);
            StringBuilder names = new StringBuilder();
            for (Breakouts.Breakout breakout : found) {
                names.append(names.length() == 0 ? "" : ", ").append(breakout.security.name(lang));
            }
            String marketId = Securities.marketId(marketDigit);
            state.addNotice(user, en ? "Breaking out today" : "今日突破",
                    day + " " + names, "BREAKOUT", "MarketId=" + marketId + "&Date=" + day);
            for (Breakouts.Breakout breakout : found) {
                if (watched.contains(breakout.security.secid)) {
                    state.addNotice(user, breakout.security.name(lang), (en ? "Broke out above its pivot " : "突破枢轴点 ")
                            + Market.price(breakout.pivot), "STOCK", "SecurityId=" + breakout.security.secid
                            + "&MIC=" + breakout.security.mic + "&MarketId=" + marketId);
                }
            }
        }
    }

    private static int primaryMarket(State.User user) {
        String primary = user.data.get("PRIMARY_MARKET");
        if (primary != null) {
            return primary.contains("ASHARES") ? 1 : primary.contains("USSHARES") ? 3 : 2;
        }
        return 2;
    }

    /** The first notice of a new account: its primary market's main index as of now. */
    void welcome(State.User user, String lang) {
        int marketDigit = primaryMarket(user);
        Securities.Security index = securities.mainIndex(marketDigit);
        if (index == null) {
            return;
        }
        Market.Quote quote = market.quote(index, System.currentTimeMillis());
        String title = lang.equals("en") ? "Welcome" : lang.equals("zh_HK") ? "歡迎使用" : "欢迎使用";
        String content = index.name(lang) + " " + Market.price(quote.last) + " <span class=\""
                + (quote.change() >= 0 ? "raise" : "falls") + "\">" + Market.percent(quote.changePct()) + "</span>";
        state.addNotice(user, title, content, "INDEX", "SecurityId=" + index.secid + "&MIC=" + index.mic
                + "&MarketId=" + Securities.marketId(marketDigit));
    }
}
