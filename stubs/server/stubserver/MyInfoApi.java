// Part of the replacement server standing in for the app's backend (tests and the start):
// the web pages of the my-info screens, in the language of their lang parameter: the chart
// overview of the help screen, the feedback form (kept with its attached file) and the
// signed-in user's rights (subscriptions, with links into the courses through the app's bridge);
// and the user's invitation record.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Map;

final class MyInfoApi implements Router.Api {
    /** Texts of the pages: key, then zh_CN, zh_HK and en. */
    private static final Map<String, String[]> TEXTS = Map.ofEntries(
            Map.entry("overview", new String[]{"图表概览", "圖表概覽", "Chart Overview"}),
            Map.entry("overviewText", new String[]{"价格柱、成交量与均线共同显示股票的走势。",
                    "價格柱、成交量與均線共同顯示股票的走勢。",
                    "Price bars, volume and moving averages together show how a stock trends."}),
            Map.entry("feedback", new String[]{"意见反馈", "意見反饋", "Feedback"}),
            Map.entry("content", new String[]{"反馈内容", "反饋內容", "Your feedback"}),
            Map.entry("email", new String[]{"邮箱", "郵箱", "E-mail"}),
            Map.entry("file", new String[]{"附件", "附件", "Attachment"}),
            Map.entry("send", new String[]{"提交", "提交", "Send"}),
            Map.entry("close", new String[]{"关闭", "關閉", "Close"}),
            Map.entry("thanks", new String[]{"感谢您的反馈", "感謝您的反饋", "Thank you for your feedback"}),
            Map.entry("empty", new String[]{"请输入反馈内容", "請輸入反饋內容", "Please enter your feedback"}),
            Map.entry("sent", new String[]{"已提交的反馈", "已提交的反饋", "Feedback sent"}),
            Map.entry("bytes", new String[]{"字节", "字節", "bytes"}),
            Map.entry("rights", new String[]{"我的权益", "我的權益", "My Rights"}),
            Map.entry("login", new String[]{"请先登录", "請先登入", "Please log in first"}),
            Map.entry("none", new String[]{"尚未订阅", "尚未訂閱", "No subscription yet"}),
            Map.entry("days", new String[]{"剩余天数", "剩餘天數", "days left"}),
            Map.entry("ASHARES", new String[]{"A股会员", "A股會員", "A-Share membership"}),
            Map.entry("HKSHARES", new String[]{"港股会员", "港股會員", "HK-Share membership"}),
            Map.entry("USSHARES", new String[]{"美股会员", "美股會員", "US-Share membership"}),
            Map.entry("courses", new String[]{"投资课程", "投資課程", "Investing courses"}),
            Map.entry("lesson", new String[]{"第一课", "第一課", "First lesson"}));

    private final State state;

    MyInfoApi(State state) {
        this.state = state;
    }

    @Override
    public void routes(Router router) {
        router.addPrefix("GET", "/overview/", Router.Access.STATIC, this::overview);
        router.add("GET", "/mobile-native/feedback/v2/", Router.Access.SESSION, request -> feedbackPage(request, null));
        router.add("POST", "/mobile-native/feedback/v2/", Router.Access.SESSION, this::sendFeedback);
        router.add("GET", "/mobile-native/my-rights/v2/", Router.Access.SESSION, this::rights);
        router.add("POST", "/api/v3/ch/MSGlobal/user/invitations", Router.Access.USER, this::invitations);
    }

    /**
     * f:accessKey. The accounts the user invited and the rewards for them. No call of the app sends an
     * invitation code at registration, so nobody can name the user as inviter and both tables hold
     * their column names only.
     */
    private Reply invitations(Request request) {
        return Reply.ok(Reply.map("invitations", Reply.table("AccountName", "Date"),
                "rewards", Reply.table("RewardFee", "RewardCurrency", "Date", "Status"),
                "totalRewardFeeReceived", 0.0, "totalRewardFeeNotReceived", 0.0,
                "totalRewardFeeReceivedCurrency", "HKD", "totalRewardFeeNotReceivedCurrency", "HKD"));
    }

    /** /overview/chart-overview (English), chart-overview-s/ (simplified) and chart-overview-t/ (traditional). */
    private Reply overview(Request request) {
        String page = request.path.substring("/overview/".length()).replaceAll("/$", "");
        String lang = page.equals("chart-overview") ? "en" : page.equals("chart-overview-s") ? "zh_CN"
                : page.equals("chart-overview-t") ? "zh_HK" : null;
        if (lang == null) {
            return Reply.envelope(404, 404, Reply.BAD_REQUEST, null);
        }
        return html(text("overview", lang), "<p>" + text("overviewText", lang) + "</p>");
    }

    /** q:lang. The form, and what this user (or this session, signed out) has sent before. */
    private Reply feedbackPage(Request request, String notice) {
        String lang = request.lang();
        StringBuilder body = new StringBuilder();
        if (notice != null) {
            body.append("<p id=\"notice\">").append(notice).append("</p>");
        }
        body.append("<form method=\"post\" enctype=\"multipart/form-data\" action=\"?lang=").append(lang)
                .append("&amp;nativeHeader=0\">")
                .append("<p><label>").append(text("content", lang)).append("<br><textarea name=\"content\"></textarea></label></p>")
                .append("<p><label>").append(text("email", lang)).append("<br><input type=\"email\" name=\"email\"></label></p>")
                .append("<p><label>").append(text("file", lang)).append("<br><input type=\"file\" name=\"file\" accept=\"image/*\"></label></p>")
                .append("<p><button type=\"submit\">").append(text("send", lang)).append("</button> ")
                .append("<button type=\"button\" onclick=\"window.webview.closeHandle()\">").append(text("close", lang))
                .append("</button></p></form>");
        StringBuilder sent = new StringBuilder();
        for (State.Feedback item : state.feedback) {
            if (request.session.user != null ? item.user == request.session.user : item.token.equals(request.session.token)) {
                sent.append("<li>").append(escape(item.content));
                if (item.fileName != null) {
                    sent.append(" (").append(escape(item.fileName)).append(", ").append(item.file.length).append(' ')
                            .append(text("bytes", lang)).append(')');
                }
                sent.append("</li>");
            }
        }
        if (sent.length() > 0) {
            body.append("<h3>").append(text("sent", lang)).append("</h3><ul id=\"sent\">").append(sent).append("</ul>");
        }
        return html(text("feedback", lang), body.toString());
    }

    /** Multipart: content, email, file (optional). Kept when there is some content. */
    private Reply sendFeedback(Request request) {
        String content = request.text("content");
        if (content == null) {
            return feedbackPage(request, text("empty", request.lang()));
        }
        Request.Upload file = request.files.get("file");
        boolean attached = file != null && !file.fileName.isEmpty();
        state.feedback.add(new State.Feedback(request.session, content, request.text("email"),
                attached ? file.fileName : null, attached ? file.data : null));
        return feedbackPage(request, text("thanks", request.lang()));
    }

    /** q:lang. The signed-in user's subscriptions with the days left, and the course links. */
    private Reply rights(Request request) {
        String lang = request.lang();
        State.User user = request.session.user;
        if (user == null) {
            return html(text("rights", lang), "<p>" + text("login", lang) + "</p>");
        }
        StringBuilder body = new StringBuilder("<ul id=\"rights\">");
        long now = System.currentTimeMillis();
        int shown = 0;
        for (State.Purchase purchase : user.purchases) {
            if (purchase.expires > now) {
                long days = (purchase.expires - now + 86_399_999L) / 86_400_000L;
                String name = TEXTS.containsKey(purchase.categoryCode) ? text(purchase.categoryCode, lang) : purchase.categoryCode;
                body.append("<li>").append(escape(name)).append(": ").append(days).append(' ').append(text("days", lang)).append("</li>");
                shown++;
            }
        }
        if (shown == 0) {
            body.append("<li>").append(text("none", lang)).append("</li>");
        }
        body.append("</ul><p><a href=\"#\" onclick=\"window.webview.openEducationCourse();return false\">")
                .append(text("courses", lang)).append("</a></p><p><a href=\"#\" onclick=\"window.webview.openEducationLesson(1);return false\">")
                .append(text("lesson", lang)).append("</a></p>");
        return html(text("rights", lang), body.toString());
    }

    private static String text(String key, String lang) {
        String[] texts = TEXTS.get(key);
        return lang.equals("en") ? texts[2] : lang.equals("zh_HK") ? texts[1] : texts[0];
    }

    private static Reply html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + title
                + "</title></head><body><h2>" + title + "</h2>" + body + "</body></html>";
        return Reply.raw(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
