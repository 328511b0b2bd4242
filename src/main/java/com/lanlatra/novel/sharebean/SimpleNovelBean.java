/*
 * A Parcelable book bean that writes id, title, author, cover, extra and score in a fixed order,
 * reads them back in that order, and is rebuilt through CREATOR. getBookName and getName return
 * the title, and getIntro returns extra.
 */
package com.lanlatra.novel.sharebean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A book as lists show it. The title is also read as bookName and name, the extra line as intro.
 */
public class SimpleNovelBean implements Parcelable {

    private String id;
    private String title;
    private String author;
    private String cover;
    private String extra;
    /**
     * Like id and author, score has no setter in this class; in a bean made with the no-arg
     * constructor it stays 0.
     */
    private float score;

    public SimpleNovelBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. A new field must go in the same position in
     * both methods, or every later value is read into the wrong field.
     */
    protected SimpleNovelBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        author = in.readString();
        cover = in.readString();
        extra = in.readString();
        score = in.readFloat();
    }

    public String getId() { return id; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getBookName() { return title; }

    /**
     * The same title, typed as CharSequence.
     */
    public CharSequence getName() { return title; }

    public String getAuthor() { return author; }

    public String getCover() { return cover; }

    public void setCover(String cover) { this.cover = cover; }

    public String getExtra() { return extra; }

    public void setExtra(String extra) { this.extra = extra; }

    public String getIntro() { return extra; }

    public float getScore() { return score; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(author);
        dest.writeString(cover);
        dest.writeString(extra);
        dest.writeFloat(score);
    }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<SimpleNovelBean> CREATOR = new Creator<SimpleNovelBean>() {
        @Override
        public SimpleNovelBean createFromParcel(Parcel in) { return new SimpleNovelBean(in); }

        @Override
        public SimpleNovelBean[] newArray(int size) { return new SimpleNovelBean[size]; }
    };
}
