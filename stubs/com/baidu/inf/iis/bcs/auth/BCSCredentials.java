/* Stand-in for the Baidu cloud store's credentials: the folder store of BaiduBCS needs no key. */
package com.baidu.inf.iis.bcs.auth;

public class BCSCredentials {
    public BCSCredentials(String accessKey, String secretKey) {
    }
}
