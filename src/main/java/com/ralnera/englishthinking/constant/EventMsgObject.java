package com.ralnera.englishthinking.constant;

/**
 * EventBus message: a type, an optional payload (a String for the head and nickname updates)
 * and a short description.
 */
public class EventMsgObject {

    private EventMsgTypeEnum msg_type;
    /**
     * Untyped: the receiver casts it according to msg_type, so sender and receiver must agree on
     * the payload class for each type.
     */
    private Object object;
    private String msg_desc;

    public EventMsgTypeEnum getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(EventMsgTypeEnum msg_type) {
        this.msg_type = msg_type;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public String getMsg_desc() {
        return msg_desc;
    }

    public void setMsg_desc(String msg_desc) {
        this.msg_desc = msg_desc;
    }
}
