/*
 * Field-less class; only the type of an instance carries any meaning.
 */
package com.lanvitra.phone.event;

public class UpdateGooglePay {
}
