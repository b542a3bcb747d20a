/*
 * Retrofit 1 interface in which every call hits the same GET path. The whole request, as escaped
 * JSON, travels as the last path segment, and the server tells the operations apart by the funcode
 * inside that JSON. The methods differ only in the Callback's generic type, which sets what the
 * response's data field is deserialized into. All methods return void, so results and errors
 * arrive asynchronously through the callback.
 */
package com.drarodor.hdm.activity.api;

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

import java.util.List;

import retrofit.Callback;
import retrofit.http.EncodedPath;
import retrofit.http.GET;

interface ApiService {

    /**
     * EncodedPath puts the value into the URL without further percent-encoding, so the caller must
     * pass an already escaped string; HdmApi.encodeArgs does this.
     */
    @GET("/KSGL/appInterfaceImpl/list/{JsonRequest}")
    void getChartItems(@EncodedPath("JsonRequest") String JsonRequest,
                       Callback<ApiResponse<ItemRecord>> callback);

    @GET("/KSGL/appInterfaceImpl/list/{JsonRequest}")
    void getChartData(@EncodedPath("JsonRequest") String JsonRequest,
                      Callback<ApiResponse<ChartData>> callback);

    @GET("/KSGL/appInterfaceImpl/list/{JsonRequest}")
    void getItemGroups(@EncodedPath("JsonRequest") String JsonRequest,
                       Callback<ApiResponse<ItemGroupList>> callback);

    @GET("/KSGL/appInterfaceImpl/list/{JsonRequest}")
    void getSurgeryGroups(@EncodedPath("JsonRequest") String JsonRequest,
                          Callback<ApiResponse<SurgeryGroupList>> callback);

    @GET("/KSGL/appInterfaceImpl/list/{JsonRequest}")
    void getChartSeries(@EncodedPath("JsonRequest") String JsonRequest,
                        Callback<ApiResponse<ChartSeries>> callback);

    @GET("/KSGL/appInterfaceImpl/list/{JsonRequest}")
    void getDepartmentSeries(@EncodedPath("JsonRequest") String JsonRequest,
                             Callback<ApiResponse<DepartmentSeries>> callback);


    /**
     * Unlike the others, this call expects data to be a JSON array of departments rather than a
     * single object.
     */
    @GET("/KSGL/appInterfaceImpl/list/{JsonRequest}")
    void getUserDepartments(@EncodedPath("JsonRequest") String JsonRequest,
                            Callback<ApiResponse<List<DepartmentItem>>> callback);

    @GET("/KSGL/appInterfaceImpl/list/{JsonRequest}")
    void getInsuranceList(@EncodedPath("JsonRequest") String JsonRequest,
                          Callback<ApiResponse<ListItemGroup>> callback);

    @GET("/KSGL/appInterfaceImpl/list/{JsonRequest}")
    void getBedUsage(@EncodedPath("JsonRequest") String JsonRequest,Callback<ApiResponse<BedUsage>> callback);
}
