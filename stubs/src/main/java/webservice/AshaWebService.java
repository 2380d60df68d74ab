// Stand-in for the app's SOAP 1.1 web service (namespace http://tempuri.org/): a small HTTP server
// on the JDK's com.sun.net.httpserver that answers every method the app calls from in-memory
// tables seeded from stubs/data/web-service-data.json. What the app changes is kept while it runs.
// Each answer is <MethodResponse><MethodResult>JSON</MethodResult></MethodResponse>.
package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilderFactory;

public class AshaWebService {

    public static final String NAMESPACE = "http://tempuri.org/";
    public static final String DATA_FILE = "stubs/data/web-service-data.json";

    /** Where an item waits: 0 back with the ASHA, 1 to 3 a supervisor, 4 the account assistant. */
    static final String[] LEVELS = {"ASHA", "ANM", "BAC", "MO/SMO", "Account Assistant"};
    static final String[] DECISION_KEYS = {"Approved By ANM", "Approved By BAC", "Approved By MO/SMO",
            "Approved By AccountAssistant"};
    static final String[] DATE_KEYS = {"DateOfANMApproval_rejection", "DateofBACApproval_rejection",
            "DateofMOSMOApproval_rejection", "DateofAAApproval_rejection"};
    static final String[] MONTHS = {"जनवरी", "फ़रवरी", "मार्च", "अप्रैल", "मई", "जून", "जुलाई", "अगस्त",
            "सितंबर", "अक्टूबर", "नवंबर", "दिसंबर"};
    static final String YES = "हाँ";
    static final int CLOSED = -1;
    static final int FLAG_DAYS = 7;
    static final DateTimeFormatter SHORT_DATE = DateTimeFormatter.ofPattern("M/d/yyyy");

    static class Service {
        long id;
        String ashaId, activityId, value, latitude = "0", longitude = "0", enteredValue = "", rejectedBy = "-";
        LocalDate date, updated;
        /** deleted: not accepted; changed: a supervisor changed the value since the ASHA last did. */
        boolean deleted, changed;
    }

    static class Item {
        long id;
        String ashaId, activityId, remarks = "", resubmitted = "0";
        int month, year, level;
        LocalDate initiated, levelSince;
        final String[] decisions = {"Pending", "Pending", "Pending", "Pending"};
        final String[] dates = {"", "", "", ""};
    }

    private final HttpServer server;
    private final JSONObject roles;
    private final List<JSONObject> users = new ArrayList<>();
    private final List<JSONObject> facilities = new ArrayList<>();
    private final Map<String, JSONObject> activities = new LinkedHashMap<>();
    private final Map<Long, Service> services = new LinkedHashMap<>();
    private final Map<Long, Item> items = new LinkedHashMap<>();
    private long nextServiceId = 1, nextItemId = 1;

    /** Starts the service on this loopback port (0 for a free one), seeded from DATA_FILE. */
    public static AshaWebService start(int port) throws IOException, JSONException {
        AshaWebService service = new AshaWebService(
                new JSONObject(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8)), port);
        service.server.start();
        return service;
    }

    AshaWebService(JSONObject data, int port) throws IOException, JSONException {
        roles = data.getJSONObject("roles");
        JSONArray list = data.getJSONArray("users");
        for (int i = 0; i < list.length(); i++) {
            JSONObject user = list.getJSONObject(i);
            user.put("UserType", roles.getString(user.getString("roleid")));
            users.add(user);
        }
        list = data.getJSONArray("facilities");
        for (int i = 0; i < list.length(); i++) facilities.add(list.getJSONObject(i));
        list = data.getJSONArray("programmes");
        for (int i = 0; i < list.length(); i++) {
            JSONObject programme = list.getJSONObject(i);
            JSONArray acts = programme.getJSONArray("activities");
            for (int k = 0; k < acts.length(); k++) {
                JSONObject activity = acts.getJSONObject(k);
                activity.put("ProgrammeId", programme.getString("ProgrammeId"));
                activity.put("ProgrammeName", programme.getString("ProgrammeName"));
                activities.put(activity.getString("ActivityId"), activity);
            }
        }
        list = data.getJSONArray("services");
        for (int i = 0; i < list.length(); i++) {
            JSONObject row = list.getJSONObject(i);
            Service s = new Service();
            s.id = Long.parseLong(row.getString("AshaServiceid"));
            s.ashaId = row.getString("ashaid");
            s.activityId = row.getString("Activityid");
            s.date = LocalDate.parse(row.getString("date"));
            s.updated = s.date;
            s.value = row.getString("Activityvalue");
            s.enteredValue = row.optString("enteredvalue", "");
            s.changed = !s.enteredValue.isEmpty();
            services.put(s.id, s);
            nextServiceId = Math.max(nextServiceId, s.id + 1);
        }
        list = data.getJSONArray("items");
        for (int i = 0; i < list.length(); i++) {
            JSONObject row = list.getJSONObject(i);
            Item item = new Item();
            item.id = Long.parseLong(row.getString("id"));
            item.ashaId = row.getString("ashaid");
            item.activityId = row.getString("ActivityId");
            item.month = Integer.parseInt(row.getString("month"));
            item.year = Integer.parseInt(row.getString("year"));
            item.level = Integer.parseInt(row.getString("level"));
            item.initiated = LocalDate.parse(row.getString("dateofintiated"), SHORT_DATE);
            item.levelSince = item.initiated;
            item.remarks = row.optString("remarks", "");
            item.resubmitted = row.optString("resubmitted", "0");
            for (int k = 0; k < DECISION_KEYS.length; k++) {
                item.decisions[k] = row.optString(DECISION_KEYS[k], "Pending");
                item.dates[k] = row.optString(DATE_KEYS[k], "");
            }
            String rejectedBy = row.optString("rejectedBy", null);
            if (rejectedBy != null) sendBack(item, rejectedBy);
            items.put(item.id, item);
            nextItemId = Math.max(nextItemId, item.id + 1);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            Element call = methodCall(exchange.getRequestBody().readAllBytes());
            String method = call.getLocalName();
            String action = exchange.getRequestHeaders().getFirst("SOAPAction");
            if (action == null || !action.replace("\"", "").equals(NAMESPACE + method)) {
                throw new IllegalArgumentException("SOAPAction does not match " + method);
            }
            Map<String, String> p = new LinkedHashMap<>();
            for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) p.put(n.getLocalName(), n.getTextContent());
            }
            JSONObject result;
            synchronized (this) {
                result = answer(method, p);
            }
            body = "<" + method + "Response xmlns=\"" + NAMESPACE + "\"><" + method + "Result>"
                    + escape(result.toString()) + "</" + method + "Result></" + method + "Response>";
        } catch (Exception e) {
            status = 500;
            body = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + escape(String.valueOf(e))
                    + "</faultstring></soap:Fault>";
        }
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\""
                + "http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>" + body + "</soap:Body></soap:Envelope>")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Element methodCall(byte[] request) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element envelope = factory.newDocumentBuilder().parse(new ByteArrayInputStream(request)).getDocumentElement();
        Element soapBody = firstElement(envelope);
        Element call = soapBody == null ? null : firstElement(soapBody);
        if (call == null || !NAMESPACE.equals(call.getNamespaceURI())) {
            throw new IllegalArgumentException("No method call in the namespace " + NAMESPACE);
        }
        return call;
    }

    private static Element firstElement(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) return (Element) n;
        }
        return null;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    JSONObject answer(String method, Map<String, String> p) throws JSONException {
        switch (method) {
            case "Ashasoft_Login": return login(p.get("username"), p.get("password"));
            case "Ashasoft_ResetPassword":
                return resetPassword(p.get("username"), p.get("currentpassowd"), p.get("newpassword"));
            case "Ashasoft_ForgotPassword": return forgotPassword(p.get("username"));
            case "Ashasoft_ProgrammeActivityList":
                return programmeActivityList(p.get("ashaid"), LocalDate.parse(p.get("dateofservice")));
            case "Ashasoft_AshaServiceUpload":
                return serviceUpload(p.get("ashaid"), p.get("activityid"), LocalDate.parse(p.get("dateofservice")),
                        p.get("activityvalue"), p.get("latitude"), p.get("longitude"));
            case "Ashasoft_AshaActivityListdetails":
                return activityListDetails(num(p, "month"), num(p, "year"), p.get("ashaid"), p.get("activityid"));
            case "Ashasoft_ServiceDel_Delete": return serviceDelete(Long.parseLong(p.get("Serviceid")), p.get("roleid"));
            case "Ashasoft_AshaSubmit_pendingmonths": return pendingMonths(p.get("userid"));
            case "Ashasoft_ServiceDel_ANMSel":
                return monthItems(p.get("ashaid"), num(p, "month"), num(p, "year"), p.get("role"));
            case "Ashasoft_AshaFinalSubmit":
                return finalSubmit(p.get("userid"), num(p, "monthofservice"), num(p, "yearofservice"));
            case "Ashasoft_AshaRejectedList": return rejectedList(p.get("userid"));
            case "Ashasoft_ServiceDel_RejectedAgreeDisagree": return agree(Long.parseLong(p.get("id")));
            case "Ashasoft_ASHA_Rejectedentries_reSubmitted":
                return correctEntry(Long.parseLong(p.get("serviceid")), p.get("ashaservicevalue"));
            case "Ashasoft_AshaFinal_ReSubmit": return finalResubmit(Long.parseLong(p.get("id")));
            case "Ashasoft_ASHA_Payment_PendingStatusMonthWise":
                return paymentStatus(p.get("ashaid"), num(p, "month"), num(p, "year"));
            case "Ashasoft_ASHA_UnderANM":
                return ashasUnder(p.get("District"), p.get("HealthBlock"), p.get("HealthFacility"), p.get("HealthSubcentre"));
            case "getFacilityPHC": return facilities(p.get("District"), p.get("HealthBlock"));
            case "getSubCentre": return subCentres(p.get("District"), p.get("HealthBlock"), p.get("HealthFacility"));
            case "Approval_forPayment_ServiceDel":
                return decide(Long.parseLong(p.get("id")), p.get("Approved"), p.get("remarks"), p.get("roleid"));
            case "Ashasoft_AshaServiceUploadedforRejectedCases":
                return changeValue(Long.parseLong(p.get("ashaServiceid")), p.get("activityvalue"), p.get("roleid"));
            default:
                throw new IllegalArgumentException("Unknown method " + method);
        }
    }

    private static int num(Map<String, String> p, String key) {
        return Integer.parseInt(p.get(key));
    }

    // ---- answers ----

    private static JSONObject reply(String response, String column1) throws JSONException {
        JSONObject json = new JSONObject().put("response", response);
        return column1 == null ? json : json.put("Column1", column1);
    }

    private static JSONObject success(JSONArray data) throws JSONException {
        return reply("Success", null).put("data", data);
    }

    private static JSONObject noRecord() throws JSONException {
        return reply("No Record", "कोई रिकॉर्ड नहीं मिला");
    }

    JSONObject login(String username, String password) throws JSONException {
        JSONObject user = user("username", username);
        if (user == null || !user.getString("password").equals(password)) {
            return reply("Invalid", "लॉगिन आईडी या पासवर्ड गलत है");
        }
        JSONObject profile = new JSONObject(user.toString());
        profile.remove("password");
        return success(new JSONArray().put(profile));
    }

    JSONObject resetPassword(String username, String current, String newPassword) throws JSONException {
        JSONObject user = user("username", username);
        if (user == null) return noRecord();
        if (!user.getString("password").equals(current)) return reply("Success", "Invalid Current Password");
        user.put("password", newPassword).put("PasswordChanged", "1");
        return reply("Success", "Successfully Updated");
    }

    /** Names the registered mobile number, masked to its last four digits; the SMS itself is not sent. */
    JSONObject forgotPassword(String username) throws JSONException {
        JSONObject user = user("username", username);
        if (user == null) return reply("No Record", "लॉगिन आईडी गलत है");
        String mobile = user.getString("MobileNo");
        int hidden = Math.max(0, mobile.length() - 4);
        String masked = mobile.substring(0, hidden).replaceAll(".", "X") + mobile.substring(hidden);
        return reply("Success", "पासवर्ड आपके पंजीकृत मोबाइल नंबर " + masked + " पर भेज दिया गया है");
    }

    JSONObject programmeActivityList(String ashaId, LocalDate date) throws JSONException {
        JSONArray data = new JSONArray();
        for (JSONObject activity : activities.values()) {
            String value = "";
            for (Service s : services.values()) {
                if (!s.deleted && s.ashaId.equals(ashaId) && s.activityId.equals(activity.getString("ActivityId"))
                        && s.date.equals(date)) {
                    value = s.value;
                }
            }
            data.put(copy(activity, "ProgrammeId", "ProgrammeName", "ActivityId", "ActivityName", "Entrytype")
                    .put("Activityvalue", value));
        }
        return success(data);
    }

    JSONObject serviceUpload(String ashaId, String activityId, LocalDate date, String value, String latitude,
                             String longitude) throws JSONException {
        if (!activities.containsKey(activityId) || value == null || value.isEmpty()) {
            return reply("Invalid", "गलत प्रविष्टि");
        }
        if (!itemsOf(ashaId, date.getMonthValue(), date.getYear()).isEmpty()) {
            return reply("Already Submitted", "इस माह का दावा जमा हो चुका है");
        }
        Service service = null;
        for (Service s : services.values()) {
            if (!s.deleted && s.ashaId.equals(ashaId) && s.activityId.equals(activityId) && s.date.equals(date)) {
                service = s;
            }
        }
        if (service == null) {
            service = new Service();
            service.id = nextServiceId++;
            service.ashaId = ashaId;
            service.activityId = activityId;
            service.date = date;
            services.put(service.id, service);
        }
        service.value = value;
        service.latitude = latitude;
        service.longitude = longitude;
        service.updated = LocalDate.now();
        return reply("Success", "सफलतापूर्वक जमा किया गया");
    }

    JSONObject activityListDetails(int month, int year, String ashaId, String activityId) throws JSONException {
        JSONArray data = new JSONArray();
        Item item = itemOf(ashaId, activityId, month, year);
        for (Service s : servicesOf(ashaId, activityId, month, year)) {
            data.put(new JSONObject()
                    .put("AshaServiceid", String.valueOf(s.id))
                    .put("Activityid", s.activityId)
                    .put("dateofservicedel", s.date.format(SHORT_DATE) + " 12:00:00 AM")
                    .put("monthofservicedel", String.valueOf(month))
                    .put("yearofservicedel", String.valueOf(year))
                    .put("Activityvalue", s.value)
                    .put("ashaid", s.ashaId)
                    .put("logitude", s.longitude)
                    .put("latitude", s.latitude)
                    .put("Markasdelete", s.deleted ? "1" : "0")
                    .put("DateOfUpdation", s.updated.format(SHORT_DATE))
                    .put("Entrytype", activities.get(activityId).getString("Entrytype"))
                    .put("rejected", item != null && item.level == 0 ? "1" : "0")
                    .put("rejectedValues", s.rejectedBy)
                    .put("enteredvalue", s.enteredValue));
        }
        return data.length() == 0 ? noRecord() : success(data);
    }

    JSONObject serviceDelete(long serviceId, String roleId) throws JSONException {
        Service service = services.get(serviceId);
        if (service == null) return noRecord();
        String userType = roles.getString(roleId);
        if (userType.equals("Asha")) {
            services.remove(serviceId);
        } else {
            service.deleted = true;
            service.rejectedBy = userType;
        }
        return reply("Success", "हटा दिया गया");
    }

    JSONObject pendingMonths(String ashaId) throws JSONException {
        TreeSet<Integer> months = new TreeSet<>();
        for (Service s : services.values()) {
            if (!s.deleted && s.ashaId.equals(ashaId)
                    && itemsOf(ashaId, s.date.getMonthValue(), s.date.getYear()).isEmpty()) {
                months.add(s.date.getYear() * 100 + s.date.getMonthValue());
            }
        }
        if (months.isEmpty()) return reply("No Record", "कोई लंबित माह नहीं है");
        JSONArray data = new JSONArray();
        for (int key : months) {
            data.put(new JSONObject().put("Column1", MONTHS[key % 100 - 1] + " " + key / 100)
                    .put("monthofservicedel", String.valueOf(key % 100))
                    .put("yearofservicedel", String.valueOf(key / 100)));
        }
        return success(data);
    }

    /** The ASHA's month summary ending with a total row, or a supervisor's items at its level. */
    JSONObject monthItems(String ashaId, int month, int year, String roleId) throws JSONException {
        int level = levelOf(roles.getString(roleId));
        JSONArray data = new JSONArray();
        if (level == 0) {
            long total = 0, count = 0;
            for (String activityId : activities.keySet()) {
                long done = count(ashaId, activityId, month, year, false);
                if (done == 0) continue;
                data.put(summaryRow(activityId, "0", done, "0"));
                count += done;
                total += done * rate(activityId);
            }
            if (data.length() == 0) return noRecord();
            JSONObject totalRow = new JSONObject();
            for (String key : new String[]{"id", "ActivityId", "ProgrammeId", "CenterBudgetIncentive",
                    "StateBudgetIncentive", "NHMBudgetIncentive", "resubmitted"}) {
                totalRow.put(key, "0");
            }
            for (String key : new String[]{"ProgrammeName", "FmrCode", "PFMSCode", "PerMonth_daily_quat", "Entrytype",
                    "FlagDays"}) {
                totalRow.put(key, "");
            }
            data.put(totalRow.put("ActivityName", "कुल").put("Activityvalue", String.valueOf(count))
                    .put("Amount", String.valueOf(total)));
        } else {
            for (Item item : itemsOf(ashaId, month, year)) {
                if (item.level != level) continue;
                String flag = ChronoUnit.DAYS.between(item.levelSince, LocalDate.now()) > FLAG_DAYS ? "Red" : "Green";
                data.put(summaryRow(item.activityId, String.valueOf(item.id),
                        count(ashaId, item.activityId, month, year, false), item.resubmitted).put("FlagDays", flag));
            }
            if (data.length() == 0) return noRecord();
        }
        return success(data);
    }

    private JSONObject summaryRow(String activityId, String id, long done, String resubmitted) throws JSONException {
        return copy(activities.get(activityId), "ActivityId", "ActivityName", "ProgrammeId", "ProgrammeName", "FmrCode",
                "PFMSCode", "CenterBudgetIncentive", "StateBudgetIncentive", "NHMBudgetIncentive",
                "PerMonth_daily_quat", "Entrytype")
                .put("id", id).put("Activityvalue", String.valueOf(done))
                .put("Amount", String.valueOf(done * rate(activityId)))
                .put("FlagDays", "Green").put("resubmitted", resubmitted);
    }

    JSONObject finalSubmit(String ashaId, int month, int year) throws JSONException {
        if (!itemsOf(ashaId, month, year).isEmpty()) {
            return reply("Already Submitted", "इस माह का दावा पहले ही जमा हो चुका है");
        }
        List<String> done = new ArrayList<>();
        for (String activityId : activities.keySet()) {
            if (count(ashaId, activityId, month, year, false) > 0) done.add(activityId);
        }
        if (done.isEmpty()) return noRecord();
        for (String activityId : done) {
            Item item = new Item();
            item.id = nextItemId++;
            item.ashaId = ashaId;
            item.activityId = activityId;
            item.month = month;
            item.year = year;
            item.level = 1;
            item.initiated = LocalDate.now();
            item.levelSince = item.initiated;
            items.put(item.id, item);
        }
        return reply("Success", "माह का दावा सफलतापूर्वक जमा किया गया");
    }

    JSONObject rejectedList(String ashaId) throws JSONException {
        JSONArray data = new JSONArray();
        for (Item item : items.values()) {
            if (item.level != 0 || !item.ashaId.equals(ashaId)) continue;
            long accepted = count(ashaId, item.activityId, item.month, item.year, false);
            data.put(copy(activities.get(item.activityId), "ProgrammeId", "ProgrammeName", "ActivityId", "ActivityName",
                    "Entrytype")
                    .put("id", String.valueOf(item.id))
                    .put("Month", String.valueOf(item.month))
                    .put("Year", String.valueOf(item.year))
                    .put("Activityvalue", String.valueOf(count(ashaId, item.activityId, item.month, item.year, true)))
                    .put("approved Value", String.valueOf(accepted))
                    .put("approved Amount", String.valueOf(accepted * rate(item.activityId))));
        }
        return data.length() == 0 ? reply("No Record", "कोई अस्वीकृत प्रविष्टि नहीं है") : success(data);
    }

    JSONObject agree(long id) throws JSONException {
        Item item = items.get(id);
        if (item == null || item.level != 0) return noRecord();
        item.level = CLOSED;
        return reply("Success", "अस्वीकृति स्वीकार की गई");
    }

    /** The ASHA's correction: a number is added to what was accepted, a yes/no answer replaces it. */
    JSONObject correctEntry(long serviceId, String value) throws JSONException {
        Service service = services.get(serviceId);
        if (service == null) return noRecord();
        Item item = itemOf(service.ashaId, service.activityId, service.date.getMonthValue(), service.date.getYear());
        if (item == null || item.level != 0) return reply("Invalid", "यह प्रविष्टि बदली नहीं जा सकती");
        if (value.matches("[0-9]+")) {
            long accepted = service.deleted ? 0 : Long.parseLong(service.value);
            value = String.valueOf(accepted + Long.parseLong(value));
        }
        service.value = value;
        service.deleted = false;
        service.changed = false;
        service.updated = LocalDate.now();
        return reply("Success", "सफलतापूर्वक जमा किया गया");
    }

    JSONObject finalResubmit(long id) throws JSONException {
        Item item = items.get(id);
        if (item == null || item.level != 0) return reply("Already Submitted", "यह दावा पहले ही जमा हो चुका है");
        item.level = 1;
        item.resubmitted = "1";
        item.remarks = "";
        item.levelSince = LocalDate.now();
        for (int k = 0; k < item.decisions.length; k++) {
            item.decisions[k] = "Pending";
            item.dates[k] = "";
        }
        return reply("Success", "दावा पुनः जमा किया गया");
    }

    JSONObject paymentStatus(String ashaId, int month, int year) throws JSONException {
        List<Item> monthItems = itemsOf(ashaId, month, year);
        if (monthItems.isEmpty()) {
            for (Service s : services.values()) {
                if (s.ashaId.equals(ashaId) && s.date.getMonthValue() == month && s.date.getYear() == year) {
                    return reply("Not Final Submittion", "इस माह का अंतिम दावा जमा नहीं हुआ है");
                }
            }
            return noRecord();
        }
        JSONArray data = new JSONArray();
        for (Item item : monthItems) {
            long done = count(ashaId, item.activityId, month, year, false);
            JSONObject row = copy(activities.get(item.activityId), "ActivityName", "ProgrammeName")
                    .put("Activityvalue", String.valueOf(done))
                    .put("Amount", String.valueOf(done * rate(item.activityId)))
                    .put("dateofintiated", item.initiated.format(SHORT_DATE))
                    .put("Pendingat", item.level > 0 ? LEVELS[item.level] : item.level == 0 ? LEVELS[0] : "-");
            for (int k = 0; k < DECISION_KEYS.length; k++) {
                row.put(DECISION_KEYS[k], item.decisions[k]).put(DATE_KEYS[k], item.dates[k]);
            }
            data.put(row);
        }
        return success(data);
    }

    JSONObject ashasUnder(String district, String block, String facility, String subcentre) throws JSONException {
        JSONArray data = new JSONArray();
        for (JSONObject user : users) {
            if (!user.getString("UserType").equals("Asha") || !user.getString("District").equals(district)
                    || !user.getString("HealthBlock").equals(block)
                    || !user.getString("HealthSubcentre").equals(subcentre)
                    || !(facility == null || facility.isEmpty() || user.getString("HealthFacility").equals(facility))) {
                continue;
            }
            JSONObject row = copy(user, "userid", "Name", "MobileNo", "UserType", "roleid", "District", "HealthBlock",
                    "HealthFacility", "Village").put("HealthSubFacility", user.getString("HealthSubcentre"));
            String[] flagKeys = {"ANMFlag", "BACFlag", "MOSMOFlag"};
            for (int level = 1; level <= flagKeys.length; level++) {
                boolean waiting = false;
                for (Item item : items.values()) {
                    waiting |= item.level == level && item.ashaId.equals(user.getString("userid"));
                }
                row.put(flagKeys[level - 1], waiting ? "Red" : "Green");
            }
            data.put(row);
        }
        return data.length() == 0 ? noRecord() : success(data);
    }

    JSONObject facilities(String district, String block) throws JSONException {
        JSONArray data = new JSONArray();
        for (JSONObject f : facilities) {
            if (f.getString("District").equals(district) && f.getString("HealthBlock").equals(block)) {
                data.put(copy(f, "HealthFacility"));
            }
        }
        return data.length() == 0 ? noRecord() : success(data);
    }

    JSONObject subCentres(String district, String block, String facility) throws JSONException {
        JSONArray data = new JSONArray();
        for (JSONObject f : facilities) {
            if (f.getString("District").equals(district) && f.getString("HealthBlock").equals(block)
                    && f.getString("HealthFacility").equals(facility)) {
                JSONArray names = f.getJSONArray("subcentres");
                for (int i = 0; i < names.length(); i++) {
                    data.put(new JSONObject().put("HealthSubFacility", names.getString(i)));
                }
            }
        }
        return data.length() == 0 ? noRecord() : success(data);
    }

    /** A supervisor's decision: "1" moves the item on to the next level, "0" sends it back to the ASHA. */
    JSONObject decide(long id, String approved, String remarks, String roleId) throws JSONException {
        Item item = items.get(id);
        int level = levelOf(roles.getString(roleId));
        if (item == null || level == 0 || item.level != level) return reply("Invalid", "यह प्रविष्टि इस स्तर पर लंबित नहीं है");
        boolean approve = "1".equals(approved);
        item.decisions[level - 1] = approve ? "Approve" : "Reject";
        item.dates[level - 1] = LocalDate.now().format(SHORT_DATE);
        item.levelSince = LocalDate.now();
        if (approve) {
            item.level = level + 1;
        } else {
            item.level = 0;
            item.remarks = remarks == null ? "" : remarks;
            sendBack(item, LEVELS[level]);
        }
        return reply("Success", approve ? "स्वीकृत" : "अस्वीकृत");
    }

    /** A corrected value: a supervisor's change keeps the ASHA's first value and who changed it. */
    JSONObject changeValue(long serviceId, String value, String roleId) throws JSONException {
        Service service = services.get(serviceId);
        if (service == null) return noRecord();
        String userType = roles.getString(roleId);
        if (!userType.equals("Asha")) {
            if (service.enteredValue.isEmpty()) service.enteredValue = service.value;
            service.rejectedBy = userType;
            service.changed = true;
        }
        service.value = value;
        service.updated = LocalDate.now();
        return reply("Success", "सफलतापूर्वक जमा किया गया");
    }

    /**
     * A rejected item's rows keep the ASHA's own value as entered and count as not accepted, but
     * for those whose value a supervisor changed, which stay accepted at the changed value.
     */
    private void sendBack(Item item, String by) {
        for (Service s : servicesOf(item.ashaId, item.activityId, item.month, item.year)) {
            if (!s.changed) {
                if (s.enteredValue.isEmpty()) s.enteredValue = s.value;
                s.deleted = true;
            }
            if (s.rejectedBy.equals("-")) s.rejectedBy = by;
        }
    }

    // ---- tables ----

    private JSONObject user(String key, String value) throws JSONException {
        for (JSONObject user : users) {
            if (user.getString(key).equals(value)) return user;
        }
        return null;
    }

    private static int levelOf(String userType) {
        for (int level = 1; level < LEVELS.length; level++) {
            if (LEVELS[level].equalsIgnoreCase(userType)) return level;
        }
        return 0;
    }

    private long rate(String activityId) throws JSONException {
        JSONObject a = activities.get(activityId);
        return Long.parseLong(a.getString("CenterBudgetIncentive")) + Long.parseLong(a.getString("StateBudgetIncentive"))
                + Long.parseLong(a.getString("NHMBudgetIncentive"));
    }

    private List<Service> servicesOf(String ashaId, String activityId, int month, int year) {
        List<Service> list = new ArrayList<>();
        for (Service s : services.values()) {
            if (s.ashaId.equals(ashaId) && s.activityId.equals(activityId) && s.date.getMonthValue() == month
                    && s.date.getYear() == year) {
                list.add(s);
            }
        }
        return list;
    }

    /** How many services count: a "yes" or a number above 0; entered counts the ASHA's first values. */
    private long count(String ashaId, String activityId, int month, int year, boolean entered) {
        long n = 0;
        for (Service s : servicesOf(ashaId, activityId, month, year)) {
            if (s.deleted && !entered) continue;
            String value = entered && !s.enteredValue.isEmpty() ? s.enteredValue : s.value;
            if (value.equals(YES) || value.matches("[0-9]+") && Long.parseLong(value) > 0) n++;
        }
        return n;
    }

    private List<Item> itemsOf(String ashaId, int month, int year) {
        List<Item> list = new ArrayList<>();
        for (Item item : items.values()) {
            if (item.ashaId.equals(ashaId) && item.month == month && item.year == year) list.add(item);
        }
        return list;
    }

    private Item itemOf(String ashaId, String activityId, int month, int year) {
        for (Item item : itemsOf(ashaId, month, year)) {
            if (item.activityId.equals(activityId)) return item;
        }
        return null;
    }

    private static JSONObject copy(JSONObject from, String... keys) throws JSONException {
        JSONObject to = new JSONObject();
        for (String key : keys) to.put(key, from.getString(key));
        return to;
    }
}
