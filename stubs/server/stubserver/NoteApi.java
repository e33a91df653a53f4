// Part of the replacement server standing in for the app's backend (tests and the start):
// the signed-in user's stock notes and note tags. A note keeps the stock's price and change at
// the time it was written; deleting a tag takes it off the notes that held it.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.nio.charset.Charset;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class NoteApi implements Router.Api {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final int NOTE_LIMIT = 640;
    static final int TAG_LIMIT = 16;
    // errorCode values the app names: a note too long, a tag name too long, a tag that exists,
    // a note or tag that can't be saved.
    static final String NOTE_TOO_LONG = "0120";
    static final String TAG_TOO_LONG = "0121";
    static final String TAG_EXISTS = "0122";
    static final String NOT_SAVED = "0123";

    static final class Tag {
        final int id;
        String name;
        String color;

        Tag(int id, String name, String color) {
            this.id = id;
            this.name = name;
            this.color = color;
        }
    }

    static final class Note {
        final int id;
        final String secid;
        String content;
        final double price;
        final double changePct;
        final String created = TIME.format(LocalDateTime.now(ZoneOffset.UTC));
        String updated = created;
        final List<Tag> tags = new ArrayList<>();

        Note(int id, String secid, double price, double changePct) {
            this.id = id;
            this.secid = secid;
            this.price = price;
            this.changePct = changePct;
        }
    }

    private final State state;
    private final Securities securities;
    private final Market market;

    NoteApi(State state, Securities securities, Market market) {
        this.state = state;
        this.securities = securities;
        this.market = market;
    }

    @Override
    public void routes(Router router) {
        router.add("GET", "/api/ch/st/nt", Router.Access.USER, this::notes);
        router.add("POST", "/api/ch/st/nt", Router.Access.USER, this::saveNote);
        router.add("DELETE", "/api/ch/st/nt", Router.Access.USER, this::deleteNote);
        router.add("POST", "/api/ch/st/nnt", Router.Access.USER, this::createTag);
        router.add("GET", "/api/ch/st/ntt", Router.Access.USER, this::tags);
        router.add("POST", "/api/ch/st/ntt", Router.Access.USER, this::renameTag);
        router.add("DELETE", "/api/ch/st/ntt", Router.Access.USER, this::deleteTag);
    }

    private static Map<String, Object> tag(Tag tag) {
        return Reply.map("id", tag.id, "color", tag.color, "name", tag.name);
    }

    private static Tag findTag(State.User user, int id) {
        for (Tag tag : user.tags) {
            if (tag.id == id) {
                return tag;
            }
        }
        return null;
    }

    /** q:securityId. The stock's notes, newest first, each with its tags. */
    private Reply notes(Request request) {
        String secid = request.text("securityId");
        List<Map<String, Object>> notes = new ArrayList<>();
        for (Note note : request.session.user.notes) {
            if (note.secid.equals(secid)) {
                List<Map<String, Object>> tags = new ArrayList<>();
                note.tags.forEach(tag -> tags.add(tag(tag)));
                notes.add(0, Reply.map("noteId", note.id, "content", note.content, "price", note.price,
                        "changeRatio", Market.percent(note.changePct), "created", note.created,
                        "updated", note.updated, "tags", tags));
            }
        }
        return Reply.ok(Reply.map("notes", notes));
    }

    /** JSON body: securityId, content, tags [{id, ...}], and noteId to edit one. */
    private Reply saveNote(Request request) {
        State.User user = request.session.user;
        String content = request.text("content");
        Securities.Security security = securities.get(request.text("securityId"));
        if (content == null || security == null) {
            return Reply.error(NOT_SAVED);
        }
        if (content.length() > NOTE_LIMIT) {
            return Reply.error(NOTE_TOO_LONG);
        }
        Note note;
        int noteId = request.intParam("noteId", 0);
        if (noteId != 0) {
            note = null;
            for (Note mine : user.notes) {
                note = mine.id == noteId ? mine : note;
            }
            if (note == null) {
                return Reply.error(NOT_SAVED);
            }
            note.updated = TIME.format(LocalDateTime.now(ZoneOffset.UTC));
        } else {
            Market.Quote quote = market.quote(security, System.currentTimeMillis());
            note = new Note(state.nextNoteId++, security.secid, quote.last, quote.changePct());
            user.notes.add(note);
        }
        note.content = content;
        note.tags.clear();
        JsonElement tags = request.json == null ? null : request.json.get("tags");
        if (tags != null && tags.isJsonArray()) {
            for (JsonElement element : (JsonArray) tags) {
                Tag tag = findTag(user, element.getAsJsonObject().get("id").getAsInt());
                if (tag != null) {
                    note.tags.add(tag);
                }
            }
        }
        return Reply.ok(Reply.map("noteId", note.id));
    }

    /** f:securityId, f:noteId. */
    private Reply deleteNote(Request request) {
        int noteId = request.intParam("noteId", 0);
        request.session.user.notes.removeIf(note -> note.id == noteId);
        return Reply.ok();
    }

    /** A tag name the server takes, else the error code. */
    private static String tagError(State.User user, String name, Tag renamed) {
        if (name == null) {
            return NOT_SAVED;
        }
        if (name.getBytes(Charset.forName("GBK")).length > TAG_LIMIT) {
            return TAG_TOO_LONG;
        }
        for (Tag tag : user.tags) {
            if (tag != renamed && tag.name.equals(name)) {
                return TAG_EXISTS;
            }
        }
        return null;
    }

    /** f:color, f:name. Answers the new tag as data. */
    private Reply createTag(Request request) {
        State.User user = request.session.user;
        String name = request.text("name");
        String error = tagError(user, name, null);
        if (error != null) {
            return Reply.error(error);
        }
        Tag tag = new Tag(state.nextNoteId++, name, request.text("color") == null ? "#F7F7F7" : request.text("color"));
        user.tags.add(tag);
        return Reply.ok(Reply.map("data", tag(tag)));
    }

    /** The user's tags in the order they were made. */
    private Reply tags(Request request) {
        List<Map<String, Object>> data = new ArrayList<>();
        request.session.user.tags.forEach(tag -> data.add(tag(tag)));
        return Reply.ok(Reply.map("data", data));
    }

    /** JSON body: id, name, color. */
    private Reply renameTag(Request request) {
        State.User user = request.session.user;
        Tag tag = findTag(user, request.intParam("id", 0));
        String name = request.text("name");
        String error = tag == null ? NOT_SAVED : tagError(user, name, tag);
        if (error != null) {
            return Reply.error(error);
        }
        tag.name = name;
        return Reply.ok(Reply.map("data", tag(tag)));
    }

    /** f:id. The tag goes, and with it from every note that held it. */
    private Reply deleteTag(Request request) {
        State.User user = request.session.user;
        Tag tag = findTag(user, request.intParam("id", 0));
        user.tags.remove(tag);
        user.notes.forEach(note -> note.tags.remove(tag));
        return tags(request);
    }
}
