/*
 * Declares the dictionary service endpoints, which Retrofit.create turns into calls whose JSON is
 * decoded by the Gson converter. The paths are relative, so they resolve under the base URL's
 * path.
 */
package m.manochehri.zaniar.hanbanaborina.retrofit;

import java.util.List;

import m.manochehri.zaniar.hanbanaborina.b.AppVersion;
import m.manochehri.zaniar.hanbanaborina.b.KurdishEntry;
import m.manochehri.zaniar.hanbanaborina.b.KurdishWord;
import m.manochehri.zaniar.hanbanaborina.b.PersianWord;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface GetDataService {

    /**
     * All four android GETs hit the same path and differ only in the query and the declared list
     * type; for example, getByFieldKurdish("x") requests android?action=x and decodes a
     * KurdishEntry list.
     */
    @GET("android")
    Call<List<KurdishEntry>> getByFieldKurdish(@Query("action") String action);

    @GET("android")
    Call<List<KurdishWord>> getByFieldKurdishToKurdish(@Query("action") String action);

    @GET("android")
    Call<List<PersianWord>> getByFieldPersian(@Query("action") String action);

    @GET("android")
    Call<List<AppVersion>> getVersionCode(@Query("version") String version);

    @GET("test")
    Call<List<KurdishEntry>> getKurdishDataFromServer();

    @GET("test")
    Call<List<PersianWord>> getPersianDataFromServer();

    @POST("test")
    Call<KurdishEntry> createNewDataKurdishToServer(@Body KurdishEntry kurdishEntry);

    @POST("test")
    Call<PersianWord> createNewDataPersianToServer(@Body PersianWord persianWord);


}
