/*
 * The stub API server's data (part of the stand-in for the product's REST server): accounts,
 * tokens, loan folders, milestones, tasks, surveys, chats, notifications, documents and the
 * reference lists, all in memory, first filled from seed.json. Api and Legacy answer the routes
 * from it; the JSON it writes has the keys that the app's models read.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Store {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** The date form DateDeserializer reads first (UTC). */
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** The form FtDateDeserializer reads (ISO with offset). */
    static final DateTimeFormatter FT_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");

    /** Keys of a stored user that never go out. */
    private static final String[] PRIVATE_USER_KEYS = {"password", "mfaEnabled", "positionIds", "contactIds", "devices"};

    private final SecureRandom random = new SecureRandom();
    private int nextId = 1000;

    final JsonObject app;
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, JsonObject> positions = new LinkedHashMap<>();
    final Map<String, JsonObject> folders = new LinkedHashMap<>();
    final Map<String, JsonObject> milestones = new LinkedHashMap<>();
    final Map<String, JsonObject> tasks = new LinkedHashMap<>();
    final Map<String, JsonObject> taskTemplates = new LinkedHashMap<>();
    final Map<String, JsonObject> surveyTemplates = new LinkedHashMap<>();
    final Map<String, JsonObject> surveys = new LinkedHashMap<>();
    final Map<String, JsonObject> chats = new LinkedHashMap<>();
    final Map<String, JsonObject> notifications = new LinkedHashMap<>();
    final Map<String, JsonObject> feeds = new LinkedHashMap<>();
    final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    final Map<String, JsonObject> files = new LinkedHashMap<>();
    final Map<String, byte[]> fileData = new LinkedHashMap<>();
    final Map<String, JsonObject> connections = new LinkedHashMap<>();
    final Map<String, JsonObject> losConnections = new LinkedHashMap<>();
    final Map<String, JsonObject> uploads = new LinkedHashMap<>();
    final Map<String, byte[]> uploadData = new LinkedHashMap<>();
    final Map<String, JsonObject> quickPricings = new LinkedHashMap<>();
    final List<JsonObject> feedback = new ArrayList<>();
    final JsonArray countries;
    final JsonArray documentTypes;
    final JsonArray catalogs;
    final JsonArray loanPrograms;
    final JsonArray lockPeriods;
    final JsonArray losSystems;
    final JsonArray docSources;
    final JsonArray places;

    /** access token -> user id, refresh token -> user id. */
    final Map<String, String> accessTokens = new LinkedHashMap<>();
    final Map<String, String> refreshTokens = new LinkedHashMap<>();
    /** One-time tokens of the sign-in, registration and reset steps: value -> its record. */
    final Map<String, JsonObject> pending = new LinkedHashMap<>();
    /** Every code or link "sent" by SMS or e-mail, latest last: {to, code} or {to, link}. */
    final List<JsonObject> outbox = new ArrayList<>();
    /** The links sent out: id -> the app link that /links/{id} redirects to. */
    final Map<String, String> links = new LinkedHashMap<>();
    /** Where the sent links point: the https server, as the http link the app upgrades ("http://127.0.0.1:port/"). */
    String linkUrl;

    private Store(JsonObject seed) {
        app = seed.getAsJsonObject("app");
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            users.put(str(u, "id"), u);
            if (isLender(u)) {
                links.put(str(u, "id"), "https://link01.example/join"); // the lender's self-registration link
            }
        }
        index(seed, "positions", positions, "id");
        index(seed, "loanFolders", folders, "id");
        index(seed, "milestones", milestones, "id");
        index(seed, "tasks", tasks, "id");
        index(seed, "taskTemplates", taskTemplates, "id");
        index(seed, "surveyTemplates", surveyTemplates, "templateId");
        index(seed, "surveys", surveys, "id");
        index(seed, "chats", chats, "id");
        index(seed, "notifications", notifications, "id");
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            JsonArray fileIds = new JsonArray();
            for (JsonElement fe : a.getAsJsonArray("files")) {
                JsonObject f = fe.getAsJsonObject();
                byte[] data = Pdf.of(str(f, "text"));
                f.remove("text");
                f.addProperty("accountId", str(a, "id"));
                f.addProperty("ownerId", str(a, "ownerId"));
                f.addProperty("uploaderId", str(a, "ownerId"));
                f.addProperty("approvalState", "initial");
                files.put(str(f, "id"), f);
                fileData.put(str(f, "id"), data);
                fileIds.add(str(f, "id"));
            }
            a.add("files", fileIds);
            accounts.put(str(a, "id"), a);
        }
        countries = seed.getAsJsonArray("countries");
        documentTypes = seed.getAsJsonArray("documentTypes");
        catalogs = seed.getAsJsonArray("catalogs");
        loanPrograms = seed.getAsJsonArray("loanPrograms");
        lockPeriods = seed.getAsJsonArray("lockPeriods");
        losSystems = seed.getAsJsonArray("losSystems");
        docSources = seed.getAsJsonArray("docSources");
        places = seed.getAsJsonArray("places");
    }

    private static void index(JsonObject seed, String key, Map<String, JsonObject> into, String idKey) {
        for (JsonElement e : seed.getAsJsonArray(key)) {
            JsonObject o = e.getAsJsonObject();
            into.put(str(o, idKey), o);
        }
    }

    /** A store filled from seed.json: on the class path, else stubs/stubserver/seed.json above the working directory. */
    public static Store seeded() {
        return new Store(JsonParser.parseString(readSeed()).getAsJsonObject());
    }

    private static String readSeed() {
        String override = System.getProperty("stubserver.seed");
        try {
            if (override != null) {
                return Files.readString(Paths.get(override));
            }
            try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
                if (in != null) {
                    return new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
            for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
                Path p = dir.resolve("stubs/stubserver/seed.json");
                if (Files.isRegularFile(p)) {
                    return Files.readString(p);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the stub server's seed", e);
        }
        throw new IllegalStateException("stubserver/seed.json not found (class path or stubs/stubserver/)");
    }

    // --- what tests and the start command may read ---

    /** "email / password" of the first seeded user with this role ("loanOfficer", "borrower"). */
    public String seedLogin(String role) {
        for (JsonObject u : users.values()) {
            if (role.equals(str(u, "role"))) {
                return str(u, "email") + " / " + str(u, "password");
            }
        }
        return null;
    }

    /** The last code sent to this phone number or e-mail address, or null. */
    public synchronized String lastCodeSentTo(String to) {
        return lastSentTo(to, "code");
    }

    /** The last link (invitation, password reset) sent to this phone number or e-mail address, or null. */
    public synchronized String lastLinkSentTo(String to) {
        return lastSentTo(to, "link");
    }

    private String lastSentTo(String to, String what) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            if (to.equalsIgnoreCase(str(outbox.get(i), "to")) && outbox.get(i).has(what)) {
                return str(outbox.get(i), what);
            }
        }
        return null;
    }

    // --- helpers ---

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return false;
        }
        String s = e.getAsString();
        return "true".equalsIgnoreCase(s) || "1".equals(s);
    }

    static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        JsonElement e = o.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                out.add(x.getAsString());
            }
        }
        return out;
    }

    static void addTo(JsonObject o, String key, String value) {
        if (!o.has(key) || !o.get(key).isJsonArray()) {
            o.add(key, new JsonArray());
        }
        JsonArray a = o.getAsJsonArray(key);
        if (!a.contains(new JsonPrimitive(value))) {
            a.add(value);
        }
    }

    static void removeFrom(JsonObject o, String key, String value) {
        if (o.has(key) && o.get(key).isJsonArray()) {
            o.getAsJsonArray(key).remove(new JsonPrimitive(value));
        }
    }

    synchronized String newId(String prefix) {
        return prefix + "-" + (++nextId);
    }

    String newToken() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    /** The app link to a loan folder, on the host the app's links use (the join and reset links'). */
    static String folderLink(String folderId) {
        return "https://link01.example/loan-folders/" + folderId;
    }

    /** The app link to a task of a loan folder. */
    static String taskLink(String folderId, String taskId) {
        return folderLink(folderId) + "/tasks/" + taskId;
    }

    static String now() {
        return LocalDateTime.now(ZoneOffset.UTC).format(DATE);
    }

    static String ftDate(String date) {
        if (date == null) {
            return null;
        }
        return LocalDateTime.parse(date, DATE).atOffset(ZoneOffset.UTC).format(FT_DATE);
    }

    /** Reads the date forms the app sends (ISO date or date-time, "yyyy-MM-dd HH:mm:ss"), as stored text. */
    static String parseDate(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        String t = text.trim();
        try {
            if (t.length() == 10) {
                return java.time.LocalDate.parse(t).atStartOfDay().format(DATE);
            }
            if (t.contains("T")) {
                return java.time.OffsetDateTime.parse(t.replaceAll("([+-]\\d\\d)(\\d\\d)$", "$1:$2"))
                        .withOffsetSameInstant(ZoneOffset.UTC).toLocalDateTime().format(DATE);
            }
            return LocalDateTime.parse(t, DATE).format(DATE);
        } catch (RuntimeException e) {
            try {
                return LocalDateTime.parse(t.endsWith("Z") ? t.substring(0, t.length() - 1) : t).format(DATE);
            } catch (RuntimeException e2) {
                return null;
            }
        }
    }

    /** "Sends" a one-time code: keeps it in the outbox and prints it, as an SMS or e-mail gateway would deliver it. */
    String sendCode(String to) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        JsonObject m = new JsonObject();
        m.addProperty("to", to);
        m.addProperty("code", code);
        m.addProperty("date", now());
        outbox.add(m);
        System.out.println("[stubserver] code for " + to + ": " + code);
        return code;
    }

    /** "Sends" a link to [target], an app link: keeps it in the outbox and prints it; opened over https, it redirects there. */
    String sendLink(String to, String target) {
        String id = newToken();
        links.put(id, target);
        JsonObject m = new JsonObject();
        m.addProperty("to", to);
        m.addProperty("link", linkUrl + "links/" + id);
        m.addProperty("date", now());
        outbox.add(m);
        System.out.println("[stubserver] link for " + to + ": " + str(m, "link"));
        return str(m, "link");
    }

    JsonObject userByEmail(String email) {
        if (email == null) {
            return null;
        }
        for (JsonObject u : users.values()) {
            if (email.trim().equalsIgnoreCase(str(u, "email"))) {
                return u;
            }
        }
        return null;
    }

    /** Phone numbers match on their digits, so "+1 (555) 555-0100" finds "+15555550100". */
    JsonObject userByPhone(String phone) {
        String digits = phone == null ? "" : phone.replaceAll("\\D", "");
        if (digits.isEmpty()) {
            return null;
        }
        for (JsonObject u : users.values()) {
            String own = str(u, "phone") == null ? "" : str(u, "phone").replaceAll("\\D", "");
            if (!own.isEmpty() && (own.equals(digits) || own.endsWith(digits) && digits.length() >= 10)) {
                return u;
            }
        }
        return null;
    }

    boolean isLender(JsonObject user) {
        String role = str(user, "role");
        return "loanOfficer".equals(role) || "3".equals(role) || "5".equals(role);
    }

    String issueAccess(String userId) {
        String token = newToken();
        accessTokens.put(token, userId);
        return token;
    }

    String issueRefresh(String userId) {
        String token = newToken();
        refreshTokens.put(token, userId);
        return token;
    }

    // --- views: the JSON the app's models read ---

    /** User2 (role picks LenderUser / LoanApplication / BorrowerUser in UserDeserializer). */
    JsonObject userView(String userId) {
        return userView(userId, true);
    }

    private JsonObject userView(String userId, boolean withRelations) {
        JsonObject u = users.get(userId);
        if (u == null) {
            return null;
        }
        JsonObject v = u.deepCopy();
        for (String k : PRIVATE_USER_KEYS) {
            v.remove(k);
        }
        v.addProperty("TF54", bool(u, "mfaEnabled"));
        if (links.containsKey(userId)) {
            v.addProperty("selfRegistrationLink", linkUrl + "links/" + userId);
        }
        if (withRelations && isLender(u)) {
            JsonArray ps = new JsonArray();
            for (String pid : strings(u, "positionIds")) {
                ps.add(positionView(pid));
            }
            v.add("position", ps);
            v.addProperty("newRenneRoCount", 0);
        } else if (withRelations) {
            JsonArray lenders = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (JsonObject f : folders.values()) {
                if (strings(f, "memberIds").contains(userId)) {
                    for (String lid : strings(f, "loanOfficerIds")) {
                        if (!seen.contains(lid) && users.containsKey(lid)) {
                            seen.add(lid);
                            lenders.add(userView(lid, false));
                        }
                    }
                }
            }
            v.add("lenders", lenders);
        }
        return v;
    }

    /** Item (lender position) as LenderPositionDeserializer reads it. */
    JsonObject positionView(String positionId) {
        JsonObject p = positions.get(positionId);
        JsonObject v = new JsonObject();
        v.addProperty("id", positionId);
        v.addProperty("name", str(p, "name"));
        JsonObject lo = users.get(str(p, "loanOfficerId"));
        if (lo != null) {
            JsonObject o = new JsonObject();
            o.addProperty("id", str(lo, "id"));
            o.addProperty("email", str(lo, "email"));
            o.addProperty("title", str(lo, "title"));
            o.addProperty("firstName", str(lo, "firstName"));
            o.addProperty("lastName", str(lo, "lastName"));
            o.addProperty("image", str(lo, "image"));
            v.add("primaryLoanOfficer", o);
        }
        return v;
    }

    /** Loan; fields, when given, keeps only those keys (the routes' fields= list). */
    JsonObject loanView(JsonObject f, String viewerId, List<String> fields) {
        String id = str(f, "id");
        JsonObject v = new JsonObject();
        for (Map.Entry<String, JsonElement> e : f.entrySet()) {
            switch (e.getKey()) {
                case "positionId": case "ownerId": case "creatorId": case "memberIds":
                case "loanOfficerIds": case "viewedBy": case "customPropertyImageId":
                    break;
                default:
                    v.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        if (!f.has("loanProduct")) {
            // the app reads every folder's loan product: one made without it (a lead's) has its sum
            JsonObject product = new JsonObject();
            product.add("amount", f.has("sum") ? f.get("sum").deepCopy() : new JsonPrimitive(0));
            for (String k : new String[] {"downPayment", "monthlyPayment", "rate"}) {
                product.addProperty(k, 0);
            }
            v.add("loanProduct", product);
        }
        v.add("owner", userView(str(f, "ownerId"), false));
        v.add("creator", userView(str(f, "creatorId"), false));
        JsonArray members = new JsonArray();
        for (String m : strings(f, "memberIds")) {
            if (users.containsKey(m)) {
                members.add(userView(m, false));
            }
        }
        v.add("members", members);
        JsonArray los = new JsonArray();
        for (String m : strings(f, "loanOfficerIds")) {
            if (users.containsKey(m)) {
                los.add(userView(m, false));
            }
        }
        v.add("loanOfficers", los);
        String imageId = str(f, "customPropertyImageId");
        if (imageId != null && uploads.containsKey(imageId)) {
            v.add("customPropertyImage", uploads.get(imageId).deepCopy());
        }
        // progress: share of the folder's public tasks that are done
        int total = 0;
        int done = 0;
        for (JsonObject t : tasks.values()) {
            if (id.equals(str(t, "renneRoId")) && !"draft".equals(str(t, "taskState"))) {
                total++;
                if (isDone(t)) {
                    done++;
                }
            }
        }
        v.addProperty("loanProgress", total == 0 ? 0.0 : (double) done / total);
        int newFiles = 0;
        for (JsonObject file : files.values()) {
            if (id.equals(str(file, "renneRoId")) && !viewerId.equals(str(file, "uploaderId"))
                    && "initial".equals(str(file, "approvalState"))) {
                newFiles++;
            }
        }
        v.addProperty("newFilesCount", newFiles);
        int unread = 0;
        for (JsonObject c : chats.values()) {
            if (id.equals(str(c, "renneRoId"))) {
                unread += unreadCount(c, viewerId);
            }
        }
        v.addProperty("unreadMessagesCount", unread);
        v.addProperty("viewedByUser", strings(f, "viewedBy").contains(viewerId));
        if (fields != null && !fields.isEmpty()) {
            JsonObject only = new JsonObject();
            only.addProperty("id", id);
            for (String k : fields) {
                if (v.has(k)) {
                    only.add(k, v.get(k));
                }
            }
            return only;
        }
        return v;
    }

    static boolean isDone(JsonObject task) {
        String a = str(task, "approvalState");
        return "manuallyApproved".equals(a) || "automaticallyClosed".equals(a);
    }

    /** Task (TaskDeserializer picks SmartFormTask / DocumentTask by type). */
    JsonObject taskView(JsonObject t) {
        JsonObject v = new JsonObject();
        v.addProperty("id", str(t, "id"));
        v.addProperty("type", str(t, "type"));
        v.addProperty("renneRoId", str(t, "renneRoId"));
        v.addProperty("title", str(t, "title"));
        v.addProperty("createdDate", str(t, "createdDate"));
        v.addProperty("milestoneId", str(t, "milestoneId"));
        if (t.has("dueDate")) {
            v.addProperty("dueDate", str(t, "dueDate"));
        }
        JsonObject responsible = userView(str(t, "responsibleUserId"), false);
        if (responsible != null) {
            v.add("responsibleUser", responsible);
        }
        v.addProperty("isOnboardingTask", bool(t, "isOnboardingTask"));
        v.addProperty("onboardingOrder", t.has("onboardingOrder") ? t.get("onboardingOrder").getAsInt() : 0);
        v.addProperty("taskState", "draft".equals(str(t, "taskState")) ? "DRAFT" : "PUBLIC");
        v.addProperty("approvalState", str(t, "approvalState") == null ? "unapproved" : str(t, "approvalState"));
        if (t.has("comment")) {
            v.addProperty("comment", str(t, "comment"));
        }
        if ("SmartForm".equals(str(t, "type"))) {
            JsonObject s = surveys.get(str(t, "surveyId"));
            if (s != null) {
                v.add("survey", surveyShort(s));
            }
        } else {
            int linked = 0;
            int waiting = 0;
            int approved = 0;
            int rejected = 0;
            List<String> accountsLinked = new ArrayList<>();
            for (JsonObject file : files.values()) {
                if (str(t, "id").equals(str(file, "taskId"))) {
                    linked++;
                    String state = str(file, "approvalState");
                    if ("approved".equals(state)) {
                        approved++;
                    } else if ("rejected".equals(state)) {
                        rejected++;
                    } else {
                        waiting++;
                    }
                    String acc = str(file, "accountId");
                    if (acc != null && !accountsLinked.contains(acc)) {
                        accountsLinked.add(acc);
                    }
                }
            }
            int needed = t.has("filesNeeded") ? t.get("filesNeeded").getAsInt() : 0;
            v.addProperty("filesNeeded", needed);
            v.addProperty("filesLinked", linked);
            v.addProperty("accountsLinked", accountsLinked.size());
            // ChecklistProgress: asked for, waiting for review, approved, disapproved, accounts
            JsonObject progress = new JsonObject();
            progress.addProperty("totalCount", needed);
            progress.addProperty("uploadedCount", waiting);
            progress.addProperty("approvedCount", approved);
            progress.addProperty("disapprovedCount", rejected);
            progress.addProperty("accountCount", accountsLinked.size());
            v.add("checklistProgress", progress);
        }
        return v;
    }

    /** Milestone with its tasks that the viewer may see (drafts only for lenders). */
    JsonObject milestoneView(JsonObject m, boolean lender) {
        JsonObject v = m.deepCopy();
        v.remove("renneRoId");
        JsonArray ts = new JsonArray();
        int total = 0;
        int done = 0;
        String last = null;
        for (JsonObject t : tasks.values()) {
            if (str(m, "id").equals(str(t, "milestoneId"))) {
                if (!"draft".equals(str(t, "taskState"))) {
                    total++;
                    if (isDone(t)) {
                        done++;
                        String d = str(t, "completedDate");
                        if (d != null && (last == null || d.compareTo(last) > 0)) {
                            last = d;
                        }
                    }
                }
                if (lender || !"draft".equals(str(t, "taskState"))) {
                    ts.add(taskView(t));
                }
            }
        }
        if (total > 0 && done == total && !"closed".equals(str(m, "status"))) {
            v.addProperty("status", "closed");
            v.addProperty("completionDate", last == null ? now() : last);
        }
        v.add("tasks", ts);
        return v;
    }

    JsonObject surveyShort(JsonObject s) {
        JsonObject tpl = surveyTemplates.get(str(s, "templateId"));
        JsonObject v = new JsonObject();
        v.addProperty("id", str(s, "id"));
        v.addProperty("templateId", str(s, "templateId"));
        v.addProperty("title", str(tpl, "title"));
        v.addProperty("org", str(tpl, "org"));
        v.addProperty("documentVersion", tpl == null ? 0 : tpl.get("documentVersion").getAsInt());
        if (tpl != null && tpl.has("documentDate")) {
            v.addProperty("documentDate", str(tpl, "documentDate"));
        }
        if (s.has("completedDate")) {
            v.addProperty("completedDate", str(s, "completedDate"));
        }
        v.addProperty("status", str(s, "status") == null ? "initial" : str(s, "status"));
        return v;
    }

    /** Survey: the template's pages with each group's answered rows under "values". */
    JsonObject surveyView(JsonObject s) {
        JsonObject v = surveyShort(s);
        JsonObject tpl = surveyTemplates.get(str(s, "templateId"));
        JsonArray pages = tpl.getAsJsonArray("pages").deepCopy();
        JsonObject answers = s.has("answers") ? s.getAsJsonObject("answers") : new JsonObject();
        java.util.regex.Pattern key = java.util.regex.Pattern.compile("^group\\[([^\\]]+)]\\[(\\d+)]\\[([^\\]]+)]$");
        for (JsonElement pe : pages) {
            for (JsonElement ge : pe.getAsJsonObject().getAsJsonArray("groups")) {
                JsonObject g = ge.getAsJsonObject();
                List<JsonObject> rows = new ArrayList<>();
                for (Map.Entry<String, JsonElement> a : answers.entrySet()) {
                    java.util.regex.Matcher m = key.matcher(a.getKey());
                    if (m.matches() && m.group(1).equals(str(g, "name"))) {
                        int row = Integer.parseInt(m.group(2));
                        while (rows.size() <= row) {
                            rows.add(new JsonObject());
                        }
                        rows.get(row).add(m.group(3), a.getValue());
                    }
                }
                JsonArray values = new JsonArray();
                rows.forEach(values::add);
                g.add("values", values);
            }
        }
        v.add("pages", pages);
        v.addProperty("currentPage", s.has("currentPage") ? s.get("currentPage").getAsInt() : 0);
        return v;
    }

    int unreadCount(JsonObject chat, String userId) {
        String lastRead = chat.has("lastRead") ? str(chat.getAsJsonObject("lastRead"), userId) : null;
        JsonArray msgs = chat.getAsJsonArray("messages");
        int unread = 0;
        for (int i = msgs.size() - 1; i >= 0; i--) {
            JsonObject m = msgs.get(i).getAsJsonObject();
            if (str(m, "id").equals(lastRead)) {
                break;
            }
            if (!userId.equals(str(m, "senderId"))) {
                unread++;
            }
        }
        return unread;
    }

    JsonObject messageView(JsonObject m) {
        JsonObject v = new JsonObject();
        v.addProperty("id", str(m, "id"));
        v.add("sender", userView(str(m, "senderId"), false));
        v.addProperty("text", str(m, "text"));
        v.addProperty("date", str(m, "date"));
        return v;
    }

    /** Conversation. */
    JsonObject chatView(JsonObject c, String viewerId) {
        JsonObject v = new JsonObject();
        // The app knows a loan folder's chat by the folder's id (it opens the folder with the
        // chat's id), so a folder's chat is shown under that id; the chat routes accept both.
        v.addProperty("id", str(c, "renneRoId") != null ? str(c, "renneRoId") : str(c, "id"));
        JsonArray members = new JsonArray();
        String borrower = null;
        String lender = null;
        for (String m : strings(c, "memberIds")) {
            JsonObject u = users.get(m);
            if (u == null) {
                continue;
            }
            members.add(userView(m, false));
            if (isLender(u) && lender == null) {
                lender = m;
            } else if (!isLender(u) && borrower == null) {
                borrower = m;
            }
        }
        v.add("members", members);
        JsonArray msgs = c.getAsJsonArray("messages");
        if (msgs.size() > 0) {
            v.add("lastMessage", messageView(msgs.get(msgs.size() - 1).getAsJsonObject()));
        }
        v.addProperty("primaryBorrowerId", borrower);
        v.addProperty("primaryLoanOfficerId", lender);
        JsonObject f = folders.get(str(c, "renneRoId"));
        v.addProperty("renneRoName", f == null ? str(c, "name") : str(f, "name"));
        v.addProperty("unreadMessagesCount", unreadCount(c, viewerId));
        return v;
    }

    String lastActivity(JsonObject chat) {
        JsonArray msgs = chat.getAsJsonArray("messages");
        return msgs.size() == 0 ? str(chat, "createdDate") : str(msgs.get(msgs.size() - 1).getAsJsonObject(), "date");
    }

    /** FileInfo, keys as the model's SerializedName say. */
    JsonObject fileView(JsonObject f, String baseUrl) {
        JsonObject v = new JsonObject();
        String id = str(f, "id");
        v.addProperty("id", id);
        v.addProperty("fileid", id);
        v.addProperty("filename", str(f, "filename"));
        JsonObject account = accounts.get(str(f, "accountId"));
        // TF05: certified, i.e. fetched from an online account rather than uploaded by hand.
        v.addProperty("TF05", account != null && str(account, "connectionId") != null);
        v.addProperty("owner_id", str(f, "ownerId"));
        JsonObject owner = users.get(str(f, "ownerId"));
        v.addProperty("owner", owner == null ? null : str(owner, "firstName") + " " + str(owner, "lastName"));
        v.addProperty("uploader_id", str(f, "uploaderId"));
        JsonObject up = users.get(str(f, "uploaderId"));
        v.addProperty("uploader_name", up == null ? null : str(up, "firstName") + " " + str(up, "lastName"));
        v.addProperty("link", baseUrl + "restapi/account/download_file?id=" + id);
        v.addProperty("TF02", str(f, "createdDate"));
        v.addProperty("TF11", f.has("modifiedDate") ? str(f, "modifiedDate") : str(f, "createdDate"));
        v.addProperty("is_new", "initial".equals(str(f, "approvalState")));
        v.addProperty("has_access", true);
        if (f.has("taskId")) {
            v.addProperty("task_id", str(f, "taskId"));
        }
        v.addProperty("approval_state", str(f, "approvalState"));
        String dt = str(f, "documentTypeId");
        if (dt != null) {
            for (JsonElement e : documentTypes) {
                if (dt.equals(str(e.getAsJsonObject(), "id"))) {
                    JsonObject r = new JsonObject();
                    r.addProperty("id", dt);
                    r.addProperty("name", str(e.getAsJsonObject(), "name"));
                    v.add("documentType", r);
                }
            }
        }
        v.addProperty("account_id", str(f, "accountId"));
        if (f.has("comment")) {
            v.addProperty("comment", str(f, "comment"));
        }
        if (f.has("approvalAuthor")) {
            v.addProperty("approval_status_author", str(f, "approvalAuthor"));
            v.addProperty("approval_status_date", str(f, "approvalDate"));
        }
        v.addProperty("syncStatus", "0");
        return v;
    }

    /** Folder (a documents account) as AccountDeserializer reads the flat form. */
    JsonObject accountView(JsonObject a, String viewerId, String baseUrl) {
        JsonObject v = new JsonObject();
        v.addProperty("id", str(a, "id"));
        v.addProperty("name", str(a, "name"));
        v.addProperty("notes", str(a, "notes"));
        v.addProperty("owner_id", str(a, "ownerId"));
        JsonObject owner = users.get(str(a, "ownerId"));
        v.addProperty("first_name", owner == null ? "" : str(owner, "firstName"));
        v.addProperty("last_name", owner == null ? "" : str(owner, "lastName"));
        v.addProperty("FKTR01TF04", str(a, "createdDate"));
        JsonArray fl = new JsonArray();
        int linked = 0;
        for (String fid : strings(a, "files")) {
            JsonObject f = files.get(fid);
            if (f != null) {
                fl.add(fileView(f, baseUrl));
                if (f.has("taskId")) {
                    linked++;
                }
            }
        }
        v.addProperty("count_files", fl.size());
        v.addProperty("files_linked", linked);
        v.addProperty("is_default_account", bool(a, "is_default_account"));
        v.addProperty("owner", viewerId.equals(str(a, "ownerId")));
        if (a.has("connectionId")) {
            v.addProperty("connectionid", str(a, "connectionId"));
            v.addProperty("connectionimg", str(a, "connectionImg"));
            JsonObject c = connections.get(str(a, "connectionId"));
            v.addProperty("status", c == null ? null : str(c, "status"));
        }
        v.addProperty("permission", viewerId.equals(str(a, "ownerId")) ? "owner" : "edit");
        v.add("files", fl);
        return v;
    }

    /** Adds a notification (and the matching activity feed entry) for a user. */
    void notify(String userId, String title, String type, String link, int feedAction, String fromUserId) {
        if (userId == null || !users.containsKey(userId)) {
            return;
        }
        JsonObject n = new JsonObject();
        n.addProperty("id", newId("n"));
        n.addProperty("userId", userId);
        n.addProperty("title", title);
        n.addProperty("type", type);
        n.addProperty("universalLink", link);
        n.addProperty("createdDate", now());
        n.addProperty("status", "new");
        notifications.put(str(n, "id"), n);
        JsonObject feed = new JsonObject();
        feed.addProperty("PK01", newId("fd"));
        feed.addProperty("userId", userId);
        JsonObject from = users.get(fromUserId);
        feed.addProperty("TF02", from == null ? "" : str(from, "firstName") + " " + str(from, "lastName"));
        feed.addProperty("TF03", str(users.get(userId), "email"));
        feed.addProperty("TF04", title);
        feed.addProperty("text", title);
        feed.addProperty("TF07", now());
        feed.addProperty("TF01", feedAction);
        feed.addProperty("TF05", 0);
        feeds.put(str(feed, "PK01"), feed);
    }
}
