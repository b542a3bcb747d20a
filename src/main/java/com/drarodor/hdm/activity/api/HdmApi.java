/*
 * Turns typed calls into ApiService requests. Each fetch method builds a map holding a funcode, a
 * fixed captcha value and usually args and the stored userCode, then serializes it with Gson.
 * encodeArgs escapes the JSON, and the result goes out as the single path parameter. The HTTP
 * client, Retrofit adapter, service proxy and Gson instance are built once in the static
 * initializer and shared by every call.
 */
package com.drarodor.hdm.activity.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.drarodor.hdm.activity.model.ApiResponse;
import com.drarodor.hdm.activity.model.BedUsage;
import com.drarodor.hdm.activity.model.ChartData;
import com.drarodor.hdm.activity.model.ChartSeries;
import com.drarodor.hdm.activity.model.DepartmentItem;
import com.drarodor.hdm.activity.model.DepartmentSeries;
import com.drarodor.hdm.activity.model.ItemGroupList;
import com.drarodor.hdm.activity.model.ItemRecord;
import com.drarodor.hdm.activity.model.ListItemGroup;
import com.drarodor.hdm.activity.model.SurgeryGroupList;
import com.drarodor.hdm.common.UserPrefs;
import com.squareup.okhttp.OkHttpClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RestAdapter.LogLevel;
import retrofit.android.AndroidLog;
import retrofit.client.OkClient;

/**
 * Hdm访问接口
 * <p/>
 * 对ApiService中的接口进行了封装, 传递进去的是接口需要的参数,
 * 再将此参数包装到 JsonRequest
 */
public class HdmApi {

    /**
     * One OkHttp client is shared by all requests through the adapter.
     */
    private static OkHttpClient httpClient;

    private static final RestAdapter restAdapter;

    private static final ApiService apiService;

    /**
     * Used only by encodeArgs, so its settings decide the exact JSON text put into the URL.
     */
    static Gson gson;

    static {
        if (httpClient == null) {
            httpClient = new OkHttpClient();
            // Connect and read limits of five minutes each let a slow server response complete
            // rather than fail early.
            httpClient.setConnectTimeout(5L, TimeUnit.MINUTES);
            httpClient.setReadTimeout(5L, TimeUnit.MINUTES);
        }

        // The base URL comes from the hdm.endpoint system property, with a built-in default host
        // when it is unset. With log level NONE, nothing is written under the AndroidLog tag.
        restAdapter = new RestAdapter.Builder()
                .setEndpoint(System.getProperty("hdm.endpoint", "https://api.hospital.example"))
                .setLogLevel(LogLevel.NONE)
                .setLog(new AndroidLog("=NETWORK="))
                .setClient(new OkClient(httpClient)).build();

        // 从 RestAdapater 创建 Api 接口
        apiService = restAdapter.create(ApiService.class);

        // Complex map key serialization affects only maps with non-primitive keys; the
        // String-keyed maps built here still serialize as ordinary JSON objects.
        gson = new GsonBuilder().enableComplexMapKeySerialization().create();
    }

    /**
     * 使用Gson编码参数
     */
    private static String encodeArgs(HashMap args) {
        // Example: a map with funcode 100110 serializes to {"funcode":"100110"} and leaves as
        // %7B%22funcode%22:%22100110%22%7D. Nested args maps have their braces replaced too. Only
        // braces and double quotes are replaced; colons, commas and square brackets stay as Gson
        // wrote them. HashMap gives no fixed key order, so the key order in the JSON may vary.
        String result = gson.toJson(args);
        String re = result.replaceAll("[{]", "%7B");
        re = re.replaceAll("\"", "%22");
        re = re.replaceAll("[}]", "%7D");
        return re;
    }

    public static void fetchChartItems(HashMap<String, Object> args,
                                       Callback<ApiResponse<ItemRecord>> callback) {
        // No userCode is sent here; only funcode, captcha and the caller's args.
        HashMap request = new HashMap<String, Object>();
        request.put("funcode", "100110");
        request.put("captcha", "1");
        request.put("args",args);
        String re = encodeArgs(request);
        apiService.getChartItems(re, callback);
    }

    public static void fetchUserDepartments(
            Callback<ApiResponse<List<DepartmentItem>>> callback) {
        // Sends the stored userId as userCode, or an empty string if none is saved, and sends no
        // args.
        HashMap request = new HashMap<String, Object>();
        request.put("funcode", "100116");
        request.put("captcha", "1");
        request.put("userCode", UserPrefs.getString("userId", ""));
        String re = encodeArgs(request);
        apiService.getUserDepartments(re, callback);
    }

    public static void fetchChartData(Map<String, Object> args,
                                      Callback<ApiResponse<ChartData>> callback) {
        // The caller's args map is nested whole under the args key, alongside userCode taken from
        // UserPrefs at call time.
        HashMap request = new HashMap<String, Object>();
        request.put("funcode", "100111");
        request.put("captcha", "1");
        request.put("userCode", UserPrefs.getString("userId",""));
        request.put("args",args);
        String re = encodeArgs(request);
        apiService.getChartData(re, callback);
    }

    public static void fetchItemGroups(HashMap<String, Object> args,
                                       Callback<ApiResponse<ItemGroupList>> callback) {
        HashMap request = new HashMap<String, Object>();
        request.put("funcode", "100112");
        request.put("captcha", "1");
        request.put("userCode", UserPrefs.getString("userId",""));
        request.put("args",args);
        String re = encodeArgs(request);
        apiService.getItemGroups(re, callback);
    }

    public static void fetchSurgeryGroups(Map<String, Object> args,
                                          Callback<ApiResponse<SurgeryGroupList>> callback) {
        HashMap request = new HashMap<String, Object>();
        request.put("funcode", "100113");
        request.put("captcha", "1");
        request.put("userCode", UserPrefs.getString("userId",""));
        request.put("args",args);
        String re = encodeArgs(request);
        apiService.getSurgeryGroups(re, callback);
    }

    public static void fetchChartSeries(Map<String, Object> args,
                                        Callback<ApiResponse<ChartSeries>> callback) {
        HashMap request = new HashMap<String, Object>();
        request.put("funcode", "100114");
        request.put("captcha", "1");
        request.put("userCode", UserPrefs.getString("userId",""));
        request.put("args",args);
        String re = encodeArgs(request);
        apiService.getChartSeries(re, callback);
    }

    public static void fetchDepartmentSeries(Map<String, Object> args,
                                             Callback<ApiResponse<DepartmentSeries>> callback) {
        HashMap request = new HashMap<String, Object>();
        request.put("funcode", "100115");
        request.put("captcha", "1");
        request.put("userCode", UserPrefs.getString("userId", ""));
        request.put("args",args);
        String re = encodeArgs(request);
        apiService.getDepartmentSeries(re, callback);
    }

    public static void fetchInsuranceList(HashMap<String, Object> args,
                                          Callback<ApiResponse<ListItemGroup>> callback) {
        HashMap request = new HashMap<String, Object>();
        // Like fetchChartItems, this request sends no userCode.
        request.put("funcode", "100117");
        request.put("captcha", "1");
        request.put("args",args);
        String re = encodeArgs(request);
        apiService.getInsuranceList(re, callback);
    }

    public static void fetchBedUsage(Map<String, Object> args,
                                     Callback<ApiResponse<BedUsage>> callback){
        HashMap request = new HashMap<String,Object>();
        // Each fetch method sends its own funcode, and that code, not the path, selects the
        // operation on the server.
        request.put("funcode","100118");
        request.put("captcha","1");
        request.put("userCode",UserPrefs.getString("userId",""));
        request.put("args",args);
        String re = encodeArgs(request);
        apiService.getBedUsage(re,callback);
    }
}
