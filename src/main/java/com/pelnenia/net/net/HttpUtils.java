/*
 * Builds the API service proxies from one lazily created Retrofit. Its call adapter turns every
 * method that returns DataResponse into a blocking call. setBaseUrl must run before the first
 * getService, as MyApplication does in onCreate. A later setBaseUrl drops the built Retrofit, so
 * the next getService rebuilds it with the new URL. Because adapt executes the request on the
 * calling thread, service methods are called off the main thread through AppExecutors.
 */
package com.pelnenia.net.net;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the API services. A service method returns its DataResponse directly: the call runs
 * synchronously, and a failed call still returns one, with success() false.
 */
public class HttpUtils {
    private static final HttpUtils instance = new HttpUtils();
    private static String baseUrl;
    private Retrofit retrofit;

    public static HttpUtils getInstance() {
        return instance;
    }

    public static synchronized void setBaseUrl(String url) {
        baseUrl = url;
        instance.retrofit = null;
    }

    public synchronized <T> T getService(Class<T> service) {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addCallAdapterFactory(new SyncCallAdapterFactory())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit.create(service);
    }

    static class SyncCallAdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // Any other return type gets null, which tells Retrofit to ask its other adapter
            // factories; with none added, such a method fails when Retrofit loads it.
            if (getRawType(returnType) != DataResponse.class) {
                return null;
            }
            return new CallAdapter<DataResponse<?>, DataResponse<?>>() {
                @Override
                public Type responseType() {
                    // The whole declared type, e.g. DataResponse<List<CountryVO>>, is what Gson
                    // decodes the body into.
                    return returnType;
                }

                @Override
                public DataResponse<?> adapt(Call<DataResponse<?>> call) {
                    try {
                        Response<DataResponse<?>> response = call.execute();
                        // A 2xx body is returned as decoded, so its own code, not the HTTP status,
                        // decides success().
                        if (response.isSuccessful() && response.body() != null) {
                            return response.body();
                        }
                        // HTTP errors and empty bodies carry the HTTP status, e.g. a 404 gives
                        // code 404 and success() false.
                        return new DataResponse<>(response.code(), response.message());
                    } catch (IOException | RuntimeException e) {
                        // Network and conversion failures get code -1; a null exception message
                        // becomes the text "null".
                        return new DataResponse<>(-1, String.valueOf(e.getMessage()));
                    }
                }
            };
        }
    }
}
