/*
 * Serializable summary of device, alarm and car counts, grouped in three nested holders that are
 * reached through getters. Each holder keeps its counts in private fields with read-only getters.
 * No setters or constructors are declared, so every count stays 0 unless something outside the
 * class fills the fields.
 */
package com.obrefen.gpsapp.ui.actmap.model;

import java.io.Serializable;

public class GpsStatisticInfo implements Serializable {
    public DeviceStatistics getDeviceStatistics() {
        return deviceStatistics;
    }

    public AlarmStatistics getAlarmStatistics() {
        return alarmStatistics;
    }

    public CarStatistics getCarStatistics() {
        return carStatistics;
    }


    private DeviceStatistics deviceStatistics;
    private AlarmStatistics alarmStatistics;
    private CarStatistics carStatistics;


    /**
     * Device counts by state; any count left unfilled reads as 0.
     */
    public static class DeviceStatistics {
        public int getDeviceCount() {
            return deviceCount;
        }

        public int getExceptionCount() {
            return exceptionCount;
        }

        public int getNormalCount() {
            return normalCount;
        }

        public int getOfflineCount() {
            return offlineCount;
        }

        public int getOnlineCount() {
            return onlineCount;
        }

        private int deviceCount;
        private int onlineCount;
        private int offlineCount;
        private int normalCount;

        private int bindDeviceCarsCount;
        private int exceptionCount;
        private int idleCount;
        private int storageCount;
        /**
         * Idle and storage counts use one-line getters but otherwise behave like the other counts.
         */
        public int getIdleCount() { return idleCount; }
        public int getStorageCount() { return storageCount; }

    }

    /**
     * Alarm totals, with one count per alarm kind.
     */
    public static class AlarmStatistics {

        public int getAlarmCount() {
            return alarmCount;
        }

        public int getVibration() {
            return vibration;
        }

        public int getLightOn() {
            return lightOn;
        }

        public int getDismantal() {
            return dismantal;
        }

        public int getLowBattery() {
            return lowBattery;
        }

        public int getDismantle() {
            return dismantle;
        }

        private int alarmCount;
        private int vibration;
        private int lightOn;
        private int dismantal;

        private int lowBattery;
        private int dismantle;
        private int demolish;
        private int outOfBounds;
        /**
         * demolish and outOfBounds are read through getters with a "Count" suffix, unlike the
         * other alarm counts.
         */
        public int getDemolishCount() { return demolish; }
        public int getOutOfBoundsCount() { return outOfBounds; }
    }

    public static class CarStatistics {

        public int getCarsCount() {
            return carsCount;
        }

        private int carsCount;
        /**
         * Typed Object, so any value fits, and nothing in the class reads them.
         */
        private Object busyCarsCount;
        private Object leisureCarsCount;

    }
}
