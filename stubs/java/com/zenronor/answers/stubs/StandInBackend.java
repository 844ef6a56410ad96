/*
 * STAND-IN: the app's backend can't be had here, so this small replacement answers for all four of
 * its hosts in this process. It is an okhttp3 MockWebServer run as an HTTPS tunnel proxy: the JVM
 * settings https.proxyHost/https.proxyPort and javax.net.ssl.trustStore point the app's own
 * clients at it, with no change to the app's URLs. State lives in memory, seeded from
 * standin-seed.json; every answer is computed from the request and that state.
 */
package com.zenronor.answers.stubs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StandInBackend extends Dispatcher {
    private static final String[] HOSTS = {"backend.example", "planner-api.example", "recipes.example",
            "dinneranswers.example"};
    private static final String TRUST_PASSWORD = "stand-in";
    private static StandInBackend running;

    private final MockWebServer server = new MockWebServer();
    private JSONObject seed;
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, JSONObject> recipes = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final List<JSONObject> plan = new ArrayList<>();
    private final Map<String, Set<String>> favourites = new HashMap<>();
    private final Map<String, Map<String, Integer>> servings = new HashMap<>();
    private final Map<String, Map<String, Double>> ratings = new HashMap<>();
    private final Map<String, Map<String, JSONObject>> customItems = new HashMap<>();
    private final Map<String, Set<String>> removedIngredients = new HashMap<>();
    private int nextId;
    private int failure;

    /**
     * Starts the stand-in once per class loader, points this JVM's HTTPS proxy and trust at it, and
     * returns it with its seeded state.
     */
    public static synchronized StandInBackend start() throws Exception {
        if (running == null) {
            StandInBackend backend = new StandInBackend();
            backend.reset();
            backend.listen();
            running = backend;
        }
        return running;
    }

    private void listen() throws Exception {
        HeldCertificate root = new HeldCertificate.Builder().certificateAuthority(0)
                .commonName("stand-in root").build();
        HeldCertificate.Builder leaf = new HeldCertificate.Builder().commonName("stand-in backend").signedBy(root);
        for (String host : HOSTS) {
            leaf.addSubjectAlternativeName(host);
        }
        HandshakeCertificates certificates = new HandshakeCertificates.Builder()
                .heldCertificate(leaf.build(), root.certificate()).build();
        server.useHttps(certificates.sslSocketFactory(), true);
        server.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
        server.setDispatcher(this);
        server.start();

        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("stand-in root", root.certificate());
        File trustFile = File.createTempFile("stand-in-trust", ".p12");
        trustFile.deleteOnExit();
        try (OutputStream out = new FileOutputStream(trustFile)) {
            trust.store(out, TRUST_PASSWORD.toCharArray());
        }
        System.setProperty("https.proxyHost", server.getHostName());
        System.setProperty("https.proxyPort", String.valueOf(server.getPort()));
        System.setProperty("javax.net.ssl.trustStore", trustFile.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", TRUST_PASSWORD);
    }

    /**
     * Drops every change and goes back to the seed: no sessions, plans, favourites or ratings.
     */
    public synchronized void reset() throws Exception {
        try (InputStream in = StandInBackend.class.getResourceAsStream("/standin-seed.json");
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            seed = new JSONObject(scanner.next());
        }
        users.clear();
        JSONArray seededUsers = seed.getJSONArray("users");
        for (int i = 0; i < seededUsers.length(); i++) {
            users.put(seededUsers.getJSONObject(i).getString("userID"), seededUsers.getJSONObject(i));
        }
        recipes.clear();
        JSONArray seededRecipes = seed.getJSONArray("recipes");
        for (int i = 0; i < seededRecipes.length(); i++) {
            recipes.put(seededRecipes.getJSONObject(i).getString("recID"), seededRecipes.getJSONObject(i));
        }
        sessions.clear();
        plan.clear();
        favourites.clear();
        servings.clear();
        ratings.clear();
        customItems.clear();
        removedIngredients.clear();
        nextId = 1;
        failure = 0;
    }

    /** Answers every later request with this HTTP status and a plain-text body, as a failing server does; 0 ends it. */
    public synchronized void failWith(int status) {
        failure = status;
    }

    /** Requests received so far, the proxy's CONNECTs included. */
    public int requestCount() {
        return server.getRequestCount();
    }

    /** The user's plan entries, each with plannerID, date (yyyy-MM-dd), courseTag and recID. */
    public synchronized List<JSONObject> planOf(String userID) {
        List<JSONObject> entries = new ArrayList<>();
        for (JSONObject entry : plan) {
            if (entry.optString("userID").equals(userID)) {
                entries.add(entry);
            }
        }
        return entries;
    }

    /** Plans the recipe for the user's meal slot (courseTag) on the date. */
    public synchronized void plan(String userID, String date, String courseTag, String recID) throws Exception {
        plan.add(new JSONObject().put("plannerID", String.valueOf(nextId++)).put("userID", userID)
                .put("date", day(date)).put("courseTag", courseTag).put("recID", recID));
    }

    public synchronized Double ratingOf(String recID, String userID) {
        return ratings.containsKey(recID) ? ratings.get(recID).get(userID) : null;
    }

    @Override
    public MockResponse peek() {
        // MockWebServer asks peek() whether to switch to TLS after a CONNECT: always, as a proxy does.
        return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        if ("CONNECT".equals(request.getMethod())) {
            return new MockResponse();
        }
        if (failure != 0) {
            return new MockResponse().setResponseCode(failure).setBody("Server error");
        }
        try {
            String path = request.getPath();
            Map<String, String> form = form(request.getBody().readUtf8());
            if (path.equals("/api/login")) {
                return login(form);
            }
            if (path.equals("/api/forgot-password")) {
                return forgotPassword(form.get("email"));
            }
            String userID = sessions.get(cookie(request.getHeader("cookie"), "session"));
            if (userID == null) {
                return json(401, new JSONObject().put("Success", "0").put("message", "Please log in."));
            }
            if (path.startsWith("/api/recipe/") && "GET".equals(request.getMethod())) {
                return details(userID, path.substring("/api/recipe/".length()));
            }
            switch (path) {
                case "/api/account": return changePassword(userID, form.get("newPassword"));
                case "/api/planner": return planOfDay(userID, day(form.get("date")));
                case "/api/planner/update": return updatePlan(userID, form);
                case "/api/planner/share": return shareDay(userID, day(form.get("pDayStart")));
                case "/api/courses": return ok(seed.getJSONArray("courses"));
                case "/api/cuisines": return ok(seed.getJSONArray("cuisines"));
                case "/api/recipes/course": return recipesWhere("courseID", form.get("courseID"));
                case "/api/recipes/cuisine": return recipesWhere("cuID", form.get("cuisineID"));
                case "/api/recipe/servings": return updateServings(userID, form);
                case "/api/recipe/rating": return rate(userID, form);
                case "/api/favorites": return favouritesOf(userID);
                case "/api/favorites/update": return updateFavourite(userID, form);
                case "/api/shopping": return ok(new JSONObject().put("items", shoppingList(userID)));
                case "/api/shopping/add": return addShoppingItem(userID, form);
                case "/api/shopping/remove": return removeShoppingItem(userID, form.get("ingID"));
                case "/api/shopping/share": return shareShoppingList(userID);
                default: return new MockResponse().setResponseCode(404);
            }
        } catch (Exception e) {
            return new MockResponse().setResponseCode(400).setBody(String.valueOf(e));
        }
    }

    private MockResponse login(Map<String, String> form) throws JSONException {
        for (JSONObject user : users.values()) {
            if (user.getString("userName").equals(form.get("userName"))
                    && user.getString("password").equals(form.get("password"))) {
                String token = UUID.randomUUID().toString();
                sessions.put(token, user.getString("userID"));
                return ok(new JSONObject().put("Success", "1").put("userID", user.getString("userID")))
                        .addHeader("Set-Cookie", "session=" + token + "; Path=/");
            }
        }
        return ok(new JSONObject().put("Success", "0").put("message", "Invalid user name or password."));
    }

    private MockResponse forgotPassword(String nameOrEmail) throws JSONException {
        for (JSONObject user : users.values()) {
            if (user.getString("userName").equals(nameOrEmail) || user.getString("email").equalsIgnoreCase(nameOrEmail)) {
                return ok(new JSONObject().put("message", "Reset instructions were sent to " + user.getString("email") + "."));
            }
        }
        return ok(new JSONObject().put("message", "No account matches " + nameOrEmail + "."));
    }

    private MockResponse changePassword(String userID, String newPassword) throws JSONException {
        if (newPassword == null || newPassword.isEmpty()) {
            return ok(new JSONObject().put("Success", "0").put("message", "The new password is empty."));
        }
        users.get(userID).put("password", newPassword);
        return ok(new JSONObject().put("Success", "1").put("message", "Your password has been changed."));
    }

    private MockResponse planOfDay(String userID, String date) throws JSONException {
        JSONArray entries = new JSONArray();
        Set<String> dates = new TreeSet<>();
        for (JSONObject entry : planOf(userID)) {
            dates.add(entry.getString("date"));
            if (entry.getString("date").equals(date)) {
                JSONObject recipe = recipes.get(entry.getString("recID"));
                entries.put(new JSONObject().put("plannerID", entry.getString("plannerID"))
                        .put("recID", entry.getString("recID"))
                        .put("pDayStart", date + " 00:00:00")
                        .put("recTitle", recipe.getString("recTitle"))
                        .put("courseName", courseName(recipe))
                        .put("courseTag", entry.getString("courseTag")));
            }
        }
        return ok(new JSONObject().put("Success", 1).put("menu_planner", entries).put("All_Dates", new JSONArray(dates)));
    }

    private MockResponse updatePlan(String userID, Map<String, String> form) throws Exception {
        if (Boolean.parseBoolean(form.get("add"))) {
            if (!recipes.containsKey(form.get("recID"))) {
                return ok(new JSONObject().put("Success", "0").put("message", "No such recipe."));
            }
            plan(userID, form.get("pDayStart"), form.get("courseTag"), form.get("recID"));
            return ok(new JSONObject().put("Success", "1").put("message", "Recipe added to your plan."));
        }
        for (JSONObject entry : planOf(userID)) {
            if (entry.getString("plannerID").equals(form.get("plannerID"))) {
                plan.remove(entry);
                return ok(new JSONObject().put("Success", "1").put("message", "Recipe removed from your plan."));
            }
        }
        return ok(new JSONObject().put("Success", "0").put("message", "No such plan entry."));
    }

    private MockResponse shareDay(String userID, String date) throws JSONException {
        for (JSONObject entry : planOf(userID)) {
            if (entry.getString("date").equals(date)) {
                return ok(new JSONObject().put("status", "ok"));
            }
        }
        return ok(new JSONObject().put("status", "empty").put("message", "Nothing is planned for " + date + "."));
    }

    private MockResponse recipesWhere(String field, String id) throws JSONException {
        JSONArray items = new JSONArray();
        for (JSONObject recipe : recipes.values()) {
            if (recipe.getString(field).equals(id)) {
                items.put(new JSONObject().put("recID", recipe.getString("recID")).put("recTitle", recipe.getString("recTitle")));
            }
        }
        return ok(new JSONObject().put("items", items));
    }

    private MockResponse details(String userID, String recID) throws JSONException {
        JSONObject recipe = recipes.get(recID);
        if (recipe == null) {
            return new MockResponse().setResponseCode(404);
        }
        JSONArray ingredients = new JSONArray();
        JSONArray seeded = recipe.getJSONArray("ingredients");
        for (int i = 0; i < seeded.length(); i++) {
            JSONObject ingredient = seeded.getJSONObject(i);
            ingredients.put(new JSONObject().put("name", ingredient.getString("name"))
                    .put("amount", ingredient.getDouble("amount")).put("unit", ingredient.getString("unit")));
        }
        Integer userServings = servings.containsKey(userID) ? servings.get(userID).get(recID) : null;
        double sum = 0;
        Map<String, Double> given = ratings.containsKey(recID) ? ratings.get(recID) : Collections.<String, Double>emptyMap();
        for (double rating : given.values()) {
            sum += rating;
        }
        return ok(new JSONObject().put("recID", recID)
                .put("recTitle", recipe.getString("recTitle"))
                .put("recDesc", recipe.getString("recDesc"))
                .put("recDirections", recipe.getString("recDirections"))
                .put("servings", recipe.getInt("servings"))
                .put("user_servings", String.valueOf(userServings != null ? userServings : recipe.getInt("servings")))
                .put("rating", given.isEmpty() ? "0" : String.valueOf(sum / given.size()))
                .put("is_rated", setOf(favourites, userID).contains(recID))
                .put("ingredients", ingredients)
                .put("PrepTime", recipe.getString("PrepTime"))
                .put("CookTime", recipe.getString("CookTime")));
    }

    private MockResponse updateServings(String userID, Map<String, String> form) throws JSONException {
        int count = Integer.parseInt(form.get("servings"));
        if (!recipes.containsKey(form.get("recipeID")) || count < 1) {
            return ok(new JSONObject().put("Success", 0).put("message", "Servings not changed."));
        }
        servings.computeIfAbsent(userID, id -> new HashMap<>()).put(form.get("recipeID"), count);
        return ok(new JSONObject().put("Success", 1).put("message", "Servings set to " + count + "."));
    }

    private MockResponse rate(String userID, Map<String, String> form) throws JSONException {
        String recID = form.get("recipeID");
        if (!recipes.containsKey(recID)) {
            return ok(new JSONObject().put("Success", 0).put("message", "No such recipe."));
        }
        ratings.computeIfAbsent(recID, id -> new HashMap<>()).put(userID, Double.parseDouble(form.get("rating")));
        return ok(new JSONObject().put("Success", 1).put("message", "Thank you for rating."));
    }

    private MockResponse updateFavourite(String userID, Map<String, String> form) throws JSONException {
        String recID = form.get("recipeID");
        if (!recipes.containsKey(recID)) {
            return ok(new JSONObject().put("Success", 0).put("message", "No such recipe."));
        }
        if (Boolean.parseBoolean(form.get("favorite"))) {
            setOf(favourites, userID).add(recID);
            return ok(new JSONObject().put("Success", 1).put("message", "Added to your favourites."));
        }
        setOf(favourites, userID).remove(recID);
        return ok(new JSONObject().put("Success", 1).put("message", "Removed from your favourites."));
    }

    private MockResponse favouritesOf(String userID) throws JSONException {
        JSONArray items = new JSONArray();
        for (String recID : setOf(favourites, userID)) {
            JSONObject recipe = recipes.get(recID);
            items.put(new JSONObject().put("recID", recID).put("recTitle", recipe.getString("recTitle"))
                    .put("recDirections", recipe.getString("recDirections")).put("courseName", courseName(recipe)));
        }
        return ok(new JSONObject().put("Success", "1").put("all_items", items));
    }

    /**
     * The list of the user's planned recipes' ingredients, one item per name and unit with the
     * amounts added up, and the user's own items, grouped by grocery category.
     */
    private JSONObject shoppingList(String userID) throws JSONException {
        Map<String, JSONObject> items = new LinkedHashMap<>();
        Set<String> removed = setOf(removedIngredients, userID);
        for (JSONObject entry : planOf(userID)) {
            JSONArray ingredients = recipes.get(entry.getString("recID")).getJSONArray("ingredients");
            for (int i = 0; i < ingredients.length(); i++) {
                JSONObject ingredient = ingredients.getJSONObject(i);
                if (removed.contains(ingredient.getString("ingID"))) {
                    continue;
                }
                String key = ingredient.getString("name") + "|" + ingredient.getString("unit");
                JSONObject item = items.get(key);
                if (item == null) {
                    item = new JSONObject().put("name", ingredient.getString("name")).put("amount", 0.0)
                            .put("unit", ingredient.getString("unit")).put("grocID", ingredient.getString("grocID"))
                            .put("ingIDs", new JSONArray()).put("recipeIDS", new JSONArray())
                            .put("ingID", ingredient.getString("ingID"));
                    items.put(key, item);
                }
                item.put("amount", item.getDouble("amount") + ingredient.getDouble("amount"));
                addOnce(item.getJSONArray("ingIDs"), ingredient.getString("ingID"));
                addOnce(item.getJSONArray("recipeIDS"), entry.getString("recID"));
            }
        }
        if (customItems.containsKey(userID)) {
            items.putAll(customItems.get(userID));
        }
        JSONObject groceryCats = seed.getJSONObject("grocery_cats");
        JSONObject cats = new JSONObject();
        for (JSONObject item : items.values()) {
            String grocID = item.getString("grocID");
            if (!cats.has(grocID)) {
                cats.put(grocID, new JSONObject().put("grocName", groceryCats.getString(grocID))
                        .put("ingredients", new JSONObject()));
            }
            cats.getJSONObject(grocID).getJSONObject("ingredients").put(item.getString("ingID"),
                    new JSONObject(item.toString()).put("amount", String.valueOf(item.getDouble("amount"))));
        }
        return new JSONObject().put("cats", cats).put("grocery_cats", groceryCats);
    }

    private MockResponse addShoppingItem(String userID, Map<String, String> form) throws JSONException {
        String categoryID = form.get("categoryID");
        if (!seed.getJSONObject("grocery_cats").has(categoryID)) {
            return ok(new JSONObject().put("Success", "0").put("message", "Unknown grocery category."));
        }
        String ingID = "c" + nextId++;
        customItems.computeIfAbsent(userID, id -> new LinkedHashMap<>()).put(ingID, new JSONObject().put("name", form.get("ingredient")).put("amount", 0.0)
                .put("unit", "").put("grocID", categoryID).put("ingIDs", new JSONArray())
                .put("recipeIDS", new JSONArray()).put("ingID", ingID));
        return ok(new JSONObject().put("Success", "1").put("message", "Item added."));
    }

    private MockResponse removeShoppingItem(String userID, String ingID) throws JSONException {
        if (customItems.containsKey(userID) && customItems.get(userID).remove(ingID) != null) {
            return ok(new JSONObject().put("Success", "1").put("message", "Item removed."));
        }
        JSONObject cats = shoppingList(userID).getJSONObject("cats");
        for (Iterator<String> c = cats.keys(); c.hasNext(); ) {
            JSONObject ingredients = cats.getJSONObject(c.next()).getJSONObject("ingredients");
            for (Iterator<String> i = ingredients.keys(); i.hasNext(); ) {
                JSONArray ingIDs = ingredients.getJSONObject(i.next()).getJSONArray("ingIDs");
                if (contains(ingIDs, ingID)) {
                    for (int k = 0; k < ingIDs.length(); k++) {
                        setOf(removedIngredients, userID).add(ingIDs.getString(k));
                    }
                    return ok(new JSONObject().put("Success", "1").put("message", "Item removed."));
                }
            }
        }
        return ok(new JSONObject().put("Success", "0").put("message", "No such item."));
    }

    private MockResponse shareShoppingList(String userID) throws JSONException {
        return ok(new JSONObject().put("status", "ok").put("response", "list-" + userID + "-" + nextId++));
    }

    private String courseName(JSONObject recipe) throws JSONException {
        JSONArray courses = seed.getJSONArray("courses");
        for (int i = 0; i < courses.length(); i++) {
            if (courses.getJSONObject(i).getString("courseID").equals(recipe.getString("courseID"))) {
                return courses.getJSONObject(i).getString("courseName");
            }
        }
        return "";
    }

    private static Set<String> setOf(Map<String, Set<String>> sets, String userID) {
        return sets.computeIfAbsent(userID, id -> new LinkedHashSet<>());
    }

    private static boolean contains(JSONArray array, String value) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            if (array.getString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static void addOnce(JSONArray array, String value) throws JSONException {
        if (!contains(array, value)) {
            array.put(value);
        }
    }

    /** A date in the form the server takes, yyyy-MM-dd such as "2026-12-05"; any other form is refused. */
    private static String day(String date) throws Exception {
        SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        in.setLenient(false);
        if (!date.matches("\\d{4}-\\d{2}-\\d{2}")) {
            throw new IllegalArgumentException("not yyyy-MM-dd: " + date);
        }
        return in.format(in.parse(date));
    }

    private static String cookie(String header, String name) {
        if (header != null) {
            for (String pair : header.split(";")) {
                String[] parts = pair.trim().split("=", 2);
                if (parts.length == 2 && parts[0].equals(name)) {
                    return parts[1];
                }
            }
        }
        return null;
    }

    private static Map<String, String> form(String body) throws Exception {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2) {
                fields.put(URLDecoder.decode(parts[0], "UTF-8"), URLDecoder.decode(parts[1], "UTF-8"));
            }
        }
        return fields;
    }

    private static MockResponse ok(Object body) {
        return json(200, body);
    }

    private static MockResponse json(int code, Object body) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(body.toString());
    }
}
