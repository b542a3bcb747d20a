/*
 * Stand-in for the hospital's API server, which cannot be had: a small working replacement that
 * answers GET /KSGL/appInterfaceImpl/list/{JsonRequest} (funcodes 100110-100118) with the JSON of
 * ApiResponse {code, message, data}, every answer computed from the request and the data file
 * (users, departments, daily records). Records name their day by days before today (and years
 * before it), so the app's default date, yesterday, always has data.
 *
 * Run: java stub.server.HospitalApiServer [port] [data file], on the JDK's HttpServer with Gson.
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class HospitalApiServer implements HttpHandler {
    public static final String DATA_FILE = "stubs/server/hospital-data.json";
    private static final String PATH = "/KSGL/appInterfaceImpl/list/";
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    private final JsonObject data;
    private final HttpServer server;
    private final List<String> received = new CopyOnWriteArrayList<>();

    private HospitalApiServer(JsonObject data, int port) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PATH, this);
        server.start();
    }

    /** Starts the server on the port (0 for a free one) with the data of the file. */
    public static HospitalApiServer start(int port, String dataFile) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(new FileInputStream(dataFile), UTF_8)) {
            return new HospitalApiServer(new JsonParser().parse(reader).getAsJsonObject(), port);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The JSON texts of the requests received so far, oldest first. */
    public List<String> received() {
        return received;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        HospitalApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                args.length > 1 ? args[1] : DATA_FILE);
        System.out.println("hospital API stand-in on http://127.0.0.1:" + server.port());
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, Object> response;
        try {
            String json = percentDecode(exchange.getRequestURI().getRawPath().substring(PATH.length()));
            received.add(json);
            response = answer(new JsonParser().parse(json).getAsJsonObject());
        } catch (RuntimeException e) {
            response = failure("请求格式错误");
        }
        byte[] body = new Gson().toJson(response).getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Map<String, Object> answer(JsonObject request) {
        JsonObject args = request.has("args") ? request.getAsJsonObject("args") : new JsonObject();
        String funcode = text(request, "funcode");
        switch (funcode) {
            case "100110": {
                JsonObject user = user(text(args, "userCode"));
                if (user == null || !text(user, "password").equals(text(args, "password"))) {
                    return failure("用户名或密码错误");
                }
                Map<String, Object> record = new LinkedHashMap<>();
                record.put("name", text(user, "name"));
                record.put("itemCode", text(user, "userType"));
                return success(record);
            }
            case "100116": {
                JsonObject user = user(text(request, "userCode"));
                if (user == null) {
                    return failure("用户不存在");
                }
                List<Object> departments = new ArrayList<>();
                for (JsonObject department : departmentsOf(user)) {
                    departments.add(map("childDepartName", text(department, "name"),
                            "ichooseItem", text(department, "ichooseItem"), "childDepartCode", text(department, "code")));
                }
                return success(departments);
            }
            case "100111":
                return success(chartData(args));
            case "100112":
                return success(map("itemData", new Object[]{incomeGroup(args, "门诊收入", "outpatientIncome", "outpatientDrugShare"),
                        incomeGroup(args, "住院收入", "inpatientIncome", "inpatientDrugShare")}));
            case "100113": {
                JsonObject record = record(text(args, "childDepartCode"), day(args), 0);
                return success(map("itemData", new Object[]{surgeryGroup("门诊手术", record, "outpatientSurgery"),
                        surgeryGroup("住院手术", record, "inpatientSurgery")}));
            }
            case "100114": {
                List<Object> visits = new ArrayList<>();
                for (JsonObject department : all("departments")) {
                    JsonObject record = record(text(department, "code"), day(args), 0);
                    if (record != null && text(department, "ichooseItem").matches("[12]")) {
                        visits.add(map("childDepartCode", text(department, "code"), "departName", text(department, "name"),
                                "enterHospital", count(record, "admitted"), "leaveHospital", count(record, "discharged"),
                                "inHospital", count(record, "inHospital")));
                    }
                }
                return success(map("data", visits));
            }
            case "100115": {
                JsonObject user = user(text(request, "userCode"));
                if (user == null) {
                    return failure("用户不存在");
                }
                List<Object> insured = new ArrayList<>();
                for (JsonObject department : departmentsOf(user)) {
                    JsonObject record = record(text(department, "code"), day(args), 0);
                    if (record != null) {
                        List<Object> items = new ArrayList<>();
                        for (Map.Entry<String, JsonElement> kind : entries(record, "insurance")) {
                            items.add(map("insuranceName", kind.getKey(), "insuranceValue", kind.getValue().getAsString()));
                        }
                        insured.add(map("childDepartCode", text(department, "code"),
                                "childDepartName", text(department, "name"), "itemData", items));
                    }
                }
                return success(map("data", insured));
            }
            case "100117":
                return overview(args);
            case "100118": {
                JsonObject department = department(text(args, "childDepartCode"));
                JsonObject record = record(text(args, "childDepartCode"), day(args), 0);
                if (department == null) {
                    return failure("科室不存在");
                }
                return success(map("allBeds", text(department, "beds"),
                        "usedBeds", record == null ? "0" : count(record, "inHospital")));
            }
            default:
                return failure("未知的功能号 " + funcode);
        }
    }

    /** The item's value of each of the seven days before dateTime, and of the same days a year earlier. */
    private Map<String, Object> chartData(JsonObject args) {
        String department = text(args, "childDepartCode");
        LocalDate end = day(args);
        List<Object> current = new ArrayList<>();
        List<Object> lastYear = new ArrayList<>();
        for (int back = 7; back >= 1; back--) {
            LocalDate day = end.minusDays(back);
            addValue(current, args, record(department, day, 0), day);
            addValue(lastYear, args, record(department, day, 1), day.minusYears(1));
        }
        List<Object> items = new ArrayList<>();
        if (!current.isEmpty() || !lastYear.isEmpty()) {
            items.add(map("itemCode", text(args, "itemCode")));
        }
        return map("chartitemData", items, "currentYearData", new Object[]{map("itemData", current)},
                "lastYearData", new Object[]{map("itemData", lastYear)});
    }

    private void addValue(List<Object> values, JsonObject args, JsonObject record, LocalDate day) {
        if (record == null) {
            return;
        }
        String itemCode = text(args, "itemCode");
        int side = "1".equals(text(args, "departCodeFlag")) ? 1 : 0;
        String value;
        switch (itemCode) {
            case "1": value = pair(record, "outpatientIncome", side); break;
            case "2": value = pair(record, "inpatientIncome", side); break;
            case "3": value = count(record, "visits"); break;
            case "5": value = count(record, "inHospital"); break;
            case "6": {
                int beds = department(text(record, "dept")).get("beds").getAsInt();
                value = beds == 0 ? null : fraction(Integer.parseInt(count(record, "inHospital")) / (double) beds);
                break;
            }
            case "7": value = sum(record, "insurance"); break;
            case "8": value = pair(record, "outpatientDrugShare", side); break;
            case "9": value = pair(record, "inpatientDrugShare", side); break;
            case "10": value = sum(record, "outpatientSurgery"); break;
            case "11": value = sum(record, "inpatientSurgery"); break;
            default: value = null;
        }
        if (value != null) {
            values.add(map("dateTime", DAY.format(day), "itemCode", itemCode, "itemvalue", value));
        }
    }

    private Map<String, Object> incomeGroup(JsonObject args, String name, String income, String drugShare) {
        List<Object> values = new ArrayList<>();
        for (JsonObject department : all("departments")) {
            JsonObject record = record(text(department, "code"), day(args), 0);
            if (record != null && record.has(income)) {
                values.add(map("childDepartCode", text(department, "code"), "childDepartName", text(department, "name"),
                        "departName", text(department, "parent"),
                        "departvalue", record.getAsJsonArray(income).get(0).getAsFloat(),
                        "departSubvalue", record.getAsJsonArray(income).get(1).getAsFloat(),
                        "medicine", record.getAsJsonArray(drugShare).get(0).getAsFloat(),
                        "submedicine", record.getAsJsonArray(drugShare).get(1).getAsFloat()));
            }
        }
        return map("itemSubName", name, "subItemdata", values);
    }

    private Map<String, Object> surgeryGroup(String name, JsonObject record, String field) {
        List<Object> doctors = new ArrayList<>();
        for (Map.Entry<String, JsonElement> doctor : entries(record, field)) {
            doctors.add(map("doctorName", doctor.getKey(), "operatesTimes", doctor.getValue().getAsString()));
        }
        return map("itemSubName", name, "itemSubValue", record == null ? "0" : sum(record, field), "doctorOperates", doctors);
    }

    /** The day's totals over the user's departments. */
    private Map<String, Object> overview(JsonObject args) {
        JsonObject user = user(text(args, "userCode"));
        if (user == null) {
            return failure("用户不存在");
        }
        double visits = 0, beds = 0, used = 0, surgeries = 0, inHospital = 0, inpatientIncome = 0, outpatientIncome = 0, insured = 0;
        for (JsonObject department : departmentsOf(user)) {
            JsonObject record = record(text(department, "code"), day(args), 0);
            if (record == null) {
                continue;
            }
            visits += Double.parseDouble(count(record, "visits"));
            if (department.get("beds").getAsInt() > 0) {
                beds += department.get("beds").getAsInt();
                used += Double.parseDouble(count(record, "inHospital"));
            }
            surgeries += Double.parseDouble(sum(record, "outpatientSurgery")) + Double.parseDouble(sum(record, "inpatientSurgery"));
            inHospital += Double.parseDouble(count(record, "inHospital"));
            inpatientIncome += Double.parseDouble(pair(record, "inpatientIncome", 0));
            outpatientIncome += Double.parseDouble(pair(record, "outpatientIncome", 0));
            insured += Double.parseDouble(sum(record, "insurance"));
        }
        Object[] totals = {
                map("listName", "门诊人次", "listAllNum", whole(visits)),
                map("listName", "病床使用率", "listAllNum", fraction(beds == 0 ? 0 : used / beds)),
                map("listName", "手术信息", "listAllNum", whole(surgeries)),
                map("listName", "在院人数", "listAllNum", whole(inHospital)),
                map("listName", "住院收入", "listAllNum", new DecimalFormat("0.00").format(inpatientIncome / 10000)),
                map("listName", "门诊收入", "listAllNum", new DecimalFormat("0.00").format(outpatientIncome / 10000)),
                map("listName", "医保患者", "listAllNum", whole(insured))};
        return success(map("itemdata", totals));
    }

    /** The department's record of the given day of this year, or of the same day yearsBack years earlier. */
    private JsonObject record(String department, LocalDate day, int yearsBack) {
        long daysBack = ChronoUnit.DAYS.between(day, LocalDate.now());
        for (JsonObject record : all("records")) {
            if (text(record, "dept").equals(department) && record.get("daysAgo").getAsLong() == daysBack
                    && record.get("yearsAgo").getAsInt() == yearsBack) {
                return record;
            }
        }
        return null;
    }

    private static LocalDate day(JsonObject args) {
        return LocalDate.parse(text(args, "dateTime"), DAY);
    }

    private JsonObject user(String userCode) {
        for (JsonObject user : all("users")) {
            if (text(user, "userCode").equals(userCode)) {
                return user;
            }
        }
        return null;
    }

    private JsonObject department(String code) {
        for (JsonObject department : all("departments")) {
            if (text(department, "code").equals(code)) {
                return department;
            }
        }
        return null;
    }

    private List<JsonObject> departmentsOf(JsonObject user) {
        List<JsonObject> departments = new ArrayList<>();
        for (JsonElement code : user.getAsJsonArray("departments")) {
            departments.add(department(code.getAsString()));
        }
        return departments;
    }

    private List<JsonObject> all(String name) {
        List<JsonObject> objects = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray(name)) {
            objects.add(element.getAsJsonObject());
        }
        return objects;
    }

    private static Iterable<Map.Entry<String, JsonElement>> entries(JsonObject record, String field) {
        return record != null && record.has(field) ? record.getAsJsonObject(field).entrySet()
                : new JsonObject().entrySet();
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }

    /** A count field, 0 when the record has none. */
    private static String count(JsonObject record, String field) {
        return record.has(field) ? record.get(field).getAsString() : "0";
    }

    /** One side (0 billing, 1 executive) of a field, 0 when the record has none. */
    private static String pair(JsonObject record, String field, int side) {
        return record.has(field) ? record.getAsJsonArray(field).get(side).getAsString() : "0";
    }

    private static String sum(JsonObject record, String field) {
        int total = 0;
        for (Map.Entry<String, JsonElement> entry : entries(record, field)) {
            total += entry.getValue().getAsInt();
        }
        return String.valueOf(total);
    }

    private static String whole(double value) {
        return String.valueOf(Math.round(value));
    }

    private static String fraction(double value) {
        return new DecimalFormat("0.0000").format(value);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static Map<String, Object> success(Object data) {
        return map("code", 0, "message", "成功", "data", data);
    }

    private static Map<String, Object> failure(String message) {
        return map("code", 1, "message", message);
    }

    /** Undoes the %XX escapes of a raw (ASCII) path, as UTF-8; unlike query decoding, '+' stays '+'. */
    private static String percentDecode(String text) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '%' && i + 2 < text.length()) {
                bytes.write(Integer.parseInt(text.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                bytes.write(c);
            }
        }
        return new String(bytes.toByteArray(), UTF_8);
    }
}
