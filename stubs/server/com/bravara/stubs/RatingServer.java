/*
 * Parses rating.json into a Seed once in register, adds each student's building id from its room,
 * then answers lists, counts and scores from that seed. Scores live in seed.scores and photos in
 * the photos map, both changed at run time; the methods that read or change them are synchronized.
 * Filtering goes through matches, where an empty request parameter lets every row through.
 */
package com.bravara.stubs;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Stand-in for the dorm-rating server (/api/rest/, /upload/), which can't be had here. Rating
 * accounts, buildings, rooms, batches, scoring items, grades, departments, genders and students
 * come from stubs/data/rating.json; the scores given and the uploaded photos are kept in memory.
 */
public class RatingServer implements StubServer.Module {
    private static final String PHOTOS = "/upload/wmpb/";

    /** rating.json; a score is the room's checked items in a batch, worth fullScore less their points. */
    static class Seed {
        int fullScore;
        List<String> accounts;
        List<Map<String, String>> buildings, rooms, batches, items, grades, depts, genders, students;
        List<Score> scores;
    }

    static class Score {
        String pcid, fjid, fjdz, dfr;
        List<String> xm;
    }

    private Seed seed;
    private final Map<String, byte[]> photos = new HashMap<>();

    @Override
    public void register(StubServer server) {
        try {
            seed = StubServer.GSON.fromJson(StubServer.readData("rating.json"), Seed.class);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        for (Map<String, String> student : seed.students) {
            student.put("lyid", find(seed.rooms, "fjid", student.get("fjid")).get("lyid"));
        }
        server.route("/api/rest/account/isgyyh/", r -> code(seed.accounts.contains(r.tail("/api/rest/account/isgyyh/")) ? "1" : "0"));
        server.route("/api/rest/ly/list", r -> StubServer.Reply.json(seed.buildings));
        server.route("/api/rest/nj/list", r -> StubServer.Reply.json(seed.grades));
        server.route("/api/rest/yx/list", r -> StubServer.Reply.json(seed.depts));
        server.route("/api/rest/xb/list", r -> StubServer.Reply.json(seed.genders));
        server.route("/api/rest/student/zs/tj-yx", r -> count(r, seed.depts, "yxid", "yxmc", "lyid", "xb", "nj"));
        server.route("/api/rest/student/zs/tj-nj", r -> count(r, seed.grades, "nj", "njmc", "yxid", "lyid", "xb"));
        server.route("/api/rest/pb/pici/list", this::batches);
        server.route("/api/rest/pb/fj/dflist", this::rooms);
        server.route("/api/rest/pb/dfx", this::items);
        server.route("/api/rest/pb/savePb", this::save);
        server.route("/upload/uploadWmpbFj", this::upload);
        server.route(PHOTOS, this::photo);
    }

    /** Students per department or grade (groups), among those that match every filter given. */
    private StubServer.Reply count(StubServer.Request r, List<Map<String, String>> groups, String key, String name,
                                   String... filters) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, String> group : groups) {
            int n = 0;
            for (Map<String, String> student : seed.students) {
                if (student.get(key).equals(group.get(key)) && matches(student, r, filters)) {
                    n++;
                }
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put(key, group.get(key));
            row.put(name, group.get(name));
            row.put("rs", n);
            out.add(row);
        }
        return StubServer.Reply.json(out);
    }

    /** A month's batches (all, when nf and yf are empty), newest first, one page of them. */
    private StubServer.Reply batches(StubServer.Request r) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> batch : seed.batches) {
            if (matches(batch, r, "nf", "yf")) {
                found.add(batch);
            }
        }
        int size = Integer.parseInt(r.params.getOrDefault("pageSize", "10"));
        // With pageNo 2 and pageSize 10 over 15 batches, this gives rows 10 to 15 and hasNextPage
        // false; a page past the end is empty.
        int from = Math.min(found.size(), (Integer.parseInt(r.params.getOrDefault("pageNo", "1")) - 1) * size);
        int to = Math.min(found.size(), from + size);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("total", found.size());
        page.put("hasNextPage", to < found.size());
        page.put("list", found.subList(from, to));
        return StubServer.Reply.json(page);
    }

    /** The rooms of building lyid (all, when empty) with the score each got in batch pcid. */
    private synchronized StubServer.Reply rooms(StubServer.Request r) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> room : seed.rooms) {
            if (matches(room, r, "lyid")) {
                Map<String, String> row = new LinkedHashMap<>(room);
                row.put("lymc", find(seed.buildings, "lyid", room.get("lyid")).get("lymc"));
                Score score = score(r.param("pcid"), room.get("fjid"));
                // A room with no score in the batch gets an empty df and fjdz. For example,
                // fullScore 100 with two checked items worth 5 and 10 gives df 85.
                int df = seed.fullScore;
                for (String pbxid : score == null ? new ArrayList<String>() : score.xm) {
                    df -= Integer.parseInt(find(seed.items, "pbxid", pbxid).get("pbxfz"));
                }
                row.put("df", score == null ? "" : String.valueOf(df));
                row.put("fjdz", score == null ? "" : score.fjdz);
                out.add(row);
            }
        }
        return StubServer.Reply.json(out);
    }

    /** The scoring items, "selected" where the room's last score in the batch took them. */
    private synchronized StubServer.Reply items(StubServer.Request r) {
        Score score = score(r.param("pcid"), r.param("fjId"));
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> item : seed.items) {
            Map<String, String> row = new LinkedHashMap<>(item);
            row.put("selected", score != null && score.xm.contains(item.get("pbxid")) ? "selected" : "");
            out.add(row);
        }
        return StubServer.Reply.json(out);
    }

    /** Stores a score (the JSON body), replacing the room's earlier one in that batch. */
    private synchronized StubServer.Reply save(StubServer.Request r) {
        Score score = StubServer.GSON.fromJson(new String(r.body, StandardCharsets.UTF_8), Score.class);
        if (find(seed.batches, "pcid", score.pcid) == null || find(seed.rooms, "fjid", score.fjid) == null) {
            return code(0);
        }
        if (score.xm == null) {
            score.xm = new ArrayList<>();
        }
        seed.scores.remove(score(score.pcid, score.fjid));
        seed.scores.add(score);
        return code(1);
    }

    /** Keeps the multipart field Filedata and answers with the path it is served at. */
    private synchronized StubServer.Reply upload(StubServer.Request r) {
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + r.contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (String part : body.split(Pattern.quote(boundary))) {
            int start = part.indexOf("\r\n\r\n");
            if (start > 0 && part.substring(0, start).contains("name=\"Filedata\"")) {
                // Paths are numbered by how many photos are already kept, so the first upload is
                // /upload/wmpb/1.jpg; the two bytes cut from the end are the CRLF before the next
                // boundary.
                String path = PHOTOS + (photos.size() + 1) + ".jpg";
                photos.put(path, part.substring(start + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("code", 1);
                answer.put("path", path);
                return StubServer.Reply.json(answer);
            }
        }
        return code(0);
    }

    private synchronized StubServer.Reply photo(StubServer.Request r) {
        byte[] bytes = photos.get(r.path);
        return bytes == null ? new StubServer.Reply(404, "text/plain", new byte[0])
                : new StubServer.Reply(200, "image/jpeg", bytes);
    }

    private Score score(String pcid, String fjid) {
        for (Score s : seed.scores) {
            if (s.pcid.equals(pcid) && s.fjid.equals(fjid)) {
                return s;
            }
        }
        return null;
    }

    private static boolean matches(Map<String, String> row, StubServer.Request r, String... filters) {
        for (String key : filters) {
            if (!r.param(key).isEmpty() && !r.param(key).equals(row.get(key))) {
                return false;
            }
        }
        return true;
    }

    private static Map<String, String> find(List<Map<String, String>> rows, String key, String value) {
        for (Map<String, String> row : rows) {
            if (row.get(key).equals(value)) {
                return row;
            }
        }
        return null;
    }

    private static StubServer.Reply code(Object code) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        return StubServer.Reply.json(answer);
    }
}
