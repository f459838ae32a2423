package com.pribebex.network;

import com.pribebex.model.BaseResponse;
import com.pribebex.model.CourseGroup;
import com.pribebex.model.MasterDataResponse;
import com.pribebex.model.StatusResultModel;
import com.pribebex.model.StatusResultResponse;

import io.reactivex.q;

import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.w.a;
import retrofit2.w.e_2;
import retrofit2.w.h;
import retrofit2.w.l;

/**
 * Every call except employeeLogin takes the value from AppPreferences.getAuthHeader as its first
 * argument.
 */
public interface LearningApi {

    @e_2("api/v1/LearningApp/GetAllCourseGroups/true")
    q<BaseResponse<CourseGroup>> getAllCourseGroups(@h("Authorization") String authenticationToken);

    @l("api/v1/LearningApp/SaveUserProgress")
    q<StatusResultResponse> saveUserProgress(@h("Authorization") String authenticationToken, @a List<StatusResultModel> body);

    @l("api/v1/LearningApp/GetAllCoursesWithDetails")
    q<MasterDataResponse> getAllCoursesWithDetails(@h("Authorization") String authenticationToken, @a String[] courseIds);

    @l("api/v1/Account/SetEmployeePassword")
    Call<ResponseBody> setEmployeePassword(@h("Authorization") String authenticationToken, @a HashMap<String, String> body);

    /**
     * Takes only the body map; NetworkCallManager.login fills it with company, pno, FirstName,
     * LastName and password.
     */
    @l("api/v1/Account/EmployeeLogin")
    Call<ResponseBody> employeeLogin(@a HashMap<String, String> body);
}
