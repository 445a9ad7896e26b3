/*
 * Carries one reservation time for the list: its date, checked state, day label and the Realm key
 * pk. Built from a Realm record, the label summarises its weekday flags. Built from a bare date,
 * the label is the month and day, and pk stays 0.
 */
package com.obtetro.smcclinical.utils.adapter;

import com.obtetro.smcclinical.realm.smc.RealmReservationTime;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ReservationTimeItem {
    Date date;
    Boolean isChecked;
    String day;

    int pk;

    public ReservationTimeItem(Date date, Boolean checked) {
        this.date = date;
        isChecked = checked;
        SimpleDateFormat sdf = new SimpleDateFormat("M월 d일");
        day = sdf.format(date);
    }

    public ReservationTimeItem(RealmReservationTime realmReservationTime) {
        this.date = realmReservationTime.getTime();
        isChecked = realmReservationTime.isChecked();
        day = getDays(realmReservationTime);
        pk = realmReservationTime.getTimePk();
    }

    /**
     * Appends one label per set flag, Sunday first, each followed by a space. Exactly all seven
     * flags, exactly Sunday and Saturday, or exactly Monday to Friday each become a single word.
     * No flags at all gives the record's month and day. Any other mix, such as Monday and
     * Wednesday, is returned as built, trailing space included.
     */
    public static String getDays(RealmReservationTime realmReservationTime) {

        String day = "";
        if (realmReservationTime.isSun()) day += "일 ";
        if (realmReservationTime.isMon()) day += "월 ";
        if (realmReservationTime.isTue()) day += "화 ";
        if (realmReservationTime.isWed()) day += "수 ";
        if (realmReservationTime.isThu()) day += "목 ";
        if (realmReservationTime.isFri()) day += "금 ";
        if (realmReservationTime.isSat()) day += "토 ";
        if (day.equals("일 월 화 수 목 금 토 ")) {
            day = "매일";
        } else if (day.equals("일 토 ")) {
            day = "주말";
        } else if (day.equals("월 화 수 목 금 ")) {
            day = "주중";
        } else if (day.equals("")) {
            SimpleDateFormat sdf = new SimpleDateFormat("M월 d일");
            day = sdf.format(realmReservationTime.getTime());
        }
        return day;
    }
}
