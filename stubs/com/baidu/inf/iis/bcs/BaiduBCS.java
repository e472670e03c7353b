/*
 * Stand-in for the Baidu cloud store, which can't be reached: a working replacement backed by a local
 * folder (system property bcs.root, default "bcs"). A bucket is a folder in it, an object a path in the bucket.
 */
package com.baidu.inf.iis.bcs;

import com.baidu.inf.iis.bcs.auth.BCSCredentials;
import com.baidu.inf.iis.bcs.request.GetObjectRequest;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class BaiduBCS {
    /**
     * Host and credentials are ignored; the real client connects with them.
     */
    public BaiduBCS(BCSCredentials credentials, String host) {
    }

    public void setDefaultEncoding(String encoding) {
    }

    public void getObject(GetObjectRequest request, File destination) {
        File bucket = new File(System.getProperty("bcs.root", "bcs"), request.getBucket());
        try {
            Files.copy(new File(bucket, request.getObject()).toPath(), destination.toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new IllegalStateException("no object " + request.getObject() + " in bucket " + request.getBucket(), e);
        }
    }
}
