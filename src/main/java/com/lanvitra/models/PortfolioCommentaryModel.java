/*
 * A Serializable page of portfolio commentary items with an end-of-data flag. The list and the
 * item strings start empty rather than null.
 */
package com.lanvitra.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PortfolioCommentaryModel implements Serializable {

    public boolean endOfData = false;
    public List<PortfolioCommentaryItemModel> data = new ArrayList<>();
    /**
     * As a non-static inner class, each item holds a reference to its enclosing model, and Java
     * serialization writes that reference along with the item.
     */
    public class PortfolioCommentaryItemModel implements Serializable{
        public String CommentaryId = "";
        public String Title = "";
        public String PostDate = "";
        public String SubTitle = "";
        public String postId = "";
    }

}
