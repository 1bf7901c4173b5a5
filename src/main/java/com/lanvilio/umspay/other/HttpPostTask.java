/*
 * Performs one blocking POST of an already-encoded body and reports the outcome through static
 * fields rather than through its return value. doWork sets AppConfig.response to a non-empty reply
 * body. On an empty body, or an exception from the call, it leaves the field null and clears
 * AppConfig.currentRequest, which is what the polling loops in the AsyncTask classes watch. It
 * also sends the JSESSIONID cookie kept in AppConfig.cookie and refreshes it from the reply, so
 * consecutive requests share one server session.
 */
package com.lanvilio.umspay.other;

import java.security.KeyStore;
import java.util.List;

import org.apache.http.HttpVersion;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.EntityTemplate;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpPostTask extends CallableTask {
	private String url;
	private String requestBody;

	public HttpPostTask(TaskContext ctx, String url, String body) {
		super(ctx);		
		this.url = url;
		this.requestBody = body;
		// Resets the cancelled flag inherited from CallableTask.
		cancelled = false;
	}

	@Override
	public Integer doWork(){
		try {
			// Cleared first so that a waiting task cannot take an earlier reply as the reply to
			// this request.
			AppConfig.response = null;
			
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType()); 
			trustStore.load(null, null);  
			SSLSocketFactory tf = new TrustManagerHolder(trustStore); 
			tf.setHostnameVerifier(SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER); 
			HttpParams hp = new BasicHttpParams(); 
			HttpProtocolParams.setVersion(hp, HttpVersion.HTTP_1_1); 
			HttpProtocolParams.setContentCharset(hp, "UTF-8"); 
			SchemeRegistry schReg = new SchemeRegistry(); 
			schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80)); 
			// https is registered with default port 8602, so an https URL without an explicit port
			// connects there rather than to 443.
			schReg.register(new Scheme("https", tf, 8602)); 
			
			ClientConnectionManager clientConnMgr = new ThreadSafeClientConnManager(hp, schReg);
			HttpClient httpClient = new DefaultHttpClient(clientConnMgr, hp); 

			final HttpParams httpParams = httpClient.getParams();
			// Both values are in milliseconds: 600000 ms (10 min) to connect and 120000 ms (2 min)
			// per read. Both are longer than the roughly 40 to 60 s that the polling tasks wait.
			HttpConnectionParams.setConnectionTimeout(httpParams, 600000);
			HttpConnectionParams.setSoTimeout(httpParams, 120000);
			HttpConnectionParams.setSocketBufferSize(httpParams, 4096);
			
			HttpPost post = new HttpPost(url.trim());
			post.setHeader("sessionId", AppConfig.sessionId);
			post.setHeader("cookie", AppConfig.cookie);
			
			ContentWriter writer = new ContentWriter(this);
			writer.content = requestBody;
			writer.charset = "utf-8";
			EntityTemplate entity = new EntityTemplate(writer);
			post.setEntity(entity);
			
			// BasicResponseHandler returns the body as a string and throws for status codes of 300
			// and above, which ends up in the catch below.
			ResponseHandler<String> handler = new BasicResponseHandler();
			try{					
				String responseBody = httpClient.execute(post, handler);
				if(responseBody != null && !responseBody.equals("")){				
					AppConfig.response = responseBody;
				}else{				
					AppConfig.response = null;
					AppConfig.currentRequest = null;
				}
			}catch(Exception e){			
				AppConfig.response = null;
				AppConfig.currentRequest = null;
				e.printStackTrace();
			}
			// A new client is built on each call, so its store holds only cookies from this reply.
			// If no JSESSIONID is among them, the old AppConfig.cookie is kept.
			CookieStore cookieStore = ((AbstractHttpClient) httpClient).getCookieStore();
		    List<Cookie> cookies = cookieStore.getCookies();
		    
		    for (int i = 0; i < cookies.size(); i++) {
		    	if("JSESSIONID".equals(cookies.get(i).getName())){
		    		AppConfig.cookie = "JSESSIONID=" + cookies.get(i).getValue();
		    		break;
		    	}
		    }
			  	   
			return 0;
		} catch (Throwable thrown) {
			// Failures outside the execute call, such as in the keystore setup, are rethrown
			// unchanged, and AppConfig.currentRequest stays set.
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows checked exceptions unchanged without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
