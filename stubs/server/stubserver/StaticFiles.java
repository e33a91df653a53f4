// Part of the replacement server standing in for the app's backend (tests and the start):
// files under /static/ (from the static folder next to this class), the maintenance flag at
// /static/webtool/maintenance.json, the latest app version at /static/apps/app-version.json and
// the app's APK at /static/apps/app-latest.apk.
package stubserver;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

final class StaticFiles implements Router.Api {
    /** System property naming the APK file to serve; without it the APK answers 404. */
    static final String APK_PROPERTY = "stubserver.apk";

    private final State state;

    StaticFiles(State state) {
        this.state = state;
        JsonObject file = Reply.GSON.fromJson(Securities.read("static/webtool/maintenance.json"), JsonObject.class);
        JsonObject maintenance = file.getAsJsonObject("maintenance");
        state.maintenance = maintenance.get("enabled").getAsBoolean();
        state.maintenanceMessage = maintenance.get("message").getAsString();
        state.appVersion = Reply.GSON.fromJson(Securities.read("static/apps/app-version.json"), JsonObject.class);
    }

    @Override
    public void routes(Router router) {
        router.add("GET", "/static/webtool/maintenance.json", Router.Access.STATIC, this::maintenance);
        router.add("POST", "/stub/maintenance", Router.Access.STATIC, this::setMaintenance);
        router.add("GET", "/static/apps/app-version.json", Router.Access.STATIC, this::appVersion);
        router.add("POST", "/stub/app-version", Router.Access.STATIC, this::setAppVersion);
        router.add("GET", "/static/apps/app-latest.apk", Router.Access.STATIC, this::apk);
        router.addPrefix("GET", "/static/", Router.Access.STATIC, this::file);
    }

    private Reply maintenance(Request request) {
        synchronized (state) {
            return Reply.json(Reply.map("maintenance",
                    Reply.map("enabled", state.maintenance, "message", state.maintenanceMessage)));
        }
    }

    /** Test helper: f:enabled (true/false), f:message. */
    private Reply setMaintenance(Request request) {
        synchronized (state) {
            state.maintenance = Boolean.parseBoolean(request.param("enabled"));
            state.maintenanceMessage = request.param("message") != null ? request.param("message") : "";
        }
        return Reply.ok();
    }

    private Reply appVersion(Request request) {
        synchronized (state) {
            return Reply.json(state.appVersion);
        }
    }

    /** Test helper: f:versionCode, f:version, f:forceUpdateCode of the latest app. */
    private Reply setAppVersion(Request request) {
        synchronized (state) {
            state.appVersion.addProperty("versionCode", request.intParam("versionCode", 1));
            state.appVersion.addProperty("version", request.text("version") != null ? request.text("version") : "");
            state.appVersion.addProperty("forceUpdateCode", request.intParam("forceUpdateCode", 0));
        }
        return Reply.ok();
    }

    private Reply apk(Request request) throws IOException {
        String path = System.getProperty(APK_PROPERTY);
        if (path == null || !Files.isRegularFile(Paths.get(path))) {
            return notFound();
        }
        return Reply.raw(200, "application/vnd.android.package-archive", Files.readAllBytes(Paths.get(path)));
    }

    private Reply file(Request request) throws IOException {
        String name = request.path.substring(1);
        if (name.contains("..") || name.endsWith("/")) {
            return notFound();
        }
        try (InputStream in = StaticFiles.class.getResourceAsStream(name)) {
            if (in == null) {
                return notFound();
            }
            return Reply.raw(200, contentType(name), in.readAllBytes());
        }
    }

    private static Reply notFound() {
        return Reply.envelope(404, 404, Reply.BAD_REQUEST, null);
    }

    private static String contentType(String name) {
        if (name.endsWith(".json")) {
            return "application/json; charset=utf-8";
        } else if (name.endsWith(".html")) {
            return "text/html; charset=utf-8";
        } else if (name.endsWith(".js")) {
            return "application/javascript; charset=utf-8";
        } else if (name.endsWith(".css")) {
            return "text/css; charset=utf-8";
        } else if (name.endsWith(".png")) {
            return "image/png";
        } else if (name.endsWith(".mp4")) {
            return "video/mp4";
        } else if (name.endsWith(".pdf")) {
            return "application/pdf";
        }
        return "application/octet-stream";
    }
}
