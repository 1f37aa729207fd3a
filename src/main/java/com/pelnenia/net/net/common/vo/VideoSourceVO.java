/*
 * A video entry that Gson can fill and that can travel in an Intent or Bundle as a Parcelable.
 * PlayerActivity.startWithVideoSource plays its videoUrl under its title.
 */
package com.pelnenia.net.net.common.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoSourceVO implements Parcelable {
    private String title;
    private String videoUrl;

    public VideoSourceVO() {
    }

    /**
     * Reads in the order writeToParcel writes, title then videoUrl; changing one order without the
     * other swaps the two fields.
     */
    protected VideoSourceVO(Parcel in) {
        title = in.readString();
        videoUrl = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(videoUrl);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    public static final Creator<VideoSourceVO> CREATOR = new Creator<VideoSourceVO>() {
        @Override
        public VideoSourceVO createFromParcel(Parcel in) {
            return new VideoSourceVO(in);
        }

        @Override
        public VideoSourceVO[] newArray(int size) {
            return new VideoSourceVO[size];
        }
    };
}
