package app.position;

/**
 * This is the device's own position, stored in the MyPosition table. Column names equal the field
 * names, including "address".
 */
public class MyPosition {

    /**
     * When id is 0, the insert binds NULL through nullif(?, 0), so the table assigns the id. Any
     * other value is inserted as given, and the insert aborts if that id already exists.
     */
    public int id;

    /**
     * time is written with bindLong and read with getLong, so the full long range is kept.
     */
    public long time;
    public double latitude;
    public double longitude;
    public double altitude;
    public double speed;
    /**
     * course is written with bindDouble but read back with getFloat, so no precision beyond float
     * survives a round trip.
     */
    public float course;
    public double accuracy;
    public double battery;
    /**
     * mock, src and address are the only nullable columns. null is written as SQL NULL and comes
     * back as null.
     */
    public String mock;
    public String src;

    public String address;

    /**
     * 获取id
     *
     * @return id
     */
    public int getId() {
        return id;
    }

    /**
     * 设置id
     *
     * @param id id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * 获取时间
     *
     * @return 时间
     */
    public long getTime() {
        return time;
    }

    /**
     * 设置时间
     *
     * @param time 时间
     */
    public void setTime(long time) {
        this.time = time;
    }

    /**
     * 获取纬度
     *
     * @return 纬度
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * 设置纬度
     *
     * @param latitude 纬度
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * 获取经度
     *
     * @return 经度
     */
    public double getLongitude() {
        return longitude;
    }

    /**
     * 设置经度
     *
     * @param longitude 经度
     */
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * 获取高度
     *
     * @return 高度
     */
    public double getAltitude() {
        return altitude;
    }

    /**
     * 设置高度
     *
     * @param altitude 高度
     */
    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    /**
     * 获取定位精精度
     *
     * @return 定位精精度
     */
    public double getAccuracy() {
        return accuracy;
    }

    /**
     * 设置定位精精度
     *
     * @param accuracy 定位精精度
     */
    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }

    /**
     * 获取速度
     *
     * @return 速度
     */
    public double getSpeed() {
        return speed;
    }

    /**
     * 设置速度
     *
     * @param speed 速度
     */
    public void setSpeed(double speed) {
        this.speed = speed;
    }

    /**
     * 获取方向角
     *
     * @return 方向角
     */
    public float getCourse() {
        return course;
    }

    /**
     * 设置方向角
     *
     * @param course 方向角
     */
    public void setCourse(float course) {
        this.course = course;
    }

    /**
     * 获取电池电量
     *
     * @return 电池电量
     */
    public double getBattery() {
        return battery;
    }

    /**
     * 设置电池电量
     *
     * @param battery 电池电量
     */
    public void setBattery(double battery) {
        this.battery = battery;
    }

    /**
     * 获取模拟数据标识
     *
     * @return 模拟数据标识
     */
    public String getMock() {
        return mock;
    }

    /**
     * 设置模拟数据标识
     *
     * @param mock 模拟数据标识
     */
    public void setMock(String mock) {
        this.mock = mock;
    }

    /**
     * 获取定位来源
     *
     * @return 定位来源
     */
    public String getSrc() {
        return src;
    }

    /**
     * 设置定位来源
     *
     * @param src 定位来源
     */
    public void setSrc(String src) {
        this.src = src;
    }

    /**
     * 获取地址
     *
     * @return 地址
     */
    public String getAddress() {
        return address;
    }

    /**
     * 设置地址
     *
     * @param address 地址
     */
    public void setAddress(String address) {
        this.address = address;
    }
}
