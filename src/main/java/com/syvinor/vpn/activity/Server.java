/*
 * Holds one server entry (display name, premium flag and country code) and carries it between
 * activities as a Parcelable, as ServerActivity reads a list of them from its intent. The Parcel
 * constructor must read the fields in the same order writeToParcel writes them: name, premium
 * byte, then country code.
 */
package com.syvinor.vpn.activity;

import android.os.Parcel;
import android.os.Parcelable;

public class Server implements Parcelable {
    private String mServerName;
    private boolean isPremium;
    private String mServerCountryCode;

    public Server(String mServerName, boolean isPremium, String mServerCountryCode) {
        this.mServerName = mServerName;
        this.isPremium = isPremium;
        this.mServerCountryCode = mServerCountryCode;
    }

    protected Server(Parcel in) {
        mServerName = in.readString();
        // The boolean travels as a byte, and any nonzero value reads back as true.
        isPremium = in.readByte() != 0;
        mServerCountryCode = in.readString();
    }

    /**
     * CREATOR is the static field Android's Parcelable machinery uses to rebuild single instances
     * and arrays, as in getParcelableArrayListExtra.
     */
    public static final Creator<Server> CREATOR = new Creator<Server>() {
        @Override
        public Server createFromParcel(Parcel in) {
            return new Server(in);
        }

        @Override
        public Server[] newArray(int size) {
            return new Server[size];
        }
    };

    public String getmServerName() {
        return mServerName;
    }

    public void setmServerName(String mServerName) {
        this.mServerName = mServerName;
    }

    public boolean isPremium() {
        return isPremium;
    }

    public void setPremium(boolean premium) {
        isPremium = premium;
    }

    public String getmServerCountryCode() {
        return mServerCountryCode;
    }

    public void setmServerCountryCode(String mServerCountryCode) {
        this.mServerCountryCode = mServerCountryCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the Parcel constructor; swapping the two strings on one
        // side would swap name and country code on the other.
        dest.writeString(mServerName);
        dest.writeByte((byte) (isPremium ? 1 : 0));
        dest.writeString(mServerCountryCode);
    }
}
