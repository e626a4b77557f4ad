/*
 * Holds one topic's identifiers, image reference, share link, page, type, title and text, plus an
 * optional Bitmap. Title and Text each have a Spanish twin that can only be written through
 * setTitle_ES and setText_ES. There are no plain getters for the twins, so the Spanish values are
 * read only through getTitle(ctx) and getText(ctx). Those return the _ES field when
 * Utilities.isSpanish(ctx) is true and the default field otherwise, null included.
 */
package com.lanlezo.apps.t4b.responseDTO;

import android.content.Context;
import android.graphics.Bitmap;

import com.lanlezo.apps.t4b.utils.Utilities;

public class TopicsDTO {
    private String CatId;
    private String Id;
    private String Image;
    private String Title;
    private String Text;
    private String Title_ES;

    public void setText_ES(String text_ES) {
        Text_ES = text_ES;
    }

    public void setTitle_ES(String title_ES) {
        Title_ES = title_ES;
    }

    private String Text_ES;

    private String ShareURL;
    private String Page;
    private String Type;
    /**
     * The Bitmap sits in memory next to the Image string and is set and read on its own; nothing
     * here keeps the two in step.
     */
    private Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bmp) {
        this.bitmap = bmp;
    }

    public String getShareURL() {
        return ShareURL;
    }

    public void setShareURL(String shareURL) {
        ShareURL = shareURL;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getTitle(Context ctx) {
        if (Utilities.isSpanish(ctx)) {
            return Title_ES;
        } else {
            return Title;
        }
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getCatId() {
        return CatId;
    }

    public void setCatId(String catId) {
        CatId = catId;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getText(Context ctx) {
        if (Utilities.isSpanish(ctx)) {
            return Text_ES;
        } else {
            return Text;
        }
    }

    public void setText(String text) {
        Text = text;
    }

    public String getPage() {
        return Page;
    }

    public void setPage(String page) {
        Page = page;
    }
}
