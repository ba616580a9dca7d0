/*
 * The /api routes of the stand-in for the product's REST server (ApiService and the token routes
 * of AuthApi): MetaDataResponse answers ({"meta", "data"} or {"error": {"code", "message"}} with
 * an HTTP error status), the access token in the access_token query parameter and the lender
 * position in the Current-Lender-Position header.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Part;
import stubserver.StubServer.Req;
import stubserver.StubServer.Resp;

import static stubserver.Store.bool;
import static stubserver.Store.str;
import static stubserver.Store.strings;

final class Api {

    private final Store s;

    Api(Store store) {
        this.s = store;
    }

    void register(StubServer server) {
        server.route("POST", "/api/public/tokens", r -> tokens(r, false));
        server.route("PATCH", "/api/public/tokens", r -> tokens(r, true));
        server.route("POST", "/api/public/leads", this::createPublicLead);
        server.route("GET", "/api/public/loanofficers", r -> loanOfficers());
        server.route("GET", "/links/{id}", this::link);

        server.route("GET", "/api/private/users", this::findUsers);
        server.route("POST", "/api/private/users", this::createUser);
        server.route("PATCH", "/api/private/users/{id}", this::updateUser);
        server.route("POST", "/api/private/users/{userId}/invitations", this::invite);
        server.route("GET", "/api/private/user/positions", this::positions);
        server.route("GET", "/api/private/contacts", this::contacts);
        server.route("POST", "/api/private/leads", this::createPrivateLead);
        server.route("POST", "/api/private/uploads", this::upload);
        server.route("GET", "/api/private/uploads/{id}", this::download);

        server.route("GET", "/api/private/lossystems", this::losSystems);
        server.route("GET", "/api/private/lossystems/documenttypes", this::documentTypes);
        server.route("POST", "/api/private/lossystems/{losSystemId}/connections", r -> losConnect(r, null));
        server.route("POST", "/api/private/lossystems/{losSystemId}/connections/{connectionId}",
                r -> losConnect(r, r.path("connectionId")));

        server.route("GET", "/api/private/chats", this::chats);
        server.route("PATCH", "/api/private/chats/{id}", this::updateChat);
        server.route("GET", "/api/private/chats/{id}/messages", this::messages);
        server.route("POST", "/api/private/chats/{id}/messages", this::sendMessage);
        server.route("DELETE", "/api/private/chats/{chatId}/messages/{messageId}", this::deleteMessage);

        server.route("GET", "/api/private/loanfolders", this::folders);
        server.route("GET", "/api/private/loanfolders/{id}", r -> Resp.data(s.loanView(folder(r, auth(r), "id"), auth(r), null)));
        server.route("POST", "/api/private/loanfolders/{id}", this::updateFolder);
        server.route("DELETE", "/api/private/loanfolders/{id}", this::deleteFolder);
        server.route("GET", "/api/private/loanfolders/{id}/milestones", this::milestones);
        server.route("GET", "/api/private/loanfolders/{id}/tasks", this::tasks);
        server.route("POST", "/api/private/loanfolders/{id}/tasks", this::createTask);
        server.route("GET", "/api/private/loanfolders/{renneRoId}/tasks/{taskId}", r -> Resp.data(s.taskView(task(r, auth(r)))));
        server.route("POST", "/api/private/loanfolders/{renneRoId}/tasks/{taskId}", this::updateTask);
        server.route("DELETE", "/api/private/loanfolders/{renneRoId}/tasks/{taskId}", this::deleteTask);
        server.route("PATCH", "/api/private/loanfolders/{renneRoId}/tasks/{taskId}/filelinks", this::fileLinks);
        server.route("GET", "/api/private/loanfolders/{renneRoId}/tasktemplates", this::taskTemplates);
        server.route("POST", "/api/private/loanfolders/{renneRoId}/tasktemplates", this::applyTemplates);

        server.route("GET", "/api/private/surveys/{id}", this::survey);
        server.route("PUT", "/api/private/surveys/{id}", r -> answerSurvey(r, false));
        server.route("POST", "/api/private/surveys/{id}", r -> answerSurvey(r, true));
        server.route("GET", "/api/private/surveytemplates", this::surveyTemplates);

        server.route("GET", "/api/private/notifications", this::notifications);
        server.route("DELETE", "/api/private/notifications/{id}", this::deleteNotification);

        server.route("POST", "/api/private/v2/lospricings/quickpricings", this::createQuickPricing);
        server.route("GET", "/api/private/v2/lospricings/{quickPricingId}/verify", this::verifyQuickPricing);
        server.route("GET", "/api/private/catalogs", r -> {
            auth(r);
            return Resp.data(s.catalogs.deepCopy());
        });
        server.route("GET", "/api/private/catalogs/country", this::countries);
        server.route("GET", "/api/private/solnero/progressive/{refId}", this::progressiveQuote);
        server.route("GET", "/exports/{name}", this::export);
    }

    // --- common checks ---

    private static Resp err(int status, String message) {
        return Resp.error(status, message);
    }

    private static StubServer.Fail fail(int status, String message) {
        return new StubServer.Fail(err(status, message));
    }

    /** The signed-in user's id for the access token the request carries, or a 401 error. */
    String auth(Req r) {
        String token = r.query("access_token");
        String header = r.header("authorization");
        if ((token == null || token.isEmpty()) && header != null && header.startsWith("Bearer ")) {
            token = header.substring(7).trim();
        }
        if (token == null || token.isEmpty()) {
            throw fail(401, "Access token is missing");
        }
        String userId = s.accessTokens.get(token);
        if (userId == null || !s.users.containsKey(userId)) {
            throw fail(401, "Access token is invalid or expired");
        }
        return userId;
    }

    /** The lender position the request acts for: the header's, which must be the user's, else the first one. */
    String position(Req r, String userId) {
        JsonObject u = s.users.get(userId);
        String header = r.header("Current-Lender-Position");
        List<String> own = strings(u, "positionIds");
        if (header != null && !header.isEmpty()) {
            if (!s.isLender(u)) {
                return null; // borrowers act for no position; the header they send is not theirs to check
            }
            if (!own.contains(header)) {
                throw fail(403, "Current-Lender-Position " + header + " is not a position of this user");
            }
            return header;
        }
        return own.isEmpty() ? null : own.get(0);
    }

    boolean canSee(JsonObject folder, String userId) {
        JsonObject u = s.users.get(userId);
        if (s.isLender(u)) {
            return strings(u, "positionIds").contains(str(folder, "positionId"))
                    || strings(folder, "loanOfficerIds").contains(userId);
        }
        return strings(folder, "memberIds").contains(userId);
    }

    JsonObject folder(Req r, String userId, String param) {
        JsonObject f = s.folders.get(r.path(param));
        if (f == null) {
            throw fail(404, "Loan folder " + r.path(param) + " not found");
        }
        if (!canSee(f, userId)) {
            throw fail(403, "No access to loan folder " + r.path(param));
        }
        return f;
    }

    JsonObject task(Req r, String userId) {
        JsonObject f = folder(r, userId, "renneRoId");
        JsonObject t = s.tasks.get(r.path("taskId"));
        if (t == null || !str(f, "id").equals(str(t, "renneRoId"))
                || ("draft".equals(str(t, "taskState")) && !s.isLender(s.users.get(userId)))) {
            throw fail(404, "Task " + r.path("taskId") + " not found");
        }
        return t;
    }

    void requireLender(String userId) {
        if (!s.isLender(s.users.get(userId))) {
            throw fail(403, "Only a loan officer may do this");
        }
    }

    /** Pages a list: limit with offset, or limit with a 1-based page. */
    static JsonArray page(Req r, JsonArray all) {
        String limit = r.query("limit");
        if (limit == null || limit.isEmpty()) {
            return all;
        }
        int n = Integer.parseInt(limit);
        int from = r.query("offset") != null ? Integer.parseInt(r.query("offset"))
                : r.query("page") != null ? (Math.max(1, Integer.parseInt(r.query("page"))) - 1) * n : 0;
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + n); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    static boolean validEmail(String email) {
        return email != null && email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    // --- tokens (AuthCredential flows) ---

    /**
     * POST/PATCH /api/public/tokens: the Authorization header carries "Basic " and the credential
     * (AuthCredential.toBase64: URL-safe base64 of {"type","value","mfaCode"}), or e-mail:password;
     * the JSON body adds the fields of the step (email, password, phone, mfaCode). Answers the
     * next credential; the last password-reset step adds the account's e-mail as TokenPaging meta.
     */
    private Resp tokens(Req r, boolean patch) {
        JsonObject cred = new JsonObject();
        String header = r.header("authorization");
        String basicEmail = null;
        String basicPassword = null;
        if (header != null) {
            String raw = header.replaceFirst("(?i)^(Basic|Bearer)\\s+", "").trim();
            String decoded = null;
            try {
                decoded = new String(Base64.getUrlDecoder().decode(raw), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                try {
                    decoded = new String(Base64.getDecoder().decode(raw), StandardCharsets.UTF_8);
                } catch (IllegalArgumentException ignored) {
                    decoded = null;
                }
            }
            if (decoded != null && decoded.trim().startsWith("{")) {
                cred = JsonParser.parseString(decoded).getAsJsonObject();
            } else if (decoded != null && decoded.contains(":")) {
                basicEmail = decoded.substring(0, decoded.indexOf(':'));
                basicPassword = decoded.substring(decoded.indexOf(':') + 1);
            }
        }
        JsonObject body = r.jsonObject();
        for (Part p : r.parts.values()) {
            if (p.filename == null) {
                body.addProperty(p.name, p.text());
            }
        }
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (!cred.has(e.getKey()) || cred.get(e.getKey()).isJsonNull()) {
                cred.add(e.getKey(), e.getValue());
            }
        }
        String type = str(cred, "type") == null ? "access" : str(cred, "type").toLowerCase();
        String value = str(cred, "value");
        String email = str(cred, "email") != null ? str(cred, "email") : basicEmail;
        String password = str(cred, "password") != null ? str(cred, "password") : basicPassword;
        String code = str(cred, "mfaCode") != null ? str(cred, "mfaCode") : str(cred, "code");

        switch (type) {
            case "access": {
                if (value != null && email == null) {
                    String uid = s.accessTokens.get(value);
                    if (uid == null) {
                        return err(401, "Access token is invalid or expired");
                    }
                    return credential("access", value, uid);
                }
                String phone = str(cred, "phone");
                JsonObject u = email == null && phone != null ? s.userByPhone(phone) : s.userByEmail(email);
                if (u == null || password == null || !password.equals(str(u, "password"))) {
                    return err(401, email == null && phone != null ? "Invalid phone number or password" : "Invalid e-mail or password");
                }
                return credential("access", s.issueAccess(str(u, "id")), str(u, "id"));
            }
            case "refresh": {
                String uid = s.refreshTokens.get(value);
                if (uid == null) {
                    return err(401, "Refresh token is invalid or expired");
                }
                return credential("access", s.issueAccess(uid), uid);
            }
            case "resetpasswordrequest": {
                JsonObject u = s.userByEmail(email != null ? email : value);
                if (u == null) {
                    return err(404, "No account with this e-mail");
                }
                String link = s.newToken();
                s.pending.put(link, step("ResetPasswordEmailValidation", str(u, "id")));
                System.out.println("[stubserver] password reset link for " + str(u, "email") + ": token " + link);
                s.outbox.add(outboxEntry(str(u, "email"), link));
                s.sendLink(str(u, "email"), "https://link01.example/reset?reset_token=" + link + "&phone=" + encode(str(u, "phone")));
                return credential("ResetPasswordEmailValidation", link, str(u, "id"));
            }
            case "resetpasswordemailvalidation": {
                JsonObject p = take(value, "ResetPasswordEmailValidation");
                JsonObject u = s.users.get(str(p, "userId"));
                String next = s.newToken();
                JsonObject st = step("ResetPasswordMfaValidation", str(u, "id"));
                st.addProperty("code", s.sendCode(str(u, "phone")));
                s.pending.put(next, st);
                return credential("ResetPasswordMfaValidation", next, str(u, "id"));
            }
            case "resetpasswordmfavalidation": {
                JsonObject p = peek(value, "ResetPasswordMfaValidation");
                if (code == null || code.isEmpty()) {
                    return resend(p, value, "ResetPasswordMfaValidation");
                }
                if (!code.equals(str(p, "code"))) {
                    return err(400, "The verification code is wrong");
                }
                s.pending.remove(value);
                String next = s.newToken();
                s.pending.put(next, step("ResetPasswordSetNewPassword", str(p, "userId")));
                return credential("ResetPasswordSetNewPassword", next, str(p, "userId"));
            }
            case "resetpasswordsetnewpassword": {
                if (password == null || password.length() < 8) {
                    return err(422, "The password must have at least 8 characters");
                }
                JsonObject p = take(value, "ResetPasswordSetNewPassword");
                JsonObject u = s.users.get(str(p, "userId"));
                u.addProperty("password", password);
                // the last reset step answers the account's e-mail too (TokenPaging), to sign in with
                JsonObject meta = new JsonObject();
                meta.addProperty("email", str(u, "email"));
                return Resp.meta(meta, credentialData("access", s.issueAccess(str(u, "id"))));
            }
            case "invitation": {
                JsonObject p = peek(value, "Invitation");
                JsonObject u = s.users.get(str(p, "userId"));
                if (email == null || !email.equalsIgnoreCase(str(u, "email"))) {
                    return err(400, "This invitation code was not sent to this e-mail");
                }
                s.pending.remove(value);
                String next = s.newToken();
                s.pending.put(next, step("Registration", str(u, "id")));
                return credential("registration", next, str(u, "id"));
            }
            case "registration": {
                JsonObject p = peek(value, "Registration");
                JsonObject u = s.users.get(str(p, "userId"));
                if (password == null || password.length() < 8) {
                    return err(422, "The password must have at least 8 characters");
                }
                String phone = str(cred, "phone") != null ? str(cred, "phone") : str(u, "phone");
                if (phone == null || phone.isEmpty()) {
                    return err(422, "A phone number is needed to confirm the registration");
                }
                s.pending.remove(value);
                u.addProperty("password", password);
                u.addProperty("phone", phone);
                String next = s.newToken();
                JsonObject st = step("RegistrationConfirmation", str(u, "id"));
                st.addProperty("code", s.sendCode(phone));
                s.pending.put(next, st);
                return credential("registrationConfirmation", next, str(u, "id"));
            }
            case "registrationconfirmation": {
                JsonObject p = peek(value, "RegistrationConfirmation");
                if (code == null || code.isEmpty()) {
                    return resend(p, value, "registrationConfirmation");
                }
                if (!code.equals(str(p, "code"))) {
                    return err(400, "The verification code is wrong");
                }
                s.pending.remove(value);
                JsonObject u = s.users.get(str(p, "userId"));
                u.addProperty("status", "active");
                return credential("access", s.issueAccess(str(u, "id")), str(u, "id"));
            }
            default:
                return err(400, "Unknown credential type " + str(cred, "type"));
        }
    }

    /** A link that was sent out: a redirect to the app link it stands for, as the app resolves it (SplashActivity). */
    private Resp link(Req r) {
        String target = s.links.get(r.path("id"));
        if (target == null) {
            return err(404, "No such link");
        }
        Resp resp = Resp.empty(302);
        resp.headers.put("Location", target);
        return resp;
    }

    private static String encode(String value) {
        return java.net.URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8);
    }

    /** The code step's credential without a code: a new code goes out; the step stays the same. */
    private Resp resend(JsonObject pendingStep, String value, String type) {
        JsonObject u = s.users.get(str(pendingStep, "userId"));
        pendingStep.addProperty("code", s.sendCode(str(u, "phone")));
        return credential(type, value, str(u, "id"));
    }

    private static JsonObject outboxEntry(String to, String code) {
        JsonObject m = new JsonObject();
        m.addProperty("to", to);
        m.addProperty("code", code);
        m.addProperty("date", Store.now());
        return m;
    }

    private JsonObject step(String type, String userId) {
        JsonObject p = new JsonObject();
        p.addProperty("type", type);
        p.addProperty("userId", userId);
        return p;
    }

    private JsonObject peek(String value, String type) {
        JsonObject p = value == null ? null : s.pending.get(value);
        if (p == null || !type.equalsIgnoreCase(str(p, "type"))) {
            throw fail(401, "The " + type + " token is invalid or expired");
        }
        return p;
    }

    private JsonObject take(String value, String type) {
        JsonObject p = peek(value, type);
        s.pending.remove(value);
        return p;
    }

    /**
     * The next credential. No meta: the app reads these answers as MetaDataResponse<Void, ...>, and
     * Gson cannot make a Void.
     */
    private Resp credential(String type, String value, String userId) {
        return Resp.data(credentialData(type, value));
    }

    private static JsonObject credentialData(String type, String value) {
        JsonObject data = new JsonObject();
        data.addProperty("type", type);
        data.addProperty("value", value);
        return data;
    }

    // --- users and contacts ---

    private Resp loanOfficers() {
        JsonArray out = new JsonArray();
        boolean first = true;
        for (JsonObject u : s.users.values()) {
            if (s.isLender(u) && "active".equals(str(u, "status"))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", str(u, "id"));
                o.addProperty("avatar", str(u, "image"));
                o.addProperty("firstName", str(u, "firstName"));
                o.addProperty("lastName", str(u, "lastName"));
                o.addProperty("email", str(u, "email"));
                o.addProperty("nmls", str(u, "nmls"));
                o.addProperty("jobTitle", str(u, "title"));
                o.addProperty("phone", str(u, "phone"));
                o.addProperty("isDefault", first);
                first = false;
                out.add(o);
            }
        }
        return Resp.data(out);
    }

    private Resp findUsers(Req r) {
        String uid = auth(r);
        position(r, uid);
        String q = r.query("email") == null ? "" : r.query("email").trim().toLowerCase();
        JsonArray out = new JsonArray();
        for (JsonObject u : s.users.values()) {
            String hay = (str(u, "email") + " " + str(u, "firstName") + " " + str(u, "lastName")).toLowerCase();
            if (!q.isEmpty() && hay.contains(q)) {
                out.add(s.userView(str(u, "id")));
            }
        }
        return Resp.data(page(r, out));
    }

    private Resp createUser(Req r) {
        String uid = auth(r);
        position(r, uid);
        JsonObject b = r.jsonObject();
        String first = str(b, "firstName");
        String email = str(b, "email");
        if (first == null || first.trim().isEmpty()) {
            return err(422, "First name is required");
        }
        if (email != null && !email.isEmpty() && !validEmail(email)) {
            return err(422, "E-mail address is not valid");
        }
        if ((email == null || email.isEmpty()) && (str(b, "phone") == null || str(b, "phone").isEmpty())) {
            return err(422, "An e-mail address or a phone number is required");
        }
        JsonObject existing = s.userByEmail(email);
        JsonObject me = s.users.get(uid);
        if (existing != null) {
            Store.addTo(me, "contactIds", str(existing, "id"));
            return Resp.data(s.userView(str(existing, "id")));
        }
        JsonObject u = new JsonObject();
        String id = s.newId("u");
        u.addProperty("id", id);
        u.addProperty("email", email);
        u.addProperty("firstName", first.trim());
        u.addProperty("lastName", str(b, "lastName"));
        u.addProperty("phone", str(b, "phone"));
        String type = str(b, "type");
        u.addProperty("role", "loanOfficer".equals(type) ? "loanOfficer" : "rea".equals(type) ? "rea" : "borrower");
        u.addProperty("status", "pending");
        u.addProperty("isEmailValid", validEmail(email));
        u.addProperty("invitationCounter", 0);
        u.addProperty("TF05", Store.now());
        u.add("positionIds", new JsonArray());
        u.add("contactIds", new JsonArray());
        Store.addTo(u, "contactIds", uid);
        s.users.put(id, u);
        Store.addTo(me, "contactIds", id);
        return Resp.data(s.userView(id));
    }

    private boolean mayEdit(String uid, String targetId) {
        return uid.equals(targetId) || (s.isLender(s.users.get(uid))
                && strings(s.users.get(uid), "contactIds").contains(targetId)
                && !"active".equals(str(s.users.get(targetId), "status")));
    }

    private Resp updateUser(Req r) {
        String uid = auth(r);
        position(r, uid);
        String id = r.path("id");
        JsonObject u = s.users.get(id);
        if (u == null) {
            return err(404, "User " + id + " not found");
        }
        if (!mayEdit(uid, id)) {
            return err(403, "No right to edit this user");
        }
        JsonObject b = r.jsonObject();
        for (String k : Arrays.asList("firstName", "lastName", "title", "address", "city", "state", "countryCode", "zipCode", "phone")) {
            if (b.has(k)) {
                u.add(k, b.get(k));
            }
        }
        if (b.has("email")) {
            String email = str(b, "email");
            if (!validEmail(email)) {
                return err(422, "E-mail address is not valid");
            }
            JsonObject other = s.userByEmail(email);
            if (other != null && other != u) {
                return err(409, "Another account uses this e-mail");
            }
            if (!email.equalsIgnoreCase(str(u, "email"))) {
                u.addProperty("email", email);
                u.addProperty("isEmailValid", false);
            }
        }
        if (b.has("avatar")) {
            String a = str(b, "avatar");
            JsonObject up = s.uploads.get(a);
            u.addProperty("image", up != null ? str(up, "path") : a);
        }
        if (b.has("mfaEnabled")) {
            u.addProperty("mfaEnabled", bool(b, "mfaEnabled"));
        }
        return Resp.data(s.userView(id));
    }

    private Resp invite(Req r) {
        String uid = auth(r);
        position(r, uid);
        return invite(uid, r.path("userId"), str(r.jsonObject(), "notificationType"), true);
    }

    /** Sends user id a code by e-mail or SMS as uid's invitation; a resend voids the earlier codes. */
    private Resp invite(String uid, String id, String how, boolean resend) {
        JsonObject u = s.users.get(id);
        if (u == null) {
            return err(404, "User " + id + " not found");
        }
        if ("active".equals(str(u, "status"))) {
            return err(409, "This user has already joined");
        }
        String to;
        if ("sms".equals(how)) {
            to = str(u, "phone");
        } else if ("email".equals(how) || "push".equals(how) || how == null) {
            to = str(u, "email");
        } else {
            return err(422, "Unknown notificationType " + how);
        }
        if (to == null || to.isEmpty()) {
            return err(422, "sms".equals(how) ? "This contact has no phone number" : "This contact has no e-mail address");
        }
        if (resend) {
            s.pending.values().removeIf(old -> "Invitation".equals(str(old, "type")) && id.equals(str(old, "userId")));
        }
        JsonObject p = step("Invitation", id);
        p.addProperty("invitedBy", uid);
        String code = s.sendCode(to);
        s.pending.put(code, p);
        s.sendLink(to, "https://link01.example/join?invitation_code=" + code + "&email=" + encode(str(u, "email")));
        u.addProperty("status", "invited");
        u.addProperty("invitationCounter", (u.has("invitationCounter") ? u.get("invitationCounter").getAsInt() : 0) + 1);
        Store.addTo(s.users.get(uid), "contactIds", id);
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        data.addProperty("notificationType", how == null ? "email" : how);
        data.addProperty("sentTo", to);
        return Resp.data(data);
    }

    private Resp positions(Req r) {
        String uid = auth(r);
        position(r, uid);
        JsonArray out = new JsonArray();
        for (String pid : strings(s.users.get(uid), "positionIds")) {
            out.add(s.positionView(pid));
        }
        return Resp.data(out);
    }

    private Resp contacts(Req r) {
        String uid = auth(r);
        position(r, uid);
        List<String> ids = new ArrayList<>(strings(s.users.get(uid), "contactIds"));
        for (JsonObject f : s.folders.values()) {
            if (canSee(f, uid)) {
                for (String m : strings(f, "memberIds")) {
                    if (!ids.contains(m)) {
                        ids.add(m);
                    }
                }
                for (String m : strings(f, "loanOfficerIds")) {
                    if (!ids.contains(m)) {
                        ids.add(m);
                    }
                }
            }
        }
        ids.remove(uid);
        String status = r.query("status");
        String search = r.query("search") == null ? null : r.query("search").toLowerCase();
        JsonArray out = new JsonArray();
        for (String id : ids) {
            JsonObject u = s.users.get(id);
            if (u == null || (status != null && !status.equals(str(u, "status")))) {
                continue;
            }
            String hay = (str(u, "firstName") + " " + str(u, "lastName") + " " + str(u, "email")).toLowerCase();
            if (search == null || hay.contains(search)) {
                out.add(s.userView(id));
            }
        }
        return Resp.data(page(r, out));
    }

    // --- leads ---

    private Resp createPublicLead(Req r) {
        String token = r.query("access_token");
        String uid = token == null || token.isEmpty() ? null : auth(r);
        String loId = str(r.jsonObject(), "publicLoanOfficerId");
        return createLead(r, uid, loId);
    }

    private Resp createPrivateLead(Req r) {
        String uid = auth(r);
        JsonObject me = s.users.get(uid);
        String loId = s.isLender(me) ? uid : null;
        String header = r.header("Current-Lender-Position");
        if (header != null && !header.isEmpty()) {
            if (s.positions.containsKey(header)) {
                loId = str(s.positions.get(header), "loanOfficerId");
            } else if (s.users.containsKey(header) && s.isLender(s.users.get(header))) {
                loId = header;
            } else {
                return err(403, "Unknown lender position " + header);
            }
        }
        return createLead(r, uid, loId);
    }

    /** A lead becomes a loan folder with the lead's borrower (an existing account or a new one). */
    private Resp createLead(Req r, String uid, String loanOfficerId) {
        JsonObject b = r.jsonObject();
        // The app (LoanRepository.addLead) sends {owner: {user}, members: [{user}], renneRo: {loan}}:
        // read the owner's user and the loan as the flat lead, the members as co-borrowers.
        List<JsonObject> coBorrowers = new ArrayList<>();
        // Each borrower's invitation ({user, sendEmailInvite, sendSmsInvite}), the owner's first.
        List<JsonObject> invitations = new ArrayList<>();
        if (b.has("owner") && b.get("owner").isJsonObject()) {
            JsonObject lead = b;
            b = new JsonObject();
            JsonObject owner = lead.getAsJsonObject("owner");
            invitations.add(owner);
            for (String part : Arrays.asList("user", "renneRo")) {
                JsonObject from = part.equals("user") ? owner : lead;
                if (from.has(part) && from.get(part).isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : from.getAsJsonObject(part).entrySet()) {
                        b.add(e.getKey(), e.getValue());
                    }
                }
            }
            if (lead.has("members") && lead.get("members").isJsonArray()) {
                for (JsonElement m : lead.getAsJsonArray("members")) {
                    if (m.isJsonObject() && m.getAsJsonObject().has("user") && m.getAsJsonObject().get("user").isJsonObject()) {
                        coBorrowers.add(m.getAsJsonObject().getAsJsonObject("user"));
                        invitations.add(m.getAsJsonObject());
                    }
                }
            }
        }
        JsonObject lo = loanOfficerId == null ? null : s.users.get(loanOfficerId);
        if (lo == null || !s.isLender(lo)) {
            for (JsonObject u : s.users.values()) {
                if (s.isLender(u)) {
                    lo = u;
                    break;
                }
            }
        }
        String borrowerId = uid != null && "borrower".equals(str(s.users.get(uid), "role")) ? uid : null;
        if (borrowerId == null) {
            String email = str(b, "email");
            String first = str(b, "firstName");
            if (first == null || first.trim().isEmpty()) {
                return err(422, "First name is required");
            }
            if (!validEmail(email)) {
                return err(422, "E-mail address is not valid");
            }
            JsonObject existing = s.userByEmail(email);
            if (existing != null) {
                borrowerId = str(existing, "id");
            } else {
                borrowerId = s.newId("u");
                JsonObject u = new JsonObject();
                u.addProperty("id", borrowerId);
                u.addProperty("email", email);
                u.addProperty("isEmailValid", true);
                u.addProperty("firstName", first.trim());
                u.addProperty("lastName", str(b, "lastName"));
                u.addProperty("phone", str(b, "phone"));
                u.addProperty("role", "borrower");
                u.addProperty("status", "invited");
                u.add("positionIds", new JsonArray());
                u.add("contactIds", new JsonArray());
                s.users.put(borrowerId, u);
            }
        }
        // Get started sent again (Resend invite) for a borrower still invited: the invitation goes
        // again and the lead with that loan officer stays one folder.
        if (uid == null && "invited".equals(str(s.users.get(borrowerId), "status"))) {
            for (JsonObject lead : s.folders.values()) {
                if (borrowerId.equals(str(lead, "ownerId")) && "lead".equals(str(lead, "source"))
                        && strings(lead, "loanOfficerIds").contains(str(lo, "id"))) {
                    sendInvitations(lo, invitations);
                    return Resp.data(s.loanView(lead, borrowerId, null));
                }
            }
        }
        Store.addTo(lo, "contactIds", borrowerId);
        Store.addTo(s.users.get(borrowerId), "contactIds", str(lo, "id"));
        JsonObject f = new JsonObject();
        String id = s.newId("lf");
        JsonObject bu = s.users.get(borrowerId);
        String address = str(b, "address") != null ? str(b, "address") : str(b, "propertyAddress");
        f.addProperty("id", id);
        f.addProperty("name", address != null && !address.isEmpty() ? address
                : str(bu, "firstName") + " " + (str(bu, "lastName") == null ? "" : str(bu, "lastName")) + " lead");
        JsonElement sum = b.has("sum") ? b.get("sum") : b.has("loanAmount") ? b.get("loanAmount") : null;
        f.addProperty("sum", 0); // the book of business shows every folder's amount, 0 until one is given
        if (sum != null && sum.isJsonPrimitive()) {
            f.addProperty("sum", (long) Double.parseDouble(sum.getAsString().replace(",", "")));
        }
        if (b.has("loanPurpose")) {
            f.add("loanPurpose", b.get("loanPurpose"));
        }
        for (String k : Arrays.asList("city", "state", "zipCode", "unit", "loanProduct")) {
            if (b.has(k)) {
                f.add(k, b.get(k));
            }
        }
        if (address != null) {
            f.addProperty("address", address);
        }
        f.addProperty("createdDate", Store.now());
        f.addProperty("source", "lead");
        f.addProperty("internalStatus", "lead");
        // The LOS status the book of business lists and filters its folders by.
        JsonObject record = new JsonObject();
        record.addProperty("losStatus", "Lead");
        f.add("los", record);
        JsonObject perms = new JsonObject();
        perms.addProperty("fileUpload", true);
        perms.addProperty("invitation", true);
        f.add("permissions", perms);
        List<String> los = strings(lo, "positionIds");
        // The lender position the lead was sent to, else the loan officer's first.
        String chosen = r.header("Current-Lender-Position");
        f.addProperty("positionId", los.contains(chosen) ? chosen : los.isEmpty() ? null : los.get(0));
        f.addProperty("ownerId", borrowerId);
        f.addProperty("creatorId", uid == null ? borrowerId : uid);
        JsonArray members = new JsonArray();
        members.add(borrowerId);
        for (JsonObject co : coBorrowers) {
            String email = str(co, "email");
            if (!validEmail(email) || str(co, "firstName") == null) {
                continue;
            }
            JsonObject existing = s.userByEmail(email);
            String coId = existing != null ? str(existing, "id") : s.newId("u");
            if (existing == null) {
                JsonObject u = new JsonObject();
                u.addProperty("id", coId);
                u.addProperty("email", email);
                u.addProperty("isEmailValid", true);
                u.addProperty("firstName", str(co, "firstName").trim());
                u.addProperty("lastName", str(co, "lastName"));
                u.addProperty("phone", str(co, "phone"));
                u.addProperty("role", "borrower");
                u.addProperty("status", "invited");
                u.add("positionIds", new JsonArray());
                u.add("contactIds", new JsonArray());
                s.users.put(coId, u);
            }
            Store.addTo(lo, "contactIds", coId);
            members.add(coId);
        }
        if (uid != null && !uid.equals(borrowerId) && !s.isLender(s.users.get(uid))) {
            members.add(uid); // the agent who sent the lead works on its folder
        }
        f.add("memberIds", members);
        JsonArray officers = new JsonArray();
        officers.add(str(lo, "id"));
        f.add("loanOfficerIds", officers);
        f.addProperty("isArchived", false);
        s.folders.put(id, f);
        int order = 1;
        for (String name : Arrays.asList("Application", "Processing", "Closing")) {
            JsonObject m = new JsonObject();
            String mid = s.newId("ms");
            m.addProperty("id", mid);
            m.addProperty("renneRoId", id);
            m.addProperty("name", name);
            m.addProperty("order", order++);
            m.addProperty("status", "open");
            s.milestones.put(mid, m);
        }
        JsonObject chat = new JsonObject();
        chat.addProperty("id", s.newId("ch"));
        chat.addProperty("renneRoId", id);
        JsonArray cm = new JsonArray();
        cm.add(str(lo, "id"));
        cm.add(borrowerId);
        chat.add("memberIds", cm);
        chat.add("messages", new JsonArray());
        chat.add("lastRead", new JsonObject());
        chat.addProperty("createdDate", Store.now());
        s.chats.put(str(chat, "id"), chat);
        s.notify(str(lo, "id"), "New lead: " + str(f, "name"), "renneRo", Store.folderLink(id), 3901, borrowerId);
        sendInvitations(lo, invitations);
        return Resp.data(s.loanView(f, uid == null ? borrowerId : uid, null));
    }

    /** The borrowers whose invitation is ticked get their code, as a contact's invitation does. */
    private void sendInvitations(JsonObject lo, List<JsonObject> invitations) {
        for (JsonObject invitation : invitations) {
            JsonObject invitee = s.userByEmail(str(invitation.getAsJsonObject("user"), "email"));
            if (invitee != null && bool(invitation, "sendEmailInvite")) {
                invite(str(lo, "id"), str(invitee, "id"), "email", false);
            }
            if (invitee != null && bool(invitation, "sendSmsInvite")) {
                invite(str(lo, "id"), str(invitee, "id"), "sms", false);
            }
        }
    }

    // --- uploads ---

    private Resp upload(Req r) {
        auth(r);
        List<Part> fs = r.files();
        Part p = fs.isEmpty() ? r.parts.get("upload") : fs.get(0);
        if (p == null || p.data.length == 0) {
            return err(422, "No file in the upload part");
        }
        String id = s.newId("up");
        JsonObject a = new JsonObject();
        a.addProperty("id", id);
        a.addProperty("path", "api/private/uploads/" + id);
        a.addProperty("contentType", p.contentType);
        s.uploads.put(id, a);
        s.uploadData.put(id, p.data);
        JsonObject v = new JsonObject();
        v.addProperty("id", id);
        v.addProperty("path", str(a, "path"));
        return Resp.data(v);
    }

    private Resp download(Req r) {
        JsonObject a = s.uploads.get(r.path("id"));
        if (a == null) {
            return err(404, "No such upload");
        }
        return Resp.bytes(s.uploadData.get(r.path("id")), str(a, "contentType"), null);
    }

    // --- LOS systems and reference lists ---

    private Resp losSystems(Req r) {
        String uid = auth(r);
        position(r, uid);
        JsonArray out = new JsonArray();
        for (JsonElement e : s.losSystems) {
            JsonObject l = e.getAsJsonObject();
            JsonObject v = new JsonObject();
            v.addProperty("id", str(l, "id"));
            v.addProperty("description", str(l, "description"));
            v.addProperty("link", str(l, "link"));
            v.addProperty("type", str(l, "type"));
            JsonObject c = s.losConnections.get(uid + "/" + str(l, "id"));
            // Whether the company offers this system (seed "active", default yes); a user's own link
            // is the "connection" beside it.
            v.addProperty("isActiveForUserCompany", !l.has("active") || l.get("active").getAsBoolean());
            if (c != null) {
                v.add("connection", c.deepCopy());
            }
            out.add(v);
        }
        return Resp.data(out);
    }

    private Resp losConnect(Req r, String connectionId) {
        String uid = auth(r);
        position(r, uid);
        JsonObject sys = null;
        for (JsonElement e : s.losSystems) {
            if (r.path("losSystemId").equals(str(e.getAsJsonObject(), "id"))) {
                sys = e.getAsJsonObject();
            }
        }
        if (sys == null) {
            return err(404, "LOS system " + r.path("losSystemId") + " not found");
        }
        String key = uid + "/" + str(sys, "id");
        JsonObject existing = s.losConnections.get(key);
        if (connectionId != null && (existing == null || !connectionId.equals(str(existing, "id")))) {
            return err(404, "Connection " + connectionId + " not found");
        }
        String login = r.param("login");
        String password = r.param("password");
        if (login == null || login.isEmpty() || password == null || password.isEmpty()) {
            return err(422, "Login and password are required");
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", existing != null ? str(existing, "id") : s.newId("conn"));
        c.addProperty("connectionDate", Store.now());
        if (login.equals(str(sys, "login")) && password.equals(str(sys, "password"))) {
            c.addProperty("status", "success");
        } else {
            c.addProperty("status", "error");
            JsonObject e = new JsonObject();
            e.addProperty("message", str(sys, "description") + " refused this login and password");
            c.add("error", e);
        }
        s.losConnections.put(key, c);
        return Resp.data(c.deepCopy());
    }

    private Resp documentTypes(Req r) {
        String uid = auth(r);
        position(r, uid);
        String folderId = r.query("renneRoId");
        if (folderId != null && !folderId.isEmpty()) {
            JsonObject f = s.folders.get(folderId);
            if (f == null || !canSee(f, uid)) {
                return err(404, "Loan folder " + folderId + " not found");
            }
        }
        String role = r.query("borrowerRole");
        JsonArray out = new JsonArray();
        for (JsonElement e : s.documentTypes) {
            JsonObject d = e.getAsJsonObject();
            if (role == null || role.isEmpty() || strings(d, "roles").contains(role)) {
                JsonObject v = new JsonObject();
                v.addProperty("id", str(d, "id"));
                v.addProperty("name", str(d, "name"));
                out.add(v);
            }
        }
        return Resp.data(out);
    }

    /** Countries as the QuestionGroup the app reads: items of {id, description, complements {code}}. */
    private Resp countries(Req r) {
        String uid = auth(r);
        position(r, uid);
        JsonArray items = new JsonArray();
        for (JsonElement e : s.countries) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("id", str(c, "id"));
            o.addProperty("description", str(c, "description"));
            JsonObject comp = new JsonObject();
            comp.addProperty("code", str(c, "code"));
            o.add("complements", comp);
            items.add(o);
        }
        JsonObject g = new JsonObject();
        g.addProperty("id", "country");
        g.addProperty("type", "country");
        g.addProperty("isMultipleSelection", false);
        g.add("items", items);
        return Resp.data(g);
    }

    // --- chats ---

    private JsonObject chat(Req r, String uid, String param) {
        JsonObject c = s.chats.get(r.path(param));
        if (c == null) {
            // a loan folder's id also names its chat
            for (JsonObject x : s.chats.values()) {
                if (r.path(param).equals(str(x, "renneRoId"))) {
                    c = x;
                }
            }
        }
        if (c == null) {
            throw fail(404, "Chat " + r.path(param) + " not found");
        }
        if (!strings(c, "memberIds").contains(uid)) {
            throw fail(403, "Not a member of this chat");
        }
        return c;
    }

    private Resp chats(Req r) {
        String uid = auth(r);
        position(r, uid);
        String since = Store.parseDate(r.query("lastRequestDate"));
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject c : s.chats.values()) {
            if (strings(c, "memberIds").contains(uid)) {
                mine.add(c);
            }
        }
        mine.sort((a, b) -> String.valueOf(s.lastActivity(b)).compareTo(String.valueOf(s.lastActivity(a))));
        JsonArray out = new JsonArray();
        int active = 0;
        for (JsonObject c : mine) {
            if (c.getAsJsonArray("messages").size() > 0) {
                active++;
            }
            String last = s.lastActivity(c);
            if (since == null || (last != null && last.compareTo(since) > 0)) {
                out.add(s.chatView(c, uid));
            }
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("totalActiveChatsCount", active);
        return Resp.meta(meta, page(r, out));
    }

    private Resp messages(Req r) {
        String uid = auth(r);
        position(r, uid);
        JsonObject c = chat(r, uid, "id");
        JsonArray out = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("messages")) {
            out.add(s.messageView(e.getAsJsonObject()));
        }
        return Resp.data(page(r, out));
    }

    private Resp sendMessage(Req r) {
        String uid = auth(r);
        position(r, uid);
        JsonObject c = chat(r, uid, "id");
        String text = str(r.jsonObject(), "text");
        if (text == null || text.trim().isEmpty()) {
            return err(422, "The message is empty");
        }
        JsonObject m = new JsonObject();
        m.addProperty("id", s.newId("msg"));
        m.addProperty("senderId", uid);
        m.addProperty("text", text);
        m.addProperty("date", Store.now());
        c.getAsJsonArray("messages").add(m);
        if (!c.has("lastRead")) {
            c.add("lastRead", new JsonObject());
        }
        c.getAsJsonObject("lastRead").addProperty(uid, str(m, "id"));
        JsonObject sender = s.users.get(uid);
        for (String member : strings(c, "memberIds")) {
            if (!member.equals(uid)) {
                s.notify(member, "New message from " + str(sender, "firstName"), "FTRegularNotification",
                        Store.folderLink(str(c, "renneRoId")), 3378, uid);
            }
        }
        return Resp.data(s.messageView(m));
    }

    private Resp updateChat(Req r) {
        String uid = auth(r);
        position(r, uid);
        JsonObject c = chat(r, uid, "id");
        JsonObject b = r.jsonObject();
        if (b.has("lastReadMessage")) {
            String mid = str(b.getAsJsonObject("lastReadMessage"), "id");
            boolean found = false;
            for (JsonElement e : c.getAsJsonArray("messages")) {
                found |= str(e.getAsJsonObject(), "id").equals(mid);
            }
            if (!found) {
                return err(404, "Message " + mid + " not found in this chat");
            }
            if (!c.has("lastRead")) {
                c.add("lastRead", new JsonObject());
            }
            c.getAsJsonObject("lastRead").addProperty(uid, mid);
        }
        return Resp.data(null);
    }

    private Resp deleteMessage(Req r) {
        String uid = auth(r);
        position(r, uid);
        JsonObject c = chat(r, uid, "chatId");
        JsonArray msgs = c.getAsJsonArray("messages");
        for (int i = 0; i < msgs.size(); i++) {
            JsonObject m = msgs.get(i).getAsJsonObject();
            if (str(m, "id").equals(r.path("messageId"))) {
                if (!uid.equals(str(m, "senderId"))) {
                    return err(403, "Only the sender may delete a message");
                }
                msgs.remove(i);
                return Resp.data(null);
            }
        }
        return err(404, "Message " + r.path("messageId") + " not found");
    }

    // --- loan folders ---

    private Resp folders(Req r) {
        String uid = auth(r);
        String pos = position(r, uid);
        boolean lender = s.isLender(s.users.get(uid));
        String archived = r.query("isArchived");
        List<String> fields = r.query("fields") == null ? null : Arrays.asList(r.query("fields").split(","));
        String search = r.query("search") == null ? null : r.query("search").toLowerCase();
        JsonArray out = new JsonArray();
        boolean hasArchived = false;
        for (JsonObject f : s.folders.values()) {
            if (!canSee(f, uid) || (lender && pos != null && !pos.equals(str(f, "positionId"))
                    && !strings(f, "loanOfficerIds").contains(uid))) {
                continue;
            }
            boolean isArchived = bool(f, "isArchived");
            hasArchived |= isArchived;
            if (archived != null && !archived.isEmpty() && Boolean.parseBoolean(archived) != isArchived) {
                continue;
            }
            if (search != null && !String.valueOf(str(f, "name")).toLowerCase().contains(search)) {
                continue;
            }
            out.add(s.loanView(f, uid, fields));
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("hasArchivedLoanFolders", hasArchived);
        return Resp.meta(meta, page(r, out));
    }

    private Resp updateFolder(Req r) {
        String uid = auth(r);
        position(r, uid);
        JsonObject f = folder(r, uid, "id");
        boolean lender = s.isLender(s.users.get(uid));
        for (String k : Arrays.asList("name", "defaultImage", "address", "unit", "city", "state", "zipCode")) {
            String v = r.param(k);
            if (v != null) {
                if (!lender) {
                    return err(403, "Only a loan officer may change the loan folder");
                }
                if (k.equals("name") && v.trim().isEmpty()) {
                    return err(422, "The name may not be empty");
                }
                f.addProperty(k, v);
            }
        }
        String image = r.param("customPropertyImage[id]");
        if (image != null) {
            if (image.isEmpty()) {
                f.remove("customPropertyImageId");
            } else if (s.uploads.containsKey(image)) {
                f.addProperty("customPropertyImageId", image);
            } else {
                return err(422, "Unknown image " + image);
            }
        }
        String archived = r.param("isArchived");
        if (archived != null) {
            if (!lender) {
                return err(403, "Only a loan officer may archive a loan folder");
            }
            f.addProperty("isArchived", Boolean.parseBoolean(archived));
        }
        String viewed = r.param("viewedByUser");
        if (viewed != null) {
            if (Boolean.parseBoolean(viewed)) {
                Store.addTo(f, "viewedBy", uid);
            } else {
                Store.removeFrom(f, "viewedBy", uid);
            }
        }
        return Resp.data(s.loanView(f, uid, null));
    }

    private Resp deleteFolder(Req r) {
        String uid = auth(r);
        position(r, uid);
        JsonObject f = folder(r, uid, "id");
        if (!uid.equals(str(f, "ownerId")) && !strings(f, "loanOfficerIds").contains(uid)) {
            throw fail(403, "Only the folder's borrower or its loan officer may delete it");
        }
        String id = str(f, "id");
        s.folders.remove(id);
        s.milestones.values().removeIf(m -> id.equals(str(m, "renneRoId")));
        s.tasks.values().removeIf(t -> id.equals(str(t, "renneRoId")));
        s.chats.values().removeIf(c -> id.equals(str(c, "renneRoId")));
        return Resp.data(null);
    }

    private Resp milestones(Req r) {
        String uid = auth(r);
        position(r, uid);
        JsonObject f = folder(r, uid, "id");
        return Resp.data(milestonesOf(f, s.isLender(s.users.get(uid))));
    }

    private JsonArray milestonesOf(JsonObject f, boolean lender) {
        List<JsonObject> ms = new ArrayList<>();
        for (JsonObject m : s.milestones.values()) {
            if (str(f, "id").equals(str(m, "renneRoId"))) {
                ms.add(m);
            }
        }
        ms.sort((a, b) -> a.get("order").getAsInt() - b.get("order").getAsInt());
        JsonArray out = new JsonArray();
        for (JsonObject m : ms) {
            out.add(s.milestoneView(m, lender));
        }
        return out;
    }

    private Resp tasks(Req r) {
        String uid = auth(r);
        position(r, uid);
        JsonObject f = folder(r, uid, "id");
        boolean lender = s.isLender(s.users.get(uid));
        JsonArray out = new JsonArray();
        for (JsonObject t : s.tasks.values()) {
            if (str(f, "id").equals(str(t, "renneRoId")) && (lender || !"draft".equals(str(t, "taskState")))) {
                out.add(s.taskView(t));
            }
        }
        return Resp.data(page(r, out));
    }

    private Resp createTask(Req r) {
        String uid = auth(r);
        position(r, uid);
        JsonObject f = folder(r, uid, "id");
        requireLender(uid);
        JsonObject t = new JsonObject();
        t.addProperty("id", s.newId("t"));
        t.addProperty("renneRoId", str(f, "id"));
        t.addProperty("createdDate", Store.now());
        t.addProperty("approvalState", "unapproved");
        t.addProperty("type", "SmartForm".equals(r.param("type")) ? "SmartForm" : "Document");
        Resp problem = applyTaskParts(r, f, t, true);
        if (problem != null) {
            return problem;
        }
        if ("SmartForm".equals(str(t, "type"))) {
            String tplId = r.param("surveyTemplateId");
            if (tplId == null || !s.surveyTemplates.containsKey(tplId)) {
                return err(422, "A smart-form task needs a known surveyTemplateId");
            }
            JsonObject sv = new JsonObject();
            sv.addProperty("id", s.newId("sv"));
            sv.addProperty("templateId", tplId);
            sv.addProperty("ownerId", str(t, "responsibleUserId"));
            sv.addProperty("renneRoId", str(f, "id"));
            sv.addProperty("status", "initial");
            sv.add("answers", new JsonObject());
            s.surveys.put(str(sv, "id"), sv);
            t.addProperty("surveyId", str(sv, "id"));
        }
        s.tasks.put(str(t, "id"), t);
        if (!"draft".equals(str(t, "taskState"))) {
            s.notify(str(t, "responsibleUserId"), "New task: " + str(t, "title"), "renneRo",
                    Store.taskLink(str(f, "id"), str(t, "id")), 3901, uid);
        }
        return Resp.data(s.taskView(t));
    }

    /** Reads the multipart parts of createTask/updateTask into the task; an error response when one is wrong. */
    private Resp applyTaskParts(Req r, JsonObject f, JsonObject t, boolean create) {
        String title = r.param("title");
        if (create && (title == null || title.trim().isEmpty())) {
            String tpl = r.param("filesNeeded");
            JsonObject template = tpl == null ? null : s.taskTemplates.get(tpl);
            title = template == null ? null : str(template, "title");
        }
        if (title != null) {
            if (title.trim().isEmpty()) {
                return err(422, "The task needs a title");
            }
            t.addProperty("title", title.trim());
        } else if (create) {
            return err(422, "The task needs a title");
        }
        String filesNeeded = r.param("filesNeeded");
        if (filesNeeded != null && !filesNeeded.isEmpty()) {
            JsonObject template = s.taskTemplates.get(filesNeeded);
            if (template != null) {
                t.addProperty("templateId", template.get("id").getAsInt());
                t.addProperty("filesNeeded", template.has("filesNeeded") ? template.get("filesNeeded").getAsInt() : 1);
            } else {
                try {
                    t.addProperty("filesNeeded", Integer.parseInt(filesNeeded.trim()));
                } catch (NumberFormatException e) {
                    return err(422, "filesNeeded must be a number");
                }
            }
        } else if (create && "Document".equals(str(t, "type"))) {
            t.addProperty("filesNeeded", 1);
        }
        String milestoneId = r.param("milestoneId");
        if (milestoneId != null && !milestoneId.isEmpty()) {
            JsonObject m = s.milestones.get(milestoneId);
            if (m == null || !str(f, "id").equals(str(m, "renneRoId"))) {
                return err(422, "Milestone " + milestoneId + " is not in this loan folder");
            }
            t.addProperty("milestoneId", milestoneId);
        } else if (create) {
            JsonObject first = null;
            for (JsonObject m : s.milestones.values()) {
                if (str(f, "id").equals(str(m, "renneRoId")) && !"closed".equals(str(m, "status"))
                        && (first == null || m.get("order").getAsInt() < first.get("order").getAsInt())) {
                    first = m;
                }
            }
            if (first == null) {
                return err(422, "The task needs a milestone");
            }
            t.addProperty("milestoneId", str(first, "id"));
        }
        String responsible = r.param("responsibleUserId");
        if (responsible != null && !responsible.isEmpty()) {
            if (!strings(f, "memberIds").contains(responsible) && !strings(f, "loanOfficerIds").contains(responsible)) {
                return err(422, "User " + responsible + " is not on this loan");
            }
            t.addProperty("responsibleUserId", responsible);
        } else if (create) {
            List<String> members = strings(f, "memberIds");
            if (members.isEmpty()) {
                return err(422, "The task needs a responsible user");
            }
            t.addProperty("responsibleUserId", members.get(0));
        }
        String due = r.param("dueDate");
        if (due != null) {
            if (due.isEmpty()) {
                t.remove("dueDate");
            } else {
                String d = Store.parseDate(due);
                if (d == null) {
                    return err(422, "dueDate is not a date: " + due);
                }
                t.addProperty("dueDate", d);
            }
        }
        String state = r.param("taskState");
        if (state != null && !state.isEmpty()) {
            if (!state.equalsIgnoreCase("draft") && !state.equalsIgnoreCase("public")) {
                return err(422, "taskState is draft or public");
            }
            boolean wasDraft = "draft".equals(str(t, "taskState"));
            t.addProperty("taskState", state.toLowerCase());
            if (!create && wasDraft && state.equalsIgnoreCase("public")) {
                s.notify(str(t, "responsibleUserId"), "New task: " + str(t, "title"), "renneRo",
                        Store.taskLink(str(f, "id"), str(t, "id")), 3901, null);
            }
        }
        return null;
    }

    private Resp updateTask(Req r) {
        String uid = auth(r);
        position(r, uid);
        JsonObject t = task(r, uid);
        JsonObject f = s.folders.get(str(t, "renneRoId"));
        requireLender(uid);
        String approval = r.param("approvalState");
        boolean approvalOnly = approval != null && r.parts.size() <= 2 && r.parts.containsKey("title");
        if (approvalOnly) {
            // updateTaskApprovalState sends the task's title in the title part: the one it has
            // (the checklist's tick) or the new name (EditTaskActivity)
            if (!r.param("title").trim().isEmpty()) {
                t.addProperty("title", r.param("title").trim());
            }
        } else {
            Resp problem = applyTaskParts(r, f, t, false);
            if (problem != null) {
                return problem;
            }
        }
        if (approval != null && !approval.isEmpty()) {
            if (!Arrays.asList("unapproved", "manuallyApproved", "automaticallyClosed").contains(approval)) {
                return err(422, "Unknown approvalState " + approval);
            }
            boolean wasDone = Store.isDone(t);
            t.addProperty("approvalState", approval);
            if (Store.isDone(t) && !wasDone) {
                t.addProperty("completedDate", Store.now());
                s.notify(str(t, "responsibleUserId"), "Task completed: " + str(t, "title"), "renneRo",
                        Store.taskLink(str(f, "id"), str(t, "id")), 3704, uid);
            } else if (!Store.isDone(t)) {
                t.remove("completedDate");
            }
        }
        return Resp.data(s.taskView(t));
    }

    private Resp deleteTask(Req r) {
        String uid = auth(r);
        position(r, uid);
        JsonObject t = task(r, uid);
        requireLender(uid);
        s.tasks.remove(str(t, "id"));
        for (JsonObject file : s.files.values()) {
            if (str(t, "id").equals(str(file, "taskId"))) {
                file.remove("taskId");
            }
        }
        return Resp.data(null);
    }

    /** PATCH filelinks: one {fileId, approvalState, comment, documentTypeId, ...} or a list of them. */
    private Resp fileLinks(Req r) {
        String uid = auth(r);
        position(r, uid);
        JsonObject t = task(r, uid);
        requireLender(uid);
        JsonElement body = r.json();
        if (body == null) {
            return err(422, "No file links in the body");
        }
        JsonArray items = body.isJsonArray() ? body.getAsJsonArray() : new JsonArray();
        if (body.isJsonObject()) {
            items.add(body);
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            JsonObject link = e.getAsJsonObject();
            JsonObject file = s.files.get(str(link, "fileId"));
            if (file == null) {
                return err(404, "File " + str(link, "fileId") + " not found");
            }
            String state = str(link, "approvalState");
            if (state != null) {
                String st = state.equals("1") ? "approved" : state.equals("2") ? "rejected" : state.equals("0") ? "initial" : state;
                if (!Arrays.asList("initial", "approved", "rejected").contains(st)) {
                    return err(422, "Unknown approvalState " + state);
                }
                if (st.equals("approved")) {
                    String dt = str(link, "documentTypeId");
                    if (dt == null || dt.isEmpty()) {
                        return err(422, "An approved file needs a documentTypeId");
                    }
                    file.addProperty("documentTypeId", dt);
                }
                file.addProperty("approvalState", st);
                JsonObject me = s.users.get(uid);
                file.addProperty("approvalAuthor", str(me, "firstName") + " " + str(me, "lastName"));
                file.addProperty("approvalDate", Store.now());
                if (!st.equals("initial")) {
                    s.notify(str(file, "uploaderId"), "File " + st + ": " + str(file, "filename"),
                            st.equals("approved") ? "fileApproved" : "fileRejected",
                            Store.taskLink(str(t, "renneRoId"), str(t, "id")),
                            st.equals("approved") ? 3704 : 3705, uid);
                }
            }
            if (link.has("comment")) {
                file.addProperty("comment", str(link, "comment"));
            }
            file.addProperty("taskId", str(t, "id"));
            file.addProperty("renneRoId", str(t, "renneRoId"));
            out.add(s.fileView(file, baseUrl(r)));
        }
        // every file asked for approved: the task closes by itself
        int approved = 0;
        for (JsonObject file : s.files.values()) {
            if (str(t, "id").equals(str(file, "taskId")) && "approved".equals(str(file, "approvalState"))) {
                approved++;
            }
        }
        int needed = t.has("filesNeeded") ? t.get("filesNeeded").getAsInt() : 0;
        if (needed > 0 && approved >= needed && !Store.isDone(t)) {
            t.addProperty("approvalState", "automaticallyClosed");
            t.addProperty("completedDate", Store.now());
        }
        return Resp.data(body.isJsonArray() ? out : out.get(0));
    }

    static String baseUrl(Req r) {
        String host = r.header("host");
        return "http://" + (host == null ? "127.0.0.1" : host) + "/";
    }

    // --- task templates ---

    private JsonObject templateView(JsonObject tpl) {
        JsonObject v = tpl.deepCopy();
        v.addProperty("name", str(tpl, "title"));
        return v;
    }

    private Resp taskTemplates(Req r) {
        String uid = auth(r);
        position(r, uid);
        JsonObject f = folder(r, uid, "renneRoId");
        JsonArray out = new JsonArray();
        for (JsonObject tpl : s.taskTemplates.values()) {
            JsonObject v = templateView(tpl);
            // (main screen) a template that names no loan type is offered under the folder's own
            if (!v.has("loanType")) {
                v.addProperty("loanType", loanTypeOf(f));
            }
            out.add(v);
        }
        return Resp.data(out);
    }

    /** (main screen) The folder's loan type as the template screen groups it: purpose-product type. */
    private static String loanTypeOf(JsonObject f) {
        JsonElement product = f.get("loanProduct");
        String type = product != null && product.isJsonObject() ? str(product.getAsJsonObject(), "type") : null;
        return str(f, "loanPurpose") + (type == null ? "" : "-" + type);
    }

    /**
     * POST tasktemplates: adds a task to the folder for each chosen template (ids under
     * templateIds, templates[].id, tasks[].id, templateId or id) for each chosen borrower
     * (borrowerIds, coBorrowerIds, userIds or responsibleUserIds; else the folder's borrowers),
     * and answers the folder's milestones with their tasks.
     */
    private Resp applyTemplates(Req r) {
        String uid = auth(r);
        position(r, uid);
        JsonObject f = folder(r, uid, "renneRoId");
        requireLender(uid);
        JsonObject b = r.jsonObject();
        List<String> tplIds = new ArrayList<>();
        for (String k : Arrays.asList("templateIds", "templates", "tasks", "taskTemplates")) {
            JsonElement e = b.get(k);
            if (e != null && e.isJsonArray()) {
                for (JsonElement x : e.getAsJsonArray()) {
                    tplIds.add(x.isJsonObject() ? str(x.getAsJsonObject(), "id") : x.getAsString());
                }
            }
        }
        for (String k : Arrays.asList("templateId", "id")) {
            if (b.has(k) && b.get(k).isJsonPrimitive()) {
                tplIds.add(b.get(k).getAsString());
            }
        }
        if (tplIds.isEmpty()) {
            return err(422, "No task template chosen");
        }
        List<String> people = new ArrayList<>();
        for (String k : Arrays.asList("borrowerIds", "coBorrowerIds", "userIds", "responsibleUserIds", "borrowers", "coBorrowers")) {
            JsonElement e = b.get(k);
            if (e != null && e.isJsonArray()) {
                for (JsonElement x : e.getAsJsonArray()) {
                    people.add(x.isJsonObject() ? (str(x.getAsJsonObject(), "id") != null
                            ? str(x.getAsJsonObject(), "id") : str(x.getAsJsonObject(), "userId")) : x.getAsString());
                }
            }
        }
        if (people.isEmpty()) {
            people.addAll(strings(f, "memberIds"));
        }
        for (String p : people) {
            if (!strings(f, "memberIds").contains(p)) {
                return err(422, "User " + p + " is not a borrower on this loan");
            }
        }
        for (String tid : tplIds) {
            String key = tid == null ? null : tid.replaceAll("\\.0$", "");
            JsonObject tpl = key == null ? null : s.taskTemplates.get(key);
            if (tpl == null) {
                return err(404, "Task template " + tid + " not found");
            }
        }
        for (String tid : tplIds) {
            JsonObject tpl = s.taskTemplates.get(tid.replaceAll("\\.0$", ""));
            String milestoneId = b.has("milestoneId") ? str(b, "milestoneId") : null;
            if (milestoneId == null || !s.milestones.containsKey(milestoneId)) {
                int want = tpl.has("milestoneOrder") ? tpl.get("milestoneOrder").getAsInt() : 1;
                for (JsonObject m : s.milestones.values()) {
                    if (str(f, "id").equals(str(m, "renneRoId"))
                            && (milestoneId == null || m.get("order").getAsInt() == want)) {
                        milestoneId = str(m, "id");
                        if (m.get("order").getAsInt() == want) {
                            break;
                        }
                    }
                }
            }
            for (String p : people) {
                JsonObject t = new JsonObject();
                t.addProperty("id", s.newId("t"));
                t.addProperty("renneRoId", str(f, "id"));
                t.addProperty("milestoneId", milestoneId);
                t.addProperty("type", str(tpl, "type"));
                t.addProperty("title", str(tpl, "title"));
                t.addProperty("responsibleUserId", p);
                t.addProperty("createdDate", Store.now());
                t.addProperty("approvalState", "unapproved");
                t.addProperty("templateId", tpl.get("id").getAsInt());
                if ("SmartForm".equals(str(tpl, "type"))) {
                    JsonObject sv = new JsonObject();
                    sv.addProperty("id", s.newId("sv"));
                    sv.addProperty("templateId", str(tpl, "surveyTemplateId"));
                    sv.addProperty("ownerId", p);
                    sv.addProperty("renneRoId", str(f, "id"));
                    sv.addProperty("status", "initial");
                    sv.add("answers", new JsonObject());
                    s.surveys.put(str(sv, "id"), sv);
                    t.addProperty("surveyId", str(sv, "id"));
                } else {
                    t.addProperty("filesNeeded", tpl.has("filesNeeded") ? tpl.get("filesNeeded").getAsInt() : 1);
                }
                s.tasks.put(str(t, "id"), t);
                s.notify(p, "New task: " + str(t, "title"), "renneRo",
                        Store.taskLink(str(f, "id"), str(t, "id")), 3901, uid);
            }
        }
        return Resp.data(milestonesOf(f, true));
    }

    // --- surveys ---

    private JsonObject surveyFor(Req r, String uid) {
        JsonObject sv = s.surveys.get(r.path("id"));
        if (sv == null) {
            throw fail(404, "Survey " + r.path("id") + " not found");
        }
        JsonObject f = s.folders.get(str(sv, "renneRoId"));
        if (!uid.equals(str(sv, "ownerId")) && (f == null || !canSee(f, uid))) {
            throw fail(403, "No access to this survey");
        }
        return sv;
    }

    private Resp survey(Req r) {
        String uid = auth(r);
        position(r, uid);
        return Resp.data(s.surveyView(surveyFor(r, uid)));
    }

    private Resp surveyTemplates(Req r) {
        String uid = auth(r);
        position(r, uid);
        JsonArray out = new JsonArray();
        for (JsonObject tpl : s.surveyTemplates.values()) {
            JsonObject v = new JsonObject();
            v.addProperty("templateId", str(tpl, "templateId"));
            v.addProperty("title", str(tpl, "title"));
            v.addProperty("org", str(tpl, "org"));
            v.addProperty("documentVersion", tpl.get("documentVersion").getAsInt());
            v.addProperty("documentDate", str(tpl, "documentDate"));
            out.add(v);
        }
        return Resp.data(out);
    }

    /**
     * PUT keeps the answers (group[g][row][field] query parameters) as a partial survey; POST
     * submits it: every required field of the template must be answered, then the survey is
     * complete and its smart-form task closes.
     */
    private Resp answerSurvey(Req r, boolean submit) {
        String uid = auth(r);
        position(r, uid);
        JsonObject sv = surveyFor(r, uid);
        if (!uid.equals(str(sv, "ownerId"))) {
            return err(403, "Only the borrower the survey is for may answer it");
        }
        if (!sv.has("answers")) {
            sv.add("answers", new JsonObject());
        }
        JsonObject answers = sv.getAsJsonObject("answers");
        for (Map.Entry<String, String> q : r.query.entrySet()) {
            if (q.getKey().startsWith("group[")) {
                answers.addProperty(q.getKey(), q.getValue());
            }
        }
        String page = r.query("currentPage");
        if (page != null && page.matches("\\d+")) {
            sv.addProperty("currentPage", Integer.parseInt(page));
        }
        if (submit) {
            JsonObject tpl = s.surveyTemplates.get(str(sv, "templateId"));
            for (JsonElement pe : tpl.getAsJsonArray("pages")) {
                for (JsonElement ge : pe.getAsJsonObject().getAsJsonArray("groups")) {
                    JsonObject g = ge.getAsJsonObject();
                    for (JsonElement ee : g.getAsJsonArray("elements")) {
                        JsonObject el = ee.getAsJsonObject();
                        String key = "group[" + str(g, "name") + "][0][" + str(el, "name") + "]";
                        if (bool(el, "required") && (!answers.has(key) || str(answers, key).trim().isEmpty())) {
                            return err(422, "\"" + str(el, "label") + "\" is required");
                        }
                    }
                }
            }
            sv.addProperty("status", "complete");
            sv.addProperty("completedDate", Store.now());
            for (JsonObject t : s.tasks.values()) {
                if (str(sv, "id").equals(str(t, "surveyId")) && !Store.isDone(t)) {
                    t.addProperty("approvalState", "automaticallyClosed");
                    t.addProperty("completedDate", Store.now());
                    JsonObject f = s.folders.get(str(t, "renneRoId"));
                    if (f != null) {
                        for (String lo : strings(f, "loanOfficerIds")) {
                            s.notify(lo, "Survey completed: " + str(t, "title"), "renneRo",
                                    Store.taskLink(str(f, "id"), str(t, "id")), 3704, uid);
                        }
                    }
                }
            }
        } else if (!"complete".equals(str(sv, "status"))) {
            sv.addProperty("status", "partial");
        }
        return Resp.data(null);
    }

    // --- notifications ---

    private Resp notifications(Req r) {
        String uid = auth(r);
        position(r, uid);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject n : s.notifications.values()) {
            if (uid.equals(str(n, "userId"))) {
                mine.add(n);
            }
        }
        mine.sort((a, b) -> str(b, "createdDate").compareTo(str(a, "createdDate")));
        JsonArray out = new JsonArray();
        for (JsonObject n : mine) {
            JsonObject v = n.deepCopy();
            v.remove("userId");
            out.add(v);
            n.addProperty("status", "viewed");
        }
        return Resp.data(page(r, out));
    }

    private Resp deleteNotification(Req r) {
        String uid = auth(r);
        position(r, uid);
        JsonObject n = s.notifications.get(r.path("id"));
        if (n == null || !uid.equals(str(n, "userId"))) {
            return err(404, "Notification " + r.path("id") + " not found");
        }
        s.notifications.remove(r.path("id"));
        return Resp.data(null);
    }

    // --- quick pricing ---

    private Resp createQuickPricing(Req r) {
        String uid = auth(r);
        position(r, uid);
        JsonObject req = r.jsonObject();
        String id = s.newId("qp");
        JsonObject q = new JsonObject();
        q.addProperty("id", id);
        q.addProperty("userId", uid);
        q.add("request", req);
        s.quickPricings.put(id, q);
        JsonObject v = new JsonObject();
        v.addProperty("id", id);
        v.addProperty("status", "created");
        return Resp.data(v);
    }

    private static double num(JsonObject o, String group, String key, double dflt) {
        JsonObject g = o.has(group) && o.get(group).isJsonObject() ? o.getAsJsonObject(group) : null;
        JsonElement e = g == null ? null : g.get(key);
        if (e == null || e.isJsonNull()) {
            return dflt;
        }
        try {
            return Double.parseDouble(e.getAsString().replace(",", ""));
        } catch (NumberFormatException ex) {
            return dflt;
        }
    }

    /**
     * Prices the scenario against the seed's loan programs: the par rate is the base rate plus the
     * credit and LTV adjustments plus the lock period's; each program offers a ladder of products
     * around par (price in points, payment by the amortization formula); the best product is the
     * one nearest par and the best program of a lock period the one with the lowest par rate.
     * Programs that the FICO or LTV rules shut out are listed as ineligible with the reason.
     */
    private Resp verifyQuickPricing(Req r) {
        String uid = auth(r);
        position(r, uid);
        JsonObject q = s.quickPricings.get(r.path("quickPricingId"));
        if (q == null || !uid.equals(str(q, "userId"))) {
            return err(404, "Quick pricing " + r.path("quickPricingId") + " not found");
        }
        JsonObject req = q.getAsJsonObject("request");
        double amount = num(req, "loanInformation", "baseLoanAmount", 0);
        double value = num(req, "propertyInformation", "salesPrice", num(req, "propertyInformation", "purchasePrice",
                num(req, "loanInformation", "appraisedValue", 0)));
        double fico = num(req, "borrowerInformation", "fico", 0);
        if (amount <= 0) {
            return err(422, "baseLoanAmount must be more than 0");
        }
        if (value <= 0) {
            value = amount / 0.8;
        }
        if (amount > value) {
            return err(422, "The loan amount is more than the property value");
        }
        double ltv = amount / value * 100;
        List<String> types = new ArrayList<>();
        JsonElement pt = req.get("productTypes");
        if (pt != null && pt.isJsonArray()) {
            for (JsonElement e : pt.getAsJsonArray()) {
                types.add(e.getAsString().toLowerCase());
            }
        }
        java.text.DecimalFormat money = new java.text.DecimalFormat("#,##0.00", java.text.DecimalFormatSymbols.getInstance(java.util.Locale.US));
        java.text.DecimalFormat three = new java.text.DecimalFormat("0.000", java.text.DecimalFormatSymbols.getInstance(java.util.Locale.US));
        JsonArray lockPeriods = new JsonArray();
        JsonArray ineligible = new JsonArray();
        for (JsonElement le : s.lockPeriods) {
            JsonObject lp = le.getAsJsonObject();
            JsonObject lock = new JsonObject();
            lock.addProperty("id", str(lp, "id"));
            JsonArray programs = new JsonArray();
            JsonObject bestProgram = null;
            double bestPar = Double.MAX_VALUE;
            for (JsonElement pe : s.loanPrograms) {
                JsonObject p = pe.getAsJsonObject();
                if (!types.isEmpty() && !types.contains(str(p, "productType").toLowerCase())) {
                    continue;
                }
                String reason = null;
                if (fico > 0 && fico < p.get("minFico").getAsDouble()) {
                    reason = "FICO " + (int) fico + " is below the program's minimum of " + p.get("minFico").getAsInt();
                } else if (ltv > p.get("maxLtv").getAsDouble()) {
                    reason = String.format(java.util.Locale.US, "LTV %.1f%% is above the program's maximum of %s%%", ltv, str(p, "maxLtv"));
                }
                if (reason != null) {
                    if (lockPeriods.size() == 0) {
                        JsonObject in = new JsonObject();
                        in.addProperty("name", str(p, "name"));
                        JsonArray reasons = new JsonArray();
                        JsonObject rs = new JsonObject();
                        rs.addProperty("description", reason);
                        reasons.add(rs);
                        in.add("reasons", reasons);
                        ineligible.add(in);
                    }
                    continue;
                }
                double par = p.get("baseRate").getAsDouble() + (fico >= 760 || fico == 0 ? 0 : fico >= 700 ? 0.25 : 0.5)
                        + (ltv > 80 ? 0.25 : 0) + lp.get("adjustment").getAsDouble();
                int months = p.get("term").getAsInt();
                JsonArray products = new JsonArray();
                for (int step = -2; step <= 2; step++) {
                    double rate = par + step * 0.125;
                    double price = 100 + step * 0.5; // a higher rate earns a credit: price above par
                    double mr = rate / 100 / 12;
                    double payment = amount * mr / (1 - Math.pow(1 + mr, -months));
                    double dollars = (100 - price) / 100 * amount; // points paid (negative: a credit)
                    JsonObject prod = new JsonObject();
                    prod.addProperty("rate", three.format(rate));
                    prod.addProperty("apr", three.format(rate + 0.137 + Math.max(0, -step) * 0.05));
                    prod.addProperty("price", three.format(price));
                    prod.addProperty("priceInDollars", money.format(dollars));
                    prod.addProperty("totalPayment", money.format(payment));
                    double cost = Math.max(0, 2500 + dollars), prepaid = Math.min(800, cost);
                    prod.addProperty("closingCost", money.format(cost));
                    prod.addProperty("isBestProduct", step == 0);
                    JsonArray sections = new JsonArray();
                    JsonObject loan = new JsonObject();
                    loan.addProperty("title", "Loan");
                    JsonArray items = new JsonArray();
                    items.add(item("Loan amount", money.format(amount), "money"));
                    items.add(item("Property value", money.format(value), "money"));
                    items.add(item("LTV", String.format(java.util.Locale.US, "%.2f%%", ltv), "percent"));
                    items.add(item("Term", months + " months", "text"));
                    items.add(item("Monthly payment", money.format(payment), "money"));
                    loan.add("items", items);
                    sections.add(loan);
                    JsonObject fees = new JsonObject(); // what the program detail's fees mark opens
                    fees.addProperty("title", "Estimated Fees");
                    JsonArray feeItems = new JsonArray();
                    feeItems.add(fee("Prepaid Closing Cost", "Prepaid interest and escrow", money.format(prepaid)));
                    feeItems.add(fee("Non Prepaid Closing Cost", "Origination, appraisal and title", money.format(cost - prepaid)));
                    fees.add("items", feeItems);
                    sections.add(fees);
                    prod.add("sections", sections);
                    products.add(prod);
                }
                JsonObject prog = new JsonObject();
                prog.addProperty("programId", str(p, "programId"));
                prog.addProperty("name", str(p, "name"));
                prog.add("products", products);
                prog.addProperty("isBestProgram", false);
                prog.addProperty("rateSheetDate", Store.now());
                programs.add(prog);
                if (par < bestPar) {
                    bestPar = par;
                    bestProgram = prog;
                }
            }
            if (bestProgram != null) {
                bestProgram.addProperty("isBestProgram", true);
            }
            lock.add("programs", programs);
            lockPeriods.add(lock);
        }
        JsonObject content = new JsonObject();
        content.add("lockPeriodPrograms", lockPeriods);
        content.add("ineligiblePrograms", ineligible);
        JsonArray contents = new JsonArray();
        contents.add(content);
        JsonObject v = new JsonObject();
        v.add("content", contents);
        v.addProperty("status", "complete");
        return Resp.data(v);
    }

    private static JsonObject item(String name, String value, String type) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("value", value);
        o.addProperty("type", type);
        return o;
    }

    /** An estimated fee: its total and the one line it is made of. */
    private static JsonObject fee(String name, String line, String amount) {
        JsonObject o = item(name, amount, "money"), detail = new JsonObject();
        detail.addProperty("description", line);
        detail.addProperty("amount", "$" + amount);
        JsonArray data = new JsonArray();
        data.add(detail);
        o.add("data", data);
        return o;
    }

    // --- export (progressive quote) ---

    /** Answers with a redirect to the export, as the app reads the Location of the redirect it followed. */
    private Resp progressiveQuote(Req r) {
        String uid = auth(r);
        JsonObject f = s.folders.get(r.path("refId"));
        if (f == null || !canSee(f, uid)) {
            return err(404, "Loan folder " + r.path("refId") + " not found");
        }
        String ext = r.query("renneRoId") == null || r.query("renneRoId").isEmpty() ? "pdf" : r.query("renneRoId");
        String token = s.newToken();
        JsonObject p = step("Export", uid);
        p.addProperty("folderId", str(f, "id"));
        s.pending.put(token, p);
        Resp resp = Resp.empty(302);
        resp.headers.put("Location", baseUrl(r) + "exports/" + str(f, "id") + "." + ext + "?t=" + token);
        return resp;
    }

    private Resp export(Req r) {
        JsonObject p = s.pending.get(r.query("t"));
        String name = r.path("name");
        if (p == null || !"Export".equals(str(p, "type")) || !name.startsWith(str(p, "folderId") + ".")) {
            return err(404, "No such export");
        }
        JsonObject f = s.folders.get(str(p, "folderId"));
        StringBuilder text = new StringBuilder();
        text.append("Loan folder: ").append(str(f, "name")).append('\n');
        text.append("Amount: ").append(str(f, "sum")).append('\n');
        for (JsonObject t : s.tasks.values()) {
            if (str(f, "id").equals(str(t, "renneRoId")) && !"draft".equals(str(t, "taskState"))) {
                text.append(Store.isDone(t) ? "[x] " : "[ ] ").append(str(t, "title")).append('\n');
            }
        }
        if (name.endsWith(".pdf")) {
            return Resp.bytes(Pdf.of(text.toString()), "application/pdf", name);
        }
        return Resp.bytes(text.toString().getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8", name);
    }
}
