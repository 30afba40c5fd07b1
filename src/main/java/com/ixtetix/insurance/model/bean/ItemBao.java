/*
 * Holds one row of a list screen, carrying either an article or an advert in the same shape. It is
 * Serializable so the whole row can go into an Intent extra and be read back by the detail screen.
 */
package com.ixtetix.insurance.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One row of a Bao list (bao_type 1 = article, 2 = advert); passed whole to the detail screen.
 */
public class ItemBao implements Serializable {

    /**
     * Fixes the serialized form's version. Changing it, or the fields in an incompatible way,
     * stops rows written under the old form from being read back.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String content;
    private String release_time;
    private String create_time;
    private String show_num;
    /**
     * Serialized along with the row, so the list put here must itself be Serializable, as
     * ArrayList is; otherwise putting the row in an Intent fails.
     */
    private List<String> image;
    private String url;
    private String share;
    private int originals;
    /**
     * Tells which kind of row this is, using the codes in the class comment; 0 when it was never
     * set.
     */
    private int bao_type;
    private String type;

    /**
     * The no-argument constructor lets rows be built empty and filled through the setters.
     */
    public ItemBao() {
    }

    /** Read by the detail screen, which asks content/detail for this id. */
    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getContent() { return content; }

    public void setContent(String content) { this.content = content; }

    public void setRelease_time(String release_time) { this.release_time = release_time; }

    public String getCreate_time() { return create_time; }

    public void setCreate_time(String create_time) { this.create_time = create_time; }

    public String getShow_num() { return show_num; }

    public void setShow_num(String show_num) { this.show_num = show_num; }

    public List<String> getImage() { return image; }

    public void setImage(List<String> image) { this.image = image; }

    /** Read by the detail screen, which shows this page. */
    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }

    public String getShare() { return share; }

    public void setShare(String share) { this.share = share; }

    public int getOriginals() { return originals; }

    public void setOriginals(int originals) { this.originals = originals; }

    public int getBao_type() { return bao_type; }

    public void setBao_type(int bao_type) { this.bao_type = bao_type; }

    public String getType() { return type; }

    public void setType(String type) { this.type = type; }
}
