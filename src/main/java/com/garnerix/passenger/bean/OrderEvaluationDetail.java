/*
 * Carries one evaluation (an id, an attitude text, a numeric score and a remark) and makes it
 * Parcelable. The write and read sides alternate int, string, int, string and must stay in that
 * order, since the two ints, or the two strings, could be swapped with each other without any
 * error.
 */
package com.garnerix.passenger.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderEvaluationDetail implements Parcelable {
    private int evaluationId;
    private String serviceAttitude;
    /**
     * Stored as given; nothing here limits the score to a range.
     */
    private int serviceScore;
    private String remark;

    public int getEvaluationId() {
        return evaluationId;
    }

    public void setEvaluationId(int evaluationId) {
        this.evaluationId = evaluationId;
    }

    public String getServiceAttitude() {
        return serviceAttitude;
    }

    public void setServiceAttitude(String serviceAttitude) {
        this.serviceAttitude = serviceAttitude;
    }

    public int getServiceScore() {
        return serviceScore;
    }

    public void setServiceScore(int serviceScore) {
        this.serviceScore = serviceScore;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.evaluationId);
        dest.writeString(this.serviceAttitude);
        dest.writeInt(this.serviceScore);
        dest.writeString(this.remark);
    }

    public OrderEvaluationDetail() {
    }

    /**
     * Mirrors writeToParcel one call for one call; remark and serviceAttitude come back null if
     * they were null when written.
     */
    protected OrderEvaluationDetail(Parcel in) {
        this.evaluationId = in.readInt();
        this.serviceAttitude = in.readString();
        this.serviceScore = in.readInt();
        this.remark = in.readString();
    }

    public static final Creator<OrderEvaluationDetail> CREATOR = new Creator() {
        @Override
        public OrderEvaluationDetail createFromParcel(Parcel source) {
            return new OrderEvaluationDetail(source);
        }

        @Override
        public OrderEvaluationDetail[] newArray(int size) {
            return new OrderEvaluationDetail[size];
        }
    };
}
