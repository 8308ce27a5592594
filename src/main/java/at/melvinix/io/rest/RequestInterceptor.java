/*
 * Adds fixed client credentials, a language and a JSON content type to every request that passes
 * through an OkHttp chain. The two credential strings are stored once at construction and reused
 * for each request. intercept() copies the request, sets four headers and passes the copy on.
 * getSystemLang() reads the default Locale on every call, so a language change takes effect on the
 * next request.
 */
package at.melvinix.io.rest;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * An interceptor used to modify all outgoing network request headers.
 * 
 */
public class RequestInterceptor implements Interceptor
{
	private String clientId;
	private String clientKey;
	
	public RequestInterceptor(String clientId, String clientKey)
	{
		super();
		this.clientId = clientId;
		this.clientKey = clientKey;
	}


	@Override
	public Response intercept(Chain chain) throws IOException
	{
		// header() replaces any value the caller already set under these names instead of adding a
		// second header.
		Request newRequest = chain.request()
			.newBuilder()
			.header("Client-Key", clientKey)
			.header("Client-Identifier", clientId)
			.header("Accept-Language", getSystemLang())
			.header("Content-Type", "application/json;charset=UTF-8")
			.build();
		
		// Only the modified copy goes down the chain; the original request object is not changed.
		return chain.proceed(newRequest);
		
	}
		

	/**
	 * get the system language for the header param accept-language
	 * @return language string
	 */
	private String getSystemLang()
	{
		// The code is used as the Locale reports it. For example, German gives "de", which passes
		// the case-insensitive check and is sent as "de", while French gives "fr", which fails the
		// check so "EN" is sent.
		String language = Locale.getDefault().getLanguage();
		if (language.equalsIgnoreCase("DE") || language.equalsIgnoreCase("EN") || language.equalsIgnoreCase("CS"))
		{
			return language;
		}
		else
		{
			return "EN";
		}
	}
}
