/*
 * The /restapi routes of the stand-in for the product's REST server (AuthApi's sign-in routes and
 * DocsService), plus the geocode (GeocodeApi) and licence (LicenseApi) routes. Answers are the
 * ApiResponse envelope: {"success": true, "data": ...}, or HTTP 200 with {"success": false,
 * "message", "data": {"message", "error_type"}} (the failure APIResponseDeserializer reads).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Part;
import stubserver.StubServer.Req;
import stubserver.StubServer.Resp;

import static stubserver.Store.bool;
import static stubserver.Store.str;
import static stubserver.Store.strings;

final class Legacy {

    /** error_type values of ApiError. */
    private static final int AUTH = 1;
    private static final int INPUT = 2;
    private static final int NOT_FOUND = 3;
    private static final int DENIED = 4;

    private final Store s;

    Legacy(Store store) {
        this.s = store;
    }

    void register(StubServer server) {
        server.route("POST", "/restapi/user/login", this::login);
        server.route("POST", "/restapi/user/login_verify", this::loginVerify);
        server.route("POST", "/restapi/user/get_token", this::getToken);
        server.route("GET", "/restapi/user/logout", this::logout);
        server.route("POST", "/restapi/user/updatedeviceid", this::updateDevice);
        server.route("POST", "/restapi/user/feedback", this::feedback);
        server.route("GET", "/restapi/user/get_loan_officers", this::loanOfficers);
        server.route("POST", "/restapi/user/withdraw_invitation", this::withdrawInvitation);
        server.route("POST", "/restapi/user/add_contact", this::addContact);

        server.route("GET", "/restapi/docsonline/get_sources", this::sources);
        server.route("POST", "/restapi/docsonline/create_account_connection", this::createConnection);
        server.route("GET", "/restapi/docsonline/get_accounts", this::docsAccounts);
        server.route("GET", "/restapi/docsonline/get_connection_interactions", this::interactions);
        server.route("PUT", "/restapi/docsonline/respond_to_connection_interaction", this::respond);
        server.route("DELETE", "/restapi/docsonline/delete_account_connections", this::deleteConnection);
        server.route("DELETE", "/restapi/docsonline/delete_document", r -> deleteFile(r, r.query("document_id"), null));

        server.route("GET", "/restapi/account/get/all", this::allAccounts);
        server.route("GET", "/restapi/account/get/{id}", r -> {
            String uid = auth(r);
            return Resp.ok(s.accountView(account(uid, r.path("id")), uid, Api.baseUrl(r)));
        });
        server.route("POST", "/restapi/account/create", this::createAccount);
        server.route("PUT", "/restapi/account/edit", this::editAccount);
        server.route("POST", "/restapi/account/delete", this::deleteAccount);
        server.route("GET", "/restapi/account/rename_file", this::renameFile);
        server.route("GET", "/restapi/account/files", this::accountFiles);
        server.route("GET", "/restapi/account/download_file", this::downloadFile);
        server.route("POST", "/restapi/account/add_files", r -> addFiles(r, false));
        server.route("POST", "/restapi/account/add_files_and_link", r -> addFiles(r, true));
        server.route("DELETE", "/restapi/account/delete_file", r -> deleteFile(r, r.query("file_id"), r.query("account_id")));

        server.route("POST", "/restapi/bundle/share", this::share);
        server.route("GET", "/restapi/bundle/get_bundle_accounts", this::bundleAccounts);
        server.route("GET", "/restapi/bundle/get_task_accounts", this::taskAccounts);
        server.route("POST", "/restapi/bundle/link_task_with_account", this::linkTask);
        server.route("POST", "/restapi/bundle/unlink_task_with_account", this::unlinkTask);
        server.route("GET", "/restapi/bundle/agent_files", this::bundleFiles);
        server.route("GET", "/restapi/bundle/download", this::downloadFile);
        server.route("POST", "/restapi/bundle/delete/{id}", this::deleteBundle);
        server.route("POST", "/restapi/bundle/delete", this::deleteBundle);
        server.route("POST", "/restapi/bundle/delete_loan", this::deleteBundle);
        server.route("POST", "/restapi/bundle/fee_request", this::feeRequest);
        server.route("DELETE", "/restapi/bundle/delete_file", this::deleteBundleFile);
        server.route("POST", "/restapi/bundle/add_files", this::addBundleFiles);

        server.route("POST", "/restapi/feed/feeds", this::feeds);
        server.route("GET", "/restapi/application/get/{id}", this::application);

        server.route("GET", "/geocode/json", this::geocode);
        server.route("GET", "/maps/api/geocode/json", this::geocode);
        server.route("GET", "/check", this::licence);
    }

    // --- common ---

    private static StubServer.Fail fail(String message, int type) {
        return new StubServer.Fail(Resp.fail(message, type));
    }

    String auth(Req r) {
        String token = r.query("access_token");
        if (token == null || token.isEmpty()) {
            throw fail("Access token is missing", AUTH);
        }
        String uid = s.accessTokens.get(token);
        if (uid == null || !s.users.containsKey(uid)) {
            throw fail("Access token is invalid or expired", AUTH);
        }
        return uid;
    }

    private boolean isLenderOf(String lenderId, String borrowerId) {
        JsonObject lender = s.users.get(lenderId);
        if (!s.isLender(lender)) {
            return false;
        }
        for (JsonObject f : s.folders.values()) {
            if (strings(f, "memberIds").contains(borrowerId) && (strings(f, "loanOfficerIds").contains(lenderId)
                    || strings(lender, "positionIds").contains(str(f, "positionId")))) {
                return true;
            }
        }
        return false;
    }

    JsonObject account(String uid, String id) {
        JsonObject a = id == null ? null : s.accounts.get(id);
        if (a == null) {
            throw fail("Account " + id + " not found", NOT_FOUND);
        }
        if (!uid.equals(str(a, "ownerId")) && !isLenderOf(uid, str(a, "ownerId"))) {
            throw fail("No access to account " + id, DENIED);
        }
        return a;
    }

    private JsonObject ownAccount(String uid, String id) {
        JsonObject a = account(uid, id);
        if (!uid.equals(str(a, "ownerId"))) {
            throw fail("Only the owner may change account " + id, DENIED);
        }
        return a;
    }

    private JsonObject bundle(String uid, String id) {
        JsonObject f = id == null ? null : s.folders.get(id);
        if (f == null) {
            throw fail("Loan folder " + id + " not found", NOT_FOUND);
        }
        JsonObject u = s.users.get(uid);
        boolean ok = s.isLender(u) ? strings(u, "positionIds").contains(str(f, "positionId"))
                || strings(f, "loanOfficerIds").contains(uid) : strings(f, "memberIds").contains(uid);
        if (!ok) {
            throw fail("No access to loan folder " + id, DENIED);
        }
        return f;
    }

    private JsonObject taskOf(String uid, String taskId) {
        JsonObject t = taskId == null ? null : s.tasks.get(taskId);
        if (t == null) {
            throw fail("Task " + taskId + " not found", NOT_FOUND);
        }
        bundle(uid, str(t, "renneRoId"));
        return t;
    }

    private static JsonArray empty() {
        return new JsonArray();
    }

    // --- sign-in ---

    private JsonObject loginResult(String uid, String accessToken, String refreshToken) {
        JsonObject u = s.users.get(uid);
        JsonObject d = new JsonObject();
        d.addProperty("twostep", false);
        d.add("user", s.userView(uid));
        d.addProperty("token", accessToken);
        JsonObject ref = new JsonObject();
        ref.addProperty("TF01", refreshToken);
        d.add("ref_token", ref);
        d.addProperty("phone", str(u, "phone"));
        int unseen = 0;
        for (JsonObject f : s.folders.values()) {
            boolean mine = strings(f, "memberIds").contains(uid) || strings(f, "loanOfficerIds").contains(uid);
            if (mine && !strings(f, "viewedBy").contains(uid)) {
                unseen++;
            }
        }
        d.addProperty("newRenneRoCount", unseen);
        return d;
    }

    /** Multipart appid, email, password; a user with two-step sign-in gets a code by SMS first. */
    private Resp login(Req r) {
        String email = r.param("email");
        String password = r.param("password");
        if (email == null || email.trim().isEmpty() || password == null || password.isEmpty()) {
            return Resp.fail("E-mail and password are required", INPUT);
        }
        boolean byPhone = !email.contains("@");
        JsonObject u = byPhone ? s.userByPhone(email) : s.userByEmail(email);
        if (u == null || !password.equals(str(u, "password"))) {
            return Resp.fail(byPhone ? "Invalid phone number or password" : "Invalid e-mail or password", AUTH);
        }
        if (!"active".equals(str(u, "status"))) {
            return Resp.fail("This account is not active yet; accept the invitation first", AUTH);
        }
        String uid = str(u, "id");
        if (bool(u, "mfaEnabled")) {
            String token = s.newToken();
            JsonObject p = new JsonObject();
            p.addProperty("type", "LoginVerify");
            p.addProperty("userId", uid);
            p.addProperty("code", s.sendCode(str(u, "phone")));
            p.addProperty("tries", 0);
            s.pending.put(token, p);
            JsonObject d = new JsonObject();
            d.addProperty("twostep", true);
            d.addProperty("token", token);
            d.addProperty("phone", str(u, "phone"));
            return Resp.ok(d);
        }
        return Resp.ok(loginResult(uid, s.issueAccess(uid), s.issueRefresh(uid)));
    }

    /** Multipart token (from login) and code (sent by SMS); three wrong codes end the attempt. */
    private Resp loginVerify(Req r) {
        String token = r.param("token");
        String code = r.param("code");
        JsonObject p = token == null ? null : s.pending.get(token);
        if (p == null || !"LoginVerify".equals(str(p, "type"))) {
            return Resp.fail("The sign-in has expired; sign in again", AUTH);
        }
        if (code == null || !code.trim().equals(str(p, "code"))) {
            int tries = p.get("tries").getAsInt() + 1;
            p.addProperty("tries", tries);
            if (tries >= 3) {
                s.pending.remove(token);
            }
            return Resp.fail("The verification code is wrong", INPUT);
        }
        s.pending.remove(token);
        String uid = str(p, "userId");
        return Resp.ok(loginResult(uid, s.issueAccess(uid), s.issueRefresh(uid)));
    }

    /** A new access token for the refresh token (part ref_token) of the account (part email). */
    private Resp getToken(Req r) {
        String ref = r.param("ref_token");
        String email = r.param("email");
        String uid = ref == null ? null : s.refreshTokens.get(ref);
        if (uid == null) {
            return Resp.fail("The refresh token is invalid; sign in again", AUTH);
        }
        if (email != null && !email.isEmpty() && !email.equalsIgnoreCase(str(s.users.get(uid), "email"))) {
            return Resp.fail("The refresh token belongs to another account", AUTH);
        }
        String old = r.query("access_token");
        if (old != null) {
            s.accessTokens.remove(old);
        }
        return Resp.ok(loginResult(uid, s.issueAccess(uid), ref));
    }

    private Resp logout(Req r) {
        String uid = auth(r);
        String token = r.query("access_token");
        s.accessTokens.remove(token);
        s.refreshTokens.values().removeIf(uid::equals);
        JsonObject u = s.users.get(uid);
        String device = r.query("pushnotdeviceid");
        if (device != null && u.has("devices")) {
            u.getAsJsonObject("devices").remove(device);
        }
        return Resp.ok(new com.google.gson.JsonPrimitive(true));
    }

    private Resp updateDevice(Req r) {
        String uid = auth(r);
        JsonObject u = s.users.get(uid);
        if (!u.has("devices")) {
            u.add("devices", new JsonObject());
        }
        String id = r.param("identifierForVendor");
        if (id == null || id.isEmpty()) {
            id = "device-" + (r.param("viewModel") == null ? "unknown" : r.param("viewModel"));
        }
        JsonObject d = new JsonObject();
        for (String k : new String[]{"appid", "name", "systemVersion", "viewModel", "pushnotplatform"}) {
            d.addProperty(k, r.param(k));
        }
        u.getAsJsonObject("devices").add(id, d);
        return Resp.ok(null);
    }

    private Resp feedback(Req r) {
        String uid = auth(r);
        String message = r.query("message");
        if (message == null || message.trim().isEmpty()) {
            return Resp.fail("The message is empty", INPUT);
        }
        JsonObject f = new JsonObject();
        f.addProperty("userId", uid);
        for (String k : new String[]{"message", "subject", "name", "email"}) {
            f.addProperty(k, r.query(k));
        }
        f.addProperty("date", Store.now());
        s.feedback.add(f);
        return Resp.ok(null);
    }

    private Resp loanOfficers(Req r) {
        auth(r);
        JsonArray out = new JsonArray();
        for (JsonObject u : s.users.values()) {
            if (s.isLender(u)) {
                for (String pid : strings(u, "positionIds")) {
                    out.add(s.positionView(pid));
                }
            }
        }
        return Resp.ok(out);
    }

    private Resp withdrawInvitation(Req r) {
        String uid = auth(r);
        String id = r.query("user_id");
        JsonObject u = id == null ? null : s.users.get(id);
        if (u == null) {
            return Resp.fail("User " + id + " not found", NOT_FOUND);
        }
        if (!"invited".equals(str(u, "status"))) {
            return Resp.fail("This user has no open invitation", INPUT);
        }
        boolean removed = s.pending.values().removeIf(p -> "Invitation".equals(str(p, "type"))
                && id.equals(str(p, "userId")) && uid.equals(str(p, "invitedBy")));
        if (!removed) {
            return Resp.fail("This invitation was not sent by you", DENIED);
        }
        u.addProperty("status", "pending");
        return Resp.ok(null);
    }

    /** POST add_contact: adds a known user to the caller's contacts and tells that user. */
    private Resp addContact(Req r) {
        String uid = auth(r);
        String id = r.query("user_id");
        JsonObject u = id == null ? null : s.users.get(id);
        if (u == null || id.equals(uid)) {
            return Resp.fail("User " + id + " not found", NOT_FOUND);
        }
        JsonObject me = s.users.get(uid);
        if (strings(me, "contactIds").contains(id)) {
            return Resp.fail("This user is already a contact", INPUT);
        }
        Store.addTo(me, "contactIds", id);
        Store.addTo(u, "contactIds", uid);
        String message = r.query("message");
        s.notify(id, message == null || message.isEmpty() ? "You were added as a contact" : message,
                "contact", "lionecapital://contacts/" + uid, 3703, uid);
        return Resp.ok(null);
    }

    // --- document sources and connections ---

    private Resp sources(Req r) {
        auth(r);
        JsonArray out = new JsonArray();
        for (JsonElement e : s.docSources) {
            JsonObject v = e.getAsJsonObject().deepCopy();
            v.remove("interactions");
            out.add(v);
        }
        return Resp.ok(out);
    }

    private JsonObject connectionView(JsonObject c) {
        JsonObject v = c.deepCopy();
        v.remove("ownerId");
        v.remove("interactions");
        v.remove("answers");
        v.remove("password");
        for (String k : new String[]{"checkedDate", "attemptDate", "successDate"}) {
            if (c.has(k)) {
                v.addProperty(k, Store.ftDate(str(c, k)));
            }
        }
        return v;
    }

    private JsonObject source(String id) {
        for (JsonElement e : s.docSources) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Connects a document source: the account the app then creates for the connection receives
     * the fetched statement; a source that asks a question leaves the connection waiting for the
     * answer.
     */
    private Resp createConnection(Req r) {
        String uid = auth(r);
        String sourceId = r.param("source_id");
        JsonObject src = source(sourceId);
        if (src == null) {
            return Resp.fail("Unknown source " + sourceId, NOT_FOUND);
        }
        String username = r.param("username");
        String password = r.param("password");
        if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
            return Resp.fail("Username and password are required", INPUT);
        }
        String now = Store.now();
        JsonObject c = new JsonObject();
        String id = s.newId("ftc");
        c.addProperty("id", id);
        c.addProperty("ownerId", uid);
        c.addProperty("name", r.param("name") == null || r.param("name").isEmpty() ? str(src, "name") : r.param("name"));
        c.addProperty("enabled", true);
        c.addProperty("fetchAll", "1".equals(r.param("fetch_all")) || "true".equalsIgnoreCase(r.param("fetch_all")));
        c.addProperty("info", r.param("info"));
        c.addProperty("username", username);
        c.addProperty("sourceID", sourceId);
        c.addProperty("checkedDate", now);
        c.addProperty("attemptDate", now);
        c.addProperty("tries", 1);
        if (src.has("interactions")) {
            c.add("interactions", src.getAsJsonArray("interactions").deepCopy());
            c.addProperty("state", "question");
            c.addProperty("status", "3");
            c.addProperty("validation", "pending");
            c.addProperty("documentCount", 0);
        } else {
            c.addProperty("state", "connecting");
            c.addProperty("status", "1");
        }
        s.connections.put(id, c);
        return Resp.ok(connectionView(c));
    }

    private void fetchStatement(JsonObject c, JsonObject a, JsonObject src) {
        String fid = s.newId("f");
        JsonObject f = new JsonObject();
        f.addProperty("id", fid);
        f.addProperty("filename", str(src, "name").replaceAll("\\W+", "-").toLowerCase() + "-statement.pdf");
        f.addProperty("contentType", "application/pdf");
        f.addProperty("createdDate", Store.now());
        f.addProperty("accountId", str(a, "id"));
        f.addProperty("ownerId", str(a, "ownerId"));
        f.addProperty("uploaderId", str(a, "ownerId"));
        f.addProperty("approvalState", "initial");
        JsonObject t = s.tasks.get(str(a, "linkedTaskId"));
        if (t != null) {
            f.addProperty("taskId", str(t, "id"));
            f.addProperty("renneRoId", str(t, "renneRoId"));
        }
        s.files.put(fid, f);
        s.fileData.put(fid, Pdf.of("Statement from " + str(src, "name") + " for " + str(c, "username") + ", " + Store.now()));
        Store.addTo(a, "files", fid);
        c.addProperty("state", "completed");
        c.addProperty("status", "5");
        c.addProperty("validation", "done");
        c.addProperty("successDate", Store.now());
        c.addProperty("documentCount", strings(a, "files").size());
    }

    private JsonObject connection(String uid, String id) {
        JsonObject c = id == null ? null : s.connections.get(id);
        if (c == null || !uid.equals(str(c, "ownerId"))) {
            throw fail("Connection " + id + " not found", NOT_FOUND);
        }
        return c;
    }

    private Resp interactions(Req r) {
        String uid = auth(r);
        JsonObject c = connection(uid, r.query("connection_id"));
        return Resp.ok(c.has("interactions") ? c.getAsJsonArray("interactions").deepCopy() : empty());
    }

    private Resp respond(Req r) {
        String uid = auth(r);
        JsonObject c = connection(uid, r.query("connection_id"));
        String iid = r.query("interaction_id");
        JsonArray list = c.has("interactions") ? c.getAsJsonArray("interactions") : empty();
        for (int i = 0; i < list.size(); i++) {
            if (str(list.get(i).getAsJsonObject(), "id").equals(iid)) {
                // The answer (the app's draft) is kept with the connection.
                if (!c.has("answers")) {
                    c.add("answers", new JsonArray());
                }
                c.getAsJsonArray("answers").add(r.json());
                list.remove(i);
                if (list.size() == 0) {
                    c.remove("interactions");
                    fetchStatement(c, s.accounts.get(str(c, "accountId")), source(str(c, "sourceID")));
                }
                return Resp.ok(new com.google.gson.JsonPrimitive(true));
            }
        }
        return Resp.fail("Interaction " + iid + " not found", NOT_FOUND);
    }

    private Resp deleteConnection(Req r) {
        String uid = auth(r);
        JsonObject c = connection(uid, r.query("connection_id"));
        s.connections.remove(str(c, "id"));
        for (JsonObject a : s.accounts.values()) {
            if (str(c, "id").equals(str(a, "connectionId"))) {
                a.remove("connectionId");
                a.remove("connectionImg");
            }
        }
        return Resp.ok(new com.google.gson.JsonPrimitive("deleted"));
    }

    // --- accounts and files ---

    private Resp docsAccounts(Req r) {
        String uid = auth(r);
        List<String> only = new ArrayList<>();
        for (Map.Entry<String, String> q : r.query.entrySet()) {
            if (q.getKey().startsWith("account_id") || q.getKey().startsWith("ids") || q.getKey().startsWith("file_id")) {
                for (String v : q.getValue().split(",")) {
                    if (!v.isEmpty()) {
                        only.add(v);
                    }
                }
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject a : s.accounts.values()) {
            if (!uid.equals(str(a, "ownerId"))) {
                continue;
            }
            boolean wanted = only.isEmpty() || only.contains(str(a, "id"));
            for (String fid : strings(a, "files")) {
                wanted |= only.contains(fid);
            }
            if (wanted) {
                out.add(s.accountView(a, uid, Api.baseUrl(r)));
            }
        }
        return Resp.ok(out);
    }

    private Resp allAccounts(Req r) {
        String uid = auth(r);
        JsonArray out = new JsonArray();
        for (JsonObject a : s.accounts.values()) {
            if (uid.equals(str(a, "ownerId"))) {
                out.add(s.accountView(a, uid, Api.baseUrl(r)));
            }
        }
        return Resp.ok(out);
    }

    private Resp createAccount(Req r) {
        String uid = auth(r);
        String name = r.query("name");
        if (name == null || name.trim().isEmpty()) {
            return Resp.fail("The account needs a name", INPUT);
        }
        JsonObject a = new JsonObject();
        String id = s.newId("acc");
        a.addProperty("id", id);
        a.addProperty("name", name.trim());
        a.addProperty("notes", r.query("notes"));
        a.addProperty("ownerId", uid);
        boolean dflt = "1".equals(r.query("is_default_account")) || "true".equalsIgnoreCase(r.query("is_default_account"));
        if (dflt) {
            for (JsonObject other : s.accounts.values()) {
                if (uid.equals(str(other, "ownerId"))) {
                    other.addProperty("is_default_account", false);
                }
            }
        }
        a.addProperty("is_default_account", dflt);
        String conn = r.query("connectionid");
        JsonObject c = conn == null || conn.isEmpty() ? null : connection(uid, conn);
        if (c != null) {
            a.addProperty("connectionId", conn);
            a.addProperty("connectionImg", r.query("connectionimg"));
        }
        a.addProperty("createdDate", Store.now());
        a.add("files", new JsonArray());
        s.accounts.put(id, a);
        if (c != null) {
            // The connection's account: it fetches the statement at once unless a question waits.
            c.addProperty("accountId", id);
            if (!c.has("interactions")) {
                fetchStatement(c, a, source(str(c, "sourceID")));
            }
        }
        return Resp.ok(s.accountView(a, uid, Api.baseUrl(r)));
    }

    private Resp editAccount(Req r) {
        String uid = auth(r);
        JsonObject a = ownAccount(uid, r.query("account_id"));
        String name = r.query("name");
        if (name != null) {
            if (name.trim().isEmpty()) {
                return Resp.fail("The account needs a name", INPUT);
            }
            a.addProperty("name", name.trim());
        }
        if (r.query("notes") != null) {
            a.addProperty("notes", r.query("notes"));
        }
        if (r.query("is_default_account") != null) {
            boolean dflt = "1".equals(r.query("is_default_account")) || "true".equalsIgnoreCase(r.query("is_default_account"));
            if (dflt) {
                for (JsonObject other : s.accounts.values()) {
                    if (uid.equals(str(other, "ownerId"))) {
                        other.addProperty("is_default_account", false);
                    }
                }
            }
            a.addProperty("is_default_account", dflt);
        }
        return Resp.ok(empty());
    }

    private Resp deleteAccount(Req r) {
        String uid = auth(r);
        JsonObject a = ownAccount(uid, r.query("account_id"));
        for (String fid : strings(a, "files")) {
            s.files.remove(fid);
            s.fileData.remove(fid);
        }
        s.accounts.remove(str(a, "id"));
        return Resp.ok(empty());
    }

    private JsonObject file(String uid, String fileId) {
        JsonObject f = fileId == null ? null : s.files.get(fileId);
        if (f == null) {
            throw fail("File " + fileId + " not found", NOT_FOUND);
        }
        boolean ok = uid.equals(str(f, "ownerId")) || uid.equals(str(f, "uploaderId")) || isLenderOf(uid, str(f, "ownerId"));
        if (!ok && f.has("renneRoId")) {
            bundle(uid, str(f, "renneRoId"));
            ok = true;
        }
        if (!ok) {
            throw fail("No access to file " + fileId, DENIED);
        }
        return f;
    }

    private Resp renameFile(Req r) {
        String uid = auth(r);
        JsonObject f = file(uid, r.query("file_id"));
        String name = r.query("name");
        if (name == null || name.trim().isEmpty()) {
            return Resp.fail("The file needs a name", INPUT);
        }
        String old = str(f, "filename");
        String ext = old != null && old.contains(".") && !name.contains(".") ? old.substring(old.lastIndexOf('.')) : "";
        f.addProperty("filename", name.trim() + ext);
        f.addProperty("modifiedDate", Store.now());
        return Resp.ok(empty());
    }

    private Resp accountFiles(Req r) {
        String uid = auth(r);
        JsonObject a = account(uid, r.query("account_id"));
        JsonArray out = new JsonArray();
        for (String fid : strings(a, "files")) {
            if (s.files.containsKey(fid)) {
                out.add(s.fileView(s.files.get(fid), Api.baseUrl(r)));
            }
        }
        return Resp.ok(out);
    }

    private Resp downloadFile(Req r) {
        String uid = auth(r);
        JsonObject f = file(uid, r.query("id"));
        return Resp.bytes(s.fileData.get(str(f, "id")), str(f, "contentType"), str(f, "filename"));
    }

    private JsonObject storeUpload(Part p, String uid, String ownerId, JsonObject account) {
        String fid = s.newId("f");
        JsonObject f = new JsonObject();
        f.addProperty("id", fid);
        f.addProperty("filename", p.filename == null || p.filename.isEmpty() ? p.name : p.filename);
        f.addProperty("contentType", p.contentType);
        f.addProperty("createdDate", Store.now());
        f.addProperty("ownerId", ownerId);
        f.addProperty("uploaderId", uid);
        f.addProperty("approvalState", "initial");
        if (account != null) {
            f.addProperty("accountId", str(account, "id"));
            Store.addTo(account, "files", fid);
        }
        s.files.put(fid, f);
        s.fileData.put(fid, p.data);
        return f;
    }

    /** Multipart document[0..]: files into an account, and with link, onto a task. */
    private Resp addFiles(Req r, boolean link) {
        String uid = auth(r);
        String accountId = r.query("account_id");
        JsonObject a = accountId == null || accountId.isEmpty() ? defaultAccount(uid, r.query("owner_id")) : account(uid, accountId);
        List<Part> parts = r.files();
        if (parts.isEmpty()) {
            return Resp.fail("No file was sent", INPUT);
        }
        JsonObject task = null;
        String taskId = r.query("task_id");
        if (link && taskId != null && !taskId.isEmpty()) {
            task = taskOf(uid, taskId);
            if ("1".equals(r.query("override_files")) || "true".equalsIgnoreCase(r.query("override_files"))) {
                for (JsonObject f : s.files.values()) {
                    if (taskId.equals(str(f, "taskId")) && str(a, "id").equals(str(f, "accountId"))) {
                        f.remove("taskId");
                        f.remove("renneRoId");
                    }
                }
            }
        }
        String owner = r.query("owner_id") == null || r.query("owner_id").isEmpty() ? str(a, "ownerId") : r.query("owner_id");
        JsonArray out = new JsonArray();
        for (Part p : parts) {
            JsonObject f = storeUpload(p, uid, owner, a);
            if (task != null) {
                f.addProperty("taskId", str(task, "id"));
                f.addProperty("renneRoId", str(task, "renneRoId"));
            }
            out.add(s.fileView(f, Api.baseUrl(r)));
        }
        if (task != null) {
            JsonObject folder = s.folders.get(str(task, "renneRoId"));
            for (String lo : strings(folder, "loanOfficerIds")) {
                s.notify(lo, "New file for " + str(task, "title"), "renneRo",
                        Store.taskLink(str(folder, "id"), str(task, "id")), 3378, uid);
            }
        }
        return Resp.ok(link ? out.get(0) : out);
    }

    /** A lender's upload for a task names no account: the file goes to the owner's default account. */
    private JsonObject defaultAccount(String uid, String ownerId) {
        String owner = ownerId == null || ownerId.isEmpty() ? uid : ownerId;
        for (JsonObject a : s.accounts.values()) {
            if (owner.equals(str(a, "ownerId")) && bool(a, "is_default_account")) {
                return account(uid, str(a, "id"));
            }
        }
        throw fail("User " + owner + " has no default account", NOT_FOUND);
    }

    private Resp deleteFile(Req r, String fileId, String accountId) {
        String uid = auth(r);
        JsonObject f = file(uid, fileId);
        if (accountId != null && !accountId.equals(str(f, "accountId"))) {
            return Resp.fail("File " + fileId + " is not in account " + accountId, INPUT);
        }
        if (!uid.equals(str(f, "ownerId")) && !uid.equals(str(f, "uploaderId"))) {
            return Resp.fail("Only the owner may delete this file", DENIED);
        }
        s.files.remove(fileId);
        s.fileData.remove(fileId);
        for (JsonObject a : s.accounts.values()) {
            Store.removeFrom(a, "files", fileId);
        }
        return accountId == null ? Resp.ok(new com.google.gson.JsonPrimitive("deleted")) : Resp.ok(empty());
    }

    // --- bundles (loan folders seen from the documents side) ---

    private Resp share(Req r) {
        String uid = auth(r);
        JsonObject f = bundle(uid, r.query("bundle_id"));
        if (!s.isLender(s.users.get(uid))) {
            return Resp.fail("Only a loan officer may share a loan folder", DENIED);
        }
        int added = 0;
        for (Map.Entry<String, String> q : r.query.entrySet()) {
            if (q.getKey().equals("access_token") || q.getKey().equals("bundle_id")) {
                continue;
            }
            for (String id : q.getValue().split(",")) {
                JsonObject u = s.users.get(id.trim());
                if (u != null) {
                    Store.addTo(f, s.isLender(u) ? "loanOfficerIds" : "memberIds", id.trim());
                    for (JsonObject c : s.chats.values()) {
                        if (str(f, "id").equals(str(c, "renneRoId"))) {
                            Store.addTo(c, "memberIds", id.trim());
                        }
                    }
                    s.notify(id.trim(), "You were added to " + str(f, "name"), "renneRo",
                            Store.folderLink(str(f, "id")), 3703, uid);
                    added++;
                }
            }
        }
        if (added == 0) {
            return Resp.fail("No known user to share with", INPUT);
        }
        return Resp.ok(null);
    }

    private List<JsonObject> accountsLinkedTo(java.util.function.Predicate<JsonObject> fileFilter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : s.accounts.values()) {
            for (String fid : strings(a, "files")) {
                JsonObject f = s.files.get(fid);
                if (f != null && fileFilter.test(f) && !out.contains(a)) {
                    out.add(a);
                }
            }
        }
        return out;
    }

    private Resp bundleAccounts(Req r) {
        String uid = auth(r);
        JsonObject f = bundle(uid, r.query("bundle_id"));
        JsonArray out = new JsonArray();
        for (JsonObject a : accountsLinkedTo(file -> str(f, "id").equals(str(file, "renneRoId")))) {
            out.add(s.accountView(a, uid, Api.baseUrl(r)));
        }
        return Resp.ok(out);
    }

    private Resp taskAccounts(Req r) {
        String uid = auth(r);
        JsonObject t = taskOf(uid, r.query("task_id"));
        JsonArray out = new JsonArray();
        for (JsonObject a : accountsLinkedTo(file -> str(t, "id").equals(str(file, "taskId")))) {
            // Each account with only the files linked to the task, which the task's screen counts.
            JsonObject v = s.accountView(a, uid, Api.baseUrl(r));
            JsonArray linked = new JsonArray();
            for (JsonElement f : v.getAsJsonArray("files")) {
                if (str(t, "id").equals(str(f.getAsJsonObject(), "task_id"))) {
                    linked.add(f);
                }
            }
            v.add("files", linked);
            out.add(v);
        }
        return Resp.ok(out);
    }

    /** Links an account's files (those named in the query map, else all) to a task. */
    private Resp linkTask(Req r) {
        String uid = auth(r);
        JsonObject t = taskOf(uid, r.query("task_id"));
        JsonObject a = account(uid, r.query("account_id"));
        List<String> fileIds = new ArrayList<>();
        for (Map.Entry<String, String> q : r.query.entrySet()) {
            if (q.getKey().startsWith("file")) {
                for (String v : q.getValue().split(",")) {
                    if (!v.isEmpty()) {
                        fileIds.add(v);
                    }
                }
            }
        }
        if (fileIds.isEmpty()) {
            // The whole account goes to the task: the statements it gets later go there too.
            a.addProperty("linkedTaskId", str(t, "id"));
            fileIds.addAll(strings(a, "files"));
        }
        if ("1".equals(r.query("override_files"))) {
            for (JsonObject f : s.files.values()) {
                if (str(t, "id").equals(str(f, "taskId")) && str(a, "id").equals(str(f, "accountId"))) {
                    f.remove("taskId");
                    f.remove("renneRoId");
                }
            }
        }
        for (String fid : fileIds) {
            JsonObject f = s.files.get(fid);
            if (f == null || !str(a, "id").equals(str(f, "accountId"))) {
                return Resp.fail("File " + fid + " is not in account " + str(a, "id"), INPUT);
            }
            f.addProperty("taskId", str(t, "id"));
            f.addProperty("renneRoId", str(t, "renneRoId"));
        }
        return Resp.ok(s.taskView(t));
    }

    private Resp unlinkTask(Req r) {
        String uid = auth(r);
        JsonObject a = account(uid, r.query("account_id"));
        String taskId = r.query("task_id");
        JsonObject t = taskId == null ? null : taskOf(uid, taskId);
        for (String fid : strings(a, "files")) {
            JsonObject f = s.files.get(fid);
            if (f != null && (taskId == null || taskId.equals(str(f, "taskId")))) {
                f.remove("taskId");
                f.remove("renneRoId");
            }
        }
        return Resp.ok(t == null ? null : s.taskView(t));
    }

    private Resp bundleFiles(Req r) {
        String uid = auth(r);
        JsonObject f = bundle(uid, r.query("bundleid"));
        JsonArray out = new JsonArray();
        for (JsonObject file : s.files.values()) {
            if (str(f, "id").equals(str(file, "renneRoId"))) {
                out.add(s.fileView(file, Api.baseUrl(r)));
            }
        }
        return Resp.ok(out);
    }

    private Resp deleteBundle(Req r) {
        String uid = auth(r);
        String id = r.query("bundle_id") != null ? r.query("bundle_id") : r.path("id");
        JsonObject f = bundle(uid, id);
        if (!s.isLender(s.users.get(uid))) {
            return Resp.fail("Only a loan officer may delete a loan folder", DENIED);
        }
        s.folders.remove(str(f, "id"));
        s.milestones.values().removeIf(m -> id.equals(str(m, "renneRoId")));
        s.tasks.values().removeIf(t -> id.equals(str(t, "renneRoId")));
        s.chats.values().removeIf(c -> id.equals(str(c, "renneRoId")));
        // delete_all=1 drops the folder's files too; otherwise files kept in an account stay there
        boolean all = "1".equals(r.query("delete_all")) || "true".equals(r.query("delete_all"));
        for (JsonObject file : new ArrayList<>(s.files.values())) {
            if (id.equals(str(file, "renneRoId"))) {
                if (file.has("accountId") && !all) {
                    file.remove("taskId");
                    file.remove("renneRoId");
                } else {
                    s.files.remove(str(file, "id"));
                    s.fileData.remove(str(file, "id"));
                }
            }
        }
        return Resp.ok(null);
    }

    /** POST fee_request: a loan officer asks the folder's borrowers for a fee; kept on the folder. */
    private Resp feeRequest(Req r) {
        String uid = auth(r);
        JsonObject f = bundle(uid, r.query("bundle_id"));
        if (!s.isLender(s.users.get(uid))) {
            return Resp.fail("Only a loan officer may request a fee", DENIED);
        }
        double amount;
        try {
            amount = Double.parseDouble(r.query("amount"));
        } catch (RuntimeException e) {
            return Resp.fail("The amount must be a number", INPUT);
        }
        if (amount <= 0 || r.query("fee_type") == null || r.query("fee_type").isEmpty()) {
            return Resp.fail("A fee needs a type and an amount above zero", INPUT);
        }
        JsonObject fee = new JsonObject();
        fee.addProperty("id", r.query("uuid") != null ? r.query("uuid") : java.util.UUID.randomUUID().toString());
        fee.addProperty("feeType", r.query("fee_type"));
        fee.addProperty("amount", amount);
        fee.addProperty("requestedBy", uid);
        if (!f.has("feeRequests")) {
            f.add("feeRequests", new JsonArray());
        }
        f.getAsJsonArray("feeRequests").add(fee);
        for (String m : strings(f, "memberIds")) {
            s.notify(m, "A fee of " + amount + " was requested for " + str(f, "name"), "renneRo",
                    Store.folderLink(str(f, "id")), 3703, uid);
        }
        return Resp.ok(fee);
    }

    private Resp deleteBundleFile(Req r) {
        String uid = auth(r);
        JsonObject f = bundle(uid, r.query("bundle_id"));
        JsonObject file = s.files.get(r.query("file_id"));
        if (file == null || !str(f, "id").equals(str(file, "renneRoId"))) {
            return Resp.fail("File " + r.query("file_id") + " is not in this loan folder", NOT_FOUND);
        }
        if (file.has("accountId")) {
            file.remove("taskId");
            file.remove("renneRoId");
        } else {
            s.files.remove(str(file, "id"));
            s.fileData.remove(str(file, "id"));
        }
        return Resp.ok(null);
    }

    private Resp addBundleFiles(Req r) {
        String uid = auth(r);
        JsonObject f = bundle(uid, r.query("bundle"));
        List<Part> parts = r.files();
        if (parts.isEmpty()) {
            return Resp.fail("No file was sent", INPUT);
        }
        JsonArray out = new JsonArray();
        for (Part p : parts) {
            JsonObject file = storeUpload(p, uid, uid, null);
            file.addProperty("renneRoId", str(f, "id"));
            out.add(s.fileView(file, Api.baseUrl(r)));
        }
        return Resp.ok(out);
    }

    // --- feed, application, geocode, licence ---

    private Resp feeds(Req r) {
        String uid = auth(r);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject f : s.feeds.values()) {
            if (uid.equals(str(f, "userId"))) {
                mine.add(f);
            }
        }
        mine.sort((a, b) -> str(b, "TF07").compareTo(str(a, "TF07")));
        JsonArray all = new JsonArray();
        for (JsonObject f : mine) {
            JsonObject v = f.deepCopy();
            v.remove("userId");
            all.add(v);
        }
        return Resp.ok(Api.page(r, all));
    }

    private Resp application(Req r) {
        String id = r.path("id");
        if (!id.equals(str(s.app, "app_id")) && !id.equals(str(s.app, "scheme"))) {
            return Resp.fail("Unknown application " + id, NOT_FOUND);
        }
        return Resp.ok(s.app.deepCopy());
    }

    /** Reverse geocoding from the seed's places: the nearest within 25 km of latlng. */
    private Resp geocode(Req r) {
        // Only latlng is read, and any other parameter, the API key among them, is ignored.
        // Google's Geocoding API answers a request without a valid key with status REQUEST_DENIED,
        // but this stub answers every caller.
        String latlng = r.query("latlng");
        JsonObject out = new JsonObject();
        JsonArray results = new JsonArray();
        String[] p = latlng == null ? new String[0] : latlng.split(",");
        if (p.length != 2) {
            out.addProperty("status", "INVALID_REQUEST");
            out.add("results", results);
            return Resp.json(400, out);
        }
        double lat = Double.parseDouble(p[0].trim());
        double lng = Double.parseDouble(p[1].trim());
        JsonObject best = null;
        // Google's reverse geocoding can return several results for one point, ordered from the
        // most to the least specific, and it is not limited to a fixed radius. This stub gives at
        // most one result: the nearest seeded place, measured by great-circle distance, that lies
        // closer than 25 km. Any point farther from every seeded place gets ZERO_RESULTS.
        double bestKm = 25;
        for (JsonElement e : s.places) {
            JsonObject place = e.getAsJsonObject();
            double dLat = Math.toRadians(place.get("lat").getAsDouble() - lat);
            double dLng = Math.toRadians(place.get("lng").getAsDouble() - lng);
            double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat))
                    * Math.cos(Math.toRadians(place.get("lat").getAsDouble())) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
            double km = 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
            if (km < bestKm) {
                bestKm = km;
                best = place;
            }
        }
        if (best != null) {
            // Each Google result also carries formatted_address, geometry, place_id and types. The
            // result built here has only address_components, copied from the seeded place.
            JsonObject result = new JsonObject();
            result.add("address_components", best.getAsJsonArray("components").deepCopy());
            results.add(result);
        }
        out.add("results", results);
        out.addProperty("status", best == null ? "ZERO_RESULTS" : "OK");
        return Resp.json(200, out);
    }

    /** The licence server stand-in refuses every key (DEVELOPERS.md). */
    private Resp licence(Req r) {
        JsonObject err = new JsonObject();
        err.addProperty("code", 101);
        err.addProperty("type", "invalid_access_key");
        err.addProperty("info", "The access key was refused.");
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.add("error", err);
        return Resp.json(401, o);
    }
}
