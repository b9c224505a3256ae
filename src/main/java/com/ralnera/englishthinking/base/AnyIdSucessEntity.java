package com.ralnera.englishthinking.base;

/**
 * Payload of the send_sms response; nothing in it is read.
 */
public class AnyIdSucessEntity {
}
