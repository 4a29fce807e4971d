/*
 * Holds the two-level skill tree: a list of first-level tags, each holding its second-level
 * skills, with a selected flag on both levels that the screens toggle through setSelected. Both
 * flags are plain booleans that start false. Nothing here keeps a tag's flag consistent with its
 * skills' flags, so code that changes one level has to update the other itself.
 */
package com.valnevan.xiaogong.model;

import java.util.List;

/**
 * workTag/list 的回复：一级技能标签，每个标签下是它的二级技能。
 * selected is kept on the client only (the tag shown, the skills chosen); the server leaves it
 * out, so it starts false.
 */
public class WorkTagListResult {

    /**
     * Null if the reply has no list key, so callers check it before iterating.
     */
    private List<TagInfo> list;

    public List<TagInfo> getList() {
        return list;
    }

    /**
     * 一级技能标签
     */
    public static class TagInfo {
        private String id;
        private String name;
        /**
         * Null when a tag arrives without next_list, which leaves that tag with no skills to show.
         */
        private List<SkillsTag> next_list;
        private boolean selected;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<SkillsTag> getNext_list() {
            return next_list;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * 二级技能
     */
    public static class SkillsTag {
        private String id;
        private String name;
        private String image_fid;
        /**
         * Toggled per skill on the client; it is independent of the owning tag's flag.
         */
        private boolean selected;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage_fid() {
            return image_fid;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
