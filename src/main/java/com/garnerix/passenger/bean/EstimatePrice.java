/*
 * Carries a fare estimate between Android components as a tree of Parcelables: the outer object
 * holds a county id and three nested beans for the per-unit rates, the totals before and after a
 * discount, and a coupon ratio. The outer writeToParcel writes the id and then hands each nested
 * bean to writeParcelable, which calls that bean's own writeToParcel. The protected Parcel
 * constructors read the same values back in the same order. Each nested bean has its own CREATOR,
 * so it can also be parcelled on its own.
 */
package com.garnerix.passenger.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 计价
 */

public class EstimatePrice implements Parcelable{

    /**
     * Written first and read first, so moving it changes the parcel layout on both sides.
     */
    private int countysId;
    /**
     * Nested beans may be null: writeParcelable records a null marker and readParcelable then
     * returns null, so a missing part survives a round trip as null.
     */
    private PriceDetailBean priceDetail;
    private PriceInfoBean priceInfo;
    private CouponInfoBean couponInfo;


    public PriceDetailBean getPriceDetail() {
        return priceDetail;
    }

    public void setPriceDetail(PriceDetailBean priceDetail) {
        this.priceDetail = priceDetail;
    }

    public PriceInfoBean getPriceInfo() {
        return priceInfo;
    }

    public int getCountysId() {
        return countysId;
    }

    public void setCountysId(int countysId) {
        this.countysId = countysId;
    }

    public void setPriceInfo(PriceInfoBean priceInfo) {
        this.priceInfo = priceInfo;
    }

    public CouponInfoBean getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(CouponInfoBean couponInfo) {
        this.couponInfo = couponInfo;
    }

    /**
     * The platform looks this static field up by name to rebuild instances, so it has to stay
     * public static final and be named CREATOR.
     */
    public static final Creator<EstimatePrice> CREATOR = new Creator<EstimatePrice>() {
        @Override
        public EstimatePrice createFromParcel(Parcel source) {
            return new EstimatePrice(source);
        }

        @Override
        public EstimatePrice[] newArray(int size) {
            return new EstimatePrice[size];
        }
    };


    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor below reads an int and then three parcelables in exactly this sequence,
        // so any change here must be mirrored there.
        dest.writeInt(this.countysId);
        dest.writeParcelable(this.priceDetail, flags);
        dest.writeParcelable(this.priceInfo, flags);
        dest.writeParcelable(this.couponInfo, flags);
    }

    public EstimatePrice() {
    }

    protected EstimatePrice(Parcel in) {
        this.countysId = in.readInt();
        // Each nested read passes its own class's loader, so readParcelable can resolve the class
        // name written ahead of the bean's data.
        this.priceDetail = in.readParcelable(PriceDetailBean.class.getClassLoader());
        this.priceInfo = in.readParcelable(PriceInfoBean.class.getClassLoader());
        this.couponInfo = in.readParcelable(CouponInfoBean.class.getClassLoader());
    }

    /**
     * Per-unit rate values for the estimate; all five are doubles and stay 0.0 when never set.
     */
    public static class PriceDetailBean implements Parcelable{

        private double mileagePrice;
        private double startingPrice;
        private double mileagePriceLong;
        private double minutePrice;
        private double minutePriceLong;
        public double getMinutePriceLong() {
            return minutePriceLong;
        }

        public void setMinutePriceLong(double minutePriceLong) {
            this.minutePriceLong = minutePriceLong;
        }


        public double getStartingPrice() {
            return startingPrice;
        }

        public void setStartingPrice(double startingPrice) {
            this.startingPrice = startingPrice;
        }

        public double getMileagePriceLong() {
            return mileagePriceLong;
        }

        public void setMileagePriceLong(double mileagePriceLong) {
            this.mileagePriceLong = mileagePriceLong;
        }

        public double getMinutePrice() {
            return minutePrice;
        }

        public void setMinutePrice(double minutePrice) {
            this.minutePrice = minutePrice;
        }

        public double getMileagePrice() {
            return mileagePrice;
        }

        public void setMileagePrice(double mileagePrice) {
            this.mileagePrice = mileagePrice;
        }

        public static final Creator<PriceDetailBean> CREATOR = new Creator<PriceDetailBean>() {
            @Override
            public PriceDetailBean createFromParcel(Parcel source) {
                return new PriceDetailBean(source);
            }

            @Override
            public PriceDetailBean[] newArray(int size) {
                return new PriceDetailBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order differs from the field declaration order, with startingPrice first
            // and mileagePrice fourth. Only the match with the Parcel constructor's read order
            // matters, so reorder both together.
            dest.writeDouble(this.startingPrice);
            dest.writeDouble(this.mileagePriceLong);
            dest.writeDouble(this.minutePrice);
            dest.writeDouble(this.mileagePrice);
            dest.writeDouble(this.minutePriceLong);
        }

        public PriceDetailBean() {
        }

        protected PriceDetailBean(Parcel in) {
            // Reads the five doubles in the sequence writeToParcel wrote them. Every value has the
            // same type, so swapping two lines would silently put one rate into another field
            // without any error.
            this.startingPrice = in.readDouble();
            this.mileagePriceLong=in.readDouble();
            this.minutePrice = in.readDouble();
            this.mileagePrice = in.readDouble();
            this.minutePriceLong = in.readDouble();
        }
    }

    /**
     * Holds the estimate totals as doubles. The class computes none of them from another, so
     * whatever the sender set is carried unchanged.
     */
    public static class PriceInfoBean implements Parcelable{

        private double preferentialAmount;
        private double estimatedAfterAmount;
        private double estimatedBeforeAmount;

        public double getPreferentialAmount() {
            return preferentialAmount;
        }

        public void setPreferentialAmount(double preferentialAmount) {
            this.preferentialAmount = preferentialAmount;
        }

        public double getEstimatedAfterAmount() {
            return estimatedAfterAmount;
        }

        public void setEstimatedAfterAmount(double estimatedAfterAmount) {
            this.estimatedAfterAmount = estimatedAfterAmount;
        }

        public double getEstimatedBeforeAmount() {
            return estimatedBeforeAmount;
        }

        public void setEstimatedBeforeAmount(double estimatedBeforeAmount) {
            this.estimatedBeforeAmount = estimatedBeforeAmount;
        }

        public static final Creator<PriceInfoBean> CREATOR = new Creator<PriceInfoBean>() {
            @Override
            public PriceInfoBean createFromParcel(Parcel source) {
                return new PriceInfoBean(source);
            }

            @Override
            public PriceInfoBean[] newArray(int size) {
                return new PriceInfoBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Three doubles, read back in this same order by the Parcel constructor.
            dest.writeDouble(this.preferentialAmount);
            dest.writeDouble(this.estimatedAfterAmount);
            dest.writeDouble(this.estimatedBeforeAmount);
        }

        public PriceInfoBean() {
        }

        protected PriceInfoBean(Parcel in) {
            this.preferentialAmount = in.readDouble();
            this.estimatedAfterAmount = in.readDouble();
            this.estimatedBeforeAmount = in.readDouble();

        }
    }

    /**
     * Single-value coupon bean whose parcel is just one double.
     */
    public static class CouponInfoBean implements Parcelable{

        private double ratio;

        public double getRatio() {
            return ratio;
        }

        public void setRatio(double ratio) {
            this.ratio = ratio;
        }

        public static final Creator<CouponInfoBean> CREATOR = new Creator<CouponInfoBean>() {
            @Override
            public CouponInfoBean createFromParcel(Parcel source) {
                return new CouponInfoBean(source);
            }

            @Override
            public CouponInfoBean[] newArray(int size) {
                return new CouponInfoBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(this.ratio);
        }

        public CouponInfoBean() {
        }

        protected CouponInfoBean(Parcel in) {
            this.ratio = in.readDouble();

        }

    }
}
