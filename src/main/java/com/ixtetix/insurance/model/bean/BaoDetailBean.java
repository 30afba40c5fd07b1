/*
 * Gson-style holder whose fields are filled by name from the detail response.
 */
package com.ixtetix.insurance.model.bean;

/**
 * data of content/detail.
 */
public class BaoDetailBean {

    private String id;
    private String title;
    private String content;
    private String url;

    public String getTitle() { return title; }

    public String getContent() { return content; }

    public String getUrl() { return url; }
}
