// Stand-in for the app's backends, which can't be had here: the B2C API, the POI API (served to both of its
// clients), the whitelabeling API and the OIDC sign-in server. It answers on this machine, computing each answer
// from the data files in stubs/standin/ and what it is sent, and holds what it is sent while it runs.
// Start: mvn -B -q compile exec:java -Dexec.mainClass=standin.BackendStandIn  (port 8089, sign-in on https 8443)
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.time.Duration;
import java.time.Instant;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Holds every change in memory only: the parsed data files and the maps of tokens, codes and
 * sessions grow or change as requests come in, and nothing is written back, so a restart begins
 * again from the files. Station handlers lock on stations and account handlers lock on accounts. A
 * remote start takes the stations lock inside the accounts lock. An access token works only in the
 * process that issued it, and only until its entry in tokenExpiry passes.
 */
public final class BackendStandIn {
    public static final String REALM = "/auth/realms/pre-b2c";
    private static final char[] KEY_PASSWORD = "standin".toCharArray();
    private static final DateTimeFormatter HISTORY_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");

    private final Gson gson = new Gson();
    private final Path data;
    private final JsonArray stations;
    private final JsonObject partners;
    private final JsonArray accounts;
    private final Map<String, JsonObject> tokens = new ConcurrentHashMap<>();
    private final Map<String, Instant> tokenExpiry = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> codes = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    private final HttpServer http;
    private final HttpsServer https;
    private final String issuer;
    /** The account that the authorization endpoint signs in: the setting standin.user, else the first one. */
    public volatile String user = System.getProperty("standin.user");
    /** Lifetime of the access tokens it issues. */
    public volatile Duration tokenLifetime = Duration.ofMinutes(5);

    public static void main(String[] args) throws Exception {
        BackendStandIn standIn = start(Integer.getInteger("standin.port", 8089), Integer.getInteger("standin.httpsPort", 8443),
                Path.of(System.getProperty("standin.data", "stubs/standin")));
        System.out.println("Stand-in backends on http://127.0.0.1:" + standIn.http.getAddress().getPort()
                + "/ and sign-in on " + standIn.issuer);
    }

    public static BackendStandIn start(int port, int httpsPort, Path data) throws Exception {
        return new BackendStandIn(port, httpsPort, data);
    }

    private BackendStandIn(int port, int httpsPort, Path data) throws Exception {
        this.data = data;
        stations = read("stations.json").getAsJsonArray();
        partners = read("partners.json").getAsJsonObject();
        accounts = read("accounts.json").getAsJsonArray();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/poi/", answering(this::poi));
        http.createContext("/whitelabeling/", answering(this::whitelabeling));
        http.createContext("/b2c/", answering(this::b2c));
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", httpsPort), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext(data)));
        https.createContext(REALM + "/", answering(this::signIn));
        issuer = "https://127.0.0.1:" + https.getAddress().getPort() + REALM;
        http.start();
        https.start();
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
    }

    /** An SSL context that holds the stand-in's key and trusts its certificate (a client passes it to trust the sign-in server). */
    public static SSLContext sslContext(Path data) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(data.resolve("localhost.p12"))) {
            keys.load(in, KEY_PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, KEY_PASSWORD);
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(keys);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        return context;
    }

    private JsonElement read(String name) throws IOException {
        return JsonParser.parseString(Files.readString(data.resolve(name)));
    }

    // ---- POI: the stations it holds, with each EVSE's current status

    private void poi(HttpExchange x) throws IOException {
        String path = path(x, "/poi/");
        JsonObject body = "POST".equals(x.getRequestMethod()) ? body(x).getAsJsonObject() : null;
        JsonArray out = new JsonArray();
        synchronized (stations) {
            switch (path) {
                case "locations/reduced":
                    for (JsonElement s : stations) if (!s.getAsJsonObject().has("deleted")) out.add(reduced(s.getAsJsonObject()));
                    break;
                case "locations/reduced/delta": {
                    Instant lastCall;
                    try {
                        lastCall = Instant.parse(query(x).getOrDefault("lastCall", ""));
                    } catch (RuntimeException e) {
                        send(x, 400, error("lastCall is no ISO instant"));
                        return;
                    }
                    if (lastCall.isBefore(Instant.now().minus(Duration.ofDays(30)))) {
                        // too old for a delta: the client is to load everything again
                        x.getResponseHeaders().add("Location", "locations/reduced");
                        send(x, 200, out);
                        return;
                    }
                    for (JsonElement e : stations) {
                        JsonObject s = e.getAsJsonObject();
                        String delta = s.has("deleted") ? (after(s, "deleted", lastCall) ? "DELETE" : null)
                                : after(s, "created", lastCall) ? "CREATE" : after(s, "last_updated", lastCall) ? "UPDATE" : null;
                        if (delta != null) {
                            JsonObject r = reduced(s);
                            r.addProperty("delta", delta);
                            out.add(r);
                        }
                    }
                    break;
                }
                case "locations/reduced/bounding-box":
                    for (JsonElement e : stations) {
                        JsonObject s = e.getAsJsonObject(), c = s.getAsJsonObject("coordinates");
                        double lat = c.get("latitude").getAsDouble(), lng = c.get("longitude").getAsDouble();
                        if (!s.has("deleted") && lat >= body.get("latitude_south").getAsDouble() && lat <= body.get("latitude_north").getAsDouble()
                                && lng >= body.get("longitude_west").getAsDouble() && lng <= body.get("longitude_east").getAsDouble()) {
                            out.add(reduced(s));
                        }
                    }
                    break;
                case "locations/evse-ids":
                    for (JsonElement s : stations) {
                        for (JsonElement id : body.getAsJsonArray("evse_ids")) {
                            if (!s.getAsJsonObject().has("deleted") && evse(s.getAsJsonObject(), id.getAsString()) != null) {
                                out.add(full(s.getAsJsonObject()));
                                break;
                            }
                        }
                    }
                    break;
                case "locations/location-ids":
                    for (JsonElement s : stations) {
                        if (!s.getAsJsonObject().has("deleted") && body.getAsJsonArray("location_ids").contains(s.getAsJsonObject().get("id"))) {
                            out.add(full(s.getAsJsonObject()));
                        }
                    }
                    break;
                case "evses/status":
                    for (JsonElement id : body.getAsJsonArray("evse_ids")) {
                        JsonObject evse = evse(null, id.getAsString());
                        if (evse != null) {
                            JsonObject status = new JsonObject();
                            status.add("evse_id", id);
                            status.add("status", evse.get("status"));
                            out.add(status);
                        }
                    }
                    break;
                default:
                    send(x, 404, error("no such path"));
                    return;
            }
        }
        send(x, 200, out);
    }

    private static boolean after(JsonObject s, String field, Instant time) {
        return s.has(field) && Instant.parse(s.get(field).getAsString()).isAfter(time);
    }

    /** The EVSE with this id, in the given station or in any. */
    private JsonObject evse(JsonObject station, String evseId) {
        for (JsonElement s : station == null ? stations : single(station)) {
            for (JsonElement e : s.getAsJsonObject().getAsJsonArray("evses")) {
                if (e.getAsJsonObject().get("evse_id").getAsString().equals(evseId)) return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject station(String evseId) {
        for (JsonElement s : stations) if (evse(s.getAsJsonObject(), evseId) != null) return s.getAsJsonObject();
        return null;
    }

    private static JsonArray single(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private static JsonObject full(JsonObject s) {
        JsonObject r = s.deepCopy();
        r.remove("created");
        r.remove("deleted");
        return r;
    }

    private static JsonObject reduced(JsonObject s) {
        JsonObject r = full(s);
        for (String key : new String[] {"hotline", "directions", "address", "city", "postal_code", "country", "images"}) r.remove(key);
        for (JsonElement e : r.getAsJsonArray("evses")) {
            for (String key : new String[] {"floor_level", "directions", "images", "physical_reference", "status_schedule"}) e.getAsJsonObject().remove(key);
        }
        return r;
    }

    // ---- whitelabeling: the partner configuration it holds for an id

    private void whitelabeling(HttpExchange x) throws IOException {
        String path = path(x, "/whitelabeling/");
        JsonElement partner = path.startsWith("partner/") ? partners.get(path.substring("partner/".length())) : null;
        if (partner == null) {
            send(x, 404, error("unknown partner"));
        } else {
            send(x, 200, partner);
        }
    }

    // ---- B2C: the signed-in customer's account, charges and home-charging prices

    private void b2c(HttpExchange x) throws IOException {
        String path = path(x, "/b2c/"), method = x.getRequestMethod();
        if (method.equals("POST") && path.equals("evses/evse/remote-stop")) {
            // the app sends the stop without a token: the session id names the customer
            send(x, 200, stop(body(x).getAsJsonObject()));
            return;
        }
        if (method.equals("POST") && path.equals("account")) {
            createAccount(x, body(x).getAsJsonObject());
            return;
        }
        JsonObject account = caller(x);
        if (account == null) {
            send(x, 401, error("no valid token"));
            return;
        }
        synchronized (accounts) {
            if (method.equals("GET") && path.equals("customers/customer")) {
                JsonObject response = new JsonObject();
                response.addProperty("result", "OK");
                response.add("customerData", account.get("customerData"));
                send(x, 200, response);
            } else if (method.equals("GET") && path.equals("customers/customer/sessions")) {
                send(x, 200, charges(account, x.getRequestHeaders().getFirst("periodId"), x.getRequestHeaders().getFirst("periodsInPast")));
            } else if (method.equals("POST") && path.equals("evses/evse/remote-start")) {
                send(x, 200, start(account, body(x).getAsJsonObject()));
            } else if (method.equals("DELETE") && path.equals("account")) {
                JsonObject request = body(x).getAsJsonObject();
                if (!request.get("contractId").equals(account.getAsJsonObject("customerData").get("contractId"))) {
                    send(x, 400, error("contractId is not the caller's"));
                    return;
                }
                accounts.remove(account);
                tokens.values().removeIf(account::equals);
                send(x, 200, null);
            } else if (method.equals("GET") && path.equals("customers/customer/at-home/pricing")) {
                send(x, 200, account.get("homePricing"));
            } else if (method.equals("GET") && path.equals("customers/customer/at-home/sessions")) {
                JsonObject response = new JsonObject();
                response.add("sessions", account.get("homeSessions"));
                send(x, 200, response);
            } else if (path.startsWith("customers/customer/at-home/pricing/period")) {
                pricePeriod(x, account, method, path);
            } else {
                send(x, 404, error("no such path"));
            }
        }
    }

    private JsonObject caller(HttpExchange x) {
        String auth = x.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) return null;
        String token = auth.substring("Bearer ".length());
        Instant expiry = tokenExpiry.get(token);
        return expiry != null && expiry.isAfter(Instant.now()) ? tokens.get(token) : null;
    }

    private JsonArray charges(JsonObject account, String periodId, String periodsInPast) {
        YearMonth oldest = YearMonth.now().minusMonths(periodsInPast == null ? 0 : Integer.parseInt(periodsInPast));
        JsonArray out = new JsonArray();
        for (JsonElement e : account.getAsJsonArray("sessions")) {
            String start = e.getAsJsonObject().getAsJsonObject("event").get("startTime").getAsString();
            YearMonth month = YearMonth.from(ZonedDateTime.parse(start, HISTORY_TIME));
            if (!month.isBefore(oldest) && (periodId == null || periodId.equals(month.toString().replace("-", "")))) out.add(e);
        }
        return out;
    }

    /** Remote start: OICP status 000 on an available EVSE, which is then charging; 602 busy, 700 out of service, 603 unknown. */
    private JsonObject start(JsonObject account, JsonObject request) {
        String evseId = request.get("EVSEID").getAsString(), sessionId = request.get("SessionID").getAsString();
        synchronized (stations) {
            JsonObject evse = evse(null, evseId);
            String code = evse == null ? "603" : switch (evse.get("status").getAsString()) {
                case "AVAILABLE" -> "000";
                case "CHARGING", "BLOCKED", "RESERVED" -> "602";
                default -> "700";
            };
            if (code.equals("000")) {
                setStatus(evseId, "CHARGING");
                JsonObject session = new JsonObject();
                session.addProperty("evseId", evseId);
                session.addProperty("start", Instant.now().toString());
                session.add("account", account.getAsJsonObject("customerData").get("contractId"));
                sessions.put(sessionId, session);
            }
            return startStopResponse(code, sessionId);
        }
    }

    /** Remote stop: ends the session (its EVSE is available again) and adds the charge to the customer's history. */
    private JsonObject stop(JsonObject request) {
        String sessionId = request.get("SessionID").getAsString();
        JsonObject session = sessions.remove(sessionId);
        if (session == null) return startStopResponse("400", sessionId);
        String evseId = session.get("evseId").getAsString();
        synchronized (stations) {
            setStatus(evseId, "AVAILABLE");
        }
        synchronized (accounts) {
            for (JsonElement a : accounts) {
                if (a.getAsJsonObject().getAsJsonObject("customerData").get("contractId").equals(session.get("account"))) {
                    a.getAsJsonObject().getAsJsonArray("sessions").add(charge(a.getAsJsonObject(), evseId, Instant.parse(session.get("start").getAsString())));
                }
            }
        }
        return startStopResponse("000", sessionId);
    }

    private void setStatus(String evseId, String status) {
        evse(null, evseId).addProperty("status", status);
        station(evseId).addProperty("last_updated", Instant.now().toString());
    }

    private static JsonObject startStopResponse(String code, String sessionId) {
        JsonObject response = new JsonObject(), status = new JsonObject();
        status.addProperty("code", code);
        response.addProperty("Result", String.valueOf(code.equals("000")));
        response.add("StatusCode", status);
        response.addProperty("SessionID", sessionId);
        return response;
    }

    /** A charge from start till now at the EVSE's power, priced by the customer's tariff for the station's operator. */
    private JsonObject charge(JsonObject account, String evseId, Instant start) {
        JsonObject station, connector;
        synchronized (stations) {
            station = station(evseId);
            connector = evse(station, evseId).getAsJsonArray("connectors").get(0).getAsJsonObject();
        }
        long seconds = Math.max(1, Duration.between(start, Instant.now()).getSeconds());
        double kw = connector.get("power_kw").getAsDouble();
        long wh = Math.round(kw * 1000 * seconds / 3600);
        JsonObject prices = tariffPrices(account, station.getAsJsonObject("operator").get("id").getAsString(),
                connector.get("power_type").getAsString().startsWith("AC") ? "ac" : "dc", kw);
        int chargeEvent = cents(prices, "chargeEvent", 1), energy = cents(prices, "energyConsumption", wh / 1000.0),
                duration = cents(prices, "connectionDuration", seconds / 60.0);
        String period = YearMonth.now().toString().replace("-", "");
        JsonArray rates = new JsonArray();
        rates.add(rate("Usage.ChargeEvent", 0, 0, chargeEvent, period));
        rates.add(rate("Usage.EnergyConsumption", 0, (int) wh, energy, period));
        rates.add(rate("Usage.ConnectDuration", (int) seconds, 0, duration, period));
        JsonObject event = new JsonObject(), charge = new JsonObject(), cpId = new JsonObject(), country = new JsonObject();
        event.addProperty("startTime", HISTORY_TIME.format(start.atZone(ZoneId.systemDefault())));
        event.addProperty("duration", seconds);
        event.addProperty("volume", wh);
        cpId.addProperty("name", "cpId");
        cpId.addProperty("value", evseId);
        country.addProperty("name", "country");
        country.add("value", station.get("country"));
        JsonArray attributes = new JsonArray();
        attributes.add(cpId);
        attributes.add(country);
        event.add("attributes", attributes);
        charge.addProperty("totalPrice", chargeEvent + energy + duration);
        charge.add("event", event);
        charge.add("rateResults", rates);
        return charge;
    }

    private JsonObject tariffPrices(JsonObject account, String operatorId, String current, double kw) {
        JsonObject partner = partners.getAsJsonObject(account.get("partner").getAsString());
        JsonObject tariff = partner.getAsJsonObject("tariffs").getAsJsonObject(account.getAsJsonObject("customerData").get("offerId").getAsString());
        boolean home = false;
        for (JsonElement h : partner.getAsJsonArray("homeNetwork")) home |= h.getAsJsonObject().get("cpoId").getAsString().equals(operatorId);
        JsonObject ranges = home ? tariff.getAsJsonObject("chargeRangesHome") : tariff.getAsJsonObject("chargeRangesOutbound").getAsJsonObject(operatorId);
        if (ranges != null && ranges.has(current)) {
            for (JsonElement r : ranges.getAsJsonArray(current)) {
                JsonObject range = r.getAsJsonObject();
                if (kw >= range.get("fromKw").getAsDouble() && kw <= range.get("toKw").getAsDouble()) return range.getAsJsonObject("prices");
            }
        }
        return new JsonObject();
    }

    private static int cents(JsonObject prices, String kind, double units) {
        return prices.has(kind) ? (int) Math.round(prices.getAsJsonObject(kind).get("value").getAsDouble() * units * 100) : 0;
    }

    private static JsonObject rate(String code, int time, int volume, int price, String period) {
        JsonObject rate = new JsonObject();
        rate.addProperty("chargeCode", code);
        rate.addProperty("chargedTime", time);
        rate.addProperty("chargedVolume", volume);
        rate.addProperty("chargedPrice", price);
        rate.addProperty("period", period);
        return rate;
    }

    private void createAccount(HttpExchange x, JsonObject request) throws IOException {
        String email = request.get("eMail").getAsString(), password = request.get("password").getAsString();
        synchronized (accounts) {
            for (JsonElement a : accounts) {
                if (a.getAsJsonObject().get("email").getAsString().equalsIgnoreCase(email)) {
                    sendText(x, 409, "An account with this email address already exists.");
                    return;
                }
            }
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || password.length() < 7 || !password.equals(request.get("passwordRetype").getAsString())) {
                sendText(x, 400, "The email address or the password is not valid.");
                return;
            }
            int id = 0;
            for (JsonElement a : accounts) id = Math.max(id, a.getAsJsonObject().getAsJsonObject("customerData").get("id").getAsInt());
            JsonObject account = new JsonObject(), customer = new JsonObject(), holder = new JsonObject(), pricing = new JsonObject();
            holder.addProperty("eMail", email);
            holder.addProperty("eMailOptOut", false);
            customer.addProperty("id", id + 1);
            customer.addProperty("contractId", "C-" + (id + 1));
            customer.add("printedNumber", request.get("printedNumber"));
            customer.addProperty("offerId", "Basic");
            customer.add("cardholder", holder);
            customer.add("roles", new JsonArray());
            pricing.addProperty("available", false);
            account.addProperty("email", email);
            account.addProperty("password", password);
            account.add("partner", request.get("subEmpId"));
            account.add("customerData", customer);
            account.add("sessions", new JsonArray());
            account.add("homePricing", pricing);
            account.add("homeSessions", new JsonArray());
            accounts.add(account);
        }
        send(x, 201, null);
    }

    /** Adds (POST) or changes (PUT .../{id}) a home-charging price period; the last open period ends where the new one begins. */
    private void pricePeriod(HttpExchange x, JsonObject account, String method, String path) throws IOException {
        JsonObject request = body(x).getAsJsonObject();
        JsonObject pricing = account.getAsJsonObject("homePricing");
        if (!pricing.get("available").getAsBoolean() || request.get("refundPrice").getAsDouble() <= 0 || request.get("uploadFile").getAsString().isEmpty()) {
            send(x, 400, error("invalid price period"));
            return;
        }
        JsonArray periods = pricing.getAsJsonObject("data").getAsJsonArray("periods");
        JsonObject period = null;
        if (method.equals("PUT")) {
            String id = path.substring(path.lastIndexOf('/') + 1);
            for (JsonElement p : periods) if (p.getAsJsonObject().get("id").getAsString().equals(id)) period = p.getAsJsonObject();
            if (period == null) {
                send(x, 404, error("no such period"));
                return;
            }
        } else if (method.equals("POST") && path.equals("customers/customer/at-home/pricing/period")) {
            int id = 0;
            for (JsonElement p : periods) {
                id = Math.max(id, p.getAsJsonObject().get("id").getAsInt());
                if (p.getAsJsonObject().get("end").isJsonNull()) p.getAsJsonObject().add("end", request.get("begin"));
            }
            period = new JsonObject();
            period.addProperty("id", id + 1);
            period.add("end", null);
            periods.add(period);
        } else {
            send(x, 404, error("no such path"));
            return;
        }
        period.add("begin", request.get("begin"));
        period.add("refundPrice", request.get("refundPrice"));
        period.addProperty("approvalState", "PENDING");
        send(x, 200, null);
    }

    // ---- sign-in (OIDC): discovery, an authorization endpoint that signs in the configured user at once,
    // ---- the token endpoint (code and refresh grants) and the end of a session

    private void signIn(HttpExchange x) throws IOException {
        String path = path(x, REALM + "/");
        Map<String, String> query = query(x);
        switch (path) {
            case ".well-known/openid-configuration": {
                JsonObject d = new JsonObject();
                d.addProperty("issuer", issuer);
                d.addProperty("authorization_endpoint", issuer + "/protocol/openid-connect/auth");
                d.addProperty("token_endpoint", issuer + "/protocol/openid-connect/token");
                d.addProperty("end_session_endpoint", issuer + "/protocol/openid-connect/logout");
                // A jwks_uri is advertised, but signIn serves no certs path, so a request for it
                // gets 404. A standard OpenID Connect server publishes its signing keys there. The
                // tokens here are unsigned, so there would be nothing to check them against.
                d.addProperty("jwks_uri", issuer + "/protocol/openid-connect/certs");
                d.add("response_types_supported", gson.toJsonTree(new String[] {"code"}));
                d.add("subject_types_supported", gson.toJsonTree(new String[] {"public"}));
                // Only "none" is listed. OpenID Connect Discovery requires RS256 among these
                // values, so a client that enforces that rule would refuse this document.
                d.add("id_token_signing_alg_values_supported", gson.toJsonTree(new String[] {"none"}));
                send(x, 200, d);
                return;
            }
            // Shows no login or consent page and ignores response_type, scope and any PKCE
            // code_challenge. It hands out a code for the configured account at once, where a
            // standard authorization endpoint authenticates the user first.
            case "protocol/openid-connect/auth": {
                JsonObject account = account(user);
                if (account == null) {
                    redirect(x, query.get("redirect_uri") + "?error=access_denied&state=" + encode(query.get("state")));
                    return;
                }
                String code = UUID.randomUUID().toString();
                JsonObject grant = new JsonObject();
                grant.add("account", account.get("email"));
                grant.addProperty("client_id", query.get("client_id"));
                grant.addProperty("nonce", query.get("nonce"));
                codes.put(code, grant);
                redirect(x, query.get("redirect_uri") + "?code=" + code + "&state=" + encode(query.get("state")));
                return;
            }
            case "protocol/openid-connect/token": {
                Map<String, String> form = form(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                // The code grant compares neither redirect_uri, client_id nor a PKCE code_verifier
                // with what the code was issued for, which a standard server checks. Because the
                // code is removed here, it still works only once.
                JsonObject grant = "authorization_code".equals(form.get("grant_type")) ? codes.remove(String.valueOf(form.get("code")))
                        : "refresh_token".equals(form.get("grant_type")) ? refreshGrant(form.get("refresh_token")) : null;
                JsonObject account = grant == null ? null : account(grant.get("account").getAsString());
                if (account == null) {
                    send(x, 400, error("invalid_grant"));
                    return;
                }
                send(x, 200, tokenResponse(account, grant));
                return;
            }
            // Ends no session and revokes nothing: it only redirects, so access tokens issued
            // earlier keep working until their expiry. post_logout_redirect_uri is used as sent,
            // without the check against registered URIs that a standard end-session endpoint
            // makes.
            case "protocol/openid-connect/logout":
                redirect(x, query.get("post_logout_redirect_uri") + (query.containsKey("state") ? "?state=" + encode(query.get("state")) : ""));
                return;
            default:
                send(x, 404, error("no such path"));
        }
    }

    private JsonObject account(String email) {
        synchronized (accounts) {
            for (JsonElement a : accounts) {
                if (email == null || a.getAsJsonObject().get("email").getAsString().equalsIgnoreCase(email)) return a.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject refreshGrant(String refreshToken) {
        try {
            // Only decodes the claims. The signature, exp and issuer are not checked, and refresh
            // tokens are neither rotated nor revoked, whereas a standard server refuses an expired
            // or unknown refresh token.
            JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(refreshToken.split("\\.")[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            if (!"Refresh".equals(claims.get("typ").getAsString())) return null;
            JsonObject grant = new JsonObject();
            grant.add("account", claims.get("email"));
            grant.add("client_id", claims.get("azp"));
            return grant;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private JsonObject tokenResponse(JsonObject account, JsonObject grant) {
        Instant now = Instant.now(), expiry = now.plus(tokenLifetime);
        String access = jwt(account, grant, "Bearer", expiry), clientId = grant.get("client_id").getAsString();
        tokens.put(access, account);
        tokenExpiry.put(access, expiry);
        JsonObject response = new JsonObject();
        response.addProperty("access_token", access);
        response.addProperty("token_type", "Bearer");
        response.addProperty("expires_in", tokenLifetime.getSeconds());
        response.addProperty("refresh_token", jwt(account, grant, "Refresh", now.plus(Duration.ofDays(30))));
        if (grant.has("nonce")) response.addProperty("id_token", jwt(account, grant, "ID", expiry));
        response.addProperty("scope", "openid");
        return response;
    }

    /** A JWT with the user's email, not signed ("alg": "none"): the app and AppAuth read its claims and check no signature. */
    private String jwt(JsonObject account, JsonObject grant, String type, Instant expiry) {
        JsonObject claims = new JsonObject();
        claims.addProperty("iss", issuer);
        claims.addProperty("sub", account.getAsJsonObject("customerData").get("id").getAsString());
        claims.add("aud", grant.get("client_id"));
        claims.add("azp", grant.get("client_id"));
        claims.addProperty("typ", type);
        claims.addProperty("jti", UUID.randomUUID().toString());
        claims.addProperty("iat", Instant.now().getEpochSecond());
        claims.addProperty("exp", expiry.getEpochSecond());
        claims.add("email", account.get("email"));
        if (type.equals("ID") && grant.has("nonce") && !grant.get("nonce").isJsonNull()) claims.add("nonce", grant.get("nonce"));
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        return b64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + ".unsigned";
    }

    // ---- HTTP

    /** A request it can't read (a missing or malformed field) is answered 400. */
    private HttpHandler answering(HttpHandler handler) {
        return x -> {
            try {
                handler.handle(x);
            } catch (RuntimeException e) {
                send(x, 400, error(String.valueOf(e)));
            }
        };
    }

    private static String path(HttpExchange x, String prefix) {
        return x.getRequestURI().getPath().substring(prefix.length());
    }

    private static Map<String, String> query(HttpExchange x) {
        return form(x.getRequestURI().getRawQuery());
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> values = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                values.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static String encode(String value) {
        return value == null ? "" : URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    private static JsonElement body(HttpExchange x) throws IOException {
        return JsonParser.parseString(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }

    private static void redirect(HttpExchange x, String location) throws IOException {
        x.getResponseHeaders().add("Location", location);
        x.sendResponseHeaders(302, -1);
        x.close();
    }

    private void send(HttpExchange x, int status, JsonElement body) throws IOException {
        send(x, status, body == null ? new byte[0] : gson.toJson(body).getBytes(StandardCharsets.UTF_8), "application/json");
    }

    /** A refusal the app shows as it is: the message text itself. */
    private static void sendText(HttpExchange x, int status, String message) throws IOException {
        send(x, status, message.getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
    }

    private static void send(HttpExchange x, int status, byte[] bytes, String type) throws IOException {
        x.getResponseHeaders().add("Content-Type", type);
        x.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) x.getResponseBody().write(bytes);
        x.close();
    }
}
