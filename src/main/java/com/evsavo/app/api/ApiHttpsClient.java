/*
 * Keeps one shared AsyncHttpClient that POSTs to the API over HTTPS and trusts a certificate read
 * from assets. initHttpsClient must run before doPost or addGlobalHeader, since both use the
 * static httpsClient. Each doPost first sets the global headers (location, device id, platform,
 * version, token, carrier, network) and then asks HttpDns for an IP of the host. With an IP it
 * posts straight to that address and the hostname verifier checks the certificate against
 * DOMAIN_NAME; otherwise it posts to HOST.
 */
package com.evsavo.app.api;

import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.evsavo.app.AppContext;
import com.evsavo.app.util.NetUtils;
import com.evsavo.app.util.SIMCardInfoUtil;
import com.evsavo.app.util.StringUtils;

import cz.msebera.android.httpclient.client.params.ClientPNames;
import cz.msebera.android.httpclient.conn.scheme.Scheme;
import cz.msebera.android.httpclient.conn.scheme.SchemeRegistry;
import cz.msebera.android.httpclient.conn.ssl.AbstractVerifier;
import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;
import cz.msebera.android.httpclient.conn.util.InetAddressUtils;

import javax.net.ssl.SSLException;

import java.io.InputStream;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class ApiHttpsClient {

    public static String DEFUALT_HOST = "api.service.example";
    public static String HOST = "https://" + DEFUALT_HOST;
    public final static String HOST_TYPE = "0";
    public static String DOMAIN_NAME = "api.service.example";

    /**
     * Stays null until initHttpsClient has run.
     */
    private static AsyncHttpClient httpsClient;// 公用的client


    /**
     * 初始化
     */
    public static void initHttpsClient() {
        SchemeRegistry schemeRegistry = createSchemeRegistry();

        httpsClient = new AsyncHttpClient(schemeRegistry);

        httpsClient.addHeader("Accept-Language", Locale.getDefault().toString());
        // Names the domain in the Host header, so requests sent to an HttpDns IP still reach the
        // right virtual host.
        httpsClient.addHeader("Host", DOMAIN_NAME);
        httpsClient.addHeader("Connection", "Keep-Alive");
        httpsClient.getHttpClient().getParams().setParameter(ClientPNames.ALLOW_CIRCULAR_REDIRECTS, true);
        httpsClient.setUserAgent(ApiClientHelper.getUserAgent(AppContext.getInstance()));
    }


    /**
     * Reads the DER certificate from assets, stores it under alias "trust" in an in-memory PKCS12
     * keystore and registers an SSLSocketFactory built on it for https on port 443. Any exception,
     * such as a missing asset or no "BC" provider, makes it return null.
     */
    public static SchemeRegistry createSchemeRegistry() {
        SchemeRegistry registry = null;
        try {
            InputStream is = AppContext.getInstance().getAssets().open("evsavo.der");
            CertificateFactory cerFactory = CertificateFactory.getInstance("X.509");
            //根据证书文件得到证书对象
            X509Certificate cer = (X509Certificate) cerFactory.generateCertificate(is);
            // 创建PKCS#12格式的Key Store并放入证书
            KeyStore keyStore = KeyStore.getInstance("PKCS12", "BC");
            // Loading with nulls creates an empty keystore; setCertificateEntry throws on a
            // keystore that was never loaded.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("trust", cer);

            registry = new SchemeRegistry();

            SSLSocketFactory sf = new SSLSocketFactory(keyStore);
            sf.setHostnameVerifier(new AbstractVerifier() {
                @Override
                public void verify(String host, String[] cns, String[] subjectAlts) throws SSLException {
                    // 通过HttpDns以IP访问时,按域名校验证书
                    String name = (InetAddressUtils.isIPv4Address(host) || InetAddressUtils.isIPv6Address(host)) ? DOMAIN_NAME : host;
                    verify(name, cns, subjectAlts, true);
                }
            });

            registry.register(new Scheme("https", sf, 443));

            is.close();
        } catch (Exception e) {
            e.printStackTrace();
            registry = null;
        }
        return registry;
    }


    /**
     * 以httpsClient.post()调用服务器API的接口 .
     * <p>
     * 接口返回的JSON字符串的NetEntity实体会在{@code YxtkAsyncHttpResponseHandler}中被封装
     *
     * @param url             接口方法
     * @param params          参数
     * @param responseHandler 请求结果响应回调函数(包含了对NetEntity实体的二次封装)
     */
    public static void doPost(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        try {
            // Headers are set on the shared client, so they apply to this and every later request.
            addGlobalHeader();

            HttpDnsService httpdns = HttpDns.getService(AppContext.getInstance().getApplicationContext(), "YOUR_HTTPDNS_ACCOUNT_ID"); // accountId由阿里云HttpDns控制台查询获得
            ArrayList<String> hosts = new ArrayList<String>(
                    Arrays.asList(DOMAIN_NAME));// 需要解析的域名
            httpdns.setPreResolveHosts(hosts);

            // The IP is looked up for DEFUALT_HOST; an empty or null result falls back to the HOST
            // URL.
            String host = httpdns.getIpByHost(DEFUALT_HOST);
            if (!StringUtils.isEmpty(host)) {
                httpsClient.getHttpContext().setAttribute("host", DOMAIN_NAME);// 设置host字段
                httpsClient.post(String.format("https://%s/%s", host, url), params, responseHandler);
            } else {
                httpsClient.post(getAbsoluteApiUrl(url), params, responseHandler);
            }

        } catch (Exception exception) {
            // The exception is only printed; responseHandler is never called for it.
            exception.printStackTrace();
        }
    }

    /**
     * 以httpsClient.post()调用服务器API的接口 .
     * <p>
     * 接口返回的JSON字符串的NetEntity实体会在{@code YxtkAsyncHttpResponseHandler}中被封装
     *
     * @param url             接口方法
     * @param responseHandler 请求结果响应回调函数(包含了对NetEntity实体的二次封装)
     */
    public static void doPost(String url, AsyncHttpResponseHandler responseHandler) {
        try {
            addGlobalHeader();
            HttpDnsService httpdns = HttpDns.getService(AppContext.getInstance().getApplicationContext(), "YOUR_HTTPDNS_ACCOUNT_ID"); // accountId由阿里云HttpDns控制台查询获得
            ArrayList<String> hosts = new ArrayList<String>(Arrays.asList(DOMAIN_NAME));// 需要解析的域名
            httpdns.setPreResolveHosts(hosts);

            String host = httpdns.getIpByHost(DEFUALT_HOST);
            if (!StringUtils.isEmpty(host)) {
                httpsClient.getHttpContext().setAttribute("host", DOMAIN_NAME);// 设置host字段

                // Same routing as the overload with params, just posting without a request body.
                httpsClient.post(String.format("https://%s/%s", host, url), responseHandler);
            } else {
                httpsClient.post(getAbsoluteApiUrl(url), responseHandler);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 添加全局header
     */
    public static void addGlobalHeader() {
        addLatandLon();
        addDeviceid();

        httpsClient.addHeader("platform", "1");
        httpsClient.addHeader("appversion", String.valueOf(AppContext.getInstance().getPackageInfo().versionName));
        httpsClient.addHeader("token", AppContext.getInstance().getProperty("KEY_USER_TOKEN"));


        SIMCardInfoUtil util = new SIMCardInfoUtil(AppContext.getInstance());

        String isp = util.getProvidersName();

        // The carrier name is URL-encoded as UTF-8 so non-ASCII names fit in a header; if encoding
        // throws, the raw name is sent.
        try {
            if (!StringUtils.isEmpty(isp)) {
                isp = URLEncoder.encode(util.getProvidersName(), "UTF-8");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        httpsClient.addHeader("isp", isp);
        httpsClient.addHeader("network", NetUtils.getNetworkType(AppContext.getInstance()));
    }

    /**
     * 添加设备Id
     */
    public static void addDeviceid() {
        httpsClient.addHeader("deviceid", AppContext.getInstance().getProperty("KEY_DEVICE_ID"));
    }

    private static void addLatandLon() {
        String lat = AppContext.getInstance().getLatitude();
        String lon = AppContext.getInstance().getLontitude();

        // "0.0" means no current fix, so the last saved value is used, itself defaulting to "0.0".
        if ("0.0".equals(lat)) {
            lat = AppContext.getInstance().getProperty("KEY_DEVICE_LAT", "0.0");
        }

        if ("0.0".equals(lon)) {
            lon = AppContext.getInstance().getProperty("KEY_DEVICE_LON", "0.0");
        }

        httpsClient.addHeader("lat", lat);
        httpsClient.addHeader("lon", lon);
    }

    /**
     * 将接口方法拼接在HOST最后造成完整的API请求URL
     *
     * @param partUrl 接口方法
     * @return 完整的API请求URL
     */
    public static String getAbsoluteApiUrl(String partUrl) {
        if (!partUrl.contains("http")) {
            return String.format(HOST + (HOST.endsWith("/") ? "%s" : "/%s"), partUrl);
        } else {
            return partUrl;
        }

    }
}
