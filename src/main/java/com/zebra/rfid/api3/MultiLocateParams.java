/*
 * Holds settings for a multi-tag locate: three lock timing values and five Profile tiers, from
 * detection up to max. Each Profile keeps its level, time and volume both as ints and as three
 * SetAttribute entries with fixed attribute numbers, and its setters update both forms.
 * getProfiles hands out the five tiers in a fixed order, and getAttribute exposes the entries
 * built from each one.
 */
package com.zebra.rfid.api3;

/**
 * Creates MultiLocate parameters
 */
public class MultiLocateParams {

    /**
     * Inner non-static class, so each Profile belongs to an enclosing MultiLocateParams. Its
     * constructor is package-private, so code outside the package can obtain Profiles only through
     * this class's getters.
     */
    public class Profile {
        int level;
        int time;
        int volume;
        SetAttribute[] attr = new SetAttribute[3];

        /**
         * The first three arguments are the level, time and volume values, and the last three are
         * their attribute numbers. For example, detection (1, 600, 1, 1955, 1956, 2035) gives
         * level 1 at 1955 with type B, time 600 at 1956 with type W, and volume 1 at 2035 with
         * type B.
         */
        Profile(int f3, int i16tim, int b3mute_level, int b3mute_levelNum, int i16timeNum, int b3mute_Volume) {
            level = f3;
            time = i16tim;
            volume = b3mute_level;

            attr[0] = new SetAttribute();
            attr[0].setAtttype("B");
            attr[0].setAttnum(b3mute_levelNum);
            attr[0].setAttvalue(new Integer(f3).toString());

            attr[1] = new SetAttribute();
            attr[1].setAtttype("W");
            attr[1].setAttnum(i16timeNum);
            attr[1].setAttvalue(new Integer(i16tim).toString());

            attr[2] = new SetAttribute();
            attr[2].setAtttype("B");
            attr[2].setAttnum(b3mute_Volume);
            attr[2].setAttvalue(new Integer(b3mute_level).toString());
        }

        public int getTime() {
            return time;
        }

        public void setTime(int f3) {
            time = f3;
            // Keeps attr[1] in step with time; assigning the field directly would leave the
            // attribute value stale.
            attr[1].setAttvalue(new Integer(time).toString());
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
            attr[0].setAttvalue(new Integer(level).toString());
        }

        public int getVolume() {
            return volume;
        }

        public void setVolume(int volume) {
            this.volume = volume;
            attr[2].setAttvalue(new Integer(volume).toString());
        }

        /**
         * Returns the live array, so later setter calls show up in it.
         */
        SetAttribute[] getAttribute() {
            return attr;
        }
    }

    ;

    /**
     * These defaults apply unless the three-int constructor replaces them; the five-Profile
     * constructor keeps them.
     */
    public int lock_on = 15;
    public int lock_off = 10;
    public int lock_off_time = 2;
    /**
     * Field initializers run before every constructor body, so these defaults exist even when the
     * five-Profile constructor then replaces them.
     */
    Profile detectionProfile = new Profile(1, 600, 1, 1955, 1956, 2035);
    Profile lowProfile = new Profile(20, 400, 1, 1957, 1958, 2036);
    Profile mediumProfile = new Profile(40, 200, 2, 1959, 1960, 2037);
    Profile highProfile = new Profile(60, 100, 2, 1961, 1962, 2038);
    Profile maxProfile = new Profile(80, 50, 3, 1963, 1964, 2039);

    /*
     *	Constructs a lock_on = 15
     *  lock_off = 10
     *  lock_off_time = 2
     */
    public MultiLocateParams() {
    }

    /**
     * Constructs a MultiLocateParamerers
     * @param lockon
     * @param lockoff
     * @param lockofftime
     */
    public MultiLocateParams(int lockon, int lockoff, int lockofftime) {
        lock_on = lockon;
        lock_off = lockoff;
        lock_off_time = lockofftime;
    }

    /**
     * Constructs MultiLocateProfiles
     * @param detection
     * @param low
     * @param medium
     * @param high
     * @param peak
     */
    public MultiLocateParams(Profile detection, Profile low, Profile medium, Profile high, Profile peak) {
        detectionProfile = detection;
        lowProfile = low;
        mediumProfile = medium;
        highProfile = high;
        maxProfile = peak;
    }

    Profile[] getProfiles() {
        // Builds a new array on each call, in the order detection, low, medium, high, max. The
        // elements are the stored Profile objects themselves, not copies.
        return new Profile[]{detectionProfile, lowProfile, mediumProfile, highProfile, maxProfile};
    }

    /**
     * @return the detectionProfile
     */
    public Profile getDetectionProfile() {
        return detectionProfile;
    }

    /**
     * @param detectionProfile the detectionProfile to set
     */
    public void setDetectionProfile(Profile detectionProfile) {
        // Stores the reference as given, so a Profile shared between two instances shows the same
        // changes through both.
        this.detectionProfile = detectionProfile;
    }

    /**
     * @return the lowProfile
     */
    public Profile getLowProfile() {
        return lowProfile;
    }

    /**
     * @param lowProfile the lowProfile to set
     */
    public void setLowProfile(Profile lowProfile) {
        this.lowProfile = lowProfile;
    }

    /**
     * @return the mediumProfile
     */
    public Profile getMediumProfile() {
        return mediumProfile;
    }

    /**
     * @param mediumProfile the mediumProfile to set
     */
    public void setMediumProfile(Profile mediumProfile) {
        this.mediumProfile = mediumProfile;
    }

    /**
     * @return the highProfile
     */
    public Profile getHighProfile() {
        return highProfile;
    }

    /**
     * @param highProfile the highProfile to set
     */
    public void setHighProfile(Profile highProfile) {
        this.highProfile = highProfile;
    }

    /**
     * @return the maxProfile
     */
    public Profile getMaxProfile() {
        return maxProfile;
    }

    /**
     * @param maxProfile the maxProfile to set
     */
    public void setMaxProfile(Profile maxProfile) {
        this.maxProfile = maxProfile;
    }

}
