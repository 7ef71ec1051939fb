/*
 * Agreement title and body, made Parcelable so they can ride in an Intent; the fields are written
 * and read in one fixed order.
 */
package com.evvovo.responbean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 协议
 */
public class GetSystemArgementRsp implements Parcelable {
    public String title;
    public String bodys;

    public GetSystemArgementRsp() {
    }

    /**
     * Must read in the order writeToParcel writes them: title, then bodys.
     */
    protected GetSystemArgementRsp(Parcel in) {
        title = in.readString();
        bodys = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(bodys);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to recreate instances.
     */
    public static final Creator<GetSystemArgementRsp> CREATOR = new Creator<GetSystemArgementRsp>() {
        @Override
        public GetSystemArgementRsp createFromParcel(Parcel in) {
            return new GetSystemArgementRsp(in);
        }

        @Override
        public GetSystemArgementRsp[] newArray(int size) {
            return new GetSystemArgementRsp[size];
        }
    };
}
