/*
 * Holds one intercity route as plain mutable state: start and end site ids with their address
 * strings, a mileage, a creation-time string and three integer prices. Nothing is computed or
 * validated here; each getter returns exactly what its setter last stored, and unset fields keep
 * the Java defaults of 0 and null.
 */
package com.garnerix.passenger.bean;

public class IntercityRoutePrivce {
    /**
     * The creation time is kept as text, so any parsing or ordering by time is left to whoever
     * reads it.
     */
    private String                  createTime;
    private int                     sevenPrice;
    private int                     id;
    /**
     * Mileage is the only fractional field, stored as a float, while all three prices are whole
     * ints.
     */
    private float                   mileage;
    private int                     endSiteId;
    private int                     fivePrice;
    private int                     startSiteId;
    private String startAddress;
    private String endAddress;
    private int                     carpoolPrice;
    /**
     * Addresses and site ids are set separately, so nothing here keeps a site id and its address
     * string in step.
     */
    public String getStartAddress()
    {
        return startAddress;
    }

    public void setStartAddress(String startAddress)
    {
        this.startAddress = startAddress;
    }
    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }
    public String getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }
    public int getSevenPrice()
    {
        return sevenPrice;
    }

    public void setSevenPrice(int sevenPrice)
    {
        this.sevenPrice = sevenPrice;
    }
    public float getMileage()
    {
        return mileage;
    }

    public void setMileage(float mileage)
    {
        this.mileage = mileage;
    }
    public int getEndSiteId()
    {
        return endSiteId;
    }

    public void setEndSiteId(int endSiteId)
    {
        this.endSiteId = endSiteId;
    }
    public int getFivePrice()
    {
        return fivePrice;
    }

    public void setFivePrice(int fivePrice)
    {
        this.fivePrice = fivePrice;
    }
    public String getEndAddress()
    {
        return endAddress;
    }

    public void setEndAddress(String endAddress)
    {
        this.endAddress = endAddress;
    }
    public int getStartSiteId()
    {
        return startSiteId;
    }

    public void setStartSiteId(int startSiteId)
    {
        this.startSiteId = startSiteId;
    }
    public int getCarpoolPrice()
    {
        return carpoolPrice;
    }

    public void setCarpoolPrice(int carpoolPrice)
    {
        this.carpoolPrice = carpoolPrice;
    }
}
