// Part of the replacement server standing in for the app's backend (tests and the start):
// the video courses of courses.json, their lessons and each lesson's play address, and the
// handbook page. A course is the user's when they bought its product (a running COURSE_<id>
// purchase) or when it has none; a lesson then plays in full, else only a trial lesson plays.
// Every lesson plays the placeholder video static/edu/lesson.mp4 (one minute).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class EducationApi implements Router.Api {
    static final String LESSON_VIDEO = "static/edu/lesson.mp4";
    static final int LESSON_SECONDS = 60;

    private final PurchaseApi purchases;
    private final JsonObject file = Reply.GSON.fromJson(Securities.read("courses.json"), JsonObject.class);

    EducationApi(PurchaseApi purchases) {
        this.purchases = purchases;
    }

    @Override
    public void routes(Router router) {
        router.add("POST", "/api/v3/ch/MSGlobal/const/tutorialList", Router.Access.USER, this::tutorialList);
        router.add("POST", "/api/v3/ch/MSGlobal/const/tutorialCourse", Router.Access.USER, this::tutorialCourse);
        router.add("POST", "/api/v3/ch/MSGlobal/const/videoPlay", Router.Access.USER, this::videoPlay);
        router.add("GET", "/mobile-native/handbook/v2/", Router.Access.SESSION, this::handbookPage);
    }

    private static String text(JsonObject texts, String lang) {
        return texts.get(texts.has(lang) ? lang : "en").getAsString();
    }

    private List<JsonObject> courses() {
        List<JsonObject> courses = new ArrayList<>();
        for (JsonElement course : file.getAsJsonArray("courses")) {
            courses.add(course.getAsJsonObject());
        }
        return courses;
    }

    private JsonObject course(String id) {
        for (JsonObject course : courses()) {
            if (course.get("id").getAsString().equals(id)) {
                return course;
            }
        }
        return null;
    }

    /** "1" bought, "0" for sale, "2" free. */
    private static String purchased(JsonObject course, State.User user) {
        if (!course.has("product")) {
            return "2";
        }
        long now = System.currentTimeMillis();
        String category = "COURSE_" + course.get("id").getAsString();
        return user.purchases.stream().anyMatch(purchase -> purchase.categoryCode.equals(category) && purchase.expires > now) ? "1" : "0";
    }

    /** full, trial or locked. */
    private static String access(JsonObject course, JsonObject lesson, State.User user) {
        return !purchased(course, user).equals("0") ? "full" : lesson.get("trial").getAsBoolean() ? "trial" : "locked";
    }

    /** f:lang. Table TutorialId, Name, Cover, CourseLength, LessonText, TagText, IsPurchased, PaymentCode; handbook. */
    private Reply tutorialList(Request request) {
        String lang = request.lang();
        boolean en = lang.equals("en");
        List<List<String>> table = Reply.table("TutorialId", "Name", "Cover", "CourseLength", "LessonText", "TagText", "IsPurchased", "PaymentCode");
        for (JsonObject course : courses()) {
            int lessons = course.getAsJsonArray("lessons").size();
            JsonObject product = course.has("product") ? purchases.product(course.get("product").getAsString()) : null;
            table.add(Arrays.asList(course.get("id").getAsString(), text(course.getAsJsonObject("name"), lang), "",
                    String.valueOf(lessons), lessons + (en ? " lessons" : " 课"), text(course.getAsJsonObject("tag"), lang),
                    purchased(course, request.session.user), product == null ? "" : product.get("paymentId").getAsString()));
        }
        JsonObject handbook = file.getAsJsonObject("handbook");
        int count = handbook.getAsJsonArray("lessons").size();
        return Reply.ok(Reply.map("sys_status", 200, "result", table, "handbook", Reply.map("show", true, "cover", "",
                "lessonCount", count, "tagText", text(handbook.getAsJsonObject("tag"), lang),
                "title", text(handbook.getAsJsonObject("title"), lang), "lessonCountText", count + (en ? " lessons" : " 课"))));
    }

    /** f:lang, f:tutorialId. The lessons (catalogue), each lesson's access, and the course's product. */
    private Reply tutorialCourse(Request request) {
        JsonObject course = course(String.valueOf(request.text("tutorialId")));
        if (course == null) {
            return Reply.error(Reply.BAD_REQUEST);
        }
        String lang = request.lang();
        List<List<String>> table = Reply.table("VideoId", "Name", "Duration", "LessonNo", "TrialAvailable", "Cover");
        Map<String, String> access = new LinkedHashMap<>();
        int number = 0;
        for (JsonElement element : course.getAsJsonArray("lessons")) {
            JsonObject lesson = element.getAsJsonObject();
            String videoId = lesson.get("videoId").getAsString();
            table.add(Arrays.asList(videoId, text(lesson.getAsJsonObject("name"), lang), String.valueOf(LESSON_SECONDS),
                    String.valueOf(++number), lesson.get("trial").getAsBoolean() ? "1" : "0", ""));
            access.put(videoId, access(course, lesson, request.session.user));
        }
        String code = course.has("product") ? course.get("product").getAsString() : null;
        JsonObject product = code == null ? null : purchases.product(code);
        return Reply.ok(Reply.map("sys_status", 200, "catalogue", table, "videoAccessById", access,
                "name", text(course.getAsJsonObject("name"), lang), "coverMajor", "", "tutorialId", course.get("id").getAsInt(),
                "IsPurchased", Integer.parseInt(purchased(course, request.session.user)),
                "productId", code == null ? null : String.valueOf(purchases.productId(code)),
                "productCode", code, "paymentType", product == null ? null : product.get("paymentType").getAsString(),
                "internalPaymentId", product == null ? null : product.get("paymentId").getAsString()));
    }

    /** f:lang, f:videoId. The lesson's play address, unless it is locked for the user. */
    private Reply videoPlay(Request request) {
        String videoId = request.text("videoId");
        for (JsonObject course : courses()) {
            for (JsonElement element : course.getAsJsonArray("lessons")) {
                JsonObject lesson = element.getAsJsonObject();
                if (lesson.get("videoId").getAsString().equals(videoId)) {
                    String access = access(course, lesson, request.session.user);
                    return Reply.ok(Reply.map("sys_status", 200, "videoId", videoId, "aliVodId", videoId, "access", access,
                            "playAuthUrl", access.equals("locked") ? null : request.baseUrl() + LESSON_VIDEO));
                }
            }
        }
        return Reply.error(Reply.BAD_REQUEST);
    }

    /**
     * The handbook: a plain page of its lessons, or lesson q:lessonId (its title, its text, a link on to the next
     * lesson and back to the overview); the app's bridge does the rest (q:view, q:lang).
     */
    private Reply handbookPage(Request request) {
        String lang = request.lang();
        JsonObject handbook = file.getAsJsonObject("handbook");
        String title = text(handbook.getAsJsonObject("title"), lang);
        JsonArray lessons = handbook.getAsJsonArray("lessons");
        int lessonId = request.intParam("lessonId", -1);
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(title).append("</title></head><body>");
        if (lessonId >= 0 && lessonId < lessons.size()) {
            JsonObject lesson = lessons.get(lessonId).getAsJsonObject();
            html.append("<h1>").append(text(lesson.getAsJsonObject("title"), lang)).append("</h1><p>")
                    .append(text(lesson.getAsJsonObject("text"), lang)).append("</p>");
            if (lessonId + 1 < lessons.size()) {
                html.append("<p><a href=\"?lessonId=").append(lessonId + 1).append("\">")
                        .append(text(lessons.get(lessonId + 1).getAsJsonObject().getAsJsonObject("title"), lang)).append("</a></p>");
            }
            html.append("<p><a href=\"?view=overview\">").append(title).append("</a></p>");
        } else {
            html.append("<ol>");
            for (int i = 0; i < lessons.size(); i++) {
                html.append("<li><a href=\"?lessonId=").append(i).append("\">").append(i + 1).append("</a></li>");
            }
            html.append("</ol>");
        }
        html.append("</body></html>");
        return Reply.raw(200, "text/html; charset=utf-8", html.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}
