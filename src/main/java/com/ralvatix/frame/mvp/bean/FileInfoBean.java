/*
 * Pairs a file with the form field name it is uploaded under; both are fixed at construction.
 */
package com.ralvatix.frame.mvp.bean;

import java.io.File;

/**
 * 待上传的文件
 */
public class FileInfoBean {

    /**
     * 表单字段名
     */
    private String key;
    private File file;

    public FileInfoBean(String key, File file) {
        this.key = key;
        this.file = file;
    }

    public String getKey() {
        return key;
    }

    public File getFile() {
        return file;
    }
}
