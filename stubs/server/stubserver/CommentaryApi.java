// Part of the replacement server standing in for the app's backend (tests and the start):
// one operation of the model portfolio (the purchase of a stock, listed by HomeApi's
// portfolioOperations under the stock's secid) as a commentary page and as a report, and the
// page of the desk (one editor per market) that writes them; and the A-share focus list's
// article. All are built from the securities and their prices.
package stubserver;

import java.time.LocalDate;
import java.util.Locale;

final class CommentaryApi implements Router.Api {
    private final Securities securities;
    private final Market market;
    private final Lists lists;

    CommentaryApi(Securities securities, Market market, Lists lists) {
        this.securities = securities;
        this.market = market;
        this.lists = lists;
    }

    @Override
    public void routes(Router router) {
        router.add("GET", "/api/v3/ch/mk/wpc", Router.Access.SESSION, this::commentary);
        router.add("GET", "/api/v3/ch/ps/vsp", Router.Access.SESSION, this::report);
        router.add("POST", "/api/v3/ch/MSLocal/{marketId}/portfolio/wonPortfolioEditor", Router.Access.SESSION, this::editor);
        router.add("POST", "/api/v3/ch/MSGlobal/user/AshareFocusListPost", Router.Access.SESSION, this::focusListArticle);
    }

    /**
     * q:commentaryId (the secid of a stock the model portfolio bought). The title, the day, the desk
     * (editorId, the market's digit) and the page: the purchase price and the move since, with links
     * the app opens (stock:// the stock's detail, editor:// the desk).
     */
    private Reply commentary(Request request) {
        Securities.Security security = securities.get(request.text("commentaryId"));
        if (security == null || security.portfolio == null) {
            return Reply.error(Reply.BAD_REQUEST);
        }
        String lang = request.lang();
        String content = operation(security, lang) + "<p><a href=\"editor://EditorId="
                + security.market() + "\">" + lists.word("market" + security.market(), lang) + "</a></p>";
        return Reply.ok(Reply.map("editorId", String.valueOf(security.market()), "localDate", security.portfolio,
                "title", title(security, lang), "content", content));
    }

    /** q:postId (the operation's secid, as portfolioOperations lists it). The operation's report (data). */
    private Reply report(Request request) {
        Securities.Security security = securities.get(request.text("postId"));
        if (security == null || security.portfolio == null) {
            return Reply.error(Reply.BAD_REQUEST);
        }
        return Reply.ok(Reply.map("data", operation(security, request.lang())));
    }

    private String title(Securities.Security security, String lang) {
        return lists.word("buy", lang) + " " + security.name(lang);
    }

    /** An operation's title and its line: the day, the stock (a link to its detail), the purchase price and the move since. */
    private String operation(Securities.Security security, String lang) {
        double bought = market.close(security, LocalDate.parse(security.portfolio));
        double last = market.quote(security, System.currentTimeMillis()).last;
        return "<h3>" + title(security, lang) + "</h3><p>" + security.portfolio + ": <a href=\"stock://SecurityId="
                + security.secid + "&MIC=" + security.mic + "\">" + security.name(lang) + " " + security.symbol + "</a> "
                + Market.price(bought) + " &rarr; " + Market.price(last) + " ("
                + String.format(Locale.ROOT, "%+.2f%%", (last / bought - 1) * 100) + ")</p>";
    }

    /**
     * f:lang. The A-share focus list's article (postData): its description and its stocks today,
     * each a link to the stock's detail.
     */
    private Reply focusListArticle(Request request) {
        String lang = request.lang();
        Lists.Definition focus = lists.definition("FOCUSLIST");
        StringBuilder post = new StringBuilder("<h3>" + Lists.text(focus.name, lang) + "</h3><p>"
                + Lists.text(focus.description, lang) + "</p><ul>");
        for (Ratings.Row row : lists.members(focus, 1, System.currentTimeMillis(), lang)) {
            Securities.Security security = row.security;
            post.append("<li><a href=\"stock://SecurityId=").append(security.secid).append("&MIC=").append(security.mic)
                    .append("\">").append(security.name(lang)).append(' ').append(security.symbol).append("</a> ")
                    .append(row.shown.get("price0")).append("</li>");
        }
        return Reply.ok(Reply.map("postData", post.append("</ul>").toString()));
    }

    /**
     * p:marketId, f:editorId (a market's digit), f:lang. The desk's page: its market and the
     * operations it wrote, newest first.
     */
    private Reply editor(Request request) {
        int desk = Securities.market(request.param("editorId"));
        if (desk == 0) {
            return Reply.error(Reply.BAD_REQUEST);
        }
        String lang = request.lang();
        StringBuilder content = new StringBuilder("<h3>" + lists.word("market" + desk, lang) + "</h3><ul>");
        securities.all().stream()
                .filter(security -> security.market() == desk && security.portfolio != null)
                .sorted((a, b) -> b.portfolio.compareTo(a.portfolio))
                .forEach(security -> content.append("<li>").append(security.portfolio).append(' ')
                        .append(lists.word("buy", lang)).append(' ').append(security.name(lang)).append("</li>"));
        return Reply.ok(Reply.map("content", content.append("</ul>").toString()));
    }
}
