/*
 * Plain data holder for one share: the link goes out as the shared web page, the title and content
 * become its title and description, and the image URL becomes its thumbnail. Every field stays
 * null until its setter runs.
 */
package com.branovex.sharelib.Bean;

/**
 * What a share carries: the link, its title, a text and an image URL.
 */
public class ShareBean {

    private String title;
    private String articleUrl;
    private String imgUrl;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArticleUrl() {
        return articleUrl;
    }

    public void setArticleUrl(String articleUrl) {
        this.articleUrl = articleUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
