/*
 * Declares the Retrofit service calls; each method returns void and takes a Callback, so Retrofit
 * runs the call asynchronously and hands the parsed body to that callback.
 */
package com.fenlevex.api_retrofit;

import com.fenlevex.data.dto.UploadImageMessageResponse;

import java.util.List;

import org.a.a.p.h;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Query;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

public interface RetrofitApi
{
    @GET("/is_new")
    public void getRosterGroups(@Query("HOTEL_ID") int hotelId, @Query("TIME") long time, Callback<List<h>> callback);

    @GET("/translate")
    public void queryTranslateForText(@Query("TEXT") String text, @Query("LANG_TARGET") String targetLang,
                                      Callback<Response> callback);
    /**
     * Sent as a multipart body with the file in part "file" and the string in part "field1"; the
     * JSON reply is converted to UploadImageMessageResponse.
     */
    @Multipart
    @POST("/new")
    void postImage(@Part("file") TypedFile file,
                   @Part("field1") TypedString field1,
                   Callback<UploadImageMessageResponse> callback);
}
