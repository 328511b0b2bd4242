/*
 * A Parcelable book record. Its parcel carries only id, title, bookshelfTime and lastReadTime;
 * bookChapterList is not written, so a copy rebuilt through CREATOR has null chapters. Shelf
 * membership is derived from bookshelfTime, and initData refreshes lastReadTime from the saved
 * ReaderInfo.
 */
package com.lanlatra.novel.sharebean.reader;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanlatra.novel.sharebean.ReaderInfo;

import java.util.List;

/** A book as the reader and the bookshelf hold it. bookChapterList is null until the chapters are known. */
public class CollBookBean implements Parcelable {

    /**
     * One shared instance whose id and title are empty strings.
     */
    public static final CollBookBean EMPTY = new CollBookBean("", "");

    private String id;
    private String title;
    private long bookshelfTime;
    private long lastReadTime;
    private List<BookChapterBean> bookChapterList;

    public CollBookBean(String id, String title) {
        this.id = id;
        this.title = title;
    }

    protected CollBookBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        bookshelfTime = in.readLong();
        // Reads the same four values, in the same order, that writeToParcel writes.
        lastReadTime = in.readLong();
    }

    /** Takes the last read time from the book's saved reading record. */
    public void initData() {
        // With no saved record, ReaderInfo.load returns a new one, so lastReadTime becomes 0.
        lastReadTime = ReaderInfo.load(id).getLastReadTime();
    }

    public String getId() { return id; }

    public long getBookId() {
        try {
            // "1024" gives 1024. Non-numeric text, an empty string or a null id makes parseLong
            // throw NumberFormatException, which yields 0.
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public String getTitle() { return title; }

    /**
     * A time of 0 or below means off the shelf, so setBookshelfTime(0) takes the book off it.
     */
    public boolean isBookshelf() { return bookshelfTime > 0; }

    public void setBookshelfTime(long time) { bookshelfTime = time; }

    public long getLastReadTime() { return lastReadTime; }

    public List<BookChapterBean> getBookChapterList() { return bookChapterList; }

    /**
     * Keeps the caller's list itself; later changes to that list show through here.
     */
    public void setBookChapters(List<BookChapterBean> chapters) { bookChapterList = chapters; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeLong(bookshelfTime);
        dest.writeLong(lastReadTime);
    }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<CollBookBean> CREATOR = new Creator<CollBookBean>() {
        @Override
        public CollBookBean createFromParcel(Parcel in) { return new CollBookBean(in); }

        @Override
        public CollBookBean[] newArray(int size) { return new CollBookBean[size]; }
    };
}
