// Stand-in for the Alibaba HttpDns SDK's resolver service (com.alibaba.sdk.android.httpdns.HttpDnsService).
package com.alibaba.sdk.android.httpdns;

import java.util.ArrayList;

/**
 * The HTTP DNS server can't be had, so this service never has an address of its own: getIpByHost
 * answers null, the SDK's "not resolved (yet)" answer, and callers fall back to the host name,
 * which the machine's resolver (InetAddress, with any hosts file given to the JVM) resolves.
 * That is also what the app got from the real service with its placeholder account, and it keeps
 * the host name in the URL, so TLS and the absolute or "/"-led paths the app posts stay right.
 */
public class HttpDnsService {

    HttpDnsService() {
    }

    public void setPreResolveHosts(ArrayList<String> hosts) {
    }

    public String getIpByHost(String host) {
        return null;
    }
}
