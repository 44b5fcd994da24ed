/*
 * A friend's figures of one day as the server shares them. A section or value the friend does not
 * share is absent (null).
 */
package com.brirolor.maswear.function.healthcare.bean;

/**
 * Per-day figures for one friend, in five sections: steps, heart rate, sleep, blood pressure and
 * blood oxygen. No setters or constructors are shown, so the fields are filled directly by
 * whatever builds the object. Sections and values are Integer objects rather than ints, so a
 * missing one stays null instead of reading as 0. A reader must check the section and then the
 * value before using it.
 */
public class FriendDailyDataBean {
    /**
     * Reading getHealthStep().getStepTotal() needs two null checks, because either level can be
     * absent.
     */
    private HealthStepDTO healthStep;
    private HealthHeartrateDTO healthHeartrate;
    private HealthSomnusDTO healthSomnus;
    private HealthPressureDTO healthPressure;
    private HealthOxigraphDTO healthOxigraph;

    public HealthStepDTO getHealthStep() {
        return healthStep;
    }

    public HealthHeartrateDTO getHealthHeartrate() {
        return healthHeartrate;
    }

    public HealthSomnusDTO getHealthSomnus() {
        return healthSomnus;
    }

    public HealthPressureDTO getHealthPressure() {
        return healthPressure;
    }

    public HealthOxigraphDTO getHealthOxigraph() {
        return healthOxigraph;
    }

    /**
     * Steps; calories in small calories, distance in metres.
     */
    public static class HealthStepDTO {
        /**
         * Unboxing a null total into an int throws NullPointerException.
         */
        private Integer stepTotal;
        private Integer calorieTotal;
        private Integer distanceTotal;

        public Integer getStepTotal() {
            return stepTotal;
        }

        public Integer getCalorieTotal() {
            return calorieTotal;
        }

        public Integer getDistanceTotal() {
            return distanceTotal;
        }
    }

    public static class HealthHeartrateDTO {
        private Integer bpm;

        public Integer getBpm() {
            return bpm;
        }
    }

    /**
     * Sleep in seconds.
     */
    public static class HealthSomnusDTO {
        /**
         * For example, 27000 seconds divided by 3600 is 7.5 hours.
         */
        private Integer subtotal;

        public Integer getSubtotal() {
            return subtotal;
        }
    }

    public static class HealthPressureDTO {
        /**
         * Systolic and diastolic are separate Integers, so either one can be null without the
         * other.
         */
        private Integer systolic;
        private Integer diastolic;

        public Integer getSystolic() {
            return systolic;
        }

        public Integer getDiastolic() {
            return diastolic;
        }
    }

    public static class HealthOxigraphDTO {
        /**
         * Null when absent; read it before unboxing, as with the other values.
         */
        private Integer spo;

        public Integer getSpo() {
            return spo;
        }
    }
}
