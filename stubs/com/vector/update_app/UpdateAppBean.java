// Replacement for the app-update library's update holder (no registry serves that library).
package com.vector.update_app;

public class UpdateAppBean {

    String apkFileUrl;
    String targetPath;
    HttpManager httpManager;

    public void setApkFileUrl(String apkFileUrl) {
        this.apkFileUrl = apkFileUrl;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }

    public void setHttpManager(HttpManager httpManager) {
        this.httpManager = httpManager;
    }
}
