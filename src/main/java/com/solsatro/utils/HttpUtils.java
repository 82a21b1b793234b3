/*
 * Sends one GET per call through a freshly built Apache HttpClient that reads the JVM proxy
 * properties, and returns the response entity unread for the caller to consume. ImageLoaderUtil
 * calls it with timeout 0 and no headers.
 */
package com.solsatro.utils;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.NoConnectionReuseStrategy;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;

/**
 * 网络请求工具类，客户端使用系统代理设置(http.proxyHost / http.proxyPort)
 */
public class HttpUtils {

	/**
	 * 发送GET请求
	 * @param timeout 超时时间(秒)，0表示使用默认值
	 * @param uri 请求地址
	 * @param headers 附加的请求头，可为null
	 * @return 服务器返回的内容
	 */
	public static HttpEntity get(int timeout, String uri, Header[] headers) throws IOException {
		HttpGet request = new HttpGet(uri);
		if (timeout > 0) {
			// Seconds become milliseconds, e.g. 10 gives 10000 ms for both connect and read; a
			// timeout of 0 or below leaves the client defaults.
			request.setConfig(RequestConfig.custom().setConnectTimeout(timeout * 1000)
					.setSocketTimeout(timeout * 1000).build());
		}
		if (headers != null) {
			request.setHeaders(headers);
		}
		// 每次请求按当前的系统代理设置建立连接，读完内容后连接即关闭；接口都是http的
		Registry<ConnectionSocketFactory> registry = RegistryBuilder.<ConnectionSocketFactory> create()
				.register("http", PlainConnectionSocketFactory.getSocketFactory()).build();
		// Because the client reads the system properties on every call, a changed http.proxyPort
		// applies to the next request; the login test relies on this to go offline and come back.
		HttpClient client = HttpClients.custom().useSystemProperties()
				.setConnectionManager(new BasicHttpClientConnectionManager(registry))
				.setConnectionReuseStrategy(NoConnectionReuseStrategy.INSTANCE).build();
		return client.execute(request).getEntity();
	}
}
