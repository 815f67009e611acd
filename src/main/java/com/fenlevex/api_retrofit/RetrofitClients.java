/*
 * Builds two Retrofit clients once, when the class is first loaded, both exposing RetrofitApi with
 * Gson conversion and full logging. The API client adds an auth hash and a language code as query
 * parameters to every request, while the image client adds none.
 */
package com.fenlevex.api_retrofit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fenlevex.App;
import com.fenlevex.common.utils.http.ServerSetting;
import com.fenlevex.data.User2;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

public class RetrofitClients
{
    private static RetrofitApi apiService;
    private static RetrofitApi imageService;

    static
    {
        // The user is read only once, at class load, so the auth hash stays fixed for the life of
        // the class.
        final User2 user = App.getUser2();
        final String authHash;
        if (user != null)
        {
            authHash = user.getAuthHash();
        }
        else
        {
            // With no user, requests still send AUTH_HASH, but with an empty value.
            authHash = "";
        }

        Gson gson = new GsonBuilder()
                        .create();

        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setEndpoint(ServerSetting.url("https://service.example/api/"))
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setConverter(new GsonConverter(gson));

        builder.setRequestInterceptor(new RequestInterceptor()
        {
            @Override
            public void intercept(RequestFacade request)
            {
                request.addQueryParam("AUTH_HASH", authHash);
                // The language, unlike the hash, is looked up on every request, so a language
                // change applies at once.
                request.addQueryParam("SET_LANG", App.getInstance2().getDefaultLanguage().getCode());
            }
        });

        apiService = builder.build().create(RetrofitApi.class);

        Gson imgGson = new GsonBuilder()
                .create();

        // This adapter has no interceptor, so image requests send neither query parameter.
        imageService = new RestAdapter.Builder()
                .setEndpoint(ServerSetting.url("http://203.0.113.20:80/images/"))
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setConverter(new GsonConverter(imgGson))
                .build()
                .create(RetrofitApi.class);
    }

    public static RetrofitApi getImageService()
    {
        return imageService;
    }
}
