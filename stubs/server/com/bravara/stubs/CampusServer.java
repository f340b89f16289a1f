/*
 * Parses campus.json once in register and answers each campus route from it: the welcome-picture
 * check, app settings, navigation lists by key, HTML pages, login, avatars, images and contact
 * info. Login is routed TLS-only. Users are looked up through user(key, value), which returns the
 * first match. Unknown pages and images get a 404 plain-text reply, and unknown navigation keys
 * get an empty list.
 */
package com.bravara.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the campus server (welcome picture, app settings, login, profile, service hall
 * modules and their images), which can't be had here. State comes from stubs/data/campus.json;
 * images from stubs/data/img/campus.
 */
public class CampusServer implements StubServer.Module {
    private JsonObject welcome;
    private JsonObject appSys;
    private JsonArray users;
    private JsonObject nav;
    private JsonObject pages;

    @Override
    public void register(StubServer server) {
        JsonObject seed;
        try {
            seed = new JsonParser().parse(StubServer.readData("campus.json")).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        welcome = seed.getAsJsonObject("welcome");
        appSys = seed.getAsJsonObject("appSys");
        users = seed.getAsJsonArray("users");
        nav = seed.getAsJsonObject("nav");
        pages = seed.getAsJsonObject("pages");
        server.route("/dshwcf/DshApp/GetWapPic/", this::welcomePicture);
        server.route("/dshwcf/DshApp/GetAppSys", r -> StubServer.Reply.json(appSys));
        server.route("/dshwcf/DshApp/GetAppNav/", r -> {
            JsonElement list = nav.get(r.tail("/dshwcf/DshApp/GetAppNav/"));
            return StubServer.Reply.json(list == null ? new JsonArray() : list);
        });
        server.route("/dshwcf/page/", r -> {
            JsonElement page = pages.get(r.tail("/dshwcf/page/"));
            return page == null ? notFound() : new StubServer.Reply(200, "text/html; charset=utf-8",
                    page.getAsString().getBytes(StandardCharsets.UTF_8));
        });
        server.route("/pc/loginwcf/apiLogin", this::login);
        server.tlsOnly("/pc/loginwcf/apiLogin");
        server.route("/pc/UserAvatar/", r -> {
            JsonObject user = user("MID", r.tail("/pc/UserAvatar/").replace("_big.jpg", ""));
            return user == null ? notFound() : image(user.get("avatar").getAsString());
        });
        server.route("/pc/img/", r -> image(r.tail("/pc/img/")));
        server.route("/rspwcf/RspService/myinfo/", r -> {
            JsonObject user = user("MID", r.tail("/rspwcf/RspService/myinfo/"));
            JsonObject info = new JsonObject();
            for (String key : new String[] {"Mobile", "Address"}) {
                if (user != null && user.has(key)) {
                    info.add(key, user.get(key));
                }
            }
            return StubServer.Reply.json(info);
        });
    }

    /** The picture's address and time, or picurl "0" when the client already has this time. */
    private StubServer.Reply welcomePicture(StubServer.Request r) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errcode", "0");
        // A client that sends the seed's pictime gets picurl "0" and no pictime.
        if (r.tail("/dshwcf/DshApp/GetWapPic/").equals(welcome.get("pictime").getAsString())) {
            answer.addProperty("picurl", "0");
        } else {
            answer.add("picurl", welcome.get("picurl"));
            answer.add("pictime", welcome.get("pictime"));
        }
        return StubServer.Reply.json(answer);
    }

    /** Body {"UserID","Psw"}: the user's fields, or MID "0" when no campus account matches. */
    private StubServer.Reply login(StubServer.Request r) {
        JsonObject body = new JsonParser().parse(new String(r.body, StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject user = user("UserID", body.has("UserID") ? body.get("UserID").getAsString() : "");
        JsonObject answer = new JsonObject();
        if (user == null || !body.has("Psw") || !user.get("Psw").getAsString().equals(body.get("Psw").getAsString())) {
            answer.addProperty("MID", "0");
            return StubServer.Reply.json(answer);
        }
        for (String key : new String[] {"MID", "ManageID", "UserName", "UserType", "Nickname", "Sex", "Signature", "SystemID"}) {
            if (user.has(key)) {
                answer.add(key, user.get(key));
            }
        }
        return StubServer.Reply.json(answer);
    }

    private JsonObject user(String key, String value) {
        for (JsonElement e : users) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static StubServer.Reply image(String name) throws Exception {
        File f = new File(new File(StubServer.dataDir(), "img/campus"), name);
        return f.isFile() ? StubServer.Reply.file(f) : notFound();
    }

    private static StubServer.Reply notFound() {
        return new StubServer.Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }
}
