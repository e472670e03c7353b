/* Stand-in for the Baidu cloud store's request for one object of a bucket. */
package com.baidu.inf.iis.bcs.request;

public class GetObjectRequest {
    private final String bucket;
    private final String object;

    public GetObjectRequest(String bucket, String object) {
        this.bucket = bucket;
        this.object = object;
    }

    public String getBucket() {
        return bucket;
    }

    public String getObject() {
        return object;
    }
}
