// Stand-in for the Alibaba HttpDns SDK's entry point (com.alibaba.sdk.android.httpdns.HttpDns).
package com.alibaba.sdk.android.httpdns;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class HttpDns {

    private static final Map<String, HttpDnsService> sServices = new HashMap<String, HttpDnsService>();

    /** One service per account. */
    public static synchronized HttpDnsService getService(Context context, String accountId) {
        HttpDnsService service = sServices.get(accountId);
        if (service == null) {
            service = new HttpDnsService();
            sServices.put(accountId, service);
        }
        return service;
    }
}
