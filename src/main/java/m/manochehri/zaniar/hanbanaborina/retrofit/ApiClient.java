/*
 * Builds one shared Retrofit instance on first request and returns that same object on every later
 * call. It pairs a lenient Gson that parses dates through DateTypeAdapter with an OkHttp client
 * that logs traffic.
 */
package m.manochehri.zaniar.hanbanaborina.retrofit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

        /**
         * Null until the first getRetrofit call and never reset afterwards, so these settings hold
         * for the life of the process.
         */
        private static Retrofit retrofit = null;
        // Add Date Type Adapter to Gson to parse Dates properly

        public static Retrofit getRetrofit(){
            if(retrofit == null){
                Gson gson = new GsonBuilder()
                        .registerTypeAdapter(Date.class, new DateTypeAdapter())
                        .setLenient()
                        .create();

                HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                // BODY level writes the headers and the full request and response bodies to the
                // log.
                logging.setLevel(HttpLoggingInterceptor.Level.BODY);
                OkHttpClient client = new OkHttpClient.Builder().addInterceptor(logging).build();


                retrofit = new Retrofit.Builder()
                        // The dictionary.url system property points the app at another server.
                        .baseUrl(System.getProperty("dictionary.url", "http://dictionary.example/android.php/service/"))
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .build();

            }
            return retrofit;
        }


}
