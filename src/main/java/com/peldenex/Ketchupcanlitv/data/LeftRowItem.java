package com.peldenex.Ketchupcanlitv.data;

/**
 * One drawer row: an icon resource and a title.
 */
public class LeftRowItem {
    private Integer image;
    private String title;

    public LeftRowItem(Integer image, String title) {
        this.image = image;
        this.title = title;
    }

    public Integer getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}
