/*
 * Declares the Retrofit endpoints of the learning backend, resolved against the base URL chosen in
 * NetworkCallManager.initRetrofit. The three learning calls return RxJava Singles that the manager
 * schedules on the io scheduler and observes on the main thread, while the two account calls
 * return raw Call<ResponseBody> objects that the manager enqueues itself. Each call except
 * employeeLogin carries the Authorization header its caller supplies.
 */
package com.pribebex.network;

import com.pribebex.model.BaseResponse;
import com.pribebex.model.CourseGroup;
import com.pribebex.model.MasterDataResponse;
import com.pribebex.model.StatusResultModel;
import com.pribebex.model.StatusResultResponse;

import io.reactivex.Single;

import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface LearningApi {

    @GET("api/v1/LearningApp/GetAllCourseGroups/true")
    Single<BaseResponse<CourseGroup>> getAllCourseGroups(@Header("Authorization") String authenticationToken);

    @POST("api/v1/LearningApp/SaveUserProgress")
    Single<StatusResultResponse> saveUserProgress(@Header("Authorization") String authenticationToken, @Body List<StatusResultModel> body);

    @POST("api/v1/LearningApp/GetAllCoursesWithDetails")
    Single<MasterDataResponse> getAllCoursesWithDetails(@Header("Authorization") String authenticationToken, @Body String[] courseIds);

    @POST("api/v1/Account/SetEmployeePassword")
    Call<ResponseBody> setEmployeePassword(@Header("Authorization") String authenticationToken, @Body HashMap<String, String> body);

    /**
     * Carries no Authorization header, unlike the other four calls.
     */
    @POST("api/v1/Account/EmployeeLogin")
    Call<ResponseBody> employeeLogin(@Body HashMap<String, String> body);
}
