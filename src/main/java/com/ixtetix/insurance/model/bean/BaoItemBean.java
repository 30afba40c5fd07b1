/*
 * Holds one content/list response. The article rows, the recommend rows and the adverts arrive as
 * separate lists, filled by field name from the response.
 */
package com.ixtetix.insurance.model.bean;

import java.util.List;

/**
 * data of content/list: one page of articles, the adverts and the recommend list.
 */
public class BaoItemBean {

    /**
     * Can be null when the response leaves out the key, so callers should check it before
     * iterating.
     */
    private List<RecommendBean> recommend;
    private List<ListBean> list;
    /**
     * A single object rather than a list; its own list holds the advert entries.
     */
    private AdvertBean advert;

    public List<RecommendBean> getRecommend() { return recommend; }

    public List<ListBean> getList() { return list; }

    public AdvertBean getAdvert() { return advert; }

    public static class RecommendBean {
        private String id;
        private String title;
        private String content;
        private String release_time;
        private String share;
        private String url;
        private List<String> image;

        public String getId() { return id; }

        public String getTitle() { return title; }

        public String getContent() { return content; }

        public String getRelease_time() { return release_time; }

        public String getShare() { return share; }

        public String getUrl() { return url; }

        public List<String> getImage() { return image; }
    }

    /**
     * One article row. It has the same fields as ItemBao except bao_type and type, so a row can be
     * copied into an ItemBao field by field.
     */
    public static class ListBean {
        private String id;
        private String title;
        private String content;
        private String release_time;
        private String create_time;
        private String show_num;
        private List<String> image;
        private String url;
        private String share;
        /**
         * The only int field here, so a missing key reads as 0, not null.
         */
        private int originals;

        public String getId() { return id; }

        public String getTitle() { return title; }

        public String getContent() { return content; }

        public String getRelease_time() { return release_time; }

        public String getCreate_time() { return create_time; }

        public String getShow_num() { return show_num; }

        public List<String> getImage() { return image; }

        public String getUrl() { return url; }

        public String getShare() { return share; }

        public int getOriginals() { return originals; }
    }

    public static class AdvertBean {
        /**
         * Inside AdvertBean, the nested AdvertBean.ListBean hides the outer BaoItemBean.ListBean,
         * so this list holds advert entries, not article rows.
         */
        private List<ListBean> list;

        public List<ListBean> getList() { return list; }

        /** type "show" (opens nothing) or "url" (respond is the page to open). */
        public static class ListBean {
            /**
             * The picture for the advert; nothing else in this class says how it is shown.
             */
            private String image;
            private String type;
            private String respond;

            public String getImage() { return image; }

            public String getType() { return type; }

            public String getRespond() { return respond; }
        }
    }
}
