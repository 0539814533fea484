package m.manochehri.zaniar.hanbanaborina.retrofit;

import b.x;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

        private static Retrofit retrofit = null;
        // Add Date Type Adapter to Gson to parse Dates properly

        public static Retrofit getRetrofit(){
            if(retrofit == null){
                Gson gson = new GsonBuilder()
                        .registerTypeAdapter(Date.class, new DateTypeAdapter())
                        .setLenient()
                        .create();

                b.b.a_2 logging = new b.b.a_2();
                logging.a(b.b.a_2.a_3.BODY);
                x client = new x.a_2().a(logging).a();


                retrofit = new Retrofit.Builder()
                        .baseUrl("http://dictionary.example/android.php/service/")
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .build();

            }
            return retrofit;
        }


}
