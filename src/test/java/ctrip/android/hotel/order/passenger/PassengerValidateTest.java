/*
 * Checks the "hotel_passenger/validate" Bus call, which answers whether a passenger holds what a
 * type, or a type plus a list of required items, asks for. Each case builds a passenger with the
 * shared helper and compares the returned Object with a Boolean.
 */
package ctrip.android.hotel.order.passenger;

import static ctrip.android.hotel.order.passenger.PassengerPickTest.passenger;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

import ctrip.android.bus.Bus;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PassengerValidateTest {

    /** hasRequiredIds answers true when the passenger has all the type asks for. */
    @Test
    public void answersTrueOnlyForAPassengerWithWhatTheTypeRequires() {
        // Registration routes the validate calls below to this bus object.
        Bus.register(new HotelPassengerBusObject("hotel_passenger"));
        CtripPassengerModel complete = passenger("张三", "110105199003070017");
        CtripPassengerModel noId = passenger("李四", null);
        // This number differs from the valid one only in its last check digit, so the ID fails
        // validation.
        CtripPassengerModel badId = passenger("王五", "110105199003070018");

        int idCard = PassengerPickTest.TYPE_ID_CARD;
        assertEquals(true, validate(complete, idCard, null));
        assertEquals(false, validate(noId, idCard, null));
        assertEquals(false, validate(badId, idCard, null));
        // An empty name fails even with a valid ID card.
        assertEquals(false, validate(passenger("", "110105199003070017"), idCard, null));

        // a ticket's list of required items (1 Chinese name, 13 ID card, 11 mobile)
        ArrayList<Integer> required = new ArrayList<>(Arrays.asList(1, 13, 11));
        // With this list, a passenger with name and ID card still fails until a mobile number is
        // set.
        assertEquals(false, validate(complete, 0x28, required));
        complete.mobilephone = "13800000000";
        assertEquals(true, validate(complete, 0x28, required));
        noId.mobilephone = "13800000000";
        // A mobile number alone does not make up for the missing ID card.
        assertEquals(false, validate(noId, 0x28, required));
        // Without a required list, 0x28 answers false even for a passenger with name, ID card and
        // mobile number.
        assertEquals(false, validate(complete, 0x28, null));
    }

    private static Object validate(CtripPassengerModel passenger, int type, ArrayList<Integer> required) {
        Context context = RuntimeEnvironment.getApplication();
        // The bus result is returned as an Object, so assertEquals compares it with boxed true or
        // false.
        return Bus.callData(context, "hotel_passenger/validate", passenger, type, required);
    }
}
