package com.cyvalor.puzzlealarmclock;

/**
 * What a purchase started from the app pays for: the full version (Normal) or a snooze that costs
 * (Snooze). Sent as an int in the extra_payment_type extra.
 */
public enum PaymentTypeEnum {
    Normal, Snooze;

    public static PaymentTypeEnum FromInt(int value) {
        return PaymentTypeEnum.values()[value];
    }

    public static int GetInt(PaymentTypeEnum paymentTypeEnum) {
        switch (paymentTypeEnum) {
            case Normal:
                return 0;
            case Snooze:
                return 1;
            default:
                return -1;
        }
    }
}
