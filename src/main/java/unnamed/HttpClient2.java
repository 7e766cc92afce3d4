package unnamed;

import com.loopj.android.http.AsyncHttpClient;

/**
 * The HTTP client of ShopApi: loopj's AsyncHttpClient.
 */
public class HttpClient2 extends AsyncHttpClient {
}
